/* Stand-in for the profiling platform (not the real SDK): a function over a single profileable field. */
package com.valmeto.metadata.profile;

public abstract class FieldFunction extends FieldRecordFunction {

	private ProfileableField profileField;

	public ProfileableField getProfileField() {
		return profileField;
	}

	public void setProfileField(ProfileableField profileField) {
		this.profileField = profileField;
	}
}
