/*
 * Stand-in for the profiling platform (not the real SDK): candidate key evaluation on a source's
 * rows. A row counts for a column set when none of its values is null and no earlier row has the
 * same values: the unique count is the number of distinct non-null value combinations, the valid
 * rows percent is unique count / total rows, and the violation rows are the others (duplicates
 * and rows with a null). Discovery reports the minimal column sets of up to the tuning's maximum
 * key columns that meet its minimum confidence percent or, when setMinimumPercentConfidence(false),
 * whose violation rows stay within its maximum; a superset of a key found is not reported. A
 * validation function (isValidateFunction) evaluates exactly its selected fields.
 */
package com.valmeto.profiling.services.impl;

import com.valmeto.metadata.profile.CandidateKeyEvalFunction;
import com.valmeto.metadata.profile.FunctionDefinition;
import com.valmeto.metadata.profile.PrimaryKeyInferenceTuning;
import com.valmeto.metadata.profile.ProfileableField;
import com.valmeto.metadata.profile.ProfileableRecord;
import com.valmeto.profiling.services.model.persist.result.RecordFunctionResult;
import com.valmeto.profiling.services.model.persist.result.summary.CandidateKeyEvaluationResultSummary;
import com.valmeto.profiling.services.model.persist.result.summary.FunctionResultFields;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CandidateKeyEvaluator implements FunctionEvaluator {

	/** Key columns tried when the task has no primary key tuning. */
	private static final int DEFAULT_MAX_KEY_COLUMNS = 3;

	@Override
	public void evaluate(FunctionDefinition function, EvaluationContext context) throws Exception {
		CandidateKeyEvalFunction keyFunction = (CandidateKeyEvalFunction) function;
		ProfileableRecord record = keyFunction.getProfileRecord();
		if (record == null && !context.getTask().getProfileableRecords().isEmpty()) {
			record = context.getTask().getProfileableRecords().get(0);
		}
		if (record == null) {
			throw new IllegalStateException("The candidate key function " + function.getName() + " has no record");
		}
		PrimaryKeyInferenceTuning tuning = context.getTuning(PrimaryKeyInferenceTuning.class);
		SourceRows rows = context.rows(record, tuning == null ? 0 : tuning.getMaximumRows());
		RecordFunctionResult result = new RecordFunctionResult();
		if (keyFunction.isValidateFunction()) {
			if (keyFunction.getSelectedFields().isEmpty()) {
				throw new IllegalStateException("The candidate key function " + function.getName() + " selects no fields");
			}
			result.getResultRows().add(evaluate(rows, keyFunction.getSelectedFields()));
		} else {
			List<ProfileableField> fields = new ArrayList<ProfileableField>(keyFunction.getSelectedFields());
			if (fields.isEmpty()) {
				for (ProfileableField field : record.getProfileableFields()) {
					if (field.isProfileable()) {
						fields.add(field);
					}
				}
			}
			result.getResultRows().addAll(discover(rows, fields, tuning));
		}
		context.getResults().getRunResult().getRecordFunctionResults().add(result);
	}

	/** The minimal candidate keys among the fields, smallest first, each in field order. */
	public static List<CandidateKeyEvaluationResultSummary> discover(SourceRows rows, List<ProfileableField> fields,
			PrimaryKeyInferenceTuning tuning) {
		int maxColumns = tuning == null ? DEFAULT_MAX_KEY_COLUMNS : Math.max(1, tuning.getMaxKeyColumns());
		List<CandidateKeyEvaluationResultSummary> keys = new ArrayList<CandidateKeyEvaluationResultSummary>();
		List<Set<Integer>> found = new ArrayList<Set<Integer>>();
		for (int size = 1; size <= Math.min(maxColumns, fields.size()); size++) {
			int[] pick = new int[size];
			for (int i = 0; i < size; i++) {
				pick[i] = i;
			}
			do {
				Set<Integer> columns = new HashSet<Integer>();
				for (int i : pick) {
					columns.add(i);
				}
				if (found.stream().noneMatch(columns::containsAll)) {
					List<ProfileableField> keyFields = new ArrayList<ProfileableField>();
					for (int i : pick) {
						keyFields.add(fields.get(i));
					}
					CandidateKeyEvaluationResultSummary key = evaluate(rows, keyFields);
					if (qualifies(key, tuning)) {
						keys.add(key);
						found.add(columns);
					}
				}
			} while (next(pick, fields.size()));
		}
		return keys;
	}

	/** Uniqueness of one column set over the rows. */
	public static CandidateKeyEvaluationResultSummary evaluate(SourceRows rows, List<ProfileableField> fields) {
		int[] columns = new int[fields.size()];
		CandidateKeyEvaluationResultSummary key = new CandidateKeyEvaluationResultSummary();
		for (int i = 0; i < columns.length; i++) {
			columns[i] = rows.columnIndex(fields.get(i).getName());
			if (columns[i] < 0) {
				throw new IllegalStateException("The field " + fields.get(i).getName() + " is not a column of its source");
			}
			FunctionResultFields resultField = new FunctionResultFields();
			resultField.setFieldName(fields.get(i).getName());
			key.getResultFields().add(resultField);
		}
		Set<List<Object>> distinct = new HashSet<List<Object>>();
		long nulls = 0;
		for (Object[] row : rows.getRows()) {
			Object[] values = new Object[columns.length];
			boolean hasNull = false;
			for (int i = 0; i < columns.length; i++) {
				values[i] = row[columns[i]];
				hasNull |= values[i] == null;
			}
			if (hasNull) {
				nulls++;
			} else {
				distinct.add(Arrays.asList(values));
			}
		}
		long total = rows.getRows().size();
		key.setTotalRows(total);
		key.setNullCount(nulls);
		key.setUniqueCount(distinct.size());
		key.setValidRowsPercent(total == 0 ? 0f : distinct.size() * 100f / total);
		return key;
	}

	private static boolean qualifies(CandidateKeyEvaluationResultSummary key, PrimaryKeyInferenceTuning tuning) {
		if (key.getTotalRows() == 0) {
			return false;
		}
		if (tuning == null) {
			return key.getUniqueCount() == key.getTotalRows();
		}
		if (tuning.isMinimumPercentConfidence()) {
			return key.getValidRowsPercent() >= tuning.getMinimumConfidencePercent();
		}
		return key.getTotalRows() - key.getUniqueCount() <= tuning.getMaximumViolationRows();
	}

	/** Moves pick to the next combination of its size out of n positions; false after the last. */
	private static boolean next(int[] pick, int n) {
		for (int i = pick.length - 1; i >= 0; i--) {
			if (pick[i] < n - pick.length + i) {
				pick[i]++;
				for (int j = i + 1; j < pick.length; j++) {
					pick[j] = pick[j - 1] + 1;
				}
				return true;
			}
		}
		return false;
	}
}
