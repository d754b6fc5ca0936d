/*
 * Stand-in for the profiling platform (not the real SDK): registered with
 * IMFRuntime.registerIdentityExternalizer; turns record view identities into their stored form.
 */
package com.valmeto.profiling.services.model.persist.resultview.sourceview;

public class RecordViewIdentifierExternalizer {
}
