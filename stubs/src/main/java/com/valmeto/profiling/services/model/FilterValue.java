/* Stand-in for the profiling platform (not the real SDK): the rows a drill-down filter selects. */
package com.valmeto.profiling.services.model;

import java.util.ArrayList;
import java.util.List;

import com.valmeto.imf.icore.IClass;

public class FilterValue {

	public static final IClass ICLASS = new IClass(FilterValue.class, FilterValue::new);

	private List<FilterRowDetails> filterRows = new ArrayList<FilterRowDetails>();

	public FilterValue() {
	}

	public List<FilterRowDetails> getFilterRows() {
		return filterRows;
	}
}
