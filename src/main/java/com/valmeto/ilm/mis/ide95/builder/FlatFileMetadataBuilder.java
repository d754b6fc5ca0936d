/*
 * Builds a source specification that tells a reader how to parse one character-delimited flat file
 * as the columns of a table model. The constructor fixes the parameter map, the table and the
 * file's canonical path, and every later step reads these three. build calls generateFileReadDSO,
 * which first calls generateFileDef to turn each ColumnModel into a typed FlatByteColumn. It then
 * wires a parse operation, parse strategy, read capability, output group and complex type, linking
 * each column to a matching structural feature. Exceptions raised while building are logged and
 * turn into a null result.
 */
package com.valmeto.ilm.mis.ide95.builder;

import com.valmeto.ilm.mis.ide95.ILMStringConstants;
import com.valmeto.ilm.mis.ide95.model.ColumnModel;
import com.valmeto.ilm.mis.ide95.model.TableModel;
import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.metadata.common.datasourceoperation.DataAccessGroup;
import com.valmeto.metadata.common.datasourceoperation.DataSourceOperation;
import com.valmeto.metadata.common.datasourceoperation.ReadCapability;
import com.valmeto.metadata.common.sourcespec.SourceSpec;
import com.valmeto.metadata.common.sourcespec.datasourceoperation.DSOSourceSpec;
import com.valmeto.metadata.common.typesystem.directmaps.util.DirectMapUtils;
import com.valmeto.metadata.common.typesystem.typelibrary.ComplexType;
import com.valmeto.metadata.common.typesystem.typelibrary.StructuralFeature;
import com.valmeto.metadata.common.typesystem.typelibrary.TypelibraryIFactory;
import com.valmeto.metadata.flatbyte.datarecord.CharacterDelimitedRecordStrategy;
import com.valmeto.metadata.flatbyte.datarecord.DatarecordIFactory;
import com.valmeto.metadata.flatbyte.datarecord.FlatByteColumn;
import com.valmeto.metadata.flatbyte.datarecord.FlatByteDefinition;
import com.valmeto.metadata.flatbyte.datasourceoperation.ColumnFeature;
import com.valmeto.metadata.flatbyte.parse.datasourceoperation.CharacterDelimitedParseStrategy;
import com.valmeto.metadata.flatbyte.parse.datasourceoperation.DatasourceoperationIFactory;
import com.valmeto.metadata.flatbyte.parse.datasourceoperation.FlatByteParseDataSourceOperation;
import com.valmeto.metadata.flatbyte.parse.dsoconfig.DsoconfigIFactory;
import com.valmeto.metadata.flatbyte.parse.dsoconfig.FlatbyteReaderConfig;
import com.valmeto.metadata.flatbyte.parse.dsoconfig.InputType;
import com.valmeto.metadata.flatbyte.parse.dsoconfig.SourceFileType;
import com.valmeto.metadata.seed.flatbyte.FlatFile;
import com.valmeto.metadata.seed.flatbyte.FlatFileTypeSystem;
import com.valmeto.metadata.seed.platform.CodePages;
import com.valmeto.metadata.seed.platform.Platform;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * builds SourceSpec from input parameters.
 *
 * Lets say '\n' is the lineBreakCharacter For ex: If a row looks like this - Example: Value1\tValue2\Tvalue3\n value1
 * will be in column1, value2 in column2, value3 in column3
 *
 *
 * initialRowSkipped specify the number of rows in a file to ignore
 */
public class FlatFileMetadataBuilder
{

	/**
	 * data components
	 */

	private static final String DEFAULT_DATE_FORMAT = "A  19 mm/dd/yyyy hh24:mi:ss";

	private static final String DEFAULT_DECIMAL_SEPARATOR = ".";

	private static final String DEFAULT_THOUSAND_SEPARATOR = "";

	private static final boolean CONDENSE_MULTIPLE_COLUMN_DELIMITERS = false;

