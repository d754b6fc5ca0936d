/*
 * Stand-in for the profiling platform (not the real SDK): what one run of a profile task found.
 * Record function results (candidate keys) go into the run result; other function kinds keep
 * their results in lists by result type.
 */
package com.valmeto.profiling.services.impl;

import com.valmeto.profiling.services.model.persist.result.ProfileRunResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TaskResults {

	private final ProfileRunResult runResult = new ProfileRunResult();

	private final Map<Class<?>, List<?>> byType = new ConcurrentHashMap<Class<?>, List<?>>();

	/** The task's run result: its record function results. */
	public ProfileRunResult getRunResult() {
		return runResult;
	}

	/** The live list of the task's results of one type, e.g. FieldRunFunctionResult. */
	@SuppressWarnings("unchecked")
	public <T> List<T> list(Class<T> type) {
		return (List<T>) byType.computeIfAbsent(type, t -> new ArrayList<T>());
	}
}
