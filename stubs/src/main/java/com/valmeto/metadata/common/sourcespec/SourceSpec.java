/* Stand-in for the profiling platform (not the real SDK): a source specification, the common view of all kinds of profiled sources. */
package com.valmeto.metadata.common.sourcespec;

import java.util.List;

public interface SourceSpec {

	/** The live list of field sets derived on top of the source (e.g. rule bindings). */
	List<DerivedFieldSet> getDerivedFieldSets();
}
