/*
 * Tests that keys and relationships imported from an Erwin model and from a CSV file end up as
 * completed profiles in the home store. Each test starts from a fresh home made by
 * TestHome.newHome and runs an import. It then reads the stored rows back with SQL through
 * TestHome.rows and compares them with literal lists. The CSV imports follow a fixed order of
 * steps. The test writes a temporary file and puts its path and a profile id into one misc map. It
 * installs that map with TestHome.useParams, and only then gets the CSV adapter from the factory
 * and calls importRelationships. csvImport wraps that order so one test can run several files.
 */
package com.valmeto.ilm.mis.ide95;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertTrue;

import com.valmeto.ilm.mis.ide95.adapters.ICsvAdapter;
import com.valmeto.ilm.mis.ide95.model.TableModel;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Jobs (b) and (c): keys and relationships imported from an Erwin model and from a CSV file. */
public class KeyImportTest {

	@Test
	public void erwinImportStoresKeysAndForeignKeyAsCompletedProfiles() throws Exception {
		// A fresh home per test, so the queries below see only this test's profiles.
		Map<String, String> home = TestHome.newHome();
		// The first id receives the key profile and the second the relationship profile, as the
		// two queries that follow read them.
		TestHome.erwinImport(home, "ERWIN_PK", "ERWIN_FK");

		assertEquals(Arrays.asList(Arrays.asList("PRIMARYKEY_DISCOVERY", "COMPLETED")), TestHome.rows(home,
				"SELECT PROFILING_TYPE, STATUS FROM ILM_PROFILING WHERE PROFILE_IDENTIFIER = 'ERWIN_PK'"));
		assertEquals(Arrays.asList(Arrays.asList("RELATIONSHIP_DISCOVERY", "COMPLETED")), TestHome.rows(home,
				"SELECT PROFILING_TYPE, STATUS FROM ILM_PROFILING WHERE PROFILE_IDENTIFIER = 'ERWIN_FK'"));
		// Key columns are stored as name#position, so a one-column key reads CUST_ID#1. ORDER BY
		// TABLE_NAME puts CUSTOMER before ORDERS.
		assertEquals(Arrays.asList(Arrays.asList("SALES", "CUSTOMER", "CUST_ID#1", "NOT_VERIFIED", "COMPLETED"),
				Arrays.asList("SALES", "ORDERS", "ORDER_ID#1", "NOT_VERIFIED", "COMPLETED")),
				TestHome.rows(home, "SELECT SCHEMA_NAME, TABLE_NAME, COLUMN_NAMES, VERIFY, STATUS FROM ILM_PROFILING_UNIQUENESS"
						+ " WHERE PROFILE_IDENTIFIER = 'ERWIN_PK' ORDER BY TABLE_NAME"));
		// The Erwin relationship keeps the #position suffix on both the parent and child columns,
		// unlike the CSV import below, which stores CUST_ID as written.
		assertEquals(Arrays.asList(Arrays.asList("SALES", "CUSTOMER", "CUST_ID#1", "SALES", "ORDERS", "CUST_ID#1", "PK-FK")),
				TestHome.rows(home, "SELECT PARENT_SCHEMA_NAME, PARENT_TABLE, PARENT_COLUMNS, CHILD_SCHEMA_NAME, CHILD_TABLE,"
						+ " CHILD_COLUMNS, RELATIONSHIP_TYPE FROM ILM_PROFILING_RELATIONSHIPS WHERE PROFILE_IDENTIFIER = 'ERWIN_FK'"));

		// A key column that is also a foreign key is part of the key.
		TestHome.erwinImport(home, "<MODEL><SOURCE NAME=\"TRIP\" OWNERNAME=\"FLEET\">"
				+ "<SOURCEFIELD NAME=\"PLATE\" DATATYPE=\"varchar\" PRECISION=\"10\" SCALE=\"0\" NULLABLE=\"NOTNULL\""
				+ " KEYTYPE=\"PRIMARY/FOREIGN KEY\" REFERENCEDTABLE=\"VEHICLE\" REFERENCEDFIELD=\"PLATE\"/>"
				+ "<SOURCEFIELD NAME=\"TRIP_NO\" DATATYPE=\"integer\" PRECISION=\"10\" SCALE=\"0\" NULLABLE=\"NOTNULL\""
				+ " KEYTYPE=\"PRIMARY KEY\"/></SOURCE></MODEL>", "TRIP_PK", "TRIP_FK", "TRIP");
		// PLATE has KEYTYPE PRIMARY/FOREIGN KEY and TRIP_NO has PRIMARY KEY, so both join one
		// composite key numbered in field order: PLATE#1#TRIP_NO#2.
		assertEquals(Arrays.asList(Arrays.asList("TRIP", "PLATE#1#TRIP_NO#2")), TestHome.rows(home,
				"SELECT TABLE_NAME, COLUMN_NAMES FROM ILM_PROFILING_UNIQUENESS WHERE PROFILE_IDENTIFIER = 'TRIP_PK'"));
	}

