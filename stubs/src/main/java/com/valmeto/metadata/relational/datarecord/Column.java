/* Stand-in for the profiling platform (not the real SDK): a column of a relational record (name, native type, precision, scale). */
package com.valmeto.metadata.relational.datarecord;

import com.valmeto.metadata.common.types.TypedElement;
import com.valmeto.metadata.common.typesystem.DataType;

public class Column implements TypedElement {

	private String name;

	private DataType type;

	private int precision;

	private int scale;

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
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
}
