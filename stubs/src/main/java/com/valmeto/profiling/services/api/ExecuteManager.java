/*
 * Stand-in for the profiling platform (not the real SDK): the profiling service that runs profile
 * tasks and reports on the state of profiles and tasks. Implemented by the profiling engine.
 */
package com.valmeto.profiling.services.api;

import java.util.List;

import com.valmeto.metadata.profile.ProfileTask;
import com.valmeto.profiling.services.model.ProfileContext;
import com.valmeto.profiling.services.model.ProfileIdentifier;
import com.valmeto.profiling.services.model.ProfileStatus;
import com.valmeto.profiling.services.model.ProfileTaskIdentifier;

public interface ExecuteManager {

	/** Starts running the given tasks in the given context; returns without waiting for them. */
	void runProfile(List<ProfileTask> profileTasks, ProfileContext profileContext) throws InvalidOperationException;

	/** The state of a whole profile and of each of its tasks. */
	ProfileStatus getProfileStatus(ProfileIdentifier profileIdentifier);

	/** The state of one task; getStatus() gives the task's own state. */
	ProfileStatus getProfileTaskStatus(ProfileTaskIdentifier profileTaskIdentifier);
}
