/* Stand-in for the profiling platform (not the real SDK): a field a function result is about. */
package com.valmeto.profiling.services.model.persist.result.summary;

public class FunctionResultFields {

	private String fieldName;

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
}
