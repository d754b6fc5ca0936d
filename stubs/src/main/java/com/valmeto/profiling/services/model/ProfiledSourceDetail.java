/* Stand-in for the profiling platform (not the real SDK): one source profiled by a profile, with its task and connection. */
package com.valmeto.profiling.services.model;

public class ProfiledSourceDetail {

	private String profileTaskId;

	private String profileTaskName;

	private String profileableRecordName;

	private String dataSourceName;

	private String connectionName;

	public ProfiledSourceDetail() {
	}

	public String getProfileTaskId() {
		return profileTaskId;
	}

	public String getProfileTaskName() {
		return profileTaskName;
	}

	public String getProfileableRecordName() {
		return profileableRecordName;
	}

	public String getDataSourceName() {
		return dataSourceName;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setProfileTaskId(String profileTaskId) {
		this.profileTaskId = profileTaskId;
	}

	public void setProfileTaskName(String profileTaskName) {
		this.profileTaskName = profileTaskName;
	}

	public void setProfileableRecordName(String profileableRecordName) {
		this.profileableRecordName = profileableRecordName;
	}

	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}
}
