/* Stand-in for the profiling platform (not the real SDK): factory for the flat file parse DSO model objects. */
package com.valmeto.metadata.flatbyte.parse.datasourceoperation;

public class DatasourceoperationIFactory {

	public static final DatasourceoperationIFactory I_INSTANCE = new DatasourceoperationIFactory();

	public FlatByteParseDataSourceOperation createFlatByteParseDataSourceOperation() {
		return new FlatByteParseDataSourceOperation();
	}

	public CharacterDelimitedParseStrategy createCharacterDelimitedParseStrategy() {
		return new CharacterDelimitedParseStrategy();
	}
}
