/*
 * Top-level container holding a list of per-source result summaries.
 */
package com.valmeto.ilm.mis.ide95.model;

import java.util.ArrayList;
import java.util.List;

public class ProfilePKFKSummaryInfo {
	
	/**
	 * Starts empty rather than null; the null check in addSourceResultSummary only matters after a
	 * null has been passed to the setter.
	 */
	List<ProfilePKFKSourceResultSummary> sourceResultSummaries = new ArrayList<ProfilePKFKSourceResultSummary>();
	
	public ProfilePKFKSummaryInfo() {
		
	}
	
	public List<ProfilePKFKSourceResultSummary> getSourceResultSummaries() {
		return sourceResultSummaries;
	}
	public void setSourceResultSummaries(
			List<ProfilePKFKSourceResultSummary> sourceResultSummaries) {
		this.sourceResultSummaries = sourceResultSummaries;
	}
	public void addSourceResultSummary(
			ProfilePKFKSourceResultSummary sourceResultSummary) {
		
		if(sourceResultSummaries==null)
			sourceResultSummaries = new ArrayList<ProfilePKFKSourceResultSummary>();
		
		sourceResultSummaries.add(sourceResultSummary);
	}
	
	
	

}
