/*
 * Stand-in for the profiling platform (not the real SDK): the latest summaries of a record group,
 * with the strings that int-coded summary fields refer to.
 */
package com.valmeto.profiling.services.model.persist.result;

import java.util.ArrayList;
import java.util.List;

public class ProfileRecordGroupDetails {

	private List<FunctionResultSummaryDetails> resultsSummaryDetails = new ArrayList<FunctionResultSummaryDetails>();
	private List<StringValue> stringValues = new ArrayList<StringValue>();

	public List<FunctionResultSummaryDetails> getResultsSummaryDetails() {
		return resultsSummaryDetails;
	}

	public List<StringValue> getStringValues() {
		return stringValues;
	}
}
