/*
 * Imports saved profiling results from a profile XML file. It deserializes the file and takes the
 * first profile definition found, using getProfileDefinition to look inside nested folders. It
 * derives an owner connection name and an optional data map name from the profile's records, and
 * stores both on the shared singleton manager. It then re-saves the profile definition and,
 * depending on the requested profiling type, clears older stored results and persists primary-key,
 * relationship and sensitive-data results. Finally it reads back the matching result beans and
 * marks each of the profile's tasks as SUCCESS.
 */
package com.valmeto.ilm.mis.ide95.adapters;

import com.valmeto.ilm.mis.ide95.bean.ILMProfilingType;
import com.valmeto.ilm.mis.ide95.bean.MISResultsBean;
import com.valmeto.ilm.mis.ide95.db.ResultsManager;
import com.valmeto.ilm.mis.ide95.manager.ILMExecuteManager;
import com.valmeto.ilm.mis.ide95.manager.ILMSingletonManager;
import com.valmeto.ilm.mis.ide95.util.ILMProfileUtility;
import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.imf.io.XMLDeserializer;
import com.valmeto.imf.io.impl.XMLDeserializerImpl;
import com.valmeto.metadata.common.datasourceoperation.Capability;
import com.valmeto.metadata.common.folder.Folder;
import com.valmeto.metadata.common.folder.impl.FolderImpl;
import com.valmeto.metadata.common.sourcespec.datasourceoperation.impl.DSOSourceSpecImpl;
import com.valmeto.metadata.flatbyte.parse.datasourceoperation.FlatByteParseDataSourceOperation;
import com.valmeto.metadata.flatbyte.parse.dsoconfig.FlatbyteReaderConfig;
import com.valmeto.metadata.profile.ProfileDefinition;
import com.valmeto.metadata.profile.ProfileTask;
import com.valmeto.metadata.profile.ProfileableRecord;
import com.valmeto.metadata.profile.impl.ProfileDefinitionImpl;
import com.valmeto.metadata.pwx.asoconfig.PWXASORuntimeConfig;
import com.valmeto.metadata.pwx.asooperation.ReadWritePWXASOOperation;
import com.valmeto.metadata.relational.sourcespec.impl.TableSourceSpecImpl;
import com.valmeto.profiling.services.api.ProfileResultManager;
import com.valmeto.profiling.services.model.ProfileIdentifier;
import com.valmeto.profiling.services.model.ProfileTaskIdentifier;
import com.valmeto.profiling.services.model.model.Status;
import com.valmeto.profiling.services.model.persist.result.RecordRunFunctionResult;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportIDEAdapter implements IImportIDEAdapter {

	public static Logger logger = LoggerFactory.getLogger(ImportIDEAdapter.class);

	/**
	 * Synchronized on the adapter instance, so imports through one adapter run one at a time while
	 * they write the owner and misc params into the shared singleton manager. results stays null
	 * when _profileType matches none of the branches below.
	 */
	@Override
	public synchronized List<MISResultsBean> fetchResultsFromIDE(String _profileXMLPath,ILMProfilingType _profileType) throws Exception {
		List<MISResultsBean> results = null;
		ProfileDefinition profile = null;
		String owner = null;
		Map<String,String> miscParams = new HashMap<String, String>();
		
		// Retrieve miscParams		
		miscParams = ILMSingletonManager.getInstance().getMiscParams();
		
		File file = new File(_profileXMLPath);
		// try-with-resources closes the input stream whether deserialization succeeds or throws.
		try (FileInputStream in = new FileInputStream(file)) {
                    XMLDeserializer deser = new XMLDeserializerImpl(in);
                    List<Object> objects = deser.deserialize();
                    String dataMap = "";
                    profile = getProfileDefinition(objects);                
                    
                    // owner and dataMap are overwritten for each matching record, so the last
                    // match wins; for example, table records on connections A and then B leave
                    // owner as B.
                    for (ProfileableRecord record : profile.getProfileableRecords()) {
                            String sourceName = record.getName();
                            logger.info("sourceName : " + sourceName + ", class : " + record.getSourceSpec().getClass().getName());
                            // Relational sources take the owner from the source table's connection
                            // name.
                            if(record.getSourceSpec() instanceof TableSourceSpecImpl){
                                TableSourceSpecImpl sourceSpec = (TableSourceSpecImpl) record.getSourceSpec();
                                owner = sourceSpec.getSourceTable().getConnectionName();
                            } else if(record.getSourceSpec() instanceof DSOSourceSpecImpl){
                                DSOSourceSpecImpl dsoSpec = (DSOSourceSpecImpl) record.getSourceSpec();
                                // Flat-byte sources only cast each capability's default config;
                                // this branch leaves owner and dataMap as they were.
                                if(dsoSpec.getSourceDso() instanceof FlatByteParseDataSourceOperation){
                                    FlatByteParseDataSourceOperation dsoSpecOperation = (FlatByteParseDataSourceOperation) dsoSpec.getSourceDso(); 
                                    for(Capability capability : dsoSpec.getSourceDso().getOperations()){
                                        FlatbyteReaderConfig readerConfig = (FlatbyteReaderConfig) capability.getDefaultConfig();
                                    }
                                }else if(dsoSpec.getSourceDso() instanceof ReadWritePWXASOOperation){
                                    ReadWritePWXASOOperation dsoSpecOperation = (ReadWritePWXASOOperation) dsoSpec.getSourceDso(); 
                                    // For PWX sources the data map comes from the operation, and
                                    // the owner is set from each capability's runtime config, so
                                    // the last capability decides it.
                                    dataMap = dsoSpecOperation.getDataMapName();
                                    for(Capability capability : dsoSpec.getSourceDso().getOperations()){
                                        PWXASORuntimeConfig runtimeConfig = (PWXASORuntimeConfig) capability.getDefaultConfig();
                                        owner = runtimeConfig.getConnectionName();
                                    }
                                }
                            }
                    }
                    // Only a non-empty data map name is stored under PWX_NRDB_DATA_MAP, so a
                    // profile with only relational records leaves any existing entry untouched.
                    if(null != dataMap && dataMap.length() > 0 && !"".equals(dataMap)){
                        miscParams.put("PWX_NRDB_DATA_MAP", dataMap);
                    }
					
                    logger.info("Owner : " + owner);
                    // A null or empty owner falls back to the fixed placeholder NO_OWNER, so the
                    // singleton never receives an empty owner.
                    if(owner == null || owner.length() < 1){
                        owner = "NO_OWNER";
                    }
                    ILMSingletonManager.getInstance().setOwnerForImport(owner);
                    
                    // Set miscParams to singleton manager
                    ILMSingletonManager.getInstance().setMiscParams(miscParams);
                    
                    // The identifier carries the profile's identity string, the same value
                    // computed as profileID below, and is what the persist calls receive.
                    ProfileIdentifier profileIdentifier = (ProfileIdentifier) ProfileIdentifier.ICLASS.create();
                    profileIdentifier.setProfileID(IMFRuntime.getInstance().identityToString(IMFRuntime.getInstance().getIObjectInfo(profile).getIdentity()));
                    List<String> profileTasks = new ArrayList<String>();
                    
                    if(profile!=null){
                    	 String profileID = IMFRuntime.getInstance().identityToString(IMFRuntime.getInstance().getIObjectInfo(profile).getIdentity());
                    	 
                    	 // Task IDs are collected before any branch runs, so every task can be
                    	 // marked SUCCESS once results are stored.
                    	 for (ProfileTask task : profile.getProfileTasks()) {
                             String profileTaskID = IMFRuntime.getInstance().identityToString(IMFRuntime.getInstance().getIObjectInfo(task).getIdentity());
                             logger.info("task Name : " + task.getName() +  ", task id : " + profileTaskID);
                             profileTasks.add(profileTaskID);
                         }
                         
                    	// The profile definition is saved, tagged with the profiling type name,
                    	// only when clearProfile reports true.
                    	if(ResultsManager.clearProfile(profile)){
                    		// Saving Profile definition
                            ResultsManager.persistProfileDefinition(profile, _profileType.name());
                    	}   
                        
                        // Relationship discovery clears earlier results for both this type and the
                        // combined relationship-and-domain type before persisting new ones.
                        if(_profileType.equals(ILMProfilingType.RELATIONSHIP_DISCOVERY)){
                        	ResultsManager.clearPreviousResults(profileID,_profileType);
                        	ResultsManager.clearPreviousResults(profileID,ILMProfilingType.RELATIONSHIP_AND_DOMAIN_DISCOVERY);
                        	
                            // Uses the first profile task; a profile with no tasks makes get(0)
                            // throw IndexOutOfBoundsException, which the catch below logs and
                            // rethrows.
                            String profileTaskID = IMFRuntime.getInstance().identityToString(IMFRuntime.getInstance().getIObjectInfo(profile.getProfileTasks().get(0)).getIdentity());
                            logger.info("profile Task ID : " + profileTaskID);
                            ProfileTaskIdentifier profileTaskIdentifier = ILMProfileUtility.getProfileTaskIdentifier(profileTaskID);
                            
                            ILMExecuteManager em = ILMSingletonManager.getInstance().getExecuteManager();
                            
                            List<String> functionNames = new ArrayList<String>();
                            // The summary fetch is limited to this single function name.
                            functionNames.add("InterSourceStructuralAnalysisFunction");
                        	
                            ProfileResultManager prm = em.getResultsManager();
                        	List<RecordRunFunctionResult> recordRunResults = prm.getRecordSummaryResults(profileTaskIdentifier, profile.getProfileableRecords(), functionNames);
                        		                        	
                            // Maps each record's datasource identity to its name; if two records
                            // share an identity, the later record's name is kept.
                            Map<String, String> recordIDNameMap = new HashMap<String, String>();
                            for(ProfileableRecord profileableRecord : profile.getProfileableRecords()){
                            	String identity = ILMProfileUtility.getDatasourceIdentity(profileableRecord);
                            	recordIDNameMap.put(identity, profileableRecord.getName());
                            }
                            logger.info("recordRunResults.size() : " + recordRunResults.size());
                            // Relationship results are persisted before primary-key results, both
                            // under this profile's identifier.
                            ResultsManager.persistRelationshipResults(profileIdentifier, ILMProfilingType.RELATIONSHIP_DISCOVERY.name());
                            
                            ResultsManager.persistPKResults(profileIdentifier, false);
                            
                            results = ResultsManager.getPKFKProfileResults(profileID);
                        }

                        else if(_profileType.equals(ILMProfilingType.DOMAIN_DISCOVERY)){
                        	ResultsManager.clearPreviousResults(profileIdentifier.getProfileID(),_profileType);
                            ResultsManager.persistSensitiveDataResults(profileIdentifier, ILMProfilingType.DOMAIN_DISCOVERY.name());
                            results = ResultsManager.getCPProfileResults(profileID);
                        }
                        
                        else if(_profileType.equals(ILMProfilingType.RELATIONSHIP_AND_DOMAIN_DISCOVERY)){
                        	ResultsManager.clearPreviousResults(profileID,ILMProfilingType.RELATIONSHIP_DISCOVERY);
                        	ResultsManager.clearPreviousResults(profileID,ILMProfilingType.DOMAIN_DISCOVERY);
                        	ResultsManager.clearPreviousResults(profileID,ILMProfilingType.RELATIONSHIP_AND_DOMAIN_DISCOVERY);
                        	
                            String profileTaskID = IMFRuntime.getInstance().identityToString(IMFRuntime.getInstance().getIObjectInfo(profile.getProfileTasks().get(0)).getIdentity());
                            logger.info("profile Task ID : " + profileTaskID);
                            ProfileTaskIdentifier profileTaskIdentifier = ILMProfileUtility.getProfileTaskIdentifier(profileTaskID);
                            
                            ILMExecuteManager em = ILMSingletonManager.getInstance().getExecuteManager();
                            
                            List<String> functionNames = new ArrayList<String>();
                            functionNames.add("InterSourceStructuralAnalysisFunction");
                        	
                            ProfileResultManager prm = em.getResultsManager();
                        	List<RecordRunFunctionResult> recordRunResults = prm.getRecordSummaryResults(profileTaskIdentifier, profile.getProfileableRecords(), functionNames);
                        		                        	
                            Map<String, String> recordIDNameMap = new HashMap<String, String>();
                            for(ProfileableRecord profileableRecord : profile.getProfileableRecords()){
                            	String identity = ILMProfileUtility.getDatasourceIdentity(profileableRecord);
                            	recordIDNameMap.put(identity, profileableRecord.getName());
                            }
                            logger.info("recordRunResults.size() : " + recordRunResults.size());
                            ResultsManager.persistRelationshipResults(profileIdentifier, ILMProfilingType.RELATIONSHIP_DISCOVERY.name());
                            
                            ResultsManager.persistPKResults(profileIdentifier, false);
                                                	                        	                        	
                            ResultsManager.persistSensitiveDataResults(profileIdentifier, ILMProfilingType.DOMAIN_DISCOVERY.name());
                            results = ResultsManager.getPKFKProfileResults(profileID);
                        	
                        }
                        else if(_profileType.equals(ILMProfilingType.PRIMARYKEY_DISCOVERY)){
                        	ResultsManager.clearPreviousResults(profileID,ILMProfilingType.RELATIONSHIP_DISCOVERY);
                        	ResultsManager.persistPKResults(profileIdentifier, false);
                            results = ResultsManager.getPKProfileResults(profileID);
                        }                        
                        else if(_profileType.equals(ILMProfilingType.PRIMARYKEY_DOMAIN_DISCOVERY)){
                        	ResultsManager.clearPreviousResults(profileID,ILMProfilingType.RELATIONSHIP_DISCOVERY);
                        	ResultsManager.persistPKResults(profileIdentifier, false);
                            ResultsManager.persistSensitiveDataResults(profileIdentifier, ILMProfilingType.DOMAIN_DISCOVERY.name());
                            results = ResultsManager.getCPProfileResults(profileID);
                        }
                        else if(_profileType.equals(ILMProfilingType.RELATIONSHIP_DOMAIN_DISCOVERY)){
                        	ResultsManager.clearPreviousResults(profileID,ILMProfilingType.RELATIONSHIP_DISCOVERY);
                        	ResultsManager.persistRelationshipResults(profileIdentifier, ILMProfilingType.RELATIONSHIP_DISCOVERY.name());
                        	ResultsManager.persistSensitiveDataResults(profileIdentifier, ILMProfilingType.DOMAIN_DISCOVERY.name());
                            results = ResultsManager.getPKFKProfileResults(profileID);
                        }
                        else if(_profileType.equals(ILMProfilingType.PRIMARYKEY_RELATIONSHIP_DISCOVERY)){
                        	ResultsManager.clearPreviousResults(profileID,ILMProfilingType.RELATIONSHIP_DISCOVERY);
                        	ResultsManager.persistPKResults(profileIdentifier, false);                        	                          
                            ResultsManager.persistRelationshipResults(profileIdentifier, ILMProfilingType.RELATIONSHIP_DISCOVERY.name());
                            results = ResultsManager.getPKFKProfileResults(profileID);
                        }

                        // Runs after whichever branch was taken, including when no branch matched,
                        // and marks each collected task SUCCESS.
                        for(String taskId : profileTasks){
                        	ResultsManager.updateProfileTasks(profileID, taskId, Status.SUCCESS.name());
                        }                        
                    }                    
		}
		catch(Exception e){
			logger.error(e.getMessage(),e);
			throw e;
		}
		return results;
	}
	
	
	/**
	 * Returns the first profile definition found by a depth-first search, or null if none is
	 * found.
	 */
	public ProfileDefinition getProfileDefinition(List<Object> objects){
		// Objects are scanned in list order, and a folder's contents are searched before its later
		// siblings; for example, [Folder[P1], P2] returns P1.
		for (Object object : objects) {
			// Only the ProfileDefinitionImpl class is matched; other objects that are neither this
			// nor FolderImpl are skipped.
			if(object instanceof ProfileDefinitionImpl){
				return (ProfileDefinition) object;
			}
			else if(object instanceof FolderImpl){
				List<Object> contents = ((Folder)object).getContents();
				ProfileDefinition found = getProfileDefinition(contents);
				// A folder with no profile definition gives null, and the search moves on to the
				// next sibling.
				if(found != null){
					return found;
				}
			}			
		}
		return null;
	}
	
}
