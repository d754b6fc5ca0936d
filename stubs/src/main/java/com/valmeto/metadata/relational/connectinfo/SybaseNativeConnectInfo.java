/* Stand-in for the profiling platform (not the real SDK): a native Sybase connection. */
package com.valmeto.metadata.relational.connectinfo;

import com.valmeto.imf.icore.IClass;
import com.valmeto.metadata.common.codepage.CodePage;
import com.valmeto.metadata.common.connectinfo.ConnectInfo;
import com.valmeto.metadata.relational.connectinfo.impl.SybaseNativeConnectInfoImpl;

public interface SybaseNativeConnectInfo extends ConnectInfo {

	IClass ICLASS = new IClass(SybaseNativeConnectInfo.class, SybaseNativeConnectInfoImpl::new);

	CodePage getCodePage();

	String getConnectString();

	String getPassword();

	String getUserName();
}
