/* Stand-in for the profiling platform (not the real SDK): a function over several profileable records. */
package com.valmeto.metadata.profile;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiRecordFunction extends FunctionDefinition {

	private List<ProfileableRecord> profileRecords = new ArrayList<ProfileableRecord>();

	public List<ProfileableRecord> getProfileRecords() {
		return profileRecords;
	}
}
