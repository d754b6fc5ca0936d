/*
 * Stand-in for the profiling platform (not the real SDK): identifies one profile task by its ID
 * string. Its string form is the task ID, which callers store as the task key.
 */
package com.valmeto.profiling.services.model;

import com.valmeto.imf.icore.IClass;

public class ProfileTaskIdentifier {

	public static final IClass ICLASS = new IClass(ProfileTaskIdentifier.class, ProfileTaskIdentifier::new);

	private String profileTaskID;

	public ProfileTaskIdentifier() {
	}

	public String getProfileTaskID() {
		return profileTaskID;
	}

	public void setProfileTaskID(String profileTaskID) {
		this.profileTaskID = profileTaskID;
	}

	@Override
	public String toString() {
		return profileTaskID;
	}
}
