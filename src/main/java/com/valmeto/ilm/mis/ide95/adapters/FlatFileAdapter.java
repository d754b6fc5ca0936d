/*
 * Runs a sensitive-data profile on the execute manager and blocks until it finishes. It takes the
 * profile id from the runtime identity of the definition and polls every task until each is
 * terminal, recording those statuses. It then polls the overall profile status. Success persists
 * the results as domain discovery and returns true; failure or termination marks the profile as
 * errored. Any exception, that failure included, is logged and becomes a false return.
 */
package com.valmeto.ilm.mis.ide95.adapters;

import com.valmeto.ilm.mis.ide95.ILMStringConstants;
import com.valmeto.ilm.mis.ide95.bean.ILMProfilingType;
import com.valmeto.ilm.mis.ide95.db.ResultsManager;
import com.valmeto.ilm.mis.ide95.manager.ILMExecuteManager;
import com.valmeto.ilm.mis.ide95.manager.ILMSingletonManager;
import com.valmeto.ilm.mis.ide95.model.TableModel;
import com.valmeto.ilm.mis.ide95.util.ILMProfileUtility;
import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.metadata.profile.ProfileDefinition;
import com.valmeto.profiling.services.model.ProfileStatus;
import com.valmeto.profiling.services.model.ProfileTaskIdentifier;
import com.valmeto.profiling.services.model.Status;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FlatFileAdapter implements IFlatFileAdapter {
	private static Logger logger = LoggerFactory
			.getLogger(FlatFileAdapter.class);

	/**
	 * Synchronized, so concurrent calls on one adapter run one after another, each held for the
	 * full profiling run.
	 */
	@Override
	public synchronized boolean profileForSensitiveData(
			final ProfileDefinition _profile, final List<String> _pattern,
			final Map<String, String> _homeConnectionParameters,
			final Map<String, TableModel> _tables) throws Exception {
		logger.info("Processing Profiling Definition for Sensitive Data is in progress ...");
		ILMExecuteManager em = ILMSingletonManager.getInstance()
				.getExecuteManager();
		try {

			em.runProfile(_profile, "");

			String profileID = IMFRuntime.getInstance().identityToString(
					IMFRuntime.getInstance().getIObjectInfo(_profile)
							.getIdentity());

			// Maps each task name to its task id string; the id is turned into a task identifier
			// and also stored with the status.
			Map<String, String> tasks = em.listAllTasks(_profile);
			Map<String, String> status = new HashMap<String, String>();

			// Polls until every task has reached SUCCESS, FAILURE or TERMINATED. Finished tasks are
			// checked and written again on each pass. A task that never finishes keeps this loop
			// running.
			while (true) {
				for (Map.Entry<String, String> task : tasks.entrySet()) {
					ProfileTaskIdentifier profileTaskIdentifier = ILMProfileUtility
							.getProfileTaskIdentifier(task.getValue());
					ProfileStatus profileStatus = em
							.getProfileTaskStatus(profileTaskIdentifier);
					logger.info(task.getKey() + " status : "
							+ profileStatus.getStatus());

					if (profileStatus.getStatus() == Status.SUCCESS
							|| profileStatus.getStatus() == Status.FAILURE
							|| profileStatus.getStatus() == Status.TERMINATED) {
						ResultsManager.updateProfileTasks(profileID,
								task.getValue(), profileStatus.getStatus()
										.name());
						// Keyed by task name, so a task seen finished on several passes counts
						// once. With three tasks and two finished, sizes 3 and 2 differ and the
						// loop sleeps.
						status.put(task.getKey(), task.getValue());
					}
				}
				// An empty task map gives 0 == 0 and goes straight to the overall status check.
				if (tasks.size() == status.size()) {
					break;
				} else {
					// The interval in milliseconds is read on every pass. A missing or non-numeric
					// property throws NumberFormatException, which ends in a false return.
					Integer sleepTime = Integer.parseInt(ILMSingletonManager
							.getInstance().getPropertiesReader()
							.getProperty("ide.thread.sleeptime"));
					Thread.sleep(sleepTime);
				}

			}

			// Finished tasks do not settle the outcome; the profile's own status decides success
			// or failure.
			while (true) {
				Status profileStatus = em.getProfileStatus(_profile);
				logger.info("EM Sensitive Data Profiling Status : "
						+ profileStatus);
				if (profileStatus == Status.SUCCESS) {
					// register the result externalizers before reading results
					ILMProfileUtility.registerProfileResultsExternalizers();

					ResultsManager.persistSensitiveDataResults(_profile,
							profileID,
							ILMProfilingType.DOMAIN_DISCOVERY.name());

					logger.info("------------------ End of Sensitive Data Profiling for "
							+ _profile.getName());
					return true;
				} else if (profileStatus == Status.FAILURE
						|| profileStatus == Status.TERMINATED) {
					ResultsManager.updateProfileStatus(profileID,
							ILMStringConstants.ERROR);
					// Caught just below, so callers get false instead of this exception, after the
					// status was already set to ERROR.
					throw new RuntimeException("Execution failed");
				} else {
					Integer sleepTime = Integer.parseInt(ILMSingletonManager
							.getInstance().getPropertiesReader()
							.getProperty("ide.thread.sleeptime"));
					Thread.sleep(sleepTime);
				}

			}

		} catch (Exception e) {
			logger.error(e.getMessage(), e);

		}
		// Reached only through the catch block, since success returns from inside the loop.
		return false;
	}

}
