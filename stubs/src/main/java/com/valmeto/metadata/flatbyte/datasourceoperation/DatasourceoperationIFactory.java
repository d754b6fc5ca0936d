/* Stand-in for the profiling platform (not the real SDK): factory for the flat file DSO model objects. */
package com.valmeto.metadata.flatbyte.datasourceoperation;

public class DatasourceoperationIFactory {

	public static final DatasourceoperationIFactory I_INSTANCE = new DatasourceoperationIFactory();

	public ColumnFeature createColumnFeature() {
		return new ColumnFeature();
	}
}
