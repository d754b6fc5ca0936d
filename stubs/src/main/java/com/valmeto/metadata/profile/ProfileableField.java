/* Stand-in for the profiling platform (not the real SDK): a field of a profileable record and its profiling flags. */
package com.valmeto.metadata.profile;

import com.valmeto.imf.icore.IClass;

public class ProfileableField {

	public static final IClass ICLASS = new IClass(ProfileableField.class, ProfileableField::new);

	private String name;

	private ProfileableRecord profileableRecord;

	private boolean profileable;

	private boolean virtual;

	private boolean verbose;

	private boolean groupBy;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ProfileableRecord getProfileableRecord() {
		return profileableRecord;
	}

	public void setProfileableRecord(ProfileableRecord profileableRecord) {
		this.profileableRecord = profileableRecord;
	}

	public boolean isProfileable() {
		return profileable;
	}

	public void setProfileable(boolean profileable) {
		this.profileable = profileable;
	}

	public boolean isVirtual() {
		return virtual;
	}

	public void setVirtual(boolean virtual) {
		this.virtual = virtual;
	}

	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}

	public void setGroupBy(boolean groupBy) {
		this.groupBy = groupBy;
	}
}
