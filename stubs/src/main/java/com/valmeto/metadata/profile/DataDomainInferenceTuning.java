/* Stand-in for the profiling platform (not the real SDK): row and confidence limits for data domain discovery. */
package com.valmeto.metadata.profile;

import com.valmeto.imf.icore.IClass;

public class DataDomainInferenceTuning extends ProfileTuning {

	public static final IClass ICLASS = new IClass(DataDomainInferenceTuning.class, DataDomainInferenceTuning::new);

	private boolean allRows;

	private long maxRows;

	private float minimumConfidencePercent;

	public void setAllRows(boolean allRows) {
		this.allRows = allRows;
	}

	public void setMaxRows(long maxRows) {
		this.maxRows = maxRows;
	}

	public void setMinimumConfidencePercent(float minimumConfidencePercent) {
		this.minimumConfidencePercent = minimumConfidencePercent;
	}

	public boolean isAllRows() {
		return allRows;
	}

	public long getMaxRows() {
		return maxRows;
	}

	public float getMinimumConfidencePercent() {
		return minimumConfidencePercent;
	}
}
