/* Stand-in for the profiling platform (not the real SDK): source spec helpers. */
package com.valmeto.platform.utils.sourcespecconverter;

import com.valmeto.metadata.common.sourcespec.SourceSpec;

public interface SourceSpecUtils {

	/** The output fields and field processors of a source spec. */
	SourceSpecSignature extractSignature(SourceSpec sourceSpec);
}
