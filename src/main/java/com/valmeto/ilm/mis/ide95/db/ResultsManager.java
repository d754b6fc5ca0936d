/*
 * Reads and writes profiling results in the home repository database over plain JDBC: profile and
 * task rows, uniqueness rows, PK-FK relationship and entity summary rows, and sensitive data rows.
 * Most methods get the home settings from ILMSingletonManager, load a driver chosen by the
 * database type, open their own connection with auto-commit off, and prefix table names with the
 * home owner through getFormmattedSQLQuery. The persist methods read results from the profiling
 * ProfileResultManager, flatten them into batched inserts, commit, and then pass the profile id to
 * updateProfileStatus with COMPLETED or ERROR. persistProfileDefinition writes that profile row
 * first, in RUNNING state. The relationship path shares two static maps with ResultsManagerUtil,
 * and most public methods are static synchronized, so they run one at a time on the class lock.
 */
package com.valmeto.ilm.mis.ide95.db;

import com.valmeto.ilm.mis.ide95.ILMStringConstants;
import com.valmeto.ilm.mis.ide95.SQLStringConstants;
import com.valmeto.ilm.mis.ide95.bean.ColumnSummaryBean;
import com.valmeto.ilm.mis.ide95.bean.ILMProfilingType;
import com.valmeto.ilm.mis.ide95.bean.MISConstraintBean;
import com.valmeto.ilm.mis.ide95.bean.MISRelationshipBean;
import com.valmeto.ilm.mis.ide95.bean.MISResultsBean;
import com.valmeto.ilm.mis.ide95.bean.MISUniquenessBean;
import com.valmeto.ilm.mis.ide95.manager.ILMExecuteManager;
import com.valmeto.ilm.mis.ide95.manager.ILMSingletonManager;
import com.valmeto.ilm.mis.ide95.model.ILMProfileTask;
import com.valmeto.ilm.mis.ide95.model.ProfileEntitySummaryInfo;
import com.valmeto.ilm.mis.ide95.model.ProfileModel;
import com.valmeto.ilm.mis.ide95.model.ProfilePKFKSourceAnalysisDetails;
import com.valmeto.ilm.mis.ide95.model.ProfilePKFKSourceAnalysisGroup;
import com.valmeto.ilm.mis.ide95.util.DBMapperUtil;
import com.valmeto.ilm.mis.ide95.util.ILMHomeConnectionInfo;
import com.valmeto.ilm.mis.ide95.util.ILMProfileUtility;
import com.valmeto.ilm.mis.ide95.util.SensitiveDataParserUtil;
import com.valmeto.ilm.mis.ide95.util.SourceConnectionInfo;
import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.metadata.profile.ProfileDefinition;
import com.valmeto.metadata.profile.ProfileTask;
import com.valmeto.metadata.profile.ProfileableRecord;
import com.valmeto.profiling.services.api.ProfileResultManager;
import com.valmeto.profiling.services.model.ProfileIdentifier;
import com.valmeto.profiling.services.model.ProfileTaskIdentifier;
import com.valmeto.profiling.services.model.ProfileTaskStatus;
import com.valmeto.profiling.services.model.ProfileableRecordIdentifier;
import com.valmeto.profiling.services.model.ProfiledSourceDetail;
import com.valmeto.profiling.services.model.persist.result.DataDomainGroupResult;
import com.valmeto.profiling.services.model.persist.result.DataDomainInferenceResult;
import com.valmeto.profiling.services.model.persist.result.DataDomainResult;
import com.valmeto.profiling.services.model.persist.result.DataDomainResultDetail;
import com.valmeto.profiling.services.model.persist.result.DataDomainResultSummaryDetail;
import com.valmeto.profiling.services.model.persist.result.DataDomainSourceDetail;
import com.valmeto.profiling.services.model.persist.result.EntityResult;
import com.valmeto.profiling.services.model.persist.result.EntityResultSummaryDetail;
import com.valmeto.profiling.services.model.persist.result.EntitySourceDetail;
import com.valmeto.profiling.services.model.persist.result.EntityType;
import com.valmeto.profiling.services.model.persist.result.FieldRunFunctionResult;
import com.valmeto.profiling.services.model.persist.result.ProfileRecordGroup;
import com.valmeto.profiling.services.model.persist.result.ProfileRecordGroupIdentifier;
import com.valmeto.profiling.services.model.persist.result.ProfileRecordGroupSummary;
import com.valmeto.profiling.services.model.persist.result.ProfileResultGroup;
import com.valmeto.profiling.services.model.persist.result.ProfileRunResult;
import com.valmeto.profiling.services.model.persist.result.RecordFunctionResult;
import com.valmeto.profiling.services.model.persist.result.summary.CandidateKeyEvaluationResultSummary;
import com.valmeto.profiling.services.model.persist.result.summary.DataDomainInferenceResultSummary;
import com.valmeto.profiling.services.model.persist.result.summary.DomainInferenceResultSummary;
import com.valmeto.profiling.services.model.persist.result.summary.FieldFunctionResultSummary;
import com.valmeto.profiling.services.model.persist.result.summary.FunctionResultFields;
import com.valmeto.profiling.services.model.persist.result.summary.InterSourceStructureAnalysisResultSummary;
import com.valmeto.profiling.services.model.persist.result.summary.PKFKDetailIdentifier;
import com.valmeto.profiling.services.model.persist.result.summary.PK_FK_AnalysisDetail;
import com.valmeto.profiling.services.model.persist.result.summary.RecordFunctionResultSummary;
import com.valmeto.profiling.services.util.ProfileUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All methods except the two map setters are static, and each opens and closes its own JDBC
 * connection. The only state kept between calls is the static fields below, so an instance exists
 * only to reach the setters.
 */
public class ResultsManager {

	static Logger logger = LoggerFactory.getLogger(ResultsManager.class);
	/**
	 * One shared helper. Its computeAndPopulateRelationship fills the two static relationship maps
	 * below for one record group at a time, and persistRelationshipResults reads the maps right
	 * after each call.
	 */
	static ResultsManagerUtil resultsManagerUtil = new ResultsManagerUtil();
	/**
	 * Maps a driving table name to the PK-FK groups found for it. It is filled by
	 * computeAndPopulateRelationship and read in persistRelationshipResults to build relationship
	 * rows. Because it is static, every caller shares it, and it is cleared before each record
	 * group is processed.
	 */
	private static Map<String, List<ProfilePKFKSourceAnalysisGroup>> tableColumnRelationshipMap = new HashMap<String, List<ProfilePKFKSourceAnalysisGroup>>();
	/**
	 * Although this is an instance method, it replaces the class-wide static map, so the next
	 * static call reads the map installed here.
	 */
	public void setTableColumnRelationshipMap(
			Map<String, List<ProfilePKFKSourceAnalysisGroup>> tableColumnRelationshipMap) {
		ResultsManager.tableColumnRelationshipMap = tableColumnRelationshipMap;
	}

	/**
	 * Maps a parent table name to child table names and relationship counts, as filled by
	 * computeAndPopulateRelationship. Each inner entry becomes one entity summary row. For
	 * example, ORDERS -> {LINES=2} gives one row with parent ORDERS, child LINES and count 2.0.
	 */
	private static Map<String, Map<String, Integer>> tableTableRelationshipMap = new HashMap<String, Map<String, Integer>>();
	/**
	 * Like the other setter, this replaces the static map for every caller, not a per-instance
	 * copy.
	 */
	public void setTableTableRelationshipMap(
			Map<String, Map<String, Integer>> tableTableRelationshipMap) {
		ResultsManager.tableTableRelationshipMap = tableTableRelationshipMap;
	}

