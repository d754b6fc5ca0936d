/*
 * Runs primary key discovery through processForPK on H2 sources that TestHome.source builds, then
 * checks keys, percentages, status and task rows. discover passes the owner PUBLIC and a table
 * list keyed by the source, then turns the returned profile name into its identifier. keys reads
 * the results back with getProfileResults as TABLE:COLUMNS strings and also asserts each result's
 * schema name equals the source. The tests cover two rules: a minimum confidence percent, and a
 * limit on violation rows when no percent is given.
 */
package com.valmeto.ilm.mis.ide95;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.valmeto.ilm.mis.ide95.bean.ILMProfilingType;
import com.valmeto.ilm.mis.ide95.bean.MISResultsBean;
import com.valmeto.ilm.mis.ide95.bean.MISUniquenessBean;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

/** Primary key discovery (processForPK) through the in-process profiling engine on H2 sources. */
public class PrimaryKeyDiscoveryTest {

	private final IProfileService service = ILMProfilingFactory.getService();

	@Test(timeout = 60000)
	public void findsTheKeysOfEachTableAndStoresTheRun() throws Exception {
		Map<String, String> home = TestHome.newHome();
		String source = TestHome.source("CREATE TABLE CUSTOMERS(ID INT, NAME VARCHAR(20))",
				"INSERT INTO CUSTOMERS VALUES (1, 'Ann'), (2, 'Bob'), (3, 'Ann'), (4, 'Cy')",
				"CREATE TABLE ORDERS(ORDER_ID INT, CUSTOMER_ID INT)",
				"INSERT INTO ORDERS VALUES (10, 1), (11, 1), (12, 2)");

		// At 100 percent only fully unique columns qualify. CUSTOMERS.NAME repeats Ann and
		// ORDERS.CUSTOMER_ID repeats 1, so only ID and ORDER_ID remain.
		String id = discover(home, source, Map.of(ILMStringConstants.IDE_MIN_CONF_PERCENT, "100"), "CUSTOMERS", "ORDERS");

		assertEquals(Set.of("CUSTOMERS:ID#1", "ORDERS:ORDER_ID#1"), keys(home, id, source));
		// Two rows, one per key, each at 100.0.
		assertEquals(List.of(List.of("100.0"), List.of("100.0")),
				TestHome.rows(home, "SELECT UNIQUE_PERCENTAGE FROM ILM_PROFILING_UNIQUENESS WHERE PROFILE_IDENTIFIER = ?", id));
		assertEquals(ILMStringConstants.COMPLETED, TestHome.status(home, id));
		// One task row per table, ordered by TASK_NAME, and both end in SUCCESS.
		assertEquals(List.of(List.of("CUSTOMERS", "SUCCESS"), List.of("ORDERS", "SUCCESS")), TestHome.rows(home,
				"SELECT TASK_NAME, STATUS FROM ILM_PROFILING_TASK_MAP WHERE PROFILE_IDENTIFIER = ? ORDER BY TASK_NAME", id));
		// Once the profile has finished, the service's task status count for it is 0.
		assertEquals(0, service.getTaskStatusCount(id, home));
	}

