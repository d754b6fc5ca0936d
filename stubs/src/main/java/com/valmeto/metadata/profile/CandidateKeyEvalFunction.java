/* Stand-in for the profiling platform (not the real SDK): evaluates candidate keys over a record's selected fields. */
package com.valmeto.metadata.profile;

import com.valmeto.imf.icore.IClass;

public class CandidateKeyEvalFunction extends RecordFunction {

	public static final IClass ICLASS = new IClass(CandidateKeyEvalFunction.class, CandidateKeyEvalFunction::new);
}
