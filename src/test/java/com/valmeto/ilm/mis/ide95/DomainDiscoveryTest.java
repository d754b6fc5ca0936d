package com.valmeto.ilm.mis.ide95;

import static org.junit.Assert.assertEquals;

import com.valmeto.ilm.mis.ide95.bean.ColumnSummaryBean;
import com.valmeto.ilm.mis.ide95.bean.ILMProfilingType;
import com.valmeto.ilm.mis.ide95.bean.MISResultsBean;
import com.valmeto.ilm.mis.ide95.builder.ProfileDefinitionBuilder;
import com.valmeto.ilm.mis.ide95.manager.ILMSingletonManager;
import com.valmeto.ilm.mis.ide95.model.ColumnModel;
import com.valmeto.ilm.mis.ide95.model.TableModel;
import com.valmeto.imf.io.impl.XMLSerializerImpl;
import com.valmeto.metadata.profile.ProfileDefinition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

/**
 * Data domain discovery (processDomainDiscovery with INFORMATICA) and its drill-down
 * (getDrillDownDetails) through the in-process profiling engine on H2 sources.
 */
public class DomainDiscoveryTest {

	private final IProfileService service = ILMProfilingFactory.getService();

	/** The domain Email: values that look like addresses; column names containing EMAIL. */
	private static final Map<String, Map<List<String>, List<String>>> EMAIL = Map.of("Email",
			Map.of(List.of("[^@ ]+@[^@ ]+\\.[a-z]+"), List.of(".*EMAIL.*")));

	/** CONTACT: four addresses, one other value and a null; EMAIL_STATUS: words; NOTE: one address in six. */
	private static final String[] CONTACTS = { "CREATE TABLE CONTACTS(ID INT, CONTACT VARCHAR(40), EMAIL_STATUS VARCHAR(10), NOTE VARCHAR(40))",
			"INSERT INTO CONTACTS VALUES (1, 'ann@example.com', 'sent', 'ann@example.com'), (2, 'bob@example.org', 'bounced', 'none'),"
					+ " (3, 'unknown', 'sent', 'n/a'), (4, NULL, 'open', 'x'), (5, 'cy@example.net', 'sent', 'y'), (6, 'dee@example.com', 'open', 'z')" };

	@Test(timeout = 60000)
	public void findsColumnsByTheirValuesAndByTheirNames() throws Exception {
		Map<String, String> home = TestHome.newHome();
		String source = TestHome.source(CONTACTS);

		// At 80 percent CONTACT just qualifies: 4 of its 5 non-null values are addresses, 4/5 =
		// 80.0. Its null counts only toward the null percentage, 1/6 = 16.7. NOTE has 1 address in
		// 6 and no matching name, so it is absent.
		String byData = discover(home, source, EMAIL, misc(ILMStringConstants.IDE_DATA_DOMAIN, "80"), "CONTACTS");

		// CONTACT by its values (4 of its 5 values, 1 null in 6 rows), EMAIL_STATUS by its name.
		assertEquals(Set.of("CONTACTS.CONTACT Email 4 80.0 16.7  CHARACTER VARYING/CHARACTER VARYING",
				"CONTACTS.EMAIL_STATUS Email 0 0.0 0.0 EMAIL_STATUS CHARACTER VARYING/CHARACTER VARYING"),
				found(home, byData, source));
		// TestHome.status reads the profile's stored status.
		assertEquals(ILMStringConstants.COMPLETED, TestHome.status(home, byData));

		// With metadata inference only (the four-argument call), the column named like the domain.
		Map<String, String> misc = misc(ILMStringConstants.IDE_META_DATA_DOMAIN, "80");
		// EMAIL_STATUS has no addresses, so with metadata inference only, the match by name is all
		// that is left. CONTACT drops out.
		String name = service.processDomainDiscovery(ILMAdapterVariants.INFORMATICA, EMAIL, TestHome.params(home, src(), misc),
				tables(source, "CONTACTS"));
		String byName = service.getProfileIDForName(name, home);
		assertEquals(Set.of("CONTACTS.EMAIL_STATUS Email 0 0.0 0.0 EMAIL_STATUS CHARACTER VARYING/CHARACTER VARYING"),
				found(home, byName, source));
	}

