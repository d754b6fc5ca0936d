/* Stand-in for the profiling platform (not the real SDK): a join condition, the fields it pairs. */
package com.valmeto.metadata.profile;

import com.valmeto.imf.icore.IClass;

import java.util.ArrayList;
import java.util.List;

public class Condition {

	public static final IClass ICLASS = new IClass(Condition.class, Condition::new);

	private List<ProfileableField> conditionFields = new ArrayList<ProfileableField>();

	public List<ProfileableField> getConditionFields() {
		return conditionFields;
	}
}
