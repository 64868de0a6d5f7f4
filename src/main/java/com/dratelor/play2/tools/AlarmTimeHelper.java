/*
 * Utilities for alarm arming schedules (OctAlarmTask with per-weekday TimeBean entries).
 * isSingleTimeMode and getExecutionTime work out whether every entry shares one time range and
 * list its weekdays in display form. putTimeData and getTimeData store and load a schedule as
 * fastjson text under a key built from the alarm mode, the single or multi flag and the device
 * number. getAllTimeData builds a full-day entry per weekday, and getMultiTimeDayCount counts the
 * entries for each weekday.
 */
package com.dratelor.play2.tools;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.draneto.CloudSee.play2.R;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.encode.encodebean.OctAlarmTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * 时间模式帮助类
 */
public class AlarmTimeHelper {

    private static final String TAG = "AlarmTimeHelper";

    /**
     * 判断是否固定时间模式
     *
     * @param timeData
     * @return 是否固定时间模式
     */
    public static boolean isSingleTimeMode(OctAlarmTask timeData) {
        // Returns true only for a non-empty schedule whose entries all share the same begin and
        // end hour and minute; seconds and weekday are ignored, and a null or empty schedule gives
        // false.
        if (timeData != null && timeData.getTime() != null && timeData.getTime().size() > 0) {
            //利用HashMap的Key不重复的特性，统计布防时间模式
            HashMap<String, Integer> taskDes = new HashMap<>();
            for (int i = 0; i < timeData.getTime().size(); i++) {
                OctAlarmTask.TimeBean timeBean = timeData.getTime().get(i);
                // Identical ranges collapse into one key, for example "8:0:18:30"; the stored
                // index value is not used.
                taskDes.put(timeBean.getBegin_hour() + ":" + timeBean.getBegin_min() + ":" + timeBean.getEnd_hour() + ":" + timeBean.getEnd_min(), i);
            }

            //判断布防时间模式的数量
            if (taskDes.size() == 1) {
                return true;
            } else {
                return false;
            }
        } else { //空对象
            return false;
        }
    }

    /**
     * 获取执行周
     *
     * @param timeData
     * @param context
     * @return
     */
    public static String getExecutionTime(OctAlarmTask timeData, Context context) {
        // timeData must not be null, because it is dereferenced before any check; a schedule that
        // is not single-mode yields an empty string.
        if (timeData.getTime() != null) {
            if (isSingleTimeMode(timeData)) { //固定模式时
                StringBuffer showExeTime = new StringBuffer();
                // The full names in array_week_title and the short names in array_week_title_short
                // must be in the same order, because one index is used for both.
                String[] week = context.getResources().getStringArray(R.array.array_week_title);
                List<OctAlarmTask.TimeBean> timeList = timeData.getTime();

                if (timeList.size() > 0) {
                    //将周的数据整理到一个String里
                    StringBuffer historyWeeks = new StringBuffer();
                    for (OctAlarmTask.TimeBean bean : timeList) {
                        historyWeeks.append(bean.getWeek());
                    }
                    //显示布防时间字符
                    StringBuffer arrayShowExeWeeks = new StringBuffer();
                    String[] arrayWeeks = context.getResources().getStringArray(R.array.array_week_title_short);
                    for (int i = 0; i < arrayWeeks.length; i++) {
                        // Matches by substring on the joined week values, and the output follows
                        // the array's order rather than the entries' order.
                        if (historyWeeks.toString().contains(arrayWeeks[i])) {
                            arrayShowExeWeeks.append(week[i]);
                            arrayShowExeWeeks.append("、");
                        }
                    }

                    // Drops the trailing "、" separator added after the last name.
                    String showStr = arrayShowExeWeeks.substring(0, arrayShowExeWeeks.length() - 1);
                    showExeTime.append(showStr);

                    return showExeTime.toString();
                }

                return showExeTime.toString();
            } else { //非固定模式时
                return "";
            }
        }

        return "";
    }

    //------------------SP相关-----------------------

    /**
     * 存储Alarm对象
     *
     * @param devNum
     * @param alarmMode  0-移动 1-入侵 2-遮挡 3-人脸识别
     * @param isSinge    是否单一模式
     * @param alarmTimeData
     */
    public static void putTimeData(String devNum, int alarmMode, boolean isSinge, OctAlarmTask alarmTimeData) {
        // The key is "alarm_time_" plus move, invade, hide or face_rcg for modes 0–3, then
        // "_single_" or "_multi_", then the device number; any other mode stores nothing.
        Log.i(TAG, "putTimeData: alarmMode=" + alarmMode + ", isSingle=" + isSinge + ", data="+ JSON.toJSONString(alarmTimeData));
        if (isSinge) {
            if (alarmMode == 0) {
                MySharedPreference.putString("alarm_time_move_single_" + devNum, JSON.toJSONString(alarmTimeData));
            } else if (alarmMode == 1) {
                MySharedPreference.putString("alarm_time_invade_single_" + devNum, JSON.toJSONString(alarmTimeData));
            } else if (alarmMode == 2) {
                MySharedPreference.putString("alarm_time_hide_single_" + devNum, JSON.toJSONString(alarmTimeData));
            } else if (alarmMode == 3) {
                MySharedPreference.putString("alarm_time_face_rcg_single_" + devNum, JSON.toJSONString(alarmTimeData));
            }
        } else {
            if (alarmMode == 0) {
                MySharedPreference.putString("alarm_time_move_multi_" + devNum, JSON.toJSONString(alarmTimeData));
            } else if (alarmMode == 1) {
                MySharedPreference.putString("alarm_time_invade_multi_" + devNum, JSON.toJSONString(alarmTimeData));
            } else if (alarmMode == 2) {
                MySharedPreference.putString("alarm_time_hide_multi_" + devNum, JSON.toJSONString(alarmTimeData));
            } else if (alarmMode == 3) {
                MySharedPreference.putString("alarm_time_face_rcg_multi_" + devNum, JSON.toJSONString(alarmTimeData));
            }
        }
    }

