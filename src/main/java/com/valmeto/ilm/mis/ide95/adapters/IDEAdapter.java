/*
 * Drives profiling jobs on a remote profiling service and records their progress and results
 * through ResultsManager. Five of the methods share one sequence: create and launch a profile from
 * a config and source detail, record the definition under a profiling type, then poll in three
 * stages with no attempt limit. The stages are metadata build, execution, and a final status check
 * that persists the type's results. Between polls each loop sleeps for the "ide.thread.sleeptime"
 * property read from the ILMSingletonManager singleton. verifyProfileDefinition instead runs an
 * existing definition, waits for each task and then the whole profile, and returns false instead
 * of throwing.
 */
package com.valmeto.ilm.mis.ide95.adapters;

import com.valmeto.ilm.mis.ide95.ILMStringConstants;
import com.valmeto.ilm.mis.ide95.bean.ILMProfilingType;
import com.valmeto.ilm.mis.ide95.db.DBUpdateManager;
import com.valmeto.ilm.mis.ide95.db.ResultsManager;
import com.valmeto.ilm.mis.ide95.manager.ILMExecuteManager;
import com.valmeto.ilm.mis.ide95.manager.ILMSingletonManager;
import com.valmeto.ilm.mis.ide95.model.TableModel;
import com.valmeto.ilm.mis.ide95.util.ILMProfileUtility;
import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.metadata.profile.ProfileDefinition;
import com.valmeto.profiling.services.api.BulkProfileMetadataManager;
import com.valmeto.profiling.services.api.ExecuteManager;
import com.valmeto.profiling.services.model.ProfileIdentifier;
import com.valmeto.profiling.services.model.ProfileStatus;
import com.valmeto.profiling.services.model.ProfileTaskIdentifier;
import com.valmeto.profiling.services.model.ProfileTaskStatus;
import com.valmeto.profiling.services.model.ProfileUpdateStatus;
import com.valmeto.profiling.services.model.ProfilingConfig;
import com.valmeto.profiling.services.model.RelationalSourcesDetail;
import com.valmeto.profiling.services.model.Status;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class implements adaptor for application layer and provide
 * different implementations based on different profiling capabilities.
 * For Ex. Profiling for Relationships, Domain Discover and Primary Key
 * Discovery
 */
public class IDEAdapter implements IIDEAdapter {

	/**
	 * One class-wide logger shared by every method; most progress goes out at info level and
	 * caught exceptions at error level before they are rethrown.
	 */
	static Logger logger = LoggerFactory.getLogger(IDEAdapter.class);

