package com.valmeto.ilm.mis.ide95;

import com.valmeto.ilm.mis.ide95.adapters.IFlatFileAdapter;
import com.valmeto.ilm.mis.ide95.adapters.IIDEAdapter;
import com.valmeto.ilm.mis.ide95.adapters.IImportIDEAdapter;
import com.valmeto.ilm.mis.ide95.adapters.INonRelationalAdapter;
import com.valmeto.ilm.mis.ide95.bean.ColumnSummaryBean;
import com.valmeto.ilm.mis.ide95.bean.ILMConnectInfo;
import com.valmeto.ilm.mis.ide95.bean.ILMProfilingType;
import com.valmeto.ilm.mis.ide95.bean.MISRelationshipBean;
import com.valmeto.ilm.mis.ide95.bean.MISResultsBean;
import com.valmeto.ilm.mis.ide95.bean.MISUniquenessBean;
import com.valmeto.ilm.mis.ide95.builder.NamedThreadFactory;
import com.valmeto.ilm.mis.ide95.builder.ProfileDefinitionBuilder;
import com.valmeto.ilm.mis.ide95.db.DBUpdateManager;
import com.valmeto.ilm.mis.ide95.db.ResultsManager;
import com.valmeto.ilm.mis.ide95.manager.ILMConnectionManagerService;
import com.valmeto.ilm.mis.ide95.manager.ILMExecuteManager;
import com.valmeto.ilm.mis.ide95.manager.ILMSingletonManager;
import com.valmeto.ilm.mis.ide95.model.ColumnModel;
import com.valmeto.ilm.mis.ide95.model.ProfileEntitySummaryInfo;
import com.valmeto.ilm.mis.ide95.model.ProfileModel;
import com.valmeto.ilm.mis.ide95.model.TableModel;
import com.valmeto.ilm.mis.ide95.util.DataProfileValidator;
import com.valmeto.ilm.mis.ide95.util.ILMHomeConnectionInfo;
import com.valmeto.ilm.mis.ide95.util.ILMMetadataProfiler;
import com.valmeto.ilm.mis.ide95.util.SourceConnectionInfo;
import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.imf.io.XMLDeserializer;
import com.valmeto.imf.io.impl.XMLDeserializerImpl;
import com.valmeto.imf.semanticframework.metadata.utils.ObjectUtils;
import com.valmeto.isp.edrservice.EdrService;
import com.valmeto.metadata.common.connectinfo.ConnectInfo;
import com.valmeto.metadata.common.folder.Folder;
import com.valmeto.metadata.common.folder.impl.FolderImpl;
import com.valmeto.metadata.common.mapping.Mapping;
import com.valmeto.metadata.common.mapping.impl.MappingImpl;
import com.valmeto.metadata.profile.DataDomain;
import com.valmeto.metadata.profile.DataDomainInferenceTuning;
import com.valmeto.metadata.profile.DataDomainMembershipDefinition;
import com.valmeto.metadata.profile.DomainInferenceTuning;
import com.valmeto.metadata.profile.FunctionType;
import com.valmeto.metadata.profile.InterSourceStructuralInferenceTuning;
import com.valmeto.metadata.profile.InterSourceTuningTrimValue;
import com.valmeto.metadata.profile.PrimaryKeyInferenceTuning;
import com.valmeto.metadata.profile.ProfileDefinition;
import com.valmeto.metadata.profile.ProfileTuning;
import com.valmeto.metadata.profile.ProfileableDataDomain;
import com.valmeto.metadata.profile.ProfileableRecord;
import com.valmeto.metadata.profile.RankTuning;
import com.valmeto.metadata.profile.SamplingPolicy;
import com.valmeto.metadata.profile.VerbosePolicy;
import com.valmeto.metadata.profile.impl.ProfileDefinitionImpl;
import com.valmeto.pcsf.servicesframework.ServicesFrameworkException;
import com.valmeto.pcsf.servicesframework.client.ClientFactory;
import com.valmeto.profiling.services.api.ProfileResultManager;
import com.valmeto.profiling.services.model.DataDomainResultsDrilldownFilterInfo;
import com.valmeto.profiling.services.model.DomainDiscoveryDrilldownFilterType;
import com.valmeto.profiling.services.model.DomainDiscoveryResultsFilterInfo;
import com.valmeto.profiling.services.model.DrilldownDomainInfo;
import com.valmeto.profiling.services.model.FieldFunctionType;
import com.valmeto.profiling.services.model.FilterColumnValue;
import com.valmeto.profiling.services.model.FilterRowDetails;
import com.valmeto.profiling.services.model.FilterValue;
import com.valmeto.profiling.services.model.FunctionGroup;
import com.valmeto.profiling.services.model.LiveResultsDrilldownFilter;
import com.valmeto.profiling.services.model.MultiRecordFunctionType;
import com.valmeto.profiling.services.model.ObjectType;
import com.valmeto.profiling.services.model.ProfileIdentifier;
import com.valmeto.profiling.services.model.ProfilingConfig;
import com.valmeto.profiling.services.model.RecordFunctionType;
import com.valmeto.profiling.services.model.RelationalSourcesDetail;
import com.valmeto.profiling.services.model.SchemaDetail;
import com.valmeto.profiling.services.model.SourceInfo;
import com.valmeto.profiling.services.model.persist.result.BigDecimalType;
import com.valmeto.profiling.services.model.persist.result.verbose.ProfileableFieldDetail;
import com.valmeto.profiling.services.model.persist.result.verbose.VerboseDetailData;
import com.valmeto.profiling.services.util.DPProperties;
import com.valmeto.profiling.services.util.DataDomainUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation class for {@link IProfileService}
 */
public class ProfileService implements IProfileService {

	/**
	 * Static logger for the class; most catch blocks here log the message and stack trace through
	 * it before rethrowing or returning.
	 */
	static Logger logger = LoggerFactory.getLogger(ProfileService.class.getName());

	/**
	 * Builds a new map on each call, from adapter-variant name to the parameter keys that variant
	 * expects. The IIDEAdapter variant needs five source keys (URL, connect string, user,
	 * password, database type) plus four home keys. IDE_IMPORT needs only those four home keys.
	 * The last two variants each need five home keys, which adds the home connect string. Key
	 * order inside each list follows insertion, but the outer map is a HashMap, so variant order
	 * is not defined.
	 */
	@Override
	public Map<String, List<String>> getAvailableProfilingAdapters() {
		Map<String, List<String>> adapters = new HashMap<String, List<String>>();
		List<String> ide = new ArrayList<String>();
		ide.add(ILMStringConstants.IDE_SOURCE_URL);
		ide.add(ILMStringConstants.IDE_SOURCE_CONNECT_STRING);
		ide.add(ILMStringConstants.IDE_SOURCE_USER);
		ide.add(ILMStringConstants.IDE_SOURCE_PWD);
		ide.add(ILMStringConstants.IDE_SOURCE_DB_TYPE);
		ide.add(ILMStringConstants.ILM_HOME_URL);
		ide.add(ILMStringConstants.ILM_HOME_USER);
		ide.add(ILMStringConstants.ILM_HOME_PWD);
		ide.add(ILMStringConstants.ILM_HOME_DBTYPE);
		adapters.put(ILMAdapterVariants.INFORMATICA.name(), ide);

		List<String> importIDE = new ArrayList<String>();
		importIDE.add(ILMStringConstants.ILM_HOME_URL);
		importIDE.add(ILMStringConstants.ILM_HOME_USER);
		importIDE.add(ILMStringConstants.ILM_HOME_PWD);
		importIDE.add(ILMStringConstants.ILM_HOME_DBTYPE);
		adapters.put(ILMAdapterVariants.IDE_IMPORT.name(), importIDE);
		
		List<String> erwin = new ArrayList<String>();
		erwin.add(ILMStringConstants.ILM_HOME_URL);
		erwin.add(ILMStringConstants.ILM_HOME_CONNECT_STRING);
		erwin.add(ILMStringConstants.ILM_HOME_USER);
		erwin.add(ILMStringConstants.ILM_HOME_PWD);
		erwin.add(ILMStringConstants.ILM_HOME_DBTYPE);
		adapters.put(ILMAdapterVariants.ERWIN.name(), erwin);

		List<String> csv = new ArrayList<String>();
		csv.add(ILMStringConstants.ILM_HOME_URL);
		csv.add(ILMStringConstants.ILM_HOME_CONNECT_STRING);
		csv.add(ILMStringConstants.ILM_HOME_USER);
		csv.add(ILMStringConstants.ILM_HOME_PWD);
		csv.add(ILMStringConstants.ILM_HOME_DBTYPE);
		adapters.put(ILMAdapterVariants.CSV.name(), csv);

		return adapters;
	}

	/**
	 * Lists the extra (misc) parameter keys a variant reads. The IIDEAdapter variant gets fifteen
	 * sampling and tuning keys, the two file-based variants one file key each, and IDE_IMPORT the
	 * profile-XML key. Every variant, including those with no branch such as FLAT_FILE, ends with
	 * CLIENT_COMPONENT_ID. Example: CSV gives [CSV_FILE, CLIENT_COMPONENT_ID], while FLAT_FILE
	 * gives just [CLIENT_COMPONENT_ID]. A null variant throws NullPointerException at the first
	 * equals call.
	 */
	@Override
	public List<String> getMiscParamsForAdapter(ILMAdapterVariants _adapterVariant) {
		List<String> parameters = new ArrayList<String>();
		if (_adapterVariant.equals(ILMAdapterVariants.INFORMATICA)) {
			parameters.add(ILMStringConstants.IDE_SAMPLING_TYPE);
			parameters.add(ILMStringConstants.IDE_SAMPLING_VALUE);
			parameters.add(ILMStringConstants.IDE_HIT_RATIO);
			parameters.add(ILMStringConstants.IDE_KEY_DOC_TYPE);
			parameters.add(ILMStringConstants.IDE_CASE_SENSITIVE);
			parameters.add(ILMStringConstants.IDE_MAXIMUM_ROWS);
			parameters.add(ILMStringConstants.IDE_MAX_KEY_COLUMNS);
			parameters.add(ILMStringConstants.IDE_MAX_PATTERNS);
			parameters.add(ILMStringConstants.IDE_MAX_PATTERN_FREQUENCY);
			parameters.add(ILMStringConstants.IDE_MIN_CONFIDENCE_PERCENT);
			parameters.add(ILMStringConstants.IDE_MIN_CONF_PERCENT);
			parameters.add(ILMStringConstants.IDE_MAX_KEYS_RETURNED);
			parameters.add(ILMStringConstants.IDE_INFERRED_DATATYPE);
			parameters.add(ILMStringConstants.IDE_REGEN_SIGNATURES);
			parameters.add(ILMStringConstants.IDE_MAX_VIOLATION_ROWS);
		} else if (_adapterVariant.equals(ILMAdapterVariants.ERWIN)) {
			parameters.add(ILMStringConstants.ERWIN_FILE);
		} else if (_adapterVariant.equals(ILMAdapterVariants.CSV)) {
			parameters.add(ILMStringConstants.CSV_FILE);
		} else if (_adapterVariant.equals(ILMAdapterVariants.IDE_IMPORT)) {
			parameters.add(ILMStringConstants.IDE_PROFILE_XML);
		}
		
		parameters.add(ILMStringConstants.CLIENT_COMPONENT_ID);
		return parameters;
	}

