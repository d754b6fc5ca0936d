/*
 * Declares operations to create, list, look up by name and compare connection descriptions; any of
 * them may throw any exception.
 */
package com.valmeto.ilm.mis.ide95.manager;

import com.valmeto.ilm.mis.ide95.bean.ILMConnectInfo;

import java.util.List;

public interface ILMConnectionManagerService {

	boolean createConnection(ILMConnectInfo connectInfo) throws Exception;

	List<ILMConnectInfo> getAllConnections() throws Exception;

	ILMConnectInfo getConnectionByName(String connectionName) throws Exception;

	boolean compareConnection(ILMConnectInfo connectInfo) throws Exception;
}
