/* Stand-in for the profiling platform (not the real SDK): a function over selected fields of one profileable record. */
package com.valmeto.metadata.profile;

import java.util.ArrayList;
import java.util.List;

public abstract class RecordFunction extends FieldRecordFunction {

	private ProfileableRecord profileRecord;

	private List<ProfileableField> selectedFields = new ArrayList<ProfileableField>();

	public ProfileableRecord getProfileRecord() {
		return profileRecord;
	}

	public void setProfileRecord(ProfileableRecord profileRecord) {
		this.profileRecord = profileRecord;
	}

	public List<ProfileableField> getSelectedFields() {
		return selectedFields;
	}
}
