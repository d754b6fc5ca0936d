package com.valmeto.ilm.mis.ide95.util;

import com.valmeto.core.exception.IllegalArgumentException;
import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.metadata.common.connectinfo.ConnectInfo;
import com.valmeto.metadata.common.jdbc.connectinfo.JDBCConnectInfo;
import com.valmeto.metadata.common.mapping.Mapping;
import com.valmeto.metadata.common.sourcespec.DerivedFieldSet;
import com.valmeto.metadata.common.sourcespec.RuleBinding;
import com.valmeto.metadata.common.sourcespec.SourceSpec;
import com.valmeto.metadata.profile.AggregateFunction;
import com.valmeto.metadata.profile.DomainInferenceFunction;
import com.valmeto.metadata.profile.FieldFunction;
import com.valmeto.metadata.profile.FieldRecordFunction;
import com.valmeto.metadata.profile.FunctionDefinition;
import com.valmeto.metadata.profile.FunctionType;
import com.valmeto.metadata.profile.FunctionalDependencyFunction;
import com.valmeto.metadata.profile.InterSourceStructuralAnalysisFunction;
import com.valmeto.metadata.profile.Key;
import com.valmeto.metadata.profile.MultiRecordFunction;
import com.valmeto.metadata.profile.ProfileDefinition;
import com.valmeto.metadata.profile.ProfileTask;
import com.valmeto.metadata.profile.ProfileableField;
import com.valmeto.metadata.profile.ProfileableRecord;
import com.valmeto.metadata.profile.RecordFunction;
import com.valmeto.metadata.profile.ReferentialIntegrityFunction;
import com.valmeto.metadata.profile.SamplingPolicy;
import com.valmeto.metadata.relational.connectinfo.DB2NativeConnectInfo;
import com.valmeto.metadata.relational.connectinfo.ODBCNativeConnectInfo;
import com.valmeto.metadata.relational.connectinfo.OracleNativeConnectInfo;
import com.valmeto.metadata.relational.connectinfo.SQLServerNativeConnectInfo;
import com.valmeto.metadata.relational.connectinfo.SybaseNativeConnectInfo;
import com.valmeto.metadata.relational.connectinfo.TeradataNativeConnectInfo;
import com.valmeto.platform.utils.sourcespecconverter.SourceSpecSignature;
import com.valmeto.platform.utils.sourcespecconverter.SourceSpecUtils;
import com.valmeto.platform.utils.sourcespecconverter.impl.SourceSpecUtilsImpl;
import com.valmeto.profiling.common.util.ProfileCommonUtility;
import com.valmeto.profiling.services.model.FieldFunctionType;
import com.valmeto.profiling.services.model.FunctionGroup;
import com.valmeto.profiling.services.model.LiveResultsDrilldownFilter;
import com.valmeto.profiling.services.model.ModelIFactory;
import com.valmeto.profiling.services.model.MultiRecordFunctionType;
import com.valmeto.profiling.services.model.RecordFunctionType;
import com.valmeto.profiling.services.model.SourceDefinitionContainer;
import com.valmeto.profiling.services.model.TargetConnectInfo;
import com.valmeto.profiling.services.model.persist.result.SamplingType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Nearly every member is static. The one-argument validateSourceDefinitionContainer,
 * validateProfileDefinitionIdentity and validateDateRange are instance methods, so those three
 * need an instance.
 */
public class DataProfileValidator {
	/**
	 * validateProfileName compares the untrimmed length against this bound, so a name of exactly
	 * 255 characters passes and one of 256 fails.
	 */
	private static final int MAX_PROFILE_NAME_LENGTH = 255;

	/**
	 * Copied into stringPrecision at class load. A VARCHAR above this precision is rejected by
	 * validateSelectedFields, disables domain inference, and loses its length, value and rank
	 * aggregates in checkAggregate.
	 */
	private static final int MAX_ALLOWABLE_STRING_PRECISION = 255;

	/**
	 * Copied into integerPrecision at class load. A DECIMAL, DOUBLE or INTEGER field above 38 is
	 * excluded from domain inference, and numeric fields above it lose their value and rank
	 * aggregates in checkAggregate.
	 */
	private static final int MAX_ALLOWABLE_INTEGER_PRECISION = 38;

	/**
	 * Field function types that validateFunctionGroupForAutoProfile refuses.
	 */
	private static List<FieldFunctionType> invalidFieldAutoFunctionList = new ArrayList<FieldFunctionType>();

	/**
	 * Record function types that validateFunctionGroupForAutoProfile refuses.
	 */
	private static List<RecordFunctionType> invalidRecordAutoFunctionList = new ArrayList<RecordFunctionType>();

	/**
	 * Substrings that validateProfileName looks for with indexOf, so a single occurrence anywhere
	 * in the name rejects it.
	 */
	private static List<String> invalidCharList = new ArrayList<String>();

	private static List<String> invalidGroupByFieldTypes = new ArrayList<String>();

	/**
	 * Signature type names for which validateSelectedFields throws instead of continuing with its
	 * precision check.
	 */
	private static List<String> invalidSelectedFieldTypes = new ArrayList<String>();

	/**
	 * Function type strings that must not carry group-by fields; validateFunctionForGroupbyFields
	 * tests getFunctionType() against this list with List.contains.
	 */
	private static List<String> groupByNotSupportedFunctionTypeList = new ArrayList<String>();

	/**
	 * Signature type names that make validateProfileableField and isValidProfileableField return
	 * false.
	 */
	private static List<String> invalidProfileFieldType = new ArrayList<String>();

	/**
	 * Limits read by every precision check. They are set from the two constants above at class
	 * load and shared by all callers.
	 */
	private static int integerPrecision, stringPrecision;

	private static Logger logger = LoggerFactory
			.getLogger(DataProfileValidator.class);

	/**
	 * Every type and precision lookup in this class goes through this one instance. It is created
	 * at class load, and if that construction throws, the catch below only logs the error, so the
	 * field stays null.
	 */
	private static SourceSpecUtils specUtil = null;

	static {

		// Any exception during setup is logged and swallowed, so the class still loads with
		// whatever was filled in before the failure.
		try {
			stringPrecision = MAX_ALLOWABLE_STRING_PRECISION;
			integerPrecision = MAX_ALLOWABLE_INTEGER_PRECISION;
			specUtil = new SourceSpecUtilsImpl();
			// Populate the invalid function lists for auto profiling.
			invalidFieldAutoFunctionList
					.add(FieldFunctionType.BUSINESS_RULE_VALIDATION);

			invalidRecordAutoFunctionList
					.add(RecordFunctionType.BUSINESS_RULE_VALIDATION);
			invalidRecordAutoFunctionList
					.add(RecordFunctionType.ROW_UNIQUENESS);

			// Each entry is a one-character string, matched anywhere in a profile name.
			invalidCharList.add("*");
			invalidCharList.add("?");
			invalidCharList.add("\\");
			invalidCharList.add("/");
			invalidCharList.add("<");
			invalidCharList.add(">");
			invalidCharList.add("[");
			invalidCharList.add("]");
			invalidCharList.add("[");
			invalidCharList.add("\"");
			invalidCharList.add("|");
			invalidCharList.add(":");
			invalidCharList.add("'");

			invalidGroupByFieldTypes
					.add("ProfilingConstants.SQL_BINARY");
			invalidGroupByFieldTypes
					.add("ProfilingConstants.SQL_LONGVARCHAR");
			invalidGroupByFieldTypes
					.add("ProfilingConstants.SQL_WL");

			invalidSelectedFieldTypes
					.add("ProfilingConstants.SQL_BINARY");
			invalidSelectedFieldTypes
					.add("ProfilingConstants.SQL_LONGVARCHAR");
			invalidSelectedFieldTypes
					.add("ProfilingConstants.SQL_WLONGVARCHAR");

			invalidProfileFieldType
					.add("ProfilingConstants.SQL_BINARY");
			invalidProfileFieldType
					.add("ProfilingConstants.SQL_LONGVARCHAR");
			invalidProfileFieldType
					.add("ProfilingConstants.SQL_WLONGVARCHAR");
			// These strings are compared with the getFunctionType() values of field and record
			// functions, so a function type must be the identical String to match.
			groupByNotSupportedFunctionTypeList
					.add("CFN_DOMAIN_VALIDATION");
			groupByNotSupportedFunctionTypeList
					.add("CFN_DOMAIN_INFERENCE");
			groupByNotSupportedFunctionTypeList
					.add("SFN_CANDIDATE_KEY_EVAL");
			groupByNotSupportedFunctionTypeList
					.add("SFN_FN_DEPENDENCY");
			groupByNotSupportedFunctionTypeList
					.add("SFN_REDUNDANCY_EVAL");

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			e.printStackTrace();
		}
	}

