/* Stand-in for the profiling platform (not the real SDK): the aggregate statistics chosen for a field. */
package com.valmeto.metadata.profile;

public class AggregateFunction extends FieldFunction {

	private boolean avg;

	private boolean bottomRank;

	private boolean topRank;

	private boolean maximumLength;

	private boolean minimumLength;

	private boolean maximumValue;

	private boolean minimumValue;

	private boolean median;

	private boolean nullCount;

	private boolean standardDeviation;

	public boolean isAvg() {
		return avg;
	}

	public void setAvg(boolean avg) {
		this.avg = avg;
	}

	public void setBottomRank(boolean bottomRank) {
		this.bottomRank = bottomRank;
	}

	public void setTopRank(boolean topRank) {
		this.topRank = topRank;
	}

	public boolean isMaximumLength() {
		return maximumLength;
	}

	public void setMaximumLength(boolean maximumLength) {
		this.maximumLength = maximumLength;
	}

	public boolean isMinimumLength() {
		return minimumLength;
	}

	public void setMinimumLength(boolean minimumLength) {
		this.minimumLength = minimumLength;
	}

	public boolean isMaximumValue() {
		return maximumValue;
	}

	public void setMaximumValue(boolean maximumValue) {
		this.maximumValue = maximumValue;
	}

	public boolean isMinimumValue() {
		return minimumValue;
	}

	public void setMinimumValue(boolean minimumValue) {
		this.minimumValue = minimumValue;
	}

	public boolean isMedian() {
		return median;
	}

	public void setMedian(boolean median) {
		this.median = median;
	}

	public boolean isNullCount() {
		return nullCount;
	}

	public boolean isStandardDeviation() {
		return standardDeviation;
	}

	public void setStandardDeviation(boolean standardDeviation) {
		this.standardDeviation = standardDeviation;
	}
}
