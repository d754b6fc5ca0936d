/*
 * Gathers static helpers for profiling metadata, with no state of their own beyond a logger. One
 * group checks and cleans up names, maps connection details to database labels, finds code pages
 * and source names, and builds a relational read operation from a table spec. Another group stores
 * per-mapping settings as string annotations under one namespace through the IMF runtime, so each
 * getter sees only what its matching setter wrote earlier. The rest build profiling functions,
 * identifiers, sampling policies and inference tuning objects. The tuning builders read the
 * singleton manager's misc parameter map, start from fixed defaults and replace each default only
 * when its key is present.
 */
package com.valmeto.ilm.mis.ide95.util;

import com.valmeto.adapters.sdoadapter.relational.RelationalDSOAdapter;
import com.valmeto.ilm.mis.ide95.ILMStringConstants;
import com.valmeto.ilm.mis.ide95.manager.ILMSingletonManager;
import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.imf.semanticframework.metadata.utils.ObjectUtils;
import com.valmeto.metadata.common.codepage.CodePage;
import com.valmeto.metadata.common.connectinfo.ConnectInfo;
import com.valmeto.metadata.common.datasourceoperation.DataSourceOperation;
import com.valmeto.metadata.common.datasourceoperation.ReadCapability;
import com.valmeto.metadata.common.datasourceoperation.util.impl.DSOUtilsImpl;
import com.valmeto.metadata.common.mapping.Mapping;
import com.valmeto.metadata.common.sourcespec.SourceSpec;
import com.valmeto.metadata.common.sourcespec.dataobject.CDOSourceSpec;
import com.valmeto.metadata.common.sourcespec.datasourceoperation.DSOSourceSpec;
import com.valmeto.metadata.common.sourcespec.mapplet.MappletSourceSpec;
import com.valmeto.metadata.common.typesystem.TypeSystem;
import com.valmeto.metadata.profile.CandidateKeyEvalFunction;
import com.valmeto.metadata.profile.DistinctValueCountFunction;
import com.valmeto.metadata.profile.DomainInferenceFunction;
import com.valmeto.metadata.profile.DomainInferenceTuning;
import com.valmeto.metadata.profile.InterSourceStructuralAnalysisFunction;
import com.valmeto.metadata.profile.InterSourceStructuralInferenceTuning;
import com.valmeto.metadata.profile.InterSourceTuningTrimValue;
import com.valmeto.metadata.profile.PrimaryKeyInferenceTuning;
import com.valmeto.metadata.profile.ProfileDefinition;
import com.valmeto.metadata.profile.ProfileTask;
import com.valmeto.metadata.profile.ProfileableField;
import com.valmeto.metadata.profile.ProfileableRecord;
import com.valmeto.metadata.profile.SamplingPolicy;
import com.valmeto.metadata.profile.VerbosePolicy;
import com.valmeto.metadata.relational.connectinfo.DB2NativeConnectInfo;
import com.valmeto.metadata.relational.connectinfo.ODBCNativeConnectInfo;
import com.valmeto.metadata.relational.connectinfo.OracleNativeConnectInfo;
import com.valmeto.metadata.relational.connectinfo.SQLServerNativeConnectInfo;
import com.valmeto.metadata.relational.connectinfo.SybaseNativeConnectInfo;
import com.valmeto.metadata.relational.connectinfo.TeradataNativeConnectInfo;
import com.valmeto.metadata.relational.datarecord.RelationalRecord;
import com.valmeto.metadata.relational.datasourceoperation.DatasourceoperationIFactory;
import com.valmeto.metadata.relational.datasourceoperation.ReadRelationalDataSourceOperation;
import com.valmeto.metadata.relational.dsoconfig.RelationalDSORuntimeConfig;
import com.valmeto.metadata.relational.sourcespec.TableSourceSpec;
import com.valmeto.metadata.seed.platform.CodePages;
import com.valmeto.metadata.seed.relational.CanonicalRelational;
import com.valmeto.profiling.services.model.ProfileIdentifier;
import com.valmeto.profiling.services.model.ProfileTaskIdentifier;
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

import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * This class has Utility methods related with Profiling Metadata processing.
 * 
 * 
 */
public class ILMProfileUtility {

