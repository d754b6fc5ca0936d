/*
 * Runs relationship discovery through processRelationShipDiscovery on H2 sources, always at a 100
 * percent minimum confidence. discover builds the owner and confidence params, calls the service
 * with the tables keyed by source, and resolves the returned name to a profile identifier.
 * relationships reads the results back through getProfileResults as SCHEMA.PARENT(COLS) <-
 * SCHEMA.CHILD(COLS) TYPE OVERLAP strings. Other tables are checked directly with SQL: the entity
 * summary, the keys and the status in the first test, and the entity rows in the second.
 */
package com.valmeto.ilm.mis.ide95;

import static org.junit.Assert.assertEquals;

import com.valmeto.ilm.mis.ide95.bean.ILMProfilingType;
import com.valmeto.ilm.mis.ide95.bean.MISRelationshipBean;
import com.valmeto.ilm.mis.ide95.bean.MISResultsBean;
import com.valmeto.ilm.mis.ide95.model.ProfileEntitySummaryInfo;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

/** Relationship discovery (processRelationShipDiscovery) through the in-process profiling engine on H2 sources. */
public class RelationshipDiscoveryTest {

	private final IProfileService service = ILMProfilingFactory.getService();

	@Test(timeout = 60000)
	public void findsTheForeignKeyItsEntityAndTheKeys() throws Exception {
		Map<String, String> home = TestHome.newHome();
		// REGIONS shares no values with the other tables, and ORDERS has one NULL customer.
		String source = TestHome.source("CREATE TABLE CUSTOMERS(ID INT, NAME VARCHAR(20))",
				"INSERT INTO CUSTOMERS VALUES (1, 'Ann'), (2, 'Bob'), (3, 'Ann')",
				"CREATE TABLE ORDERS(ORDER_ID INT, CUSTOMER_ID INT)",
				"INSERT INTO ORDERS VALUES (10, 1), (11, 1), (12, 2), (13, NULL)",
				"CREATE TABLE REGIONS(REGION_ID INT)", "INSERT INTO REGIONS VALUES (100), (200)");

		String id = discover(home, source, "CUSTOMERS", "ORDERS", "REGIONS");

		// The NULL customer does not lower the 100.0 overlap. In the unmatched figures checked
		// next, 1 of 3 parents gives 33.333332 as a float and 0 children gives 0.0.
		assertEquals(Set.of(source + ".CUSTOMERS(ID) <- " + source + ".ORDERS(CUSTOMER_ID) PK-FK 100.0"),
				relationships(home, id));
		// Customer 3 has no order; every order's customer is found.
		assertEquals(List.of(List.of("33.333332", "0.0")), TestHome.rows(home,
				"SELECT PARENT_UNMATCHED, CHILD_UNMATCHED FROM ILM_PROFILING_RELATIONSHIPS WHERE PROFILE_IDENTIFIER = ?", id));
		// The single entity pairs CUSTOMERS with ORDERS, and its relationship count comes back as
		// the float 1f.
		List<ProfileEntitySummaryInfo> entities = service.getProfileEntitySummary(id, home);
		assertEquals(1, entities.size());
		ProfileEntitySummaryInfo entity = entities.get(0);
		assertEquals(List.of("Entity", source, "CUSTOMERS", "ORDERS", 1f), List.of(entity.getObjectType(),
				entity.getParentSchemaName(), entity.getParentTable(), entity.getChildTable(), entity.getRelationship_count()));
		// The run also stores the keys it found. NAME (Ann twice) and CUSTOMER_ID (1 twice) are
		// absent, and REGION_ID is stored although it has no relationship.
		assertEquals(List.of(List.of("CUSTOMERS", "ID#1"), List.of("ORDERS", "ORDER_ID#1"), List.of("REGIONS", "REGION_ID#1")),
				TestHome.rows(home, "SELECT TABLE_NAME, COLUMN_NAMES FROM ILM_PROFILING_UNIQUENESS "
						+ "WHERE PROFILE_IDENTIFIER = ? ORDER BY TABLE_NAME", id));
		assertEquals(ILMStringConstants.COMPLETED, TestHome.status(home, id));
	}

