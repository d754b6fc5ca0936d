/*
 * Stand-in for the profiling platform (not the real SDK): one entry of the table that int-coded
 * result fields refer to.
 */
package com.valmeto.profiling.services.model.persist.result;

public class StringValue {

	private short stringIntValue;
	private String stringValue;

	public short getStringIntValue() {
		return stringIntValue;
	}

	public String getStringValue() {
		return stringValue;
	}
}
