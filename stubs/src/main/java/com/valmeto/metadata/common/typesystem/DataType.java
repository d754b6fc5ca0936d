/*
 * Stand-in for the profiling platform (not the real SDK): a data type of one type system. Each
 * type may name the platform type it maps to directly; DirectMapUtils follows these maps.
 */
package com.valmeto.metadata.common.typesystem;

public class DataType {

	private String name;

	private TypeSystem typeSystem;

	private DataType platformType;

	public DataType() {
	}

	/**
	 * A type named name in typeSystem (to whose list it adds itself) that maps directly to
	 * platformType; platformType is null for the platform's own types.
	 */
	public DataType(TypeSystem typeSystem, String name, DataType platformType) {
		this.name = name;
		this.typeSystem = typeSystem;
		this.platformType = platformType;
		if (typeSystem != null) {
			typeSystem.getDataTypes().add(this);
		}
	}

	public String getName() {
		return name;
	}

	public TypeSystem getTypeSystem() {
		return typeSystem;
	}

	/** The platform type this type maps to directly, or null (platform types, unmapped types). */
	public DataType getPlatformType() {
		return platformType;
	}
}
