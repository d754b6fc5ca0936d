import com.valmeto.ilm.mis.ide95.ILMAdapterVariants;
import com.valmeto.ilm.mis.ide95.ILMProfilingFactory;
import com.valmeto.ilm.mis.ide95.ILMStringConstants;
import com.valmeto.ilm.mis.ide95.IProfileService;
import com.valmeto.ilm.mis.ide95.adapters.IErwinAdapter;
import com.valmeto.ilm.mis.ide95.bean.ILMConnectInfo;
import com.valmeto.ilm.mis.ide95.bean.ILMProfilingType;
import com.valmeto.ilm.mis.ide95.bean.MISRelationshipBean;
import com.valmeto.ilm.mis.ide95.bean.MISResultsBean;
import com.valmeto.ilm.mis.ide95.bean.MISUniquenessBean;
import com.valmeto.ilm.mis.ide95.manager.ILMConnectionManagerService;
import com.valmeto.ilm.mis.ide95.manager.ILMSingletonManager;
import com.valmeto.ilm.mis.ide95.model.TableModel;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a host does to use the library: it creates the home database, imports the keys of an Erwin
 * model into it, stores a connection to its source database, runs primary key and relationship
 * discovery on it and reads the results back. Run with: mvn -B -q test-compile exec:java@example
 */
public class ProfilingExample {

	/** Two tables of schema SALES, a primary key each; ORDERS.CUST_ID references CUSTOMER. */
	static final String ERWIN_MODEL = String.join("\n",
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>",
			"<MODEL><FOLDER NAME=\"SALES\">",
			" <SOURCE NAME=\"CUSTOMER\" OWNERNAME=\"SALES\">",
			"  <SOURCEFIELD NAME=\"CUST_ID\" DATATYPE=\"integer\" PRECISION=\"10\" SCALE=\"0\" NULLABLE=\"NOTNULL\" KEYTYPE=\"PRIMARY KEY\"/>",
			"  <SOURCEFIELD NAME=\"NAME\" DATATYPE=\"varchar\" PRECISION=\"100\" SCALE=\"0\" NULLABLE=\"NULL\" KEYTYPE=\"NOT A KEY\"/>",
			" </SOURCE>",
			" <SOURCE NAME=\"ORDERS\" OWNERNAME=\"SALES\">",
			"  <SOURCEFIELD NAME=\"ORDER_ID\" DATATYPE=\"integer\" PRECISION=\"10\" SCALE=\"0\" NULLABLE=\"NOTNULL\" KEYTYPE=\"PRIMARY KEY\"/>",
			"  <SOURCEFIELD NAME=\"CUST_ID\" DATATYPE=\"integer\" PRECISION=\"10\" SCALE=\"0\" NULLABLE=\"NOTNULL\" KEYTYPE=\"FOREIGN KEY\"",
			"      REFERENCEDTABLE=\"CUSTOMER\" REFERENCEDFIELD=\"CUST_ID\"/>",
			" </SOURCE>",
			"</FOLDER></MODEL>");

