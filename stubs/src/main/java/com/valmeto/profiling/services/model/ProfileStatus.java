/*
 * Stand-in for the profiling platform (not the real SDK): the reported state of a profile run, or
 * of one of its tasks, with the state of each task. An empty error message means no error.
 */
package com.valmeto.profiling.services.model;

import java.util.ArrayList;
import java.util.List;

public class ProfileStatus {

	private Status status;

	private String errorMessage = "";

	private List<ProfileTaskStatus> profileTaskStatus = new ArrayList<ProfileTaskStatus>();

	public ProfileStatus() {
	}

	public Status getStatus() {
		return status;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public List<ProfileTaskStatus> getProfileTaskStatus() {
		return profileTaskStatus;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