	/**
	 * For the IIDEAdapter variant, starts a combined relationship and domain run and returns its
	 * generated name; every other variant does nothing and returns null. _pattern maps each domain
	 * name to pairs of a data-value regex list and a metadata regex list. _tables maps a dotted
	 * connection key to schema-to-table lists. Adapter failures are logged and rethrown.
	 */
	@Override
	public String processDomainandEntityDiscovery(ILMAdapterVariants _adapterVariant,
			Map<String, Map<List<String>, List<String>>> _pattern, Map<String, Map<String, String>> _allParameters,
			Map<String, Map<String, List<String>>> _tables) throws Exception {
		logger.info("Processing for Relationship discovery...");
		// Runs before the branch so the misc params sit in the singleton when
		// createProfilingConfigDD and isDataInference read them; a failure inside it is only
		// logged.
		setHomeAndMiscParams(_allParameters);
		if (_adapterVariant.equals(ILMAdapterVariants.INFORMATICA)) {
			try {
				ILMSingletonManager.getInstance().setSrcConnection(_allParameters);
				// Profile_ followed by the current epoch milliseconds, so two calls in the same
				// millisecond get the same name.
				String profileName = "Profile_" + new Date().getTime();
				logger.info("profile Name : " + profileName);
				IIDEAdapter ide = (IIDEAdapter) ILMProfilingFactory.getProfilerFor(ILMAdapterVariants.INFORMATICA);
				// Arguments are evaluated left to right. The config, which reads the singleton's
				// misc params, is built first. getAllExternalResources then looks up each
				// connection through the execute manager and stores the connection-schema map.
				ide.profileDomainAndEntityDiscovery(profileName, createProfilingConfigDD(
						ILMProfilingType.RELATIONSHIP_AND_DOMAIN_DISCOVERY.name(), _pattern),
						getAllExternalResources(_tables));
				return profileName;
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
				throw e;
			}
		} else if (_adapterVariant.equals(ILMAdapterVariants.ERWIN) || _adapterVariant.equals(ILMAdapterVariants.OTHERS)) {

		}
		return null;
	}

	/**
	 * Same shape as processDomainandEntityDiscovery, but it uses createProfilingConfig, which
	 * takes misc params from _allParameters rather than the singleton. For RELATIONSHIP_DISCOVERY
	 * that config holds candidate-key evaluation and inter-source analysis, with no profileable
	 * domains. Any variant other than IIDEAdapter returns null.
	 */
	@Override
	public String processRelationShipDiscovery(ILMAdapterVariants _adapterVariant,
			Map<String, Map<String, String>> _allParameters, Map<String, Map<String, List<String>>> _tables)
					throws Exception {
		logger.info("Processing for Relationship discovery...");
		setHomeAndMiscParams(_allParameters);
		if (_adapterVariant.equals(ILMAdapterVariants.INFORMATICA)) {
			try {
				ILMSingletonManager.getInstance().setSrcConnection(_allParameters);
				String profileName = "Profile_" + new Date().getTime();
				logger.info("profile Name : " + profileName);
				IIDEAdapter ide = (IIDEAdapter) ILMProfilingFactory.getProfilerFor(ILMAdapterVariants.INFORMATICA);
				ide.profileRelationships(profileName,
						createProfilingConfig(ILMProfilingType.RELATIONSHIP_DISCOVERY.name(), _allParameters),
						getAllExternalResources(_tables));
				return profileName;
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
				throw e;
			}
		} else if (_adapterVariant.equals(ILMAdapterVariants.ERWIN) || _adapterVariant.equals(ILMAdapterVariants.OTHERS)) {

		}
		return null;
	}

	/**
	 * Chooses the run by variant. The IIDEAdapter variant hands a domain-only config to the
	 * adapter and returns the generated name. FLAT_FILE and NON_RELATIONAL build and persist a
	 * ProfileDefinition, start it in the background and return its identity string. TDM_REPOSITORY
	 * matches column metadata against the patterns synchronously and stores the hits. Any other
	 * variant just returns the name generated up front.
	 */
	@Override
	public String processDomainDiscovery(ILMAdapterVariants _adapterVariant, Map<String, Map<List<String>, List<String>>> _pattern,
			Map<String, Map<String, String>> _allParameters, Map<String, Map<String, List<String>>> _tables, Map<String, TableModel> _tablesNonRel)
					throws Exception {
		logger.info("Processing for Domain discovery...");
		// Generated before any branch so that even variants with no work return a name; the
		// flat-file, non-relational and TDM branches each draw a fresh timestamp.
		String profileName = "Profile_" + new Date().getTime();
		setHomeAndMiscParams(_allParameters);
		if (_adapterVariant.equals(ILMAdapterVariants.INFORMATICA)) {
			try {
				ILMSingletonManager.getInstance().setSrcConnection(_allParameters);
				logger.info("profile Name : " + profileName);
				IIDEAdapter ide = (IIDEAdapter) ILMProfilingFactory.getProfilerFor(ILMAdapterVariants.INFORMATICA);
				ide.profileForDomains(profileName,
						createProfilingConfigDD(ILMProfilingType.DOMAIN_DISCOVERY.name(), _pattern),
						getAllExternalResources(_tables));
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
				throw e;
			}
		}else if (_adapterVariant.equals(ILMAdapterVariants.FLAT_FILE)) {
			logger.info("flat file processing ..");
			try {
				ILMSingletonManager.getInstance().setSrcConnection(_allParameters);
				 profileName = "Profile_" + new Date().getTime();
				// The anonymous Callable reads these locals from the pool thread after this method
				// has returned.
				final Map<String, Map<String, String>> allParameters = _allParameters;
				final Map<String, TableModel> _tablesLocal = _tablesNonRel;
				ProfileDefinition _profile = ProfileDefinitionBuilder.createProfileDefnforSensitiveDatawithFlatFile(profileName, _tablesNonRel);
				_profile.setName(profileName);
				// Verbose mode is on for this run. The identity string read next from the
				// platform's object info becomes the return value, so this branch hands back an ID
				// rather than the name.
				_profile.setEnableVerbose(true);
				String profileID = IMFRuntime.getInstance()
						.identityToString(IMFRuntime.getInstance().getIObjectInfo(_profile).getIdentity());
				logger.info("profile Name : " + profileName + ", profileID : " + profileID);
				// Validation runs before persisting, so anything it throws skips both the store
				// and the run.
				DataProfileValidator.validateProfileDefinition(_profile, true);
				// The run starts only when the definition was stored; when the store returns
				// false, the identity is still returned but no profiling happens.
				if (ResultsManager.persistProfileDefinition(_profile, ILMProfilingType.DOMAIN_DISCOVERY.name())) {
					// A two-thread pool is made per call for a single task, and shutdown lets that
					// task finish before the threads end. The Future is not kept, so the adapter's
					// Boolean result and any exception stay inside the pool while this method
					// returns at once.
					ExecutorService executor = Executors.newFixedThreadPool(2, new NamedThreadFactory("Prof_Sensitive"));
					executor.submit(new Callable<Boolean>() {
						@Override
						public Boolean call() throws Exception {
							IFlatFileAdapter flatFileAdapter = (IFlatFileAdapter) ILMProfilingFactory.getProfilerFor(ILMAdapterVariants.FLAT_FILE);
							return flatFileAdapter.profileForSensitiveData(_profile, null, allParameters.get(ILMStringConstants.SRC_CONNECTION), _tablesLocal);
						}

					});
					executor.shutdown();
				}
				return profileID ;
			} catch (Exception e) {
				// In this branch a failure is logged and the generated name is returned in place
				// of the identity, whereas the non-relational branch below rethrows.
				logger.error(e.getMessage(), e);
				return profileName;
			}
		}else if (_adapterVariant.equals(ILMAdapterVariants.NON_RELATIONAL)) {
			// Same steps as the flat-file branch, but with the non-relational builder and adapter.
			try {
				ILMSingletonManager.getInstance().setSrcConnection(_allParameters);
				 profileName = "Profile_" + new Date().getTime();
				final Map<String, Map<String, String>> allParameters = _allParameters;
				final Map<String, TableModel> _tablesLocal = _tablesNonRel;
				ProfileDefinition _profile = ProfileDefinitionBuilder.createProfileDefinitionForSensitiveData(profileName,_tablesNonRel);
				_profile.setName(profileName);
				_profile.setEnableVerbose(true);
				String profileID = IMFRuntime.getInstance()
						.identityToString(IMFRuntime.getInstance().getIObjectInfo(_profile).getIdentity());
				logger.info("profile Name : " + profileName + ", profileID : " + profileID);
				DataProfileValidator.validateProfileDefinition(_profile, true);
				if (ResultsManager.persistProfileDefinition(_profile, ILMProfilingType.DOMAIN_DISCOVERY.name())) {
					ExecutorService executor = Executors.newFixedThreadPool(2, new NamedThreadFactory("Prof_Sensitive"));
					executor.submit(new Callable<Boolean>() {
						@Override
						public Boolean call() throws Exception {
							INonRelationalAdapter nonRelationalAdapter = (INonRelationalAdapter) ILMProfilingFactory.getProfilerFor(ILMAdapterVariants.NON_RELATIONAL);
							return nonRelationalAdapter.profileForSensitiveData(_profile, null, allParameters.get(ILMStringConstants.SRC_CONNECTION), _tablesLocal);
						}

					});
					executor.shutdown();
				}
				return profileID ;
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
				throw e;
			}
		} else if (_adapterVariant.equals(ILMAdapterVariants.TDM_REPOSITORY)) {
			// Synchronous, metadata-only path. The definition row is stored under profileName with
			// profileDate's string, then ILMMetadataProfiler's matches of _pattern against
			// _tablesNonRel are stored under that same date string. profileDate comes from a
			// second clock read, so its number can differ from the one inside profileName.
			ILMSingletonManager.getInstance().setSrcConnection(_allParameters);
			setHomeAndMiscParams(_allParameters);
			profileName = "Profile_" + new Date().getTime();
			Long profileDate = new Date().getTime();
			ResultsManager.persistProfileDefinition(profileName, profileDate.toString(), ILMProfilingType.DOMAIN_DISCOVERY.name());
			
			List<ColumnSummaryBean> colBeanList=new ArrayList<>();
		
			colBeanList.addAll(ILMMetadataProfiler.getMetadataMatch(_pattern, _tablesNonRel));
			ResultsManager.persistSensitiveMetadataResults(profileDate.toString(), colBeanList);

		} else if (_adapterVariant.equals(ILMAdapterVariants.ERWIN) || _adapterVariant.equals(ILMAdapterVariants.OTHERS)) {
		}
		 // Reached by the IIDEAdapter and TDM_REPOSITORY branches and by variants that have no
		 // branch.
		 return profileName;
	}

	/**
	 * For the IIDEAdapter variant, starts a primary-key run and returns the generated name; other
	 * variants return null. The PRIMARYKEY_DISCOVERY config holds only candidate-key evaluation
	 * and one primary-key tuning, built from the misc params in _allParameters. Adapter failures
	 * are logged and rethrown.
	 */
	@Override
	public String processForPK(ILMAdapterVariants _adapterVariant, Map<String, Map<String, String>> _allParameters,
			Map<String, Map<String, List<String>>> _tables) throws Exception {
		logger.info("Processing for Primary Key discovery...");
		setHomeAndMiscParams(_allParameters);
		if (_adapterVariant.equals(ILMAdapterVariants.INFORMATICA)) {
			try {
				ILMSingletonManager.getInstance().setSrcConnection(_allParameters);
				String profileName = "Profile_" + new Date().getTime();
				logger.info("profile Name : " + profileName);
				IIDEAdapter ide = (IIDEAdapter) ILMProfilingFactory.getProfilerFor(ILMAdapterVariants.INFORMATICA);

				ide.profileForPK(profileName,
						createProfilingConfig(ILMProfilingType.PRIMARYKEY_DISCOVERY.name(), _allParameters),
						getAllExternalResources(_tables));
				return profileName;
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
				throw e;
			}
		} else if (_adapterVariant.equals(ILMAdapterVariants.ERWIN) || _adapterVariant.equals(ILMAdapterVariants.OTHERS)) {

		}
		return null;
	}

	/**
	 * This and the next two status readers delegate straight to ResultsManager; the adapter
	 * variant is not passed on.
	 */
	@Override
	public String getProfileStatus(ILMAdapterVariants _adapterVariant, String _profileIdentifier) throws Exception {
		return ResultsManager.getProfileStatus(_profileIdentifier);
	}

	@Override
	public String getProfileJobStatus(ILMAdapterVariants _adapterVariant, String _taskName) throws Exception {
		return ResultsManager.getProfileJobStatus(_taskName);
	}

	/**
	 * The given home connection is handed to the results store together with the request.
	 */
	@Override
	public Set<ProfileModel> getAllProfileJobStatus(ILMHomeConnectionInfo _homeConnection) throws Exception {
		return ResultsManager.getAllProfileStatus(_homeConnection);
	}

	@Override
	public void destroy() throws Exception {
		// Gives back the platform clients; the next call builds a new execute manager.
		ILMSingletonManager manager = ILMSingletonManager.getInstance();
		// The release and the reset both happen under the singleton's monitor. The finally clears
		// the execute manager even when releaseResources throws, so a failed release still leaves
		// no execute manager set.
		synchronized (manager) {
			try {
				manager.getExecuteManager().releaseResources();
			} finally {
				manager.setExecuteManager(null);
			}
		}
	}

