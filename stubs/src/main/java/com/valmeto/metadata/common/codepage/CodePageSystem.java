/* Stand-in for the profiling platform (not the real SDK): the set of code pages the platform knows (seeded as CodePages.codepagesystem). */
package com.valmeto.metadata.common.codepage;

import java.util.ArrayList;
import java.util.List;

public class CodePageSystem {

	private List<CodePage> codePages = new ArrayList<CodePage>();

	public CodePageSystem() {
	}

	public List<CodePage> getCodePages() {
		return codePages;
	}
}
