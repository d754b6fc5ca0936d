/* Stand-in for the profiling platform (not the real SDK): one relational table, by connection, schema and name. */
package com.valmeto.profiling.services.model;

import com.valmeto.imf.icore.IClass;
import com.valmeto.metadata.common.connectinfo.ConnectInfo;

public class SourceInfo {

	public static final IClass ICLASS = new IClass(SourceInfo.class, SourceInfo::new);

	private ConnectInfo connectInfo;

	private String schemaName;

	private String tableName;

	public SourceInfo() {
	}

	public void setConnectInfo(ConnectInfo connectInfo) {
		this.connectInfo = connectInfo;
	}

	public void setSchemaName(String schemaName) {
		this.schemaName = schemaName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public ConnectInfo getConnectInfo() {
		return connectInfo;
	}

	public String getSchemaName() {
		return schemaName;
	}

	public String getTableName() {
		return tableName;
	}
}
