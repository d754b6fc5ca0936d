/* Stand-in for the profiling platform (not the real SDK): counts the distinct values of a field. */
package com.valmeto.metadata.profile;

import com.valmeto.imf.icore.IClass;

public class DistinctValueCountFunction extends FieldFunction {

	public static final IClass ICLASS = new IClass(DistinctValueCountFunction.class, DistinctValueCountFunction::new);
}
