/*
 * Covers editing and verifying a primary key discovery profile with the INFORMATICA variant. Each
 * test first runs processForPK over an H2 source holding CUSTOMERS and ORDERS. It then calls
 * editProfileDefinition with the profile id and a new name, which rewrites the task rows in
 * ILM_PROFILING_TASK_MAP and the profile's name. verifyProfileDefinition reruns with chosen key
 * columns and finishes in the background, so tests wait on awaitStatus before reading keys. Edits
 * are checked by direct SQL on the home, and keys through getProfileResults. One test logs into
 * another schema to show that the home owner's tables are still used. Another checks that a
 * variant other than INFORMATICA is refused.
 */
package com.valmeto.ilm.mis.ide95;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.valmeto.ilm.mis.ide95.bean.ILMProfilingType;
import com.valmeto.ilm.mis.ide95.bean.MISResultsBean;
import com.valmeto.ilm.mis.ide95.bean.MISUniquenessBean;
import com.valmeto.ilm.mis.ide95.model.ColumnModel;
import com.valmeto.ilm.mis.ide95.model.TableModel;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

/**
 * Editing a profile of primary key discovery and verifying its keys (editProfileDefinition,
 * verifyProfileDefinition) through the in-process profiling engine on an H2 source.
 */
public class EditVerifyTest {

	private final IProfileService service = ILMProfilingFactory.getService();

	@Test(timeout = 60000)
	public void editStoresATaskRowForEachTableWithItsSource() throws Exception {
		Map<String, String> home = TestHome.newHome();
		String source = source();
		String id = discover(home, source);

		// The edit map gives, for each table, the columns to keep in the profile.
		assertTrue(service.editProfileDefinition(ILMAdapterVariants.INFORMATICA, params(home, source, id),
				ILMProfilingType.PRIMARYKEY_DISCOVERY, Map.of("CUSTOMERS", List.of("ID", "NAME"), "ORDERS", List.of("ORDER_ID"))));

		// Rows with an empty SOURCE are excluded, leaving one task row per edited table. ORDER BY
		// SOURCE makes the list comparison stable.
		assertEquals(List.of(List.of("CUSTOMERS"), List.of("ORDERS")), TestHome.rows(home, "SELECT SOURCE FROM "
				+ "ILM_PROFILING_TASK_MAP WHERE PROFILE_IDENTIFIER = ? AND SOURCE <> '' ORDER BY SOURCE", id));
		// The stored name is the PROFILE_NAME that params puts in the misc parameters.
		assertEquals(List.of(List.of("Edited")),
				TestHome.rows(home, "SELECT PROFILE_NAME FROM ILM_PROFILING WHERE PROFILE_IDENTIFIER = ?", id));
	}

	@Test(timeout = 60000)
	public void editingAgainKeepsTheTaskRowOfTheTable() throws Exception {
		Map<String, String> home = TestHome.newHome();
		String source = source();
		String id = discover(home, source);
		service.editProfileDefinition(ILMAdapterVariants.INFORMATICA, params(home, source, id),
				ILMProfilingType.PRIMARYKEY_DISCOVERY, Map.of("CUSTOMERS", List.of("ID", "NAME")));
		// Task id and name before the second edit. Comparing them afterwards shows that re-editing
		// a table reuses its row instead of adding a new one.
		List<List<String>> task = customersTasks(home, id);

		service.editProfileDefinition(ILMAdapterVariants.INFORMATICA, params(home, source, id),
				ILMProfilingType.PRIMARYKEY_DISCOVERY, Map.of("CUSTOMERS", List.of("ID")));

		assertEquals(task, customersTasks(home, id));
	}

