/* Stand-in for the profiling platform (not the real SDK): the Oracle type system, each type mapped to its platform type. */
package com.valmeto.adapters.typesystem.relational;

import com.valmeto.metadata.common.typesystem.DataType;
import com.valmeto.metadata.common.typesystem.TypeSystem;
import com.valmeto.metadata.seed.platform.Platform;

public class OracleTypeSystem {

	public static final TypeSystem typesystem = new TypeSystem("Oracle");

	public static final DataType blobDT = new DataType(typesystem, "blob", Platform.binaryDT);

	public static final DataType charDT = new DataType(typesystem, "char", Platform.stringDT);

	public static final DataType clobDT = new DataType(typesystem, "clob", Platform.textDT);

	public static final DataType dateDT = new DataType(typesystem, "date", Platform.dateDT);

	public static final DataType longDT = new DataType(typesystem, "long", Platform.textDT);

	public static final DataType longRawDT = new DataType(typesystem, "long raw", Platform.binaryDT);

	public static final DataType ncharDT = new DataType(typesystem, "nchar", Platform.stringDT);

	public static final DataType nclobDT = new DataType(typesystem, "nclob", Platform.textDT);

	public static final DataType numberDT = new DataType(typesystem, "number", Platform.doubleDT);

	public static final DataType numberpsDT = new DataType(typesystem, "number(p,s)", Platform.decimalDT);

	public static final DataType nvarchar2DT = new DataType(typesystem, "nvarchar2", Platform.stringDT);

	public static final DataType rawDT = new DataType(typesystem, "raw", Platform.binaryDT);

	public static final DataType timestampDT = new DataType(typesystem, "timestamp", Platform.dateDT);

	public static final DataType varcharDT = new DataType(typesystem, "varchar", Platform.stringDT);

	public static final DataType varchar2DT = new DataType(typesystem, "varchar2", Platform.stringDT);

	public static final DataType xmltypeDT = new DataType(typesystem, "xmltype", Platform.textDT);
}
