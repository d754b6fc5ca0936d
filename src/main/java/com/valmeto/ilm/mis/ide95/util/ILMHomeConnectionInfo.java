package com.valmeto.ilm.mis.ide95.util;

/**
 * Connection details of the ILM home database, where profiles and their results are kept. The
 * home URL is the JDBC URL the results are written through.
 */
public class ILMHomeConnectionInfo {

	private String homeURL;
	private String connectString;
	private String user;
	private String password;
	private String ownerName;
	private String dbType;

	/**
	 * Takes the values in the order ILMSingletonManager.setHomeConnection reads them.
	 *
	 * @param homeURL the JDBC URL of the home database
	 * @param connectString the native connect string
	 * @param user the user name
	 * @param password the password
	 * @param ownerName the owner of the home tables; null or "" for none
	 * @param dbType the database type, e.g. Oracle, DB2, SqlServer, ODBC
	 */
	public ILMHomeConnectionInfo(String homeURL, String connectString, String user,
			String password, String ownerName, String dbType) {
		// All six arguments are Strings, so swapped arguments still compile. Keep the order
		// setHomeConnection uses.
		this.homeURL = homeURL;
		this.connectString = connectString;
		this.user = user;
		this.password = password;
		this.ownerName = ownerName;
		this.dbType = dbType;
	}

	public String getHomeURL() {
		return homeURL;
	}

	public String getUser() {
		return user;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * When not empty, SQL against the home tables is prefixed with this owner.
	 */
	public String getOwnerName() {
		// This may be null or "". Callers must treat both as no owner.
		return ownerName;
	}

	public String getDbType() {
		return dbType;
	}
}
