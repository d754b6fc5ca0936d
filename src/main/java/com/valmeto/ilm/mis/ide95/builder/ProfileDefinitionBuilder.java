/*
 * Assembles ProfileDefinition objects for relationship discovery, uniqueness, primary key
 * discovery, sensitive-data inference, verification and edit runs. Each definition holds one or
 * more ProfileTask entries, and each task carries profileable records, function definitions,
 * tunings and a sampling policy. Every builder except the flat-file one first stores its table map
 * in the static profileTables field, because the record helpers build their source specs from that
 * field rather than from their own argument. Records come from SourceSpecificationBuilder and
 * ProfileableRecordBuilder and get UUIDs; for relationship discovery they also gain committed keys
 * taken from each table's KeyModel. When debug logging is on, builders write their tasks as XML to
 * the system temp directory.
 */
package com.valmeto.ilm.mis.ide95.builder;

import com.valmeto.ilm.mis.ide95.ILMStringConstants;
import com.valmeto.ilm.mis.ide95.bean.ILMProfilingType;
import com.valmeto.ilm.mis.ide95.db.ResultsManager;
import com.valmeto.ilm.mis.ide95.manager.ILMSingletonManager;
import com.valmeto.ilm.mis.ide95.model.ILMProfileTask;
import com.valmeto.ilm.mis.ide95.model.KeyModel;
import com.valmeto.ilm.mis.ide95.model.TableModel;
import com.valmeto.ilm.mis.ide95.util.ILMProfileUtility;
import com.valmeto.imf.icore.IIdentity;
import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.imf.io.IOException;
import com.valmeto.imf.io.XMLDeserializer;
import com.valmeto.imf.io.XMLSerializer;
import com.valmeto.imf.io.impl.XMLDeserializerImpl;
import com.valmeto.imf.io.impl.XMLSerializerImpl;
import com.valmeto.metadata.common.sourcespec.SourceSpec;
import com.valmeto.metadata.profile.CandidateKeyEvalFunction;
import com.valmeto.metadata.profile.DistinctValueCountFunction;
import com.valmeto.metadata.profile.DomainInferenceFunction;
import com.valmeto.metadata.profile.FunctionDefinition;
import com.valmeto.metadata.profile.InterSourceStructuralAnalysisFunction;
import com.valmeto.metadata.profile.Key;
import com.valmeto.metadata.profile.ProfileDefinition;
import com.valmeto.metadata.profile.ProfileTask;
import com.valmeto.metadata.profile.ProfileableField;
import com.valmeto.metadata.profile.ProfileableRecord;
import com.valmeto.metadata.profile.RankTuning;
import com.valmeto.metadata.profile.SamplingPolicy;
import com.valmeto.metadata.profile.Type;
import com.valmeto.metadata.profile.VerbosePolicy;
import com.valmeto.metadata.profile.impl.ProfileDefinitionImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All members are static, so callers use the class as a set of factory methods; the only state
 * kept between calls is the profileTables field.
 */
public class ProfileDefinitionBuilder {
	/**
	 * Table map from the most recent builder call, keyed by source table name. The record helpers
	 * pass it to SourceSpecificationBuilder, so it decides which source specs exist, while their
	 * own _tables argument only supplies the TableModel for each spec's source name.
	 */
	static Map<String, TableModel> profileTables;
	/**
	 * Besides normal logging, debug level on this logger is what switches on the temp-directory
	 * XML exports in the builders.
	 */
	public static Logger logger = LoggerFactory
			.getLogger(ProfileDefinitionBuilder.class);

	/**
	 * 
	 * @param profileName
	 * @param _tables
	 * @return
	 * @throws Exception
	 * 
	 *             This method creates IClass Bean @ProfileDefinition for
	 *             Relationship discovery on table level keys
	 * 
	 */
	public static ProfileDefinition createProfileDefinitionForRelationships(
			String profileName, Map<String, TableModel> _tables)
			throws Exception {
		// Must be set before createProfilieableRecords runs, since that helper reads the static
		// field to build its source specs.
		profileTables = _tables;
		ProfileDefinition profileDefn = (ProfileDefinition) ProfileDefinition.ICLASS
				.create();
		profileDefn.setName(profileName);
		// The definition and the task each get a fresh UUID, so every call produces a new profile
		// rather than referring to a stored one.
		IMFRuntime.getInstance().assignUUID(profileDefn);
		ProfileTask profileTask = (ProfileTask) ProfileTask.ICLASS.create();
		profileTask.setName(profileName);
		IMFRuntime.getInstance().assignUUID(profileTask);
		// A single task covers all tables: the cross-table property and the single inter-source
		// function below analyse every record together, unlike the per-table tasks built for
		// uniqueness or primary key discovery.
		profileTask.setProfileProperty("CrossTableProfile");
		List<ProfileableRecord> profileableRecords;
		try {
			// Passing RELATIONSHIP_DISCOVERY makes the helper also run addKeysForRelationships on
			// each record, which fills the keys the loop below collects as primary keys.
			profileableRecords = createProfilieableRecords(_tables,
					ILMProfilingType.RELATIONSHIP_DISCOVERY);
		} catch (final Exception e) {
			// Logged here and rethrown, so the caller still sees the failure and no partial
			// definition is returned.
			logger.error(e.getMessage(), e);
			throw e;
		}
		// The same record list is attached to the inter-source function, the task and the
		// definition, so all three describe the same tables.
		InterSourceStructuralAnalysisFunction interSourceAnalysisFunction = ILMProfileUtility
				.getInterSourceStructuralAnalysisFunction();
		interSourceAnalysisFunction.getProfileRecords().addAll(
				profileableRecords);
		profileTask.getProfileableRecords().addAll(profileableRecords);
		profileDefn.getProfileTasks().add(profileTask);
		profileDefn.setProfileProperty("canvasProfile");
		profileDefn.getProfileableRecords().addAll(profileableRecords);
		logger.info("selectedRecords.size() : " + profileableRecords.size()
				+ ", : " + profileDefn.getProfileableRecords().size());
		// Every record's keys become primary keys of the function and every field becomes a
		// candidate foreign key field; for 3 tables of 4 fields each, the function gets 12 foreign
		// key fields plus whatever keys were found.
		for (ProfileableRecord profileableRecord : profileableRecords) {
			logger.info("Profileable fields available : "
					+ profileableRecord.getProfileableFields().size());

			interSourceAnalysisFunction
					.getPrimaryKeys()
					.addAll(profileableRecord.getKeys());
			interSourceAnalysisFunction.getForeignKeyFields().addAll(
					profileableRecord.getProfileableFields());
		}
		// The tuning, function and sampling policy are attached only after the key lists are
		// filled; getSamplingPolicy may throw, and that exception leaves this method.
		profileTask.getProfileTunings().add(
				ILMProfileUtility.getInterSourceStructuralInferenceTuning());
		profileTask.getFunctionDefinitions().add(interSourceAnalysisFunction);
		profileTask.setSamplingPolicy(ILMProfileUtility.getSamplingPolicy());
		profileTask.setTimeLastSaved(new Date());
		// The temp directory is read and logged on every call, even though the file is only
		// written when debug logging is enabled.
		String tmpDir = System.getProperty("java.io.tmpdir");
		logger.info("profile export stored at : " + tmpDir);
		// Write failures from the framework serializer or from java.io are only logged, so the
		// export never stops the definition from being returned.
		if (logger.isDebugEnabled()) {
			XMLSerializer xmlSerializer;
			// The file is named after the profile, so a later export with the same profile name
			// truncates and replaces the earlier file.
			try (FileOutputStream out = new FileOutputStream(
					tmpDir + File.separatorChar + profileName + ".xml")) {
				xmlSerializer = new XMLSerializerImpl(out);
				// Only the task is serialized here, not the definition that holds it.
				xmlSerializer.serialize(Arrays.asList(profileTask));
			} catch (IOException e) {
				logger.error(e.getMessage(), e);
			} catch (java.io.IOException e) {
				logger.error(e.getMessage(), e);
			}
		}
		return profileDefn;
	}

