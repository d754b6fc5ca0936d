/* Stand-in for the profiling platform (not the real SDK): implementation of DB2NativeConnectInfo. */
package com.valmeto.metadata.relational.connectinfo.impl;

import com.valmeto.metadata.relational.connectinfo.DB2NativeConnectInfo;

public class DB2NativeConnectInfoImpl extends NativeConnectInfoImpl implements DB2NativeConnectInfo {
}
