/* Stand-in for the profiling platform (not the real SDK): the results of one profile run. */
package com.valmeto.profiling.services.model.persist.result;

import java.util.ArrayList;
import java.util.List;

public class ProfileRunResult {

	private List<RecordFunctionResult> recordFunctionResults = new ArrayList<RecordFunctionResult>();

	public List<RecordFunctionResult> getRecordFunctionResults() {
		return recordFunctionResults;
	}
}
