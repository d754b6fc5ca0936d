/*
 * Stand-in for the profiling platform (not the real SDK): the process-wide component registry.
 * It knows one component, "ClientFactory", the factory of the in-process service clients.
 */
package com.valmeto.componentfw;

import com.valmeto.pcsf.servicesframework.client.ClientFactory;

public class ComponentFramework {

	private static final ComponentFramework INSTANCE = new ComponentFramework();

	private final ClientFactory clientFactory = new ClientFactory();

	public static ComponentFramework getInstance() {
		return INSTANCE;
	}

	public Object getComponent(String name) throws ComponentException {
		if ("ClientFactory".equals(name)) {
			return clientFactory;
		}
		throw new ComponentException("No component named '" + name + "' is registered");
	}
}
