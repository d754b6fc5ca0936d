/* Stand-in for the profiling platform (not the real SDK): limits for primary key inference. */
package com.valmeto.metadata.profile;

import com.valmeto.imf.icore.IClass;

public class PrimaryKeyInferenceTuning extends ProfileTuning {

	public static final IClass ICLASS = new IClass(PrimaryKeyInferenceTuning.class, PrimaryKeyInferenceTuning::new);

	private int maxKeyColumns;

	private long maximumRows;

	private long maximumViolationRows;

	private float minimumConfidencePercent;

	private boolean minimumPercentConfidence;

	public void setMaxKeyColumns(int maxKeyColumns) {
		this.maxKeyColumns = maxKeyColumns;
	}

	public void setMaximumRows(long maximumRows) {
		this.maximumRows = maximumRows;
	}

	public void setMaximumViolationRows(long maximumViolationRows) {
		this.maximumViolationRows = maximumViolationRows;
	}

	public void setMinimumConfidencePercent(float minimumConfidencePercent) {
		this.minimumConfidencePercent = minimumConfidencePercent;
	}

	/** Whether keys are judged by the confidence percent (true) or by the violation row limit (false). */
	public void setMinimumPercentConfidence(boolean minimumPercentConfidence) {
		this.minimumPercentConfidence = minimumPercentConfidence;
	}

	public int getMaxKeyColumns() {
		return maxKeyColumns;
	}

	public long getMaximumRows() {
		return maximumRows;
	}

	public long getMaximumViolationRows() {
		return maximumViolationRows;
	}

	public float getMinimumConfidencePercent() {
		return minimumConfidencePercent;
	}

	public boolean isMinimumPercentConfidence() {
		return minimumPercentConfidence;
	}
}
