/* Stand-in for the profiling platform (not the real SDK): implementation of SybaseNativeConnectInfo. */
package com.valmeto.metadata.relational.connectinfo.impl;

import com.valmeto.metadata.relational.connectinfo.SybaseNativeConnectInfo;

public class SybaseNativeConnectInfoImpl extends NativeConnectInfoImpl implements SybaseNativeConnectInfo {
}
