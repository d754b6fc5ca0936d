/*
 * Contract for sensitive-data profiling of non-relational sources, with the same parameter shape
 * as the flat-file contract.
 */
package com.valmeto.ilm.mis.ide95.adapters;

import com.valmeto.ilm.mis.ide95.model.TableModel;
import com.valmeto.metadata.profile.ProfileDefinition;

import java.util.List;
import java.util.Map;

public interface INonRelationalAdapter extends IProfileAdapter {

	boolean profileForSensitiveData(ProfileDefinition profileDefinition,
			List<String> patterns,
			Map<String, String> homeConnectionParameters,
			Map<String, TableModel> tables) throws Exception;

}
