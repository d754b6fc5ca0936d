package com.valmeto.ilm.mis.ide95.bean;

/**
 * A column read from an Erwin model: its type, its key type and, for a foreign key, the parent
 * schema, table and column it references.
 */
public class MISColumnBean {

	/** The column name. */
	String columnName;

	/** The data type. */
	String dataType;

	/** The data length. */
	int dataLength;

	/** The precision. */
	int precision;

	/** The scale. */
	int scale;

	/** The name of the table holding the column. */
	String metaTableName;

	/** The nullable flag, "Y" or "N". */
	String nullableFlag;

	/** The key type, e.g. PRIMARY KEY, FOREIGN KEY or PRIMARY/FOREIGN KEY. */
	String keyType;

	/** The parent schema. */
	String parentSchema;

	/** The parent table, null when the column references none. */
	String parentTable;

	/** The parent column. */
	String parentCol;

	/**
	 * Gets the column name.
	 *
	 * @return the column name
	 */
	public String getColumnName() {
		return columnName;
	}

	/**
	 * Sets the column name.
	 *
	 * @param columnName the column name to set
	 */
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	/**
	 * Sets the data type.
	 *
	 * @param dataType the data type to set
	 */
	public void setDataType(String dataType) {
		// The setters store values as given. Nothing checks the nullable flag for "Y" or "N", or
		// the key type against its listed forms.
		this.dataType = dataType;
	}

	/**
	 * Sets the data length.
	 *
	 * @param dataLength the data length to set
	 */
	public void setDataLength(int dataLength) {
		this.dataLength = dataLength;
	}

	/**
	 * Sets the precision.
	 *
	 * @param precision the precision to set
	 */
	public void setPrecision(int precision) {
		this.precision = precision;
	}

	/**
	 * Sets the scale.
	 *
	 * @param scale the scale to set
	 */
	public void setScale(int scale) {
		this.scale = scale;
	}

	/**
	 * Sets the name of the table holding the column.
	 *
	 * @param metaTableName the table name to set
	 */
	public void setMetaTableName(String metaTableName) {
		this.metaTableName = metaTableName;
	}

	/**
	 * Sets the nullable flag.
	 *
	 * @param nullableFlag the nullable flag to set
	 */
	public void setNullableFlag(String nullableFlag) {
		this.nullableFlag = nullableFlag;
	}

	/**
	 * Gets the key type.
	 *
	 * @return the key type
	 */
	public String getKeyType() {
		return keyType;
	}

	/**
	 * Sets the key type.
	 *
	 * @param keyType the key type to set
	 */
	public void setKeyType(String keyType) {
		// The key type is kept as the exact text given. A column that is both keys carries the
		// combined form rather than two entries.
		this.keyType = keyType;
	}

	/**
	 * Gets the parent schema.
	 *
	 * @return the parent schema
	 */
	public String getParentSchema() {
		return parentSchema;
	}

	/**
	 * Sets the parent schema.
	 *
	 * @param parentSchema the parent schema to set
	 */
	public void setParentSchema(String parentSchema) {
		this.parentSchema = parentSchema;
	}

	/**
	 * Gets the parent table.
	 *
	 * @return the parent table
	 */
	public String getParentTable() {
		// All fields start as null until set. A reader should test the parent table before relying
		// on the parent schema or column.
		return parentTable;
	}

	/**
	 * Sets the parent table.
	 *
	 * @param parentTable the parent table to set
	 */
	public void setParentTable(String parentTable) {
		this.parentTable = parentTable;
	}

	/**
	 * Gets the parent column.
	 *
	 * @return the parent column
	 */
	public String getParentCol() {
		return parentCol;
	}

	/**
	 * Sets the parent column.
	 *
	 * @param parentCol the parent column to set
	 */
	public void setParentCol(String parentCol) {
		this.parentCol = parentCol;
	}
}
