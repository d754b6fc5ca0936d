/* Stand-in for the profiling platform (not the real SDK): links a flat file column to the structural feature it feeds. */
package com.valmeto.metadata.flatbyte.datasourceoperation;

import com.valmeto.metadata.common.typesystem.typelibrary.StructuralFeature;
import com.valmeto.metadata.flatbyte.datarecord.FlatByteColumn;

public class ColumnFeature {

	private FlatByteColumn column;

	private StructuralFeature feature;

	public void setColumn(FlatByteColumn column) {
		this.column = column;
	}

	public void setFeature(StructuralFeature feature) {
		this.feature = feature;
	}
}
