/* Stand-in for the profiling platform (not the real SDK): which rows a data domain drill-down returns: those that match the domain or those that do not. */
package com.valmeto.profiling.services.model;

public enum DomainDiscoveryDrilldownFilterType {
	VALID,
	INVALID
}