	/**
	 * Runs relationship discovery and returns true, or throws; it has no path that returns false.
	 * If metadata build reports FAILURE or CANCELLED, only a log line marks it and execution
	 * polling still follows. In the execution stage NOT_RUNNING counts as failure. On completion
	 * it stores the whole task list, then both relationship and primary key results.
	 */
	@Override
	public boolean profileRelationships(String _profile, ProfilingConfig profilingConfiguration, RelationalSourcesDetail relationalSourcesDetail) throws Exception {
		logger.info("Creating Profiling Definition for Relationship is in progress ...");

		boolean isRunning = true;

		// bulk profile manager.
		BulkProfileMetadataManager profileMetadataManager = null;
		ProfileIdentifier profileId = null;

		ILMExecuteManager em1 = null;

		// The execute manager supplies the bulk metadata manager that creates the profile and
		// later reports its metadata build status.
		ILMExecuteManager em = ILMSingletonManager.getInstance().getExecuteManager();
		ExecuteManager executeManager = null;

		try {

			// creating and returning bulk profile metadata manager.
			logger.info("creating and returning bulk profile metadata manager");
			// createAndExecuteProfile returns the identifier used by every later status query and
			// ResultsManager call. The definition is recorded under RELATIONSHIP_DISCOVERY before
			// any polling, so it is written even when a later stage throws.
			profileMetadataManager = em.getBulkMetadataManager();

			// creating and executing profile.
			profileId = profileMetadataManager.createAndExecuteProfile(profilingConfiguration, relationalSourcesDetail);

			// Persist profiling execution details
			ResultsManager.persistProfileDefinition(_profile, profileId.getProfileID(), ILMProfilingType.RELATIONSHIP_DISCOVERY.name());

			// checking the status of updating metadata for profile.
			logger.info("Building metadata for profiling");

			// Metadata build stage. It ends on SUCCESS, FAILURE or CANCELLED, or on a thrown
			// exception; any other job state sleeps and asks again.
			while (true) {

				ProfileUpdateStatus status = profileMetadataManager.getProfileUpdateStatus(profileId);

				// The job state is only inspected while the error message is empty. A non-empty
				// message goes to the else branch, which marks the profile ERROR and aborts.
				if (status.getErrorMessage().equalsIgnoreCase("")) {

					if (status.getJobStatus().name().equalsIgnoreCase("SUCCESS")) {

						logger.info("Building metadata for Profile Successfully Completed");

						break;

					} else if (status.getJobStatus().name().equalsIgnoreCase("FAILURE") || status.getJobStatus().name().equalsIgnoreCase("CANCELLED")) {

						// Unlike the error-message branch, this one does not update the stored
						// profile status and does not throw. The method goes on to execution
						// polling for the same identifier.
						logger.info("Profile has been failed or cancelled by user");

						break;
					} else {

						// The interval is parsed again on every pass. A missing or non-numeric
						// property makes Integer.parseInt throw NumberFormatException, which this
						// catch logs and rethrows, ending the method. With the property set to
						// 2000, each poll that sees a running job waits two seconds.
						try {

							// sleeping
							Integer sleepTime = Integer.parseInt(ILMSingletonManager.getInstance().getPropertiesReader().getProperty("ide.thread.sleeptime"));
							Thread.sleep(sleepTime);
							logger.info("Sleeping for " + sleepTime + " milliseconds");

						} catch (Exception e) {

							logger.error(e.getMessage(), e);
							throw e;

						}
					}
				} else {

					// Order matters here: the stored status becomes ERROR before the
					// RuntimeException leaves. The outer catch then logs it a second time and
					// rethrows it to the caller.
					logger.info("Profile has been failed - " + status.getErrorMessage());
					ResultsManager.updateProfileStatus(profileId.getProfileID(), ILMStringConstants.ERROR);
					throw new RuntimeException("Execution failed - " + status.getErrorMessage());

				}

			}

		} catch (Exception e) {

			// Any failure in the first stage stops here, so the execution stage below is never
			// reached for this profile.
			logger.error(e.getMessage(), e);
			throw e;
		}

		// Execution stage: the ExecuteManager taken from the singleton's execute manager reports
		// the run state of the profile by its identifier.
		try {
			em1 = ILMSingletonManager.getInstance().getExecuteManager();
			executeManager = em1.getExecuteManager();

			// start executing profile.
			logger.info("Executing Profile Definition ");

			// Loops until COMPLETED, a failure state, a non-empty error message, or an exception.
			// There is no timeout, so a profile that stays in a non-terminal state keeps this
			// thread polling.
			while (true) {

				// Get the running status of a scheduled profile
				ProfileStatus status = executeManager.getProfileStatus(profileId);

				if (status.getErrorMessage().equalsIgnoreCase("")) {

					// On COMPLETED the full task status list goes to ResultsManager in one call
					// rather than task by task.
					if (status.getStatus().name().equalsIgnoreCase("COMPLETED")) {

						List<ProfileTaskStatus> profileTaskStatuses = status.getProfileTaskStatus();

						ResultsManager.persistProfileTasks(status.getProfileTaskStatus(), profileId.getProfileID());

						logger.info("Profile Successfully Completed");

						break;

					} else if (status.getStatus().name().equalsIgnoreCase("FAILURE") || status.getStatus().name().equalsIgnoreCase("TERMINATED") || status.getStatus().name().equalsIgnoreCase("NOT_RUNNING")) {

						// FAILURE, TERMINATED and NOT_RUNNING are treated alike. The profile is
						// marked ERROR, each task's state is stored under its task identifier's
						// toString form, and the method then throws. A profile that reports
						// NOT_RUNNING on its first poll therefore ends in an exception.
						List<ProfileTaskStatus> profileTaskStatuses = status.getProfileTaskStatus();
						ResultsManager.updateProfileStatus(profileId.getProfileID(), ILMStringConstants.ERROR);

						for (ProfileTaskStatus pTStatus : profileTaskStatuses) {

							pTStatus.getProfileTaskIdentifier();

							logger.info("Finished Executing - " + pTStatus.getProfileTaskName() + " with current status - " + pTStatus.getTaskStatus());

							pTStatus.getErrorMessage();

							ResultsManager.updateProfileTasks(profileId.getProfileID(), pTStatus.getProfileTaskIdentifier().toString(), pTStatus.getTaskStatus().name());

						}

						throw new RuntimeException("Execution failed");

					} else {

						// Any other state, such as a still-running profile, sleeps and is logged
						// after the wait; a bad interval or an interrupt is logged and rethrown.
						try {
							// sleeping
							Integer sleepTime = Integer.parseInt(ILMSingletonManager.getInstance().getPropertiesReader().getProperty("ide.thread.sleeptime"));
							Thread.sleep(sleepTime);
							logger.info("Profile scheduled is currently - " + status.getStatus().name());

						} catch (Exception e) {

							logger.error(e.getMessage(), e);

							throw e;

						}
					}

				} else {

					// A non-empty error message ends execution polling the same way as a failure
					// state, but no per-task status is written.
					logger.info("Profile Execution has been failed - " + status.getErrorMessage());
					ResultsManager.updateProfileStatus(profileId.getProfileID(), ILMStringConstants.ERROR);
					throw new RuntimeException("Execution failed - " + status.getErrorMessage());

				}

			}

			// Get the profiling details
			while (true) {

				// Final stage: status is queried again and results are persisted only once it
				// reads COMPLETED. Relationship results are stored under RELATIONSHIP_DISCOVERY,
				// followed by primary key results.
				ProfileStatus status = executeManager.getProfileStatus(profileId);
				logger.info("EM Sensitive Data Profiling Status : " + status);

				// Names are compared case-insensitively against Status constants, so only the enum
				// name decides the branch.
				if (status.getStatus().name().equalsIgnoreCase(Status.COMPLETED.name())) {

					// Persist the relationship profiling results.
					ResultsManager.persistRelationshipResults(profileId, ILMProfilingType.RELATIONSHIP_DISCOVERY.name());
					// Persist the Primary Key Discovery results.
					ResultsManager.persistPKResults(profileId, false);

					logger.info("------------------ End of Relationship Profiling for " + _profile);

					break;

				} else if (status.getStatus().name().equalsIgnoreCase(Status.FAILURE.name()) || status.getStatus().name().equalsIgnoreCase(Status.TERMINATED.name())) {

					// FAILURE and TERMINATED mark ERROR and throw. Every other state, NOT_RUNNING
					// included, keeps polling in this stage.
					ResultsManager.updateProfileStatus(profileId.getProfileID(), ILMStringConstants.ERROR);
					throw new RuntimeException("Execution failed");

				} else {

					// sleeping
					Integer sleepTime = Integer.parseInt(ILMSingletonManager.getInstance().getPropertiesReader().getProperty("ide.thread.sleeptime"));
					// This sleep has no inner catch; a parse failure or interrupt goes straight to
					// the outer catch, which logs and rethrows.
					Thread.sleep(sleepTime);

				}

			}

		} catch (Exception e) {

			logger.error(e.getMessage(), e);
			throw e;

		} finally {

		}

		// Reached only after results were persisted in the final stage.
		return true;

	}

