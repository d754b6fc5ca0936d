/*
 * Stand-in for the profiling platform (not the real SDK): the data profiling settings, read once
 * from dp.properties on the class path. A missing file or key gives the caller's default.
 */
package com.valmeto.profiling.services.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

public final class DPProperties {

	private static final String PROPERTIES_FILE = "dp.properties";

	private static DPProperties instance;

	private final Properties properties = new Properties();

	private DPProperties() {
		try (InputStream in = DPProperties.class.getClassLoader().getResourceAsStream(PROPERTIES_FILE)) {
			if (in != null) {
				properties.load(in);
			}
		} catch (IOException e) {
			throw new UncheckedIOException("Cannot read " + PROPERTIES_FILE, e);
		}
	}

	public static synchronized DPProperties getInstance() {
		if (instance == null) {
			instance = new DPProperties();
		}
		return instance;
	}

	/** The value of the key, trimmed, or defaultValue when the key is not set. */
	public String getProperty(String key, String defaultValue) {
		String value = properties.getProperty(key);
		return value == null ? defaultValue : value.trim();
	}
}
