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

	public void setParentSourceID(String parentSourceID) {
		this.parentSourceID = parentSourceID;
	}

	public String getParentSourceName() {
		return parentSourceName;
	}

	public void setParentSourceName(String parentSourceName) {
		this.parentSourceName = parentSourceName;
	}

	public String getParentRecordID() {
		return parentRecordID;
	}

	public void setParentRecordID(String parentRecordID) {
		this.parentRecordID = parentRecordID;
	}

	public String getChildSourceID() {
		return childSourceID;
	}

	public void setChildSourceID(String childSourceID) {
		this.childSourceID = childSourceID;
	}

	public String getChildRecordID() {
		return childRecordID;
	}

	public void setChildRecordID(String childRecordID) {
		this.childRecordID = childRecordID;
	}

	public InterSourceStructureAnalysisResultSummary getResultSummary() {
		return resultSummary;
	}

	public void setResultSummary(InterSourceStructureAnalysisResultSummary resultSummary) {
		this.resultSummary = resultSummary;
	}

	public Date getVerifiedResultSummaryCreationTime() {
		return verifiedResultSummaryCreationTime;
	}

	public void setVerifiedResultSummaryCreationTime(Date verifiedResultSummaryCreationTime) {
		this.verifiedResultSummaryCreationTime = verifiedResultSummaryCreationTime;
	}
}