	@Test(timeout = 60000)
	public void editingWithoutATableDeletesItsTaskRow() throws Exception {
		Map<String, String> home = TestHome.newHome();
		String source = source();
		String id = discover(home, source);
		service.editProfileDefinition(ILMAdapterVariants.INFORMATICA, params(home, source, id),
				ILMProfilingType.PRIMARYKEY_DISCOVERY, Map.of("CUSTOMERS", List.of("ID"), "ORDERS", List.of("ORDER_ID")));

		// Leaving ORDERS out of this edit deletes its task row, so an edit sets the profile's
		// tables rather than adding to them.
		service.editProfileDefinition(ILMAdapterVariants.INFORMATICA, params(home, source, id),
				ILMProfilingType.PRIMARYKEY_DISCOVERY, Map.of("CUSTOMERS", List.of("ID")));

		assertEquals(List.of(List.of("CUSTOMERS")), TestHome.rows(home, "SELECT SOURCE FROM "
				+ "ILM_PROFILING_TASK_MAP WHERE PROFILE_IDENTIFIER = ? AND SOURCE <> ''", id));
	}

	@Test(timeout = 60000)
	public void verifyStoresTheVerifiedKeyInPlaceOfTheDiscoveredOne() throws Exception {
		Map<String, String> home = TestHome.newHome();
		String source = source();
		String id = editedProfile(home, source);

		// The verified map names one key per table as COLUMNS#1. ORDERS is not in it.
		assertTrue(service.verifyProfileDefinition(ILMAdapterVariants.INFORMATICA, params(home, source, id),
				ILMProfilingType.PRIMARYKEY_DISCOVERY, tables(), Map.of("CUSTOMERS", "ID#1")));

		// Verification finishes in the background, so the status is polled before the keys are
		// read.
		assertEquals(ILMStringConstants.COMPLETED, TestHome.awaitStatus(home, id));
		// The verified CUSTOMERS.ID key is now marked TRUE, while the discovered ORDERS key stays
		// FALSE. keys() also checks that CUSTOMERS.ID does not appear twice.
		assertEquals(Set.of("CUSTOMERS:ID#1:TRUE:100.0", "ORDERS:ORDER_ID#1:FALSE:100.0"), keys(home, id));
	}

	@Test(timeout = 60000)
	public void relationshipVerifyStoresTheVerifiedColumnsBesideTheOtherKeys() throws Exception {
		Map<String, String> home = TestHome.newHome();
		String source = source();
		String id = editedProfile(home, source);

		assertTrue(service.verifyProfileDefinition(ILMAdapterVariants.INFORMATICA, params(home, source, id),
				ILMProfilingType.RELATIONSHIP_DISCOVERY, tables(), Map.of("CUSTOMERS", "NAME#1")));

		assertEquals(ILMStringConstants.COMPLETED, TestHome.awaitStatus(home, id));
		// Under relationship verification NAME is stored as TRUE beside the discovered ID key
		// instead of replacing it. NAME holds Ann, Bob, Ann, Cy, so 3 distinct values in 4 rows
		// gives 75.0.
		assertEquals(Set.of("CUSTOMERS:ID#1:FALSE:100.0", "CUSTOMERS:NAME#1:TRUE:75.0", "ORDERS:ORDER_ID#1:FALSE:100.0"),
				keys(home, id));
	}

