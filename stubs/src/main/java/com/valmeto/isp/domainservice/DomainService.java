/* Stand-in for the profiling platform (not the real SDK): the domain service (name service). */
package com.valmeto.isp.domainservice;

import com.valmeto.isp.corecommon.exceptions.ISPException;
import com.valmeto.isp.interfaces.domainservice.NameServiceLookupResponse;

public interface DomainService {

	/**
	 * Where the named service of the domain runs. An empty or null domain name means this
	 * domain; nodeName may be null.
	 */
	NameServiceLookupResponse nameServiceLookup(String domainName, String serviceName, String nodeName)
			throws ISPException;
}
