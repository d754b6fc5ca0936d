/* Stand-in for the profiling platform (not the real SDK): the result rows of one field function. */
package com.valmeto.profiling.services.model.persist.result;

import com.valmeto.profiling.services.model.persist.result.summary.FieldFunctionResultSummary;

import java.util.ArrayList;
import java.util.List;

public class FieldFunctionResult {

	private List<FieldFunctionResultSummary> resultRows = new ArrayList<FieldFunctionResultSummary>();

	public List<FieldFunctionResultSummary> getResultRows() {
		return resultRows;
	}
}