	/**
	 * length of pc name without suffix
	 */
	private static final int MAPPING_SESSION_LIMIT_WITHOUT_SUFFIX_AND_PREFIX = 58;
	private static final String UNDERSCORE = "_";
	/**
	 * Used with matches(), so the whole name must fit the pattern: any name with a colon, tab,
	 * carriage return, line feed, period, ampersand or double quote somewhere in it matches. For
	 * example, "SCHEMA.ORDERS" matches and "ORDERS" does not.
	 */
	private static final Pattern DB_INVALID_CHAR = Pattern.compile(".*?[:\t\r\n.&\"].*?");
	/**
	 * Matches a name whose first character is an ASCII digit, so "1SALES" matches and "SALES1"
	 * does not.
	 */
	private static final Pattern DB_INVALID_TABLE_CHAR = Pattern.compile("[0-9].*?");
	/**
	 * The class intersection picks any character that is neither a Unicode letter nor a Unicode
	 * number nor an underscore. With the reluctant wrappers and matches(), it tests whether at
	 * least one such character appears in the name.
	 */
	private static final Pattern INVALID_ALPHANUM = Pattern.compile(".*?[\\P{L}&&\\P{N}&&[^_]].*?");
	/**
	 * The same character class, used with replaceAll. The reluctant +? takes one character per
	 * match, so each bad character becomes its own underscore: "a--b" becomes "a__b" and not
	 * "a_b".
	 */
	private static final String INVALID_ALPHANUM_CHARS = "[\\P{L}&&\\P{N}&&[^_]]+?";
	/**
	 * Checked with contains(), not endsWith(), so a mapping name holding this text anywhere counts
	 * as a drill-down mapping.
	 */
	public static final String DRILLDOWN_MAPPING_SUFFIX = "_DrilldownStaging";
	/**
	 * One namespace is shared by the processed-column, optimize and test-row keys below, so each
	 * key must stay distinct within it.
	 */
	private static final String PROFILING_ANNOTATION_NAMESPACE = "com.valmeto.products.profiling";
	private static final String PROCESSED_COLUMNS_ANNOTATION_KEY = "processedColumns";
	private static final String OPTMIZE_MAPPING_ANNOTATION_KEY = "optimizeMapping";
	private static final String TEST_ROWS_ANNOTATION_KEY = "dtmTestRows";

	private static final String PROFILING_SERVICE_ANNOTATION_NAMESPACE = "PROFILING_SERVICE";
	private static final String PROFILING_FF_NAME_ANNOTATION_KEY = "FF_NAME";
	
	/**
	 * Shared by every method here, which log tuning values and DSO creation steps at info level
	 * and rethrow failures after logging them at error level.
	 */
	static Logger logger = LoggerFactory.getLogger(ILMProfileUtility.class);

	public static String getUniqueConnectionName(String connectionName, String originatorName){

		return connectionName;
	}

	/**
	 * Picks a label by the runtime class of the connect info. The five native types get fixed
	 * labels, while ODBC returns whatever connection type that object reports. A null argument or
	 * any other ConnectInfo type gives null.
	 */
	public static String getDbType(ConnectInfo  connectInfo){

		if (connectInfo == null)
			return null;

		if (connectInfo instanceof OracleNativeConnectInfo){

			return "Oracle";
		}

		else if (connectInfo instanceof SQLServerNativeConnectInfo){
			return "MSSqlServer";
		}

		else if (connectInfo instanceof SybaseNativeConnectInfo){
			return "Sybase";
		}
		
		else if (connectInfo instanceof TeradataNativeConnectInfo){
			return "Teradata";
		}
		else if (connectInfo instanceof DB2NativeConnectInfo){
			return "DB2";
		}
		
		else if(connectInfo instanceof ODBCNativeConnectInfo){
			return ((ODBCNativeConnectInfo)connectInfo).getConnectionType();
		}
		else{
			return null;
		}


	}

	public static boolean isInvalidIdentifier(String name) {
		// Returns true when the name contains any character from DB_INVALID_CHAR. A null name
		// throws, because Matcher needs a non-null input.
		return DB_INVALID_CHAR.matcher(name).matches();
	}

	public static boolean isInvalidTableIdentifier(String name) {
		// Returns true only when the name starts with a digit. The test looks at the first
		// character alone.
		return DB_INVALID_TABLE_CHAR.matcher(name).matches();
	}

	/**
	 * First truncates the name to 58 characters, then swaps each non-letter, non-digit,
	 * non-underscore character for one underscore. The swap is one-for-one, so the result never
	 * grows past 58 characters. For example, "Customer Orders-2024" becomes
	 * "Customer_Orders_2024". A null name comes back as null.
	 */
	public static String getValidPCName(String name) {

		if (name != null) {
	
			if (name.length() > MAPPING_SESSION_LIMIT_WITHOUT_SUFFIX_AND_PREFIX) {
			
				name = name.substring(0, MAPPING_SESSION_LIMIT_WITHOUT_SUFFIX_AND_PREFIX);
			}
			// This check avoids running replaceAll on names that are already clean. The result is
			// the same either way.
			boolean invalid =  INVALID_ALPHANUM.matcher(name).matches();
			if(invalid){ 
				name = name.replaceAll(INVALID_ALPHANUM_CHARS, UNDERSCORE);
			}
			
		}
		return name;
	}  

	public static boolean isRelationalConnection(ProfileableRecord record) {
		return false;

	}

	
	public static boolean isRelationalQueryTable(DataSourceOperation dso) {
		return false;

	}

	private static boolean isODBCConnection(DataSourceOperation dso) {
		ConnectInfo srcConnectInfo = null;
		ReadCapability capability = DSOUtilsImpl.getInstance().getReadSignature(dso);
		return false;
	}


