/*
 * Turns type descriptors into display strings: parse gives a 9(n) picture for integer or number
 * types, and localizeInferedDataType splits a bracketed number off a type name, reformatting it to
 * two English-locale decimals.
 */
package com.valmeto.ilm.mis.ide95.util;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SensitiveDataParserUtil {
	  static String parse(String value , String type) {
	    String ide="";
	    if(type.equalsIgnoreCase("INTEGER") || type.equalsIgnoreCase("number")){
	      // The count is the trimmed value length, so "999" gives "9(3)"; other types yield an
	      // empty string.
	      ide="9("+value.trim().length()+")";
	    }
	    return ide;
	  }
	  
	  public static List<String> localizeInferedDataType(String iType) {
	    int index = iType.indexOf('[');
	    List<String> iTypePercent = new ArrayList<String>(2);
	    try{
	      if (index != -1 && index < iType.length()) {
	        NumberFormat nfl = NumberFormat.getNumberInstance(Locale.ENGLISH);
	        nfl.setMinimumFractionDigits(2);
	        nfl.setMaximumFractionDigits(2);

	        // Parsing starts just after '[' and stops at the first non-numeric character, so
	        // "decimal[12.5]" gives "decimal" and "12.50".
	        Number d = nfl.parse(iType, new ParsePosition(index + 1));
	        // If no number follows '[', parse returns null and format throws
	        // IllegalArgumentException, which reaches the fallback below.
	        String value = nfl.format(d);
	        iTypePercent.add(iType.substring(0, index));
	        iTypePercent.add(value);
	        return iTypePercent;
	      }
	    }catch (IllegalArgumentException exception) {
	      // no number after '[': fall back to the whole type with "-"
	    }
	    iTypePercent.add(0 , iType);
	    iTypePercent.add(1 , "-");
	    return iTypePercent;
	  }

	 
	  public static void main(String[] args) {
	    System.out.println(SensitiveDataParserUtil.parse("999", "integer"));
	    }
}
