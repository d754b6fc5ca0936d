/* Stand-in for the profiling platform (not the real SDK): primary-key / foreign-key analysis across records. */
package com.valmeto.metadata.profile;

import com.valmeto.imf.icore.IClass;

import java.util.ArrayList;
import java.util.List;

public class InterSourceStructuralAnalysisFunction extends MultiRecordFunction {

	public static final IClass ICLASS = new IClass(InterSourceStructuralAnalysisFunction.class,
			InterSourceStructuralAnalysisFunction::new);

	private List<ProfileableField> foreignKeyFields = new ArrayList<ProfileableField>();

	private List<Key> primaryKeys = new ArrayList<Key>();

	public List<ProfileableField> getForeignKeyFields() {
		return foreignKeyFields;
	}

	public List<Key> getPrimaryKeys() {
		return primaryKeys;
	}
}
