/* Stand-in for the profiling platform (not the real SDK): implementation of ODBCNativeConnectInfo. */
package com.valmeto.metadata.relational.connectinfo.impl;

import com.valmeto.metadata.relational.connectinfo.ODBCNativeConnectInfo;
import com.valmeto.metadata.relational.connectinfo.QuoteCharEnum;

public class ODBCNativeConnectInfoImpl extends NativeConnectInfoImpl implements ODBCNativeConnectInfo {

	private QuoteCharEnum quoteChar;

	@Override
	public void setQuoteChar(QuoteCharEnum quoteChar) {
		this.quoteChar = quoteChar;
	}
}
