/*
 * A plain mutable holder with one getter and setter per field and only the default constructor, so
 * every field starts as null, or 0 for the count, until a setter runs. No setter checks or
 * converts its value.
 */
package com.valmeto.ilm.mis.ide95.model;

/**
 * One row of ILM_PROFILING_ENTITY: a parent and child table of a discovered entity, with the
 * number of relationships between them.
 */
public class ProfileEntitySummaryInfo {

	private String profileIdentifier;
	private String objectType;
	private String entityName;
	private String parentSchemaName;
	private String parentTable;
	private String childTable;
	/**
	 * A count kept as a float; it reads back as 0.0 when it was never set.
	 */
	private float relationship_count;
	private String status;

	public String getProfileIdentifier() {
		return profileIdentifier;
	}

	public void setProfileIdentifier(String profileIdentifier) {
		this.profileIdentifier = profileIdentifier;
	}

	/**
	 * "Entity", "Others / Group" or "".
	 */
	public String getObjectType() {
		// Returns null when setObjectType was never called.
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public String getParentSchemaName() {
		return parentSchemaName;
	}

	public void setParentSchemaName(String parentSchemaName) {
		this.parentSchemaName = parentSchemaName;
	}

	public String getParentTable() {
		return parentTable;
	}

	public void setParentTable(String parentTable) {
		this.parentTable = parentTable;
	}

	public String getChildTable() {
		return childTable;
	}

	public void setChildTable(String childTable) {
		this.childTable = childTable;
	}

	public float getRelationship_count() {
		return relationship_count;
	}

	/**
	 * A Float argument is unboxed, so null throws NullPointerException.
	 */
	public void setRelationship_count(float relationship_count) {
		this.relationship_count = relationship_count;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
