/*
 * Holds the shared strings used across the profiling code: keys for the source, home, sampling,
 * flat-file and domain settings, status words, and yes/no and true/false values. Most fields are
 * public static but not final, so any code can reassign them at runtime and every later reader
 * sees the new value. Only the fields from TABLE_TAG through FOREIGN_KEY_PROFILE are final.
 */
package com.valmeto.ilm.mis.ide95;

public class ILMStringConstants {

	/**
	 * For most keys the value equals the field's own name, so the text read back from a map shows
	 * which constant it came from. The exceptions are noted where they occur.
	 */
	public static String SRC_CONNECTION = "SRC_CONNECTION";
	public static String HOME_CONNECTION = "HOME_CONNECTION";
	public static String TABLE_COLUMNS = "TABLE_COLUMNS";
	
	public static String IDE_SOURCE_URL = "IDE_SOURCE_URL";
	public static String IDE_SOURCE_CONNECT_STRING = "IDE_SOURCE_CONNECT_STRING";
	public static String IDE_SOURCE_USER = "IDE_SOURCE_USER";
	public static String IDE_SOURCE_PWD = "IDE_SOURCE_PWD";
	public static String IDE_SOURCE_DB_TYPE = "IDE_SOURCE_DB_TYPE";
	public static String IDE_SAMPLING_TYPE = "IDE_SAMPLING_TYPE";
	public static String IDE_SAMPLING_VALUE = "IDE_SAMPLING_VALUE";
	public static String IDE_HIT_RATIO = "IDE_HIT_RATIO";
	public static String IDE_KEY_DOC_TYPE = "IDE_KEY_DOC_TYPE";
	public static String IDE_CASE_SENSITIVE = "IDE_CASE_SENSITIVE";
	public static String IDE_MAXIMUM_ROWS = "IDE_MAXIMUM_ROWS";
	
	public static String IDE_MAX_KEY_COLUMNS = "IDE_MAX_KEY_COLUMNS";
	public static String IDE_MAX_PATTERNS = "IDE_MAX_PATTERNS";
	public static String IDE_MAX_PATTERN_FREQUENCY ="IDE_MAX_PATTERN_FREQUENCY";
	/**
	 * IDE_MIN_CONFIDENCE_PERCENT and IDE_MIN_CONF_PERCENT are separate strings, so a value stored
	 * under one key is not found under the other.
	 */
	public static String IDE_MIN_CONFIDENCE_PERCENT = "IDE_MIN_CONFIDENCE_PERCENT";
	public static String IDE_MIN_CONF_PERCENT = "IDE_MIN_CONF_PERCENT";
	public static String IDE_REGEN_SIGNATURES = "IDE_REGEN_SIGNATURES";
	public static String IDE_TRIM_VALUE = "IDE_TRIM_VALUE";
	
	public static String CLIENT_COMPONENT_ID = "CLIENT_COMPONENT_ID";
	/**
	 * This is a value, not a key: its text is PK-FK rather than the field's name.
	 */
	public static String RELATIONSHIP_TYPE = "PK-FK";
	
	public static String MISC_PARAMS = "MISC_PARAMS";
	
	public static String ILM_HOME_URL = "ILM_HOME_URL";
	public static String ILM_HOME_CONNECT_STRING = "ILM_HOME_CONNECT_STRING";
	public static String ILM_HOME_USER = "ILM_HOME_USER";
	public static String ILM_HOME_PWD = "ILM_HOME_PWD";
	public static String ILM_HOME_DBTYPE = "ILM_HOME_DBTYPE";
	
