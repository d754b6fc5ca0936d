/*
 * Stand-in for the profiling platform (not the real SDK): what a function evaluator works with
 * while one profile task runs: the task, its tunings, the rows of its sources (each source read
 * once per run) and the task's results.
 */
package com.valmeto.profiling.services.impl;

import com.valmeto.metadata.profile.ProfileTask;
import com.valmeto.metadata.profile.ProfileTuning;
import com.valmeto.metadata.profile.ProfileableRecord;

import java.util.IdentityHashMap;
import java.util.Map;

public final class EvaluationContext {

	private final ProfileTask task;

	private final TaskResults results;

	private final SourceReader reader;

	private final Map<ProfileableRecord, SourceRows> rows = new IdentityHashMap<ProfileableRecord, SourceRows>();

	EvaluationContext(ProfileTask task, TaskResults results, SourceReader reader) {
		this.task = task;
		this.results = results;
		this.reader = reader;
	}

	public ProfileTask getTask() {
		return task;
	}

	public TaskResults getResults() {
		return results;
	}

	public SourceReader getReader() {
		return reader;
	}

	/** The task's tuning of the given kind, or null when it has none. */
	public <T extends ProfileTuning> T getTuning(Class<T> kind) {
		for (ProfileTuning tuning : task.getProfileTunings()) {
			if (kind.isInstance(tuning)) {
				return kind.cast(tuning);
			}
		}
		return null;
	}

	/** The first maxRows rows of the record's source (all rows when maxRows is 0 or less). */
	public SourceRows rows(ProfileableRecord record, long maxRows) throws SourceException {
		SourceRows read = rows.get(record);
		if (read == null || !(read.isComplete() || (maxRows > 0 && maxRows <= read.getRows().size()))) {
			read = reader.read(record, maxRows);
			rows.put(record, read);
		}
		return read.limit(maxRows);
	}
}
