/* Stand-in for the profiling platform (not the real SDK): infers the value domain (patterns) of a field. */
package com.valmeto.metadata.profile;

import com.valmeto.imf.icore.IClass;

public class DomainInferenceFunction extends FieldFunction {

	public static final IClass ICLASS = new IClass(DomainInferenceFunction.class, DomainInferenceFunction::new);
}
