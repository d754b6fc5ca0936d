/* Stand-in for the profiling platform (not the real SDK): factory for the profiling service model objects. */
package com.valmeto.profiling.services.model;

public class ModelIFactory {

	public static final ModelIFactory I_INSTANCE = new ModelIFactory();

	public ModelIFactory() {
	}

	public FunctionGroup createFunctionGroup() {
		return new FunctionGroup();
	}
}
