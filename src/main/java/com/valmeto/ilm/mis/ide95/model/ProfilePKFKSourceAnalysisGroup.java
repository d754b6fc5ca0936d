/*
 * Holds one parent/child pairing as a plain data object: the two analysis details, name and value
 * confidence, relationship type, overlap and unmatched percentages, a join summary and a run time.
 * Three flags record whether the pairing is verified, inferred and added to the model, and each
 * starts false. ProfilePKFKSourceResultSummary collects these groups for each source, and every
 * value is set and read through the getters and setters.
 */
package com.valmeto.ilm.mis.ide95.model;

import com.valmeto.metadata.profile.Type;

import java.util.Date;

public class ProfilePKFKSourceAnalysisGroup {
	
	private ProfilePKFKSourceAnalysisDetails primaryPKFKSourceAnalysisDetails;
	private ProfilePKFKSourceAnalysisDetails childPKFKSourceAnalysisDetails;
	/**
	 * Starts false; only setVerified changes it.
	 */
	private boolean verified=false;
	private String confidenceMeasure;
	private long nameConfidence;
	private long valueConfidence;
	/**
	 * Kept as free text, separate from relationshipModelType, which uses the metadata Type; the
	 * two are set independently of each other.
	 */
	private String relationshipType;
	private boolean inferred=false;
	private boolean addedToModel=false;
	private Type relationshipModelType;
	/**
	 * The setter keeps the caller's Date object itself, so later changes to that object show here.
	 */
	private Date profileRunTime;
	
	/**
	 * Stored independently of the join summary; nothing here derives these percentages from its
	 * counts, so the caller must set both.
	 */
	private float overlapPercent;
	private float parentUnmatchedPercent;
	private float childUnmatchedPercent;
	
	/**
	 * The field name equals its type name, so inside this class a bare JoinConditionSummaryInfo
	 * used as an expression refers to the field, as in the setter below.
	 */
	private JoinConditionSummaryInfo JoinConditionSummaryInfo;
		
	public boolean isInferred() {
		return inferred;
	}
	public void setInferred(boolean inferred) {
		this.inferred = inferred;
	}
	public boolean isAddedToModel() {
		return addedToModel;
	}
	public void setAddedToModel(boolean addedToModel) {
		this.addedToModel = addedToModel;
	}
	public Type getRelationshipModelType() {
		return relationshipModelType;
	}
	public void setRelationshipModelType(Type relationshipModelType) {
		this.relationshipModelType = relationshipModelType;
	}
	public ProfilePKFKSourceAnalysisDetails getPrimaryPKFKSourceAnalysisDetails() {
		return primaryPKFKSourceAnalysisDetails;
	}
	public void setPrimaryPKFKSourceAnalysisDetails(
			ProfilePKFKSourceAnalysisDetails primaryPKFKSourceAnalysisDetails) {
		this.primaryPKFKSourceAnalysisDetails = primaryPKFKSourceAnalysisDetails;
	}
	public ProfilePKFKSourceAnalysisDetails getChildPKFKSourceAnalysisDetails() {
		return childPKFKSourceAnalysisDetails;
	}
	public void setChildPKFKSourceAnalysisDetails(
			ProfilePKFKSourceAnalysisDetails childPKFKSourceAnalysisDetails) {
		this.childPKFKSourceAnalysisDetails = childPKFKSourceAnalysisDetails;
	}
	public boolean isVerified() {
		return verified;
	}
	public void setVerified(boolean verified) {
		this.verified = verified;
	}
	public String getConfidenceMeasure() {
		return confidenceMeasure;
	}
	public void setConfidenceMeasure(String confidenceMeasure) {
		this.confidenceMeasure = confidenceMeasure;
	}
	public String getRelationshipType() {
		return relationshipType;
	}
	public void setRelationshipType(String relationshipType) {
		this.relationshipType = relationshipType;
	}
	public Date getProfileRunTime() {
		return profileRunTime;
	}
	public void setProfileRunTime(Date profileRunTime) {
		this.profileRunTime = profileRunTime;
	}
	public long getNameConfidence() {
		return nameConfidence;
	}
	public void setNameConfidence(long nameConfidence) {
		this.nameConfidence = nameConfidence;
	}
	public long getValueConfidence() {
		return valueConfidence;
	}
	public void setValueConfidence(long valueConfidence) {
		this.valueConfidence = valueConfidence;
	}
	
	public float getOverlapPercent() {
		return overlapPercent;
	}
	public void setOverlapPercent(float overlapPercent) {
		this.overlapPercent = overlapPercent;
	}
	public float getParentUnmatchedPercent() {
		return parentUnmatchedPercent;
	}
	public void setParentUnmatchedPercent(float parentUnmatchedPercent) {
		this.parentUnmatchedPercent = parentUnmatchedPercent;
	}
	public float getChildUnmatchedPercent() {
		return childUnmatchedPercent;
	}
	public void setChildUnmatchedPercent(float childUnmatchedPercent) {
		this.childUnmatchedPercent = childUnmatchedPercent;
	}

	public void setJoinConditionSummaryInfo(
			JoinConditionSummaryInfo joinConditionSummaryInfo) {
		JoinConditionSummaryInfo = joinConditionSummaryInfo;
	}
	public JoinConditionSummaryInfo getJoinConditionSummaryInfo() {
		return JoinConditionSummaryInfo;
	}
	

}
