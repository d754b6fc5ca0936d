/*
 * Stand-in for the profiling platform (not the real SDK): registered with
 * IMFRuntime.registerIdentityExternalizer; turns function definition view identities into their
 * stored form.
 */
package com.valmeto.profiling.services.model.persist.resultview.functionview;

public class FunctionDefinitionViewIdentifierExternalizer {
}