	/**
	 * Builds a new FunctionGroup that holds each field and record function type once, in
	 * first-seen order. It throws for a null or entirely empty group, for any type banned for auto
	 * profiling, and for any multi-record type. For example, field types [DISTINCT_VALUE_COUNT,
	 * DISTINCT_VALUE_COUNT] yield a group with one entry, while [DOMAIN_INFERENCE,
	 * BUSINESS_RULE_VALIDATION] throws on the second element.
	 */
	public static FunctionGroup validateFunctionGroupForAutoProfile(
			FunctionGroup functionGroup) {
		if (functionGroup == null)
			throw IllegalArgumentException
					.createNullArgumentException("Function Group");

		// A group whose three lists are all empty gets the same null-argument exception as a null
		// group.
		if (functionGroup.getFieldFunctionTypeList().size() < 1
				&& functionGroup.getRecordFunctionTypeList().size() < 1
				&& functionGroup.getMultiRecordFunctionTypeList().size() < 1) {
			throw IllegalArgumentException
					.createNullArgumentException("Function Group");
		}

		FunctionGroup validFunctionGroup = ModelIFactory.I_INSTANCE
				.createFunctionGroup();

		List<FieldFunctionType> fieldFunctionTypeList = functionGroup
				.getFieldFunctionTypeList();
		// One name list serves both loops and is keyed by enum name(), so a record type whose name
		// matches a field type already seen is not added to the result.
		List<String> functionList = new ArrayList<String>();

		for (FieldFunctionType fieldFunctionType : fieldFunctionTypeList) {
			if (fieldFunctionType == null)
				throw IllegalArgumentException
						.createNullArgumentException("Field Function Type");
			// Deduplication runs before the ban check, but the ban check still runs for every
			// element, so a repeated banned type is still rejected.
			if (!functionList.contains(fieldFunctionType.name())) {
				functionList.add(fieldFunctionType.name());
				validFunctionGroup.getFieldFunctionTypeList().add(
						fieldFunctionType);
			}
			// Only BUSINESS_RULE_VALIDATION is banned among field types.
			if (invalidFieldAutoFunctionList.contains(fieldFunctionType)) {
				throw IllegalArgumentException.createUnexpectedArgumentValueException(
						"Invalid Field Function Group",
						"Field Function Group",
						"Invalid Field Function Group"
								+ fieldFunctionType.name());
			}
		}

		List<RecordFunctionType> recordFunctionTypeList = functionGroup
				.getRecordFunctionTypeList();
		for (RecordFunctionType recordFunctionType : recordFunctionTypeList) {
			if (recordFunctionType == null)
				throw IllegalArgumentException
						.createNullArgumentException("Record Function Type");
			if (!functionList.contains(recordFunctionType.name())) {
				functionList.add(recordFunctionType.name());
				validFunctionGroup.getRecordFunctionTypeList().add(
						recordFunctionType);
			}
			// BUSINESS_RULE_VALIDATION and ROW_UNIQUENESS are banned among record types.
			if (invalidRecordAutoFunctionList.contains(recordFunctionType)) {
				throw IllegalArgumentException.createUnexpectedArgumentValueException(
						"Invalid Record Function Group",
						"Record Function Group",
						"Invalid Record Function Group"
								+ recordFunctionType.name());
			}
		}

		List<MultiRecordFunctionType> multiRecordFunctionTypeList = functionGroup
				.getMultiRecordFunctionTypeList();

		/*
		 * Multi Record Function can not be part of Function Group
		 */
		if (multiRecordFunctionTypeList.size() > 0) {
			// This check runs only after both loops, so an error in the field or record types is
			// reported before the presence of multi-record types.
			throw IllegalArgumentException
					.createUnexpectedArgumentValueException(
							"Invalid Function Group",
							"Multi Record Function should not be part of Function Group",
							"Invalid Function Group");
		}

		return validFunctionGroup;
	}

	/**
	 * Delegates with removeInvalidEntry false. That path only requires a non-null container with a
	 * non-empty record list and does not inspect the records themselves.
	 */
	public void validateSourceDefinitionContainer(
			SourceDefinitionContainer srcDefinitionContainer) {
		validateSourceDefinitionContainer(srcDefinitionContainer, false);
	}

	/**
	 * With removeInvalidEntry true, each record is validated with field pruning. Records for which
	 * that returns false are removed from the list returned by getProfileRecords. The call then
	 * throws if no record remains or if no remaining record has a profileable field.
	 */
	public static void validateSourceDefinitionContainer(
			SourceDefinitionContainer srcDefinitionContainer,
			boolean removeInvalidEntry) {
		if (srcDefinitionContainer == null)
			throw IllegalArgumentException
					.createNullArgumentException("srcDefinitionContainer");

		List<ProfileableRecord> removedRecords = new ArrayList<ProfileableRecord>();

		List<ProfileableRecord> profileRecordList = srcDefinitionContainer
				.getProfileRecords();
		if (profileRecordList == null || profileRecordList.size() < 1)
			throw IllegalArgumentException
					.createNullArgumentException("sourceDefinitionList");

		// When removeInvalidEntry is false this loop does nothing. Records are gathered here and
		// removed in a second loop, because removing from an ArrayList inside a for-each over it
		// raises ConcurrentModificationException.
		for (ProfileableRecord profileableRecord : profileRecordList) {
			if (removeInvalidEntry) {
				if (!validateProfileableRecord(profileableRecord,
						removeInvalidEntry))
					removedRecords.add(profileableRecord);
			}
		}
		if (removeInvalidEntry) {
			for (ProfileableRecord profileableRecord : removedRecords) {
				ProfileCommonUtility
						.getSourceName(profileableRecord);
				profileRecordList.remove(profileableRecord);
			}
			// An empty list short-circuits the condition before checkProfileRecordList is called.
			// Otherwise the call throws when every field of every record has been switched off,
			// for example by the pruning in validateProfileableRecord.
			if (profileRecordList.size() == 0
					|| checkProfileRecordList(profileRecordList)) {
				throw IllegalArgumentException
						.createNullArgumentException("IdpMsg.CANNOT_PROFILE_EMPTY_PD SourceDefinitionList");
			}
		}
	}

	/**
	 * Returns false as soon as any field of any record is profileable. It returns true when none
	 * is, including when every record has an empty field list.
	 */
	private static boolean checkProfileRecordList(
			List<ProfileableRecord> profileRecordList) {
		for (ProfileableRecord profileableRecord : profileRecordList) {
			List<ProfileableField> profileableFieldList = profileableRecord
					.getProfileableFields();
			for (ProfileableField field : profileableFieldList) {
				if (field.isProfileable())
					return false;
			}
		}
		return true;
	}

