/*
 * Stand-in for the profiling platform (not the real SDK): sampling kinds (their enum names are
 * their string form).
 */
package com.valmeto.profiling.services.model.persist.result;

public enum SamplingType {
	NO_SAMPLING, FIRST_N
}
