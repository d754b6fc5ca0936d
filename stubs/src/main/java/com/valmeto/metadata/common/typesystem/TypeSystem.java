/* Stand-in for the profiling platform (not the real SDK): a named type system and the data types it defines. */
package com.valmeto.metadata.common.typesystem;

import java.util.ArrayList;
import java.util.List;

public class TypeSystem {

	private String name;

	private List<DataType> dataTypes = new ArrayList<DataType>();

	public TypeSystem() {
	}

	public TypeSystem(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The live list of the types this system defines (a new DataType adds itself). */
	public List<DataType> getDataTypes() {
		return dataTypes;
	}
}
