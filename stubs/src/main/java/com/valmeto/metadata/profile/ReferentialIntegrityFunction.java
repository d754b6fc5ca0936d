/* Stand-in for the profiling platform (not the real SDK): outer-join (referential integrity) check between records. */
package com.valmeto.metadata.profile;

import com.valmeto.imf.icore.IClass;

import java.util.ArrayList;
import java.util.List;

public class ReferentialIntegrityFunction extends MultiRecordFunction {

	public static final IClass ICLASS = new IClass(ReferentialIntegrityFunction.class, ReferentialIntegrityFunction::new);

	private List<Condition> conditions = new ArrayList<Condition>();

	public List<Condition> getConditions() {
		return conditions;
	}
}
