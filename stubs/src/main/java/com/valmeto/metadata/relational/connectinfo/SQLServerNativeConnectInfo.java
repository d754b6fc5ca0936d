/* Stand-in for the profiling platform (not the real SDK): a native SQL Server connection. */
package com.valmeto.metadata.relational.connectinfo;

import com.valmeto.imf.icore.IClass;
import com.valmeto.metadata.common.connectinfo.ConnectInfo;
import com.valmeto.metadata.relational.connectinfo.impl.SQLServerNativeConnectInfoImpl;

public interface SQLServerNativeConnectInfo extends ConnectInfo {

	IClass ICLASS = new IClass(SQLServerNativeConnectInfo.class, SQLServerNativeConnectInfoImpl::new);

	boolean isUseTrustedConnection();
}
