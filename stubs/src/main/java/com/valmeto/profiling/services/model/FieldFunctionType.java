/* Stand-in for the profiling platform (not the real SDK): the single-field profiling functions a function group can ask for. */
package com.valmeto.profiling.services.model;

public enum FieldFunctionType {
	AGGREGATE_ALL,
	BUSINESS_RULE_VALIDATION,
	DISTINCT_VALUE_COUNT,
	DOMAIN_INFERENCE,
	SEMANTIC_INFERENCE
}
