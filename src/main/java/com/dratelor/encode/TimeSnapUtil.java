/*
 * Builds JSON requests for a device's timed-snapshot settings and snapshot file searches, then
 * sends them with SettingsUtil.octRemoteConfig. Each method starts from
 * SettingsUtil.getOctBaseData with a method name, device ID and password, nests its own arguments
 * under "param", serializes the object and sends it for the given window. Any exception while
 * building or sending is caught, its stack trace printed, and false returned. A true result means
 * only that no exception occurred, since octRemoteConfig's result is not checked and no reply is
 * read here.
 */
package com.dratelor.encode;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

public class TimeSnapUtil {

    private static final String TAG = "TimeSnapUtil";

    // 请求定时抓拍信息
    public static boolean devTimingSnapGet(final int mWindowId, final int channelID,
                                           final String devID, final String password) {
        try {
            // The method name given here is the same text that is logged below, so log lines map
            // directly to requests.
            JSONObject paramsObject = SettingsUtil.getOctBaseData("timing_snap_get", devID, password);
            // channelID reaches the request through the base params object from getOctBaseParams
            // rather than through a key set in this method.
            JSONObject childObject = SettingsUtil.getOctBaseParams(channelID);
            paramsObject.put("param", childObject);
            String dataJson = paramsObject.toString();
            Log.e(TAG, "function=timing_snap_get: method=timing_snap_get");
            SettingsUtil.octRemoteConfig(mWindowId, dataJson);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 设置定时抓拍
    public static boolean devTimingSnapSet(final int mWindowId, final int channelID,
                                           final String devID, final String password, String dataString) {
        try {
            JSONObject paramsObject = SettingsUtil.getOctBaseData("timing_snap_set", devID, password);
            // The caller's JSON takes the place of the base params: channelid is then put into it,
            // overwriting any channelid already in dataString, and text that does not yield a JSON
            // object ends in the catch with a false return.
            JSONObject childObject = JSONObject.parseObject(dataString);
            childObject.put("channelid", channelID);
            paramsObject.put("param", childObject);
            String dataJson = paramsObject.toString();
            Log.e(TAG, "function=timing_snap_set: method=timing_snap_set");
            SettingsUtil.octRemoteConfig(mWindowId, dataJson);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 查询抓拍文件日期
    public static boolean devSnapFileDataListGet(final int mWindowId, final int channelID,
                                                 final String devID, final String password, int year,
                                                 int month) {
        try {
            // Month-wide query; the next method narrows the same kind of time window to a single
            // day and adds paging.
            JSONObject paramsObject = SettingsUtil.getOctBaseData("snap_file_data_list_get", devID, password);
            JSONObject childObject = SettingsUtil.getOctBaseParams(channelID);
            // 添加时间段
            JSONObject startTime = new JSONObject();
            // The window spans the whole given month, starting at day 1 00:00:00; year and month
            // are copied in without validation.
            startTime.put("year", year);
            startTime.put("month", month);
            startTime.put("day", 1);
            startTime.put("hour", 0);
            startTime.put("min", 0);
            startTime.put("sec", 0);
            childObject.put("start_time", startTime);

            JSONObject endTime = new JSONObject();
            endTime.put("year", year);
            endTime.put("month", month);
            // The end day is fixed at 31 for every month, ending at 23:59:59, so month=6 sends 6/1
            // 00:00:00 to 6/31 23:59:59.
            endTime.put("day", 31);
            endTime.put("hour", 23);
            endTime.put("min", 59);
            endTime.put("sec", 59);
            childObject.put("end_time", endTime);
            paramsObject.put("param", childObject);
            String dataJson = paramsObject.toString();
            Log.e(TAG, "function=snap_file_data_list_get: method=snap_file_data_list_get");
            SettingsUtil.octRemoteConfig(mWindowId, dataJson);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 查询抓拍文件列表
    public static boolean devSnapFileLisGetByPage(final int mWindowId, final int channelID,
                                                  final String devID,
                                                  final String password, int year, int month, int day,
                                                  int pageIndex, int pageSize) {
        try {
            JSONObject paramsObject = SettingsUtil.getOctBaseData("snap_file_list_get", devID, password);
            JSONObject childObject = SettingsUtil.getOctBaseParams(channelID);
            // 添加时间段
            JSONObject startTime = new JSONObject();
            // Start and end use the same year, month and day, so one call covers 00:00:00 to
            // 23:59:59 of that single day.
            startTime.put("year", year);
            startTime.put("month", month);
            startTime.put("day", day);
            startTime.put("hour", 0);
            startTime.put("min", 0);
            startTime.put("sec", 0);
            childObject.put("start_time", startTime);

            JSONObject endTime = new JSONObject();
            endTime.put("year", year);
            endTime.put("month", month);
            endTime.put("day", day);
            endTime.put("hour", 23);
            endTime.put("min", 59);
            endTime.put("sec", 59);
            childObject.put("end_time", endTime);
            // pageIndex and pageSize are copied as given, with no bounds check, beside the time
            // window in the same param object.
            childObject.put("page", pageIndex);
            childObject.put("page_size", pageSize);
            paramsObject.put("param", childObject);
            String dataJson = paramsObject.toString();
            Log.e(TAG, "function=snap_file_list_get: method=snap_file_list_get");
            SettingsUtil.octRemoteConfig(mWindowId, dataJson);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