	/**
	 * For the IIDEAdapter variant, rebuilds a profile definition from table-to-column lists,
	 * stores it and returns true. Other variants return false without touching storage. Failures
	 * are logged and rethrown.
	 */
	@Override
	public boolean editProfileDefinition(ILMAdapterVariants _adapterVariant, Map<String, Map<String, String>> _allParameters,
			ILMProfilingType _profileType, Map<String, List<String>> _tableColumns) throws Exception {
		logger.info("Editing profile definition ...");
		setHomeAndMiscParams(_allParameters);
		if (_adapterVariant.equals(ILMAdapterVariants.INFORMATICA)) {
			try {
				// Must run before getTableModels, which reads the owner name from the source
				// connection stored here.
				ILMSingletonManager.getInstance().setSrcConnection(_allParameters);
				// The edited definition keeps the identity PROFILE_ID and takes the name PROFILE_NAME
				// of the misc parameters; building it stores the task rows of tables that have none.
				ProfileDefinition profile = ProfileDefinitionBuilder.createProfileDefinitionForEdit(_profileType,
						getTableModels(_tableColumns));
				DBUpdateManager.updateProfileDefinition(profile);
				return true;
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
				throw e;
			}
		}
		return false;
	}

	/**
	 * One table model per table, in the source owner's schema, holding the given columns in their
	 * order.
	 */
	private static Map<String, TableModel> getTableModels(Map<String, List<String>> _tableColumns) throws Exception {
		SourceConnectionInfo srcConnection = ILMSingletonManager.getInstance().getSrcConnection();
		// Tables go into a HashMap keyed by table name, so a repeated name keeps only its last
		// entry and table order is not preserved.
		Map<String, TableModel> tables = new HashMap<String, TableModel>();
		for (Entry<String, List<String>> tableColumns : _tableColumns.entrySet()) {
			Set<ColumnModel> columns = new LinkedHashSet<ColumnModel>();
			for (String columnName : tableColumns.getValue()) {
				ColumnModel column = new ColumnModel();
				column.setColumnName(columnName);
				column.setTableName(tableColumns.getKey());
				columns.add(column);
			}
			TableModel table = new TableModel();
			table.setTableName(tableColumns.getKey());
			// With no source connection in the singleton, the owner stays null instead of failing.
			table.setOwnerName(srcConnection != null ? srcConnection.getOwnerName() : null);
			table.setColumns(columns);
			tables.put(tableColumns.getKey(), table);
		}
		return tables;
	}

	/**
	 * Wraps _params as the HOME_CONNECTION entry of a new map so setHomeAndMiscParams can store
	 * it; with no MISC_PARAMS entry, null is passed as the misc params. Each of the three
	 * single-purpose types reads its own result set. Any other type, the combined ones included,
	 * yields a new empty list.
	 */
	@Override
	public List<MISResultsBean> getProfileResults(Map<String, String> _params, String _profileIdentifier,
			ILMProfilingType _profileType) throws Exception {
		logger.info("fetching results ...");
		List<MISResultsBean> results = null;
		Map<String, Map<String, String>> _allParameters = new HashMap<String, Map<String, String>>();
		_allParameters.put(ILMStringConstants.HOME_CONNECTION, _params);
		setHomeAndMiscParams(_allParameters);
		if (ILMProfilingType.RELATIONSHIP_DISCOVERY.equals(_profileType)) {
			results = ResultsManager.getPKFKProfileResults(_profileIdentifier);
		} else if (ILMProfilingType.DOMAIN_DISCOVERY.equals(_profileType)) {
			results = ResultsManager.getCPProfileResults(_profileIdentifier);
		} else if (ILMProfilingType.PRIMARYKEY_DISCOVERY.equals(_profileType)) {
			results = ResultsManager.getPKProfileResults(_profileIdentifier);
		
		} else {
			results = new ArrayList<MISResultsBean>();
		}
		return results;
	}

	/**
	 * Looks up a profile's identifier by name straight from the home repository over JDBC. It
	 * overwrites the singleton's home connection, loads a driver chosen by database type, and runs
	 * FETCH_PROFILE_IDENTIFIER with the owner-qualified table and the name bound as the first
	 * parameter. It returns the PROFILE_IDENTIFIER of the last row read, or an empty string when
	 * no row matches.
	 */
	@Override
	public String getProfileIDForName(final String profileName, final Map<String, String> homeConnectionParams)
			throws Exception {
		String profileIdentifier = "";
		PreparedStatement stmt = null;
		Connection conn = null;
		try {
			Map<String, Map<String, String>> _allParameters = new HashMap<String, Map<String, String>>();
			_allParameters.put(ILMStringConstants.HOME_CONNECTION, homeConnectionParams);
			// Replaces any home connection set by earlier calls; getFormmattedSQLQuery below reads
			// the owner name from it.
			ILMSingletonManager.getInstance().setHomeConnection(_allParameters);
			ILMHomeConnectionInfo homeConnection = ILMSingletonManager.getInstance().getHomeConnection();

			String dbType = homeConnection.getDbType();
			String connectString = homeConnection.getHomeURL();
			String userName = homeConnection.getUser();
			String password = homeConnection.getPassword();
			// Oracle takes its driver class from the URL, and DB2, SqlServer and ODBC load fixed
			// classes. Any other dbType loads nothing, so getConnection needs a driver already
			// registered with DriverManager.
			if ("Oracle".equals(dbType)) {
				String urlClassName = getClassForNameFromURL(connectString);
				Class.forName(urlClassName);
			} else if ("DB2".equals(dbType)) {
				Class.forName("com.valmeto.jdbc.db2.DB2Driver");
			} else if ("SqlServer".equals(dbType)) {
				Class.forName("com.valmeto.jdbc.sqlserver.SQLServerDriver");
			} else if ("ODBC".equals(dbType)) {
				Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
			}
			conn = DriverManager.getConnection(connectString, userName, password);
			// Auto-commit is turned off; the method only reads and never commits.
			conn.setAutoCommit(false);
			// Example: with owner HOME, each ILM_PROFILING in the statement becomes
			// HOME.ILM_PROFILING; with no owner, the statement is used as is.
			String sqlStmt = getFormmattedSQLQuery(SQLStringConstants.FETCH_PROFILE_IDENTIFIER, "ILM_PROFILING");
			
			stmt = conn.prepareStatement(sqlStmt);
			stmt.setString(1, profileName);
			ResultSet result = stmt.executeQuery();
			// When several rows match, the last one read wins.
			while (result.next()) {
				profileIdentifier = result.getString("PROFILE_IDENTIFIER");

			}
			result.close();
			return profileIdentifier;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw e;
		} finally {
			if (stmt != null)
				stmt.close();
			if (conn != null)
				conn.close();
		}
	}

	/**
	 * Picks the Oracle driver class from the connect string. An empty string, or one containing
	 * the lowercase literal tested second, gets the first class; anything else gets
	 * oracle.jdbc.OracleDriver. The containment test is case-sensitive, and a null string throws
	 * NullPointerException at contains.
	 */
	private String getClassForNameFromURL(final String connectString) {
		if ("".equals(connectString)) {
			return "com.valmeto.jdbc.oracle.OracleDriver";
		}
		if (connectString.contains("informatica")) {
			return "com.valmeto.jdbc.oracle.OracleDriver";
		}
		return "oracle.jdbc.OracleDriver";
	}

	/**
	 * Only IDE_IMPORT is handled: the profile-XML path comes from MISC_PARAMS, and the importing
	 * adapter reads results of the given type from that file. Other variants throw
	 * UnsupportedOperationException, and a missing MISC_PARAMS entry throws NullPointerException.
	 */
	@Override
	public List<MISResultsBean> fetchResultsFromIDE(Map<String, Map<String, String>> _allParameters, ILMProfilingType _type,
			ILMAdapterVariants _variant) throws Exception {
		List<MISResultsBean> results = null;
		if (_variant.equals(ILMAdapterVariants.IDE_IMPORT)) {
			setHomeAndMiscParams(_allParameters);
			IImportIDEAdapter ide_imp = (IImportIDEAdapter) ILMProfilingFactory.getProfilerFor(ILMAdapterVariants.IDE_IMPORT);
			String _profileXMLPath = _allParameters.get(ILMStringConstants.MISC_PARAMS).get(ILMStringConstants.IDE_PROFILE_XML);
			results = ide_imp.fetchResultsFromIDE(_profileXMLPath, _type);
		} else {
			throw new UnsupportedOperationException(
					"Implementation is specific to Importing results from IDE use case.");
		}
		return results;
	}

	/**
	 * Stores the home connection and the misc params in the singleton. Any failure is logged and
	 * swallowed, so the caller goes on with whatever the singleton held before. A missing
	 * MISC_PARAMS entry stores null.
	 */
	private void setHomeAndMiscParams(Map<String, Map<String, String>> _allParameters) {
		try {
			ILMSingletonManager.getInstance().setHomeConnection(_allParameters);
			ILMSingletonManager.getInstance().setMiscParams(_allParameters.get(ILMStringConstants.MISC_PARAMS));
		} catch (Exception e1) {
			logger.error(e1.getMessage(), e1);
		}
	}

	/**
	 * Re-runs a profile limited to the given tables and column pairs. For the IIDEAdapter variant,
	 * the definition is always built and validated as PRIMARYKEY_DISCOVERY. For
	 * PRIMARYKEY_DISCOVERY or RELATIONSHIP_DISCOVERY, the profile named by PROFILE_ID is then
	 * marked RUNNING and the adapter runs in the background with the requested type; other types
	 * return true with nothing started. TDM_REPOSITORY marks RUNNING then COMPLETED at once, and
	 * every other variant throws.
	 */
	@Override
	public boolean verifyProfileDefinition(final ILMAdapterVariants _adapterVariant,
			final Map<String, Map<String, String>> _allParameters, final ILMProfilingType _profileType,
			final Map<String, TableModel> _tableColumns,  final Map<String, String> _columns) throws Exception {
		// Logs every column pair before any variant check.
		for(Entry<String, String>cols :_columns.entrySet()){
			logger.info("cols.getKey() "+cols.getKey()+", value : "+cols.getValue());
		}
		if (_adapterVariant.equals(ILMAdapterVariants.INFORMATICA)) {
			setHomeAndMiscParams(_allParameters);
			ILMSingletonManager.getInstance().setSrcConnection(_allParameters);
			logger.info("tables size : "+_tableColumns.size());
			final ProfileDefinition profileDefn = ProfileDefinitionBuilder.createProfileDefinitionForVerify(
					ILMProfilingType.PRIMARYKEY_DISCOVERY, _tableColumns,_columns);
			// Read after setHomeAndMiscParams, so the id comes from this call's misc params.
			final String profileId = ILMSingletonManager.getInstance().getMiscParams().get(ILMStringConstants.PROFILE_ID);
			DataProfileValidator.validateProfileDefinition(profileDefn, true);
			if (_profileType.equals(ILMProfilingType.PRIMARYKEY_DISCOVERY)) {
				ResultsManager.updateProfileStatus(profileId, ILMStringConstants.RUNNING);
				// As in processDomainDiscovery, the pool holds one task, is shut down straight
				// away and its Future is not kept, so true is returned before verification ends
				// and its outcome is not returned here.
				ExecutorService executor = Executors.newFixedThreadPool(2, new NamedThreadFactory("Prof_PK"));
				executor.submit(new Callable<Boolean>() {
					@Override
					public Boolean call() throws Exception {
						IIDEAdapter ide = (IIDEAdapter) ILMProfilingFactory.getProfilerFor(ILMAdapterVariants.INFORMATICA);
						return ide.verifyProfileDefinition(profileDefn, _allParameters.get(ILMStringConstants.SRC_CONNECTION),
								_tableColumns,_columns,  _profileType);
					}
				});
				executor.shutdown();
			} else if (_profileType.equals(ILMProfilingType.RELATIONSHIP_DISCOVERY)) {
				ResultsManager.updateProfileStatus(profileId, ILMStringConstants.RUNNING);
				ExecutorService executor = Executors.newFixedThreadPool(2, new NamedThreadFactory("Prof_FK"));

				executor.submit(new Callable<Boolean>() {
					@Override
					public Boolean call() throws Exception {
						IIDEAdapter ide = (IIDEAdapter) ILMProfilingFactory.getProfilerFor(ILMAdapterVariants.INFORMATICA);

						return ide.verifyProfileDefinition(profileDefn, _allParameters.get(ILMStringConstants.SRC_CONNECTION),
								_tableColumns,_columns, _profileType);
					}
				});

				executor.shutdown();
			}
			return true;
		} else if (_adapterVariant.equals(ILMAdapterVariants.TDM_REPOSITORY)) {
			setHomeAndMiscParams(_allParameters);
			ILMSingletonManager.getInstance().setSrcConnection(_allParameters);
			logger.info("tables size : "+_tableColumns.size());
			String profileId = ILMSingletonManager.getInstance().getMiscParams().get(ILMStringConstants.PROFILE_ID);
			// No profiling runs for this variant; the two updates move the status straight through
			// RUNNING to COMPLETED.
			ResultsManager.updateProfileStatus(profileId, ILMStringConstants.RUNNING);
			ResultsManager.updateProfileStatus(profileId, ILMStringConstants.COMPLETED);
			return true;

		}
		throw new Exception("Not Supported for variant :" + _adapterVariant.name());
	}

