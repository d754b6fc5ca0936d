/*
 * Stand-in for the profiling platform (not the real SDK): the identity of a ProfileRecordGroup,
 * handed back to ProfileResultManager.getLatestRecordGroupDetails: the profile task whose run
 * produced the group.
 */
package com.valmeto.profiling.services.model.persist.result;

public class ProfileRecordGroupIdentifier {

	private String profileTaskID;

	public String getProfileTaskID() {
		return profileTaskID;
	}

	public void setProfileTaskID(String profileTaskID) {
		this.profileTaskID = profileTaskID;
	}
}
