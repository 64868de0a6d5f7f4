/*
 * Holds three album lists in static fields shared across the process, with getters and setters;
 * releaseInfo sets all three to null.
 */
package com.dratelor.album;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public final class JVAlbumDownloadCaptureInfo {
    private static ArrayList<HashMap<String, Object>> dirList;
    private static ArrayList<HashMap<String, Object>> totalList;
    private static ArrayList<HashMap<String, Object>> eachList;

    public static ArrayList<HashMap<String, Object>> getEachList() {
        return eachList;
    }

    public static void setEachList(ArrayList<HashMap<String, Object>> eachList) {
        JVAlbumDownloadCaptureInfo.eachList = eachList;
    }

    public static ArrayList<HashMap<String, Object>> getDirList() {
        return dirList;
    }

    /**
     * Sorts the list in place by each map's "name" string, descending, before storing it, so
     * "c","a","b" becomes "c","b","a". A null list or one with fewer than two entries is stored
     * unsorted. With two or more entries, every map needs a non-null "name", or toString throws.
     */
    public static void setDirList(ArrayList<HashMap<String, Object>> list) {

        if (list != null && list.size() >= 2) {

            Collections.sort(list, new Comparator<HashMap<String, Object>>() {

                @Override
                public int compare(HashMap<String, Object> lsh,
                                   HashMap<String, Object> rsh) {
                    return rsh.get("name").toString()
                            .compareTo(lsh.get("name").toString());
                }
            });

            JVAlbumDownloadCaptureInfo.dirList = list;
        } else {

            JVAlbumDownloadCaptureInfo.dirList = list;
        }

    }

    public static ArrayList<HashMap<String, Object>> getTotalList() {
        return totalList;
    }

    public static void setTotalList(ArrayList<HashMap<String, Object>> totalList) {
        JVAlbumDownloadCaptureInfo.totalList = totalList;
    }

    /**
     * The null goes through setDirList, whose size check skips the sort.
     */
    public static void releaseInfo() {
        setDirList(null);
        setTotalList(null);
        setEachList(null);
    }

}
