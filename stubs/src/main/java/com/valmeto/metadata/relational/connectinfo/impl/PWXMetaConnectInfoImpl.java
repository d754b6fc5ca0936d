/* Stand-in for the profiling platform (not the real SDK): a metadata connection to a non-relational (PWX) source: database type, location, credentials, code page. */
package com.valmeto.metadata.relational.connectinfo.impl;

import com.valmeto.metadata.common.codepage.CodePage;
import com.valmeto.metadata.common.connectinfo.impl.ConnectInfoImpl;

public class PWXMetaConnectInfoImpl extends ConnectInfoImpl {

	private String dbType;

	private String location;

	private String username;

	private String password;

	private CodePage codePage;

	/** The PowerExchange location (listener node) the data maps are reached through. */
	public String getLocation() {
		return location;
	}

	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setCodePage(CodePage codePage) {
		this.codePage = codePage;
	}
}
