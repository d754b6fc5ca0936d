/* Stand-in for the profiling platform (not the real SDK): a native Oracle connection, with a JDBC connection for metadata. */
package com.valmeto.metadata.relational.connectinfo;

import com.valmeto.imf.icore.IClass;
import com.valmeto.metadata.common.codepage.CodePage;
import com.valmeto.metadata.common.connectinfo.ConnectInfo;
import com.valmeto.metadata.common.jdbc.connectinfo.JDBCConnectInfo;
import com.valmeto.metadata.relational.connectinfo.impl.OracleNativeConnectInfoImpl;

public interface OracleNativeConnectInfo extends ConnectInfo {

	IClass ICLASS = new IClass(OracleNativeConnectInfo.class, OracleNativeConnectInfoImpl::new);

	CodePage getCodePage();

	void setCodePage(CodePage codePage);

	String getConnectString();

	void setConnectString(String connectString);

	String getPassword();

	void setPassword(String password);

	String getUserName();

	void setUserName(String userName);

	void setMetadataConnectivity(JDBCConnectInfo metadataConnectivity);
}
