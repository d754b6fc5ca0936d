/* Stand-in for the profiling platform (not the real SDK): DSO helpers; getReadSignature finds a DSO's read capability. */
package com.valmeto.metadata.common.datasourceoperation.util.impl;

import com.valmeto.metadata.common.datasourceoperation.Capability;
import com.valmeto.metadata.common.datasourceoperation.DataSourceOperation;
import com.valmeto.metadata.common.datasourceoperation.ReadCapability;

public class DSOUtilsImpl {

	private static final DSOUtilsImpl INSTANCE = new DSOUtilsImpl();

	public static DSOUtilsImpl getInstance() {
		return INSTANCE;
	}

	/** The first read capability among the DSO's operations, or null when it has none. */
	public ReadCapability getReadSignature(DataSourceOperation dso) {
		for (Capability capability : dso.getOperations()) {
			if (capability instanceof ReadCapability) {
				return (ReadCapability) capability;
			}
		}
		return null;
	}
}
