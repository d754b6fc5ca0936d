/* Stand-in for the profiling platform (not the real SDK): the domain's connection repository. */
package com.valmeto.isp.edrservice;

import com.valmeto.isp.corecommon.exceptions.ISPException;
import com.valmeto.metadata.common.connectinfo.ConnectInfo;

import java.util.List;

public interface EdrService {

	/** Stores a connection under the given id; an id already in use is refused. */
	void addConnection(ConnectInfo connection, String connectionId) throws ISPException;

	boolean connectionExists(String connectionId);

	/** The connection stored under the id, or null. */
	ConnectInfo getConnection(String connectionId);

	/** The first connection whose name (or, for one without a name, its id) matches, or null. */
	ConnectInfo getConnectionByName(String name, boolean ignoreCase);

	/** The stored connections in the order they were added. */
	List<ConnectInfo> listConnections();
}
