/* Stand-in for the profiling platform (not the real SDK): a database table, a relational record with a connection type. */
package com.valmeto.metadata.relational.datarecord;

public class Table extends RelationalRecord {

	private String connectionType;

	public String getConnectionType() {
		return connectionType;
	}

	public void setConnectionType(String connectionType) {
		this.connectionType = connectionType;
	}
}
