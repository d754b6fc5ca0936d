package com.valmeto.ilm.mis.ide95.manager;

import com.valmeto.ilm.mis.ide95.bean.MISConstraintBean;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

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
		try {
			FileReader fileReader = new FileReader(_file);
			BufferedReader br = new BufferedReader(fileReader);
			String line = null;
			int lineNo = 1;
			while ((line = br.readLine()) != null) {
				// lineNo starts at 1, so only the first line matches skipHeaders and is skipped.
				if (lineNo != skipHeaders) {
					logger.info("line : " + line);
					// StringTokenizer drops empty fields, so ",," collapses and later values shift
					// into earlier fields; quoted commas are not honoured.
					StringTokenizer tokens = new StringTokenizer(line, ",");
					// Each row must hold exactly nine fields per bean, in order: parent schema,
					// table, columns, child schema, table, columns, overlap, parent unmatched,
					// child unmatched.
					while (tokens.hasMoreTokens()) {
						MISConstraintBean bean = new MISConstraintBean();
						bean.setpSchemaName(tokens.nextToken());
						bean.setpTableName(tokens.nextToken());
						bean.setpColumnNames(tokens.nextToken());
						bean.setcSchemaName(tokens.nextToken());
						bean.setcTableName(tokens.nextToken());
						bean.setcColumnNames(tokens.nextToken());
						String overlap = tokens.nextToken();
						if (overlap != null && !"".equals(overlap)) {
							bean.setOverlap(Float.parseFloat(overlap));
						}
						logger.info("overlap : " + overlap);
						String parentUnmatched = tokens.nextToken();
						if (parentUnmatched != null && !"".equals(parentUnmatched)) {
							bean.setParentMatched(Float.parseFloat(parentUnmatched));
						}
						logger.info("parentUnmatched : " + parentUnmatched);
						String childUnmatched = "";
						if ((childUnmatched = tokens.nextToken()) != null) {
							bean.setChildUnmatched(Float.parseFloat(childUnmatched));
						}

						logger.info("child Unmatched : " + childUnmatched);
						constraints.put(bean.getpTableName() + "->" + bean.getcTableName(), bean);
					}
				}
				lineNo++;
			}
			br.close();
			fileReader.close();
		} catch (Exception e) {
			e.printStackTrace();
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
