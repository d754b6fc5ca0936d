/* Stand-in for the profiling platform (not the real SDK): a field of a complex type, with its type, precision and scale. */
package com.valmeto.metadata.common.typesystem.typelibrary;

import com.valmeto.metadata.common.types.TypedElement;
import com.valmeto.metadata.common.typesystem.DataType;

public class StructuralFeature implements TypedElement {

	private String name;

	private DataType type;

	private long precision;

	private int scale;

	public StructuralFeature() {
	}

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

	public long getPrecision() {
		return precision;
	}

	public void setPrecision(long precision) {
		this.precision = precision;
	}

	public int getScale() {
		return scale;
	}

	public void setScale(int scale) {
		this.scale = scale;
	}
}
