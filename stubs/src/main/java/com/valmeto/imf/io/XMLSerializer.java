/* Stand-in for the profiling platform (not the real SDK): writes platform objects as XML. */
package com.valmeto.imf.io;

import java.util.List;

public interface XMLSerializer {

	/** Writes the objects, with everything they reach, and flushes the stream. */
	void serialize(List<?> objects) throws IOException;
}
