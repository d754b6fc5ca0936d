/* Stand-in for the profiling platform (not the real SDK): identifies one profiled record by its ID string. */
package com.valmeto.profiling.services.model;

import com.valmeto.imf.icore.IClass;

public class ProfileableRecordIdentifier {

	public static final IClass ICLASS = new IClass(ProfileableRecordIdentifier.class, ProfileableRecordIdentifier::new);

	private String profileableRecordID;

	public ProfileableRecordIdentifier() {
	}

	public String getProfileableRecordID() {
		return profileableRecordID;
	}

	public void setProfileableRecordID(String profileableRecordID) {
		this.profileableRecordID = profileableRecordID;
	}
}
