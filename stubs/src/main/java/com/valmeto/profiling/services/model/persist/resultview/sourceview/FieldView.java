/*
 * Stand-in for the profiling platform (not the real SDK): the field definition a field result was
 * computed on.
 */
package com.valmeto.profiling.services.model.persist.resultview.sourceview;

public class FieldView {

	private ProfileableFieldView profileableFieldView;

	public ProfileableFieldView getProfileableFieldView() {
		return profileableFieldView;
	}

	public void setProfileableFieldView(ProfileableFieldView profileableFieldView) {
		this.profileableFieldView = profileableFieldView;
	}
}
