/*
 * Exercises the connection store from ILMProfilingFactory.getConnectionService(). Each test builds
 * a connection with newConnection under a random name and stores it with createConnection. It then
 * reads the connection back by name or from the full list, or compares it, and checks every field
 * with assertSameValues. The random names matter because nothing here deletes what it stores:
 * every test adds to the same set of connections. compareConnection is checked against the stored
 * copy, after a field changes, and for a name that was never stored.
 */
package com.valmeto.ilm.mis.ide95;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valmeto.ilm.mis.ide95.bean.ILMConnectInfo;
import com.valmeto.ilm.mis.ide95.manager.ILMConnectionManagerService;
import com.valmeto.ilm.mis.ide95.util.ILMConnectionType;

import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.junit.Test;

/** The connection jobs of ILMProfilingFactory.getConnectionService() against the domain's connections. */
public class ConnectionServiceTest {

	/**
	 * JUnit 4 makes a new instance for each test method, so this field is fetched from the factory
	 * once per test.
	 */
	private final ILMConnectionManagerService connections = ILMProfilingFactory.getConnectionService();

	/** A connection with a name no other test uses (the domain's connections live for the process). */
	static ILMConnectInfo newConnection(ILMConnectionType type) {
		// A random UUID with its hyphens removed gives 32 hex characters. The name and every field
		// derived from it (user, password, URL, connect string) therefore differ between calls,
		// which lets assertSameValues tell two connections apart.
		String name = "conn_" + UUID.randomUUID().toString().replace("-", "");
		ILMConnectInfo c = new ILMConnectInfo();
		c.setConnectionName(name);
		// The type is stored by its enum name, e.g. ORACLE, which everyConnectionTypeRoundTrips
		// maps back through getConnectionTypeByName.
		c.setConnectiontype(type.name());
		c.setUserName("user_" + name);
		c.setUserPassword("pwd_" + name);
		c.setJdbCUrl("jdbc:h2:mem:" + name);
		c.setConnectionString("connect_" + name);
		return c;
	}

	/**
	 * Compares the six fields newConnection sets. It checks for null first, so a missing
	 * connection fails as such rather than with a NullPointerException.
	 */
	private static void assertSameValues(ILMConnectInfo expected, ILMConnectInfo actual) {
		assertNotNull(actual);
		assertEquals(expected.getConnectionName(), actual.getConnectionName());
		assertEquals(expected.getUserName(), actual.getUserName());
		assertEquals(expected.getUserPassword(), actual.getUserPassword());
		assertEquals(expected.getJdbCUrl(), actual.getJdbCUrl());
		assertEquals(expected.getConnectionString(), actual.getConnectionString());
		assertEquals(expected.getConnectiontype(), actual.getConnectiontype());
	}

	@Test
	public void createStoresANameOnce() throws Exception {
		ILMConnectInfo c = newConnection(ILMConnectionType.ORACLE);
		assertTrue(connections.createConnection(c));
		ILMConnectInfo sameName = newConnection(ILMConnectionType.ODBC);
		sameName.setConnectionName(c.getConnectionName());
		// A second create under the same name but with the ODBC type must return false. The lookup
		// that follows shows the first connection's values were kept, not overwritten.
		assertFalse(connections.createConnection(sameName));
		assertSameValues(c, connections.getConnectionByName(c.getConnectionName()));
	}

	@Test
	public void storedConnectionIsListedAndFoundByName() throws Exception {
		ILMConnectInfo c = newConnection(ILMConnectionType.MICROSOFT_SQL_SERVER);
		assertTrue(connections.createConnection(c));
		List<ILMConnectInfo> all = connections.getAllConnections();
		ILMConnectInfo listed = all.stream().filter(x -> c.getConnectionName().equals(x.getConnectionName()))
				.findFirst().orElse(null);
		assertSameValues(c, listed);
		// Besides the field check, the list must hold an element equal to c under ILMConnectInfo's
		// own equals and hashCode, which HashSet relies on.
		assertTrue(new HashSet<ILMConnectInfo>(all).contains(c));
		assertSameValues(c, connections.getConnectionByName(c.getConnectionName()));
		// An unknown name yields null rather than an exception.
		assertNull(connections.getConnectionByName("no_such_" + c.getConnectionName()));
	}

	@Test
	public void everyConnectionTypeRoundTrips() throws Exception {
		for (ILMConnectionType type : ILMConnectionType.values()) {
			assertEquals(type, ILMConnectionType.getConnectionTypeByName(type.name()));
			ILMConnectInfo c = newConnection(type);
			// The type name is the failure message, so a failing assertion names the enum constant
			// that broke.
			assertTrue(type.name(), connections.createConnection(c));
			assertSameValues(c, connections.getConnectionByName(c.getConnectionName()));
		}
	}

	@Test
	public void compareConnectionMatchesTheStoredOne() throws Exception {
		ILMConnectInfo c = newConnection(ILMConnectionType.DB2_UDB);
		assertTrue(connections.createConnection(c));
		assertTrue(connections.compareConnection(c));
		c.setUserPassword("changed");
		// Changing only the password makes the comparison false, so compareConnection takes the
		// password into account. A fresh connection whose name was never stored also compares
		// false.
		assertFalse(connections.compareConnection(c));
		assertFalse(connections.compareConnection(newConnection(ILMConnectionType.DB2_UDB)));

		// A connection stored without a connect string, as a host may store one.
		ILMConnectInfo noConnectString = newConnection(ILMConnectionType.ODBC);
		// A null connect string must still be stored and must still compare equal to the stored
		// copy.
		noConnectString.setConnectionString(null);
		assertTrue(connections.createConnection(noConnectString));
		assertTrue(connections.compareConnection(noConnectString));
	}
}
