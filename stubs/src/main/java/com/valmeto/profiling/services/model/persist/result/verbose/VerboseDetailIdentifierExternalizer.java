/*
 * Stand-in for the profiling platform (not the real SDK): registered with
 * IMFRuntime.registerIdentityExternalizer; turns verbose detail identities into their stored form.
 */
package com.valmeto.profiling.services.model.persist.result.verbose;

public class VerboseDetailIdentifierExternalizer {
}
