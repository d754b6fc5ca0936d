/* Stand-in for the profiling platform (not the real SDK): the common base of all profile functions. */
package com.valmeto.metadata.profile;

public abstract class FunctionDefinition {

	private String name;

	private String functionType;

	private boolean enabled;

	private boolean validateFunction;

	private VerbosePolicy verbosePolicy;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFunctionType() {
		return functionType;
	}

	public void setFunctionType(String functionType) {
		this.functionType = functionType;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isValidateFunction() {
		return validateFunction;
	}

	public void setValidateFunction(boolean validateFunction) {
		this.validateFunction = validateFunction;
	}

	public void setVerbosePolicy(VerbosePolicy verbosePolicy) {
		this.verbosePolicy = verbosePolicy;
	}
}
