/*
 * Stand-in for the profiling platform (not the real SDK): identifies the run of a function on a
 * source.
 */
package com.valmeto.profiling.services.model.persist.result;

import com.valmeto.imf.icore.IIdentity;

import java.util.Objects;

public class SourceRunFunctionIdentifier implements IIdentity {

	private long profileRunKey;
	private long profileVersionKey;
	private long functionKey;
	private long tableKey;

	public void setProfileRunKey(long profileRunKey) {
		this.profileRunKey = profileRunKey;
	}

	public void setProfileVersionKey(long profileVersionKey) {
		this.profileVersionKey = profileVersionKey;
	}

	public void setFunctionKey(long functionKey) {
		this.functionKey = functionKey;
	}

	public void setTableKey(long tableKey) {
		this.tableKey = tableKey;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof SourceRunFunctionIdentifier)) {
			return false;
		}
		SourceRunFunctionIdentifier other = (SourceRunFunctionIdentifier) o;
		return profileRunKey == other.profileRunKey && profileVersionKey == other.profileVersionKey && functionKey == other.functionKey && tableKey == other.tableKey;
	}

	@Override
	public int hashCode() {
		return Objects.hash(profileRunKey, profileVersionKey, functionKey, tableKey);
	}

	/** The string form: the fields joined with ':'. */
	@Override
	public String toString() {
		return "" + profileRunKey + ":" + profileVersionKey + ":" + functionKey + ":" + tableKey;
	}
}
