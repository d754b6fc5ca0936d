/* Stand-in for the profiling platform (not the real SDK): the number of distinct values of a field. */
package com.valmeto.profiling.services.model.persist.result.summary;

public class DistinctValueCountResultSummary extends FieldFunctionResultSummary {

	private long distinctCount;

	public long getDistinctCount() {
		return distinctCount;
	}

	public void setDistinctCount(long distinctCount) {
		this.distinctCount = distinctCount;
	}
}
