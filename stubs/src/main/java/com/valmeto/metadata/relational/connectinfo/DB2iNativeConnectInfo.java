/* Stand-in for the profiling platform (not the real SDK): a native DB2 (i) connection. */
package com.valmeto.metadata.relational.connectinfo;

import com.valmeto.imf.icore.IClass;
import com.valmeto.metadata.common.connectinfo.ConnectInfo;
import com.valmeto.metadata.relational.connectinfo.impl.DB2iNativeConnectInfoImpl;

public interface DB2iNativeConnectInfo extends ConnectInfo {

	IClass ICLASS = new IClass(DB2iNativeConnectInfo.class, DB2iNativeConnectInfoImpl::new);
}
