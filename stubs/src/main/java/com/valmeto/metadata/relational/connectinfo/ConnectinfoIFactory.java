/* Stand-in for the profiling platform (not the real SDK): factory for the relational connect infos. */
package com.valmeto.metadata.relational.connectinfo;

import com.valmeto.metadata.relational.connectinfo.impl.DB2NativeConnectInfoImpl;
import com.valmeto.metadata.relational.connectinfo.impl.ODBCNativeConnectInfoImpl;
import com.valmeto.metadata.relational.connectinfo.impl.OracleNativeConnectInfoImpl;
import com.valmeto.metadata.relational.connectinfo.impl.PWXMetaConnectInfoImpl;
import com.valmeto.metadata.relational.connectinfo.impl.SQLServerNativeConnectInfoImpl;

public class ConnectinfoIFactory {

	public static final ConnectinfoIFactory I_INSTANCE = new ConnectinfoIFactory();

	public OracleNativeConnectInfo createOracleNativeConnectInfo() {
		return new OracleNativeConnectInfoImpl();
	}

	public SQLServerNativeConnectInfo createSQLServerNativeConnectInfo() {
		return new SQLServerNativeConnectInfoImpl();
	}

	public DB2NativeConnectInfo createDB2NativeConnectInfo() {
		return new DB2NativeConnectInfoImpl();
	}

	public ODBCNativeConnectInfo createODBCNativeConnectInfo() {
		return new ODBCNativeConnectInfoImpl();
	}

	public PWXMetaConnectInfoImpl createPWXMetaConnectInfo() {
		return new PWXMetaConnectInfoImpl();
	}
}
