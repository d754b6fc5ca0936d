/*
 * Stand-in for the profiling platform (not the real SDK): finds the type of one type system that
 * best matches a type of another, going through the platform type both map to directly.
 */
package com.valmeto.metadata.common.typesystem.directmaps.util;

import com.valmeto.metadata.common.typesystem.DataType;
import com.valmeto.metadata.common.typesystem.TypeSystem;
import com.valmeto.metadata.seed.platform.Platform;

public class DirectMapUtils {

	public static final DirectMapUtils INSTANCE = new DirectMapUtils();

	/**
	 * The type of target matching type (a type of source): the platform type it maps to when
	 * target is the platform, else the target type mapping to the same platform type, preferring
	 * one of the same name (ignoring case). Null when type is null or nothing matches.
	 */
	public DataType findBestDataType(TypeSystem source, DataType type, TypeSystem target) {
		if (type == null || target == null) {
			return null;
		}
		if (type.getTypeSystem() == target) {
			return type;
		}
		DataType platformType = type.getTypeSystem() == Platform.typesystem ? type : type.getPlatformType();
		if (platformType == null) {
			return null;
		}
		if (target == Platform.typesystem) {
			return platformType;
		}
		DataType best = null;
		for (DataType candidate : target.getDataTypes()) {
			if (candidate.getPlatformType() == platformType) {
				if (candidate.getName().equalsIgnoreCase(type.getName())) {
					return candidate;
				}
				if (best == null) {
					best = candidate;
				}
			}
		}
		return best;
	}
}
