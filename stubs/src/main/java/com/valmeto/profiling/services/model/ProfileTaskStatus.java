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
}
