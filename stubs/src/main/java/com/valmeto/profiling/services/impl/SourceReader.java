/*
 * Stand-in for the profiling platform (not the real SDK): reads the rows of a profiled source.
 * The one place where source kinds are told apart (sourceOf). Relational tables are read over
 * JDBC with the URL, user and password of their connection, as the domain's connection
 * repository (EdrService) stores it under the connection's name.
 */
package com.valmeto.profiling.services.impl;

import com.valmeto.isp.edrservice.EdrService;
import com.valmeto.metadata.common.connectinfo.ConnectInfo;
import com.valmeto.metadata.common.datasourceoperation.Capability;
import com.valmeto.metadata.common.datasourceoperation.DataSourceOperation;
import com.valmeto.metadata.common.datasourceoperation.impl.DataSourceOperationImpl;
import com.valmeto.metadata.common.dsoconfig.DSORuntimeConfig;
import com.valmeto.metadata.common.jdbc.connectinfo.JDBCConnectInfo;
import com.valmeto.metadata.common.sourcespec.SourceSpec;
import com.valmeto.metadata.common.sourcespec.datasourceoperation.DSOSourceSpec;
import com.valmeto.metadata.flatbyte.parse.datasourceoperation.FlatByteParseDataSourceOperation;
import com.valmeto.metadata.profile.ProfileableRecord;
import com.valmeto.metadata.relational.connection.utils.RelationalConnection;
import com.valmeto.metadata.relational.connection.utils.impl.RelationalConnectionHelperImpl;
import com.valmeto.metadata.relational.datarecord.RelationalRecord;
import com.valmeto.metadata.relational.datasourceoperation.ReadRelationalDataSourceOperation;
import com.valmeto.metadata.relational.dsoconfig.RelationalDSORuntimeConfig;
import com.valmeto.metadata.relational.sourcespec.TableSourceSpec;
import com.valmeto.pcsf.servicesframework.client.ClientFactory;

