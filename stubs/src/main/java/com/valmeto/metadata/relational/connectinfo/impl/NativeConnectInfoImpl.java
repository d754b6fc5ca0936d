/*
 * Stand-in for the profiling platform (not the real SDK): the state every native relational
 * connect info keeps (credentials, native connect string, code page, JDBC metadata connectivity,
 * domain, location, database); the concrete native connect infos extend it.
 */
package com.valmeto.metadata.relational.connectinfo.impl;

import com.valmeto.metadata.common.codepage.CodePage;
import com.valmeto.metadata.common.connectinfo.impl.ConnectInfoImpl;
import com.valmeto.metadata.common.jdbc.connectinfo.JDBCConnectInfo;

public abstract class NativeConnectInfoImpl extends ConnectInfoImpl {

	private String description;

	private String userName;

	private String password;

	private String connectString;

	private CodePage codePage;

	private JDBCConnectInfo metadataConnectivity;

	private String domainName;

	private String location;

	private String databaseName;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public String getConnectString() {
		return connectString;
	}

	public void setConnectString(String connectString) {
		this.connectString = connectString;
	}

	public CodePage getCodePage() {
		return codePage;
	}

	public void setCodePage(CodePage codePage) {
		this.codePage = codePage;
	}

	/** The JDBC connection used to read metadata; its connection string is the JDBC URL. */
	public JDBCConnectInfo getMetadataConnectivity() {
		return metadataConnectivity;
	}

	public void setMetadataConnectivity(JDBCConnectInfo metadataConnectivity) {
		this.metadataConnectivity = metadataConnectivity;
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}
}
