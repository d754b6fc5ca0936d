/* Stand-in for the profiling platform (not the real SDK): the state every source spec keeps; concrete source specs extend it. */
package com.valmeto.metadata.common.sourcespec.impl;

import com.valmeto.metadata.common.sourcespec.DerivedFieldSet;
import com.valmeto.metadata.common.sourcespec.SourceSpec;

import java.util.ArrayList;
import java.util.List;

public class SourceSpecImpl implements SourceSpec {

	private List<DerivedFieldSet> derivedFieldSets = new ArrayList<DerivedFieldSet>();

	public SourceSpecImpl() {
	}

	@Override
	public List<DerivedFieldSet> getDerivedFieldSets() {
		return derivedFieldSets;
	}
}
