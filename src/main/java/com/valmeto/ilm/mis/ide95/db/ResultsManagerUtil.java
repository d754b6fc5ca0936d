/*
 * Turns stored key-relationship inference results for a group of profiled records into maps that
 * the caller owns. computeAndPopulateRelationship looks up record IDs by name in the static
 * name-to-ID map and fetches the latest record-group details. It builds a lookup from short IDs to
 * strings, then turns each function result summary into a ProfilePKFKSourceAnalysisGroup through
 * populateAnalysisGroup. When a verified referential-integrity summary exists, updateAnalysisGroup
 * overlays its figures on the group. Each group is then counted in a parent-to-child count map and
 * appended to a per-parent list, both changed in place. The helper lookups choose a child or
 * parent value by comparing a source ID with the child source ID; the overloads that take
 * refValMap first resolve IDs stored as shorts.
 */
package com.valmeto.ilm.mis.ide95.db;

import com.valmeto.ilm.mis.ide95.manager.ILMSingletonManager;
import com.valmeto.ilm.mis.ide95.model.JoinConditionSummaryInfo;
import com.valmeto.ilm.mis.ide95.model.ProfilePKFKSourceAnalysisDetails;
import com.valmeto.ilm.mis.ide95.model.ProfilePKFKSourceAnalysisGroup;
import com.valmeto.imf.icore.IMFRuntime;
import com.valmeto.metadata.profile.Condition;
import com.valmeto.metadata.profile.ProfileTask;
import com.valmeto.metadata.profile.ProfileableField;
import com.valmeto.metadata.profile.ProfileableRecord;
import com.valmeto.metadata.profile.ReferentialIntegrityFunction;
import com.valmeto.metadata.profile.VerbosePolicy;
import com.valmeto.profiling.common.util.ProfileCommonUtility;
import com.valmeto.profiling.services.api.ProfileResultManager;
import com.valmeto.profiling.services.model.ProfileableRecordIdentifier;
import com.valmeto.profiling.services.model.persist.result.FunctionResultSummaryDetails;
import com.valmeto.profiling.services.model.persist.result.ProfileRecordGroupDetails;
import com.valmeto.profiling.services.model.persist.result.ProfileRecordGroupIdentifier;
import com.valmeto.profiling.services.model.persist.result.RecordFunctionResultSummaryDetails;
import com.valmeto.profiling.services.model.persist.result.RecordRunFunctionResult;
import com.valmeto.profiling.services.model.persist.result.SourceRunFunctionIdentifier;
import com.valmeto.profiling.services.model.persist.result.StringValue;
import com.valmeto.profiling.services.model.persist.result.summary.FunctionResultSummary;
import com.valmeto.profiling.services.model.persist.result.summary.FunctionResultSummaryIdentifier;
import com.valmeto.profiling.services.model.persist.result.summary.InterSourceStructureAnalysisResultSummary;
import com.valmeto.profiling.services.model.persist.result.summary.PKFKDetailIdentifier;
import com.valmeto.profiling.services.model.persist.result.summary.PK_FK_AnalysisDetail;
import com.valmeto.profiling.services.model.persist.result.summary.ReferentialIntegrityAnalysisResultSummary;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResultsManagerUtil {
	static Logger logger = LoggerFactory.getLogger(ResultsManagerUtil.class);
	/**
	 * Static map from record name to profileable record ID, shared by every instance:
	 * computeAndPopulateRelationship reads it by name, and populateAnalysisGroup searches it by
	 * value through getRecordName.
	 */
	static Map<String, String> tableProfileableRecordIdenfifierMap = new HashMap<String, String>();
	
	/**
	 * Counts the relationships from mainRecord to childRecord and creates the inner map on first
	 * use; for example, calls with (ORDERS, ITEMS), (ORDERS, ITEMS) and (ORDERS, ORDERS) leave
	 * {ORDERS={ITEMS=2, ORDERS=1}}.
	 */
	private static void populateTableTableRelationshipMap( Map<String, Map<String, Integer>> tableTableRelationshipMap, String mainRecord, String childRecord ){
		
		// A null placeholder makes the key present, and the else branch below replaces it with a
		// real inner map.
		if( !tableTableRelationshipMap.containsKey(mainRecord) )
		tableTableRelationshipMap.put(mainRecord, null);
		
		/*
		 *  Check in the relationship map if there is already a key as mainRecord
		 */
		Map<String, Integer> relMap = tableTableRelationshipMap.get(mainRecord);
		
		if( relMap != null ){
			/*
			 * Check if there is a relationship already
			 */
			if( relMap.containsKey(childRecord)){
				Integer counter = relMap.get(childRecord);
				// Integer is immutable, so the incremented value must be stored back under
				// childRecord; counter+=1 yields the new value, turning 2 into 3.
				relMap.put(childRecord, counter+=1);
				tableTableRelationshipMap.put(mainRecord, relMap);
			}else{
				relMap.put(childRecord, 1);
				tableTableRelationshipMap.put(mainRecord, relMap);
			}
			
		}else{
			relMap = new HashMap<String, Integer>();
			relMap.put(childRecord, 1);
			tableTableRelationshipMap.put(mainRecord, relMap);
		}
	}

	/**
	 * Builds an outer-join referential-integrity function that is disabled, marked as a validate
	 * function and set to report all rows, with the parent record added first and then the child,
	 * plus one Condition per paired column. Precondition: both source IDs must match the
	 * datasource identity of a record in profileTask, otherwise parentRecord or childRecord is
	 * null and reading its fields throws.
	 */
	private  ReferentialIntegrityFunction createValidateFunction(ProfilePKFKSourceAnalysisGroup analysisGroup, ProfileTask profileTask) {
		ProfilePKFKSourceAnalysisDetails parentAnalysis = analysisGroup.getPrimaryPKFKSourceAnalysisDetails();
		ProfilePKFKSourceAnalysisDetails childAnalysis = analysisGroup.getChildPKFKSourceAnalysisDetails();
		
		ReferentialIntegrityFunction joinAnalysis = (ReferentialIntegrityFunction) ReferentialIntegrityFunction.ICLASS.create();
		joinAnalysis.setFunctionType("IFN_OUTERJOIN");
		joinAnalysis.setVerbosePolicy(VerbosePolicy.ALL_ROWS);
		joinAnalysis.setEnabled(false);
		joinAnalysis.setValidateFunction(true);
		
		List<ProfileableRecord> profileableRecords = profileTask.getProfileableRecords();
		
		Map<String, ProfileableRecord> recordIDRecordMap = new HashMap<String, ProfileableRecord>();
		
		// Keys the task's records by datasource identity so that the group's source IDs can find
		// them; when two records share an identity, the later one wins.
		for ( ProfileableRecord profileableRecord : profileableRecords ) {
			String identity = ProfileCommonUtility.getDatasourceIdentity(profileableRecord);
			recordIDRecordMap.put(identity,profileableRecord);
		}
		
		ProfileableRecord parentRecord = recordIDRecordMap.get(parentAnalysis.getSourceID());
		ProfileableRecord childRecord = recordIDRecordMap.get(childAnalysis.getSourceID());
		
		joinAnalysis.getProfileRecords().add(parentRecord);
		joinAnalysis.getProfileRecords().add(childRecord);
		
		Map<String, ProfileableField> parentFieldsMap =  new HashMap<String, ProfileableField> ();
		Map<String, ProfileableField> childFieldsMap =  new HashMap<String, ProfileableField> ();
		
		List <ProfileableField> parentFields = parentRecord.getProfileableFields();
		List <ProfileableField> childFields = childRecord.getProfileableFields();
		
		for ( ProfileableField pField : parentFields ) {
			parentFieldsMap.put(pField.getName(),pField);
		}
		
		for ( ProfileableField cField : childFields ) {
			childFieldsMap.put(cField.getName(),cField);
		}
		
		List <String> parentColumnNames = parentAnalysis.getColumnNames();
		List <String> childColumnNames = childAnalysis.getColumnNames();
		
		// Columns are paired by index, so the child list must be at least as long as the parent
		// list; parent [ID, REGION] and child [ORDER_ID, REGION_CD] give two conditions, ID with
		// ORDER_ID and REGION with REGION_CD. A column name that is not among the record's fields
		// adds a null condition field.
		for (int i = 0; i < parentColumnNames.size(); i++) {
			Condition condition = (Condition)Condition.ICLASS.create();
			condition.getConditionFields().add(parentFieldsMap.get(parentColumnNames.get(i)));
			condition.getConditionFields().add(childFieldsMap.get(childColumnNames.get(i)));
			joinAnalysis.getConditions().add(condition);
		}
		
		joinAnalysis.setValidateFunction(true);
		joinAnalysis.setEnabled(false);
		
		return joinAnalysis;
	}

	/**
	 * Folds the per-column PK/FK details of one inferred summary into at most one entry per source
	 * and PK flag, then assigns those entries to the primary and child sides of a new analysis
	 * group.
	 */
	private  ProfilePKFKSourceAnalysisGroup populateAnalysisGroup(FunctionResultSummaryDetails funcSummaryDetail, Map<String, String> tableProfileableRecordIdenfifierMap ,Map<Short,String> refValMap) {
		
		// Percentages are shown with exactly two decimals in the default locale's format, so 87.4
		// becomes "87.40".
		NumberFormat numFormat = new DecimalFormat();
		numFormat.setMinimumFractionDigits(2);
		numFormat.setMaximumFractionDigits(2);
		
		FunctionResultSummary functionResultSummary = funcSummaryDetail.getResultSummary();
		// Both casts require the inter-source summary and record-level details types; any other
		// summary or detail type throws ClassCastException.
		InterSourceStructureAnalysisResultSummary interSourceStructureAnalysisResultSummary = (InterSourceStructureAnalysisResultSummary) functionResultSummary;
		RecordFunctionResultSummaryDetails recordFunctionResultSummaryDetail = (RecordFunctionResultSummaryDetails) funcSummaryDetail;
		
		List<PK_FK_AnalysisDetail> analysisDetails = interSourceStructureAnalysisResultSummary.getSources();
		Map<String,ProfilePKFKSourceAnalysisDetails> analysisMap = new HashMap<String,ProfilePKFKSourceAnalysisDetails>();

		// Each detail describes one column on one side; columns collect under a key built from the
		// source and the PK flag, such as "S1_true", so all columns of one side end up in one
		// ProfilePKFKSourceAnalysisDetails.
		for ( PK_FK_AnalysisDetail pkFKAnalysisDetail : analysisDetails ) {
			PKFKDetailIdentifier detailIdentifier = (PKFKDetailIdentifier)IMFRuntime.getInstance().getIObjectInfo(pkFKAnalysisDetail).getIdentity();
			/*
				Two kinds of PK/FK analysis details are handled:
				when the identifier has no source ID, the source is resolved from the string value map
				through its int ID; otherwise the source ID is used directly.
				Either way the key is the source combined with the PK flag.
			 */
			ProfilePKFKSourceAnalysisDetails aDetails = null;
			// If refValMap has no string for the int ID, the key becomes "null_true" or
			// "null_false" and the source ID is null, so the record and source lookups below
			// return null.
			if ( null == detailIdentifier.getSourceId()) {
				String keyVal = refValMap.get(detailIdentifier.getSourceIntId()) +"_" +pkFKAnalysisDetail.isIsSourcePK();
				aDetails = analysisMap.get(keyVal);
				if ( aDetails == null ) {
					aDetails = new ProfilePKFKSourceAnalysisDetails();
					aDetails.setSourceID(refValMap.get(detailIdentifier.getSourceIntId()));
					aDetails.setRecordID(getRecordID(refValMap.get(detailIdentifier.getSourceIntId()), recordFunctionResultSummaryDetail, refValMap));
					aDetails.setRecordName(getRecordName(aDetails.getRecordID(), tableProfileableRecordIdenfifierMap));
					aDetails.setSourceName(getSourceName(refValMap.get(detailIdentifier.getSourceIntId()), recordFunctionResultSummaryDetail, refValMap));
					aDetails.setPrimaryKey(pkFKAnalysisDetail.isIsSourcePK());
					analysisMap.put(keyVal,aDetails);	
				}
				// The field position decides where the column sits in the list, which keeps the
				// parent and child column lists aligned for index-wise pairing, as in
				// createValidateFunction.
				aDetails.addColumnName((int) pkFKAnalysisDetail.getFieldPosition(), pkFKAnalysisDetail.getFieldName().intern());

			} else {
				aDetails = analysisMap.get(detailIdentifier.getSourceId() +"_" +pkFKAnalysisDetail.isIsSourcePK());
				if ( aDetails == null ) {
					aDetails = new ProfilePKFKSourceAnalysisDetails();
					aDetails.setSourceID(detailIdentifier.getSourceId());
					aDetails.setRecordID(getRecordID(detailIdentifier.getSourceId(), recordFunctionResultSummaryDetail ));
					aDetails.setRecordName(getRecordName(aDetails.getRecordID(), tableProfileableRecordIdenfifierMap));
					aDetails.setSourceName(getSourceName(detailIdentifier.getSourceId(), recordFunctionResultSummaryDetail ));
					aDetails.setPrimaryKey(pkFKAnalysisDetail.isIsSourcePK());
					analysisMap.put(detailIdentifier.getSourceId() +"_" +pkFKAnalysisDetail.isIsSourcePK(),aDetails);
				}
				aDetails.addColumnName((int) pkFKAnalysisDetail.getFieldPosition(), pkFKAnalysisDetail.getFieldName());
			}
		}

		ProfilePKFKSourceAnalysisGroup analysisGroup = new ProfilePKFKSourceAnalysisGroup();
		analysisGroup.setProfileRunTime(funcSummaryDetail.getResultSummaryCreationTime());
		// The inferred confidence is the estimated child containment percent, e.g. 92.5 gives
		// "92.50"; updateAnalysisGroup later replaces it when a verified summary exists.
		analysisGroup.setConfidenceMeasure(numFormat.format(interSourceStructureAnalysisResultSummary.getEstChildContainmentPercent()));
		analysisGroup.setRelationshipType(interSourceStructureAnalysisResultSummary.getRelationType());
		// An empty relation type means the type is stored as an int ID, so it is resolved through
		// refValMap instead.
		if ( "".equals(analysisGroup.getRelationshipType())) {
			analysisGroup.setRelationshipType(refValMap.get(interSourceStructureAnalysisResultSummary.getRelationIntType()));
		}
		analysisGroup.setChildUnmatchedPercent(interSourceStructureAnalysisResultSummary.getEstChildUnmatchedPercent());
		analysisGroup.setParentUnmatchedPercent(interSourceStructureAnalysisResultSummary.getEstParentUnmatchedPercent());
		analysisGroup.setInferred(true);
		
		Collection<ProfilePKFKSourceAnalysisDetails> values = analysisMap.values();
		// The first PK entry seen becomes primary; any other entry becomes the child, and a later
		// one overwrites an earlier child. HashMap iteration order is not specified, so when both
		// sides are flagged PK, either of them may become primary.
		for (ProfilePKFKSourceAnalysisDetails profilePKFKSourceAnalysisDetails : values) {
			if(profilePKFKSourceAnalysisDetails.isPrimaryKey()){
				if(analysisGroup.getPrimaryPKFKSourceAnalysisDetails()==null){
					String sourceID = profilePKFKSourceAnalysisDetails.getSourceID();
					
					analysisGroup.setPrimaryPKFKSourceAnalysisDetails(profilePKFKSourceAnalysisDetails);
				}else{
					analysisGroup.setChildPKFKSourceAnalysisDetails(profilePKFKSourceAnalysisDetails);
				}
			}else{
				analysisGroup.setChildPKFKSourceAnalysisDetails(profilePKFKSourceAnalysisDetails);
			}
		}
		
		return analysisGroup;
	}
	
	/**
	 * Returns the child record ID when sourceId equals the child source ID and the parent record
	 * ID otherwise, so any unmatched ID, known or not, resolves to the parent.
	 */
	private  String getRecordID(String sourceId, RecordFunctionResultSummaryDetails recordFunctionResultSummaryDetail) {
		if(sourceId==null || recordFunctionResultSummaryDetail==null){
			return null;
		}
		String childSourceId = recordFunctionResultSummaryDetail.getChildSourceID();
		if(sourceId.equals(childSourceId)){
			return recordFunctionResultSummaryDetail.getChildRecordID();
		}
		
		return recordFunctionResultSummaryDetail.getParentRecordID();
		
	}

	/**
	 * Same child-or-parent choice as getRecordID, but it returns the source name.
	 */
	private  String getSourceName(String sourceId, RecordFunctionResultSummaryDetails recordFunctionResultSummaryDetail ) {
		if(sourceId==null || recordFunctionResultSummaryDetail==null){
			return null;
		}
		String childSourceId = recordFunctionResultSummaryDetail.getChildSourceID();
		if(sourceId.equals(childSourceId)){
			return recordFunctionResultSummaryDetail.getChildSourceName();
		}
		
		return recordFunctionResultSummaryDetail.getParentSourceName();
		
	}

	/**
	 * Reverse lookup: scans the map and returns the first name whose record ID equals recordId, or
	 * null if none does; if several names share that ID, the one returned depends on HashMap
	 * order.
	 */
	public String getRecordName(String recordId, Map<String,String> tableRecordIdentifierMap){

		tableRecordIdentifierMap.entrySet();
		Iterator<?> entries = tableRecordIdentifierMap.entrySet().iterator();

		while (entries.hasNext()) {

			Map.Entry thisEntry = (Map.Entry) entries.next();
			String key = (String)thisEntry.getKey();
			String value = (String)thisEntry.getValue();

			if(value.equals(recordId)){
				return key;
			}
		}
		return null;
	}

	/**
	 * Fetches the latest results for the named records in the group and adds one analysis group
	 * per function result summary to both caller-supplied maps under the parent record name;
	 * mergeVerificationResults is not read here.
	 */
	public  ProfileRecordGroupDetails computeAndPopulateRelationship(ProfileRecordGroupIdentifier recordGrpIdentifier, List<String> profileRecordNames, Map<String, Map<String, Integer>> tableTableRelationshipMap, Map<String, List<ProfilePKFKSourceAnalysisGroup>> tableColumnRelationshipMap, boolean mergeVerificationResults) throws Exception {

		List<ProfileableRecordIdentifier> profileRecordIDs = new ArrayList<ProfileableRecordIdentifier>();

		for (String profRecName : profileRecordNames) {
			// A name missing from the static map still yields an identifier, with a null record
			// ID.
			String profRecId = tableProfileableRecordIdenfifierMap.get(profRecName);

			ProfileableRecordIdentifier recordIdentifier = (ProfileableRecordIdentifier) ProfileableRecordIdentifier.ICLASS.create();
			recordIdentifier.setProfileableRecordID(profRecId);
			profileRecordIDs.add(recordIdentifier);
		}

		ProfileResultManager resultManager = ILMSingletonManager.getInstance().getExecuteManager().getResultsManager();
		
		ProfileRecordGroupDetails profileRecordGroupDetails = resultManager.getLatestRecordGroupDetails(recordGrpIdentifier, profileRecordIDs);
		List<FunctionResultSummaryDetails> functionResultSummaryDetails = profileRecordGroupDetails.getResultsSummaryDetails();
		/**
		 * Map of int IDs to string values
		 */
		Map<Short,String> refValMap = new HashMap<Short,String>();
		// A NoSuchMethodError is a linkage Error, not an Exception, so it must be caught by its
		// own type; when it occurs, refValMap stays empty and only the string-valued paths resolve
		// names and IDs.
		try {
			List<StringValue> stringValues = profileRecordGroupDetails.getStringValues();
			for (StringValue stringValue : stringValues) {
				refValMap.put(stringValue.getStringIntValue(), stringValue.getStringValue());
			}
		} catch (NoSuchMethodError e) {
			//This is being done for backward compatibility
		}

		// Each summary must be record-level details, because the cast below and
		// populateAnalysisGroup both depend on it.
		for (FunctionResultSummaryDetails funcSummaryDetail : functionResultSummaryDetails) {
			RecordFunctionResultSummaryDetails recordFunctionResultSummaryDetail = (RecordFunctionResultSummaryDetails)funcSummaryDetail;
			
			ProfilePKFKSourceAnalysisGroup analysisGroup = populateAnalysisGroup(funcSummaryDetail, tableProfileableRecordIdenfifierMap,refValMap);
			
			// A verified summary overrides the inferred run time and confidence and attaches the
			// join counts to the same group object.
			if(funcSummaryDetail.getVerifiedResultSummary()!=null){
				updateAnalysisGroup(funcSummaryDetail, analysisGroup);
			}

			String childRecName = recordFunctionResultSummaryDetail.getChildRecordName();
			String parentRecName = recordFunctionResultSummaryDetail.getParentRecordName();
			
			/*
			 *  Names are empty: resolve them from the int-encoded names
			 */
			if ( ( "".equals(childRecName)  ) && ( "".equals(parentRecName) ) ) {
				childRecName = refValMap.get(recordFunctionResultSummaryDetail.getChildRecordIntName());
				parentRecName = refValMap.get(recordFunctionResultSummaryDetail.getParentRecordIntName());
			}

			// parentRecName must not be null here, which can happen when refValMap lacks the int
			// name; both branches record parent to child and file the group under the parent name,
			// so a self join counts as a relationship from a record to itself.
			if(parentRecName.equals(childRecName)){
				/*
				 * deem it as self join
				 * since parent and child are same
				 */
				populateTableTableRelationshipMap(tableTableRelationshipMap, parentRecName, childRecName);
				populateTableColumnMap( tableColumnRelationshipMap, parentRecName, analysisGroup, true);
			}else{
				populateTableTableRelationshipMap(tableTableRelationshipMap, parentRecName, childRecName);
				populateTableColumnMap( tableColumnRelationshipMap, parentRecName, analysisGroup, true);
			}
			
		}

		return profileRecordGroupDetails;
	}

	/**
	 * Copies the row counts and percentages of the verified referential-integrity summary into a
	 * JoinConditionSummaryInfo, replaces the group's confidence and run time, marks the group
	 * verified and attaches a run-result object carrying the summary's identity keys.
	 */
	public  void updateAnalysisGroup(FunctionResultSummaryDetails functionResultSummaryDetails, ProfilePKFKSourceAnalysisGroup analysisGroup ) {

		NumberFormat numFormat = new DecimalFormat();
		numFormat.setMinimumFractionDigits(2);
		numFormat.setMaximumFractionDigits(2);
		
		analysisGroup.setProfileRunTime(functionResultSummaryDetails.getVerifiedResultSummaryCreationTime());
		JoinConditionSummaryInfo joinConditionSummaryInfo = new JoinConditionSummaryInfo();

		FunctionResultSummary functionResultSummary = functionResultSummaryDetails.getVerifiedResultSummary();
		// The verified summary must be a ReferentialIntegrityAnalysisResultSummary, or this cast
		// throws.
		ReferentialIntegrityAnalysisResultSummary referentialIntegrityAnalysisResultSummary = (ReferentialIntegrityAnalysisResultSummary) functionResultSummary;
		joinConditionSummaryInfo.childNullCount = referentialIntegrityAnalysisResultSummary.getChildNullCount();
		joinConditionSummaryInfo.childNullPercent = referentialIntegrityAnalysisResultSummary.getChildNullPercent();
		joinConditionSummaryInfo.childTotalRows = referentialIntegrityAnalysisResultSummary.getChildTotalRows();
		joinConditionSummaryInfo.childUmatchedPercent = referentialIntegrityAnalysisResultSummary.getChildUnmatchedRowsPercent();
		joinConditionSummaryInfo.childUnmatchedRows = referentialIntegrityAnalysisResultSummary.getChildUnmatchedRows();
		joinConditionSummaryInfo.joinedRows = referentialIntegrityAnalysisResultSummary.getJoinedRows();
		joinConditionSummaryInfo.parentNullCount = referentialIntegrityAnalysisResultSummary.getParentNullCount();
		joinConditionSummaryInfo.parentNullPercent = referentialIntegrityAnalysisResultSummary.getParentNullPercent();
		joinConditionSummaryInfo.parentTotalRows = referentialIntegrityAnalysisResultSummary.getParentTotalRows();
		joinConditionSummaryInfo.parentUnmatchedPercent = referentialIntegrityAnalysisResultSummary.getParentUnmatchedRowsPercent();
		joinConditionSummaryInfo.parentUnmatchedRows = referentialIntegrityAnalysisResultSummary.getParentUnmatchedRows();
		
		// The verified confidence is the percentage of child rows that matched: an unmatched
		// percent of 12.5 gives "87.50".
		analysisGroup.setConfidenceMeasure(numFormat.format(100 - joinConditionSummaryInfo.childUmatchedPercent));
		analysisGroup.setVerified(true);
		
		// The run, version and function keys come from the verified summary's identity, and its
		// row identifier becomes the table key; the empty RecordRunFunctionResult exists only to
		// carry that identity.
		FunctionResultSummaryIdentifier frsi = (FunctionResultSummaryIdentifier)IMFRuntime.getInstance().getIObjectInfo(functionResultSummaryDetails.getVerifiedResultSummary()).getIdentity();
		SourceRunFunctionIdentifier runResultIdentifier = new SourceRunFunctionIdentifier();
		runResultIdentifier.setProfileRunKey(frsi.getProfileRunKey());
		runResultIdentifier.setProfileVersionKey(frsi.getProfileVersionKey());
		runResultIdentifier.setFunctionKey(frsi.getFunctionKey());
		runResultIdentifier.setTableKey(frsi.getRowIdentifier());
		RecordRunFunctionResult  recordRunResult = (RecordRunFunctionResult) RecordRunFunctionResult.ICLASS.create();
		IMFRuntime.getInstance().getIObjectInfo(recordRunResult).setIdentity(runResultIdentifier);
		
		joinConditionSummaryInfo.recordRunResult = recordRunResult;
		analysisGroup.setJoinConditionSummaryInfo(joinConditionSummaryInfo);
		
	}
	
	/**
	 * Appends analysisGroup to the list under recName and creates the list on first use, so
	 * repeated parents keep every group in arrival order; isParent does not affect the result.
	 */
	private void populateTableColumnMap( Map<String, List<ProfilePKFKSourceAnalysisGroup>> tableColumnRelationshipMap,
			String recName, ProfilePKFKSourceAnalysisGroup analysisGroup, boolean isParent) {

		if( !tableColumnRelationshipMap.containsKey(recName)  )
			tableColumnRelationshipMap.put(recName, null);


		/*
		 *  Check in the relationship map if there is already a key as recName
		 */
		List<ProfilePKFKSourceAnalysisGroup> analysisGroupsList = tableColumnRelationshipMap.get(recName);

		if(analysisGroupsList != null ) {
			analysisGroupsList.add(analysisGroup);
			tableColumnRelationshipMap.put(recName, analysisGroupsList);

		}
		else{
			analysisGroupsList = new ArrayList<ProfilePKFKSourceAnalysisGroup>();
			analysisGroupsList.add(analysisGroup);
			tableColumnRelationshipMap.put(recName, analysisGroupsList);
		}

	}

	/**
	 * Int-ID variant of getRecordID: the child source ID and both record IDs are resolved through
	 * refValMap, so a missing entry gives null, and a source that does not match falls through to
	 * the parent.
	 */
	private  String getRecordID(String sourceId, RecordFunctionResultSummaryDetails recordFunctionResultSummaryDetail, Map<Short,String> refValMap) {
		if(sourceId==null || recordFunctionResultSummaryDetail==null){
			return null;
		}
		String childSourceId = refValMap.get(recordFunctionResultSummaryDetail.getChildSourceIntID());
		if(sourceId.equals(childSourceId)){
			return refValMap.get(recordFunctionResultSummaryDetail.getChildRecordIntID());
		}
		
		return refValMap.get(recordFunctionResultSummaryDetail.getParentRecordIntID());
		
	}

	/**
	 * Int-ID variant of getSourceName, resolving the child source ID and both source names through
	 * refValMap in the same way.
	 */
	private  String getSourceName(String sourceId, RecordFunctionResultSummaryDetails recordFunctionResultSummaryDetail, Map<Short,String> refValMap ) {
		if(sourceId==null || recordFunctionResultSummaryDetail==null){
			return null;
		}
		String childSourceId = refValMap.get(recordFunctionResultSummaryDetail.getChildSourceIntID());
		if(sourceId.equals(childSourceId)){
			return refValMap.get(recordFunctionResultSummaryDetail.getChildSourceIntName());
		}
		
		return refValMap.get(recordFunctionResultSummaryDetail.getParentSourceIntName());
		
	}

}
