/* Stand-in for the profiling platform (not the real SDK): failure reported by a domain service. */
package com.valmeto.isp.corecommon.exceptions;

public class ISPException extends Exception {

	private static final long serialVersionUID = 1L;

	public ISPException(String message) {
		super(message);
	}
}