	/**
	 * Adds a committed primary key to the record for each entry of the table's KeyModel that
	 * matches one of the record's fields. An entry with a comma after its first character is a
	 * composite key, so "ID,CODE" becomes one key named "ID,CODE" holding both fields when both
	 * match. A table without a KeyModel gets no keys.
	 */
	private static void addKeysForRelationships(TableModel _table,
			ProfileableRecord profileableRecord) throws Exception {
		// Compared with the TableModel's name below, so keys are added only when the record's
		// source name equals the table name ignoring case.
		String profileTableName = ILMProfileUtility
				.getSourceName(profileableRecord);
		// Counts matched key fields, not keys, and is read only to log the case where nothing
		// matched.
		int keySize = 0;
		TableModel table = _table;
		String tableName = table.getTableName();
		Key compkey = (Key) Key.ICLASS.create();
		compkey.setType(Type.COMMITED);
		KeyModel keyModel = table.getKeyModel();
		if (keyModel != null) {
			for (String columnKey : keyModel.getKeyColumns()) {
				logger.info("column key : " + columnKey);
				// indexOf greater than zero means a comma after position 0, so an entry such as
				// ",ID" takes the single-column branch with the whole string as the column name.
				if (columnKey.indexOf(",") > 0) {
					Key compositeKey = (Key) Key.ICLASS.create();
					compositeKey.setType(Type.COMMITED);
					// split does not trim, and the name check below compares the field name with
					// the untrimmed part, so "ID, CODE" can only match a field whose name starts
					// with a space.
					String[] columns = columnKey.split(",");
					for (String column : columns) {
						logger.info("adding " + column + " to composite key");
						ProfileableField field = ILMProfileUtility
								.getProfileableField(
										profileableRecord
												.getProfileableFields(), column);
						// Three checks must all hold: the utility found a field, the record
						// belongs to this table, and the field name equals the column ignoring
						// case.
						if (field != null
								&& profileTableName
										.equalsIgnoreCase(tableName)
								&& field.getName().equalsIgnoreCase(column)) {
							// Name and primary flag are set again for each matched column, always
							// with the same values.
							compositeKey.setName(columnKey);
							compositeKey.setPrimaryKey(true);
							compositeKey.getKeyFields().add(field);
							keySize++;
						}
					}
					// The key is kept when at least one column matched; with "A,B" where only A
					// matches, the record gets a key named "A,B" holding the single field A.
					if (!compositeKey.getKeyFields().isEmpty()) {
						profileableRecord.getKeys().add(compositeKey);
					}
				} else {
					ProfileableField field = ILMProfileUtility
							.getProfileableField(profileableRecord
									.getProfileableFields(), columnKey);
					if (field != null
							&& profileTableName.equalsIgnoreCase(tableName)
							&& field.getName().equalsIgnoreCase(columnKey)) {
						logger.info("Adding " + profileTableName + "."
								+ field.getName() + ", as key");
						Key key = (Key) Key.ICLASS.create();
						key.setType(Type.COMMITED);
						key.setName(columnKey);
						key.setPrimaryKey(true);
						key.getKeyFields().add(field);
						profileableRecord.getKeys().add(key);
						keySize++;
						logger.debug("no of keys : "
								+ key.getKeyFields().size());
					}
				}

			}
		}

		// Having no key columns is not an error: the record is still returned by the caller
		// without keys.
		if (keySize == 0) {
			logger.info("No Key columns found.");

		}

	}