	public static DataSourceOperation getDSO(ProfileableRecord record) {
		return null;
	}

	/**
	 * Scans the platform code page list in order and returns the first entry with the given id, or
	 * null when no entry has it.
	 */
	public static CodePage getCodePageById(int codePageId){
		List<CodePage> codePages = CodePages.codepagesystem.getCodePages();
		int size = codePages.size();
		for(int x = 0; x <size; x++){
			CodePage cp = codePages.get(x);
			if(codePageId == cp.getCodePageId()){
				return cp;
			}
		}
		return null;
	}

	public static void updateDSOWithFilterCondition(ProfileableRecord record, DataSourceOperation dso) {
	}


	/**
	 * Chooses the name by source spec type: a DSO spec gives the DSO's name through ObjectUtils,
	 * and a mapplet or CDO spec gives that object's own name. A null spec, or any other spec type,
	 * gives null. A null record throws.
	 */
	public static String getSourceName(ProfileableRecord record){
		String name = null;
		SourceSpec srcSpec = record.getSourceSpec();
		if(srcSpec instanceof DSOSourceSpec){
			name = getName(((DSOSourceSpec)srcSpec).getSourceDso(), record);
		}
		else if(srcSpec instanceof MappletSourceSpec){
			name = ((MappletSourceSpec)srcSpec).getSourceMapplet().getName();
		}
		else if(srcSpec instanceof CDOSourceSpec){
			name = ((CDOSourceSpec)srcSpec).getSourceCdo().getName();
		}

		return name;
	}

	/**
	 * Visits every record but keeps only the last one's name, so a task with several records
	 * reports its final record's source. A task with no records gives null.
	 */
	public static String getSourceName(ProfileTask profileTask){
		String source = null;
		for(ProfileableRecord record : profileTask.getProfileableRecords()){
			source = getSourceName(record);
		}

		return source;
	}

	/**
	 * Follows the same type dispatch as the record overload, but starts from a bare source spec.
	 */
	public static String getSourceName(SourceSpec sourceSpec){
		String name = null;
		if(sourceSpec instanceof DSOSourceSpec){
			name = getName(((DSOSourceSpec)sourceSpec).getSourceDso());
		}
		else if(sourceSpec instanceof MappletSourceSpec){
			name = ((MappletSourceSpec)sourceSpec).getSourceMapplet().getName();
		}
		else if(sourceSpec instanceof CDOSourceSpec){
			name = ((CDOSourceSpec)sourceSpec).getSourceCdo().getName();
		}

		return name;
	}


	/**
	 * Both overloads return ObjectUtils.getName for the source. The record argument of the second
	 * does not change the result.
	 */
	private static String getName(Object source){
		return ObjectUtils.getName(source);
	}
	private static String getName(Object source,ProfileableRecord prec){
		return ObjectUtils.getName(source);
	}

	
	/**
	 * Builds a read operation for the table in a fixed order. It creates an empty DSO named after
	 * the table, lets the adapter fill it from the table and the spec's type system, then adds a
	 * runtime config and sets that config and the canonical relational reader as the read
	 * capability's defaults.
	 */
	public static DataSourceOperation createDSOForTableSourceSpec(TableSourceSpec tableSpec) {
		RelationalRecord table = tableSpec.getSourceTable();
		

		TypeSystem relTs = tableSpec.getTypeSystem();

		logger.info("connection name : "+table.getConnectionName());
		
		RelationalDSOAdapter relDsoAdapter = new RelationalDSOAdapter();

		ReadRelationalDataSourceOperation readDso = DatasourceoperationIFactory.I_INSTANCE.createReadRelationalDataSourceOperation() ; 
		readDso.setName(table.getName());
		
		//Create the read DSO from the table resource
		relDsoAdapter.createReadRelationalDataSourceOperation(readDso, table, relTs);


		ReadCapability readCapability = DSOUtilsImpl.getInstance().getReadSignature(readDso);

		// A non-empty connection name wins. Only when the name is null or empty is the config
		// built from the table's connection object.
		if(null!=table.getConnectionName() && !table.getConnectionName().isEmpty()){
			//Create the runtime config from the table's connection name
			logger.info("creating runtimeconfig");
			relDsoAdapter.createRuntimeConfig(table.getConnectionName(), readDso);

		}
		else
			relDsoAdapter.createRuntimeConfig(table.getConnection(), readDso);

		// Takes the first default config and casts it. This relies on createRuntimeConfig above
		// having added a relational runtime config at index 0; with an empty list this get throws.
		RelationalDSORuntimeConfig relDSORuntimeConfig = (RelationalDSORuntimeConfig)readDso.getDefaultConfigs().get(0);



		// Both the name and the connect info are set on the config, whichever branch created it,
		// so the config carries both even when one of them is null.
		relDSORuntimeConfig.setConnectionName(table.getConnectionName());
		relDSORuntimeConfig.setConnectInfo(table.getConnection());
		readCapability.setDefaultConfig(relDSORuntimeConfig);
		readCapability.setDefaultAdapter(CanonicalRelational.relationalReaderDataAdapter);

		logger.info("create dso");
		return  readDso ;
	}