	/**
	 * Runs domain discovery with the same three stages, recorded as DOMAIN_DISCOVERY. Here a
	 * metadata FAILURE or CANCELLED throws. The execution stage ignores the error message and
	 * judges only the state. On completion each task is updated one by one, and only
	 * sensitive-data results are persisted.
	 */
	@Override
	public boolean profileForDomains(String profileName, ProfilingConfig profilingConfiguration, RelationalSourcesDetail relationalSourcesDetail)
			throws Exception {

		logger.info("Processing Profiling Definition for Sensitive Data is in progress ...");

		boolean isRunning = true;

		// bulk profile manager.
		BulkProfileMetadataManager profileMetadataManager = null;
		ProfileIdentifier profileId = null;

		ILMExecuteManager em1 = null;

		ILMExecuteManager em = ILMSingletonManager.getInstance().getExecuteManager();
		ExecuteManager executeManager = null;

		try {

			// creating and returning bulk profile metadata manager.
			logger.info("creating and returning bulk profile metadata manager");
			// Same creation step as the relationship method; the definition is recorded before
			// polling, so it exists even if metadata build fails.
			profileMetadataManager = em.getBulkMetadataManager();

			// creating and executing profile.
			profileId = profileMetadataManager.createAndExecuteProfile(profilingConfiguration, relationalSourcesDetail);

			// Persist profiling execution details
			ResultsManager.persistProfileDefinition(profileName, profileId.getProfileID(), ILMProfilingType.DOMAIN_DISCOVERY.name());

			// checking the status of updating metadata for profile.
			logger.info("Building metadata for profiling");

			while (true) {

				ProfileUpdateStatus status = profileMetadataManager.getProfileUpdateStatus(profileId);

				if (status.getErrorMessage().equalsIgnoreCase("")) {

					if (status.getJobStatus().name().equalsIgnoreCase("SUCCESS")) {

						logger.info("Building metadata for Profile Successfully Completed");

						break;

					} else if (status.getJobStatus().name().equalsIgnoreCase("FAILURE") || status.getJobStatus().name().equalsIgnoreCase("CANCELLED")) {

						logger.info("Profile has been failed or cancelled by user");
						// Throws without updating the stored profile status; only the non-empty
						// error message branch below marks ERROR.
						throw new RuntimeException("Execution failed - " + status.getErrorMessage());

					} else {

						try {

							// sleeping
							Integer sleepTime = Integer.parseInt(ILMSingletonManager.getInstance().getPropertiesReader().getProperty("ide.thread.sleeptime"));
							Thread.sleep(sleepTime);
							logger.info("Sleeping for " + sleepTime + " milliseconds");

						} catch (Exception e) {

							// Rethrown without logging, and the outer catch also only rethrows, so
							// first-stage failures here reach the caller unlogged by this class.
							throw e;

						}
					}
				} else {

					logger.info("Profile has been failed - " + status.getErrorMessage());
					ResultsManager.updateProfileStatus(profileId.getProfileID(), ILMStringConstants.ERROR);
					throw new RuntimeException("Execution failed - " + status.getErrorMessage());

				}

			}

		} catch (Exception e) {

			throw e;
		} finally {

		}

		// Execution stage for domain discovery, polling the same identifier until a terminal state
		// or exception.
		try {

			em1 = ILMSingletonManager.getInstance().getExecuteManager();
			executeManager = em1.getExecuteManager();

			// start executing profile.
			logger.info("Executing Profile Definition ");

			while (true) {

				// Get the running status of a scheduled profile
				ProfileStatus status = executeManager.getProfileStatus(profileId);

				// Only the state name is checked here; a non-empty error message on a running
				// profile keeps the loop polling.
				if (status.getStatus().name().equalsIgnoreCase("COMPLETED")) {

					List<ProfileTaskStatus> profileTaskStatuses = status.getProfileTaskStatus();

					for (ProfileTaskStatus pTStatus : profileTaskStatuses) {

						pTStatus.getProfileTaskIdentifier();

						logger.info("Finished Executing - " + pTStatus.getProfileTaskName() + " with current status - " + pTStatus.getTaskStatus());

						pTStatus.getErrorMessage();

						// On completion the task's status is stored under getProfileTaskID. The
						// failure branch below stores it under the identifier's toString form
						// instead.
						ResultsManager.updateProfileTasks(profileId.getProfileID(), pTStatus.getProfileTaskIdentifier().getProfileTaskID(), pTStatus.getTaskStatus().name());

					}

					logger.info("Profile Successfully Completed");

					break;

				} else if (status.getStatus().name().equalsIgnoreCase("FAILURE") || status.getStatus().name().equalsIgnoreCase("TERMINATED")) {

					List<ProfileTaskStatus> profileTaskStatuses = status.getProfileTaskStatus();
					// The profile is marked ERROR before the per-task updates, so it stays ERROR
					// even if one of those updates throws.
					ResultsManager.updateProfileStatus(profileId.getProfileID(), ILMStringConstants.ERROR);

					for (ProfileTaskStatus pTStatus : profileTaskStatuses) {

						pTStatus.getProfileTaskIdentifier();
						logger.info("Finished Executing - " + pTStatus.getProfileTaskName() + " with current status - " + pTStatus.getTaskStatus());
						pTStatus.getErrorMessage();

						ResultsManager.updateProfileTasks(profileId.getProfileID(), pTStatus.getProfileTaskIdentifier().toString(), pTStatus.getTaskStatus().name());

					}

					throw new RuntimeException("Execution failed");

				} else {

					// Unfinished states, including NOT_RUNNING in this method, sleep for the
					// configured interval and poll again.
					try {

						// sleeping
						Integer sleepTime = Integer.parseInt(ILMSingletonManager.getInstance().getPropertiesReader().getProperty("ide.thread.sleeptime"));
						Thread.sleep(sleepTime);
						logger.info("Profile scheduled is currently - " + status.getStatus().name());

					} catch (Exception e) {

						logger.error(e.getMessage(), e);

						throw e;

					}
				}

			}

			// Get the profiling details
			while (true) {

				// Final stage: a COMPLETED status persists sensitive-data results tagged
				// DOMAIN_DISCOVERY. FAILURE or TERMINATED marks ERROR and throws, and any other
				// state sleeps.
				ProfileStatus status = executeManager.getProfileStatus(profileId);
				logger.info("EM Sensitive Data Profiling Status : " + status);

				if (status.getStatus().name().equalsIgnoreCase(Status.COMPLETED.name())) {

					// Persist the Sensitive data discovery results.
					ResultsManager.persistSensitiveDataResults(profileId, ILMProfilingType.DOMAIN_DISCOVERY.name());

					logger.info("------------------ End of Sensitive Data Profiling for " + profileId.getProfileID());

					break;

				} else if (status.getStatus().name().equalsIgnoreCase(Status.FAILURE.name()) || status.getStatus().name().equalsIgnoreCase(Status.TERMINATED.name())) {

					ResultsManager.updateProfileStatus(profileId.getProfileID(), ILMStringConstants.ERROR);
					throw new RuntimeException("Execution failed");

				} else {

					// sleeping
					Integer sleepTime = Integer.parseInt(ILMSingletonManager.getInstance().getPropertiesReader().getProperty("ide.thread.sleeptime"));
					Thread.sleep(sleepTime);

				}

			}

		} catch (Exception e) {

			logger.error(e.getMessage(), e);
			throw e;

		} finally {

		}

		// Either returns true after persisting or throws; there is no false path.
		return true;

	}

