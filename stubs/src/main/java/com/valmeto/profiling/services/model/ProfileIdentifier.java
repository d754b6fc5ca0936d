/* Stand-in for the profiling platform (not the real SDK): identifies one profile run by its ID string. */
package com.valmeto.profiling.services.model;

import com.valmeto.imf.icore.IClass;

public class ProfileIdentifier {

	public static final IClass ICLASS = new IClass(ProfileIdentifier.class, ProfileIdentifier::new);

	private String profileID;

	public ProfileIdentifier() {
	}

	public String getProfileID() {
		return profileID;
	}

	public void setProfileID(String profileID) {
		this.profileID = profileID;
	}
}
