/* Stand-in for the profiling platform (not the real SDK): the runtime config of a flat file reader (file location, input and buffer settings). */
package com.valmeto.metadata.flatbyte.parse.dsoconfig;

import com.valmeto.metadata.common.dsoconfig.DSORuntimeConfig;

public class FlatbyteReaderConfig implements DSORuntimeConfig {

	private InputType inputType;

	private SourceFileType sourceFileType;

	private String sourceFileDirectory;

	private String sourceFileName;

	private boolean truncateNullString;

	private int lineSequentialBufferLength;

	public String getSourceFileDirectory() {
		return sourceFileDirectory;
	}

	public String getSourceFileName() {
		return sourceFileName;
	}

	public void setInputType(InputType inputType) {
		this.inputType = inputType;
	}

	public void setSourceFileType(SourceFileType sourceFileType) {
		this.sourceFileType = sourceFileType;
	}

	public void setSourceFileDirectory(String sourceFileDirectory) {
		this.sourceFileDirectory = sourceFileDirectory;
	}

	public void setSourceFileName(String sourceFileName) {
		this.sourceFileName = sourceFileName;
	}

	public void setTruncateNullString(boolean truncateNullString) {
		this.truncateNullString = truncateNullString;
	}

	public void setLineSequentialBufferLength(int lineSequentialBufferLength) {
		this.lineSequentialBufferLength = lineSequentialBufferLength;
	}
}
