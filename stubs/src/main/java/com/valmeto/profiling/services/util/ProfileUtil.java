/*
 * Stand-in for the profiling platform (not the real SDK): registers with the object runtime the
 * identity externalizers of the profile result model, which reading results needs. Registration
 * happens once per runtime; later calls do nothing.
 */
package com.valmeto.profiling.services.util;

import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.profiling.services.model.persist.result.ColumnRunFunctionIdentifierExternalizer;
import com.valmeto.profiling.services.model.persist.result.FunctionResultIdentifierExternalizer;
import com.valmeto.profiling.services.model.persist.result.ProfileRunIdentifierExternalizer;
import com.valmeto.profiling.services.model.persist.result.SamplingMetricsIdentifierExternalizer;
import com.valmeto.profiling.services.model.persist.result.SourceRunFunctionIdentifierExternalizer;
import com.valmeto.profiling.services.model.persist.result.summary.AggregateResultSummaryDetailIdentifierExternalizer;
import com.valmeto.profiling.services.model.persist.result.summary.DomainResultSummaryDetailIdentifierExternalizer;
import com.valmeto.profiling.services.model.persist.result.summary.FunctionResultFieldsIdentifierExternalizer;
import com.valmeto.profiling.services.model.persist.result.summary.FunctionResultSummaryGroupByIdentifierExternalizer;
import com.valmeto.profiling.services.model.persist.result.summary.FunctionResultSummaryIdentifierExternalizer;
import com.valmeto.profiling.services.model.persist.result.summary.JCEConditionDetailIdentifierExternalizer;
import com.valmeto.profiling.services.model.persist.result.summary.PKFKDetailIdentifierExternalizer;
import com.valmeto.profiling.services.model.persist.result.verbose.FieldFunctionVerboseSummaryIdentifierExternalizer;
import com.valmeto.profiling.services.model.persist.result.verbose.FieldVerboseSummaryDataIdentifierExternalizer;
import com.valmeto.profiling.services.model.persist.result.verbose.FieldVerboseSummaryDetailDataIdentifierExternalizer;
import com.valmeto.profiling.services.model.persist.result.verbose.VerboseDetailIdentifierExternalizer;
import com.valmeto.profiling.services.model.persist.result.verbose.VerboseFieldDetailIdentifierExternalizer;
import com.valmeto.profiling.services.model.persist.result.verbose.VerboseSummaryDataIdentifierExternalizer;
import com.valmeto.profiling.services.model.persist.result.verbose.VerboseSummaryIdentifierExternalizer;
import com.valmeto.profiling.services.model.persist.resultview.functionview.FunctionDefinitionViewIdentifierExternalizer;
import com.valmeto.profiling.services.model.persist.resultview.functionview.MultiRecordFunctionConditionViewIdentifierExternalizer;
import com.valmeto.profiling.services.model.persist.resultview.sourceview.FieldViewIdentifierExternalizer;
import com.valmeto.profiling.services.model.persist.resultview.sourceview.RecordViewIdentifierExternalizer;

public final class ProfileUtil {

	private static boolean registered;

	private ProfileUtil() {
	}

	public static synchronized void registerProfileResultsExternalizers() {
		if (registered) {
			return;
		}
		IMFRuntime runtime = IMFRuntime.getInstance();
		runtime.registerIdentityExternalizer(new ColumnRunFunctionIdentifierExternalizer());
		runtime.registerIdentityExternalizer(new FunctionResultIdentifierExternalizer());
		runtime.registerIdentityExternalizer(new ProfileRunIdentifierExternalizer());
		runtime.registerIdentityExternalizer(new SamplingMetricsIdentifierExternalizer());
		runtime.registerIdentityExternalizer(new SourceRunFunctionIdentifierExternalizer());
		runtime.registerIdentityExternalizer(new AggregateResultSummaryDetailIdentifierExternalizer());
		runtime.registerIdentityExternalizer(new DomainResultSummaryDetailIdentifierExternalizer());
		runtime.registerIdentityExternalizer(new FunctionResultFieldsIdentifierExternalizer());
		runtime.registerIdentityExternalizer(new FunctionResultSummaryGroupByIdentifierExternalizer());
		runtime.registerIdentityExternalizer(new FunctionResultSummaryIdentifierExternalizer());
		runtime.registerIdentityExternalizer(new JCEConditionDetailIdentifierExternalizer());
		runtime.registerIdentityExternalizer(new PKFKDetailIdentifierExternalizer());
		runtime.registerIdentityExternalizer(new FieldFunctionVerboseSummaryIdentifierExternalizer());
		runtime.registerIdentityExternalizer(new FieldVerboseSummaryDataIdentifierExternalizer());
		runtime.registerIdentityExternalizer(new FieldVerboseSummaryDetailDataIdentifierExternalizer());
		runtime.registerIdentityExternalizer(new VerboseDetailIdentifierExternalizer());
		runtime.registerIdentityExternalizer(new VerboseFieldDetailIdentifierExternalizer());
		runtime.registerIdentityExternalizer(new VerboseSummaryDataIdentifierExternalizer());
		runtime.registerIdentityExternalizer(new VerboseSummaryIdentifierExternalizer());
		runtime.registerIdentityExternalizer(new FunctionDefinitionViewIdentifierExternalizer());
		runtime.registerIdentityExternalizer(new MultiRecordFunctionConditionViewIdentifierExternalizer());
		runtime.registerIdentityExternalizer(new FieldViewIdentifierExternalizer());
		runtime.registerIdentityExternalizer(new RecordViewIdentifierExternalizer());
		registered = true;
	}
}
