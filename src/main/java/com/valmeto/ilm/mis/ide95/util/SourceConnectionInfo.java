package com.valmeto.ilm.mis.ide95.util;

/**
 * Connection details of the source database being profiled. The owner is not a constructor
 * argument; it is set afterwards through setOwnerName.
 */
public class SourceConnectionInfo {

	private String srcURL;
	private String connectString;
	private String user;
	private String password;
	private String dbType;
	private String ownerName;

	/**
	 * Takes the values in the order ILMSingletonManager.setSrcConnection reads them.
	 *
	 * @param srcURL the JDBC URL of the source
	 * @param connectString the native connect string
	 * @param user the user name
	 * @param password the password
	 * @param dbType the database type, e.g. Oracle, SqlServer, Flat File
	 */
	public SourceConnectionInfo(String srcURL, String connectString, String user,
			String password, String dbType) {
		// The five arguments are Strings, so swapped arguments still compile. Keep the order
		// setSrcConnection uses.
		this.srcURL = srcURL;
		this.connectString = connectString;
		this.user = user;
		this.password = password;
		this.dbType = dbType;
	}

	public String getSrcURL() {
		return srcURL;
	}

	public String getConnectString() {
		return connectString;
	}

	public String getUser() {
		return user;
	}

	public String getPassword() {
		return password;
	}

	public String getDbType() {
		return dbType;
	}

	public String getOwnerName() {
		// Null until setOwnerName is called.
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}
}
