/* Stand-in for the profiling platform (not the real SDK): a (primary) key of a profileable record, its fields. */
package com.valmeto.metadata.profile;

import com.valmeto.imf.icore.IClass;

import java.util.ArrayList;
import java.util.List;

public class Key {

	public static final IClass ICLASS = new IClass(Key.class, Key::new);

	private String name;

	private boolean primaryKey;

	private Type type;

	private List<ProfileableField> keyFields = new ArrayList<ProfileableField>();

	public void setName(String name) {
		this.name = name;
	}

	public void setPrimaryKey(boolean primaryKey) {
		this.primaryKey = primaryKey;
	}

	public void setType(Type type) {
		this.type = type;
	}

	public List<ProfileableField> getKeyFields() {
		return keyFields;
	}
}
