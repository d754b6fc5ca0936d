/* Stand-in for the profiling platform (not the real SDK): which rows a function keeps in its verbose output. */
package com.valmeto.metadata.profile;

public enum VerbosePolicy {
	ALL_ROWS
}