	@Test(timeout = 60000)
	public void aColumnNeedsTheMinimumConfidenceWithinTheMaximumRows() throws Exception {
		Map<String, String> home = TestHome.newHome();
		String source = TestHome.source("CREATE TABLE CODES(ZIP VARCHAR(10))",
				"INSERT INTO CODES VALUES ('12345'), ('23456'), ('34567'), ('abc'), ('xyz')");
		Map<String, Map<List<String>, List<String>>> zip = Map.of("Zip", Map.of(List.of("[0-9]{5}"), List.of()));

		// The first three rows all match (all five rows would match only 60% of the time).
		Map<String, String> firstRows = misc(ILMStringConstants.IDE_DATA_DOMAIN, "90");
		// Only ZIP's first three values are read, all five digits, so 3 rows and 100.0. Over all
		// five rows 3/5 = 60 is below 90.
		firstRows.put(ILMStringConstants.IDE_MAXIMUM_ROWS, "3");
		assertEquals(Set.of("CODES.ZIP Zip 3 100.0 0.0  CHARACTER VARYING/CHARACTER VARYING"),
				found(home, discover(home, source, zip, firstRows, "CODES"), source));

		// Neither given: at most 1000 rows, at least 90 percent (all five rows match a code).
		Map<String, Map<List<String>, List<String>>> code = Map.of("Code", Map.of(List.of("[0-9a-z]{3,5}"), List.of()));
		// A mutable copy like the one misc() builds, holding only the inference flag. The count of
		// 5 shows all five rows were read.
		Map<String, String> defaults = new HashMap<String, String>(Map.of(ILMStringConstants.IDE_DATA_DOMAIN, "true"));
		assertEquals(Set.of("CODES.ZIP Code 5 100.0 0.0  CHARACTER VARYING/CHARACTER VARYING"),
				found(home, discover(home, source, code, defaults, "CODES"), source));
	}

	@Test(timeout = 60000)
	public void drillsDownToTheValidAndInvalidValuesOfAColumn() throws Exception {
		Map<String, String> home = TestHome.newHome();
		String source = TestHome.source(CONTACTS);
		String id = discover(home, source, EMAIL, misc(ILMStringConstants.IDE_DATA_DOMAIN, "80"), "CONTACTS");
		// Left null if no result is for CONTACT.
		ColumnSummaryBean contact = null;
		for (MISResultsBean result : service.getProfileResults(home, id, ILMProfilingType.DOMAIN_DISCOVERY)) {
			if ("CONTACT".equals(((ColumnSummaryBean) result).getColumnName())) {
				contact = (ColumnSummaryBean) result;
			}
		}
		// Values come in the table's row order. The null of row 4 is neither valid nor invalid.
		Map<String, List<String>> expected = Map.of("VALID", List.of("ann@example.com", "bob@example.org", "cy@example.net",
				"dee@example.com"), "INVALID", List.of("unknown"));

		// On the table, through the connection named after the dot; INVALID asked, INVALID values only.
		assertEquals(expected, service.getDrillDownDetails("PUBLIC." + source, EMAIL, contact, "VALID"));
		// Asking for INVALID returns only that key; asking for VALID returns both.
		Map<String, List<String>> invalid = Map.of("INVALID", List.of("unknown"));
		assertEquals(invalid, service.getDrillDownDetails("PUBLIC." + source, EMAIL, contact, "INVALID"));

		// On the record of a profile file that a host wrote, its source read through the source
		// connection's URL.
		Map<String, String> src = new HashMap<String, String>(src());
		src.put(ILMStringConstants.IDE_SOURCE_CONNECT_STRING, "jdbc:h2:mem:" + source);
		src.put(ILMStringConstants.IDE_SOURCE_USER, "sa");
		src.put(ILMStringConstants.IDE_SOURCE_PWD, "");
		src.put(ILMStringConstants.IDE_SOURCE_DB_TYPE, "ODBC");
		// The file form of getDrillDownDetails takes no connection parameters. The source is
		// therefore set both in the test home's parameters and as the singleton's source
		// connection.
		TestHome.useParams(TestHome.params(home, src, new HashMap<String, String>()));
		ILMSingletonManager.getInstance().setSrcConnection(TestHome.params(home, src, Map.of()));
		Set<ColumnModel> columns = new LinkedHashSet<ColumnModel>();
		for (String name : List.of("ID", "CONTACT", "EMAIL_STATUS", "NOTE")) {
			ColumnModel column = new ColumnModel();
			column.setColumnName(name);
			column.setDataType("varchar");
			column.setPrecision(40);
			columns.add(column);
		}
		TableModel table = new TableModel();
		table.setOwnerName("PUBLIC");
		table.setTableName("CONTACTS");
		table.setColumns(columns);
		// The table model is keyed by table name, like the map that editProfileDefinition gets.
		ProfileDefinition definition = ProfileDefinitionBuilder.createProfileDefinitionForSensitiveData("Contacts",
				Map.of("CONTACTS", table));
		File file = File.createTempFile("profile", ".xml");
		// deleteOnExit removes the temp file when the JVM exits, not after the test.
		file.deleteOnExit();
		try (OutputStream out = new FileOutputStream(file)) {
			new XMLSerializerImpl(out).serialize(List.of(definition));
		}
		// Here the first argument is the profile id, not the connection name, and the file's
		// record supplies the table.
		assertEquals(expected, service.getDrillDownDetails(id, EMAIL, contact, "VALID", file.getPath()));
		assertEquals(invalid, service.getDrillDownDetails(id, EMAIL, contact, "INVALID", file.getPath()));
	}

