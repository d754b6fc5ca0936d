/* Stand-in for the profiling platform (not the real SDK): the relational schemas and tables a profile covers. */
package com.valmeto.profiling.services.model;

import java.util.ArrayList;
import java.util.List;

import com.valmeto.imf.icore.IClass;

public class RelationalSourcesDetail {

	public static final IClass ICLASS = new IClass(RelationalSourcesDetail.class, RelationalSourcesDetail::new);

	private List<SchemaDetail> schemaDetails = new ArrayList<SchemaDetail>();

	public RelationalSourcesDetail() {
	}

	public List<SchemaDetail> getSchemaDetails() {
		return schemaDetails;
	}
}
