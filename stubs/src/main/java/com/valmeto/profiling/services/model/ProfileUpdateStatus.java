/*
 * Stand-in for the profiling platform (not the real SDK): the reported state of the metadata
 * build job of a bulk-created profile. An empty error message means no error.
 */
package com.valmeto.profiling.services.model;

public class ProfileUpdateStatus {

	private JobStatus jobStatus;

	private String errorMessage = "";

	public ProfileUpdateStatus() {
	}

	public JobStatus getJobStatus() {
		return jobStatus;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setJobStatus(JobStatus jobStatus) {
		this.jobStatus = jobStatus;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
