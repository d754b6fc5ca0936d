/* Stand-in for the profiling platform (not the real SDK): how values are trimmed before cross-record comparison. */
package com.valmeto.metadata.profile;

public enum InterSourceTuningTrimValue {
	NONE
}
