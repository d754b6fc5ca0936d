package com.valmeto.ilm.mis.ide95.util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the library's settings from ilm.properties on the classpath: the domain that runs the
 * profiling services (host, port, names, user) and the polling interval.
 */
public class PropertiesReader {

	/** Classpath name of the properties file. */
	private static final String PROPERTIES_FILE = "ilm.properties";

	private final Properties properties = new Properties();

	/**
	 * Loads the file once; later edits to it are not seen by this reader.
	 *
	 * @throws IOException if the file is not on the classpath or cannot be read
	 */
	public PropertiesReader() throws IOException {
		// try-with-resources accepts a null resource and skips close, so the null check can sit
		// inside.
		try (InputStream in = PropertiesReader.class.getClassLoader().getResourceAsStream(PROPERTIES_FILE)) {
			if (in == null) {
				throw new FileNotFoundException(PROPERTIES_FILE + " not found on the classpath");
			}
			properties.load(in);
		}
	}

	/**
	 * Returns the value with surrounding blanks removed, so a trailing space does not break
	 * Integer.parseInt, or null when the key is absent.
	 */
	public String getProperty(String key) {
		String value = properties.getProperty(key);
		// An all-blank value comes back as "", not null.
		return value == null ? null : value.trim();
	}
}
