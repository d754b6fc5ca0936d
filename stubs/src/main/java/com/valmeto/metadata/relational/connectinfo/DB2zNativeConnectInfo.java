/* Stand-in for the profiling platform (not the real SDK): a native DB2 (z) connection. */
package com.valmeto.metadata.relational.connectinfo;

import com.valmeto.imf.icore.IClass;
import com.valmeto.metadata.common.connectinfo.ConnectInfo;
import com.valmeto.metadata.relational.connectinfo.impl.DB2zNativeConnectInfoImpl;

public interface DB2zNativeConnectInfo extends ConnectInfo {

	IClass ICLASS = new IClass(DB2zNativeConnectInfo.class, DB2zNativeConnectInfoImpl::new);
}