	public static void main(String[] args) throws Exception {
		// The home database: an in-memory H2 database with the tables of the shipped schema.
		Map<String, String> home = new HashMap<String, String>();
		// DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive after its last connection
		// closes. runScript closes its connection, so without this the home tables would be gone
		// before the adapters connect.
		home.put(ILMStringConstants.ILM_HOME_URL, "jdbc:h2:mem:ilm_home;DB_CLOSE_DELAY=-1");
		home.put(ILMStringConstants.ILM_HOME_USER, "sa");
		// runScript always connects as "sa" with an empty password, so the home user and password
		// must match those.
		home.put(ILMStringConstants.ILM_HOME_PWD, "");
		home.put(ILMStringConstants.ILM_HOME_DBTYPE, "H2");
		// This must run before the Erwin imports, which write into these home tables.
		createHomeTables(home);

		// Erwin import: the keys under one profile, the foreign keys under another.
		Path model = Files.createTempFile("sales-model", ".xml");
		Files.write(model, ERWIN_MODEL.getBytes(StandardCharsets.UTF_8));
		Map<String, TableModel> tables = new HashMap<String, TableModel>();
		// The keys match the SOURCE names in ERWIN_MODEL.
		tables.put("CUSTOMER", new TableModel());
		tables.put("ORDERS", new TableModel());
		IErwinAdapter erwin = (IErwinAdapter) ILMProfilingFactory.getProfilerFor(ILMAdapterVariants.ERWIN);
		// erwinParams runs before each call and resets ILMSingletonManager, so the singleton holds
		// the PROFILE_ID of the import being made.
		erwin.profileForUniqueness(erwinParams(home, model, "SALES_KEYS"), tables);
		erwin.profileForRelationships(erwinParams(home, model, "SALES_RELATIONSHIPS"), tables);
		// The file is deleted only after both imports have read it.
		Files.delete(model);

		// The results, read back through the profile service.
		IProfileService service = ILMProfilingFactory.getService();
		// The profile id given to the import as PROFILE_ID is the id the results are read back by.
		printKeys(service, home, "SALES_KEYS");
		printRelationships(service, home, "SALES_RELATIONSHIPS");

		// A source database of the host, stored as a connection of the domain.
		String shopUrl = "jdbc:h2:mem:shop;DB_CLOSE_DELAY=-1";
		// runScript splits on ';', so no statement here may hold a ';' inside a literal. ID is
		// distinct in all 3 rows while NAME repeats 'Ann'. Every ORDERS.CUSTOMER_ID (1, 1, 2, 3)
		// appears in CUSTOMERS.ID.
		runScript(shopUrl, "CREATE TABLE CUSTOMERS(ID INT, NAME VARCHAR(20));"
				+ "INSERT INTO CUSTOMERS VALUES (1, 'Ann'), (2, 'Bob'), (3, 'Ann');"
				+ "CREATE TABLE ORDERS(ORDER_ID INT, CUSTOMER_ID INT);"
				+ "INSERT INTO ORDERS VALUES (10, 1), (11, 1), (12, 2), (13, 3)");
		ILMConnectInfo shop = new ILMConnectInfo();
		shop.setConnectionName("SHOP");
		shop.setConnectiontype("ODBC");
		shop.setUserName("sa");
		shop.setUserPassword("");
		shop.setJdbCUrl(shopUrl);
		ILMConnectionManagerService connections = ILMProfilingFactory.getConnectionService();
		connections.createConnection(shop);
		for (ILMConnectInfo connection : connections.getAllConnections()) {
			System.out.println("connection:   " + connection.getConnectionName() + " (" + connection.getConnectiontype()
					+ ") " + connection.getJdbCUrl());
		}

		// Primary key and relationship discovery on the source's tables, with their status.
		Map<String, Map<String, String>> params = new HashMap<String, Map<String, String>>();
		params.put(ILMStringConstants.HOME_CONNECTION, home);
		params.put(ILMStringConstants.SRC_CONNECTION, Map.of(ILMStringConstants.IDE_SOURCE_OWNER, "PUBLIC"));
		// Wrapped in a HashMap, so unlike the Map.of maps it accepts put calls.
		params.put(ILMStringConstants.MISC_PARAMS, new HashMap<String, String>(Map.of(ILMStringConstants.IDE_MIN_CONF_PERCENT, "100")));
		// H2 stores the unquoted names of runScript in upper case in schema PUBLIC, so the names
		// here are upper case too.
		Map<String, Map<String, List<String>>> shopTables = Map.of("PUBLIC.SHOP", Map.of("PUBLIC", List.of("CUSTOMERS", "ORDERS")));
		// processForPK returns a value that getProfileIDForName resolves to the profile id used
		// for the status and results.
		String keysId = service.getProfileIDForName(service.processForPK(ILMAdapterVariants.INFORMATICA, params, shopTables), home);
		System.out.println("profile:      " + keysId + " " + service.getProfileStatus(ILMAdapterVariants.INFORMATICA, keysId));
		printKeys(service, home, keysId);
		String relId = service.getProfileIDForName(service.processRelationShipDiscovery(ILMAdapterVariants.INFORMATICA, params, shopTables), home);
		System.out.println("profile:      " + relId + " " + service.getProfileStatus(ILMAdapterVariants.INFORMATICA, relId));
		printRelationships(service, home, relId);
	}

