/* Stand-in for the profiling platform (not the real SDK): a derived field set computed by a rule (a mapplet). */
package com.valmeto.metadata.common.sourcespec;

import com.valmeto.metadata.common.mapping.Mapping;

public class RuleBinding extends DerivedFieldSet {

	private Mapping ruleMapplet;

	public RuleBinding() {
	}

	public Mapping getRuleMapplet() {
		return ruleMapplet;
	}
}
