package com.valmeto.ilm.mis.ide95;

import com.valmeto.ilm.mis.ide95.adapters.IErwinAdapter;
import com.valmeto.ilm.mis.ide95.bean.ILMConnectInfo;
import com.valmeto.ilm.mis.ide95.manager.ILMSingletonManager;
import com.valmeto.ilm.mis.ide95.model.ColumnModel;
import com.valmeto.ilm.mis.ide95.model.TableModel;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Test support: a fresh in-memory H2 home database loaded from the shipped schema, the parameter
 * maps a host passes, and small queries on the home and source databases.
 */
public final class TestHome {

	/**
	 * Shared by newHome and source so every in-memory database in the JVM gets a distinct name.
	 */
	private static final AtomicInteger COUNTER = new AtomicInteger();

	private TestHome() {
	}

	/** Creates a new home database and returns its HOME_CONNECTION parameters. */
	public static Map<String, String> newHome() throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database after its last connection closes. Without
		// it, each later connection would see an empty database.
		String url = "jdbc:h2:mem:home" + COUNTER.incrementAndGet() + ";DB_CLOSE_DELAY=-1";
		// A missing schema resource gives null here, and readAllBytes then throws
		// NullPointerException.
		try (InputStream in = TestHome.class.getClassLoader().getResourceAsStream("ilm_home_schema.sql")) {
			String script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			// Comments are removed before splitting, so a ';' in a comment can't cut a statement.
			// The script must still have no ';' or '--' inside string literals.
			execute(url, script.replaceAll("--[^\n]*", "").split(";"));
		}
		Map<String, String> home = new HashMap<String, String>();
		home.put(ILMStringConstants.ILM_HOME_URL, url);
		home.put(ILMStringConstants.ILM_HOME_USER, "sa");
		home.put(ILMStringConstants.ILM_HOME_PWD, "");
		home.put(ILMStringConstants.ILM_HOME_DBTYPE, "H2");
		return home;
	}

	/** Runs statements on a database, e.g. to create and fill source tables. */
	public static void execute(String url, String... statements) throws Exception {
		try (Connection c = DriverManager.getConnection(url, "sa", ""); Statement st = c.createStatement()) {
			for (String sql : statements) {
				// Skips the blank pieces that splitting leaves, for example after the last ';'.
				if (!sql.trim().isEmpty()) {
					st.execute(sql);
				}
			}
		}
	}

	/** A new H2 source database, stored as a connection the way a host does; returns its name. */
	public static String source(String... statements) throws Exception {
		// Counter plus nanoTime keep each call's database and stored connection name distinct.
		String name = "SOURCE_" + COUNTER.incrementAndGet() + "_" + System.nanoTime();
		String url = "jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1";
		execute(url, statements);
		ILMConnectInfo connection = new ILMConnectInfo();
		connection.setConnectionName(name);
		connection.setConnectiontype("ODBC");
		connection.setUserName("sa");
		connection.setUserPassword("");
		connection.setJdbCUrl(url);
		// Fails here, so a test never runs against a connection that was not stored.
		if (!ILMProfilingFactory.getConnectionService().createConnection(connection)) {
			throw new IllegalStateException("connection not stored: " + name);
		}
		return name;
	}

	/** The parameter maps of a call: home, source (may be null) and misc. */
	public static Map<String, Map<String, String>> params(Map<String, String> home, Map<String, String> src,
			Map<String, String> misc) {
		Map<String, Map<String, String>> all = new HashMap<String, Map<String, String>>();
		all.put(ILMStringConstants.HOME_CONNECTION, home);
		// A null source leaves SRC_CONNECTION out of the map instead of mapping it to null.
		if (src != null) {
			all.put(ILMStringConstants.SRC_CONNECTION, src);
		}
		all.put(ILMStringConstants.MISC_PARAMS, misc);
		return all;
	}

	/** Rows of a query on the home database, each row its columns as strings. */
	public static List<List<String>> rows(Map<String, String> home, String sql, Object... args) throws Exception {
		List<List<String>> rows = new ArrayList<List<String>>();
		try (Connection c = DriverManager.getConnection(home.get(ILMStringConstants.ILM_HOME_URL), "sa", "");
				PreparedStatement st = c.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) {
				// JDBC parameters are numbered from 1.
				st.setObject(i + 1, args[i]);
			}
			try (ResultSet rs = st.executeQuery()) {
				while (rs.next()) {
					List<String> row = new ArrayList<String>();
					// Every column is read as a string, whatever its SQL type.
					for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
						row.add(rs.getString(i));
					}
					rows.add(row);
				}
			}
		}
		return rows;
	}

	/** The STATUS of a profile in ILM_PROFILING, or null. */
	public static String status(Map<String, String> home, String profileId) throws Exception {
		List<List<String>> rows = rows(home, "SELECT STATUS FROM ILM_PROFILING WHERE PROFILE_IDENTIFIER = ?", profileId);
		// Only the first row is used; no row gives null.
		return rows.isEmpty() ? null : rows.get(0).get(0);
	}

	/** Waits until the profile leaves RUNNING (background runs), at most 30 s. */
	public static String awaitStatus(Map<String, String> home, String profileId) throws Exception {
		// Polls every 100 ms for up to 30 s. Null is waited on as well, since the row may not be
		// written yet. After the deadline the last status is returned, which may still be RUNNING
		// or null.
		long end = System.currentTimeMillis() + 30000;
		String status = status(home, profileId);
		while ((status == null || ILMStringConstants.RUNNING.equals(status)) && System.currentTimeMillis() < end) {
			Thread.sleep(100);
			status = status(home, profileId);
		}
		return status;
	}

	/**
	 * Hands the home and misc parameters of a call to the library, as a host does before it calls
	 * an import adapter (the adapters read the home database from ILMSingletonManager).
	 */
	public static void useParams(Map<String, Map<String, String>> params) throws Exception {
		// Replaces what the singleton held, so it must run before each adapter call that should
		// see these parameters.
		ILMSingletonManager.getInstance().setHomeConnection(params);
		ILMSingletonManager.getInstance().setMiscParams(params.get(ILMStringConstants.MISC_PARAMS));
	}

	/**
	 * A small Erwin model in schema SALES: CUSTOMER (key CUST_ID) and ORDERS (key ORDER_ID), whose
	 * CUST_ID references CUSTOMER.CUST_ID.
	 */
	public static final String ERWIN_MODEL = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<MODEL><FOLDER NAME=\"SALES\">\n"
			+ " <SOURCE NAME=\"CUSTOMER\" OWNERNAME=\"SALES\">\n"
			+ "  <SOURCEFIELD NAME=\"CUST_ID\" DATATYPE=\"integer\" PRECISION=\"10\" SCALE=\"0\" NULLABLE=\"NOTNULL\" KEYTYPE=\"PRIMARY KEY\"/>\n"
			+ "  <SOURCEFIELD NAME=\"NAME\" DATATYPE=\"varchar\" PRECISION=\"100\" SCALE=\"0\" NULLABLE=\"NULL\" KEYTYPE=\"NOT A KEY\"/>\n"
			+ " </SOURCE>\n"
			+ " <SOURCE NAME=\"ORDERS\" OWNERNAME=\"SALES\">\n"
			+ "  <SOURCEFIELD NAME=\"ORDER_ID\" DATATYPE=\"integer\" PRECISION=\"10\" SCALE=\"0\" NULLABLE=\"NOTNULL\" KEYTYPE=\"PRIMARY KEY\"/>\n"
			+ "  <SOURCEFIELD NAME=\"CUST_ID\" DATATYPE=\"integer\" PRECISION=\"10\" SCALE=\"0\" NULLABLE=\"NOTNULL\" KEYTYPE=\"FOREIGN KEY\"\n"
			+ "      REFERENCEDTABLE=\"CUSTOMER\" REFERENCEDFIELD=\"CUST_ID\"/>\n"
			+ " </SOURCE>\n"
			+ "</FOLDER></MODEL>\n";

	/**
	 * Runs the Erwin import of ERWIN_MODEL as a caller does: the keys under pkId, the foreign key
	 * under fkId.
	 */
	public static void erwinImport(Map<String, String> home, String pkId, String fkId) throws Exception {
		erwinImport(home, ERWIN_MODEL, pkId, fkId, "CUSTOMER", "ORDERS");
	}

	/** Runs the Erwin import of a model for the named tables, as erwinImport(home, pkId, fkId) does. */
	public static void erwinImport(Map<String, String> home, String erwinModel, String pkId, String fkId,
			String... tableNames) throws Exception {
		File model = File.createTempFile("erwin", ".xml");
		// The model file is removed when the JVM exits, not when the import ends.
		model.deleteOnExit();
		Files.write(model.toPath(), erwinModel.getBytes(StandardCharsets.UTF_8));
		Map<String, TableModel> tables = new HashMap<String, TableModel>();
		for (String name : tableNames) {
			// Only the keys name the tables to import; the table models are empty.
			tables.put(name, new TableModel());
		}
		IErwinAdapter erwin = (IErwinAdapter) ILMProfilingFactory.getProfilerFor(ILMAdapterVariants.ERWIN);
		// erwinParams hands each call's parameters to the singleton just before that call. This
		// way the key phase stores under pkId and the relationship phase under fkId.
		erwin.profileForUniqueness(erwinParams(home, model, pkId), tables);
		erwin.profileForRelationships(erwinParams(home, model, fkId), tables);
	}

	/** The adapter parameters of one Erwin import, also handed to the library (useParams). */
	private static Map<String, String> erwinParams(Map<String, String> home, File model, String profileId)
			throws Exception {
		Map<String, String> misc = new HashMap<String, String>();
		misc.put(ILMStringConstants.ERWIN_FILE, model.getPath());
		misc.put(ILMStringConstants.PROFILE_ID, profileId);
		useParams(params(home, null, misc));
		return misc;
	}

	/** A table model of the given owner, name and columns. */
	public static TableModel table(String owner, String name, String... columns) {
		// A HashSet, so column order is not kept.
		Set<ColumnModel> cols = new HashSet<ColumnModel>();
		for (String column : columns) {
			ColumnModel c = new ColumnModel();
			c.setColumnName(column);
			c.setTableName(name);
			cols.add(c);
		}
		TableModel table = new TableModel();
		table.setOwnerName(owner);
		table.setTableName(name);
		table.setColumns(cols);
		return table;
	}

	/** The tables of a metadata-only domain discovery: SALES.CUSTOMER (CUST_ID, EMAIL_ADDRESS, PHONE, NAME). */
	public static Map<String, TableModel> customerTable() {
		Map<String, TableModel> tables = new HashMap<String, TableModel>();
		tables.put("CUSTOMER", table("SALES", "CUSTOMER", "CUST_ID", "EMAIL_ADDRESS", "PHONE", "NAME"));
		return tables;
	}

	/**
	 * The domains of a metadata-only domain discovery, each mapping its data patterns to its
	 * metadata (column name) patterns: Email (names containing EMAIL) and Phone (the name PHONE).
	 */
	public static Map<String, Map<List<String>, List<String>>> domains() {
		Map<String, Map<List<String>, List<String>>> domains = new HashMap<String, Map<List<String>, List<String>>>();
		// Map.of gives an immutable map with exactly one data-pattern list per domain.
		domains.put("Email", Map.of(List.of(".+@.+"), List.of(".*EMAIL.*")));
		domains.put("Phone", Map.of(List.of("[0-9 +-]+"), List.of("PHONE")));
		return domains;
	}
}
