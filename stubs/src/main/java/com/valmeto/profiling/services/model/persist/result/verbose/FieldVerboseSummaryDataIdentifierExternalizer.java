/*
 * Stand-in for the profiling platform (not the real SDK): registered with
 * IMFRuntime.registerIdentityExternalizer; turns field verbose summary data identities into their
 * stored form.
 */
package com.valmeto.profiling.services.model.persist.result.verbose;

public class FieldVerboseSummaryDataIdentifierExternalizer {
}
