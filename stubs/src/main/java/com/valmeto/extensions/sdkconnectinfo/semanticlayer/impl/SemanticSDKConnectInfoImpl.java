/*
 * Stand-in for the profiling platform (not the real SDK): builds a connection object for a
 * connection type name. The types with a template are the native relational connection types;
 * attribute values (SDKGenericObject) cannot be applied by the stand-in and are refused.
 */
package com.valmeto.extensions.sdkconnectinfo.semanticlayer.impl;

import com.valmeto.extensions.sdkconnectinfo.semanticlayer.exceptions.ConnectionPluginException;
import com.valmeto.imf.icore.IClass;
import com.valmeto.metadata.common.connectinfo.ConnectInfo;
import com.valmeto.metadata.infasdk.connectinfo.SDKGenericObject;
import com.valmeto.metadata.relational.connectinfo.DB2NativeConnectInfo;
import com.valmeto.metadata.relational.connectinfo.DB2iNativeConnectInfo;
import com.valmeto.metadata.relational.connectinfo.DB2zNativeConnectInfo;
import com.valmeto.metadata.relational.connectinfo.ODBCNativeConnectInfo;
import com.valmeto.metadata.relational.connectinfo.OracleNativeConnectInfo;
import com.valmeto.metadata.relational.connectinfo.SQLServerNativeConnectInfo;
import com.valmeto.metadata.relational.connectinfo.SybaseNativeConnectInfo;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SemanticSDKConnectInfoImpl {

	private static final Map<String, IClass> TEMPLATES = Map.of(
			"ORACLE", OracleNativeConnectInfo.ICLASS,
			"SQLSERVER", SQLServerNativeConnectInfo.ICLASS,
			"DB2", DB2NativeConnectInfo.ICLASS,
			"DB2_I5OS", DB2iNativeConnectInfo.ICLASS,
			"DB2_ZOS", DB2zNativeConnectInfo.ICLASS,
			"SYBASE", SybaseNativeConnectInfo.ICLASS,
			"ODBC", ODBCNativeConnectInfo.ICLASS);

	/**
	 * A new, unsaved connection of the type (named connectionName), or null when there is no
	 * template for the type.
	 */
	public ConnectInfo getConnectInfo(String connectionType, String connectionName, List<SDKGenericObject> values)
			throws ConnectionPluginException {
		IClass template = connectionType == null ? null : TEMPLATES.get(connectionType.toUpperCase(Locale.ROOT));
		return template == null ? null : create(template, connectionType, connectionName, values);
	}

	/** A new, unsaved connection of the type; fails when no connection plugin knows the type. */
	public ConnectInfo createConnectionInstance(String connectionType, String connectionName,
			List<SDKGenericObject> values) throws ConnectionPluginException {
		ConnectInfo connection = getConnectInfo(connectionType, connectionName, values);
		if (connection == null) {
			throw new ConnectionPluginException("No connection plugin for connection type '" + connectionType + "'");
		}
		return connection;
	}

	private static ConnectInfo create(IClass template, String connectionType, String connectionName,
			List<SDKGenericObject> values) throws ConnectionPluginException {
		if (values != null && !values.isEmpty()) {
			throw new ConnectionPluginException("Attribute values cannot be applied to a '" + connectionType
					+ "' connection here");
		}
		ConnectInfo connection;
		try {
			connection = (ConnectInfo) template.create();
		} catch (RuntimeException e) {
			throw new ConnectionPluginException("Cannot create a " + template.getQualifiedName(), e);
		}
		connection.setName(connectionName);
		connection.setConnectionType(connectionType);
		return connection;
	}
}