	/**
	 * 
	 * @param profileName
	 * @param _tables
	 * @return
	 * @throws Exception
	 * 
	 *             This method creates IClass Bean @ProfileDefinition for
	 *             Uniqueness Analytics
	 * 
	 */
	public static ProfileDefinition createProfileDefinitionForUniqueness(
			String profileName, Map<String, TableModel> _tables)
			throws Exception {
		logger.info("creating Profile Definition for Uniqueness ....");
		// Set before createSpecProfilieableRecords, which reads the static field to decide which
		// sources get records.
		profileTables = _tables;
		ProfileDefinition profileDefinition = (ProfileDefinition) ProfileDefinition.ICLASS
				.create();
		profileDefinition.setName(profileName);
		IMFRuntime.getInstance().assignUUID(profileDefinition);
		// Records are keyed by source name and built with the PRIMARYKEY_DISCOVERY profiling type;
		// because the map is a HashMap, the order of the tasks added below is not fixed.
		Map<String, ProfileableRecord> sourceRecords = createSpecProfilieableRecords(
				_tables, ILMProfilingType.PRIMARYKEY_DISCOVERY);
		// One task per source record, named after the source and given its own UUID.
		for (Map.Entry<String, ProfileableRecord> sourceRecord : sourceRecords
				.entrySet()) {
			String sourceName = sourceRecord.getKey();
			logger.info("Source Table Name : " + sourceName);
			ProfileableRecord profileRecord = sourceRecord.getValue();
			ProfileTask profileTask = (ProfileTask) ProfileTask.ICLASS.create();
			IMFRuntime.getInstance().assignUUID(profileTask);
			profileTask.setName(sourceName);
			profileTask.getProfileableRecords().add(profileRecord);
			profileDefinition.getProfileableRecords().add(profileRecord);
			profileTask.setProfileProperty("CFN_DISTINCT");
			// Every field is marked profileable, but a distinct-count function is added only when
			// the source name is an exact, case-sensitive key of _tables; otherwise the task
			// carries no functions.
			for (ProfileableField profileField : profileRecord
					.getProfileableFields()) {
				profileField.setProfileable(true);
				if (_tables.containsKey(sourceName)) {
					DistinctValueCountFunction functionDefinition = (DistinctValueCountFunction) DistinctValueCountFunction.ICLASS
							.create();
					functionDefinition.setProfileField(profileField);
					functionDefinition.setFunctionType("CFN_DISTINCT");
					logger.info("function name : " + sourceName + "$#"
							+ profileField.getName());
					// The function name joins source and field with "$#", so field ID of source
					// ORDERS gives "ORDERS$#ID".
					functionDefinition.setName(sourceName + "$#"
							+ profileField.getName());
					functionDefinition.setVerbosePolicy(VerbosePolicy.ALL_ROWS);
					profileTask.getFunctionDefinitions()
							.add(functionDefinition);
				}
			}
			// A failure to get the sampling policy is logged and rethrown, which abandons the
			// whole definition, including tasks already built.
			try {
				profileTask.setSamplingPolicy(ILMProfileUtility
						.getSamplingPolicy());
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
				throw e;
			}
			profileTask.setTimeLastSaved(new Date());
			profileDefinition.getProfileTasks().add(profileTask);
		}
		if (logger.isDebugEnabled()) {
			String tmpDir = System.getProperty("java.io.tmpdir");
			// All tasks go to one file: each serialize call appends one task to the same stream.
			try (FileOutputStream out = new FileOutputStream(
					tmpDir + File.separatorChar + profileName + ".xml")) {
				XMLSerializer xmlSerializer;
				xmlSerializer = new XMLSerializerImpl(out);
				for (ProfileTask profileTask : profileDefinition
						.getProfileTasks()) {
					xmlSerializer.serialize(Arrays.asList(profileTask));
				}
			} catch (IOException e) {
				logger.error(e.getMessage(), e);
			} catch (java.io.IOException e) {
				logger.error(e.getMessage(), e);
			}
		}
		return profileDefinition;
	}

	
	/**
	 * 
	 * @param profileName
	 * @param _tables
	 * @param isEdit
	 * @return
	 * @throws Exception
	 * 
	 * This method creates IClass Bean @ProfileDefinition
	 * for Primary Key Discovery
	 */
	public static ProfileDefinition createProfileDefinitionForPK(
			String profileName, Map<String, TableModel> _tables,boolean isEdit)
			throws Exception {
		profileTables = _tables;
		ProfileDefinition profileDefinition = (ProfileDefinition) ProfileDefinition.ICLASS.create();
		profileDefinition.setName(profileName);
		// With isEdit true, neither the definition nor its tasks get a UUID, and the tasks are
		// left without a name.
		if (!isEdit)
			IMFRuntime.getInstance().assignUUID(profileDefinition);
		Map<String, ProfileableRecord> sourceRecords = createSpecProfilieableRecords(
				_tables, ILMProfilingType.PRIMARYKEY_DISCOVERY);
		for (Map.Entry<String, ProfileableRecord> specRecord : sourceRecords.entrySet()) {
			String sourceName = specRecord.getKey();
			ProfileableRecord record = specRecord.getValue();
			ProfileTask profileTask = (ProfileTask) ProfileTask.ICLASS.create();
			if (!isEdit) {
				IMFRuntime.getInstance().assignUUID(profileTask);
				// The task name is "PK_" followed by System.nanoTime(), so names differ between
				// runs rather than following the source name.
				profileTask.setName("PK_" + System.nanoTime());
			}
			 profileTask.setProfileProperty("SFN_CANDIDATE_KEY_EVAL");
			 profileTask.getProfileableRecords().add(record);
			 profileDefinition.getProfileableRecords().add(record);
			 // The candidate key function is built by the utility from the record; the selected
			 // fields added below decide which columns it evaluates.
			 CandidateKeyEvalFunction candidateKeyFunc = ILMProfileUtility.createCandidateKeyFunction(record);
			 String funcDefName = "CKE_FUNC_" + System.nanoTime();
			 logger.info("function def name : " + funcDefName + ", for source :"
					+ sourceName);
			 candidateKeyFunc.setName(funcDefName);
			 List<ProfileableField> keyFields = record.getProfileableFields();
			 // Finds every _tables entry whose key equals the source name ignoring case, and for
			 // each column of that table adds the record's matching field as a selected field;
			 // columns with no matching field are skipped. If two keys differ only in case, both
			 // tables' columns are added.
			 for(Map.Entry<String, TableModel> t : _tables.entrySet()){
				 String tableName = t.getKey();
				 if(tableName.equalsIgnoreCase(sourceName)){
					 TableModel table = t.getValue();
					 for(String colName : table.getAllColumns() ){
						 ProfileableField field = ILMProfileUtility.getProfileableField(keyFields, colName);
						 if(field != null){
							logger.info("Candidate Key Field : "
										+ field.getName());
							candidateKeyFunc.getSelectedFields().add(field);
						}
					}
				 }
			 }
			 profileTask.getFunctionDefinitions().add(candidateKeyFunc);
			 // The task joins the definition only after its tuning, sampling policy and timestamp
			 // are set; any failure there is logged and rethrown, so no definition is returned.
			 try{
				 profileTask.getProfileTunings().add(
				 ILMProfileUtility.getPrimaryKeyInferenceTuning());
				 profileTask.setSamplingPolicy(ILMProfileUtility.getSamplingPolicy());
				 profileTask.setTimeLastSaved(new Date());
				 profileDefinition.getProfileTasks().add(profileTask);
			 } catch (Exception e) {
				logger.error(e.getMessage(), e);
				throw e;
			 }
			
		}
		// At debug level all tasks are written to one file in the temp directory, named after the
		// profile.
		if (logger.isDebugEnabled()) {
			String tmpDir = System.getProperty("java.io.tmpdir");
			try (FileOutputStream out = new FileOutputStream(
					tmpDir + File.separatorChar + profileName + ".xml")) {
				XMLSerializer xmlSerializer;
				xmlSerializer = new XMLSerializerImpl(out);
				for (ProfileTask profileTask : profileDefinition.getProfileTasks()) {
					xmlSerializer.serialize(Arrays.asList(profileTask));
				}
			} catch (IOException e) {
				logger.error(e.getMessage(), e);
			} catch (java.io.IOException e) {
				logger.error(e.getMessage(), e);
			}
		}
		return profileDefinition;
	}

	

