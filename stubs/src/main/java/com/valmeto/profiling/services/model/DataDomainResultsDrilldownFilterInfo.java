/*
 * Stand-in for the profiling platform (not the real SDK): asks for the rows of one column that do
 * or do not match one data domain.
 */
package com.valmeto.profiling.services.model;

import com.valmeto.imf.icore.IClass;
import com.valmeto.metadata.profile.DataDomain;

public class DataDomainResultsDrilldownFilterInfo {

	public static final IClass ICLASS = new IClass(DataDomainResultsDrilldownFilterInfo.class, DataDomainResultsDrilldownFilterInfo::new);

	private String columnName;

	private DataDomain dataDomain;

	private DomainDiscoveryDrilldownFilterType filterType;

	public DataDomainResultsDrilldownFilterInfo() {
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public void setDataDomain(DataDomain dataDomain) {
		this.dataDomain = dataDomain;
	}

	public void setFilterType(DomainDiscoveryDrilldownFilterType filterType) {
		this.filterType = filterType;
	}

	public String getColumnName() {
		return columnName;
	}

	public DataDomain getDataDomain() {
		return dataDomain;
	}

	public DomainDiscoveryDrilldownFilterType getFilterType() {
		return filterType;
	}
}
