/*
 * Carries public row counts and percentages for the parent and child sides of a join, the joined
 * row count, and an attached record-run function result.
 */
package com.valmeto.ilm.mis.ide95.model;

import com.valmeto.profiling.services.model.persist.result.RecordRunFunctionResult;

public class JoinConditionSummaryInfo {

	public long childNullCount;
	public long childTotalRows;
	public float childNullPercent;
	public long childUnmatchedRows;
	public float childUmatchedPercent;
	public long parentNullCount;
	public long parentTotalRows;
	public float parentNullPercent;
	public long parentUnmatchedRows;
	public float parentUnmatchedPercent;
	public long joinedRows;
	
	public RecordRunFunctionResult recordRunResult;
	
}
