/* Stand-in for the profiling platform (not the real SDK): factory for the relational DSOs. */
package com.valmeto.metadata.relational.datasourceoperation;

public class DatasourceoperationIFactory {

	public static final DatasourceoperationIFactory I_INSTANCE = new DatasourceoperationIFactory();

	public ReadRelationalDataSourceOperation createReadRelationalDataSourceOperation() {
		return new ReadRelationalDataSourceOperation();
	}
}
