/*
 * Stand-in for the profiling platform (not the real SDK): the identity of a platform object.
 * Its string form is what IMFRuntime.identityToString gives.
 */
package com.valmeto.imf.icore;

public interface IIdentity {
}
