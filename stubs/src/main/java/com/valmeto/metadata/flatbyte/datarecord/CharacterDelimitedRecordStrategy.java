/* Stand-in for the profiling platform (not the real SDK): columns separated by delimiter characters, values optionally quoted. */
package com.valmeto.metadata.flatbyte.datarecord;

public class CharacterDelimitedRecordStrategy extends RecordStrategy {

	private String columnDelimiterCharacters;

	private String quotationMarks;

	public String getColumnDelimiterCharacters() {
		return columnDelimiterCharacters;
	}

	public String getQuotationMarks() {
		return quotationMarks;
	}

	public void setColumnDelimiterCharacters(String columnDelimiterCharacters) {
		this.columnDelimiterCharacters = columnDelimiterCharacters;
	}

	public void setQuotationMarks(String quotationMarks) {
		this.quotationMarks = quotationMarks;
	}
}
