/*
 * Stand-in for the profiling platform (not the real SDK): a result group over a set of profiled
 * records.
 */
package com.valmeto.profiling.services.model.persist.result;

import java.util.ArrayList;
import java.util.List;

public class ProfileRecordGroup extends ProfileResultGroup {

	private ProfileRecordGroupIdentifier identity;
	private List<ProfileRecordGroupSummary> recordGroupSummaries = new ArrayList<ProfileRecordGroupSummary>();

	public ProfileRecordGroupIdentifier getIdentity() {
		return identity;
	}

	public void setIdentity(ProfileRecordGroupIdentifier identity) {
		this.identity = identity;
	}

	public List<ProfileRecordGroupSummary> getRecordGroupSummaries() {
		return recordGroupSummaries;
	}
}
