/*
 * Lists the platform data types, each with a display string, and keeps a static map that looks up
 * a constant from that string.
 */
package com.valmeto.ilm.mis.ide95.util;

import java.util.HashMap;
import java.util.Map;

public enum PlatformDataType {
	stringDT("string"),
	integerDT("integer"),
	bigintDT("bigint"),
	textDT("text"),
	binaryDT("binary"),
	decimalDT("decimal"),
	doubleDT("double"),
	dateDT("date/time"),
	anyDT("any");
	
	 private String name; 

	 // Map for looking up enum constants by name
	 private static Map<String, PlatformDataType> nameToValueMap = new HashMap<>( 16 );

	static {
	  // This static block runs after every constant has been built, so getName already returns
	  // each display string.
	  nameToValueMap.put(stringDT.getName(), stringDT);
	  nameToValueMap.put(integerDT.getName(), integerDT);
	  nameToValueMap.put(bigintDT.getName(), bigintDT);
	  nameToValueMap.put(textDT.getName(), textDT);
	  nameToValueMap.put(binaryDT.getName(), binaryDT);
	  nameToValueMap.put(decimalDT.getName(), decimalDT);
	  nameToValueMap.put(doubleDT.getName(), doubleDT);
	  nameToValueMap.put(dateDT.getName(), dateDT);
	  nameToValueMap.put(anyDT.getName(), anyDT);

	}
	PlatformDataType ( final String name )
	{     
	 this.name = name; 
	} 

	 public String getName() 
	{ 
	 return name;
	} 

	/**
	 * Needs an exact, case-sensitive match on the display string. An unknown string, or a constant
	 * name such as "dateDT", returns null.
	 */
	public static PlatformDataType getByName( final String name )
	 {     
	  return nameToValueMap.get( name );
	}

}
