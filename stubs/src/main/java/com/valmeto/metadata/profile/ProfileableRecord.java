/* Stand-in for the profiling platform (not the real SDK): a source (record) to profile, its fields, keys and source spec. */
package com.valmeto.metadata.profile;

import com.valmeto.imf.icore.IClass;
import com.valmeto.metadata.common.sourcespec.SourceSpec;

import java.util.ArrayList;
import java.util.List;

public class ProfileableRecord {

	public static final IClass ICLASS = new IClass(ProfileableRecord.class, ProfileableRecord::new);

	private String name;

	private SourceSpec sourceSpec;

	private List<ProfileableField> profileableFields = new ArrayList<ProfileableField>();

	private List<Key> keys = new ArrayList<Key>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public SourceSpec getSourceSpec() {
		return sourceSpec;
	}

	public void setSourceSpec(SourceSpec sourceSpec) {
		this.sourceSpec = sourceSpec;
	}

	public List<ProfileableField> getProfileableFields() {
		return profileableFields;
	}

	public List<Key> getKeys() {
		return keys;
	}
}
