/* Stand-in for the profiling platform (not the real SDK): a profile, its tasks and the records it profiles. */
package com.valmeto.metadata.profile;

import com.valmeto.imf.icore.IClass;
import com.valmeto.metadata.profile.impl.ProfileDefinitionImpl;

import java.util.Date;
import java.util.List;

public interface ProfileDefinition {

	IClass ICLASS = new IClass(ProfileDefinition.class, ProfileDefinitionImpl::new);

	String getName();

	void setName(String name);

	List<ProfileTask> getProfileTasks();

	List<ProfileableRecord> getProfileableRecords();

	void setProfileProperty(String profileProperty);

	void setEnableVerbose(boolean enableVerbose);

	void setStageVerbose(boolean stageVerbose);

	void setTimeLastSaved(Date timeLastSaved);
}
