/*
 * Contract for adapters that run relationship, domain, domain-and-entity, primary-key or per-type
 * profiling from a profile name, config and relational source details. It also verifies a profile
 * definition and provides a teardown hook.
 */
package com.valmeto.ilm.mis.ide95.adapters;

import com.valmeto.ilm.mis.ide95.bean.ILMProfilingType;
import com.valmeto.ilm.mis.ide95.model.TableModel;
import com.valmeto.metadata.profile.ProfileDefinition;
import com.valmeto.profiling.services.model.ProfileIdentifier;
import com.valmeto.profiling.services.model.ProfilingConfig;
import com.valmeto.profiling.services.model.RelationalSourcesDetail;

import java.util.Map;

public interface IIDEAdapter extends IProfileAdapter {

    /**
     * Each profiling call takes the profile name together with the config and relational source
     * details.
     */
    boolean profileRelationships(String _profileName, ProfilingConfig _config, RelationalSourcesDetail _sourceDetail) throws Exception;

    boolean profileForDomains(String _profileName, ProfilingConfig _config, RelationalSourcesDetail _sourceDetail) throws Exception;

    boolean profileDomainAndEntityDiscovery(String _profileName, ProfilingConfig _config, RelationalSourcesDetail _sourceDetail) throws Exception;

    /**
     * Checks a definition for one profiling type against the parameters, the tables and a map of
     * source columns to their types.
     */
    boolean verifyProfileDefinition(ProfileDefinition _profileDefinition, Map<String, String> _allParams, Map<String, TableModel> _tables, Map<String, String> _allSourceColumnsMapWithType,
            ILMProfilingType _profilingType) throws Exception;

    boolean profileForPK(String _profileName, ProfilingConfig _config, RelationalSourcesDetail _sourceDetail) throws Exception;

    void destroy() throws Exception;

    /**
     * Returns a profile identifier rather than the success flag that the other profiling calls
     * return.
     */
    ProfileIdentifier executeProfileForType(String _profileName, ProfilingConfig _config, RelationalSourcesDetail _sourceDetail, ILMProfilingType _profilingType) throws Exception;

}