	public static String getDatasourceIdentity(ProfileableRecord originalRecord){
		
		return null ;
	}
	/**
	 * Stores the count as a decimal string annotation on the mapping, for example 12 becomes "12".
	 */
	public static void setProcessedColumns(Mapping mapping, int processedColumns){
		IMFRuntime.getInstance().getIObjectInfo(mapping).setAnnotation(PROFILING_ANNOTATION_NAMESPACE, PROCESSED_COLUMNS_ANNOTATION_KEY, String.valueOf(processedColumns));
	}
	
	/**
	 * Drill-down mappings always report 0. For other mappings the annotation is parsed as an int,
	 * so setProcessedColumns must have run first: a missing annotation makes Integer.parseInt
	 * throw NumberFormatException.
	 */
	public static int getProcessedColumns(Mapping mapping){
		if(mapping.getName() != null && mapping.getName().contains(DRILLDOWN_MAPPING_SUFFIX))//Excluding Drill Down mapping from this logic
			return 0;
		String processedColumns = IMFRuntime.getInstance().getIObjectInfo(mapping).getAnnotation(PROFILING_ANNOTATION_NAMESPACE, PROCESSED_COLUMNS_ANNOTATION_KEY);
		return Integer.parseInt(processedColumns);
	}
	
	public static void enableDTMOptimization(Mapping mapping){
		IMFRuntime.getInstance().getIObjectInfo(mapping).setAnnotation(PROFILING_ANNOTATION_NAMESPACE, OPTMIZE_MAPPING_ANNOTATION_KEY, "true");
	}
	
	
	/**
	 * Boolean.valueOf turns a missing annotation into false, and any value other than "true" (case
	 * ignored) also gives false. So the result is true only after enableDTMOptimization or an
	 * equal write.
	 */
	public static boolean isDTMOptimizationEnabled(Mapping mapping){
		
		String value =  IMFRuntime.getInstance().getIObjectInfo(mapping).getAnnotation(PROFILING_ANNOTATION_NAMESPACE, OPTMIZE_MAPPING_ANNOTATION_KEY);
		return Boolean.valueOf(value);
		
	}
	
	public static void setDTMTestRows(Mapping mapping, int testRows){
		IMFRuntime.getInstance().getIObjectInfo(mapping).setAnnotation(PROFILING_ANNOTATION_NAMESPACE, TEST_ROWS_ANNOTATION_KEY, Integer.valueOf(testRows).toString());
	}
	
	
	/**
	 * Unlike getProcessedColumns, this returns null when no test-row count was stored, instead of
	 * throwing.
	 */
	public static Integer getDTMTestRows(Mapping mapping){
		Integer ret = null;
		
		String value =  IMFRuntime.getInstance().getIObjectInfo(mapping).getAnnotation(PROFILING_ANNOTATION_NAMESPACE, TEST_ROWS_ANNOTATION_KEY);
		if(value !=  null)
			ret = Integer.parseInt(value);
		
		return  ret ;
	}
	
	public static Object getColumnValueByFieldType(String columnValue, String fieldType) {
		return null;
	} 
	
	/**
	 * Wraps the value through the IMF runtime only when the runtime treats it as a primitive. Null
	 * and any other object come back unchanged.
	 */
	public static Object createIMFPrimitive(Object obj){
		if(obj != null && IMFRuntime.getInstance().isPrimitive(obj)){
			obj =  IMFRuntime.getInstance().createIMFPrimitive(obj);
		}
		return obj;
	}
	
	public static boolean isUseMangledName(SourceSpec sourceSpec){

		return false;
	}
	
	public static boolean isMultiInstanceDSO(DataSourceOperation dso){
		return false ;
		
	}
	
	/**
	 * Compares names ignoring case and keeps scanning after a hit, so when two fields differ only
	 * in case, the later one in the list is returned. Null means no match; a field with a null
	 * name throws.
	 */
	public static ProfileableField getProfileableField(List<ProfileableField> keyFields, String _columnName){
		ProfileableField rfield=null;
		for (ProfileableField field : keyFields)
		{
			if (field.getName().equalsIgnoreCase(_columnName))
				rfield = field;
		}
		return rfield;
	}

	
	/**
	 * Creates the identifier through its ICLASS factory and stores the given string as the profile
	 * id, unchanged.
	 */
	public static ProfileIdentifier getProfileIdentifier(String identityString){
		ProfileIdentifier profileIdentifier = (ProfileIdentifier) ProfileIdentifier.ICLASS.create();
		profileIdentifier.setProfileID(identityString);
		return profileIdentifier;
	}
	
