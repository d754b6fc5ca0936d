/* Stand-in for the profiling platform (not the real SDK): implementation of DB2zNativeConnectInfo. */
package com.valmeto.metadata.relational.connectinfo.impl;

import com.valmeto.metadata.relational.connectinfo.DB2zNativeConnectInfo;

public class DB2zNativeConnectInfoImpl extends NativeConnectInfoImpl implements DB2zNativeConnectInfo {
}
