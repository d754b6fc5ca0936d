/* Stand-in for the profiling platform (not the real SDK): a source spec reading through a data source operation. */
package com.valmeto.metadata.common.sourcespec.datasourceoperation;

import com.valmeto.imf.icore.IClass;
import com.valmeto.metadata.common.datasourceoperation.DataSourceOperation;
import com.valmeto.metadata.common.sourcespec.SourceSpec;
import com.valmeto.metadata.common.sourcespec.datasourceoperation.impl.DSOSourceSpecImpl;

public interface DSOSourceSpec extends SourceSpec {

	IClass ICLASS = new IClass(DSOSourceSpec.class, DSOSourceSpecImpl::new);

	DataSourceOperation getSourceDso();

	void setSourceDso(DataSourceOperation sourceDso);
}
