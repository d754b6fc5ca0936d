/*
 * Builds an in-memory list of tables from a SAX pass over an XML model file, then derives key
 * constraints from that list. parseDocument drives the parser with this object as the handler, so
 * startElement and endElement fill tablesList. Between callbacks, schemaName carries the current
 * schema and temptable the current table. identifyPK and identifyFK only read tablesList, so they
 * return results only after a parse has run. fetchFromDB2 is a separate static path that reads
 * table and column shapes from a database catalog over JDBC.
 */
package com.valmeto.ilm.mis.ide95.manager;

import com.valmeto.ilm.mis.ide95.ILMStringConstants;
import com.valmeto.ilm.mis.ide95.bean.MISColumnBean;
import com.valmeto.ilm.mis.ide95.bean.MISConstraintBean;
import com.valmeto.ilm.mis.ide95.bean.MISTableBean;
import com.valmeto.ilm.mis.ide95.model.ColumnModel;
import com.valmeto.ilm.mis.ide95.model.TableModel;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses the document using SAX.
 */

public class ErwinImportManager extends DefaultHandler {

	static Logger logger = LoggerFactory.getLogger(ErwinImportManager.class);

	/** 
	 * Variable that represents the XML file to be parsed.
	 */
	protected File erwinFile;
	/**
	 * Collects every table seen by this instance; nothing here clears it, so parsing a second file
	 * appends to the first.
	 */
	private List<MISTableBean> tablesList = new ArrayList<MISTableBean>();
	/**
	 * Holds the current schema. A schema tag sets it, any table owner overwrites it, and it is
	 * stamped on each later table without an owner and on every column.
	 */
	private String schemaName = "";

	/**
	 * Points at the table whose tag is open; column tags attach to it, and endElement resets it to
	 * null when that table tag closes.
	 */
	MISTableBean temptable = null;

	public List<MISTableBean> getTablesList() {
		return tablesList;
	}

