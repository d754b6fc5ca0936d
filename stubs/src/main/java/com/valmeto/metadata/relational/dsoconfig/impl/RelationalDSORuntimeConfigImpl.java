/* Stand-in for the profiling platform (not the real SDK): implementation of RelationalDSORuntimeConfig. */
package com.valmeto.metadata.relational.dsoconfig.impl;

import com.valmeto.metadata.common.connectinfo.ConnectInfo;
import com.valmeto.metadata.common.dsoconfig.DSORuntimeConfig;
import com.valmeto.metadata.relational.dsoconfig.RelationalDSORuntimeConfig;

public class RelationalDSORuntimeConfigImpl implements RelationalDSORuntimeConfig {

	private ConnectInfo connectInfo;

	private String connectionName;

	private DSORuntimeConfig dsoRunConfig;

	@Override
	public void setConnectInfo(ConnectInfo connectInfo) {
		this.connectInfo = connectInfo;
	}

	@Override
	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	@Override
	public DSORuntimeConfig getDsoRunConfig() {
		return dsoRunConfig;
	}

	@Override
	public void setDsoRunConfig(DSORuntimeConfig dsoRunConfig) {
		this.dsoRunConfig = dsoRunConfig;
	}

	@Override
	public ConnectInfo getConnectInfo() {
		return connectInfo;
	}

	@Override
	public String getConnectionName() {
		return connectionName;
	}
}