	@Test(timeout = 60000)
	public void editAndVerifyUseTheTablesOfTheHomeOwner() throws Exception {
		// The home tables belong to PUBLIC (DEFAULT_SCHEMA); the library's login works in OTHER.
		Map<String, String> home = TestHome.newHome();
		// The login URL below opens OTHER by default through H2's SCHEMA setting. DEFAULT_SCHEMA
		// names PUBLIC as the owner of the home tables.
		TestHome.execute(home.get(ILMStringConstants.ILM_HOME_URL), "CREATE SCHEMA OTHER");
		Map<String, String> owned = new HashMap<String, String>(home);
		owned.put(ILMStringConstants.ILM_HOME_URL, home.get(ILMStringConstants.ILM_HOME_URL) + ";SCHEMA=OTHER");
		owned.put(ILMStringConstants.DEFAULT_SCHEMA, "PUBLIC");
		String source = source();
		String id = editedProfile(owned, source);

		// These reads use the plain home URL, that is, the PUBLIC tables, so the edit must have
		// written there and not into OTHER.
		assertEquals(List.of(List.of("CUSTOMERS")), TestHome.rows(home, "SELECT SOURCE FROM "
				+ "ILM_PROFILING_TASK_MAP WHERE PROFILE_IDENTIFIER = ? AND SOURCE <> ''", id));
		assertEquals(List.of(List.of("Edited")),
				TestHome.rows(home, "SELECT PROFILE_NAME FROM ILM_PROFILING WHERE PROFILE_IDENTIFIER = ?", id));
		assertTrue(service.verifyProfileDefinition(ILMAdapterVariants.INFORMATICA, params(owned, source, id),
				ILMProfilingType.PRIMARYKEY_DISCOVERY, tables(), Map.of("CUSTOMERS", "ID#1")));
		assertEquals(ILMStringConstants.COMPLETED, TestHome.awaitStatus(home, id));
		// Reading through the OTHER login means getProfileResults must also qualify the home
		// tables with PUBLIC.
		assertEquals(Set.of("CUSTOMERS:ID#1:TRUE:100.0", "ORDERS:ORDER_ID#1:FALSE:100.0"), keys(owned, id));
	}

	@Test
	public void verifyRejectsOtherVariants() {
		// ERWIN must be refused with this exact message, even though the home here is empty and
		// the source and id are placeholders.
		Exception failure = assertThrows(Exception.class, () -> service.verifyProfileDefinition(ILMAdapterVariants.ERWIN,
				params(Map.of(), "S", "P"), ILMProfilingType.PRIMARYKEY_DISCOVERY, tables(), Map.of("CUSTOMERS", "ID#1")));
		assertEquals("Not Supported for variant :ERWIN", failure.getMessage());
	}

	/** A profile of CUSTOMERS and ORDERS whose CUSTOMERS task was edited; returns its id. */
	private String editedProfile(Map<String, String> home, String source) throws Exception {
		// Editing with only CUSTOMERS leaves one task row with a source, yet the discovered ORDERS
		// key is still reported after verification.
		String id = discover(home, source);
		service.editProfileDefinition(ILMAdapterVariants.INFORMATICA, params(home, source, id),
				ILMProfilingType.PRIMARYKEY_DISCOVERY, Map.of("CUSTOMERS", List.of("ID", "NAME")));
		return id;
	}

	/** The id and name of each stored task of the profile whose source is CUSTOMERS. */
	private static List<List<String>> customersTasks(Map<String, String> home, String id) throws Exception {
		return TestHome.rows(home, "SELECT PROFILE_TASK_ID, TASK_NAME FROM ILM_PROFILING_TASK_MAP "
				+ "WHERE PROFILE_IDENTIFIER = ? AND SOURCE = 'CUSTOMERS'", id);
	}

	/** The stored keys of the profile, read back through getProfileResults, as TABLE:COLUMNS:VERIFY:PERCENT. */
	private Set<String> keys(Map<String, String> home, String id) throws Exception {
		// Each key becomes TABLE:COLUMNS:VERIFY:PERCENT in a TreeSet, so the order of the results
		// does not matter.
		Set<String> keys = new TreeSet<String>();
		List<MISResultsBean> results = service.getProfileResults(home, id, ILMProfilingType.PRIMARYKEY_DISCOVERY);
		for (MISResultsBean result : results) {
			MISUniquenessBean key = (MISUniquenessBean) result;
			keys.add(key.getTableName() + ":" + key.getColumnNames() + ":" + key.getVerify() + ":" + key.getUniquePercentage());
		}
		// A set smaller than the result list means two result rows rendered the same string, such
		// as a key stored twice.
		assertEquals("one row per key", keys.size(), results.size());
		return keys;
	}

