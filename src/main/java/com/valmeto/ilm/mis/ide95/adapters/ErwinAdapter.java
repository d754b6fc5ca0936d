/*
 * Reads an ERwin model file named in the parameter map and turns it into profiling results. One
 * path finds primary keys and the other finds foreign keys, each limited to the names of the given
 * tables. Both paths parse the document first, then create a profile record under the supplied
 * profile id, persist the constraints they found, and set the profile status to completed or error
 * from the persistence result.
 */
package com.valmeto.ilm.mis.ide95.adapters;

import com.valmeto.ilm.mis.ide95.ILMStringConstants;
import com.valmeto.ilm.mis.ide95.bean.ILMProfilingType;
import com.valmeto.ilm.mis.ide95.bean.MISConstraintBean;
import com.valmeto.ilm.mis.ide95.db.ResultsManager;
import com.valmeto.ilm.mis.ide95.manager.ErwinImportManager;
import com.valmeto.ilm.mis.ide95.model.TableModel;

import java.util.Calendar;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ErwinAdapter implements IErwinAdapter {

	Logger logger = LoggerFactory.getLogger(ErwinAdapter.class);
	/**
	 * Both profiling methods share this manager, and each calls parseDocument on it before asking
	 * it for keys.
	 */
	ErwinImportManager erwinManager = new ErwinImportManager();

	@Override
	public void destroy() throws Exception {
	}

	@Override
	public void profileForUniqueness(Map<String, String> _allParams,
			Map<String, TableModel> _tables) throws Exception {
		logger.info("profile For Uniqueness");
		String erwinFile = _allParams.get(ILMStringConstants.ERWIN_FILE);
		// When parsing reports false, nothing is persisted, no status is set and the method
		// returns normally, so the caller sees no error.
		if (erwinManager.parseDocument(erwinFile)) {
			String profileName = "Profile_"
					+ Calendar.getInstance().getTimeInMillis();
			String profileId = _allParams.get(ILMStringConstants.PROFILE_ID);
			logger.info("profile Name : " + profileName);
			ResultsManager.persistErwinProfile(profileName, profileId,
					ILMProfilingType.PRIMARYKEY_DISCOVERY.name());

			// Identify the list of PK from the ERWIN Model
			Map<String, MISConstraintBean> pks = erwinManager
					.identifyPK(_tables.keySet());

			// persist PK Results
			if (ResultsManager.persistErwinUniqueResults(profileId, pks))
				ResultsManager.updateProfileStatus(profileId,
						ILMStringConstants.COMPLETED);
			else
				ResultsManager.updateProfileStatus(profileId,
						ILMStringConstants.ERROR);
		}

	}

	@Override
	public void profileForRelationships(Map<String, String> _allParams,
			Map<String, TableModel> _tables) throws Exception {
		String erwinFile = _allParams.get(ILMStringConstants.ERWIN_FILE);
		// Same guard as the uniqueness path: a failed parse leaves no profile record and raises no
		// exception.
		if (erwinManager.parseDocument(erwinFile)) {
			String profileName = "Profile_"
					+ Calendar.getInstance().getTimeInMillis();
			String profileId = _allParams.get(ILMStringConstants.PROFILE_ID);
			logger.info("profile Name : " + profileName);
			ResultsManager.persistErwinProfile(profileName, profileId,
					ILMProfilingType.RELATIONSHIP_DISCOVERY.name());

			Map<String, MISConstraintBean> fks = erwinManager
					.identifyFK(_tables.keySet());

			// persist FK Results
			if (ResultsManager.persistErwinRelationships(profileId, fks))
				ResultsManager.updateProfileStatus(profileId,
						ILMStringConstants.COMPLETED);
			else
				ResultsManager.updateProfileStatus(profileId,
						ILMStringConstants.ERROR);
		}

	}
}
