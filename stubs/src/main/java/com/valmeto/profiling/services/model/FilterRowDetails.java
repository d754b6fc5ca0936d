/* Stand-in for the profiling platform (not the real SDK): one row of a drill-down filter, as column values. */
package com.valmeto.profiling.services.model;

import java.util.ArrayList;
import java.util.List;

import com.valmeto.imf.icore.IClass;

public class FilterRowDetails {

	public static final IClass ICLASS = new IClass(FilterRowDetails.class, FilterRowDetails::new);

	private List<FilterColumnValue> colValues = new ArrayList<FilterColumnValue>();

	public FilterRowDetails() {
	}

	public List<FilterColumnValue> getColValues() {
		return colValues;
	}
}
