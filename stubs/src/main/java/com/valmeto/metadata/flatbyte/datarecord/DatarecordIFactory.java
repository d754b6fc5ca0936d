/* Stand-in for the profiling platform (not the real SDK): factory for the flat file record model objects. */
package com.valmeto.metadata.flatbyte.datarecord;

public class DatarecordIFactory {

	public static final DatarecordIFactory I_INSTANCE = new DatarecordIFactory();

	public FlatByteDefinition createFlatByteDefinition() {
		return new FlatByteDefinition();
	}

	public CharacterDelimitedRecordStrategy createCharacterDelimitedRecordStrategy() {
		return new CharacterDelimitedRecordStrategy();
	}

	public FlatByteColumn createFlatByteColumn() {
		return new FlatByteColumn();
	}
}
