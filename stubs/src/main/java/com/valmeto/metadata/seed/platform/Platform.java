/* Stand-in for the profiling platform (not the real SDK): the platform's own type system, which every other type system maps to. */
package com.valmeto.metadata.seed.platform;

import com.valmeto.metadata.common.typesystem.DataType;
import com.valmeto.metadata.common.typesystem.TypeSystem;

public class Platform {

	public static final TypeSystem typesystem = new TypeSystem("Platform");

	public static final DataType stringDT = new DataType(typesystem, "string", null);

	public static final DataType integerDT = new DataType(typesystem, "integer", null);

	public static final DataType bigIntegerDT = new DataType(typesystem, "bigint", null);

	public static final DataType textDT = new DataType(typesystem, "text", null);

	public static final DataType binaryDT = new DataType(typesystem, "binary", null);

	public static final DataType decimalDT = new DataType(typesystem, "decimal", null);

	public static final DataType doubleDT = new DataType(typesystem, "double", null);

	public static final DataType dateDT = new DataType(typesystem, "date/time", null);
}
