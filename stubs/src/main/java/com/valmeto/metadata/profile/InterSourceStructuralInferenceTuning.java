/* Stand-in for the profiling platform (not the real SDK): settings for foreign key inference across records. */
package com.valmeto.metadata.profile;

import com.valmeto.imf.icore.IClass;

public class InterSourceStructuralInferenceTuning extends ProfileTuning {

	public static final IClass ICLASS = new IClass(InterSourceStructuralInferenceTuning.class,
			InterSourceStructuralInferenceTuning::new);

	private boolean comparisonCaseSensitive;

	private boolean documentedDataTypeComparison;

	private int maximumForeignKeysReturned;

	private float minimumConfidencePercent;

	private boolean regenerateSignatures;

	private InterSourceTuningTrimValue trimValue;

	public boolean isComparisonCaseSensitive() {
		return comparisonCaseSensitive;
	}

	public int getMaximumForeignKeysReturned() {
		return maximumForeignKeysReturned;
	}

	public float getMinimumConfidencePercent() {
		return minimumConfidencePercent;
	}

	public void setComparisonCaseSensitive(boolean comparisonCaseSensitive) {
		this.comparisonCaseSensitive = comparisonCaseSensitive;
	}

	public void setDocumentedDataTypeComparison(boolean documentedDataTypeComparison) {
		this.documentedDataTypeComparison = documentedDataTypeComparison;
	}

	public void setMaximumForeignKeysReturned(int maximumForeignKeysReturned) {
		this.maximumForeignKeysReturned = maximumForeignKeysReturned;
	}

	public void setMinimumConfidencePercent(float minimumConfidencePercent) {
		this.minimumConfidencePercent = minimumConfidencePercent;
	}

	public void setRegenerateSignatures(boolean regenerateSignatures) {
		this.regenerateSignatures = regenerateSignatures;
	}

	public void setTrimValue(InterSourceTuningTrimValue trimValue) {
		this.trimValue = trimValue;
	}
}