	/**
	 * Creates the profiling config for the respective operation type, using the given domain patterns.
	 * 
	 * 
	 * @param profileType
	 * @return ProfilingConfig instance for the profile type.
	 * @throws Exception
	 */
	private ProfilingConfig createProfilingConfigDD(String profileType, Map<String, Map<List<String>, List<String>>> _pattern)
			throws Exception {
		// Misc params come from the singleton, so setHomeAndMiscParams must have run earlier in
		// the same call; isDataInference reads that same map.
		Map<String, String> miscParams = ILMSingletonManager.getInstance().getMiscParams();
		// The profiling model classes are created with their own class loader set as the thread
		// context loader. The old loader is put back on every exit path.
		final ClassLoader oldCL = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(ProfilingConfig.class.getClassLoader());

		try {
			ProfilingConfig profileConfiguration = (ProfilingConfig) ProfilingConfig.ICLASS.create();
			profileConfiguration.setFunctionGroup(createFunctionGroup(profileType));
			// This internal name, LoyaltyEDD_ plus nanoTime, is separate from the Profile_ name
			// the public methods return.
			profileConfiguration.setProfileName("LoyaltyEDD_" + System.nanoTime());
			profileConfiguration.setSamplingPolicy(createSamplingPolicy());
			// Only the two domain types get profileable domains, built from the caller's patterns.
			// The type string is matched ignoring case, so domain_discovery also matches.
			if (profileType.equalsIgnoreCase(ILMProfilingType.DOMAIN_DISCOVERY.name())) {
				profileConfiguration.getProfileableDomains().addAll(createProfileableDataDomains(_pattern));
			} else if (profileType.equalsIgnoreCase(ILMProfilingType.RELATIONSHIP_AND_DOMAIN_DISCOVERY.name())) {
				profileConfiguration.getProfileableDomains().addAll(createProfileableDataDomains(_pattern));
			}

			profileConfiguration.getProfileTunings().addAll(createProfileTunings(profileType, miscParams));
			return profileConfiguration;
		} finally {
			Thread.currentThread().setContextClassLoader(oldCL);
		}
	}

	/**
	 * Creates the profiling config for the respective operation type.
	 * 
	 * 
	 * @param profileType
	 * @return ProfilingConfig instance for the profile type.
	 * @throws Exception
	 */
	private ProfilingConfig createProfilingConfig(String profileType, Map<String, Map<String, String>> allParameters)
			throws Exception {
		Map<String, String> miscParams = allParameters.get(ILMStringConstants.MISC_PARAMS);
		final ClassLoader oldCL = Thread.currentThread().getContextClassLoader();
		// Same class-loader swap as createProfilingConfigDD, with the old loader restored in the
		// finally.
		Thread.currentThread().setContextClassLoader(ProfilingConfig.class.getClassLoader());

		try {
			ProfilingConfig profileConfiguration = (ProfilingConfig) ProfilingConfig.ICLASS.create();
			profileConfiguration.setFunctionGroup(createFunctionGroup(profileType));
			profileConfiguration.setProfileName("LoyaltyEDD_" + System.nanoTime());
			profileConfiguration.setSamplingPolicy(createSamplingPolicy());
			// Unlike createProfilingConfigDD, the domains here come from the bundled XML rule
			// files, not from caller patterns.
			if (profileType.equalsIgnoreCase(ILMProfilingType.DOMAIN_DISCOVERY.name())) {
				profileConfiguration.getProfileableDomains().addAll(createProfileableDataDomains());
			} else if (profileType.equalsIgnoreCase(ILMProfilingType.RELATIONSHIP_AND_DOMAIN_DISCOVERY.name())) {
				profileConfiguration.getProfileableDomains().addAll(createProfileableDataDomains());
			}

			profileConfiguration.getProfileTunings()
					.addAll(createProfileTunings(profileType, allParameters.get(ILMStringConstants.MISC_PARAMS)));
			return profileConfiguration;
		} finally {
			Thread.currentThread().setContextClassLoader(oldCL);
		}
	}

	/**
	 * Creates the function group for the operation type.
	 * 
	 * @param profileType
	 * @return the FunctionGroup
	 */
	private static FunctionGroup createFunctionGroup(String profileType) {
		// Fills the group by type name, ignoring case. DOMAIN_DISCOVERY and
		// RELATIONSHIP_AND_DOMAIN_DISCOVERY get the same six entries: four field functions,
		// candidate-key evaluation and inter-source analysis. RELATIONSHIP_DISCOVERY gets only the
		// last two, and PRIMARYKEY_DISCOVERY only candidate-key evaluation. Any other name, such
		// as PRIMARYKEY_DOMAIN_DISCOVERY, gives an empty group.
		FunctionGroup functionGroup = (FunctionGroup) FunctionGroup.ICLASS.create();

		if (profileType.equalsIgnoreCase(ILMProfilingType.DOMAIN_DISCOVERY.name())) {
			functionGroup.getFieldFunctionTypeList().add(FieldFunctionType.SEMANTIC_INFERENCE);
			functionGroup.getFieldFunctionTypeList().add(FieldFunctionType.DISTINCT_VALUE_COUNT);
			functionGroup.getFieldFunctionTypeList().add(FieldFunctionType.DOMAIN_INFERENCE);
			functionGroup.getFieldFunctionTypeList().add(FieldFunctionType.AGGREGATE_ALL);
			functionGroup.getRecordFunctionTypeList().add(RecordFunctionType.CANDIDATE_KEY_EVALUATION);
			functionGroup.getMultiRecordFunctionTypeList().add(MultiRecordFunctionType.INTERSOURCE_STRUCTURE_ANALYSIS);
		} else if (profileType.equalsIgnoreCase(ILMProfilingType.RELATIONSHIP_DISCOVERY.name())) {
			functionGroup.getRecordFunctionTypeList().add(RecordFunctionType.CANDIDATE_KEY_EVALUATION);
			functionGroup.getMultiRecordFunctionTypeList().add(MultiRecordFunctionType.INTERSOURCE_STRUCTURE_ANALYSIS);
		} else if (profileType.equalsIgnoreCase(ILMProfilingType.RELATIONSHIP_AND_DOMAIN_DISCOVERY.name())) {
			functionGroup.getFieldFunctionTypeList().add(FieldFunctionType.SEMANTIC_INFERENCE);
			functionGroup.getFieldFunctionTypeList().add(FieldFunctionType.DISTINCT_VALUE_COUNT);
			functionGroup.getFieldFunctionTypeList().add(FieldFunctionType.DOMAIN_INFERENCE);
			functionGroup.getFieldFunctionTypeList().add(FieldFunctionType.AGGREGATE_ALL);
			functionGroup.getRecordFunctionTypeList().add(RecordFunctionType.CANDIDATE_KEY_EVALUATION);
			functionGroup.getMultiRecordFunctionTypeList().add(MultiRecordFunctionType.INTERSOURCE_STRUCTURE_ANALYSIS);
		} else if (profileType.equalsIgnoreCase(ILMProfilingType.PRIMARYKEY_DISCOVERY.name())) {
			functionGroup.getRecordFunctionTypeList().add(RecordFunctionType.CANDIDATE_KEY_EVALUATION);
		}
		return functionGroup;
	}

	/**
	 * Creates the sampling policy.
	 * 
	 * @return SamplingPolicy
	 */
	private static SamplingPolicy createSamplingPolicy() {
		// The sampling type is the plain string No Sampling; both config builders share this
		// policy, and the drill-down builds its own with the same value.
		SamplingPolicy samplingPolicy = (SamplingPolicy) SamplingPolicy.ICLASS.create();
		samplingPolicy.setSamplingType("No Sampling");

		return samplingPolicy;
	}

	/**
	 * Creates the profile tuning parameters for the profile based on its
	 * operation.
	 * 
	 * @param profileType
	 * @return the ProfileTuning list
	 */
	private static List<ProfileTuning> createProfileTunings(String profileType, Map<String, String> miscParams) {
		// Builds a new list per type. DOMAIN_DISCOVERY and RELATIONSHIP_AND_DOMAIN_DISCOVERY get
		// rank, pattern, data-domain, primary-key and foreign-key tunings. RELATIONSHIP_DISCOVERY
		// gets a primary-key tuning plus a fixed foreign-key tuning, PRIMARYKEY_DISCOVERY only the
		// primary-key tuning, and any other name an empty list. Non-numeric values in DPProperties
		// or the misc params throw NumberFormatException.
		List<ProfileTuning> profileTunings = new ArrayList<ProfileTuning>();

		if (profileType.equalsIgnoreCase(ILMProfilingType.DOMAIN_DISCOVERY.name())) {
			RankTuning rankTuning = (RankTuning) RankTuning.ICLASS.create();
			// Rank count, minimum pattern frequency and pattern cap come from DPProperties, not
			// from the misc params, with defaults of 3, 30 and 3.
			rankTuning.setRankCount(Integer.parseInt(DPProperties.getInstance().getProperty("MaxRanks", "3")));
			profileTunings.add(rankTuning);

			DomainInferenceTuning domainInferenceTuning = (DomainInferenceTuning) DomainInferenceTuning.ICLASS.create();
			domainInferenceTuning.setMinimumPatternFrequency(Float.parseFloat(
					DPProperties.getInstance().getProperty("MinPatternFrequency", "30")));
			domainInferenceTuning.setMaximumPatterns(
					Integer.parseInt(DPProperties.getInstance().getProperty("MaxPatterns", "3")));
			profileTunings.add(domainInferenceTuning);

			DataDomainInferenceTuning dataDomainTuning = (DataDomainInferenceTuning) DataDomainInferenceTuning.ICLASS.create();
			// The 1000-row and 90-percent defaults apply when the map or the entry is missing.
			dataDomainTuning.setMaxRows(miscParams != null && (null != miscParams.get(ILMStringConstants.IDE_MAXIMUM_ROWS))? Long.parseLong(miscParams.get(ILMStringConstants.IDE_MAXIMUM_ROWS)): 1000);
			// This branch reads the data-domain confidence from IDE_MIN_CONFIDENCE_PERCENT, while
			// setDataDomainTuningParams, used by the combined type, reads IDE_MIN_CONF_PERCENT.
			dataDomainTuning.setMinimumConfidencePercent(miscParams != null && (null != miscParams.get(ILMStringConstants.IDE_MIN_CONFIDENCE_PERCENT))? Long.parseLong(miscParams.get(ILMStringConstants.IDE_MIN_CONFIDENCE_PERCENT)): 90);
			dataDomainTuning.setAllRows(false);
			profileTunings.add(dataDomainTuning);
			
			PrimaryKeyInferenceTuning primaryKeyTuning = setPrimaryKeyTuningParams(miscParams);
			profileTunings.add(primaryKeyTuning);
			
			InterSourceStructuralInferenceTuning foreignKeyTuning = setForeignKeyTuningParams(miscParams);
			profileTunings.add(foreignKeyTuning);
		} else if (profileType.equalsIgnoreCase(ILMProfilingType.RELATIONSHIP_DISCOVERY.name())) {
			PrimaryKeyInferenceTuning primaryKeyTuning = setPrimaryKeyTuningParams(miscParams);

			profileTunings.add(primaryKeyTuning);

			// These fixed values ignore the misc params: case-sensitive comparison, 100 percent
			// confidence, at most 500 keys, no signature regeneration and no trimming.
			// setForeignKeyTuningParams uses the same values only as defaults.
			InterSourceStructuralInferenceTuning foreignKeyTuning = (InterSourceStructuralInferenceTuning) InterSourceStructuralInferenceTuning.ICLASS
					.create();
			foreignKeyTuning.setComparisonCaseSensitive(true);
			foreignKeyTuning.setMinimumConfidencePercent(100);
			foreignKeyTuning.setDocumentedDataTypeComparison(false);
			foreignKeyTuning.setMaximumForeignKeysReturned(500);
			foreignKeyTuning.setRegenerateSignatures(false);
			foreignKeyTuning.setTrimValue(InterSourceTuningTrimValue.NONE);

			profileTunings.add(foreignKeyTuning);
		} else if (profileType.equalsIgnoreCase(ILMProfilingType.RELATIONSHIP_AND_DOMAIN_DISCOVERY.name())) {
			RankTuning rankTuning = (RankTuning) RankTuning.ICLASS.create();
			rankTuning.setRankCount(Integer.parseInt(DPProperties.getInstance().getProperty("MaxRanks", "3")));
			profileTunings.add(rankTuning);

			DomainInferenceTuning domainInferenceTuning = (DomainInferenceTuning) DomainInferenceTuning.ICLASS.create();
			domainInferenceTuning.setMinimumPatternFrequency(Float.parseFloat(
					DPProperties.getInstance().getProperty("MinPatternFrequency", "30")));
			domainInferenceTuning.setMaximumPatterns(
					Integer.parseInt(DPProperties.getInstance().getProperty("MaxPatterns", "3")));
			profileTunings.add(domainInferenceTuning);
			
			DataDomainInferenceTuning dataDomainTuning = setDataDomainTuningParams(miscParams);
			profileTunings.add(dataDomainTuning);
			
			PrimaryKeyInferenceTuning primaryKeyTuning = setPrimaryKeyTuningParams(miscParams);
			profileTunings.add(primaryKeyTuning);
			
			InterSourceStructuralInferenceTuning foreignKeyTuning = setForeignKeyTuningParams(miscParams);
			profileTunings.add(foreignKeyTuning);
		} else if (profileType.equalsIgnoreCase(ILMProfilingType.PRIMARYKEY_DISCOVERY.name())) {
			PrimaryKeyInferenceTuning primaryKeyTuning = setPrimaryKeyTuningParams(miscParams);

			profileTunings.add(primaryKeyTuning);
		}
		return profileTunings;
	}

