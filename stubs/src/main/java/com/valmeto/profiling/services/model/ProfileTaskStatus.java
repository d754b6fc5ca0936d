/*
 * Stand-in for the profiling platform (not the real SDK): the reported state of one profile task.
 * The task state uses the Status constants (SUCCESS, FAILURE, TERMINATED when finished).
 */
package com.valmeto.profiling.services.model;

import java.util.Date;

public class ProfileTaskStatus {

	private ProfileTaskIdentifier profileTaskIdentifier;

	private String profileTaskName;

	private Status taskStatus;

	private Date taskEnqueueTimestamp;

	private String errorMessage = "";

	public ProfileTaskStatus() {
	}

	public ProfileTaskIdentifier getProfileTaskIdentifier() {
		return profileTaskIdentifier;
	}

	public String getProfileTaskName() {
		return profileTaskName;
	}

	public Status getTaskStatus() {
		return taskStatus;
	}

	public Date getTaskEnqueueTimestamp() {
		return taskEnqueueTimestamp;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setProfileTaskIdentifier(ProfileTaskIdentifier profileTaskIdentifier) {
		this.profileTaskIdentifier = profileTaskIdentifier;
	}

	public void setProfileTaskName(String profileTaskName) {
		this.profileTaskName = profileTaskName;
	}

	public void setTaskStatus(Status taskStatus) {
		this.taskStatus = taskStatus;
	}

	public void setTaskEnqueueTimestamp(Date taskEnqueueTimestamp) {
		this.taskEnqueueTimestamp = taskEnqueueTimestamp;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
