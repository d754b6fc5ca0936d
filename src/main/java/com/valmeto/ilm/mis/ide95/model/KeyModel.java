package com.valmeto.ilm.mis.ide95.model;

import java.io.Serializable;
import java.util.List;

/**
 * A named key of a table. Each key column entry is either a single column name or a
 * comma-separated composite, e.g. "ID" or "ID,NAME".
 */
public class KeyModel implements Serializable {
	private static final long serialVersionUID = 1L;

	String keyName;
	String tableName;
	List<String> keyColumns;

	/**
	 * Keeps the caller's list itself, not a copy.
	 */
	public KeyModel(String keyName, String tableName, List<String> keyColumns) {
		this.keyName = keyName;
		this.tableName = tableName;
		this.keyColumns = keyColumns;
	}

	public List<String> getKeyColumns() {
		// Returns the stored list itself, so edits by the caller or through this getter show in
		// both. A null list passed in comes back null.
		return keyColumns;
	}
}
