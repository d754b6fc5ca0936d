/*
 * Runs one primary key discovery on a new H2 source holding CUSTOMERS, then checks three lookups:
 * profile status by id, task status by name, and all profiles of the home the library holds. An
 * unknown id or task name gives null.
 */
package com.valmeto.ilm.mis.ide95;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valmeto.ilm.mis.ide95.bean.ILMProfilingType;
import com.valmeto.ilm.mis.ide95.manager.ILMSingletonManager;
import com.valmeto.ilm.mis.ide95.model.ProfileModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

/** getProfileStatus, getProfileJobStatus and getAllProfileJobStatus after a primary key run. */
public class StatusLookupTest {

	/**
	 * processForPK profiles the source before it returns, so the timeout bounds the whole run.
	 */
	@Test(timeout = 60000)
	public void statusesOfAProfileItsTasksAndAllProfiles() throws Exception {
		IProfileService service = ILMProfilingFactory.getService();
		Map<String, String> home = TestHome.newHome();
		String source = TestHome.source("CREATE TABLE CUSTOMERS(ID INT)", "INSERT INTO CUSTOMERS VALUES (1), (2)");
		// The source owner is PUBLIC. The table map keys the stored connection as "PUBLIC." plus
		// its name and lists CUSTOMERS under schema PUBLIC.
		String name = service.processForPK(ILMAdapterVariants.INFORMATICA,
				TestHome.params(home, Map.of(ILMStringConstants.IDE_SOURCE_OWNER, "PUBLIC"), Map.of()),
				Map.of("PUBLIC." + source, Map.of("PUBLIC", List.of("CUSTOMERS"))));
		String id = service.getProfileIDForName(name, home);

		assertEquals(ILMStringConstants.COMPLETED, service.getProfileStatus(ILMAdapterVariants.INFORMATICA, id));
		assertNull(service.getProfileStatus(ILMAdapterVariants.INFORMATICA, "no-such-profile"));
		// The task status is looked up by the profiled table's name.
		assertEquals("SUCCESS", service.getProfileJobStatus(ILMAdapterVariants.INFORMATICA, "CUSTOMERS"));
		assertNull(service.getProfileJobStatus(ILMAdapterVariants.INFORMATICA, "NO_SUCH_TASK"));

		// This lookup goes through the home connection held by ILMSingletonManager, not the local
		// home map.
		Set<ProfileModel> all = service.getAllProfileJobStatus(ILMSingletonManager.getInstance().getHomeConnection());
		assertEquals(1, all.size());
		ProfileModel profile = all.iterator().next();
		assertEquals(id, profile.getProfileIdentifier());
		assertEquals(name, profile.getProfileName());
		assertEquals(ILMProfilingType.PRIMARYKEY_DISCOVERY.name(), profile.getProfilingType());
		assertEquals(ILMStringConstants.COMPLETED, profile.getStatus());
	}
}