	@Test(timeout = 60000)
	public void keysMeetTheConfidencePercentOrTheViolationRowLimit() throws Exception {
		Map<String, String> home = TestHome.newHome();
		// A unique, B one duplicate (90%), C two duplicates and a null (7 of 10 valid);
		// in PAIRS neither X nor Y is unique but (X, Y) is.
		String source = TestHome.source("CREATE TABLE T(A INT, B INT, C INT)",
				"INSERT INTO T VALUES (1,1,1),(2,2,1),(3,3,2),(4,4,2),(5,5,3),(6,6,4),(7,7,5),(8,8,6),(9,9,7),(10,1,NULL)",
				"CREATE TABLE PAIRS(X INT, Y INT)", "INSERT INTO PAIRS VALUES (1,1),(1,2),(2,1),(2,2)");

		// At 90 percent: A has 10 distinct values out of 10 (100); B has 9 out of 10 (90, kept); C
		// has 7 valid out of 10 (70, dropped). X and Y alone are 2 distinct out of 4 (50 each),
		// but allowing two key columns lets the pair, with 4 distinct out of 4, qualify.
		String byConfidence = discover(home, source, Map.of(ILMStringConstants.IDE_MIN_CONF_PERCENT, "90",
				ILMStringConstants.IDE_MAX_KEY_COLUMNS, "2"), "T", "PAIRS");
		assertEquals(Set.of("T:A#1", "T:B#1", "PAIRS:X#1#Y#2"), keys(home, byConfidence, source));
		// B's stored percentage is exactly the 90.0 threshold, which shows the comparison keeps a
		// value equal to the threshold.
		assertEquals(List.of(List.of("90.0")), TestHome.rows(home, "SELECT UNIQUE_PERCENTAGE FROM "
				+ "ILM_PROFILING_UNIQUENESS WHERE PROFILE_IDENTIFIER = ? AND COLUMN_NAMES = 'B#1'", byConfidence));

		// Without a confidence percent, a key may have at most IDE_MAX_VIOLATION_ROWS rows that
		// repeat or lack its values.
		String byViolations = discover(home, source, Map.of("IDE_MAX_VIOLATION_ROWS", "2",
				ILMStringConstants.IDE_MAX_KEY_COLUMNS, "1"), "T", "PAIRS");
		// With a limit of 2: B has 1 repeated row (kept) and C has 2 repeats plus a null, making 3
		// (dropped). X and Y each repeat 2 of 4 rows, which is within the limit. At most one key
		// column is allowed, so no pair is tried.
		assertEquals(Set.of("T:A#1", "T:B#1", "PAIRS:X#1", "PAIRS:Y#1"), keys(home, byViolations, source));
	}

	@Test(timeout = 60000)
	public void aMissingSourceTableEndsTheProfileInError() throws Exception {
		Map<String, String> home = TestHome.newHome();
		String source = TestHome.source("CREATE TABLE CUSTOMERS(ID INT)");

		// The failure comes out of discover, and its message must name the missing table.
		Exception failure = assertThrows(Exception.class, () -> discover(home, source, Map.of(), "NO_SUCH_TABLE"));

		assertTrue(failure.getMessage(), failure.getMessage().contains("NO_SUCH_TABLE"));
		// The query has no filter, so the fresh home must hold exactly one profile row, and that
		// row is in ERROR.
		assertEquals(List.of(List.of(ILMStringConstants.ERROR)), TestHome.rows(home, "SELECT STATUS FROM ILM_PROFILING"));
	}

	/** Runs primary key discovery on tables of the source's PUBLIC schema; returns the profile id. */
	private String discover(Map<String, String> home, String source, Map<String, String> misc, String... tables)
			throws Exception {
		// Map.of builds an immutable source part that sets only the owner, PUBLIC.
		Map<String, String> src = Map.of(ILMStringConstants.IDE_SOURCE_OWNER, "PUBLIC");
		// The tables map goes from "PUBLIC.<source>" to a schema-to-tables map; the call returns a
		// profile name, not an identifier.
		String name = service.processForPK(ILMAdapterVariants.INFORMATICA, TestHome.params(home, src, misc),
				Map.of("PUBLIC." + source, Map.of("PUBLIC", List.of(tables))));
		return service.getProfileIDForName(name, home);
	}

	/** The keys read back through getProfileResults, as TABLE:COLUMNS, each stored under the source's connection. */
	private Set<String> keys(Map<String, String> home, String id, String source) throws Exception {
		// A TreeSet removes duplicates and sorts, and the equality test ignores order.
		Set<String> keys = new TreeSet<String>();
		for (MISResultsBean result : service.getProfileResults(home, id, ILMProfilingType.PRIMARYKEY_DISCOVERY)) {
			MISUniquenessBean key = (MISUniquenessBean) result;
			// Each stored key carries the source name as its schema name, not PUBLIC.
			assertEquals(source, key.getSchemaName());
			keys.add(key.getTableName() + ":" + key.getColumnNames());
		}
		return keys;
	}
}
