/*
 * Stand-in for the profiling platform (not the real SDK): a decimal field value held as its string
 * form.
 */
package com.valmeto.profiling.services.model.persist.result;

public class BigDecimalType {

	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
