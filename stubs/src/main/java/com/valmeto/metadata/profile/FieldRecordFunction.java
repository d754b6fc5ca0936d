/* Stand-in for the profiling platform (not the real SDK): a function over one field or one record, with group-by fields. */
package com.valmeto.metadata.profile;

import java.util.ArrayList;
import java.util.List;

public abstract class FieldRecordFunction extends FunctionDefinition {

	private List<ProfileableField> groupByFields = new ArrayList<ProfileableField>();

	public List<ProfileableField> getGroupByFields() {
		return groupByFields;
	}
}
