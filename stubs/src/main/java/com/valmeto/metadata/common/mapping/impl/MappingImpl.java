/* Stand-in for the profiling platform (not the real SDK): implementation of Mapping. */
package com.valmeto.metadata.common.mapping.impl;

import com.valmeto.metadata.common.mapping.Mapping;

public class MappingImpl implements Mapping {

	private String name;

	public MappingImpl() {
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String name) {
		this.name = name;
	}
}
