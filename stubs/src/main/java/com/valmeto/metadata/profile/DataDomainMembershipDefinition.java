/* Stand-in for the profiling platform (not the real SDK): the data and metadata rules (mappings) that decide domain membership. */
package com.valmeto.metadata.profile;

import com.valmeto.imf.icore.IClass;
import com.valmeto.metadata.common.mapping.Mapping;

public class DataDomainMembershipDefinition {

	public static final IClass ICLASS = new IClass(DataDomainMembershipDefinition.class,
			DataDomainMembershipDefinition::new);

	private String name;

	private Mapping dataMembershipRule;

	private Mapping metaDataMembershipRule;

	public void setName(String name) {
		this.name = name;
	}

	public void setDataMembershipRule(Mapping dataMembershipRule) {
		this.dataMembershipRule = dataMembershipRule;
	}

	public Mapping getDataMembershipRule() {
		return dataMembershipRule;
	}

	public Mapping getMetaDataMembershipRule() {
		return metaDataMembershipRule;
	}

	public void setMetaDataMembershipRule(Mapping metaDataMembershipRule) {
		this.metaDataMembershipRule = metaDataMembershipRule;
	}
}
