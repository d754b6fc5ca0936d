/*
 * Maps database type spellings to a few family keys, and turns a source's column metadata into a
 * map from column name to a sized type string such as number(10,2). check compares a name against
 * the fixed alias lists in dbMap, first exactly and then after stripping separators and case.
 * getColDocTypeMap reads columns straight from a table spec; for any other spec it reads a
 * signature extracted by SourceSpecUtilsImpl, renaming a few generic type names to Oracle-style
 * ones.
 */
package com.valmeto.ilm.mis.ide95.util;

import com.valmeto.metadata.common.datasourceoperation.DataSourceOperation;
import com.valmeto.metadata.common.sourcespec.SourceSpec;
import com.valmeto.metadata.common.sourcespec.datasourceoperation.DSOSourceSpec;
import com.valmeto.metadata.relational.datarecord.Column;
import com.valmeto.metadata.relational.datarecord.RelationalRecord;
import com.valmeto.metadata.relational.sourcespec.TableSourceSpec;
import com.valmeto.platform.utils.sourcespecconverter.SourceSpecSignature;
import com.valmeto.platform.utils.sourcespecconverter.SourceSpecUtils;
import com.valmeto.platform.utils.sourcespecconverter.impl.SourceSpecUtilsImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DBMapperUtil {
	/**
	 * Family key to accepted spellings; filled once by the static block below and read by check.
	 */
	static Map<String, List<String>> dbMap = new HashMap<String, List<String>>();
	
	public static Logger logger = LoggerFactory.getLogger(DBMapperUtil.class);
	
	static {
		List<String> orcl = new ArrayList<String>();
		orcl.add("ORACLE");
		orcl.add("Oracle");
		orcl.add("oracle");
		dbMap.put("Oracle", orcl);
		
		List<String> sqlserver = new ArrayList<String>();
		sqlserver.add("MICROSOFT_SQL_SERVER");
		sqlserver.add("SQL_SERVER");
		sqlserver.add("SQLSERVER");
		sqlserver.add("SQLServer");
		sqlserver.add("Sql Server");
		sqlserver.add("Microsoft Sql Server");
		dbMap.put("SqlServer", sqlserver);
		
		List<String> db2 = new ArrayList<String>();
		db2.add("DB2_ADAPTER");
		dbMap.put("DB2", db2);
		
		List<String> odbc = new ArrayList<String>();
		odbc.add("JDBC-ODBC_BRIDGE");
		odbc.add("ODBC");
		dbMap.put("ODBC", odbc);
	}

	/**
	 * Visits every key without breaking out, so when several families match, the one visited last
	 * in HashMap order wins; an empty string means none matched. Example: "Microsoft Sql Server"
	 * is no exact alias, normalizes to "microsoftsqlserver" and is found in MICROSOFT_SQL_SERVER
	 * normalized the same way, giving SqlServer.
	 */
	public static String check(String dbType){
		logger.debug("received db type : "+dbType);
		String matchedType = "";
		Set<String> keySet = dbMap.keySet();
		
		for (String type : keySet) {
			if(dbMap.get(type).contains(dbType)){
				matchedType = type;
			}else{
				List<String> aliases = dbMap.get(type);
				for (String db : aliases) {
					// Aliases lose underscores and hyphens but keep their spaces, so "Sql Server"
					// stays "sql server" and a spaced input can only match the underscore forms.
					db = db.replaceAll("_", "").toLowerCase();
					db = db.replaceAll("-", "").toLowerCase();
					// dbType is reassigned, so once normalized it stays that way for the exact
					// test of later keys; matching is by substring, so "bridge" alone matches
					// "jdbcodbcbridge".
					dbType = dbType.replaceAll("_", "").toLowerCase();
					dbType = dbType.replaceAll("-", "").toLowerCase();
					dbType = dbType.replaceAll(" ", "").toLowerCase();
					if(db.contains(dbType.toLowerCase())){
						matchedType = type;
					}
				}
			}
		}
		logger.debug("DB Type : "+matchedType);
		return matchedType;
	}
	
	/**
	 * Gets details of the data fields in a data source and returns map containing column name as key and datatype as value(along with precison and scale)
	 */
	public static Map<String,String> getColDocTypeMap(SourceSpec sourceSpec){
		DataSourceOperation dso = null;
		RelationalRecord relRecord = null;
		Map<String,String> colToDocTypeMap = new HashMap<String,String>();

		if(sourceSpec instanceof DSOSourceSpec){
			dso = ((DSOSourceSpec)sourceSpec).getSourceDso();
		} else if(sourceSpec instanceof TableSourceSpec){
			relRecord = ((TableSourceSpec)sourceSpec).getSourceTable();
		}
		
		if(relRecord != null){
			List<Column> colList = relRecord.getColumns();
			
			for (Column column : colList) {
				long precision = column.getPrecision();
				int scale = column.getScale();
				String docType;
				// Non-zero scale gives name(precision,scale), zero gives name(precision); a result
				// containing number(p,s) is cut back, so precision 10 and scale 2 turn
				// number(p,s)(10,2) into number(10,2).
				if(scale!=0){
					docType = column.getType().getName()+"("+precision+","+scale+")";
					if(docType.indexOf("number(p,s)") != -1){
						docType = "number("+precision+","+scale+")";
					}
					
				} else{
					docType = column.getType().getName()+"("+precision+")";
					if(docType.indexOf("number(p,s)") != -1){
						docType = "number("+precision+")";
					}
				}
				colToDocTypeMap.put(column.getName(), docType);
			}
		} else{
			// Any spec other than a table spec takes this path; its fields are keyed by physical
			// name rather than by the column names used above.
			SourceSpecUtils sourceSpecUtild = new SourceSpecUtilsImpl();
			SourceSpecSignature specSignature = null;
			specSignature = sourceSpecUtild.extractSignature(sourceSpec);
			Set<SourceSpecSignature.SourceOutputField> colList = specSignature.getSourceOutputFields();
			
			for (SourceSpecSignature.SourceOutputField outputField : colList) {
				long precision = outputField.getPrecision();
				int scale = outputField.getScale();
				String typeName = outputField.getType().getName();
				logger.debug("column : "+outputField.getName()+",type Name : "+typeName);
				// decimal, string and date/time, ignoring case, become number, varchar2 and date;
				// other names pass unchanged.
				if(typeName.equalsIgnoreCase("decimal")){
					typeName = "number";
				}else if(typeName.equalsIgnoreCase("string")){
					typeName = "varchar2";
				}else if(typeName.equalsIgnoreCase("date/time")){
					typeName = "date";
				} 
				String docType;
				if(scale!=0){
					// A date with non-zero scale is sized as precision minus scale minus one:
					// precision 29, scale 9 gives date(19).
					if(typeName.equalsIgnoreCase("date")){
						docType = typeName+"("+(precision-scale-1)+")";	
					} else{
						docType = typeName+"("+precision+","+scale+")";
					}
				} else{
					docType = typeName+"("+precision+")";
				}
				colToDocTypeMap.put(outputField.getPhysicalName(), docType);
			}
		}
		return colToDocTypeMap;
	}

	/**
	 * Prints check results for two spellings; the second matches only through the normalized path.
	 */
	public static void main(String[] args) {
		System.out.println(check("Microsoft Sql Server"));
		System.out.println(check("JDBC_ODBC_BRIDGE"));
	}
}
