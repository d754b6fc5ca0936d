/* Stand-in for the profiling platform (not the real SDK): the evaluation of one candidate key. */
package com.valmeto.profiling.services.model.persist.result.summary;

import java.util.ArrayList;
import java.util.List;

public class CandidateKeyEvaluationResultSummary extends RecordFunctionResultSummary {

	private List<FunctionResultFields> resultFields = new ArrayList<FunctionResultFields>();
	private long uniqueCount;
	private long nullCount;
	private long totalRows;
	private float validRowsPercent;

	public List<FunctionResultFields> getResultFields() {
		return resultFields;
	}

	public long getUniqueCount() {
		return uniqueCount;
	}

	public void setUniqueCount(long uniqueCount) {
		this.uniqueCount = uniqueCount;
	}

	public long getNullCount() {
		return nullCount;
	}

	public void setNullCount(long nullCount) {
		this.nullCount = nullCount;
	}

	public long getTotalRows() {
		return totalRows;
	}

	public void setTotalRows(long totalRows) {
		this.totalRows = totalRows;
	}

	public float getValidRowsPercent() {
		return validRowsPercent;
	}

	public void setValidRowsPercent(float validRowsPercent) {
		this.validRowsPercent = validRowsPercent;
	}
}
