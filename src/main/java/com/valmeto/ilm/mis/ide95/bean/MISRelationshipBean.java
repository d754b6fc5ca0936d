package com.valmeto.ilm.mis.ide95.bean;

/**
 * The Class MISRelationshipBean.
 *
 */
public class MISRelationshipBean implements MISResultsBean {

	/** The profile identifier. */
	String profileIdentifier;

	/** The entity name. */
	String entityName;

	/** The entity driving table. */
	String entityDrivingTable;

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

	/** The relationship type. */
	String relationshipType;

	/** The overlap percentage. */
	Float overlapPercentage;

	/** The parent unmatched. */
	Float parentUnmatched;

	/** The child unmatched. */
	Float childUnmatched;

	/** The is verified. */
	boolean isVerified;

	/** The status. */
	String status;

	/**
	 * Gets the profile identifier.
	 *
	 * @return the profile identifier
	 */

	public String getProfileIdentifier() {
		return profileIdentifier;
	}

	/**
	 * Sets the profile identifier.
	 *
	 * @param profileIdentifier
	 *            the new profile identifier
	 */
	public void setProfileIdentifier(String profileIdentifier) {
		this.profileIdentifier = profileIdentifier;
	}

	/**
	 * Gets the entity name.
	 *
	 * @return the entity name
	 */
	public String getEntityName() {
		return entityName;
	}

	/**
	 * Sets the entity name.
	 *
	 * @param entityName
	 *            the new entity name
	 */
	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	/**
	 * Gets the entity driving table.
	 *
	 * @return the entity driving table
	 */
	public String getEntityDrivingTable() {
		return entityDrivingTable;
	}

	/**
	 * Sets the entity driving table.
	 *
	 * @param entityDrivingTable
	 *            the new entity driving table
	 */
	public void setEntityDrivingTable(String entityDrivingTable) {
		this.entityDrivingTable = entityDrivingTable;
	}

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
	 * @param pSchemaName
	 *            the pSchemaName to set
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
	 * @param pTableName
	 *            the pTableName to set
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
	 * @param pColumnNames
	 *            the pColumnNames to set
	 */
	public void setpColumnNames(String pColumnNames) {
		this.pColumnNames = pColumnNames;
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
	 * @param cSchemaName
	 *            the cSchemaName to set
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
	 * @param cTableName
	 *            the cTableName to set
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
	 * @param cColumnNames
	 *            the cColumnNames to set
	 */
	public void setcColumnNames(String cColumnNames) {
		this.cColumnNames = cColumnNames;
	}

	/**
	 * Gets the relationship type.
	 *
	 * @return the relationship type
	 */
	public String getRelationshipType() {
		return relationshipType;
	}

	/**
	 * Sets the relationship type.
	 *
	 * @param relationshipType
	 *            the new relationship type
	 */
	public void setRelationshipType(String relationshipType) {
		this.relationshipType = relationshipType;
	}

	/**
	 * Gets the overlap percentage.
	 *
	 * @return the overlap percentage
	 */
	public Float getOverlapPercentage() {
		return overlapPercentage;
	}

	/**
	 * Sets the overlap percentage.
	 *
	 * @param overlapPercentage
	 *            the new overlap percentage
	 */
	public void setOverlapPercentage(Float overlapPercentage) {
		this.overlapPercentage = overlapPercentage;
	}

	/**
	 * Gets the parent unmatched.
	 *
	 * @return the parent unmatched
	 */
	public Float getParentUnmatched() {
		return parentUnmatched;
	}

	/**
	 * Sets the parent unmatched.
	 *
	 * @param parentUnmatched
	 *            the new parent unmatched
	 */
	public void setParentUnmatched(Float parentUnmatched) {
		this.parentUnmatched = parentUnmatched;
	}

	/**
	 * Gets the child unmatched.
	 *
	 * @return the child unmatched
	 */
	public Float getChildUnmatched() {
		return childUnmatched;
	}

	/**
	 * Sets the child unmatched.
	 *
	 * @param childUnmatched
	 *            the new child unmatched
	 */
	public void setChildUnmatched(Float childUnmatched) {
		this.childUnmatched = childUnmatched;
	}

	/**
	 * Checks if is verified.
	 *
	 * @return true, if is verified
	 */
	public boolean isVerified() {
		// Bean-style boolean getter named isVerified, so property-based frameworks see the
		// property as "verified".
		return isVerified;
	}

	/**
	 * Sets the verified.
	 *
	 * @param isVerified
	 *            the new verified
	 */
	public void setVerified(boolean isVerified) {
		this.isVerified = isVerified;
	}

	/**
	 * Gets the status.
	 *
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * Sets the status.
	 *
	 * @param status
	 *            the new status
	 */
	public void setStatus(String status) {
		this.status = status;
	}

}
