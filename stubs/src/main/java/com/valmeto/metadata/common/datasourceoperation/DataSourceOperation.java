/* Stand-in for the profiling platform (not the real SDK): a data source operation (DSO), the common view of all DSOs; its capabilities are its operations. */
package com.valmeto.metadata.common.datasourceoperation;

import java.util.List;

public interface DataSourceOperation {

	/** The live list of this DSO's capabilities. */
	List<Capability> getOperations();
}
