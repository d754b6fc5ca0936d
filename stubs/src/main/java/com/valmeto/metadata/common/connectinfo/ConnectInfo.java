/* Stand-in for the profiling platform (not the real SDK): a connection's description, the common view of all connect infos. */
package com.valmeto.metadata.common.connectinfo;

public interface ConnectInfo {

	String getName();

	void setName(String name);

	String getConnectionType();

	void setConnectionType(String connectionType);

	void setPassThruEnabled(Boolean passThruEnabled);
}
