package com.valmeto.ilm.mis.ide95.model;

import java.util.Date;
import java.util.Objects;

/**
 * One profile row of ILM_PROFILING, with the columns GET_ALL_PROFILE_STATUS selects. Two models
 * are equal when their profile identifiers are.
 */
public class ProfileModel {

	private String profileIdentifier;
	private String profilingType;
	private String clientComponentId;
	private String profileName;
	private String status;
	private Date startDate;
	private Date endDate;

	/**
	 * Takes the values in the column order of GET_ALL_PROFILE_STATUS. The end date is null while
	 * the profile runs.
	 */
	public ProfileModel(String profileIdentifier, String profilingType, String clientComponentId,
			String profileName, String status, Date startDate, Date endDate) {
		this.profileIdentifier = profileIdentifier;
		this.profilingType = profilingType;
		this.clientComponentId = clientComponentId;
		this.profileName = profileName;
		this.status = status;
		this.startDate = startDate;
		// The Date objects are kept by reference, so later changes by the caller show through the
		// getters.
		this.endDate = endDate;
	}

	public String getProfileIdentifier() {
		return profileIdentifier;
	}

	/**
	 * The name of an ILMProfilingType constant, as stored.
	 */
	public String getProfilingType() {
		return profilingType;
	}

	public String getClientComponentId() {
		return clientComponentId;
	}

	public String getProfileName() {
		return profileName;
	}

	public String getStatus() {
		return status;
	}

	public Date getStartDate() {
		return startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// instanceof lets subclass instances compare equal by identifier too.
		if (!(obj instanceof ProfileModel)) {
			return false;
		}
		// Only the identifier counts. Two rows with the same id but a different status are equal,
		// so a Set keeps only the first.
		return Objects.equals(profileIdentifier, ((ProfileModel) obj).profileIdentifier);
	}

	@Override
	public int hashCode() {
		// Matches equals: models with a null identifier are all equal and hash to 0.
		return Objects.hashCode(profileIdentifier);
	}
}