	/**
	 * Works like getProfileIdentifier, but sets the task id on a task identifier.
	 */
	public static ProfileTaskIdentifier getProfileTaskIdentifier(String identityString){
		ProfileTaskIdentifier profileTaskIdentifier = (ProfileTaskIdentifier)ProfileTaskIdentifier.ICLASS.create();
		profileTaskIdentifier.setProfileTaskID(identityString);
		return profileTaskIdentifier;
	}
	 
	/**
	 * Registers one new instance of each of the 23 result and result-view identity externalizers
	 * with the IMF runtime. These registrations are what let the runtime externalize identities of
	 * those persisted result types.
	 */
	public static void registerProfileResultsExternalizers(){
		 IMFRuntime imfRuntime = IMFRuntime.getInstance();
		 imfRuntime.registerIdentityExternalizer(new ColumnRunFunctionIdentifierExternalizer());
		 imfRuntime.registerIdentityExternalizer(new FunctionResultIdentifierExternalizer());
		 imfRuntime.registerIdentityExternalizer(new ProfileRunIdentifierExternalizer());
		 imfRuntime.registerIdentityExternalizer(new SamplingMetricsIdentifierExternalizer());
		 imfRuntime.registerIdentityExternalizer(new SourceRunFunctionIdentifierExternalizer());
		 imfRuntime.registerIdentityExternalizer(new AggregateResultSummaryDetailIdentifierExternalizer());
		 imfRuntime.registerIdentityExternalizer(new DomainResultSummaryDetailIdentifierExternalizer());
		 imfRuntime.registerIdentityExternalizer(new FunctionResultFieldsIdentifierExternalizer());
		 imfRuntime.registerIdentityExternalizer(new FunctionResultSummaryGroupByIdentifierExternalizer());
		 imfRuntime.registerIdentityExternalizer(new FunctionResultSummaryIdentifierExternalizer());
		 imfRuntime.registerIdentityExternalizer(new JCEConditionDetailIdentifierExternalizer());
		 imfRuntime.registerIdentityExternalizer(new PKFKDetailIdentifierExternalizer());
		 imfRuntime.registerIdentityExternalizer(new FieldFunctionVerboseSummaryIdentifierExternalizer());
		 imfRuntime.registerIdentityExternalizer(new FieldVerboseSummaryDataIdentifierExternalizer());
		 imfRuntime.registerIdentityExternalizer(new FieldVerboseSummaryDetailDataIdentifierExternalizer());
		 imfRuntime.registerIdentityExternalizer(new VerboseDetailIdentifierExternalizer());
		 imfRuntime.registerIdentityExternalizer(new VerboseFieldDetailIdentifierExternalizer());
		 imfRuntime.registerIdentityExternalizer(new VerboseSummaryDataIdentifierExternalizer());
		 imfRuntime.registerIdentityExternalizer(new VerboseSummaryIdentifierExternalizer());
		 imfRuntime.registerIdentityExternalizer(new FunctionDefinitionViewIdentifierExternalizer());
		 imfRuntime.registerIdentityExternalizer(new MultiRecordFunctionConditionViewIdentifierExternalizer());
		 imfRuntime.registerIdentityExternalizer(new FieldViewIdentifierExternalizer());
		 imfRuntime.registerIdentityExternalizer(new RecordViewIdentifierExternalizer());
	 } 
	
	public static ProfileDefinition syncronizeTasks(ProfileDefinition _profile) throws Exception{
		return null ;
	}
	
	/**
	 * Returns a new structural analysis function with a fixed name and type, verbose output for
	 * all rows, and validation turned off. No records or fields are attached here.
	 */
	public static InterSourceStructuralAnalysisFunction getInterSourceStructuralAnalysisFunction(){
		InterSourceStructuralAnalysisFunction interSourceAnalysisFunction = (InterSourceStructuralAnalysisFunction) InterSourceStructuralAnalysisFunction.ICLASS.create();
		interSourceAnalysisFunction.setName("InterSourceStructuralAnalysisFunction");
		interSourceAnalysisFunction.setFunctionType("IFN_PKFKEVAL");
		interSourceAnalysisFunction.setVerbosePolicy(VerbosePolicy.ALL_ROWS);
		interSourceAnalysisFunction.setValidateFunction(false);
		return interSourceAnalysisFunction;
	}
	
	/**
	 * Builds an enabled candidate key evaluation for the whole record, with validation off.
	 * Compare createCandidateKeyValidationFunction, which turns validation on and fills in the
	 * selected fields.
	 */
	public static CandidateKeyEvalFunction createCandidateKeyFunction(ProfileableRecord profileRecord){
		CandidateKeyEvalFunction ckeFunction = (CandidateKeyEvalFunction) CandidateKeyEvalFunction.ICLASS.create();
		ckeFunction.setFunctionType("SFN_CANDIDATE_KEY_EVAL");
		ckeFunction.setProfileRecord(profileRecord);
		ckeFunction.setEnabled(true);
		ckeFunction.setValidateFunction(false);
		return ckeFunction;
	}
	
