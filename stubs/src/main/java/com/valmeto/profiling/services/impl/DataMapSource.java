/*
 * Stand-in for the profiling platform (not the real SDK): a record of a non-relational
 * (PowerExchange) data map. The data map itself can't be had here, so its records are read as
 * tables of the same names through a JDBC connection stored in the domain (EdrService): the one
 * named by the read DSO's runtime config, or, when that carries no connection name, by the
 * location of its PowerExchange connect info (the listener node data maps are reached through).
 */
package com.valmeto.profiling.services.impl;

import com.valmeto.metadata.relational.connectinfo.impl.PWXMetaConnectInfoImpl;
import com.valmeto.metadata.relational.dsoconfig.RelationalDSORuntimeConfig;

final class DataMapSource implements SourceReader.RecordSource {

	private final SourceReader.RelationalTable table;

	DataMapSource(RelationalDSORuntimeConfig config, String record) {
		String connectionName = config.getConnectionName();
		if (connectionName == null || connectionName.isEmpty()) {
			connectionName = ((PWXMetaConnectInfoImpl) config.getConnectInfo()).getLocation();
		}
		table = new SourceReader.RelationalTable(null, connectionName, null, record);
	}

	/** Whether the runtime config reads a PowerExchange data map. */
	static boolean reads(RelationalDSORuntimeConfig config) {
		return config != null && config.getConnectInfo() instanceof PWXMetaConnectInfoImpl;
	}

	@Override
	public SourceRows read(long maxRows) throws SourceException {
		return table.read(maxRows);
	}

	@Override
	public String connectionName() {
		return table.connectionName();
	}
}