	/**
	 * 
	 * @param profileName
	 * @param _tables
	 * @return
	 * @throws Exception
	 * 
	 * This method creates IClass Bean @ProfileDefinition
	 * for sensitive data discovery
	 */
	public static ProfileDefinition createProfileDefinitionForSensitiveData(
			String profileName, Map<String, TableModel> _tables)
			throws Exception {
		logger.info("creating profile definition for sensitive data");
		// Set first because createSpecProfilieableRecords builds its source specs from this static
		// field.
		profileTables = _tables;
		ProfileDefinition profileDefinition = (ProfileDefinition) ProfileDefinition.ICLASS
				.create();
		profileDefinition.setName(profileName);
		// Stage verbose is off at both definition and task level, while the task itself has
		// verbose output enabled.
		profileDefinition.setStageVerbose(false);
		IMFRuntime.getInstance().assignUUID(profileDefinition);
		Map<String, ProfileableRecord> specRecordMap = new HashMap<String, ProfileableRecord>();
		// Records are built with DOMAIN_DISCOVERY, keyed by source name.
		specRecordMap = createSpecProfilieableRecords(_tables,
				ILMProfilingType.DOMAIN_DISCOVERY);
		for (Map.Entry<String, ProfileableRecord> sourceRecord : specRecordMap
				.entrySet()) {
			String sourceName = sourceRecord.getKey();
			logger.info("sourceName : " + sourceName);
			ProfileableRecord profileRecord = sourceRecord.getValue();
			ProfileTask profileTask = (ProfileTask) ProfileTask.ICLASS.create();
			IMFRuntime.getInstance().assignUUID(profileTask);
			profileTask.setEnableVerbose(true);
			profileTask.setStageVerbose(false);
			// The task name is the source name, an underscore and System.nanoTime(), e.g.
			// "CUSTOMER_" followed by the current nanosecond counter.
			profileTask.setName(sourceName + "_" + System.nanoTime());
			profileTask.getProfileableRecords().add(profileRecord);
			profileTask.setProfileProperty("SemanticDataInference");

			// Only sources that are exact keys of _tables are kept: for any other source the task
			// is built but never added, and its record is not added to the definition either.
			if (_tables.containsKey(sourceName)) {
				for (ProfileableField profileField : profileRecord
						.getProfileableFields()) {
					// Each field is made profileable and verbose, then gets its own domain
					// inference function, so a table of 6 fields yields 6 functions in one task.
					profileField.setProfileable(true);
					profileField.setVerbose(true);
					DomainInferenceFunction domainInferenceFunctionDefinition = ILMProfileUtility
							.getDomainInferenceFunction(sourceName,
									profileField, false);
					profileTask.getFunctionDefinitions().add(
							domainInferenceFunctionDefinition);
				}

				// The domain inference tuning is added before the rank tuning, which is set to a
				// rank count of 3.
				profileTask.getProfileTunings().add(
						ILMProfileUtility.getDomainInferenceTuning());
				RankTuning rankTuning = (RankTuning) RankTuning.ICLASS.create();
				rankTuning.setRankCount(3);
				profileTask.getProfileTunings().add(rankTuning);
				SamplingPolicy samplingPolicy = (SamplingPolicy) SamplingPolicy.ICLASS
						.create();
				samplingPolicy = ILMProfileUtility.getSamplingPolicy();
				profileTask.setSamplingPolicy(samplingPolicy);
				profileTask.setTimeLastSaved(new Date());
				profileDefinition.getProfileTasks().add(profileTask);
				profileDefinition.getProfileableRecords().add(profileRecord);
			}
		}
		if (logger.isDebugEnabled()) {
			String tmpDir = System.getProperty("java.io.tmpdir");
			try (FileOutputStream out = new FileOutputStream(
					tmpDir + File.separatorChar + profileName + ".xml")) {
				XMLSerializer xmlSerializer;
				xmlSerializer = new XMLSerializerImpl(out);
				for (ProfileTask profileTask : profileDefinition
						.getProfileTasks()) {
					xmlSerializer.serialize(Arrays.asList(profileTask));
				}
			} catch (IOException e) {
				logger.error(e.getMessage(), e);
			} catch (java.io.IOException e) {
				logger.error(e.getMessage(), e);
			}
		}
		return profileDefinition;
	}

	

