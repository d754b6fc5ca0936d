/* Stand-in for the profiling platform (not the real SDK): how rows are sampled (type, row count or percentage). */
package com.valmeto.metadata.profile;

import com.valmeto.imf.icore.IClass;

public class SamplingPolicy {

	public static final IClass ICLASS = new IClass(SamplingPolicy.class, SamplingPolicy::new);

	private String samplingType;

	private int samplingValue;

	private float samplingPercentage;

	public String getSamplingType() {
		return samplingType;
	}

	public void setSamplingType(String samplingType) {
		this.samplingType = samplingType;
	}

	public int getSamplingValue() {
		return samplingValue;
	}

	public void setSamplingValue(int samplingValue) {
		this.samplingValue = samplingValue;
	}

	public void setSamplingPercentage(float samplingPercentage) {
		this.samplingPercentage = samplingPercentage;
	}
}
