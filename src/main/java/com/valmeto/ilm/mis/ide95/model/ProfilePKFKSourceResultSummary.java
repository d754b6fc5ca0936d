/*
 * Collects the analysis groups for one source, identified by name and ID, together with a run
 * time. The group list starts null, addAnalysisGroup creates it on first use, and
 * setAnalysisGroups replaces it outright.
 */
package com.valmeto.ilm.mis.ide95.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProfilePKFKSourceResultSummary {
	
	private String sourceName;
	private String sourceID;
	private List<ProfilePKFKSourceAnalysisGroup> analysisGroups;
	private Date profileRunTime;
	

	public String getSourceName() {
		return sourceName;
	}
	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public List<ProfilePKFKSourceAnalysisGroup> getAnalysisGroups() {
		return analysisGroups;
	}
	public void setAnalysisGroups(
			List<ProfilePKFKSourceAnalysisGroup> analysisGroups) {
		this.analysisGroups = analysisGroups;
	}
	/**
	 * Creates the list on the first add, so getAnalysisGroups returns null until a group is added
	 * or a list is set.
	 */
	public void addAnalysisGroup(ProfilePKFKSourceAnalysisGroup analysisGroup) {
		if(analysisGroups==null)
			analysisGroups = new ArrayList<ProfilePKFKSourceAnalysisGroup>();
		
		analysisGroups.add(analysisGroup);
	}
	public String getSourceID() {
		return sourceID;
	}
	public void setSourceID(String sourceID) {
		this.sourceID = sourceID;
	}
	public Date getProfileRunTime() {
		return profileRunTime;
	}
	public void setProfileRunTime(Date profileRunTime) {
		this.profileRunTime = profileRunTime;
	}
	
	
	
}
