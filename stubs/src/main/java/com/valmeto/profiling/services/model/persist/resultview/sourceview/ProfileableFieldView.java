/* Stand-in for the profiling platform (not the real SDK): a profiled field as seen by results. */
package com.valmeto.profiling.services.model.persist.resultview.sourceview;

public class ProfileableFieldView {

	private String fieldName;

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
}
