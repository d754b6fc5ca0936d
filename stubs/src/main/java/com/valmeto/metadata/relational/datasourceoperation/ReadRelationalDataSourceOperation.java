/* Stand-in for the profiling platform (not the real SDK): a DSO that reads a relational record. */
package com.valmeto.metadata.relational.datasourceoperation;

import com.valmeto.imf.icore.IClass;
import com.valmeto.metadata.common.datasourceoperation.impl.DataSourceOperationImpl;

public class ReadRelationalDataSourceOperation extends DataSourceOperationImpl {

	public static final IClass ICLASS = new IClass(ReadRelationalDataSourceOperation.class,
			ReadRelationalDataSourceOperation::new);
}
