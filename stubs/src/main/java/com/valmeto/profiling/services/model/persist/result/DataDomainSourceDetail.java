/* Stand-in for the profiling platform (not the real SDK): a source a data domain was found in. */
package com.valmeto.profiling.services.model.persist.result;

public class DataDomainSourceDetail {

	private String sourceName;
	private String profileableRecordID;

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getProfileableRecordID() {
		return profileableRecordID;
	}

	public void setProfileableRecordID(String profileableRecordID) {
		this.profileableRecordID = profileableRecordID;
	}
}
