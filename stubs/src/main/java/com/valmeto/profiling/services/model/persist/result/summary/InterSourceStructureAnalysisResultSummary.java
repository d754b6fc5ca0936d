/*
 * Stand-in for the profiling platform (not the real SDK): an inferred PK/FK relationship between
 * sources. The relation type is a string, or, when int-coded, empty with a short key into the
 * string values.
 */
package com.valmeto.profiling.services.model.persist.result.summary;

import java.util.ArrayList;
import java.util.List;

public class InterSourceStructureAnalysisResultSummary extends FunctionResultSummary {

	private List<PK_FK_AnalysisDetail> sources = new ArrayList<PK_FK_AnalysisDetail>();
	private String relationType;
	private short relationIntType;
	private float estChildContainmentPercent;
	private float estChildUnmatchedPercent;
	private float estParentUnmatchedPercent;
	private float estOverlapPercent;

	public List<PK_FK_AnalysisDetail> getSources() {
		return sources;
	}

	public String getRelationType() {
		return relationType;
	}

	public void setRelationType(String relationType) {
		this.relationType = relationType;
	}

	public short getRelationIntType() {
		return relationIntType;
	}

	public float getEstChildContainmentPercent() {
		return estChildContainmentPercent;
	}

	public void setEstChildContainmentPercent(float estChildContainmentPercent) {
		this.estChildContainmentPercent = estChildContainmentPercent;
	}

	public float getEstChildUnmatchedPercent() {
		return estChildUnmatchedPercent;
	}

	public void setEstChildUnmatchedPercent(float estChildUnmatchedPercent) {
		this.estChildUnmatchedPercent = estChildUnmatchedPercent;
	}

	public float getEstParentUnmatchedPercent() {
		return estParentUnmatchedPercent;
	}

	public void setEstParentUnmatchedPercent(float estParentUnmatchedPercent) {
		this.estParentUnmatchedPercent = estParentUnmatchedPercent;
	}

	public float getEstOverlapPercent() {
		return estOverlapPercent;
	}

	public void setEstOverlapPercent(float estOverlapPercent) {
		this.estOverlapPercent = estOverlapPercent;
	}
}
