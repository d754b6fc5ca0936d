/*
 * Pins what callers can discover before profiling: the adapter variants the factory knows, the
 * adapter type each variant yields, and the connection and misc parameter names the service lists
 * per adapter. Both tests call only static factory methods and fresh service calls, so they share
 * no state and run in any order.
 */
package com.valmeto.ilm.mis.ide95;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valmeto.ilm.mis.ide95.adapters.ICsvAdapter;
import com.valmeto.ilm.mis.ide95.adapters.IErwinAdapter;
import com.valmeto.ilm.mis.ide95.adapters.IFlatFileAdapter;
import com.valmeto.ilm.mis.ide95.adapters.IIDEAdapter;
import com.valmeto.ilm.mis.ide95.adapters.IImportIDEAdapter;
import com.valmeto.ilm.mis.ide95.adapters.INonRelationalAdapter;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Job (a): which profilers and adapters a caller can have, and which parameters they take. */
public class AdapterListingTest {

	@Test
	public void factoryListsEveryVariantAndHandsOutItsAdapter() {
		// List equality compares order, so this fixes both the eight names and their order in
		// getAvailableProfilers.
		assertEquals(Arrays.asList("INFORMATICA", "ERWIN", "CSV", "IDE_IMPORT", "FLAT_FILE", "NON_RELATIONAL",
				"TDM_REPOSITORY", "OTHERS"), ILMProfilingFactory.getAvailableProfilers());
		assertTrue(ILMProfilingFactory.getProfilerFor(ILMAdapterVariants.INFORMATICA) instanceof IIDEAdapter);
		assertTrue(ILMProfilingFactory.getProfilerFor(ILMAdapterVariants.ERWIN) instanceof IErwinAdapter);
		assertTrue(ILMProfilingFactory.getProfilerFor(ILMAdapterVariants.CSV) instanceof ICsvAdapter);
		assertTrue(ILMProfilingFactory.getProfilerFor(ILMAdapterVariants.IDE_IMPORT) instanceof IImportIDEAdapter);
		assertTrue(ILMProfilingFactory.getProfilerFor(ILMAdapterVariants.FLAT_FILE) instanceof IFlatFileAdapter);
		assertTrue(ILMProfilingFactory.getProfilerFor(ILMAdapterVariants.NON_RELATIONAL) instanceof INonRelationalAdapter);
		// The last two variants are listed but get no profiler; a caller must check for null
		// before casting.
		assertNull(ILMProfilingFactory.getProfilerFor(ILMAdapterVariants.TDM_REPOSITORY));
		assertNull(ILMProfilingFactory.getProfilerFor(ILMAdapterVariants.OTHERS));
	}

	@Test
	public void serviceListsConnectionAndMiscParametersPerAdapter() {
		IProfileService service = ILMProfilingFactory.getService();
		Map<String, List<String>> adapters = service.getAvailableProfilingAdapters();
		// The service lists four adapters, fewer than the eight variants the factory names.
		assertEquals(4, adapters.size());
		assertTrue(adapters.get("INFORMATICA").containsAll(Arrays.asList(ILMStringConstants.IDE_SOURCE_URL,
				ILMStringConstants.ILM_HOME_URL, ILMStringConstants.ILM_HOME_DBTYPE)));
		// Exact list equality: IDE_IMPORT takes only the four home database keys, in this order,
		// and no source keys.
		assertEquals(Arrays.asList(ILMStringConstants.ILM_HOME_URL, ILMStringConstants.ILM_HOME_USER,
				ILMStringConstants.ILM_HOME_PWD, ILMStringConstants.ILM_HOME_DBTYPE), adapters.get("IDE_IMPORT"));
		assertTrue(adapters.get("ERWIN").contains(ILMStringConstants.ILM_HOME_CONNECT_STRING));
		// Equal lists, so ERWIN and CSV ask for the same connection parameters in the same order.
		assertEquals(adapters.get("ERWIN"), adapters.get("CSV"));

		assertEquals(Arrays.asList(ILMStringConstants.ERWIN_FILE, ILMStringConstants.CLIENT_COMPONENT_ID),
				service.getMiscParamsForAdapter(ILMAdapterVariants.ERWIN));
		// Literal strings here pin the exact key text a caller must put in the misc map.
		assertEquals(Arrays.asList("CSV_FILE", ILMStringConstants.CLIENT_COMPONENT_ID),
				service.getMiscParamsForAdapter(ILMAdapterVariants.CSV));
		assertEquals(Arrays.asList("IDE_PROFILE_XML", ILMStringConstants.CLIENT_COMPONENT_ID),
				service.getMiscParamsForAdapter(ILMAdapterVariants.IDE_IMPORT));
		List<String> profiling = service.getMiscParamsForAdapter(ILMAdapterVariants.INFORMATICA);
		// The size check and containsAll together require those four names among exactly 16
		// entries.
		assertEquals(16, profiling.size());
		assertTrue(profiling.containsAll(Arrays.asList(ILMStringConstants.IDE_SAMPLING_TYPE,
				ILMStringConstants.IDE_MAX_KEY_COLUMNS, "IDE_MAX_VIOLATION_ROWS", ILMStringConstants.CLIENT_COMPONENT_ID)));
		// A variant with no profiler still reports the client component id as its only misc
		// parameter.
		assertEquals(Arrays.asList(ILMStringConstants.CLIENT_COMPONENT_ID),
				service.getMiscParamsForAdapter(ILMAdapterVariants.TDM_REPOSITORY));
	}
}
