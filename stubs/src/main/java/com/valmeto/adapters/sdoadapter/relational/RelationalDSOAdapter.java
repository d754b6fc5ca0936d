/*
 * Stand-in for the profiling platform (not the real SDK): links relational records to read DSOs.
 * It gives a read DSO the read capability describing the record's columns (as platform types),
 * makes the DSO's runtime configs, and copies a table into a type system.
 */
package com.valmeto.adapters.sdoadapter.relational;

import com.valmeto.metadata.common.connectinfo.ConnectInfo;
import com.valmeto.metadata.common.datasourceoperation.DataAccessGroup;
import com.valmeto.metadata.common.datasourceoperation.DatasourceoperationIFactory;
import com.valmeto.metadata.common.datasourceoperation.ReadCapability;
import com.valmeto.metadata.common.typesystem.DataType;
import com.valmeto.metadata.common.typesystem.TypeSystem;
import com.valmeto.metadata.common.typesystem.directmaps.util.DirectMapUtils;
import com.valmeto.metadata.common.typesystem.typelibrary.ComplexType;
import com.valmeto.metadata.common.typesystem.typelibrary.StructuralFeature;
import com.valmeto.metadata.common.typesystem.typelibrary.TypelibraryIFactory;
import com.valmeto.metadata.relational.datarecord.Column;
import com.valmeto.metadata.relational.datarecord.DatarecordIFactory;
import com.valmeto.metadata.relational.datarecord.RelationalRecord;
import com.valmeto.metadata.relational.datarecord.Table;
import com.valmeto.metadata.relational.datasourceoperation.ReadRelationalDataSourceOperation;
import com.valmeto.metadata.relational.dsoconfig.RelationalDSORuntimeConfig;
import com.valmeto.metadata.seed.platform.Platform;

public class RelationalDSOAdapter {

	public RelationalDSOAdapter() {
	}

	/**
	 * Adds to dso a read capability whose output group has one feature per column of record (name,
	 * precision, scale, and the platform type the column's type of typeSystem maps to). An unnamed
	 * dso takes the record's name.
	 */
	public void createReadRelationalDataSourceOperation(ReadRelationalDataSourceOperation dso,
			RelationalRecord record, TypeSystem typeSystem) {
		ComplexType outputType = TypelibraryIFactory.I_INSTANCE.createComplexType();
		for (Column column : record.getColumns()) {
			StructuralFeature feature = TypelibraryIFactory.I_INSTANCE.createStructuralFeature();
			feature.setName(column.getName());
			DataType platformType = DirectMapUtils.INSTANCE.findBestDataType(typeSystem, column.getType(),
					Platform.typesystem);
			feature.setType(platformType != null ? platformType : column.getType());
			feature.setPrecision(column.getPrecision());
			feature.setScale(column.getScale());
			outputType.getFeatures().add(feature);
		}
		DataAccessGroup outGroup = DatasourceoperationIFactory.I_INSTANCE.createDataAccessGroup();
		outGroup.setGroupType(outputType);
		ReadCapability read = DatasourceoperationIFactory.I_INSTANCE.createReadCapability();
		read.getOutGroups().add(outGroup);
		dso.getOperations().add(read);
		if (dso.getName() == null) {
			dso.setName(record.getName());
		}
	}

	/** Adds to dso a relational runtime config reading through connectInfo. */
	public void createRuntimeConfig(ConnectInfo connectInfo, ReadRelationalDataSourceOperation dso) {
		RelationalDSORuntimeConfig config = (RelationalDSORuntimeConfig) RelationalDSORuntimeConfig.ICLASS.create();
		config.setConnectInfo(connectInfo);
		dso.getDefaultConfigs().add(config);
	}

	/** Adds to dso a relational runtime config reading through the stored connection so named. */
	public void createRuntimeConfig(String connectionName, ReadRelationalDataSourceOperation dso) {
		RelationalDSORuntimeConfig config = (RelationalDSORuntimeConfig) RelationalDSORuntimeConfig.ICLASS.create();
		config.setConnectionName(connectionName);
		dso.getDefaultConfigs().add(config);
	}

	/**
	 * A new record with the table's name, owner, connection and copies of its columns, each
	 * column's type given as the best matching type of typeSystem (kept when none matches).
	 */
	public RelationalRecord copyRelationalRecord(Table table, TypeSystem typeSystem) {
		RelationalRecord copy = new RelationalRecord();
		copy.setName(table.getName());
		copy.setOwnerName(table.getOwnerName());
		copy.setConnection(table.getConnection());
		for (Column column : table.getColumns()) {
			Column columnCopy = DatarecordIFactory.I_INSTANCE.createColumn();
			columnCopy.setName(column.getName());
			DataType type = DirectMapUtils.INSTANCE.findBestDataType(
					column.getType() == null ? null : column.getType().getTypeSystem(), column.getType(), typeSystem);
			columnCopy.setType(type != null ? type : column.getType());
			columnCopy.setPrecision(column.getPrecision());
			columnCopy.setScale(column.getScale());
			copy.getColumns().add(columnCopy);
		}
		return copy;
	}
}
