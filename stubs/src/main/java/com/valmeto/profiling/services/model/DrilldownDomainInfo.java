/* Stand-in for the profiling platform (not the real SDK): the object a drill-down runs against. */
package com.valmeto.profiling.services.model;

import com.valmeto.imf.icore.IClass;

public class DrilldownDomainInfo {

	public static final IClass ICLASS = new IClass(DrilldownDomainInfo.class, DrilldownDomainInfo::new);

	private String objectId;

	private String objectName;

	private ObjectType objectType;

	public DrilldownDomainInfo() {
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public void setObjectType(ObjectType objectType) {
		this.objectType = objectType;
	}
}
