/*
 * Stand-in for the profiling platform (not the real SDK): the profiling service that reads the
 * results of profile runs. Implemented by the profiling engine.
 */
package com.valmeto.profiling.services.api;

import java.util.List;

import com.valmeto.metadata.profile.ProfileableField;
import com.valmeto.metadata.profile.ProfileableRecord;
import com.valmeto.profiling.services.model.DataDomainResultsDrilldownFilterInfo;
import com.valmeto.profiling.services.model.LiveResultsDrilldownFilter;
import com.valmeto.profiling.services.model.ProfileIdentifier;
import com.valmeto.profiling.services.model.ProfileTaskIdentifier;
import com.valmeto.profiling.services.model.ProfileableRecordIdentifier;
import com.valmeto.profiling.services.model.ProfiledSourceDetail;
import com.valmeto.profiling.services.model.SourceInfo;
import com.valmeto.profiling.services.model.persist.result.DataDomainInferenceResult;
import com.valmeto.profiling.services.model.persist.result.DataDomainResultDetail;
import com.valmeto.profiling.services.model.persist.result.DataDomainResultIdentifier;
import com.valmeto.profiling.services.model.persist.result.EntityResult;
import com.valmeto.profiling.services.model.persist.result.FieldRunFunctionResult;
import com.valmeto.profiling.services.model.persist.result.ProfileRecordGroupDetails;
import com.valmeto.profiling.services.model.persist.result.ProfileRecordGroupIdentifier;
import com.valmeto.profiling.services.model.persist.result.ProfileResultGroup;
import com.valmeto.profiling.services.model.persist.result.ProfileRunResult;
import com.valmeto.profiling.services.model.persist.result.RecordRunFunctionResult;
import com.valmeto.profiling.services.model.persist.result.verbose.VerboseDetailData;

public interface ProfileResultManager {

	/** The results of one profile task's run. */
	ProfileRunResult getProfileResults(ProfileTaskIdentifier profileTaskIdentifier);

	/** The sources a profile covered, each with its task and connection. */
	List<ProfiledSourceDetail> getProfiledSourcesDetail(ProfileIdentifier profileIdentifier);

	/** The results of the named record functions of a task, for the given records. */
	List<RecordRunFunctionResult> getRecordSummaryResults(ProfileTaskIdentifier profileTaskIdentifier,
			List<ProfileableRecord> profileableRecords, List<String> functionNames);

	/** The field function results of a task, for the given fields. */
	List<FieldRunFunctionResult> getFieldResults(ProfileTaskIdentifier profileTaskIdentifier,
			List<ProfileableField> profileableFields);

	/** The entities discovered by a profile. */
	List<EntityResult> getEntityResults(ProfileIdentifier profileIdentifier);

	/** The latest result groups of the given type (such as "PKFK") for the given tasks of a profile. */
	List<ProfileResultGroup> getLatestResultGroups(ProfileIdentifier profileIdentifier, String resultGroupType,
			List<ProfileTaskIdentifier> profileTaskIdentifiers);

	/** The latest details of a result group, for the given records. */
	ProfileRecordGroupDetails getLatestRecordGroupDetails(ProfileRecordGroupIdentifier profileRecordGroupIdentifier,
			List<ProfileableRecordIdentifier> profileableRecordIdentifiers);

	/** The data domains found by a profile. */
	DataDomainInferenceResult getDataDomainResults(ProfileIdentifier profileIdentifier);

	/** The details of one data domain result, for the given records. */
	DataDomainResultDetail getDataDomainResultDetails(DataDomainResultIdentifier dataDomainResultIdentifier,
			List<ProfileableRecordIdentifier> profileableRecordIdentifiers);

	/** The rows a live drill-down filter selects. */
	List<VerboseDetailData> getResultsDrilldownDetails(LiveResultsDrilldownFilter liveResultsDrilldownFilter);

	/** The rows of one table's column that do or do not match a data domain. */
	List<VerboseDetailData> getDrilldownResults(SourceInfo sourceInfo,
			DataDomainResultsDrilldownFilterInfo dataDomainResultsDrilldownFilterInfo);

	/** Whether the service is licensed for enterprise discovery. */
	boolean hasEnterpriseDiscoveryLicense();
}
