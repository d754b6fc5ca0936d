/*
 * Contract for running sensitive-data profiling from a profile definition over flat-file sources,
 * reporting the outcome as a boolean.
 */
package com.valmeto.ilm.mis.ide95.adapters;

import com.valmeto.ilm.mis.ide95.model.TableModel;
import com.valmeto.metadata.profile.ProfileDefinition;

import java.util.List;
import java.util.Map;

public interface IFlatFileAdapter extends IProfileAdapter {

	boolean profileForSensitiveData(final ProfileDefinition _profile,
			final List<String> _pattern,
			final Map<String, String> _homeConnectionParameters,
			final Map<String, TableModel> _tables) throws Exception;

}