	@Test
	public void csvImportStoresEachRowAsARelationship() throws Exception {
		Map<String, String> home = TestHome.newHome();
		// The file is deleted when the JVM exits rather than at the end of the test.
		File csv = File.createTempFile("relationships", ".csv");
		csv.deleteOnExit();
		// A header and three rows; the third row carries a partial overlap of 97.5 with 2.5 parent
		// values unmatched.
		Files.write(csv.toPath(), ("PARENT_SCHEMA,PARENT_TABLE,PARENT_COLUMNS,CHILD_SCHEMA,CHILD_TABLE,CHILD_COLUMNS,"
				+ "OVERLAP,PARENT_UNMATCHED,CHILD_UNMATCHED\n"
				+ "SALES,CUSTOMER,CUST_ID,SALES,ORDERS,CUST_ID,100,0,0\n"
				+ "SALES,CUSTOMER,CUST_ID,SALES,INVOICES,CUST_ID,100,0,0\n"
				+ "SALES,PRODUCT,PROD_ID,SALES,ORDER_LINE,PROD_ID,97.5,2.5,0\n").getBytes(StandardCharsets.UTF_8));
		// The same map is passed to TestHome.params and to importRelationships, so both see one
		// file path and one profile id.
		Map<String, String> misc = new HashMap<String, String>();
		misc.put("CSV_FILE", csv.getPath());
		misc.put(ILMStringConstants.PROFILE_ID, "CSV_1");
		// No source part (null) is given; the parameters are installed before the adapter is
		// obtained and called.
		TestHome.useParams(TestHome.params(home, null, misc));

		ICsvAdapter adapter = (ICsvAdapter) ILMProfilingFactory.getProfilerFor(ILMAdapterVariants.CSV);
		// The adapter gets an empty table-model map; every row comes from the file.
		assertTrue(adapter.importRelationships(misc, new HashMap<String, TableModel>()));

		assertEquals("COMPLETED", TestHome.status(home, "CSV_1"));
		// The ordering by PARENT_TABLE and then CHILD_TABLE puts CUSTOMER/INVOICES before
		// CUSTOMER/ORDERS, followed by PRODUCT/ORDER_LINE.
		List<List<String>> rows = TestHome.rows(home, "SELECT PARENT_SCHEMA_NAME, PARENT_TABLE, PARENT_COLUMNS,"
				+ " CHILD_SCHEMA_NAME, CHILD_TABLE, CHILD_COLUMNS FROM ILM_PROFILING_RELATIONSHIPS"
				+ " WHERE PROFILE_IDENTIFIER = 'CSV_1' ORDER BY PARENT_TABLE, CHILD_TABLE");
		// The CSV columns are stored exactly as written, with no #position suffix.
		assertEquals(Arrays.asList(Arrays.asList("SALES", "CUSTOMER", "CUST_ID", "SALES", "INVOICES", "CUST_ID"),
				Arrays.asList("SALES", "CUSTOMER", "CUST_ID", "SALES", "ORDERS", "CUST_ID"),
				Arrays.asList("SALES", "PRODUCT", "PROD_ID", "SALES", "ORDER_LINE", "PROD_ID")), rows);
	}

