/* Stand-in for the profiling platform (not the real SDK): the summary row of a function result. */
package com.valmeto.profiling.services.model.persist.result.summary;

public class FunctionResultSummary {
}
