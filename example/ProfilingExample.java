import com.valmeto.ilm.mis.ide95.ILMAdapterVariants;
import com.valmeto.ilm.mis.ide95.ILMProfilingFactory;
import com.valmeto.ilm.mis.ide95.ILMStringConstants;
import com.valmeto.ilm.mis.ide95.IProfileService;
import com.valmeto.ilm.mis.ide95.adapters.IErwinAdapter;
import com.valmeto.ilm.mis.ide95.bean.ILMProfilingType;
import com.valmeto.ilm.mis.ide95.bean.MISRelationshipBean;
import com.valmeto.ilm.mis.ide95.bean.MISResultsBean;
import com.valmeto.ilm.mis.ide95.bean.MISUniquenessBean;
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
import java.util.Map;

/**
 * What a host does to use the library: it creates the home database, imports the keys of an Erwin
 * model into it and reads them back. Run with: mvn -B -q test-compile exec:java@example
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
		home.put(ILMStringConstants.ILM_HOME_URL, "jdbc:h2:mem:ilm_home;DB_CLOSE_DELAY=-1");
		home.put(ILMStringConstants.ILM_HOME_USER, "sa");
		home.put(ILMStringConstants.ILM_HOME_PWD, "");
		home.put(ILMStringConstants.ILM_HOME_DBTYPE, "H2");
		createHomeTables(home);

		// Erwin import: the keys under one profile, the foreign keys under another.
		Path model = Files.createTempFile("sales-model", ".xml");
		Files.write(model, ERWIN_MODEL.getBytes(StandardCharsets.UTF_8));
		Map<String, TableModel> tables = new HashMap<String, TableModel>();
		tables.put("CUSTOMER", new TableModel());
		tables.put("ORDERS", new TableModel());
		IErwinAdapter erwin = (IErwinAdapter) ILMProfilingFactory.getProfilerFor(ILMAdapterVariants.ERWIN);
		erwin.profileForUniqueness(erwinParams(home, model, "SALES_KEYS"), tables);
		erwin.profileForRelationships(erwinParams(home, model, "SALES_RELATIONSHIPS"), tables);
		Files.delete(model);

		// The results, read back through the profile service.
		IProfileService service = ILMProfilingFactory.getService();
		for (MISResultsBean result : service.getProfileResults(home, "SALES_KEYS", ILMProfilingType.PRIMARYKEY_DISCOVERY)) {
			MISUniquenessBean key = (MISUniquenessBean) result;
			System.out.println("key:          " + key.getSchemaName() + "." + key.getTableName() + " ("
					+ key.getColumnNames() + ")");
		}
		for (MISResultsBean result : service.getProfileResults(home, "SALES_RELATIONSHIPS",
				ILMProfilingType.RELATIONSHIP_DISCOVERY)) {
			MISRelationshipBean fk = (MISRelationshipBean) result;
			System.out.println("relationship: " + fk.getcSchemaName() + "." + fk.getcTableName() + " ("
					+ fk.getcColumnNames() + ") -> " + fk.getpSchemaName() + "." + fk.getpTableName() + " ("
					+ fk.getpColumnNames() + ")");
		}
	}

	/** Runs the shipped schema script (on the classpath) on the home database, over plain JDBC. */
	static void createHomeTables(Map<String, String> home) throws Exception {
		try (InputStream in = ProfilingExample.class.getClassLoader().getResourceAsStream("ilm_home_schema.sql");
				Connection conn = DriverManager.getConnection(home.get(ILMStringConstants.ILM_HOME_URL),
						home.get(ILMStringConstants.ILM_HOME_USER), home.get(ILMStringConstants.ILM_HOME_PWD));
				Statement stmt = conn.createStatement()) {
			String script = new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("--[^\n]*", "");
			for (String sql : script.split(";")) {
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
		ILMSingletonManager.getInstance().setHomeConnection(params);
		ILMSingletonManager.getInstance().setMiscParams(misc);
		return misc;
	}
}
