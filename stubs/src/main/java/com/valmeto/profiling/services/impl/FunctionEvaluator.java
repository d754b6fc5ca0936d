/*
 * Stand-in for the profiling platform (not the real SDK): evaluates the functions of one kind on
 * the rows of a profile task's sources. of() is the one place that picks the evaluator for a
 * function; each kind has its evaluator in its own file.
 */
package com.valmeto.profiling.services.impl;

import com.valmeto.metadata.profile.CandidateKeyEvalFunction;
import com.valmeto.metadata.profile.DistinctValueCountFunction;
import com.valmeto.metadata.profile.DomainInferenceFunction;
import com.valmeto.metadata.profile.FunctionDefinition;
import com.valmeto.metadata.profile.InterSourceStructuralAnalysisFunction;

public interface FunctionEvaluator {

	/** Evaluates the function and adds what it finds to context.getResults(). */
	void evaluate(FunctionDefinition function, EvaluationContext context) throws Exception;

	/** The evaluator of the function's kind. Add a branch per kind (relationships, domains, patterns). */
	static FunctionEvaluator of(FunctionDefinition function) {
		if (function instanceof CandidateKeyEvalFunction) {
			return new CandidateKeyEvaluator();
		}
		if (function instanceof InterSourceStructuralAnalysisFunction) {
			return new InterSourceStructureEvaluator();
		}
		if (function instanceof DataDomainInferenceFunction) {
			return new DataDomainEvaluator();
		}
		if (function instanceof DomainInferenceFunction) {
			return new DomainInferenceEvaluator();
		}
		if (function instanceof DistinctValueCountFunction) {
			return new DistinctValueCountEvaluator();
		}
		throw new UnsupportedOperationException("The profiling engine does not evaluate "
				+ function.getClass().getSimpleName() + " functions (" + function.getName() + ")");
	}
}
