/*
 * Stand-in for the profiling platform (not the real SDK): the data domain summary of one field of
 * one source.
 */
package com.valmeto.profiling.services.model.persist.result;

import com.valmeto.profiling.services.model.persist.result.summary.DataDomainInferenceResultSummary;

public class DataDomainResultSummaryDetail {

	private String sourceName;
	private String connectionName;
	private String recordName;
	private String fieldName;
	private String fieldType;
	private DataDomainInferenceResultSummary resultSummary;

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public String getRecordName() {
		return recordName;
	}

	public void setRecordName(String recordName) {
		this.recordName = recordName;
	}

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public String getFieldType() {
		return fieldType;
	}

	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}

	public DataDomainInferenceResultSummary getResultSummary() {
		return resultSummary;
	}

	public void setResultSummary(DataDomainInferenceResultSummary resultSummary) {
		this.resultSummary = resultSummary;
	}
}
