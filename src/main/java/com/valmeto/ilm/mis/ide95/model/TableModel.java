/*
 * Models a table's name, owner, column set and key model, and checks these against each other.
 * containsColumn and getColumnForKey match names without regard to case, while getAllColumns lists
 * the names as stored and validateKeys matches against that list exactly, case included. A main
 * method builds a sample table with three columns and three key entries, then prints the key list
 * and the validation result.
 */
package com.valmeto.ilm.mis.ide95.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class represents a table with its owner, its columns and the key
 * columns defined on it.
 */
public class TableModel implements Serializable {
	public static Logger logger = LoggerFactory.getLogger(TableModel.class);
	private static final long serialVersionUID = 1L;

	String tableName;
	String ownerName;
	Set<ColumnModel> columns;
	KeyModel keyModel;

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public Set<ColumnModel> getColumns() {
		return columns;
	}

	public void setColumns(Set<ColumnModel> columns) {
		this.columns = columns;
	}

	/**
	 * Returns false when the column set is null; otherwise returns true on the first
	 * case-insensitive name match.
	 */
	public boolean containsColumn(String columnName) {
		if (getColumns() != null) {
			for (ColumnModel cm : getColumns()) {
				if (cm.getColumnName().equalsIgnoreCase(columnName)) {
					return true;
				}
			}
			return false;
		} else
			return false;
	}

	public List<String> getAllColumns() {
		List<String> columns = new ArrayList<String>();
		if (getColumns() != null) {
			for (ColumnModel cm : getColumns()) {
				columns.add(cm.getColumnName());
			}
		}

		return columns;
	}

	public KeyModel getKeyModel() {
		return keyModel;
	}

	public void setKeyModel(KeyModel keys) {
		this.keyModel = keys;
	}

	/**
	 * Each key entry is either one column name or a comma-separated list. The result is true only
	 * when at least one entry exists and every column of every entry appears in getAllColumns with
	 * matching case, so an empty key list yields false. The key model is read without a null
	 * check, so it must be set first.
	 */
	public boolean validateKeys() {
		Map<String, Boolean> keyFoundResults = new HashMap<String, Boolean>();
		boolean allKeysFound = false;
		for (String key : getKeyModel().getKeyColumns()) {
			// A comma at index 0 does not pass this test, so such an entry is checked as a single
			// column name.
			if (key.indexOf(",") > 0) {
				// It is a composite Key
				String[] columns = key.split(",");
				for (String column : columns) {
					logger.info("column : " + column);
					// For an entry "A,B", the map value is overwritten for each column: it ends
					// false at the first missing column, or true once B is found.
					allKeysFound = getAllColumns().contains(column);
					keyFoundResults.put(key, allKeysFound);
					if (!allKeysFound) {
						break;
					}
				}
			} else {
				logger.info("column : " + key);
				keyFoundResults.put(key, getAllColumns().contains(key));
			}
		}
		// Entries are visited in hash order, and the first false ends the loop; duplicate key
		// entries share one map slot.
		for (Map.Entry<String, Boolean> keys : keyFoundResults.entrySet()) {
			if (keys.getValue()) {
				logger.info(keys.getKey() + "-" + keys.getValue());
				allKeysFound = keys.getValue();
				continue;
			} else {
				allKeysFound = keys.getValue();
				break;
			}
		}

		return allKeysFound;
	}

	/**
	 * Returns null for a null or empty key; otherwise it walks the column set, which must then be
	 * non-null, and returns the first case-insensitive name match.
	 */
	public ColumnModel getColumnForKey(String key) {

		if (key != null && key.length() > 0) {
			for (ColumnModel column : getColumns()) {
				if (column.getColumnName().equalsIgnoreCase(key)) {
					return column;
				}
			}
		} else {
			return null;
		}
		return null;
	}

	/**
	 * Trace: NAME and CUSTOMER_ID are found, but the first part of the composite entry,
	 * dsdsdsdCUSTOMER_ID, is not a column, so that entry records false and false is printed.
	 */
	public static void main(String[] agrs) {
		Set<ColumnModel> columns = new HashSet<ColumnModel>();
		ColumnModel c1 = new ColumnModel();
		c1.setColumnName("CUSTOMER_ID");
		c1.setDataType("numeric");
		c1.setScale(5);
		c1.setPrecision(15);

		columns.add(c1);
		c1 = new ColumnModel();
		c1.setColumnName("NAME");
		c1.setDataType("nvarchar");
		c1.setScale(1);
		c1.setPrecision(50);
		columns.add(c1);

		c1 = new ColumnModel();
		c1.setColumnName("MILEAGE_BALANCE");
		c1.setDataType("numeric");
		c1.setScale(5);
		c1.setPrecision(15);
		columns.add(c1);

		TableModel customer = new TableModel();
		customer.setTableName("CUSTOMER");
		customer.setOwnerName("SampleOwner");
		customer.setColumns(columns);

		List<String> keyColumns = new ArrayList<String>();
		keyColumns.add("NAME");
		keyColumns.add("CUSTOMER_ID");
		keyColumns.add("dsdsdsdCUSTOMER_ID,NAME");
		KeyModel key = new KeyModel("test_key", customer.getTableName(),
				keyColumns);
		customer.setKeyModel(key);

		System.out.println(customer.getKeyModel().getKeyColumns().toString()
				+ ", " + customer.validateKeys());
	}

}
