/* Stand-in for the profiling platform (not the real SDK): failure to reach or use a service. */
package com.valmeto.pcsf.servicesframework;

public class ServicesFrameworkException extends Exception {

	private static final long serialVersionUID = 1L;

	public ServicesFrameworkException(String message) {
		super(message);
	}

	public ServicesFrameworkException(String message, Throwable cause) {
		super(message, cause);
	}
}
