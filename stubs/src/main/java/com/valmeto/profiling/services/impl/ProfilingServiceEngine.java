/*
 * Stand-in for the profiling platform (not the real SDK): the profiling engine of the data
 * integration service, running in this process. It keeps profiles and tasks in memory for the
 * life of the process, keyed by their identity strings (IMFRuntime), builds and runs them on a
 * background executor on the rows of their sources, reports their states and hands out their
 * results. runProfile runs given tasks; when they are the task list of a definition, that run
 * becomes the profile's latest run, the one its status and profiled sources report. A task is RUNNING until it ends SUCCESS or FAILURE; a profile is RUNNING until it ends
 * COMPLETED, or FAILURE with an error message when a source can't be read or a task fails.
 */
package com.valmeto.profiling.services.impl;

import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.metadata.profile.FunctionDefinition;
import com.valmeto.metadata.profile.ProfileDefinition;
import com.valmeto.metadata.profile.ProfileTask;
import com.valmeto.metadata.profile.ProfileableField;
import com.valmeto.metadata.profile.ProfileableRecord;
import com.valmeto.metadata.profile.impl.ProfileDefinitionImpl;
import com.valmeto.profiling.common.util.ProfileCommonUtility;
import com.valmeto.profiling.services.api.BulkProfileMetadataManager;
import com.valmeto.profiling.services.api.ExecuteManager;
import com.valmeto.profiling.services.api.InvalidOperationException;
import com.valmeto.profiling.services.api.ProfileResultManager;
import com.valmeto.profiling.services.model.DataDomainResultsDrilldownFilterInfo;
import com.valmeto.profiling.services.model.JobStatus;
import com.valmeto.profiling.services.model.LiveResultsDrilldownFilter;
import com.valmeto.profiling.services.model.ProfileContext;
import com.valmeto.profiling.services.model.ProfileIdentifier;
import com.valmeto.profiling.services.model.ProfileStatus;
import com.valmeto.profiling.services.model.ProfileTaskIdentifier;
import com.valmeto.profiling.services.model.ProfileTaskStatus;
import com.valmeto.profiling.services.model.ProfileUpdateStatus;
import com.valmeto.profiling.services.model.ProfileableRecordIdentifier;
import com.valmeto.profiling.services.model.ProfiledSourceDetail;
import com.valmeto.profiling.services.model.ProfilingConfig;
import com.valmeto.profiling.services.model.RelationalSourcesDetail;
import com.valmeto.profiling.services.model.SourceInfo;
import com.valmeto.profiling.services.model.Status;
import com.valmeto.profiling.services.model.persist.result.DataDomainInferenceResult;
import com.valmeto.profiling.services.model.persist.result.DataDomainResultDetail;
import com.valmeto.profiling.services.model.persist.result.DataDomainResultIdentifier;
import com.valmeto.profiling.services.model.persist.result.EntityResult;
import com.valmeto.profiling.services.model.persist.result.FieldRunFunctionResult;
import com.valmeto.profiling.services.model.persist.result.ProfileRecordGroup;
import com.valmeto.profiling.services.model.persist.result.ProfileRecordGroupDetails;
import com.valmeto.profiling.services.model.persist.result.ProfileRecordGroupIdentifier;
import com.valmeto.profiling.services.model.persist.result.ProfileResultGroup;
import com.valmeto.profiling.services.model.persist.result.ProfileRunResult;
import com.valmeto.profiling.services.model.persist.result.RecordFunctionResultSummaryDetails;
import com.valmeto.profiling.services.model.persist.result.RecordRunFunctionResult;
import com.valmeto.profiling.services.model.persist.result.verbose.VerboseDetailData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ProfilingServiceEngine implements ExecuteManager, BulkProfileMetadataManager, ProfileResultManager {

	private static final Logger logger = LoggerFactory.getLogger(ProfilingServiceEngine.class);

	private static final ProfilingServiceEngine INSTANCE = new ProfilingServiceEngine();

	private final Map<String, ProfileRun> profiles = new ConcurrentHashMap<String, ProfileRun>();

	private final Map<String, TaskRun> tasks = new ConcurrentHashMap<String, TaskRun>();

	private final SourceReader reader = new SourceReader();

	private final ExecutorService executor;

	private ProfilingServiceEngine() {
		AtomicInteger threads = new AtomicInteger();
		executor = Executors.newCachedThreadPool(runnable -> {
			Thread thread = new Thread(runnable, "profiling-engine-" + threads.incrementAndGet());
			thread.setDaemon(true);
			return thread;
		});
	}

	public static ProfilingServiceEngine getInstance() {
		return INSTANCE;
	}

	// ---- BulkProfileMetadataManager

	@Override
	public ProfileIdentifier createAndExecuteProfile(ProfilingConfig profilingConfig,
			RelationalSourcesDetail relationalSourcesDetail) {
		if (profilingConfig == null || relationalSourcesDetail == null) {
			throw new IllegalArgumentException("A profiling configuration and the sources are required");
		}
		ProfileDefinition definition = (ProfileDefinition) ProfileDefinition.ICLASS.create();
		definition.setName(profilingConfig.getProfileName());
		definition.setTimeLastSaved(new Date());
		IMFRuntime.getInstance().assignUUID(definition);
		ProfileRun run = new ProfileRun(identity(definition), definition);
		profiles.put(run.id, run);
		executor.execute(() -> buildAndRun(run, profilingConfig, relationalSourcesDetail));
		ProfileIdentifier identifier = (ProfileIdentifier) ProfileIdentifier.ICLASS.create();
		identifier.setProfileID(run.id);
		return identifier;
	}

	@Override
	public ProfileUpdateStatus getProfileUpdateStatus(ProfileIdentifier profileIdentifier) {
		ProfileRun run = profile(profileIdentifier);
		ProfileUpdateStatus status = new ProfileUpdateStatus();
		status.setJobStatus(run == null ? JobStatus.FAILURE : run.buildStatus);
		status.setErrorMessage(run == null ? unknown(profileIdentifier) : run.buildError);
		return status;
	}

	private void buildAndRun(ProfileRun run, ProfilingConfig config, RelationalSourcesDetail sources) {
		try {
			new BulkProfileBuilder(reader).build(run.definition, config, sources);
		} catch (Throwable e) {
			logger.warn("Profile " + run.id + " could not be built: " + message(e), e instanceof SourceException ? null : e);
			run.error = message(e);
			run.buildError = run.error;
			run.buildStatus = JobStatus.FAILURE;
			run.status = Status.FAILURE;
			return;
		}
		run.tasks = enqueue(run.definition.getProfileTasks());
		run.buildStatus = JobStatus.SUCCESS;
		run.tasks.forEach(this::execute);
		finish(run, run.tasks);
	}

	/** Ends a profile's run: completed, or failed with the errors of its failed tasks. */
	private static void finish(ProfileRun run, List<TaskRun> tasks) {
		List<String> failures = new ArrayList<String>();
		for (TaskRun task : tasks) {
			if (task.status == Status.FAILURE) {
				failures.add(task.name + ": " + task.error);
			}
		}
		run.error = String.join("; ", failures);
		run.status = failures.isEmpty() ? Status.COMPLETED : Status.FAILURE;
	}

	// ---- ExecuteManager

	@Override
	public void runProfile(List<ProfileTask> profileTasks, ProfileContext profileContext)
			throws InvalidOperationException {
		if (profileTasks == null || profileTasks.isEmpty()) {
			throw new InvalidOperationException("No profile tasks to run");
		}
		List<TaskRun> runs = enqueue(profileTasks);
		ProfileRun profile = rerun(profileTasks, runs);
		executor.execute(() -> {
			runs.forEach(this::execute);
			if (profile != null) {
				finish(profile, runs);
			}
		});
	}

	/**
	 * When the tasks are those of a definition with an identity, their run becomes that profile's
	 * latest run (replacing any earlier one): its status and profiled sources are those of these
	 * tasks. Otherwise null: the tasks run on their own.
	 */
	private ProfileRun rerun(List<ProfileTask> profileTasks, List<TaskRun> runs) {
		if (!(profileTasks instanceof ProfileDefinitionImpl.ProfileTaskList)) {
			return null;
		}
		ProfileDefinition definition = ((ProfileDefinitionImpl.ProfileTaskList) profileTasks).getOwner();
		String id = definition == null ? null : identity(definition);
		if (id == null) {
			return null;
		}
		ProfileRun run = new ProfileRun(id, definition);
		run.buildStatus = JobStatus.SUCCESS;
		run.tasks = runs;
		profiles.put(id, run);
		return run;
	}

	@Override
	public ProfileStatus getProfileStatus(ProfileIdentifier profileIdentifier) {
		ProfileRun run = profile(profileIdentifier);
		ProfileStatus status = new ProfileStatus();
		status.setStatus(run == null ? Status.FAILURE : run.status);
		status.setErrorMessage(run == null ? unknown(profileIdentifier) : run.error);
		if (run != null) {
			for (TaskRun task : run.tasks) {
				status.getProfileTaskStatus().add(task.report());
			}
		}
		return status;
	}

	@Override
	public ProfileStatus getProfileTaskStatus(ProfileTaskIdentifier profileTaskIdentifier) {
		TaskRun task = task(profileTaskIdentifier);
		ProfileStatus status = new ProfileStatus();
		status.setStatus(task == null ? Status.FAILURE : task.status);
		status.setErrorMessage(task == null ? "No profile task " + profileTaskIdentifier : task.error);
		if (task != null) {
			status.getProfileTaskStatus().add(task.report());
		}
		return status;
	}

	/** Registers the tasks (each under its identity, given one if it has none) as RUNNING. */
	private List<TaskRun> enqueue(List<ProfileTask> profileTasks) {
		List<TaskRun> runs = new ArrayList<TaskRun>();
		for (ProfileTask task : profileTasks) {
			if (IMFRuntime.getInstance().getIObjectInfo(task).getIdentity() == null) {
				IMFRuntime.getInstance().assignUUID(task);
			}
			TaskRun run = new TaskRun(identity(task), task);
			tasks.put(run.id, run);
			runs.add(run);
		}
		return runs;
	}

	/** Runs each function of the task on its sources; the first that fails fails the task. */
	private void execute(TaskRun run) {
		EvaluationContext context = new EvaluationContext(run.task, run.results, reader);
		try {
			for (FunctionDefinition function : run.task.getFunctionDefinitions()) {
				FunctionEvaluator.of(function).evaluate(function, context);
			}
			run.status = Status.SUCCESS;
		} catch (Throwable e) {
			logger.warn("Profile task " + run.name + " failed: " + message(e), e instanceof SourceException ? null : e);
			run.error = message(e);
			run.status = Status.FAILURE;
		}
	}

	// ---- ProfileResultManager

	@Override
	public ProfileRunResult getProfileResults(ProfileTaskIdentifier profileTaskIdentifier) {
		return required(profileTaskIdentifier).results.getRunResult();
	}

	/** One entry per record of each task, in task order (per-table tasks before multi-record ones). */
	@Override
	public List<ProfiledSourceDetail> getProfiledSourcesDetail(ProfileIdentifier profileIdentifier) {
		ProfileRun run = profile(profileIdentifier);
		if (run == null) {
			throw new IllegalArgumentException(unknown(profileIdentifier));
		}
		List<ProfiledSourceDetail> details = new ArrayList<ProfiledSourceDetail>();
		for (TaskRun task : run.tasks) {
			for (ProfileableRecord record : task.task.getProfileableRecords()) {
				ProfiledSourceDetail detail = new ProfiledSourceDetail();
				detail.setProfileTaskId(task.id);
				detail.setProfileTaskName(task.name);
				detail.setProfileableRecordName(record.getName());
				detail.setDataSourceName(ProfileCommonUtility.getSourceName(record));
				detail.setConnectionName(reader.connectionName(record));
				details.add(detail);
			}
		}
		return details;
	}

	/** The task's latest run's results of the functions named on the records (see RecordSummaryResults); none before it succeeds. */
	@Override
	public List<RecordRunFunctionResult> getRecordSummaryResults(ProfileTaskIdentifier profileTaskIdentifier,
			List<ProfileableRecord> profileableRecords, List<String> functionNames) {
		TaskRun task = required(profileTaskIdentifier);
		return task.status == Status.SUCCESS ? RecordSummaryResults.of(task.task, profileableRecords, functionNames)
				: new ArrayList<RecordRunFunctionResult>();
	}

	@Override
	public List<FieldRunFunctionResult> getFieldResults(ProfileTaskIdentifier profileTaskIdentifier,
			List<ProfileableField> profileableFields) {
		return FieldResults.of(required(profileTaskIdentifier).results, profileableFields);
	}

	/** The entities the profile's inter-source structure analysis found, in task order. */
	@Override
	public List<EntityResult> getEntityResults(ProfileIdentifier profileIdentifier) {
		ProfileRun run = profile(profileIdentifier);
		if (run == null) {
			throw new IllegalArgumentException(unknown(profileIdentifier));
		}
		List<EntityResult> entities = new ArrayList<EntityResult>();
		for (TaskRun task : run.tasks) {
			entities.addAll(task.results.list(EntityResult.class));
		}
		return entities;
	}

	/** The record groups of the given tasks of the profile (each task once); only "PKFK" groups exist. */
	@Override
	public List<ProfileResultGroup> getLatestResultGroups(ProfileIdentifier profileIdentifier, String resultGroupType,
			List<ProfileTaskIdentifier> profileTaskIdentifiers) {
		if (!"PKFK".equalsIgnoreCase(resultGroupType)) {
			throw notYet(resultGroupType + " result groups");
		}
		ProfileRun run = profile(profileIdentifier);
		if (run == null) {
			throw new IllegalArgumentException(unknown(profileIdentifier));
		}
		List<ProfileResultGroup> groups = new ArrayList<ProfileResultGroup>();
		List<TaskRun> seen = new ArrayList<TaskRun>();
		for (ProfileTaskIdentifier identifier : profileTaskIdentifiers) {
			TaskRun task = task(identifier);
			if (task != null && run.tasks.contains(task) && !seen.contains(task)) {
				seen.add(task);
				groups.addAll(task.results.list(ProfileRecordGroup.class));
			}
		}
		return groups;
	}

	/**
	 * The PK-FK summaries of the group's latest task run whose parent (primary key side) is one of
	 * the records; all of them when no record is given.
	 */
	@Override
	public ProfileRecordGroupDetails getLatestRecordGroupDetails(ProfileRecordGroupIdentifier profileRecordGroupIdentifier,
			List<ProfileableRecordIdentifier> profileableRecordIdentifiers) {
		String taskId = profileRecordGroupIdentifier == null ? null : profileRecordGroupIdentifier.getProfileTaskID();
		TaskRun task = taskId == null ? null : tasks.get(taskId);
		if (task == null) {
			throw new IllegalArgumentException("No record group of a profile task " + taskId);
		}
		List<String> records = new ArrayList<String>();
		if (profileableRecordIdentifiers != null) {
			profileableRecordIdentifiers.forEach(record -> records.add(record.getProfileableRecordID()));
		}
		ProfileRecordGroupDetails details = new ProfileRecordGroupDetails();
		for (RecordFunctionResultSummaryDetails summary : task.results.list(RecordFunctionResultSummaryDetails.class)) {
			if (records.isEmpty() || records.contains(summary.getParentRecordID())) {
				details.getResultsSummaryDetails().add(summary);
			}
		}
		return details;
	}

	/** The data domains the profile's data domain inference found (see DataDomainResults). */
	@Override
	public DataDomainInferenceResult getDataDomainResults(ProfileIdentifier profileIdentifier) {
		ProfileRun run = profile(profileIdentifier);
		if (run == null) {
			throw new IllegalArgumentException(unknown(profileIdentifier));
		}
		List<TaskResults> results = new ArrayList<TaskResults>();
		run.tasks.forEach(task -> results.add(task.results));
		return DataDomainResults.of(results);
	}

	/** The field summaries of a data domain result in the given records, from their latest task runs. */
	@Override
	public DataDomainResultDetail getDataDomainResultDetails(DataDomainResultIdentifier dataDomainResultIdentifier,
			List<ProfileableRecordIdentifier> profileableRecordIdentifiers) {
		List<TaskResults> results = new ArrayList<TaskResults>();
		tasks.values().forEach(task -> results.add(task.results));
		return DataDomainResults.details(dataDomainResultIdentifier, profileableRecordIdentifiers, results);
	}

	/** Data domain drill-down on the filter's record (see DataDomainDrilldown). */
	@Override
	public List<VerboseDetailData> getResultsDrilldownDetails(LiveResultsDrilldownFilter liveResultsDrilldownFilter) {
		try {
			return new DataDomainDrilldown(reader).details(liveResultsDrilldownFilter);
		} catch (SourceException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	/** Data domain drill-down on a table (see DataDomainDrilldown). */
	@Override
	public List<VerboseDetailData> getDrilldownResults(SourceInfo sourceInfo,
			DataDomainResultsDrilldownFilterInfo dataDomainResultsDrilldownFilterInfo) {
		try {
			return new DataDomainDrilldown(reader).details(sourceInfo, dataDomainResultsDrilldownFilterInfo);
		} catch (SourceException e) {
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	/** Stands in for a licence server that grants no enterprise discovery licence: always false. */
	@Override
	public boolean hasEnterpriseDiscoveryLicense() {
		return false;
	}

	// ---- helpers

	private ProfileRun profile(ProfileIdentifier identifier) {
		return identifier == null || identifier.getProfileID() == null ? null : profiles.get(identifier.getProfileID());
	}

	private TaskRun task(ProfileTaskIdentifier identifier) {
		return identifier == null || identifier.getProfileTaskID() == null ? null : tasks.get(identifier.getProfileTaskID());
	}

	private TaskRun required(ProfileTaskIdentifier identifier) {
		TaskRun task = task(identifier);
		if (task == null) {
			throw new IllegalArgumentException("No profile task " + identifier);
		}
		return task;
	}

	private static String identity(Object object) {
		return IMFRuntime.getInstance().identityToString(IMFRuntime.getInstance().getIObjectInfo(object).getIdentity());
	}

	private static String unknown(ProfileIdentifier identifier) {
		return "No profile " + (identifier == null ? null : identifier.getProfileID());
	}

	private static String message(Throwable e) {
		return e.getMessage() != null ? e.getMessage() : e.toString();
	}

	private static UnsupportedOperationException notYet(String what) {
		return new UnsupportedOperationException("The profiling engine does not give " + what + " yet");
	}

	/** A bulk profile: its metadata build and its run. */
	private static final class ProfileRun {

		final String id;

		final ProfileDefinition definition;

		volatile JobStatus buildStatus = JobStatus.RUNNING;

		volatile String buildError = "";

		volatile Status status = Status.RUNNING;

		volatile String error = "";

		volatile List<TaskRun> tasks = Collections.emptyList();

		ProfileRun(String id, ProfileDefinition definition) {
			this.id = id;
			this.definition = definition;
		}
	}

	/** One run of a profile task. */
	private static final class TaskRun {

		final String id;

		final String name;

		final ProfileTask task;

		final Date enqueued = new Date();

		final TaskResults results = new TaskResults();

		volatile Status status = Status.RUNNING;

		volatile String error = "";

		TaskRun(String id, ProfileTask task) {
			this.id = id;
			this.name = task.getName();
			this.task = task;
		}

		ProfileTaskStatus report() {
			ProfileTaskIdentifier identifier = (ProfileTaskIdentifier) ProfileTaskIdentifier.ICLASS.create();
			identifier.setProfileTaskID(id);
			ProfileTaskStatus report = new ProfileTaskStatus();
			report.setProfileTaskIdentifier(identifier);
			report.setProfileTaskName(name);
			report.setTaskStatus(status);
			report.setTaskEnqueueTimestamp(enqueued);
			report.setErrorMessage(error);
			return report;
		}
	}
}
