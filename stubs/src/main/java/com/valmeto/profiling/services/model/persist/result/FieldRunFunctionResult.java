/*
 * Stand-in for the profiling platform (not the real SDK): the result of a field function run on
 * one field.
 */
package com.valmeto.profiling.services.model.persist.result;

import com.valmeto.profiling.services.model.persist.resultview.sourceview.FieldView;

public class FieldRunFunctionResult {

	private FieldView fieldViewDefinition;
	private FieldFunctionResult fieldFunctionResult;

	public FieldView getFieldViewDefinition() {
		return fieldViewDefinition;
	}

	public void setFieldViewDefinition(FieldView fieldViewDefinition) {
		this.fieldViewDefinition = fieldViewDefinition;
	}

	public FieldFunctionResult getFieldFunctionResult() {
		return fieldFunctionResult;
	}

	public void setFieldFunctionResult(FieldFunctionResult fieldFunctionResult) {
		this.fieldFunctionResult = fieldFunctionResult;
	}
}
