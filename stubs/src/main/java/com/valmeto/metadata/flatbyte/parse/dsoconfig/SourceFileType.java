/* Stand-in for the profiling platform (not the real SDK): whether the source file holds the data itself (direct). */
package com.valmeto.metadata.flatbyte.parse.dsoconfig;

public enum SourceFileType {
	direct
}