	/**
	 * A single backslash, passed to the parse strategy as its escape character.
	 */
	private static final String ESCAPE_CHARACTER = "\\";

	private static boolean ESCAPE_CHARACTER_REMOVED = true;

	private static String LINE_BREAK_CHARACTER = "\\012";

	private static String DEFAULT_DELIMITER = ",";

	private static String DEFAULT_TEXT_QUALIFIER = "\"";

	/**
	 * The constructor replaces this empty map with the caller's map itself, so later changes the
	 * caller makes to that map are seen by build.
	 */
	private Map<String, String> flatFileParams = new HashMap<String, String>();

	/**
	 * Canonical form of the directory parameter joined with the file name; generateFileReadDSO
	 * splits its directory back out.
	 */
	private final String filePath;

	private TableModel table;

	private static Logger logger = LoggerFactory.getLogger(FlatFileMetadataBuilder.class);

	public FlatFileMetadataBuilder(Map<String, String> fileParams, TableModel tableModel)
			throws Exception {
		// Keeps references to the caller's map and table; nothing is copied or checked here.
		this.flatFileParams = fileParams;
		this.table = tableModel;
		String filepath = fileParams.get(ILMStringConstants.FLAT_FILE_PATH);
		String filename = fileParams.get(ILMStringConstants.FILE_NAME);
		// Joins with "/" by plain concatenation, so a missing directory or name becomes the text
		// "null" in the path. Example: directory "/data/in/../in" and name "a.csv" give
		// "/data/in/a.csv" after canonicalisation.
		File sourceFile = new File(filepath + "/" + filename);
		// getCanonicalPath can throw IOException, which the constructor passes on to its caller.
		this.filePath = sourceFile.getCanonicalPath();
		logger.info("file : " + sourceFile.getName());
	}

	public static FlatFileMetadataBuilder newInstance(Map<String, String> fileParams,
			TableModel tableModel) throws Exception {
		return new FlatFileMetadataBuilder(fileParams, tableModel);
	}

