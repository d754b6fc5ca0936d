/*
 * Stand-in for the profiling platform (not the real SDK): counts the distinct values of a field in
 * its source's rows. Nulls are not values: a column holding only nulls has no distinct value.
 */
package com.valmeto.profiling.services.impl;

import com.valmeto.metadata.profile.DistinctValueCountFunction;
import com.valmeto.metadata.profile.FunctionDefinition;
import com.valmeto.profiling.services.model.persist.result.summary.DistinctValueCountResultSummary;

import java.util.HashSet;
import java.util.Set;

public final class DistinctValueCountEvaluator implements FunctionEvaluator {

	@Override
	public void evaluate(FunctionDefinition function, EvaluationContext context) throws Exception {
		DistinctValueCountFunction countFunction = (DistinctValueCountFunction) function;
		Set<Object> distinct = new HashSet<Object>();
		for (Object value : FieldResults.values(countFunction, context)) {
			if (value != null) {
				distinct.add(value);
			}
		}
		DistinctValueCountResultSummary summary = new DistinctValueCountResultSummary();
		summary.setDistinctCount(distinct.size());
		FieldResults.add(context, countFunction.getProfileField()).getResultRows().add(summary);
	}
}
