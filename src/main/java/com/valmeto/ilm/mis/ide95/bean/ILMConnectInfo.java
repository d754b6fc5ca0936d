/*
 * Carries the settings of one connection (name, type, user credentials, JDBC URL, connection
 * string, code page, domain, location, database) through plain getters and setters. equals and
 * hashCode look only at the name, user name, password, JDBC URL and connection string. Two
 * instances that differ only in the other six fields therefore count as the same key in a set or
 * map. compareTo chooses between two instances by connection type instead of ordering them.
 */
package com.valmeto.ilm.mis.ide95.bean;

import java.util.Objects;

/**
 * The Class ILMConnectInfo.
 */
public class ILMConnectInfo {

	private String connectionName;
	private String connectiontype;
	private String userName;
	private String userPassword;
	/**
	 * Boxed, so it is null until set, and unboxing a null value throws.
	 */
	private Boolean passThru;
	private String jdbCUrl;
	private String connectionString;
	private String codePage;
	private String domainName;
	private String location;
	private String databaseName;

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public String getConnectiontype() {
		return connectiontype;
	}

	public void setConnectiontype(String connectiontype) {
		this.connectiontype = connectiontype;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public Boolean getPassThru() {
		return passThru;
	}

	public void setPassThru(Boolean passThru) {
		this.passThru = passThru;
	}

	public String getJdbCUrl() {
		return jdbCUrl;
	}

	public void setJdbCUrl(String jdbCUrl) {
		this.jdbCUrl = jdbCUrl;
	}

	public String getConnectionString() {
		return connectionString;
	}

	public void setConnectionString(String connectionString) {
		this.connectionString = connectionString;
	}

	public String getCodePage() {
		return codePage;
	}

	public void setCodePage(String codePage) {
		this.codePage = codePage;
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

	/**
	 * Returns the argument when both connection types match ignoring case, otherwise this; for
	 * example "JDBC" against "jdbc" yields connInfo, while "JDBC" against "ODBC" yields this.
	 */
	public ILMConnectInfo compareTo(ILMConnectInfo connInfo) {

		// connInfo and its connection type must be non-null, as both are dereferenced; a null type
		// on this side just fails the match, and the method returns this.
		String connectionType = connInfo.getConnectiontype();
		if (connectionType.equalsIgnoreCase(this.connectiontype)) {
			return connInfo;
		}

		return this;

	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ILMConnectInfo)) {
			return false;
		}
		ILMConnectInfo object = (ILMConnectInfo) obj;

		// All five checks run even after one fails. Two null fields are equal.
		boolean returnVal = true;

		if (!Objects.equals(this.connectionName, object.connectionName)) {
			returnVal = false;
		}

		if (!Objects.equals(this.userName, object.userName)) {
			returnVal = false;
		}

		if (!Objects.equals(this.userPassword, object.userPassword)) {
			returnVal = false;
		}

		if (!Objects.equals(this.jdbCUrl, object.jdbCUrl)) {
			returnVal = false;
		}

		if (!Objects.equals(this.connectionString, object.connectionString)) {
			returnVal = false;
		}

		return returnVal;
	}

	@Override
	public int hashCode() {
		// The fields equals compares, so equal connection infos hash alike.
		return Objects.hash(connectionName, userName, userPassword, jdbCUrl, connectionString);
	}

}
