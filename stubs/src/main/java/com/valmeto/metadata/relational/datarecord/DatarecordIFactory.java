/* Stand-in for the profiling platform (not the real SDK): factory for the relational record model objects. */
package com.valmeto.metadata.relational.datarecord;

public class DatarecordIFactory {

	public static final DatarecordIFactory I_INSTANCE = new DatarecordIFactory();

	public Table createTable() {
		return new Table();
	}

	public Column createColumn() {
		return new Column();
	}
}
