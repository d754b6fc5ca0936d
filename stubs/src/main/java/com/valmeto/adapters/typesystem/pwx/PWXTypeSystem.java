/* Stand-in for the profiling platform (not the real SDK): the type system of the nonrelational (PWX) sources; no types are seeded. */
package com.valmeto.adapters.typesystem.pwx;

import com.valmeto.metadata.common.typesystem.TypeSystem;

public class PWXTypeSystem {

	public static final TypeSystem typesystem = new TypeSystem("PWX");
}
