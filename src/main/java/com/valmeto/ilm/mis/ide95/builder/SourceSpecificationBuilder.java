/*
 * Turns a map of table models into source specifications, one per entry in the map's iteration
 * order. Each table goes to the relational or flat-file metadata builder, chosen by a
 * case-insensitive spec-type name.
 */
package com.valmeto.ilm.mis.ide95.builder;

import com.valmeto.ilm.mis.ide95.ILMStringConstants;
import com.valmeto.ilm.mis.ide95.manager.ILMSingletonManager;
import com.valmeto.ilm.mis.ide95.model.TableModel;
import com.valmeto.metadata.common.sourcespec.SourceSpec;
import com.valmeto.metadata.common.sourcespec.datasourceoperation.DSOSourceSpec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SourceSpecificationBuilder
{

	public static final String DSO_SOURCE_SPEC = "DSOSourceSpec";
	public static final String TABLE_SOURCE_SPEC = "TableSourceSpec";
	public static Logger logger = LoggerFactory.getLogger(SourceSpecificationBuilder.class);

	public static List<SourceSpec> createSourceSpec(Map<String, TableModel> _tables, String sourceSpecType) {
		logger.debug("creating source spec " + _tables.size());
		List<SourceSpec> sourceSpecs = new ArrayList<>();

		Set<Map.Entry<String, TableModel>> recordSet = _tables.entrySet();
		for (Map.Entry<String, TableModel> records : recordSet)
		{
			logger.debug("Processing " + records.getKey());

			// The list can hold nulls, one for each table whose spec could not be built or whose
			// type had no builder.
			sourceSpecs.add(processDSOSource(records.getValue(), sourceSpecType));

		}
		return sourceSpecs;
	}

	private static SourceSpec processDSOSource(TableModel source, String sourceSpecType)
	{
		DSOSourceSpec sourceSpec = null;
		try
		{
			// A null spec type throws inside the try, is caught, and yields null like any other
			// failure.
			if(sourceSpecType.equalsIgnoreCase(ILMStringConstants.RELATION_SOURCE_SPEC)) {
				return RelationalMetadataBuilder.newInstance(source).build();
			} else if(sourceSpecType.equalsIgnoreCase(ILMStringConstants.FLAT_FILE_SOURCE_SPEC)) {
				// Flat-file parameters come from the shared singleton, not from the table model.
				Map<String, String> flatFileParams = ILMSingletonManager.getInstance().getMiscParams();
				return FlatFileMetadataBuilder.newInstance(flatFileParams, source).build();
			} else if(sourceSpecType.equalsIgnoreCase(ILMStringConstants.NON_RELATION_SOURCE_SPEC)) {

				// Non-relational specs, and any unmatched type that falls past this chain, produce
				// null.
				return null;
			}
		}
		catch (Throwable t)
		{
			// Failures are printed and swallowed, so control reaches the return with the spec
			// still null.
			t.printStackTrace();
		}
		return sourceSpec;
	}
}
