package com.valmeto.ilm.mis.ide95.model;

/**
 * A profile task already stored in ILM_PROFILING_TASK_MAP: its id, its name and the source it
 * profiles.
 */
public class ILMProfileTask {

	private String id;
	private String name;
	private String source;

	/**
	 * Takes the values in the column order of FETCH_TASKS_FOR_PROFILE: PROFILE_TASK_ID,
	 * TASK_NAME, SOURCE.
	 */
	public ILMProfileTask(String id, String name, String source) {
		// All three arguments are Strings, so swapping them still compiles. None of the fields is
		// reassigned after construction.
		this.id = id;
		this.name = name;
		this.source = source;
	}

	/**
	 * The task id as a string identity, as stored in PROFILE_TASK_ID.
	 */
	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getSource() {
		return source;
	}
}
