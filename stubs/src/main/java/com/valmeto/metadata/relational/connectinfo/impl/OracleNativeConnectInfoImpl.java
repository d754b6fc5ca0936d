/* Stand-in for the profiling platform (not the real SDK): implementation of OracleNativeConnectInfo. */
package com.valmeto.metadata.relational.connectinfo.impl;

import com.valmeto.metadata.relational.connectinfo.OracleNativeConnectInfo;

public class OracleNativeConnectInfoImpl extends NativeConnectInfoImpl implements OracleNativeConnectInfo {
}
