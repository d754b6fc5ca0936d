/* Stand-in for the profiling platform (not the real SDK): an element with a name and a data type (a column, a structural feature, ...). */
package com.valmeto.metadata.common.types;

import com.valmeto.metadata.common.typesystem.DataType;

public interface TypedElement {

	String getName();

	DataType getType();
}
