/* Stand-in for the profiling platform (not the real SDK): the characters an ODBC connection quotes identifiers with. */
package com.valmeto.metadata.relational.connectinfo;

public enum QuoteCharEnum {
	SQUARE_BRACKETS
}
