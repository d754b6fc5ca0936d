/* Stand-in for the profiling platform (not the real SDK): the read capability of a DSO; its output groups describe the fields it reads. */
package com.valmeto.metadata.common.datasourceoperation;

import java.util.ArrayList;
import java.util.List;

public class ReadCapability extends Capability {

	private List<DataAccessGroup> outGroups = new ArrayList<DataAccessGroup>();

	public ReadCapability() {
	}

	public List<DataAccessGroup> getOutGroups() {
		return outGroups;
	}
}
