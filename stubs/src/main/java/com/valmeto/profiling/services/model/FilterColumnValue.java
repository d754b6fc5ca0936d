/* Stand-in for the profiling platform (not the real SDK): one column name and value of a drill-down filter row. */
package com.valmeto.profiling.services.model;

import com.valmeto.imf.icore.IClass;

public class FilterColumnValue {

	public static final IClass ICLASS = new IClass(FilterColumnValue.class, FilterColumnValue::new);

	private String name;

	private Object value;

	public FilterColumnValue() {
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
