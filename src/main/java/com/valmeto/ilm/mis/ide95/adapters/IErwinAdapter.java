/*
 * Contract for deriving primary and foreign keys from an ERwin model for a set of tables, with a
 * teardown hook.
 */
package com.valmeto.ilm.mis.ide95.adapters;

import com.valmeto.ilm.mis.ide95.model.TableModel;

import java.util.Map;

public interface IErwinAdapter extends IProfileAdapter {

	void profileForUniqueness(Map<String, String> _allParams,
			Map<String, TableModel> _tables) throws Exception;

	void profileForRelationships(Map<String, String> _allParams,
			Map<String, TableModel> _tables) throws Exception;

	void destroy() throws Exception;

}
