/* Stand-in for the profiling platform (not the real SDK): implementation of DB2iNativeConnectInfo. */
package com.valmeto.metadata.relational.connectinfo.impl;

import com.valmeto.metadata.relational.connectinfo.DB2iNativeConnectInfo;

public class DB2iNativeConnectInfoImpl extends NativeConnectInfoImpl implements DB2iNativeConnectInfo {
}