	/**
	 * Holds no per-instance state, so there is nothing to release.
	 */
	@Override
	public void destroy() throws Exception {

	}

	/**
	 * Primary key discovery, with the same stage rules as profileRelationships. The definition is
	 * recorded as PRIMARYKEY_DISCOVERY, and the final stage persists only primary key results.
	 */
	@Override
	public boolean profileForPK(String _profile, ProfilingConfig profilingConfiguration, RelationalSourcesDetail relationalSourcesDetail) throws Exception {

		logger.info("Creating Profiling Definition for Primary Key is in progress ...");

		boolean isRunning = true;

		// bulk profile manager.
		BulkProfileMetadataManager profileMetadataManager = null;
		ProfileIdentifier profileId = null;

		ILMExecuteManager em1 = null;

		ILMExecuteManager em = ILMSingletonManager.getInstance().getExecuteManager();
		ExecuteManager executeManager = null;

		try {

			// creating and returning bulk profile metadata manager.
			logger.info("creating and returning bulk profile metadata manager");
			profileMetadataManager = em.getBulkMetadataManager();

			// creating and executing profile.
			profileId = profileMetadataManager.createAndExecuteProfile(profilingConfiguration, relationalSourcesDetail);

			// Persist profiling execution details
			ResultsManager.persistProfileDefinition(_profile, profileId.getProfileID(), ILMProfilingType.PRIMARYKEY_DISCOVERY.name());

			// checking the status of updating metadata for profile.
			logger.info("Building metadata for profiling");

			while (true) {

				ProfileUpdateStatus status = profileMetadataManager.getProfileUpdateStatus(profileId);

				if (status.getErrorMessage().equalsIgnoreCase("")) {

					if (status.getJobStatus().name().equalsIgnoreCase("SUCCESS")) {

						logger.info("Building metadata for Profile Successfully Completed");

						break;

					} else if (status.getJobStatus().name().equalsIgnoreCase("FAILURE") || status.getJobStatus().name().equalsIgnoreCase("CANCELLED")) {

						// As in profileRelationships, a FAILURE or CANCELLED metadata job only
						// logs and breaks, and execution polling follows.
						logger.info("Profile has been failed or cancelled by user");

						break;
					} else {

						try {

							// sleeping
							Integer sleepTime = Integer.parseInt(ILMSingletonManager.getInstance().getPropertiesReader().getProperty("ide.thread.sleeptime"));
							Thread.sleep(sleepTime);
							logger.info("Sleeping for " + sleepTime + " milliseconds");

						} catch (Exception e) {

							logger.error(e.getMessage(), e);
							throw e;

						}
					}
				} else {

					logger.info("Profile has been failed - " + status.getErrorMessage());
					ResultsManager.updateProfileStatus(profileId.getProfileID(), ILMStringConstants.ERROR);
					throw new RuntimeException("Execution failed - " + status.getErrorMessage());

				}

			}

		} catch (Exception e) {

			logger.error(e.getMessage(), e);
			throw e;
		}

		try {
			em1 = ILMSingletonManager.getInstance().getExecuteManager();
			executeManager = em1.getExecuteManager();

			// start executing profile.
			logger.info("Executing Profile Definition ");

			while (true) {

				// Get the running status of a scheduled profile
				ProfileStatus status = executeManager.getProfileStatus(profileId);

				// Execution-stage results are judged only while the error message is empty; a
				// message aborts with ERROR.
				if (status.getErrorMessage().equalsIgnoreCase("")) {

					if (status.getStatus().name().equalsIgnoreCase("COMPLETED")) {

						List<ProfileTaskStatus> profileTaskStatuses = status.getProfileTaskStatus();

						// Completed task statuses are stored together via persistProfileTasks.
						ResultsManager.persistProfileTasks(status.getProfileTaskStatus(), profileId.getProfileID());

						logger.info("Profile Successfully Completed");

						break;

					} else if (status.getStatus().name().equalsIgnoreCase("FAILURE") || status.getStatus().name().equalsIgnoreCase("TERMINATED") || status.getStatus().name().equalsIgnoreCase("NOT_RUNNING")) {

						// NOT_RUNNING is a failure here, as in profileRelationships. Task states
						// are stored under the identifier's toString form before the throw.
						List<ProfileTaskStatus> profileTaskStatuses = status.getProfileTaskStatus();
						ResultsManager.updateProfileStatus(profileId.getProfileID(), ILMStringConstants.ERROR);

						for (ProfileTaskStatus pTStatus : profileTaskStatuses) {

							pTStatus.getProfileTaskIdentifier();

							logger.info("Finished Executing - " + pTStatus.getProfileTaskName() + " with current status - " + pTStatus.getTaskStatus());

							pTStatus.getErrorMessage();

							ResultsManager.updateProfileTasks(profileId.getProfileID(), pTStatus.getProfileTaskIdentifier().toString(), pTStatus.getTaskStatus().name());

						}

						throw new RuntimeException("Execution failed");

					} else {

						try {
							// sleeping
							Integer sleepTime = Integer.parseInt(ILMSingletonManager.getInstance().getPropertiesReader().getProperty("ide.thread.sleeptime"));
							Thread.sleep(sleepTime);
							logger.info("Profile scheduled is currently - " + status.getStatus().name());

						} catch (Exception e) {

							logger.error(e.getMessage(), e);

							throw e;

						}
					}

				} else {

					logger.info("Profile Execution has been failed - " + status.getErrorMessage());
					ResultsManager.updateProfileStatus(profileId.getProfileID(), ILMStringConstants.ERROR);
					throw new RuntimeException("Execution failed - " + status.getErrorMessage());

				}

			}

			// Get the profiling details
			while (true) {

				// Final stage persists only primary key results, passing false as the second
				// argument.
				ProfileStatus status = executeManager.getProfileStatus(profileId);
				logger.info("EM PK Data Profiling Status : " + status);

				if (status.getStatus().name().equalsIgnoreCase(Status.COMPLETED.name())) {

					// Persist the PK discovery results.
					ResultsManager.persistPKResults(profileId, false);

					logger.info("------------------ End of Primary Key Profiling for " + _profile);

					break;

				} else if (status.getStatus().name().equalsIgnoreCase(Status.FAILURE.name()) || status.getStatus().name().equalsIgnoreCase(Status.TERMINATED.name())) {

					// FAILURE or TERMINATED mark the profile ERROR before throwing; other states
					// sleep and repeat.
					ResultsManager.updateProfileStatus(profileId.getProfileID(), ILMStringConstants.ERROR);
					throw new RuntimeException("Execution failed");

				} else {

					// sleeping
					Integer sleepTime = Integer.parseInt(ILMSingletonManager.getInstance().getPropertiesReader().getProperty("ide.thread.sleeptime"));
					Thread.sleep(sleepTime);

				}

			}

		} catch (Exception e) {

			logger.error(e.getMessage(), e);
			throw e;

		} finally {

		}

		return true;
	}

