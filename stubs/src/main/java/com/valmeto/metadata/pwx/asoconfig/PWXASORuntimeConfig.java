/* Stand-in for the profiling platform (not the real SDK): the runtime config of a PWX (non-relational) operation, the stored connection it uses. */
package com.valmeto.metadata.pwx.asoconfig;

import com.valmeto.metadata.common.dsoconfig.DSORuntimeConfig;

public class PWXASORuntimeConfig implements DSORuntimeConfig {

	private String connectionName;

	public String getConnectionName() {
		return connectionName;
	}
}
