/* Stand-in for the profiling platform (not the real SDK): a native DB2 connection. */
package com.valmeto.metadata.relational.connectinfo;

import com.valmeto.imf.icore.IClass;
import com.valmeto.metadata.common.codepage.CodePage;
import com.valmeto.metadata.common.connectinfo.ConnectInfo;
import com.valmeto.metadata.relational.connectinfo.impl.DB2NativeConnectInfoImpl;

public interface DB2NativeConnectInfo extends ConnectInfo {

	IClass ICLASS = new IClass(DB2NativeConnectInfo.class, DB2NativeConnectInfoImpl::new);

	CodePage getCodePage();

	String getConnectString();

	String getPassword();

	String getUserName();
}
