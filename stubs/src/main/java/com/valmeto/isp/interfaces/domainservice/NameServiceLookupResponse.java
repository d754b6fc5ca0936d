/* Stand-in for the profiling platform (not the real SDK): the answer of a name service lookup. */
package com.valmeto.isp.interfaces.domainservice;

import com.valmeto.isp.metadata.common.NodeAddress;

public class NameServiceLookupResponse {

	private final ServiceAddress address;

	private final boolean serviceSSLEnabled;

	public NameServiceLookupResponse(ServiceAddress address, boolean serviceSSLEnabled) {
		this.address = address;
		this.serviceSSLEnabled = serviceSSLEnabled;
	}

	public ServiceAddress getAddress() {
		return address;
	}

	public boolean isServiceSSLEnabled() {
		return serviceSSLEnabled;
	}

	/** The address a service is reached at: the node it runs on. */
	public static class ServiceAddress {

		private final NodeAddress address;

		public ServiceAddress(NodeAddress address) {
			this.address = address;
		}

		public NodeAddress getAddress() {
			return address;
		}
	}
}