	/**
	 * Creates Profileable Records from the specification provided.
	 * 
	 * @param _tables
	 * @param _profilingType
	 * @return
	 */
	public static Map<String, ProfileableRecord> createSpecProfilieableRecordsforFlatFile(
			Map<String, TableModel> _tables, ILMProfilingType _profilingType) {
		// Builds one record only: just the first source spec from the flat-file spec builder is
		// used, and it is always built with DOMAIN_DISCOVERY, whatever _profilingType holds. An
		// empty spec list makes get(0) throw IndexOutOfBoundsException.
		Map<String, ProfileableRecord> specMap = new HashMap<String, ProfileableRecord>();
		// Unlike the other record helpers, this one passes _tables itself to the spec builder
		// rather than the static profileTables field.
		List<SourceSpec> sourceSpecs = SourceSpecificationBuilder
				.createSourceSpec(_tables,
						ILMStringConstants.FLAT_FILE_SOURCE_SPEC);
		SourceSpec sourceSpec = sourceSpecs.get(0);
		String sourceTableName = ILMProfileUtility.getSourceName(sourceSpec);
		logger.info("sourceTableName : " + sourceTableName);
		ProfileableRecord pr = ProfileableRecordBuilder.newInstance(sourceSpec,
				_tables.get(sourceTableName),
				ILMProfilingType.DOMAIN_DISCOVERY).build();
		pr.setName(sourceTableName);
		IMFRuntime.getInstance().assignUUID(pr);
		specMap.put(sourceTableName, pr);
		return specMap;
	}

	/**
	 * Creates Profileable Records from the specification provided.
	 * 
	 * @param _tables
	 * @param _profilingType
	 * @return
	 * @throws Exception
	 */
	public static List<ProfileableRecord> createProfilieableRecords(
			Map<String, TableModel> _tables, ILMProfilingType _profilingType)
			throws Exception {
		// Source specs come from the static profileTables field while TableModels come from
		// _tables, so the caller must have set profileTables first; a spec whose source name is
		// not a key of _tables hands the record builder a null TableModel.
		logger.info("Creating Profileable Records");
		List<ProfileableRecord> profileableRecords = new ArrayList<ProfileableRecord>();
		List<SourceSpec> sourceSpecs = SourceSpecificationBuilder
				.createSourceSpec(profileTables,
						ILMStringConstants.RELATION_SOURCE_SPEC);
		for (SourceSpec spec : sourceSpecs) {
			String sourceTableName = ILMProfileUtility.getSourceName(spec);
			logger.info("sourceTableName : " + sourceTableName);
			ProfileableRecord pr = ProfileableRecordBuilder.newInstance(spec,
					_tables.get(sourceTableName), _profilingType).build();
			logger.info("pr.getProfileableFields().size() : "
					+ pr.getProfileableFields().size());
			pr.setName(sourceTableName);
			
			IMFRuntime.getInstance().assignUUID(pr);
			// Keys are added only for relationship discovery; a failure there is logged and
			// rethrown, so no partial list is returned.
			if (_profilingType
					.equals(ILMProfilingType.RELATIONSHIP_DISCOVERY)) {
				try {
					addKeysForRelationships(_tables.get(sourceTableName), pr);
				} catch (final Exception e) {
					logger.error(e.getMessage(), e);
					throw e;
				}
			}
			// The list follows the order of the source specs returned by
			// SourceSpecificationBuilder.
			profileableRecords.add(pr);
		}
		return profileableRecords;
	}

	/**
	 * Creates Profileable Records from the specification provided.
	 * 
	 * @param _tables
	 * @param _profilingType
	 * @return
	 */
	static Map<String, ProfileableRecord> createSpecProfilieableRecords(
			Map<String, TableModel> _tables, ILMProfilingType _profilingType) {
		// The logged size is that of _tables, but the specs iterated below come from
		// profileTables.
		logger.info("Creating Profileable Records : " + _tables.size());
		Map<String, ProfileableRecord> specMap = new HashMap<String, ProfileableRecord>();
		List<SourceSpec> sourceSpecs = SourceSpecificationBuilder
				.createSourceSpec(profileTables,
						ILMStringConstants.RELATION_SOURCE_SPEC);
		for (SourceSpec spec : sourceSpecs) {
			String sourceTableName = ILMProfileUtility.getSourceName(spec);
			logger.info("sourceTableName : " + sourceTableName);
			ProfileableRecord pr = ProfileableRecordBuilder.newInstance(spec,
					_tables.get(sourceTableName), _profilingType).build();
			pr.setName(sourceTableName);
			IMFRuntime.getInstance().assignUUID(pr);
			// Keyed by source name, so a later spec with the same source name replaces the earlier
			// record.
			specMap.put(sourceTableName, pr);
		}
		return specMap;
	}

	/**
	 * Creates Profileable Records from the specification provided.
	 * 
	 * @param _tables
	 * @param _profilingType
	 * @return
	 */
	private static Map<String, ProfileableRecord> createSpecProfilieableRecordsForVerify(
			Map<String, TableModel> _tables, Map<String, String> columns,
			ILMProfilingType _profilingType) {
		logger.info("Creating Profileable Records : " + _tables.size());
		Map<String, ProfileableRecord> specMap = new HashMap<String, ProfileableRecord>();
		List<SourceSpec> sourceSpecs = SourceSpecificationBuilder
				.createSourceSpec(profileTables,
						ILMStringConstants.RELATION_SOURCE_SPEC);
		for (SourceSpec spec : sourceSpecs) {
			String sourceTableName = ILMProfileUtility.getSourceName(spec);
			// Only sources whose name is an exact key of columns get a record; the column values
			// are not read in this helper.
			if (columns.containsKey(sourceTableName)) {
				logger.info("creating profileable record for sourceTableName : "
						+ sourceTableName);
				ProfileableRecord pr = ProfileableRecordBuilder.newInstance(
						spec, _tables.get(sourceTableName), _profilingType)
						.build();
				pr.setName(sourceTableName);
				IMFRuntime.getInstance().assignUUID(pr);
				specMap.put(sourceTableName, pr);
			}
		}
		return specMap;
	}

