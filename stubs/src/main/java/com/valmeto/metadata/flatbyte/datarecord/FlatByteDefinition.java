/* Stand-in for the profiling platform (not the real SDK): the record layout of a flat file (columns, record strategy, code page, formats). */
package com.valmeto.metadata.flatbyte.datarecord;

import com.valmeto.metadata.common.codepage.CodePage;

import java.util.ArrayList;
import java.util.List;

public class FlatByteDefinition {

	private String name;

	private RecordStrategy recordStrategy;

	private CodePage codePageObject;

	private String defaultDateFormat;

	private String defaultDecimalSeparator;

	private String defaultThousandsSeparator;

	private List<FlatByteColumn> columns = new ArrayList<FlatByteColumn>();

	public void setName(String name) {
		this.name = name;
	}

	public RecordStrategy getRecordStrategy() {
		return recordStrategy;
	}

	public void setRecordStrategy(RecordStrategy recordStrategy) {
		this.recordStrategy = recordStrategy;
	}

	public void setCodePageObject(CodePage codePageObject) {
		this.codePageObject = codePageObject;
	}

	public void setDefaultDateFormat(String defaultDateFormat) {
		this.defaultDateFormat = defaultDateFormat;
	}

	public void setDefaultDecimalSeparator(String defaultDecimalSeparator) {
		this.defaultDecimalSeparator = defaultDecimalSeparator;
	}

	public void setDefaultThousandsSeparator(String defaultThousandsSeparator) {
		this.defaultThousandsSeparator = defaultThousandsSeparator;
	}

	public List<FlatByteColumn> getColumns() {
		return columns;
	}
}
