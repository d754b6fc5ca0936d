/*
 * Stand-in for the profiling platform (not the real SDK): one inferred domain (data type and value
 * pattern) of a field.
 */
package com.valmeto.profiling.services.model.persist.result.summary;

public class DomainInferenceResultSummary extends FieldFunctionResultSummary {

	private String inferredDataType;
	private String domainValue;
	private long satisfiedCount;
	private float satisfiedCountPercent;

	public String getInferredDataType() {
		return inferredDataType;
	}

	public void setInferredDataType(String inferredDataType) {
		this.inferredDataType = inferredDataType;
	}

	public String getDomainValue() {
		return domainValue;
	}

	public void setDomainValue(String domainValue) {
		this.domainValue = domainValue;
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
}
