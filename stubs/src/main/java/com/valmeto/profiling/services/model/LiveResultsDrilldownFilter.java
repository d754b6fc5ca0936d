/*
 * Stand-in for the profiling platform (not the real SDK): a drill-down request over live profile
 * results: which function's results, which record, how it is sampled and which rows to return.
 */
package com.valmeto.profiling.services.model;

import com.valmeto.imf.icore.IClass;
import com.valmeto.metadata.profile.FunctionType;
import com.valmeto.metadata.profile.ProfileableRecord;
import com.valmeto.metadata.profile.SamplingPolicy;
import com.valmeto.metadata.profile.VerbosePolicy;

public class LiveResultsDrilldownFilter {

	public static final IClass ICLASS = new IClass(LiveResultsDrilldownFilter.class, LiveResultsDrilldownFilter::new);

	private FunctionType functionType;

	private ProfileableRecord profileableRecord;

	private SamplingPolicy samplingPolicy;

	private VerbosePolicy verbosePolicy;

	private DomainDiscoveryResultsFilterInfo domaindResultsFilterInfo;

	private DrilldownDomainInfo drilldownDomainInfo;

	private FilterValue filterValue;

	public LiveResultsDrilldownFilter() {
	}

	public FunctionType getFunctionType() {
		return functionType;
	}

	public void setFunctionType(FunctionType functionType) {
		this.functionType = functionType;
	}

	public ProfileableRecord getProfileableRecord() {
		return profileableRecord;
	}

	public void setProfileableRecord(ProfileableRecord profileableRecord) {
		this.profileableRecord = profileableRecord;
	}

	public SamplingPolicy getSamplingPolicy() {
		return samplingPolicy;
	}

	public void setSamplingPolicy(SamplingPolicy samplingPolicy) {
		this.samplingPolicy = samplingPolicy;
	}

	public void setVerbosePolicy(VerbosePolicy verbosePolicy) {
		this.verbosePolicy = verbosePolicy;
	}

	public void setDomaindResultsFilterInfo(DomainDiscoveryResultsFilterInfo domaindResultsFilterInfo) {
		this.domaindResultsFilterInfo = domaindResultsFilterInfo;
	}

	public DomainDiscoveryResultsFilterInfo getDomaindResultsFilterInfo() {
		return domaindResultsFilterInfo;
	}

	public void setDrilldownDomainInfo(DrilldownDomainInfo drilldownDomainInfo) {
		this.drilldownDomainInfo = drilldownDomainInfo;
	}

	public void setFilterValue(FilterValue filterValue) {
		this.filterValue = filterValue;
	}

	public FilterValue getFilterValue() {
		return filterValue;
	}
}
