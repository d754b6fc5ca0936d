/*
 * Stand-in for the profiling platform (not the real SDK): registration of the identity
 * externalizers of the profile result model. Identities are kept as strings here (IMFRuntime), so
 * there is nothing to register.
 */
package com.valmeto.profiling.services.util;

public final class ProfileUtil {

	private ProfileUtil() {
	}

	public static void registerProfileResultsExternalizers() {
	}
}
