/* Stand-in for the profiling platform (not the real SDK): host and port of a node. */
package com.valmeto.isp.metadata.common;

public class NodeAddress {

	private final String host;

	private final int port;

	public NodeAddress(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	@Override
	public String toString() {
		return host + ":" + port;
	}
}