	/**
	 * Each setting takes its misc-param value when both the map and the key are present, and
	 * otherwise a default: case-sensitive true, confidence 100, at most 500 keys returned, no
	 * signature regeneration. Boolean.valueOf reads anything but true, in any case, as false, so
	 * IDE_CASE_SENSITIVE=yes turns case sensitivity off. Documented-type comparison and trimming
	 * are always off.
	 */
	private static InterSourceStructuralInferenceTuning setForeignKeyTuningParams(Map<String, String> miscParams) {
		InterSourceStructuralInferenceTuning foreignKeyTuning = (InterSourceStructuralInferenceTuning) InterSourceStructuralInferenceTuning.ICLASS.create();
		foreignKeyTuning.setComparisonCaseSensitive(miscParams != null
				&& (null != miscParams.get(ILMStringConstants.IDE_CASE_SENSITIVE))
						? Boolean.valueOf(miscParams.get(ILMStringConstants.IDE_CASE_SENSITIVE)) : true);
		foreignKeyTuning.setMinimumConfidencePercent(miscParams != null && (null != miscParams
				.get(ILMStringConstants.IDE_MIN_CONFIDENCE_PERCENT)) ? Float.valueOf(miscParams.get(ILMStringConstants.IDE_MIN_CONFIDENCE_PERCENT))
						: 100);
		foreignKeyTuning.setDocumentedDataTypeComparison(false);
		foreignKeyTuning.setMaximumForeignKeysReturned(miscParams != null
				&& (null != miscParams.get(ILMStringConstants.IDE_MAX_KEYS_RETURNED)) ? Integer.parseInt(
						miscParams.get(ILMStringConstants.IDE_MAX_KEYS_RETURNED)) : 500);
		foreignKeyTuning.setRegenerateSignatures(miscParams != null
				&& (null != miscParams.get(ILMStringConstants.IDE_REGEN_SIGNATURES))
						? Boolean.valueOf(miscParams.get(ILMStringConstants.IDE_REGEN_SIGNATURES)) : false);
		foreignKeyTuning.setTrimValue(InterSourceTuningTrimValue.NONE);
		return foreignKeyTuning;
	}

	/**
	 * Max rows defaults to 1000 and max key columns to 3. The threshold mode depends on
	 * IDE_MIN_CONF_PERCENT. With a misc map that lacks it, the tuning counts violation rows
	 * (IDE_MAX_VIOLATION_ROWS, default 10) and the percent flag is false. With the key present, or
	 * with no map at all, it uses a confidence percent (the value, or 90) and the flag is true.
	 * Example: {IDE_MAX_VIOLATION_ROWS=25} gives 25 rows, {IDE_MIN_CONF_PERCENT=95} gives 95
	 * percent, and null gives 90 percent.
	 */
	private static PrimaryKeyInferenceTuning setPrimaryKeyTuningParams(Map<String, String> miscParams) {
		PrimaryKeyInferenceTuning primaryKeyTuning = (PrimaryKeyInferenceTuning) PrimaryKeyInferenceTuning.ICLASS.create();
		primaryKeyTuning.setMaximumRows(miscParams != null && (null != miscParams.get(ILMStringConstants.IDE_MAXIMUM_ROWS))
				? Long.parseLong(miscParams.get(ILMStringConstants.IDE_MAXIMUM_ROWS)) : 1000);

		if (null != miscParams && (null == miscParams.get(ILMStringConstants.IDE_MIN_CONF_PERCENT))) {
			primaryKeyTuning.setMaximumViolationRows(miscParams != null && (null != miscParams.get(ILMStringConstants.IDE_MAX_VIOLATION_ROWS))
					? Long.parseLong(miscParams.get(ILMStringConstants.IDE_MAX_VIOLATION_ROWS)) : 10);
			primaryKeyTuning.setMinimumPercentConfidence(false);
		} else {
			primaryKeyTuning.setMinimumConfidencePercent(miscParams != null && (null != miscParams
					.get(ILMStringConstants.IDE_MIN_CONF_PERCENT)) ? Long.parseLong(miscParams.get(ILMStringConstants.IDE_MIN_CONF_PERCENT))
							: 90);
			primaryKeyTuning.setMinimumPercentConfidence(true);
		}
		primaryKeyTuning.setMaxKeyColumns(miscParams != null
				&& (null != miscParams.get(ILMStringConstants.IDE_MAX_KEY_COLUMNS)) ? Integer.parseInt(
						miscParams.get(ILMStringConstants.IDE_MAX_KEY_COLUMNS)) : 3);
		return primaryKeyTuning;
	}

	/**
	 * Max rows comes from IDE_MAXIMUM_ROWS (default 1000) and confidence from IDE_MIN_CONF_PERCENT
	 * (default 90); allRows is always false.
	 */
	private static DataDomainInferenceTuning setDataDomainTuningParams(Map<String, String> miscParams) {
		DataDomainInferenceTuning dataDomainTuning = (DataDomainInferenceTuning) DataDomainInferenceTuning.ICLASS.create();	
		dataDomainTuning.setMaxRows(miscParams != null
						&& (null != miscParams.get(ILMStringConstants.IDE_MAXIMUM_ROWS))
								? Long.parseLong(miscParams.get(ILMStringConstants.IDE_MAXIMUM_ROWS)) : 1000);
		dataDomainTuning.setMinimumConfidencePercent(miscParams != null && (null != miscParams
				.get(ILMStringConstants.IDE_MIN_CONF_PERCENT)) ? Long.parseLong(miscParams.get(ILMStringConstants.IDE_MIN_CONF_PERCENT))
						: 90);
		dataDomainTuning.setAllRows(false);
		return dataDomainTuning;
	}

	/**
	 * Creates the Profileable Data domains.
	 * 
	 * @return List<ProfileableDataDomain>
	 * @throws Exception 
	 */
	private List<ProfileableDataDomain> createProfileableDataDomains(Map<String, Map<List<String>, List<String>>> _pattern) throws Exception {

		// Metadata-based inference is always on. Data-based inference is added only when
		// isDataInference returns true, so with neither data flag set only the metadata flag is
		// on.
		boolean dataBasedInference = isDataInference();
		List<DataDomain> dataDomains = getDataDomains(_pattern);
		List<ProfileableDataDomain> profileableDataDomains = new ArrayList<ProfileableDataDomain>();
		for (DataDomain dataDomain : dataDomains) {
			ProfileableDataDomain domain = (ProfileableDataDomain) ProfileableDataDomain.ICLASS.create();
			if (dataBasedInference) {
				domain.setDataBasedInference(true);
			}
			domain.setMetaDataBasedInference(true);
			domain.setDataDomain(dataDomain);
			profileableDataDomains.add(domain);
		}
		return profileableDataDomains;
	}
	
	/**
	 * Verifies if dataDomain inference is needed.
	 * 
	 * @return dataInference
	 * @throws Exception 
	 */
	private boolean isDataInference() throws Exception {
		
		// Returns true when IDE_DATA_DOMAIN or IDE_DATA_META_DATA_DOMAIN reads as true. Otherwise
		// it returns false whatever IDE_META_DATA_DOMAIN holds, since that branch only keeps the
		// default. Missing keys parse as false, and a null misc map throws, is logged and
		// rethrown.
		boolean dataInference=false;
		
		try {
			Map<String, String> miscParams = ILMSingletonManager.getInstance().getMiscParams();
			if (Boolean.parseBoolean(miscParams.get(ILMStringConstants.IDE_DATA_DOMAIN))
					|| Boolean.parseBoolean(miscParams.get(ILMStringConstants.IDE_DATA_META_DATA_DOMAIN))) {
				dataInference = true;
			} else if (Boolean.parseBoolean(miscParams.get(ILMStringConstants.IDE_META_DATA_DOMAIN))) {
				dataInference = false;
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);	
			throw e;
		}
		return dataInference;
	}
	
	/**
	 * Create derived semantic objects of DataDomain, DataDomainMembershipDefinition, Mapping for the domains and
	 * their respective rules.
	 * 
	 * @return a list of derived DataDomain objects.
	 * @throws Exception 
	 */
	private List<DataDomain> getDataDomains(Map<String, Map<List<String>, List<String>>> domainPatterns) throws Exception {
		// Makes one DataDomain per pattern entry, not per domain name, so a name with two entries
		// yields two domains of that name, each with its own UUID. Example: {SSN:
		// {[\d{3}-\d{2}-\d{4}] -> [ssn.*]}} gives one domain SSN. Its data rule is built from the
		// first list and its metadata rule from the second, both described as SSNdesc.
		List<DataDomain> dDomains = new ArrayList<DataDomain>();
		for (String domainName : domainPatterns.keySet()) {
			Map<List<String>, List<String>> patternsForDomain = domainPatterns.get(domainName);
			for (Entry<List<String>, List<String>> patterns : patternsForDomain.entrySet()) {
				DataDomain dDomain = (DataDomain) DataDomain.ICLASS.create();
				IMFRuntime.getInstance().assignUUID(dDomain);
				DataDomainMembershipDefinition dDomainMembershipDefn = (DataDomainMembershipDefinition) DataDomainMembershipDefinition.ICLASS.create();
				Mapping dataRule = (Mapping) Mapping.ICLASS.create();
				// An empty key list keeps the blank Mapping created above as the data rule; the
				// value list below is handled the same way.
				if (!patterns.getKey().isEmpty() || patterns.getKey().size() != 0) {
					dataRule = DataDomainUtils.createDataDomainExpressionRuleForRegEx(domainName, domainName + "desc", patterns.getKey());
				}
				Mapping metadataRule = (Mapping) Mapping.ICLASS.create();
				if (!patterns.getValue().isEmpty() || patterns.getValue().size() != 0) {
					metadataRule = DataDomainUtils.createDataDomainExpressionRuleForRegEx(domainName, domainName + "desc", patterns.getValue());
				}
				dDomainMembershipDefn.setName(domainName);
				if (null!=dataRule && dataRule.getName() != "") {
					dDomainMembershipDefn.setDataMembershipRule(dataRule);
				}
				if (null!=metadataRule && metadataRule.getName() != "") {
					dDomainMembershipDefn.setMetaDataMembershipRule(metadataRule);
				}
				dDomain.setName(domainName);
				dDomain.setDataDomainMembershipDefn(dDomainMembershipDefn);
				dDomains.add(dDomain);
			}
		}
		return dDomains;
	}
	

	
	/**
	 * Creates the Profileable Data domains.
	 * 
	 * @return List<ProfileableDataDomain>
	 * @throws Exception 
	 */
	private List<ProfileableDataDomain> createProfileableDataDomains() throws Exception {
		// Unlike the pattern-based overload, both inference flags are always set here.
		List<DataDomain> dataDomains = getDataDomains();
		List<ProfileableDataDomain> profileableDataDomains = new ArrayList<ProfileableDataDomain>();
		for (DataDomain dataDomain : dataDomains) {
			ProfileableDataDomain domain = (ProfileableDataDomain) ProfileableDataDomain.ICLASS.create();
			domain.setDataBasedInference(true);
			domain.setDataDomain(dataDomain);
			domain.setMetaDataBasedInference(true);
			profileableDataDomains.add(domain);
		}
		return profileableDataDomains;
	}

