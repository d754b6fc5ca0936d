/* Stand-in for the profiling platform (not the real SDK): the data domain a result refers to. */
package com.valmeto.profiling.services.model.persist.resultview.functionview;

public class DataDomainView {

	private String dataDomainName;

	public String getDataDomainName() {
		return dataDomainName;
	}

	public void setDataDomainName(String dataDomainName) {
		this.dataDomainName = dataDomainName;
	}
}
