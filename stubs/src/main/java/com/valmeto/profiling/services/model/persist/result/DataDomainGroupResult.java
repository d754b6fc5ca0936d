/*
 * Stand-in for the profiling platform (not the real SDK): the data domain results of one data
 * domain group.
 */
package com.valmeto.profiling.services.model.persist.result;

import java.util.ArrayList;
import java.util.List;

public class DataDomainGroupResult {

	private List<DataDomainResult> dataDomainResults = new ArrayList<DataDomainResult>();

	public List<DataDomainResult> getDataDomainResults() {
		return dataDomainResults;
	}
}
