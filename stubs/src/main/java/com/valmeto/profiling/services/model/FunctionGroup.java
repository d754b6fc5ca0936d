/* Stand-in for the profiling platform (not the real SDK): the profiling functions a profile runs, by kind. */
package com.valmeto.profiling.services.model;

import java.util.ArrayList;
import java.util.List;

import com.valmeto.imf.icore.IClass;

public class FunctionGroup {

	public static final IClass ICLASS = new IClass(FunctionGroup.class, FunctionGroup::new);

	private List<FieldFunctionType> fieldFunctionTypeList = new ArrayList<FieldFunctionType>();

	private List<RecordFunctionType> recordFunctionTypeList = new ArrayList<RecordFunctionType>();

	private List<MultiRecordFunctionType> multiRecordFunctionTypeList = new ArrayList<MultiRecordFunctionType>();

	public FunctionGroup() {
	}

	public List<FieldFunctionType> getFieldFunctionTypeList() {
		return fieldFunctionTypeList;
	}

	public List<RecordFunctionType> getRecordFunctionTypeList() {
		return recordFunctionTypeList;
	}

	public List<MultiRecordFunctionType> getMultiRecordFunctionTypeList() {
		return multiRecordFunctionTypeList;
	}
}
