/*
 * Stand-in for the profiling platform (not the real SDK): thrown by ExecuteManager when an
 * operation cannot be carried out in the current state (for example, running tasks that cannot
 * be run).
 */
package com.valmeto.profiling.services.api;

public class InvalidOperationException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidOperationException(String message) {
		super(message);
	}
}
