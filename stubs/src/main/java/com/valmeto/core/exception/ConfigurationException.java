/*
 * Stand-in for the profiling platform (not the real SDK): a configuration failure, made from its
 * cause, an optional message key and the message arguments.
 */
package com.valmeto.core.exception;

import java.util.Arrays;

public class ConfigurationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ConfigurationException(Throwable cause, String messageKey, Object[] args) {
		super(messageKey == null ? String.valueOf(cause) : messageKey + " " + Arrays.toString(args), cause);
	}
}
