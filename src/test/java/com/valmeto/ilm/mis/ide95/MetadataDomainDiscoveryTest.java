/*
 * Checks the TDM_REPOSITORY variant of the profile service with one domain discovery through each
 * of two entry points, plus verify. Both discovery tests pass the same TestHome domains and
 * customer table, and both hand the returned profile name to assertMatchesStored. That helper
 * finds the profile row by name, checks its type and status, and then checks the domain matches
 * stored under its identifier. The verify test seeds a profile row in ERROR directly with SQL and
 * checks that verifyProfileDefinition moves it to COMPLETED and sets an end date.
 */
package com.valmeto.ilm.mis.ide95;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.valmeto.ilm.mis.ide95.bean.ILMProfilingType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Job (d): domain discovery with TDM_REPOSITORY matches column names against the domains' metadata
 * patterns and reads no data; verify with TDM_REPOSITORY only completes the profile.
 */
public class MetadataDomainDiscoveryTest {

	/**
	 * JUnit creates a new test object for each test, so each test gets the service from the
	 * factory once.
	 */
	private final IProfileService service = ILMProfilingFactory.getService();

	@Test
	public void processDomainDiscoveryStoresAMatchForEachColumnNamedLikeADomain() throws Exception {
		Map<String, String> home = TestHome.newHome();
		// The method returns the profile's name, not its identifier; assertMatchesStored resolves
		// the identifier from that name.
		String name = service.processDomainDiscovery(ILMAdapterVariants.TDM_REPOSITORY, TestHome.domains(),
				TestHome.params(home, null, new HashMap<String, String>()), null, TestHome.customerTable());
		assertMatchesStored(home, name);
	}

	@Test
	public void processDiscoveryForTypeStoresAMatchForEachColumnNamedLikeADomain() throws Exception {
		Map<String, String> home = TestHome.newHome();
		// The "DomainDiscovery" string selects the type, and the test expects the same stored
		// result as the dedicated method.
		String name = service.processDiscoveryForType(ILMAdapterVariants.TDM_REPOSITORY, TestHome.domains(),
				TestHome.params(home, null, new HashMap<String, String>()), null, "DomainDiscovery",
				TestHome.customerTable());
		assertMatchesStored(home, name);
	}

	@Test
	public void verifyWithTdmRepositoryCompletesTheProfile() throws Exception {
		Map<String, String> home = TestHome.newHome();
		// The seeded row starts in ERROR with no END_DATE, so a COMPLETED status and a non-null
		// end date can only come from verify.
		TestHome.execute(home.get(ILMStringConstants.ILM_HOME_URL), "INSERT INTO ILM_PROFILING (PROFILE_IDENTIFIER,"
				+ " PROFILING_TYPE, PROFILE_NAME, STATUS, START_DATE) VALUES ('TDM_1', 'PRIMARYKEY_DISCOVERY', 'Profile_1',"
				+ " 'ERROR', CURRENT_TIMESTAMP)");
		Map<String, String> misc = new HashMap<String, String>();
		// The profile id in misc is what points verify at the seeded TDM_1 row.
		misc.put(ILMStringConstants.PROFILE_ID, "TDM_1");

		assertTrue(service.verifyProfileDefinition(ILMAdapterVariants.TDM_REPOSITORY, TestHome.params(home, null, misc),
				ILMProfilingType.PRIMARYKEY_DISCOVERY, TestHome.customerTable(), new HashMap<String, String>()));

		List<String> profile = TestHome.rows(home,
				"SELECT STATUS, END_DATE FROM ILM_PROFILING WHERE PROFILE_IDENTIFIER = 'TDM_1'").get(0);
		assertEquals("COMPLETED", profile.get(0));
		assertNotNull(profile.get(1));
	}

	/** One completed profile of the given name, with a match for EMAIL_ADDRESS and PHONE only. */
	private static void assertMatchesStored(Map<String, String> home, String profileName) throws Exception {
		// The name is bound as a parameter. Exactly one row proves that one call made one profile.
		List<List<String>> profile = TestHome.rows(home,
				"SELECT PROFILE_IDENTIFIER, PROFILING_TYPE, STATUS FROM ILM_PROFILING WHERE PROFILE_NAME = ?", profileName);
		assertEquals(1, profile.size());
		// subList(1, 3) skips the generated identifier and keeps PROFILING_TYPE and STATUS.
		assertEquals(Arrays.asList("DOMAIN_DISCOVERY", "COMPLETED"), profile.get(0).subList(1, 3));
		// The matches are ordered by COLUMN_NAME, so EMAIL_ADDRESS comes before PHONE. They are
		// read under the identifier taken from the profile row found above.
		assertEquals(Arrays.asList(Arrays.asList("SALES", "CUSTOMER", "EMAIL_ADDRESS", "Email"),
				Arrays.asList("SALES", "CUSTOMER", "PHONE", "Phone")),
				TestHome.rows(home, "SELECT SCHEMA_NAME, TABLE_NAME, COLUMN_NAME, PROFILED_DATA_DOMAIN"
						+ " FROM ILM_PROFILING_SENSITIVE_DATA WHERE PROFILE_IDENTIFIER = ? ORDER BY COLUMN_NAME",
						profile.get(0).get(0)));
	}
}
