/* Stand-in for the profiling platform (not the real SDK): a generic attribute object passed when creating a connection instance. */
package com.valmeto.metadata.infasdk.connectinfo;

public class SDKGenericObject {

	public SDKGenericObject() {
	}
}
