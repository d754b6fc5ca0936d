/* Stand-in for the profiling platform (not the real SDK): a source spec reading the output of a mapplet. */
package com.valmeto.metadata.common.sourcespec.mapplet;

import com.valmeto.metadata.common.mapping.Mapping;
import com.valmeto.metadata.common.sourcespec.impl.SourceSpecImpl;

public class MappletSourceSpec extends SourceSpecImpl {

	private Mapping sourceMapplet;

	public MappletSourceSpec() {
	}

	public Mapping getSourceMapplet() {
		return sourceMapplet;
	}
}
