/*
 * Stand-in for the profiling platform (not the real SDK): an invalid argument, unchecked, made
 * through the static factories.
 */
package com.valmeto.core.exception;

public class IllegalArgumentException extends java.lang.IllegalArgumentException {

	private static final long serialVersionUID = 1L;

	private IllegalArgumentException(String message) {
		super(message);
	}

	public static IllegalArgumentException createNullArgumentException(String argumentName) {
		return new IllegalArgumentException("Argument '" + argumentName + "' must not be null");
	}

	public static IllegalArgumentException createEmptyStringArgumentException(String argumentName) {
		return new IllegalArgumentException("Argument '" + argumentName + "' must not be an empty string");
	}

	public static IllegalArgumentException createUnexpectedArgumentValueException(String argumentName,
			String expected, Object actual) {
		return new IllegalArgumentException("Unexpected value of argument '" + argumentName + "': expected "
				+ expected + ", got " + actual);
	}
}
