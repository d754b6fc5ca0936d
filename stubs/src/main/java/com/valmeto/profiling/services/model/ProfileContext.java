/* Stand-in for the profiling platform (not the real SDK): the context a profile run executes in. */
package com.valmeto.profiling.services.model;

import com.valmeto.imf.icore.IClass;

public class ProfileContext {

	public static final IClass ICLASS = new IClass(ProfileContext.class, ProfileContext::new);

	private String projectPath;

	public ProfileContext() {
	}

	public void setProjectPath(String projectPath) {
		this.projectPath = projectPath;
	}
}
