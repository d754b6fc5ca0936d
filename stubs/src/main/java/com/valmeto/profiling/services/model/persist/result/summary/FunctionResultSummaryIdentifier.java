/*
 * Stand-in for the profiling platform (not the real SDK): identifies a function result summary
 * row.
 */
package com.valmeto.profiling.services.model.persist.result.summary;

import com.valmeto.imf.icore.IIdentity;

import java.util.Objects;

public class FunctionResultSummaryIdentifier implements IIdentity {

	private long profileRunKey;
	private long profileVersionKey;
	private long functionKey;
	private long rowIdentifier;

	public long getProfileRunKey() {
		return profileRunKey;
	}

	public long getProfileVersionKey() {
		return profileVersionKey;
	}

	public long getFunctionKey() {
		return functionKey;
	}

	public long getRowIdentifier() {
		return rowIdentifier;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof FunctionResultSummaryIdentifier)) {
			return false;
		}
		FunctionResultSummaryIdentifier other = (FunctionResultSummaryIdentifier) o;
		return profileRunKey == other.profileRunKey && profileVersionKey == other.profileVersionKey && functionKey == other.functionKey && rowIdentifier == other.rowIdentifier;
	}

	@Override
	public int hashCode() {
		return Objects.hash(profileRunKey, profileVersionKey, functionKey, rowIdentifier);
	}

	/** The string form: the fields joined with ':'. */
	@Override
	public String toString() {
		return "" + profileRunKey + ":" + profileVersionKey + ":" + functionKey + ":" + rowIdentifier;
	}
}
