/* Stand-in for the profiling platform (not the real SDK): the kind of function a drilldown reads results of. */
package com.valmeto.metadata.profile;

public enum FunctionType {
	DVC, DOMAIN_INF, CAN_KEY, DATA_DOM_INF
}
