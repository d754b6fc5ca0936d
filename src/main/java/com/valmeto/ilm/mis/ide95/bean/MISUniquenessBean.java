package com.valmeto.ilm.mis.ide95.bean;

/**
 * One row of ILM_PROFILING_UNIQUENESS: a candidate key of a table with its uniqueness figure and
 * its verify and status flags.
 */
public class MISUniquenessBean implements MISResultsBean {

	/** The profile identifier. */
	String profileIdentifier;

	/** The schema name. */
	String schemaName;

	/** The table name. */
	String tableName;

	/** The key columns, encoded as name#position pairs, e.g. "A#1#B#2". */
	String columnNames;

	/** The unique percentage. */
	Float uniquePercentage;

	/** The verify flag (TRUE, FALSE or NOT_VERIFIED). */
	String verify;

	/** The status. */
	String status;

	/**
	 * Takes the values in the column order of ILM_PROFILING_UNIQUENESS.
	 *
	 * @param profileIdentifier the profile identifier
	 * @param schemaName the schema name
	 * @param tableName the table name
	 * @param columnNames the encoded key columns
	 * @param uniquePercentage the unique percentage
	 * @param verify the verify flag
	 * @param status the status
	 */
	public MISUniquenessBean(String profileIdentifier, String schemaName, String tableName,
			String columnNames, Float uniquePercentage, String verify, String status) {
		// Six of the seven arguments are Strings, so swapped arguments still compile. Keep calls
		// in the table's column order.
		this.profileIdentifier = profileIdentifier;
		this.schemaName = schemaName;
		this.tableName = tableName;
		// A single-column key would read e.g. "CUST_ID#1" in the name#position form.
		this.columnNames = columnNames;
		// Boxed Float, so a database NULL can be kept as null. Unboxing such a null into a float
		// throws NullPointerException.
		this.uniquePercentage = uniquePercentage;
		this.verify = verify;
		this.status = status;
	}

	/**
	 * Gets the profile identifier.
	 *
	 * @return the profile identifier
	 */
	public String getProfileIdentifier() {
		return profileIdentifier;
	}

	/**
	 * Gets the schema name.
	 *
	 * @return the schema name
	 */
	public String getSchemaName() {
		return schemaName;
	}

	/**
	 * Gets the table name.
	 *
	 * @return the table name
	 */
	public String getTableName() {
		return tableName;
	}

	/**
	 * Gets the encoded key columns, as stored; updates match on this exact text.
	 *
	 * @return the column names
	 */
	public String getColumnNames() {
		return columnNames;
	}

	/**
	 * Gets the unique percentage.
	 *
	 * @return the unique percentage
	 */
	public Float getUniquePercentage() {
		return uniquePercentage;
	}

	/**
	 * Gets the verify flag.
	 *
	 * @return the verify flag
	 */
	public String getVerify() {
		return verify;
	}

	/**
	 * Gets the status.
	 *
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
}