	/**
	 * Create derived semantic objects of DataDomain, DataDomainMembershipDefinition, Mapping for the domains and
	 * their respective rules.
	 * 
	 * @return a list of derived DataDomain objects.
	 * @throws Exception if an error occurs during XML deserialization
	 */
	private List<DataDomain> getDataDomains() throws Exception {
		List<DataDomain> dDomains = new ArrayList<DataDomain>();
		XMLDeserializer objectImporter = null;
		// The property is process-wide and stays set after this method returns.
		System.setProperty("imf.xmlDeserializer.disableValidation", "true");
		List<Object> importedObjects = null;
		List<String> fileNames=new ArrayList<String>();
		// Five rule files are read in this order through the context class loader. A failing file
		// stops the loop and is rethrown, so the files after it are not read.
		String creditCardNum = "CreditCardNum.xml";
		String eMail = "Email.xml";
		String phoneNumber = "PhoneNumber.xml";
		String ssn = "SSN.xml";
		String zipCode = "ZipCode.xml";
		fileNames.add(creditCardNum);
		fileNames.add(eMail);
		fileNames.add(phoneNumber);
		fileNames.add(ssn);
		fileNames.add(zipCode);
		for(String fileName :fileNames){
			try {		
				XMLDeserializer deser = new XMLDeserializerImpl(Thread.currentThread().getContextClassLoader().getResourceAsStream(fileName));
				List<Object> objects = deser.deserialize(8);
				for(Object object:objects){
					logger.info("class instance : "+object.getClass().getName());
					// Only mapping objects become domains; each is named by the mapping's own name
					// and uses the mapping as its data rule. Other deserialized objects are only
					// logged.
					if(object instanceof MappingImpl){
						DataDomain dDomain = (DataDomain) DataDomain.ICLASS.create();
						IMFRuntime.getInstance().assignUUID(dDomain);
						DataDomainMembershipDefinition dDomainMembershipDefn = (DataDomainMembershipDefinition) DataDomainMembershipDefinition.ICLASS.create();
						dDomainMembershipDefn.setName(ObjectUtils.getName(object));
						dDomainMembershipDefn.setDataMembershipRule((Mapping) object);
						dDomain.setName(ObjectUtils.getName(object));
						dDomain.setDataDomainMembershipDefn(dDomainMembershipDefn);
						dDomains.add(dDomain);
					}
				}
				
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
				throw e;
			}
		}
		return dDomains;
	}
	
	/**
	 * Creates the RelationalSources object for all the connection sources
	 * 
	 * @param connNames
	 * @return RelationalSources object
	 */
	private static RelationalSourcesDetail getAllExternalResources(Map<String, Map<String, List<String>>> connNames) {
		List<String> dataSourceConnection = new ArrayList<String>();
		Map<String, String> connectionSchemaMap = new HashMap<String, String>(0);
		RelationalSourcesDetail relationalSourceDetail = (RelationalSourcesDetail) RelationalSourcesDetail.ICLASS.create();
		// Each key is split on dots. The second token names the connection to look up, and the
		// first is stored against it in the connection-schema map. Example: key SALES.DevConn maps
		// DevConn to SALES and fetches DevConn's ConnectInfo. Keys need at least two tokens, and
		// when two keys share a connection token, the one iterated last wins.
		for (String connectionName : connNames.keySet()) {
			dataSourceConnection = new ArrayList<String>();
			StringTokenizer parentKeyToken = new StringTokenizer(connectionName, ".");
			while (parentKeyToken.hasMoreTokens()) {
				dataSourceConnection.add(parentKeyToken.nextToken());
			}
			Map<String, List<String>> tablesBySchema = connNames.get(connectionName);
			if (null != dataSourceConnection && null != dataSourceConnection.get(1)) {
				connectionSchemaMap.put(dataSourceConnection.get(1), dataSourceConnection.get(0));

			}
			ConnectInfo connection = getConnection(dataSourceConnection.get(1));
			SchemaDetail sourceSchema = null;

			// Adds one selected SchemaDetail per schema of the key; they share that key's
			// connection and each lists its schema's tables.
			for (Entry<String, List<String>> schemaTables : tablesBySchema.entrySet()) {
				sourceSchema = (SchemaDetail) SchemaDetail.ICLASS.create();
				sourceSchema.setConnectInfo(connection);
				sourceSchema.setSelected(true);
				sourceSchema.setSchemaName(schemaTables.getKey());
				sourceSchema.getTableNames().addAll(schemaTables.getValue());
				relationalSourceDetail.getSchemaDetails().add(sourceSchema);

			}

		}
		try {
			// The finished map goes to the singleton, and a failure there is rethrown wrapped in
			// RuntimeException.
			ILMSingletonManager.getInstance().setConnectionSchemaMap(connectionSchemaMap);
		} catch (Exception exp) {
			logger.error(exp.getMessage(), exp);
			throw new RuntimeException(exp);
		}
		return relationalSourceDetail;
	}

	/**
	 * Looks up the connection for the source connection name.
	 * 
	 * @param srcConnectionName
	 * @return the connectInfo object
	 */

	private static ConnectInfo getConnection(String srcConnectionName) {
		ConnectInfo connection = null;

		// The EDR lookup runs with ClientFactory's class loader as the context loader. The
		// previous loader is restored after success and in the catch, where the failure is
		// rethrown wrapped in RuntimeException. A caller that had already swapped the loader gets
		// its swapped loader back.
		final ClassLoader oldCL = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(ClientFactory.class.getClassLoader());
		try {
			ILMExecuteManager em = ILMSingletonManager.getInstance().getExecuteManager();
			EdrService edrService = em.getEDRServiceManager();
			connection = edrService.getConnection(srcConnectionName);
		} catch (Exception exp) {
			Thread.currentThread().setContextClassLoader(oldCL);
			logger.error(exp.getMessage(), exp);
			throw new RuntimeException(exp);
		}
		logger.info("creating and returning connection");
		Thread.currentThread().setContextClassLoader(oldCL);
		return connection;
	}

	@Override
	public boolean hasEnterpriseDiscoveryLicense() throws ServicesFrameworkException, Exception {
		// Asks the platform result manager under ClientFactory's class loader. The finally
		// restores the caller's loader whether the check returns or throws, and
		// ServicesFrameworkException passes through unchanged.
		final ClassLoader oldCL = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(ClientFactory.class.getClassLoader());
		try {
			ILMExecuteManager executeManager = ILMSingletonManager.getInstance().getExecuteManager();
			ProfileResultManager resultManager = executeManager.getResultsManager();
			return resultManager.hasEnterpriseDiscoveryLicense();
		} catch (ServicesFrameworkException e) {
			logger.error(e.getMessage(), e);
			Thread.currentThread().setContextClassLoader(oldCL);
			throw e;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			Thread.currentThread().setContextClassLoader(oldCL);
			throw e;
		} finally {
			Thread.currentThread().setContextClassLoader(oldCL);
		}
	}

	/**
	 * Delegates to ResultsManager with the identifier and parameters as given.
	 */
	@Override
	public List<ProfileEntitySummaryInfo> getProfileEntitySummary(String _profileIdentifier, Map<String, String> _params)
			throws Exception {
		return ResultsManager.getRelationshipProfileEntitySummary(_profileIdentifier, _params);
	}

	/**
	 * This method and the six update methods after it pass their beans straight to ResultsManager
	 * and return its result unchanged.
	 */
	@Override
	public boolean updateDomainResultStatus(List<ColumnSummaryBean> domainResults) throws Exception {
		return ResultsManager.updateDomainResultSetStatus(domainResults);
	}

	@Override
	public boolean updateDomainResultSetVerifyStatus(List<ColumnSummaryBean> domainResults) throws Exception {
		return ResultsManager.updateDomainResultSetVerifyStatus(domainResults);
	}

	@Override
	public boolean updatePrimaryKeyResultStatus(List<MISUniquenessBean> pkResults) throws Exception {
		return ResultsManager.updatePKResultSetStatus(pkResults);
	}

	@Override
	public boolean updatePKResultSetVerifyStatus(List<MISUniquenessBean> pkResults) throws Exception {
		return ResultsManager.updatePKResultSetVerifyStatus(pkResults);
	}

	@Override
	public Boolean updateRelationSummaryResultStatus(List<ProfileEntitySummaryInfo> misRelSummaryBeanList) throws Exception {
		return ResultsManager.updateRelationSummaryStatus(misRelSummaryBeanList);
	}

	@Override
	public Boolean updateRelationDetailResultStatus(List<MISRelationshipBean> misRelDetailBeanList) throws Exception {
		return ResultsManager.updateRelationDetailStatus(misRelDetailBeanList);
	}

	@Override
	public Boolean updateRelationDetailVerifyStatus(List<MISRelationshipBean> misRelDetailBeanList) throws Exception {
		return ResultsManager.updateRelationDetailVerifyStatus(misRelDetailBeanList);
	}

	/**
	 * Passes null for the non-relational tables, which suits the IIDEAdapter variant; the
	 * flat-file, non-relational and TDM branches read those tables.
	 */
	@Override
	public String processDomainDiscovery(ILMAdapterVariants _adapterVariant, Map<String, Map<List<String>, List<String>>> _pattern,
			Map<String, Map<String, String>> _allParameters, Map<String, Map<String, List<String>>> _tables) throws Exception {
		return processDomainDiscovery(_adapterVariant, _pattern, _allParameters, _tables, null);
	}

	private static String getFormmattedSQLQuery(String sqlStatement,String tableName) throws Exception {
		String sqlStmt =sqlStatement;
		 try {
			 ILMHomeConnectionInfo homeParams = ILMSingletonManager.getInstance().getHomeConnection();			
			 // Qualifies every occurrence of tableName with the home owner through String.replace,
			 // which matches plain text rather than whole words. Example: owner HOME turns FROM
			 // ILM_PROFILING into FROM HOME.ILM_PROFILING. A null or empty owner leaves the
			 // statement unchanged, and a missing home connection throws, is logged and rethrown.
			 if(!("".equalsIgnoreCase(homeParams.getOwnerName()))&& null!=homeParams.getOwnerName()){
				 sqlStmt=sqlStmt.replace(tableName,homeParams.getOwnerName()+"."+tableName);
			 }
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw e;
		}
		return sqlStmt;
	}



