/*
 * Holds one process-wide instance that carries shared run state: home and source connection
 * details built from nested parameter maps, a miscellaneous map, a connection-to-schema map, the
 * domain user and an import owner. Callers obtain the instance through getInstance and fill the
 * connections with the setters before reading them back. The properties reader and execute manager
 * are instead created lazily on first request, and the execute manager reads its domain settings
 * through the properties reader. Most instance methods are synchronized on the instance.
 */
package com.valmeto.ilm.mis.ide95.manager;

import com.valmeto.ilm.mis.ide95.ILMStringConstants;
import com.valmeto.ilm.mis.ide95.util.ILMHomeConnectionInfo;
import com.valmeto.ilm.mis.ide95.util.PropertiesReader;
import com.valmeto.ilm.mis.ide95.util.SourceConnectionInfo;
import com.valmeto.isp.metadata.usermanagement.User;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ILMSingletonManager {
	/**
	 * The single shared instance; null until the first getInstance call creates it.
	 */
	private static ILMSingletonManager thisManager;
	private PropertiesReader propertiesReader;
	private Logger logger = LoggerFactory.getLogger(ILMSingletonManager.class);
	private ILMExecuteManager executeManager;	
	
	ILMHomeConnectionInfo homeConnection;
	SourceConnectionInfo srcConnection;	
	Map<String, String> miscParams = new HashMap<String, String>();
	Map<String, String> connectionSchemaMap = new HashMap<String, String>();	
	User domainUser;
	String ownerForImport;
	
	/**
	 * Creates the instance on the first call only; being static synchronized, it locks on the
	 * class, so concurrent first callers still receive the same object.
	 */
	public static synchronized ILMSingletonManager getInstance() throws Exception
	{
		if(thisManager == null)
			thisManager = new ILMSingletonManager();
		return thisManager;
	}
	
	
	/**
	 * Created once on first request and reused afterwards unless setPropertiesReader replaces it.
	 */
	public synchronized PropertiesReader getPropertiesReader() throws IOException 
	{
		if(propertiesReader == null)
			propertiesReader = new PropertiesReader();
		return propertiesReader;
	}	
	
	
	public synchronized ILMHomeConnectionInfo getHomeConnection() {		
		return homeConnection;
	}
	
	/**
	 * Reads the nested map stored under the home-connection key and builds a new connection from
	 * its entries. If that key is absent, the previous home connection is kept unchanged, and
	 * entries missing inside the nested map reach the constructor as null.
	 */
	public synchronized void setHomeConnection(Map<String, Map<String, String>> _parameters) {
		Map<String, String> homeParams =  _parameters.get(ILMStringConstants.HOME_CONNECTION);
			
		if(homeParams != null)
		{
		
			String homeURL = homeParams.get(ILMStringConstants.ILM_HOME_URL);
			String connectString = homeParams.get(ILMStringConstants.ILM_HOME_CONNECT_STRING);
			String user = homeParams.get(ILMStringConstants.ILM_HOME_USER);
			String password = homeParams.get(ILMStringConstants.ILM_HOME_PWD);
			String ownerName = homeParams.get(ILMStringConstants.DEFAULT_SCHEMA);
			String dbType = homeParams.get(ILMStringConstants.ILM_HOME_DBTYPE);
			
			homeConnection = new ILMHomeConnectionInfo(homeURL, connectString, user, password, ownerName, dbType);	
		}
			
	}

	public synchronized  SourceConnectionInfo getSrcConnection() {
		return srcConnection;
	}

	/**
	 * Follows the same lookup pattern as setHomeConnection, but under the source-connection key;
	 * the owner name is applied through a setter after construction, and the source URL is logged.
	 */
	public synchronized void setSrcConnection(Map<String, Map<String, String>> _parameters) {
		Map<String, String> srcParams =  _parameters.get(ILMStringConstants.SRC_CONNECTION);
		
		if(srcParams != null)
		{
			String srcURL = srcParams.get(ILMStringConstants.IDE_SOURCE_URL);
			String connectString = srcParams.get(ILMStringConstants.IDE_SOURCE_CONNECT_STRING);
			String user = srcParams.get(ILMStringConstants.IDE_SOURCE_USER);
			String password = srcParams.get(ILMStringConstants.IDE_SOURCE_PWD);
			String dbType = srcParams.get(ILMStringConstants.IDE_SOURCE_DB_TYPE);		
			srcConnection = new SourceConnectionInfo(srcURL, connectString, user, password, dbType);
			
			String ownerName = srcParams.get(ILMStringConstants.IDE_SOURCE_OWNER);
			srcConnection.setOwnerName(ownerName);
			
			logger.info("src connection : " + srcConnection.getSrcURL());			
		}
		
	}	
	
	/**
	 * Built once from the properties reader on the first call and then cached, so later property
	 * changes have no effect unless setExecuteManager replaces it.
	 */
	public synchronized ILMExecuteManager getExecuteManager() throws Exception {
		if(executeManager == null)
		{
			PropertiesReader propertiesReader = this.getPropertiesReader();
			String mrsName = propertiesReader.getProperty("mrsServiceName");
			String domainName = propertiesReader.getProperty("DomainName");
			String disName = propertiesReader.getProperty("DisName");
			String domainHost = propertiesReader.getProperty("DomainHost");
			String userName = propertiesReader.getProperty("UserName");
			String password = propertiesReader.getProperty("Password");
			String userNameSpace = propertiesReader.getProperty("UserNameSpace");
			// Integer.parseInt throws NumberFormatException when DomainPort is missing or not a
			// whole number; nothing is cached then, so the next call tries again.
			int domainPort = Integer.parseInt(propertiesReader.getProperty("DomainPort"));		
			
			executeManager = new ILMExecuteManager(domainHost, domainName, domainPort, userNameSpace, userName, password, disName,  mrsName);
		}
		return executeManager;
	}

	public synchronized Map<String, String> getMiscParams() {
		return miscParams;
	}

	/**
	 * Stores the given map itself, so later changes the caller makes to it show through
	 * getMiscParams.
	 */
	public synchronized void setMiscParams(Map<String, String> _miscParams) {
		this.miscParams = _miscParams;
	}
	

	public Map<String, String> getConnectionSchemaMap() {
		return connectionSchemaMap;
	}

	public synchronized void setConnectionSchemaMap(Map<String, String> connectionSchemaMap) {
		this.connectionSchemaMap = connectionSchemaMap;
	}

	public synchronized User getDomainUser() {
		return domainUser;
	}

	public synchronized void setDomainUser(User _domainUser) {
		this.domainUser = _domainUser;
	}

	public String getOwnerForImport() {
		return ownerForImport;
	}

	public void setOwnerForImport(String ownerForImport) {
		this.ownerForImport = ownerForImport;
	}

	public void setPropertiesReader(PropertiesReader propertiesReader) {
		this.propertiesReader = propertiesReader;
	}

	public void setExecuteManager(ILMExecuteManager executeManager) {
		this.executeManager = executeManager;
	}
}
