/*
 * Stand-in for the profiling platform (not the real SDK): the summary row of a record function
 * result.
 */
package com.valmeto.profiling.services.model.persist.result.summary;

public class RecordFunctionResultSummary extends FunctionResultSummary {
}
