/*
 * Stand-in for the profiling platform (not the real SDK): the object runtime. It keeps an
 * IObjectInfo per object (identity, annotations), makes UUID identities, and boxes primitives.
 */
package com.valmeto.imf.icore;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class IMFRuntime {

	private static final IMFRuntime INSTANCE = new IMFRuntime();

	private final Map<Object, IObjectInfo> infos = Collections
			.synchronizedMap(new WeakHashMap<Object, IObjectInfo>());

	public static IMFRuntime getInstance() {
		return INSTANCE;
	}

	/**
	 * The info of an object, made on first use. Platform model objects keep Object's equals, so
	 * the weak map tells them apart by identity.
	 */
	public IObjectInfo getIObjectInfo(Object object) {
		return infos.computeIfAbsent(object, o -> new IObjectInfo());
	}

	public void assignUUID(Object object) {
		getIObjectInfo(object).setIdentity(new StringIdentity(UUID.randomUUID().toString()));
	}

	public String identityToString(IIdentity identity) {
		return identity == null ? null : identity.toString();
	}

	public IIdentity identityFromString(String value) {
		return value == null ? null : new StringIdentity(value);
	}

	/** Identities are kept as strings here, so no externalizer is needed to read them. */
	public void registerIdentityExternalizer(Object externalizer) {
	}

	public Object createIMFPrimitive(Object value) {
		return value;
	}

	public Object unboxIMFPrimitive(Object value) {
		return value;
	}

	public boolean isPrimitive(Object value) {
		return value == null || value instanceof String || value instanceof Number
				|| value instanceof Boolean || value instanceof Character || value instanceof Enum;
	}

	/** An identity held as its string form. */
	public static class StringIdentity implements IIdentity {

		private final String value;

		public StringIdentity(String value) {
			this.value = value;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof StringIdentity && ((StringIdentity) o).value.equals(value);
		}

		@Override
		public int hashCode() {
			return value.hashCode();
		}

		@Override
		public String toString() {
			return value;
		}
	}
}
