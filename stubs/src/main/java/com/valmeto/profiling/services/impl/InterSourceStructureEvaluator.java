/*
 * Stand-in for the profiling platform (not the real SDK): inter-source structure (PK-FK) analysis
 * on the rows of a task's records. The parent keys are the function's primary keys when it has
 * any, otherwise the candidate keys each record's rows give under the task's primary key tuning
 * (CandidateKeyEvaluator). A foreign key is a column set of a record (the function's foreign key
 * fields of that record when it has any, otherwise its profileable fields), paired in order with
 * a parent key's columns, whose rows with no null value have their values in the parent key at
 * the tuning's minimum confidence percent or more (100: every such row), at least one such row.
 * Values are compared by their text (numbers by their plain decimal value), ignoring case unless
 * the comparison is case sensitive. A key's own columns are not a foreign key of their record.
 * When more keys qualify than the tuning's maximum, the most contained are kept. Rows are read
 * up to the primary key tuning's maximum rows. The results (InterSourceStructureResults) are PK-FK
 * summaries, a record group and entities; no record function results (candidate keys are the
 * per-table tasks' results).
 */
package com.valmeto.profiling.services.impl;

import com.valmeto.metadata.profile.FunctionDefinition;
import com.valmeto.metadata.profile.InterSourceStructuralAnalysisFunction;
import com.valmeto.metadata.profile.InterSourceStructuralInferenceTuning;
import com.valmeto.metadata.profile.Key;
import com.valmeto.metadata.profile.PrimaryKeyInferenceTuning;
import com.valmeto.metadata.profile.ProfileableField;
import com.valmeto.metadata.profile.ProfileableRecord;
import com.valmeto.profiling.services.model.persist.result.summary.CandidateKeyEvaluationResultSummary;
import com.valmeto.profiling.services.model.persist.result.summary.FunctionResultFields;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class InterSourceStructureEvaluator implements FunctionEvaluator {

	/** Tuning values when the task has no inter-source tuning. */
	private static final float DEFAULT_MIN_CONFIDENCE_PERCENT = 100;

	private static final int DEFAULT_MAX_FOREIGN_KEYS = 500;

	@Override
	public void evaluate(FunctionDefinition function, EvaluationContext context) throws Exception {
		InterSourceStructuralAnalysisFunction analysis = (InterSourceStructuralAnalysisFunction) function;
		List<ProfileableRecord> records = analysis.getProfileRecords().isEmpty()
				? context.getTask().getProfileableRecords() : analysis.getProfileRecords();
		PrimaryKeyInferenceTuning keyTuning = context.getTuning(PrimaryKeyInferenceTuning.class);
		InterSourceStructuralInferenceTuning tuning = context.getTuning(InterSourceStructuralInferenceTuning.class);
		boolean caseSensitive = tuning == null || tuning.isComparisonCaseSensitive();
		float minConfidence = tuning == null ? DEFAULT_MIN_CONFIDENCE_PERCENT : tuning.getMinimumConfidencePercent();
		int maxKeys = tuning == null ? DEFAULT_MAX_FOREIGN_KEYS : tuning.getMaximumForeignKeysReturned();

		Map<ProfileableRecord, SourceRows> rows = new IdentityHashMap<ProfileableRecord, SourceRows>();
		for (ProfileableRecord record : records) {
			rows.put(record, context.rows(record, keyTuning == null ? 0 : keyTuning.getMaximumRows()));
		}
		List<ForeignKey> found = new ArrayList<ForeignKey>();
		for (ParentKey key : parentKeys(analysis, records, rows, keyTuning)) {
			Set<List<Object>> parentValues = distinct(tuples(rows.get(key.record), key.fields, caseSensitive));
			if (parentValues.isEmpty()) {
				continue;
			}
			for (ProfileableRecord child : records) {
				List<ProfileableField> candidates = childFields(analysis, child);
				int[] pick = new int[key.fields.size()];
				if (!fill(pick, 0, candidates.size())) {
					continue;
				}
				do {
					List<ProfileableField> childFields = new ArrayList<ProfileableField>();
					for (int i : pick) {
						childFields.add(candidates.get(i));
					}
					if (child == key.record && sameFields(childFields, key.fields)) {
						continue;
					}
					ForeignKey foreignKey = measure(key, parentValues, child,
							tuples(rows.get(child), childFields, caseSensitive), childFields);
					if (foreignKey != null && foreignKey.childContainmentPercent >= minConfidence) {
						found.add(foreignKey);
					}
				} while (nextArrangement(pick, candidates.size()));
			}
		}
		found.sort(Comparator.comparing((ForeignKey k) -> k.childContainmentPercent).reversed());
		if (maxKeys >= 0 && found.size() > maxKeys) {
			found = new ArrayList<ForeignKey>(found.subList(0, maxKeys));
		}
		InterSourceStructureResults.add(context, records, found);
	}

	/** A key of a parent record: its fields in key order. */
	static final class ParentKey {

		final ProfileableRecord record;

		final List<ProfileableField> fields;

		ParentKey(ProfileableRecord record, List<ProfileableField> fields) {
			this.record = record;
			this.fields = fields;
		}
	}

	/** A foreign key found: child fields paired in order with a parent key's fields, and its measures. */
	static final class ForeignKey {

		final ParentKey parent;

		final ProfileableRecord child;

		final List<ProfileableField> childFields;

		/** Share of the child's rows with no null key value whose values are in the parent key. */
		float childContainmentPercent;

		/** Share of the parent key's distinct values that no child row holds. */
		float parentUnmatchedPercent;

		/** Share of the distinct values of either side that both sides hold. */
		float overlapPercent;

		ForeignKey(ParentKey parent, ProfileableRecord child, List<ProfileableField> childFields) {
			this.parent = parent;
			this.child = child;
			this.childFields = childFields;
		}
	}

	/** The function's primary keys (each once) when it has any, else each record's candidate keys. */
	private static List<ParentKey> parentKeys(InterSourceStructuralAnalysisFunction analysis,
			List<ProfileableRecord> records, Map<ProfileableRecord, SourceRows> rows, PrimaryKeyInferenceTuning tuning) {
		List<ParentKey> keys = new ArrayList<ParentKey>();
		Set<Key> given = Collections.newSetFromMap(new IdentityHashMap<Key, Boolean>());
		for (Key key : analysis.getPrimaryKeys()) {
			ProfileableRecord record = key.getKeyFields().isEmpty() ? null : recordOf(key.getKeyFields().get(0), records);
			if (given.add(key) && record != null) {
				keys.add(new ParentKey(record, new ArrayList<ProfileableField>(key.getKeyFields())));
			}
		}
		if (!analysis.getPrimaryKeys().isEmpty()) {
			return keys;
		}
		for (ProfileableRecord record : records) {
			List<ProfileableField> fields = profileable(record);
			for (CandidateKeyEvaluationResultSummary candidate : CandidateKeyEvaluator.discover(rows.get(record), fields, tuning)) {
				List<ProfileableField> keyFields = new ArrayList<ProfileableField>();
				for (FunctionResultFields resultField : candidate.getResultFields()) {
					fields.stream().filter(f -> f.getName().equals(resultField.getFieldName())).findFirst()
							.ifPresent(keyFields::add);
				}
				keys.add(new ParentKey(record, keyFields));
			}
		}
		return keys;
	}

	/** The record (among the records) that holds the field. */
	private static ProfileableRecord recordOf(ProfileableField field, List<ProfileableRecord> records) {
		for (ProfileableRecord record : records) {
			if (record.getProfileableFields().stream().anyMatch(f -> f == field)) {
				return record;
			}
		}
		return null;
	}

	/** The fields of a record that may form a foreign key. */
	private static List<ProfileableField> childFields(InterSourceStructuralAnalysisFunction analysis,
			ProfileableRecord record) {
		if (analysis.getForeignKeyFields().isEmpty()) {
			return profileable(record);
		}
		List<ProfileableField> fields = new ArrayList<ProfileableField>();
		for (ProfileableField field : record.getProfileableFields()) {
			if (analysis.getForeignKeyFields().stream().anyMatch(f -> f == field)) {
				fields.add(field);
			}
		}
		return fields;
	}

	private static List<ProfileableField> profileable(ProfileableRecord record) {
		List<ProfileableField> fields = new ArrayList<ProfileableField>();
		for (ProfileableField field : record.getProfileableFields()) {
			if (field.isProfileable()) {
				fields.add(field);
			}
		}
		return fields;
	}

	private static boolean sameFields(List<ProfileableField> a, List<ProfileableField> b) {
		Set<ProfileableField> set = Collections.newSetFromMap(new IdentityHashMap<ProfileableField, Boolean>());
		set.addAll(a);
		return set.size() == b.size() && b.stream().allMatch(set::contains);
	}

	/** The measures of child values against a parent key; null when no child row has all its values. */
	private static ForeignKey measure(ParentKey key, Set<List<Object>> parentValues, ProfileableRecord child,
			List<List<Object>> childTuples, List<ProfileableField> childFields) {
		long rowsWithValues = 0;
		long contained = 0;
		Set<List<Object>> childValues = new HashSet<List<Object>>();
		for (List<Object> tuple : childTuples) {
			if (tuple != null) {
				rowsWithValues++;
				childValues.add(tuple);
				if (parentValues.contains(tuple)) {
					contained++;
				}
			}
		}
		if (rowsWithValues == 0) {
			return null;
		}
		long common = childValues.stream().filter(parentValues::contains).count();
		ForeignKey foreignKey = new ForeignKey(key, child, childFields);
		foreignKey.childContainmentPercent = contained * 100f / rowsWithValues;
		foreignKey.parentUnmatchedPercent = (parentValues.size() - common) * 100f / parentValues.size();
		foreignKey.overlapPercent = common * 100f / (parentValues.size() + childValues.size() - common);
		return foreignKey;
	}

	/** Per row, the compared values of the fields, or null when one of them is null. */
	private static List<List<Object>> tuples(SourceRows rows, List<ProfileableField> fields, boolean caseSensitive) {
		int[] columns = new int[fields.size()];
		for (int i = 0; i < columns.length; i++) {
			columns[i] = rows.columnIndex(fields.get(i).getName());
			if (columns[i] < 0) {
				throw new IllegalStateException("The field " + fields.get(i).getName() + " is not a column of its source");
			}
		}
		List<List<Object>> tuples = new ArrayList<List<Object>>();
		for (Object[] row : rows.getRows()) {
			Object[] values = new Object[columns.length];
			for (int i = 0; i < columns.length && values != null; i++) {
				Object value = row[columns[i]];
				if (value == null) {
					values = null;
				} else {
					values[i] = compared(value, caseSensitive);
				}
			}
			tuples.add(values == null ? null : Arrays.asList(values));
		}
		return tuples;
	}

	private static Set<List<Object>> distinct(List<List<Object>> tuples) {
		Set<List<Object>> values = new HashSet<List<Object>>(tuples);
		values.remove(null);
		return values;
	}

	/** A value as compared: binary values by content, numbers by plain decimal text, others by text. */
	private static Object compared(Object value, boolean caseSensitive) {
		if (value instanceof ByteBuffer) {
			return value;
		}
		String text = value.toString();
		if (value instanceof Number) {
			try {
				text = new BigDecimal(text).stripTrailingZeros().toPlainString();
			} catch (NumberFormatException e) {
				// NaN and infinities keep their text
			}
		}
		return caseSensitive ? text : text.toLowerCase(Locale.ROOT);
	}

	/** Moves pick to the next arrangement of distinct positions out of n; false after the last. */
	private static boolean nextArrangement(int[] pick, int n) {
		for (int i = pick.length - 1; i >= 0; i--) {
			for (int next = pick[i] + 1; next < n; next++) {
				if (!usedBefore(pick, i, next)) {
					pick[i] = next;
					if (fill(pick, i + 1, n)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/** Fills the positions from index on with the smallest unused values. */
	private static boolean fill(int[] pick, int from, int n) {
		for (int i = from; i < pick.length; i++) {
			int value = 0;
			while (value < n && usedBefore(pick, i, value)) {
				value++;
			}
			if (value == n) {
				return false;
			}
			pick[i] = value;
		}
		return true;
	}

	private static boolean usedBefore(int[] pick, int index, int value) {
		for (int i = 0; i < index; i++) {
			if (pick[i] == value) {
				return true;
			}
		}
		return false;
	}
}