	// Discovery for Both Domains and Entity Relationships
	@Override
	public boolean profileDomainAndEntityDiscovery(String _profileName, ProfilingConfig profilingConfiguration, RelationalSourcesDetail relationalSourcesDetail) throws Exception {

		// Combined domain and relationship discovery, recorded as
		// RELATIONSHIP_AND_DOMAIN_DISCOVERY, with the same stage rules as profileForDomains. On
		// completion it persists sensitive-data, relationship and primary key results in that
		// order.
		logger.info("Processing Profiling Definition for Sensitive Data is in progress ...");

		boolean isRunning = true;

		// bulk profile manager.
		BulkProfileMetadataManager profileMetadataManager = null;
		ProfileIdentifier profileId = null;

		ILMExecuteManager em1 = null;

		ILMExecuteManager em = ILMSingletonManager.getInstance().getExecuteManager();
		ExecuteManager executeManager = null;

		try {

			// creating and returning bulk profile metadata manager.
			logger.info("creating and returning bulk profile metadata manager");
			profileMetadataManager = em.getBulkMetadataManager();

			// creating and executing profile.
			profileId = profileMetadataManager.createAndExecuteProfile(profilingConfiguration, relationalSourcesDetail);

			// Persist profiling execution details
			ResultsManager.persistProfileDefinition(_profileName, profileId.getProfileID(), ILMProfilingType.RELATIONSHIP_AND_DOMAIN_DISCOVERY.name());

			// checking the status of updating metadata for profile.
			logger.info("Building metadata for profiling");

			// Metadata stage: SUCCESS continues. FAILURE or CANCELLED throws, and a non-empty
			// error message marks ERROR and throws.
			while (true) {

				ProfileUpdateStatus status = profileMetadataManager.getProfileUpdateStatus(profileId);

				if (status.getErrorMessage().equalsIgnoreCase("")) {

					if (status.getJobStatus().name().equalsIgnoreCase("SUCCESS")) {

						logger.info("Building metadata for Profile Successfully Completed");

						break;

					} else if (status.getJobStatus().name().equalsIgnoreCase("FAILURE") || status.getJobStatus().name().equalsIgnoreCase("CANCELLED")) {

						logger.info("Profile has been failed or cancelled by user");
						throw new RuntimeException("Execution failed - " + status.getErrorMessage());

					} else {

						try {

							// sleeping
							Integer sleepTime = Integer.parseInt(ILMSingletonManager.getInstance().getPropertiesReader().getProperty("ide.thread.sleeptime"));
							Thread.sleep(sleepTime);
							logger.info("Sleeping for " + sleepTime + " milliseconds");

						} catch (Exception e) {

							// Rethrown unlogged; a bad sleep interval or interrupt during metadata
							// polling ends the method here.
							throw e;

						}
					}
				} else {

					logger.info("Profile has been failed - " + status.getErrorMessage());
					ResultsManager.updateProfileStatus(profileId.getProfileID(), ILMStringConstants.ERROR);
					throw new RuntimeException("Execution failed - " + status.getErrorMessage());

				}

			}

		} catch (Exception e) {

			throw e;
		} finally {

		}

		try {

			em1 = ILMSingletonManager.getInstance().getExecuteManager();
			executeManager = em1.getExecuteManager();

			// start executing profile.
			logger.info("Executing Profile Definition ");

			// Execution stage judged by state name only, with per-task updates on both completion
			// and failure.
			while (true) {

				// Get the running status of a scheduled profile
				ProfileStatus status = executeManager.getProfileStatus(profileId);

				if (status.getStatus().name().equalsIgnoreCase("COMPLETED")) {

					List<ProfileTaskStatus> profileTaskStatuses = status.getProfileTaskStatus();

					for (ProfileTaskStatus pTStatus : profileTaskStatuses) {

						pTStatus.getProfileTaskIdentifier();

						logger.info("Finished Executing - " + pTStatus.getProfileTaskName() + " with current status - " + pTStatus.getTaskStatus());

						pTStatus.getErrorMessage();

						// Each completed task is stored under getProfileTaskID; failed ones below
						// under the identifier's toString form.
						ResultsManager.updateProfileTasks(profileId.getProfileID(), pTStatus.getProfileTaskIdentifier().getProfileTaskID(), pTStatus.getTaskStatus().name());

					}

					logger.info("Profile Successfully Completed");

					break;

				} else if (status.getStatus().name().equalsIgnoreCase("FAILURE") || status.getStatus().name().equalsIgnoreCase("TERMINATED")) {

					List<ProfileTaskStatus> profileTaskStatuses = status.getProfileTaskStatus();
					ResultsManager.updateProfileStatus(profileId.getProfileID(), ILMStringConstants.ERROR);

					for (ProfileTaskStatus pTStatus : profileTaskStatuses) {

						pTStatus.getProfileTaskIdentifier();
						logger.info("Finished Executing - " + pTStatus.getProfileTaskName() + " with current status - " + pTStatus.getTaskStatus());
						pTStatus.getErrorMessage();

						ResultsManager.updateProfileTasks(profileId.getProfileID(), pTStatus.getProfileTaskIdentifier().toString(), pTStatus.getTaskStatus().name());

					}

					throw new RuntimeException("Execution failed");

				} else {

					try {

						// sleeping
						Integer sleepTime = Integer.parseInt(ILMSingletonManager.getInstance().getPropertiesReader().getProperty("ide.thread.sleeptime"));
						Thread.sleep(sleepTime);
						logger.info("Profile scheduled is currently - " + status.getStatus().name());

					} catch (Exception e) {

						// Unlike the other methods' execution stages, this catch does not log
						// before rethrowing.
						throw e;

					}
				}

			}

			// Get the profiling details
			while (true) {

				// Final stage writes sensitive-data results under the combined type, then
				// relationship results under RELATIONSHIP_DISCOVERY. persistProfileResultsForType
				// tags the relationship results for this type with the combined type name instead.
				ProfileStatus status = executeManager.getProfileStatus(profileId);
				logger.info("EM Sensitive Data Profiling Status : " + status);

				if (status.getStatus().name().equalsIgnoreCase(Status.COMPLETED.name())) {

					// Persist the Sensitive data discovery results.
					ResultsManager.persistSensitiveDataResults(profileId, ILMProfilingType.RELATIONSHIP_AND_DOMAIN_DISCOVERY.name());
					// Persist the relationship profiling results.
					ResultsManager.persistRelationshipResults(profileId, ILMProfilingType.RELATIONSHIP_DISCOVERY.name());
					// Persist the Primary Key Discovery results.
					ResultsManager.persistPKResults(profileId, false);

					logger.info("------------------ End of Sensitive Data Profiling for " + profileId.getProfileID());

					break;

				} else if (status.getStatus().name().equalsIgnoreCase(Status.FAILURE.name()) || status.getStatus().name().equalsIgnoreCase(Status.TERMINATED.name())) {

					// Failure states mark ERROR and throw; the outer catch rethrows without
					// logging.
					ResultsManager.updateProfileStatus(profileId.getProfileID(), ILMStringConstants.ERROR);
					throw new RuntimeException("Execution failed");

				} else {

					// sleeping
					Integer sleepTime = Integer.parseInt(ILMSingletonManager.getInstance().getPropertiesReader().getProperty("ide.thread.sleeptime"));
					Thread.sleep(sleepTime);

				}

			}

		} catch (Exception e) {

			throw e;

		} finally {

		}

		return true;
	}

