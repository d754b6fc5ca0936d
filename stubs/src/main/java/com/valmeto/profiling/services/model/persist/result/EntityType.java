/* Stand-in for the profiling platform (not the real SDK): the kind of an entity. */
package com.valmeto.profiling.services.model.persist.result;

public enum EntityType {
	STANDALONE, RELATED, SELF_RELATED
}
