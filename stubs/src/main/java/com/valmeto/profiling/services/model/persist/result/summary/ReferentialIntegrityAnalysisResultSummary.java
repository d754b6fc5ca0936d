/*
 * Stand-in for the profiling platform (not the real SDK): the verified join statistics of a parent
 * and a child source.
 */
package com.valmeto.profiling.services.model.persist.result.summary;

public class ReferentialIntegrityAnalysisResultSummary extends FunctionResultSummary {

	private long parentTotalRows;
	private long parentNullCount;
	private float parentNullPercent;
	private long parentUnmatchedRows;
	private float parentUnmatchedRowsPercent;
	private long childTotalRows;
	private long childNullCount;
	private float childNullPercent;
	private long childUnmatchedRows;
	private float childUnmatchedRowsPercent;
	private long joinedRows;

	public long getParentTotalRows() {
		return parentTotalRows;
	}

	public long getParentNullCount() {
		return parentNullCount;
	}

	public float getParentNullPercent() {
		return parentNullPercent;
	}

	public long getParentUnmatchedRows() {
		return parentUnmatchedRows;
	}

	public float getParentUnmatchedRowsPercent() {
		return parentUnmatchedRowsPercent;
	}

	public long getChildTotalRows() {
		return childTotalRows;
	}

	public long getChildNullCount() {
		return childNullCount;
	}

	public float getChildNullPercent() {
		return childNullPercent;
	}

	public long getChildUnmatchedRows() {
		return childUnmatchedRows;
	}

	public float getChildUnmatchedRowsPercent() {
		return childUnmatchedRowsPercent;
	}

	public long getJoinedRows() {
		return joinedRows;
	}
}
