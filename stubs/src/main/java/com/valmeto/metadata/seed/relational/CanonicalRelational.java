/* Stand-in for the profiling platform (not the real SDK): seeded objects of the relational model (its reader adapter). */
package com.valmeto.metadata.seed.relational;

import com.valmeto.metadata.common.datasourceoperation.DataAdapter;

public class CanonicalRelational {

	public static final DataAdapter relationalReaderDataAdapter = new DataAdapter("relationalReaderDataAdapter");
}
