/*
 * Stand-in for the profiling platform (not the real SDK): one key column of an inferred PK/FK
 * relationship; its identity is a PKFKDetailIdentifier.
 */
package com.valmeto.profiling.services.model.persist.result.summary;

public class PK_FK_AnalysisDetail {

	private String fieldName;
	private long fieldPosition;
	private boolean isSourcePK;

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public long getFieldPosition() {
		return fieldPosition;
	}

	public void setFieldPosition(long fieldPosition) {
		this.fieldPosition = fieldPosition;
	}

	public boolean isIsSourcePK() {
		return isSourcePK;
	}

	public void setIsSourcePK(boolean isSourcePK) {
		this.isSourcePK = isSourcePK;
	}
}
