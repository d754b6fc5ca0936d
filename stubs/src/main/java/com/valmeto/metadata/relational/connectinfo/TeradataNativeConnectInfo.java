/* Stand-in for the profiling platform (not the real SDK): a native Teradata connection (data source name and database). */
package com.valmeto.metadata.relational.connectinfo;

import com.valmeto.imf.icore.IClass;
import com.valmeto.metadata.common.codepage.CodePage;
import com.valmeto.metadata.common.connectinfo.ConnectInfo;
import com.valmeto.metadata.relational.connectinfo.impl.TeradataNativeConnectInfoImpl;

public interface TeradataNativeConnectInfo extends ConnectInfo {

	IClass ICLASS = new IClass(TeradataNativeConnectInfo.class, TeradataNativeConnectInfoImpl::new);

	CodePage getCodePage();

	String getDataSourceName();

	String getDatabaseName();

	String getPassword();

	String getUserName();
}
