/*
 * Stand-in for the profiling platform (not the real SDK): the run state of a profile or of one
 * profile task, as reported by ExecuteManager.
 *
 * A whole profile ends in COMPLETED, FAILURE or TERMINATED (or is reported NOT_RUNNING when it
 * is not running at all); a single task ends in SUCCESS, FAILURE or TERMINATED. RUNNING is the
 * state while work is still going on; callers poll again on any state they do not treat as final.
 * The same constants are the task states of ProfileTaskStatus.getTaskStatus(), whose names are
 * stored as task status text.
 */
package com.valmeto.profiling.services.model;

public enum Status {
	RUNNING,
	SUCCESS,
	COMPLETED,
	FAILURE,
	TERMINATED,
	NOT_RUNNING
}
