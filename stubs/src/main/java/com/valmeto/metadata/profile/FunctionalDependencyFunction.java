/* Stand-in for the profiling platform (not the real SDK): finds functional dependencies of dependent fields on the selected fields. */
package com.valmeto.metadata.profile;

import java.util.ArrayList;
import java.util.List;

public class FunctionalDependencyFunction extends RecordFunction {

	private List<ProfileableField> dependentFields = new ArrayList<ProfileableField>();

	public List<ProfileableField> getDependentFields() {
		return dependentFields;
	}
}
