/*
 * Stand-in for the profiling platform (not the real SDK): reads a delimited flat file the way its
 * parse DSO describes it. The file is the one the reader config names (source file directory and
 * name), read as UTF-8 and split into lines at line feeds (a carriage return before one is
 * dropped). The parse strategy's initial rows are skipped, and so are empty lines. Each line is
 * split at any of the record strategy's delimiter characters ("," when it names none), except
 * inside text enclosed in its text qualifier (the first of its quotation marks; a doubled
 * qualifier inside such text stands for the qualifier itself). The fields are the definition's
 * columns by position: a missing or empty unqualified field is null, surplus fields are ignored.
 * All values are strings.
 */
package com.valmeto.profiling.services.impl;

import com.valmeto.metadata.common.datasourceoperation.Capability;
import com.valmeto.metadata.common.dsoconfig.DSORuntimeConfig;
import com.valmeto.metadata.flatbyte.datarecord.CharacterDelimitedRecordStrategy;
import com.valmeto.metadata.flatbyte.datarecord.FlatByteColumn;
import com.valmeto.metadata.flatbyte.datarecord.FlatByteDefinition;
import com.valmeto.metadata.flatbyte.parse.datasourceoperation.FlatByteParseDataSourceOperation;
import com.valmeto.metadata.flatbyte.parse.dsoconfig.FlatbyteReaderConfig;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

final class FlatFileSource implements SourceReader.RecordSource {

	private final FlatByteParseDataSourceOperation dso;

	FlatFileSource(FlatByteParseDataSourceOperation dso) {
		this.dso = dso;
	}

	@Override
	public String connectionName() {
		return null;
	}

	@Override
	public SourceRows read(long maxRows) throws SourceException {
		FlatByteDefinition definition = dso.getRecordDefinition();
		if (definition == null) {
			throw new SourceException("The flat file source " + dso.getName() + " has no record definition");
		}
		List<String> columns = new ArrayList<String>();
		for (FlatByteColumn column : definition.getColumns()) {
			columns.add(column.getName());
		}
		String delimiters = ",";
		char qualifier = 0;
		if (definition.getRecordStrategy() instanceof CharacterDelimitedRecordStrategy) {
			CharacterDelimitedRecordStrategy strategy = (CharacterDelimitedRecordStrategy) definition.getRecordStrategy();
			if (strategy.getColumnDelimiterCharacters() != null && !strategy.getColumnDelimiterCharacters().isEmpty()) {
				delimiters = strategy.getColumnDelimiterCharacters();
			}
			if (strategy.getQuotationMarks() != null && !strategy.getQuotationMarks().isEmpty()) {
				qualifier = strategy.getQuotationMarks().charAt(0);
			}
		}
		int skipped = dso.getParseStrategy() == null ? 0 : dso.getParseStrategy().getInitialRowsSkipped();
		File file = file();
		List<String> lines;
		try {
			lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new SourceException("Cannot read the flat file " + file + ": " + e, e);
		}
		List<Object[]> rows = new ArrayList<Object[]>();
		for (int i = skipped; i < lines.size() && (maxRows <= 0 || rows.size() < maxRows); i++) {
			if (!lines.get(i).isEmpty()) {
				rows.add(split(lines.get(i), delimiters, qualifier, columns.size()));
			}
		}
		return new SourceRows(columns, rows, maxRows);
	}

	/** The file the DSO's reader config names. */
	private File file() throws SourceException {
		FlatbyteReaderConfig config = null;
		for (DSORuntimeConfig candidate : dso.getDefaultConfigs()) {
			if (candidate instanceof FlatbyteReaderConfig) {
				config = (FlatbyteReaderConfig) candidate;
			}
		}
		for (Capability capability : dso.getOperations()) {
			if (config == null && capability.getDefaultConfig() instanceof FlatbyteReaderConfig) {
				config = (FlatbyteReaderConfig) capability.getDefaultConfig();
			}
		}
		if (config == null || config.getSourceFileName() == null) {
			throw new SourceException("The flat file source " + dso.getName() + " names no file");
		}
		return config.getSourceFileDirectory() == null ? new File(config.getSourceFileName())
				: new File(config.getSourceFileDirectory(), config.getSourceFileName());
	}

	/** The values of one line, one per column. */
	private static Object[] split(String line, String delimiters, char qualifier, int columns) {
		Object[] row = new Object[columns];
		StringBuilder field = new StringBuilder();
		boolean quoted = false;
		boolean wasQuoted = false;
		int column = 0;
		for (int i = 0; i <= line.length(); i++) {
			char c = i < line.length() ? line.charAt(i) : 0;
			if (i < line.length() && quoted) {
				if (c == qualifier && i + 1 < line.length() && line.charAt(i + 1) == qualifier) {
					field.append(c);
					i++;
				} else if (c == qualifier) {
					quoted = false;
				} else {
					field.append(c);
				}
			} else if (i < line.length() && qualifier != 0 && c == qualifier && field.length() == 0 && !wasQuoted) {
				quoted = true;
				wasQuoted = true;
			} else if (i == line.length() || delimiters.indexOf(c) >= 0) {
				if (column < columns) {
					row[column] = field.length() == 0 && !wasQuoted ? null : field.toString();
				}
				column++;
				field.setLength(0);
				wasQuoted = false;
			} else {
				field.append(c);
			}
		}
		return row;
	}
}
