/* Stand-in for the profiling platform (not the real SDK): factory for the flat file reader configs. */
package com.valmeto.metadata.flatbyte.parse.dsoconfig;

public class DsoconfigIFactory {

	public static final DsoconfigIFactory I_INSTANCE = new DsoconfigIFactory();

	public FlatbyteReaderConfig createFlatbyteReaderConfig() {
		return new FlatbyteReaderConfig();
	}
}
