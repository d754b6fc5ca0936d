/*
 * Runs a profile for sensitive data and then waits for it in two polling phases. The first phase
 * waits until each task reaches a final status. The second waits on the profile's overall status.
 * On overall success it persists the sensitive-data results and returns true. On failure it marks
 * the profile ERROR, and any exception is logged and turned into a false result.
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

public class NonRelationalAdapter implements INonRelationalAdapter {

	static Logger logger = LoggerFactory.getLogger(NonRelationalAdapter.class);
		
	/**
	 * Returns true only on overall SUCCESS. The RuntimeException raised on failure is caught by
	 * the method's own catch, so callers get false instead of an exception.
	 */
	@Override
	public boolean profileForSensitiveData(ProfileDefinition _profile, List<String> _pattern, Map<String,String> _homeConnectionParameters, Map<String, TableModel> _tables) throws Exception{
		
		logger.info("Processing Profiling Definition for Sensitive Data is in progress ...");
		ILMExecuteManager em = ILMSingletonManager.getInstance().getExecuteManager();
		
		try{
			em.runProfile(_profile,"");
			String profileID = IMFRuntime.getInstance().identityToString(IMFRuntime.getInstance().getIObjectInfo(_profile).getIdentity());
			// Keys are only logged, while the values are the task IDs used for status lookups and
			// updates.
			Map<String, String> tasks = em.listAllTasks(_profile);			
			
			Map<String, String> status = new HashMap<String, String>();
			// Keeps polling until every task has reached SUCCESS, FAILURE or TERMINATED, with no
			// timeout.
			while(true){
				for(Map.Entry<String, String> task : tasks.entrySet()){
					ProfileTaskIdentifier profileTaskIdentifier = ILMProfileUtility.getProfileTaskIdentifier(task.getValue());
					ProfileStatus profileStatus = em.getProfileTaskStatus(profileTaskIdentifier);
					logger.info(task.getKey() + " status : " + profileStatus.getStatus());
					// A task that has finished stays in the loop, so its stored status is written
					// again on every pass until all tasks are done.
					if(profileStatus.getStatus() == Status.SUCCESS || profileStatus.getStatus() == Status.FAILURE || profileStatus.getStatus() == Status.TERMINATED){
						ResultsManager.updateProfileTasks(profileID, task.getValue(), profileStatus.getStatus().name());
						status.put(task.getKey(), task.getValue());
					}					
				}
				
				// status only ever holds keys taken from tasks, and putting the same key again
				// does not grow it, so equal sizes mean every task has finished.
				if(tasks.size() == status.size()){
					break;
				}
				// The sleep time is read from the properties on each pass; a missing or
				// non-numeric value throws, which ends the method with false.
				Integer sleepTime = Integer.parseInt(ILMSingletonManager.getInstance().getPropertiesReader().getProperty("ide.thread.sleeptime"));
				Thread.sleep(sleepTime);
			}
									
			// Even when some tasks ended in FAILURE, the profile's overall status alone decides
			// between success and error.
			while(true){				
				Status profileStatus = em.getProfileStatus(_profile);
				logger.info("EM Sensitive Data Profiling Status : "+profileStatus);
				if(profileStatus==Status.SUCCESS){
					// Result externalizers are registered before the sensitive-data results are
					// persisted.
					ILMProfileUtility.registerProfileResultsExternalizers();
					ResultsManager.persistSensitiveDataResults(_profile, profileID, ILMProfilingType.DOMAIN_DISCOVERY.name());
					logger.info("------------------ End of Sensitive Data Profiling for "+_profile.getName());
					return true;
				} else if(profileStatus == Status.FAILURE || profileStatus == Status.TERMINATED){
					ResultsManager.updateProfileStatus(profileID, ILMStringConstants.ERROR);
					throw new RuntimeException("Execution failed");
				} else {
					Integer sleepTime = Integer.parseInt(ILMSingletonManager.getInstance().getPropertiesReader().getProperty("ide.thread.sleeptime"));
					Thread.sleep(sleepTime);					
				}
			}
		}catch(Exception e){
			logger.error(e.getMessage(),e);
		}
		return false;
	}
}
