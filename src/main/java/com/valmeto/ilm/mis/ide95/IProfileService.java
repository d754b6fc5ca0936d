/*
 * Declares the profiling service contract. It covers starting relationship, primary-key, domain
 * and combined discovery runs for a chosen adapter variant, polling profile and task status, and
 * reading results and drill-down details. It also covers writing result and verify statuses back.
 * Most run methods share two parameter shapes: allParameters, a map from a group name to a
 * string-to-string map, and schemaTableMap, string lists nested two maps deep.
 * ILMProfilingFactory.getService returns a new ProfileService as the implementation, so each call
 * yields a separate instance.
 */
package com.valmeto.ilm.mis.ide95;

import com.valmeto.ilm.mis.ide95.bean.ColumnSummaryBean;
import com.valmeto.ilm.mis.ide95.bean.ILMProfilingType;
import com.valmeto.ilm.mis.ide95.bean.MISRelationshipBean;
import com.valmeto.ilm.mis.ide95.bean.MISResultsBean;
import com.valmeto.ilm.mis.ide95.bean.MISUniquenessBean;
import com.valmeto.ilm.mis.ide95.model.ProfileEntitySummaryInfo;
import com.valmeto.ilm.mis.ide95.model.ProfileModel;
import com.valmeto.ilm.mis.ide95.model.TableModel;
import com.valmeto.ilm.mis.ide95.util.ILMHomeConnectionInfo;
import com.valmeto.pcsf.servicesframework.ServicesFrameworkException;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IProfileService {


    /**
     * Only this method and getMiscParamsForAdapter declare no checked exception; every other
     * member throws Exception.
     */
    public Map<String, List<String>> getAvailableProfilingAdapters();

    public List<String> getMiscParamsForAdapter(ILMAdapterVariants adapterVariant);

    public String processRelationShipDiscovery(ILMAdapterVariants adapterVariant,
            Map<String, Map<String, String>> allParameters, Map<String, Map<String, List<String>>> schemaTableMap) throws Exception;

    public String processDomainDiscovery(ILMAdapterVariants adapterVariant,
            Map<String, Map<List<String>, List<String>>> domainPatterns,
            Map<String, Map<String, String>> allParameters,
            Map<String, Map<String, List<String>>> schemaTableMap) throws Exception;
    
    /**
     * This overload adds tableToColumnMap, a string-keyed map of TableModel. Both
     * processDomainDiscovery overloads are abstract, so every implementation must supply each.
     */
    public String processDomainDiscovery(ILMAdapterVariants adapterVariant,
    		Map<String, Map<List<String>, List<String>>> domainPatterns,
    		Map<String, Map<String, String>> allParameters,
    		Map<String, Map<String, List<String>>> schemaTableMap,Map<String,TableModel> tableToColumnMap) throws Exception;

    public String processDomainandEntityDiscovery(ILMAdapterVariants adapterVariant,
            Map<String, Map<List<String>, List<String>>> domainPatterns,
            Map<String, Map<String, String>> allParameters,
            Map<String, Map<String, List<String>>> schemaTableMap) throws Exception;

    /**
     * getProfileStatus takes a profile id, while getProfileJobStatus takes a task name; both
     * return the status as a String.
     */
    public String getProfileStatus(ILMAdapterVariants adapterVariant, String profileId) throws Exception;

    public String processForPK(ILMAdapterVariants adapterVariant, Map<String, Map<String, String>> allParameters,
    		Map<String, Map<String, List<String>>> schemaTableMap) throws Exception;

    public String getProfileJobStatus(ILMAdapterVariants adapterVariant, String taskName) throws Exception;
    
    /**
     * Takes only the home connection and returns a Set, so ProfileModel entries that are equal by
     * equals and hashCode collapse into one.
     */
    public Set<ProfileModel> getAllProfileJobStatus(ILMHomeConnectionInfo homeConnection) throws Exception;
    public void destroy() throws Exception;

	/**
	 * editProfileDefinition passes column lists as strings, while verifyProfileDefinition passes
	 * TableModel values plus a separate string-to-string columns map. Both report their outcome as
	 * a boolean.
	 */
	public boolean editProfileDefinition(ILMAdapterVariants adapterVariant,
			Map<String, Map<String, String>> allParameters,
			ILMProfilingType profileDefinitionType, Map<String, List<String>> tableColumnMap) throws Exception;

	public boolean verifyProfileDefinition(ILMAdapterVariants adapterVariant, Map<String, Map<String, String>> allParameters,
			ILMProfilingType profileType, Map<String, TableModel> tableColumnMap, Map<String, String> columns)
			throws Exception;

	/**
	 * Takes the home connection as a flat string map, unlike the nested allParameters that
	 * fetchResultsFromIDE uses.
	 */
	public List<MISResultsBean> getProfileResults(Map<String,String> homeConnectionParams,String profileId, ILMProfilingType profileType) throws Exception;
	
	public List<ProfileEntitySummaryInfo> getProfileEntitySummary(String profileId, Map<String,String> jobInputParams) throws Exception;

	/**
	 * Each outer key names a parameter group (MISC_PARAMS and the others), and its inner map
	 * carries that group's parameters.
	 */
	public List<MISResultsBean> fetchResultsFromIDE(Map<String,Map<String,String>> allParameters, ILMProfilingType resultType, ILMAdapterVariants adapterVariant) throws Exception;
	
	
	/**
	 * Lists ServicesFrameworkException beside Exception, which already covers it, so a single
	 * catch of Exception handles both.
	 */
	public boolean hasEnterpriseDiscoveryLicense() throws ServicesFrameworkException, Exception;

	public String getProfileIDForName(String profileName, Map<String, String> homeConnectionParams) throws Exception;

	/**
	 * The update methods come in pairs for domain, primary-key and relation-detail results: one
	 * sets the result status and one the verify status. Relation summary has only the
	 * result-status method. The relation methods return a boxed Boolean, so a null return throws
	 * NullPointerException if it is unboxed into a boolean.
	 */
	public boolean updateDomainResultStatus(List<ColumnSummaryBean> columns) throws Exception;

	public boolean updateDomainResultSetVerifyStatus(List<ColumnSummaryBean> columns) throws Exception;

	public boolean updatePrimaryKeyResultStatus(List<MISUniquenessBean> pkList) throws Exception;

	public boolean updatePKResultSetVerifyStatus(List<MISUniquenessBean> pkList) throws Exception;

	public Boolean updateRelationSummaryResultStatus(List<ProfileEntitySummaryInfo> entitySummaryList) throws Exception;

	public Boolean updateRelationDetailResultStatus(List<MISRelationshipBean> relationDetailList) throws Exception;

	public Boolean updateRelationDetailVerifyStatus(List<MISRelationshipBean> relationDetailList) throws Exception;
	
	/**
	 * Takes the same parameters as the five-argument processDomainDiscovery plus a DiscoveryType
	 * string.
	 */
	public String processDiscoveryForType(ILMAdapterVariants adapterVariant, Map<String, Map<List<String>, List<String>>> domainPatterns,
			Map<String, Map<String, String>> allParameters, Map<String, Map<String, List<String>>> schemaTableMap,
			String DiscoveryType,Map<String,TableModel> tableToColumnMap) throws Exception;
	
	/**
	 * Returns a primitive int, so it cannot signal no data with null. The connection details come
	 * as a flat string map.
	 */
	public int getTaskStatusCount(String profileId,Map<String,String> ideHomeConnectionDetails) throws Exception;
	
	/**
	 * The xmlFile form reads the profile from its XML export, and the other overload drills down
	 * on the source named by the connection name.
	 */
	public Map<String, List<String>> getDrillDownDetails(String profileId, Map<String,Map<List<String>,List<String>>> domainPatterns, ColumnSummaryBean columnInfoBean, String type, String xmlFile) throws Exception;
	
	/**
	 * Drops the xmlFile argument and takes a connection name where the other overload takes a
	 * profile id. Java picks between the two overloads by argument count.
	 */
	public Map<String, List<String>> getDrillDownDetails(String connectionName,Map<String,Map<List<String>,List<String>>> domainPatterns, ColumnSummaryBean columnInfoBean, String type) throws Exception;

}
