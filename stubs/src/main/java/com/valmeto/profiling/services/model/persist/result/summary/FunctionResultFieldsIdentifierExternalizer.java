/*
 * Stand-in for the profiling platform (not the real SDK): registered with
 * IMFRuntime.registerIdentityExternalizer; turns function result field identities into their
 * stored form.
 */
package com.valmeto.profiling.services.model.persist.result.summary;

public class FunctionResultFieldsIdentifierExternalizer {
}
