/*
 * Stand-in for the profiling platform (not the real SDK): the result rows of one record function.
 */
package com.valmeto.profiling.services.model.persist.result;

import com.valmeto.profiling.services.model.persist.result.summary.RecordFunctionResultSummary;

import java.util.ArrayList;
import java.util.List;

public class RecordFunctionResult {

	private List<RecordFunctionResultSummary> resultRows = new ArrayList<RecordFunctionResultSummary>();

	public List<RecordFunctionResultSummary> getResultRows() {
		return resultRows;
	}
}
