/*
 * Splits a '#'-delimited string of alternating column names and values, and keeps only the names
 * in their original order.
 */
package com.valmeto.ilm.mis.ide95.util;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ILMStringUtil {

	public static Logger logger = LoggerFactory.getLogger(ILMStringUtil.class);

    public static List<String> parseColumnsToList(String columns){
    	List<String> parsedColumns = new ArrayList<>();
    	StringTokenizer tokens = new StringTokenizer(columns,"#");
    	while(tokens.hasMoreTokens()){
    		String token = tokens.nextToken();
    		logger.debug("token : "+ token);
    		parsedColumns.add(token);
    		//Skip the value following each column name
    		tokens.nextToken();
    	}
    	return parsedColumns;
    }
    //test
    public static void main(String[] args){
    	ILMStringUtil.parseColumnsToList("FIRST_NAME#1#LAST_NAME#2");
    }
}
