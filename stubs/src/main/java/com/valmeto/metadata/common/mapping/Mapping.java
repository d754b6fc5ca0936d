/* Stand-in for the profiling platform (not the real SDK): a mapping (also used as a rule or mapplet). */
package com.valmeto.metadata.common.mapping;

import com.valmeto.imf.icore.IClass;
import com.valmeto.metadata.common.mapping.impl.MappingImpl;

public interface Mapping {

	IClass ICLASS = new IClass(Mapping.class, MappingImpl::new);

	String getName();

	void setName(String name);
}