	/**
	 * Generic entry point that takes the run type as a string. For the IIDEAdapter variant, the
	 * string is mapped, ignoring case, to one of seven ILMProfilingType values, and an unknown
	 * string passes null. The config is always the combined RELATIONSHIP_AND_DOMAIN_DISCOVERY one,
	 * with the chosen type passed to the adapter beside it. The other variants repeat
	 * processDomainDiscovery's flat-file, non-relational and TDM branches, return values included.
	 */
	@Override
	public  String processDiscoveryForType(ILMAdapterVariants _adapterVariant, Map<String, Map<List<String>, List<String>>> _pattern, Map<String, Map<String, String>> _allParameters,
			Map<String, Map<String, List<String>>> _tables, String profileType, Map<String, TableModel> _tablesNonRel) throws Exception {
		ILMProfilingType processingProfileType=null;
		String profileName = "Profile_" + new Date().getTime();
		logger.info("Processing discovery...");
		setHomeAndMiscParams(_allParameters);
		if (_adapterVariant.equals(ILMAdapterVariants.INFORMATICA)) {
			try {
				ILMSingletonManager.getInstance().setSrcConnection(_allParameters);
				logger.info("profile Name : " + profileName);
				IIDEAdapter ide = (IIDEAdapter) ILMProfilingFactory.getProfilerFor(ILMAdapterVariants.INFORMATICA);
				// Example: KeyandDomain maps to PRIMARYKEY_DOMAIN_DISCOVERY, and keyandentity maps
				// to PRIMARYKEY_RELATIONSHIP_DISCOVERY.
				if (profileType.equalsIgnoreCase("PrimaryKeyDiscovery")) {
					processingProfileType = ILMProfilingType.PRIMARYKEY_DISCOVERY;
				} else if (profileType.equalsIgnoreCase("RelationshipDiscovery")) {
					processingProfileType = ILMProfilingType.RELATIONSHIP_DISCOVERY;
				} else if (profileType.equalsIgnoreCase("DomainDiscovery")) {
					processingProfileType = ILMProfilingType.DOMAIN_DISCOVERY;
				} else if (profileType.equalsIgnoreCase("RelationshipAndDomainDiscovery")) {
					processingProfileType = ILMProfilingType.RELATIONSHIP_AND_DOMAIN_DISCOVERY;
				} else if (profileType.equalsIgnoreCase("KeyandDomain")) {
					processingProfileType = ILMProfilingType.PRIMARYKEY_DOMAIN_DISCOVERY;
				} else if (profileType.equalsIgnoreCase("EntityandDomain")) {
					processingProfileType = ILMProfilingType.RELATIONSHIP_DOMAIN_DISCOVERY;
				} else if (profileType.equalsIgnoreCase("KeyandEntity")) {
					processingProfileType = ILMProfilingType.PRIMARYKEY_RELATIONSHIP_DISCOVERY;
				}

				// createFunctionGroup and createProfileTunings get the combined type here, so
				// every run carries the full function group and all tunings whatever type was
				// chosen.
				ide.executeProfileForType(profileName, createProfilingConfigDD(ILMProfilingType.RELATIONSHIP_AND_DOMAIN_DISCOVERY.name(), _pattern),
						getAllExternalResources(_tables), processingProfileType);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
				throw e;
			}
		} else {
			if (_adapterVariant.equals(ILMAdapterVariants.FLAT_FILE)) {
				logger.info("flat file processing ..");
				try {
					ILMSingletonManager.getInstance().setSrcConnection(_allParameters);
					profileName = "Profile_" + new Date().getTime();
					final Map<String, Map<String, String>> allParameters = _allParameters;
					final Map<String, TableModel> _tablesLocal = _tablesNonRel;
					ProfileDefinition _profile = ProfileDefinitionBuilder.createProfileDefnforSensitiveDatawithFlatFile(profileName, _tablesNonRel);
					_profile.setName(profileName);
					_profile.setEnableVerbose(true);
					String profileID = IMFRuntime.getInstance().identityToString(IMFRuntime.getInstance().getIObjectInfo(_profile).getIdentity());
					logger.info("profile Name : " + profileName + ", profileID : " + profileID);
					DataProfileValidator.validateProfileDefinition(_profile, true);
					if (ResultsManager.persistProfileDefinition(_profile, ILMProfilingType.DOMAIN_DISCOVERY.name())) {
						ExecutorService executor = Executors.newFixedThreadPool(2, new NamedThreadFactory("Prof_Sensitive"));
						executor.submit(new Callable<Boolean>() {
							@Override
							public Boolean call() throws Exception {
								IFlatFileAdapter flatFileAdapter = (IFlatFileAdapter) ILMProfilingFactory.getProfilerFor(ILMAdapterVariants.FLAT_FILE);
								return flatFileAdapter.profileForSensitiveData(_profile, null, allParameters.get(ILMStringConstants.SRC_CONNECTION), _tablesLocal);
							}

						});
						executor.shutdown();
					}
					return profileID;
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
					return profileName;
				}
			} else if (_adapterVariant.equals(ILMAdapterVariants.NON_RELATIONAL)) {
				final Map<String, TableModel> _tablesLocal = _tablesNonRel;
				try {
					ILMSingletonManager.getInstance().setSrcConnection(_allParameters);
					profileName = "Profile_" + new Date().getTime();
					final Map<String, Map<String, String>> allParameters = _allParameters;
					ProfileDefinition _profile = ProfileDefinitionBuilder.createProfileDefinitionForSensitiveData(profileName, _tablesNonRel);
					_profile.setName(profileName);
					_profile.setEnableVerbose(true);
					String profileID = IMFRuntime.getInstance().identityToString(IMFRuntime.getInstance().getIObjectInfo(_profile).getIdentity());
					logger.info("profile Name : " + profileName + ", profileID : " + profileID);
					DataProfileValidator.validateProfileDefinition(_profile, true);
					if (ResultsManager.persistProfileDefinition(_profile, ILMProfilingType.DOMAIN_DISCOVERY.name())) {
						ExecutorService executor = Executors.newFixedThreadPool(2, new NamedThreadFactory("Prof_Sensitive"));
						executor.submit(new Callable<Boolean>() {
							@Override
							public Boolean call() throws Exception {
								INonRelationalAdapter nonRelationalAdapter = (INonRelationalAdapter) ILMProfilingFactory
										.getProfilerFor(ILMAdapterVariants.NON_RELATIONAL);
								return nonRelationalAdapter.profileForSensitiveData(_profile, null, allParameters.get(ILMStringConstants.SRC_CONNECTION), _tablesLocal);
							}

						});
						executor.shutdown();
					}
					return profileID;
				} catch (Exception e) {
					logger.error(e.getMessage(), e);
					throw e;
				}
			} else if (_adapterVariant.equals(ILMAdapterVariants.TDM_REPOSITORY)) {
				ILMSingletonManager.getInstance().setSrcConnection(_allParameters);
				setHomeAndMiscParams(_allParameters);
				ILMSingletonManager.getInstance().setSrcConnection(_allParameters);
				setHomeAndMiscParams(_allParameters);
				profileName = "Profile_" + new Date().getTime();
				Long profileDate = new Date().getTime();
				ResultsManager.persistProfileDefinition(profileName, profileDate.toString(), ILMProfilingType.DOMAIN_DISCOVERY.name());

				List<ColumnSummaryBean> colBeanList = new ArrayList<>();

				colBeanList.addAll(ILMMetadataProfiler.getMetadataMatch(_pattern, _tablesNonRel));
				ResultsManager.persistSensitiveMetadataResults(profileDate.toString(), colBeanList);

			} else if (_adapterVariant.equals(ILMAdapterVariants.ERWIN) || _adapterVariant.equals(ILMAdapterVariants.OTHERS)) {
			}
		}

		return profileName;
	}

	/**
	 * Copies the connection service's list into a new list, so changing the returned list leaves
	 * the service's list alone.
	 */
	public List<ILMConnectInfo> getAllConnections() throws Exception {
		List<ILMConnectInfo> ilmConnections = new ArrayList<ILMConnectInfo>(0);
		ILMConnectionManagerService connService = ILMProfilingFactory.getConnectionService();
		ilmConnections.addAll(connService.getAllConnections());
		return ilmConnections;
	}
	
	/**
	 * Returns true whenever the service call returns; any failure surfaces as an exception.
	 */
	public boolean createConnection(ILMConnectInfo ilmConnectInfo) throws Exception {
		ILMConnectionManagerService connService = ILMProfilingFactory.getConnectionService();
		connService.createConnection(ilmConnectInfo);
		return true;
	}

