/*
 * Lists the database connection kinds, each with a short type string, and resolves a free-form
 * connection name to one of them.
 */
package com.valmeto.ilm.mis.ide95.util;

public enum ILMConnectionType {
	
	ORACLE("ORACLE"),
	ODBC("ODBC"),
	MICROSOFT_SQL_SERVER("SQLSERVER"),
	DB2_UDB("DB2"),
	DB2_i5OS("DB2_i5OS"),
	SYBASE("Sybase"),
	DB2_zOS("DB2_zOS");

	private String connType;
	
	private ILMConnectionType(String connType) {
		this.connType = connType;
	}

	public String getConnType() {
		return connType;
	}
	
	/**
	 * Tests run in order and the first hit wins: Oracle, SQL Server and Sybase match by substring
	 * ignoring case, while the DB2 forms, CUSTOM_JDBC and ODBC must equal the whole name;
	 * DB2_ADAPTER also gives DB2_UDB, and anything else gives null.
	 */
	public static ILMConnectionType getConnectionTypeByName(String name) {
		
		if(name.toUpperCase().contains("ORACLE")) return ORACLE;
		
		else if(name.toUpperCase().contains("SQLSERVER") || name.toUpperCase().contains("SQL_SERVER")|| name.toUpperCase().contains("MICROSOFT_SQL_SERVER")) return MICROSOFT_SQL_SERVER;
		
		else if(name.equalsIgnoreCase("DB2") || name.equalsIgnoreCase("DB2_UDB")) return DB2_UDB;
		
		else if(name.equalsIgnoreCase(DB2_zOS.name())) return DB2_zOS;
		
		else if(name.equalsIgnoreCase(DB2_i5OS.name())) return DB2_i5OS;
		
		else if(name.toUpperCase().contains("SYBASE")) return SYBASE;

		else if(name.equalsIgnoreCase("CUSTOM_JDBC") || name.equalsIgnoreCase("ODBC")) return ODBC;

		else if(name.equalsIgnoreCase("DB2_ADAPTER")) return DB2_UDB;
		else
			return null;
	}
}
