/* Stand-in for the profiling platform (not the real SDK): the DB2 type system, each type mapped to its platform type. */
package com.valmeto.adapters.typesystem.relational;

import com.valmeto.metadata.common.typesystem.DataType;
import com.valmeto.metadata.common.typesystem.TypeSystem;
import com.valmeto.metadata.seed.platform.Platform;

public class DB2TypeSystem {

	public static final TypeSystem typesystem = new TypeSystem("DB2");

	public static final DataType bigintDT = new DataType(typesystem, "bigint", Platform.bigIntegerDT);

	public static final DataType blobDT = new DataType(typesystem, "blob", Platform.binaryDT);

	public static final DataType charDT = new DataType(typesystem, "char", Platform.stringDT);

	public static final DataType charbitDT = new DataType(typesystem, "char for bit data", Platform.binaryDT);

	public static final DataType clobDT = new DataType(typesystem, "clob", Platform.textDT);

	public static final DataType dateDT = new DataType(typesystem, "date", Platform.dateDT);

	public static final DataType dbclobDT = new DataType(typesystem, "dbclob", Platform.textDT);

	public static final DataType decimalDT = new DataType(typesystem, "decimal", Platform.decimalDT);

	public static final DataType floatDT = new DataType(typesystem, "float", Platform.doubleDT);

	public static final DataType graphicDT = new DataType(typesystem, "graphic", Platform.stringDT);

	public static final DataType integerDT = new DataType(typesystem, "integer", Platform.integerDT);

	public static final DataType longvarcharDT = new DataType(typesystem, "long varchar", Platform.textDT);

	public static final DataType longvargraphicDT = new DataType(typesystem, "long vargraphic", Platform.textDT);

	public static final DataType numericDT = new DataType(typesystem, "numeric", Platform.decimalDT);

	public static final DataType smallintDT = new DataType(typesystem, "smallint", Platform.integerDT);

	public static final DataType timeDT = new DataType(typesystem, "time", Platform.dateDT);

	public static final DataType timestampDT = new DataType(typesystem, "timestamp", Platform.dateDT);

	public static final DataType varcharDT = new DataType(typesystem, "varchar", Platform.stringDT);

	public static final DataType varcharbitDT = new DataType(typesystem, "varchar for bit data", Platform.binaryDT);

	public static final DataType vargraphicDT = new DataType(typesystem, "vargraphic", Platform.stringDT);
}
