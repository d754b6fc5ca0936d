/* Stand-in for the profiling platform (not the real SDK): implementation of RelationalConnection. */
package com.valmeto.metadata.relational.connection.utils.impl;

import com.valmeto.metadata.common.codepage.CodePage;
import com.valmeto.metadata.relational.connection.utils.RelationalConnection;

public class RelationalConnectionImpl implements RelationalConnection {

	private String name;

	private String description;

	private String modelType;

	private String userName;

	private String password;

	private String nativeConnectString;

	private String jdbcURL;

	private CodePage codePage;

	private String domainName;

	private String location;

	private String databaseName;

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String getModelType() {
		return modelType;
	}

	@Override
	public void setModelType(String modelType) {
		this.modelType = modelType;
	}

	@Override
	public String getUserName() {
		return userName;
	}

	@Override
	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String getPassword() {
		return password;
	}

	@Override
	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String getNativeConnectString() {
		return nativeConnectString;
	}

	@Override
	public void setNativeConnectString(String nativeConnectString) {
		this.nativeConnectString = nativeConnectString;
	}

	@Override
	public String getJdbcURL() {
		return jdbcURL;
	}

	@Override
	public void setJdbcURL(String jdbcURL) {
		this.jdbcURL = jdbcURL;
	}

	@Override
	public CodePage getCodePage() {
		return codePage;
	}

	@Override
	public void setCodePage(CodePage codePage) {
		this.codePage = codePage;
	}

	@Override
	public String getDomainName() {
		return domainName;
	}

	@Override
	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	@Override
	public String getLocation() {
		return location;
	}

	@Override
	public void setLocation(String location) {
		this.location = location;
	}

	@Override
	public String getDatabaseName() {
		return databaseName;
	}

	@Override
	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}
}
