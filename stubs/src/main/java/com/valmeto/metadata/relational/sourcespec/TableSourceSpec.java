/* Stand-in for the profiling platform (not the real SDK): a source spec reading a relational table. */
package com.valmeto.metadata.relational.sourcespec;

import com.valmeto.imf.icore.IClass;
import com.valmeto.metadata.common.dsoconfig.DSORuntimeConfig;
import com.valmeto.metadata.common.sourcespec.SourceSpec;
import com.valmeto.metadata.common.typesystem.TypeSystem;
import com.valmeto.metadata.relational.datarecord.RelationalRecord;
import com.valmeto.metadata.relational.sourcespec.impl.TableSourceSpecImpl;

public interface TableSourceSpec extends SourceSpec {

	IClass ICLASS = new IClass(TableSourceSpec.class, TableSourceSpecImpl::new);

	RelationalRecord getSourceTable();

	void setSourceTable(RelationalRecord sourceTable);

	TypeSystem getTypeSystem();

	void setTypeSystem(TypeSystem typeSystem);

	void setDsoRunConfig(DSORuntimeConfig dsoRunConfig);
}