	/**
	 * Generic form of the flow. The profilingType chooses both the type recorded with the
	 * definition and, through persistProfileResultsForType, the results written at the end. It
	 * returns the profile identifier instead of true. Stage rules match profileForDomains.
	 */
	@Override
	public ProfileIdentifier executeProfileForType(String _profileName, ProfilingConfig profilingConfiguration, RelationalSourcesDetail relationalSourcesDetail, ILMProfilingType profilingType)
			throws Exception {
		logger.info("Processing Profiling Definition is in progress ...");

		boolean isRunning = true;

		// bulk profile manager.
		BulkProfileMetadataManager profileMetadataManager = null;
		ProfileIdentifier profileId = null;

		ILMExecuteManager em1 = null;

		// Same creation step as the typed methods; the type stored is profilingType.name().
		ILMExecuteManager em = ILMSingletonManager.getInstance().getExecuteManager();
		ExecuteManager executeManager = null;

		try {

			// creating and returning bulk profile metadata manager.
			logger.info("creating and returning bulk profile metadata manager");
			profileMetadataManager = em.getBulkMetadataManager();

			// creating and executing profile.
			profileId = profileMetadataManager.createAndExecuteProfile(profilingConfiguration, relationalSourcesDetail);

			// Persist profiling execution details
			ResultsManager.persistProfileDefinition(_profileName, profileId.getProfileID(), profilingType.name());

			// checking the status of updating metadata for profile.
			logger.info("Building metadata for profiling");

			// Metadata stage ends on SUCCESS, or throws on FAILURE, CANCELLED or a non-empty error
			// message.
			while (true) {

				ProfileUpdateStatus status = profileMetadataManager.getProfileUpdateStatus(profileId);

				if (status.getErrorMessage().equalsIgnoreCase("")) {

					if (status.getJobStatus().name().equalsIgnoreCase("SUCCESS")) {

						logger.info("Building metadata for Profile Successfully Completed");

						break;

					} else if (status.getJobStatus().name().equalsIgnoreCase("FAILURE") || status.getJobStatus().name().equalsIgnoreCase("CANCELLED")) {

						logger.info("Profile has been failed or cancelled by user");
						throw new RuntimeException("Execution failed - " + status.getErrorMessage());

					} else {

						try {

							// sleeping
							Integer sleepTime = Integer.parseInt(ILMSingletonManager.getInstance().getPropertiesReader().getProperty("ide.thread.sleeptime"));
							Thread.sleep(sleepTime);
							logger.info("Sleeping for " + sleepTime + " milliseconds");

						} catch (Exception e) {

							throw e;

						}
					}
				} else {

					logger.info("Profile has been failed - " + status.getErrorMessage());
					ResultsManager.updateProfileStatus(profileId.getProfileID(), ILMStringConstants.ERROR);
					throw new RuntimeException("Execution failed - " + status.getErrorMessage());

				}

			}

		} catch (Exception e) {

			throw e;
		} finally {

		}

		try {

			// Execution stage: state name alone decides; per-task statuses are written on both
			// terminal outcomes.
			em1 = ILMSingletonManager.getInstance().getExecuteManager();
			executeManager = em1.getExecuteManager();

			// start executing profile.
			logger.info("Executing Profile Definition ");

			while (true) {

				// Get the running status of a scheduled profile
				ProfileStatus status = executeManager.getProfileStatus(profileId);

				if (status.getStatus().name().equalsIgnoreCase("COMPLETED")) {

					List<ProfileTaskStatus> profileTaskStatuses = status.getProfileTaskStatus();

					for (ProfileTaskStatus pTStatus : profileTaskStatuses) {

						pTStatus.getProfileTaskIdentifier();

						logger.info("Finished Executing - " + pTStatus.getProfileTaskName() + " with current status - " + pTStatus.getTaskStatus());

						pTStatus.getErrorMessage();

						// Completed tasks are keyed by getProfileTaskID; failed ones by the
						// identifier's toString form.
						ResultsManager.updateProfileTasks(profileId.getProfileID(), pTStatus.getProfileTaskIdentifier().getProfileTaskID(), pTStatus.getTaskStatus().name());

					}

					logger.info("Profile Successfully Completed");

					break;

				} else if (status.getStatus().name().equalsIgnoreCase("FAILURE") || status.getStatus().name().equalsIgnoreCase("TERMINATED")) {

					List<ProfileTaskStatus> profileTaskStatuses = status.getProfileTaskStatus();
					ResultsManager.updateProfileStatus(profileId.getProfileID(), ILMStringConstants.ERROR);

					for (ProfileTaskStatus pTStatus : profileTaskStatuses) {

						pTStatus.getProfileTaskIdentifier();
						logger.info("Finished Executing - " + pTStatus.getProfileTaskName() + " with current status - " + pTStatus.getTaskStatus());
						pTStatus.getErrorMessage();

						ResultsManager.updateProfileTasks(profileId.getProfileID(), pTStatus.getProfileTaskIdentifier().toString(), pTStatus.getTaskStatus().name());

					}

					throw new RuntimeException("Execution failed");

				} else {

					try {

						// sleeping
						Integer sleepTime = Integer.parseInt(ILMSingletonManager.getInstance().getPropertiesReader().getProperty("ide.thread.sleeptime"));
						Thread.sleep(sleepTime);
						logger.info("Profile scheduled is currently - " + status.getStatus().name());

					} catch (Exception e) {

						throw e;

					}
				}

			}

			// Get the profiling details
			while (true) {

				// Final stage: the only normal exit of the method is the return inside the
				// COMPLETED branch.
				ProfileStatus status = executeManager.getProfileStatus(profileId);
				logger.info("EM Sensitive Data Profiling Status : " + status);

				if (status.getStatus().name().equalsIgnoreCase(Status.COMPLETED.name())) {

					// Persist Results for profile identifier
					this.persistProfileResultsForType(profileId, profilingType);

					logger.info("------------------ End of Profiling execution; Profile Identifier -  " + profileId.getProfileID());

					// Returned only after persistProfileResultsForType finishes; if that throws,
					// the exception propagates instead.
					return profileId;
				} else if (status.getStatus().name().equalsIgnoreCase(Status.FAILURE.name()) || status.getStatus().name().equalsIgnoreCase(Status.TERMINATED.name())) {

					// FAILURE or TERMINATED mark ERROR and throw; other states sleep and re-query.
					ResultsManager.updateProfileStatus(profileId.getProfileID(), ILMStringConstants.ERROR);
					throw new RuntimeException("Execution failed");

				} else {

					// sleeping
					Integer sleepTime = Integer.parseInt(ILMSingletonManager.getInstance().getPropertiesReader().getProperty("ide.thread.sleeptime"));
					Thread.sleep(sleepTime);

				}

			}

		} catch (Exception e) {

			throw e;

		} finally {

		}
	}

