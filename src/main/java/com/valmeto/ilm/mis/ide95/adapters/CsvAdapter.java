/*
 * Imports foreign-key relationships from a CSV file named in the parameter map. It records a
 * relationship-discovery profile under the supplied profile id, stores the parsed relationships,
 * and marks the profile completed or errored depending on whether that store succeeded.
 */
package com.valmeto.ilm.mis.ide95.adapters;

import com.valmeto.ilm.mis.ide95.ILMStringConstants;
import com.valmeto.ilm.mis.ide95.bean.ILMProfilingType;
import com.valmeto.ilm.mis.ide95.bean.MISConstraintBean;
import com.valmeto.ilm.mis.ide95.db.ResultsManager;
import com.valmeto.ilm.mis.ide95.manager.CsvParser;
import com.valmeto.ilm.mis.ide95.model.TableModel;

import java.util.Calendar;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CsvAdapter implements ICsvAdapter {

	public static Logger logger = LoggerFactory.getLogger(CsvAdapter.class);

	@Override
	public boolean importRelationships(Map<String, String> _params,
			Map<String, TableModel> _tables) throws Exception {

		logger.info("Importing relationships from CSV File ");
		Map<String, MISConstraintBean> fks;
		try {
			CsvParser csvParser = new CsvParser();
			String csvFile = _params.get(ILMStringConstants.CSV_FILE);
			// The parsed constraints are keyed by string, and the whole map goes to persistence as
			// it is.
			fks = csvParser.parse(csvFile);

			// The name is only a timestamp label: a clock reading of 1234567 ms gives
			// Profile_1234567. Every later call uses the id taken from the parameters.
			String profileName = "Profile_"
					+ Calendar.getInstance().getTimeInMillis();
			String profileId = _params.get(ILMStringConstants.PROFILE_ID);
			logger.info("profile Name : " + profileName);
			ResultsManager.persistErwinProfile(profileName, profileId,
					ILMProfilingType.RELATIONSHIP_DISCOVERY.name());

			// persist FK Results
			if (ResultsManager.persistErwinRelationships(profileId, fks))
				ResultsManager.updateProfileStatus(profileId,
						ILMStringConstants.COMPLETED);
			else
				ResultsManager.updateProfileStatus(profileId,
						ILMStringConstants.ERROR);
			// True comes back even when persistence failed and the status was set to ERROR; only a
			// thrown exception signals failure to the caller.
			return true;

		} catch (Exception e) {
			logger.error(e.getMessage(), e.getStackTrace());
			throw e;
		}
	}
}
