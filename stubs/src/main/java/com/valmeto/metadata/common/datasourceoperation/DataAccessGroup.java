/* Stand-in for the profiling platform (not the real SDK): a group of fields a capability reads or writes, typed by a complex type. */
package com.valmeto.metadata.common.datasourceoperation;

import com.valmeto.metadata.common.typesystem.typelibrary.ComplexType;

public class DataAccessGroup {

	private ComplexType groupType;

	public DataAccessGroup() {
	}

	public ComplexType getGroupType() {
		return groupType;
	}

	public void setGroupType(ComplexType groupType) {
		this.groupType = groupType;
	}
}
