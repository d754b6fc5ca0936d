/* Stand-in for the profiling platform (not the real SDK): the cross-record profiling functions a function group can ask for. */
package com.valmeto.profiling.services.model;

public enum MultiRecordFunctionType {
	INTERSOURCE_STRUCTURE_ANALYSIS
}
