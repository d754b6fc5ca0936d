/* Stand-in for the profiling platform (not the real SDK): a column of a flat file definition. */
package com.valmeto.metadata.flatbyte.datarecord;

import com.valmeto.metadata.common.typesystem.DataType;

public class FlatByteColumn {

	private String name;

	private DataType type;

	private int precision;

	private int scale;

	private boolean separatorOverridden;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public DataType getType() {
		return type;
	}

	public void setType(DataType type) {
		this.type = type;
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

	public void setSeparatorOverridden(boolean separatorOverridden) {
		this.separatorOverridden = separatorOverridden;
	}
}
