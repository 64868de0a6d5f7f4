package com.dratelor.album;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Process-wide holder for the lists of the album's captures scan: the date folders (each a map with
 * name, count, size, list and path) and the file list of the folder being shown.
 */
public final class JVAlbumCaptureInfo {

	private static ArrayList<HashMap<String, Object>> eachList = null;
	private static ArrayList<HashMap<String, Object>> dirList = null;

	public static ArrayList<HashMap<String, Object>> getEachList() {
		return eachList;
	}

	public static void setEachList(ArrayList<HashMap<String, Object>> eachList) {
		JVAlbumCaptureInfo.eachList = eachList;
	}

	public static ArrayList<HashMap<String, Object>> getDirList() {
		return dirList;
	}

	/**
	 * Sorted by folder name, newest date first.
	 */
	public static void setDirList(ArrayList<HashMap<String, Object>> dirList) {
		if (dirList != null && dirList.size() >= 2) {
			Collections.sort(dirList, (o1, o2) -> o2.get("name").toString()
					.compareTo(o1.get("name").toString()));
		}
		JVAlbumCaptureInfo.dirList = dirList;
	}

	public static void releaseInfo() {
		setDirList(null);
		setEachList(null);
	}
}