	/**
	 * Returns null, not a partial spec, when any step throws an Exception, so callers must check
	 * the result. An AssertionError from an unsupported data type is an Error and is not caught
	 * here.
	 */
	public SourceSpec build() {
		logger.info("building .....");
		DSOSourceSpec sourceSpec = null;
		try {
			DataSourceOperation dso = this.generateFileReadDSO();
			sourceSpec = (DSOSourceSpec) DSOSourceSpec.ICLASS.create();
			sourceSpec.setSourceDso(dso);
			IMFRuntime.getInstance().assignUUID(dso);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return sourceSpec;
	}

	/**
	 * Builds the record definition: name, delimiter and quote characters, separators and date
	 * format from the parameters, then one column per ColumnModel in table order.
	 */
	private FlatByteDefinition generateFileDef() throws IOException {
		logger.info("generating file definition ...");
		FlatByteDefinition definition = DatarecordIFactory.I_INSTANCE.createFlatByteDefinition();
		definition.setName(flatFileParams.get(ILMStringConstants.NAME));
		CharacterDelimitedRecordStrategy cDelimited =
				DatarecordIFactory.I_INSTANCE.createCharacterDelimitedRecordStrategy();
		String delimiter = flatFileParams.get(ILMStringConstants.DEFAULT_DELIMITER);
		logger.info("delimiter : " + delimiter);
		cDelimited.setColumnDelimiterCharacters(delimiter);

		definition.setRecordStrategy(cDelimited);
		// The code page is always UTF-8; no parameter changes it.
		definition.setCodePageObject(CodePages.utf_8_codepage);
		definition.setDefaultDateFormat(flatFileParams.get(ILMStringConstants.DEFAULT_DATE_FORMAT));
		definition.setDefaultDecimalSeparator(flatFileParams.get(ILMStringConstants.DEFAULT_DECIMAL_SEPARATOR));
		definition.setDefaultThousandsSeparator(flatFileParams.get(ILMStringConstants.DEFAULT_DECIMAL_SEPARATOR));
		((CharacterDelimitedRecordStrategy) definition.getRecordStrategy())
		.setColumnDelimiterCharacters(flatFileParams.get(ILMStringConstants.DEFAULT_DELIMITER));
		((CharacterDelimitedRecordStrategy) definition.getRecordStrategy())
				.setQuotationMarks(flatFileParams.get(ILMStringConstants.DEFAULT_TEXT_QUALIFIER));

		boolean hasDataTypeSpecified = false;
		// Any non-null value under this key, even an empty string, switches on the per-column type
		// mapping below.
		if(null != this.flatFileParams.get(ILMStringConstants.dataTypeImportAtRow)) {
			hasDataTypeSpecified = true;
		}

		String tableName = this.table.getTableName();
		logger.info("table name : " + tableName);
		for (ColumnModel columnModel : table.getColumns()) {
			logger.info("data type : " + columnModel.getDataType());
			FlatByteColumn column = DatarecordIFactory.I_INSTANCE.createFlatByteColumn();
			column.setName(columnModel.getColumnName());
			// Without a data type row every column is read as a string, keeping the model's
			// precision.
			if(!hasDataTypeSpecified) {
				column.setPrecision(columnModel.getPrecision());
				column.setScale(0);
				column.setType(FlatFileTypeSystem.stringDT);
			} else if ("string".equalsIgnoreCase(columnModel.getDataType())) {
				column.setPrecision(columnModel.getPrecision());
				column.setScale(0);
				column.setType(FlatFileTypeSystem.stringDT);
			} else if ("integer".equalsIgnoreCase(columnModel.getDataType())) {
				column.setPrecision(10);
				column.setScale(0);
				column.setType(FlatFileTypeSystem.intDT);
			} else if ("number".equalsIgnoreCase(columnModel.getDataType())) {
				column.setPrecision(10);
				column.setScale(0);
				column.setType(FlatFileTypeSystem.intDT);
			} else if ("date".equalsIgnoreCase(columnModel.getDataType())) {
				// Precision 19 matches the length of a value like "01/02/2020 13:45:00" in the
				// mm/dd/yyyy hh24:mi:ss layout.
				column.setPrecision(19);
				column.setScale(0);
				column.setType(FlatFileTypeSystem.datetimeDT);
			} else if ("double".equalsIgnoreCase(columnModel.getDataType())) {
				column.setPrecision(15);
				column.setScale(0);
				column.setType(FlatFileTypeSystem.doubleDT);
			} else if ("bigint".equalsIgnoreCase(columnModel.getDataType())) {
				column.setPrecision(19);
				column.setScale(0);
				column.setType(FlatFileTypeSystem.bigIntegerDT);
			} else {
				// Any other type name, including a null one (equalsIgnoreCase returns false for
				// null), stops the whole build with an Error.
				throw new AssertionError("DataType not supported");
			}
			column.setSeparatorOverridden(false);
			definition.getColumns().add(column);
		}
		return definition;
	}

	/**
	 * Assembles the parse operation around the definition from generateFileDef; the columns must
	 * exist before the loop at the end maps them to features.
	 */
	private FlatByteParseDataSourceOperation generateFileReadDSO() throws Exception {

		logger.info("generating File DSO");
		FlatByteDefinition flatByteDef = this.generateFileDef();

		// dso
		FlatByteParseDataSourceOperation parseDSO =
				DatasourceoperationIFactory.I_INSTANCE.createFlatByteParseDataSourceOperation();

		// strategy
		CharacterDelimitedParseStrategy parseStrategy =
				DatasourceoperationIFactory.I_INSTANCE.createCharacterDelimitedParseStrategy();

		// capability
		ReadCapability capability =
				com.valmeto.metadata.common.datasourceoperation.DatasourceoperationIFactory.I_INSTANCE
						.createReadCapability();

		// group
		DataAccessGroup capabilityGroup =
				com.valmeto.metadata.common.datasourceoperation.DatasourceoperationIFactory.I_INSTANCE
						.createDataAccessGroup();

		// complex type
		ComplexType capabilityType = TypelibraryIFactory.I_INSTANCE.createComplexType();

		// appconfig
		FlatbyteReaderConfig readerConfig =
				DsoconfigIFactory.I_INSTANCE.createFlatbyteReaderConfig();

		readerConfig.setInputType(InputType.file);
		readerConfig.setSourceFileType(SourceFileType.direct);

		// Canonical paths use the platform separator, so searching for File.separator finds the
		// directory end. Example: "/data/in/a.csv" gives directory "/data/in". With no separator
		// lastIndex is -1 and substring throws.
		int lastIndex = this.filePath.lastIndexOf(File.separator);
		readerConfig.setSourceFileDirectory(this.filePath.substring(0, lastIndex));
		// The file name is taken from the raw parameter, not from the canonical path.
		readerConfig.setSourceFileName(flatFileParams.get(ILMStringConstants.FILE_NAME));
		readerConfig.setTruncateNullString(false);
		readerConfig.setLineSequentialBufferLength(1024);

		// hook components together
		parseDSO.setName(flatFileParams.get(ILMStringConstants.NAME));
		parseDSO.setParseStrategy(parseStrategy);
		// The same definition object serves as both the anonymous record and the record
		// definition.
		parseDSO.setAnonymousRecord(flatByteDef);
		parseDSO.setRecordDefinition(flatByteDef);
		parseDSO.getOwnedCapabilityTypes().add(capabilityType);
		parseDSO.getOperations().add(capability);
		parseDSO.getDefaultConfigs().add(readerConfig);

		parseStrategy.setCondenseMultipleColumnDelimiters(
				CONDENSE_MULTIPLE_COLUMN_DELIMITERS);
		parseStrategy.setEscapeCharacter(ESCAPE_CHARACTER);
		parseStrategy.setEscapeCharacterRemoved(ESCAPE_CHARACTER_REMOVED);
		// Missing or non-numeric values make parseInt throw NumberFormatException, which build
		// turns into a null result. Example: "1" skips one header row.
		parseStrategy.setInitialRowsSkipped(
				Integer.parseInt(flatFileParams.get(ILMStringConstants.INITIAL_ROWS_SKIPPED)));
		parseStrategy.setLineBreakCharacter(LINE_BREAK_CHARACTER);
		capability.getOutGroups().add(capabilityGroup);
		// The capability reads through the flat file parse adapter and uses the same reader config
		// as the operation's default.
		capability.setDefaultAdapter(FlatFile.flatFileParseDataAdapter);
		capability.setDefaultConfig(readerConfig);

		capabilityGroup.setGroupType(capabilityType);
		// Each column becomes a feature of the capability's complex type, in column order, with
		// its type mapped from the flat file type system to the platform type system. The column's
		// precision and scale are copied onto the feature.
		for (FlatByteColumn column : flatByteDef.getColumns()) {
			logger.info("column name : " + column.getName());
			StructuralFeature element =
					TypelibraryIFactory.I_INSTANCE.createStructuralFeature();
			capabilityType.getFeatures().add(element);
			element.setName(column.getName());
			element.setType(
					DirectMapUtils.INSTANCE.findBestDataType(FlatFileTypeSystem.typesystem,
							column.getType(), Platform.typesystem));
			element.setPrecision(column.getPrecision());
			element.setScale(column.getScale());

			ColumnFeature columnFeature =
					com.valmeto.metadata.flatbyte.datasourceoperation.DatasourceoperationIFactory.I_INSTANCE
							.createColumnFeature();
			// The ColumnFeature ties each flat column to its feature, so both lists stay paired
			// one to one.
			parseDSO.getColumnToInterfaceMap().add(columnFeature);
			columnFeature.setColumn(column);
			columnFeature.setFeature(element);
		}

		return parseDSO;
	}

	public static void main(String[] args) throws Exception {

	}
}
