/*
 * Stand-in for the profiling platform (not the real SDK): helpers about profiled records, their
 * source name and the identity of the data source they read.
 */
package com.valmeto.profiling.common.util;

import com.valmeto.imf.icore.IIdentity;
import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.metadata.common.sourcespec.datasourceoperation.DSOSourceSpec;
import com.valmeto.metadata.profile.ProfileableRecord;

public final class ProfileCommonUtility {

	private ProfileCommonUtility() {
	}

	/**
	 * The identity string of the data source a record reads: the record's data source operation,
	 * as its DSO source spec gives it. When that source is missing or has no identity, the record's
	 * own identity is used. Null when neither has an identity.
	 */
	public static String getDatasourceIdentity(ProfileableRecord record) {
		IMFRuntime runtime = IMFRuntime.getInstance();
		Object source = record.getSourceSpec() instanceof DSOSourceSpec
				? ((DSOSourceSpec) record.getSourceSpec()).getSourceDso() : null;
		IIdentity identity = source == null ? null : runtime.getIObjectInfo(source).getIdentity();
		if (identity == null) {
			identity = runtime.getIObjectInfo(record).getIdentity();
		}
		return runtime.identityToString(identity);
	}

	/**
	 * The name of the source a record reads: for the library's records (tables, data source
	 * operations), the record's own name.
	 */
	public static String getSourceName(ProfileableRecord record) {
		return record.getName();
	}
}
