/* Stand-in for the profiling platform (not the real SDK): the ODBC type system, each type mapped to its platform type. */
package com.valmeto.metadata.seed.odbc;

import com.valmeto.metadata.common.typesystem.DataType;
import com.valmeto.metadata.common.typesystem.TypeSystem;
import com.valmeto.metadata.seed.platform.Platform;

public class ODBC {

	public static final TypeSystem typesystem = new TypeSystem("ODBC");

	public static final DataType bigintDT = new DataType(typesystem, "bigint", Platform.bigIntegerDT);

	public static final DataType binaryDT = new DataType(typesystem, "binary", Platform.binaryDT);

	public static final DataType bitDT = new DataType(typesystem, "bit", Platform.stringDT);

	public static final DataType charDT = new DataType(typesystem, "char", Platform.stringDT);

	public static final DataType dateDT = new DataType(typesystem, "date", Platform.dateDT);

	public static final DataType decimalDT = new DataType(typesystem, "decimal", Platform.decimalDT);

	public static final DataType doubleDT = new DataType(typesystem, "double", Platform.doubleDT);

	public static final DataType floatDT = new DataType(typesystem, "float", Platform.doubleDT);

	public static final DataType integerDT = new DataType(typesystem, "integer", Platform.integerDT);

	public static final DataType longVarbinaryDT = new DataType(typesystem, "longvarbinary", Platform.binaryDT);

	public static final DataType longvarcharDT = new DataType(typesystem, "longvarchar", Platform.textDT);

	public static final DataType ncharDT = new DataType(typesystem, "nchar", Platform.stringDT);

	public static final DataType nlongVarcharDT = new DataType(typesystem, "nlongvarchar", Platform.textDT);

	public static final DataType numericDT = new DataType(typesystem, "numeric", Platform.decimalDT);

	public static final DataType nvarcharDT = new DataType(typesystem, "nvarchar", Platform.stringDT);

	public static final DataType realDT = new DataType(typesystem, "real", Platform.doubleDT);

	public static final DataType smallintDT = new DataType(typesystem, "smallint", Platform.integerDT);

	public static final DataType timeDT = new DataType(typesystem, "time", Platform.dateDT);

	public static final DataType timestampDT = new DataType(typesystem, "timestamp", Platform.dateDT);

	public static final DataType tinyintDT = new DataType(typesystem, "tinyint", Platform.integerDT);

	public static final DataType varbinaryDT = new DataType(typesystem, "varbinary", Platform.binaryDT);

	public static final DataType varcharDT = new DataType(typesystem, "varchar", Platform.stringDT);
}
