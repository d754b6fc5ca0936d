/*
 * Stand-in for the profiling platform (not the real SDK): a mapping (also used as a rule or
 * mapplet). A data domain rule built from regular expressions keeps them in its live list.
 */
package com.valmeto.metadata.common.mapping;

import java.util.List;

import com.valmeto.imf.icore.IClass;
import com.valmeto.metadata.common.mapping.impl.MappingImpl;

public interface Mapping {

	IClass ICLASS = new IClass(Mapping.class, MappingImpl::new);

	String getName();

	void setName(String name);

	void setDescription(String description);

	/** The rule's regular expressions (java.util.regex), a live list. */
	List<String> getRegularExpressions();
}
