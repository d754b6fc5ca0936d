/*
 * Stand-in for the profiling platform (not the real SDK): identifies the source of a
 * PK_FK_AnalysisDetail, by source ID, or, when int-coded, by a short key into the string values
 * (the source ID is then null).
 */
package com.valmeto.profiling.services.model.persist.result.summary;

import com.valmeto.imf.icore.IIdentity;

import java.util.Objects;

public class PKFKDetailIdentifier implements IIdentity {

	private String sourceId;
	private short sourceIntId;

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public short getSourceIntId() {
		return sourceIntId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof PKFKDetailIdentifier)) {
			return false;
		}
		PKFKDetailIdentifier other = (PKFKDetailIdentifier) o;
		return Objects.equals(sourceId, other.sourceId) && sourceIntId == other.sourceIntId;
	}

	@Override
	public int hashCode() {
		return Objects.hash(sourceId, sourceIntId);
	}

	/** The string form: the fields joined with ':'. */
	@Override
	public String toString() {
		return String.valueOf(sourceId) + ":" + sourceIntId;
	}
}
