/* Stand-in for the profiling platform (not the real SDK): a DSO reading and writing a PWX (non-relational) source through a data map. */
package com.valmeto.metadata.pwx.asooperation;

import com.valmeto.metadata.common.datasourceoperation.impl.DataSourceOperationImpl;

public class ReadWritePWXASOOperation extends DataSourceOperationImpl {

	private String dataMapName;

	public String getDataMapName() {
		return dataMapName;
	}
}