	@Test(timeout = 60000)
	public void aParentWithTwoChildrenGetsARowPerChild() throws Exception {
		Map<String, String> home = TestHome.newHome();
		// INVOICES.CUST_ID has a different name from CUSTOMERS.ID, yet it is matched because its
		// values 1 and 3 are all parent values.
		String source = TestHome.source("CREATE TABLE CUSTOMERS(ID INT)", "INSERT INTO CUSTOMERS VALUES (1), (2), (3)",
				"CREATE TABLE ORDERS(ORDER_ID INT, CUSTOMER_ID INT)", "INSERT INTO ORDERS VALUES (10, 1), (11, 1), (12, 2)",
				"CREATE TABLE INVOICES(INVOICE_ID INT, CUST_ID INT)", "INSERT INTO INVOICES VALUES (20, 1), (21, 3), (22, 3)");

		String id = discover(home, source, "CUSTOMERS", "ORDERS", "INVOICES");

		assertEquals(Set.of(source + ".CUSTOMERS(ID) <- " + source + ".INVOICES(CUST_ID) PK-FK 100.0",
				source + ".CUSTOMERS(ID) <- " + source + ".ORDERS(CUSTOMER_ID) PK-FK 100.0"), relationships(home, id));
		// ILM_PROFILING_ENTITY gets one row per parent and child pair, each with count 1.0,
		// ordered by CHILD_TABLE.
		assertEquals(List.of(List.of("CUSTOMERS", "INVOICES", "1.0"), List.of("CUSTOMERS", "ORDERS", "1.0")),
				TestHome.rows(home, "SELECT PARENT_TABLE, CHILD_TABLE, RELATIONSHIP_COUNT FROM ILM_PROFILING_ENTITY "
						+ "WHERE PROFILE_IDENTIFIER = ? ORDER BY CHILD_TABLE", id));
	}

	/** Runs relationship discovery on tables of the source's PUBLIC schema; returns the profile id. */
	private String discover(Map<String, String> home, String source, String... tables) throws Exception {
		Map<String, String> src = Map.of(ILMStringConstants.IDE_SOURCE_OWNER, "PUBLIC");
		// Both tests run at a 100 percent minimum confidence.
		Map<String, String> misc = Map.of(ILMStringConstants.IDE_MIN_CONF_PERCENT, "100");
		// The table list is keyed by "PUBLIC.<source>" and then by schema; the call returns a
		// profile name.
		String name = service.processRelationShipDiscovery(ILMAdapterVariants.INFORMATICA,
				TestHome.params(home, src, misc), Map.of("PUBLIC." + source, Map.of("PUBLIC", List.of(tables))));
		return service.getProfileIDForName(name, home);
	}

	/** The relationships read back through getProfileResults, as SCHEMA.PARENT(COLS) <- SCHEMA.CHILD(COLS) TYPE OVERLAP. */
	private Set<String> relationships(Map<String, String> home, String id) throws Exception {
		// A TreeSet sorts and removes duplicates, and Set.of equality ignores order.
		Set<String> relationships = new TreeSet<String>();
		for (MISResultsBean result : service.getProfileResults(home, id, ILMProfilingType.RELATIONSHIP_DISCOVERY)) {
			MISRelationshipBean r = (MISRelationshipBean) result;
			relationships.add(r.getpSchemaName() + "." + r.getpTableName() + "(" + r.getpColumnNames() + ") <- "
					+ r.getcSchemaName() + "." + r.getcTableName() + "(" + r.getcColumnNames() + ") "
					+ r.getRelationshipType() + " " + r.getOverlapPercentage());
		}
		return relationships;
	}
}
