/* Stand-in for the profiling platform (not the real SDK): the model object behind ProfileDefinition; its task list knows the definition holding it. */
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

	private List<ProfileTask> profileTasks = new ProfileTaskList(this);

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

	/**
	 * The live task list of a definition. It knows the definition that holds it, as the platform's
	 * model knows what contains a task, so a run of the list is a run of that profile.
	 */
	public static final class ProfileTaskList extends ArrayList<ProfileTask> {

		private static final long serialVersionUID = 1L;

		private final transient ProfileDefinition owner;

		ProfileTaskList(ProfileDefinition owner) {
			this.owner = owner;
		}

		public ProfileDefinition getOwner() {
			return owner;
		}
	}
}
