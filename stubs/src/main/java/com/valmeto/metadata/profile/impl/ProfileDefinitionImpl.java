/* Stand-in for the profiling platform (not the real SDK): the model object behind ProfileDefinition. */
package com.valmeto.metadata.profile.impl;

import com.valmeto.metadata.profile.ProfileDefinition;
import com.valmeto.metadata.profile.ProfileTask;
import com.valmeto.metadata.profile.ProfileableRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProfileDefinitionImpl implements ProfileDefinition {

	private String name;

	private String profileProperty;

	private boolean enableVerbose;

	private boolean stageVerbose;

	private Date timeLastSaved;

	private List<ProfileTask> profileTasks = new ArrayList<ProfileTask>();

	private List<ProfileableRecord> profileableRecords = new ArrayList<ProfileableRecord>();

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public List<ProfileTask> getProfileTasks() {
		return profileTasks;
	}

	@Override
	public List<ProfileableRecord> getProfileableRecords() {
		return profileableRecords;
	}

	@Override
	public void setProfileProperty(String profileProperty) {
		this.profileProperty = profileProperty;
	}

	@Override
	public void setEnableVerbose(boolean enableVerbose) {
		this.enableVerbose = enableVerbose;
	}

	@Override
	public void setStageVerbose(boolean stageVerbose) {
		this.stageVerbose = stageVerbose;
	}

	@Override
	public void setTimeLastSaved(Date timeLastSaved) {
		this.timeLastSaved = timeLastSaved;
	}
}
