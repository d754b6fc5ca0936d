package com.valmeto.ilm.mis.ide95.model;

import java.io.Serializable;

/**
 * A column of a TableModel: its name, data type, precision and scale, and the table it belongs
 * to.
 */
public class ColumnModel implements Serializable {
	/**
	 * Changing this value stops previously serialized forms from deserializing.
	 */
	private static final long serialVersionUID = 1L;

	String columnName;
	String dataType;
	/**
	 * Precision and scale are 0 until set, which cannot be told apart from a real 0.
	 */
	int precision;
	int scale;
	String tableName;

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	/**
	 * The type name as the source reports it, e.g. "VARCHAR2" or "numeric".
	 */
	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public int getPrecision() {
		return precision;
	}

	public void setPrecision(int precision) {
		this.precision = precision;
	}

	public int getScale() {
		return scale;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
}
