/* Stand-in for the profiling platform (not the real SDK): pattern limits for domain inference. */
package com.valmeto.metadata.profile;

import com.valmeto.imf.icore.IClass;

public class DomainInferenceTuning extends ProfileTuning {

	public static final IClass ICLASS = new IClass(DomainInferenceTuning.class, DomainInferenceTuning::new);

	private int maximumPatterns;

	private float minimumPatternFrequency;

	public int getMaximumPatterns() {
		return maximumPatterns;
	}

	public float getMinimumPatternFrequency() {
		return minimumPatternFrequency;
	}

	public void setMaximumPatterns(int maximumPatterns) {
		this.maximumPatterns = maximumPatterns;
	}

	public void setMinimumPatternFrequency(float minimumPatternFrequency) {
		this.minimumPatternFrequency = minimumPatternFrequency;
	}
}
