/* Stand-in for the profiling platform (not the real SDK): a relational record (table-like source), its columns and connection. */
package com.valmeto.metadata.relational.datarecord;

import com.valmeto.metadata.common.connectinfo.ConnectInfo;

import java.util.ArrayList;
import java.util.List;

public class RelationalRecord {

	private String name;

	private String physicalName;

	private String ownerName;

	private ConnectInfo connection;

	/** The name of a stored connection to read through; set when the record was saved with one. */
	private String connectionName;

	private List<Column> columns = new ArrayList<Column>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhysicalName(String physicalName) {
		this.physicalName = physicalName;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public ConnectInfo getConnection() {
		return connection;
	}

	public void setConnection(ConnectInfo connection) {
		this.connection = connection;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public List<Column> getColumns() {
		return columns;
	}
}
