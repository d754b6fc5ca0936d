/* Stand-in for the profiling platform (not the real SDK): one drilldown row. */
package com.valmeto.profiling.services.model.persist.result.verbose;

import java.util.ArrayList;
import java.util.List;

public class VerboseDetailData {

	private List<ProfileableFieldDetail> verboseFieldDetails = new ArrayList<ProfileableFieldDetail>();

	public List<ProfileableFieldDetail> getVerboseFieldDetails() {
		return verboseFieldDetails;
	}
}
