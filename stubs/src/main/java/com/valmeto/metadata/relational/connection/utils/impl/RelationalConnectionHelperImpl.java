/*
 * Stand-in for the profiling platform (not the real SDK): converts between a RelationalConnection
 * and the native connect info its model type names. Every value of the relational form is kept:
 * name, description, credentials, native connect string, code page, domain, location, database
 * name, and the JDBC URL (as the connection string of the metadata JDBC connect info).
 */
package com.valmeto.metadata.relational.connection.utils.impl;

import com.valmeto.imf.icore.IClass;
import com.valmeto.metadata.common.connectinfo.ConnectInfo;
import com.valmeto.metadata.common.jdbc.connectinfo.JDBCConnectInfo;
import com.valmeto.metadata.relational.connectinfo.DB2NativeConnectInfo;
import com.valmeto.metadata.relational.connectinfo.DB2iNativeConnectInfo;
import com.valmeto.metadata.relational.connectinfo.DB2zNativeConnectInfo;
import com.valmeto.metadata.relational.connectinfo.ODBCNativeConnectInfo;
import com.valmeto.metadata.relational.connectinfo.OracleNativeConnectInfo;
import com.valmeto.metadata.relational.connectinfo.SQLServerNativeConnectInfo;
import com.valmeto.metadata.relational.connectinfo.SybaseNativeConnectInfo;
import com.valmeto.metadata.relational.connectinfo.TeradataNativeConnectInfo;
import com.valmeto.metadata.relational.connectinfo.impl.NativeConnectInfoImpl;
import com.valmeto.metadata.relational.connection.utils.RelationalConnection;

import java.util.LinkedHashMap;
import java.util.Map;

public class RelationalConnectionHelperImpl {

	private static final RelationalConnectionHelperImpl INSTANCE = new RelationalConnectionHelperImpl();

	/** The native connect info types, by the interface an instance implements. */
	private static final Map<Class<?>, IClass> MODEL_TYPES = new LinkedHashMap<Class<?>, IClass>();

	static {
		MODEL_TYPES.put(OracleNativeConnectInfo.class, OracleNativeConnectInfo.ICLASS);
		MODEL_TYPES.put(SQLServerNativeConnectInfo.class, SQLServerNativeConnectInfo.ICLASS);
		MODEL_TYPES.put(SybaseNativeConnectInfo.class, SybaseNativeConnectInfo.ICLASS);
		MODEL_TYPES.put(TeradataNativeConnectInfo.class, TeradataNativeConnectInfo.ICLASS);
		MODEL_TYPES.put(DB2NativeConnectInfo.class, DB2NativeConnectInfo.ICLASS);
		MODEL_TYPES.put(DB2iNativeConnectInfo.class, DB2iNativeConnectInfo.ICLASS);
		MODEL_TYPES.put(DB2zNativeConnectInfo.class, DB2zNativeConnectInfo.ICLASS);
		MODEL_TYPES.put(ODBCNativeConnectInfo.class, ODBCNativeConnectInfo.ICLASS);
	}

	public static RelationalConnectionHelperImpl getInstance() {
		return INSTANCE;
	}

	/**
	 * A new connect info of the connection's model type holding all its values.
	 *
	 * @throws IllegalArgumentException if the model type is missing or names no native relational
	 *             connect info
	 */
	public ConnectInfo transformToModel(RelationalConnection connection) {
		IClass modelType = null;
		for (IClass candidate : MODEL_TYPES.values()) {
			if (candidate.getQualifiedName().equals(connection.getModelType())) {
				modelType = candidate;
			}
		}
		if (modelType == null) {
			throw new IllegalArgumentException("Not a relational connection model type: "
					+ connection.getModelType());
		}
		NativeConnectInfoImpl connectInfo = (NativeConnectInfoImpl) modelType.create();
		connectInfo.setName(connection.getName());
		connectInfo.setDescription(connection.getDescription());
		connectInfo.setUserName(connection.getUserName());
		connectInfo.setPassword(connection.getPassword());
		connectInfo.setConnectString(connection.getNativeConnectString());
		connectInfo.setCodePage(connection.getCodePage());
		connectInfo.setDomainName(connection.getDomainName());
		connectInfo.setLocation(connection.getLocation());
		connectInfo.setDatabaseName(connection.getDatabaseName());
		if (connection.getJdbcURL() != null) {
			JDBCConnectInfo metadataConnectivity = (JDBCConnectInfo) JDBCConnectInfo.ICLASS.create();
			metadataConnectivity.setConnectionString(connection.getJdbcURL());
			connectInfo.setMetadataConnectivity(metadataConnectivity);
		}
		return connectInfo;
	}

	/**
	 * The relational form of a native relational connect info, the inverse of transformToModel.
	 *
	 * @throws IllegalArgumentException if connectInfo is not a native relational connect info
	 */
	public RelationalConnection transformToRelationalConnection(ConnectInfo connectInfo) {
		String modelType = null;
		for (Map.Entry<Class<?>, IClass> entry : MODEL_TYPES.entrySet()) {
			if (entry.getKey().isInstance(connectInfo)) {
				modelType = entry.getValue().getQualifiedName();
			}
		}
		if (modelType == null || !(connectInfo instanceof NativeConnectInfoImpl)) {
			throw new IllegalArgumentException("Not a relational connection: "
					+ (connectInfo == null ? null : connectInfo.getClass().getName()));
		}
		NativeConnectInfoImpl nativeInfo = (NativeConnectInfoImpl) connectInfo;
		RelationalConnection connection = new RelationalConnectionImpl();
		connection.setName(nativeInfo.getName());
		connection.setDescription(nativeInfo.getDescription());
		connection.setModelType(modelType);
		connection.setUserName(nativeInfo.getUserName());
		connection.setPassword(nativeInfo.getPassword());
		connection.setNativeConnectString(nativeInfo.getConnectString());
		connection.setCodePage(nativeInfo.getCodePage());
		connection.setDomainName(nativeInfo.getDomainName());
		connection.setLocation(nativeInfo.getLocation());
		connection.setDatabaseName(nativeInfo.getDatabaseName());
		if (nativeInfo.getMetadataConnectivity() != null) {
			connection.setJdbcURL(nativeInfo.getMetadataConnectivity().getConnectionString());
		}
		return connection;
	}
}
