/*
 * Stand-in for the profiling platform (not the real SDK): the meta-object behind a model
 * type's ICLASS constant. create() makes a new instance; getQualifiedName() names the type.
 */
package com.valmeto.imf.icore;

import java.util.function.Supplier;

public final class IClass {

	private final String qualifiedName;

	private final Supplier<?> factory;

	public IClass(Class<?> type, Supplier<?> factory) {
		this.qualifiedName = type.getName();
		this.factory = factory;
	}

	public Object create() {
		if (factory == null) {
			throw new UnsupportedOperationException(qualifiedName + " is abstract");
		}
		return factory.get();
	}

	public String getQualifiedName() {
		return qualifiedName;
	}
}
