/* Stand-in for the profiling platform (not the real SDK): implementation of DSOSourceSpec. */
package com.valmeto.metadata.common.sourcespec.datasourceoperation.impl;

import com.valmeto.metadata.common.datasourceoperation.DataSourceOperation;
import com.valmeto.metadata.common.sourcespec.datasourceoperation.DSOSourceSpec;
import com.valmeto.metadata.common.sourcespec.impl.SourceSpecImpl;

public class DSOSourceSpecImpl extends SourceSpecImpl implements DSOSourceSpec {

	private DataSourceOperation sourceDso;

	public DSOSourceSpecImpl() {
	}

	@Override
	public DataSourceOperation getSourceDso() {
		return sourceDso;
	}

	@Override
	public void setSourceDso(DataSourceOperation sourceDso) {
		this.sourceDso = sourceDso;
	}
}
