/*
 * Stand-in for the profiling platform (not the real SDK): names the data domain of a
 * DataDomainResult.
 */
package com.valmeto.profiling.services.model.persist.result;

import com.valmeto.imf.icore.IIdentity;

import java.util.Objects;

public class DataDomainResultIdentifier implements IIdentity {

	private String dataDomainName;

	public String getDataDomainName() {
		return dataDomainName;
	}

	public void setDataDomainName(String dataDomainName) {
		this.dataDomainName = dataDomainName;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof DataDomainResultIdentifier)) {
			return false;
		}
		DataDomainResultIdentifier other = (DataDomainResultIdentifier) o;
		return Objects.equals(dataDomainName, other.dataDomainName);
	}

	@Override
	public int hashCode() {
		return Objects.hash(dataDomainName);
	}

	/** The string form: the fields joined with ':'. */
	@Override
	public String toString() {
		return String.valueOf(dataDomainName);
	}
}