	/**
	 * Throws for a null record or an empty field list. With removeInvalidEntry set, each field
	 * that fails validateProfileableField stays in the record but is switched off: profileable,
	 * groupBy and verbose are all set to false. Without the flag, the fields are not inspected.
	 */
	public static boolean validateProfileableRecord(
			ProfileableRecord profileableRecord, boolean removeInvalidEntry) {
		List<ProfileableField> removeFieldList = new ArrayList<ProfileableField>();
		if (profileableRecord == null) {
			throw IllegalArgumentException
					.createNullArgumentException("profileableRecord");
		}

		List<ProfileableField> profileableFieldList = profileableRecord
				.getProfileableFields();

		if (profileableFieldList.size() == 0)
			throw IllegalArgumentException
					.createUnexpectedArgumentValueException(
							"Profileable Field List",
							"IdpMsg.SUPPORTED_DATA_TYPES.getInfaMessage().getMessage()",
							"IdpMsg.UNSUPPORTED_TYPES.getInfaMessage().getMessage()");

		// validateProfileableField can also throw, for example when a field is missing from the
		// signature, and that aborts the whole record rather than switching that one field off.
		for (ProfileableField profileableField : profileableFieldList) {
			if (removeInvalidEntry) {
				if (!validateProfileableField(profileableField,
						removeInvalidEntry))
					removeFieldList.add(profileableField);
			}
		}
		// Fields are switched off after the loop, so a later field's validation never sees an
		// earlier field's flags already changed.
		if (removeInvalidEntry) {
			for (ProfileableField field : removeFieldList) {
				field.setProfileable(false);
				field.setGroupBy(false);
				field.setVerbose(false);
			}
			if (profileableFieldList.size() == 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Convenience overload that passes removeInvalidEntry as false.
	 */
	public static boolean validateProfileableField(
			ProfileableField profileableField) {
		return validateProfileableField(profileableField, false);

	}

	/**
	 * Throws for a null field, a field without a record, a blank name, a rule binding whose
	 * mapplet is a proxy, or a name that is not in the signature. Returns false for a field that
	 * is found but has precision below 1, a blank type, a type in invalidProfileFieldType, or a
	 * type name that PlatformDataType does not know. Returns true otherwise.
	 */
	public static boolean validateProfileableField(
			ProfileableField profileableField, boolean removeInvalidEntry) {
		String fieldType = "";
		long precision = 0;
		boolean valid = false;
		if (profileableField == null) {
			throw IllegalArgumentException
					.createNullArgumentException("profileableField");
		}
		if (profileableField.getProfileableRecord() == null) {
			throw IllegalArgumentException
					.createNullArgumentException("ProfileableRecord");
		}

		if (profileableField.getName() == null
				|| profileableField.getName().trim().equals("")) {
			throw IllegalArgumentException
					.createNullArgumentException("Data Element Name");
		}
		// Runs before the lookup, so a missing rule mapplet anywhere in the record's source spec
		// is reported even when this field is not produced by a rule.
		validateDeletedRule(profileableField);
		// check whether this field is valid
		if (!profileableField.isVirtual()) {
			Set<SourceSpecSignature.SourceOutputField> fields = specUtil.extractSignature(
					profileableField.getProfileableRecord().getSourceSpec())
					.getSourceOutputFields();

			// The name form used for matching depends on the source spec: the mangled logical name
			// or the physical name. The type lookups below match the same way.
			boolean useMangledName = ILMProfileUtility
					.isUseMangledName(profileableField
							.getProfileableRecord().getSourceSpec());
			for (SourceSpecSignature.SourceOutputField field : fields) {
				String srcOutputFieldName = (useMangledName) ? field.getName()
						: field.getPhysicalName();
				// The match is exact and case-sensitive, and the first matching source output
				// field wins.
				if (srcOutputFieldName.equals(profileableField.getName())) {
					valid = true;
					fieldType = field.getType().getName();
					precision = field.getPrecision();
					break;
				}
			}
		} else {
			Set<SourceSpecSignature.FieldProcessor> ruleFields = specUtil.extractSignature(
					profileableField.getProfileableRecord().getSourceSpec())
					.getDerivedFieldSets();
			// Virtual fields come from derived field sets. The break below leaves only the inner
			// loop, so if several field sets produce the same output name, the last one visited
			// supplies the type and precision.
			for (SourceSpecSignature.FieldProcessor ruleField : ruleFields) {
				for (SourceSpecSignature.ProcessorOutputField ruleOutputField : ruleField
						.getOutputFields()) {
					if (ruleOutputField.getName().equals(
							profileableField.getName())) {
						valid = true;
						fieldType = ruleOutputField.getType().getName();
						precision = ruleOutputField.getPrecision();
						break;
					}
				}
			}
		}
		// if field is not valid throw exception.
		if (!valid) {
			// A field missing from the signature throws with the null-argument exception, which
			// carries the field name, rather than returning false.
			throw IllegalArgumentException
					.createNullArgumentException("Profile field "
							+ profileableField.getName());
		}
		// A precision of 0 or less returns false. validateProfileableRecord, when pruning, then
		// switches the field off instead of failing.
		if (precision < 1)
			return false;

		if (fieldType == null || fieldType.trim().equals("")) {
			return false;
		}

		if (invalidProfileFieldType.contains(fieldType)) {
			excludeFromProfilingList(profileableField, fieldType
					+ " is not supported for column functions");
			return false;
		}

		// Last gate: the signature's type name must resolve to a PlatformDataType.
		PlatformDataType platformDataType = PlatformDataType
				.getByName(fieldType);
		if (platformDataType == null)
			return false;

		return true;
	}

	/**
	 * Throws a plain RuntimeException, not the IllegalArgumentException used elsewhere, when any
	 * RuleBinding in the record's source spec points to a mapplet that IMFRuntime reports as a
	 * proxy. Derived field sets that are not RuleBindings are skipped. The check covers the whole
	 * spec, not only the given field.
	 */
	private static void validateDeletedRule(ProfileableField profileableField) {
		SourceSpec sourceSpec = profileableField.getProfileableRecord()
				.getSourceSpec();
		List<DerivedFieldSet> derivedFieldSets = sourceSpec
				.getDerivedFieldSets();
		for (DerivedFieldSet derivedFieldSet : derivedFieldSets) {
			if (derivedFieldSet instanceof RuleBinding) {
				Mapping ruleMapplet = ((RuleBinding) derivedFieldSet)
						.getRuleMapplet();

				if (IMFRuntime.getInstance().getIObjectInfo(ruleMapplet)
						.isProxy()) {
					throw new RuntimeException(
							"IdpMsg.CANNOT_FIND_RULE.getInfaMessage().getMessageWithCode()((RuleBinding) derivedFieldSet).getName()");
				}
			}
		}

	}

	/**
	 * Requires a non-empty list. Each definition is checked by its kind, and then names must be
	 * unique. A definition of another kind skips the kind checks but still takes part in the name
	 * check. Because the kind check comes first, a duplicate that is also invalid reports the kind
	 * error. For example, two definitions named F1 pass the first, and the second throws Duplicate
	 * Function Name.
	 */
	public static void validateFunctionDefinition(
			List<FunctionDefinition> functionDefinitionList) {
		if (functionDefinitionList == null
				|| functionDefinitionList.size() == 0) {
			throw IllegalArgumentException
					.createNullArgumentException("functionDefinitionList");
		}

		List<String> functionNameList = new ArrayList<String>();
		for (FunctionDefinition functionDefinition : functionDefinitionList) {
			if (functionDefinition instanceof FieldFunction) {
				validateFieldFunction((FieldFunction) functionDefinition);
			} else if (functionDefinition instanceof RecordFunction) {
				validateRecordFunction((RecordFunction) functionDefinition);
			} else if (functionDefinition instanceof MultiRecordFunction) {
				validateMultiRecordFunction((MultiRecordFunction) functionDefinition);
			}
			if (functionNameList.contains(functionDefinition.getName())) {
				throw IllegalArgumentException.createUnexpectedArgumentValueException(
						"Function Name", "Unique Function Name",
						"Duplicate Function Name");
			}
			functionNameList.add(functionDefinition.getName());
		}
	}

	/**
	 * Function types are compared with String literals, so only a String equal to one of them
	 * matches; any other value reaches the final throw.
	 */
	public static void validateFieldFunction(FieldFunction fieldFunction) {
		if (fieldFunction.getName() == null)
			throw IllegalArgumentException
					.createNullArgumentException("Field Function Name");
		if (fieldFunction.getFunctionType() == null)
			throw IllegalArgumentException
					.createNullArgumentException("Field Function Type");

		// The boolean result of the field check is ignored here; only its exceptions stop
		// validation.
		validateProfileableField(fieldFunction.getProfileField());
		validateFunctionForGroupbyFields(fieldFunction);

		// At least one of the eight listed options must be on. A function with only top or bottom
		// rank enabled counts as having none and throws.
		if ("CFN_AGGREGATE"
				.equals(fieldFunction.getFunctionType())) {
			AggregateFunction aggregateFunction = (AggregateFunction) fieldFunction;
			if (aggregateFunction.isMaximumLength()
					|| aggregateFunction.isMinimumLength()
					|| aggregateFunction.isMaximumValue()
					|| aggregateFunction.isMinimumValue()
					|| aggregateFunction.isAvg()
					|| aggregateFunction.isNullCount()
					|| aggregateFunction.isStandardDeviation()
					|| aggregateFunction.isMedian()) {
				// validate the selected aggregate options against the field
				// type
				validateAggregateFunction(aggregateFunction);
				return;
			}
			throw IllegalArgumentException
					.createNullArgumentException("Aggregate Funcion");
		} else if ("CFN_DISTINCT"
				.equals(fieldFunction.getFunctionType())) {
			// nothing further to validate for distinct value count
		} else if ("CFN_DOMAIN_INFERENCE"
				.equals(fieldFunction.getFunctionType())) {
			// This may disable the function rather than throw, so the definition can pass
			// validation while disabled.
			validateDomainInferenceFunction((DomainInferenceFunction) fieldFunction);
		} else {
			throw IllegalArgumentException.createUnexpectedArgumentValueException(
					"Function Type", "Valid Field Function Type",
					"Invalid Field Function Type for "
							+ fieldFunction.getName());
		}
	}

	/**
	 * A disabled record function only needs a name; every other check is skipped for it.
	 */
	public static void validateRecordFunction(RecordFunction recordFunction) {
		if (recordFunction.getName() == null)
			throw IllegalArgumentException
					.createNullArgumentException("Record Function Name");

		if (!recordFunction.isEnabled())
			return;

		// The record is checked without pruning, so only a null record or an empty field list
		// fails here.
		validateProfileableRecord(recordFunction.getProfileRecord(), false);
		if (recordFunction.getFunctionType() == null)
			throw IllegalArgumentException
					.createNullArgumentException("Record Function Type");

		validateFunctionForGroupbyFields(recordFunction);
		// Candidate key, functional dependency and redundancy evaluation need selected fields
		// unless isValidateFunction is set. Virtual fields are then stripped from the selection,
		// and the remaining fields go through the selected-field type checks.
		if ("SFN_CANDIDATE_KEY_EVAL".equals(recordFunction.getFunctionType())
				|| "SFN_FN_DEPENDENCY".equals(recordFunction
						.getFunctionType())
				|| "SFN_REDUNDANCY_EVAL".equals(recordFunction
						.getFunctionType())) {

			if (!recordFunction.isValidateFunction()) {
				if (recordFunction.getSelectedFields() == null
						|| recordFunction.getSelectedFields().size() < 1) {
					throw IllegalArgumentException
							.createNullArgumentException("Selected Fields for Record Function ");
				}
			}

			List<ProfileableField> selectedFieldList = recordFunction
					.getSelectedFields();

			/*
			 * No Virtual Profileable Field in selected field or dependent
			 * fields
			 */
			List<ProfileableField> removableSelectedFields = new ArrayList<ProfileableField>();
			// Every selected field, virtual or not, must first pass validateProfileableField
			// without throwing. Virtual fields are only queued here and are removed after the
			// loop, avoiding ConcurrentModificationException.
			for (ProfileableField field : selectedFieldList) {
				validateProfileableField(field);
				if (field.isVirtual()) {

					removableSelectedFields.add(field);
				}
			}

			// Virtual dependent fields are added to the same removal list, so any of them that
			// also appear among the selected fields are dropped there as well.
			if ("SFN_FN_DEPENDENCY".equals(recordFunction
					.getFunctionType())) {
				for (ProfileableField field : ((FunctionalDependencyFunction) recordFunction)
						.getDependentFields()) {
					if (field.isVirtual()
							&& !removableSelectedFields.contains(field)) {
						removableSelectedFields.add(field);
					}
				}
				((FunctionalDependencyFunction) recordFunction)
						.getDependentFields().removeAll(
								removableSelectedFields);
			}
			recordFunction.getSelectedFields()
					.removeAll(removableSelectedFields);

			// Throws for binary or long text types, and for VARCHAR or WVARCHAR fields with
			// precision above stringPrecision.
			validateSelectedFields(selectedFieldList);
		} else if ("SFN_ROWCOUNT"
				.equals(recordFunction.getFunctionType())) {
			/*
			 * If no field is selected then all the fields are selected
			 */
			if (recordFunction.getSelectedFields() == null
					|| recordFunction.getSelectedFields().size() < 1) {
				// An empty selection is filled with all of the record's fields, and these are
				// added without being validated individually.
				recordFunction.getSelectedFields().addAll(
						recordFunction.getProfileRecord()
								.getProfileableFields());
			} else {
				List<ProfileableField> selectedFieldList = recordFunction
						.getSelectedFields();
				// Explicitly selected fields are validated one by one; a false result is ignored
				// and only exceptions fail the function.
				for (ProfileableField field : selectedFieldList) {
					validateProfileableField(field);
				}
			}
		} else {
			throw IllegalArgumentException.createUnexpectedArgumentValueException(
					"Function Type", "Valid Record Function Type",
					"Invalid Record Function Type for "
							+ recordFunction.getName());
		}
	}

	/**
	 * Requires a name, a type and a non-empty record list, and validates each record without
	 * pruning. IFN_PKFKEVAL needs at least one valid foreign key field and at least one primary
	 * key, and validates every key field. IFN_OUTERJOIN needs at least one condition. Any other
	 * type throws.
	 */
	public static void validateMultiRecordFunction(
			MultiRecordFunction multiRecordFunction) {
		if (multiRecordFunction.getName() == null)
			throw IllegalArgumentException
					.createNullArgumentException("MultiRecord Function Name");
		if (multiRecordFunction.getFunctionType() == null)
			throw IllegalArgumentException
					.createNullArgumentException("MultiRecord Function Type");

		if (multiRecordFunction.getProfileRecords() == null)
			throw IllegalArgumentException
					.createNullArgumentException("Profileable Record");

		if (multiRecordFunction.getProfileRecords().size() < 1)
			throw IllegalArgumentException.createUnexpectedArgumentValueException(
					"Profileable Records", "Valid Profileable Records",
					"Invalid Profileable Records");

		List<ProfileableRecord> selectedProfileableRecords = multiRecordFunction
				.getProfileRecords();
		for (ProfileableRecord record : selectedProfileableRecords) {
			validateProfileableRecord(record, false);
		}

		if ("IFN_PKFKEVAL".equals(multiRecordFunction
				.getFunctionType())) {
			InterSourceStructuralAnalysisFunction structuralAnalysisFunction = (InterSourceStructuralAnalysisFunction) multiRecordFunction;

			List<ProfileableField> structuralFields = structuralAnalysisFunction
					.getForeignKeyFields();
			List<ProfileableField> inValidFields = new ArrayList<ProfileableField>();
			// Invalid foreign key fields are gathered first and removed after the loop, in the
			// same way as elsewhere in this class.
			for (ProfileableField field : structuralFields) {
				boolean valid = validateProfileableField(field);
				if (!valid)
					inValidFields.add(field);
			}
			// This changes the function's own foreign key list. For example, three foreign key
			// fields of which one has precision 0 leave two, and a list where all three fail
			// throws just below.
			structuralFields.removeAll(inValidFields);
			if (structuralFields.size() < 1)
				throw IllegalArgumentException
						.createUnexpectedArgumentValueException(
								"Foreign Key Fields",
								"Valid Foreign Key Fields",
								"Invalid Foreign Key Fields");

			// primary Keys should not be empty
			if (structuralAnalysisFunction.getPrimaryKeys().size() < 1)
				throw IllegalArgumentException
						.createUnexpectedArgumentValueException(
								"Primary Keys",
								"Valid Primary Keys",
								"Invalid Primary Keys");
			// Key fields are validated without being pruned, so only exceptions matter here; a
			// false result leaves the key unchanged.
			for (Key key : structuralAnalysisFunction.getPrimaryKeys()) {
				for (ProfileableField field : key.getKeyFields()) {
					validateProfileableField(field);
				}
			}
		} else if ("IFN_OUTERJOIN"
				.equals(multiRecordFunction.getFunctionType())) {
			ReferentialIntegrityFunction referentialIntegrityFunction = (ReferentialIntegrityFunction) multiRecordFunction;

			if (multiRecordFunction.getProfileRecords().size() < 1)
				throw IllegalArgumentException
						.createUnexpectedArgumentValueException(
								"Profileable Records",
								"Valid Profileable Records",
								"Invalid Profileable Records");

			// condition should not be empty
			if (referentialIntegrityFunction.getConditions() == null
					|| referentialIntegrityFunction.getConditions().size() < 1)
				throw IllegalArgumentException
						.createNullArgumentException("Condition");
		} else {
			throw IllegalArgumentException.createUnexpectedArgumentValueException(
					"Function Type",
					"Valid MultiRecord Function Type",
					"Invalid MultiRecord Function Type for "
							+ multiRecordFunction.getName());
		}
	}

	/**
	 * Delegates with removeInvalidEntry false.
	 */
	public static void validateProfileDefinition(
			ProfileDefinition profileDefinition) throws Exception {
		validateProfileDefinition(profileDefinition, false);
	}

	/**
	 * Any failure is logged and rethrown unchanged. The profile name is checked first, then the
	 * tasks, then the definition's own records, which are pruned only when removeInvalidEntry is
	 * set.
	 */
	public static void validateProfileDefinition(
			ProfileDefinition profileDefinition, boolean removeInvalidEntry)
			throws Exception {
		logger.info("Validating Profile Definition .....");
		if (profileDefinition == null)
			throw IllegalArgumentException
					.createNullArgumentException("ProfileDefinition cannot be null");
		try {

			validateProfileName(profileDefinition.getName());
			List<ProfileTask> instances = profileDefinition.getProfileTasks();
			for (ProfileTask profileTask : instances) {
				// Tasks are always validated with pruning on, whatever the caller passed, so
				// fields in task records can be switched off even through the non-pruning
				// overload.
				validateProfileTask(profileTask, true);
			}
			List<ProfileableRecord> profileableRecordList = profileDefinition
					.getProfileableRecords();
			if (profileableRecordList == null
					|| profileableRecordList.size() < 1)
				throw IllegalArgumentException
						.createNullArgumentException("Profileable Records cannot be null");
			for (ProfileableRecord profileableRecord : profileableRecordList) {
				validateProfileableRecord(profileableRecord, removeInvalidEntry);
			}

		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Checks the task name, then its function definitions, then its records, so function errors
	 * are reported before record errors.
	 */
	public static void validateProfileTask(ProfileTask profileTask,
			boolean removeInvalidEntry) {
		if (profileTask == null)
			throw IllegalArgumentException
					.createNullArgumentException("Profile Task cannot be null");
		validateProfileName(profileTask.getName());
		validateFunctionDefinition(profileTask.getFunctionDefinitions());
		List<ProfileableRecord> profileableRecordList = profileTask
				.getProfileableRecords();
		if (profileableRecordList == null || profileableRecordList.size() < 1)
			throw IllegalArgumentException
					.createNullArgumentException("Profileable Records cannot be null");
		for (ProfileableRecord profileableRecord : profileableRecordList) {
			validateProfileableRecord(profileableRecord, removeInvalidEntry);
		}
	}

	/**
	 * Compares the IMF identity strings of the two definitions case-insensitively. A null identity
	 * for the current definition throws first; any other difference throws a different-id error.
	 */
	public void validateProfileDefinitionIdentity(
			ProfileDefinition existingProfileDefinition,
			ProfileDefinition currentProfileDefinition) {
		IMFRuntime imfRuntime = IMFRuntime.getInstance();

		String existingIdentity = imfRuntime
				.identityToString(imfRuntime.getIObjectInfo(
						existingProfileDefinition).getIdentity());
		String currentIdentity = imfRuntime
				.identityToString(imfRuntime.getIObjectInfo(
						currentProfileDefinition).getIdentity());

		if (null == imfRuntime.identityToString(imfRuntime.getIObjectInfo(
				currentProfileDefinition).getIdentity())) {
			throw IllegalArgumentException.createUnexpectedArgumentValueException(
					"ProfileDefinition", "cannot have a null id", "null");
		} else if (!existingIdentity.equalsIgnoreCase(currentIdentity)) {
			throw IllegalArgumentException.createUnexpectedArgumentValueException(
					"ProfileDefinition Id",
					"cannot differ from existing Id", "different");
		}

	}

	/**
	 * Checks run in order: null, then blank after trim, then length, then forbidden characters.
	 * For example, a 256-character name fails on length before its characters are examined, and
	 * Sales/Q1 fails because it contains a slash.
	 */
	public static void validateProfileName(String profileName) {
		if (profileName == null)
			throw IllegalArgumentException
					.createNullArgumentException("Profile Name");
		if (profileName.trim().equals(""))
			throw IllegalArgumentException
					.createEmptyStringArgumentException("Profile Name");
		if (profileName.length() > MAX_PROFILE_NAME_LENGTH)
			throw IllegalArgumentException.createUnexpectedArgumentValueException(
					"Profile Name", ">256", profileName.length());
		for (String invalidChar : invalidCharList) {
			if (profileName.indexOf(invalidChar) >= 0) {
				throw IllegalArgumentException.createUnexpectedArgumentValueException(
						"Profile Name", "Valid Profile Name", profileName);
			}
		}
	}

	/**
	 * For each non-null field, the type and precision are looked up the same way as in
	 * validateProfileableField. The call throws for binary or long text types, and for a VARCHAR
	 * or WVARCHAR field whose precision is above stringPrecision. For example, precision 300
	 * throws and 255 passes.
	 */
	private static void validateSelectedFields(
			List<ProfileableField> profileableFieldList) {
		String fieldType = null;
		long precision = 0;
		if (profileableFieldList != null) {
			for (ProfileableField profileableField : profileableFieldList) {
				boolean useMangledName = ILMProfileUtility
						.isUseMangledName(profileableField
								.getProfileableRecord().getSourceSpec());
				if (!profileableField.isVirtual()) {
					Set<SourceSpecSignature.SourceOutputField> fields = specUtil
							.extractSignature(
									profileableField.getProfileableRecord()
											.getSourceSpec())
							.getSourceOutputFields();
					for (SourceSpecSignature.SourceOutputField field : fields) {
						String fieldname = useMangledName ? field.getName()
								: field.getPhysicalName();
						if (fieldname.equals(profileableField.getName())) {
							fieldType = field.getType().getName();
							precision = field.getPrecision();
							logger.info("field name : " + fieldname
									+ ",field type :" + fieldType
									+ ", precission : " + precision);
							break;
						}
					}

				} else {
					logger.info("Not virtual Fields...");
					Set<SourceSpecSignature.FieldProcessor> ruleFields = specUtil.extractSignature(
							profileableField.getProfileableRecord()
									.getSourceSpec()).getDerivedFieldSets();
					for (SourceSpecSignature.FieldProcessor ruleField : ruleFields) {
						for (SourceSpecSignature.ProcessorOutputField ruleOutputField : ruleField
								.getOutputFields()) {
							if (ruleOutputField.getName().equals(
									profileableField.getName())) {
								fieldType = ruleOutputField.getType().getName();
								precision = ruleOutputField.getPrecision();
								break;
							}
						}
					}
				}
				if (invalidSelectedFieldTypes.contains(fieldType)) {
					throw IllegalArgumentException
							.createUnexpectedArgumentValueException(
									"Selected Field Type",
									"Valid Selected field Type",
									"Invalid Selected field Type");
				} else {
					logger.info("precission : " + precision
							+ ", string precision : " + stringPrecision);
					// The comparison uses stringPrecision while the message quotes
					// MAX_ALLOWABLE_STRING_PRECISION; both hold 255 after class load.
					if ((fieldType
							.equals("ProfilingConstants.SQL_VARCHAR") || fieldType
							.equals("ProfilingConstants.SQL_WVARCHAR"))
							&& (precision > stringPrecision)) {
						throw IllegalArgumentException.createUnexpectedArgumentValueException(
								profileableField.getName() + " Precision",
								"<=" + MAX_ALLOWABLE_STRING_PRECISION, ">"
										+ MAX_ALLOWABLE_STRING_PRECISION);
					}
				}
			}
		}

	}

	/**
	 * Returns false only when the field's type is in the excluded list. A field missing from the
	 * signature keeps the empty string type and is reported as valid. Names are matched as in
	 * validateProfileableField.
	 */
	public static boolean isValidProfileableField(
			ProfileableField profileableField) {
		String fieldType = "";
		if (!profileableField.isVirtual()) {
			Set<SourceSpecSignature.SourceOutputField> fields = specUtil.extractSignature(
					profileableField.getProfileableRecord().getSourceSpec())
					.getSourceOutputFields();
			boolean useMangledName = ILMProfileUtility.isUseMangledName(profileableField
					.getProfileableRecord().getSourceSpec());
			for (SourceSpecSignature.SourceOutputField field : fields) {
				if ((useMangledName ? field.getName() : field.getPhysicalName())
						.equals(profileableField.getName())) {
					fieldType = field.getType().getName();
					break;
				}
			}
		} else {
			Set<SourceSpecSignature.FieldProcessor> ruleFields = specUtil.extractSignature(
					profileableField.getProfileableRecord().getSourceSpec())
					.getDerivedFieldSets();
			for (SourceSpecSignature.FieldProcessor ruleField : ruleFields) {
				for (SourceSpecSignature.ProcessorOutputField ruleOutputField : ruleField
						.getOutputFields()) {
					if (ruleOutputField.getName().equals(
							profileableField.getName())) {
						fieldType = ruleOutputField.getType().getName();
						break;
					}
				}
			}
		}
		// A type name that resolves to null also returns false.
		if (fieldType == null || invalidProfileFieldType.contains(fieldType)) {
			excludeFromProfilingList(profileableField, fieldType
					+ " is not supported for column functions");
			return false;
		}
		return true;
	}

	/**
	 * Looks up the field's type and precision, matching names as validateProfileableField does,
	 * and delegates. A field that is not found passes the empty type and a precision of 0, which
	 * the overload accepts.
	 */
	public static boolean validateFieldFunctionProfileableField(
			FieldFunctionType fieldFunctionType,
			ProfileableField profileableField) {
		String fieldType = "";
		long precision = 0;
		if (!profileableField.isVirtual()) {
			Set<SourceSpecSignature.SourceOutputField> fields = specUtil.extractSignature(
					profileableField.getProfileableRecord().getSourceSpec())
					.getSourceOutputFields();
			boolean useMangledName = ILMProfileUtility.isUseMangledName(profileableField
					.getProfileableRecord().getSourceSpec());
			for (SourceSpecSignature.SourceOutputField field : fields) {
				if ((useMangledName ? field.getName() : field.getPhysicalName())
						.equals(profileableField.getName())) {
					fieldType = field.getType().getName();
					precision = field.getPrecision();
					break;
				}
			}
		} else {
			Set<SourceSpecSignature.FieldProcessor> ruleFields = specUtil.extractSignature(
					profileableField.getProfileableRecord().getSourceSpec())
					.getDerivedFieldSets();
			for (SourceSpecSignature.FieldProcessor ruleField : ruleFields) {
				for (SourceSpecSignature.ProcessorOutputField ruleOutputField : ruleField
						.getOutputFields()) {
					if (ruleOutputField.getName().equals(
							profileableField.getName())) {
						fieldType = ruleOutputField.getType().getName();
						precision = ruleOutputField.getPrecision();
						break;
					}
				}
			}
		}
		return validateFieldFunctionProfileableField(fieldFunctionType,
				profileableField, fieldType, precision);
	}

	/**
	 * Returns false for a null type. For distinct value count, domain inference and aggregate-all,
	 * it returns false for binary and long text types. For domain inference only, it also returns
	 * false for DECIMAL, DOUBLE or INTEGER above integerPrecision and for VARCHAR above
	 * stringPrecision. Everything else returns true. For example, DOMAIN_INFERENCE on SQL_INTEGER
	 * with precision 40 gives false, while AGGREGATE_ALL on the same field gives true.
	 */
	public static boolean validateFieldFunctionProfileableField(
			FieldFunctionType fieldFunctionType,
			ProfileableField profileableField, String fieldType, long precision) {
		if (fieldType == null) {
			excludeFromProfilingList(profileableField, fieldType
					+ " is not supported for column functions");
			return false;
		}
		if (fieldFunctionType.equals(FieldFunctionType.DISTINCT_VALUE_COUNT)
				|| fieldFunctionType
						.equals(FieldFunctionType.DOMAIN_INFERENCE)
				|| fieldFunctionType.equals(FieldFunctionType.AGGREGATE_ALL)) {
			// This type check comes first, so a binary or long text field is rejected before any
			// precision is considered.
			if ((fieldType.equals("ProfilingConstants.SQL_BINARY")
					|| fieldType.equals("ProfilingConstants.SQL_LONGVARCHAR") || fieldType
						.equals("ProfilingConstants.SQL_WLONGVARCHAR"))) {
				excludeFromProfilingList(profileableField, fieldType
						+ " is not supported for distinct value count or domain inference");
				return false;
			} else if (fieldFunctionType
					.equals(FieldFunctionType.DOMAIN_INFERENCE)
					&& (fieldType
							.equals("ProfilingConstants.SQL_DECIMAL")
							|| fieldType
									.equals("ProfilingConstants.SQL_DOUBLE") || fieldType
								.equals("ProfilingConstants.SQL_INTEGER"))
					&& precision > integerPrecision) {
				excludeFromProfilingList(profileableField, fieldType
						+ " is not supported for domain inference");
				return false;
			} else if (fieldFunctionType
					.equals(FieldFunctionType.DOMAIN_INFERENCE)
					&& (fieldType
							.equals("ProfilingConstants.SQL_VARCHAR"))
					&& precision > stringPrecision) {
				excludeFromProfilingList(profileableField, fieldType
						+ " is not supported for domain inference");
				return false;
			}
		}
		return true;
	}

	/**
	 * For an overlong numeric or VARCHAR field, the function is disabled instead of being
	 * rejected, so a caller must check isEnabled afterwards. Names are matched as in
	 * validateProfileableField.
	 */
	public static void validateDomainInferenceFunction(
			DomainInferenceFunction domainInferenceFunction) {

		ProfileableField profileableField = domainInferenceFunction
				.getProfileField();
		String fieldType = "";
		long precision = 0;
		if (!profileableField.isVirtual()) {
			Set<SourceSpecSignature.SourceOutputField> fields = specUtil.extractSignature(
					profileableField.getProfileableRecord().getSourceSpec())
					.getSourceOutputFields();
			boolean useMangledName = ILMProfileUtility.isUseMangledName(profileableField
					.getProfileableRecord().getSourceSpec());
			for (SourceSpecSignature.SourceOutputField field : fields) {
				if ((useMangledName ? field.getName() : field.getPhysicalName())
						.equals(profileableField.getName())) {
					fieldType = field.getType().getName();
					precision = field.getPrecision();
					break;
				}
			}
		} else {
			Set<SourceSpecSignature.FieldProcessor> ruleFields = specUtil.extractSignature(
					profileableField.getProfileableRecord().getSourceSpec())
					.getDerivedFieldSets();
			for (SourceSpecSignature.FieldProcessor ruleField : ruleFields) {
				for (SourceSpecSignature.ProcessorOutputField ruleOutputField : ruleField
						.getOutputFields()) {
					if (ruleOutputField.getName().equals(
							profileableField.getName())) {
						fieldType = ruleOutputField.getType().getName();
						precision = ruleOutputField.getPrecision();
						break;
					}
				}
			}
		}

		// For example, SQL_DECIMAL with precision 39 disables the function, while precision 38
		// leaves it enabled. A field that is not found keeps the empty type and precision 0 and
		// matches neither branch.
		if ((fieldType.equals("ProfilingConstants.SQL_DECIMAL")
				|| fieldType.equals("ProfilingConstants.SQL_DOUBLE") || fieldType
					.equals("ProfilingConstants.SQL_INTEGER"))
				&& precision > integerPrecision) {
			domainInferenceFunction.setEnabled(false);
			excludeFromProfilingList(profileableField, fieldType
					+ " is not supported for domain inference");

		} else if ((fieldType.equals("ProfilingConstants.SQL_VARCHAR"))
				&& precision > stringPrecision) {
			domainInferenceFunction.setEnabled(false);
			excludeFromProfilingList(profileableField, fieldType
					+ " is not supported for domain inference");
		}
	}

	/**
	 * Throws when an enabled option does not suit the field's signature type. The branches are
	 * tested in order and the first match throws. VARCHAR and WVARCHAR reject average, standard
	 * deviation and median. TIMESTAMP also rejects the length options. Numeric types reject only
	 * the length options. Binary and long text types reject all seven. Any other type passes. For
	 * example, SQL_INTEGER with maximum length on throws, and with only average on it passes.
	 */
	public static void validateAggregateFunction(
			AggregateFunction aggregateFunction) {
		ProfileableField profileableField = aggregateFunction.getProfileField();
		String fieldType = "";
		if (!profileableField.isVirtual()) {
			Set<SourceSpecSignature.SourceOutputField> fields = specUtil.extractSignature(
					profileableField.getProfileableRecord().getSourceSpec())
					.getSourceOutputFields();
			boolean useMangledName = ILMProfileUtility.isUseMangledName(profileableField
					.getProfileableRecord().getSourceSpec());
			for (SourceSpecSignature.SourceOutputField field : fields) {
				if ((useMangledName ? field.getName() : field.getPhysicalName())
						.equals(profileableField.getName())) {
					fieldType = field.getType().getName();
					break;
				}
			}
		} else {
			Set<SourceSpecSignature.FieldProcessor> ruleFields = specUtil.extractSignature(
					profileableField.getProfileableRecord().getSourceSpec())
					.getDerivedFieldSets();
			for (SourceSpecSignature.FieldProcessor ruleField : ruleFields) {
				for (SourceSpecSignature.ProcessorOutputField ruleOutputField : ruleField
						.getOutputFields()) {
					if (ruleOutputField.getName().equals(
							profileableField.getName())) {
						fieldType = ruleOutputField.getType().getName();
						break;
					}
				}
			}
		}

		if (((fieldType.equals("ProfilingConstants.SQL_VARCHAR") || fieldType
				.equals("ProfilingConstants.SQL_WVARCHAR")))
				&& (aggregateFunction.isAvg()
						|| aggregateFunction.isStandardDeviation() || aggregateFunction
						.isMedian())) {
			throw IllegalArgumentException.createUnexpectedArgumentValueException(
					"Aggregate Funtion ",
					"Disable Average, Standard Deviation and Median",
					"Invalid Aggregate Funtion");
		} else if (fieldType.equals("ProfilingConstants.SQL_TIMESTAMP")
				&& (aggregateFunction.isAvg()
						|| aggregateFunction.isStandardDeviation()
						|| aggregateFunction.isMedian()
						|| aggregateFunction.isMaximumLength() || aggregateFunction
						.isMinimumLength())) {
			throw IllegalArgumentException.createUnexpectedArgumentValueException(
					"Aggregate Funtion",
					"Disable Average, Standard Deviation, Median, Maximum Length and Minimum Length",
					"Invalid Aggregate Funtion");
		} else if (((fieldType.equals("ProfilingConstants.SQL_BIGINT")
				|| fieldType.equals("ProfilingConstants.SQL_DECIMAL")
				|| fieldType.equals("ProfilingConstants.SQL_DOUBLE")
				|| fieldType.equals("ProfilingConstants.SQL_INTEGER")
				|| fieldType.equals("ProfilingConstants.SQL_REAL") || fieldType
					.equals("ProfilingConstants.SQL_SMALLINT")))
				&& ((aggregateFunction.isMaximumLength() || aggregateFunction
						.isMinimumLength()))) {
			throw IllegalArgumentException.createUnexpectedArgumentValueException(
					"Aggregate Funtion ", "Disable Maximum Length and Minimum Length",
					"Invalid Aggregate Funtion");
		} else if ((fieldType.equals("ProfilingConstants.SQL_BINARY")
				|| fieldType.equals("ProfilingConstants.SQL_LONGVARCHAR") || fieldType
					.equals("ProfilingConstants.SQL_WLONGVARCHAR"))
				&& ((aggregateFunction.isMaximumLength()
						|| aggregateFunction.isMinimumLength()
						|| aggregateFunction.isAvg()
						|| aggregateFunction.isStandardDeviation()
						|| aggregateFunction.isMedian() || aggregateFunction
							.isMaximumValue() || aggregateFunction
						.isMinimumValue()))) {
			throw IllegalArgumentException.createUnexpectedArgumentValueException(
					"Aggregate Funtion ",
					"Disable Maximum Length, Minimum Length, Average, Standard Deviation, Median, Maximum Value and Minimum Value",
					"Invalid Aggregate Funtion");

		}
	}

	/**
	 * The native settings are validated first. A SQL Server native connection that uses a trusted
	 * connection then lets the JDBC check skip the user name and password.
	 */
	public static void validateTargetConnectInfo(
			TargetConnectInfo targetConnectInfo) {
		if (targetConnectInfo == null)
			throw IllegalArgumentException
					.createNullArgumentException("targetConnectInfo");

		validateConnectInfo(targetConnectInfo.getConnectInfo());
		boolean useTrustedConnection = false;
		if (targetConnectInfo.getConnectInfo() instanceof SQLServerNativeConnectInfo) {
			useTrustedConnection = ((SQLServerNativeConnectInfo) targetConnectInfo
					.getConnectInfo()).isUseTrustedConnection();
		}
		validateJdbcConnectInfo(targetConnectInfo.getJdbcConnectInfo(),
				useTrustedConnection);
	}

	/**
	 * Username and password must be non-blank after trim, and the code page must be non-null, for
	 * each of the five listed vendors. Oracle, DB2 and ODBC also need a non-blank connect string.
	 * Sybase only needs a non-null one. Teradata instead needs non-null database and data source
	 * names. Any other ConnectInfo subtype, including SQL Server native, passes once it is
	 * non-null.
	 */
	public static void validateConnectInfo(ConnectInfo connectInfo) {
		if (connectInfo == null)
			throw IllegalArgumentException
					.createNullArgumentException("connectInfo");

		if (connectInfo instanceof OracleNativeConnectInfo) {
			OracleNativeConnectInfo oracleNativeConnectInfo = (OracleNativeConnectInfo) connectInfo;
			if (oracleNativeConnectInfo.getUserName() == null
					|| oracleNativeConnectInfo.getUserName().trim()
							.equals(""))
				throw IllegalArgumentException
						.createNullArgumentException("UserName");
			if (oracleNativeConnectInfo.getPassword() == null
					|| oracleNativeConnectInfo.getPassword().trim()
							.equals(""))
				throw IllegalArgumentException
						.createNullArgumentException("Password");
			if (oracleNativeConnectInfo.getCodePage() == null)
				throw IllegalArgumentException
						.createNullArgumentException("Code Page");
			if (oracleNativeConnectInfo.getConnectString() == null
					|| oracleNativeConnectInfo.getConnectString().trim()
							.equals(""))
				throw IllegalArgumentException
						.createNullArgumentException("ConnectString");
		} else if (connectInfo instanceof SybaseNativeConnectInfo) {
			SybaseNativeConnectInfo sybaseNativeConnectInfo = (SybaseNativeConnectInfo) connectInfo;
			if (sybaseNativeConnectInfo.getUserName() == null
					|| sybaseNativeConnectInfo.getUserName().trim()
							.equals(""))
				throw IllegalArgumentException
						.createNullArgumentException("UserName");
			if (sybaseNativeConnectInfo.getPassword() == null
					|| sybaseNativeConnectInfo.getPassword().trim()
							.equals(""))
				throw IllegalArgumentException
						.createNullArgumentException("Password");
			if (sybaseNativeConnectInfo.getCodePage() == null)
				throw IllegalArgumentException
						.createNullArgumentException("Code Page");
			if (sybaseNativeConnectInfo.getConnectString() == null)
				throw IllegalArgumentException
						.createNullArgumentException("Connect String");
		} else if (connectInfo instanceof TeradataNativeConnectInfo) {
			TeradataNativeConnectInfo teradataNativeConnectInfo = (TeradataNativeConnectInfo) connectInfo;
			if (teradataNativeConnectInfo.getUserName() == null
					|| teradataNativeConnectInfo.getUserName().trim()
							.equals(""))
				throw IllegalArgumentException
						.createNullArgumentException("UserName");
			if (teradataNativeConnectInfo.getPassword() == null
					|| teradataNativeConnectInfo.getPassword().trim()
							.equals(""))
				throw IllegalArgumentException
						.createNullArgumentException("Password");
			if (teradataNativeConnectInfo.getCodePage() == null)
				throw IllegalArgumentException
						.createNullArgumentException("Code Page");
			if (teradataNativeConnectInfo.getDatabaseName() == null)
				throw IllegalArgumentException
						.createNullArgumentException("Database Name");
			if (teradataNativeConnectInfo.getDataSourceName() == null)
				throw IllegalArgumentException
						.createNullArgumentException("Datasource Name");
		} else if (connectInfo instanceof DB2NativeConnectInfo) {
			DB2NativeConnectInfo db2NativeConnectInfo = (DB2NativeConnectInfo) connectInfo;
			if (db2NativeConnectInfo.getUserName() == null
					|| db2NativeConnectInfo.getUserName().trim()
							.equals(""))
				throw IllegalArgumentException
						.createNullArgumentException("UserName");
			if (db2NativeConnectInfo.getPassword() == null
					|| db2NativeConnectInfo.getPassword().trim()
							.equals(""))
				throw IllegalArgumentException
						.createNullArgumentException("Password");
			if (db2NativeConnectInfo.getCodePage() == null)
				throw IllegalArgumentException
						.createNullArgumentException("Code Page");
			if (db2NativeConnectInfo.getConnectString() == null
					|| db2NativeConnectInfo.getConnectString().trim()
							.equals(""))
				throw IllegalArgumentException
						.createNullArgumentException("ConnectString");
		} else if (connectInfo instanceof ODBCNativeConnectInfo) {
			ODBCNativeConnectInfo odbcConnectInfo = (ODBCNativeConnectInfo) connectInfo;
			if (odbcConnectInfo.getUserName() == null
					|| odbcConnectInfo.getUserName().trim()
							.equals(""))
				throw IllegalArgumentException
						.createNullArgumentException("UserName");
			if (odbcConnectInfo.getPassword() == null
					|| odbcConnectInfo.getPassword().trim()
							.equals(""))
				throw IllegalArgumentException
						.createNullArgumentException("Password");
			if (odbcConnectInfo.getCodePage() == null)
				throw IllegalArgumentException
						.createNullArgumentException("Code Page");
			if (odbcConnectInfo.getConnectString() == null
					|| odbcConnectInfo.getConnectString().trim()
							.equals(""))
				throw IllegalArgumentException
						.createNullArgumentException("ConnectString");
		}
	}

	/**
	 * The connection string is always required to be non-blank after trim. The user name and
	 * password are required only when the connection is not trusted.
	 */
	public static void validateJdbcConnectInfo(JDBCConnectInfo connectInfo,
			boolean useTrustedConnection) {
		if (connectInfo == null)
			throw IllegalArgumentException
					.createNullArgumentException("JDBC connectInfo");
		if (connectInfo.getConnectionString() == null
				|| connectInfo.getConnectionString().trim().length() <= 0)
			throw IllegalArgumentException
					.createNullArgumentException("JDBC connect string");
		if (useTrustedConnection)
			return;

		if (connectInfo.getUserName() == null
				|| connectInfo.getUserName().trim().length() <= 0)
			throw IllegalArgumentException
					.createNullArgumentException("JDBC user name");
		if (connectInfo.getPassword() == null
				|| connectInfo.getPassword().trim().length() <= 0)
			throw IllegalArgumentException
					.createNullArgumentException("JDBC user password");
	}

	/**
	 * Throws when either date is null.
	 */
	public void validateDateRange(Date startDate, Date endDate) {
		if (startDate == null)
			throw IllegalArgumentException
					.createNullArgumentException("startDate");
		if (endDate == null)
			throw IllegalArgumentException
					.createNullArgumentException("endDate");
		if (endDate.compareTo(startDate) <= 0) {
		}
	}

	/**
	 * The sampling type must be one of four exact, case-sensitive display strings. First N and
	 * Manual also need a positive sampling value. Random and No Sampling ignore the value, so 0 is
	 * accepted for them.
	 */
	public static void validateSamplingPolicy(SamplingPolicy sampling) {
		String samplingType = sampling.getSamplingType();
		if (samplingType == null)
			throw IllegalArgumentException
					.createNullArgumentException("samplingType");
		if (!"No Sampling".equals(samplingType)
				&& !"Manual Sampling".equals(samplingType)
				&& !"First N Sampling".equals(samplingType)
				&& !"Random Sampling".equals(samplingType))
			throw IllegalArgumentException.createUnexpectedArgumentValueException(
					"samplingType", "valid sampling type", samplingType);
		if ("First N Sampling".equals(samplingType)
				|| "Manual Sampling".equals(samplingType))
			if (sampling.getSamplingValue() <= 0)
				throw IllegalArgumentException.createUnexpectedArgumentValueException(
						"samplingValue", "valid sampling value",
						sampling.getSamplingValue());

	}

	/**
	 * Median is switched off first for every field type. The field's type and precision are then
	 * resolved the same way as elsewhere and passed to the overload below. For example, a numeric
	 * field with median on ends with median off even though the overload never touches numeric
	 * medians.
	 */
	public static void checkAggregate(AggregateFunction aggregateFunction) {
		aggregateFunction.setMedian(false);
		ProfileableField profileableField = aggregateFunction.getProfileField();
		String fieldType = "";
		long precision = 0;
		if (!profileableField.isVirtual()) {
			Set<SourceSpecSignature.SourceOutputField> fields = specUtil.extractSignature(
					profileableField.getProfileableRecord().getSourceSpec())
					.getSourceOutputFields();
			boolean useMangledName = ILMProfileUtility.isUseMangledName(profileableField
					.getProfileableRecord().getSourceSpec());
			for (SourceSpecSignature.SourceOutputField field : fields) {
				if ((useMangledName ? field.getName() : field.getPhysicalName())
						.equals(profileableField.getName())) {
					fieldType = field.getType().getName();
					precision = field.getPrecision();
					break;
				}
			}
		} else {
			Set<SourceSpecSignature.FieldProcessor> ruleFields = specUtil.extractSignature(
					profileableField.getProfileableRecord().getSourceSpec())
					.getDerivedFieldSets();
			for (SourceSpecSignature.FieldProcessor ruleField : ruleFields) {
				for (SourceSpecSignature.ProcessorOutputField ruleOutputField : ruleField
						.getOutputFields()) {
					if (ruleOutputField.getName().equals(
							profileableField.getName())) {
						fieldType = ruleOutputField.getType().getName();
						precision = ruleOutputField.getPrecision();
						break;
					}
				}
			}
		}

		checkAggregate(aggregateFunction, fieldType, precision);

	}

	/*
	 * Disables the aggregate options that do not apply to the given field
	 * type and precision.
	 */
	public static void checkAggregate(AggregateFunction aggregateFunction,
			String fieldType, long precision) {
		// The four type blocks are applied independently, so a type can hit several of them.
		// Binary and long text types hit the first and last blocks and lose every option,
		// including ranks, whatever their precision. For example, SQL_VARCHAR with precision 300
		// loses average, standard deviation and median as well as the length, value and rank
		// options, while precision 100 keeps length, value and rank.
		if ((fieldType.equals("ProfilingConstants.SQL_BINARY")
				|| fieldType.equals("ProfilingConstants.SQL_LONGVARCHAR")
				|| fieldType.equals("ProfilingConstants.SQL_VARCHAR")
				|| fieldType.equals("ProfilingConstants.SQL_WLONGVARCHAR")
				|| fieldType.equals("ProfilingConstants.SQL_WVARCHAR")))
		{
			aggregateFunction.setAvg(false);
			aggregateFunction.setStandardDeviation(false);
			aggregateFunction.setMedian(false);
			if (precision > stringPrecision) {
				aggregateFunction.setMaximumLength(false);
				aggregateFunction.setMinimumLength(false);
				aggregateFunction.setMaximumValue(false);
				aggregateFunction.setMinimumValue(false);
				aggregateFunction.setTopRank(false);
				aggregateFunction.setBottomRank(false);
			}
		}
		// SQL_DATE is matched case-insensitively while the other names here must match exactly.
		if (fieldType.equals("ProfilingConstants.SQL_TIMESTAMP")
				|| fieldType
						.equalsIgnoreCase("ProfilingConstants.SQL_DATE")) {
			aggregateFunction.setAvg(false);
			aggregateFunction.setStandardDeviation(false);
			aggregateFunction.setMedian(false);
			aggregateFunction.setMaximumLength(false);
			aggregateFunction.setMinimumLength(false);
		}
		if (fieldType.equals("ProfilingConstants.SQL_BIGINT")
				|| fieldType.equals("ProfilingConstants.SQL_DECIMAL")
				|| fieldType.equals("ProfilingConstants.SQL_DOUBLE")
				|| fieldType.equals("ProfilingConstants.SQL_INTEGER")
				|| fieldType.equals("ProfilingConstants.SQL_REAL")
				|| fieldType.equals("ProfilingConstants.SQL_SMALLINT"))
		{
			aggregateFunction.setMaximumLength(false);
			aggregateFunction.setMinimumLength(false);
			// For example, SQL_DECIMAL with precision 39 also loses the value and rank options,
			// while precision 38 keeps them.
			if (precision > integerPrecision) {
				aggregateFunction.setMaximumValue(false);
				aggregateFunction.setMinimumValue(false);
				aggregateFunction.setTopRank(false);
				aggregateFunction.setBottomRank(false);
			}
		}
		if ((fieldType.equals("ProfilingConstants.SQL_BINARY")
				|| fieldType.equals("ProfilingConstants.SQL_LONGVARCHAR") || fieldType
					.equals("ProfilingConstants.SQL_WLONGVARCHAR"))) {
			aggregateFunction.setMaximumLength(false);
			aggregateFunction.setMinimumLength(false);
			aggregateFunction.setAvg(false);
			aggregateFunction.setStandardDeviation(false);
			aggregateFunction.setMedian(false);
			aggregateFunction.setMaximumValue(false);
			aggregateFunction.setMinimumValue(false);
			aggregateFunction.setTopRank(false);
			aggregateFunction.setBottomRank(false);
		}
	}

	/**
	 * Throws when the function type is in groupByNotSupportedFunctionTypeList and the function has
	 * at least one group-by field. Function types outside that list are not checked.
	 */
	private static void validateFunctionForGroupbyFields(
			FieldRecordFunction fieldRecordFunction) {
		if (groupByNotSupportedFunctionTypeList.contains(fieldRecordFunction
				.getFunctionType())) {
			List<ProfileableField> groupbyFields = fieldRecordFunction
					.getGroupByFields();
			if (groupbyFields.size() > 0) {
				throw IllegalArgumentException.createUnexpectedArgumentValueException(
						"Group by fields ", "Groupby Not suppored",
						"Invalid Funtion Definition");
			}
		}
	}

	private static void excludeFromProfilingList(ProfileableField field,
			String cause) {
	}

	/**
	 * Accepts only DVC, DOMAIN_INF and CAN_KEY function types, and requires a record and a
	 * sampling policy. The sampling type must be first N or no sampling, and first N needs a value
	 * above zero. For example, FIRST_N with value 0 throws, and NO_SAMPLING with any value passes.
	 */
	public static void validateSourceDrilldownFilter(
			LiveResultsDrilldownFilter srcDrilldownFilter) {
		if (srcDrilldownFilter == null) {
			throw IllegalArgumentException
					.createNullArgumentException("srcDrilldownFilter");
		}

		if (srcDrilldownFilter.getFunctionType() == null) {
			throw IllegalArgumentException
					.createNullArgumentException("functionType");
		}

		if ((srcDrilldownFilter.getFunctionType() != FunctionType.DVC)
				&& (srcDrilldownFilter.getFunctionType() != FunctionType.DOMAIN_INF)
				&& (srcDrilldownFilter.getFunctionType() != FunctionType.CAN_KEY)) {
			throw IllegalArgumentException.createUnexpectedArgumentValueException(
					"functionType", FunctionType.DVC + " or "
							+ FunctionType.DOMAIN_INF,
					srcDrilldownFilter.getFunctionType());
		}

		if (srcDrilldownFilter.getFunctionType() == FunctionType.DVC) {
			/*
			 * For DVC there is no restriction of Record.
			 */
		} else if (srcDrilldownFilter.getFunctionType() == FunctionType.DOMAIN_INF) {
		}

		if (srcDrilldownFilter.getProfileableRecord() == null) {
			throw IllegalArgumentException
					.createNullArgumentException("profileableRecord");
		}

		if (srcDrilldownFilter.getSamplingPolicy() == null) {
			throw IllegalArgumentException
					.createNullArgumentException("samplingPolicy");
		}
		String samplingType = srcDrilldownFilter.getSamplingPolicy()
				.getSamplingType();
		// Each allowed type is accepted in two forms, the SamplingType enum's toString and the
		// display string used by validateSamplingPolicy.
		if (!samplingType.equals(SamplingType.FIRST_N.toString())
				&& !samplingType
						.equals("First N Sampling")
				&& !samplingType
						.equals("No Sampling")
				&& !samplingType.equals(SamplingType.NO_SAMPLING.toString())) {
			throw IllegalArgumentException.createUnexpectedArgumentValueException(
					"samplingType", SamplingType.FIRST_N + " or "
							+ SamplingType.NO_SAMPLING, samplingType);
		}
		if (samplingType.equals(SamplingType.FIRST_N.toString())
				|| samplingType
						.equals("First N Sampling")) {
			// The value is checked only for first N; a no-sampling policy may carry any value.
			int samplingValue = srcDrilldownFilter.getSamplingPolicy()
					.getSamplingValue();
			if (samplingValue <= 0) {
				throw IllegalArgumentException
						.createUnexpectedArgumentValueException("samplingValue",
								" > 0 ", samplingValue);
			}
		}
	}
}
