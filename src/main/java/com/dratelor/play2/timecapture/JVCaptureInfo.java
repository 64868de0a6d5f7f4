/*
 * Holds three static lists of string-keyed maps that other screens read and write through static
 * getters and setters. The directory list is sorted when it is set, and the other two are stored
 * as given. releaseInfo resets all three to null.
 */
package com.dratelor.play2.timecapture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public final class JVCaptureInfo {

    private static ArrayList<HashMap<String, Object>> eachList;
    private static ArrayList<HashMap<String, Object>> dirList;
    private static ArrayList<HashMap<String, Object>> totalList;

    public static ArrayList<HashMap<String, Object>> getEachList() {
        return eachList;
    }

    public static void setEachList(ArrayList<HashMap<String, Object>> arrays) {
        eachList = arrays;
    }

    public static ArrayList<HashMap<String, Object>> getDirList() {
        return dirList;
    }

    public static void setDirList(ArrayList<HashMap<String, Object>> arrays) {
        // Sorts the list in place in descending order of each map's "name" value as a string, so
        // names "a" and "b" end up as "b", "a". Every map needs a non-null "name" entry, or
        // toString throws. A null list or one with fewer than two entries is stored without
        // sorting.
        if (null != arrays && arrays.size() >= 2) {
            Collections.sort(arrays, new Comparator<HashMap<String, Object>>() {
                @Override
                public int compare(HashMap<String, Object> map1, HashMap<String, Object> map2) {
                    return map2.get("name").toString().compareTo(map1.get("name").toString());
                }
            });
            dirList = arrays;
        } else {
            dirList = arrays;
        }
    }

    public static ArrayList<HashMap<String, Object>> getTotalList() {
        return totalList;
    }

    public static void setTotalList(ArrayList<HashMap<String, Object>> arrays) {
        totalList = arrays;
    }

    public static void releaseInfo() {
        JVCaptureInfo.setDirList(null);
        JVCaptureInfo.setTotalList(null);
        JVCaptureInfo.setEachList(null);
    }
}