	private static String source() throws Exception {
		// CUSTOMERS.ID and ORDERS.ORDER_ID are unique, while NAME repeats Ann and CUSTOMER_ID
		// repeats 1. Discovery at 100% therefore finds ID#1 and ORDER_ID#1.
		return TestHome.source("CREATE TABLE CUSTOMERS(ID INT, NAME VARCHAR(20))",
				"INSERT INTO CUSTOMERS VALUES (1, 'Ann'), (2, 'Bob'), (3, 'Ann'), (4, 'Cy')",
				"CREATE TABLE ORDERS(ORDER_ID INT, CUSTOMER_ID INT)",
				"INSERT INTO ORDERS VALUES (10, 1), (11, 1), (12, 2)");
	}

	/** Primary key discovery of CUSTOMERS and ORDERS; returns the profile id. */
	private String discover(Map<String, String> home, String source) throws Exception {
		// A minimum confidence of 100 keeps only fully unique columns as keys.
		String name = service.processForPK(ILMAdapterVariants.INFORMATICA,
				TestHome.params(home, Map.of(ILMStringConstants.IDE_SOURCE_OWNER, "PUBLIC"),
						Map.of(ILMStringConstants.IDE_MIN_CONF_PERCENT, "100")),
				Map.of("PUBLIC." + source, Map.of("PUBLIC", List.of("CUSTOMERS", "ORDERS"))));
		return service.getProfileIDForName(name, home);
	}

	/** The parameters of an edit or a verify of the profile: the source database and the profile. */
	private static Map<String, Map<String, String>> params(Map<String, String> home, String source, String id) {
		Map<String, String> src = new HashMap<String, String>();
		src.put(ILMStringConstants.IDE_SOURCE_DB_TYPE, "ODBC");
		// In H2, DB_CLOSE_DELAY=-1 keeps the in-memory database open after its last connection
		// closes, so the source stays readable for the edit and the verify.
		src.put(ILMStringConstants.IDE_SOURCE_CONNECT_STRING, "jdbc:h2:mem:" + source + ";DB_CLOSE_DELAY=-1");
		src.put(ILMStringConstants.IDE_SOURCE_USER, "sa");
		src.put(ILMStringConstants.IDE_SOURCE_PWD, "");
		src.put(ILMStringConstants.IDE_SOURCE_OWNER, "PUBLIC");
		// PROFILE_ID picks the profile to edit or verify, and PROFILE_NAME is the name an edit
		// stores.
		return TestHome.params(home, src, Map.of(ILMStringConstants.PROFILE_ID, id, "PROFILE_NAME", "Edited"));
	}

	/** The table models of the source, with the column types a host reads from it. */
	private static Map<String, TableModel> tables() {
		Map<String, TableModel> tables = new HashMap<String, TableModel>();
		// Column names and lower-case type names come in pairs, which table() reads two at a time.
		tables.put("CUSTOMERS", table("CUSTOMERS", "ID", "integer", "NAME", "varchar"));
		tables.put("ORDERS", table("ORDERS", "ORDER_ID", "integer", "CUSTOMER_ID", "integer"));
		return tables;
	}

	private static TableModel table(String name, String... columnsAndTypes) {
		Set<ColumnModel> columns = new LinkedHashSet<ColumnModel>();
		// The arguments must come in pairs, because i + 1 is read without a bounds check.
		for (int i = 0; i < columnsAndTypes.length; i += 2) {
			ColumnModel column = new ColumnModel();
			column.setColumnName(columnsAndTypes[i]);
			column.setDataType(columnsAndTypes[i + 1]);
			column.setPrecision(20);
			// Each column carries its table name as well as belonging to the table model.
			column.setTableName(name);
			columns.add(column);
		}
		TableModel table = new TableModel();
		table.setOwnerName("PUBLIC");
		table.setTableName(name);
		table.setColumns(columns);
		return table;
	}
}
