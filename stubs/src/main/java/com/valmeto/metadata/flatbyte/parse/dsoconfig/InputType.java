/* Stand-in for the profiling platform (not the real SDK): where a flat file reader takes its input from. */
package com.valmeto.metadata.flatbyte.parse.dsoconfig;

public enum InputType {
	file
}
