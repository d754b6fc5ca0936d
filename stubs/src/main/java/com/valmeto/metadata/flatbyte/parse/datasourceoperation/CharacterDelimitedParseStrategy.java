/* Stand-in for the profiling platform (not the real SDK): how a delimited flat file is parsed (escapes, line breaks, skipped rows). */
package com.valmeto.metadata.flatbyte.parse.datasourceoperation;

public class CharacterDelimitedParseStrategy {

	private boolean condenseMultipleColumnDelimiters;

	private String escapeCharacter;

	private boolean escapeCharacterRemoved;

	private int initialRowsSkipped;

	private String lineBreakCharacter;

	public int getInitialRowsSkipped() {
		return initialRowsSkipped;
	}

	public void setCondenseMultipleColumnDelimiters(boolean condenseMultipleColumnDelimiters) {
		this.condenseMultipleColumnDelimiters = condenseMultipleColumnDelimiters;
	}

	public void setEscapeCharacter(String escapeCharacter) {
		this.escapeCharacter = escapeCharacter;
	}

	public void setEscapeCharacterRemoved(boolean escapeCharacterRemoved) {
		this.escapeCharacterRemoved = escapeCharacterRemoved;
	}

	public void setInitialRowsSkipped(int initialRowsSkipped) {
		this.initialRowsSkipped = initialRowsSkipped;
	}

	public void setLineBreakCharacter(String lineBreakCharacter) {
		this.lineBreakCharacter = lineBreakCharacter;
	}
}
