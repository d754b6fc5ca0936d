/* Stand-in for the profiling platform (not the real SDK): the common base of profile tunings. */
package com.valmeto.metadata.profile;

public abstract class ProfileTuning {
}
