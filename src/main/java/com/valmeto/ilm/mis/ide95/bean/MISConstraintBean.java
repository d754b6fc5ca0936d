package com.valmeto.ilm.mis.ide95.bean;

/**
 * The Class MISConstraintBean.
 */
public class MISConstraintBean {

	/** The p schema name. */
	String pSchemaName;
	
	/** The p table name. */
	String pTableName;
	
	/** The p column names. */
	String pColumnNames;

	/** The c schema name. */
	String cSchemaName;
	
	/** The c table name. */
	String cTableName;
	
	/** The c column names. */
	String cColumnNames;

	/** The overlap. */
	Float overlap;

	/** The parent matched. */
	Float parentMatched;
	
	/** The child unmatched. */
	Float childUnmatched;

	/**
	 * Gets the p schema name.
	 *
	 * @return the pSchemaName
	 */
	public String getpSchemaName() {
		return pSchemaName;
	}

	/**
	 * Sets the p schema name.
	 *
	 * @param pSchemaName            the pSchemaName to set
	 */
	public void setpSchemaName(String pSchemaName) {
		this.pSchemaName = pSchemaName;
	}

	/**
	 * Gets the p table name.
	 *
	 * @return the pTableName
	 */
	public String getpTableName() {
		return pTableName;
	}

	/**
	 * Sets the p table name.
	 *
	 * @param pTableName            the pTableName to set
	 */
	public void setpTableName(String pTableName) {
		this.pTableName = pTableName;
	}

	/**
	 * Gets the p column names.
	 *
	 * @return the pColumnNames
	 */
	public String getpColumnNames() {
		return pColumnNames;
	}

	/**
	 * Sets the p column names.
	 *
	 * @param pColName            the pColumnNames to set
	 */
	public void setpColumnNames(String pColName) {
		this.pColumnNames = pColName;
	}

	/**
	 * Gets the c schema name.
	 *
	 * @return the cSchemaName
	 */
	public String getcSchemaName() {
		return cSchemaName;
	}

	/**
	 * Sets the c schema name.
	 *
	 * @param cSchemaName            the cSchemaName to set
	 */
	public void setcSchemaName(String cSchemaName) {
		this.cSchemaName = cSchemaName;
	}

	/**
	 * Gets the c table name.
	 *
	 * @return the cTableName
	 */
	public String getcTableName() {
		return cTableName;
	}

	/**
	 * Sets the c table name.
	 *
	 * @param cTableName            the cTableName to set
	 */
	public void setcTableName(String cTableName) {
		this.cTableName = cTableName;
	}

	/**
	 * Gets the c column names.
	 *
	 * @return the cColumnNames
	 */
	public String getcColumnNames() {
		return cColumnNames;
	}

	/**
	 * Sets the c column names.
	 *
	 * @param cColName            the cColumnNames to set
	 */
	public void setcColumnNames(String cColName) {
		this.cColumnNames = cColName;
	}

	/**
	 * Gets the overlap.
	 *
	 * @return the overlap
	 */
	public Float getOverlap() {
		return overlap;
	}

	/**
	 * Sets the overlap.
	 *
	 * @param overlap            the overlap to set
	 */
	public void setOverlap(Float overlap) {
		this.overlap = overlap;
	}

	/**
	 * Gets the parent matched.
	 *
	 * @return the parentMatched
	 */
	public Float getParentMatched() {
		return parentMatched;
	}

	/**
	 * Sets the parent matched.
	 *
	 * @param parentMatched            the parentMatched to set
	 */
	public void setParentMatched(Float parentMatched) {
		this.parentMatched = parentMatched;
	}

	/**
	 * Gets the child unmatched.
	 *
	 * @return the childUnmatched
	 */
	public Float getChildUnmatched() {
		return childUnmatched;
	}

	/**
	 * Sets the child unmatched.
	 *
	 * @param childUnmatched            the childUnmatched to set
	 */
	public void setChildUnmatched(Float childUnmatched) {
		this.childUnmatched = childUnmatched;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Format is parent schema.table.columns, then "$", then child schema.table.columns; for
		// example "S1.T1.C1$S2.T2.C2". Unset parts print as "null", and a "." or "$" inside a name
		// makes the string ambiguous to split.
		return this.getpSchemaName() + "." + this.getpTableName() + "."
				+ this.getpColumnNames() + "$" + this.getcSchemaName() + "."
				+ this.getcTableName() + "." + this.getcColumnNames();
	}
}
