/*
 * Stand-in for the profiling platform (not the real SDK): what the runtime keeps about one
 * object, its identity, its annotations and whether it is an unresolved proxy.
 */
package com.valmeto.imf.icore;

import java.util.HashMap;
import java.util.Map;

public class IObjectInfo {

	private IIdentity identity;

	private boolean proxy;

	private final Map<String, String> annotations = new HashMap<String, String>();

	public IIdentity getIdentity() {
		return identity;
	}

	public void setIdentity(IIdentity identity) {
		this.identity = identity;
	}

	public boolean isProxy() {
		return proxy;
	}

	public String getAnnotation(String namespace, String key) {
		return annotations.get(namespace + "#" + key);
	}

	public void setAnnotation(String namespace, String key, String value) {
		annotations.put(namespace + "#" + key, value);
	}

	public Map<String, String> getAnnotations() {
		return annotations;
	}
}
