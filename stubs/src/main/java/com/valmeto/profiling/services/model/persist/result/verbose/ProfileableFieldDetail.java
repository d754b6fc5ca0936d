/*
 * Stand-in for the profiling platform (not the real SDK): one field value of a drilldown row (a
 * BigDecimalType or a plain value).
 */
package com.valmeto.profiling.services.model.persist.result.verbose;

import com.valmeto.profiling.services.model.persist.resultview.sourceview.ProfileableFieldView;

public class ProfileableFieldDetail {

	private ProfileableFieldView profileableFieldView;
	private Object fieldValue;

	public ProfileableFieldView getProfileableFieldView() {
		return profileableFieldView;
	}

	public void setProfileableFieldView(ProfileableFieldView profileableFieldView) {
		this.profileableFieldView = profileableFieldView;
	}

	public Object getFieldValue() {
		return fieldValue;
	}

	public void setFieldValue(Object fieldValue) {
		this.fieldValue = fieldValue;
	}
}
