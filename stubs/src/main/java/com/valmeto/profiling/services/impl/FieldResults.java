/*
 * Stand-in for the profiling platform (not the real SDK): the field function results of a task
 * run. Each result is kept with the field it was computed on, so that getFieldResults gives the
 * results of exactly the fields asked for.
 */
package com.valmeto.profiling.services.impl;

import com.valmeto.metadata.profile.FieldFunction;
import com.valmeto.metadata.profile.ProfileableField;
import com.valmeto.metadata.profile.ProfileableRecord;
import com.valmeto.profiling.services.model.persist.result.FieldFunctionResult;
import com.valmeto.profiling.services.model.persist.result.FieldRunFunctionResult;
import com.valmeto.profiling.services.model.persist.resultview.sourceview.FieldView;
import com.valmeto.profiling.services.model.persist.resultview.sourceview.ProfileableFieldView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

final class FieldResults {

	/** A field function result and the field it belongs to. */
	private static final class Entry {

		final ProfileableField field;

		final FieldRunFunctionResult result;

		Entry(ProfileableField field, FieldRunFunctionResult result) {
			this.field = field;
			this.result = result;
		}
	}

	private FieldResults() {
	}

	/** A new, empty result of one function on the field, added to the task's results. */
	static FieldFunctionResult add(EvaluationContext context, ProfileableField field) {
		ProfileableFieldView fieldView = new ProfileableFieldView();
		fieldView.setFieldName(field.getName());
		FieldView view = new FieldView();
		view.setProfileableFieldView(fieldView);
		FieldRunFunctionResult result = new FieldRunFunctionResult();
		result.setFieldViewDefinition(view);
		result.setFieldFunctionResult(new FieldFunctionResult());
		context.getResults().list(Entry.class).add(new Entry(field, result));
		return result.getFieldFunctionResult();
	}

	/** The results of the task on the given fields (all its field results when fields is null), in run order. */
	static List<FieldRunFunctionResult> of(TaskResults results, List<ProfileableField> fields) {
		Map<ProfileableField, Boolean> wanted = null;
		if (fields != null) {
			wanted = new IdentityHashMap<ProfileableField, Boolean>();
			for (ProfileableField field : fields) {
				wanted.put(field, Boolean.TRUE);
			}
		}
		List<FieldRunFunctionResult> found = new ArrayList<FieldRunFunctionResult>();
		for (Entry entry : results.list(Entry.class)) {
			if (wanted == null || wanted.containsKey(entry.field)) {
				found.add(entry.result);
			}
		}
		return Collections.unmodifiableList(found);
	}

	/** The values of the function's field in the rows of its record's source (the task's first record when the field has none). */
	static List<Object> values(FieldFunction function, EvaluationContext context) throws SourceException {
		ProfileableField field = function.getProfileField();
		if (field == null) {
			throw new IllegalStateException("The function " + function.getName() + " has no field");
		}
		ProfileableRecord record = field.getProfileableRecord();
		if (record == null && !context.getTask().getProfileableRecords().isEmpty()) {
			record = context.getTask().getProfileableRecords().get(0);
		}
		if (record == null) {
			throw new IllegalStateException("The field " + field.getName() + " of " + function.getName() + " has no record");
		}
		SourceRows rows = context.rows(record, 0);
		int column = rows.columnIndex(field.getName());
		if (column < 0) {
			throw new IllegalStateException("The field " + field.getName() + " is not a column of its source");
		}
		List<Object> values = new ArrayList<Object>(rows.getRows().size());
		for (Object[] row : rows.getRows()) {
			values.add(row[column]);
		}
		return values;
	}
}