	/** Runs domain discovery on tables of the source's PUBLIC schema; returns the profile id. */
	private String discover(Map<String, String> home, String source, Map<String, Map<List<String>, List<String>>> domains,
			Map<String, String> misc, String... tables) throws Exception {
		// The five-argument form with no table models. The flat file tests pass their record in
		// this place.
		String name = service.processDomainDiscovery(ILMAdapterVariants.INFORMATICA, domains, TestHome.params(home, src(), misc),
				tables(source, tables), null);
		return service.getProfileIDForName(name, home);
	}

	/** The misc parameters of a run with the given inference flag and minimum confidence percent. */
	private static Map<String, String> misc(String inference, String minConfidence) {
		// A HashMap so callers can add entries, as the maximum-rows test does.
		Map<String, String> misc = new HashMap<String, String>();
		misc.put(inference, "true");
		misc.put(ILMStringConstants.IDE_MAXIMUM_ROWS, "1000");
		misc.put(ILMStringConstants.IDE_MIN_CONFIDENCE_PERCENT, minConfidence);
		return misc;
	}

	private static Map<String, String> src() {
		return Map.of(ILMStringConstants.IDE_SOURCE_OWNER, "PUBLIC");
	}

	private static Map<String, Map<String, List<String>>> tables(String source, String... tables) {
		return Map.of("PUBLIC." + source, Map.of("PUBLIC", List.of(tables)));
	}

	/**
	 * The rows read back through getProfileResults, as "TABLE.COLUMN DOMAIN COUNT PERCENT NULLPERCENT
	 * MATCH INFERRED/DOCUMENTED" (the data types), each stored under the source's connection.
	 */
	private Set<String> found(Map<String, String> home, String id, String source) throws Exception {
		Set<String> found = new TreeSet<String>();
		for (MISResultsBean result : service.getProfileResults(home, id, ILMProfilingType.DOMAIN_DISCOVERY)) {
			ColumnSummaryBean column = (ColumnSummaryBean) result;
			// Every result must be stored under the source's connection name.
			assertEquals(source, column.getSchemaName());
			found.add(column.getTableName() + "." + column.getColumnName() + " " + column.getProfiledDataDomain().get(0) + " "
					+ column.getSatisfiedRowcount() + " " + column.getSatisfiedRowpercentage() + " "
					+ String.format("%.1f", column.getNullPercentage()) + " " + column.getColumnNameMatch() + " "
					+ column.getInferredDatatype() + "/" + column.getDocumentedDatatype());
		}
		return found;
	}
}