import java.net.URI;
import java.nio.ByteBuffer;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class SourceReader {

	/** A source a record reads: its rows, and the stored connection it reads through. */
	public interface RecordSource {

		/** The rows, at most maxRows of them when maxRows is above 0. */
		SourceRows read(long maxRows) throws SourceException;

		/** The name of the stored connection the source reads through, or null. */
		String connectionName();
	}

	/** The rows of the record's source, at most maxRows of them when maxRows is above 0. */
	public SourceRows read(ProfileableRecord record, long maxRows) throws SourceException {
		return sourceOf(record).read(maxRows);
	}

	/** The name of the stored connection the record reads through, or null when it has none. */
	public String connectionName(ProfileableRecord record) {
		try {
			return sourceOf(record).connectionName();
		} catch (SourceException e) {
			return null;
		}
	}

	/** The column names, in table order, of a table read through a connection, with their type names. */
	public Map<String, String> columns(ConnectInfo connection, String schema, String table) throws SourceException {
		return new RelationalTable(connection, null, schema, table).columns();
	}

	/**
	 * The source of a record, by the kind of its source spec and DSO: flat files (FlatFileSource),
	 * non-relational data maps (DataMapSource) and relational tables. Another source kind gets its
	 * own RecordSource and a branch here.
	 */
	public RecordSource sourceOf(ProfileableRecord record) throws SourceException {
		SourceSpec spec = record.getSourceSpec();
		if (spec instanceof TableSourceSpec && ((TableSourceSpec) spec).getSourceTable() != null) {
			RelationalRecord table = ((TableSourceSpec) spec).getSourceTable();
			return new RelationalTable(table.getConnection(), table.getConnectionName(), table.getOwnerName(),
					table.getName());
		}
		if (spec instanceof DSOSourceSpec) {
			DataSourceOperation dso = ((DSOSourceSpec) spec).getSourceDso();
			if (dso instanceof FlatByteParseDataSourceOperation) {
				return new FlatFileSource((FlatByteParseDataSourceOperation) dso);
			}
			if (dso instanceof ReadRelationalDataSourceOperation) {
				RelationalDSORuntimeConfig config = relationalConfig((ReadRelationalDataSourceOperation) dso);
				if (DataMapSource.reads(config)) {
					return new DataMapSource(config, ((DataSourceOperationImpl) dso).getName());
				}
				return new RelationalTable(config == null ? null : config.getConnectInfo(),
						config == null ? null : config.getConnectionName(), null, ((DataSourceOperationImpl) dso).getName());
			}
		}
		throw new SourceException("No reader for the source of record " + record.getName() + " ("
				+ (spec == null ? "no source spec" : spec.getClass().getSimpleName()) + ")");
	}

	/** The relational runtime config of a read DSO: its read capability's, else its first default one. */
	private static RelationalDSORuntimeConfig relationalConfig(DataSourceOperationImpl dso) {
		for (Capability capability : dso.getOperations()) {
			if (capability.getDefaultConfig() instanceof RelationalDSORuntimeConfig) {
				return (RelationalDSORuntimeConfig) capability.getDefaultConfig();
			}
		}
		for (DSORuntimeConfig config : dso.getDefaultConfigs()) {
			if (config instanceof RelationalDSORuntimeConfig) {
				return (RelationalDSORuntimeConfig) config;
			}
		}
		return null;
	}

	/** A table (or view) read over JDBC. Names are matched to the database's ignoring case. */
	static final class RelationalTable implements RecordSource {

		private final ConnectInfo connectInfo;

		private final String connectionName;

		private final String schema;

		private final String table;

		RelationalTable(ConnectInfo connectInfo, String connectionName, String schema, String table) {
			this.connectInfo = connectInfo;
			this.connectionName = connectionName;
			this.schema = schema == null || schema.isEmpty() ? null : schema;
			this.table = table;
		}

		@Override
		public String connectionName() {
			if (connectionName != null && !connectionName.isEmpty()) {
				return connectionName;
			}
			return connectInfo == null ? null : connectInfo.getName();
		}

		Map<String, String> columns() throws SourceException {
			try (Connection connection = open()) {
				String[] name = resolve(connection);
				Map<String, String> columns = new LinkedHashMap<String, String>();
				try (ResultSet rs = connection.getMetaData().getColumns(name[0], name[1], name[2], "%")) {
					while (rs.next()) {
						columns.put(rs.getString("COLUMN_NAME"), rs.getString("TYPE_NAME"));
					}
				}
				return columns;
			} catch (SQLException e) {
				throw new SourceException("Cannot read the columns of " + describe() + ": " + e.getMessage(), e);
			}
		}

		@Override
		public SourceRows read(long maxRows) throws SourceException {
			try (Connection connection = open(); Statement statement = connection.createStatement()) {
				String[] name = resolve(connection);
				String quote = connection.getMetaData().getIdentifierQuoteString().trim();
				String from = (name[1] == null ? "" : quote + name[1] + quote + ".") + quote + name[2] + quote;
				if (maxRows > 0) {
					statement.setMaxRows((int) Math.min(maxRows, Integer.MAX_VALUE));
				}
				try (ResultSet rs = statement.executeQuery("SELECT * FROM " + from)) {
					ResultSetMetaData meta = rs.getMetaData();
					List<String> columns = new ArrayList<String>();
					for (int i = 1; i <= meta.getColumnCount(); i++) {
						columns.add(meta.getColumnLabel(i));
					}
					List<Object[]> rows = new ArrayList<Object[]>();
					while (rs.next()) {
						Object[] row = new Object[columns.size()];
						for (int i = 0; i < row.length; i++) {
							row[i] = value(rs.getObject(i + 1));
						}
						rows.add(row);
					}
					return new SourceRows(columns, rows, maxRows);
				}
			} catch (SQLException e) {
				throw new SourceException("Cannot read " + describe() + ": " + e.getMessage(), e);
			}
		}

		/** Values compared by content: binary values as buffers, character LOBs as strings. */
		private static Object value(Object value) throws SQLException {
			if (value instanceof byte[]) {
				return ByteBuffer.wrap((byte[]) value);
			}
			if (value instanceof Clob) {
				return ((Clob) value).getSubString(1, (int) ((Clob) value).length());
			}
			return value;
		}

		/** Catalog, schema and name of the table as the database spells them. */
		private String[] resolve(Connection connection) throws SQLException, SourceException {
			DatabaseMetaData meta = connection.getMetaData();
			for (String schemaPattern : spellings(schema)) {
				for (String tablePattern : spellings(table)) {
					try (ResultSet rs = meta.getTables(null, schemaPattern, tablePattern, null)) {
						while (rs.next()) {
							String found = rs.getString("TABLE_SCHEM");
							if (rs.getString("TABLE_NAME").equalsIgnoreCase(table)
									&& (schema == null || schema.equalsIgnoreCase(found))) {
								return new String[] { rs.getString("TABLE_CAT"), found, rs.getString("TABLE_NAME") };
							}
						}
					}
				}
			}
			throw new SourceException("The table " + describe() + " does not exist");
		}

		private static Set<String> spellings(String name) {
			Set<String> spellings = new LinkedHashSet<String>();
			spellings.add(name);
			if (name != null) {
				spellings.add(name.toUpperCase(Locale.ROOT));
				spellings.add(name.toLowerCase(Locale.ROOT));
			}
			return spellings;
		}

		private Connection open() throws SourceException {
			ConnectInfo connection = connection();
			String url;
			String user;
			String password;
			if (connection instanceof JDBCConnectInfo) {
				url = ((JDBCConnectInfo) connection).getConnectionString();
				user = ((JDBCConnectInfo) connection).getUserName();
				password = ((JDBCConnectInfo) connection).getPassword();
			} else {
				RelationalConnection relational;
				try {
					relational = RelationalConnectionHelperImpl.getInstance().transformToRelationalConnection(connection);
				} catch (IllegalArgumentException e) {
					throw new SourceException("The connection " + connectionName() + " is not a relational connection", e);
				}
				url = relational.getJdbcURL();
				if (url == null && relational.getNativeConnectString() != null
						&& relational.getNativeConnectString().startsWith("jdbc:")) {
					url = relational.getNativeConnectString();
				}
				user = relational.getUserName();
				password = relational.getPassword();
			}
			if (url == null || url.isEmpty()) {
				throw new SourceException("The connection " + connectionName() + " has no JDBC URL");
			}
			Properties login = new Properties();
			if (user != null) {
				login.setProperty("user", user);
			}
			if (password != null) {
				login.setProperty("password", password);
			}
			try {
				return DriverManager.getConnection(url, login);
			} catch (SQLException e) {
				throw new SourceException("Cannot connect through " + connectionName() + ": " + e.getMessage(), e);
			}
		}

		/** The connection as the domain stores it under its name, else the one the source carries. */
		private ConnectInfo connection() throws SourceException {
			String name = connectionName();
			if (name != null) {
				EdrService repository = repository();
				ConnectInfo stored = repository.getConnection(name);
				if (stored == null) {
					stored = repository.getConnectionByName(name, true);
				}
				if (stored != null) {
					return stored;
				}
			}
			if (connectInfo == null) {
				throw new SourceException("No connection " + (name == null ? "is given for " : name + " is stored for ")
						+ describe());
			}
			return connectInfo;
		}

		private static EdrService repository() throws SourceException {
			try {
				return (EdrService) new ClientFactory().getService(new URI(null, null, "localhost", -1, null, null, null),
						EdrService.class, "EdrService", 30, null, null, null);
			} catch (Exception e) {
				throw new SourceException("The domain's connection repository is not available: " + e.getMessage(), e);
			}
		}

		private String describe() {
			return (schema == null ? "" : schema + ".") + table + " (connection " + connectionName() + ")";
		}
	}
}
