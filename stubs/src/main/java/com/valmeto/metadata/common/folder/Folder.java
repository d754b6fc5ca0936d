/* Stand-in for the profiling platform (not the real SDK): a folder of repository objects. */
package com.valmeto.metadata.common.folder;

import java.util.List;

public interface Folder {

	/** The live list of the objects in the folder. */
	List<Object> getContents();
}
