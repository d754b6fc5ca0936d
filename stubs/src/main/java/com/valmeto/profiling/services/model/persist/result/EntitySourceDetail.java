/*
 * Stand-in for the profiling platform (not the real SDK): a source of an entity and the task that
 * profiled it.
 */
package com.valmeto.profiling.services.model.persist.result;

public class EntitySourceDetail {

	private String sourceName;
	private String connectionName;
	private String profileableRecordName;
	private String profileTaskID;

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public String getProfileableRecordName() {
		return profileableRecordName;
	}

	public void setProfileableRecordName(String profileableRecordName) {
		this.profileableRecordName = profileableRecordName;
	}

	public String getProfileTaskID() {
		return profileTaskID;
	}

	public void setProfileTaskID(String profileTaskID) {
		this.profileTaskID = profileTaskID;
	}
}
