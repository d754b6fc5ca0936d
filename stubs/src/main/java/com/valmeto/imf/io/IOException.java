/*
 * Stand-in for the profiling platform (not the real SDK): failure to write or read platform
 * objects as XML. Not a java.io.IOException.
 */
package com.valmeto.imf.io;

public class IOException extends Exception {

	private static final long serialVersionUID = 1L;

	public IOException(String message) {
		super(message);
	}

	public IOException(String message, Throwable cause) {
		super(message, cause);
	}
}
