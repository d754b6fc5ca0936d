/*
 * Checks two answers from the platform service. The first is that the enterprise discovery licence
 * reports false. The second is what destroy leaves behind: a connection created before destroy can
 * still be read from the connection service, while the singleton manager hands out a new execute
 * manager afterwards.
 */
package com.valmeto.ilm.mis.ide95;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.valmeto.ilm.mis.ide95.bean.ILMConnectInfo;
import com.valmeto.ilm.mis.ide95.manager.ILMConnectionManagerService;
import com.valmeto.ilm.mis.ide95.manager.ILMExecuteManager;
import com.valmeto.ilm.mis.ide95.manager.ILMSingletonManager;
import com.valmeto.ilm.mis.ide95.util.ILMConnectionType;

import org.junit.Test;

/** The licence answer and the release of the platform clients by ProfileService. */
public class PlatformServiceTest {

	@Test
	public void noEnterpriseDiscoveryLicence() throws Exception {
		assertFalse(ILMProfilingFactory.getService().hasEnterpriseDiscoveryLicense());
	}

	@Test
	public void callsWorkAfterDestroy() throws Exception {
		ILMConnectionManagerService connections = ILMProfilingFactory.getConnectionService();
		// A Sybase connection built by ConnectionServiceTest; its creation must succeed before
		// destroy is called.
		ILMConnectInfo c = ConnectionServiceTest.newConnection(ILMConnectionType.SYBASE);
		assertTrue(connections.createConnection(c));
		// This reference is kept so identity can be compared after destroy.
		ILMExecuteManager before = ILMSingletonManager.getInstance().getExecuteManager();

		ILMProfilingFactory.getService().destroy();

		// The connection is found again by name after destroy, and its JDBC URL is unchanged.
		assertEquals(c.getJdbCUrl(), connections.getConnectionByName(c.getConnectionName()).getJdbCUrl());
		// assertNotSame checks identity, so a new execute manager must have been created after
		// destroy.
		assertNotSame(before, ILMSingletonManager.getInstance().getExecuteManager());
	}
}
