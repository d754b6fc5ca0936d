/* Stand-in for the profiling platform (not the real SDK): implementation of SQLServerNativeConnectInfo (owner and schema names, trusted connection). */
package com.valmeto.metadata.relational.connectinfo.impl;

import com.valmeto.metadata.relational.connectinfo.SQLServerNativeConnectInfo;

public class SQLServerNativeConnectInfoImpl extends NativeConnectInfoImpl implements SQLServerNativeConnectInfo {

	private String ownerName;

	private String schemaName;

	private boolean useTrustedConnection;

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public void setSchemaName(String schemaName) {
		this.schemaName = schemaName;
	}

	@Override
	public boolean isUseTrustedConnection() {
		return useTrustedConnection;
	}
}
