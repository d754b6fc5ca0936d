/* Stand-in for the profiling platform (not the real SDK): one task of a profile, its records, functions, tunings and sampling. */
package com.valmeto.metadata.profile;

import com.valmeto.imf.icore.IClass;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProfileTask {

	public static final IClass ICLASS = new IClass(ProfileTask.class, ProfileTask::new);

	private String name;

	private String profileProperty;

	private boolean enableVerbose;

	private boolean stageVerbose;

	private Date timeLastSaved;

	private SamplingPolicy samplingPolicy;

	private List<ProfileableRecord> profileableRecords = new ArrayList<ProfileableRecord>();

	private List<FunctionDefinition> functionDefinitions = new ArrayList<FunctionDefinition>();

	private List<ProfileTuning> profileTunings = new ArrayList<ProfileTuning>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProfileProperty(String profileProperty) {
		this.profileProperty = profileProperty;
	}

	public void setEnableVerbose(boolean enableVerbose) {
		this.enableVerbose = enableVerbose;
	}

	public void setStageVerbose(boolean stageVerbose) {
		this.stageVerbose = stageVerbose;
	}

	public void setTimeLastSaved(Date timeLastSaved) {
		this.timeLastSaved = timeLastSaved;
	}

	public SamplingPolicy getSamplingPolicy() {
		return samplingPolicy;
	}

	public void setSamplingPolicy(SamplingPolicy samplingPolicy) {
		this.samplingPolicy = samplingPolicy;
	}

	public List<ProfileableRecord> getProfileableRecords() {
		return profileableRecords;
	}

	public List<FunctionDefinition> getFunctionDefinitions() {
		return functionDefinitions;
	}

	public List<ProfileTuning> getProfileTunings() {
		return profileTunings;
	}
}
