/* Stand-in for the profiling platform (not the real SDK): one capability (operation) of a DSO, with its default runtime config and adapter. */
package com.valmeto.metadata.common.datasourceoperation;

import com.valmeto.metadata.common.dsoconfig.DSORuntimeConfig;

public class Capability {

	private DSORuntimeConfig defaultConfig;

	private DataAdapter defaultAdapter;

	public Capability() {
	}

	public DSORuntimeConfig getDefaultConfig() {
		return defaultConfig;
	}

	public void setDefaultConfig(DSORuntimeConfig defaultConfig) {
		this.defaultConfig = defaultConfig;
	}

	public void setDefaultAdapter(DataAdapter defaultAdapter) {
		this.defaultAdapter = defaultAdapter;
	}
}