	/**
	 * Returns the valid and invalid data present in table 
	 * 
	 * @param _profileIdentifier
	 * @param domainPatterns
	 * @param colSummaryBean
	 * @param type
	 * @param xmlfile
	 * @return lists of valid and invalid data  
	 * @throws Exception
	 */
	@Override
	public Map<String, List<String>> getDrillDownDetails(final String _profileIdentifier,
			final Map<String, Map<List<String>, List<String>>> domainPatterns, final ColumnSummaryBean colSummaryBean,
			final String type, final String xmlfile) throws Exception {

		// The result-manager calls run under ClientFactory's class loader, and the finally
		// restores the caller's loader on every exit.
		final ClassLoader oldCL = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(ClientFactory.class.getClassLoader());
		ProfileResultManager prm;
		ProfileDefinition profile = null;
		List<VerboseDetailData> vDetailData = new ArrayList<>(0);
		Map<String,List<String>> srcData= new HashMap<>(0);
		
		try {
			ILMExecuteManager em = ILMSingletonManager.getInstance().getExecuteManager();
			prm = em.getResultsManager();
			
			LiveResultsDrilldownFilter drilldownFilter = (LiveResultsDrilldownFilter) LiveResultsDrilldownFilter.ICLASS.create();
				//For getting the valid and invalid details
				DomainDiscoveryResultsFilterInfo ddDisocveryFilterInfo =(DomainDiscoveryResultsFilterInfo) DomainDiscoveryResultsFilterInfo.ICLASS.create();
				DataDomain dataDomain =null;
				// The column's first profiled domain name, with each m_d_t replaced by a space,
				// picks the domain, ignoring case. With several matches the last one wins, and
				// with none the filter gets null. An empty profiled-domain list throws
				// IndexOutOfBoundsException.
				for(final DataDomain dDomain : getDataDomains(domainPatterns)){
					if(dDomain.getName().equalsIgnoreCase(colSummaryBean.getProfiledDataDomain().get(0).replaceAll("m_d_t", " ")))
					{
						dataDomain = dDomain;	
					}
				}
				
				ddDisocveryFilterInfo.setSelectedDataDomain(dataDomain);	
				// Types other than VALID and INVALID leave the filter type unset for this first
				// query.
				if(type.equalsIgnoreCase("VALID")){
					ddDisocveryFilterInfo.setFilterType(DomainDiscoveryDrilldownFilterType.VALID);
				}else if(type.equalsIgnoreCase("INVALID")){
					ddDisocveryFilterInfo.setFilterType(DomainDiscoveryDrilldownFilterType.INVALID);
				}
				drilldownFilter.setDomaindResultsFilterInfo(ddDisocveryFilterInfo);
				DrilldownDomainInfo dDomainInfo =(DrilldownDomainInfo) DrilldownDomainInfo.ICLASS.create();
				dDomainInfo.setObjectType(ObjectType.PROFILEMODEL);
				dDomainInfo.setObjectName(colSummaryBean.getTableName());
				dDomainInfo.setObjectId(null);
				drilldownFilter.setDrilldownDomainInfo(dDomainInfo);
				FilterValue filterValue = (FilterValue)FilterValue.ICLASS.create();
				FilterRowDetails filterRowDetails = (FilterRowDetails)FilterRowDetails.ICLASS.create();
				FilterColumnValue colValues= (FilterColumnValue)FilterColumnValue.ICLASS.create();
				// A single filter row names the requested column with a null value; returned
				// fields are matched to this column by name below.
				colValues.setName(colSummaryBean.getColumnName());
				colValues.setValue(null);
				filterRowDetails.getColValues().add(colValues);
				filterValue.getFilterRows().add(filterRowDetails);
			drilldownFilter.setFilterValue(filterValue);
			drilldownFilter.setFunctionType(FunctionType.DATA_DOM_INF);
			ProfileIdentifier profileIdentifier = 	(ProfileIdentifier)ProfileIdentifier.ICLASS.create(); 
			profileIdentifier.setProfileID(_profileIdentifier);
			// The saved definition is read from xmlfile to find the table's profileable record. A
			// read failure makes it null, which throws NullPointerException here. A table with no
			// record of exactly that name sets a null record.
			ProfileDefinition profileDefinition = getProfileFormIMportXML(xmlfile);
			drilldownFilter.setProfileableRecord(findProfileableRecord(profileDefinition.getProfileableRecords(), colSummaryBean.getTableName()));
			SamplingPolicy samplingPolicy = (SamplingPolicy)SamplingPolicy.ICLASS.create();
			samplingPolicy.setSamplingType("No Sampling");
			drilldownFilter.setSamplingPolicy(samplingPolicy);
			drilldownFilter.setVerbosePolicy(VerbosePolicy.ALL_ROWS);
			
			vDetailData.addAll(prm.getResultsDrilldownDetails(drilldownFilter));
			
			List<String> fieldValues= new ArrayList<String>(0);
			String fieldName = "";

			// Only fields whose name equals the requested column, ignoring case, are kept.
			// BigDecimalType values are printed in plain notation, so 1E+3 becomes 1000; other
			// values are unboxed and printed with toString, and a null value becomes an empty
			// string.
			for (VerboseDetailData vData : vDetailData) {
				List<ProfileableFieldDetail> profileFieldDetails = vData.getVerboseFieldDetails();
				for (ProfileableFieldDetail pfDetail : profileFieldDetails) {
					if (pfDetail.getProfileableFieldView().getFieldName().equalsIgnoreCase(colSummaryBean.getColumnName())) {
						fieldName = pfDetail.getProfileableFieldView().getFieldName();
						String objValue=null;
						if (pfDetail.getFieldValue() != null) {
							if (pfDetail.getFieldValue() instanceof BigDecimalType) {
								BigDecimal bigDecimal = new BigDecimal(((BigDecimalType) pfDetail.getFieldValue()).getValue());
								objValue = bigDecimal.toPlainString();
							} else {
								objValue = IMFRuntime.getInstance().unboxIMFPrimitive(pfDetail.getFieldValue()).toString();
							}
						} else {
							objValue = "";
						}
						fieldValues.add(objValue);
					}
				}

			}
			// The key of the requested type (VALID unless INVALID was asked) is added only when at
			// least one value was found. Callers must therefore treat a missing key as an empty
			// result.
			if(fieldValues.size()>0){
				srcData.put(type.equalsIgnoreCase("INVALID") ? "INVALID" : "VALID", fieldValues);
			}
			
		
			// The same filter is reused for the second fetch, switched to INVALID. This second
			// pass runs whatever type the caller asked for, so after a VALID pass both keys can be
			// filled in.
			ddDisocveryFilterInfo.setFilterType(DomainDiscoveryDrilldownFilterType.INVALID);
	
			drilldownFilter.setDomaindResultsFilterInfo(ddDisocveryFilterInfo);
			vDetailData.clear();
			vDetailData.addAll(prm.getResultsDrilldownDetails(drilldownFilter));
			
			fieldValues= new ArrayList<String>(0);
			fieldName = "";
 
			for (VerboseDetailData vData : vDetailData) {
				List<ProfileableFieldDetail> profileFieldDetails = vData.getVerboseFieldDetails();
				for (ProfileableFieldDetail pfDetail : profileFieldDetails) {
					if (pfDetail.getProfileableFieldView().getFieldName().equalsIgnoreCase(colSummaryBean.getColumnName())) {
						fieldName = pfDetail.getProfileableFieldView().getFieldName();
						String objValue=null;
						if (pfDetail.getFieldValue() != null) {
							if (pfDetail.getFieldValue() instanceof BigDecimalType) {
								BigDecimal bigDecimal = new BigDecimal(((BigDecimalType) pfDetail.getFieldValue()).getValue());
								objValue = bigDecimal.toPlainString();
							} else {
								objValue = IMFRuntime.getInstance().unboxIMFPrimitive(pfDetail.getFieldValue()).toString();
							}
						} else {
							objValue = "";
						}
						fieldValues.add(objValue);
					}
				}

			}
			// This runs after the first pass, so an INVALID entry from the first pass is replaced
			// when this pass finds values and kept when it finds none.
			if(fieldValues.size()>0){
				srcData.put("INVALID", fieldValues);
			}
		} 
		catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw e;
		} finally {
			Thread.currentThread().setContextClassLoader(oldCL);
		}		
		return srcData;
	}
		
	
	private void writetoFile( Map<String, List<String>> srcData) throws IOException {
		File file = new File("C:\\file.txt");
		try {
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			for (Entry<String, List<String>> data : srcData.entrySet()) {

				fileOutputStream.write(data.getKey().getBytes());
				fileOutputStream.write((int)'\r');
				fileOutputStream.write(("----------------------").getBytes());
				fileOutputStream.write((int)'\r');

				for (String record : data.getValue()) {
					fileOutputStream.write(record.getBytes());
					fileOutputStream.write((int)'\r');
				}
			}
			fileOutputStream.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();

		}
	}
	
	/***
	 * Returns the profilableRecord object for which the drill down needed
	 * @param records
	 * @param recordName
	 * @return profilableRecord
	 */
	public static ProfileableRecord findProfileableRecord(List<ProfileableRecord> records, String recordName) {

		// Returns the first record whose name equals recordName exactly, case included, or null
		// when none does; column names elsewhere are matched ignoring case.
		for (ProfileableRecord record : records) {
			if (record.getName().equals(recordName)) {
				return record;
			}
		}
		return null;

	}
	
	@Override
	public int getTaskStatusCount(String _profileIdentifier, Map<String, String> _params) throws Exception {
		return ResultsManager.calculateProfileTaskStatus(_profileIdentifier, _params);
	}
	
	public ProfileDefinition getProfileDefinition(List<Object> objects) {

		// Depth-first: a folder's contents are searched where the folder is met, and the search
		// goes on after a folder that holds no definition.
		for (Object object : objects) {
			// The instanceof tests name the implementation classes, so other implementations of
			// ProfileDefinition or Folder are skipped.
			if (object instanceof ProfileDefinitionImpl) {
				return (ProfileDefinition) object;
			} else if (object instanceof FolderImpl) {
				List<Object> contents = ((Folder) object).getContents();
				ProfileDefinition found = getProfileDefinition(contents);
				if (found != null) {
					return found;
				}
			}

		}

		return null;

	}
	
	/**
	 * Any read or parse failure is logged and gives null, so callers must check for null.
	 */
	public ProfileDefinition getProfileFormIMportXML(String xmlFile) {
		
		
		ProfileDefinition pDefinition= null;
		File file = new File(xmlFile);
		// Try-with-resources closes the stream whether or not deserializing succeeds.
		try (FileInputStream in = new FileInputStream(file)) {
			XMLDeserializer deser = new XMLDeserializerImpl(in);
			List<Object> objects = deser.deserialize();
			String dataMap ="";
			pDefinition = getProfileDefinition(objects);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return pDefinition;

		
	}

	


	/**
	 * Drill-down against the live source rather than a saved definition. The ConnectInfo comes
	 * from the connection named in _connectionName, and the result manager filters that table's
	 * column by the chosen data domain. Domain choice, value formatting and the two-pass VALID or
	 * INVALID keying follow the five-argument overload, but failures are rethrown without being
	 * logged.
	 */
	@Override
	public Map<String,List<String>>  getDrillDownDetails(String _connectionName,
			
			Map<String, Map<List<String>, List<String>>> domainPatterns, ColumnSummaryBean colSummaryBean,String type) throws Exception {
		// The outer swap stays in force across getConnection, which swaps to and restores the same
		// loader; the finally restores the caller's original loader.
		final ClassLoader oldCL = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(ClientFactory.class.getClassLoader());
		Map<String,List<String>> srcData = new HashMap<>(0);
		List<VerboseDetailData> vDetailData = new ArrayList<>(0);
		
		try {
		ILMExecuteManager em = ILMSingletonManager.getInstance().getExecuteManager();
		ProfileResultManager prm = em.getResultsManager();
		DataDomain dataDomain =null;
		for(final DataDomain dDomain : getDataDomains(domainPatterns)){
			if(dDomain.getName().equalsIgnoreCase(colSummaryBean.getProfiledDataDomain().get(0).replaceAll("m_d_t", " ")))
			{
				dataDomain = dDomain;	
			}
		}
		 SourceInfo sourceInfo =(SourceInfo) SourceInfo.ICLASS.create();
		 // The connection name is expected to look like "schema.connection": the part after the
		 // first dot is the connection to look up and the part before it the table's schema (the
		 // stored results name the connection as their schema). A name without a dot throws
		 // ArrayIndexOutOfBoundsException.
		 ConnectInfo connectionInfo = getConnection(_connectionName.split("\\.")[1]);
		 
		 sourceInfo.setConnectInfo(connectionInfo);
		 sourceInfo.setSchemaName(_connectionName.split("\\.")[0]);
		 sourceInfo.setTableName(colSummaryBean.getTableName());
		 DataDomainResultsDrilldownFilterInfo domainDisocveryDrilldownInfo = (DataDomainResultsDrilldownFilterInfo) DataDomainResultsDrilldownFilterInfo.ICLASS.create();
		    
		 domainDisocveryDrilldownInfo.setColumnName(colSummaryBean.getColumnName());
		 domainDisocveryDrilldownInfo.setDataDomain(dataDomain);
			if(type.equalsIgnoreCase("VALID")){
				domainDisocveryDrilldownInfo.setFilterType(DomainDiscoveryDrilldownFilterType.VALID);
				}else if(type.equalsIgnoreCase("INVALID")){
					domainDisocveryDrilldownInfo.setFilterType(DomainDiscoveryDrilldownFilterType.INVALID);
				}
			 
			// The returned list replaces vDetailData; the second query below clears and reassigns
			// it in the same way.
			vDetailData=prm.getDrilldownResults(sourceInfo, domainDisocveryDrilldownInfo);
			

			List<String> fieldValues= new ArrayList<String>(0);
			String fieldName = "";

			for (VerboseDetailData vData : vDetailData) {
				List<ProfileableFieldDetail> profileFieldDetails = vData.getVerboseFieldDetails();
				for (ProfileableFieldDetail pfDetail : profileFieldDetails) {
					if (pfDetail.getProfileableFieldView().getFieldName().equalsIgnoreCase(colSummaryBean.getColumnName())) {
						fieldName = pfDetail.getProfileableFieldView().getFieldName();
						String objValue=null;
						if (pfDetail.getFieldValue() != null) {
							if (pfDetail.getFieldValue() instanceof BigDecimalType) {
								BigDecimal bigDecimal = new BigDecimal(((BigDecimalType) pfDetail.getFieldValue()).getValue());
								objValue = bigDecimal.toPlainString();
							} else {
								objValue = IMFRuntime.getInstance().unboxIMFPrimitive(pfDetail.getFieldValue()).toString();
							}
						} else {
							objValue = "";
						}
						fieldValues.add(objValue);
					}
				}

			}
			if(fieldValues.size()>0){
				srcData.put(type.equalsIgnoreCase("INVALID") ? "INVALID" : "VALID", fieldValues);
			}
		
			// The filter object is mutated to INVALID and queried again. The pass above is done
			// first, with the filter of the requested type.
			domainDisocveryDrilldownInfo.setFilterType(DomainDiscoveryDrilldownFilterType.INVALID);
	
			vDetailData.clear();
			vDetailData= prm.getDrilldownResults(sourceInfo, domainDisocveryDrilldownInfo);
			
			fieldValues= new ArrayList<String>(0);
			fieldName = "";
 
			for (VerboseDetailData vData : vDetailData) {
				List<ProfileableFieldDetail> profileFieldDetails = vData.getVerboseFieldDetails();
				for (ProfileableFieldDetail pfDetail : profileFieldDetails) {
					if (pfDetail.getProfileableFieldView().getFieldName().equalsIgnoreCase(colSummaryBean.getColumnName())) {
						fieldName = pfDetail.getProfileableFieldView().getFieldName();
						String objValue=null;
						if (pfDetail.getFieldValue() != null) {
							if (pfDetail.getFieldValue() instanceof BigDecimalType) {
								BigDecimal bigDecimal = new BigDecimal(((BigDecimalType) pfDetail.getFieldValue()).getValue());
								objValue = bigDecimal.toPlainString();
							} else {
								objValue = IMFRuntime.getInstance().unboxIMFPrimitive(pfDetail.getFieldValue()).toString();
							}
						} else {
							objValue = "";
						}
						fieldValues.add(objValue);
					}
				}

			}
			// As in the five-argument overload, values found by this pass replace an INVALID entry
			// left by the first pass, and an empty pass leaves that entry as it was.
			if(fieldValues.size()>0){
				srcData.put("INVALID", fieldValues);
			}

		}catch(Exception e){
			
			throw e;
		}
		finally {
			Thread.currentThread().setContextClassLoader(oldCL);
		}
		return srcData;


	}

	
	
}