	public boolean parseDocument(String _localFile) {
		logger.info("Parsing");
		long startTime = new Date().getTime();
		Locale defaultLocale = Locale.getDefault();
		// The default locale is set to US only for the parse and is restored in the finally block,
		// even on failure. It is JVM-wide, so other threads see US meanwhile.
		Locale.setDefault(Locale.US);
		boolean lboolResult = false;
		try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// keep external entities from being resolved
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser = spf.newSAXParser();
			// Any exception from creating the factory or parser lands in the catch and yields
			// false instead of propagating.
			if (parser != null) {
				lboolResult = parseDocument(parser, _localFile);
				long endTime = new Date().getTime();
				logger.info("File processed. Time elapsed: " + (endTime - startTime) + " milliseconds.");
			}
			return (lboolResult);
		} catch (Exception e) {
			e.printStackTrace();
			return (false);
		} finally {
			Locale.setDefault(defaultLocale);
		}
	}

	/**
	 * Returns false on any parse error after printing the stack trace; a set erwinFile takes
	 * precedence over the path argument.
	 */
	protected boolean parseDocument(SAXParser sp, String gstrFilePath) {
		boolean lintResult = true;

		try {
			if (erwinFile != null) {
				sp.parse(erwinFile, this);
			} else {
				sp.parse(new File(gstrFilePath), this);
			}
		} catch (SAXException se) {
			se.printStackTrace();
			lintResult = false;
		} catch (IOException ie) {
			ie.printStackTrace();
			lintResult = false;
		} catch (Exception e) {
			e.printStackTrace();
			lintResult = false;
		}
		return (lintResult);
	}

	/**
	 * Method called whenever a new tag is encountered.
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		MISColumnBean col = null;
		if (tablesList == null)
			tablesList = new ArrayList<MISTableBean>();
		if (qName.equalsIgnoreCase(ILMStringConstants.SCHEMA_NAME_TAG)) {
			schemaName = attributes.getValue("NAME");
			logger.info("schema : " + schemaName);
		} else if (qName.equalsIgnoreCase(ILMStringConstants.TABLE_TAG)) {
			String tableName = attributes.getValue("NAME");
			logger.info("table : " + tableName);
			MISTableBean table = new MISTableBean(tableName);
			String tableOwner = attributes.getValue("OWNERNAME");
			// The owner comes from OWNERNAME, else from DBDNAME. A non-empty owner also becomes
			// the current schema, so a later table without an owner inherits the owner of the
			// table before it.
			if(tableOwner==null || tableOwner.isEmpty()){
				tableOwner = attributes.getValue("DBDNAME");
			}
			if (tableOwner != null&& !tableOwner.isEmpty()) {
				schemaName = tableOwner;
				table.setSchemaName(tableOwner);
			} else {
				table.setSchemaName(schemaName);
			}

			tablesList.add(table);
			temptable = table;
		} else if (qName.equalsIgnoreCase(ILMStringConstants.COLUMN_NAME_TAG)) {
			String colName = attributes.getValue("NAME");
			String dataType = attributes.getValue("DATATYPE");
			String precision = attributes.getValue("PRECISION");
			String keyType = attributes.getValue("KEYTYPE");
			String nullable = attributes.getValue("NULLABLE");
			String parentTable = attributes.getValue("REFERENCEDTABLE");
			String parentCol = attributes.getValue("REFERENCEDFIELD");
			String scale = attributes.getValue("SCALE");
			// Column tags must sit inside a table tag and carry NAME, KEYTYPE and NULLABLE plus
			// integer PRECISION and SCALE. Otherwise a null or parseInt failure escapes sp.parse,
			// and parseDocument returns false.
			if (colName.equalsIgnoreCase("PUBLICATION_DATE")&& keyType.equalsIgnoreCase("PRIMARY/FOREIGN KEY")) {
				logger.info(temptable.getName() + ", column :"+ colName + ", keytype : " + keyType + ", parent "+ parentTable + "." + parentCol);
			}
			col = new MISColumnBean();
			col.setColumnName(colName);
			// Data length is fixed at 200 for every column; only precision and scale are read from
			// the file.
			col.setDataLength(200);
			col.setPrecision(Integer.parseInt(precision));
			col.setDataType(dataType);
			col.setMetaTableName(temptable.getName());
			// Only the value NULL, in any case, marks the column nullable; any other value maps to
			// NO.
			col.setNullableFlag((nullable.equalsIgnoreCase("NULL") ? ILMStringConstants.YES : ILMStringConstants.NO));
			col.setScale(Integer.parseInt(scale));
			col.setKeyType(keyType);
			col.setParentCol(parentCol);
			col.setParentTable(parentTable);
			// The parent schema is the current schema, not one read from the referenced table.
			col.setParentSchema(schemaName);
			// Finds the open table again through indexOf, which compares with MISTableBean.equals,
			// and adds the column to the element found.
			int index = tablesList.indexOf(temptable);
			MISTableBean table = tablesList.get(index);
			table.addColumn(col);
		}
	}

	/**
	 * Method called whenever a new tag is finished
	 */
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (qName.equalsIgnoreCase(ILMStringConstants.TABLE_TAG)) {
			temptable = null;
		}
	}

	/**
	 * Maps each requested table name to a bean whose parent column list joins every PRIMARY KEY or
	 * PRIMARY/FOREIGN KEY column as name#position. Positions count from 1 among key columns only.
	 * Example: ID (PRIMARY KEY), NAME (none), CODE (PRIMARY KEY) give ID#1#CODE#2. Tables with no
	 * key column get no entry, and names absent from tablesList are ignored.
	 */
	public Map<String, MISConstraintBean> identifyPK(Set<String> tables) {
		Map<String, MISConstraintBean> tablePKS = new HashMap<String, MISConstraintBean>();
		for (MISTableBean table : tablesList) {
			if (tables.contains(table.getName())) {
				logger.info("Identifying pk for Table Name : " + table.getName());
				StringBuffer ukColumns = new StringBuffer();
				int i = 1;
				for (MISColumnBean column : table.getColumns()) {
					MISConstraintBean cBean = new MISConstraintBean();
					// KEYTYPE must be non-null for every column of a requested table, or this call
					// throws.
					if (column.getKeyType().equalsIgnoreCase("PRIMARY KEY")||column.getKeyType().equalsIgnoreCase("PRIMARY/FOREIGN KEY")) {
						if (!"".equals(ukColumns.toString())) {
							ukColumns.append("#");
						}
						ukColumns.append(column.getColumnName() + "#" + i);
						i++;
					}
					// From the first key column on, the entry is replaced on each later column by
					// a fresh bean holding the string so far. The entry left holds the full list,
					// and its schema is the parent schema of the last column visited.
					if (ukColumns.length() > 1) {
						cBean.setpSchemaName(column.getParentSchema());
						cBean.setpTableName(table.getName());
						cBean.setpColumnNames(ukColumns.toString());
						tablePKS.put(table.getName(), cBean);
					}
				}
			}
		}
		return tablePKS;
	}

	/**
	 * Maps each requested table name to one bean listing its foreign-key columns as child and
	 * parent strings in name#position form. Each FOREIGN KEY or PRIMARY/FOREIGN KEY column builds
	 * a fresh bean with the lists so far, and only the last one is stored. Its parent table
	 * therefore comes from the last key column and stays unset if that column names none.
	 */
	public Map<String, MISConstraintBean> identifyFK(Set<String> tables) {
		Map<String, MISConstraintBean> tableFks = new HashMap<String, MISConstraintBean>();
		MISConstraintBean cBean = null;
		for (MISTableBean table : tablesList) {
			if (tables.contains(table.getName())) {
				logger.info("Identifying FK for " + table.getName());
				StringBuffer fkColumns = new StringBuffer();
				int i = 1;
				StringBuffer parentCol = new StringBuffer();
				for (MISColumnBean column : table.getColumns()) {

					if (column.getKeyType().equalsIgnoreCase("FOREIGN KEY")||column.getKeyType().equalsIgnoreCase("PRIMARY/FOREIGN KEY")) {
						cBean = new MISConstraintBean();
						cBean.setpSchemaName(table.getSchemaName());
						cBean.setcSchemaName(table.getSchemaName());
						cBean.setcTableName(table.getName());
						if (!"".equals(fkColumns.toString())) {
							fkColumns.append("#");
						}
						fkColumns.append(column.getColumnName() + "#" + i);
						cBean.setcColumnNames(fkColumns.toString());
						// i advances for every key column, but the parent list grows only when
						// REFERENCEDTABLE is set. Example: child A (parent P.X) and B (no parent)
						// give A#1#B#2 and X#1.
						if (column.getParentTable() != null) {
							if (!parentCol.toString().isEmpty()) {
								parentCol.append("#");
							}
							parentCol.append(column.getParentCol());
							parentCol.append("#");
							parentCol.append(String.valueOf(i));
							cBean.setpTableName(column.getParentTable());
							cBean.setpColumnNames(parentCol.toString());
							logger.info("child : "+ table.getName() + "."+ fkColumns+ " -> parent : "+ column.getParentTable()+ ",col :"+ parentCol.toString());
						}
						i++;
					}
				}
				// fkColumns contains # once any key column was seen, so a table without one gets
				// no entry, and a bean left from an earlier table is never stored under its name.
				if (fkColumns.toString().contains("#")) {
					tableFks.put(table.getName(), cBean);
				}
			}
		}
		return tableFks;
	}

	public String getSchemaName() {
		return schemaName;
	}
	
	/**
	 * Lists the distinct table names in one fixed schema. For each table it prepares a query whose
	 * WHERE 1 = 0 matches no rows and reads column name, precision, scale and type name from the
	 * statement metadata. Tables are keyed by name, and errors are printed and rethrown.
	 */
	public static Map<String, TableModel> fetchFromDB2() throws Exception{
		String tableSQL = "select DISTINCT TABNAME from SYSCAT.columns where TABSCHEMA ='PSPADM' order by 1";
		Map<String, TableModel> tables = new HashMap<String, TableModel>();
		String jdbcURL = "jdbc:informatica:db2://db2host.example:50000;DatabaseName=ILMDB2";
		String user = "db2inst1";
		String pwd = "<DB_PASSWORD>";
		try{
		// Loads the driver class by name so that DriverManager can resolve the URL.
		Class.forName("com.valmeto.jdbc.db2.DB2Driver");
		try (Connection con = DriverManager.getConnection(jdbcURL, user, pwd);
				Statement st = con.createStatement();
				ResultSet rs = st.executeQuery(tableSQL)) {
		while(rs.next()){
			String tableName = rs.getString("TABNAME");
			System.out.println("adding table : "+tableName);
			Set<ColumnModel> columns = new HashSet<ColumnModel>();
			// Each per-table statement is closed before the next row of the outer result set is
			// read.
			try (PreparedStatement stmt = con.prepareStatement("SELECT * from PSPADM."+tableName+" WHERE 1 = 0")) {
			ResultSetMetaData rsMetadata = stmt.getMetaData();
			int columnCount = rsMetadata.getColumnCount();
			// The column count starts from 1
			for (int i = 1; i <= columnCount; i++ ) {
			  ColumnModel column = new ColumnModel();
			  column.setColumnName(rsMetadata.getColumnName(i));
			  column.setPrecision(rsMetadata.getPrecision(i));
			  column.setScale(rsMetadata.getScale(i));
			  column.setDataType(rsMetadata.getColumnTypeName(i));
			  column.setTableName(tableName);
			  columns.add(column);
			}
			TableModel tm = new TableModel();
			tm.setTableName(tableName);
			tm.setColumns(columns);
			tables.put(tableName, tm);
			}
		}
		}
		}catch(Exception e){
			e.printStackTrace();
			throw e;
		}
		
		return tables;
	}
	/**
	 * Parses a fixed file and logs the keys for two table names; the identify calls run only when
	 * parsing succeeded.
	 */
	public static void main(String args[]) throws Exception {
		ErwinImportManager em = new ErwinImportManager();
		String file = "E:/sg/SARP_SARC.xml";
		if (em.parseDocument(file)) {
			Set<String> interestedTables = new HashSet<String>();
			interestedTables.add("SARPARENT");
			interestedTables.add("SARCHILD");
			Map<String, MISConstraintBean> pks = em.identifyPK(interestedTables);
			Map<String, MISConstraintBean> fks = em.identifyFK(interestedTables);
			for (String table : pks.keySet()) {
				logger.info("pk table : " + table + ", pk : " + pks.get(table).toString());
			}
			for (String table : fks.keySet()) {
				logger.info("fk table : " + table + ", fk : " + fks.get(table).toString());
			}
		}
	}
}