	/**
	 * Expects the misc parameter map to be non-null. Read failures are logged and rethrown as they
	 * are.
	 */
	public static com.valmeto.metadata.profile.SamplingPolicy getSamplingPolicy() throws Exception{
		Map<String, String> miscParams = null;
		try {
			miscParams = ILMSingletonManager.getInstance().getMiscParams();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw e;
		}
		com.valmeto.metadata.profile.SamplingPolicy samplingPolicy = (com.valmeto.metadata.profile.SamplingPolicy) SamplingPolicy.ICLASS.create();
		// With no sampling type configured, the policy falls back to "No Sampling" and no sampling
		// value is read.
		if(miscParams.get(ILMStringConstants.IDE_SAMPLING_TYPE) !=  null){
			String samplingType = miscParams.get(ILMStringConstants.IDE_SAMPLING_TYPE);
			samplingPolicy.setSamplingType(samplingType);

			// Any type other than "No Sampling" (case ignored) needs IDE_SAMPLING_VALUE. A missing
			// value throws NullPointerException, and text that does not parse throws
			// NumberFormatException.
			if(!samplingType.equalsIgnoreCase("No Sampling")){
			
				String samplingValue = miscParams.get(ILMStringConstants.IDE_SAMPLING_VALUE);

				// A value with a percent sign becomes a percentage after every "%" is removed, so
				// "10%" gives 10.0. A plain value such as "5000" becomes an integer sampling value
				// instead.
				if(samplingValue.contains(("%"))){
					samplingPolicy.setSamplingPercentage(Float.parseFloat(samplingValue.replaceAll("%", "")));
				}
				else{

					samplingPolicy.setSamplingValue(Integer.parseInt(samplingValue));
				}
			}

		}
		else{
			samplingPolicy.setSamplingType("No Sampling");
		}

		logger.info("samplingPolicy.getSamplingType() : "+samplingPolicy.getSamplingType());
		return  samplingPolicy;
	}

	/**
	 * Builds a fixed policy for verification runs: type "No Sampling" with sampling value 100.
	 * Misc parameters are not read.
	 */
	public static com.valmeto.metadata.profile.SamplingPolicy getSamplingPolicyForVerify(){
		com.valmeto.metadata.profile.SamplingPolicy samplingPolicy = (com.valmeto.metadata.profile.SamplingPolicy) SamplingPolicy.ICLASS.create();
		samplingPolicy.setSamplingType("No Sampling");
		samplingPolicy.setSamplingValue(100);
		logger.info("samplingPolicy.getSamplingType() : "+samplingPolicy.getSamplingType());
		return  samplingPolicy;
	}
	
	
	/**
	 * The columns map is keyed by source name. This method looks up the entry for
	 * getSourceName(profileRecord) and selects each record field whose name appears in the parsed
	 * column list.
	 */
	public static CandidateKeyEvalFunction createCandidateKeyValidationFunction(ProfileableRecord profileRecord,Map<String,String> columns){
		CandidateKeyEvalFunction candidateKeyValidFunc =
				(CandidateKeyEvalFunction) CandidateKeyEvalFunction.ICLASS.create();
				candidateKeyValidFunc.setName("CandidateKeyVerify");
				candidateKeyValidFunc.setProfileRecord(profileRecord);
				candidateKeyValidFunc.setFunctionType("SFN_CANDIDATE_KEY_EVAL");

				candidateKeyValidFunc.setValidateFunction(true);
				candidateKeyValidFunc.setEnabled(true);
				List<ProfileableField> fields = profileRecord.getProfileableFields();
				List<String> columnNames = ILMStringUtil.parseColumnsToList(columns.get(getSourceName(profileRecord)));
				for( ProfileableField profileableField : fields){

					// List.contains compares with String.equals, so this match is case-sensitive,
					// unlike getProfileableField. Selected fields follow the record's field order,
					// not the order of the column list.
					if(columnNames.contains(profileableField.getName())){
						candidateKeyValidFunc.getSelectedFields().add(profileableField);
						logger.info("Adding "+profileableField.getName()); 
					}
				}
				return candidateKeyValidFunc;
	}
	/**
	 * This method returns InterSourceStructuralInferenceTuning object based on user configuration
	 * @return the inter-source structural inference tuning
	 * @throws Exception if the misc parameters cannot be read
	 */
	public static InterSourceStructuralInferenceTuning getInterSourceStructuralInferenceTuning() throws Exception{
		
		Map<String, String> miscParams = null;
		try {
			miscParams = ILMSingletonManager.getInstance().getMiscParams();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw e;
		}
		// Defaults used when the map is null or empty, or when a key is absent: 90.0 hit ratio,
		// case-insensitive comparison, observed rather than documented types, 500 keys, no
		// signature regeneration, and trim "NONE".
		Float hitRatio=90.0f;
		Boolean caseSensitive=false;
		Boolean documentedType = false;
		Integer maxKeys = 500;
		Boolean regenSignatures = false;
		String trimValue = "NONE";
		if(miscParams != null && miscParams.size()>0){
			if(miscParams.containsKey(ILMStringConstants.IDE_HIT_RATIO))
				hitRatio = Float.parseFloat(miscParams.get(ILMStringConstants.IDE_HIT_RATIO));
			if(miscParams.containsKey(ILMStringConstants.IDE_CASE_SENSITIVE))
				caseSensitive = Boolean.parseBoolean(miscParams.get(ILMStringConstants.IDE_CASE_SENSITIVE).toLowerCase());
			if(miscParams.containsKey(ILMStringConstants.IDE_KEY_DOC_TYPE))
				documentedType = Boolean.parseBoolean(miscParams.get(ILMStringConstants.IDE_KEY_DOC_TYPE).toLowerCase());
			// The same IDE_MAX_KEY_COLUMNS entry also sets maxKeyColumns in
			// getPrimaryKeyInferenceTuning, so one setting drives both the foreign key limit here
			// and the key column limit there.
			if(miscParams.containsKey(ILMStringConstants.IDE_MAX_KEY_COLUMNS))
				maxKeys = Integer.parseInt(miscParams.get(ILMStringConstants.IDE_MAX_KEY_COLUMNS));
			if(miscParams.containsKey(ILMStringConstants.IDE_REGEN_SIGNATURES))
				regenSignatures = Boolean.parseBoolean(miscParams.get(ILMStringConstants.IDE_REGEN_SIGNATURES).toLowerCase());
			if(miscParams.containsKey(ILMStringConstants.IDE_TRIM_VALUE))
				trimValue = miscParams.get(ILMStringConstants.IDE_TRIM_VALUE);
		}
		logger.info("Using Hit Ratio : "+hitRatio);
		logger.info("Using Case sensitive : "+caseSensitive);
		logger.info("Using documented data type : "+documentedType);
		logger.info("Using Max Keys : "+maxKeys);
		logger.info("Using Regen Signatures : "+regenSignatures);
		logger.info("Using trim value : "+trimValue);
		
		
		InterSourceStructuralInferenceTuning tuning = (InterSourceStructuralInferenceTuning)
				InterSourceStructuralInferenceTuning.ICLASS.create();
		
			tuning.setComparisonCaseSensitive(caseSensitive);//Include case when looking for candidate FK
	
			tuning.setDocumentedDataTypeComparison(documentedType);//Use documented data types
		
			tuning.setMaximumForeignKeysReturned(maxKeys);//Maximum number of foreign keys to return
		
			tuning.setMinimumConfidencePercent(hitRatio);//Minimum confidence percent
		
			tuning.setRegenerateSignatures(regenSignatures);//Regenerate signatures
			
			// valueOf needs the exact name of an enum constant. A trim value with different case,
			// or an unknown name, throws IllegalArgumentException.
			tuning.setTrimValue(InterSourceTuningTrimValue.valueOf(trimValue));//Trim
		
	
		

		return tuning;
	}

