/* Stand-in for the profiling platform (not the real SDK): factory for the common DSO model objects. */
package com.valmeto.metadata.common.datasourceoperation;

public class DatasourceoperationIFactory {

	public static final DatasourceoperationIFactory I_INSTANCE = new DatasourceoperationIFactory();

	public ReadCapability createReadCapability() {
		return new ReadCapability();
	}

	public DataAccessGroup createDataAccessGroup() {
		return new DataAccessGroup();
	}
}
