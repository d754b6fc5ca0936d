/*
 * Runs combined discovery with the INFORMATICA variant over a two-table H2 source and checks what
 * lands in a fresh profiling home. Each test starts a run and turns the returned profile name into
 * an id with getProfileIDForName. It then reads results through getProfileResults and through
 * direct SQL on the home's ILM_PROFILING tables. The first test checks the domains, relationships
 * and keys of one combined run. The second starts one run per discovery type name and compares the
 * profiling type and the row counts each run stores.
 */
package com.valmeto.ilm.mis.ide95;

import static org.junit.Assert.assertEquals;

import com.valmeto.ilm.mis.ide95.bean.ColumnSummaryBean;
import com.valmeto.ilm.mis.ide95.bean.ILMProfilingType;
import com.valmeto.ilm.mis.ide95.bean.MISRelationshipBean;
import com.valmeto.ilm.mis.ide95.bean.MISResultsBean;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

/**
 * Domain and entity discovery (processDomainandEntityDiscovery) and discovery by type
 * (processDiscoveryForType) with INFORMATICA through the in-process profiling engine on H2 sources.
 */
public class DomainAndEntityDiscoveryTest {

	private final IProfileService service = ILMProfilingFactory.getService();

	/** The domain Email: values that look like addresses; column names containing EMAIL. */
	private static final Map<String, Map<List<String>, List<String>>> EMAIL = Map.of("Email",
			Map.of(List.of("[^@ ]+@[^@ ]+\\.[a-z]+"), List.of(".*EMAIL.*")));

	/** CUSTOMERS (keys ID and EMAIL, of addresses) and ORDERS (key ORDER_ID), whose CUSTOMER_ID refers to CUSTOMERS.ID. */
	private static final String[] SHOP = { "CREATE TABLE CUSTOMERS(ID INT, EMAIL VARCHAR(40))",
			"INSERT INTO CUSTOMERS VALUES (1, 'ann@example.com'), (2, 'bob@example.org'), (3, 'cy@example.net')",
			"CREATE TABLE ORDERS(ORDER_ID INT, CUSTOMER_ID INT)", "INSERT INTO ORDERS VALUES (10, 1), (11, 1), (12, 2)" };

	/** What the misc parameters ask for: data and metadata inference, keys and domains at 100%. */
	private static final Map<String, String> MISC = Map.of(ILMStringConstants.IDE_DATA_DOMAIN, "true",
			ILMStringConstants.IDE_MIN_CONF_PERCENT, "100");

	@Test(timeout = 60000)
	public void findsTheDomainsRelationshipsAndKeysOfOneProfile() throws Exception {
		Map<String, String> home = TestHome.newHome();
		String source = TestHome.source(SHOP);

		// The call returns the profile's name, not its id. The id that the result queries need
		// comes from getProfileIDForName against the same home.
		String name = service.processDomainandEntityDiscovery(ILMAdapterVariants.INFORMATICA, EMAIL,
				TestHome.params(home, src(), MISC), tables(source));
		String id = service.getProfileIDForName(name, home);

		// A TreeSet makes the check independent of the order in which getProfileResults returns
		// its rows.
		Set<String> domains = new TreeSet<String>();
		for (MISResultsBean result : service.getProfileResults(home, id, ILMProfilingType.DOMAIN_DISCOVERY)) {
			ColumnSummaryBean column = (ColumnSummaryBean) result;
			// Joins schema, table, column, first domain, matching row count, percentage and name
			// match. For example, all three CUSTOMERS.EMAIL values match the address pattern,
			// giving 3 and 100.0, and the name EMAIL matches .*EMAIL.*.
			domains.add(column.getSchemaName() + "." + column.getTableName() + "." + column.getColumnName() + " "
					+ column.getProfiledDataDomain().get(0) + " " + column.getSatisfiedRowcount() + " "
					+ column.getSatisfiedRowpercentage() + " " + column.getColumnNameMatch());
		}
		// The schema name comes back as the generated source name. ORDERS has no row because
		// neither its values nor its column names match the domain.
		assertEquals(Set.of(source + ".CUSTOMERS.EMAIL Email 3 100.0 EMAIL"), domains);
		Set<String> relationships = new TreeSet<String>();
		for (MISResultsBean result : service.getProfileResults(home, id, ILMProfilingType.RELATIONSHIP_DISCOVERY)) {
			MISRelationshipBean r = (MISRelationshipBean) result;
			relationships.add(r.getpTableName() + "(" + r.getpColumnNames() + ") <- " + r.getcTableName() + "("
					+ r.getcColumnNames() + ") " + r.getRelationshipType());
		}
		// The single relationship holds because the ORDERS.CUSTOMER_ID values 1, 1 and 2 all
		// appear in CUSTOMERS.ID.
		assertEquals(Set.of("CUSTOMERS(ID) <- ORDERS(CUSTOMER_ID) PK-FK"), relationships);
		// Keys are stored as column names with a #1 suffix. ORDERS.CUSTOMER_ID is absent because
		// its value 1 repeats, while each listed column has distinct values.
		assertEquals(List.of(List.of("CUSTOMERS", "EMAIL#1"), List.of("CUSTOMERS", "ID#1"), List.of("ORDERS", "ORDER_ID#1")),
				TestHome.rows(home, "SELECT TABLE_NAME, COLUMN_NAMES FROM ILM_PROFILING_UNIQUENESS WHERE PROFILE_IDENTIFIER = ? "
						+ "ORDER BY TABLE_NAME, COLUMN_NAMES", id));
		// The status is read without waiting, so the combined call has already finished and marked
		// its single ILM_PROFILING row COMPLETED when it returns.
		assertEquals(List.of(List.of(ILMProfilingType.RELATIONSHIP_AND_DOMAIN_DISCOVERY.name(), ILMStringConstants.COMPLETED)),
				TestHome.rows(home, "SELECT PROFILING_TYPE, STATUS FROM ILM_PROFILING WHERE PROFILE_IDENTIFIER = ?", id));
	}

