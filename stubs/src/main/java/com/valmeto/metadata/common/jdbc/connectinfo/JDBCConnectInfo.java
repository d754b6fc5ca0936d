/* Stand-in for the profiling platform (not the real SDK): a JDBC connection's description (connect string and credentials). */
package com.valmeto.metadata.common.jdbc.connectinfo;

import com.valmeto.imf.icore.IClass;
import com.valmeto.metadata.common.connectinfo.impl.ConnectInfoImpl;

public class JDBCConnectInfo extends ConnectInfoImpl {

	public static final IClass ICLASS = new IClass(JDBCConnectInfo.class, JDBCConnectInfo::new);

	private String connectionString;

	private String userName;

	private String password;

	public JDBCConnectInfo() {
	}

	public String getConnectionString() {
		return connectionString;
	}

	public void setConnectionString(String connectionString) {
		this.connectionString = connectionString;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