	/**
	 * Persist Profiling information Name, ID, Type, Source connection,
	 * Schedule, run status, start/end dates
	 * @param _profileID
	 * @throws Exception
	 */
	public static synchronized boolean persistProfileDefinition(
			   String _profileName,String _profileID, String _profilingType) throws Exception {

		// The new row starts in RUNNING state with the current time as the sixth value and SQL
		// NULL as the seventh. The result writers later send the same profile id to
		// updateProfileStatus to move the row to COMPLETED or ERROR.
		logger.info("Persisting Profile Definition of type "+_profilingType);

		PreparedStatement stmt = null;
		Connection conn = null;
		try {

			ILMHomeConnectionInfo homeConnection = ILMSingletonManager
					.getInstance().getHomeConnection();
			// CLIENT_COMPONENT_ID is taken from the singleton's misc params map when the insert
			// runs, so the value in force at that moment is stored with the profile.
			Map<String,String> miscParams=ILMSingletonManager
            .getInstance().getMiscParams();
			boolean isODBC = false;

			String dbType = homeConnection.getDbType();
			String connectString = homeConnection.getHomeURL();
			String userName = homeConnection.getUser();
			String password = homeConnection.getPassword();
			
			// DBMapperUtil.check normalises the configured type. The matching Class.forName loads
			// that driver class so DriverManager can find it. A type that matches no branch loads
			// nothing, and getConnection then depends on drivers already registered. The same
			// chain is repeated in the other methods and in getHomeDBConnection.
			if ("Oracle".equals(DBMapperUtil.check(dbType))) {
				// For Oracle, the driver class is chosen from the URL by getClassForNameFromURL
				// instead of being fixed.
				String urlClassName =getClassForNameFromURL(connectString);
				Class.forName(urlClassName);
				
			}else 
	            if("DB2".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.db2.DB2Driver");
	        }
	        else 
	            if("SqlServer".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.sqlserver.SQLServerDriver");
	        }
	        else 
	            if("ODBC".equals(DBMapperUtil.check(dbType))){
	            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
	            isODBC=true;
	        }	

			// The connection is opened here with the home user and password instead of through
			// getHomeDBConnection, but the driver choice above is the same.
			conn = DriverManager.getConnection(connectString, userName, password);
			// Auto-commit is off, so the insert is visible only after the explicit commit below.
			// If an exception occurs first, nothing is committed.
			conn.setAutoCommit(false);
            String sqlStmt =getFormmattedSQLQuery(SQLStringConstants.INSERT_PROFILE_DEFINITION_ORCL, "ILM_PROFILING");
			stmt = conn.prepareStatement(sqlStmt);
            
			String profileID = _profileID;
			logger.debug("miscParams.get(ILMStringConstants.CLIENT_COMPONENT_ID)"+miscParams.get(ILMStringConstants.CLIENT_COMPONENT_ID));
			stmt.setString(1, profileID);
			stmt.setString(2, _profilingType);
			stmt.setString(3, miscParams.get(ILMStringConstants.CLIENT_COMPONENT_ID));
			stmt.setString(4, _profileName);
	        stmt.setString(5,ILMStringConstants.RUNNING);
			stmt.setTimestamp(6, new Timestamp(new Date().getTime()));
	        stmt.setNull(7, Types.DATE);

			stmt.executeUpdate();
			conn.commit();

			logger.info("Profile Definition persisted ..");
			return true;
		} catch (Exception e) {
			// The exception is logged and rethrown. The finally block closes the statement and the
			// connection on both the success path and the failure path.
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
     * Persist Profiling information 
     * Name, ID, Type, Source connection, Schedule, run status, start/end dates
     * @param _profileDefinition
     * @throws Exception
     */
    public static synchronized boolean persistProfileDefinition(
               ProfileDefinition _profileDefinition, String _profilingType) throws Exception {

        // This is the same insert as the String overload, but the profile id is the IMF identity
        // string of the definition and the name comes from the definition itself.
        logger.info("Persisting Profile Definition of type "+_profilingType);

        PreparedStatement stmt = null;
        Connection conn = null;
        try {

            ILMHomeConnectionInfo homeConnection = ILMSingletonManager
                    .getInstance().getHomeConnection();
            Map<String,String> miscParams=ILMSingletonManager
            .getInstance().getMiscParams();
            boolean isODBC = false;

            String dbType = homeConnection.getDbType();
            String connectString = homeConnection.getHomeURL();
            String userName = homeConnection.getUser();
            String password = homeConnection.getPassword();
            
            if ("Oracle".equals(DBMapperUtil.check(dbType))) {
                String urlClassName =getClassForNameFromURL(connectString);
                Class.forName(urlClassName);
                
            }else 
                if("DB2".equals(DBMapperUtil.check(dbType))){
                Class.forName("com.valmeto.jdbc.db2.DB2Driver");
            }
            else 
                if("SqlServer".equals(DBMapperUtil.check(dbType))){
                Class.forName("com.valmeto.jdbc.sqlserver.SQLServerDriver");
            }
            else 
                if("ODBC".equals(DBMapperUtil.check(dbType))){
                Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
                isODBC=true;
            }   

            conn = DriverManager.getConnection(connectString, userName, password);
            conn.setAutoCommit(false);
            String sqlStmt =getFormmattedSQLQuery(SQLStringConstants.INSERT_PROFILE_DEFINITION_ORCL, "ILM_PROFILING");
            stmt = conn.prepareStatement(sqlStmt);
            
            // The identity string of the definition is the key stored in ILM_PROFILING.
            // clearProfile and fetchExistingProfileTasks derive the same key from a
            // ProfileDefinition, so they find the rows written here.
            String profileID = IMFRuntime.getInstance().identityToString(IMFRuntime.getInstance().getIObjectInfo(_profileDefinition).getIdentity());
            logger.debug("miscParams.get(ILMStringConstants.CLIENT_COMPONENT_ID)"+miscParams.get(ILMStringConstants.CLIENT_COMPONENT_ID));
            stmt.setString(1, profileID);
            stmt.setString(2, _profilingType);
            stmt.setString(3, miscParams.get(ILMStringConstants.CLIENT_COMPONENT_ID));
            stmt.setString(4, _profileDefinition.getName());
            stmt.setString(5,ILMStringConstants.RUNNING);
            stmt.setTimestamp(6, new Timestamp(new Date().getTime()));
            stmt.setNull(7, Types.DATE);

            stmt.executeUpdate();
            conn.commit();

            logger.info("Profile Definition persisted ..");
            return true;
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
	 * The task rows stored in ILM_PROFILING_TASK_MAP for the profile whose identity _profile
	 * carries, keyed by task id.
	 */
	public static synchronized HashMap<String, ILMProfileTask> fetchExistingProfileTasks(
			ProfileDefinition _profile) throws Exception {

		// The map starts empty. It stays empty when the profile has no stored task rows, so
		// callers can test size() instead of checking for null.
		HashMap<String, ILMProfileTask> profileTasks = new HashMap<String, ILMProfileTask>(
				0);
		PreparedStatement stmt = null;
		Connection conn = null;
		String profileID = IMFRuntime.getInstance().identityToString(
				IMFRuntime.getInstance().getIObjectInfo(_profile).getIdentity());

		try {
			// getHomeDBConnection loads the driver and opens the connection from the singleton's
			// current home settings.
			conn = getHomeDBConnection(ILMSingletonManager.getInstance().getHomeConnection());
			conn.setAutoCommit(false);
			String sqlStmt = getFormmattedSQLQuery(SQLStringConstants.FETCH_TASKS_FOR_PROFILE, "ILM_PROFILING_TASK_MAP");
			stmt = conn.prepareStatement(sqlStmt);
			stmt.setString(1, profileID);

			ResultSet results = stmt.executeQuery();
			// Each row is keyed by PROFILE_TASK_ID. Rows that share an id overwrite each other, so
			// the last row read wins.
			while (results.next()) {
				String taskId = results.getString("PROFILE_TASK_ID");
				profileTasks.put(taskId, new ILMProfileTask(taskId, results.getString("TASK_NAME"),
						results.getString("SOURCE")));
			}
			results.close();

			stmt.close();
			conn.close();
			logger.info("profile " + profileID + " has " + profileTasks.size() + " stored tasks");
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw e;
		}
		return profileTasks;
	}

	/**
	 * Deletes the task rows of the given task ids from ILM_PROFILING_TASK_MAP, in one batch and
	 * one commit.
	 */
	public static synchronized void deleteProfileTasks(Set<String> tasksToDelete)
			throws Exception {

		PreparedStatement stmt = null;
		Connection conn = null;

		try {
			conn = getHomeDBConnection(ILMSingletonManager.getInstance().getHomeConnection());
			conn.setAutoCommit(false);
			String sqlStmt = getFormmattedSQLQuery(SQLStringConstants.DELETE_PROFILE_TASK_ORCL, "ILM_PROFILING_TASK_MAP");
			stmt = conn.prepareStatement(sqlStmt);
			// All ids reuse the one prepared delete and change only parameter 1. The statements
			// are sent together by executeBatch, and nothing is visible to other sessions until
			// the commit.
			for (String taskId : tasksToDelete) {
				logger.info("deleting profile task : " + taskId);
				stmt.setString(1, taskId);
				stmt.addBatch();
			}
			stmt.executeBatch();
			conn.commit();

			stmt.close();
			conn.close();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw e;
		}
	}

	/**
	 * Persist Profiling Tasks All the tasks of the profile group under a single
	 * PROFILE_IDENTIFIER
	 * 
	 * @param _profileTaskStatuses
	 * @param _profileID
	 * @throws Exception
	 */
	public static synchronized boolean persistProfileTasks(
			List<ProfileTaskStatus> _profileTaskStatuses, String _profileID)
			throws Exception {

		// Every task of the list is one entry in a single batch with a single commit. On error the
		// catch block rolls the batch back, so either the whole list is stored or none of it is.
		logger.info("Persisting Profile Tasks ...");

		ILMHomeConnectionInfo homeConnection = ILMSingletonManager
				.getInstance().getHomeConnection();

		PreparedStatement stmt = null;
		Connection conn = null;
		String dbType = homeConnection.getDbType();
		String connectString = homeConnection.getHomeURL();
		String userName = homeConnection.getUser();
		String password = homeConnection.getPassword();

		String profileID = _profileID;
		try {
			
			if ("Oracle".equals(DBMapperUtil.check(dbType))) {
				String urlClassName =getClassForNameFromURL(connectString);
				Class.forName(urlClassName);
				
			}else 
	            if("DB2".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.db2.DB2Driver");
	        }
	        else 
	            if("SqlServer".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.sqlserver.SQLServerDriver");
	        }
	        else 
	            if("ODBC".equals(DBMapperUtil.check(dbType))){
	            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
	        }	

			conn = DriverManager.getConnection(connectString, userName, password);
			conn.setAutoCommit(false);

			String sqlStmt =getFormmattedSQLQuery(SQLStringConstants.INSERT_PROFILE_TASK_ORCL, "ILM_PROFILING_TASK_MAP");
			stmt = conn.prepareStatement(sqlStmt);
			for (ProfileTaskStatus task : _profileTaskStatuses) {

				// Each row holds the task id, the task name, the owning profile id, the status
				// enum name, the enqueue time and the current time. The seventh value, sourceName,
				// is always an empty string.
				String taskId = task.getProfileTaskIdentifier().getProfileTaskID();
				String taskName = task.getProfileTaskName();
				String sourceName = "";
				stmt.setString(1, taskId);
				stmt.setString(2, taskName);
				stmt.setString(3, profileID);
				stmt.setString(4, task.getTaskStatus().name());
				// getTaskEnqueueTimestamp must not return null here, because its millisecond value
				// is read to build the java.sql.Timestamp.
				stmt.setTimestamp(5, new Timestamp(task.getTaskEnqueueTimestamp().getTime()));
				stmt.setTimestamp(6, new Timestamp(new Date().getTime()));
				stmt.setString(7, sourceName);
	
				stmt.addBatch();
			}
			stmt.executeBatch();
			conn.commit();
			return true;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			// conn is still null only when the failure happened before getConnection. Otherwise
			// the pending batch is rolled back before the exception is rethrown.
			if (conn != null)
				conn.rollback();
			throw e;
		} finally {
			if (stmt != null)
				stmt.close();
			if (conn != null)
				conn.close();
		}
	}

	public synchronized static void persistUniquenessResults(
			ProfileDefinition _profile, List<FieldRunFunctionResult> fieldRunResults)
			throws Exception {

	

	}

	/**
	 * Turns the PK-FK entity results of a profile into two kinds of rows. Entity summary rows are
	 * written and committed per record group by persistEntitySummary. Relationship rows are
	 * batched on this method's connection and committed once after all entities. For each entity
	 * result, every source detail requests the latest PKFK result groups. Each group is passed to
	 * computeAndPopulateRelationship, which refills the two static maps. The parent/child count
	 * map becomes summary rows, and the driving-table map becomes relationship rows, with repeats
	 * skipped by getUniquePKFKResults.
	 */
	public static synchronized boolean persistRelationshipResults(
			ProfileIdentifier profileIdentifier, String _profilingType)throws Exception {

		PreparedStatement stmt = null;
		Connection conn = null;
		String profileID = profileIdentifier.getProfileID();

		try {

			ILMHomeConnectionInfo homeConnection = ILMSingletonManager
					.getInstance().getHomeConnection();
			
			SourceConnectionInfo srcConnection = ILMSingletonManager
					.getInstance().getSrcConnection();
			
			Map<String,String> miscParams=ILMSingletonManager
            .getInstance().getMiscParams();

			String dbType = homeConnection.getDbType();
			String connectString = homeConnection.getHomeURL();
			String userName = homeConnection.getUser();
			String password = homeConnection.getPassword();
		
			
			// Unlike most methods here, the Oracle test compares the raw type while ignoring case,
			// instead of going through DBMapperUtil.check. The other branches still use the
			// normalised value.
			if("Oracle".equalsIgnoreCase(dbType)){
			String urlClassName =getClassForNameFromURL(connectString);
            Class.forName(urlClassName);
			}
			else if("DB2".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.db2.DB2Driver");
	        }
	        else if("SqlServer".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.sqlserver.SQLServerDriver");
	        }
	        else if("ODBC".equals(DBMapperUtil.check(dbType))){
	            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
	        }
			
			conn = DriverManager.getConnection(connectString, userName, password);
			
			
			conn.setAutoCommit(false);
			String sqlStmt = getFormmattedSQLQuery(SQLStringConstants.INSERT_RELATION_RESULTS_ORCL, "ILM_PROFILING_RELATIONSHIPS");
			stmt = conn.prepareStatement(sqlStmt);

			// This runs before anything is read from the result manager, as in persistPKResults
			// and the identifier-based sensitive data writer.
			ProfileUtil.registerProfileResultsExternalizers();
			ProfileResultManager resultManager = ILMSingletonManager.getInstance().getExecuteManager().getResultsManager();

			List<EntityResult> entityResult = resultManager.getEntityResults(profileIdentifier);
			for (EntityResult eResult : entityResult) {
			List<EntitySourceDetail> eSourceDetail = eResult.getEntitySourceDetails();
				List<ProfileTaskIdentifier> profileTaskIds = new ArrayList<ProfileTaskIdentifier>();
				// Both collections live for one entity result. Every driving table batched for
				// this entity maps to the same set, and getUniquePKFKResults searches that set to
				// skip relationships that were already batched.
				Map<String, Set<ProfilePKFKSourceAnalysisGroup>> entityAnddrivingTable = new HashMap<String, Set<ProfilePKFKSourceAnalysisGroup>>();
				Set<ProfilePKFKSourceAnalysisGroup> pkFkanalysisGroup = new HashSet<ProfilePKFKSourceAnalysisGroup>();
				for (EntitySourceDetail eSrcDetail : eSourceDetail) {

					ProfileTaskIdentifier pTaskID = (ProfileTaskIdentifier) ProfileTaskIdentifier.ICLASS.create();
					pTaskID.setProfileTaskID(eSrcDetail.getProfileTaskID());
					profileTaskIds.add(pTaskID);

					// The request names the PKFK group type and carries the task id list built so
					// far for this entity result.
					List<ProfileResultGroup> resultsGroup = resultManager.getLatestResultGroups(profileIdentifier,"PKFK",profileTaskIds);
					String connectionName = "";
					// Maps each record name of the group summaries to its connection name. This
					// map supplies the parent and child schema values later, with owner fallbacks
					// when an entry is missing.
					Map<String,String> tableToSchemaMap= new HashMap<String,String>(0);
					for (ProfileResultGroup resultGroup : resultsGroup) {

						// Every group returned here is cast to ProfileRecordGroup; a different
						// subtype would end the run with a ClassCastException.
						ProfileRecordGroup recordGroup = (ProfileRecordGroup) resultGroup;
						ProfileRecordGroupIdentifier recordGrpIdentifier = recordGroup.getIdentity();
						List<ProfileRecordGroupSummary> recordGrpSummaries = recordGroup.getRecordGroupSummaries();

						List<String> tableNames = new ArrayList<String>();
						List<ProfileableRecordIdentifier> profileRecordIDs = new ArrayList<ProfileableRecordIdentifier>();
						for (ProfileRecordGroupSummary groupSummary : recordGrpSummaries) {


							tableNames.add(groupSummary.getProfileableRecordName());
							ProfileableRecordIdentifier recordIdentifier = (ProfileableRecordIdentifier) ProfileableRecordIdentifier.ICLASS.create();
							recordIdentifier.setProfileableRecordID(groupSummary.getProfileableRecordID());
							profileRecordIDs.add(recordIdentifier);
							
							
							// This also records record name to record id in ResultsManagerUtil's
							// static map, which outlives this call. A later summary with the same
							// record name overwrites the stored id.
							ResultsManagerUtil.tableProfileableRecordIdenfifierMap.put(groupSummary.getProfileableRecordName(), groupSummary.getProfileableRecordID());
							connectionName = groupSummary.getConnectionName();
							tableToSchemaMap.put(groupSummary.getProfileableRecordName(), connectionName);
						}


						List<String> profileRecordNames = new ArrayList<String>();
						profileRecordNames.add(eSrcDetail.getProfileableRecordName());

						// The static maps are cleared before each group, so entries left by the
						// previous group are not turned into rows a second time.
						if (tableColumnRelationshipMap != null)
							tableColumnRelationshipMap.clear();
						if (tableTableRelationshipMap != null)
							tableTableRelationshipMap.clear();

						try {
							// Fills tableTableRelationshipMap and tableColumnRelationshipMap for
							// this record group, limited to the single record name of the current
							// source detail in profileRecordNames.
							resultsManagerUtil.computeAndPopulateRelationship(recordGrpIdentifier, profileRecordNames,tableTableRelationshipMap, tableColumnRelationshipMap, false);
							
							List<ProfileEntitySummaryInfo> profileEntitySummaryInfo = new ArrayList<ProfileEntitySummaryInfo>();
							String entityName = null;
							
							String objectType = "";
							String cTableName = "";
							String keyName = "";
								
							// One summary row is built per parent/child pair.
							for (String key : tableTableRelationshipMap.keySet()) {
								
								Map<String, Integer> pSource = tableTableRelationshipMap.get(key);
								
								logger.debug("PROFILE_IDENTIFIER - " + profileIdentifier.getProfileID() +
										"ENTITY_NAME - " +eResult.getIdentity().getEntityName() +
										"PARENT_TABLE - " + key + "CHILD_TABLE - " + pSource.keySet() + "RELATIONSHIP_COUNT - " +
										pSource.values() +
										"STATUS -");
								
								for (Map.Entry<String, Integer> relatedObjandCount : pSource.entrySet()) {

									ProfileEntitySummaryInfo profileEntitySummary = new ProfileEntitySummaryInfo();
									entityName = eResult.getIdentity().getEntityName();

									keyName = key;
									// RELATED and SELF_RELATED entities are labelled Entity, and
									// STANDALONE ones are labelled Others / Group. Any other type
									// keeps the label left by the previous pair, which starts as
									// an empty string.
									if (eResult.getIdentity().getEntityType().equals(EntityType.SELF_RELATED)
											|| eResult.getIdentity().getEntityType().equals(EntityType.RELATED)) {
										objectType = "Entity";
									}
									else if(eResult.getIdentity().getEntityType().equals(EntityType.STANDALONE)){
										objectType = "Others / Group";
									}
									
								
									cTableName = relatedObjandCount.getKey();
									// The schema is looked up by the unprefixed parent table name,
									// as collected from the group summaries above.
									connectionName = null != tableToSchemaMap.get(keyName)?tableToSchemaMap.get(keyName):null;
									
									// When the lookup gives null or empty, the owner is taken from
									// the first source that has one. That is the source
									// connection's owner name if a source connection exists, then
									// the ILM_TABLE_OWNER misc parameter, then getOwnerForImport.
									if(null == connectionName || "".equals(connectionName)){

										if (ILMSingletonManager.getInstance().getSrcConnection() != null){
											if(null == connectionName || !connectionName.equalsIgnoreCase(
													ILMSingletonManager.getInstance().getSrcConnection().getOwnerName())){
												connectionName = ILMSingletonManager.getInstance().getSrcConnection().getOwnerName();
											}
											else
												connectionName = ILMSingletonManager.getInstance().getSrcConnection().getOwnerName();
										}	
										else if(null!=miscParams.get(ILMStringConstants.ILM_TABLE_OWNER)){
											connectionName = miscParams.get(ILMStringConstants.ILM_TABLE_OWNER);
										}else
											connectionName = ILMSingletonManager.getInstance().getOwnerForImport();
									}
									
									// A non-empty PWX_NRDB_DATA_MAP value prefixes both table
									// names with an underscore. For example, value M1 with parent
									// ORDERS gives M1_ORDERS, and the entity name becomes the
									// entity name followed by _M1_ORDERS.
									String nonRelsourceName = ILMSingletonManager.getInstance().getMiscParams().get("PWX_NRDB_DATA_MAP");
				    			    if(nonRelsourceName!=null && nonRelsourceName.length()>0){

				    			    	keyName = nonRelsourceName+"_"+key;
				    			    	cTableName = nonRelsourceName+"_"+cTableName;
				    			    	}

									profileEntitySummary.setProfileIdentifier(profileIdentifier.getProfileID());
									profileEntitySummary.setObjectType(objectType);
									profileEntitySummary.setEntityName(entityName +"_" + keyName);
									profileEntitySummary.setParentSchemaName(connectionName);
									profileEntitySummary.setParentTable(keyName);
									// A child name wrapped in square brackets loses its first and
									// last character, so [LINES] is stored as LINES. charAt(0)
									// requires the child name to be non-empty.
									if(cTableName.charAt(0) == '['){
										profileEntitySummary.setChildTable(cTableName != null ? cTableName.substring(1, cTableName.length() - 1): "");
									}
									else{
										profileEntitySummary.setChildTable(cTableName);
									}
									// A null count is stored as 0; otherwise the Integer is
									// widened to float.
									profileEntitySummary.setRelationship_count((relatedObjandCount.getValue() != null ? (float) relatedObjandCount.getValue() : 0));
									profileEntitySummary.setStatus("");
									profileEntitySummaryInfo.add(profileEntitySummary);

								}
							}
							
							String user = "";	
							// Persisting PK-FK Entity Summary to Database
							if(persistEntitySummary(profileEntitySummaryInfo)){
								for (String entityDriver: tableColumnRelationshipMap.keySet()) {
									String eDrivingTable = entityDriver;
									for (ProfilePKFKSourceAnalysisGroup grp : tableColumnRelationshipMap.get(entityDriver)) {
										
										// A group is skipped when its parent and child sources and
										// columns match a group already batched for this entity
										// under the same driving table.
										if(getUniquePKFKResults(entityAnddrivingTable,entityDriver,grp)){
											continue;
										}
										
										logger.debug("relationship type : "+grp.getRelationshipType());
										logger.debug("value confidence : "+grp.getValueConfidence());
										logger.debug("confidence measure : "+grp.getConfidenceMeasure());
										logger.debug("name confidence : "+grp.getNameConfidence());
										ProfilePKFKSourceAnalysisDetails child = grp.getChildPKFKSourceAnalysisDetails();
										ProfilePKFKSourceAnalysisDetails parent = grp.getPrimaryPKFKSourceAnalysisDetails();
										logger.debug("parent.getSourceID() : "+parent.getSourceID());
										logger.info("parent source name : "+parent.getSourceName());
										logger.debug("parent : " + parent.getSourceName() + ", " + parent.getCommaSeparatedColumns());
			
										logger.debug("child : " + child.getSourceName() + ", " + child.getCommaSeparatedColumns());
			
										// The first value of user only feeds the log line below.
										// It is computed again afterwards with the full fallback
										// chain.
										if (srcConnection != null)
											user = srcConnection.getOwnerName();
										logger.info("profileID : "+profileID+", "+user + ", "
												+ parent.getSourceName() + ", "+ parent.getCommaSeparatedColumns() + ", " + user + ", " + child.getSourceName() + ", "
												+ child.getCommaSeparatedColumns() + ", " + grp.getRelationshipType() + ", "
												+ grp.getOverlapPercent() + ", " + grp.getParentUnmatchedPercent() + ", "
												+ grp.getChildUnmatchedPercent());
			
										// The owner is the source connection's owner name, or else
										// ILM_TABLE_OWNER, or else getOwnerForImport. An owner
										// that is null, empty or NO_OWNER is then replaced by the
										// connection name of the current source detail.
										if (ILMSingletonManager.getInstance().getSrcConnection() != null)
											user = ILMSingletonManager.getInstance().getSrcConnection().getOwnerName();
										else if(null!=miscParams.get(ILMStringConstants.ILM_TABLE_OWNER)){
											user = miscParams.get(ILMStringConstants.ILM_TABLE_OWNER);
										}else
											user = ILMSingletonManager.getInstance().getOwnerForImport();
											
										if(null == user || "".equals(user) || user.equalsIgnoreCase("NO_OWNER"))
											user = eSrcDetail.getConnectionName();
			
		                                String nonRelsourceName = ILMSingletonManager.getInstance().getMiscParams().get("PWX_NRDB_DATA_MAP");
		                                String pSourceName = "";
		                                String cSourceName = "";
		                                // With a PWX_NRDB_DATA_MAP value, the parent, child and
		                                // driving table names all gain the prefix and an
		                                // underscore. eDrivingTable is rebuilt from entityDriver
		                                // for every group, so the prefix is never applied twice.
		                                if(nonRelsourceName!=null && nonRelsourceName.length()>0){
		                                    
		                                    pSourceName = nonRelsourceName+"_"+parent.getSourceName();
		                                    cSourceName = nonRelsourceName+"_"+child.getSourceName();
		                                    eDrivingTable=nonRelsourceName+"_"+entityDriver;
		                                }
		                                else{
		                                    
		                                    pSourceName = parent.getSourceName();
		                                    cSourceName = child.getSourceName();
		                                
		                                }
		                                
										// Parameters 4 and 7 hold the parent and child schemas.
										// Each takes the tableToSchemaMap entry for its name when
										// one exists, and user otherwise.
										stmt.setString(1, profileIdentifier.getProfileID());
										stmt.setString(2, eResult.getIdentity().getEntityName());
			                            stmt.setString(3, eDrivingTable);
			                            stmt.setString(4, null != tableToSchemaMap.get(pSourceName)?tableToSchemaMap.get(pSourceName):user);
			                            stmt.setString(5, pSourceName);
										stmt.setString(6, parent.getCommaSeparatedColumns());
										stmt.setString(7, null != tableToSchemaMap.get(cSourceName)?tableToSchemaMap.get(cSourceName):user);
										stmt.setString(8, cSourceName);
										stmt.setString(9, child.getCommaSeparatedColumns());
										stmt.setString(10, grp.getRelationshipType());
										// The confidence measure is held as text on the group and
										// must parse as a float here. Text that does not parse
										// throws NumberFormatException and fails the whole run.
										stmt.setFloat(11, Float.parseFloat(grp.getConfidenceMeasure()));
										stmt.setFloat(12, grp.getParentUnmatchedPercent());
										stmt.setFloat(13, grp.getChildUnmatchedPercent());

		                                // The fourteenth value is empty for inferred
		                                // relationships; persistErwinRelationships writes C in the
		                                // same position.
		                                stmt.setString(14, "");
										stmt.addBatch();
										
										// Recording the group only after it is batched is what
										// lets getUniquePKFKResults drop later copies of it within
										// this entity result.
										pkFkanalysisGroup.add(grp);				// Group of Multible Relationships for one Drivng table
										entityAnddrivingTable.put(entityDriver, pkFkanalysisGroup);		// Map entityDriver with the relationship information for retrival, only if not persist already 
									}
								}				
							}	
						} catch (Exception e1) {
							// The error is rethrown so the outer handler marks the profile ERROR
							// and rolls back the relationship batch.
							logger.error(e1.getMessage(), e1);
							throw e1;
						}
					}
					logger.info("Entities sources discoverd for Entity : " + eResult.getIdentity().getEntityName()
							+ " --- " + eSrcDetail.getSourceName());
				}
			}

			// A single executeBatch and commit cover the relationship rows of all entity results.
			// updateProfileStatus then writes COMPLETED on a separate connection.
			stmt.executeBatch();
			conn.commit();

			updateProfileStatus(profileID, ILMStringConstants.COMPLETED);
			return true;
		} catch (Exception e) {
			// ERROR is written before the rollback and the rethrow. Entity summary rows committed
			// earlier by persistEntitySummary are not undone.
			updateProfileStatus(profileID, ILMStringConstants.ERROR);
			logger.error(e.getMessage(), e);
			if (conn != null)
				conn.rollback();
			throw e;
		} finally {
			if (stmt != null)
				stmt.close();
			if (conn != null)
				conn.close();
		}
	}
	
	/**
	 * Method getUniquePKFKResults is for getting the unique value in case of Multiple relationships 
	 */
	private static boolean getUniquePKFKResults(
			Map<String, Set<ProfilePKFKSourceAnalysisGroup>> entityAnddrivingTable, String entityDriver,
			ProfilePKFKSourceAnalysisGroup grp) {
		
		// Returns true when a group already stored under the same driving table, compared ignoring
		// case, has the same parent source name, child source name and column lists. The column
		// lists are compared through their toString text, also ignoring case.
		ProfilePKFKSourceAnalysisDetails  grpChildPKFKDetails = grp.getChildPKFKSourceAnalysisDetails();
		ProfilePKFKSourceAnalysisDetails  grpParentPKFKDetails = grp.getPrimaryPKFKSourceAnalysisDetails();
		
		
		for(Map.Entry<String, Set<ProfilePKFKSourceAnalysisGroup>> existingDrivingRecord:entityAnddrivingTable.entrySet()){
			
			if(entityDriver.equalsIgnoreCase(existingDrivingRecord.getKey())){
				
				
				for(ProfilePKFKSourceAnalysisGroup existingPKFKAnalysisGrp: existingDrivingRecord.getValue()){
					
						ProfilePKFKSourceAnalysisDetails  exisitngChildPKFKDetails = existingPKFKAnalysisGrp.getChildPKFKSourceAnalysisDetails();
						ProfilePKFKSourceAnalysisDetails  exisitngParentPKFKDetails = existingPKFKAnalysisGrp.getPrimaryPKFKSourceAnalysisDetails();
						
						if(	exisitngParentPKFKDetails.getSourceName().equalsIgnoreCase(grpParentPKFKDetails.getSourceName()) && 
							exisitngParentPKFKDetails.getColumnNames().toString().equalsIgnoreCase(grpParentPKFKDetails.getColumnNames().toString()) &&
							exisitngChildPKFKDetails.getSourceName().equalsIgnoreCase(grpChildPKFKDetails.getSourceName()) &&
							exisitngChildPKFKDetails.getColumnNames().toString().equalsIgnoreCase(grpChildPKFKDetails.getColumnNames().toString())){
							
							return true;
							
						}
				}
			}
		}			
		// No earlier group matched; this includes the case of an empty map for the first
		// relationship of an entity.
		return false;
	}

	/**
	 * Updates the status and timestamp of a profile
	 * @param _profileID
	 * @param _status
	 * @return
	 * @throws Exception
	 */
	
	public static synchronized boolean updateProfileStatus(String _profileID,
			String _status) throws Exception
	{
	    // Binds the status, the current time and the profile id, then commits on its own
	    // connection. The result writers call it after their own commit, so a failure here does
	    // not undo results already stored.
	    PreparedStatement stmt = null;
        Connection conn = null;
        
        try {

            ILMHomeConnectionInfo homeConnection = ILMSingletonManager
                    .getInstance().getHomeConnection();
            
            String dbType = homeConnection.getDbType();
            String connectString = homeConnection.getHomeURL();
            String userName = homeConnection.getUser();
            String password = homeConnection.getPassword();
            
            
            if("Oracle".equals(DBMapperUtil.check(dbType))){
                String urlClassName =getClassForNameFromURL(connectString);
                Class.forName(urlClassName);
            }
            else if("DB2".equals(DBMapperUtil.check(dbType))){
                Class.forName("com.valmeto.jdbc.db2.DB2Driver");
            }
            else if("SqlServer".equals(DBMapperUtil.check(dbType))){
                Class.forName("com.valmeto.jdbc.sqlserver.SQLServerDriver");
            }
            else if("ODBC".equals(DBMapperUtil.check(dbType))){
                Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
            }
            
            conn = DriverManager.getConnection(connectString, userName, password);
            conn.setAutoCommit(false);
            String sqlStmt= getFormmattedSQLQuery(SQLStringConstants.UPDATE_PROFILE_DEFINITION_ORCL, "ILM_PROFILING");
           
            stmt = conn.prepareStatement(sqlStmt);
            stmt.setString(1, _status);
            stmt.setTimestamp(2, new Timestamp(new Date().getTime()));
            stmt.setString(3, _profileID);
            
            stmt.executeUpdate();
            conn.commit();

            stmt.close();
            conn.close();
            logger.info("updating status of profile : "+_profileID);
            return true;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            throw e;
        }
	}
	
	/**
	 * Updates the status of a single profile task of a profile
	 * @param _profileId
	 * @param _taskId
	 * @param _status
	 * @throws Exception
	 */
	public static synchronized boolean updateProfileTasks(String _profileId,String _taskId,String _status) throws Exception {

		// All result writers report through updateProfileStatus, which covers the whole profile
		// row. This method instead changes a single task row of ILM_PROFILING_TASK_MAP.
		logger.info("Persisting Profile Tasks ...");

		ILMHomeConnectionInfo homeConnection = ILMSingletonManager
				.getInstance().getHomeConnection();

		PreparedStatement stmt = null;
		Connection conn = null;
		String dbType = homeConnection.getDbType();
		String connectString = homeConnection.getHomeURL();
		String userName = homeConnection.getUser();
		String password = homeConnection.getPassword();

		try {
			
			if ("Oracle".equals(DBMapperUtil.check(dbType))) {
				String urlClassName =getClassForNameFromURL(connectString);
				Class.forName(urlClassName);
				
			}else 
	            if("DB2".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.db2.DB2Driver");
	        }
	        else 
	            if("SqlServer".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.sqlserver.SQLServerDriver");
	        }
	        else 
	            if("ODBC".equals(DBMapperUtil.check(dbType))){
	            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
	        }	

			conn = DriverManager.getConnection(connectString, userName, password);
			conn.setAutoCommit(false);
			String sqlStmt =getFormmattedSQLQuery(SQLStringConstants.UPDATE_PROFILE_TASK_ORCL, "ILM_PROFILING_TASK_MAP");
			stmt = conn.prepareStatement(sqlStmt);
			
			// The values are bound in the order status, current time, task id, then profile id.
			stmt.setString(1, _status);
			stmt.setTimestamp(2, new Timestamp(new Date().getTime()));
			stmt.setString(3, _taskId);
			stmt.setString(4, _profileId);
	
			stmt.executeUpdate();
			conn.commit();

			stmt.close();
			conn.close();
			return true;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw e;
		}
	}
	
	
	
	/**
	 * Writes one ILM_PROFILING_SENSITIVE_DATA row for each record and field found in the data
	 * domain results of a profile. srcField remembers which record and field pairs are already
	 * batched, so a column seen in several passes or several domains is written once. Errors are
	 * logged, mark the profile ERROR, and return false instead of throwing.
	 */
	public static synchronized boolean persistSensitiveDataResults(
			ProfileIdentifier _profileId, String _profilingType) throws Exception {


		logger.info("persisting sensitive data results ...");

		String profileID = _profileId.getProfileID();
		try {
			ILMHomeConnectionInfo homeConnection = ILMSingletonManager
					.getInstance().getHomeConnection();
			
			Map<String,String> miscParams=ILMSingletonManager
            .getInstance().getMiscParams();
			PreparedStatement stmt = null;
			Connection conn = null;
			String dbType = homeConnection.getDbType();
			String connectString = homeConnection.getHomeURL();
			String userName = homeConnection.getUser();
			String password = homeConnection.getPassword();
			
			if ("Oracle".equals(DBMapperUtil.check(dbType))) {
				String urlClassName =getClassForNameFromURL(connectString);
				Class.forName(urlClassName);
				
			}else 
	            if("DB2".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.db2.DB2Driver");
	        }
	        else 
	            if("SqlServer".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.sqlserver.SQLServerDriver");
	        }
	        else 
	            if("ODBC".equals(DBMapperUtil.check(dbType))){
	            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
	        }	

			conn = DriverManager.getConnection(connectString, userName, password);
			conn.setAutoCommit(false);
			String sqlStmt =getFormmattedSQLQuery(SQLStringConstants.INSERT_SENSITIVE_DATA_ORCL, "ILM_PROFILING_SENSITIVE_DATA");
			stmt = conn.prepareStatement(sqlStmt);

			ProfileUtil.registerProfileResultsExternalizers();
			ILMExecuteManager em = ILMSingletonManager.getInstance().getExecuteManager();
			
			ProfileResultManager prm = em.getResultsManager();
			
			List<ProfiledSourceDetail> profileSensitiveResults = prm.getProfiledSourcesDetail(_profileId);
			
			Map<String, Set<String>> srcField = new HashMap<String, Set<String>>();
			for (ProfiledSourceDetail profiledSourceDetail : profileSensitiveResults) {

				// Detail order comes from the result manager. The loop stops at the first detail
				// whose task name equals FOREIGN_KEY_PROFILE, ignoring case, so details after it
				// are never read.
				if(profiledSourceDetail.getProfileTaskName().equalsIgnoreCase(ILMStringConstants.FOREIGN_KEY_PROFILE)){
					break;
				}
				logger.info(profiledSourceDetail.getDataSourceName()+ " ");

				String pTaskID = profiledSourceDetail.getProfileTaskId();
				ProfileTaskIdentifier pTaskIdentifier =  (ProfileTaskIdentifier) ProfileTaskIdentifier.ICLASS.create();
				pTaskIdentifier.setProfileTaskID(pTaskID);
				prm.getProfileResults(pTaskIdentifier);

				// The data domain results are requested for the whole profile, not for this task,
				// so each pass reads the same set. The srcField check below keeps their rows from
				// repeating.
				DataDomainInferenceResult profiledataDomainResults = prm.getDataDomainResults(_profileId);	
				
				List<DataDomainResult> dataDomainResults= profiledataDomainResults.getDataDomainResults();
				List<DataDomainGroupResult> datadomainGroupResults= profiledataDomainResults.getDataDomainGroupResults();
				
				// When the plain domain list is empty but grouped results exist, the domains
				// inside each group are appended to that list, which is then processed as usual.
				if(null != dataDomainResults && dataDomainResults.size() < 1 && datadomainGroupResults.size() > 0){
					for(DataDomainGroupResult ddGrpresult : datadomainGroupResults){
						dataDomainResults.addAll(ddGrpresult.getDataDomainResults());
					}
				}
				
				for(DataDomainResult dataDomainResult : dataDomainResults){

					List<DataDomainSourceDetail> dDomainSrcDet = dataDomainResult.getDataDomainSourceDetails();
					List<ProfileableRecordIdentifier> prIDforDD = new ArrayList<ProfileableRecordIdentifier>();
					logger.info(dataDomainResult.getIdentity().getDataDomainName());

					for(DataDomainSourceDetail dataDomainSourceDetail : dDomainSrcDet){

						logger.info("       DD Source - " + dataDomainSourceDetail.getSourceName());
						ProfileableRecordIdentifier pRecordID = (ProfileableRecordIdentifier) ProfileableRecordIdentifier.ICLASS.create();
						pRecordID.setProfileableRecordID(dataDomainSourceDetail.getProfileableRecordID());
						prIDforDD.add(pRecordID);
					}

					// The detail request is limited to the record ids named by this domain's own
					// source details.
					DataDomainResultDetail ddResults = prm.getDataDomainResultDetails(dataDomainResult.getIdentity(), prIDforDD);
					List<DataDomainResultSummaryDetail> ddResSummary = ddResults.getDataDomainResultSummaryDetails();
					Map<String,String> tableToSchemaMap = new HashMap<String,String>(0);
					for(DataDomainResultSummaryDetail dataDomainResultSummaryDetail : ddResSummary){

						// A record and field pair already batched is skipped, so the first domain
						// that produced a row for a column keeps it.
						if((srcField.containsKey(dataDomainResultSummaryDetail.getRecordName()) && srcField.get(dataDomainResultSummaryDetail.getRecordName()).contains(dataDomainResultSummaryDetail.getFieldName()))){
							continue;
						}

						logger.info(dataDomainResultSummaryDetail.getResultSummary().getDataDomain().getDataDomainName() + dataDomainResultSummaryDetail.getResultSummary().getSatisfiedCountPercent());
						// Null source or connection names are stored as empty strings. The schema
						// lookup for parameter 2 therefore finds this just-stored connection name
						// for any non-null source name.
						tableToSchemaMap.put(null!=dataDomainResultSummaryDetail.getSourceName()?dataDomainResultSummaryDetail.getSourceName():"",null!=dataDomainResultSummaryDetail.getConnectionName()? dataDomainResultSummaryDetail.getConnectionName():"");
						String owner = "";
						String connectionName = dataDomainResultSummaryDetail.getConnectionName();
						
						
						// Note the inverted test: the source owner is used only when it differs
						// from the connection name.
						if(ILMSingletonManager.getInstance().getSrcConnection() != null && (null == connectionName || !connectionName.equalsIgnoreCase(
	                    		ILMSingletonManager.getInstance().getSrcConnection().getOwnerName()))){
	                    	owner = ILMSingletonManager.getInstance().getSrcConnection().getOwnerName();
	                    }
						else if(null!=miscParams.get(ILMStringConstants.ILM_TABLE_OWNER)){
	                        owner = miscParams.get(ILMStringConstants.ILM_TABLE_OWNER);
	                    }else{
	                        owner = ILMSingletonManager.getInstance().getOwnerForImport();
	                    }
	                    // An owner that is null, empty or NO_OWNER is replaced by the connection
	                    // name of the summary detail.
	                    if(null == owner || "".equals(owner) || owner.equalsIgnoreCase("NO_OWNER")){
	                    	owner = dataDomainResultSummaryDetail.getConnectionName();
	                    }
	                    
	                    String sourceName = ILMSingletonManager.getInstance().getMiscParams().get("PWX_NRDB_DATA_MAP");
	                    if(sourceName!=null && sourceName.length()>0){
	                    	sourceName = sourceName+"_"+dataDomainResultSummaryDetail.getSourceName();
	                    }else{
	                    	sourceName = dataDomainResultSummaryDetail.getSourceName();
	                    }
	                    // Holds the field name when some summary row for the same field comes from
	                    // SemanticMetaDataInference, and an empty string otherwise.
	                    String columnNameMatch = getMetadataMatchForDomain(ddResSummary, dataDomainResultSummaryDetail.getFieldName());
						
						
						// The field type fills positions 5 and 6, NA goes to 7, the satisfied
						// percentage fills 9 and 10, and position 12 starts as FALSE. The other
						// two writers that use this insert fill the same fifteen positions.
						stmt.setString(1, profileID);
						stmt.setString(2, null != tableToSchemaMap.get(dataDomainResultSummaryDetail.getSourceName())?tableToSchemaMap.get(dataDomainResultSummaryDetail.getSourceName()):owner);
						stmt.setString(3, sourceName);
						stmt.setString(4, dataDomainResultSummaryDetail.getFieldName());
						stmt.setString(5, dataDomainResultSummaryDetail.getFieldType());
						stmt.setString(6, dataDomainResultSummaryDetail.getFieldType());
						stmt.setString(7, "NA");
						stmt.setFloat(8, dataDomainResultSummaryDetail.getResultSummary().getSatisfiedCount());
						stmt.setFloat(9, dataDomainResultSummaryDetail.getResultSummary().getSatisfiedCountPercent());
						stmt.setFloat(10, dataDomainResultSummaryDetail.getResultSummary().getSatisfiedCountPercent());
						stmt.setFloat(11, dataDomainResultSummaryDetail.getResultSummary().getNullCountPercent());
						stmt.setString(12, ILMStringConstants.FALSE);
						stmt.setString(13, dataDomainResultSummaryDetail.getResultSummary().getDataDomain().getDataDomainName());
						stmt.setString(14, columnNameMatch);
						stmt.setString(15,"");

						// The field is added to the record's set after its row is batched; the set
						// is created on first use.
						Set<String> columnName = srcField.get(dataDomainResultSummaryDetail.getRecordName());
						if(columnName == null){
							columnName = new HashSet<String>();
						}
						
						columnName.add(dataDomainResultSummaryDetail.getFieldName());
						srcField.put(dataDomainResultSummaryDetail.getRecordName(), columnName);

						stmt.addBatch();
					}
				}
			}

			// The batch is committed once, after all details. A failure before this point leaves
			// no row of this call committed.
			stmt.executeBatch();
			conn.commit();

			if(null != conn){
				stmt.close();
				conn.close();
			}
			updateProfileStatus(profileID, ILMStringConstants.COMPLETED);
			return true;
		} catch (Exception e) {
			// The exception is swallowed after ERROR is written, so callers see only the false
			// return value.
			e.printStackTrace();
			updateProfileStatus(profileID, ILMStringConstants.ERROR);
			logger.error(e.getMessage(), e);
			return false;
		}
	
	}

	/**
	 * Scans every summary row for one whose domain type is SemanticMetaDataInference and whose
	 * field name equals processedColumn, ignoring case. It returns that row's field name as
	 * stored. For example, processedColumn email with a matching row EMAIL gives EMAIL, and no
	 * match gives an empty string.
	 */
	private static String getMetadataMatchForDomain(
			List<DataDomainResultSummaryDetail> ddResultSummaryDetail,
			String processedColumn) {
		String colName = "";
		for(DataDomainResultSummaryDetail ddResultSummary : ddResultSummaryDetail){
			DataDomainInferenceResultSummary ddResSummary = ddResultSummary.getResultSummary();
			String fieldName = ddResultSummary.getFieldName();
			if(ddResSummary.getDataDomainType().equalsIgnoreCase("SemanticMetaDataInference") && processedColumn.equalsIgnoreCase(fieldName)){
				colName = fieldName;
			}
		}
		return colName;
	}

	/**
	 * Persist Erwin Adapted Profiling information
	 * Name, ID, Type, Source connection, Schedule, run status, start/end dates
	 * @param _profileName
	 * @param _profileID, String _profilingType
	 * @throws Exception
	 */
	public static synchronized boolean persistErwinProfile(
			   String _profileName,String _profileID, String _profilingType) throws Exception {

		// Writes the same kind of ILM_PROFILING row as persistProfileDefinition, in RUNNING state
		// with the current start time, using the id and name supplied by the caller.
		logger.info("Persisting Erwin Profile ..");

		try {

			ILMHomeConnectionInfo homeConnection = ILMSingletonManager
					.getInstance().getHomeConnection();
			Map<String,String> miscParams=ILMSingletonManager
            .getInstance().getMiscParams();
			PreparedStatement stmt = null;
			Connection conn = null;
			
			String dbType = homeConnection.getDbType();
			String connectString = homeConnection.getHomeURL();
			String userName = homeConnection.getUser();
			String password = homeConnection.getPassword();
			
			if ("Oracle".equals(DBMapperUtil.check(dbType))) {
				String urlClassName =getClassForNameFromURL(connectString);
				Class.forName(urlClassName);
				
			}else 
	            if("DB2".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.db2.DB2Driver");
	        }
	        else 
	            if("SqlServer".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.sqlserver.SQLServerDriver");
	        }
	        else 
	            if("ODBC".equals(DBMapperUtil.check(dbType))){
	            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
	            
	            }

			
			conn = DriverManager.getConnection(connectString, userName, password);
			conn.setAutoCommit(false);
			String sqlStmt =getFormmattedSQLQuery(SQLStringConstants.INSERT_PROFILE_DEFINITION_ORCL, "ILM_PROFILING");
			
			stmt = conn.prepareStatement(sqlStmt);

			stmt.setString(1, _profileID);
			stmt.setString(2, _profilingType);
			stmt.setString(3, miscParams.get(ILMStringConstants.CLIENT_COMPONENT_ID));
			stmt.setString(4, _profileName);
	        stmt.setString(5,ILMStringConstants.RUNNING);
			stmt.setTimestamp(6, new Timestamp(new Date().getTime()));
	        stmt.setDate(7, null);

			stmt.executeUpdate();
			conn.commit();

			stmt.close();
			conn.close();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(), e);
			throw e;
		}
	}
	
	/**
	 * Persist Erwin Unique Constraints into ILM_PROFILING_UNIQUENESS Table
	 * @param _profileID
	 * @param _tableUK Map<Table, MISConstraintBean>
	 * @throws Exception
	 */
	public static synchronized boolean persistErwinUniqueResults(String _profileID, Map<String, MISConstraintBean> _tableUK
			) throws Exception {
		try {

			ILMHomeConnectionInfo homeConnection = ILMSingletonManager
					.getInstance().getHomeConnection();
			PreparedStatement stmt = null;
			Connection conn = null;
			
			String dbType = homeConnection.getDbType();
			String connectString = homeConnection.getHomeURL();
			String userName = homeConnection.getUser();
			String password = homeConnection.getPassword();
			
			if ("Oracle".equals(DBMapperUtil.check(dbType))) {
				String urlClassName =getClassForNameFromURL(connectString);
				Class.forName(urlClassName);
				
			}else 
	            if("DB2".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.db2.DB2Driver");
	        }
	        else 
	            if("SqlServer".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.sqlserver.SQLServerDriver");
	        }
	        else 
	            if("ODBC".equals(DBMapperUtil.check(dbType))){
	            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
	            }

			conn = DriverManager.getConnection(connectString, userName, password);
			conn.setAutoCommit(false);
			String sqlStmt = getFormmattedSQLQuery(SQLStringConstants.INSERT_UNIQUENESS_RESULTS_ORCL, "ILM_PROFILING_UNIQUENESS");
			stmt = conn.prepareStatement(sqlStmt);
			
			// Only the bean values reach the row; the map key appears only in the log line. The
			// schema, table and column list therefore come from the bean itself.
			for (Entry<String, MISConstraintBean> entries : _tableUK.entrySet()) {
				
				String table = entries.getKey();
				MISConstraintBean ukBean = entries.getValue();
				
				logger.info("table : "+table+", uk Value"+ukBean);

				stmt.setString(1, _profileID);
				stmt.setString(2, ukBean.getpSchemaName());
				stmt.setString(3, ukBean.getpTableName());
				stmt.setString(4, ukBean.getpColumnNames());
				// Positions 5 to 7 receive 0, NOT_VERIFIED and COMPLETED. persistPKResults fills
				// the same positions with the valid rows percent, TRUE or FALSE, and an empty
				// string.
				stmt.setFloat(5, Float.parseFloat("0"));
				stmt.setString(6, ILMStringConstants.NOT_VERIFIED);
				stmt.setString(7, ILMStringConstants.COMPLETED);

				stmt.addBatch();
			}

			stmt.executeBatch();
			conn.commit();
			
			stmt.close();
			conn.close();
			return true;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw e;
		}
	}
	
	/**
	 * Method to persist the Erwin Relationship Constraint
	 * 
	 * @param _profileID
	 * @param _tableFK
	 * @return
	 * @throws Exception
	 */
	public static synchronized boolean persistErwinRelationships(String _profileID,Map<String, MISConstraintBean> _tableFK) throws Exception {
		
		logger.info("Persisting erwin relationships ...");

		try {

			ILMHomeConnectionInfo homeConnection = ILMSingletonManager
					.getInstance().getHomeConnection();
			PreparedStatement stmt = null;
			Connection conn = null;
			String dbType = homeConnection.getDbType();
			String connectString = homeConnection.getHomeURL();
			String userName = homeConnection.getUser();
			String password = homeConnection.getPassword();
			
			if ("Oracle".equals(DBMapperUtil.check(dbType))) {
				String urlClassName =getClassForNameFromURL(connectString);
				Class.forName(urlClassName);
				
			}else 
	            if("DB2".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.db2.DB2Driver");
	        }
	        else 
	            if("SqlServer".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.sqlserver.SQLServerDriver");
	        }
	        else 
	            if("ODBC".equals(DBMapperUtil.check(dbType))){
	            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
	        }	

			conn = DriverManager.getConnection(connectString, userName, password);
			conn.setAutoCommit(false);
			String sqlStmt = getFormmattedSQLQuery(SQLStringConstants.INSERT_RELATION_RESULTS_ORCL, "ILM_PROFILING_RELATIONSHIPS");
			stmt = conn.prepareStatement(sqlStmt);

			for (Entry<String, MISConstraintBean> entries : _tableFK.entrySet()) {
				
				MISConstraintBean fkBean = entries.getValue();
				logger.info("Table: " + entries.getKey() + " Value: "
						+ fkBean);
				
				// Beans without a parent table are skipped. Every other bean becomes one row under
				// the fixed entity name Entity1, with the parent table also used as the driving
				// table.
				if(fkBean.getpTableName() == null)
					continue;

				stmt.setString(1, _profileID);
                stmt.setString(2, "Entity1");
                stmt.setString(3, fkBean.getpTableName());
			    // A missing schema name is written as _ so that neither schema position is null.
			    stmt.setString(4, fkBean.getpSchemaName() == null ? "_" : fkBean.getpSchemaName());
			    stmt.setString(5, fkBean.getpTableName());
			    stmt.setString(6, fkBean.getpColumnNames());
			    stmt.setString(7, fkBean.getcSchemaName() == null ? "_" : fkBean.getcSchemaName());
				stmt.setString(8, fkBean.getcTableName());
				stmt.setString(9, fkBean.getcColumnNames());
				stmt.setString(10, ILMStringConstants.RELATIONSHIP_TYPE);
				// The three percentages are stored as 0, and the final value is C, where
				// persistRelationshipResults writes an empty string.
				stmt.setFloat(11, Float.parseFloat("0"));
				stmt.setFloat(12, Float.parseFloat("0"));
				stmt.setFloat(13, Float.parseFloat("0"));
				stmt.setString(14, "C");
				
				stmt.addBatch();
			}

			stmt.executeBatch();
			conn.commit();

			stmt.close();
			conn.close();
			return true;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw e;
		}
	}
	
	/**
	 * Method to get PK Profile Results
	 * 
	 * @param _profileIdentifier
	 * @return
	 * @throws Exception
	 */
	public static synchronized List<MISResultsBean> getPKProfileResults(String _profileIdentifier) throws Exception {
		
		List<MISResultsBean> profileResults = new ArrayList<MISResultsBean>();
	
		try {

			ILMHomeConnectionInfo homeConnection = ILMSingletonManager
					.getInstance().getHomeConnection();
			PreparedStatement stmt = null;
			Connection conn = null;
			ResultSet results = null;
			
			String dbType = homeConnection.getDbType();
			String connectString = homeConnection.getHomeURL();
			String userName = homeConnection.getUser();
			String password = homeConnection.getPassword();
			
			if ("Oracle".equals(DBMapperUtil.check(dbType))) {
				String urlClassName =getClassForNameFromURL(connectString);
				Class.forName(urlClassName);
				
			}else 
	            if("DB2".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.db2.DB2Driver");
	        }
	        else 
	            if("SqlServer".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.sqlserver.SQLServerDriver");
	        }
	        else 
	            if("ODBC".equals(DBMapperUtil.check(dbType))){
	            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
	            }	

			conn = DriverManager.getConnection(connectString, userName, password);
			conn.setAutoCommit(false);
			String sqlStmt = getFormmattedSQLQuery(SQLStringConstants.SELECT_PK_PROFILE_RESULTS, "ILM_PROFILING_UNIQUENESS");
			stmt = conn.prepareStatement(sqlStmt);

			stmt.setString(1, _profileIdentifier);
			results = stmt.executeQuery();
			
			// Columns are read by position, so the select list must keep the order schema, table,
			// columns, percentage, verify and status. getFloat returns 0 for SQL NULL.
			while(results.next()){
				
				String schemaName = results.getString(1);
				String tableName = results.getString(2);
				String columnNames = results.getString(3);
				Float uniquePercentage = results.getFloat(4);
				String verify = results.getString(5);
				String status = results.getString(6);
				MISUniquenessBean bean = new MISUniquenessBean(_profileIdentifier, schemaName, tableName, columnNames, uniquePercentage, verify, status);
				profileResults.add(bean);
			}
			
			results.close();
			stmt.close();
			conn.close();
			
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw e;
		}
		return profileResults;
	}
	
	/**
	 * Method to get PKFK Profile Results
	 * 
	 * @param _profileIdentifier
	 * @return
	 * @throws Exception
	 */
	public static synchronized List<MISResultsBean> getPKFKProfileResults(String _profileIdentifier) throws Exception {
		
		List<MISResultsBean> profileResults = new ArrayList<MISResultsBean>();
	
		try {

			ILMHomeConnectionInfo homeConnection = ILMSingletonManager
					.getInstance().getHomeConnection();
			PreparedStatement stmt = null;
			Connection conn = null;
			ResultSet results = null;
			
			String dbType = homeConnection.getDbType();
			String connectString = homeConnection.getHomeURL();
			String userName = homeConnection.getUser();
			String password = homeConnection.getPassword();
			
			if ("Oracle".equals(DBMapperUtil.check(dbType))) {
				String urlClassName =getClassForNameFromURL(connectString);
				Class.forName(urlClassName);
				
			}else 
	            if("DB2".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.db2.DB2Driver");
	        }
	        else 
	            if("SqlServer".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.sqlserver.SQLServerDriver");
	        }
	        else 
	            if("ODBC".equals(DBMapperUtil.check(dbType))){
	            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
	            }

			conn = DriverManager.getConnection(connectString, userName, password);
			conn.setAutoCommit(false);
			String sqlStmt = getFormmattedSQLQuery(SQLStringConstants.SELECT_PKFK_PROFILE_RESULTS, "ILM_PROFILING_RELATIONSHIPS");
			stmt = conn.prepareStatement(sqlStmt);

			stmt.setString(1, _profileIdentifier);
			results = stmt.executeQuery();
			
			while(results.next()){

				logger.info("1 : "+results.getString(1));
				MISRelationshipBean mbean = new MISRelationshipBean();
				
				mbean.setEntityName(results.getString("ENTITY_NAME"));
				mbean.setEntityDrivingTable(results.getString("ENTITY_DRIVING_TABLE"));
				mbean.setcColumnNames(results.getString("CHILD_COLUMNS"));
				// getFloat returns 0 for SQL NULL, so a missing unmatched or overlap value reads
				// as zero.
				mbean.setChildUnmatched(results.getFloat("CHILD_UNMATCHED"));
				mbean.setcSchemaName(results.getString("CHILD_SCHEMA_NAME"));
				mbean.setcTableName(results.getString("CHILD_TABLE"));
				mbean.setOverlapPercentage(results.getFloat("OVERLAP_PERCENTAGE"));
				mbean.setParentUnmatched(results.getFloat("PARENT_UNMATCHED"));
				mbean.setpColumnNames(results.getString("PARENT_COLUMNS"));
				mbean.setProfileIdentifier(_profileIdentifier);
				mbean.setpTableName(results.getString("PARENT_TABLE"));
				mbean.setpSchemaName(results.getString("PARENT_SCHEMA_NAME"));
				mbean.setRelationshipType(results.getString("RELATIONSHIP_TYPE"));

				// A NULL VERIFY reads as FALSE. Otherwise only a value equal to True, ignoring
				// case, sets verified: true gives TRUE and Y gives FALSE.
				// updateRelationDetailVerifyStatus writes True or False, so its values read back
				// correctly.
				String verify = results.getString("VERIFY") == null ? ILMStringConstants.FALSE : results.getString("VERIFY").toUpperCase();
				mbean.setVerified(verify.equalsIgnoreCase("True")?Boolean.TRUE:Boolean.FALSE);
				mbean.setStatus(results.getString("STATUS"));
				
				profileResults.add(mbean);
				logger.debug("FK Results : "+mbean.toString());

			}
			
			results.close();
			stmt.close();
			conn.close();
			
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw e;
		}
		return profileResults;
	}
	
	/**
	 * Method to get CP Profile Results
	 * 
	 * @param _profileIdentifier
	 * @return
	 * @throws Exception
	 */
	public static synchronized List<MISResultsBean> getCPProfileResults(String _profileIdentifier) throws Exception {
		
		List<MISResultsBean> profileResults = new ArrayList<MISResultsBean>();
	
		try {

			ILMHomeConnectionInfo homeConnection = ILMSingletonManager
					.getInstance().getHomeConnection();
			PreparedStatement stmt = null;
			Connection conn = null;
			ResultSet results = null;
			
			String dbType = homeConnection.getDbType();
			String connectString = homeConnection.getHomeURL();
			String userName = homeConnection.getUser();
			String password = homeConnection.getPassword();
			
			if ("Oracle".equals(DBMapperUtil.check(dbType))) {
				String urlClassName =getClassForNameFromURL(connectString);
				Class.forName(urlClassName);
				
			}else 
	            if("DB2".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.db2.DB2Driver");
	        }
	        else 
	            if("SqlServer".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.sqlserver.SQLServerDriver");
	        }
	        else 
	            if("ODBC".equals(DBMapperUtil.check(dbType))){
	            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
	            }
			

			conn = DriverManager.getConnection(connectString, userName, password);
			conn.setAutoCommit(false);
			String sqlStmt = getFormmattedSQLQuery(SQLStringConstants.SELECT_CP_PROFILE_RESULTS, "ILM_PROFILING_SENSITIVE_DATA");
			stmt = conn.prepareStatement(sqlStmt);

			stmt.setString(1, _profileIdentifier);
			results = stmt.executeQuery();
			
			while(results.next()){
				
				String schemaName = results.getString("SCHEMA_NAME");
				String tableName = results.getString("TABLE_NAME");
				String columnName = results.getString("COLUMN_NAME");
				String inferredDataType = results.getString("INFERRED_DATA_TYPE");
				String documentedDataType = results.getString("DOCUMENTED_DATA_TYPE");
				String pattern = results.getString("PATTERN");
				// getInt and getFloat return 0 for SQL NULL, so missing counts and percentages
				// read as zero.
				Integer satisfiedRowCount = results.getInt("SATISFIED_ROW_COUNT");
				Float satisfiedRowPercentage = results.getFloat("SATISFIED_ROW_PERCENTAGE");
				String dataSourceName = results.getString("SCHEMA_NAME");
				
				String isVerified = results.getString("VERIFIED");
				Float conformancePercentage = results.getFloat("CONFORMANCE_PERCENTAGE");
				Float nullPercentage = results.getFloat("NULL_PERCENTAGE");
				String columnNameMatch = results.getString("PROFILED_COLUMN_MATCH");
				
				// The single PROFILED_DATA_DOMAIN value is wrapped in a one-element list.
				// persistSensitiveMetadataResults reads element 0 when it writes such beans back.
				List<String> profiledDataDomain = new ArrayList<String>();
				profiledDataDomain.add(results.getString("PROFILED_DATA_DOMAIN"));
				String status = results.getString("STATUS");
				
				ColumnSummaryBean mbean = new ColumnSummaryBean();
				
				mbean.setProfileIdentifier(_profileIdentifier);
				mbean.setColumnName(columnName);
				mbean.setSchemaName(schemaName);
				mbean.setTableName(tableName);
				mbean.setInferredDatatype(inferredDataType);
				mbean.setDocumentedDatatype(documentedDataType);
				mbean.setPattern(pattern);
				mbean.setSatisfiedRowcount(satisfiedRowCount);
				mbean.setSatisfiedRowpercentage(satisfiedRowPercentage);
				mbean.setDataSourceName(dataSourceName);
				mbean.setConformancePercentage(conformancePercentage);
				mbean.setNullPercentage(nullPercentage);
				mbean.setProfiledDataDomain(profiledDataDomain);
				mbean.setColumnNameMatch(columnNameMatch);
				mbean.setIsVerified(isVerified);
				mbean.setStatus(status);
				
				profileResults.add(mbean);
				logger.debug("CP Results : "+mbean.toString());
			}
			
			results.close();
			stmt.close();
			conn.close();
			
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw e;
		}
		return profileResults;
	}

	/**
	 * Method to Clear Profile from DB
	 * 
	 * @param _profile
	 * @return
	 * @throws Exception
	 */
	public static synchronized boolean clearProfile(ProfileDefinition _profile)
			throws Exception {

		try {

			ILMHomeConnectionInfo homeConnection = ILMSingletonManager
					.getInstance().getHomeConnection();
			PreparedStatement stmt = null;
			Connection conn = null;
	           
	        String dbType = homeConnection.getDbType();
	        String connectString = homeConnection.getHomeURL();
	        String userName = homeConnection.getUser();
	        String password = homeConnection.getPassword();
	        
			if ("Oracle".equals(DBMapperUtil.check(dbType))) {
				String urlClassName =getClassForNameFromURL(connectString);
				Class.forName(urlClassName);
				
			}else 
	            if("DB2".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.db2.DB2Driver");
	        }
	        else 
	            if("SqlServer".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.sqlserver.SQLServerDriver");
	        }
	        else 
	            if("ODBC".equals(DBMapperUtil.check(dbType))){
	            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
	            }
			
			// The profile key is the identity string of the definition, the same key
			// persistProfileDefinition stores for a definition.
			String profileID = IMFRuntime.getInstance().identityToString(IMFRuntime.getInstance().getIObjectInfo(_profile).getIdentity());

			conn = DriverManager.getConnection(connectString, userName, password);
			conn.setAutoCommit(false);
			// Relationship rows are deleted before the profile row, and one commit covers both
			// deletes. No other result table is touched here.
			String sqlStmt = getFormmattedSQLQuery("DELETE FROM ILM_PROFILING_RELATIONSHIPS WHERE PROFILE_IDENTIFIER =?", "ILM_PROFILING_RELATIONSHIPS");
			stmt = conn.prepareStatement(sqlStmt);

			stmt.setString(1, profileID);
			stmt.execute();

			sqlStmt = getFormmattedSQLQuery("DELETE FROM ILM_PROFILING WHERE PROFILE_IDENTIFIER=?", "ILM_PROFILING");
			stmt = conn.prepareStatement(sqlStmt);
			stmt.setString(1, profileID);
			stmt.execute();

			conn.commit();

	        
	        if (conn != null) {
	        	
	           if (stmt != null) {
					stmt.close();
	           }
	           
	           conn.close();
	        }
	        
			return true;

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw e;
		}
	}

	/**
	 * Clear any previous results for uniqueness, referential integrity and
	 * sensitive data stored under the profile
	 * 
	 * @param _profileId
	 * @param _profileType
	 * @throws Exception
	 */
	public static synchronized boolean clearPreviousResults(String _profileId,
			ILMProfilingType _profileType) throws Exception {

		logger.info("Purging previous results ...");

		try {
			ILMHomeConnectionInfo homeConnection = ILMSingletonManager
					.getInstance().getHomeConnection();

			PreparedStatement stmt = null;
			Connection conn = null;
			
			String dbType = homeConnection.getDbType();
			String connectString = homeConnection.getHomeURL();
			String userName = homeConnection.getUser();
			String password = homeConnection.getPassword();
			
			if ("Oracle".equals(DBMapperUtil.check(dbType))) {
				String urlClassName =getClassForNameFromURL(connectString);
				Class.forName(urlClassName);
				
			}else 
	            if("DB2".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.db2.DB2Driver");
	        }
	        else 
	            if("SqlServer".equals(DBMapperUtil.check(dbType))){
	            	Class.forName("com.valmeto.jdbc.sqlserver.SQLServerDriver");
	        }
	        else 
	            if("ODBC".equals(DBMapperUtil.check(dbType))){
	            	Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
	            }

			conn = DriverManager.getConnection(connectString, userName, password);
			conn.setAutoCommit(false);

			
			// The loop index picks the table: 0 for relationships, 1 for uniqueness, 2 for
			// sensitive data. Each delete is committed on its own, so a failure on a later table
			// leaves the earlier deletes in place.
			for (int i = 0; i < 3; i++) {
				
                if (i == 0){
 
					String sqlStmt = getFormmattedSQLQuery("DELETE FROM ILM_PROFILING_RELATIONSHIPS WHERE PROFILE_IDENTIFIER =?",
							"ILM_PROFILING_RELATIONSHIPS");
					stmt = conn.prepareStatement(sqlStmt);
                }

				if (i == 1){
					
					String sqlStmt = getFormmattedSQLQuery("DELETE FROM ILM_PROFILING_UNIQUENESS WHERE PROFILE_IDENTIFIER=?",
							"ILM_PROFILING_UNIQUENESS");
					stmt = conn.prepareStatement(sqlStmt);
				}
				
				if (i == 2){

					String sqlStmt = getFormmattedSQLQuery("DELETE FROM ILM_PROFILING_SENSITIVE_DATA WHERE PROFILE_IDENTIFIER=?", "ILM_PROFILING_SENSITIVE_DATA");
					stmt = conn.prepareStatement(sqlStmt);
				}

				stmt.setString(1, _profileId);
				stmt.execute();
				conn.commit();
				stmt.close();
				logger.info("Purging previous results ... COMPLETED");
				
			}

			conn.close();

			return true;

		} catch (Exception e) {

			logger.error(e.getMessage(), e);
			throw e;

		}
	}

	/**
	 * Joins the field names with commas
	 * 
	 * @param determiningFields
	 * @return
	 */
	protected static synchronized String getCommaSeparatedValue(
			List<FunctionResultFields> determiningFields) {
		// Appends each field name plus a comma, then drops the last character. ID and CODE give
		// ID,CODE, and an empty list gives an empty string.
		StringBuffer commaValues = new StringBuffer();
		for (FunctionResultFields resField : determiningFields) {
			commaValues.append(resField.getFieldName() + ",");

		}
		String ckeVal = commaValues.toString();
		if (ckeVal.length() > 0)
			ckeVal = ckeVal.substring(0, ckeVal.length() - 1);

		return ckeVal;
	}
	
	/**
	 * Tags each field name with its 1-based position between # signs and drops the final #, so ID
	 * and CODE give ID#1#CODE#2. An empty list stays empty because trimming needs more than 2
	 * characters. persistPKResults stores this form as the column list.
	 */
	protected static synchronized String getDBSuitableValue(
			List<FunctionResultFields> determiningFields) {
		StringBuffer dbValues = new StringBuffer();
		int i = 1;
		for (FunctionResultFields resField : determiningFields) {
			dbValues.append(resField.getFieldName() + "#" + (i) + "#");
			i++;
		}
		String ckeVal = dbValues.toString();
		if (ckeVal.length() > 2)
			ckeVal = ckeVal.substring(0, ckeVal.length() - 1);

		return ckeVal;
	}

	protected static synchronized String getSourceInfo(
			ProfileableRecord profileRecord) {

		return "";

	}
	
	/**
	 * Method getPKFKResultSummary is for making the Map for PK FK details 
	 * 
	 * @param eResultSummaryDetails
	 * @param recordIDNameMap
	 * @return : groupMap 
	 */
	private static Map<String, List<ProfilePKFKSourceAnalysisGroup>> getPKFKResultSummary(
			List<EntityResultSummaryDetail> eResultSummaryDetails, Map<String, String> recordIDNameMap) {

		// The confidence is formatted with exactly two decimals, so 87.5 becomes 87.50.
		NumberFormat numFormat = new DecimalFormat();
		numFormat.setMinimumFractionDigits(2);
		numFormat.setMaximumFractionDigits(2);

		Map<String, List<ProfilePKFKSourceAnalysisGroup>> groupMap = new HashMap<String, List<ProfilePKFKSourceAnalysisGroup>>();
		for (EntityResultSummaryDetail eResSummary : eResultSummaryDetails) {
			
			eResSummary.getChildSourceID();
			eResSummary.getChildRecordID();
			eResSummary.getParentSourceID();
			eResSummary.getParentRecordID();

			// For each summary, details are grouped by source id plus _ plus the PK flag, which
			// keeps the PK side and the FK side of one source apart. Field names are then placed
			// at their field positions.
			Map<String, ProfilePKFKSourceAnalysisDetails> analysisMap = new HashMap<String, ProfilePKFKSourceAnalysisDetails>();
			InterSourceStructureAnalysisResultSummary issaResultSummary = eResSummary.getResultSummary();
			List<PK_FK_AnalysisDetail> analysisDetails = issaResultSummary.getSources();
			boolean sourceExist = true;
			for (PK_FK_AnalysisDetail pkFKAnalysisDetail : analysisDetails) {

				PKFKDetailIdentifier detailIdentifier = (PKFKDetailIdentifier) IMFRuntime.getInstance().getIObjectInfo(pkFKAnalysisDetail).getIdentity();
				// A detail whose source id is not in recordIDNameMap marks the whole summary to be
				// dropped after this loop.
				if (recordIDNameMap.containsKey(detailIdentifier.getSourceId())) {
					// get the detail from map if not exist add it and aadd the
					// details
					ProfilePKFKSourceAnalysisDetails aDetails = analysisMap.get(detailIdentifier.getSourceId()
							+ "_" + pkFKAnalysisDetail.isIsSourcePK());

					if (aDetails == null) {
						aDetails = new ProfilePKFKSourceAnalysisDetails();
						aDetails.setSourceID(detailIdentifier.getSourceId());
						aDetails.setSourceName(eResSummary.getParentSourceName());
						aDetails.setPrimaryKey(pkFKAnalysisDetail.isIsSourcePK());
						analysisMap.put(detailIdentifier.getSourceId() + "_" + pkFKAnalysisDetail.isIsSourcePK(),
								aDetails);
					}
					aDetails.addColumnName((int) pkFKAnalysisDetail.getFieldPosition(),
							pkFKAnalysisDetail.getFieldName());

				} else {
					sourceExist = false;
				}

			}
			if (!sourceExist) {
				continue;
			}
			ProfilePKFKSourceAnalysisGroup analysisGroup = new ProfilePKFKSourceAnalysisGroup();
			analysisGroup.setProfileRunTime(eResSummary.getVerifiedResultSummaryCreationTime());
			analysisGroup.setConfidenceMeasure(numFormat.format(issaResultSummary.getEstChildContainmentPercent()));
			analysisGroup.setRelationshipType(issaResultSummary.getRelationType());
			analysisGroup.setChildUnmatchedPercent(issaResultSummary.getEstChildUnmatchedPercent());
			analysisGroup.setParentUnmatchedPercent(issaResultSummary.getEstParentUnmatchedPercent());
			analysisGroup.setOverlapPercent(issaResultSummary.getEstOverlapPercent());
			analysisGroup.setInferred(true);
			Collection<ProfilePKFKSourceAnalysisDetails> values = analysisMap.values();

			String pkSourceId = null;
			// The first PK-side detail met becomes the primary. Any other detail, PK-side or not,
			// becomes the child, with a later one replacing an earlier one, and the order is that
			// of the HashMap values.
			for (ProfilePKFKSourceAnalysisDetails profilePKFKSourceAnalysisDetails : values) {
				if (profilePKFKSourceAnalysisDetails.isPrimaryKey()) {
					if (analysisGroup.getPrimaryPKFKSourceAnalysisDetails() == null) {

						pkSourceId = profilePKFKSourceAnalysisDetails.getSourceID();
						analysisGroup.setPrimaryPKFKSourceAnalysisDetails(profilePKFKSourceAnalysisDetails);
					} else {
						analysisGroup.setChildPKFKSourceAnalysisDetails(profilePKFKSourceAnalysisDetails);
					}
				} else {
					analysisGroup.setChildPKFKSourceAnalysisDetails(profilePKFKSourceAnalysisDetails);
				}
			}

			// Groups are collected under the primary's source id, which is null when the summary
			// had no PK-side detail.
			List<ProfilePKFKSourceAnalysisGroup> analysisGroups = groupMap.get(pkSourceId);
			if (analysisGroups == null) {
				analysisGroups = new ArrayList<ProfilePKFKSourceAnalysisGroup>();
				groupMap.put(pkSourceId, analysisGroups);
			}
			analysisGroups.add(analysisGroup);

		}

	return groupMap;
	}

	/**
	 * Installs _params as the singleton's home connection before reading, so later calls anywhere
	 * in the process use these settings too. Reads the ILM_PROFILING_ENTITY rows of the profile
	 * and keeps only the first row for each parent table, in query order.
	 */
	public static List<ProfileEntitySummaryInfo> getRelationshipProfileEntitySummary(String _profileIdentifier, Map<String, String> _params) throws Exception {
		
		PreparedStatement stmt = null;
		Connection conn = null;
		String profileID = _profileIdentifier;
		ResultSet results = null;
		List<ProfileEntitySummaryInfo> profileEntitySummaryInfo = new ArrayList<ProfileEntitySummaryInfo>();
		Map<String, Map<String, String>> _allParameters = new HashMap<String, Map<String, String>>();
		
		
		try {
			
			_allParameters.put(ILMStringConstants.HOME_CONNECTION, _params);
			setHomeParams(_allParameters);
			
			ILMHomeConnectionInfo homeConnection = ILMSingletonManager
					.getInstance().getHomeConnection();

			String dbType = homeConnection.getDbType();
			String connectString = homeConnection.getHomeURL();
			String userName = homeConnection.getUser();
			String password = homeConnection.getPassword();
			
			if("Oracle".equalsIgnoreCase(dbType)){
				String urlClassName =getClassForNameFromURL(connectString);
	            Class.forName(urlClassName);
			}
			else 
				if("DB2".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.db2.DB2Driver");
		        }
		        else 
		            if("SqlServer".equals(DBMapperUtil.check(dbType))){
		            Class.forName("com.valmeto.jdbc.sqlserver.SQLServerDriver");
		        }
		        else 
		            if("ODBC".equals(DBMapperUtil.check(dbType))){
		            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
		            
		            } 
			
			conn = DriverManager.getConnection(connectString, userName, password);
			conn.setAutoCommit(false);

			String sqlStmt = getFormmattedSQLQuery(SQLStringConstants.SELECT_ENTITY_RELATION_SUMMARY, "ILM_PROFILING_ENTITY");
			stmt = conn.prepareStatement(sqlStmt);
			stmt.setString(1, profileID);
			
			List<String> parentTable = new ArrayList<String>();
			results = stmt.executeQuery();
			
			while(results.next()){
				
				String currentpTable = results.getString("PARENT_TABLE");
				// The list check is linear per row and case-sensitive, so ORDERS and orders count
				// as different parents.
				if(!parentTable.contains(currentpTable)){
					
					ProfileEntitySummaryInfo profileEntitySummary = new ProfileEntitySummaryInfo();
					
					profileEntitySummary.setProfileIdentifier(profileID);
					profileEntitySummary.setObjectType(results.getString("OBJECT_TYPE"));
					profileEntitySummary.setEntityName(results.getString("ENTITY_NAME"));
					profileEntitySummary.setParentSchemaName(results.getString("PARENT_SCHEMA_NAME"));
					profileEntitySummary.setParentTable(results.getString("PARENT_TABLE"));
					profileEntitySummary.setChildTable(results.getString("CHILD_TABLE"));
					// RELATIONSHIP_COUNT is read as text and parsed with Float.valueOf, so the
					// stored value must be numeric text.
					profileEntitySummary.setRelationship_count(Float.valueOf(results.getString("RELATIONSHIP_COUNT")));
					profileEntitySummary.setStatus(results.getString("STATUS"));
					
					parentTable.add(currentpTable);
					profileEntitySummaryInfo.add(profileEntitySummary);
				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw e;
		} finally {
			// If the connection or the query fails, these handles may still be null.
			if (results != null)
				results.close();
			if (stmt != null)
				stmt.close();
			if (conn != null)
				conn.close();
		}
	
		return profileEntitySummaryInfo;
	}

	/**
	 * Persist Entity Summary
	 * 
	 * @param profileEntitySummary
	 * @throws Exception
	 */
	public static synchronized boolean persistEntitySummary(
			List<ProfileEntitySummaryInfo> profileEntitySummary) throws Exception {

		try {

			ILMHomeConnectionInfo homeConnection = ILMSingletonManager
					.getInstance().getHomeConnection();
			boolean isODBC = false;

			PreparedStatement stmt = null;
			Connection conn = null;
			String dbType = homeConnection.getDbType();
			String connectString = homeConnection.getHomeURL();
			String userName = homeConnection.getUser();
			String password = homeConnection.getPassword();
			
			
			if ("Oracle".equals(DBMapperUtil.check(dbType))) {
				String urlClassName =getClassForNameFromURL(connectString);
				Class.forName(urlClassName);
				
			}else 
	            if("DB2".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.db2.DB2Driver");
	        }
	        else 
	            if("SqlServer".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.sqlserver.SQLServerDriver");
	        }
	        else 
	            if("ODBC".equals(DBMapperUtil.check(dbType))){
	            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
	            isODBC=true;
	        }
			
			conn = DriverManager.getConnection(connectString, userName, password);
			conn.setAutoCommit(false);
			String sqlStmt = getFormmattedSQLQuery(SQLStringConstants.INSERT_ENTITY_RELATION_SUMMARY, "ILM_PROFILING_ENTITY");
			stmt = conn.prepareStatement(sqlStmt);
			// Each summary is one entry of one batch, and a single commit stores them together on
			// this method's own connection.
			for (ProfileEntitySummaryInfo pEntitySummary : profileEntitySummary) {
				
				logger.info("Persisting Entity Summary for " + pEntitySummary.getEntityName());
					
				stmt.setString(1, pEntitySummary.getProfileIdentifier());
				stmt.setString(2, pEntitySummary.getObjectType());
				stmt.setString(3, pEntitySummary.getEntityName());
			    stmt.setString(4, pEntitySummary.getParentSchemaName());
			    stmt.setString(5, pEntitySummary.getParentTable());
			    stmt.setString(6, pEntitySummary.getChildTable());
			    stmt.setFloat(7, pEntitySummary.getRelationship_count());
			    stmt.setString(8, pEntitySummary.getStatus());
				stmt.addBatch();
			}
			
			stmt.executeBatch();
			conn.commit();
			stmt.close();
			conn.close();
			logger.info("Entity Summary for Profile persisted ..");
			
			return true;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw e;
		}
	}
	
	public static synchronized boolean updateDomainResultSetStatus(List<ColumnSummaryBean> columnBean ) throws Exception {


		try {

			ILMHomeConnectionInfo homeConnection = ILMSingletonManager
					.getInstance().getHomeConnection();
			boolean isODBC = false;

			PreparedStatement stmt = null;
			Connection conn = null;

			String dbType = homeConnection.getDbType();
			String connectString = homeConnection.getHomeURL();
			String userName = homeConnection.getUser();
			String password = homeConnection.getPassword();
			
			if ("Oracle".equals(DBMapperUtil.check(dbType))) {
				String urlClassName =getClassForNameFromURL(connectString);
				Class.forName(urlClassName);
				
			}else 
	            if("DB2".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.db2.DB2Driver");
	        }
	        else 
	            if("SqlServer".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.sqlserver.SQLServerDriver");
	        }
	        else 
	            if("ODBC".equals(DBMapperUtil.check(dbType))){
	            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
	            isODBC=true;
	        }

			conn = DriverManager.getConnection(connectString, userName, password);
			conn.setAutoCommit(false);
			String sqlStmt = getFormmattedSQLQuery(SQLStringConstants.UPDATE_DOMAIN_RESULT_STATUS, "ILM_PROFILING_SENSITIVE_DATA");
			stmt = conn.prepareStatement(sqlStmt);

			// Each bean is updated and committed on its own, so beans before a failing one stay
			// updated. The status is bound first, then the profile id, schema, table and column.
			for (ColumnSummaryBean colBean : columnBean) {

			    stmt.setString(1, colBean.getStatus());
			    stmt.setString(2, colBean.getProfileIdentifier());
			    stmt.setString(3, colBean.getSchemaName());
			    stmt.setString(4, colBean.getTableName());
			    stmt.setString(5, colBean.getColumnName());
			    
			    stmt.executeUpdate();
			    conn.commit();
			}

			stmt.close();
			conn.close();
			logger.info("Updated Domain Status ..");
			return true;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw e;
		}
	
	}
	
public static synchronized boolean updateDomainResultSetVerifyStatus(List<ColumnSummaryBean> columnBean ) throws Exception {


		
		try {

			ILMHomeConnectionInfo homeConnection = ILMSingletonManager
					.getInstance().getHomeConnection();
			boolean isODBC = false;

			PreparedStatement stmt = null;
			Connection conn = null;
			
			String dbType = homeConnection.getDbType();
			String connectString = homeConnection.getHomeURL();
			String userName = homeConnection.getUser();
			String password = homeConnection.getPassword();
			
			
			if ("Oracle".equals(DBMapperUtil.check(dbType))) {
				String urlClassName =getClassForNameFromURL(connectString);
				Class.forName(urlClassName);
				
			}else 
	            if("DB2".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.db2.DB2Driver");
	        }
	        else 
	            if("SqlServer".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.sqlserver.SQLServerDriver");
	        }
	        else 
	            if("ODBC".equals(DBMapperUtil.check(dbType))){
	            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
	            isODBC=true;
	        }


			conn = DriverManager.getConnection(connectString, userName, password);
			conn.setAutoCommit(false);
			String sqlStmt = getFormmattedSQLQuery(SQLStringConstants.UPDATE_DOMAIN_VERIFY_STATUS, "ILM_PROFILING_SENSITIVE_DATA");
			stmt = conn.prepareStatement(sqlStmt);

			for (ColumnSummaryBean colBean : columnBean) {

				// Uses the same per-bean commit as the status update, with getIsVerified in the
				// first position.
				stmt.setString(1, colBean.getIsVerified());
				stmt.setString(2, colBean.getProfileIdentifier());
				stmt.setString(3, colBean.getSchemaName());
				stmt.setString(4, colBean.getTableName());
				stmt.setString(5, colBean.getColumnName());
				stmt.executeUpdate();
				conn.commit();
			}

			stmt.close();
			conn.close();
			logger.info("Updated Domain Status ..");
			return true;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw e;
		}
	}

public static synchronized boolean updatePKResultSetStatus(List<MISUniquenessBean> pkResultSetBean) throws Exception {

	try {

		ILMHomeConnectionInfo homeConnection = ILMSingletonManager
				.getInstance().getHomeConnection();
		boolean isODBC = false;

		PreparedStatement stmt = null;
		Connection conn = null;
		
		String dbType = homeConnection.getDbType();
		String connectString = homeConnection.getHomeURL();
		String userName = homeConnection.getUser();
		String password = homeConnection.getPassword();
		
		
		if ("Oracle".equals(DBMapperUtil.check(dbType))) {
			String urlClassName =getClassForNameFromURL(connectString);
			Class.forName(urlClassName);
			
		}else 
            if("DB2".equals(DBMapperUtil.check(dbType))){
            Class.forName("com.valmeto.jdbc.db2.DB2Driver");
        }
        else 
            if("SqlServer".equals(DBMapperUtil.check(dbType))){
            Class.forName("com.valmeto.jdbc.sqlserver.SQLServerDriver");
        }
        else 
            if("ODBC".equals(DBMapperUtil.check(dbType))){
            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
            isODBC=true;
        }
		
		conn = DriverManager.getConnection(connectString, userName, password);
		conn.setAutoCommit(false);
		String sqlStmt = getFormmattedSQLQuery(SQLStringConstants.UPDATE_PK_RESULT_STATUS, "ILM_PROFILING_UNIQUENESS");
		stmt = conn.prepareStatement(sqlStmt);

		 // For each bean the values are status, then profile id, schema, table and the stored
		 // column list. For profiled keys that list has the name#position# form from
		 // getDBSuitableValue. Each update is committed before the next bean.
		 for(MISUniquenessBean pkResultBean : pkResultSetBean){
			    
			    stmt.setString(1, pkResultBean.getStatus());
			    stmt.setString(2, pkResultBean.getProfileIdentifier());
			    stmt.setString(3, pkResultBean.getSchemaName());
			    stmt.setString(4, pkResultBean.getTableName());
			    stmt.setString(5, pkResultBean.getColumnNames());
			    
			    stmt.executeUpdate();
			    conn.commit();
		}

		stmt.close();
		conn.close();
		logger.info("Updated Domain Status ..");
		return true;
	} catch (Exception e) {
		logger.error(e.getMessage(), e);
		throw e;
	}

}

public static synchronized boolean updatePKResultSetVerifyStatus(List<MISUniquenessBean> pkResultSetBean) throws Exception {

	try {

		ILMHomeConnectionInfo homeConnection = ILMSingletonManager
				.getInstance().getHomeConnection();
		boolean isODBC = false;

		PreparedStatement stmt = null;
		Connection conn = null;
		
		String dbType = homeConnection.getDbType();
		String connectString = homeConnection.getHomeURL();
		String userName = homeConnection.getUser();
		String password = homeConnection.getPassword();
		
		
		if ("Oracle".equals(DBMapperUtil.check(dbType))) {
			String urlClassName =getClassForNameFromURL(connectString);
			Class.forName(urlClassName);
			
		}else 
            if("DB2".equals(DBMapperUtil.check(dbType))){
            Class.forName("com.valmeto.jdbc.db2.DB2Driver");
        }
        else 
            if("SqlServer".equals(DBMapperUtil.check(dbType))){
            Class.forName("com.valmeto.jdbc.sqlserver.SQLServerDriver");
        }
        else 
            if("ODBC".equals(DBMapperUtil.check(dbType))){
            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
            isODBC=true;
        }
		
		conn = DriverManager.getConnection(connectString, userName, password);
		conn.setAutoCommit(false);
		String sqlStmt = getFormmattedSQLQuery(SQLStringConstants.UPDATE_PK_VERIFY_STATUS,"ILM_PROFILING_UNIQUENESS");
		stmt = conn.prepareStatement(sqlStmt);

		 for(MISUniquenessBean pkResultBean : pkResultSetBean){
			    
			    // Binds getVerify in the first position and commits each bean on its own, the same
			    // way updatePKResultSetStatus handles status.
			    stmt.setString(1, pkResultBean.getVerify());
			    stmt.setString(2, pkResultBean.getProfileIdentifier());
			    stmt.setString(3, pkResultBean.getSchemaName());
			    stmt.setString(4, pkResultBean.getTableName());
			    stmt.setString(5, pkResultBean.getColumnNames());
			    
			    stmt.executeUpdate();
			    conn.commit();
		}

		stmt.close();
		conn.close();
		logger.info("Updated Domain Status ..");
		return true;
	} catch (Exception e) {
		logger.error(e.getMessage(), e);
		throw e;
	}

}

public static boolean updateRelationSummaryStatus(List<ProfileEntitySummaryInfo> misRelSummaryBeanList) throws Exception {

	try {

		ILMHomeConnectionInfo homeConnection = ILMSingletonManager
				.getInstance().getHomeConnection();
		boolean isODBC = false;

		PreparedStatement stmt = null;
		Connection conn = null;
		
		String dbType = homeConnection.getDbType();
		String connectString = homeConnection.getHomeURL();
		String userName = homeConnection.getUser();
		String password = homeConnection.getPassword();
		
		if ("Oracle".equals(DBMapperUtil.check(dbType))) {
			String urlClassName =getClassForNameFromURL(connectString);
			Class.forName(urlClassName);
			
		}else 
            if("DB2".equals(DBMapperUtil.check(dbType))){
            Class.forName("com.valmeto.jdbc.db2.DB2Driver");
        }
        else 
            if("SqlServer".equals(DBMapperUtil.check(dbType))){
            Class.forName("com.valmeto.jdbc.sqlserver.SQLServerDriver");
        }
        else 
            if("ODBC".equals(DBMapperUtil.check(dbType))){
            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
            isODBC=true;
        }
		
		conn = DriverManager.getConnection(connectString, userName, password);
		conn.setAutoCommit(false);
		String sqlStmt = getFormmattedSQLQuery(SQLStringConstants.UPDATE_RELATION_SUMMARY_STATUS,"ILM_PROFILING_ENTITY");
		stmt = conn.prepareStatement(sqlStmt);

		 for(ProfileEntitySummaryInfo misRelSummaryBean : misRelSummaryBeanList){
			
			    // For each summary the values are status, then profile id, parent schema and
			    // entity name. Each update is committed before the next summary.
			    stmt.setString(1, misRelSummaryBean.getStatus());
			    stmt.setString(2, misRelSummaryBean.getProfileIdentifier());
			    stmt.setString(3, misRelSummaryBean.getParentSchemaName());
			    stmt.setString(4, misRelSummaryBean.getEntityName());
			    
			    stmt.executeUpdate();
			    conn.commit();
		}

		stmt.close();
		conn.close();
		logger.info("Updated Relation Detail status..");
		return true;
	} catch (Exception e) {
		logger.error(e.getMessage(), e);
		throw e;
	}

}

public static boolean updateRelationDetailVerifyStatus(List<MISRelationshipBean> misRelDetailBeanList) throws Exception {

	try {

		ILMHomeConnectionInfo homeConnection = ILMSingletonManager
				.getInstance().getHomeConnection();
		boolean isODBC = false;

		PreparedStatement stmt = null;
		Connection conn = null;
		
		String dbType = homeConnection.getDbType();
		String connectString = homeConnection.getHomeURL();
		String userName = homeConnection.getUser();
		String password = homeConnection.getPassword();
		
		if ("Oracle".equals(DBMapperUtil.check(dbType))) {
			String urlClassName =getClassForNameFromURL(connectString);
			Class.forName(urlClassName);
			
		}else 
            if("DB2".equals(DBMapperUtil.check(dbType))){
            Class.forName("com.valmeto.jdbc.db2.DB2Driver");
        }
        else 
            if("SqlServer".equals(DBMapperUtil.check(dbType))){
            Class.forName("com.valmeto.jdbc.sqlserver.SQLServerDriver");
        }
        else 
            if("ODBC".equals(DBMapperUtil.check(dbType))){
            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
            isODBC=true;
        }
		
		conn = DriverManager.getConnection(connectString, userName, password);
		conn.setAutoCommit(false);
		String sqlStmt = getFormmattedSQLQuery(SQLStringConstants.UPDATE_RELATION_DETAIL_VERIFY,"ILM_PROFILING_RELATIONSHIPS");
		stmt = conn.prepareStatement(sqlStmt);

		 for(MISRelationshipBean misRelDetailBean : misRelDetailBeanList){
			 
			 	// The boolean is written as True or False, the two values getPKFKProfileResults
			 	// turns back into a Boolean. The remaining nine values carry the entity, the
			 	// driving table and the parent and child schema, table and columns of the row.
			 	stmt.setString(1, misRelDetailBean.isVerified() == Boolean.TRUE.booleanValue() ? "True" : "False");
			    stmt.setString(2, misRelDetailBean.getProfileIdentifier());
			    stmt.setString(3, misRelDetailBean.getEntityName());
			    stmt.setString(4, misRelDetailBean.getEntityDrivingTable());
			    stmt.setString(5, misRelDetailBean.getpSchemaName());
			    stmt.setString(6, misRelDetailBean.getpTableName());
			    stmt.setString(7, misRelDetailBean.getpColumnNames());
			    stmt.setString(8, misRelDetailBean.getcSchemaName());
			    stmt.setString(9, misRelDetailBean.getcTableName());
			    stmt.setString(10, misRelDetailBean.getcColumnNames());
			    
			    stmt.executeUpdate();
			    conn.commit();
		}

		stmt.close();
		conn.close();
		logger.info("Updated Relation Detail status..");
		return true;
	} catch (Exception e) {
		logger.error(e.getMessage(), e);
		throw e;
	}

}

public static boolean updateRelationDetailStatus(List<MISRelationshipBean> misRelDetailBeanList) throws Exception {

	try {

		ILMHomeConnectionInfo homeConnection = ILMSingletonManager
				.getInstance().getHomeConnection();
		boolean isODBC = false;

		PreparedStatement stmt = null;
		Connection conn = null;
		String dbType = homeConnection.getDbType();
		String connectString = homeConnection.getHomeURL();
		String userName = homeConnection.getUser();
		String password = homeConnection.getPassword();
		
		if ("Oracle".equals(DBMapperUtil.check(dbType))) {
			String urlClassName =getClassForNameFromURL(connectString);
			Class.forName(urlClassName);
			
		}else 
            if("DB2".equals(DBMapperUtil.check(dbType))){
            Class.forName("com.valmeto.jdbc.db2.DB2Driver");
        }
        else 
            if("SqlServer".equals(DBMapperUtil.check(dbType))){
            Class.forName("com.valmeto.jdbc.sqlserver.SQLServerDriver");
        }
        else 
            if("ODBC".equals(DBMapperUtil.check(dbType))){
            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
            isODBC=true;
        }
		
		conn = DriverManager.getConnection(connectString, userName, password);
		conn.setAutoCommit(false);
		String sqlStmt = getFormmattedSQLQuery(SQLStringConstants.UPDATE_RELATION_DETAIL_STATUS,"ILM_PROFILING_RELATIONSHIPS");
		stmt = conn.prepareStatement(sqlStmt);

		 for(MISRelationshipBean misRelDetailBean : misRelDetailBeanList){
			 
			 	// Binds the status first, then the same nine row values as the verify update, and
			 	// commits each bean on its own.
			 	stmt.setString(1, misRelDetailBean.getStatus());
			    stmt.setString(2, misRelDetailBean.getProfileIdentifier());
			    stmt.setString(3, misRelDetailBean.getEntityName());
			    stmt.setString(4, misRelDetailBean.getEntityDrivingTable());
			    stmt.setString(5, misRelDetailBean.getpSchemaName());
			    stmt.setString(6, misRelDetailBean.getpTableName());
			    stmt.setString(7, misRelDetailBean.getpColumnNames());
			    stmt.setString(8, misRelDetailBean.getcSchemaName());
			    stmt.setString(9, misRelDetailBean.getcTableName());
			    stmt.setString(10, misRelDetailBean.getcColumnNames());
			    
			    stmt.executeUpdate();
			    conn.commit();
		}

		stmt.close();
		conn.close();
		logger.info("Updated Relation Detail status..");
		return true;
	} catch (Exception e) {
		logger.error(e.getMessage(), e);
		throw e;
	}

}
/**
 * Replaces the singleton's home connection with the map stored under HOME_CONNECTION. A failure is
 * printed and swallowed, so the caller continues with whatever home connection the singleton held
 * before.
 */
private static void setHomeParams(
        Map<String, Map<String, String>> _allParameters) {
    
        try {
            ILMSingletonManager.getInstance().setHomeConnection(_allParameters);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    
}

/**
 * An older sensitive data path that reads field-level domain inference for each task: one row per
 * inferred pattern of each column, under the profile ID taken from the definition identity.
 * Failures return false without any ERROR status.
 */
public static synchronized boolean persistSensitiveDataResults(ProfileDefinition _profile, String _profileId, String _profilingType) {


		logger.info("persisting sensitive data results ...");

		// Both the rows and the final status use the identity string of the definition as the
		// profile id.
		String profileID = IMFRuntime.getInstance().identityToString(IMFRuntime.getInstance().getIObjectInfo(_profile).getIdentity());
		try {
			ILMHomeConnectionInfo homeConnection = ILMSingletonManager
					.getInstance().getHomeConnection();
			
			Map<String,String> miscParams=ILMSingletonManager
            .getInstance().getMiscParams();
			PreparedStatement stmt = null;
			Connection conn = null;
			
			String dbType = homeConnection.getDbType();
			String connectString = homeConnection.getHomeURL();
			String userName = homeConnection.getUser();
			String password = homeConnection.getPassword();
			
			if ("Oracle".equals(DBMapperUtil.check(dbType))) {
				String urlClassName =getClassForNameFromURL(connectString);
				Class.forName(urlClassName);
				
			}else 
	            if("DB2".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.db2.DB2Driver");
	        }
	        else 
	            if("SqlServer".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.sqlserver.SQLServerDriver");
	        }
	        else 
	            if("ODBC".equals(DBMapperUtil.check(dbType))){
	            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
	        }	

			conn = DriverManager.getConnection(connectString, userName, password);
			conn.setAutoCommit(false);
			String sqlStmt =getFormmattedSQLQuery(SQLStringConstants.INSERT_SENSITIVE_DATA_ORCL, "ILM_PROFILING_SENSITIVE_DATA");
			stmt = conn.prepareStatement(sqlStmt);
			
			
			ILMExecuteManager em = ILMSingletonManager.getInstance().getExecuteManager();
			ProfileResultManager prm = em.getResultsManager();
			
			
			// Walks every task of the definition and every record of each task, reading field
			// results through the task identifier. Only summaries that are
			// DomainInferenceResultSummary become rows.
			for (ProfileTask task : _profile.getProfileTasks()) {

				String profileTaskID = IMFRuntime.getInstance().identityToString(IMFRuntime.getInstance().getIObjectInfo(task).getIdentity());
				logger.info("profile Task ID : " + profileTaskID);
				// make task identifier
				// retrieve results using task identifier
				ProfileTaskIdentifier profileTaskIdentifier = ILMProfileUtility.getProfileTaskIdentifier(profileTaskID);

				for (ProfileableRecord profileableRecord : task.getProfileableRecords()) {
					String sourceName = ILMProfileUtility.getSourceName(profileableRecord);
					// Maps column names to documented types from the record's source spec; the
					// lookup fills position 6.
					Map<String, String> columnMap = DBMapperUtil.getColDocTypeMap(profileableRecord.getSourceSpec());
					List<FieldRunFunctionResult> fieldsResult = prm.getFieldResults(profileTaskIdentifier, profileableRecord.getProfileableFields());
					logger.info("fieldsResult.size() : " + fieldsResult.size());
					for (FieldRunFunctionResult result : fieldsResult) {
						List<FieldFunctionResultSummary> fieldFunctionResultSmryList = result.getFieldFunctionResult().getResultRows();

						String columnName = result.getFieldViewDefinition().getProfileableFieldView().getFieldName();
						logger.info("table : " + sourceName + ", col : " + columnName);
						for (FieldFunctionResultSummary fFunctionResultSummary : fieldFunctionResultSmryList) {
							 if (fFunctionResultSummary instanceof DomainInferenceResultSummary) {
								DomainInferenceResultSummary domainInferenceResultSummary = (DomainInferenceResultSummary) fFunctionResultSummary;
								logger.debug("domainInferenceResultSummary.getDomainValue(): "+domainInferenceResultSummary.getDomainValue());
								logger.debug("domainInferenceResultSummary.getInferredDataType() : "+domainInferenceResultSummary.getInferredDataType());
								logger.debug("domainInferenceResultSummary.getSatisfiedCount(): "+domainInferenceResultSummary.getSatisfiedCount());
								logger.debug("domainInferenceResultSummary.getSatisfiedCountPercent()"+ domainInferenceResultSummary.getSatisfiedCountPercent() + "%");
								
								// The localized type list only feeds the debug lines below; the
								// raw inferred type is the value stored.
								List<String> inferredType = SensitiveDataParserUtil.localizeInferedDataType(domainInferenceResultSummary.getInferredDataType());
								
								
								logger.debug(sourceName + "," + columnName + ",0 : " + inferredType.get(0));
								logger.debug(sourceName + "," + columnName + ",1 : " + inferredType.get(1));
								
								String owner = "";	
			
			                    // Here the owner is the source connection's user, not its owner
			                    // name as in the other writers, followed by ILM_TABLE_OWNER and
			                    // then getOwnerForImport.
			                    if(ILMSingletonManager.getInstance().getSrcConnection() != null){
			                    	owner = ILMSingletonManager.getInstance().getSrcConnection().getUser();
			                    }else if(null!=miscParams.get(ILMStringConstants.ILM_TABLE_OWNER)){
			                        owner = miscParams.get(ILMStringConstants.ILM_TABLE_OWNER);
			                    }else
			                    {
			                        owner = ILMSingletonManager.getInstance().getOwnerForImport();

			                    }

								stmt.setString(1, profileID);
								stmt.setString(2, owner);
								stmt.setString(3, sourceName);
								stmt.setString(4, columnName);
								stmt.setString(5, domainInferenceResultSummary.getInferredDataType());
								stmt.setString(6, columnMap.get(columnName));
								stmt.setString(7, domainInferenceResultSummary.getDomainValue());
								stmt.setFloat(8, domainInferenceResultSummary.getSatisfiedCount());
								// As in the data domain path, the satisfied percentage is also the
								// conformance; domain inference gives no null percentage and no
								// data domain.
								stmt.setFloat(9, domainInferenceResultSummary.getSatisfiedCountPercent());
								stmt.setFloat(10, domainInferenceResultSummary.getSatisfiedCountPercent());
								stmt.setNull(11, Types.REAL);
								stmt.setString(12, ILMStringConstants.FALSE);
								stmt.setString(13, "");
								stmt.setString(14, "");
								stmt.setString(15, "");
								stmt.addBatch();
							}

						}

					}

				}

			}

			stmt.executeBatch();
			conn.commit();

			if(null != conn){
				stmt.close();
				conn.close();
			}
			updateProfileStatus(profileID, ILMStringConstants.COMPLETED);
			return true;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return false;
		}

	}

	/**
	 * Persist the candidate key results of every profiled source into
	 * ILM_PROFILING_UNIQUENESS
	 * 
	 * @param profileIdentifier
	 * @param isVerify
	 * @throws Exception
	 */
	public static synchronized boolean persistPKResults(
			ProfileIdentifier profileIdentifier, boolean isVerify) throws Exception {

		PreparedStatement stmt = null;
		Connection conn = null;
		String profileID = profileIdentifier.getProfileID();
		String user = "_";

		try {

			ILMHomeConnectionInfo homeConnection = ILMSingletonManager
					.getInstance().getHomeConnection();
			
			SourceConnectionInfo srcConnection = ILMSingletonManager
					.getInstance().getSrcConnection();
			
			Map<String,String> miscParams=ILMSingletonManager
            .getInstance().getMiscParams();

			String dbType = homeConnection.getDbType();
			String connectString = homeConnection.getHomeURL();
			String userName = homeConnection.getUser();
			String password = homeConnection.getPassword();
			
			if("Oracle".equalsIgnoreCase(dbType)){
			String urlClassName =getClassForNameFromURL(connectString);
            Class.forName(urlClassName);
			}
			else if("DB2".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.db2.DB2Driver");
	        }
	        else if("SqlServer".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.sqlserver.SQLServerDriver");
	        }
	        else if("ODBC".equals(DBMapperUtil.check(dbType))){
	            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
	        }
			
			conn = DriverManager.getConnection(connectString, userName, password);
			conn.setAutoCommit(false);
			String sqlStmt = getFormmattedSQLQuery(SQLStringConstants.INSERT_UNIQUENESS_RESULTS_ORCL, "ILM_PROFILING_UNIQUENESS");
			stmt = conn.prepareStatement(sqlStmt);

			ProfileUtil.registerProfileResultsExternalizers();
			ProfileResultManager resultManager = ILMSingletonManager.getInstance().getExecuteManager().getResultsManager();

			// For each profiled source, the run results of its task are loaded, and each
			// CandidateKeyEvaluationResultSummary in them becomes one uniqueness row.
			List<ProfiledSourceDetail> profiledUniqueResults = resultManager.getProfiledSourcesDetail(profileIdentifier);
			for (ProfiledSourceDetail profiledSourceDetail : profiledUniqueResults) {

				logger.info("PK Results for - " + profiledSourceDetail.getDataSourceName() + " ");

				String pTaskID = profiledSourceDetail.getProfileTaskId();
				ProfileTaskIdentifier pTaskIdentifier = (ProfileTaskIdentifier) ProfileTaskIdentifier.ICLASS.create();
				pTaskIdentifier.setProfileTaskID(pTaskID);
				ProfileRunResult pRunResult = resultManager.getProfileResults(pTaskIdentifier);

				List<RecordFunctionResult> results = pRunResult.getRecordFunctionResults();
				logger.info("fieldRunResults.size() : " + results.size());

				for (int i = 0; i < results.size(); i++) {

					List<RecordFunctionResultSummary> resultSummarys = results.get(i).getResultRows();
					String tableName = profiledSourceDetail.getProfileableRecordName();

					// A non-empty PWX_NRDB_DATA_MAP value prefixes the table name, so value M1
					// with table CUST gives M1_CUST.
					String nonRelsourceName = ILMSingletonManager.getInstance().getMiscParams().get("PWX_NRDB_DATA_MAP");
					if(nonRelsourceName!=null && nonRelsourceName.length()>0){
						tableName = nonRelsourceName+"_"+tableName;
					}

					for (RecordFunctionResultSummary summary : resultSummarys) {
						if (summary instanceof CandidateKeyEvaluationResultSummary) {
							CandidateKeyEvaluationResultSummary ckey = (CandidateKeyEvaluationResultSummary) summary;

							logger.info("table name : " + tableName + ", fields  : " + getDBSuitableValue(ckey.getResultFields()));
							logger.info("ckey.getUniqueCount() : " + ckey.getUniqueCount());
							logger.info("null count : " + ckey.getNullCount());
							logger.info("total rows : " + ckey.getTotalRows());
							logger.info("valid rows percent : " + ckey.getValidRowsPercent());

							stmt.setString(1, profileIdentifier.getProfileID());
							// The schema is the connection name of the profiled source when it is
							// non-empty. Otherwise it is the source connection's owner name, then
							// ILM_TABLE_OWNER, and finally _.
							if(null != profiledSourceDetail.getConnectionName() && !"".equalsIgnoreCase(profiledSourceDetail.getConnectionName())){
								stmt.setString(2, profiledSourceDetail.getConnectionName());
							}
							else if (srcConnection != null){
								stmt.setString(2, srcConnection.getOwnerName());
							}
							else if(miscParams.get(ILMStringConstants.ILM_TABLE_OWNER) != null){
								stmt.setString(2, miscParams.get(ILMStringConstants.ILM_TABLE_OWNER));
							}
							else{
								stmt.setString(2, "_");
							}
							stmt.setString(3, tableName);
							stmt.setString(4, getDBSuitableValue(ckey.getResultFields()));
							// The valid rows percent fills position 5. isVerify chooses TRUE or
							// FALSE for position 6, the same value for every row of the run.
							stmt.setFloat(5, ckey.getValidRowsPercent());
							if(isVerify){
								stmt.setString(6, ILMStringConstants.TRUE);
							}else{
								stmt.setString(6, ILMStringConstants.FALSE);
							}
							stmt.setString(7, "");
							stmt.addBatch();
						}
					}
				}
			}

			stmt.executeBatch();
			conn.commit();
			stmt.close();
			conn.close();

			// COMPLETED is written only after the commit. On failure, ERROR is written and the
			// exception is rethrown.
			updateProfileStatus(profileID, ILMStringConstants.COMPLETED);
			return true;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			updateProfileStatus(profileID, ILMStringConstants.ERROR);
			throw e;
		}
	}

	/**
	 * Persist sensitive data results built from metadata into
	 * ILM_PROFILING_SENSITIVE_DATA
	 * 
	 * @param profileID
	 * @param colBeanList
	 * @throws Exception
	 */
	public static synchronized boolean persistSensitiveMetadataResults(String profileID,
			List<ColumnSummaryBean> colBeanList) throws Exception {

		PreparedStatement stmt = null;
		Connection conn = null;
		String user = "_";

		try {

			ILMHomeConnectionInfo homeConnection = ILMSingletonManager
					.getInstance().getHomeConnection();
			
			ILMSingletonManager.getInstance().getSrcConnection();

			String dbType = homeConnection.getDbType();
			String connectString = homeConnection.getHomeURL();
			String userName = homeConnection.getUser();
			String password = homeConnection.getPassword();
			
			if("Oracle".equalsIgnoreCase(dbType)){
			String urlClassName =getClassForNameFromURL(connectString);
            Class.forName(urlClassName);
			}
			else if("DB2".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.db2.DB2Driver");
	        }
	        else if("SqlServer".equals(DBMapperUtil.check(dbType))){
	            Class.forName("com.valmeto.jdbc.sqlserver.SQLServerDriver");
	        }
	        else if("ODBC".equals(DBMapperUtil.check(dbType))){
	            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
	        }
			
			conn = DriverManager.getConnection(connectString, userName, password);
			conn.setAutoCommit(false);
			String sqlStmt =getFormmattedSQLQuery(SQLStringConstants.INSERT_SENSITIVE_DATA_ORCL, "ILM_PROFILING_SENSITIVE_DATA");
			stmt = conn.prepareStatement(sqlStmt);

			// Each bean becomes one row with empty type values, NA in position 7, its counts and
			// percentages, 0.0 in position 12 and the first profiled data domain.
			// getProfiledDataDomain must hold at least one element.
			for (ColumnSummaryBean colBean : colBeanList) {

				stmt.setString(1, profileID);
				stmt.setString(2, colBean.getSchemaName());
				stmt.setString(3, colBean.getTableName());
				stmt.setString(4, colBean.getColumnName());
				stmt.setString(5, "");
				stmt.setString(6, "");
				stmt.setString(7, "NA");
				stmt.setFloat(8, colBean.getSatisfiedRowcount());
				stmt.setFloat(9, colBean.getSatisfiedRowpercentage());
				stmt.setFloat(10, colBean.getConformancePercentage());
				stmt.setFloat(11, colBean.getNullPercentage());
				stmt.setFloat(12, 0.0F);
				stmt.setString(13, colBean.getProfiledDataDomain().get(0));
				stmt.setString(14, colBean.getColumnNameMatch());
				stmt.setString(15, "");
				stmt.addBatch();
			}

			stmt.executeBatch();
			conn.commit();

			if(null != conn){
				stmt.close();
				conn.close();
			}
			updateProfileStatus(profileID, ILMStringConstants.COMPLETED);
			return true;
		} catch (Exception e) {
			// ERROR is written and the failure is reported as false instead of being thrown.
			updateProfileStatus(profileID, ILMStringConstants.ERROR);
			logger.error(e.getMessage(), e);
			return false;
		}
	}

	/**
	 * Qualifies the table with the home owner. String.replace changes every occurrence of the
	 * name, so with owner HOME, DELETE FROM ILM_PROFILING WHERE ... becomes DELETE FROM
	 * HOME.ILM_PROFILING WHERE .... Occurrences inside longer names match too. A null or empty
	 * owner leaves the SQL unchanged; the empty test runs first but does not throw for null,
	 * because equalsIgnoreCase(null) returns false.
	 */
	static String getFormmattedSQLQuery(String sqlStatement, String tableName) throws Exception
	{

		String sqlStmt = sqlStatement;
		try{
			
			ILMHomeConnectionInfo homeParams = ILMSingletonManager.getInstance().getHomeConnection();
			if(!"".equalsIgnoreCase(homeParams.getOwnerName()) && null != homeParams.getOwnerName()){
				sqlStmt = sqlStmt.replace(tableName,
						                  homeParams.getOwnerName() + "."+tableName);
			}
			return sqlStmt;

		}catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw e;
		}
	}
	
    /**
     * Picks the Oracle driver class from the home URL. An empty URL, or one containing a fixed
     * marker substring, gives the bundled driver class; any other URL gives
     * oracle.jdbc.OracleDriver.
     */
    private static String getClassForNameFromURL(String connectString) {
    if("".equals(connectString))
        return "com.valmeto.jdbc.oracle.OracleDriver";
        if(connectString.contains("informatica"))
        return "com.valmeto.jdbc.oracle.OracleDriver";
        else
        return "oracle.jdbc.OracleDriver";
        }
    
    /**
     * Installs _params as the singleton's home connection, reads the task rows of the profile, and
     * reduces them to a code. It returns 0 when every counted task has status SUCCESS, including
     * when none are counted, and 1 otherwise. A foreign key profile task with SUCCESS is left out
     * of the count. For example, A SUCCESS, B FAILED and the foreign key task SUCCESS count 2
     * tasks with 1 success, so the result is 1.
     */
    public static int calculateProfileTaskStatus(String _profileIdentifier , Map<String,String> _params) throws Exception {
		
		Connection conn = null;
		String profileID = _profileIdentifier;
		Map<String, Map<String, String>> _allParameters = new HashMap<String, Map<String, String>>();
		PreparedStatement stmt = null;
		ResultSet results  = null;
		int taskSize = 0;
		int taskSuccessCount = 0;
		
		try{

			try{
				_allParameters.put(ILMStringConstants.HOME_CONNECTION, _params);
				setHomeParams(_allParameters);
				ILMHomeConnectionInfo homeConnection = ILMSingletonManager.getInstance().getHomeConnection();

				String dbType = homeConnection.getDbType();
				String connectString = homeConnection.getHomeURL();
				String userName = homeConnection.getUser();
				String password = homeConnection.getPassword();
				
				if ("Oracle".equalsIgnoreCase(dbType)) {
					String urlClassName =getClassForNameFromURL(connectString);
					Class.forName(urlClassName);
					
				}else 
		            if("DB2".equals(DBMapperUtil.check(dbType))){
		            Class.forName("com.valmeto.jdbc.db2.DB2Driver");
		        }
		        else 
		            if("SqlServer".equals(DBMapperUtil.check(dbType))){
		            Class.forName("com.valmeto.jdbc.sqlserver.SQLServerDriver");
		        }
		        else 
		            if("ODBC".equals(DBMapperUtil.check(dbType))){
		            Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
		            }
				
				conn = DriverManager.getConnection(connectString, userName, password);
				conn.setAutoCommit(false);
				String sqlStmt =getFormmattedSQLQuery(SQLStringConstants.SELECT_PROFILE_TASK_STATUS, "ILM_PROFILING_TASK_MAP");
				stmt = conn.prepareStatement(sqlStmt);
				stmt.setString(1, profileID);
				results = stmt.executeQuery();
				// Rows are keyed by task name, so two rows with the same name keep only the last
				// status read.
				Map<String,String> pTaskList = new HashMap<String,String>(0);
				while(results.next()){
					String taskName = results.getString("TASK_NAME");
					String taskStatus = results.getString("STATUS");
					pTaskList.put(taskName, taskStatus);
				}
				
				for(Entry<String, String> taskEntries : pTaskList.entrySet()){
					String taskName = taskEntries.getKey();
					String taskStatus = taskEntries.getValue();
					
					// Task name and status are both compared ignoring case; a foreign key task
					// with any other status is counted like the rest.
					if(taskName.equalsIgnoreCase(ILMStringConstants.FOREIGN_KEY_PROFILE) && taskStatus.equalsIgnoreCase("SUCCESS")){
						continue;
					}else{
						taskSize++;
						if(taskStatus.equalsIgnoreCase("SUCCESS")){
							taskSuccessCount++;
						}
					}
				}
				if(taskSize == taskSuccessCount){
					return 0;
				}else if(taskSize-taskSuccessCount > 0){
					return 1;
				}else if(taskSize-taskSuccessCount == taskSize){
					return -1;
				}
				return taskSuccessCount;
				
			}catch (Exception e) {
				// The exception is rethrown unchanged, and the finally block closes whichever
				// handles were opened.
				throw e;
			}
			 
		}
		finally {
			// If the setup fails before these handles are assigned, they are still null.
			if (results != null)
				results.close();
			if (stmt != null)
				stmt.close();
			if (conn != null)
				conn.close();
		}
	}

	/**
	 * Reads the status of a profile from ILM_PROFILING, or null when the home database holds no
	 * profile with that identifier.
	 */
	public static String getProfileStatus(String _profileIdentifier) throws Exception {
		return fetchStatus(SQLStringConstants.CHECK_PROFILE_STATUS, "ILM_PROFILING", _profileIdentifier);
	}

	/**
	 * Reads the status of the profile task with that name from ILM_PROFILING_TASK_MAP, or null
	 * when there is none.
	 */
	public static String getProfileJobStatus(String _taskName) throws Exception {
		return fetchStatus(SQLStringConstants.CHECK_PROFILE_TASK_STATUS, "ILM_PROFILING_TASK_MAP", _taskName);
	}

	/**
	 * Opens a connection with getHomeDBConnection, runs one keyed query, and returns the STATUS of
	 * the first row, or null when there are no rows. Try-with-resources closes the statement and
	 * the connection, and closing the statement also closes its result set.
	 */
	private static String fetchStatus(String _sql, String _tableName, String _key) throws Exception {
		ILMHomeConnectionInfo homeConnection = ILMSingletonManager.getInstance().getHomeConnection();
		try (Connection conn = getHomeDBConnection(homeConnection);
				PreparedStatement stmt = conn.prepareStatement(getFormmattedSQLQuery(_sql, _tableName))) {
			stmt.setString(1, _key);
			ResultSet result = stmt.executeQuery();
			return result.next() ? result.getString("STATUS") : null;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw e;
		}
	}

	/**
	 * Reads every profile of the given home database; the owner name of that connection, when
	 * set, prefixes the table.
	 */
	public static Set<ProfileModel> getAllProfileStatus(ILMHomeConnectionInfo _homeConnection) throws Exception {
		Set<ProfileModel> profiles = new HashSet<ProfileModel>();
		String sqlStmt = SQLStringConstants.GET_ALL_PROFILE_STATUS;
		// The prefix is built from the connection passed in, not from the singleton, so profiles
		// of any home database can be listed. replace also qualifies any other occurrence of
		// ILM_PROFILING in the statement.
		if (_homeConnection.getOwnerName() != null && !"".equals(_homeConnection.getOwnerName())) {
			sqlStmt = sqlStmt.replace("ILM_PROFILING", _homeConnection.getOwnerName() + ".ILM_PROFILING");
		}
		try (Connection conn = getHomeDBConnection(_homeConnection);
				PreparedStatement stmt = conn.prepareStatement(sqlStmt)) {
			ResultSet result = stmt.executeQuery();
			while (result.next()) {
				// Each row becomes one ProfileModel carrying identifier, type, client component
				// id, name, status, and start and end timestamps.
				profiles.add(new ProfileModel(result.getString("PROFILE_IDENTIFIER"), result.getString("PROFILING_TYPE"),
						result.getString("CLIENT_COMPONENT_ID"), result.getString("PROFILE_NAME"),
						result.getString("STATUS"), result.getTimestamp("START_DATE"), result.getTimestamp("END_DATE")));
			}
			return profiles;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw e;
		}
	}

	/**
	 * Uses the same driver selection as the inline copies in the other methods, then calls
	 * getConnection with the home user and password. Auto-commit is left at the driver default,
	 * and the caller owns the returned connection and must close it.
	 */
	private static Connection getHomeDBConnection(ILMHomeConnectionInfo homeConnection) throws Exception {
		String dbType = homeConnection.getDbType();
		String connectString = homeConnection.getHomeURL();
		if ("Oracle".equals(DBMapperUtil.check(dbType))) {
			Class.forName(getClassForNameFromURL(connectString));
		} else if ("DB2".equals(DBMapperUtil.check(dbType))) {
			Class.forName("com.valmeto.jdbc.db2.DB2Driver");
		} else if ("SqlServer".equals(DBMapperUtil.check(dbType))) {
			Class.forName("com.valmeto.jdbc.sqlserver.SQLServerDriver");
		} else if ("ODBC".equals(DBMapperUtil.check(dbType))) {
			Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
		}
		return DriverManager.getConnection(connectString, homeConnection.getUser(), homeConnection.getPassword());
	}
}
