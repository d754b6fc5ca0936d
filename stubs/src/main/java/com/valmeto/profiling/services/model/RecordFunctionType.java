/* Stand-in for the profiling platform (not the real SDK): the single-record profiling functions a function group can ask for. */
package com.valmeto.profiling.services.model;

public enum RecordFunctionType {
	BUSINESS_RULE_VALIDATION,
	CANDIDATE_KEY_EVALUATION,
	ROW_UNIQUENESS
}
