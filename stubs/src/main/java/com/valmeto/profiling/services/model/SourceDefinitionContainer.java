/* Stand-in for the profiling platform (not the real SDK): a set of records to be profiled. */
package com.valmeto.profiling.services.model;

import java.util.ArrayList;
import java.util.List;

import com.valmeto.metadata.profile.ProfileableRecord;

public class SourceDefinitionContainer {

	private List<ProfileableRecord> profileRecords = new ArrayList<ProfileableRecord>();

	public SourceDefinitionContainer() {
	}

	public List<ProfileableRecord> getProfileRecords() {
		return profileRecords;
	}
}
