/*
 * Stand-in for the profiling platform (not the real SDK): the profiling service that builds a
 * profile over relational sources from a profiling configuration and starts it. Implemented by
 * the profiling engine.
 */
package com.valmeto.profiling.services.api;

import com.valmeto.profiling.services.model.ProfileIdentifier;
import com.valmeto.profiling.services.model.ProfileUpdateStatus;
import com.valmeto.profiling.services.model.ProfilingConfig;
import com.valmeto.profiling.services.model.RelationalSourcesDetail;

public interface BulkProfileMetadataManager {

	/**
	 * Starts building the profile's metadata for the given sources and then running it; returns
	 * the new profile's identifier without waiting.
	 */
	ProfileIdentifier createAndExecuteProfile(ProfilingConfig profilingConfig, RelationalSourcesDetail relationalSourcesDetail);

	/** The state of the metadata build started by createAndExecuteProfile. */
	ProfileUpdateStatus getProfileUpdateStatus(ProfileIdentifier profileIdentifier);
}
