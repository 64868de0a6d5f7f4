/*
 * Keeps three process-wide lists of string-keyed maps in static fields, and static getters and
 * setters read and replace them. setDirList sorts the directory list in place before storing it.
 * releaseInfo sets all three to null, so any later reader must handle null.
 */
package com.dratelor.album;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class JVAlbumDownloadVideoInfo {

	// 下载列表
	private static ArrayList<HashMap<String, Object>> eachList = null;
	// 目录列表
	private static ArrayList<HashMap<String, Object>> dirList = null;
	// 文件列表
	private static ArrayList<HashMap<String, Object>> totalList = null;

	public static ArrayList<HashMap<String, Object>> getEachList() {
		return eachList;
	}

	public static void setEachList(ArrayList<HashMap<String, Object>> eachList) {
		JVAlbumDownloadVideoInfo.eachList = eachList;
	}

	public static ArrayList<HashMap<String, Object>> getDirList() {
		return dirList;
	}

	/**
	 * 按名称倒序排列
	 */
	public static void setDirList(ArrayList<HashMap<String, Object>> dirList) {
		// Lists with fewer than two entries are stored unsorted. Every entry needs a non-null
		// "name", or the comparison throws. Sorting is descending, so names "a", "c", "b" become
		// "c", "b", "a".
		if (dirList != null && dirList.size() >= 2) {
			Collections.sort(dirList, (o1, o2) -> o2.get("name").toString()
					.compareTo(o1.get("name").toString()));
			JVAlbumDownloadVideoInfo.dirList = dirList;
		} else {
			JVAlbumDownloadVideoInfo.dirList = dirList;
		}
	}

	public static ArrayList<HashMap<String, Object>> getTotalList() {
		return totalList;
	}

	public static void setTotalList(ArrayList<HashMap<String, Object>> totalList) {
		JVAlbumDownloadVideoInfo.totalList = totalList;
	}

	public static void releaseInfo() {
		setDirList(null);
		setTotalList(null);
		setEachList(null);
	}
}
