package com.valmeto.ilm.mis.ide95.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A table read from an Erwin model, with its schema and its columns in document order.
 */
public class MISTableBean {

	/** The table name. */
	String name;

	/** The schema name. */
	String schemaName;

	/** The columns, in the order they were added. */
	List<MISColumnBean> columns = new ArrayList<MISColumnBean>();

	/**
	 * Creates a table with no schema and no columns.
	 *
	 * @param name the table name
	 */
	public MISTableBean(String name) {
		// The schema name stays null until setSchemaName is called.
		this.name = name;
	}

	/**
	 * Gets the table name.
	 *
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Gets the schema name.
	 *
	 * @return the schema name
	 */
	public String getSchemaName() {
		return schemaName;
	}

	/**
	 * Sets the schema name.
	 *
	 * @param schemaName the schema name to set
	 */
	public void setSchemaName(String schemaName) {
		this.schemaName = schemaName;
	}

	/**
	 * Gets the columns; the list is the table's own, not a copy.
	 *
	 * @return the columns
	 */
	public List<MISColumnBean> getColumns() {
		return columns;
	}

	/**
	 * Appends a column after those already added.
	 *
	 * @param column the column to add
	 */
	public void addColumn(MISColumnBean column) {
		// Nothing checks for duplicate names, so adding a column of an existing name keeps both.
		columns.add(column);
	}
}
