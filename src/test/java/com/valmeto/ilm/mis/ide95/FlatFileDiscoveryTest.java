/*
 * Checks FLAT_FILE domain discovery on a comma-delimited CSV written to a temporary folder. Both
 * entry points are used: processDomainDiscovery, and processDiscoveryForType with DomainDiscovery.
 * Each takes the file's location and format in the misc parameters and its columns as a table
 * model. Each returns the profile id at once and finishes in the background, so the tests wait
 * with awaitStatus before reading results. A file that does not exist must end the profile in
 * ERROR with no column rows stored.
 */
package com.valmeto.ilm.mis.ide95;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valmeto.ilm.mis.ide95.bean.ColumnSummaryBean;
import com.valmeto.ilm.mis.ide95.bean.ILMProfilingType;
import com.valmeto.ilm.mis.ide95.bean.MISResultsBean;
import com.valmeto.ilm.mis.ide95.model.ColumnModel;
import com.valmeto.ilm.mis.ide95.model.TableModel;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Sensitive data discovery on a delimited flat file (FLAT_FILE): the call returns the profile id at
 * once, and the background run stores each column's inferred type and value pattern.
 */
public class FlatFileDiscoveryTest {

	/**
	 * JUnit creates the folder before each test and deletes it afterwards, so customers.csv is
	 * always new.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final IProfileService service = ILMProfilingFactory.getService();

	@Test(timeout = 60000)
	public void processDomainDiscoveryStoresTheInferredDomainOfEachColumn() throws Exception {
		Map<String, String> home = TestHome.newHome();
		File file = customers();

		// The domain and source table maps are null, so the columns come only from customerTable.
		// The return value is already the id, so no getProfileIDForName step is needed.
		String id = service.processDomainDiscovery(ILMAdapterVariants.FLAT_FILE, null, params(home, file), null,
				customerTable());

		assertEquals(ILMStringConstants.COMPLETED, TestHome.awaitStatus(home, id));
		assertCustomerDomains(home, id);
	}

	@Test(timeout = 60000)
	public void processDiscoveryForTypeStoresTheInferredDomainOfEachColumn() throws Exception {
		Map<String, String> home = TestHome.newHome();
		File file = customers();

		// The type name DomainDiscovery must give the same stored results as the direct call, so
		// both tests share assertCustomerDomains.
		String id = service.processDiscoveryForType(ILMAdapterVariants.FLAT_FILE, null, params(home, file), null,
				"DomainDiscovery", customerTable());

		assertEquals(ILMStringConstants.COMPLETED, TestHome.awaitStatus(home, id));
		assertCustomerDomains(home, id);
	}

	@Test(timeout = 60000)
	public void aFileThatDoesNotExistEndsTheProfileInError() throws Exception {
		Map<String, String> home = TestHome.newHome();
		// Only a path is built; the file is never created.
		File missing = new File(folder.getRoot(), "missing.csv");

		String id = service.processDomainDiscovery(ILMAdapterVariants.FLAT_FILE, null, params(home, missing), null,
				customerTable());

		// The missing file shows up as the profile's ERROR status, not as an exception from the
		// call.
		assertEquals(ILMStringConstants.ERROR, TestHome.awaitStatus(home, id));
		assertEquals(List.of(), TestHome.rows(home,
				"SELECT COLUMN_NAME FROM ILM_PROFILING_SENSITIVE_DATA WHERE PROFILE_IDENTIFIER = ?", id));
	}

	/** A customer file with a header row; NAME holds one quoted value with the delimiter in it. */
	private File customers() throws Exception {
		File file = folder.newFile("customers.csv");
		// Four data rows follow the header. The third NAME is quoted because it contains the comma
		// delimiter.
		Files.write(file.toPath(), ("PHONE,ZIP,NAME\n"
				+ "555-123-4567,02134,Ann Lee\n"
				+ "555-987-6543,10001,Bob Ray\n"
				+ "555-222-3333,94105,\"Cole, Di\"\n"
				+ "555-444-5555,60601,Eve Kim\n").getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/** The call's parameters: the file's settings go in MISC_PARAMS, its header row skipped. */
	private static Map<String, Map<String, String>> params(Map<String, String> home, File file) {
		Map<String, String> misc = new HashMap<String, String>();
		// The directory and the file name are passed separately.
		misc.put(ILMStringConstants.FLAT_FILE_PATH, file.getParent());
		misc.put(ILMStringConstants.FILE_NAME, file.getName());
		misc.put(ILMStringConstants.NAME, "CUSTOMERS");
		misc.put(ILMStringConstants.DEFAULT_DELIMITER, ",");
		misc.put(ILMStringConstants.DEFAULT_TEXT_QUALIFIER, "\"");
		// Skipping one row keeps the header PHONE,ZIP,NAME out of the profiled values.
		misc.put(ILMStringConstants.INITIAL_ROWS_SKIPPED, "1");
		Map<String, String> src = new HashMap<String, String>();
		// For a file, only the source type and a user are given; no connect string or password is
		// set.
		src.put(ILMStringConstants.IDE_SOURCE_DB_TYPE, "Flat File");
		src.put(ILMStringConstants.IDE_SOURCE_USER, "FILES");
		return TestHome.params(home, src, misc);
	}

	/** The file's record: its columns in file order. */
	private static Map<String, TableModel> customerTable() {
		Set<ColumnModel> columns = new LinkedHashSet<ColumnModel>();
		// The LinkedHashSet keeps the columns in the same order as the fields in each line of the
		// file.
		for (String name : new String[] { "PHONE", "ZIP", "NAME" }) {
			ColumnModel column = new ColumnModel();
			column.setColumnName(name);
			column.setTableName("CUSTOMERS");
			column.setPrecision(20);
			columns.add(column);
		}
		TableModel table = new TableModel();
		table.setTableName("CUSTOMERS");
		table.setColumns(columns);
		Map<String, TableModel> tables = new HashMap<String, TableModel>();
		tables.put("CUSTOMERS", table);
		return tables;
	}

	/** One row per column, read back through getProfileResults, as COLUMN:TYPE:PATTERN:PERCENT. */
	private void assertCustomerDomains(Map<String, String> home, String id) throws Exception {
		Set<String> domains = new TreeSet<String>();
		for (MISResultsBean result : service.getProfileResults(home, id, ILMProfilingType.DOMAIN_DISCOVERY)) {
			ColumnSummaryBean column = (ColumnSummaryBean) result;
			assertEquals("CUSTOMERS", column.getTableName());
			domains.add(column.getColumnName() + ":" + column.getInferredDatatype() + ":" + column.getPattern() + ":"
					+ column.getSatisfiedRowpercentage());
		}
		// Every PHONE has the same digit groups and every ZIP has five digits, so both reach
		// 100.0, and ZIP is typed Integer. Three of the four names share the pattern X(3) X(3),
		// but the quoted Cole, Di does not, giving 3 of 4, or 75.0.
		assertEquals(Set.of("PHONE:String[100.00]:9(3)-9(3)-9(4):100.0", "ZIP:Integer[100.00]:9(5):100.0",
				"NAME:String[100.00]:X(3) X(3):75.0"), domains);
	}
}
