/* Stand-in for the profiling platform (not the real SDK): reads platform objects from XML. */
package com.valmeto.imf.io;

import java.util.List;

public interface XMLDeserializer {

	/** Reads the whole stream and returns the top-level objects in the order they were written. */
	List<Object> deserialize() throws IOException;

	/**
	 * As deserialize(); the option flags select reader features of the platform format, which the
	 * stand-in's single format does not need.
	 */
	List<Object> deserialize(int options) throws IOException;
}
