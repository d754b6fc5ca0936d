/*
 * Stand-in for the profiling platform (not the real SDK): one entity (a group of related sources)
 * found in a profile.
 */
package com.valmeto.profiling.services.model.persist.result;

import java.util.ArrayList;
import java.util.List;

public class EntityResult {

	private EntityResultIdentifier identity;
	private List<EntitySourceDetail> entitySourceDetails = new ArrayList<EntitySourceDetail>();

	public EntityResultIdentifier getIdentity() {
		return identity;
	}

	public void setIdentity(EntityResultIdentifier identity) {
		this.identity = identity;
	}

	public List<EntitySourceDetail> getEntitySourceDetails() {
		return entitySourceDetails;
	}
}
