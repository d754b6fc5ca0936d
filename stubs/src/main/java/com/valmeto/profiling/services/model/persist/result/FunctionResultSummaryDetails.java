/*
 * Stand-in for the profiling platform (not the real SDK): a function result summary with its
 * verified counterpart and their creation times.
 */
package com.valmeto.profiling.services.model.persist.result;

import com.valmeto.profiling.services.model.persist.result.summary.FunctionResultSummary;

import java.util.Date;

public class FunctionResultSummaryDetails {

	private FunctionResultSummary resultSummary;
	private Date resultSummaryCreationTime;
	private FunctionResultSummary verifiedResultSummary;
	private Date verifiedResultSummaryCreationTime;

	public FunctionResultSummary getResultSummary() {
		return resultSummary;
	}

	public void setResultSummary(FunctionResultSummary resultSummary) {
		this.resultSummary = resultSummary;
	}

	public Date getResultSummaryCreationTime() {
		return resultSummaryCreationTime;
	}

	public void setResultSummaryCreationTime(Date resultSummaryCreationTime) {
		this.resultSummaryCreationTime = resultSummaryCreationTime;
	}

	public FunctionResultSummary getVerifiedResultSummary() {
		return verifiedResultSummary;
	}

	public Date getVerifiedResultSummaryCreationTime() {
		return verifiedResultSummaryCreationTime;
	}
}
