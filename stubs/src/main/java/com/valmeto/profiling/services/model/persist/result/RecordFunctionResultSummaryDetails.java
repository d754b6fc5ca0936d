/*
 * Stand-in for the profiling platform (not the real SDK): summary details of a function over a
 * parent and a child record. Names and IDs are given as strings, or, when int-coded, as short keys
 * into ProfileRecordGroupDetails.getStringValues() (the string fields are then empty).
 */
package com.valmeto.profiling.services.model.persist.result;

public class RecordFunctionResultSummaryDetails extends FunctionResultSummaryDetails {

	private String parentSourceName;
	private short parentSourceIntName;
	private String parentRecordID;
	private short parentRecordIntID;
	private String parentRecordName;
	private short parentRecordIntName;
	private String childSourceID;
	private short childSourceIntID;
	private String childSourceName;
	private short childSourceIntName;
	private String childRecordID;
	private short childRecordIntID;
	private String childRecordName;
	private short childRecordIntName;

	public String getParentSourceName() {
		return parentSourceName;
	}

	public void setParentSourceName(String parentSourceName) {
		this.parentSourceName = parentSourceName;
	}

	public short getParentSourceIntName() {
		return parentSourceIntName;
	}

	public String getParentRecordID() {
		return parentRecordID;
	}

	public void setParentRecordID(String parentRecordID) {
		this.parentRecordID = parentRecordID;
	}

	public short getParentRecordIntID() {
		return parentRecordIntID;
	}

	public String getParentRecordName() {
		return parentRecordName;
	}

	public void setParentRecordName(String parentRecordName) {
		this.parentRecordName = parentRecordName;
	}

	public short getParentRecordIntName() {
		return parentRecordIntName;
	}

	public String getChildSourceID() {
		return childSourceID;
	}

	public void setChildSourceID(String childSourceID) {
		this.childSourceID = childSourceID;
	}

	public short getChildSourceIntID() {
		return childSourceIntID;
	}

	public String getChildSourceName() {
		return childSourceName;
	}

	public void setChildSourceName(String childSourceName) {
		this.childSourceName = childSourceName;
	}

	public short getChildSourceIntName() {
		return childSourceIntName;
	}

	public String getChildRecordID() {
		return childRecordID;
	}

	public void setChildRecordID(String childRecordID) {
		this.childRecordID = childRecordID;
	}

	public short getChildRecordIntID() {
		return childRecordIntID;
	}

	public String getChildRecordName() {
		return childRecordName;
	}

	public void setChildRecordName(String childRecordName) {
		this.childRecordName = childRecordName;
	}

	public short getChildRecordIntName() {
		return childRecordIntName;
	}
}
