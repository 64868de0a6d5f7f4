/*
 * Reads a JSON array string from FunctionUtil.getHelper, where each entry has a "cno" string and
 * an "enable" boolean. hasEnableHelper returns the enable flag of the first entry whose cno
 * matches case-insensitively, and false otherwise. getEnableHelperArray maps the cno of every
 * enabled entry to true. Bad JSON or a missing key stops parsing, but results gathered up to that
 * point are kept.
 */
package com.dratelor.encode;

import com.dratelor.base.utils.MyLog;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudHelperUtil {

    // 判断小助手是否开启
    public static boolean hasEnableHelper(String cno) {
        boolean result = false;

        String str = FunctionUtil.getHelper();

        // A null or empty helper string skips parsing and leaves the result false.
        if (null != str && !"".equalsIgnoreCase(str)) {
            try {
                JSONArray jsonArray = new JSONArray(str);
                for (int i = 0, size = jsonArray.length(); i < size; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // cno must be non-null; a NullPointerException here is not caught by the
                    // JSONException handler.
                    if (cno.equalsIgnoreCase(jsonObject.getString("cno"))) {
                        result = jsonObject.getBoolean("enable");
                        // The first match wins, so a later entry with the same cno is ignored.
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        MyLog.e("helper", cno + "--小助手状态--" + result);

        return result;
    }

    // 获取开启的小助手
    public static HashMap<String, Boolean> getEnableHelperArray() {

        HashMap<String, Boolean> ret = new HashMap<String, Boolean>();

        String str = FunctionUtil.getHelper();

        MyLog.e("helper", "设置的小助手总数=" + str);

        if (null != str && !"".equalsIgnoreCase(str)) {
            try {
                JSONArray jsonArray = new JSONArray(str);
                for (int i = 0, size = jsonArray.length(); i < size; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    if (jsonObject.getBoolean("enable")) {
                        MyLog.e("helper", "小助手生效=" + jsonObject.toString());

                        // Every stored value is true, and a repeated cno simply overwrites its own
                        // key.
                        ret.put(jsonObject.getString("cno"),
                                jsonObject.getBoolean("enable"));
                    }
                }
            } catch (JSONException e) {
                // Entries added before the bad entry stay in the returned map.
                e.printStackTrace();
            }
        }

        return ret;
    }

}
