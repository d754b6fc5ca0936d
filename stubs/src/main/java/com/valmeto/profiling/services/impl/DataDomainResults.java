/*
 * Stand-in for the profiling platform (not the real SDK): the data domain results of profiles, put
 * together from what DataDomainEvaluator found in their tasks. A profile's result lists one
 * DataDomainResult per data domain name found (in the order first found), identified by that name,
 * with one source detail per record the domain was found in; the details of a result give the
 * field summaries of that domain name for the records asked, in the order asked.
 */
package com.valmeto.profiling.services.impl;

import com.valmeto.profiling.services.model.ProfileableRecordIdentifier;
import com.valmeto.profiling.services.model.persist.result.DataDomainInferenceResult;
import com.valmeto.profiling.services.model.persist.result.DataDomainResult;
import com.valmeto.profiling.services.model.persist.result.DataDomainResultDetail;
import com.valmeto.profiling.services.model.persist.result.DataDomainResultIdentifier;
import com.valmeto.profiling.services.model.persist.result.DataDomainResultSummaryDetail;
import com.valmeto.profiling.services.model.persist.result.DataDomainSourceDetail;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class DataDomainResults {

	/** A field of a record found to belong to a data domain. */
	static final class Match {

		final String recordId;

		final DataDomainResultSummaryDetail detail;

		Match(String recordId, DataDomainResultSummaryDetail detail) {
			this.recordId = recordId;
			this.detail = detail;
		}

		String domainName() {
			return detail.getResultSummary().getDataDomain().getDataDomainName();
		}
	}

	private DataDomainResults() {
	}

	/** The data domain results of a profile from the results of its tasks. */
	static DataDomainInferenceResult of(Collection<TaskResults> profileTasks) {
		Map<String, DataDomainResult> byDomain = new LinkedHashMap<String, DataDomainResult>();
		Map<String, Map<String, DataDomainSourceDetail>> sources = new LinkedHashMap<String, Map<String, DataDomainSourceDetail>>();
		for (TaskResults task : profileTasks) {
			for (Match match : task.list(Match.class)) {
				DataDomainResult result = byDomain.computeIfAbsent(match.domainName(), name -> {
					DataDomainResultIdentifier identity = new DataDomainResultIdentifier();
					identity.setDataDomainName(name);
					DataDomainResult domainResult = new DataDomainResult();
					domainResult.setIdentity(identity);
					return domainResult;
				});
				sources.computeIfAbsent(match.domainName(), name -> new LinkedHashMap<String, DataDomainSourceDetail>())
						.computeIfAbsent(match.recordId, id -> {
							DataDomainSourceDetail source = new DataDomainSourceDetail();
							source.setSourceName(match.detail.getSourceName());
							source.setProfileableRecordID(id);
							result.getDataDomainSourceDetails().add(source);
							return source;
						});
			}
		}
		DataDomainInferenceResult result = new DataDomainInferenceResult();
		result.getDataDomainResults().addAll(byDomain.values());
		return result;
	}

	/** The field summaries of the identified domain in the records asked, searched in the tasks given. */
	static DataDomainResultDetail details(DataDomainResultIdentifier identifier, List<ProfileableRecordIdentifier> records,
			Collection<TaskResults> tasks) {
		if (identifier == null) {
			throw new IllegalArgumentException("No data domain result is identified");
		}
		DataDomainResultDetail detail = new DataDomainResultDetail();
		if (records == null) {
			return detail;
		}
		for (ProfileableRecordIdentifier record : records) {
			for (TaskResults task : tasks) {
				for (Match match : task.list(Match.class)) {
					if (Objects.equals(match.recordId, record.getProfileableRecordID())
							&& Objects.equals(match.domainName(), identifier.getDataDomainName())) {
						detail.getDataDomainResultSummaryDetails().add(match.detail);
					}
				}
			}
		}
		return detail;
	}
}