	/**
	 * Writes the stored results for one profile according to its profiling type, matching the type
	 * by case-insensitive enum name. The writers run in a fixed order, so an exception from one
	 * skips those after it. For example, PRIMARYKEY_RELATIONSHIP_DISCOVERY writes relationship
	 * results, then primary key results. A type not listed writes nothing and still returns true.
	 */
	public boolean persistProfileResultsForType(ProfileIdentifier _profileId, ILMProfilingType _profilingType) throws Exception {

		try {

			// Sensitive-data and relationship writers receive the given type's name; the primary
			// key writer gets only the identifier and false.
			if (_profilingType.name().equalsIgnoreCase(ILMProfilingType.DOMAIN_DISCOVERY.name())) {

				// Persist the Sensitive data discovery results.
				ResultsManager.persistSensitiveDataResults(_profileId, _profilingType.name());

			} else if (_profilingType.name().equalsIgnoreCase(ILMProfilingType.PRIMARYKEY_DISCOVERY.name())) {

				// Persist the Primary Key Discovery results.
				ResultsManager.persistPKResults(_profileId, false);

			} else if (_profilingType.name().equalsIgnoreCase(ILMProfilingType.PRIMARYKEY_DOMAIN_DISCOVERY.name())) {
				// Persist the Sensitive data discovery results.
				ResultsManager.persistSensitiveDataResults(_profileId, _profilingType.name());
				// Persist the Primary Key Discovery results.
				ResultsManager.persistPKResults(_profileId, false);
			} else if (_profilingType.name().equalsIgnoreCase(ILMProfilingType.PRIMARYKEY_RELATIONSHIP_DISCOVERY.name())) {
				// Persist the relationship profiling results.
				ResultsManager.persistRelationshipResults(_profileId, _profilingType.name());
				// Persist the Primary Key Discovery results.
				ResultsManager.persistPKResults(_profileId, false);
			} else if (_profilingType.name().equalsIgnoreCase(ILMProfilingType.RELATIONSHIP_AND_DOMAIN_DISCOVERY.name())) {
				// Persist the relationship profiling results.
				ResultsManager.persistRelationshipResults(_profileId, _profilingType.name());
				// Persist the Sensitive data discovery results.
				ResultsManager.persistSensitiveDataResults(_profileId, _profilingType.name());
				// Persist the Primary Key Discovery results.
				ResultsManager.persistPKResults(_profileId, false);
			} else if (_profilingType.name().equalsIgnoreCase(ILMProfilingType.RELATIONSHIP_DISCOVERY.name())) {
				// Persist the relationship profiling results.
				ResultsManager.persistRelationshipResults(_profileId, _profilingType.name());
			} else if (_profilingType.name().equalsIgnoreCase(ILMProfilingType.RELATIONSHIP_DOMAIN_DISCOVERY.name())) {
				// Persist the relationship profiling results.
				ResultsManager.persistRelationshipResults(_profileId, _profilingType.name());
				// Persist the Sensitive data discovery results.
				ResultsManager.persistSensitiveDataResults(_profileId, _profilingType.name());
			}

		} catch (Exception e) {

			// Rethrows unchanged, so a partly finished set of writes is left as it is.
			throw e;
		}

		// True means every writer matched to the type ran without throwing.
		return true;

	}

