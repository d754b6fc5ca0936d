package com.valmeto.ilm.mis.ide95.manager;

import com.valmeto.ilm.mis.ide95.bean.MISConstraintBean;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads a comma-separated constraint file into beans keyed by parent and child table name; the
 * first line is treated as a header and skipped.
 */
public class CsvParser {

	public static Logger logger = LoggerFactory.getLogger(CsvParser.class);
	final static int skipHeaders = 1;

	public Map<String, MISConstraintBean> parse(String _file) throws Exception {
		Map<String, MISConstraintBean> constraints = new HashMap<String, MISConstraintBean>();
		try (FileReader fileReader = new FileReader(_file);
				BufferedReader br = new BufferedReader(fileReader)) {
			String line = null;
			int lineNo = 1;
			while ((line = br.readLine()) != null) {
				// lineNo starts at 1, so only the first line matches skipHeaders and is skipped.
				// An empty line holds no fields and is skipped too.
				if (lineNo != skipHeaders && !line.isEmpty()) {
					logger.info("line : " + line);
					// Empty fields are kept, so ",," leaves that field unset; quoted commas are not
					// honoured.
					Iterator<String> tokens = Arrays.asList(line.split(",", -1)).iterator();
					// Each row must hold exactly nine fields per bean, in order: parent schema,
					// table, columns, child schema, table, columns, overlap, parent unmatched,
					// child unmatched.
					while (tokens.hasNext()) {
						MISConstraintBean bean = new MISConstraintBean();
						bean.setpSchemaName(tokens.next());
						bean.setpTableName(tokens.next());
						bean.setpColumnNames(tokens.next());
						bean.setcSchemaName(tokens.next());
						bean.setcTableName(tokens.next());
						bean.setcColumnNames(tokens.next());
						String overlap = tokens.next();
						if (overlap != null && !"".equals(overlap)) {
							bean.setOverlap(Float.parseFloat(overlap));
						}
						logger.info("overlap : " + overlap);
						String parentUnmatched = tokens.next();
						if (parentUnmatched != null && !"".equals(parentUnmatched)) {
							bean.setParentMatched(Float.parseFloat(parentUnmatched));
						}
						logger.info("parentUnmatched : " + parentUnmatched);
						String childUnmatched = tokens.next();
						if (childUnmatched != null && !"".equals(childUnmatched)) {
							bean.setChildUnmatched(Float.parseFloat(childUnmatched));
						}

						logger.info("child Unmatched : " + childUnmatched);
						constraints.put(bean.getpTableName() + "->" + bean.getcTableName(), bean);
					}
				}
				lineNo++;
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return constraints;
	}

	public static void main(String args[]) {
		String file = "E:/temp/csv_import.csv";
		try {
			CsvParser csvParser = new CsvParser();
			Map<String, MISConstraintBean> constraints = csvParser.parse(file);
			for(Map.Entry<String, MISConstraintBean> constraint:constraints.entrySet()){
				MISConstraintBean bean = constraint.getValue();
				logger.info("parent : "+bean.getpTableName() + "." + bean.getpColumnNames() + "=> "+bean.getcTableName() + "." + bean.getcColumnNames());
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
