/* Stand-in for the profiling platform (not the real SDK): a DSO that parses a flat file by its record definition. */
package com.valmeto.metadata.flatbyte.parse.datasourceoperation;

import com.valmeto.metadata.common.datasourceoperation.impl.DataSourceOperationImpl;
import com.valmeto.metadata.common.typesystem.typelibrary.ComplexType;
import com.valmeto.metadata.flatbyte.datarecord.FlatByteDefinition;
import com.valmeto.metadata.flatbyte.datasourceoperation.ColumnFeature;

import java.util.ArrayList;
import java.util.List;

public class FlatByteParseDataSourceOperation extends DataSourceOperationImpl {

	private CharacterDelimitedParseStrategy parseStrategy;

	private FlatByteDefinition anonymousRecord;

	private FlatByteDefinition recordDefinition;

	private List<ComplexType> ownedCapabilityTypes = new ArrayList<ComplexType>();

	private List<ColumnFeature> columnToInterfaceMap = new ArrayList<ColumnFeature>();

	public CharacterDelimitedParseStrategy getParseStrategy() {
		return parseStrategy;
	}

	public FlatByteDefinition getRecordDefinition() {
		return recordDefinition;
	}

	public void setParseStrategy(CharacterDelimitedParseStrategy parseStrategy) {
		this.parseStrategy = parseStrategy;
	}

	public void setAnonymousRecord(FlatByteDefinition anonymousRecord) {
		this.anonymousRecord = anonymousRecord;
	}

	public void setRecordDefinition(FlatByteDefinition recordDefinition) {
		this.recordDefinition = recordDefinition;
	}

	public List<ComplexType> getOwnedCapabilityTypes() {
		return ownedCapabilityTypes;
	}

	public List<ColumnFeature> getColumnToInterfaceMap() {
		return columnToInterfaceMap;
	}
}
