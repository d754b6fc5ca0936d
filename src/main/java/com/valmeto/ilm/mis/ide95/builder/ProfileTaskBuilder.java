/*
 * Builds profiling tasks for primary key, relationship or domain discovery from a map of selected
 * tables, and keeps the stored task rows in step with them. getProfileTasksForEdit reads the
 * profile id from the singleton's misc params and hands off to one builder per type. The primary
 * key and domain builders make one task per source record. Each task reuses the stored identity
 * and name of the existing task for that source, or gets a fresh UUID and is queued for saving.
 * After that loop, stored tasks whose source is no longer selected are deleted, and the new ones
 * are persisted. The relationship builder makes one cross-table task and attaches it to the
 * definition itself.
 */
package com.valmeto.ilm.mis.ide95.builder;

import com.valmeto.ilm.mis.ide95.ILMStringConstants;
import com.valmeto.ilm.mis.ide95.bean.ILMProfilingType;
import com.valmeto.ilm.mis.ide95.db.DBUpdateManager;
import com.valmeto.ilm.mis.ide95.db.ResultsManager;
import com.valmeto.ilm.mis.ide95.manager.ILMSingletonManager;
import com.valmeto.ilm.mis.ide95.model.ILMProfileTask;
import com.valmeto.ilm.mis.ide95.model.TableModel;
import com.valmeto.ilm.mis.ide95.util.ILMProfileUtility;
import com.valmeto.ilm.mis.ide95.util.SourceConnectionInfo;
import com.valmeto.imf.icore.IIdentity;
import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.metadata.profile.CandidateKeyEvalFunction;
import com.valmeto.metadata.profile.DistinctValueCountFunction;
import com.valmeto.metadata.profile.DomainInferenceFunction;
import com.valmeto.metadata.profile.InterSourceStructuralAnalysisFunction;
import com.valmeto.metadata.profile.ProfileDefinition;
import com.valmeto.metadata.profile.ProfileTask;
import com.valmeto.metadata.profile.ProfileableField;
import com.valmeto.metadata.profile.ProfileableRecord;
import com.valmeto.metadata.profile.RankTuning;
import com.valmeto.metadata.profile.SamplingPolicy;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProfileTaskBuilder {
	/**
	 * One logger shared by all the static methods; every builder method is static synchronized, so
	 * calls into this class run one at a time.
	 */
	static Logger logger = LoggerFactory.getLogger(ProfileTaskBuilder.class);
	
	/**
	 * Entry point; any profiling type other than the three handled here returns the empty list
	 * created below, with no database work done.
	 */
	public synchronized static List<ProfileTask> getProfileTasksForEdit
	(ILMProfilingType profileType, ProfileDefinition profileDefinition,
			Map<String, TableModel> tables) throws Exception {
		List<ProfileTask> profileTasks = new ArrayList<ProfileTask>();
		Map<String, String> miscParams = ILMSingletonManager.getInstance().getMiscParams();
		// Map.get gives null when no profile id was stored, and that null is then passed on to the
		// persist step of the chosen builder.
		String profileId = miscParams.get(ILMStringConstants.PROFILE_ID);
		if (profileType.equals(ILMProfilingType.PRIMARYKEY_DISCOVERY)) {
			profileTasks = createTasksForPK(profileDefinition, profileId, tables);
		} else if (profileType.equals(ILMProfilingType.RELATIONSHIP_DISCOVERY)) {
			profileTasks = createTasksForFK(profileDefinition, profileId, tables);
		} else if (profileType.equals(ILMProfilingType.DOMAIN_DISCOVERY)) {
			profileTasks = createTasksForCP(profileDefinition, profileId, tables);
		}
		return profileTasks;
	}

	/**
	 * Builds one domain inference task per source record and returns them in the record map's
	 * iteration order.
	 */
	private synchronized static List<ProfileTask> createTasksForCP(
			ProfileDefinition profileDefinition, String profileId,
			Map<String, TableModel> tables) throws Exception {
		logger.info("creating profile tasks ....");
		Set<String> tasksToDelete = new HashSet<String>();
		List<ProfileTask> cpTasks = new ArrayList<ProfileTask>();
		List<ProfileTask> newTaskToPersist = new ArrayList<ProfileTask>();
		// Sources that already have tasks under this definition, fetched before the loop. A stored
		// source that is no longer selected has its task collected for deletion further down; tasks
		// stored with no source name no table and are kept.
		List<String> storedSources = DBUpdateManager.fetchSourcesOfExistingProfileTasks(profileDefinition);
		SourceConnectionInfo srcConnection = ILMSingletonManager.getInstance().getSrcConnection();
		Map<String, ProfileableRecord> specRecordMap = null;
		// String.matches takes a regular expression, but this literal has no special characters,
		// so it needs the whole db type to equal "Flat File" exactly; a different case falls
		// through to the non-flat-file record builder.
		if (srcConnection.getDbType().matches("Flat File")) {
			specRecordMap = ProfileDefinitionBuilder.createSpecProfilieableRecordsforFlatFile(tables, ILMProfilingType.DOMAIN_DISCOVERY);
		} else {
			specRecordMap = ProfileDefinitionBuilder.createSpecProfilieableRecords(tables, ILMProfilingType.DOMAIN_DISCOVERY);
		}
		Iterator<Entry<String, ProfileableRecord>> sit = specRecordMap.entrySet().iterator();
		while (sit.hasNext()) {
			Entry<String, ProfileableRecord> sourceRecord = sit.next();
			String sourceName = sourceRecord.getKey();
			logger.info("sourceName : " + sourceName);
			ProfileableRecord profileRecord = sourceRecord.getValue();
			// A new task object is built on every pass; for a stored source it then takes the
			// stored identity, so saving it updates that row instead of creating another.
			ProfileTask profileTask = (ProfileTask) ProfileTask.ICLASS.create();
			ILMProfileTask existingTask = DBUpdateManager.doesProfileTaskExist(profileDefinition, sourceName);
			if (existingTask != null) {
				logger.info("existing profile tasks name : " + existingTask.getName());
				IIdentity stringTaskId = IMFRuntime.getInstance().identityFromString(existingTask.getId());
				IMFRuntime.getInstance().getIObjectInfo(profileTask).setIdentity(stringTaskId);
				profileTask.setName(existingTask.getName());
				profileTask.setTimeLastSaved(new Date());
			} else {
				IMFRuntime.getInstance().assignUUID(profileTask);
				// New names are the source plus System.nanoTime, e.g. "ORDERS_48213377120455"; the
				// suffix only keeps names distinct and carries no clock time.
				profileTask.setName(sourceName + "_" + System.nanoTime());
				// Only tasks created here are queued; reused tasks are returned but not passed to
				// persistProfileTasks.
				newTaskToPersist.add(profileTask);
			}

			profileTask.setEnableVerbose(true);
			profileTask.setStageVerbose(false);
			profileTask.getProfileableRecords().add(profileRecord);
			profileTask.setProfileProperty("CFN_DOMAIN_INFERENCE");
			// containsKey is an exact, case-sensitive key lookup; a source without a matching key
			// still gets its record and is returned, but without functions, tunings or a sampling
			// policy.
			if (tables.containsKey(sourceName)) {
				List<ProfileableField> fields = profileRecord.getProfileableFields();
				Iterator<ProfileableField> it = fields.iterator();
				while (it.hasNext()) {
					ProfileableField profileField = it.next();
					profileField.setProfileable(true);
					profileField.setVerbose(true);
					// One domain inference function per field.
					DomainInferenceFunction domainInferenceFunctionDefinition = 
							ILMProfileUtility.getDomainInferenceFunction(sourceName, profileField, false);
					profileTask.getFunctionDefinitions().add(domainInferenceFunctionDefinition);
				}

				// Flat files get a second pass over the same fields, so each field ends up with
				// both a domain inference function and a distinct value count function.
				if (srcConnection.getDbType().matches("Flat File")) {
					fields = profileRecord.getProfileableFields();
					it = fields.iterator();
					while (it.hasNext()) {
						ProfileableField profileField = it.next();
						profileField.setProfileable(true);
						profileField.setVerbose(true);
						DistinctValueCountFunction distinctValueCountFunction = 
								ILMProfileUtility.getDistinctValueCountFunction(sourceName, profileField, false);
						profileTask.getFunctionDefinitions().add(distinctValueCountFunction);
					}
				}
				profileTask.getProfileTunings().add(ILMProfileUtility.getDomainInferenceTuning());
				RankTuning rankTuning = (RankTuning) RankTuning.ICLASS.create();
				// Rank tuning asks for three ranked results.
				rankTuning.setRankCount(3);
				profileTask.getProfileTunings().add(rankTuning);
				SamplingPolicy samplingPolicy = (SamplingPolicy) SamplingPolicy.ICLASS.create();
				// The policy created on the line above is replaced by the one from
				// ILMProfileUtility.
				samplingPolicy = ILMProfileUtility.getSamplingPolicy();
				profileTask.setSamplingPolicy(samplingPolicy);
				profileTask.setTimeLastSaved(new Date());
			}
			cpTasks.add(profileTask);
		}
		// Stale-task sweep: a stored source is dropped only when no current source equals it
		// ignoring case, so a stored "Orders" survives a current "ORDERS"; null or empty stored
		// names are skipped.
		for (String storedSource : storedSources) {
			if (storedSource != null && !storedSource.isEmpty() && specRecordMap.keySet().stream().noneMatch(storedSource::equalsIgnoreCase)) {
				ILMProfileTask toDelete = DBUpdateManager.fetchProfileTaskForSource(profileDefinition, storedSource);
				if (toDelete != null) {
					logger.info("Delete " + storedSource +  ", task name : " + toDelete.getName());
					tasksToDelete.add(toDelete.getId());
				}
			}
		}
		// Deletion runs before the new tasks are persisted, and both calls run even when their
		// collections are empty.
		ResultsManager.deleteProfileTasks(tasksToDelete);
		DBUpdateManager.persistProfileTasks(profileId, newTaskToPersist);
		return cpTasks;
	}

	/**
	 * Builds a single cross-table task over all selected tables; unlike the other builders it
	 * deletes and persists nothing.
	 */
	private synchronized static List<ProfileTask> createTasksForFK(
			ProfileDefinition profileDefinition, String profileId,
			Map<String, TableModel> tables) throws Exception {
		List<ProfileTask> fkTasks = new ArrayList<ProfileTask>();
		ProfileTask profileTask = (ProfileTask) ProfileTask.ICLASS.create();
		// Each stored task overwrites the name and identity set by the one before, so with several
		// the last one in the map's order wins; with none the task has no name or identity from
		// this step.
		Map<String, ILMProfileTask> existingTasks = ResultsManager.fetchExistingProfileTasks(profileDefinition);
		Iterator<Entry<String, ILMProfileTask>> it = existingTasks.entrySet().iterator();
		while (it.hasNext()) {
			Entry<String, ILMProfileTask> existingTask = it.next();
			ILMProfileTask task = existingTask.getValue();
			profileTask.setName(task.getName());
			IIdentity stringTaskId = IMFRuntime.getInstance().identityFromString(task.getId());
			IMFRuntime.getInstance().getIObjectInfo(profileTask).setIdentity(stringTaskId);
		}
		
		profileTask.setProfileProperty("CrossTableProfile");

		List<ProfileableRecord> profileableRecords = null;

		// Failures are logged here and rethrown unchanged to the caller.
		try {
			profileableRecords = ProfileDefinitionBuilder.createProfilieableRecords(tables, ILMProfilingType.RELATIONSHIP_DISCOVERY);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw e;
		}

		InterSourceStructuralAnalysisFunction interSourceAnalysisFunction = ILMProfileUtility.getInterSourceStructuralAnalysisFunction();

		// The same record list is added to the analysis function, the task and the definition, so
		// all three share the same record objects.
		interSourceAnalysisFunction.getProfileRecords().addAll(profileableRecords);

		profileTask.getProfileableRecords().addAll(profileableRecords);
		// The task goes straight onto the definition's task list, and the definition's profile
		// property is set for this kind of profile.
		profileDefinition.getProfileTasks().add(profileTask);
		profileDefinition.setProfileProperty("canvasProfile");
		profileDefinition.getProfileableRecords().addAll(profileableRecords);
		
		logger.info("selectedRecords.size() : " + profileableRecords.size() + ", : " + profileDefinition.getProfileableRecords().size());
		
		// Every record's keys become primary keys for the analysis, and every profileable field of
		// every record becomes a candidate foreign key field.
		for (ProfileableRecord profileableRecord : profileableRecords) {
			logger.info("Profileable fields available : " + profileableRecord.getProfileableFields().size());
			interSourceAnalysisFunction.getPrimaryKeys().addAll(profileableRecord.getKeys());
			interSourceAnalysisFunction.getForeignKeyFields().addAll(profileableRecord.getProfileableFields());
		}

		profileTask.getProfileTunings().add(ILMProfileUtility.getInterSourceStructuralInferenceTuning());
		profileTask.getFunctionDefinitions().add(interSourceAnalysisFunction);
		profileTask.setSamplingPolicy(ILMProfileUtility.getSamplingPolicy());
		profileTask.setTimeLastSaved(new Date());
		fkTasks.add(profileTask);
		return fkTasks;
	}

	/**
	 * Builds one candidate key evaluation task per source record, using the same reuse, delete and
	 * persist steps as the domain builder.
	 */
	private synchronized static List<ProfileTask> createTasksForPK(
			ProfileDefinition profileDefinition, String profileId,
			Map<String, TableModel> tables) throws Exception {
		List<ProfileTask> pkTasks = new ArrayList<ProfileTask>();
		Set<String> tasksToDelete = new HashSet<String>();
		List<ProfileTask> newTaskToPersist = new ArrayList<ProfileTask>();
		
		// Unlike the domain builder, this always uses the non-flat-file record builder, whatever
		// the source type.
		Map<String, ProfileableRecord> sourceRecords = ProfileDefinitionBuilder.createSpecProfilieableRecords(
				tables, ILMProfilingType.PRIMARYKEY_DISCOVERY);
		List<String> storedSources = DBUpdateManager.fetchSourcesOfExistingProfileTasks(profileDefinition);
		Iterator<Entry<String, ProfileableRecord>> it = sourceRecords.entrySet().iterator();
		while(it.hasNext()) {
			Entry<String, ProfileableRecord> specRecord = it.next();
			String sourceName = specRecord.getKey();
			ProfileableRecord record = specRecord.getValue();

			ProfileTask profileTask = (ProfileTask) ProfileTask.ICLASS.create();
			ILMProfileTask existingTask = DBUpdateManager.doesProfileTaskExist(profileDefinition, sourceName);
			if (existingTask != null) {
				IIdentity stringTaskId = IMFRuntime.getInstance().identityFromString(existingTask.getId());
				IMFRuntime.getInstance().getIObjectInfo(profileTask).setIdentity(stringTaskId);
				profileTask.setName(existingTask.getName());
				profileTask.setTimeLastSaved(new Date());
			} else {
				IMFRuntime.getInstance().assignUUID(profileTask);
				// New tasks are named "PK_" plus nanoTime, e.g. "PK_48213377120455", with no
				// source name in the name.
				profileTask.setName("PK_" + System.nanoTime());
				newTaskToPersist.add(profileTask);
			}
			profileTask.setProfileProperty("SFN_CANDIDATE_KEY_EVAL");
			profileTask.getProfileableRecords().add(record);
			// The record is also appended to the definition's own record list on every pass.
			profileDefinition.getProfileableRecords().add(record);
			CandidateKeyEvalFunction candidateKeyFunc = ILMProfileUtility.createCandidateKeyFunction(record);
			// A nanoTime suffix gives each function a separate name within one run.
			String funcDefName = "CKE_FUNC_" + System.nanoTime();
			logger.info("function def name : " + funcDefName + ", for source :" + sourceName);
			candidateKeyFunc.setName(funcDefName);
			List<ProfileableField> keyFields = record.getProfileableFields();
			// Selected fields come from every table whose key equals the source name ignoring
			// case; a column with no matching profileable field is skipped.
			Iterator<Entry<String, TableModel>> tIterator = tables.entrySet().iterator();
			while (tIterator.hasNext()) {
				Entry<String, TableModel> t = tIterator.next();
				String tableName = t.getKey();
				if (tableName.equalsIgnoreCase(sourceName)) {
					TableModel table = t.getValue();
					Iterator<String> itt = table.getAllColumns().iterator();
					while (itt.hasNext()) {
						String colName = itt.next();
						ProfileableField field = ILMProfileUtility.getProfileableField(keyFields, colName);
						if (field != null) {
							logger.info("Candidate Key Field : " + field.getName());
							candidateKeyFunc.getSelectedFields().add(field);
						}
					}
				}
			}
			profileTask.getFunctionDefinitions().add(candidateKeyFunc);
			profileTask.getProfileTunings().add(ILMProfileUtility.getPrimaryKeyInferenceTuning());
			profileTask.setSamplingPolicy(ILMProfileUtility.getSamplingPolicy());
			profileTask.setTimeLastSaved(new Date());
			pkTasks.add(profileTask);
		}
		// Same case-insensitive stale-task sweep as in the domain builder.
		for (String storedSource : storedSources) {
			if (storedSource != null && !storedSource.isEmpty() && sourceRecords.keySet().stream().noneMatch(storedSource::equalsIgnoreCase)) {
				ILMProfileTask toDelete = DBUpdateManager.fetchProfileTaskForSource(profileDefinition, storedSource);
				if (toDelete != null) {
					tasksToDelete.add(toDelete.getId());
				}
			}
		}
		ResultsManager.deleteProfileTasks(tasksToDelete);
		DBUpdateManager.persistProfileTasks(profileId, newTaskToPersist);
		return pkTasks;
	}
}
