/* Stand-in for the profiling platform (not the real SDK): a named data domain and how membership in it is decided. */
package com.valmeto.metadata.profile;

import com.valmeto.imf.icore.IClass;

public class DataDomain {

	public static final IClass ICLASS = new IClass(DataDomain.class, DataDomain::new);

	private String name;

	private DataDomainMembershipDefinition dataDomainMembershipDefn;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public DataDomainMembershipDefinition getDataDomainMembershipDefn() {
		return dataDomainMembershipDefn;
	}

	public void setDataDomainMembershipDefn(DataDomainMembershipDefinition dataDomainMembershipDefn) {
		this.dataDomainMembershipDefn = dataDomainMembershipDefn;
	}
}