	/**
	 * Re-runs an existing profile definition and waits for all its tasks, then the profile itself.
	 * On profile SUCCESS it calls clearExistingResultForPK and then updateVerifyFlagForPK. Unlike
	 * the methods above it never throws; any exception is printed and false is returned.
	 */
	@Override
	public boolean verifyProfileDefinition(ProfileDefinition _profile, Map<String, String> _connection, Map<String, TableModel> _tables, Map<String, String> _columnsToVerify, ILMProfilingType _profileType) throws Exception {

		try {
			logger.info("Processing Profiling Definition " + _profile.getName() + " is in progress ...");
			// The profile's identity from IMFRuntime becomes the string key used for every
			// ResultsManager update in this method.
			String profileID = IMFRuntime.getInstance().identityToString(IMFRuntime.getInstance().getIObjectInfo(_profile).getIdentity());
			logger.info("verifying profile : " + profileID);
			ILMExecuteManager em = ILMSingletonManager.getInstance().getExecuteManager();
			// The run is started before the tasks are listed, so each listed task identifier
			// refers to this run's tasks.
			em.runProfile(_profile, "");
			// Keys serve for logging and for counting finished tasks; values are parsed by
			// ILMProfileUtility into task identifiers and also stored as the task id.
			Map<String, String> tasks = em.listAllTasks(_profile);
			logger.info("tasks size : " + tasks.size());

			// Finished tasks are put here under their key, so a task seen finished on several
			// passes counts once. For example, with three tasks where two finish on the first
			// pass, the size is 2 and the loop sleeps. When the third finishes it reaches 3 and
			// matches. An empty task map matches at once.
			Map<String, String> status = new HashMap<>();
			while (true) {
				for (Map.Entry<String, String> task : tasks.entrySet()) {

					ProfileTaskIdentifier profileTaskIdentifier = ILMProfileUtility.getProfileTaskIdentifier(task.getValue());
					ProfileStatus profileStatus = em.getProfileTaskStatus(profileTaskIdentifier);
					logger.info(task.getKey() + " status : " + profileStatus.getStatus());
					// SUCCESS, FAILURE and TERMINATED count as finished; a task in any other state
					// is polled again. Finished tasks are written again on every pass.
					if (profileStatus.getStatus() == Status.SUCCESS || profileStatus.getStatus() == Status.FAILURE || profileStatus.getStatus() == Status.TERMINATED) {
						ResultsManager.updateProfileTasks(profileID, task.getValue(), profileStatus.getStatus().name());
						status.put(task.getKey(), task.getValue());
					}
				}
				// Once every task has finished, control moves to profile-level polling and never
				// returns to the task loop; it ends only by return or exception.
				if (tasks.size() == status.size()) {
					while (true) {
						Status profileStatus = em.getProfileStatus(_profile);
						logger.info("PK profiling Status : " + profileStatus);
						// Success here is Status.SUCCESS, not COMPLETED as in the execution stages
						// above.
						if (profileStatus == Status.SUCCESS) {
							DBUpdateManager.clearExistingResultForPK(_profile);
							DBUpdateManager.updateVerifyFlagForPK(_profile);
							logger.info("------------------ End of PK Profiling  for " + _profile.getName());
							return true;
						} else if (profileStatus == Status.FAILURE || profileStatus == Status.TERMINATED) {
							// The ERROR update happens, but the RuntimeException is caught below,
							// so the caller sees false rather than an exception.
							ResultsManager.updateProfileStatus(profileID, ILMStringConstants.ERROR);
							throw new RuntimeException("Execution failed");
						} else {
							// sleeping
							Integer sleepTime = Integer.parseInt(ILMSingletonManager.getInstance().getPropertiesReader().getProperty("ide.thread.sleeptime"));
							Thread.sleep(sleepTime);
						}
					}
				}

				// Sleeps between task passes; a missing or non-numeric interval property throws
				// and is handled by the catch below.
				Integer sleepTime = Integer.parseInt(ILMSingletonManager.getInstance().getPropertiesReader().getProperty("ide.thread.sleeptime"));
				Thread.sleep(sleepTime);
			}

		} catch (Exception e) {
			// Catches everything, including the failure thrown above, parse errors and
			// interruption, and prints the stack trace instead of logging it.
			e.printStackTrace();
		}
		// Reached only through the catch, so false always means the verification did not succeed.
		return false;
	}

}
