/*
 * Stand-in for the profiling platform (not the real SDK): a handle on the result of a record
 * function run; its identity is a SourceRunFunctionIdentifier.
 */
package com.valmeto.profiling.services.model.persist.result;

import com.valmeto.imf.icore.IClass;

public class RecordRunFunctionResult {

	public static final IClass ICLASS = new IClass(RecordRunFunctionResult.class, RecordRunFunctionResult::new);
}
