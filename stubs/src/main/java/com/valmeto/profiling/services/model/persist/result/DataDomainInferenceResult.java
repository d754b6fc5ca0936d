/*
 * Stand-in for the profiling platform (not the real SDK): the data domain results of a profile,
 * flat and by group.
 */
package com.valmeto.profiling.services.model.persist.result;

import java.util.ArrayList;
import java.util.List;

public class DataDomainInferenceResult {

	private List<DataDomainResult> dataDomainResults = new ArrayList<DataDomainResult>();
	private List<DataDomainGroupResult> dataDomainGroupResults = new ArrayList<DataDomainGroupResult>();

	public List<DataDomainResult> getDataDomainResults() {
		return dataDomainResults;
	}

	public List<DataDomainGroupResult> getDataDomainGroupResults() {
		return dataDomainGroupResults;
	}
}
