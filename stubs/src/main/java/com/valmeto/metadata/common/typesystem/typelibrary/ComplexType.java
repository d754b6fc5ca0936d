/* Stand-in for the profiling platform (not the real SDK): a named record type made of structural features. */
package com.valmeto.metadata.common.typesystem.typelibrary;

import java.util.ArrayList;
import java.util.List;

public class ComplexType {

	private String name;

	private List<StructuralFeature> features = new ArrayList<StructuralFeature>();

	public ComplexType() {
	}

	public String getName() {
		return name;
	}

	public List<StructuralFeature> getFeatures() {
		return features;
	}
}
