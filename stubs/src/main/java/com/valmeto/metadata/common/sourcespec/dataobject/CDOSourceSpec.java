/* Stand-in for the profiling platform (not the real SDK): a source spec reading a custom data object (a complex type). */
package com.valmeto.metadata.common.sourcespec.dataobject;

import com.valmeto.metadata.common.sourcespec.impl.SourceSpecImpl;
import com.valmeto.metadata.common.typesystem.typelibrary.ComplexType;

public class CDOSourceSpec extends SourceSpecImpl {

	private ComplexType sourceCdo;

	public CDOSourceSpec() {
	}

	public ComplexType getSourceCdo() {
		return sourceCdo;
	}
}
