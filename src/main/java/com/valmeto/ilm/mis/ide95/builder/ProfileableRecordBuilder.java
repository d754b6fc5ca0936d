/*
 * Turns one source spec into a ProfileableRecord holding one profileable field per chosen column.
 * Instances come from the two newInstance factories, and build() then reads the column list from
 * either a DSO source spec's read capability or a table source spec. Any other spec type raises
 * AssertionError. Relationship discovery keeps every column, while domain and primary key
 * discovery keep only the columns that the given table model contains.
 */
package com.valmeto.ilm.mis.ide95.builder;

import com.valmeto.ilm.mis.ide95.bean.ILMProfilingType;
import com.valmeto.ilm.mis.ide95.model.TableModel;
import com.valmeto.metadata.common.datasourceoperation.Capability;
import com.valmeto.metadata.common.datasourceoperation.DataAccessGroup;
import com.valmeto.metadata.common.datasourceoperation.ReadCapability;
import com.valmeto.metadata.common.sourcespec.SourceSpec;
import com.valmeto.metadata.common.sourcespec.datasourceoperation.DSOSourceSpec;
import com.valmeto.metadata.common.types.TypedElement;
import com.valmeto.metadata.common.typesystem.typelibrary.StructuralFeature;
import com.valmeto.metadata.profile.ProfileableField;
import com.valmeto.metadata.profile.ProfileableRecord;
import com.valmeto.metadata.relational.datarecord.Column;
import com.valmeto.metadata.relational.sourcespec.TableSourceSpec;

import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProfileableRecordBuilder
{
    static Logger logger =  LoggerFactory.getLogger(ProfileableRecordBuilder.class);

	/**
	 * Fixed at construction; build() takes its column list from it and attaches it to the finished
	 * record.
	 */
	private final SourceSpec sourceSpec;
	/**
	 * Null when the two-argument factory is used; it is read only for domain and primary key
	 * discovery, so those types need the three-argument factory.
	 */
	TableModel sourceTable = null;
	ILMProfilingType profilingType;

	private ProfileableRecordBuilder(SourceSpec sourceSpec,  TableModel _table, ILMProfilingType _profilingType)
	{
		this.sourceSpec = sourceSpec;
		sourceTable = _table;
		profilingType = _profilingType;
	}

	public static ProfileableRecordBuilder newInstance(SourceSpec sourceSpec,  TableModel _table, ILMProfilingType _profilingType)
	{
		return new ProfileableRecordBuilder(sourceSpec, _table, _profilingType);
	}

	public static ProfileableRecordBuilder newInstance(SourceSpec sourceSpec, ILMProfilingType _profilingType)
	{
		return new ProfileableRecordBuilder(sourceSpec, null, _profilingType);
	}

	/**
	 * Builds a new record on each call; the builder holds no other state.
	 */
	public ProfileableRecord build()
	{
		if(sourceSpec instanceof DSOSourceSpec)
		{
			logger.info("DSO Source Spec");
			List<StructuralFeature> columnFeatures = null;
			List<Capability> capabilities = ((DSOSourceSpec)sourceSpec).getSourceDso().getOperations();
			// Each read capability's out groups are scanned in turn, and only the features of the
			// last group seen are kept.
			for(Capability cap : capabilities)
			{
				if( cap instanceof ReadCapability)
				{
					List<DataAccessGroup> dags = ((ReadCapability)cap).getOutGroups();
					for(DataAccessGroup dag : dags)
					{
						columnFeatures = dag.getGroupType().getFeatures();
					}
				}
			}
			logger.info("columnFeatures.size() : " + columnFeatures.size());
			// The raw List cast lets the feature list pass to the wildcard-typed helper below.
			return buildProfileableRecord((List) columnFeatures);
		}
		else if(sourceSpec instanceof TableSourceSpec)
		{
			List<Column> columns = ((TableSourceSpec)sourceSpec).getSourceTable().getColumns();
			logger.info("columns : " + columns);
			// Table columns follow the same route as DSO features, both being read only through
			// their TypedElement name and type.
			return buildProfileableRecord((List) columns);
		}

		throw new AssertionError("Not supported") ;
	}

	/**
	 * Fields are added in the order the features come, and each field is linked both ways: added
	 * to the record's list and pointed back at the record.
	 */
	private ProfileableRecord buildProfileableRecord(List<? extends TypedElement> features)
	{
		ProfileableRecord profileRecord = (ProfileableRecord)ProfileableRecord.ICLASS.create();
		Iterator<TypedElement> it = (Iterator<TypedElement>) features.iterator();
		while(it.hasNext())
		{

			TypedElement te = it.next();
			String colName = te.getName();
			// Reads the element's type just to log its name at debug level.
			logger.debug("te.getType() : " + te.getType().getName());
			if(profilingType.equals(ILMProfilingType.RELATIONSHIP_DISCOVERY)) {
				logger.info("RELATIONSHIP, adding profileable field for column : " + colName);
				ProfileableField field = (ProfileableField) ProfileableField.ICLASS.create();
				field.setName(colName);
				field.setProfileable(true);
				field.setGroupBy(false);
				field.setVerbose(true);
				field.setVirtual(false);
				profileRecord.getProfileableFields().add(field);
				field.setProfileableRecord(profileRecord);
			} else if (profilingType.equals(ILMProfilingType.DOMAIN_DISCOVERY)) {
				// containsColumn filters the spec's columns down to those in the table model; with
				// no match the record is still returned, with zero fields.
				if(sourceTable.containsColumn(colName)) {
					logger.info("SENSITIVE DATA, adding profileable field for column : " + colName);
					ProfileableField field = (ProfileableField) ProfileableField.ICLASS.create();
					field.setName(colName);
					field.setProfileable(true);
					field.setGroupBy(false);
					field.setVerbose(true);
					field.setVirtual(false);
					profileRecord.getProfileableFields().add(field);
					field.setProfileableRecord(profileRecord);
				}
			} else if (profilingType.equals(ILMProfilingType.PRIMARYKEY_DISCOVERY)) {
				if(sourceTable.containsColumn(colName)) {
					logger.info("UNIQUENESS, adding profileable field for column : " + colName);
					ProfileableField field = (ProfileableField) ProfileableField.ICLASS.create();
					field.setName(colName);
					field.setProfileable(true);
					field.setGroupBy(false);
					field.setVerbose(true);
					field.setVirtual(false);
					profileRecord.getProfileableFields().add(field);
					field.setProfileableRecord(profileRecord);
				}
			} else if (profilingType.equals(ILMProfilingType.PRIMARYKEY_DISCOVERY)) {
				if(sourceTable.containsColumn(colName)) {
					logger.info("PK, adding profileable field for column : " + colName);
					ProfileableField field = (ProfileableField) ProfileableField.ICLASS.create();
					field.setName(colName);
					field.setProfileable(true);
					field.setGroupBy(false);
					field.setVerbose(true);
					field.setVirtual(false);
					profileRecord.getProfileableFields().add(field);
					field.setProfileableRecord(profileRecord);
				}
			}
		}
		// The source spec is set after all fields are added, including when none were kept.
		profileRecord.setSourceSpec(sourceSpec);
		return profileRecord;
	}

}
