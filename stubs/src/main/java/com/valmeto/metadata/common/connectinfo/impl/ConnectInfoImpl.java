/* Stand-in for the profiling platform (not the real SDK): the state every connect info keeps; concrete connect infos extend it. */
package com.valmeto.metadata.common.connectinfo.impl;

import com.valmeto.metadata.common.connectinfo.ConnectInfo;

public class ConnectInfoImpl implements ConnectInfo {

	private String name;

	private String connectionType;

	private Boolean passThruEnabled;

	public ConnectInfoImpl() {
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getConnectionType() {
		return connectionType;
	}

	@Override
	public void setConnectionType(String connectionType) {
		this.connectionType = connectionType;
	}

	@Override
	public void setPassThruEnabled(Boolean passThruEnabled) {
		this.passThruEnabled = passThruEnabled;
	}
}
