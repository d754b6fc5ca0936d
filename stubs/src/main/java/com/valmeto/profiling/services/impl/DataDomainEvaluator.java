/*
 * Stand-in for the profiling platform (not the real SDK): data domain inference on the rows of a
 * profile task's source. For each field of the function and each of its data domains:
 * - data-based inference (ProfileableDataDomain.isDataBasedInference, the domain has a data rule
 *   with expressions): over the first DataDomainInferenceTuning.getMaxRows() rows (all rows when
 *   isAllRows, when the maximum is 0 or when the task has no such tuning), the satisfied count is
 *   the number of non-null values whose text matches the data rule, the satisfied percent its
 *   share of the non-null values and the null percent the share of null values in the rows read.
 *   The field is reported, as a "SemanticDataInference" summary, when at least one value matches
 *   and the satisfied percent reaches the tuning's minimum confidence percent (any share when
 *   there is no tuning);
 * - metadata-based inference (isMetaDataBasedInference, the domain has a metadata rule with
 *   expressions): the field is reported, as a "SemanticMetaDataInference" summary, when its name
 *   matches the metadata rule; no data is read for it, so its counts and percents are 0.
 * A text matches a rule when the whole text matches any of the rule's regular expressions.
 * Numbers are matched in plain notation (BigDecimal.toPlainString), other values by toString().
 * The summaries found go into the task's results as DataDomainResults.Match, in field order and,
 * for each field, in the order of the domains (the data summary before the metadata one); each
 * carries the field's type as the record's table names it.
 */
package com.valmeto.profiling.services.impl;

