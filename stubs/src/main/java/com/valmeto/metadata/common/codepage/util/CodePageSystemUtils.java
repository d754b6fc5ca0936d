/* Stand-in for the profiling platform (not the real SDK): code page lookups in the platform's code page system. */
package com.valmeto.metadata.common.codepage.util;

import com.valmeto.metadata.common.codepage.CodePage;
import com.valmeto.metadata.seed.platform.CodePages;

public class CodePageSystemUtils {

	public static final CodePageSystemUtils INSTANCE = new CodePageSystemUtils();

	/** The known code page with this name (ignoring case), or null. */
	public CodePage getCodePage(String name) {
		for (CodePage codePage : CodePages.codepagesystem.getCodePages()) {
			if (codePage.getName().equalsIgnoreCase(name)) {
				return codePage;
			}
		}
		return null;
	}
}
