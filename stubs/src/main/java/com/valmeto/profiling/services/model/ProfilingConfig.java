/*
 * Stand-in for the profiling platform (not the real SDK): what a profile built from relational
 * sources should run: its name, functions, sampling, data domains and tunings.
 */
package com.valmeto.profiling.services.model;

import java.util.ArrayList;
import java.util.List;

import com.valmeto.imf.icore.IClass;
import com.valmeto.metadata.profile.ProfileTuning;
import com.valmeto.metadata.profile.ProfileableDataDomain;
import com.valmeto.metadata.profile.SamplingPolicy;

public class ProfilingConfig {

	public static final IClass ICLASS = new IClass(ProfilingConfig.class, ProfilingConfig::new);

	private String profileName;

	private FunctionGroup functionGroup;

	private SamplingPolicy samplingPolicy;

	private List<ProfileableDataDomain> profileableDomains = new ArrayList<ProfileableDataDomain>();

	private List<ProfileTuning> profileTunings = new ArrayList<ProfileTuning>();

	public ProfilingConfig() {
	}

	public void setProfileName(String profileName) {
		this.profileName = profileName;
	}

	public void setFunctionGroup(FunctionGroup functionGroup) {
		this.functionGroup = functionGroup;
	}

	public void setSamplingPolicy(SamplingPolicy samplingPolicy) {
		this.samplingPolicy = samplingPolicy;
	}

	public List<ProfileableDataDomain> getProfileableDomains() {
		return profileableDomains;
	}

	public List<ProfileTuning> getProfileTunings() {
		return profileTunings;
	}

	public String getProfileName() {
		return profileName;
	}

	public FunctionGroup getFunctionGroup() {
		return functionGroup;
	}

	public SamplingPolicy getSamplingPolicy() {
		return samplingPolicy;
	}
}
