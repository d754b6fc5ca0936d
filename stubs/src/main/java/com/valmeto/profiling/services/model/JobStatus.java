/*
 * Stand-in for the profiling platform (not the real SDK): the state of the metadata build job
 * that BulkProfileMetadataManager.createAndExecuteProfile starts, as reported by
 * ProfileUpdateStatus.getJobStatus(). SUCCESS, FAILURE and CANCELLED are final; RUNNING means
 * the caller should poll again.
 */
package com.valmeto.profiling.services.model;

public enum JobStatus {
	RUNNING,
	SUCCESS,
	FAILURE,
	CANCELLED
}