	/**
	 * This method returns Object PrimaryKeyInferenceTuning based on user configuration
	 * @return the primary key inference tuning
	 * @throws Exception if the misc parameters cannot be read
	 */
	public static PrimaryKeyInferenceTuning getPrimaryKeyInferenceTuning() throws Exception{

		Map<String, String> miscParams= null;
		PrimaryKeyInferenceTuning tuning =(PrimaryKeyInferenceTuning)
				PrimaryKeyInferenceTuning.ICLASS.create();

		// Defaults when the map is null or empty, or when a key is absent: 1000 rows, minimum
		// confidence check on, 3 key columns, 1 violation row and 90.0 percent.
		Integer maximumRows=1000;
		Boolean minimumConfidence=true;
		Float hitRatio=90.0f;
		Integer maxKeyColumns = 3;
		Integer maxViolationRows = 1;
		Float minConfidencePercent = 90.0f;
		try {
			miscParams = ILMSingletonManager.getInstance().getMiscParams();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw e;
		}

		if(miscParams != null && miscParams.size()>0){
			if(miscParams.containsKey(ILMStringConstants.IDE_HIT_RATIO))
				hitRatio = Float.parseFloat(miscParams.get(ILMStringConstants.IDE_HIT_RATIO));
			if(miscParams.containsKey(ILMStringConstants.IDE_MAXIMUM_ROWS))
				maximumRows = Integer.parseInt(miscParams.get(ILMStringConstants.IDE_MAXIMUM_ROWS));
			if(miscParams.containsKey(ILMStringConstants.IDE_MIN_CONFIDENCE_PERCENT))
				minimumConfidence = Boolean.valueOf(miscParams.get(ILMStringConstants.IDE_MIN_CONFIDENCE_PERCENT));
			if(miscParams.containsKey(ILMStringConstants.IDE_MIN_CONF_PERCENT))
				minConfidencePercent = Float.valueOf(miscParams.get(ILMStringConstants.IDE_MIN_CONF_PERCENT));
			if(miscParams.containsKey(ILMStringConstants.IDE_MAX_KEY_COLUMNS))
				maxKeyColumns = Integer.parseInt(miscParams.get(ILMStringConstants.IDE_MAX_KEY_COLUMNS));
			if(miscParams.containsKey(ILMStringConstants.IDE_MAX_VIOLATION_ROWS))
				maxViolationRows = Integer.parseInt(miscParams.get(ILMStringConstants.IDE_MAX_VIOLATION_ROWS));
		}
		logger.info("Using hit Ratio : "+hitRatio);
		logger.info("using Minimum Confidence is on : "+minimumConfidence);
		logger.info("Using Min Confidence percent value : "+minConfidencePercent);
		logger.info("Max Key Columns : "+maxKeyColumns);

		tuning.setMaximumRows(maximumRows);//Maximum number of rows to process
		tuning.setMinimumPercentConfidence(minimumConfidence);
		// The minimum confidence percent is taken from IDE_MIN_CONF_PERCENT, default 90.0.
		tuning.setMinimumConfidencePercent(minConfidencePercent);//Minimum confidence percentage value
		tuning.setMaxKeyColumns(maxKeyColumns);//Maximum key columns
		tuning.setMaximumViolationRows(maxViolationRows);//Maximum violating rows returned

		return tuning;

	}

