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

	public void setParentTotalRows(long parentTotalRows) {
		this.parentTotalRows = parentTotalRows;
	}

	public long getParentNullCount() {
		return parentNullCount;
	}

	public void setParentNullCount(long parentNullCount) {
		this.parentNullCount = parentNullCount;
	}

	public float getParentNullPercent() {
		return parentNullPercent;
	}

	public void setParentNullPercent(float parentNullPercent) {
		this.parentNullPercent = parentNullPercent;
	}

	public long getParentUnmatchedRows() {
		return parentUnmatchedRows;
	}

	public void setParentUnmatchedRows(long parentUnmatchedRows) {
		this.parentUnmatchedRows = parentUnmatchedRows;
	}

	public float getParentUnmatchedRowsPercent() {
		return parentUnmatchedRowsPercent;
	}

	public void setParentUnmatchedRowsPercent(float parentUnmatchedRowsPercent) {
		this.parentUnmatchedRowsPercent = parentUnmatchedRowsPercent;
	}

	public long getChildTotalRows() {
		return childTotalRows;
	}

	public void setChildTotalRows(long childTotalRows) {
		this.childTotalRows = childTotalRows;
	}

	public long getChildNullCount() {
		return childNullCount;
	}

	public void setChildNullCount(long childNullCount) {
		this.childNullCount = childNullCount;
	}

	public float getChildNullPercent() {
		return childNullPercent;
	}

	public void setChildNullPercent(float childNullPercent) {
		this.childNullPercent = childNullPercent;
	}

	public long getChildUnmatchedRows() {
		return childUnmatchedRows;
	}

	public void setChildUnmatchedRows(long childUnmatchedRows) {
		this.childUnmatchedRows = childUnmatchedRows;
	}

	public float getChildUnmatchedRowsPercent() {
		return childUnmatchedRowsPercent;
	}

	public void setChildUnmatchedRowsPercent(float childUnmatchedRowsPercent) {
		this.childUnmatchedRowsPercent = childUnmatchedRowsPercent;
	}

	public long getJoinedRows() {
		return joinedRows;
	}

	public void setJoinedRows(long joinedRows) {
		this.joinedRows = joinedRows;
	}
}
