/* Stand-in for the profiling platform (not the real SDK): the native and JDBC connections of a profiling target. */
package com.valmeto.profiling.services.model;

import com.valmeto.metadata.common.connectinfo.ConnectInfo;
import com.valmeto.metadata.common.jdbc.connectinfo.JDBCConnectInfo;

public class TargetConnectInfo {

	private ConnectInfo connectInfo;

	private JDBCConnectInfo jdbcConnectInfo;

	public TargetConnectInfo() {
	}

	public ConnectInfo getConnectInfo() {
		return connectInfo;
	}

	public JDBCConnectInfo getJdbcConnectInfo() {
		return jdbcConnectInfo;
	}
}
