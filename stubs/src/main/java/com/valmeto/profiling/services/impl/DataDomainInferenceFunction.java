/*
 * Stand-in for the profiling platform (not the real SDK): the data domain inference of one
 * profileable record, as the profiling engine builds it for a bulk profile whose function group
 * asks for SEMANTIC_INFERENCE: the record's selected fields (all its profileable fields when none
 * are selected) are evaluated against each of the profile's data domains.
 */
package com.valmeto.profiling.services.impl;

import com.valmeto.metadata.profile.ProfileableDataDomain;
import com.valmeto.metadata.profile.RecordFunction;

import java.util.ArrayList;
import java.util.List;

public class DataDomainInferenceFunction extends RecordFunction {

	private List<ProfileableDataDomain> profileableDataDomains = new ArrayList<ProfileableDataDomain>();

	public DataDomainInferenceFunction() {
	}

	/** The data domains to infer, with the kinds of inference each asks for; a live list. */
	public List<ProfileableDataDomain> getProfileableDataDomains() {
		return profileableDataDomains;
	}
}
