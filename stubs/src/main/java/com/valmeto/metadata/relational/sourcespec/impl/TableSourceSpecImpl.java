/* Stand-in for the profiling platform (not the real SDK): implementation of TableSourceSpec. */
package com.valmeto.metadata.relational.sourcespec.impl;

import com.valmeto.metadata.common.dsoconfig.DSORuntimeConfig;
import com.valmeto.metadata.common.sourcespec.impl.SourceSpecImpl;
import com.valmeto.metadata.common.typesystem.TypeSystem;
import com.valmeto.metadata.relational.datarecord.RelationalRecord;
import com.valmeto.metadata.relational.sourcespec.TableSourceSpec;

public class TableSourceSpecImpl extends SourceSpecImpl implements TableSourceSpec {

	private RelationalRecord sourceTable;

	private TypeSystem typeSystem;

	private DSORuntimeConfig dsoRunConfig;

	@Override
	public RelationalRecord getSourceTable() {
		return sourceTable;
	}

	@Override
	public void setSourceTable(RelationalRecord sourceTable) {
		this.sourceTable = sourceTable;
	}

	@Override
	public TypeSystem getTypeSystem() {
		return typeSystem;
	}

	@Override
	public void setTypeSystem(TypeSystem typeSystem) {
		this.typeSystem = typeSystem;
	}

	@Override
	public void setDsoRunConfig(DSORuntimeConfig dsoRunConfig) {
		this.dsoRunConfig = dsoRunConfig;
	}
}
