/* Stand-in for the profiling platform (not the real SDK): a code page (character set), named and numbered. */
package com.valmeto.metadata.common.codepage;

public class CodePage {

	private String name;

	private int codePageId;

	public CodePage() {
	}

	public CodePage(String name, int codePageId) {
		this.name = name;
		this.codePageId = codePageId;
	}

	public String getName() {
		return name;
	}

	public int getCodePageId() {
		return codePageId;
	}
}
