/*
 * Contract for loading relationships from a CSV source described by a parameter map, for the
 * tables in scope.
 */
package com.valmeto.ilm.mis.ide95.adapters;

import com.valmeto.ilm.mis.ide95.model.TableModel;

import java.util.Map;

public interface ICsvAdapter extends IProfileAdapter {

	boolean importRelationships(Map<String, String> _params,
			Map<String, TableModel> _tables) throws Exception;

}
