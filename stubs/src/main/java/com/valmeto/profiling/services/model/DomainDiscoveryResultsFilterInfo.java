/*
 * Stand-in for the profiling platform (not the real SDK): narrows a live drill-down to the rows
 * that do or do not match one data domain.
 */
package com.valmeto.profiling.services.model;

import com.valmeto.imf.icore.IClass;
import com.valmeto.metadata.profile.DataDomain;

public class DomainDiscoveryResultsFilterInfo {

	public static final IClass ICLASS = new IClass(DomainDiscoveryResultsFilterInfo.class, DomainDiscoveryResultsFilterInfo::new);

	private DataDomain selectedDataDomain;

	private DomainDiscoveryDrilldownFilterType filterType;

	public DomainDiscoveryResultsFilterInfo() {
	}

	public void setSelectedDataDomain(DataDomain selectedDataDomain) {
		this.selectedDataDomain = selectedDataDomain;
	}

	public void setFilterType(DomainDiscoveryDrilldownFilterType filterType) {
		this.filterType = filterType;
	}

	public DataDomain getSelectedDataDomain() {
		return selectedDataDomain;
	}

	public DomainDiscoveryDrilldownFilterType getFilterType() {
		return filterType;
	}
}
