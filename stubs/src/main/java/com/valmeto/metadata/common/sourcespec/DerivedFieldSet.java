/* Stand-in for the profiling platform (not the real SDK): a set of fields derived on top of a source, described by its output fields. */
package com.valmeto.metadata.common.sourcespec;

import com.valmeto.metadata.common.typesystem.typelibrary.StructuralFeature;

import java.util.ArrayList;
import java.util.List;

public class DerivedFieldSet {

	private List<StructuralFeature> outputFields = new ArrayList<StructuralFeature>();

	public DerivedFieldSet() {
	}

	/** The live list of the fields this set adds to the source. */
	public List<StructuralFeature> getOutputFields() {
		return outputFields;
	}
}
