/*
 * Runs sensitive data discovery with the NON_RELATIONAL variant on two records held in an H2
 * source that TestHome.source creates. The profile runs in the background: the test waits for its
 * status through TestHome.awaitStatus and then reads each column's result with getProfileResults.
 * Each result is turned into a TABLE.COLUMN:type:pattern:percent string. record builds the table
 * models the service takes, from alternating column name and type arguments.
 */
package com.valmeto.ilm.mis.ide95;

import static org.junit.Assert.assertEquals;

import com.valmeto.ilm.mis.ide95.bean.ColumnSummaryBean;
import com.valmeto.ilm.mis.ide95.bean.ILMProfilingType;
import com.valmeto.ilm.mis.ide95.bean.MISResultsBean;
import com.valmeto.ilm.mis.ide95.model.ColumnModel;
import com.valmeto.ilm.mis.ide95.model.TableModel;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

/**
 * Sensitive data discovery on a non-relational (PowerExchange) data map (NON_RELATIONAL): the
 * data map's records are profiled in the background and each of their columns gets its inferred
 * type and value pattern.
 */
public class NonRelationalDiscoveryTest {

	/**
	 * One service per test object, taken from the factory.
	 */
	private final IProfileService service = ILMProfilingFactory.getService();

	@Test(timeout = 60000)
	public void processDomainDiscoveryStoresTheInferredDomainOfEachColumnOfEachRecord() throws Exception {
		Map<String, String> home = TestHome.newHome();
		// The data map's location: a stored connection reaching its records.
		String location = TestHome.source("CREATE TABLE POLICY(POLICY_NO VARCHAR(10), SSN VARCHAR(11))",
				"INSERT INTO POLICY VALUES ('P-1001', '123-45-6789'), ('P-1002', '987-65-4321')",
				"CREATE TABLE CLAIM(CLAIM_ID INT, AMOUNT VARCHAR(10))",
				"INSERT INTO CLAIM VALUES (1, '20.50'), (2, '80.00'), (3, '99.95'), (4, '120.00')");

		// The source part names the DB type, the connect string from TestHome.source, and a user
		// and password.
		Map<String, String> src = new HashMap<String, String>();
		src.put(ILMStringConstants.IDE_SOURCE_DB_TYPE, "IMS");
		src.put(ILMStringConstants.IDE_SOURCE_CONNECT_STRING, location);
		src.put(ILMStringConstants.IDE_SOURCE_USER, "PWXUSER");
		src.put(ILMStringConstants.IDE_SOURCE_PWD, "secret");
		// The map is keyed by record name, and each value carries that record's columns.
		Map<String, TableModel> records = new HashMap<String, TableModel>();
		records.put("POLICY", record("POLICY", "POLICY_NO", "varchar", "SSN", "varchar"));
		records.put("CLAIM", record("CLAIM", "CLAIM_ID", "integer", "AMOUNT", "varchar"));

		// No domains are passed (null); the service returns the profile id, which awaitStatus and
		// getProfileResults both take.
		String id = service.processDomainDiscovery(ILMAdapterVariants.NON_RELATIONAL, null,
				TestHome.params(home, src, new HashMap<String, String>()), null, records);

		// The wait is bounded by the test's 60-second timeout if the status never settles.
		assertEquals(ILMStringConstants.COMPLETED, TestHome.awaitStatus(home, id));
		// Results land in a set, so the comparison with Set.of does not depend on the order of the
		// results.
		Set<String> domains = new TreeSet<String>();
		for (MISResultsBean result : service.getProfileResults(home, id, ILMProfilingType.DOMAIN_DISCOVERY)) {
			ColumnSummaryBean column = (ColumnSummaryBean) result;
			domains.add(column.getTableName() + "." + column.getColumnName() + ":" + column.getInferredDatatype() + ":"
					+ column.getPattern() + ":" + column.getSatisfiedRowpercentage());
		}
		// AMOUNT shows the percentage: 20.50, 80.00 and 99.95 fit 9(2).9(2) but 120.00 does not,
		// so 3 of 4 rows gives 75.0. POLICY_NO values like P-1001 give X(1)-9(4).
		assertEquals(Set.of("POLICY.POLICY_NO:String[100.00]:X(1)-9(4):100.0",
				"POLICY.SSN:String[100.00]:9(3)-9(2)-9(4):100.0", "CLAIM.CLAIM_ID:Integer[100.00]:9(1):100.0",
				"CLAIM.AMOUNT:Decimal[100.00]:9(2).9(2):75.0"), domains);
	}

	/** A record of the data map with its columns (name, type pairs) in order. */
	private static TableModel record(String name, String... columns) {
		// A LinkedHashSet keeps the columns in argument order.
		Set<ColumnModel> cols = new LinkedHashSet<ColumnModel>();
		// The arguments are read in pairs. An odd count makes columns[i + 1] throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < columns.length; i += 2) {
			ColumnModel column = new ColumnModel();
			column.setColumnName(columns[i]);
			column.setDataType(columns[i + 1]);
			// Every column gets precision 20.
			column.setPrecision(20);
			column.setTableName(name);
			cols.add(column);
		}
		TableModel table = new TableModel();
		table.setTableName(name);
		table.setColumns(cols);
		return table;
	}
}