	/**
	 * Starts from 3 patterns and 30 for frequency, replacing either default when its key is
	 * present. Non-numeric text throws NumberFormatException.
	 */
	public static DomainInferenceTuning getDomainInferenceTuning() throws Exception{

		Map<String, String> miscParams= null;
		DomainInferenceTuning domainTuning = (DomainInferenceTuning)
				DomainInferenceTuning.ICLASS.create();


		Integer maximumPatterns=3;
		Integer maxPatternFrequency=30;


		try {
			miscParams = ILMSingletonManager.getInstance().getMiscParams();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw e;
		}

		if(miscParams != null && miscParams.size()>0){
			if(miscParams.containsKey(ILMStringConstants.IDE_MAX_PATTERNS)){
				maximumPatterns = Integer.parseInt(miscParams.get(ILMStringConstants.IDE_MAX_PATTERNS));
			}

			if(miscParams.containsKey(ILMStringConstants.IDE_MAX_PATTERN_FREQUENCY))
				maxPatternFrequency = Integer.parseInt(miscParams.get(ILMStringConstants.IDE_MAX_PATTERN_FREQUENCY));
		}

		domainTuning.setMaximumPatterns(maximumPatterns);
		

		// The value read from IDE_MAX_PATTERN_FREQUENCY, 30 by default, goes into the minimum
		// pattern frequency setting.
		domainTuning.setMinimumPatternFrequency(maxPatternFrequency);
		


		return domainTuning;
	}

	/**
	 * Builds an enabled column domain-inference function for one field, with verbose output for
	 * all rows. The caller chooses whether it validates.
	 */
	public static DomainInferenceFunction getDomainInferenceFunction(String sourceName, ProfileableField field, boolean isValidate) throws Exception{
		
		DomainInferenceFunction domainInferenceFunctionDefinition =
				(DomainInferenceFunction) DomainInferenceFunction.ICLASS.create();
		
		domainInferenceFunctionDefinition.setFunctionType("CFN_DOMAIN_INFERENCE");

		domainInferenceFunctionDefinition.setProfileField(field);


		// The name joins the prefix, the source name and the current System.nanoTime(), for
		// example "DI_ORDERS_8123456789". Repeated calls for one source therefore normally get
		// different names, and a null source gives "DI_null_...".
		domainInferenceFunctionDefinition.setName("DI_" + sourceName + "_" + System.nanoTime());
		
		domainInferenceFunctionDefinition.setEnabled(true);
		
		domainInferenceFunctionDefinition.setValidateFunction(isValidate);
		
		domainInferenceFunctionDefinition.setVerbosePolicy(VerbosePolicy.ALL_ROWS);

		return domainInferenceFunctionDefinition;
	}
	

	/**
	 * Follows the same pattern as getDomainInferenceFunction, but builds a distinct-value count
	 * function named "DVC_" plus the source name and the current nanoTime.
	 */
	public static DistinctValueCountFunction getDistinctValueCountFunction(String sourceName, ProfileableField field, boolean isValidate) throws Exception{
		
		
		DistinctValueCountFunction distinctValueCountFunction =
				(DistinctValueCountFunction) DistinctValueCountFunction.ICLASS.create();
		
		distinctValueCountFunction.setFunctionType("CFN_DISTINCT");
		
		distinctValueCountFunction.setProfileField(field);
		distinctValueCountFunction.setName("DVC_" + sourceName + "_" + System.nanoTime());
		distinctValueCountFunction.setEnabled(true);
		distinctValueCountFunction.setValidateFunction(isValidate);
		distinctValueCountFunction.setVerbosePolicy(VerbosePolicy.ALL_ROWS);

		return distinctValueCountFunction;
	}


}
