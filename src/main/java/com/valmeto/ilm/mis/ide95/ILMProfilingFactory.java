package com.valmeto.ilm.mis.ide95;

import com.valmeto.ilm.mis.ide95.adapters.CsvAdapter;
import com.valmeto.ilm.mis.ide95.adapters.ErwinAdapter;
import com.valmeto.ilm.mis.ide95.adapters.FlatFileAdapter;
import com.valmeto.ilm.mis.ide95.adapters.IDEAdapter;
import com.valmeto.ilm.mis.ide95.adapters.IProfileAdapter;
import com.valmeto.ilm.mis.ide95.adapters.ImportIDEAdapter;
import com.valmeto.ilm.mis.ide95.adapters.NonRelationalAdapter;
import com.valmeto.ilm.mis.ide95.manager.ILMConnectionManagerService;
import com.valmeto.ilm.mis.ide95.manager.ILMConnectionManagerServiceImpl;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ILMProfilingFactory acts as the factory class that
 * <ul>
 * <li>provides the profile service implementation</li>
 * <li>provides the profiling adapters for the relational/non-relational resources.</li>
 * <li>provides the connection manager service</li>
 * </ul>
 *
 */
public class ILMProfilingFactory {
	
	/**
	 * Shared by every static factory method; the flat file and non-relational branches log which
	 * adapter they hand out.
	 */
	private static Logger logger = LoggerFactory.getLogger(ILMProfilingFactory.class);
	
	/**
	 * Gets the profile service implementation using the methods available in interface IProfileService
	 * @return - It returns IProfileService interface implementation.
	 */
    public static IProfileService getService() {
        // A new ProfileService is built on every call; callers get no shared instance.
        return new ProfileService();
    }
    
    /**
     * This method gets the profiler for a given data profiling functionality.
     * @param adapterVariant  of the data model 
     * @return - profiler according to input. A null value if no profiler is derived from input.
     */
    public static IProfileAdapter getProfilerFor(ILMAdapterVariants adapterVariant) {
        // compareTo of zero between enum constants holds only for the same constant, so each
        // branch is an identity test.
        if (adapterVariant.compareTo(ILMAdapterVariants.INFORMATICA) == 0) {
            return new IDEAdapter();
        } else if (adapterVariant.compareTo(ILMAdapterVariants.ERWIN) == 0) {
            return new ErwinAdapter();
        } else if (adapterVariant.compareTo(ILMAdapterVariants.IDE_IMPORT) == 0){
            return new ImportIDEAdapter();
        } else if (adapterVariant.compareTo(ILMAdapterVariants.CSV) == 0){
            return new CsvAdapter();
        } else if (adapterVariant.compareTo(ILMAdapterVariants.FLAT_FILE) == 0) {
        	logger.info("flat file adapter");
        	return new FlatFileAdapter();
        }else if (adapterVariant.compareTo(ILMAdapterVariants.NON_RELATIONAL) == 0) {
        	logger.info("Non relational Adapter");
        	return new NonRelationalAdapter();
        } 
        // TDM_REPOSITORY and OTHERS have no adapter here and fall through to null, so callers must
        // check the result.
        return null;
    }


    /**
     * This method gets the available profilers and returns the list of available profilers.
     * @return - Available profilers. 
     */
    public static List<String> getAvailableProfilers() {
        List<String> profilers = new ArrayList<String>();
        ILMAdapterVariants[] variants = ILMAdapterVariants.values();
        for (ILMAdapterVariants variant : variants) {
            profilers.add(variant.name());
        }

        return profilers;
    }


	/**
	 * Hands back a new connection manager instance on each call.
	 */
	public static ILMConnectionManagerService getConnectionService() {
		return new ILMConnectionManagerServiceImpl();
	}
    
}
