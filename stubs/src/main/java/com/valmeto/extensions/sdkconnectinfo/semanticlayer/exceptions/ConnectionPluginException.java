/* Stand-in for the profiling platform (not the real SDK): a connection type cannot be built. */
package com.valmeto.extensions.sdkconnectinfo.semanticlayer.exceptions;

public class ConnectionPluginException extends Exception {

	private static final long serialVersionUID = 1L;

	public ConnectionPluginException(String message) {
		super(message);
	}

	public ConnectionPluginException(String message, Throwable cause) {
		super(message, cause);
	}
}
