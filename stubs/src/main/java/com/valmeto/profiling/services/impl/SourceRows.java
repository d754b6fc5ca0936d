/* Stand-in for the profiling platform (not the real SDK): the rows the profiling engine read from one source. */
package com.valmeto.profiling.services.impl;

import java.util.List;

public final class SourceRows {

	private final List<String> columns;

	private final List<Object[]> rows;

	private final long readLimit;

	/**
	 * @param columns the column names, in the order of each row's values
	 * @param rows the rows read, each one value per column (null for SQL NULL)
	 * @param readLimit the row limit the rows were read with, 0 for none
	 */
	public SourceRows(List<String> columns, List<Object[]> rows, long readLimit) {
		this.columns = columns;
		this.rows = rows;
		this.readLimit = readLimit;
	}

	public List<String> getColumns() {
		return columns;
	}

	public List<Object[]> getRows() {
		return rows;
	}

	/** Whether these are all the rows of the source (no row limit cut them short). */
	public boolean isComplete() {
		return readLimit <= 0 || rows.size() < readLimit;
	}

	/** The position of the named column (exact name first, then ignoring case), or -1. */
	public int columnIndex(String name) {
		int index = columns.indexOf(name);
		for (int i = 0; index < 0 && i < columns.size(); i++) {
			if (columns.get(i).equalsIgnoreCase(name)) {
				index = i;
			}
		}
		return index;
	}

	/** The first maxRows rows (all rows when maxRows is 0 or less). */
	public SourceRows limit(long maxRows) {
		if (maxRows <= 0 || maxRows >= rows.size()) {
			return this;
		}
		return new SourceRows(columns, rows.subList(0, (int) maxRows), maxRows);
	}
}
