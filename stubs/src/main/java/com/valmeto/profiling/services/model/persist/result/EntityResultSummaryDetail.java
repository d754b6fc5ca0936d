/*
 * Stand-in for the profiling platform (not the real SDK): the inferred PK/FK summary between a
 * parent and a child source of an entity.
 */
package com.valmeto.profiling.services.model.persist.result;

import com.valmeto.profiling.services.model.persist.result.summary.InterSourceStructureAnalysisResultSummary;

import java.util.Date;

public class EntityResultSummaryDetail {

	private String parentSourceID;
	private String parentSourceName;
	private String parentRecordID;
	private String childSourceID;
	private String childRecordID;
	private InterSourceStructureAnalysisResultSummary resultSummary;
	private Date verifiedResultSummaryCreationTime;

	public String getParentSourceID() {
		return parentSourceID;
	}

	public String getParentSourceName() {
		return parentSourceName;
	}

	public String getParentRecordID() {
		return parentRecordID;
	}

	public String getChildSourceID() {
		return childSourceID;
	}

	public String getChildRecordID() {
		return childRecordID;
	}

	public InterSourceStructureAnalysisResultSummary getResultSummary() {
		return resultSummary;
	}

	public Date getVerifiedResultSummaryCreationTime() {
		return verifiedResultSummaryCreationTime;
	}
}
