/*
 * Stand-in for the profiling platform (not the real SDK): the results of an inter-source
 * structure analysis as the result manager hands them out, kept in the task's results by type:
 * - RecordFunctionResultSummaryDetails, one per foreign key: parent (primary key side) and child
 *   record ids (their identity strings), names and source names, source ids as
 *   ProfileCommonUtility.getDatasourceIdentity gives them, and an
 *   InterSourceStructureAnalysisResultSummary of relation type "PK-FK" whose sources are one
 *   PK_FK_AnalysisDetail per key column (identity PKFKDetailIdentifier with the source id; field
 *   position = place in the key; parent columns isSourcePK) and whose estimates are the child
 *   containment, child and parent unmatched and overlap percents;
 * - one ProfileRecordGroup for the task (identity: the task id) with a summary per record:
 *   record id, name and connection name;
 * - EntityResult, one per set of records that foreign keys link (RELATED), per record whose
 *   only keys are within itself (SELF_RELATED) and per record with none (STANDALONE), named
 *   Entity_1, Entity_2, ... in record order, with a source detail per record naming the task.
 */
package com.valmeto.profiling.services.impl;

import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.metadata.profile.ProfileableField;
import com.valmeto.metadata.profile.ProfileableRecord;
import com.valmeto.profiling.common.util.ProfileCommonUtility;
import com.valmeto.profiling.services.impl.InterSourceStructureEvaluator.ForeignKey;
import com.valmeto.profiling.services.model.persist.result.EntityResult;
import com.valmeto.profiling.services.model.persist.result.EntityResultIdentifier;
import com.valmeto.profiling.services.model.persist.result.EntitySourceDetail;
import com.valmeto.profiling.services.model.persist.result.EntityType;
import com.valmeto.profiling.services.model.persist.result.ProfileRecordGroup;
import com.valmeto.profiling.services.model.persist.result.ProfileRecordGroupIdentifier;
import com.valmeto.profiling.services.model.persist.result.ProfileRecordGroupSummary;
import com.valmeto.profiling.services.model.persist.result.RecordFunctionResultSummaryDetails;
import com.valmeto.profiling.services.model.persist.result.summary.InterSourceStructureAnalysisResultSummary;
import com.valmeto.profiling.services.model.persist.result.summary.PKFKDetailIdentifier;
import com.valmeto.profiling.services.model.persist.result.summary.PK_FK_AnalysisDetail;

import java.util.Date;
import java.util.List;

final class InterSourceStructureResults {

	static final String RELATION_TYPE = "PK-FK";

	private InterSourceStructureResults() {
	}

	/** Adds the results of the foreign keys found among the records to the task's results. */
	static void add(EvaluationContext context, List<ProfileableRecord> records, List<ForeignKey> foreignKeys) {
		String taskId = identity(context.getTask());
		TaskResults results = context.getResults();
		Date created = new Date();
		for (ForeignKey foreignKey : foreignKeys) {
			results.list(RecordFunctionResultSummaryDetails.class).add(details(foreignKey, created));
		}

		ProfileRecordGroupIdentifier groupId = new ProfileRecordGroupIdentifier();
		groupId.setProfileTaskID(taskId);
		ProfileRecordGroup group = new ProfileRecordGroup();
		group.setIdentity(groupId);
		for (ProfileableRecord record : records) {
			ProfileRecordGroupSummary summary = new ProfileRecordGroupSummary();
			summary.setProfileableRecordID(identity(record));
			summary.setProfileableRecordName(record.getName());
			summary.setConnectionName(context.getReader().connectionName(record));
			group.getRecordGroupSummaries().add(summary);
		}
		results.list(ProfileRecordGroup.class).add(group);

		addEntities(context, records, foreignKeys, taskId);
	}

