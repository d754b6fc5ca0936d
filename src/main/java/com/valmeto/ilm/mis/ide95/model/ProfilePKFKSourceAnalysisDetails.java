package com.valmeto.ilm.mis.ide95.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One side (parent or child) of a primary key to foreign key pairing: the source and record it
 * comes from and its key columns in field-position order.
 */
public class ProfilePKFKSourceAnalysisDetails {

	private String sourceID;
	private String sourceName;
	private String recordID;
	private String recordName;
	private boolean primaryKey;

	/** Column names keyed by field position. */
	private Map<Integer, String> columnNames = new TreeMap<Integer, String>();

	public String getSourceID() {
		return sourceID;
	}

	public void setSourceID(String sourceID) {
		this.sourceID = sourceID;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public String getRecordID() {
		return recordID;
	}

	public void setRecordID(String recordID) {
		this.recordID = recordID;
	}

	public void setRecordName(String recordName) {
		this.recordName = recordName;
	}

	/**
	 * True for the primary key side of the pairing.
	 */
	public boolean isPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(boolean primaryKey) {
		this.primaryKey = primaryKey;
	}

	/**
	 * Places the name at its field position, so names may be added in any order. A second name
	 * for the same position replaces the first.
	 */
	public void addColumnName(int position, String columnName) {
		// Integer keys sort numerically, so position 10 follows 2, unlike a text sort. Negative
		// positions sort first.
		columnNames.put(position, columnName);
	}

	/**
	 * The names in position order, without gaps, e.g. [ID, NAME]. The list is a new copy.
	 */
	public List<String> getColumnNames() {
		// Gaps close up: positions {1: ID, 3: NAME} give [ID, NAME], so a list index is not the
		// field position.
		return new ArrayList<String>(columnNames.values());
	}

	/**
	 * The names in position order joined by commas without spaces, e.g. "ID,NAME"; "" when there
	 * are none.
	 */
	public String getCommaSeparatedColumns() {
		// This is the same order as getColumnNames, e.g. {2: NAME, 1: ID} gives "ID,NAME".
		return String.join(",", columnNames.values());
	}
}
