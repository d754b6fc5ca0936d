package com.valmeto.ilm.mis.ide95.adapters;

import com.valmeto.ilm.mis.ide95.bean.ILMProfilingType;
import com.valmeto.ilm.mis.ide95.bean.MISResultsBean;

import java.util.List;

/**
 * Adapter that reads finished profiling results back from the profiling service.
 */
public interface IImportIDEAdapter extends IProfileAdapter {

    /**
     * Results are read from the profile XML export at the given path and limited to one profiling
     * type.
     */
    List<MISResultsBean> fetchResultsFromIDE(String _profileXMLPath, ILMProfilingType _profilingType) throws Exception;

}
