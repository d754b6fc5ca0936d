/*
 * Stand-in for the profiling platform (not the real SDK): builds the metadata of a bulk profile.
 * Each selected table of each schema becomes a ProfileableRecord (its fields are the table's
 * columns, read through the schema's connection) with one ProfileTask named after the table,
 * holding the functions of the configuration's function group and its tunings and sampling.
 * Each function kind of the group is turned into functions in one method below; a kind with no
 * branch fails the build. Multi-record kinds add their task after the per-table tasks.
 */
package com.valmeto.profiling.services.impl;

import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.metadata.common.connectinfo.ConnectInfo;
import com.valmeto.metadata.common.typesystem.DataType;
import com.valmeto.metadata.profile.CandidateKeyEvalFunction;
import com.valmeto.metadata.profile.DistinctValueCountFunction;
import com.valmeto.metadata.profile.DomainInferenceFunction;
import com.valmeto.metadata.profile.InterSourceStructuralAnalysisFunction;
import com.valmeto.metadata.profile.ProfileDefinition;
import com.valmeto.metadata.profile.ProfileTask;
import com.valmeto.metadata.profile.ProfileableField;
import com.valmeto.metadata.profile.ProfileableRecord;
import com.valmeto.metadata.relational.datarecord.Column;
import com.valmeto.metadata.relational.datarecord.DatarecordIFactory;
import com.valmeto.metadata.relational.datarecord.Table;
import com.valmeto.metadata.relational.sourcespec.TableSourceSpec;
import com.valmeto.profiling.services.model.FieldFunctionType;
import com.valmeto.profiling.services.model.FunctionGroup;
import com.valmeto.profiling.services.model.MultiRecordFunctionType;
import com.valmeto.profiling.services.model.ProfilingConfig;
import com.valmeto.profiling.services.model.RecordFunctionType;
import com.valmeto.profiling.services.model.RelationalSourcesDetail;
import com.valmeto.profiling.services.model.SchemaDetail;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class BulkProfileBuilder {

	private final SourceReader reader;

	BulkProfileBuilder(SourceReader reader) {
		this.reader = reader;
	}

	/** Adds the records and tasks for the sources to the definition. */
	void build(ProfileDefinition definition, ProfilingConfig config, RelationalSourcesDetail sources)
			throws SourceException {
		FunctionGroup group = config.getFunctionGroup() != null ? config.getFunctionGroup() : new FunctionGroup();
		List<ProfileableRecord> records = new ArrayList<ProfileableRecord>();
		for (SchemaDetail schema : sources.getSchemaDetails()) {
			if (!schema.isSelected()) {
				continue;
			}
			if (schema.getConnectInfo() == null) {
				throw new SourceException("The schema " + schema.getSchemaName() + " has no connection");
			}
			for (String tableName : schema.getTableNames()) {
				ProfileableRecord record = record(schema.getConnectInfo(), schema.getSchemaName(), tableName);
				records.add(record);
				ProfileTask task = task(definition, tableName, schema.getSchemaName(), config);
				task.getProfileableRecords().add(record);
				for (RecordFunctionType type : group.getRecordFunctionTypeList()) {
					addRecordFunctions(task, record, type);
				}
				for (FieldFunctionType type : group.getFieldFunctionTypeList()) {
					addFieldFunctions(task, record, type, config);
				}
			}
		}
		definition.getProfileableRecords().addAll(records);
		for (MultiRecordFunctionType type : group.getMultiRecordFunctionTypeList()) {
			addMultiRecordTask(definition, records, type, config);
		}
	}

	private void addRecordFunctions(ProfileTask task, ProfileableRecord record, RecordFunctionType type) {
		switch (type) {
		case CANDIDATE_KEY_EVALUATION:
			CandidateKeyEvalFunction function = (CandidateKeyEvalFunction) CandidateKeyEvalFunction.ICLASS.create();
			function.setName("CKE_" + record.getName());
			function.setFunctionType("SFN_CANDIDATE_KEY_EVAL");
			function.setEnabled(true);
			function.setValidateFunction(false);
			function.setProfileRecord(record);
			function.getSelectedFields().addAll(record.getProfileableFields());
			task.getFunctionDefinitions().add(function);
			break;
		default:
			throw unsupported(type);
		}
	}

	private void addFieldFunctions(ProfileTask task, ProfileableRecord record, FieldFunctionType type,
			ProfilingConfig config) {
		switch (type) {
		case SEMANTIC_INFERENCE:
			// One function for the record, over all its fields and the configuration's data domains.
			DataDomainInferenceFunction domains = new DataDomainInferenceFunction();
			domains.setName("DDI_" + record.getName());
			domains.setFunctionType("DATA_DOM_INF");
			domains.setEnabled(true);
			domains.setValidateFunction(false);
			domains.setProfileRecord(record);
			domains.getProfileableDataDomains().addAll(config.getProfileableDomains());
			task.getFunctionDefinitions().add(domains);
			break;
		case DISTINCT_VALUE_COUNT:
			for (ProfileableField field : record.getProfileableFields()) {
				DistinctValueCountFunction count = (DistinctValueCountFunction) DistinctValueCountFunction.ICLASS.create();
				count.setName("DVC_" + record.getName() + "_" + field.getName());
				count.setFunctionType("CFN_DISTINCT");
				count.setEnabled(true);
				count.setValidateFunction(false);
				count.setProfileField(field);
				task.getFunctionDefinitions().add(count);
			}
			break;
		case DOMAIN_INFERENCE:
			for (ProfileableField field : record.getProfileableFields()) {
				DomainInferenceFunction inference = (DomainInferenceFunction) DomainInferenceFunction.ICLASS.create();
				inference.setName("DI_" + record.getName() + "_" + field.getName());
				inference.setFunctionType("CFN_DOMAIN_INFERENCE");
				inference.setEnabled(true);
				inference.setValidateFunction(false);
				inference.setProfileField(field);
				task.getFunctionDefinitions().add(inference);
			}
			break;
		case AGGREGATE_ALL:
			// The stand-in computes no aggregate statistics (no result of theirs is read from a
			// bulk profile), so this kind adds no function.
			break;
		default:
			throw unsupported(type);
		}
	}

	/** A task over all records, added after the per-table tasks (named "ForeignKeyProfile" for PK-FK analysis). */
	private void addMultiRecordTask(ProfileDefinition definition, List<ProfileableRecord> records,
			MultiRecordFunctionType type, ProfilingConfig config) {
		switch (type) {
		case INTERSOURCE_STRUCTURE_ANALYSIS: {
			ProfileTask task = task(definition, "ForeignKeyProfile", "", config);
			task.getProfileableRecords().addAll(records);
			InterSourceStructuralAnalysisFunction function = (InterSourceStructuralAnalysisFunction) InterSourceStructuralAnalysisFunction.ICLASS
					.create();
			function.setName("ForeignKeyProfile");
			function.setFunctionType("IFN_PKFKEVAL");
			function.setEnabled(true);
			function.setValidateFunction(false);
			function.getProfileRecords().addAll(records);
			task.getFunctionDefinitions().add(function);
			break;
		}
		default:
			throw unsupported(type);
		}
	}

	private static UnsupportedOperationException unsupported(Enum<?> type) {
		return new UnsupportedOperationException("The profiling engine does not build " + type.name() + " functions");
	}

	/** A new task of the definition, with the configuration's tunings and sampling. */
	static ProfileTask task(ProfileDefinition definition, String name, String schema, ProfilingConfig config) {
		ProfileTask task = (ProfileTask) ProfileTask.ICLASS.create();
		IMFRuntime.getInstance().assignUUID(task);
		boolean taken = definition.getProfileTasks().stream().anyMatch(t -> name.equals(t.getName()));
		task.setName(taken ? schema + "." + name : name);
		task.setEnableVerbose(false);
		task.setStageVerbose(false);
		task.setSamplingPolicy(config.getSamplingPolicy());
		task.getProfileTunings().addAll(config.getProfileTunings());
		task.setTimeLastSaved(new Date());
		definition.getProfileTasks().add(task);
		return task;
	}

	/**
	 * The record of a table read through a connection, one profileable field per column; each
	 * column has the type named as the source names it.
	 */
	private ProfileableRecord record(ConnectInfo connection, String schema, String tableName) throws SourceException {
		Map<String, String> columns = reader.columns(connection, schema, tableName);
		Table table = DatarecordIFactory.I_INSTANCE.createTable();
		table.setName(tableName);
		table.setPhysicalName(tableName);
		table.setOwnerName(schema);
		table.setConnection(connection);
		table.setConnectionType(connection.getConnectionType());
		TableSourceSpec spec = (TableSourceSpec) TableSourceSpec.ICLASS.create();
		spec.setSourceTable(table);
		ProfileableRecord record = (ProfileableRecord) ProfileableRecord.ICLASS.create();
		record.setName(tableName);
		record.setSourceSpec(spec);
		IMFRuntime.getInstance().assignUUID(record);
		for (Map.Entry<String, String> entry : columns.entrySet()) {
			String name = entry.getKey();
			Column column = DatarecordIFactory.I_INSTANCE.createColumn();
			column.setName(name);
			column.setType(new DataType(null, entry.getValue(), null));
			table.getColumns().add(column);
			ProfileableField field = (ProfileableField) ProfileableField.ICLASS.create();
			field.setName(name);
			field.setProfileable(true);
			field.setVerbose(true);
			field.setProfileableRecord(record);
			record.getProfileableFields().add(field);
		}
		return record;
	}
}
