/*
 * Creates, lists and looks up relational database connections in a remote repository reached
 * through the EdrService that the singleton's execute manager provides. On creation,
 * createConnectInfo fills a RelationalConnection with the caller's credentials, connect strings
 * and a model type chosen from the connection type, then converts it to a platform ConnectInfo
 * before it is added. Reading runs the other way: each stored ConnectInfo is converted back to a
 * RelationalConnection and copied into a new ILMConnectInfo, and getConnectionType maps the model
 * type's qualified name back to an ILMConnectionType. compareConnection builds on
 * getConnectionByName.
 */
package com.valmeto.ilm.mis.ide95.manager;

import com.valmeto.core.exception.ConfigurationException;
import com.valmeto.extensions.sdkconnectinfo.semanticlayer.exceptions.ConnectionPluginException;
import com.valmeto.extensions.sdkconnectinfo.semanticlayer.impl.SemanticSDKConnectInfoImpl;
import com.valmeto.ilm.mis.ide95.bean.ILMConnectInfo;
import com.valmeto.ilm.mis.ide95.util.ILMConnectionType;
import com.valmeto.isp.edrservice.EdrService;
import com.valmeto.metadata.common.codepage.util.CodePageSystemUtils;
import com.valmeto.metadata.common.connectinfo.ConnectInfo;
import com.valmeto.metadata.infasdk.connectinfo.SDKGenericObject;
import com.valmeto.metadata.relational.connectinfo.DB2NativeConnectInfo;
import com.valmeto.metadata.relational.connectinfo.DB2iNativeConnectInfo;
import com.valmeto.metadata.relational.connectinfo.DB2zNativeConnectInfo;
import com.valmeto.metadata.relational.connectinfo.ODBCNativeConnectInfo;
import com.valmeto.metadata.relational.connectinfo.OracleNativeConnectInfo;
import com.valmeto.metadata.relational.connectinfo.SQLServerNativeConnectInfo;
import com.valmeto.metadata.relational.connectinfo.SybaseNativeConnectInfo;
import com.valmeto.metadata.relational.connection.utils.RelationalConnection;
import com.valmeto.metadata.relational.connection.utils.impl.RelationalConnectionHelperImpl;
import com.valmeto.metadata.relational.connection.utils.impl.RelationalConnectionImpl;
import com.valmeto.metadata.seed.platform.CodePages;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ILMConnectionManagerServiceImpl implements
		ILMConnectionManagerService {
	
	
	static Logger logger = LoggerFactory
			.getLogger(ILMConnectionManagerServiceImpl.class);
	/**
	 * Replaced with a new instance on every createConnectInfo call and read by no other method, so
	 * it only lives for the duration of that call's work.
	 */
	private SemanticSDKConnectInfoImpl  semanticSdkConnectInfo;
	
	/**
	 * Returns true only when an EDR service was obtained and no connection of that name exists
	 * yet. It returns false when the service is null or the name is taken. The ConnectInfo is
	 * built before the existence check, so a build failure surfaces as ConfigurationException even
	 * for a name that already exists.
	 */
	@Override
	public boolean createConnection(ILMConnectInfo _ilmConnectInfo) throws Exception {
		ILMExecuteManager em = ILMSingletonManager.getInstance().getExecuteManager();
		EdrService edrService = em.getEDRServiceManager();
		if (null != edrService) {
			String connectionName = _ilmConnectInfo.getConnectionName();
			ConnectInfo connectInfo = null;
			try {
				connectInfo = createConnectInfo(_ilmConnectInfo, null, false, true);
                                // Copies the caller's raw connection type string onto the built
                                // object only when createConnectInfo returned one.
                                if(null!=connectInfo)
                                {
                                    connectInfo.setConnectionType(_ilmConnectInfo.getConnectiontype());
                                }
				if (edrService.connectionExists(_ilmConnectInfo.getConnectionName())) {
					return false;
		        }
				else {
					edrService.addConnection(connectInfo, connectionName);
					return true;
				}
			} catch (Exception e) {
				// Any failure, including one from connectionExists or addConnection, is rethrown
				// wrapped in ConfigurationException, with the cause also passed as the message
				// argument.
				e.printStackTrace();
				throw new ConfigurationException(e, null, new Object[]{e});
			}
		} 
		// Reached only when no EdrService was obtained.
		return false;
	}
	
	/**
	 * Opens a fresh execute manager and EDR service on each call and maps every listed ConnectInfo
	 * to a new ILMConnectInfo; a null list yields an empty result. Any failure, including one
	 * while mapping, is wrapped in RuntimeException, so a partial list is never returned.
	 */
	@Override
	public List<ILMConnectInfo> getAllConnections() throws Exception {
		List<ConnectInfo> connections = null;
		
		List<ILMConnectInfo> ilmConnections = new ArrayList<ILMConnectInfo>(0);;
	   	 try{
	   		 ILMExecuteManager em = ILMSingletonManager.getInstance().getExecuteManager();
			 EdrService edrService = em.getEDRServiceManager();
	        	 connections = edrService.listConnections();
	        	 
	        	 if(null!=connections){
	        		 for(ConnectInfo connectInfo: connections){
		        			 ILMConnectInfo ilmConn = new ILMConnectInfo();
		        			 RelationalConnection relationalConnection = RelationalConnectionHelperImpl.getInstance().transformToRelationalConnection(connectInfo);
							 ilmConn.setConnectionName(connectInfo.getName());
							 ilmConn.setUserName(relationalConnection.getUserName());
							 ilmConn.setUserPassword(relationalConnection.getPassword());
							 ilmConn.setJdbCUrl(relationalConnection.getJdbcURL());
							 ilmConn.setConnectionString(relationalConnection.getNativeConnectString());
							 // The model type set by createConnectInfo is mapped back to an enum,
							 // so for example the Oracle native qualified name comes back as the
							 // type string ORACLE.
							 ILMConnectionType connType = getConnectionType(relationalConnection.getModelType());
							 ilmConn.setConnectiontype(connType.name());
							 ilmConnections.add(ilmConn);
		        			 
	        		 }
	        	 }
			
		} catch (Exception exp) {
			throw new RuntimeException(exp);
		} 
	   logger.info("creating and returning connection");
	   return ilmConnections;
	}
	
	
	/**
	 * Looks the name up with the boolean flag false. A missing connection returns null, while
	 * lookup or mapping failures are logged and rethrown as RuntimeException. Fields are mapped
	 * exactly as in getAllConnections.
	 */
	@Override
	public ILMConnectInfo getConnectionByName(String connName) throws Exception{
		ConnectInfo connection = null;
		try{
	   		 ILMExecuteManager em = ILMSingletonManager.getInstance().getExecuteManager();
			 EdrService edrService = em.getEDRServiceManager();
			 connection=edrService.getConnectionByName(connName, false);
			 if(null==connection){
				 return null;
			 }
			 else{
				 logger.info("Connection found and returning ILMConnection object");
				 ILMConnectInfo ilmConn = new ILMConnectInfo();
				 RelationalConnection relationalConnection = RelationalConnectionHelperImpl.getInstance().transformToRelationalConnection(connection);
				 ilmConn.setConnectionName(connection.getName());
				 ilmConn.setUserName(relationalConnection.getUserName());
				 ilmConn.setUserPassword(relationalConnection.getPassword());
				 ilmConn.setJdbCUrl(relationalConnection.getJdbcURL());
				 ilmConn.setConnectionString(relationalConnection.getNativeConnectString());
				 //Set connection type
				 ILMConnectionType  connType = getConnectionType(relationalConnection.getModelType());
				 ilmConn.setConnectiontype(connType.name());
				 return ilmConn;
			 }
		}catch (Exception exp) {
			logger.error("Unable to find connection with name"+connName);
			throw new RuntimeException(exp);
		} 
	}

	/**
	 * A null lookup result gives false; otherwise the answer comes from ILMConnectInfo.equals.
	 * Lookup failures propagate as RuntimeException.
	 */
	@Override
	public boolean compareConnection(ILMConnectInfo ilmConnection) throws Exception {
		// Same name, user, password, JDBC URL and connect string as the stored connection of that name.
		ILMConnectInfo stored = getConnectionByName(ilmConnection.getConnectionName());
		return stored != null && ilmConnection.equals(stored);
	}


	
	/**
	 * Resolves the type name to an ILMConnectionType and asks the semantic SDK for a template
	 * ConnectInfo of that kind. When a template comes back, the value returned is the conversion
	 * of a newly filled RelationalConnection, not the template itself. Otherwise an SDK connection
	 * instance is created from the raw type string. Every Throwable ends as
	 * ConfigurationException.
	 */
	public ConnectInfo createConnectInfo(ILMConnectInfo _connection, Map<String, String> attrValues, boolean isValidateAttributes, Boolean isPasswordEncrypted) throws Exception {
		ConnectInfo resource = null;
		RelationalConnection relConn = null;
		String connectionType = "";
		connectionType= _connection.getConnectiontype();
		try {
			semanticSdkConnectInfo = new SemanticSDKConnectInfoImpl();
			try{
				ILMConnectionType connType=ILMConnectionType.getConnectionTypeByName(connectionType);
				// The placeholder name is replaced below only when a template is returned.
				resource = semanticSdkConnectInfo.getConnectInfo(connType.getConnType(), "dummyConnName",null);
				relConn = new RelationalConnectionImpl();
				if(resource!= null){
					resource.setName(_connection.getConnectionName());
					relConn.setName(_connection.getConnectionName());
					relConn.setDescription("Created by ILM");
					// Every relational connection built here gets the UTF-8 code page, whatever
					// its type.
					relConn.setCodePage(CodePageSystemUtils.INSTANCE.getCodePage(CodePages.utf_8_codepage.getName()));
					relConn.setUserName(_connection.getUserName());
					relConn.setPassword(_connection.getUserPassword());
					relConn.setNativeConnectString(_connection.getConnectionString());
					relConn.setJdbcURL(_connection.getJdbCUrl());
					resource.setPassThruEnabled(_connection.getPassThru());
				//Set model type based on Connection Type
				if(_connection.getConnectiontype().equalsIgnoreCase("ORACLE")){
					relConn.setModelType(OracleNativeConnectInfo.ICLASS.getQualifiedName());
				}
				//SQL Server connections also carry the domain name
				if(_connection.getConnectiontype().equalsIgnoreCase("MICROSOFT_SQL_SERVER") || _connection.getConnectiontype().equalsIgnoreCase("SQLSERVER")){
					relConn.setModelType(SQLServerNativeConnectInfo.ICLASS.getQualifiedName());
					relConn.setDomainName(_connection.getDomainName());
				}
				// DB2_i5OS additionally takes domain name, location and database name. Matching is
				// case-insensitive on the raw string, so db2_i5os matches too.
				if(_connection.getConnectiontype().equalsIgnoreCase("DB2_i5OS")){
					relConn.setModelType(DB2iNativeConnectInfo.ICLASS.getQualifiedName());
					relConn.setDomainName(_connection.getDomainName());
					relConn.setLocation(_connection.getLocation());
					relConn.setDatabaseName(_connection.getDatabaseName());
				}

				// These checks are separate ifs rather than else-ifs, so when several match, the
				// last matching one decides the model type.
				if(_connection.getConnectiontype().equalsIgnoreCase("Sybase")){
					relConn.setModelType(SybaseNativeConnectInfo.ICLASS.getQualifiedName());
				}
				// DB2_UDB and ODBC are tested on the resolved enum instead of the string, so they
				// follow however getConnectionTypeByName resolved the name.
				if(connType == ILMConnectionType.DB2_UDB){
					relConn.setModelType(DB2NativeConnectInfo.ICLASS.getQualifiedName());
				}
				if(_connection.getConnectiontype().equalsIgnoreCase("DB2_i5OS")){
					relConn.setModelType(DB2iNativeConnectInfo.ICLASS.getQualifiedName());
				}
				if(_connection.getConnectiontype().equalsIgnoreCase("DB2_zOS")){
					relConn.setModelType(DB2zNativeConnectInfo.ICLASS.getQualifiedName());
				}
				if(connType == ILMConnectionType.ODBC){
					relConn.setModelType(ODBCNativeConnectInfo.ICLASS.getQualifiedName());
				}
					// Callers receive the converted relational connection; the template only
					// decides which branch runs.
					return RelationalConnectionHelperImpl.getInstance().transformToModel(relConn);
				}else{
					// Without a template, an SDK instance is created with an empty attribute list.
					// Any failure becomes IllegalArgumentException, which the outer Throwable
					// handler then wraps in ConfigurationException.
					List<SDKGenericObject> values = new ArrayList<>();

					try {
						return semanticSdkConnectInfo.createConnectionInstance(_connection.getConnectiontype(), _connection.getConnectionName(), values);
					} catch (Throwable t) {
						throw new IllegalArgumentException("unknown type", t);
					}
				}
			}catch(ConnectionPluginException e){
				// The ConfigurationException thrown here is itself caught by the outer Throwable
				// handler and wrapped a second time.
				e.printStackTrace();
				throw new ConfigurationException(e, null, new Object[]{e});
			}
		}catch (Throwable t) {

			t.printStackTrace();
			throw new ConfigurationException(t, null, new Object[]{t});
		}
	}

	/**
	 * Compares the qualified name against each native ConnectInfo class in turn and returns null
	 * for a null or unmatched name. It reverses the model-type choice in createConnectInfo, with
	 * one asymmetry: a connection created as SQLSERVER comes back as MICROSOFT_SQL_SERVER.
	 */
	private ILMConnectionType getConnectionType(String connClassQualifiedName){
		if(SybaseNativeConnectInfo.ICLASS.getQualifiedName().equals(connClassQualifiedName)){
			return ILMConnectionType.SYBASE;
		}

		if(OracleNativeConnectInfo.ICLASS.getQualifiedName().equals(connClassQualifiedName)){
			return ILMConnectionType.ORACLE;
		}

		if(SQLServerNativeConnectInfo.ICLASS.getQualifiedName().equals(connClassQualifiedName)){
			return ILMConnectionType.MICROSOFT_SQL_SERVER;
		}
		if(DB2iNativeConnectInfo.ICLASS.getQualifiedName().equals(connClassQualifiedName)){
			return ILMConnectionType.DB2_i5OS;
		}
		if(DB2NativeConnectInfo.ICLASS.getQualifiedName().equals(connClassQualifiedName)){
			return ILMConnectionType.DB2_UDB;
		}
		if(DB2zNativeConnectInfo.ICLASS.getQualifiedName().equals(connClassQualifiedName)){
			return ILMConnectionType.DB2_zOS;
		}
		if(ODBCNativeConnectInfo.ICLASS.getQualifiedName().equals(connClassQualifiedName)){
			return ILMConnectionType.ODBC;
		}
		return null;
	}
}