    /**
     * 获取存储的时间对象
     *
     * @param devNum
     * @param alarmMode  0-移动 1-入侵 2-遮挡 3-人脸识别
     * @param isSinge    是否单一模式
     * @return
     */
    public static OctAlarmTask getTimeData(String devNum, int alarmMode, boolean isSinge) {
        // Reads the same keys that putTimeData writes, so both methods must change together.
        String timeJsonData = null;
        if (isSinge) {
            if (alarmMode == 0) {
                timeJsonData = MySharedPreference.getString("alarm_time_move_single_" + devNum);
            } else if (alarmMode == 1) {
                timeJsonData = MySharedPreference.getString("alarm_time_invade_single_" + devNum);
            } else if (alarmMode == 2) {
                timeJsonData = MySharedPreference.getString("alarm_time_hide_single_" + devNum);
            } else if (alarmMode == 3) {
                timeJsonData = MySharedPreference.getString("alarm_time_face_rcg_single_" + devNum);
            }
        } else {
            if (alarmMode == 0) {
                timeJsonData = MySharedPreference.getString("alarm_time_move_multi_" + devNum);
            } else if (alarmMode == 1) {
                timeJsonData = MySharedPreference.getString("alarm_time_invade_multi_" + devNum);
            } else if (alarmMode == 2) {
                timeJsonData = MySharedPreference.getString("alarm_time_hide_multi_" + devNum);
            } else if (alarmMode == 3) {
                timeJsonData = MySharedPreference.getString("alarm_time_face_rcg_multi_" + devNum);
            }
        }

        Log.i(TAG, "getTimeData: alarmMode=" + alarmMode + ", isSingle=" + isSinge + ", data="+ timeJsonData);
        // When no key applies (mode outside 0–3) or the lookup yields null, an empty OctAlarmTask
        // is returned, never null.
        if (timeJsonData != null) {
            return JSON.parseObject(timeJsonData, OctAlarmTask.class);
        }
        return new OctAlarmTask();
    }

    /**
     * 获取周一到周日的全时间的TimeBean集合
     *
     * @param context
     * @return
     */
    public static List<OctAlarmTask.TimeBean> getAllTimeData(Context context) {
        // One entry per short weekday name, each running from 00:00:00 to 23:59:00.
        List<OctAlarmTask.TimeBean> timeBean = new ArrayList<>();
        //获取周的简称
        String[] arrayWeeks = context.getResources().getStringArray(R.array.array_week_title_short);
        for (String arrayWeek : arrayWeeks) {
            OctAlarmTask.TimeBean bean = new OctAlarmTask.TimeBean();

            bean.setWeek(arrayWeek);
            bean.setBegin_hour(0);
            bean.setBegin_min(0);
            bean.setBegin_sec(0);
            bean.setEnd_hour(23);
            bean.setEnd_min(59);
            bean.setEnd_sec(0);
            timeBean.add(bean);
        }
        return timeBean;
    }

    /**
     * 获取每日的布放时间数量
     *
     * @param data
     * @param context
     * @return
     */
    public static List<Integer> getMultiTimeDayCount(OctAlarmTask data, Context context) {
        String[] arrayWeeks = context.getResources().getStringArray(R.array.array_week_title_short);

        //初始化Map
        TreeMap<String, Integer> taskMap = new TreeMap<>();
        // Every weekday starts at zero, so days with no entries still appear in the result.
        for (int i = 0; i < arrayWeeks.length; i++) {
            taskMap.put(arrayWeeks[i], 0);
        }
        Log.i(TAG, "getMultiTimeDayCount: init map=" + taskMap.toString());

        //将得到的数据放入Map
        if (data != null && data.getTime() != null && data.getTime().size() > 0) {
            for (OctAlarmTask.TimeBean bean : data.getTime()) {
                // A known day goes from 0 to 1, then 2, and so on; a week value missing from the
                // array is first stored as 0 and never reaches the result list.
                Integer count = taskMap.get(bean.getWeek());
                if (count == null) {
                    count = 0;
                } else {
                    count++;
                }
                Log.i(TAG, "getMultiTimeDayCount: week=" + bean.getWeek() + ", count=" + count);
                taskMap.put(bean.getWeek(), count);
            }
        }
        Log.i(TAG, "getMultiTimeDayCount: result map=" + taskMap.toString());

        //构造返回结果
        List<Integer> resultList = new ArrayList<>();
        // Built in the array's order, not the TreeMap's sorted key order; for example, two entries
        // on the first day and one on the third give 2, 0, 1, 0, and so on.
        for (int i = 0; i < arrayWeeks.length; i++) {
            resultList.add(taskMap.get(arrayWeeks[i]));
        }
        Log.i(TAG, "getMultiTimeDayCount: result list=" + resultList.toString());

        return resultList;
    }

}
