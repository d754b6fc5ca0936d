/* Stand-in for the profiling platform (not the real SDK): the runtime config of a relational DSO (its connection, by object or by name). */
package com.valmeto.metadata.relational.dsoconfig;

import com.valmeto.imf.icore.IClass;
import com.valmeto.metadata.common.connectinfo.ConnectInfo;
import com.valmeto.metadata.common.dsoconfig.DSORuntimeConfig;
import com.valmeto.metadata.relational.dsoconfig.impl.RelationalDSORuntimeConfigImpl;

public interface RelationalDSORuntimeConfig extends DSORuntimeConfig {

	IClass ICLASS = new IClass(RelationalDSORuntimeConfig.class, RelationalDSORuntimeConfigImpl::new);

	void setConnectInfo(ConnectInfo connectInfo);

	void setConnectionName(String connectionName);

	/** The DSO-level runtime config this one wraps. */
	DSORuntimeConfig getDsoRunConfig();

	void setDsoRunConfig(DSORuntimeConfig dsoRunConfig);

	/** The connect info set with setConnectInfo, or null. */
	ConnectInfo getConnectInfo();

	/** The name of the stored connection set with setConnectionName, or null. */
	String getConnectionName();
}