	public static String ERWIN_FILE = "ERWIN_FILE";
	/**
	 * TABLE_TAG, COLUMN_NAME_TAG and SCHEMA_NAME_TAG hold the tag text SOURCE, SOURCEFIELD and
	 * FOLDER rather than their field names.
	 */
	public static final String TABLE_TAG = "SOURCE";
	public static final String COLUMN_NAME_TAG = "SOURCEFIELD";
	public static final String SCHEMA_NAME_TAG = "FOLDER";
	/**
	 * These are single-letter flags, Y and N. TRUE and FALSE further down are separate upper-case
	 * words, so a check against one pair does not accept the other.
	 */
	public static final String YES = "Y";
	public static final String NO = "N";
	public static final String IDE_PC_CON_NAME = "IDE_PC_CON_NAME";
	public static final String IDE_SOURCE_OWNER = "IDE_SOURCE_OWNER";
	public static final String IDE_MAX_VIOLATION_ROWS = "IDE_MAX_VIOLATION_ROWS";
	public static final String CSV_FILE = "CSV_FILE";
	public static final String IDE_PROFILE_XML = "IDE_PROFILE_XML";

	public static final String PROFILE_NAME = "PROFILE_NAME";
	public static final String NOT_VERIFIED = "NOT_VERIFIED";
	public static final String FOREIGN_KEY_PROFILE = "ForeignKeyProfile";
	/**
	 * The status words from RUNNING through VERIFIED are mutable statics, unlike NOT_VERIFIED
	 * above, which is final.
	 */
	public static String RUNNING = "RUNNING";
	public static String TERMINATED= "TERMINATED";
	public static String ERROR = "ERROR";
	public static String COMPLETED = "COMPLETED";
	public static String VERIFIED = "VERIFIED";
	
	/**
	 * Holds 62 characters: the ten digits, then the lower-case ASCII letters, then the upper-case
	 * ones, in that order.
	 */
	public static String VALID_CHARS ="0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
	public static String PROFILE_ID = "PROFILE_ID";
	public static String FLAT_FILE_PARAMS = "FLAT_FILE_PARAMS";
	public static String FILE_NAME = "FILE_NAME";
	public static String NAME = "NAME";
	public static String FLAT_FILE_PATH = "FLAT_FILE_PATH";
	public static String DEFAULT_DELIMITER = "DEFAULT_DELIMITER";
	/**
	 * The value is CodePages.utf_8_codepage rather than the field name. codePage and
	 * dataTypeImportAtRow are the only fields named in lower camel case.
	 */
	public static String codePage = "CodePages.utf_8_codepage";
	public static String DEFAULT_DATE_FORMAT = "DEFAULT_DATE_FORMAT";
	public static String DEFAULT_DECIMAL_SEPARATOR = "DEFAULT_DECIMAL_SEPARATOR";
	public static String DEFAULT_THOUSAND_SEPARATOR = "DEFAULT_THOUSAND_SEPARATOR";
	public static String DEFAULT_TEXT_QUALIFIER = "DEFAULT_TEXT_QUALIFIER";
	public static String IMPORT_AT_ROW = "IMPORT_AT_ROW";
	public static String dataTypeImportAtRow = "dataTypeImportAtRow";
	public static String INITIAL_ROWS_SKIPPED = "INITIAL_ROWS_SKIPPED";
	public static String FLAT_FILE_SOURCE_SPEC="FLAT_FILE_SOURCE_SPEC";
	/**
	 * The field names say RELATION but the values spell RELATIONAL_SOURCE_SPEC and
	 * NON_RELATIONAL_SOURCE_SPEC, so match stored text against the values.
	 */
	public static String RELATION_SOURCE_SPEC="RELATIONAL_SOURCE_SPEC";
	public static String NON_RELATION_SOURCE_SPEC="NON_RELATIONAL_SOURCE_SPEC";
	
	public static String IDE_DATA_META_DATA_DOMAIN ="IDE_DATA_META_DATA_DOMAIN";
	public static String IDE_DATA_DOMAIN ="IDE_DATA_DOMAIN";
	public static String IDE_META_DATA_DOMAIN ="IDE_META_DATA_DOMAIN";
	public static String ILM_TABLE_OWNER ="ILM_TABLE_OWNER";
	public static String DEFAULT_SCHEMA ="DEFAULT_SCHEMA";
	public static String IDE_MAX_KEYS_RETURNED = "IDE_MAX_KEYS_RETURNED";
	public static String IDE_INFERRED_DATATYPE = "IDE_INFERRED_DATATYPE";
	
	public static String FALSE="FALSE";
	public static String TRUE="TRUE";
	
}
