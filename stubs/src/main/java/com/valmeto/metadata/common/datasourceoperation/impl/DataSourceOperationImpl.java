/* Stand-in for the profiling platform (not the real SDK): the state every DSO keeps (name, capabilities, default runtime configs); concrete DSOs extend it. */
package com.valmeto.metadata.common.datasourceoperation.impl;

import com.valmeto.metadata.common.datasourceoperation.Capability;
import com.valmeto.metadata.common.datasourceoperation.DataSourceOperation;
import com.valmeto.metadata.common.dsoconfig.DSORuntimeConfig;

import java.util.ArrayList;
import java.util.List;

public class DataSourceOperationImpl implements DataSourceOperation {

	private String name;

	private List<Capability> operations = new ArrayList<Capability>();

	private List<DSORuntimeConfig> defaultConfigs = new ArrayList<DSORuntimeConfig>();

	public DataSourceOperationImpl() {
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public List<Capability> getOperations() {
		return operations;
	}

	/** The live list of runtime configs this DSO runs with by default. */
	public List<DSORuntimeConfig> getDefaultConfigs() {
		return defaultConfigs;
	}
}
