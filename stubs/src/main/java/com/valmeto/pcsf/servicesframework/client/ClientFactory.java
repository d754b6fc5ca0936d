/*
 * Stand-in for the profiling platform (not the real SDK): hands out clients of the services.
 * Every service runs in this process: the domain service answers lookups with the address the
 * factory was asked with, the connection repository (EdrService) is one store for the life of
 * the process, and the profiling services are the in-process profiling engine.
 */
package com.valmeto.pcsf.servicesframework.client;

import com.valmeto.isp.corecommon.exceptions.ISPException;
import com.valmeto.isp.domainservice.DomainService;
import com.valmeto.isp.edrservice.EdrService;
import com.valmeto.isp.interfaces.domainservice.NameServiceLookupResponse;
import com.valmeto.isp.metadata.common.NodeAddress;
import com.valmeto.metadata.common.connectinfo.ConnectInfo;
import com.valmeto.pcsf.servicesframework.ServicesFrameworkException;
import com.valmeto.profiling.services.api.BulkProfileMetadataManager;
import com.valmeto.profiling.services.api.ExecuteManager;
import com.valmeto.profiling.services.api.ProfileResultManager;
import com.valmeto.profiling.services.impl.ProfilingServiceEngine;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClientFactory {

	private static final List<Class<?>> ENGINE_SERVICES = List.of(ExecuteManager.class,
			BulkProfileMetadataManager.class, ProfileResultManager.class);

	private static final LocalEdrService EDR_SERVICE = new LocalEdrService();

	private boolean secureConnection;

	public synchronized void setSecureConnectionOption(boolean secure) {
		this.secureConnection = secure;
	}

	/** A client of the service found through the domain at domainUri (only DomainService). */
	public synchronized Object getServiceUsingNS(URI domainUri, Class<?> serviceClass, String domainName,
			String servicePath, String nodeName, int timeout, String securityDomain, String userName,
			String password) throws ServicesFrameworkException {
		if (serviceClass != DomainService.class) {
			throw new ServicesFrameworkException("No name-service client for " + serviceClass.getName());
		}
		return new LocalDomainService(domainName, address(domainUri));
	}

	/** A client of the service running at serviceUri. */
	public synchronized Object getService(URI serviceUri, Class<?> serviceClass, String serviceName, int timeout,
			String securityDomain, String userName, String password) throws ServicesFrameworkException {
		NodeAddress at = address(serviceUri);
		if (secureConnection) {
			throw new ServicesFrameworkException("The service " + serviceName + " at " + at
					+ " runs in process and offers no secure connection");
		}
		if (serviceClass == EdrService.class) {
			return EDR_SERVICE;
		}
		if (ENGINE_SERVICES.contains(serviceClass)) {
			return ProfilingServiceEngine.getInstance();
		}
		throw new ServicesFrameworkException("No service " + serviceClass.getName() + " (" + serviceName + ") at " + at);
	}

	/** Gives back one client; the in-process services hold nothing for it. */
	public synchronized void disconnect(Object service) throws ServicesFrameworkException {
	}

	/** Gives back every client still out; the in-process services hold nothing for them. */
	public synchronized void close() throws ServicesFrameworkException {
	}

	private static NodeAddress address(URI uri) throws ServicesFrameworkException {
		if (uri == null) {
			throw new ServicesFrameworkException("No service address given");
		}
		String host = uri.getHost();
		if (host == null && uri.getAuthority() != null) {
			host = uri.getAuthority().replaceFirst(":\\d*$", "");
		}
		return new NodeAddress(host, uri.getPort());
	}

	/** The domain service of the domain reached at one address; every service is at that address. */
	private static final class LocalDomainService implements DomainService {

		private final String domainName;

		private final NodeAddress address;

		LocalDomainService(String domainName, NodeAddress address) {
			this.domainName = domainName;
			this.address = address;
		}

		@Override
		public NameServiceLookupResponse nameServiceLookup(String domain, String serviceName, String nodeName)
				throws ISPException {
			if (domain != null && !domain.isEmpty() && !domain.equals(domainName)) {
				throw new ISPException("Unknown domain '" + domain + "'; this is domain '" + domainName + "'");
			}
			if (serviceName == null || serviceName.isEmpty()) {
				throw new ISPException("No service name given to look up");
			}
			return new NameServiceLookupResponse(new NameServiceLookupResponse.ServiceAddress(address), false);
		}
	}

	/** The connections of the domain, kept for the life of the process. */
	private static final class LocalEdrService implements EdrService {

		private final Map<String, ConnectInfo> connections = new LinkedHashMap<String, ConnectInfo>();

		@Override
		public synchronized void addConnection(ConnectInfo connection, String connectionId) throws ISPException {
			if (connection == null || connectionId == null) {
				throw new ISPException("A connection and its id are required");
			}
			if (connections.containsKey(connectionId)) {
				throw new ISPException("A connection with id '" + connectionId + "' already exists");
			}
			connections.put(connectionId, connection);
		}

		@Override
		public synchronized boolean connectionExists(String connectionId) {
			return connections.containsKey(connectionId);
		}

		@Override
		public synchronized ConnectInfo getConnection(String connectionId) {
			return connections.get(connectionId);
		}

		@Override
		public synchronized ConnectInfo getConnectionByName(String name, boolean ignoreCase) {
			for (Map.Entry<String, ConnectInfo> entry : connections.entrySet()) {
				String candidate = entry.getValue().getName() != null ? entry.getValue().getName() : entry.getKey();
				if (candidate != null && (ignoreCase ? candidate.equalsIgnoreCase(name) : candidate.equals(name))) {
					return entry.getValue();
				}
			}
			return null;
		}

		@Override
		public synchronized List<ConnectInfo> listConnections() {
			return new ArrayList<ConnectInfo>(connections.values());
		}
	}
}
