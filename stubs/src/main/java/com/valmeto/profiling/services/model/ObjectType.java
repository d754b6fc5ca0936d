/* Stand-in for the profiling platform (not the real SDK): the kind of object a drill-down is run against. */
package com.valmeto.profiling.services.model;

public enum ObjectType {
	PROFILEMODEL
}
