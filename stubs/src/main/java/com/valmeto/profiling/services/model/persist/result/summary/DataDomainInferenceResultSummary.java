/*
 * Stand-in for the profiling platform (not the real SDK): how well one field matches a data
 * domain.
 */
package com.valmeto.profiling.services.model.persist.result.summary;

import com.valmeto.profiling.services.model.persist.resultview.functionview.DataDomainView;

public class DataDomainInferenceResultSummary extends FunctionResultSummary {

	private DataDomainView dataDomain;
	private String dataDomainType;
	private long satisfiedCount;
	private float satisfiedCountPercent;
	private float nullCountPercent;

	public DataDomainView getDataDomain() {
		return dataDomain;
	}

	public void setDataDomain(DataDomainView dataDomain) {
		this.dataDomain = dataDomain;
	}

	public String getDataDomainType() {
		return dataDomainType;
	}

	public void setDataDomainType(String dataDomainType) {
		this.dataDomainType = dataDomainType;
	}

	public long getSatisfiedCount() {
		return satisfiedCount;
	}

	public void setSatisfiedCount(long satisfiedCount) {
		this.satisfiedCount = satisfiedCount;
	}

	public float getSatisfiedCountPercent() {
		return satisfiedCountPercent;
	}

	public void setSatisfiedCountPercent(float satisfiedCountPercent) {
		this.satisfiedCountPercent = satisfiedCountPercent;
	}

	public float getNullCountPercent() {
		return nullCountPercent;
	}

	public void setNullCountPercent(float nullCountPercent) {
		this.nullCountPercent = nullCountPercent;
	}
}
