/* Stand-in for the profiling platform (not the real SDK): the SqlServer type system, each type mapped to its platform type. */
package com.valmeto.adapters.typesystem.relational;

import com.valmeto.metadata.common.typesystem.DataType;
import com.valmeto.metadata.common.typesystem.TypeSystem;
import com.valmeto.metadata.seed.platform.Platform;

public class SqlServerTypeSystem {

	public static final TypeSystem typesystem = new TypeSystem("SqlServer");

	public static final DataType bigintDT = new DataType(typesystem, "bigint", Platform.bigIntegerDT);

	public static final DataType binaryDT = new DataType(typesystem, "binary", Platform.binaryDT);

	public static final DataType bitDT = new DataType(typesystem, "bit", Platform.stringDT);

	public static final DataType charDT = new DataType(typesystem, "char", Platform.stringDT);

	public static final DataType datetimeDT = new DataType(typesystem, "datetime", Platform.dateDT);

	public static final DataType decimalDT = new DataType(typesystem, "decimal", Platform.decimalDT);

	public static final DataType floatDT = new DataType(typesystem, "float", Platform.doubleDT);

	public static final DataType imageDT = new DataType(typesystem, "image", Platform.binaryDT);

	public static final DataType intDT = new DataType(typesystem, "int", Platform.integerDT);

	public static final DataType moneyDT = new DataType(typesystem, "money", Platform.decimalDT);

	public static final DataType ncharDT = new DataType(typesystem, "nchar", Platform.stringDT);

	public static final DataType ntextDT = new DataType(typesystem, "ntext", Platform.textDT);

	public static final DataType numericDT = new DataType(typesystem, "numeric", Platform.decimalDT);

	public static final DataType numericidentityDT = new DataType(typesystem, "numeric identity", Platform.decimalDT);

	public static final DataType nvarcharDT = new DataType(typesystem, "nvarchar", Platform.stringDT);

	public static final DataType realDT = new DataType(typesystem, "real", Platform.doubleDT);

	public static final DataType smalldatetimeDT = new DataType(typesystem, "smalldatetime", Platform.dateDT);

	public static final DataType smallintDT = new DataType(typesystem, "smallint", Platform.integerDT);

	public static final DataType smallmoneyDT = new DataType(typesystem, "smallmoney", Platform.decimalDT);

	public static final DataType sysnameDT = new DataType(typesystem, "sysname", Platform.stringDT);

	public static final DataType textDT = new DataType(typesystem, "text", Platform.textDT);

	public static final DataType timestampDT = new DataType(typesystem, "timestamp", Platform.binaryDT);

	public static final DataType tinyintDT = new DataType(typesystem, "tinyint", Platform.integerDT);

	public static final DataType varbinaryDT = new DataType(typesystem, "varbinary", Platform.binaryDT);

	public static final DataType varcharDT = new DataType(typesystem, "varchar", Platform.stringDT);
}
