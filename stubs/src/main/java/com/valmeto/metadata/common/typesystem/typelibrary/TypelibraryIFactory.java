/* Stand-in for the profiling platform (not the real SDK): factory for type library objects. */
package com.valmeto.metadata.common.typesystem.typelibrary;

public class TypelibraryIFactory {

	public static final TypelibraryIFactory I_INSTANCE = new TypelibraryIFactory();

	public ComplexType createComplexType() {
		return new ComplexType();
	}

	public StructuralFeature createStructuralFeature() {
		return new StructuralFeature();
	}
}
