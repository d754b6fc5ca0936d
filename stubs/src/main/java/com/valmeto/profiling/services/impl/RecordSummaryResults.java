/*
 * Stand-in for the profiling platform (not the real SDK): the record summary results of a profile
 * task's run, one handle (RecordRunFunctionResult) per function of the task that is asked for
 * and per record asked that the function ran on. A function is asked for when one of the names
 * is its own name or the simple name of its kind (its class or a superclass, e.g.
 * InterSourceStructuralAnalysisFunction). A multi-record function ran on its records, a record
 * function on its record, each on the task's records when it names none. Records are matched by
 * their identity (IMFRuntime), so the records of a definition read back from its XML export match
 * those that ran.
 */
package com.valmeto.profiling.services.impl;

import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.metadata.profile.FunctionDefinition;
import com.valmeto.metadata.profile.MultiRecordFunction;
import com.valmeto.metadata.profile.ProfileTask;
import com.valmeto.metadata.profile.ProfileableRecord;
import com.valmeto.metadata.profile.RecordFunction;
import com.valmeto.profiling.services.model.persist.result.RecordRunFunctionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

final class RecordSummaryResults {

	private RecordSummaryResults() {
	}

	/** The handles of the functions named that ran on the records given, in task then record order. */
	static List<RecordRunFunctionResult> of(ProfileTask task, List<ProfileableRecord> records, List<String> functionNames) {
		List<RecordRunFunctionResult> results = new ArrayList<RecordRunFunctionResult>();
		if (records == null || functionNames == null) {
			return results;
		}
		for (FunctionDefinition function : task.getFunctionDefinitions()) {
			if (!asked(function, functionNames)) {
				continue;
			}
			List<ProfileableRecord> ranOn = ranOn(function, task);
			for (ProfileableRecord record : records) {
				if (ranOn.stream().anyMatch(r -> same(r, record))) {
					results.add((RecordRunFunctionResult) RecordRunFunctionResult.ICLASS.create());
				}
			}
		}
		return results;
	}

	private static boolean asked(FunctionDefinition function, List<String> functionNames) {
		if (functionNames.contains(function.getName())) {
			return true;
		}
		for (Class<?> kind = function.getClass(); kind != null && kind != Object.class; kind = kind.getSuperclass()) {
			if (functionNames.contains(kind.getSimpleName())) {
				return true;
			}
		}
		return false;
	}

	private static List<ProfileableRecord> ranOn(FunctionDefinition function, ProfileTask task) {
		if (function instanceof MultiRecordFunction && !((MultiRecordFunction) function).getProfileRecords().isEmpty()) {
			return ((MultiRecordFunction) function).getProfileRecords();
		}
		if (function instanceof RecordFunction && ((RecordFunction) function).getProfileRecord() != null) {
			return List.of(((RecordFunction) function).getProfileRecord());
		}
		return task.getProfileableRecords();
	}

	private static boolean same(ProfileableRecord a, ProfileableRecord b) {
		String id = identity(a);
		return a == b || (id != null && Objects.equals(id, identity(b)));
	}

	private static String identity(Object object) {
		return IMFRuntime.getInstance().identityToString(IMFRuntime.getInstance().getIObjectInfo(object).getIdentity());
	}
}