import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.metadata.common.mapping.Mapping;
import com.valmeto.metadata.profile.DataDomain;
import com.valmeto.metadata.profile.DataDomainInferenceTuning;
import com.valmeto.metadata.profile.DataDomainMembershipDefinition;
import com.valmeto.metadata.profile.FunctionDefinition;
import com.valmeto.metadata.profile.ProfileableDataDomain;
import com.valmeto.metadata.profile.ProfileableField;
import com.valmeto.metadata.profile.ProfileableRecord;
import com.valmeto.metadata.relational.datarecord.Column;
import com.valmeto.metadata.relational.sourcespec.TableSourceSpec;
import com.valmeto.profiling.common.util.ProfileCommonUtility;
import com.valmeto.profiling.services.model.persist.result.DataDomainResultSummaryDetail;
import com.valmeto.profiling.services.model.persist.result.summary.DataDomainInferenceResultSummary;
import com.valmeto.profiling.services.model.persist.resultview.functionview.DataDomainView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public final class DataDomainEvaluator implements FunctionEvaluator {

	/** The inference type of a summary found from the field's values. */
	public static final String DATA_INFERENCE = "SemanticDataInference";

	/** The inference type of a summary found from the field's name. */
	public static final String METADATA_INFERENCE = "SemanticMetaDataInference";

	private static final Map<String, Pattern> PATTERNS = new ConcurrentHashMap<String, Pattern>();

	@Override
	public void evaluate(FunctionDefinition function, EvaluationContext context) throws Exception {
		DataDomainInferenceFunction domainFunction = (DataDomainInferenceFunction) function;
		ProfileableRecord record = domainFunction.getProfileRecord();
		if (record == null && !context.getTask().getProfileableRecords().isEmpty()) {
			record = context.getTask().getProfileableRecords().get(0);
		}
		if (record == null) {
			throw new IllegalStateException("The data domain function " + function.getName() + " has no record");
		}
		List<ProfileableField> fields = new ArrayList<ProfileableField>(domainFunction.getSelectedFields());
		if (fields.isEmpty()) {
			for (ProfileableField field : record.getProfileableFields()) {
				if (field.isProfileable()) {
					fields.add(field);
				}
			}
		}
		DataDomainInferenceTuning tuning = context.getTuning(DataDomainInferenceTuning.class);
		SourceRows rows = null;
		for (ProfileableDataDomain domain : domainFunction.getProfileableDataDomains()) {
			if (domain.isDataBasedInference() && hasExpressions(dataRule(domain))) {
				rows = context.rows(record, tuning == null || tuning.isAllRows() ? 0 : tuning.getMaxRows());
				break;
			}
		}
		String recordId = IMFRuntime.getInstance().identityToString(IMFRuntime.getInstance().getIObjectInfo(record).getIdentity());
		String connectionName = context.getReader().connectionName(record);
		List<DataDomainResults.Match> matches = context.getResults().list(DataDomainResults.Match.class);
		for (ProfileableField field : fields) {
			for (ProfileableDataDomain domain : domainFunction.getProfileableDataDomains()) {
				String domainName = domain.getDataDomain() == null ? null : domain.getDataDomain().getName();
				Mapping dataRule = dataRule(domain);
				if (domain.isDataBasedInference() && hasExpressions(dataRule)) {
					DataDomainInferenceResultSummary summary = evaluate(rows, field, dataRule);
					summary.setDataDomain(view(domainName));
					if (summary.getSatisfiedCount() > 0
							&& (tuning == null || summary.getSatisfiedCountPercent() >= tuning.getMinimumConfidencePercent())) {
						matches.add(new DataDomainResults.Match(recordId, detail(record, field, connectionName, summary)));
					}
				}
				Mapping metadataRule = metadataRule(domain);
				if (domain.isMetaDataBasedInference() && hasExpressions(metadataRule) && matches(metadataRule, field.getName())) {
					DataDomainInferenceResultSummary summary = new DataDomainInferenceResultSummary();
					summary.setDataDomainType(METADATA_INFERENCE);
					summary.setDataDomain(view(domainName));
					matches.add(new DataDomainResults.Match(recordId, detail(record, field, connectionName, summary)));
				}
			}
		}
	}

	/** How the field's values in the rows satisfy the rule. */
	private static DataDomainInferenceResultSummary evaluate(SourceRows rows, ProfileableField field, Mapping rule) {
		int column = rows.columnIndex(field.getName());
		if (column < 0) {
			throw new IllegalStateException("The field " + field.getName() + " is not a column of its source");
		}
		long nulls = 0;
		long satisfied = 0;
		for (Object[] row : rows.getRows()) {
			if (row[column] == null) {
				nulls++;
			} else if (matches(rule, text(row[column]))) {
				satisfied++;
			}
		}
		long total = rows.getRows().size();
		DataDomainInferenceResultSummary summary = new DataDomainInferenceResultSummary();
		summary.setDataDomainType(DATA_INFERENCE);
		summary.setSatisfiedCount(satisfied);
		summary.setSatisfiedCountPercent(total == nulls ? 0f : satisfied * 100f / (total - nulls));
		summary.setNullCountPercent(total == 0 ? 0f : nulls * 100f / total);
		return summary;
	}

	private static DataDomainResultSummaryDetail detail(ProfileableRecord record, ProfileableField field,
			String connectionName, DataDomainInferenceResultSummary summary) {
		DataDomainResultSummaryDetail detail = new DataDomainResultSummaryDetail();
		detail.setRecordName(record.getName());
		detail.setSourceName(ProfileCommonUtility.getSourceName(record));
		detail.setConnectionName(connectionName);
		detail.setFieldName(field.getName());
		detail.setFieldType(fieldType(record, field));
		detail.setResultSummary(summary);
		return detail;
	}

	/** The type name of the field's column in the record's table, or null (no table, no type). */
	private static String fieldType(ProfileableRecord record, ProfileableField field) {
		if (record.getSourceSpec() instanceof TableSourceSpec) {
			for (Column column : ((TableSourceSpec) record.getSourceSpec()).getSourceTable().getColumns()) {
				if (column.getName().equalsIgnoreCase(field.getName()) && column.getType() != null) {
					return column.getType().getName();
				}
			}
		}
		return null;
	}

	private static DataDomainView view(String domainName) {
		DataDomainView view = new DataDomainView();
		view.setDataDomainName(domainName);
		return view;
	}

	private static Mapping dataRule(ProfileableDataDomain domain) {
		DataDomainMembershipDefinition definition = definition(domain.getDataDomain());
		return definition == null ? null : definition.getDataMembershipRule();
	}

	private static Mapping metadataRule(ProfileableDataDomain domain) {
		DataDomainMembershipDefinition definition = definition(domain.getDataDomain());
		return definition == null ? null : definition.getMetaDataMembershipRule();
	}

	private static DataDomainMembershipDefinition definition(DataDomain domain) {
		return domain == null ? null : domain.getDataDomainMembershipDefn();
	}

	/** Whether the rule has a regular expression to match with. */
	static boolean hasExpressions(Mapping rule) {
		return rule != null && !rule.getRegularExpressions().isEmpty();
	}

	/** Whether the whole text matches any of the rule's regular expressions. */
	static boolean matches(Mapping rule, String text) {
		for (String expression : rule.getRegularExpressions()) {
			if (PATTERNS.computeIfAbsent(expression, Pattern::compile).matcher(text).matches()) {
				return true;
			}
		}
		return false;
	}

	/** The text of a non-null value that rules are matched against. */
	static String text(Object value) {
		return value instanceof BigDecimal ? ((BigDecimal) value).toPlainString() : value.toString();
	}
}
