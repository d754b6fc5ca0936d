/* Stand-in for the profiling platform (not the real SDK): helpers on platform model objects. */
package com.valmeto.imf.semanticframework.metadata.utils;

import java.lang.reflect.Method;

public final class ObjectUtils {

	private ObjectUtils() {
	}

	/** The object's name (its public getName()), or null when it has none. */
	public static String getName(Object object) {
		if (object == null) {
			return null;
		}
		try {
			Method getter = object.getClass().getMethod("getName");
			getter.trySetAccessible();
			Object name = getter.invoke(object);
			return name == null ? null : name.toString();
		} catch (NoSuchMethodException e) {
			return null;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot read the name of " + object.getClass().getName(), e);
		}
	}
}
