/* Stand-in for the profiling platform (not the real SDK): implementation of Folder. */
package com.valmeto.metadata.common.folder.impl;

import com.valmeto.metadata.common.folder.Folder;

import java.util.ArrayList;
import java.util.List;

public class FolderImpl implements Folder {

	private List<Object> contents = new ArrayList<Object>();

	public FolderImpl() {
	}

	@Override
	public List<Object> getContents() {
		return contents;
	}
}
