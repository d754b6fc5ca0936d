/*
 * Stand-in for the profiling platform (not the real SDK): helpers about profiled records, their
 * source name and the identity of the data source they read.
 */
package com.valmeto.profiling.common.util;

import com.valmeto.imf.icore.IIdentity;
import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.metadata.common.sourcespec.SourceSpec;
import com.valmeto.metadata.common.sourcespec.dataobject.CDOSourceSpec;
import com.valmeto.metadata.common.sourcespec.datasourceoperation.DSOSourceSpec;
import com.valmeto.metadata.common.sourcespec.mapplet.MappletSourceSpec;
import com.valmeto.metadata.profile.ProfileableRecord;

public final class ProfileCommonUtility {

	private ProfileCommonUtility() {
	}

	/**
	 * The identity string of the data source a record reads: the record's data source operation,
	 * mapplet or data object, as its source spec gives it. When that source is missing or has no
	 * identity, the record's own identity is used. Null when neither has an identity.
	 */
	public static String getDatasourceIdentity(ProfileableRecord record) {
		IMFRuntime runtime = IMFRuntime.getInstance();
		Object source = getSource(record.getSourceSpec());
		IIdentity identity = source == null ? null : runtime.getIObjectInfo(source).getIdentity();
		if (identity == null) {
			identity = runtime.getIObjectInfo(record).getIdentity();
		}
		return runtime.identityToString(identity);
	}

	/**
	 * The name of the source a record reads: the mapplet's or data object's name for those specs,
	 * otherwise (data source operations, or no source) the record's own name.
	 */
	public static String getSourceName(ProfileableRecord record) {
		SourceSpec sourceSpec = record.getSourceSpec();
		if (sourceSpec instanceof MappletSourceSpec) {
			var mapplet = ((MappletSourceSpec) sourceSpec).getSourceMapplet();
			if (mapplet != null) {
				return mapplet.getName();
			}
		} else if (sourceSpec instanceof CDOSourceSpec) {
			var cdo = ((CDOSourceSpec) sourceSpec).getSourceCdo();
			if (cdo != null) {
				return cdo.getName();
			}
		}
		return record.getName();
	}

	private static Object getSource(SourceSpec sourceSpec) {
		if (sourceSpec instanceof DSOSourceSpec) {
			return ((DSOSourceSpec) sourceSpec).getSourceDso();
		}
		if (sourceSpec instanceof MappletSourceSpec) {
			return ((MappletSourceSpec) sourceSpec).getSourceMapplet();
		}
		if (sourceSpec instanceof CDOSourceSpec) {
			return ((CDOSourceSpec) sourceSpec).getSourceCdo();
		}
		return null;
	}
}