	static void printKeys(IProfileService service, Map<String, String> home, String profileId) throws Exception {
		for (MISResultsBean result : service.getProfileResults(home, profileId, ILMProfilingType.PRIMARYKEY_DISCOVERY)) {
			// A result of another type for PRIMARYKEY_DISCOVERY throws ClassCastException here.
			MISUniquenessBean key = (MISUniquenessBean) result;
			System.out.println("key:          " + key.getSchemaName() + "." + key.getTableName() + " ("
					+ key.getColumnNames() + ")");
		}
	}

	static void printRelationships(IProfileService service, Map<String, String> home, String profileId) throws Exception {
		for (MISResultsBean result : service.getProfileResults(home, profileId, ILMProfilingType.RELATIONSHIP_DISCOVERY)) {
			MISRelationshipBean fk = (MISRelationshipBean) result;
			System.out.println("relationship: " + fk.getcSchemaName() + "." + fk.getcTableName() + " ("
					+ fk.getcColumnNames() + ") -> " + fk.getpSchemaName() + "." + fk.getpTableName() + " ("
					+ fk.getpColumnNames() + ")");
		}
	}

	/** Runs the shipped schema script (on the classpath) on the home database. */
	static void createHomeTables(Map<String, String> home) throws Exception {
		try (InputStream in = ProfilingExample.class.getClassLoader().getResourceAsStream("ilm_home_schema.sql")) {
			// With the script absent from the classpath, in is null and readAllBytes throws
			// NullPointerException.
			runScript(home.get(ILMStringConstants.ILM_HOME_URL), new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** Runs SQL statements separated by ';' on an H2 database, over plain JDBC. */
	static void runScript(String url, String script) throws Exception {
		// The user and password are fixed, whatever the map passed in holds.
		try (Connection conn = DriverManager.getConnection(url, "sa", ""); Statement stmt = conn.createStatement()) {
			// "--" comments are cut to line end before splitting, so a ';' in a comment does not
			// split a statement. For example "a;--x;\nb" gives "a" and "\nb".
			for (String sql : script.replaceAll("--[^\n]*", "").split(";")) {
				// split drops only trailing empty strings. Whitespace-only pieces, such as the
				// newline after a final ';', reach here and are skipped.
				if (!sql.isBlank()) {
					stmt.execute(sql);
				}
			}
		}
	}

	/**
	 * The parameters of one Erwin import. The import adapters take the home database from the
	 * library's ILMSingletonManager, so they are handed to it as well.
	 */
	static Map<String, String> erwinParams(Map<String, String> home, Path model, String profileId) throws Exception {
		Map<String, String> misc = new HashMap<String, String>();
		misc.put(ILMStringConstants.ERWIN_FILE, model.toString());
		misc.put(ILMStringConstants.PROFILE_ID, profileId);
		Map<String, Map<String, String>> params = new HashMap<String, Map<String, String>>();
		params.put(ILMStringConstants.HOME_CONNECTION, home);
		params.put(ILMStringConstants.MISC_PARAMS, misc);
		// The singleton gets the outer map here and the misc map below. The same misc map is also
		// returned to the caller.
		ILMSingletonManager.getInstance().setHomeConnection(params);
		ILMSingletonManager.getInstance().setMiscParams(misc);
		return misc;
	}
}
