/* Stand-in for the profiling platform (not the real SDK): seeded objects of the flat file model (its parse adapter). */
package com.valmeto.metadata.seed.flatbyte;

import com.valmeto.metadata.common.datasourceoperation.DataAdapter;

public class FlatFile {

	public static final DataAdapter flatFileParseDataAdapter = new DataAdapter("flatFileParseDataAdapter");
}
