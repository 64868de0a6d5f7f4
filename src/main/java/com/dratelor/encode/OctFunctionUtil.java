/*
 * Wraps two Jni device queries and parses semicolon-separated key=value extension strings into
 * lists of maps. The info request runs on a new background thread and only logs its result. The
 * online-status request blocks and returns the Jni result directly.
 */
package com.dratelor.encode;

import android.util.Log;

import com.dratelor.Jni;
import com.dratelor.base.utils.MyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OctFunctionUtil {
    private static final String TAG = "FunctionUtil";

    /**
     * 2.0Jni.octGetDevInfoBySer， 请求指定设备的详细信息
     */
    public static void octGetDevInfoBySer(final String[] deviceNumArray) {
        // The method returns at once. The Jni result is only logged, so callers never see it.
        new Thread() {
            public void run() {
                int result = Jni.octGetDevInfoBySer(deviceNumArray);
                MyLog.v(TAG, "octGetDevInfoBySer:res=" + result);
            }
        }.start();
    }

    /**
     * 2.0请求设备的在线状态
     */
    public static int octGetDevOnlineStatus(String[] deviceNumArray) {
        for (int i = 0; i < deviceNumArray.length; i++) {
            Log.i("YBLLL", "   setOnline   123321123    " + deviceNumArray[i].toString());
        }
        int result = Jni.octGetDevOnlineStatus(deviceNumArray);
        Log.i("YBLLL", "   setOnline   4444444444444    " + result);
        MyLog.v(TAG, "function=2.0octGetDevOnlineStatus:deviceNumArray="
                + deviceNumArray.toString() + ";result=" + result);
        return result;
    }

    /**
     * 通用数据解析: 将 "k=v;k=v;" 形式的字符串拆成多个map, 遇到重复的key时开始新的map
     */
    public static ArrayList<HashMap<String, String>> genExtendArray(
            String mExtendString) {
        ArrayList<HashMap<String, String>> array = new ArrayList<HashMap<String, String>>();

        HashMap<String, String> extendMap = new HashMap<String, String>();
        if (mExtendString != null && !"".equalsIgnoreCase(mExtendString)) {
            // Keys and values need at least one character and may not contain '=' or ';', so a
            // pair such as a= is skipped.
            Pattern extendPattern = Pattern.compile("([^=;]+)=([^=;]+)");

            Matcher extendMatcher = extendPattern.matcher(mExtendString);
            while (extendMatcher.find()) {

                // A key already in the current map closes that record: a copy is stored and the
                // map restarts with this pair. For example, a=1;b=2;a=3; gives [{a=1,b=2},{a=3}].
                if (extendMap.get(extendMatcher.group(1)) != null
                        && !"".equalsIgnoreCase(extendMatcher.group(1))) {
                    HashMap<String, String> tmpMap = new HashMap<String, String>();
                    tmpMap.putAll(extendMap);
                    array.add(tmpMap);
                    extendMap.clear();
                    extendMap.put(extendMatcher.group(1),
                            extendMatcher.group(2));
                } else {
                    extendMap.put(extendMatcher.group(1),
                            extendMatcher.group(2));
                }
            }
            // The last record is appended even when no pair matched, so input such as abc yields a
            // list holding one empty map. Null or empty input returns null instead.
            array.add(extendMap);

            return array;
        } else {
            return null;
        }

    }
}