	@Test(timeout = 120000)
	public void eachTypeStoresItsOwnResults() throws Exception {
		Map<String, String> home = TestHome.newHome();
		String source = TestHome.source(SHOP);
		// The results each type stores: the domain row of EMAIL, the three keys, the relationship.
		Map<String, String> expected = new LinkedHashMap<String, String>();
		// Each key is a type name the call accepts. Each value is the profiling type the run must
		// record, followed by the rows it stores in each result table. Map equality below ignores
		// insertion order.
		expected.put("PrimaryKeyDiscovery", "PRIMARYKEY_DISCOVERY domains 0 keys 3 relationships 0");
		expected.put("RelationshipDiscovery", "RELATIONSHIP_DISCOVERY domains 0 keys 0 relationships 1");
		expected.put("DomainDiscovery", "DOMAIN_DISCOVERY domains 1 keys 0 relationships 0");
		expected.put("RelationshipAndDomainDiscovery", "RELATIONSHIP_AND_DOMAIN_DISCOVERY domains 1 keys 3 relationships 1");
		expected.put("KeyandDomain", "PRIMARYKEY_DOMAIN_DISCOVERY domains 1 keys 3 relationships 0");
		expected.put("EntityandDomain", "RELATIONSHIP_DOMAIN_DISCOVERY domains 1 keys 0 relationships 1");
		expected.put("KeyandEntity", "PRIMARYKEY_RELATIONSHIP_DISCOVERY domains 0 keys 3 relationships 1");

		Map<String, String> stored = new LinkedHashMap<String, String>();
		for (String type : expected.keySet()) {
			// Each type runs as a separate profile against the same home and source, so the counts
			// are kept apart by profile id.
			String name = service.processDiscoveryForType(ILMAdapterVariants.INFORMATICA, EMAIL,
					TestHome.params(home, src(), MISC), tables(source), type, null);
			String id = service.getProfileIDForName(name, home);
			// The first cell of the first row is PROFILING_TYPE. The counts are strings, as
			// TestHome.rows returns every cell.
			stored.put(type, TestHome.rows(home, "SELECT PROFILING_TYPE FROM ILM_PROFILING WHERE PROFILE_IDENTIFIER = ?", id)
					.get(0).get(0) + " domains " + count(home, "ILM_PROFILING_SENSITIVE_DATA", id) + " keys "
					+ count(home, "ILM_PROFILING_UNIQUENESS", id) + " relationships "
					+ count(home, "ILM_PROFILING_RELATIONSHIPS", id));
		}
		assertEquals(expected, stored);
	}

	private static Map<String, String> src() {
		return Map.of(ILMStringConstants.IDE_SOURCE_OWNER, "PUBLIC");
	}

	private static Map<String, Map<String, List<String>>> tables(String source) {
		return Map.of("PUBLIC." + source, Map.of("PUBLIC", List.of("CUSTOMERS", "ORDERS")));
	}

	/**
	 * The table name is concatenated into the SQL because JDBC binds only values. Only the fixed
	 * result table names used above reach it.
	 */
	private static String count(Map<String, String> home, String table, String id) throws Exception {
		return TestHome.rows(home, "SELECT COUNT(*) FROM " + table + " WHERE PROFILE_IDENTIFIER = ?", id).get(0).get(0);
	}
}
