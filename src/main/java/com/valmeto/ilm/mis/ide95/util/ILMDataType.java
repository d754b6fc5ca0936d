/*
 * Holds a fixed table linking each database column type to a generic platform type and an ODBC
 * type, grouped by type system for Oracle, SQL Server, DB2, ODBC and PowerExchange. The static
 * block builds one set of three-type entries per type system and stores it in dataTypes. The three
 * static lookups find the set whose key equals the given type system, take the first entry whose
 * native type name matches the given string ignoring case, and return one of its three types. Each
 * returns null when the type system is absent or no name matches.
 */
package com.valmeto.ilm.mis.ide95.util;

import com.valmeto.adapters.typesystem.pwx.PWXTypeSystem;
import com.valmeto.adapters.typesystem.relational.DB2TypeSystem;
import com.valmeto.adapters.typesystem.relational.OracleTypeSystem;
import com.valmeto.adapters.typesystem.relational.SqlServerTypeSystem;
import com.valmeto.metadata.common.typesystem.DataType;
import com.valmeto.metadata.common.typesystem.TypeSystem;
import com.valmeto.metadata.seed.odbc.ODBC;
import com.valmeto.metadata.seed.platform.Platform;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ILMDataType {

	public static final Logger logger = LoggerFactory.getLogger(ILMDataType.class);
	
	/**
	 * Type as the source database names it; every lookup compares the caller's string against its
	 * name.
	 */
	private DataType nativeType;

	/**
	 * Generic platform type for the native type, returned by getCompatiblePlatformDataType.
	 */
	private DataType platformType; 
	
	/**
	 * ODBC counterpart of the native type, returned by getCompatibleODBCDataType.
	 */
	private DataType odbcType;
	
	/**
	 * Keyed by type system. The sets are HashSets and this class does not override equals, so
	 * entries are never merged and their iteration order within a set is not fixed.
	 */
	static Map<TypeSystem, Set<ILMDataType>> dataTypes = new HashMap<TypeSystem, Set<ILMDataType>>();
	
	static {
		// Oracle data types start
		Set<ILMDataType> types = new HashSet<ILMDataType>();
		// Oracle entries: numberDT pairs with Platform.doubleDT while numberpsDT pairs with
		// Platform.decimalDT; the character types all map to Platform.stringDT, and the large
		// object types to textDT or binaryDT.
		types.add(new ILMDataType(OracleTypeSystem.blobDT, Platform.binaryDT,
				ODBC.longVarbinaryDT));
		types.add(new ILMDataType(OracleTypeSystem.charDT, Platform.stringDT,
				ODBC.charDT));
		types.add(new ILMDataType(OracleTypeSystem.clobDT, Platform.textDT,
				ODBC.longvarcharDT));
		types.add(new ILMDataType(OracleTypeSystem.dateDT, Platform.dateDT,
				ODBC.dateDT));
		types.add(new ILMDataType(OracleTypeSystem.longDT, Platform.textDT,
				ODBC.longvarcharDT));
		types.add(new ILMDataType(OracleTypeSystem.longRawDT,
				Platform.binaryDT, ODBC.longVarbinaryDT));
		types.add(new ILMDataType(OracleTypeSystem.ncharDT, Platform.stringDT,
				ODBC.ncharDT));
		types.add(new ILMDataType(OracleTypeSystem.nclobDT, Platform.textDT,
				ODBC.nlongVarcharDT));
		types.add(new ILMDataType(OracleTypeSystem.numberDT,
				Platform.doubleDT, ODBC.doubleDT));
		types.add(new ILMDataType(OracleTypeSystem.numberpsDT,
				Platform.decimalDT, ODBC.decimalDT));
		types.add(new ILMDataType(OracleTypeSystem.nvarchar2DT,
				Platform.stringDT, ODBC.nvarcharDT));
		types.add(new ILMDataType(OracleTypeSystem.rawDT, Platform.binaryDT,
				ODBC.varbinaryDT));
		types.add(new ILMDataType(OracleTypeSystem.timestampDT,
				Platform.dateDT, ODBC.timestampDT));
		types.add(new ILMDataType(OracleTypeSystem.varcharDT,
				Platform.stringDT, ODBC.varcharDT));
		types.add(new ILMDataType(OracleTypeSystem.varchar2DT,
				Platform.stringDT, ODBC.varcharDT));
		types.add(new ILMDataType(OracleTypeSystem.xmltypeDT, Platform.textDT,
				ODBC.longvarcharDT));

		// Stored under OracleTypeSystem.typesystem; a lookup reaches these entries only with a
		// TypeSystem equal to that key.
		dataTypes.put(OracleTypeSystem.typesystem, types);
		// Oracle types end

		// MS Sql data types start
		types = new HashSet<ILMDataType>();
		
		// SQL Server entries: bitDT maps to Platform.stringDT, and timestampDT to
		// Platform.binaryDT with ODBC.binaryDT rather than to a date type; money, smallmoney and
		// numeric identity all map to decimal.
		types.add(new ILMDataType(SqlServerTypeSystem.bigintDT,
				Platform.bigIntegerDT, ODBC.bigintDT));
		types.add(new ILMDataType(SqlServerTypeSystem.binaryDT,
				Platform.binaryDT, ODBC.binaryDT));
		types.add(new ILMDataType(SqlServerTypeSystem.bitDT, Platform.stringDT,
				ODBC.bitDT));
		types.add(new ILMDataType(SqlServerTypeSystem.charDT, Platform.stringDT,
				ODBC.charDT));
		types.add(new ILMDataType(SqlServerTypeSystem.datetimeDT,
				Platform.dateDT, ODBC.timestampDT));
		types.add(new ILMDataType(SqlServerTypeSystem.decimalDT,
				Platform.decimalDT, ODBC.decimalDT));
		types.add(new ILMDataType(SqlServerTypeSystem.floatDT, Platform.doubleDT,
				ODBC.floatDT));
		types.add(new ILMDataType(SqlServerTypeSystem.imageDT, Platform.binaryDT,
				ODBC.longVarbinaryDT));
		types.add(new ILMDataType(SqlServerTypeSystem.intDT, Platform.integerDT,
				ODBC.integerDT));
		types.add(new ILMDataType(SqlServerTypeSystem.moneyDT, Platform.decimalDT,
				ODBC.decimalDT));
		types.add(new ILMDataType(SqlServerTypeSystem.ncharDT, Platform.stringDT,
				ODBC.ncharDT));
		types.add(new ILMDataType(SqlServerTypeSystem.ntextDT, Platform.textDT,
				ODBC.nlongVarcharDT));
		types.add(new ILMDataType(SqlServerTypeSystem.numericDT,
				Platform.decimalDT, ODBC.numericDT));
		types.add(new ILMDataType(SqlServerTypeSystem.numericidentityDT,
				Platform.decimalDT, ODBC.decimalDT));
		types.add(new ILMDataType(SqlServerTypeSystem.nvarcharDT,
				Platform.stringDT, ODBC.nvarcharDT));
		types.add(new ILMDataType(SqlServerTypeSystem.realDT, Platform.doubleDT,
				ODBC.realDT));
		types.add(new ILMDataType(SqlServerTypeSystem.smalldatetimeDT,
				Platform.dateDT, ODBC.timestampDT));
		types.add(new ILMDataType(SqlServerTypeSystem.smallintDT,
				Platform.integerDT, ODBC.smallintDT));
		types.add(new ILMDataType(SqlServerTypeSystem.smallmoneyDT,
				Platform.decimalDT, ODBC.decimalDT));
		types.add(new ILMDataType(SqlServerTypeSystem.sysnameDT,
				Platform.stringDT, ODBC.nvarcharDT));
		types.add(new ILMDataType(SqlServerTypeSystem.textDT, Platform.textDT,
				ODBC.longvarcharDT));
		types.add(new ILMDataType(SqlServerTypeSystem.timestampDT,
				Platform.binaryDT, ODBC.binaryDT));
		types.add(new ILMDataType(SqlServerTypeSystem.tinyintDT,
				Platform.integerDT, ODBC.tinyintDT));
		types.add(new ILMDataType(SqlServerTypeSystem.varbinaryDT,
				Platform.binaryDT, ODBC.varbinaryDT));
		types.add(new ILMDataType(SqlServerTypeSystem.varcharDT,
				Platform.stringDT, ODBC.varcharDT));
	
		// Stored under SqlServerTypeSystem.typesystem; the same local variable is then pointed at
		// a fresh set, so each type system keeps its own set.
		dataTypes.put(SqlServerTypeSystem.typesystem, types);
		// MS Sql data types end
		
		// DB2 data types start
		types = new HashSet<ILMDataType>();
		// DB2 entries: charbit and varcharbit map to binary types, graphic and vargraphic to the
		// national ODBC types, and time to Platform.dateDT with ODBC.timeDT.
		types.add(new ILMDataType(DB2TypeSystem.bigintDT,
				Platform.bigIntegerDT, ODBC.bigintDT));
		types.add(new ILMDataType(DB2TypeSystem.blobDT,
				Platform.binaryDT, ODBC.longVarbinaryDT));
		types.add(new ILMDataType(DB2TypeSystem.charDT,
				Platform.stringDT, ODBC.charDT));
		types.add(new ILMDataType(DB2TypeSystem.charbitDT,
				Platform.binaryDT, ODBC.binaryDT));
		types.add(new ILMDataType(DB2TypeSystem.clobDT,
				Platform.textDT, ODBC.longvarcharDT));
		types.add(new ILMDataType(DB2TypeSystem.dateDT,
				Platform.dateDT, ODBC.dateDT));
		types.add(new ILMDataType(DB2TypeSystem.dbclobDT,
				Platform.textDT, ODBC.nlongVarcharDT));
		types.add(new ILMDataType(DB2TypeSystem.decimalDT,
				Platform.decimalDT, ODBC.decimalDT));
		types.add(new ILMDataType(DB2TypeSystem.floatDT,
				Platform.doubleDT, ODBC.floatDT));
		types.add(new ILMDataType(DB2TypeSystem.graphicDT,
				Platform.stringDT, ODBC.ncharDT));
		types.add(new ILMDataType(DB2TypeSystem.integerDT,
				Platform.integerDT, ODBC.integerDT));
		types.add(new ILMDataType(DB2TypeSystem.longvarcharDT,
				Platform.textDT, ODBC.longvarcharDT));
		types.add(new ILMDataType(DB2TypeSystem.longvargraphicDT,
				Platform.textDT, ODBC.nlongVarcharDT));
		types.add(new ILMDataType(DB2TypeSystem.numericDT,
				Platform.decimalDT, ODBC.numericDT));
		types.add(new ILMDataType(DB2TypeSystem.smallintDT,
				Platform.integerDT, ODBC.smallintDT));
		types.add(new ILMDataType(DB2TypeSystem.timeDT,
				Platform.dateDT, ODBC.timeDT));
		types.add(new ILMDataType(DB2TypeSystem.timestampDT,
				Platform.dateDT, ODBC.timestampDT));
		types.add(new ILMDataType(DB2TypeSystem.varcharDT,
				Platform.stringDT, ODBC.varcharDT));
		types.add(new ILMDataType(DB2TypeSystem.varcharbitDT,
				Platform.binaryDT, ODBC.varbinaryDT));
		types.add(new ILMDataType(DB2TypeSystem.vargraphicDT,
				Platform.stringDT, ODBC.nvarcharDT));
	
		dataTypes.put(DB2TypeSystem.typesystem, types);
		// DB2 data types end
		
		// ODBC data types start
		types = new HashSet<ILMDataType>();
		// ODBC entries repeat the native type as the ODBC type, so for this type system the third
		// column returns the matched type itself.
		types.add(new ILMDataType(ODBC.charDT,Platform.stringDT, ODBC.charDT));
		types.add(new ILMDataType(ODBC.varcharDT,Platform.stringDT, ODBC.varcharDT));
		
		types.add(new ILMDataType(ODBC.decimalDT,Platform.decimalDT, ODBC.decimalDT));
		types.add(new ILMDataType(ODBC.numericDT,Platform.decimalDT, ODBC.numericDT));
		
		types.add(new ILMDataType(ODBC.bitDT,Platform.stringDT, ODBC.bitDT));
		types.add(new ILMDataType(ODBC.tinyintDT,Platform.integerDT, ODBC.tinyintDT));
		types.add(new ILMDataType(ODBC.smallintDT,Platform.integerDT, ODBC.smallintDT));
		types.add(new ILMDataType(ODBC.integerDT,Platform.integerDT, ODBC.integerDT));
		types.add(new ILMDataType(ODBC.bigintDT,Platform.bigIntegerDT, ODBC.bigintDT));
		
		types.add(new ILMDataType(ODBC.realDT,Platform.doubleDT, ODBC.realDT));
		types.add(new ILMDataType(ODBC.floatDT,Platform.doubleDT, ODBC.floatDT));
		types.add(new ILMDataType(ODBC.doubleDT,Platform.doubleDT, ODBC.doubleDT));
		
		types.add(new ILMDataType(ODBC.dateDT,Platform.dateDT, ODBC.dateDT));
		types.add(new ILMDataType(ODBC.timeDT,Platform.dateDT, ODBC.timeDT));
		types.add(new ILMDataType(ODBC.timestampDT,Platform.dateDT, ODBC.timestampDT));
		
		types.add(new ILMDataType(ODBC.ncharDT,Platform.stringDT, ODBC.ncharDT));
		types.add(new ILMDataType(ODBC.nvarcharDT,Platform.stringDT, ODBC.nvarcharDT));
		
		// The same set object is stored again for PowerExchange just below, so an entry added to
		// it changes PowerExchange lookups too.
		dataTypes.put(ODBC.typesystem, types);
		// ODBC data types end

		// Non-relational (PowerExchange) records present their fields with these SQL types too.
		dataTypes.put(PWXTypeSystem.typesystem, types);
		
	}	
	
	/**
	 * Leaves all three types null; the setters are private, so the fields are set only through the
	 * three-argument constructor.
	 */
	public ILMDataType() {
		super();
	}

	public ILMDataType(DataType nativeType, DataType platformType,
			DataType odbcType) {
		super();
		setNativeType(nativeType);
		setPlatformType(platformType);
		setODBCType(odbcType);
	}

	public DataType getNativeType() {
		return nativeType;
	}

	private void setNativeType(DataType nativeType) {
		this.nativeType = nativeType;
	}

	public DataType getPlatformType() {
		return platformType;
	}

	private void setPlatformType(DataType platformType) {
		this.platformType = platformType;
	}

	public DataType getODBCType() {
		return odbcType;
	}

	private void setODBCType(DataType odbcType) {
		this.odbcType = odbcType;
	}
	
	/**
	 * Returns the matched entry's native DataType itself, which turns a type name string into the
	 * DataType object held in the table. Keys are compared with equals in a scan of every map
	 * entry, and the scan stops at the first name match.
	 */
	public static DataType getCompatibleNativeDataType(TypeSystem typeSystem,String nativeDataType){
		DataType foundType = null;
		for (Map.Entry<TypeSystem, Set<ILMDataType>> types:dataTypes.entrySet()){
			if(types.getKey().equals(typeSystem)){
				Set<ILMDataType> dts = types.getValue();
				for (ILMDataType idt:dts){
					if(idt.nativeType.getName().equalsIgnoreCase(nativeDataType)){
						logger.info(nativeDataType+" mapped with platform type : "+idt.getNativeType().getName());
						return idt.getNativeType();
					}
				}
			}
		}
		// Reached when no key equals typeSystem or no native name matches; foundType is never
		// reassigned, so this is null.
		return foundType;
	}
	
	/**
	 * Same scan as getCompatibleNativeDataType, returning the platform type; with
	 * SqlServerTypeSystem.typesystem and the name of bitDT it returns Platform.stringDT.
	 */
	public static DataType getCompatiblePlatformDataType(TypeSystem typeSystem,String nativeDataType){
		DataType foundType = null;
		for (Map.Entry<TypeSystem, Set<ILMDataType>> types:dataTypes.entrySet()){
			if(types.getKey().equals(typeSystem)){
				Set<ILMDataType> dts = types.getValue();
				for (ILMDataType idt:dts){
					if(idt.nativeType.getName().equalsIgnoreCase(nativeDataType)){
						return idt.getPlatformType();
					}
				}
			}
		}
		return foundType;
	}
	
	/**
	 * Same scan again, returning the ODBC type; for the ODBC and PowerExchange type systems this
	 * is the matched native type, since their entries hold the same type in both positions.
	 */
	public static DataType getCompatibleODBCDataType(TypeSystem typeSystem,String nativeDataType){
		DataType foundType = null;
		for (Map.Entry<TypeSystem, Set<ILMDataType>> types:dataTypes.entrySet()){
			if(types.getKey().equals(typeSystem)){
				Set<ILMDataType> dts = types.getValue();
				for (ILMDataType idt:dts){
					if(idt.nativeType.getName().equalsIgnoreCase(nativeDataType)){
						return idt.getODBCType();
					}
				}
			}
		}
		return foundType;
	}
	
	/**
	 * Prints the platform type for the Oracle name "blob"; a null result from a failed match would
	 * make getName() throw.
	 */
	public static void main(String[] args) {
		System.out.println("platform dt : "+getCompatiblePlatformDataType(OracleTypeSystem.typesystem,"blob").getName());
	}
}
