/* Stand-in for the profiling platform (not the real SDK): a group of results of a profile. */
package com.valmeto.profiling.services.model.persist.result;

public class ProfileResultGroup {
}
