/* Stand-in for the profiling platform (not the real SDK): the seeded code pages (ids are IANA MIB numbers). */
package com.valmeto.metadata.seed.platform;

import com.valmeto.metadata.common.codepage.CodePage;
import com.valmeto.metadata.common.codepage.CodePageSystem;

public class CodePages {

	public static final CodePageSystem codepagesystem = new CodePageSystem();

	public static final CodePage utf_8_codepage = new CodePage("UTF-8", 106);

	static {
		codepagesystem.getCodePages().add(new CodePage("US-ASCII", 3));
		codepagesystem.getCodePages().add(new CodePage("ISO-8859-1", 4));
		codepagesystem.getCodePages().add(utf_8_codepage);
	}
}
