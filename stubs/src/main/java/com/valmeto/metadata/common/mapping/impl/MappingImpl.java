/*
 * Stand-in for the profiling platform (not the real SDK): implementation of Mapping. A new
 * mapping's name is the empty literal "" (callers test an unset rule with a reference comparison
 * against it).
 */
package com.valmeto.metadata.common.mapping.impl;

import java.util.ArrayList;
import java.util.List;

import com.valmeto.metadata.common.mapping.Mapping;

public class MappingImpl implements Mapping {

	private String name = "";

	private String description;

	private List<String> regularExpressions = new ArrayList<String>();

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

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public List<String> getRegularExpressions() {
		return regularExpressions;
	}
}
