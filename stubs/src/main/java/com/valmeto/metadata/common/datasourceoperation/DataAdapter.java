/* Stand-in for the profiling platform (not the real SDK): a named data adapter, the reader a capability uses by default (seeded, e.g. CanonicalRelational.relationalReaderDataAdapter). */
package com.valmeto.metadata.common.datasourceoperation;

public class DataAdapter {

	private String name;

	public DataAdapter() {
	}

	public DataAdapter(String name) {
		this.name = name;
	}
}
