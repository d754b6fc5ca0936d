/* Stand-in for the profiling platform (not the real SDK): a profiled source could not be read. */
package com.valmeto.profiling.services.impl;

public class SourceException extends Exception {

	private static final long serialVersionUID = 1L;

	public SourceException(String message) {
		super(message);
	}

	public SourceException(String message, Throwable cause) {
		super(message, cause);
	}
}