	/**
	 * Creates Profileable Records from the specification provided.
	 * 
	 * @param _tables
	 * @param _profilingType
	 * @return
	 * @throws Exception
	 */
	public static List<ProfileableRecord> createProfilieableRecordsForVerify(
			Map<String, TableModel> _tables, Map<String, String> columns,
			ILMProfilingType _profilingType) throws Exception {
		logger.info("Creating Profileable Records");
		List<ProfileableRecord> profileableRecords = new ArrayList<ProfileableRecord>();
		List<SourceSpec> sourceSpecs = SourceSpecificationBuilder
				.createSourceSpec(profileTables,
						ILMStringConstants.RELATION_SOURCE_SPEC);
		for (SourceSpec spec : sourceSpecs) {
			String sourceTableName = ILMProfileUtility.getSourceName(spec);
			logger.info("sourceTableName : " + sourceTableName);
			// Same filter as the map-based helper: sources missing from the columns map are
			// skipped, and for relationship discovery the kept records also receive their keys.
			if (columns.containsKey(sourceTableName)) {
				ProfileableRecord pr = ProfileableRecordBuilder.newInstance(
						spec, _tables.get(sourceTableName), _profilingType)
						.build();
				logger.info("pr.getProfileableFields().size() : "
						+ pr.getProfileableFields().size());
				pr.setName(sourceTableName);
				IMFRuntime.getInstance().assignUUID(pr);
				if (_profilingType
						.equals(ILMProfilingType.RELATIONSHIP_DISCOVERY)) {
					try {
						addKeysForRelationships(
								_tables.get(sourceTableName), pr);
					} catch (final Exception e) {
						logger.error(e.getMessage(), e);
						throw e;
					}
				}
				profileableRecords.add(pr);
			}
		}
		return profileableRecords;
	}

