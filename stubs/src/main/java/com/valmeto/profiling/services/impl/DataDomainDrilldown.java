/*
 * Stand-in for the profiling platform (not the real SDK): data domain drill-down. It reads all the
 * rows of a source and returns those whose value in the asked column matches the data domain's
 * data rule (VALID) or does not (INVALID); rows with a null there are in neither. A value matches
 * as in DataDomainEvaluator. Each returned row holds every column of the source, in the source's
 * order and spelling, a decimal value as a BigDecimalType and other values as read. The list
 * returned is a new one the caller may change.
 */
package com.valmeto.profiling.services.impl;

import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.metadata.common.mapping.Mapping;
import com.valmeto.metadata.profile.DataDomain;
import com.valmeto.metadata.profile.FunctionType;
import com.valmeto.metadata.profile.ProfileableRecord;
import com.valmeto.profiling.services.model.DataDomainResultsDrilldownFilterInfo;
import com.valmeto.profiling.services.model.DomainDiscoveryDrilldownFilterType;
import com.valmeto.profiling.services.model.DomainDiscoveryResultsFilterInfo;
import com.valmeto.profiling.services.model.FilterColumnValue;
import com.valmeto.profiling.services.model.FilterRowDetails;
import com.valmeto.profiling.services.model.LiveResultsDrilldownFilter;
import com.valmeto.profiling.services.model.SourceInfo;
import com.valmeto.profiling.services.model.persist.result.BigDecimalType;
import com.valmeto.profiling.services.model.persist.result.verbose.ProfileableFieldDetail;
import com.valmeto.profiling.services.model.persist.result.verbose.VerboseDetailData;
import com.valmeto.profiling.services.model.persist.resultview.sourceview.ProfileableFieldView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class DataDomainDrilldown {

	private final SourceReader reader;

	DataDomainDrilldown(SourceReader reader) {
		this.reader = reader;
	}

	/**
	 * Drill-down over live results: the rows of the filter's profileable record whose value in the
	 * one column its filter value names is valid or invalid for the selected data domain. Only data
	 * domain inference results (FunctionType.DATA_DOM_INF) can be drilled into.
	 */
	List<VerboseDetailData> details(LiveResultsDrilldownFilter filter) throws SourceException {
		if (filter == null) {
			throw new IllegalArgumentException("No drill-down filter is given");
		}
		if (filter.getFunctionType() != FunctionType.DATA_DOM_INF) {
			throw new UnsupportedOperationException("The profiling engine does not give drill-down details of "
					+ filter.getFunctionType() + " results");
		}
		ProfileableRecord record = filter.getProfileableRecord();
		if (record == null) {
			throw new IllegalArgumentException("The drill-down filter names no profileable record");
		}
		DomainDiscoveryResultsFilterInfo domainFilter = filter.getDomaindResultsFilterInfo();
		if (domainFilter == null) {
			throw new IllegalArgumentException("The drill-down filter has no data domain filter");
		}
		Set<String> columns = new LinkedHashSet<String>();
		if (filter.getFilterValue() != null) {
			for (FilterRowDetails row : filter.getFilterValue().getFilterRows()) {
				for (FilterColumnValue column : row.getColValues()) {
					columns.add(column.getName());
				}
			}
		}
		if (columns.size() != 1) {
			throw new IllegalArgumentException("The drill-down filter must name one column, not " + columns);
		}
		return rows(reader.read(record, 0), columns.iterator().next(), domainFilter.getSelectedDataDomain(),
				domainFilter.getFilterType(), record.getName());
	}

	/** Drill-down on a table: its rows whose value in the filter's column is valid or invalid for the filter's domain. */
	List<VerboseDetailData> details(SourceInfo source, DataDomainResultsDrilldownFilterInfo filter) throws SourceException {
		if (source == null || filter == null) {
			throw new IllegalArgumentException("A source and a drill-down filter are required");
		}
		if (source.getConnectInfo() == null) {
			throw new IllegalArgumentException("The source " + source.getTableName() + " has no connection");
		}
		SourceRows rows = new SourceReader.RelationalTable(source.getConnectInfo(), null, source.getSchemaName(),
				source.getTableName()).read(0);
		return rows(rows, filter.getColumnName(), filter.getDataDomain(), filter.getFilterType(), source.getTableName());
	}

	private static List<VerboseDetailData> rows(SourceRows rows, String columnName, DataDomain domain,
			DomainDiscoveryDrilldownFilterType type, String sourceName) {
		if (domain == null) {
			throw new IllegalArgumentException("No data domain is selected for the drill-down");
		}
		Mapping rule = domain.getDataDomainMembershipDefn() == null ? null
				: domain.getDataDomainMembershipDefn().getDataMembershipRule();
		if (!DataDomainEvaluator.hasExpressions(rule)) {
			throw new IllegalArgumentException("The data domain " + domain.getName() + " has no data rule");
		}
		if (type == null) {
			throw new IllegalArgumentException("The drill-down filter asks for neither VALID nor INVALID rows");
		}
		int column = columnName == null ? -1 : rows.columnIndex(columnName);
		if (column < 0) {
			throw new IllegalArgumentException("The column " + columnName + " is not a column of " + sourceName);
		}
		List<VerboseDetailData> details = new ArrayList<VerboseDetailData>();
		for (Object[] row : rows.getRows()) {
			if (row[column] == null
					|| DataDomainEvaluator.matches(rule, DataDomainEvaluator.text(row[column])) != (type == DomainDiscoveryDrilldownFilterType.VALID)) {
				continue;
			}
			VerboseDetailData detail = new VerboseDetailData();
			for (int i = 0; i < row.length; i++) {
				ProfileableFieldView view = new ProfileableFieldView();
				view.setFieldName(rows.getColumns().get(i));
				ProfileableFieldDetail field = new ProfileableFieldDetail();
				field.setProfileableFieldView(view);
				field.setFieldValue(value(row[i]));
				detail.getVerboseFieldDetails().add(field);
			}
			details.add(detail);
		}
		return details;
	}

	private static Object value(Object value) {
		if (value instanceof BigDecimal) {
			BigDecimalType decimal = new BigDecimalType();
			decimal.setValue(((BigDecimal) value).toPlainString());
			return decimal;
		}
		return value == null ? null : IMFRuntime.getInstance().createIMFPrimitive(value);
	}
}
