/* Stand-in for the profiling platform (not the real SDK): a data domain chosen for a profile, with the kinds of inference to run. */
package com.valmeto.metadata.profile;

import com.valmeto.imf.icore.IClass;

public class ProfileableDataDomain {

	public static final IClass ICLASS = new IClass(ProfileableDataDomain.class, ProfileableDataDomain::new);

	private DataDomain dataDomain;

	private boolean dataBasedInference;

	private boolean metaDataBasedInference;

	public void setDataDomain(DataDomain dataDomain) {
		this.dataDomain = dataDomain;
	}

	public void setDataBasedInference(boolean dataBasedInference) {
		this.dataBasedInference = dataBasedInference;
	}

	public void setMetaDataBasedInference(boolean metaDataBasedInference) {
		this.metaDataBasedInference = metaDataBasedInference;
	}

	public DataDomain getDataDomain() {
		return dataDomain;
	}

	public boolean isDataBasedInference() {
		return dataBasedInference;
	}

	public boolean isMetaDataBasedInference() {
		return metaDataBasedInference;
	}
}
