/*
 * Holds one column's profiling result: where the column lives (data source, schema, table,
 * column), its inferred and documented datatypes, pattern, satisfied row count and percentage,
 * conformance and null percentages, name match, data domains and status. All values pass through
 * plain accessors with no validation. The empty MISResultsBean interface lets it be handled
 * alongside other result types. Only getInferredDatatype changes data, rewriting a "Date Time"
 * type in place when it is read.
 */
package com.valmeto.ilm.mis.ide95.bean;

import java.util.List;

public class ColumnSummaryBean implements MISResultsBean {
	
	String profileIdentifier;

	String schemaName;

	String tableName;

	String columnName;

	String inferredDatatype;

	String documentedDatatype;

	String pattern;

	long satisfiedRowcount;

	/**
	 * Primitive, so it reads 0 until set, while the Float percentages below stay null until set.
	 */
	float satisfiedRowpercentage;

	String dataSourceName;

	/**
	 * Kept as a String, not a boolean, so any text or null may be stored.
	 */
	String isVerified;

	Float conformancePercentage;
	
	Float nullPercentage;

	String columnNameMatch;

	/**
	 * The setter stores the caller's list reference and the getter hands it back, so changes made
	 * on either side show up here.
	 */
	List<String> profiledDataDomain;

	String status;

	public String getSchemaName() {
		return schemaName;
	}

	public void setSchemaName(String schemaName) {
		this.schemaName = schemaName;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	/**
	 * Returns the stored type, first reducing any value containing "Date Time" to "Date Time "
	 * plus everything from the first "[" on; for example "Timestamp Date Time (local) [6]" becomes
	 * "Date Time [6]".
	 */
	public String getInferredDatatype() {
		// modify the inferred data type for incorrect data
		if (inferredDatatype != null && inferredDatatype.contains("Date Time")) {
			// A value containing "Date Time" must also contain "[", since indexOf gives -1
			// otherwise and substring(-1) throws; the first "[" anywhere is used, even one before
			// "Date Time".
			String precision = inferredDatatype.substring(inferredDatatype.indexOf("["));
			// Overwrites the field, so the rewrite persists, and a second call maps "Date Time
			// [6]" to itself.
			inferredDatatype = "Date Time " + precision;
		}

		return inferredDatatype;
	}

	public void setInferredDatatype(String inferredDatatype) {
		this.inferredDatatype = inferredDatatype;
	}

	public String getDocumentedDatatype() {
		return documentedDatatype;
	}

	public void setDocumentedDatatype(String documentedDatatype) {
		this.documentedDatatype = documentedDatatype;
	}

	public String getPattern() {
		return pattern;
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	public long getSatisfiedRowcount() {
		return satisfiedRowcount;
	}

	public void setSatisfiedRowcount(long satisfiedRowcount) {
		this.satisfiedRowcount = satisfiedRowcount;
	}

	public float getSatisfiedRowpercentage() {
		return satisfiedRowpercentage;
	}

	public void setSatisfiedRowpercentage(float satisfiedRowpercentage) {
		this.satisfiedRowpercentage = satisfiedRowpercentage;
	}

	public String getProfileIdentifier() {
		return profileIdentifier;
	}

	public void setProfileIdentifier(String profileIdentifier) {
		this.profileIdentifier = profileIdentifier;
	}
	
	@Override
	public String toString() {
		// Returns just the column name, which is null until setColumnName is called.
		return this.columnName;
	}

	public String getDataSourceName() {
		return dataSourceName;
	}

	public void setDataSourceName(String dataSourceName) {
		this.dataSourceName = dataSourceName;
	}

	public String getIsVerified() {
		return isVerified;
	}

	public void setIsVerified(String isVerified) {
		this.isVerified = isVerified;
	}

	public Float getConformancePercentage() {
		return conformancePercentage;
	}

	public void setConformancePercentage(Float conformancePercentage) {
		this.conformancePercentage = conformancePercentage;
	}

	public Float getNullPercentage() {
		return nullPercentage;
	}

	public void setNullPercentage(Float nullPercentage) {
		this.nullPercentage = nullPercentage;
	}

	public String getColumnNameMatch() {
		return columnNameMatch;
	}

	public void setColumnNameMatch(String columnNameMatch) {
		this.columnNameMatch = columnNameMatch;
	}

	public List<String> getProfiledDataDomain() {
		return profiledDataDomain;
	}

	public void setProfiledDataDomain(List<String> profiledDataDomain) {
		this.profiledDataDomain = profiledDataDomain;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
