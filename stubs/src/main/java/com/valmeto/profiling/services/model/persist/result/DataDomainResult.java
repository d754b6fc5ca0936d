/*
 * Stand-in for the profiling platform (not the real SDK): one data domain found in a profile and
 * the sources it was found in.
 */
package com.valmeto.profiling.services.model.persist.result;

import java.util.ArrayList;
import java.util.List;

public class DataDomainResult {

	private DataDomainResultIdentifier identity;
	private List<DataDomainSourceDetail> dataDomainSourceDetails = new ArrayList<DataDomainSourceDetail>();

	public DataDomainResultIdentifier getIdentity() {
		return identity;
	}

	public void setIdentity(DataDomainResultIdentifier identity) {
		this.identity = identity;
	}

	public List<DataDomainSourceDetail> getDataDomainSourceDetails() {
		return dataDomainSourceDetails;
	}
}
