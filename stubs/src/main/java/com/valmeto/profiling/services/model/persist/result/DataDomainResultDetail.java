/*
 * Stand-in for the profiling platform (not the real SDK): the per-field summaries of one data
 * domain over the asked records.
 */
package com.valmeto.profiling.services.model.persist.result;

import java.util.ArrayList;
import java.util.List;

public class DataDomainResultDetail {

	private List<DataDomainResultSummaryDetail> dataDomainResultSummaryDetails = new ArrayList<DataDomainResultSummaryDetail>();

	public List<DataDomainResultSummaryDetail> getDataDomainResultSummaryDetails() {
		return dataDomainResultSummaryDetails;
	}
}