	private static RecordFunctionResultSummaryDetails details(ForeignKey foreignKey, Date created) {
		ProfileableRecord parent = foreignKey.parent.record;
		InterSourceStructureAnalysisResultSummary summary = new InterSourceStructureAnalysisResultSummary();
		summary.setRelationType(RELATION_TYPE);
		summary.setEstChildContainmentPercent(foreignKey.childContainmentPercent);
		summary.setEstChildUnmatchedPercent(100f - foreignKey.childContainmentPercent);
		summary.setEstParentUnmatchedPercent(foreignKey.parentUnmatchedPercent);
		summary.setEstOverlapPercent(foreignKey.overlapPercent);
		addColumns(summary, parent, foreignKey.parent.fields, true);
		addColumns(summary, foreignKey.child, foreignKey.childFields, false);

		RecordFunctionResultSummaryDetails details = new RecordFunctionResultSummaryDetails();
		details.setResultSummary(summary);
		details.setResultSummaryCreationTime(created);
		details.setParentRecordID(identity(parent));
		details.setParentRecordName(parent.getName());
		details.setParentSourceName(ProfileCommonUtility.getSourceName(parent));
		details.setChildSourceID(ProfileCommonUtility.getDatasourceIdentity(foreignKey.child));
		details.setChildRecordID(identity(foreignKey.child));
		details.setChildRecordName(foreignKey.child.getName());
		details.setChildSourceName(ProfileCommonUtility.getSourceName(foreignKey.child));
		return details;
	}

	private static void addColumns(InterSourceStructureAnalysisResultSummary summary, ProfileableRecord record,
			List<ProfileableField> fields, boolean primaryKeySide) {
		String sourceId = ProfileCommonUtility.getDatasourceIdentity(record);
		for (int i = 0; i < fields.size(); i++) {
			PK_FK_AnalysisDetail column = new PK_FK_AnalysisDetail();
			column.setFieldName(fields.get(i).getName());
			column.setFieldPosition(i);
			column.setIsSourcePK(primaryKeySide);
			PKFKDetailIdentifier columnId = new PKFKDetailIdentifier();
			columnId.setSourceId(sourceId);
			IMFRuntime.getInstance().getIObjectInfo(column).setIdentity(columnId);
			summary.getSources().add(column);
		}
	}

	/** The entities: records joined by the foreign keys between them, in record order. */
	private static void addEntities(EvaluationContext context, List<ProfileableRecord> records,
			List<ForeignKey> foreignKeys, String taskId) {
		int[] root = new int[records.size()];
		boolean[] selfRelated = new boolean[records.size()];
		for (int i = 0; i < root.length; i++) {
			root[i] = i;
		}
		for (ForeignKey foreignKey : foreignKeys) {
			int parent = indexOf(records, foreignKey.parent.record);
			int child = indexOf(records, foreignKey.child);
			if (parent == child) {
				selfRelated[parent] = true;
			} else {
				root[find(root, child)] = find(root, parent);
			}
		}
		boolean[] placed = new boolean[records.size()];
		int count = 0;
		for (int i = 0; i < records.size(); i++) {
			if (placed[i]) {
				continue;
			}
			EntityResult entity = new EntityResult();
			int members = 0;
			for (int j = i; j < records.size(); j++) {
				if (find(root, j) == find(root, i)) {
					entity.getEntitySourceDetails().add(source(context, records.get(j), taskId));
					placed[j] = true;
					members++;
				}
			}
			EntityResultIdentifier entityId = new EntityResultIdentifier();
			entityId.setEntityName("Entity_" + (++count));
			entityId.setEntityType(members > 1 ? EntityType.RELATED
					: selfRelated[i] ? EntityType.SELF_RELATED : EntityType.STANDALONE);
			entity.setIdentity(entityId);
			context.getResults().list(EntityResult.class).add(entity);
		}
	}

	private static EntitySourceDetail source(EvaluationContext context, ProfileableRecord record, String taskId) {
		EntitySourceDetail source = new EntitySourceDetail();
		source.setSourceName(ProfileCommonUtility.getSourceName(record));
		source.setConnectionName(context.getReader().connectionName(record));
		source.setProfileableRecordName(record.getName());
		source.setProfileTaskID(taskId);
		return source;
	}

	private static int indexOf(List<ProfileableRecord> records, ProfileableRecord record) {
		for (int i = 0; i < records.size(); i++) {
			if (records.get(i) == record) {
				return i;
			}
		}
		throw new IllegalStateException("The record " + record.getName() + " is not among the analysed records");
	}

	private static int find(int[] root, int i) {
		while (root[i] != i) {
			i = root[i];
		}
		return i;
	}

	private static String identity(Object object) {
		return IMFRuntime.getInstance().identityToString(IMFRuntime.getInstance().getIObjectInfo(object).getIdentity());
	}
}