	/**
	 * This method fetches an existing profile from the XML.
	 * 
	 * @param _profileXML
	 * @return
	 */
	public static ProfileDefinition createProfileDefinitionFromXML(
			String _profileXML) {
		// Stays null, and null is returned, when the file cannot be opened, cannot be deserialized
		// or holds no ProfileDefinitionImpl; such exceptions are only logged.
		ProfileDefinitionImpl impl = null;

		try (FileInputStream in = new FileInputStream(new File(_profileXML))) {
			XMLDeserializer deser = new XMLDeserializerImpl(in);
			List<Object> objects = deser.deserialize();
			// If the file holds several definitions, the last one found is returned.
			for (Object object : objects) {
				logger.info("class instance : " + object.getClass().getName());
				if (object instanceof ProfileDefinitionImpl) {
					impl = (ProfileDefinitionImpl) object;
				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return impl;
	}

	/**
	 * Command-line check that reads a profile XML file and prints each task's name, sampling type,
	 * function names and record field counts. If the file holds no definition, impl stays null and
	 * the size call throws, which the catch below logs.
	 */
	public static void main(String[] args) {
		File file = new File("E:/temp/Profile_CUSTOMER.xml");
		ProfileDefinitionImpl impl = null;
		try (FileInputStream in = new FileInputStream(file)) {
			XMLDeserializer deser = new XMLDeserializerImpl(in);
			List<Object> objects = deser.deserialize();
			for (Object object : objects) {
				System.out.println(object.getClass().getName());
				if (object instanceof ProfileDefinitionImpl) {
					impl = (ProfileDefinitionImpl) object;
				}
			}

			System.out.println(impl.getProfileTasks()
					.size());
			for (ProfileTask task : impl
					.getProfileTasks()) {
				System.out.println(task.getName() + ", "
						+ task.getSamplingPolicy().getSamplingType());
				System.out.println(task.getFunctionDefinitions().size() + ", "
						+ task.getProfileableRecords().size());
				for (FunctionDefinition func : task.getFunctionDefinitions())
					System.out.println("function : " + func.getName() + ", "
							+ func.getFunctionType());
				for (ProfileableRecord record : task.getProfileableRecords()) {
					System.out.println(record.getName() + ", "
							+ record.getProfileableFields().size());
				}
			}

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * The method created a profile definition in case of Profile V/S Results
	 * Verification
	 * 
	 * @param _profileType
	 * @param _tables
	 * @param columns
	 * @return
	 * @throws Exception
	 */
	public static ProfileDefinition createProfileDefinitionForVerify(
			ILMProfilingType _profileType, Map<String, TableModel> _tables,
			Map<String, String> columns) throws Exception {
		// Set so the verify record helpers build specs for these tables.
		profileTables = _tables;
		ProfileDefinition profile = (ProfileDefinition) ProfileDefinition.ICLASS
				.create();
		Map<String, String> miscParams = ILMSingletonManager.getInstance()
				.getMiscParams();
		// Logs only whether the map is null; a null map makes the next line throw
		// NullPointerException.
		logger.info("misc params " + (miscParams == null));
		String profileName = miscParams.get(ILMStringConstants.PROFILE_NAME);
		String profileId = miscParams.get(ILMStringConstants.PROFILE_ID);
		logger.info("profile Id : " + profileId);
		profile.setName(profileName);
		for (Map.Entry<String, String> cols : columns.entrySet()) {
			logger.info("cols.getKey() " + cols.getKey() + ", value : "
					+ cols.getValue());
		}
		// The definition takes its identity from the stored profile ID instead of a new UUID, so
		// it refers to the existing profile.
		IIdentity stringId = IMFRuntime.getInstance().identityFromString(
				profileId);
		IMFRuntime.getInstance().getIObjectInfo(profile).setIdentity(stringId);
		// Primary key verification builds one task per stored task whose source matches a record,
		// reusing that task's name and identity.
		if (_profileType.equals(ILMProfilingType.PRIMARYKEY_DISCOVERY)) {
			Map<String, ProfileableRecord> sourceRecords = createSpecProfilieableRecordsForVerify(
					_tables, columns, _profileType);
			for (Map.Entry<String, ProfileableRecord> specRecord : sourceRecords
					.entrySet()) {
				// Existing tasks are fetched again for each record, keyed by task ID.
				Map<String, ILMProfileTask> existingTasks = ResultsManager
						.fetchExistingProfileTasks(profile);
				for (Map.Entry<String, ILMProfileTask> existingTask : existingTasks
						.entrySet()) {
					String profileTaskId = existingTask.getKey();
					ILMProfileTask task = existingTask.getValue();
					ProfileableRecord record = specRecord.getValue();
					// Source names are compared ignoring case; records with no matching stored
					// task produce no task.
					if (task.getSource().equalsIgnoreCase(
							ILMProfileUtility.getSourceName(record))) {
						logger.info("Yes Source matches");
						ProfileTask profileTask = (ProfileTask) ProfileTask.ICLASS
								.create();
					 profileTask.setName(task.getName());
					 // The rebuilt task carries the stored task's identity, not a UUID.
					 IIdentity stringTaskId = IMFRuntime.getInstance().identityFromString(profileTaskId);
					 IMFRuntime.getInstance().getIObjectInfo(profileTask).setIdentity(stringTaskId);
					 profileTask.setProfileProperty("SFN_CANDIDATE_KEY_EVAL");
					 profileTask.getProfileableRecords().add(record);
					 profile.getProfileableRecords().add(record);
					 // The validation function is built from the record and the columns map, and
					 // the task uses the verify sampling policy instead of the normal one.
					 CandidateKeyEvalFunction candidateKeyFunc = ILMProfileUtility.createCandidateKeyValidationFunction(record, columns);
					 profileTask.getFunctionDefinitions().add(candidateKeyFunc);
					 profileTask.getProfileTunings().add(ILMProfileUtility.getPrimaryKeyInferenceTuning());
					 profileTask.setSamplingPolicy(ILMProfileUtility.getSamplingPolicyForVerify());
					 profileTask.setTimeLastSaved(new Date());
					 profile.getProfileTasks().add(profileTask);
					}
				}
				// The definition timestamp is refreshed once per record, after its matching tasks
				// are added.
				profile.setTimeLastSaved(new Date());
				logger.info("Number of profile tasks : "
						+ profile.getProfileTasks().size());
				
			}
		} else if (_profileType
				.equals(ILMProfilingType.RELATIONSHIP_DISCOVERY)) {
			// Relationship verification reads existing tasks only to log them; it then builds one
			// new task with a fresh UUID, set up the same way as
			// createProfileDefinitionForRelationships.
			List<ProfileableRecord> sourceRecords = createProfilieableRecordsForVerify(
					_tables, columns, _profileType);

			Map<String, ILMProfileTask> existingTasks = ResultsManager
					.fetchExistingProfileTasks(profile);
			for (Map.Entry<String, ILMProfileTask> existingTask : existingTasks
					.entrySet()) {
				String profileTaskId = existingTask.getKey();
				ILMProfileTask task = existingTask.getValue();
				logger.info("Task Id : " + profileTaskId + ", task name : "
						+ task.getName());

			}

			ProfileTask profileTask = (ProfileTask) ProfileTask.ICLASS.create();
			profileTask.setName(profileName);
			IMFRuntime.getInstance().assignUUID(profileTask);
			profileTask.setProfileProperty("CrossTableProfile");
			InterSourceStructuralAnalysisFunction interSourceAnalysisFunction = ILMProfileUtility
					.getInterSourceStructuralAnalysisFunction();
			interSourceAnalysisFunction.getProfileRecords().addAll(
					sourceRecords);
			profileTask.getProfileableRecords().addAll(sourceRecords);
			profile.getProfileTasks().add(profileTask);
			profile.setProfileProperty("canvasProfile");
			profile.getProfileableRecords().addAll(sourceRecords);
			logger.info("selectedRecords.size() : " + sourceRecords.size()
					+ ", : " + profile.getProfileableRecords().size());
			// As in the relationship builder, every record's keys become primary keys and every
			// field becomes a candidate foreign key field.
			for (ProfileableRecord profileableRecord : sourceRecords) {
				logger.info("Profileable fields available : "
						+ profileableRecord.getProfileableFields().size());

				interSourceAnalysisFunction
						.getPrimaryKeys()
						.addAll(profileableRecord.getKeys());
				interSourceAnalysisFunction.getForeignKeyFields().addAll(
						profileableRecord.getProfileableFields());
			}
			profileTask
					.getProfileTunings()
					.add(ILMProfileUtility
							.getInterSourceStructuralInferenceTuning());
			profileTask.getFunctionDefinitions().add(
					interSourceAnalysisFunction);
			profileTask.setSamplingPolicy(ILMProfileUtility.getSamplingPolicy());
			profileTask.setTimeLastSaved(new Date());
			String tmpDir = System.getProperty("java.io.tmpdir");
			logger.info("profile export stored at : " + tmpDir);
			if (logger.isDebugEnabled()) {
				XMLSerializer xmlSerializer;
				try (FileOutputStream out = new FileOutputStream(
						tmpDir + File.separatorChar + profileName + ".xml")) {
					xmlSerializer = new XMLSerializerImpl(out);
					xmlSerializer.serialize(Arrays.asList(profileTask));
				} catch (IOException e) {
					logger.error(e.getMessage(), e);
				} catch (java.io.IOException e) {
					logger.error(e.getMessage(), e);
				}
			}
		}

		// The stored profile is marked RUNNING for every profile type, including types neither
		// branch handles, which return a definition without tasks.
		ResultsManager.updateProfileStatus(profileId,
				ILMStringConstants.RUNNING);
		return profile;
	}

	/**
	 * The method builds the profile definition for editing an existing profile
	 * 
	 * @param _profilingType
	 * @param _tables
	 * @return
	 * @throws Exception
	 */
	public static synchronized ProfileDefinition createProfileDefinitionForEdit(
			ILMProfilingType _profilingType, Map<String, TableModel> _tables)
			throws Exception {
		// The only synchronized builder, so two edit builds cannot overlap on the class lock,
		// though other builders can still change profileTables meanwhile.
		logger.info("Creating Profile Definition for Edit ....");
		profileTables = _tables;
		Map<String, String> miscParams = ILMSingletonManager.getInstance()
				.getMiscParams();
		String profileName = miscParams.get(ILMStringConstants.PROFILE_NAME);
		String profileId = miscParams.get(ILMStringConstants.PROFILE_ID);
		ProfileDefinition profileDefinition = (ProfileDefinition) ProfileDefinition.ICLASS
				.create();
		profileDefinition.setName(profileName);
		// The definition takes the stored profile's identity from the misc params rather than a
		// new UUID.
		IIdentity stringId = IMFRuntime.getInstance().identityFromString(
				profileId);
		IMFRuntime.getInstance().getIObjectInfo(profileDefinition)
				.setIdentity(stringId);
		profileDefinition.setTimeLastSaved(new Date());
		// Identity and timestamp are set before ProfileTaskBuilder receives the definition; the
		// tasks it returns are then added in the order given.
		List<ProfileTask> profileTasks = ProfileTaskBuilder
				.getProfileTasksForEdit(_profilingType, profileDefinition,
						_tables);
		profileDefinition.getProfileTasks().addAll(profileTasks);
		if (logger.isDebugEnabled()) {
			String tmpDir = System.getProperty("java.io.tmpdir");
			try (FileOutputStream out = new FileOutputStream(
					tmpDir + File.separatorChar + profileName + ".xml")) {
				XMLSerializer xmlSerializer;
				xmlSerializer = new XMLSerializerImpl(out);
				for (ProfileTask profileTask : profileDefinition
						.getProfileTasks()) {
					xmlSerializer.serialize(Arrays.asList(profileTask));
				}
			} catch (IOException e) {
				logger.error(e.getMessage(), e);
			} catch (java.io.IOException e) {
				logger.error(e.getMessage(), e);
			}
		}
		return profileDefinition;
	}

	

	/**
	 * Method to create profile definition for Sensitive Data when source Type
	 * is Flat File.
	 * 
	 * @param _profileName
	 * @param _tables
	 * @return
	 */
	public static ProfileDefinition createProfileDefnforSensitiveDatawithFlatFile(
			String _profileName, Map<String, TableModel> _tables) {
		// Does not set profileTables, since the flat-file record helper works from _tables
		// directly.
		logger.info("creating profile definition for sensitive data using FlatFile source");
		ProfileDefinition profileDefinition = (ProfileDefinition) ProfileDefinition.ICLASS
				.create();
		profileDefinition.setName(_profileName);
		profileDefinition.setStageVerbose(false);
		IMFRuntime.getInstance().assignUUID(profileDefinition);
		Map<String, ProfileableRecord> specRecordMap = new HashMap<String, ProfileableRecord>();
		// Yields at most one record, taken from the first flat-file spec.
		specRecordMap = createSpecProfilieableRecordsforFlatFile(_tables,
				ILMProfilingType.DOMAIN_DISCOVERY);
		// Exceptions inside the loop are only logged, so a failure returns the definition with
		// whatever tasks were completed before it.
		try {
			for (Map.Entry<String, ProfileableRecord> sourceRecord : specRecordMap
					.entrySet()) {
				String sourceName = sourceRecord.getKey();
				logger.info("sourceName : " + sourceName);
				ProfileableRecord profileRecord = sourceRecord.getValue();
				ProfileTask profileTask = (ProfileTask) ProfileTask.ICLASS
						.create();
				IMFRuntime.getInstance().assignUUID(profileTask);
				profileTask.setEnableVerbose(true);
				profileTask.setStageVerbose(false);
				profileTask.setName(sourceName + "_" + System.nanoTime());
				profileTask.getProfileableRecords().add(profileRecord);
				// Uses a different profile property from the relational sensitive-data builder,
				// and every source is kept, with no check against _tables.
				profileTask.setProfileProperty("CFN_DOMAIN_INFERENCE");
				// Two passes over the fields: first all domain inference functions, then all
				// distinct-count functions, so 5 fields give 10 functions with the domain ones
				// first.
				for (ProfileableField profileField : profileRecord
						.getProfileableFields()) {
					profileField.setProfileable(true);
					profileField.setVerbose(true);
					DomainInferenceFunction domainInferenceFunctionDefinition = ILMProfileUtility
							.getDomainInferenceFunction(sourceName,
									profileField, false);
					profileTask.getFunctionDefinitions().add(
							domainInferenceFunctionDefinition);
				}
				for (ProfileableField profileField : profileRecord
						.getProfileableFields()) {
					profileField.setProfileable(true);
					profileField.setVerbose(true);
					DistinctValueCountFunction distinctValueCountFunction = ILMProfileUtility
							.getDistinctValueCountFunction(sourceName,
									profileField, false);
					profileTask.getFunctionDefinitions().add(
							distinctValueCountFunction);
				}
				// Same tuning order as the relational version: domain inference tuning, then a
				// rank tuning with a count of 3.
				profileTask.getProfileTunings().add(
						ILMProfileUtility.getDomainInferenceTuning());
				RankTuning rankTuning = (RankTuning) RankTuning.ICLASS.create();
				rankTuning.setRankCount(3);
				profileTask.getProfileTunings().add(rankTuning);
				SamplingPolicy samplingPolicy = (SamplingPolicy) SamplingPolicy.ICLASS
						.create();
				samplingPolicy = ILMProfileUtility.getSamplingPolicy();
				profileTask.setSamplingPolicy(samplingPolicy);
				profileTask.setTimeLastSaved(new Date());
				// Task and record are added together, after the sampling policy and timestamp are
				// set.
				profileDefinition.getProfileTasks().add(profileTask);
				profileDefinition.getProfileableRecords().add(profileRecord);
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		if (logger.isDebugEnabled()) {
			String tmpDir = System.getProperty("java.io.tmpdir");
			try (FileOutputStream out = new FileOutputStream(
					tmpDir + File.separatorChar + _profileName + ".xml")) {
				XMLSerializer xmlSerializer;
				xmlSerializer = new XMLSerializerImpl(out);
				for (ProfileTask profileTask : profileDefinition
						.getProfileTasks()) {
					xmlSerializer.serialize(Arrays.asList(profileTask));
				}
			} catch (IOException e) {
				logger.error(e.getMessage(), e);
			} catch (java.io.IOException e) {
				logger.error(e.getMessage(), e);
			}
		}
		return profileDefinition;
	}
}
