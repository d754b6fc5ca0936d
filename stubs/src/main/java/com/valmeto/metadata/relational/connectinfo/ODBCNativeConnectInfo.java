/* Stand-in for the profiling platform (not the real SDK): an ODBC connection. */
package com.valmeto.metadata.relational.connectinfo;

import com.valmeto.imf.icore.IClass;
import com.valmeto.metadata.common.codepage.CodePage;
import com.valmeto.metadata.common.connectinfo.ConnectInfo;
import com.valmeto.metadata.relational.connectinfo.impl.ODBCNativeConnectInfoImpl;

public interface ODBCNativeConnectInfo extends ConnectInfo {

	IClass ICLASS = new IClass(ODBCNativeConnectInfo.class, ODBCNativeConnectInfoImpl::new);

	CodePage getCodePage();

	void setCodePage(CodePage codePage);

	String getConnectString();

	void setConnectString(String connectString);

	String getPassword();

	void setPassword(String password);

	String getUserName();

	void setUserName(String userName);

	void setQuoteChar(QuoteCharEnum quoteChar);
}
