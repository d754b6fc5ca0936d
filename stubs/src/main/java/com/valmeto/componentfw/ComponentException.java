/* Stand-in for the profiling platform (not the real SDK): failure to look up a component. */
package com.valmeto.componentfw;

public class ComponentException extends Exception {

	private static final long serialVersionUID = 1L;

	public ComponentException(String message) {
		super(message);
	}
}