	@Test
	public void csvImportKeepsARowWithEmptyFieldsAndTellsTheCallerOfAFileItCannotRead() throws Exception {
		Map<String, String> home = TestHome.newHome();
		// The header is shared by every body in this test and names the nine columns the adapter
		// reads.
		String header = "PARENT_SCHEMA,PARENT_TABLE,PARENT_COLUMNS,CHILD_SCHEMA,CHILD_TABLE,CHILD_COLUMNS,"
				+ "OVERLAP,PARENT_UNMATCHED,CHILD_UNMATCHED\n";
		// A row whose percentages are left blank is stored, and so is the row after it.
		assertTrue(csvImport(home, "CSV_BLANK", header + "SALES,CUSTOMER,CUST_ID,SALES,ORDERS,CUST_ID,,,\n"
				+ "SALES,PRODUCT,PROD_ID,SALES,ORDER_LINE,PROD_ID,97.5,2.5,0\n"));
		// Both rows are stored, ordered by PARENT_TABLE, so the blank fields of the first row did
		// not stop the second.
		assertEquals(Arrays.asList(Arrays.asList("CUSTOMER", "CUST_ID", "ORDERS", "CUST_ID"),
				Arrays.asList("PRODUCT", "PROD_ID", "ORDER_LINE", "PROD_ID")), TestHome.rows(home,
				"SELECT PARENT_TABLE, PARENT_COLUMNS, CHILD_TABLE, CHILD_COLUMNS FROM ILM_PROFILING_RELATIONSHIPS"
						+ " WHERE PROFILE_IDENTIFIER = 'CSV_BLANK' ORDER BY PARENT_TABLE"));

		// A value that is no number, or a file that is not there, fails the import; nothing is stored.
		for (String body : new String[] { header + "SALES,CUSTOMER,CUST_ID,SALES,ORDERS,CUST_ID,all,0,0\n", null }) {
			// The two bodies are a row with "all" in OVERLAP and null, which csvImport turns into
			// a path with no file behind it. Either one must throw out of csvImport.
			try {
				csvImport(home, "CSV_BAD", body);
				fail("import of an unreadable file succeeded");
			} catch (Exception expected) {
			}
			// The check runs after each body under the same CSV_BAD id. A null status is what the
			// test takes as no profile being left behind.
			assertNull(TestHome.status(home, "CSV_BAD"));
		}
	}

	/** Imports the CSV text (null: a file that does not exist) under the profile id. */
	private static boolean csvImport(Map<String, String> home, String profileId, String body) throws Exception {
		// createTempFile makes the file and gives it a unique path; deleteOnExit covers the case
		// where the file survives the test.
		File csv = File.createTempFile("relationships", ".csv");
		csv.deleteOnExit();
		if (body == null) {
			// Deleting the new file leaves a path that names a missing file, which is the meaning
			// of a null body.
			csv.delete();
		} else {
			Files.write(csv.toPath(), body.getBytes(StandardCharsets.UTF_8));
		}
		// This is the same order of steps as csvImportStoresEachRowAsARelationship: set the
		// parameters, install them, then get the adapter and import.
		Map<String, String> misc = new HashMap<String, String>();
		misc.put("CSV_FILE", csv.getPath());
		misc.put(ILMStringConstants.PROFILE_ID, profileId);
		TestHome.useParams(TestHome.params(home, null, misc));
		ICsvAdapter adapter = (ICsvAdapter) ILMProfilingFactory.getProfilerFor(ILMAdapterVariants.CSV);
		// The adapter's boolean is returned as it is; a failure comes back as the exception the
		// caller catches.
		return adapter.importRelationships(misc, new HashMap<String, TableModel>());
	}
}
