/* Stand-in for the profiling platform (not the real SDK): implementation of TeradataNativeConnectInfo. */
package com.valmeto.metadata.relational.connectinfo.impl;

import com.valmeto.metadata.relational.connectinfo.TeradataNativeConnectInfo;

public class TeradataNativeConnectInfoImpl extends NativeConnectInfoImpl implements TeradataNativeConnectInfo {

	private String dataSourceName;

	@Override
	public String getDataSourceName() {
		return dataSourceName;
	}
}
