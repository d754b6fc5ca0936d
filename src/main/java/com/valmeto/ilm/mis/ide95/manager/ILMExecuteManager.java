/*
 * Reaches a domain's remote services through a ClientFactory taken from the component framework.
 * It hands out clients for profile execution, profile results, bulk profile metadata and the EDR
 * connection repository. The constructor stores domain coordinates and credentials, then resolves
 * the data service's node host and port into dsURI through the domain service's name lookup, and
 * later client creations reuse that URI. Before most client creations the domain service is
 * queried again for the data service's SSL flag, and the shared factory's secure option is set
 * from it, so that option is state each call overwrites. runProfile stores mrsPath for
 * getProfileContext, and releaseResources disconnects the held clients and closes the factory.
 */
package com.valmeto.ilm.mis.ide95.manager;

import com.valmeto.componentfw.ComponentException;
import com.valmeto.componentfw.ComponentFramework;
import com.valmeto.ilm.mis.ide95.util.ILMProfileUtility;
import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.isp.corecommon.exceptions.ISPException;
import com.valmeto.isp.domainservice.DomainService;
import com.valmeto.isp.edrservice.EdrService;
import com.valmeto.isp.interfaces.domainservice.NameServiceLookupResponse;
import com.valmeto.isp.metadata.common.NodeAddress;
import com.valmeto.metadata.profile.ProfileDefinition;
import com.valmeto.metadata.profile.ProfileTask;
import com.valmeto.pcsf.servicesframework.ServicesFrameworkException;
import com.valmeto.pcsf.servicesframework.client.ClientFactory;
import com.valmeto.profiling.services.api.BulkProfileMetadataManager;
import com.valmeto.profiling.services.api.ExecuteManager;
import com.valmeto.profiling.services.api.InvalidOperationException;
import com.valmeto.profiling.services.api.ProfileResultManager;
import com.valmeto.profiling.services.model.ProfileContext;
import com.valmeto.profiling.services.model.ProfileStatus;
import com.valmeto.profiling.services.model.ProfileTaskIdentifier;
import com.valmeto.profiling.services.model.Status;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ILMExecuteManager {

	Logger logger = LoggerFactory.getLogger(ILMExecuteManager.class);

	/**
	 * Timeout passed to the domain, execute and result service lookups; the bulk metadata and EDR
	 * clients pass 30 instead.
	 */
	private static final int timeOut = 120;

	private ClientFactory clientFactory;

	private String domainHost;

	private String domainName;

	private int domainPort;

	private String dsServiceName;

	private URI dsURI;

	private ExecuteManager executeManager;
	
	private BulkProfileMetadataManager bulkProfileManager;

	private String mrsPath;

	private String password;

	private ProfileContext profileContext;

	private String securityDomain;

	private String userName;
	
	private ProfileResultManager resultManager = null;
	
	public static final String OBJECT_TYPE_PROFILE = "profile";

	/**
	 * Network work happens during construction: initilize loads the ClientFactory and resolves
	 * dsURI. A failed constructor therefore means the factory was missing or the domain or data
	 * service lookup failed.
	 */
	public ILMExecuteManager(final String _domainHost,
			final String _domainName, final int _domainPort,
			final String _securityDomain, final String _userName,
			final String _password, final String _dsServiceName,
			final String _mrsName) throws Exception {
		this.domainHost = _domainHost;
		this.domainPort = _domainPort;
		this.dsServiceName = _dsServiceName;
		this.securityDomain = _securityDomain;
		this.userName = _userName;
		this.password = _password;

	     
		// domainName must be set before initilize, because getDataServiceUri reads this.domainName
		// rather than a parameter.
		this.domainName = _domainName;

		initilize();
	}

	/**
	 * Each call first asks the domain whether the data service has SSL enabled and sets the
	 * factory's secure option to match. It then obtains a new ExecuteManager client at dsURI and
	 * stores it in the field, replacing the previous reference.
	 */
	private ExecuteManager createAndGetNewExecuteManager() throws ServicesFrameworkException, Exception {
		try {
			 if(isDomainTLSEnabled()){
				 logger.info("Secure Connection Mode....");
				 clientFactory.setSecureConnectionOption(true);
			 }
			 else{
				 logger.info("Unsecure Connection Mode....");
				 clientFactory.setSecureConnectionOption(false);
			 }

	            executeManager = (ExecuteManager) clientFactory.getService(
	                    this.dsURI, ExecuteManager.class, this.dsServiceName, ILMExecuteManager.timeOut,
	                    this.securityDomain, this.userName, this.password);

		} catch (ServicesFrameworkException e) {
			logger.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw e;
		}
		return executeManager;
	}

	/**
	 * Builds a URI holding only the domain host and port and looks up the named data service
	 * through the domain service. It sets the factory's secure option from the lookup's SSL flag
	 * and returns a URI with the service node's host and port. The domain service client is
	 * disconnected in finally, even when the lookup throws.
	 */
	private URI getDataServiceUri(final String domainHost, final int domainPort,
			final String dsServiceName, final String securityDomain,
			final String userName, final String password) throws Exception {
		final URI domainServiceURI = new URI(null, null, domainHost, domainPort, null,
				null, null);
		
		logger.info("Secure Connection Mode....");
		final DomainService domainService = (DomainService) clientFactory.getServiceUsingNS(domainServiceURI,
				DomainService.class, this.domainName,
				"/coreservices/DomainService", null, ILMExecuteManager.timeOut,
				securityDomain, userName, password);
		try {
			final NameServiceLookupResponse response = domainService
					.nameServiceLookup(this.domainName, dsServiceName, null);
			clientFactory.setSecureConnectionOption(response.isServiceSSLEnabled());
			final NodeAddress serviceAddress = response.getAddress().getAddress();
			return new URI(null, null, serviceAddress.getHost(), serviceAddress
					.getPort(), null, null, null);
		} finally {
			clientFactory.disconnect(domainService);
		}

	}
	
	/**
	 * Returns the data service's SSL flag from a fresh name lookup, or false when the domain
	 * service or the response is null. It also returns false when the lookup throws ISPException,
	 * which is logged rather than rethrown. userName and password must be non-null because they
	 * are trimmed here.
	 */
	private Boolean isDomainTLSEnabled() throws ServicesFrameworkException, InstantiationException, IllegalAccessException, URISyntaxException{
		boolean isSecuredConnection = false;
		final URI uri = new URI(null, null, this.domainHost, this.domainPort, null,
				null, null);
		final DomainService domainService = (DomainService) clientFactory.getServiceUsingNS(uri,
				DomainService.class, this.domainName,
				"/coreservices/DomainService", null, ILMExecuteManager.timeOut,
				 this.securityDomain, this.userName.trim(), this.password.trim());
		try{
			if (domainService != null) {
				final NameServiceLookupResponse response = domainService
						.nameServiceLookup(this.domainName, this.dsServiceName,
								null);
				if( null != response ){
					isSecuredConnection = response.isServiceSSLEnabled();
				}
				return isSecuredConnection;
			}
			return isSecuredConnection;

		}
		 catch (final ISPException e) {
	            logger.error(e.getMessage(),e);
	            e.printStackTrace();
		 } finally {
			if (domainService != null) {
				clientFactory.disconnect(domainService);
			}
		 }
		 	return isSecuredConnection;
	}
	
	/**
	 * Creates a new context on each call, with the project path left by the most recent
	 * runProfile.
	 */
	private ProfileContext getProfileContext() {
		this.profileContext = (ProfileContext) ProfileContext.ICLASS.create();
		this.profileContext.setProjectPath(this.mrsPath);
		return this.profileContext;
	}

	/**
	 * Uses only the definition's first profile task, so a definition without tasks throws. That
	 * task's IMF identity string is turned into a task identifier and queried on the
	 * executeManager field, which must already have been created by an earlier call such as
	 * runProfile or getExecuteManager.
	 */
	public Status getProfileStatus(
			final ProfileDefinition pProfileDefinition) {
		final IMFRuntime imfRuntime = IMFRuntime.getInstance();
		final ProfileTaskIdentifier pti = ILMProfileUtility
				.getProfileTaskIdentifier(imfRuntime.identityToString(
						imfRuntime.getIObjectInfo(
								pProfileDefinition.getProfileTasks().get(0))
								.getIdentity()));
		return this.executeManager.getProfileTaskStatus(pti).getStatus();
	}
	
    /**
     * Creates a fresh execute manager before querying, so unlike getProfileStatus it needs no
     * earlier call.
     */
    public ProfileStatus getProfileTaskStatus(
    		final ProfileTaskIdentifier profileTaskIdentifier)
    		throws ServicesFrameworkException, Exception {
        try {
        	executeManager = this.createAndGetNewExecuteManager();
            return executeManager.getProfileTaskStatus(profileTaskIdentifier);
        } catch (final ServicesFrameworkException se) {
            logger.error(se.getMessage(),se);
            throw se;
        } catch (final Exception e) {
            logger.error(e.getMessage(),e);
            throw e;
        }

    }
	/**
	 * createAndGetNewExecuteManager both stores and returns the client, so the local checked here
	 * and the field returned are the same object.
	 */
	public ExecuteManager getExecuteManager() throws Exception{
		ExecuteManager executeManager = null;
		try {
			executeManager = this.createAndGetNewExecuteManager();
		} catch (final ServicesFrameworkException e) {
			logger.error(e.getMessage(),e);
			throw e;
		} catch (final Exception e) {
			logger.error(e.getMessage(),e);
			throw e;
		}
		if(null!=executeManager){
			return this.executeManager;
		}
		else{
			return null;
		}
	}
	
	 /**
	  * The secure option is reset on every call, but the result manager client is created once and
	  * reused until releaseResources clears it. InstantiationException and IllegalAccessException
	  * from the SSL check are logged and not rethrown, and the cached client, possibly still null,
	  * is returned.
	  */
	 public ProfileResultManager getResultsManager() throws ServicesFrameworkException, URISyntaxException {
	        try {
	        	if(isDomainTLSEnabled()){
					 logger.info("Secure Connection Mode....");
					 clientFactory.setSecureConnectionOption(true);
				 }
				 else{
					 logger.info("Unsecure Connection Mode....");
					 clientFactory.setSecureConnectionOption(false);
				 }
	            if (resultManager == null)
	                resultManager = (ProfileResultManager) clientFactory.getService(this.dsURI,
	                    ProfileResultManager.class, dsServiceName, ILMExecuteManager.timeOut, securityDomain,
	                    userName, password);
	        } catch (final ServicesFrameworkException e) {
	            logger.error(e.getMessage(),e);
	            throw e;
	        } catch (InstantiationException e) {
	        	logger.error(e.getMessage(),e);
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				logger.error(e.getMessage(),e);
			}
	        return resultManager;
	    }

	/**
	 * The ClientFactory must be loaded before dsURI is resolved, since the lookup goes through it.
	 * Any failure is logged and rethrown to the constructor.
	 */
	private void initilize() throws Exception{
		final ComponentFramework componentFramework = ComponentFramework
				.getInstance();
		try {
			this.clientFactory = (ClientFactory) componentFramework
					.getComponent("ClientFactory");
		} catch (final ComponentException e) {
			logger.error(e.getMessage(),e);
			throw e;
		}
		try {
			this.dsURI = this.getDataServiceUri(this.domainHost,
					this.domainPort, this.dsServiceName, this.securityDomain,
					this.userName, this.password);

			
		} catch (final Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage(),e);
			throw e;
		}
	}

	/**
	 * Disconnects the current execute manager client but leaves the field and the factory in
	 * place.
	 */
	public void returnExecuteManager() throws ServicesFrameworkException {
		this.clientFactory.disconnect(this.executeManager);
	}
	
	/**
	 * Disconnects whichever clients are held and closes the factory. The factory field is nulled
	 * in finally even on failure, so the instance cannot be reused afterwards, because every
	 * client-creating method dereferences clientFactory. The execute manager field is not cleared.
	 */
	public void releaseResources() throws Exception {
        try {
            if (this.clientFactory != null) {
                if (this.executeManager != null) {
                    this.clientFactory.disconnect(this.executeManager);
                }

                if (resultManager != null) {
                    this.clientFactory.disconnect(resultManager);
                    resultManager = null;
                }

                clientFactory.close();
            }
        } catch (final ServicesFrameworkException e) {
            throw new Exception(e.getMessage());
        } finally {
            clientFactory = null;
        }
    }
	
	

	/**
	 * Stores mrsPath first so that getProfileContext sees it, then creates a fresh execute manager
	 * and submits all of the definition's tasks in one call. Only InvalidOperationException is
	 * logged here; other failures propagate without logging.
	 */
	public void runProfile(final ProfileDefinition _profileDefinition,
			final String mrsPath) throws Exception {

		logger.info("starting Profile execution for : "+_profileDefinition.getName());

		this.mrsPath = mrsPath;

		try {
			this.executeManager = this.createAndGetNewExecuteManager();
			this.executeManager.runProfile(_profileDefinition.getProfileTasks(),
					this.getProfileContext());
		} catch (final InvalidOperationException e) {
			logger.error(e.getMessage(),e);
			throw e;
		}
	}
	
	/**
	 * Maps each task name to its IMF identity string. Tasks sharing a name keep the last one's
	 * identity, and an empty task list gives an empty map.
	 */
	public Map<String, String> listAllTasks(final ProfileDefinition _profile) throws Exception {
		final Map<String, String> profileTasks = new HashMap<String, String>();
		try {
			for (final ProfileTask profileTask : _profile.getProfileTasks()) {
				final String profileTaskID = IMFRuntime.getInstance().identityToString(
								IMFRuntime.getInstance().getIObjectInfo(profileTask)
										.getIdentity());
				profileTasks.put(profileTask.getName(), profileTaskID);
			}
		} catch (final Exception e) {
			logger.error(e.getMessage(),e);
			throw e;
		}
		return profileTasks;
	}
	
	/**
	 * The lookup sets the secure option from the data service's SSL flag, but the client is still
	 * created at dsURI resolved during construction. Returns null if no domain service client was
	 * obtained, and the domain client is disconnected in finally.
	 */
	public BulkProfileMetadataManager getBulkMetadataManager() throws Exception {
		 final URI uri = new URI(null, null, this.domainHost, this.domainPort, null,
					null, null);
	
		final DomainService domainService = (DomainService) clientFactory.getServiceUsingNS(uri,
					DomainService.class, this.domainName,
					"/coreservices/DomainService", null, ILMExecuteManager.timeOut,
					 this.securityDomain, this.userName.trim(), this.password.trim());
		if (domainService != null) {
			try {
				final NameServiceLookupResponse response = domainService
						.nameServiceLookup(this.domainName, this.dsServiceName,
								null);
				final NodeAddress serviceAddress = response.getAddress()
						.getAddress();
				clientFactory.setSecureConnectionOption(response.isServiceSSLEnabled());
				return (BulkProfileMetadataManager) clientFactory
						.getService(this.dsURI,
								BulkProfileMetadataManager.class,
								this.dsServiceName, 30, this.securityDomain,
								this.userName, this.password);

			} finally {
				clientFactory.disconnect(domainService);
			}
		}
		return null;
	}
	
	/**
	 * Looks up the EDR core service path through the domain service and connects to the node
	 * address it returns, using SSL if the lookup says so. Any failure is logged and rethrown as a
	 * plain Exception carrying the cause's text in its message but not attached as its cause. The
	 * domain client is always disconnected.
	 */
	public EdrService getEDRServiceManager() throws Exception{
		 final URI uri = new URI(null, null, this.domainHost, this.domainPort, null,
					null, null);
		 final DomainService domainService = (DomainService) clientFactory.getServiceUsingNS(uri,
					DomainService.class, this.domainName,
					"/coreservices/DomainService", null, ILMExecuteManager.timeOut,
					 this.securityDomain, this.userName.trim(), this.password.trim());
		 try{
			 final NameServiceLookupResponse response = domainService
		    				.nameServiceLookup("", "/coreservices/EdrService", null);
			 	final URI domainConfigServiceUri = new URI(null, null, response.getAddress()
		    				.getAddress().getHost(), response.getAddress().getAddress()
		    				.getPort(), null, null, null);
		    		clientFactory.setSecureConnectionOption(response.isServiceSSLEnabled());
		    		return (EdrService) clientFactory.getService(domainConfigServiceUri, EdrService.class,
		    				"EdrService", 30, this.securityDomain, this.userName.trim(), this.password.trim());

		}catch (final Exception e) {
			logger.error(e.getMessage(),e);
			throw new Exception("Unable to create and fetch EDR Service - " + e);
		} finally {
			clientFactory.disconnect(domainService);
		}
	}
}
