/* Stand-in for the profiling platform (not the real SDK): the flat file type system, each type mapped to its platform type. */
package com.valmeto.metadata.seed.flatbyte;

import com.valmeto.metadata.common.typesystem.DataType;
import com.valmeto.metadata.common.typesystem.TypeSystem;
import com.valmeto.metadata.seed.platform.Platform;

public class FlatFileTypeSystem {

	public static final TypeSystem typesystem = new TypeSystem("FlatFile");

	public static final DataType stringDT = new DataType(typesystem, "string", Platform.stringDT);

	public static final DataType intDT = new DataType(typesystem, "int", Platform.integerDT);

	public static final DataType bigIntegerDT = new DataType(typesystem, "bigint", Platform.bigIntegerDT);

	public static final DataType doubleDT = new DataType(typesystem, "double", Platform.doubleDT);

	public static final DataType datetimeDT = new DataType(typesystem, "datetime", Platform.dateDT);
}
