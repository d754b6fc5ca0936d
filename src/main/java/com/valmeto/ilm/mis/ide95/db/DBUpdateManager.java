/*
 * Keeps profiling bookkeeping in the home repository database. It records profile tasks, renames
 * profiles, lists and finds tasks by source, and clears uniqueness results ahead of a verify run.
 * Each JDBC method loads a driver chosen from the home connection's database type and opens its
 * own connection with auto-commit off. It then closes the statement and connection in a finally
 * block, so nothing is shared between calls. The static synchronized methods lock on the class and
 * so never run at the same time as each other, while the two key methods are not synchronized.
 */
package com.valmeto.ilm.mis.ide95.db;

import com.valmeto.ilm.mis.ide95.ILMStringConstants;
import com.valmeto.ilm.mis.ide95.SQLStringConstants;
import com.valmeto.ilm.mis.ide95.manager.ILMSingletonManager;
import com.valmeto.ilm.mis.ide95.model.ILMProfileTask;
import com.valmeto.ilm.mis.ide95.util.DBMapperUtil;
import com.valmeto.ilm.mis.ide95.util.ILMHomeConnectionInfo;
import com.valmeto.ilm.mis.ide95.util.ILMProfileUtility;
import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.metadata.profile.CandidateKeyEvalFunction;
import com.valmeto.metadata.profile.FunctionDefinition;
import com.valmeto.metadata.profile.ProfileDefinition;
import com.valmeto.metadata.profile.ProfileTask;
import com.valmeto.metadata.profile.ProfileableField;
import com.valmeto.metadata.profile.ProfileableRecord;
import com.valmeto.profiling.services.model.ProfileIdentifier;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DBUpdateManager {

	static Logger logger = LoggerFactory.getLogger(DBUpdateManager.class);

	@SuppressWarnings("unchecked")
	public static void clearExistingResultForPK(ProfileDefinition _profile) throws Exception {

		PreparedStatement stmt = null;
		Connection conn = null;
		try {
			ILMHomeConnectionInfo homeConnection = ILMSingletonManager.getInstance()
					.getHomeConnection();

			String dbType = homeConnection.getDbType();
			String connectString = homeConnection.getHomeURL();
			String userName = homeConnection.getUser();
			String password = homeConnection.getPassword();

			// Connect to database depending on repository type
			if ("Oracle".equalsIgnoreCase(dbType)) {
				String urlClassName = getClassForNameFromURL(connectString);
				Class.forName(urlClassName);

			} else if ("DB2".equals(DBMapperUtil.check(dbType))) {
				Class.forName("com.valmeto.jdbc.db2.DB2Driver");
			} else if ("SqlServer".equals(DBMapperUtil.check(dbType))) {
				Class.forName("com.valmeto.jdbc.sqlserver.SQLServerDriver");
			} else if ("ODBC".equals(DBMapperUtil.check(dbType))) {
				Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
			}
			// A type matching none of the branches loads no driver here, so the connection relies
			// on a driver that is already registered.
			conn = DriverManager.getConnection(connectString, userName, password);
			conn.setAutoCommit(false);
			stmt = conn.prepareStatement(ResultsManager.getFormmattedSQLQuery(SQLStringConstants.CLEAR_UNIQUE_RESULT_FOR_VERIFY, "ILM_PROFILING_UNIQUENESS"));
			
			List<ProfileTask> profileTasks = _profile.getProfileTasks();
			for (ProfileTask profileTask : profileTasks) {
				String sourceName = null;
				List<ProfileableRecord> profileableRecords = profileTask.getProfileableRecords();
				// Only the last record's source is kept, and it stays null when the task has no
				// records.
				for (ProfileableRecord profileableRecord : profileableRecords) {
					sourceName = ILMProfileUtility.getSourceName(profileableRecord);
				}
				List<FunctionDefinition> functionList = profileTask.getFunctionDefinitions();
				String columns = "";
				for (FunctionDefinition functionDefinition : functionList) {
					CandidateKeyEvalFunction cke = (CandidateKeyEvalFunction)functionDefinition;
					// Positions restart at 1 for each function, so fields A,B in one function and
					// C in the next give "A#1#B#2#C#1#".
					int i = 1;
					for (ProfileableField field : cke.getSelectedFields()) {
						columns = columns + field.getName() + "#" +i + "#";
						i++;
					}

				}
				// Strips the trailing separator, so "A#1#B#2#" becomes "A#1#B#2". With no selected
				// fields the string is empty, lastIndexOf gives -1 and substring throws.
				columns = columns.substring(0, columns.lastIndexOf("#"));
				logger.info("Table : " + sourceName + ", columns : " + columns);

				
				String profileTaskID = IMFRuntime.getInstance().identityToString(
						IMFRuntime.getInstance().getIObjectInfo(profileTask).getIdentity());

				logger.info("profile Task Id : " + profileTaskID);
				// The profile's own identity is bound for every task, so all batched rows share
				// parameter 1.
				stmt.setString(1, IMFRuntime.getInstance().identityToString(IMFRuntime.getInstance().getIObjectInfo(_profile).getIdentity()));
				stmt.setString(2, sourceName);
				stmt.setString(3, columns);
				
				stmt.addBatch();
			}


			stmt.executeBatch();
			conn.commit();

		} catch (Exception e) {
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
	 * Stores the candidate keys of the verify run of _profile with VERIFY TRUE, under the profile's
	 * identity, and marks the profile COMPLETED (ERROR when storing fails).
	 */
	public static void updateVerifyFlagForPK(ProfileDefinition _profile) throws Exception {
		// Builds an identifier that carries only the profile's identity string, then hands it to
		// ResultsManager with the flag set to true.
		ProfileIdentifier profileIdentifier = (ProfileIdentifier) ProfileIdentifier.ICLASS.create();
		profileIdentifier.setProfileID(IMFRuntime.getInstance().identityToString(
				IMFRuntime.getInstance().getIObjectInfo(_profile).getIdentity()));
		logger.info("storing verified keys of profile : " + profileIdentifier.getProfileID());
		ResultsManager.persistPKResults(profileIdentifier, true);
	}

	/**
	 * Inserts one task-map row per task in a single committed batch and returns true on success.
	 * On any failure it rolls back and rethrows, so either all tasks are stored or none are.
	 */
	public synchronized static boolean persistProfileTasks(String _profileId, List<ProfileTask> tasks)
			throws Exception {

		logger.info("Persisting Profile Tasks ...");

		ILMHomeConnectionInfo homeConnection = ILMSingletonManager.getInstance()
				.getHomeConnection();
		
		PreparedStatement stmt = null;
		Connection conn = null;

		String dbType = homeConnection.getDbType();
		String connectString = homeConnection.getHomeURL();
		String userName = homeConnection.getUser();
		String password = homeConnection.getPassword();
		

		// Connect to database depending on repository type
		try {
			if ("Oracle".equals(DBMapperUtil.check(dbType))) {
				String urlClassName = getClassForNameFromURL(connectString);
				Class.forName(urlClassName);

			} else if ("DB2".equals(DBMapperUtil.check(dbType))) {
				Class.forName("com.valmeto.jdbc.db2.DB2Driver");
			} else if ("SqlServer".equals(DBMapperUtil.check(dbType))) {
				Class.forName("com.valmeto.jdbc.sqlserver.SQLServerDriver");
			} else if ("ODBC".equals(DBMapperUtil.check(dbType))) {
				Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
			}
			conn = DriverManager.getConnection(connectString, userName, password);
			conn.setAutoCommit(false);

			stmt = conn.prepareStatement(ResultsManager.getFormmattedSQLQuery(SQLStringConstants.INSERT_PROFILE_TASK_ORCL, "ILM_PROFILING_TASK_MAP"));

			// loop thru tasks and create rows.
			for (ProfileTask task : tasks) {
				String taskId = IMFRuntime.getInstance().identityToString(
						IMFRuntime.getInstance().getIObjectInfo(task).getIdentity());
				String taskName = task.getName();
				String sourceName = null;
				
				logger.info("Profile Records Size : " + task.getProfileableRecords().size());
				// As in clearExistingResultForPK, the task's source is taken from its last record,
				// or null if it has none.
				for (ProfileableRecord record : task.getProfileableRecords()) {
					sourceName = ILMProfileUtility.getSourceName(record);
					logger.info("source : " + sourceName);
				}

				stmt.setString(1, taskId);
				stmt.setString(2, taskName);
				stmt.setString(3, _profileId);
				// New rows start as RUNNING, with the current time as start and a null end.
				stmt.setString(4, ILMStringConstants.RUNNING);
				stmt.setTimestamp(5, new Timestamp(new Date().getTime()));
				// The end column is bound as SQL DATE null even though the start is a TIMESTAMP.
				stmt.setNull(6, Types.DATE);
				stmt.setString(7, sourceName);
				
				stmt.addBatch();
			}

			stmt.executeBatch();
			conn.commit();
			return true;
		} catch (Exception e) {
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
	 * Sets the stored name of the profile row that matches the profile's identity. It returns
	 * false after a successful commit and rethrows on failure without rolling back.
	 */
	public static synchronized boolean updateProfileDefinition(ProfileDefinition profile)
			throws Exception {

		ILMHomeConnectionInfo homeConnection = ILMSingletonManager.getInstance()
				.getHomeConnection();

		PreparedStatement stmt = null;
		Connection conn = null;

		String dbType = homeConnection.getDbType();
		String connectString = homeConnection.getHomeURL();
		String userName = homeConnection.getUser();
		String password = homeConnection.getPassword();
		

		// The identity is resolved before the try, so a failure here is neither logged by the
		// catch below nor wrapped in it.
		String profileID = IMFRuntime.getInstance().identityToString(
				IMFRuntime.getInstance().getIObjectInfo(profile).getIdentity());
		logger.info("profile id : " + profileID + ", name : " + profile.getName());
		// Connect to database depending on repository type
		try {
			if ("Oracle".equals(DBMapperUtil.check(dbType))) {
				String urlClassName = getClassForNameFromURL(connectString);
				Class.forName(urlClassName);

			} else if ("DB2".equals(DBMapperUtil.check(dbType))) {
				Class.forName("com.valmeto.jdbc.db2.DB2Driver");
			} else if ("SqlServer".equals(DBMapperUtil.check(dbType))) {
				Class.forName("com.valmeto.jdbc.sqlserver.SQLServerDriver");
			} else if ("ODBC".equals(DBMapperUtil.check(dbType))) {
				Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
			}
			conn = DriverManager.getConnection(connectString, userName, password);
			conn.setAutoCommit(false);

			stmt = conn.prepareStatement(ResultsManager.getFormmattedSQLQuery(SQLStringConstants.UPDATE_PROFILE_NAME, "ILM_PROFILING"));
			stmt.setString(1, profile.getName());
			stmt.setString(2, profileID);
			stmt.executeUpdate();
			conn.commit();
			return false;
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			throw e;
		} finally {
			if (stmt != null)
				stmt.close();
			if (conn != null)
				conn.close();
		}

	}

	/**
	 * Reloads the stored tasks on every call and returns the first one whose source equals
	 * sourceName ignoring case, or null. When two tasks share a source, the map's iteration order
	 * decides which one is returned.
	 */
	public static synchronized ILMProfileTask doesProfileTaskExist(ProfileDefinition profile, String sourceName) throws Exception{
		Map<String, ILMProfileTask> existingTasks = ResultsManager.fetchExistingProfileTasks(profile);
		ILMProfileTask task = null;

		for (Map.Entry<String, ILMProfileTask> existingTask : existingTasks.entrySet()) {
			task = existingTask.getValue();
			// A null sourceName never matches, but a stored task with a null source throws
			// NullPointerException here.
			if (task.getSource().equalsIgnoreCase(sourceName)) {
				return task;
			}
		}
		return null;
	}
	
	/**
	 * Same lookup as doesProfileTaskExist, with a fresh fetch, a case-insensitive source match,
	 * the first hit returned and null when nothing matches.
	 */
	public static synchronized ILMProfileTask fetchProfileTaskForSource(ProfileDefinition profile, String sourceName) throws Exception{
		Map<String, ILMProfileTask> existingTasks = ResultsManager.fetchExistingProfileTasks(profile);
		ILMProfileTask task = null;

		for (Map.Entry<String, ILMProfileTask> existingTask : existingTasks.entrySet()) {
			task = existingTask.getValue();
			if (task.getSource().equalsIgnoreCase(sourceName)) {
				return task;
			}
		}
		return null;
	}
	
	/**
	 * Returns the SOURCE values of the task-map rows for the profile id held in the singleton's
	 * misc params. The list keeps duplicates and nulls in row order and is empty when no rows
	 * match.
	 */
	public static synchronized List<String> fetchSourcesOfExistingProfileTasks(ProfileDefinition _profile) throws Exception {

		logger.info("fetch Profile Task Ids");
		List<String> sources = new ArrayList<String >();
		ILMHomeConnectionInfo homeConnection = ILMSingletonManager.getInstance()
				.getHomeConnection();
		
		PreparedStatement stmt = null;
		Connection conn = null;

		String dbType = homeConnection.getDbType();
		String connectString = homeConnection.getHomeURL();
		String userName = homeConnection.getUser();
		String password = homeConnection.getPassword();
		// A missing PROFILE_ID entry gives null, which is then bound as the query parameter.
		String profileID = ILMSingletonManager.getInstance().getMiscParams().get(ILMStringConstants.PROFILE_ID);


		// Connect to database depending on repository type
		try {
			if ("Oracle".equals(DBMapperUtil.check(dbType))) {
				String urlClassName = getClassForNameFromURL(connectString);
				Class.forName(urlClassName);

			} else if ("DB2".equals(DBMapperUtil.check(dbType))) {
				Class.forName("com.valmeto.jdbc.db2.DB2Driver");
			} else if ("SqlServer".equals(DBMapperUtil.check(dbType))) {
				Class.forName("com.valmeto.jdbc.sqlserver.SQLServerDriver");
			} else if ("ODBC".equals(DBMapperUtil.check(dbType))) {
				Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
			}
			conn = DriverManager.getConnection(connectString, userName, password);
			conn.setAutoCommit(false);

			// The query's profile filter comes from the misc params, not from the _profile
			// argument.
			stmt = conn.prepareStatement(ResultsManager.getFormmattedSQLQuery(SQLStringConstants.FETCH_TASKS_FOR_PROFILE, "ILM_PROFILING_TASK_MAP"));

			logger.info("profile Id : " + profileID);
			stmt.setString(1, profileID);

			ResultSet results = stmt.executeQuery();

			while (results.next()) {
				String source = results.getString("SOURCE");
				sources.add(source);
			}
			// The result set is closed only on the normal path, and closing the statement in
			// finally covers the exception path.
			results.close();
			return sources;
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
	 * Picks the Oracle driver class from the URL. An empty URL or one containing the marker
	 * substring gets the bundled driver, and any other URL gets the standard Oracle driver. A null
	 * URL fails the empty check and throws at contains.
	 */
	private static String getClassForNameFromURL(String connectString) {
		if ("".equals(connectString)) {
			return "com.valmeto.jdbc.oracle.OracleDriver";
		} else {
			if(connectString.contains(("informatica"))){
				return "com.valmeto.jdbc.oracle.OracleDriver";
			}else{
				return "oracle.jdbc.OracleDriver";	
			}
			
		}
	}

}
