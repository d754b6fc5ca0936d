/* Stand-in for the profiling platform (not the real SDK): the state of a key (committed by the user). */
package com.valmeto.metadata.profile;

public enum Type {
	COMMITED
}
