/* Stand-in for the profiling platform (not the real SDK): one record of a ProfileRecordGroup. */
package com.valmeto.profiling.services.model.persist.result;

public class ProfileRecordGroupSummary {

	private String profileableRecordID;
	private String profileableRecordName;
	private String connectionName;

	public String getProfileableRecordID() {
		return profileableRecordID;
	}

	public void setProfileableRecordID(String profileableRecordID) {
		this.profileableRecordID = profileableRecordID;
	}

	public String getProfileableRecordName() {
		return profileableRecordName;
	}

	public void setProfileableRecordName(String profileableRecordName) {
		this.profileableRecordName = profileableRecordName;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}
}
