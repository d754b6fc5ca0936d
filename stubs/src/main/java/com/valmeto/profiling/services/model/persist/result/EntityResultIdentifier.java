/* Stand-in for the profiling platform (not the real SDK): names an entity and tells its kind. */
package com.valmeto.profiling.services.model.persist.result;

import com.valmeto.imf.icore.IIdentity;

import java.util.Objects;

public class EntityResultIdentifier implements IIdentity {

	private String entityName;
	private EntityType entityType;

	public String getEntityName() {
		return entityName;
	}

	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}

	public EntityType getEntityType() {
		return entityType;
	}

	public void setEntityType(EntityType entityType) {
		this.entityType = entityType;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof EntityResultIdentifier)) {
			return false;
		}
		EntityResultIdentifier other = (EntityResultIdentifier) o;
		return Objects.equals(entityName, other.entityName) && Objects.equals(entityType, other.entityType);
	}

	@Override
	public int hashCode() {
		return Objects.hash(entityName, entityType);
	}

	/** The string form: the fields joined with ':'. */
	@Override
	public String toString() {
		return String.valueOf(entityName) + ":" + entityType;
	}
}
