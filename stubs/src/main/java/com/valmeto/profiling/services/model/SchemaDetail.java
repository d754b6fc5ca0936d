/* Stand-in for the profiling platform (not the real SDK): one schema of a connection and the tables chosen in it. */
package com.valmeto.profiling.services.model;

import java.util.ArrayList;
import java.util.List;

import com.valmeto.imf.icore.IClass;
import com.valmeto.metadata.common.connectinfo.ConnectInfo;

public class SchemaDetail {

	public static final IClass ICLASS = new IClass(SchemaDetail.class, SchemaDetail::new);

	private ConnectInfo connectInfo;

	private String schemaName;

	private boolean selected;

	private List<String> tableNames = new ArrayList<String>();

	public SchemaDetail() {
	}

	public void setConnectInfo(ConnectInfo connectInfo) {
		this.connectInfo = connectInfo;
	}

	public void setSchemaName(String schemaName) {
		this.schemaName = schemaName;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public List<String> getTableNames() {
		return tableNames;
	}

	public ConnectInfo getConnectInfo() {
		return connectInfo;
	}

	public String getSchemaName() {
		return schemaName;
	}

	public boolean isSelected() {
		return selected;
	}
}
