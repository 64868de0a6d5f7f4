/*
 * Builds device configuration commands and sends them, choosing the wire format from an int
 * protocolType. Type 0 (marked cloud) goes through sendString or sendSuperBytes with packet type
 * 81; type 1 goes through sovSendData by local index, or through sovDirectSendData when serverStr
 * is non-empty; type 3 builds a JSON envelope. For type 3, getOctBaseData supplies the method,
 * user name and digest, getOctBaseParams supplies channelid, and octRemoteConfig hands the JSON to
 * a new thread for the native call. Most type 3 setters change one or two fields of a
 * caller-supplied bean and resend its whole result object, so the bean must already hold every
 * other value to keep. For types 0 and 1 the boolean is the native send result; for type 3 it is
 * true once the JSON is built, because the native result is only logged later on the worker
 * thread.
 */
package com.dratelor.encode;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.Jni;
import com.dratelor.base.utils.MyLog;
import com.dratelor.encode.encodebean.OctAlarmTask;
import com.dratelor.encode.encodebean.OctDayNightCut;
import com.dratelor.encode.encodebean.OctInvade;
import com.dratelor.encode.encodebean.OctMotionDetect;
import com.dratelor.encode.encodebean.OctMotionTrack;
import com.dratelor.encode.encodebean.OctOtherSetInfo;
import com.dratelor.encode.encodebean.RecordInfo;
import com.dratelor.encode.encodebean.SDCardInfo;
import com.dratelor.encode.encodebean.TimeInfo;
import com.dratelor.utils.MD5Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Every member is static and the only field is the log tag, so calls from any thread share no Java
 * state here; anything shared lives behind the Jni calls.
 */
public class SettingsUtil {
    private static final String TAG = "SettingsUtil";

    /**
     * sendBytes的封装，方便参数修改、日志打印
     */
    public static boolean sendBytes(int localIndex, byte uchType, byte[] data, int size) {
        // Starts false so that an exception from the native call, which is caught and printed
        // below, reaches the caller as a failed send instead of propagating.
        boolean res = false;
        try {
            res = Jni.sendBytes(localIndex, uchType, data, size);
            // For a byte array, data.toString() logs the array's identity rather than its
            // contents; the size argument is logged separately, so the log does not show the bytes
            // that were sent.
            Log.e(TAG, "function=1.0sendBytes:" + "index" + localIndex + ";uchType=" + uchType + ";data=" + (data == null ? "null" : data.toString()) + ";size=" + size + ";result=" + res);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * sendString的封装，方便参数修改、日志打印
     * sendString(int, byte, boolean, int, int, String);
     */
    public static boolean sendString(int localIndex, byte uchType, boolean isExtend, int conn, int search, String seqNo) {
        // Same pattern as sendBytes: false is returned if Jni.sendString throws, and the exception
        // is printed rather than rethrown.
        boolean result = false;
        try {
            result = Jni.sendString(localIndex, uchType, isExtend, conn, search, seqNo);
            // The conn and search arguments appear in the log as count and type, and a null seqNo
            // is logged as the text null; the native call itself receives the null unchanged.
            Log.e(TAG, "function=1.0sendString:" + "index" + localIndex + ";uchType=" + uchType + ";isExtend=" + isExtend + ";count=" + conn + ";type=" + search + ";data=" + (seqNo == null ? "null" : seqNo) + ";result=" + result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * sendSuperBytes的封装，方便参数修改、日志打印
     * sendSuperBytes(int, byte, boolean, int, int, int, int, int, byte[], int);
     */
    public static boolean sendSuperBytes(int localIndex, byte uchType, boolean isExtend, int conn, int search, int p1, int p2, int p3, byte[] data, int size) {
        // Defaults to false so that any exception from Jni.sendSuperBytes becomes a failed result;
        // callers such as cloudRestartDevice rely on this to report failure without try blocks of
        // their own.
        boolean result = false;
        try {
            // The three extra ints are forwarded in order as p1, p2 and p3; cloudGetAdminInfo puts
            // 4 in p1 and cloudModifyAdminPassword's native call puts the level there, while most
            // callers pass zeros.
            result = Jni.sendSuperBytes(localIndex, uchType, isExtend, conn, search, p1, p2, p3, data, size);
            Log.e(TAG, "function=1.0sendSuperBytes:" + "index" + localIndex + ";uchType=" + uchType + ";isExtend=" + isExtend + ";count=" + conn + ";type=" + search + ";p1=" + p1 + ";p2=" + p2 + ";p3=" + p3 + ";data=" + (data == null ? "null" : data.toString()) + ";result=" + result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 设备交互---P2P直连---sov协议、私有协议
     * sovDirectSendData(String, String, String, int, int, byte, byte[], int);
     */
    public static boolean sovDirectSendData(String ystNo, String username, String password, int streamType, int submit, byte command, byte[] data, int length) {
        // The direct path addresses the device by its ystNo string plus the connecting credentials
        // instead of a local index; every *Direct helper in this class ends up here when serverStr
        // is non-empty.
        boolean result = false;
        try {
            result = Jni.sovDirectSendData(ystNo, username, password, streamType, submit, command, data, length);
            // streamType is logged as cmd and submit as param, matching the labels sovSendData
            // uses for function and window; the password is passed to the native call but left out
            // of the log line.
            Log.e(TAG, "function=streamsovDirectSendData:" + " ystNo=" + ystNo + ";username=" + username + ";cmd=" + streamType + ";param=" + submit + ";nPacketType=" + command + ";data=" + (data == null ? "null" : data.toString()) + ";size=" + length + ";result=" + result);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 转发---sov协议
     * sovSendData(int, int, int, byte, byte[], int);
     */
    public static boolean sovSendData(int localIndex, int function, int window, byte type, byte[] data, int length) {
        // Relay path keyed by localIndex. Each type 1 helper passes a function number, window 0
        // and a packet type, and for setters a key=value payload with its length.
        boolean res = false;
        try {
            res = Jni.sovSendData(localIndex, function, window, type, data, length);
            // The labels cmd and param here stand for function and window, so log lines from the
            // relay path and from the direct path can be compared field by field.
            Log.e(TAG, "function=streamsovSendData:" + " index=" + localIndex + ";cmd=" + function + ";param=" + window + ";nPacketType=" + type + ";data=" + (data == null ? "null" : data.toString()) + ";size=" + length + ";result=" + res);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return res;
    }


    //---------------------------------- 功能分割线 ----------------------------------

    /**
     * 获取设备硬件信息
     */
    public static boolean getDeviceInfo(int localIndex, int connectType, int protocolType, String username, String password, String serverStr) {
        // Logs the routing inputs before dispatch; the password is not included.
        Log.i("YBLLL", "  index   1111  "+localIndex +"   "+connectType +"   "+protocolType +"   "+username +"     "+serverStr);
        // Dispatch on protocolType: only 0, 1 and 3 are handled, and any other value, including 2,
        // falls out of the switch and returns false without sending anything. The other public
        // dispatchers below follow this same shape.
        switch (protocolType) {
            case 0:// 云
                return cloudGetDeviceInfo(localIndex);
            case 1:
                // For type 1 a non-empty serverStr selects the direct path and is used as the
                // device number; a null or empty serverStr falls back to the relay path through
                // localIndex.
                if (!TextUtils.isEmpty(serverStr)) {
                    return streamGetDeviceInfoDirect(serverStr, username, password);
                } else {
                    return streamGetDeviceInfo(localIndex);
                }
            case 3:
                // connectType is forwarded as the channel number, so it ends up as channelid in
                // the JSON param.
                return octGetDeviceInfo(localIndex, connectType, username, password);
        }
        return false;
    }

    private static boolean cloudGetDeviceInfo(int localIndex) {
        // No extension flag, conn 0, search 2 and an empty string; res only reports whether the
        // send call succeeded, and no reply is read here.
        boolean res = sendString(localIndex, (byte) 81, false, 0, 2, "");
        Log.e(TAG, "function=cloudGetDeviceInfo: res=" + res + ", index=" + localIndex);
        return res;
    }

    private static boolean octGetDeviceInfo(int localIndex, int channel, String userName, String password) {
        // Plain read: dev_get_hwinfo with a param object holding only channelid.
        return octSimpleRequest("dev_get_hwinfo", localIndex, channel, userName, password);
    }

    private static boolean streamGetDeviceInfo(int localIndex) {
        // Function 2 with packet type 1 and no payload (null data, length 0); the direct variant
        // below sends the same codes.
        boolean res = sovSendData(localIndex, 2, 0, (byte) 1, null, 0);
        Log.e(TAG, "function=streamGetDeviceInfo: res=" + res + ";window=" + localIndex);
        return res;
    }

    private static boolean streamGetDeviceInfoDirect(String ynoId, String username, String password) {
        // The ynoId argument is the serverStr passed down from getDeviceInfo, so the direct
        // request is aimed at that device number.
        boolean res = sovDirectSendData(ynoId, username, password, 2, 0, (byte) 1, null, 0);
        Log.e(TAG, "function=streamGetDeviceInfoDirect: res=" + res + ";ystNo=" + ynoId + ";username=" + username);
        return res;
    }

    private static boolean streamGetAlarmInfo(int localIndex) {
        // Function 8 with packet type 1 and no payload; it shares function 8 with the alarm
        // setters below and is what getAlarmLight uses for type 1.
        boolean res = sovSendData(localIndex, 8, 0, (byte) 1, null, 0);
        Log.e(TAG, "function=streamGetAlarmInfo: res=" + res + ";window=" + localIndex);
        return res;
    }

    //---------------------------------- 功能分割线 ----------------------------------

    /**
     * 侦测--设置布防时间
     * startTimeStr、endTimeStr：格式为 HH:mm:ss 或者 HH:mm
     */
    public static boolean setAlarmTime(int localIndex, int channel, String startTimeStr, String endTimeStr, int protocolType, OctMotionDetect octMotionDetect, String username, String password, String serverStr) {
        // Pads HH:mm to HH:mm:ss, with :00 on the start and :59 on the end, so 08:00 to 18:30
        // becomes 08:00:00-18:30:59 and covers the whole last minute. Both strings must be
        // non-null, since length() on null throws before dispatch.
        if (startTimeStr.length() == 5) {
            startTimeStr = startTimeStr + ":00";
        }
        if (endTimeStr.length() == 5) {
            endTimeStr = endTimeStr + ":59";
        }

        switch (protocolType) {
            case 0:// 云
                return cloudSetAlarmTime(localIndex, startTimeStr, endTimeStr);
            case 1:
                if (!TextUtils.isEmpty(serverStr)) {
                    // Type 1 sends alarmTime0SE=start-end with no trailing semicolon, e.g.
                    // alarmTime0SE=08:00:00-18:30:59, over the direct or relay path.
                    return streamSetAlarmTimeDirect(serverStr, username, password, String.format("alarmTime0SE=%s", startTimeStr + "-" + endTimeStr));
                } else {
                    return streamSetAlarmTime(localIndex, String.format("alarmTime0SE=%s", startTimeStr + "-" + endTimeStr));
                }
            case 3:
                // Type 3 rewrites the schedule inside the supplied bean. The converter returns
                // null only when given null, so only a null bean reaches the break and returns
                // false.
                octMotionDetect = octConvertAlarmTimeData(octMotionDetect, startTimeStr, endTimeStr);
                if (octMotionDetect != null) {
                    return octSetMotionDetect(localIndex, channel, octMotionDetect, username, password);
                }
                break;
        }
        return false;
    }

    private static boolean cloudSetAlarmTime(int localIndex, String startTimeStr, String endTimeStr) {
        // Any range that starts with 00:00 and ends with 23:59 is sent as 00:00:00-23:59:59, so
        // 00:00:30-23:59:10 goes out as the full day; other ranges are sent as start-end inside
        // alarmTime0=...; using extension, conn 7 and search 2.
        boolean res = sendString(localIndex, (byte) 81, true, 7,
                2, String.format("alarmTime0=%s;", startTimeStr.startsWith("00:00") && endTimeStr.startsWith("23:59") ? "00:00:00-23:59:59" : String.format("%s-%s", startTimeStr, endTimeStr)));
        Log.e(TAG, "function=cloudSetAlarmTime: res=" + res + ", index=" + localIndex + ", startTime=" + startTimeStr + ", endTime=" + endTimeStr);
        return res;
    }

    /**
     * Public so a caller can prepare the bean without sending it. The alarm schedule is replaced
     * by a single EveryDay entry built from the hour and minute of each string; seconds are parsed
     * away and lost.
     */
    public static OctMotionDetect octConvertAlarmTimeData(OctMotionDetect octMotionDetect, String startTimeStr, String endTimeStr) {
        // Returns the input untouched when the bean, its result, or either time string is null or
        // empty; no log line is written in that case.
        if (octMotionDetect != null && octMotionDetect.getResult() != null && !TextUtils.isEmpty(startTimeStr) && !TextUtils.isEmpty(endTimeStr)) {
            try {
                boolean bAllTime = false;
                // Uses the same full-day rule as cloudSetAlarmTime: start 00:00 and end 23:59 set
                // bAllTime, so 00:00-23:59 and 00:00:00-23:59:59 both count as all day.
                if (startTimeStr.startsWith("00:00") && endTimeStr.startsWith("23:59")) {
                    bAllTime = true;
                }

                // Reuses the existing task so its other fields, such as the push flag written by
                // setAlarmPush, survive; only the time list and bAllTime change.
                OctAlarmTask task = octMotionDetect.getResult().getTask();
                if (task == null) {
                    task = new OctAlarmTask();
                }
                // A new list replaces whatever time entries the task had, so a device schedule
                // with several periods collapses to this one period.
                List<OctAlarmTask.TimeBean> time = new ArrayList<>();
                OctAlarmTask.TimeBean timeBean = new OctAlarmTask.TimeBean();

                // split on colon turns 08:30:00 into 08, 30 and 00, and only the first two are
                // read. A malformed string throws here, before the task is attached, so the bean
                // keeps its old schedule.
                String[] split1 = startTimeStr.split(":");
                timeBean.setBegin_hour(Integer.parseInt(split1[0]));
                timeBean.setBegin_min(Integer.parseInt(split1[1]));

                String[] split2 = endTimeStr.split(":");
                timeBean.setEnd_hour(Integer.parseInt(split2[0]));
                timeBean.setEnd_min(Integer.parseInt(split2[1]));

                timeBean.setWeek("EveryDay");

                time.add(timeBean);

                task.setTime(time);
                task.setBAllTime(bAllTime);
                octMotionDetect.getResult().setTask(task);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Logs the whole bean as JSON after the change, which is what the type 3 setter will
            // send.
            Log.e(TAG, "function=octConvertAlarmTimeData: result=" + JSON.toJSONString(octMotionDetect) + ", startTime=" + startTimeStr + ", endTime=" + endTimeStr);
        }
        // Returns the same instance it was given, changed in place, so the caller's reference
        // already holds the new schedule.
        return octMotionDetect;
    }

    private static boolean streamSetAlarmTime(int localIndex, String data) {
        // Function 8, packet type 11. The length passed is the string's char count, which equals
        // its byte count for these ASCII key=value payloads.
        boolean res = sovSendData(localIndex, 8, 0, (byte) 11, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSetAlarmTime: res=" + res + ";window=" + localIndex + ";data:" + (data == null ? "null" : data));
        return res;
    }

    private static boolean streamSetAlarmTimeDirect(String ynoId, String username, String password, String data) {
        boolean res = false;
        try {
            // The direct variant wraps the call in try, so an exception from building the payload
            // (e.g. null data) returns false instead of propagating.
            res = sovDirectSendData(ynoId, username, password, 8, 0, (byte) 11, data.getBytes(), data.length());
            Log.e(TAG, "function=streamSetAlarmTimeDirect: res=" + res + ";ystNo=" + ynoId + ";username:" + username + ";data:" + (data == null ? "null" : data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    //---------------------------------- 功能分割线 ----------------------------------

    /**
     * 侦测--设置模式推送
     * data:bAlarmEnable=0/1;
     */
    public static boolean setAlarmPush(int localIndex, int channel, boolean alarmMsgPush, int protocolType, OctMotionDetect octMotionDetect, String username, String password, String serverStr) {
        // Same dispatch as the other setters; the payload toggles on whether push is wanted,
        // written as 1 or 0.
        switch (protocolType) {
            case 0:// 云
                return cloudSetAlarmPush(localIndex, alarmMsgPush);
            case 1:
                if (!TextUtils.isEmpty(serverStr)) {
                    // Sends bAlarmEnable=1; or bAlarmEnable=0; with a trailing semicolon, unlike
                    // the alarm time payload.
                    return streamSetAlarmPushDirect(serverStr, username, password, String.format(Locale.CHINA, "bAlarmEnable=%d;", alarmMsgPush ? 1 : 0));
                } else {
                    return streamSetAlarmPush(localIndex, String.format(Locale.CHINA, "bAlarmEnable=%d;", alarmMsgPush ? 1 : 0));
                }
            case 3:
                // Type 3 stores the push choice in the task's bsos flag, creating an empty task if
                // there is none, then resends the whole motion detect result.
                if (octMotionDetect != null && octMotionDetect.getResult() != null) {
                    OctAlarmTask task = octMotionDetect.getResult().getTask();
                    if (task == null) {
                        task = new OctAlarmTask();
                    }
                    task.setBsos(alarmMsgPush);
                    octMotionDetect.getResult().setTask(task);
                    return octSetMotionDetect(localIndex, channel, octMotionDetect, username, password);
                }
                break;
        }
        return false;
    }

    private static boolean cloudSetAlarmPush(int localIndex, boolean alarmMsgPush) {
        // Extension, conn 7 and search 2: the same addressing as the cloud alarm time and alarm
        // sound setters, with a different key.
        boolean res = sendString(localIndex, (byte) 81, true, 7,
                2, String.format(Locale.CHINA, "bAlarmEnable=%d;", alarmMsgPush ? 1 : 0));
        Log.e(TAG, "function=cloudSetAlarmPush: index=" + localIndex + ", enable=" + alarmMsgPush + ", res=" + res);
        return res;
    }

    private static boolean streamSetAlarmPush(int localIndex, String data) {
        boolean res = false;
        try {
            // Function 8, packet type 9; the try block turns an exception into a false result.
            res = sovSendData(localIndex, 8, 0, (byte) 9, data.getBytes(), data.length());
            Log.e(TAG, "function=streamSetAlarmPush: res=" + res + ";window=" + localIndex + ";data:" + (data == null ? "null" : data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    private static boolean streamSetAlarmPushDirect(String ynoId, String username, String password, String data) {
        boolean res = false;
        try {
            // Direct form of the push setter, with the same function and packet type as the relay
            // form.
            res = sovDirectSendData(ynoId, username, password, 8, 0, (byte) 9, data.getBytes(), data.length());
            Log.e(TAG, "function=streamSetAlarmPushDirect: res=" + res + ";ystNo=" + ynoId + ";username:" + username + ";data:" + (data == null ? "null" : data));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    //---------------------------------- 功能分割线 ----------------------------------

    /**
     * 侦测--设置模式报警声音提示
     * data:bAlarmSound=0/1;
     */
    public static boolean setAlarmSoundEnable(int localIndex, int channel, boolean alarmSoundOpen, int protocolType, OctMotionDetect octMotionDetect, String username, String password, String serverStr) {
        // Dispatches the alarm sound on/off switch; the value is sent as 1 or 0 for types 0 and 1.
        switch (protocolType) {
            case 0:// 云
                return cloudSetAlarmSoundEnable(localIndex, alarmSoundOpen);
            case 1:
                if (!TextUtils.isEmpty(serverStr)) {
                    return streamSetAlarmSoundEnableDirect(serverStr, username, password, String.format(Locale.CHINA, "bAlarmSound=%d;", alarmSoundOpen ? 1 : 0));
                } else {
                    return streamSetAlarmSoundEnable(localIndex, String.format(Locale.CHINA, "bAlarmSound=%d;", alarmSoundOpen ? 1 : 0));
                }
            case 3:
                if (octMotionDetect != null && octMotionDetect.getResult() != null) {
                    // Only the result's alarm sound flag changes; every other motion detect field
                    // is sent back as it is in the bean.
                    octMotionDetect.getResult().setBAlarmSoundEnable(alarmSoundOpen);
                    return octSetMotionDetect(localIndex, channel, octMotionDetect, username, password);
                }
                break;
        }
        return false;
    }

    private static boolean cloudSetAlarmSoundEnable(int localIndex, boolean enable) {
        // Extension, conn 7, search 2, payload bAlarmSound=1; or bAlarmSound=0;.
        boolean res = sendString(localIndex, (byte) 81, true, 7,
                2, String.format(Locale.CHINA, "bAlarmSound=%d;", enable ? 1 : 0));
        Log.e(TAG, "function=cloudSetAlarmSoundEnable: index=" + localIndex + ", enable=" + enable + ", res=" + res);
        return res;
    }

    private static boolean streamSetAlarmSoundEnable(int localIndex, String data) {
        // Function 8, packet type 10, no try block, so an exception here reaches the caller.
        boolean res = sovSendData(localIndex, 8, 0, (byte) 10, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSetAlarmSoundEnable: res=" + res + ";window=" + localIndex + ";data:" + (data == null ? "null" : data));
        return res;
    }

    private static boolean streamSetAlarmSoundEnableDirect(String ynoId, String username, String password, String data) {
        boolean res = sovDirectSendData(ynoId, username, password, 8, 0, (byte) 10, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSetAlarmSoundEnableDirect: res=" + res + ";ystNo=" + ynoId + ";username:" + username + ";data:" + (data == null ? "null" : data));
        return res;
    }

    //---------------------------------- 功能分割线 ----------------------------------

    /**
     * 侦测--设置移动侦测
     */
    public static boolean setMotionDetect(int localIndex, int channel, boolean open, int protocolType, OctMotionDetect octMotionDetect, String username, String password, String serverStr) {
        // Dispatches the motion detection on/off switch across the three protocol families.
        switch (protocolType) {
            case 0:// 云
                return cloudSetMotionDetect(localIndex, open);
            case 1:
                if (!TextUtils.isEmpty(serverStr)) {
                    return streamSetMotionDetectDirect(serverStr, username, password, String.format(Locale.CHINA, "bMDEnable=%d;", open ? 1 : 0));
                } else {
                    return streamSetMotionDetect(localIndex, String.format(Locale.CHINA, "bMDEnable=%d;", open ? 1 : 0));
                }
            case 3:
                if (octMotionDetect != null && octMotionDetect.getResult() != null) {
                    // Enable and client output both follow open. Recording is forced on when
                    // enabling but left as it was when disabling, so turning detection off does
                    // not clear bEnableRecord.
                    octMotionDetect.getResult().setBEnable(open);
                    octMotionDetect.getResult().setBOutClient(open);
                    if (open) {
                        octMotionDetect.getResult().setBEnableRecord(true);
                    }
                    return octSetMotionDetect(localIndex, channel, octMotionDetect, username, password);
                }
                break;
        }
        return false;
    }

    private static boolean cloudSetMotionDetect(int localIndex, boolean enable) {
        // Cloud motion detect uses conn 6 with search 2, while the alarm time, push and sound
        // setters use conn 7.
        boolean res = sendString(localIndex, (byte) 81, true, 6,
                2, String.format(Locale.CHINA, "bMDEnable=%d;", enable ? 1 : 0));
        Log.e(TAG, "function=cloudSetMotionDetect: index=" + localIndex + ", enable=" + enable + ", res=" + res);
        return res;
    }

    private static boolean streamSetMotionDetect(int localIndex, String data) {
        // Function 8, packet type 5, payload bMDEnable=1; or bMDEnable=0;.
        boolean res = sovSendData(localIndex, 8, 0, (byte) 5, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSetMotionDetect: res=" + res + ";window=" + localIndex + ";data:" + (data == null ? "null" : data));
        return res;
    }

    private static boolean streamSetMotionDetectDirect(String ynoId, String username, String password, String data) {
        boolean res = sovDirectSendData(ynoId, username, password, 8, 0, (byte) 5, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSetMotionDetectDirect: res=" + res + ";ystNo=" + ynoId + ";username:" + username + ";data:" + (data == null ? "null" : data));
        return res;
    }

    //---------------------------------- 功能分割线 ----------------------------------

    /**
     * 侦测--设置移动侦测灵敏度
     */
    public static boolean setMotionDetectSensitivity(int localIndex, int channel, int value, int protocolType, OctMotionDetect octMotionDetect, String username, String password, String serverStr) {
        // value is passed through as is; no range check is done for any protocol type.
        switch (protocolType) {
            case 0:// 云
                return cloudSetMotionDetectSensitivity(localIndex, value);
            case 1:
                if (!TextUtils.isEmpty(serverStr)) {
                    // Payload nMDSensitivity=value;, e.g. 50 gives nMDSensitivity=50;.
                    return streamSetMotionDetectSensitivityDirect(serverStr, username, password, String.format(Locale.CHINA, "nMDSensitivity=%d;", value));
                } else {
                    return streamSetMotionDetectSensitivity(localIndex, String.format(Locale.CHINA, "nMDSensitivity=%d;", value));
                }
            case 3:
                if (octMotionDetect != null && octMotionDetect.getResult() != null) {
                    // Type 3 writes the value into the result's sensitivity field and resends the
                    // full motion detect parameters.
                    octMotionDetect.getResult().setSensitivity(value);
                    return octSetMotionDetect(localIndex, channel, octMotionDetect, username, password);
                }
                break;
        }
        return false;
    }

    private static boolean cloudSetMotionDetectSensitivity(int localIndex, int sensitivity) {
        // Same conn 6 and search 2 as cloudSetMotionDetect, with the sensitivity key.
        boolean res = sendString(localIndex, (byte) 81, true, 6,
                2, String.format(Locale.CHINA, "nMDSensitivity=%d;", sensitivity));
        Log.e(TAG, "function=cloudSetMotionDetectSensitivity: index=" + localIndex + ", sensitivity=" + sensitivity + ", res=" + res);
        return res;
    }

    private static boolean streamSetMotionDetectSensitivity(int localIndex, String data) {
        // Function 8, packet type 8.
        boolean res = sovSendData(localIndex, 8, 0, (byte) 8, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSetMotionDetectSensitivity: res=" + res + ";window=" + localIndex + ";data:" + data);
        return res;
    }

    private static boolean streamSetMotionDetectSensitivityDirect(String ynoId, String username, String password, String data) {
        boolean res = sovDirectSendData(ynoId, username, password, 8, 0, (byte) 8, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSetMotionDetectSensitivityDirect: res=" + res + ";ystNo=" + ynoId + ";username:" + username + ";data:" + (data == null ? "null" : data));
        return res;
    }

    //---------------------------------- 功能分割线 ----------------------------------

    /**
     * 侦测--设置移动跟踪
     */
    public static boolean setMotionTrack(int localIndex, int channel, boolean open, int protocolType, OctMotionTrack octMotiontrack, boolean smd_enable, String username, String password, String serverStr) {
        // Motion tracking has no cloud form: type 0 returns false without sending, and only types
        // 1 and 3 send anything.
        switch (protocolType) {
            case 0:// 云
                return false;
            case 1:
                if (!TextUtils.isEmpty(serverStr)) {
                    return streamSetMotionTrackDirect(serverStr, username, password, String.format(Locale.CHINA, "bMoveTrackEn=%d;", open ? 1 : 0));
                } else {
                    return streamSetMotionTrack(localIndex, String.format(Locale.CHINA, "bMoveTrackEn=%d;", open ? 1 : 0));
                }
            case 3:
                if (octMotiontrack != null && octMotiontrack.getResult() != null) {
                    // track_enable follows open, but btrack_record is set to true whichever way
                    // open goes, so disabling tracking here still sends recording as on.
                    octMotiontrack.getResult().setTrack_enable(open);
                    octMotiontrack.getResult().setBtrack_record(true);
                    // smd_enable is passed on to decide whether the smd_enable field is added to
                    // the request.
                    return octSetMotionTrack(localIndex, channel, octMotiontrack, smd_enable, username, password);
                }
                break;
        }
        return false;
    }


    private static boolean streamSetMotionTrack(int localIndex, String data) {
        // Motion tracking uses function 22; packet types 7 to 10 select enable, sensitivity, reset
        // time and recording.
        boolean res = sovSendData(localIndex, 22, 0, (byte) 7, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSetMotionTrack: res=" + res + ";window=" + localIndex + ";data:" + data);
        return res;
    }

    private static boolean streamSetMotionTrackDirect(String ynoId, String username, String password, String data) {
        boolean res = sovDirectSendData(ynoId, username, password, 22, 0, (byte) 7, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSetMotionTrackDirect: res=" + res + ";ystNo=" + ynoId + ";username:" + username + ";data:" + data);
        return res;
    }

    //---------------------------------- 功能分割线 ----------------------------------

    /**
     * 侦测--设置移动跟踪灵敏度
     */
    public static boolean setMotionTrackSensitivity(int localIndex, int channel, int value, int protocolType, OctMotionTrack octMotiontrack, boolean smd_enable, String username, String password, String serverStr) {
        // Same shape as setMotionTrack: type 0 returns false and only types 1 and 3 send.
        switch (protocolType) {
            case 0:// 云
                return false;
            case 1:
                if (!TextUtils.isEmpty(serverStr)) {
                    return streamSetMotionTrackSensitivityDirect(serverStr, username, password, String.format(Locale.CHINA, "mtrack_sens=%d;", value));
                } else {
                    return streamSetMotionTrackSensitivity(localIndex, String.format(Locale.CHINA, "mtrack_sens=%d;", value));
                }
            case 3:
                if (octMotiontrack != null && octMotiontrack.getResult() != null) {
                    // The sensitivity is stored as given and recording is forced on, as in
                    // setMotionTrack.
                    octMotiontrack.getResult().setTrack_sens(value);
                    octMotiontrack.getResult().setBtrack_record(true);
                    return octSetMotionTrack(localIndex, channel, octMotiontrack, smd_enable, username, password);
                }
                break;
        }
        return false;
    }

    private static boolean streamSetMotionTrackSensitivity(int localIndex, String data) {
        // Function 22, packet type 8, payload mtrack_sens=value;.
        boolean res = sovSendData(localIndex, 22, 0, (byte) 8, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSetMotionTrackSensitivity: res=" + res + ";window=" + localIndex + ";data:" + data);
        return res;
    }

    private static boolean streamSetMotionTrackSensitivityDirect(String ynoId, String username, String password, String data) {
        boolean res = sovDirectSendData(ynoId, username, password, 22, 0, (byte) 8, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSetMotionTrackSensitivityDirect: res=" + res + ";ystNo=" + ynoId + ";username:" + username + ";data:" + data);
        return res;
    }

    //---------------------------------- 功能分割线 ----------------------------------

    /**
     * 侦测--设置移动跟踪重置时间
     */
    public static boolean setMotionTrackResetTime(int localIndex, int channel, int value, int protocolType, OctMotionTrack octMotiontrack, boolean smd_enable, String username, String password, String serverStr) {
        // Same shape again; value is used as given for types 1 and 3.
        switch (protocolType) {
            case 0:// 云
                return false;
            case 1:
                if (!TextUtils.isEmpty(serverStr)) {
                    return streamSetMotionTrackResetTimeDirect(serverStr, username, password, String.format(Locale.CHINA, "mtrack_track_sec=%d;", value));
                } else {
                    return streamSetMotionTrackResetTime(localIndex, String.format(Locale.CHINA, "mtrack_track_sec=%d;", value));
                }
            case 3:
                if (octMotiontrack != null && octMotiontrack.getResult() != null) {
                    // Stores the value in track_sec and forces recording on before resending the
                    // track parameters.
                    octMotiontrack.getResult().setTrack_sec(value);
                    octMotiontrack.getResult().setBtrack_record(true);
                    return octSetMotionTrack(localIndex, channel, octMotiontrack, smd_enable, username, password);
                }
                break;
        }
        return false;
    }

    private static boolean streamSetMotionTrackResetTime(int localIndex, String data) {
        // Function 22, packet type 9, payload mtrack_track_sec=value;.
        boolean res = sovSendData(localIndex, 22, 0, (byte) 9, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSetMotionTrackResetTime: res=" + res + ";window=" + localIndex + ";data:" + data);
        return res;
    }

    private static boolean streamSetMotionTrackResetTimeDirect(String ynoId, String username, String password, String data) {
        boolean res = sovDirectSendData(ynoId, username, password, 22, 0, (byte) 9, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSetMotionTrackResetTimeDirect: res=" + res + ";ystNo=" + ynoId + ";username:" + username + ";data:" + data);
        return res;
    }


    //---------------------------------- 功能分割线 ----------------------------------

    /**
     * 侦测--设置移动跟踪录像开关
     */
    public static boolean setMotionTrackRecord(int localIndex, int channel, boolean open, int protocolType, OctMotionTrack octMotiontrack, boolean smd_enable, String username, String password, String serverStr) {
        // Record switch for motion tracking; like the other track setters, type 0 returns false.
        switch (protocolType) {
            case 0:// 云
                return false;
            case 1:
                if (!TextUtils.isEmpty(serverStr)) {
                    return streamSetMotionTrackRecordDirect(serverStr, username, password, String.format(Locale.CHINA, "mtrack_record_en=%d;", open ? 1 : 0));
                } else {
                    return streamSetMotionTrackRecord(localIndex, String.format(Locale.CHINA, "mtrack_record_en=%d;", open ? 1 : 0));
                }
            case 3:
                if (octMotiontrack != null && octMotiontrack.getResult() != null) {
                    // Here btrack_record follows open, so this is the only track setter that can
                    // turn recording off; the other three always set it true.
                    octMotiontrack.getResult().setBtrack_record(open);
                    return octSetMotionTrack(localIndex, channel, octMotiontrack, smd_enable, username, password);
                }
                break;
        }
        return false;
    }

    private static boolean streamSetMotionTrackRecord(int localIndex, String data) {
        // Function 22, packet type 10, payload mtrack_record_en=1; or mtrack_record_en=0;.
        boolean res = sovSendData(localIndex, 22, 0, (byte) 10, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSetMotionTrackRecord: res=" + res + ";window=" + localIndex + ";data:" + data);
        return res;
    }

    private static boolean streamSetMotionTrackRecordDirect(String ynoId, String username, String password, String data) {
        boolean res = sovDirectSendData(ynoId, username, password, 22, 0, (byte) 10, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSetMotionTrackRecordDirect: res=" + res + ";ystNo=" + ynoId + ";username:" + username + ";data:" + data);
        return res;
    }


    /*******************************************------普通设置------**************************************************/

    /**
     * 设备管理--设置NTP开关
     */
    public static boolean setNTP(int localIndex, int protocolType, boolean isOpen, JSONObject ntpJson, String username, String password, String serverStr) {
        // NTP switch: types 0 and 1 send bSntp as 1 or 0; type 3 edits a JSON object the caller
        // holds.
        switch (protocolType) {
            case 0:// 云
                return cloudSetNTP(localIndex, isOpen);
            case 1:
                if (!TextUtils.isEmpty(serverStr)) {
                    return streamSetNTPDirect(serverStr, username, password, String.format(Locale.CHINA, "bSntp=%d;", isOpen ? 1 : 0));
                } else {
                    return streamSetNTP(localIndex, String.format(Locale.CHINA, "bSntp=%d;", isOpen ? 1 : 0));
                }
            case 3:
                try {
                    // Writes bEnableNtp into the caller's JSONObject in place, so the caller's
                    // copy changes too; a null object throws, is caught and leads to false.
                    ntpJson.put("bEnableNtp", isOpen);
                    return octSetNTP(localIndex, ntpJson.toJSONString(), username, password);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return false;
    }

    private static boolean cloudSetNTP(int localIndex, boolean isOpen) {
        // Cloud NTP uses no extension, conn 0 and search 3, the same addressing as
        // cloudSetTimeZone and cloudSetLedState.
        boolean res = sendString(localIndex, (byte) 81, false, 0,
                3, String.format(Locale.CHINA, "bSntp=%d;", isOpen ? 1 : 0));
        Log.e(TAG, "function=cloudSetNTP: index=" + localIndex + ", enable=" + isOpen + ", res=" + res);
        return res;
    }

    public static boolean octGetNTP(int localIndex, String username, String password) {
        try {
            // dev_ntp_get is sent with an empty param object, not the channelid param used by
            // octSimpleRequest.
            JSONObject data = getOctBaseData("dev_ntp_get", username, password);
            data.put("param", new JSONObject());
            String jsonStr = data.toString();
            Log.e(TAG, "function=octGetNTP: method=dev_ntp_get");
            octRemoteConfig(localIndex, jsonStr);
            // True means only that the request was handed to a background thread; the native
            // return value is only logged inside octRemoteConfig.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean octSetNTP(int localIndex, String jsonStr, String username, String password) {
        try {
            JSONObject data = getOctBaseData("dev_ntp_set", username, password);
            // The caller's JSON string is parsed and placed whole under param; text that is not
            // valid JSON throws, is caught and returns false.
            data.put("param", JSONObject.parseObject(jsonStr));
            String dataJson = data.toString();
            Log.e(TAG, "function=octSetNTP: method=dev_ntp_set");
            octRemoteConfig(localIndex, dataJson);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean streamSetNTP(int localIndex, String data) {
        // Function 3, packet type 5; the time zone, time format and time setters also use function
        // 3.
        boolean res = sovSendData(localIndex, 3, 0, (byte) 5, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSetNTP: res=" + res + ";window=" + localIndex + ";data:" + data);
        return res;
    }

    private static boolean streamSetNTPDirect(String ynoId, String username, String password, String data) {
        boolean res = sovDirectSendData(ynoId, username, password, 3, 0, (byte) 5, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSetNTPDirect: res=" + res + ";ystNo=" + ynoId + ";username:" + username + ";data:" + data);
        return res;
    }


    /**
     * 设备管理--设置时区
     */
    public static boolean setTimeZone(int localIndex, int protocolType, int index, TimeInfo timeInfo, String timeZone, String username, String password, String serverStr) {
        // Types 0 and 1 use the numeric index, while type 3 uses the timeZone string; the other
        // argument is ignored in each case.
        switch (protocolType) {
            case 0:// 云
                return cloudSetTimeZone(localIndex, index);
            case 1:
                if (!TextUtils.isEmpty(serverStr)) {
                    // Payload timezone=index with no trailing semicolon, e.g. timezone=8.
                    return streamSetTimeZoneDirect(serverStr, username, password, String.format(Locale.CHINA, "timezone=%d", index));
                } else {
                    return streamSetTimeZone(localIndex, String.format(Locale.CHINA, "timezone=%d", index));
                }
            case 3:
                // Type 3 needs a TimeInfo whose result is already filled; without it nothing is
                // sent.
                if (timeInfo == null || timeInfo.getResult() == null) {
                    return false;
                }
                // Copies the result through JSON, drops tminfo so the request carries no date or
                // time fields, and sets tz; the TimeInfo bean itself is left unchanged.
                JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(timeInfo.getResult()));
                jsonObject.remove("tminfo");
                jsonObject.put("tz", timeZone);
                return octSetDeviceTime(localIndex, jsonObject.toJSONString(), username, password);
        }
        return false;
    }

    private static boolean cloudSetTimeZone(int localIndex, int index) {
        // The cloud payload always sends bSntp=1 alongside the zone, e.g. timezone=8;bSntp=1, so
        // changing the zone this way also sends NTP as on.
        boolean res = sendString(localIndex, (byte) 81, false, 0,
                3, String.format(Locale.CHINA, "timezone=%d;bSntp=1", index));
        Log.e(TAG, "function=octSetTimeZone: index=" + localIndex + ", timeZone=" + index + ", res=" + res);
        return res;
    }

    public static boolean streamSetTimeZone(int localIndex, String data) {
        // Function 3, packet type 3; public, so it can be called without going through
        // setTimeZone.
        boolean res = sovSendData(localIndex, 3, 0, (byte) 3, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSetTimeZone: res=" + res + ";window=" + localIndex + ";data:" + data);
        return res;
    }

    private static boolean streamSetTimeZoneDirect(String ystNo, String username, String password, String data) {
        boolean res = sovDirectSendData(ystNo, username, password, 3, 0, (byte) 3, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSetTimeZoneDirect: res=" + res + ";ystNo=" + ystNo + ";username:" + username + ";data:" + data);
        return res;
    }


    /**
     * 设备管理--设置时间格式
     */
    public static boolean setTimeFormat(int localIndex, int channel, int protocolType, int index, String time, JSONObject result, String timeFormat, String username, String password, String serverStr) {
        // Type 0 goes to cloudSetTime with index as the format and time as the clock value, so a
        // format change over the cloud also sends the time string.
        switch (protocolType) {
            case 0:// 云
                return cloudSetTime(localIndex, index, time);
            case 1:
                if (!TextUtils.isEmpty(serverStr)) {
                    // Payload timeFormat=index with no trailing semicolon.
                    return streamSetTimeFormatDirect(serverStr, username, password, String.format(Locale.CHINA, "timeFormat=%d", index));
                } else {
                    return streamSetTimeFormat(localIndex, String.format(Locale.CHINA, "timeFormat=%d", index));
                }
            case 3:
                try {
                    // Type 3 writes timeFormat into the caller's JSON object in place; a null
                    // object throws, is caught, and leads to false.
                    result.put("timeFormat", timeFormat);
                    return octSetTimeFormat(localIndex, channel, result.toJSONString(), username, password);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        return false;
    }

    public static boolean octGetTimeFormat(int localIndex, int channel, String username, String password) {
        // Reads chnosd_get_param for one channel; octSetTimeFormat and octSetChannelName write
        // through the matching set method.
        return octSimpleRequest("chnosd_get_param", localIndex, channel, username, password);
    }

    private static boolean octSetTimeFormat(int localIndex, int channel, String jsonStr, String username, String password) {
        try {
            // The caller's object goes under attr, next to channelid, inside param, so the request
            // is param.channelid plus param.attr.
            JSONObject data = getOctBaseData("chnosd_set_param", username, password);
            JSONObject params = getOctBaseParams(channel);
            params.put("attr", JSONObject.parseObject(jsonStr));
            data.put("param", params);
            String dataJson = data.toString();
            Log.e(TAG, "function=octSetTimeFormat: method=chnosd_set_param");
            octRemoteConfig(localIndex, dataJson);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Sets channelName and forces bShowOSD to true in the caller's object, then reuses the
     * chnosd_set_param path, so renaming also sends the OSD as shown.
     */
    public static boolean octSetChannelName(int localIndex, int channel, JSONObject result, String channelName, String username, String password) {
        try {
            result.put("channelName", channelName);
            result.put("bShowOSD", true);
            return octSetTimeFormat(localIndex, channel, result.toJSONString(), username, password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static boolean streamSetTimeFormat(int localIndex, String data) {
        // Function 3, packet type 4.
        boolean res = sovSendData(localIndex, 3, 0, (byte) 4, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSeTimeFormat: res=" + res + ";window=" + localIndex + ";data:" + data);
        return res;
    }

    private static boolean streamSetTimeFormatDirect(String ystNo, String username, String password, String data) {
        boolean res = sovDirectSendData(ystNo, username, password, 3, 0, (byte) 4, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSeTimeFormatDirect: res=" + res + ";ystNo=" + ystNo + ";username:" + username + ";data:" + data);
        return res;
    }


    /**
     * 设备管理--设置时间
     * yyyy-MM-dd HH:mm:SS->yyyy-MM-dd-HH:mm:SS
     */
    public static boolean setTime(int localIndex, int protocolType, String time, int timeFormat, TimeInfo timeInfo, String username, String password, String serverStr) {
        // time must be in the form yyyy-MM-dd HH:mm:ss: type 0 sends it with the format, type 1
        // changes the space to a hyphen, and type 3 parses it into the bean.
        switch (protocolType) {
            case 0:// 云
                return cloudSetTime(localIndex, timeFormat, time);
            case 1:
                if (!TextUtils.isEmpty(serverStr)) {
                    return streamSetTimeDirect(serverStr, username, password, time.replace(" ", "-"));
                } else {
                    return streamSetTime(localIndex, time.replace(" ", "-"));
                }
            case 3:
                // The converter returns null only for a null bean, in which case nothing is sent
                // and false is returned.
                timeInfo = octConvertTimeData(timeInfo, time);
                if (timeInfo != null) {
                    return octSetDeviceTime(localIndex, JSON.toJSONString(timeInfo.getResult()), username, password);
                }
                break;
        }
        return false;
    }

    private static boolean cloudSetTime(int localIndex, int timeFormat, String mTime) {
        // The payload is the format, a colon, then the time, e.g. format 1 gives "1:" followed by
        // the time string.
        String data = timeFormat + ":" + mTime;
        // The payload's byte length is passed both as conn and as size, with search 10 and the
        // extension flag off.
        boolean res = sendSuperBytes(localIndex, (byte) 81, false, data.getBytes().length, 10, 0, 0, 0, data.getBytes(), data.getBytes().length);
        Log.e(TAG, "function=octSetTime: index=" + localIndex + ", timeStr=" + mTime + ", timeFormat=" + timeFormat + ", res=" + res);
        return res;
    }

    /**
     * Splits on the space, then the date on hyphens and the clock on colons; values are written
     * straight into tminfo in the order day, month, year, hour, minute, second.
     */
    public static TimeInfo octConvertTimeData(TimeInfo timeInfo, String time) {
        // A null bean or result skips parsing and returns the input unchanged.
        if (timeInfo != null && timeInfo.getResult() != null) {
            try {
                String[] mTime = time.split(" ");
                String[] date = mTime[0].split("-");
                String[] minSec = mTime[1].split(":");

                // Example: 12:05:09 gives hour 12, minute 5 and second 9. A missing seconds part
                // throws after the earlier fields are set, so the bean is left partly updated; a
                // null tminfo throws before any field changes.
                timeInfo.getResult().getTminfo().setDay(Integer.parseInt(date[2]));
                timeInfo.getResult().getTminfo().setMonth(Integer.parseInt(date[1]));
                timeInfo.getResult().getTminfo().setYear(Integer.parseInt(date[0]));
                timeInfo.getResult().getTminfo().setHour(Integer.parseInt(minSec[0]));
                timeInfo.getResult().getTminfo().setMin(Integer.parseInt(minSec[1]));
                timeInfo.getResult().getTminfo().setSec(Integer.parseInt(minSec[2]));

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Logs the bean as JSON after any changes, the same content setTime sends.
            Log.e(TAG, "function=octConvertTimeData: result=" + JSON.toJSONString(timeInfo) + ", timeStr=" + time);
        }
        return timeInfo;
    }


    public static boolean streamGetTime(int localIndex) {
        // Function 3, packet type 1, no payload; setTime does not call it.
        boolean res = sovSendData(localIndex, 3, 0, (byte) 1, null, 0);
        Log.e(TAG, "function=getStreamTime: res=" + res + ";window=" + localIndex);
        return res;
    }

    public static boolean streamSetTime(int localIndex, String data) {
        // Function 3, packet type 2; the caller must already have swapped the space for a hyphen,
        // as setTime does.
        boolean res = sovSendData(localIndex, 3, 0, (byte) 2, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSeTime: res=" + res + ";window=" + localIndex + ";data:" + data);
        return res;
    }

    private static boolean streamSetTimeDirect(String ystNo, String username, String password, String data) {
        boolean res = sovDirectSendData(ystNo, username, password, 3, 0, (byte) 2, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSeTimeDirect: res=" + res + ";ystNo=" + ystNo + ";username:" + username + ";data:" + data);
        return res;
    }


    /**
     * 设备管理--重启设备
     */
    public static boolean restartDevice(int localIndex, int protocolType, String username, String password, String serverStr) {
        // Restart dispatch; type 1 picks the direct or relay path by serverStr, as elsewhere.
        switch (protocolType) {
            case 0:// 云
                return cloudRestartDevice(localIndex);
            case 1:
                if (!TextUtils.isEmpty(serverStr)) {
                    return streamRestartDeviceDirect(serverStr, username, password);
                } else {
                    return streamRestartDevice(localIndex);
                }
            case 3:
                return octRestartDevice(localIndex, username, password);
        }
        return false;
    }

    private static boolean cloudRestartDevice(int localIndex) {
        // Cloud restart is sendSuperBytes with extension, conn 1, search 160 and an empty array;
        // cloud reset uses search 161 with the same layout.
        boolean res = sendSuperBytes(localIndex, (byte) 81, true, 1, 160, 0, 0, 0, new byte[0], 0);
        Log.e(TAG, "function=cloudRestartDevice: index=" + localIndex + ", res=" + res);
        return res;
    }

    private static boolean octRestartDevice(int localIndex, String username, String password) {
        try {
            // dev_reboot carries only a delaymSec of 1000 in its param.
            JSONObject data = getOctBaseData("dev_reboot", username, password);
            JSONObject params = new JSONObject();
            params.put("delaymSec", 1000);  //重启延时时间
            data.put("param", params);
            String dataJson = data.toString();
            Log.e(TAG, "function=octRestartDevice: method=dev_reboot");
            octRemoteConfig(localIndex, dataJson);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean streamRestartDevice(int localIndex) {
        // Function 9 with no payload; packet type 2 is restart, 3 is reset and 4 is shutdown.
        boolean res = sovSendData(localIndex, 9, 0, (byte) 2, null, 0);
        Log.e(TAG, "function=streamRestartDevice: res=" + res + ";window=" + localIndex);
        return res;
    }

    private static boolean streamRestartDeviceDirect(String ystNo, String username, String password) {
        boolean res = sovDirectSendData(ystNo, username, password, 9, 0, (byte) 2, null, 0);
        Log.e(TAG, "function=streamRestartDeviceDirect: res=" + res + ";ystNo=" + ystNo + ";username=" + username);
        return res;
    }

    /**
     * 设备管理--重置设备
     */
    public static boolean resetDevice(int localIndex, int protocolType, String username, String password, String serverStr) {
        // Reset dispatch with the same structure as restartDevice.
        switch (protocolType) {
            case 0:// 云
                return cloudResetDevice(localIndex);
            case 1:
                if (!TextUtils.isEmpty(serverStr)) {
                    return streamResetDeviceDirect(serverStr, username, password);
                } else {
                    return streamResetDevice(localIndex);
                }
            case 3:
                return octResetDevice(localIndex, username, password);
        }
        return false;
    }

    private static boolean cloudResetDevice(int localIndex) {
        // Search 161 is the only difference from cloudRestartDevice.
        boolean res = sendSuperBytes(localIndex, (byte) 81, true, 1, 161, 0, 0, 0, new byte[0], 0);
        Log.e(TAG, "function=cloudResetDevice: index=" + localIndex + ", res=" + res);
        return res;
    }


    private static boolean octResetDevice(int localIndex, String username, String password) {
        try {
            JSONObject data = getOctBaseData("dev_factory_default", username, password);
            JSONObject params = new JSONObject();
            // bHard is always sent as true; this method has no argument to change it.
            params.put("bHard", true);
            data.put("param", params);
            String dataJson = data.toString();
            Log.e(TAG, "function=octResetDevice: method=dev_factory_default");
            octRemoteConfig(localIndex, dataJson);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean streamResetDevice(int localIndex) {
        // Function 9, packet type 3, no payload.
        boolean res = sovSendData(localIndex, 9, 0, (byte) 3, null, 0);
        Log.e(TAG, "function=streamResetDevice: res=" + res + ";window=" + localIndex);
        return res;
    }

    private static boolean streamResetDeviceDirect(String ystNo, String username, String password) {
        boolean res = sovDirectSendData(ystNo, username, password, 9, 0, (byte) 3, null, 0);
        Log.e(TAG, "function=streamResetDeviceDirect: res=" + res + ";ystNo=" + ystNo + ";username=" + username);
        return res;
    }

    public static boolean streamShutdown(int localIndex) {
        // Shutdown has only this relay form: there is no dispatcher, direct variant or cloud or
        // type 3 counterpart in this class.
        boolean res = sovSendData(localIndex, 9, 0, (byte) 4, null, 0);
        Log.e(TAG, "function=streamShutdown: res=" + res + ";window=" + localIndex);
        return res;
    }


    /*******************************************------账号设置------**************************************************/

    /**
     * 系统设置--修改管理员密码、修改描述
     */
    public static boolean modifyAdminPassword(int localIndex, int protocolType, String newPswd, String newDescript, int level, String username, String password, String serverStr) {
        // Logs only the protocol type; the new password is not written to the log.
        Log.i("YBLLL", "   protocol  "+protocolType);
        // Type 0 can set the description and level; type 1 sends only the new password for the
        // fixed user admin; type 3 sends the password and description for the connecting username.
        switch (protocolType) {
            case 0:// 云
                return cloudModifyAdminPassword(localIndex, newPswd, newDescript, level);
            case 1:
                if (!TextUtils.isEmpty(serverStr)) {
                    return streamModifyAdminPasswordDirect(serverStr, username, password, newPswd);
                } else {
                    return streamModifyAdminPassword(localIndex, newPswd);
                }
            case 3:
                return octModifyAdminPassword(localIndex, newPswd, username, password, newDescript);
        }
        return false;
    }

    // 获取管理员信息
    public static boolean cloudGetAdminInfo(int localIndex) {
        // Extension, conn 4, search 3 with 4 in p1 and an empty array; the admin data is not read
        // here.
        boolean res = sendSuperBytes(localIndex, (byte) 81, true, 4, 3, 4, 0, 0, new byte[0], 0);
        Log.e(TAG, "function=cloudGetAdminInfo: res=" + res + ";window=" + localIndex);
        return res;
    }

    private static boolean cloudModifyAdminPassword(int localIndex, String newPswd, String newDescript, int level) {
        // Fixed 72-byte record: user name at offset 0, password at 20, description at 40, with
        // unused bytes left zero.
        byte[] bytes = new byte[72];

        // The name written is always admin, whatever level is given.
        byte[] levelBytes = "admin".getBytes();
        // The password is encoded with the platform default charset, while the description is
        // encoded as GBK.
        byte[] newPswdBytes = newPswd.getBytes();
        byte[] descriptBytes = new byte[0];
        try {
            // If GBK is unsupported the description stays empty and the request still goes out; a
            // null newDescript throws NullPointerException, which this catch does not handle.
            descriptBytes = newDescript.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Limits are 20 bytes for the password and 32 for the description (40 + 32 = 72 fills the
        // buffer); a 20-byte password fills its slot with no zero after it.
        if (newPswdBytes.length > 20 || descriptBytes.length > 32) {
            return false;
        }

        // 用户名、密码、描述分别位于偏移 0、20、40
        System.arraycopy(levelBytes, 0, bytes, 0, levelBytes.length);
        // Each field is copied into its own slot, so a shorter value stays zero-padded up to the
        // next offset.
        System.arraycopy(newPswdBytes, 0, bytes, 20, newPswdBytes.length);
        System.arraycopy(descriptBytes, 0, bytes, 40, descriptBytes.length);

        // Calls Jni.sendSuperBytes directly instead of the wrapper, so an exception here
        // propagates to the caller rather than becoming false; the level goes in p1.
        boolean res = Jni.sendSuperBytes(localIndex, (byte) 81, true, 4, 6, level, 0, 0, bytes, 72);
        Log.e(TAG, "function=cloudModifyAdminPassword: index=" + localIndex + ", descript=" + newDescript + ", power=" + level + ", res=" + res);
        return res;
    }

    private static boolean octModifyAdminPassword(int localIndex, String newPswd, String username, String password, String newDescript) {
        try {
            // The digest is computed from the current credentials, so the request is authenticated
            // with the old password while param carries the new one.
            JSONObject data = getOctBaseData("account_modify_user", username, password);
            JSONObject params = new JSONObject();
            // Modifies the account named by the connecting username; param.level is admin while
            // the envelope gets its own level of Administrator.
            params.put("name", username);
            params.put("passwd", newPswd);
            params.put("level", "admin");
            params.put("description", newDescript);
            data.put("param", params);
            data.put("level", "Administrator");
            String dataJson = data.toString();
            Log.e(TAG, "function=octModifyAdminPassword: method=account_modify_user");
            octRemoteConfig(localIndex, dataJson);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean streamModifyAdminPassword(int localIndex, String newPswd) {
        // Payload user_name=admin;user_pwd=new;, sent with function 21 and packet type 4.
        String data = String.format(Locale.CHINA, "user_name=%s;user_pwd=%s;", "admin", newPswd);
        boolean res = sovSendData(localIndex, 21, 0, (byte) 4, data.getBytes(), data.length());
        Log.e(TAG, "function=streamModifyAdminPassword: res=" + res + ";window=" + localIndex);
        return res;
    }

    private static boolean streamModifyAdminPasswordDirect(String ystNo, String connectUsername, String connectPassword, String newPswd) {
        // The connecting credentials authenticate the direct link; only newPswd goes in the
        // payload.
        String data = String.format(Locale.CHINA, "user_name=%s;user_pwd=%s;", "admin", newPswd);
        boolean res = sovDirectSendData(ystNo, connectUsername, connectPassword, 21, 0, (byte) 4, data.getBytes(), data.length());
        Log.e(TAG, "function=streamModifyAdminPasswordDirect: res=" + res + ";ystNo=" + ystNo + ";connectUsername=" + connectUsername);
        return res;
    }

    /*******************************************------存储设置------**************************************************/

    /**
     * 存储--获取SD卡信息
     */
    public static boolean getSDCardInfo(int localIndex, int protocolType, String username, String password, String serverStr) {
        // SD card info dispatch using the usual routing.
        switch (protocolType) {
            case 0:// 云
                return cloudGetSDCardInfo(localIndex);
            case 1:
                if (!TextUtils.isEmpty(serverStr)) {
                    return streamGetSDCardInfoDirect(serverStr, username, password);
                } else {
                    return streamGetSDCardInfo(localIndex);
                }
            case 3:
                return octGetSDCardInfo(localIndex, username, password);
        }
        return false;
    }

    private static boolean cloudGetSDCardInfo(int localIndex) {
        // Extension, conn 3, search 1 with a null string, which the wrapper logs as null.
        boolean res = sendString(localIndex, (byte) 81, true, 3, 1, null);
        Log.e(TAG, "function=cloudGetSDCardInfo: index=" + localIndex + ", res=" + res);
        return res;
    }


    private static boolean octGetSDCardInfo(int localIndex, String username, String password) {
        try {
            // storage_get_info takes an empty param object, with no channelid.
            JSONObject data = getOctBaseData("storage_get_info", username, password);
            data.put("param", new JSONObject());
            String dataJson = data.toString();
            Log.e(TAG, "function=octGetSDCardInfo: method=storage_get_info");
            octRemoteConfig(localIndex, dataJson);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean streamGetSDCardInfo(int localIndex) {
        // Function 6 covers storage: packet type 1 reads info, 5 formats, 6 sets the record mode,
        // and 7 sets the frame interval.
        boolean res = sovSendData(localIndex, 6, 0, (byte) 1, null, 0);
        Log.e(TAG, "function=streamGetSDCardInfo: res=" + res + ";window=" + localIndex);
        return res;
    }

    private static boolean streamGetSDCardInfoDirect(String ynoId, String username, String password) {
        boolean res = sovDirectSendData(ynoId, username, password, 6, 0, (byte) 1, null, 0);
        Log.e(TAG, "function=streamGetSDCardInfoDirect: res=" + res + ";ystNo=" + ynoId + ";username=" + username);
        return res;
    }

    /**
     * 存储--设置录像模式
     */
    public static boolean setSDCardRecordMode(int localIndex, int protocolType, int mode, boolean isSupportFrame, int frameSec, RecordInfo recordInfo, String username, String password, String serverStr) {
        // For type 0 both mode and frameSec go to the cloud helper; type 1 branches on
        // isSupportFrame; type 3 edits the RecordInfo bean.
        switch (protocolType) {
            case 0:// 云
                return cloudSetSDCardRecordMode(localIndex, mode, isSupportFrame, frameSec);
            case 1:
                String data;
                // With frame support only mode 3 is sent, via packet type 7 and carrying frameSec;
                // any other mode returns false without sending.
                if (isSupportFrame) {
                    if (mode == 3) {
                        if (!TextUtils.isEmpty(serverStr)) {
                            return streamSetChFrameTimeDirect(serverStr, username, password, String.format(Locale.CHINA, "nRecordType=%d;chFrameSec=%d;", mode, frameSec));
                        } else {
                            return streamSetChFrameTime(localIndex, String.format(Locale.CHINA, "nRecordType=%d;chFrameSec=%d;", mode, frameSec));
                        }
                    } else {
                        return false;
                    }
                } else {
                    if (mode == 3) {
                        // Without frame support, mode 3 always sends a frame interval of 4, i.e.
                        // nRecordType=3;chFrameSec=4;, and frameSec is ignored.
                        data = String.format(Locale.CHINA, "nRecordType=%d;chFrameSec=%d;", mode, 4);
                    } else {
                        // Other modes send nRecordType alone with no trailing semicolon, e.g.
                        // nRecordType=1, through packet type 6.
                        data = String.format(Locale.CHINA, "nRecordType=%d", mode);
                    }
                    if (!TextUtils.isEmpty(serverStr)) {
                        return streamSetSDCardRecordModeDirect(serverStr, username, password, data);
                    } else {
                        return streamSetSDCardRecordMode(localIndex, data);
                    }
                }
            case 3:
                // The converter returns null only for a null bean, which then falls to the break
                // and returns false.
                recordInfo = octConvertRecordModeData(recordInfo, mode, frameSec);
                if (recordInfo != null) {
                    return octSetSDCardRecordMode(localIndex, recordInfo, username, password);
                }
                break;
        }
        return false;
    }

    private static boolean cloudSetSDCardRecordMode(int localIndex, int mode, boolean isSupportFrame, int frameSec) {
        boolean res;
        // Mode 0 without frame support sends a fixed string that clears every record flag, with
        // search 2.
        if (mode == 0 && !isSupportFrame) {   // 关闭录像
            res = sendString(localIndex, (byte) 81, true, 3,
                    2, "bRecEnable=0;RecFileLength=600;bRecDisconEnable=0;" +
                            "bRecTimingEnable=0;RecTimingStart=0;RecTimingStop=0;bRecAlarmEnable=0;");
        } else {
            // Every other case uses search 7 and adds chFrameSec only when frameSec is zero or
            // more: mode 2 with frameSec -1 gives storageMode=2;, mode 3 with 5 gives
            // storageMode=3;chFrameSec=5;.
            res = sendString(localIndex, (byte) 81, true, 3,
                    7, frameSec < 0 ? String.format(Locale.CHINA, "storageMode=%d;", mode) :
                            String.format(Locale.CHINA, "storageMode=%d;chFrameSec=%d;", mode, frameSec));
        }
        Log.e(TAG, "function=cloudSetSDCardRecordMode: index=" + localIndex + ", recordMode=" + mode + ", supportChFrame=" + isSupportFrame + ", chFrameTime=" + frameSec + ", res=" + res);
        return res;
    }

    public static boolean octGetSDCardRecordMode(int localIndex, int channel, String username, String password) {
        // Reads record_get for one channel; octConvertRecordModeData and octSetSDCardRecordMode
        // work on the RecordInfo bean.
        return octSimpleRequest("record_get", localIndex, channel, username, password);
    }

    private static boolean octSetSDCardRecordMode(int localIndex, RecordInfo recordInfo, String username, String password) {
        try {
            JSONObject data = getOctBaseData("record_set", username, password);
            // The whole result is sent as param with no channelid added, unlike most type 3
            // setters.
            data.put("param", JSONObject.parseObject(JSON.toJSONString(recordInfo.getResult())));
            String dataJson = data.toString();
            Log.e(TAG, "function=octSetSDCardRecordMode: method=record_set");
            octRemoteConfig(localIndex, dataJson);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * oc普通连续录像、报警录像、抽帧录像
     */
    public static RecordInfo octConvertRecordModeData(RecordInfo recordInfo, int mode, int frameSec) {
        // Only the first record_params entry is changed. All three flags are cleared, then mode 1,
        // 2 or 3 turns one back on; any other mode, such as 0, leaves all three off.
        if (recordInfo != null && recordInfo.getResult() != null) {
            try {
                recordInfo.getResult().getRecord_params().get(0).setNormal_record(false);
                recordInfo.getResult().getRecord_params().get(0).setAlarm_record(false);
                recordInfo.getResult().getRecord_params().get(0).setExtract_record(false);

                if (mode == 1) {   // 普通连续录像
                    recordInfo.getResult().getRecord_params().get(0).setNormal_record(true);
                } else if (mode == 2) {  // 报警录像
                    recordInfo.getResult().getRecord_params().get(0).setAlarm_record(true);
                } else if (mode == 3) {  // 抽帧录像
                    recordInfo.getResult().getRecord_params().get(0).setExtract_record(true);
                }
                // extract_sec is set to frameSec for every mode, not only for mode 3; an empty
                // record_params list throws on the first get, is caught, and leaves the bean as it
                // was.
                recordInfo.getResult().getRecord_params().get(0).setExtract_sec(frameSec);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.e(TAG, "function=octConvertRecordModeData: result=" + JSON.toJSONString(recordInfo) + ", recordMode=" + mode + ", chFrameTime=" + frameSec);
        }
        return recordInfo;
    }

    private static boolean streamSetSDCardRecordMode(int localIndex, String data) {
        // Function 6, packet type 6; used only when the device lacks frame support.
        boolean res = sovSendData(localIndex, 6, 0, (byte) 6, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSetSDCardRecordMode: res=" + res + ";window=" + localIndex);
        return res;
    }

    private static boolean streamSetSDCardRecordModeDirect(String ynoId, String username, String password, String data) {
        boolean res = sovDirectSendData(ynoId, username, password, 6, 0, (byte) 6, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSetSDCardRecordModeDirect: res=" + res + ";ystNo=" + ynoId + ";username=" + username);
        return res;
    }

    private static boolean streamSetChFrameTime(int localIndex, String data) {
        // Function 6, packet type 7; used only for mode 3 with frame support.
        boolean res = sovSendData(localIndex, 6, 0, (byte) 7, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSetChFrameTime: res=" + res + ";window=" + localIndex);
        return res;
    }

    private static boolean streamSetChFrameTimeDirect(String ynoId, String username, String password, String data) {
        boolean res = sovDirectSendData(ynoId, username, password, 6, 0, (byte) 7, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSetChFrameTime: res=" + res + ";ystNo=" + ynoId + ";username=" + username);
        return res;
    }

    /**
     * 存储--格式化SD卡
     */
    public static boolean formatSDCard(int localIndex, int protocolType, SDCardInfo info, String username, String password, String serverStr) {
        // Format dispatch; type 3 needs the SDCardInfo bean to know which disk to format.
        switch (protocolType) {
            case 0:// 云
                return cloudFormatSDCard(localIndex);
            case 1:
                if (!TextUtils.isEmpty(serverStr)) {
                    return streamFormatSDCardDirect(serverStr, username, password);
                } else {
                    return streamFormatSDCard(localIndex);
                }
            case 3:
                return octFormatSDCard(localIndex, info, username, password);
        }
        return false;
    }

    private static boolean cloudFormatSDCard(int localIndex) {
        // Extension, conn 3, search 6 and no payload.
        boolean res = sendString(localIndex, (byte) 81, true, 3,
                6, null);
        Log.e(TAG, "function=cloudFormatSDCard: index=" + localIndex + ", res=" + res);
        return res;
    }

    private static boolean octFormatSDCard(int localIndex, SDCardInfo info, String username, String password) {
        try {
            JSONObject data = getOctBaseData("storage_format", username, password);
            JSONObject params = new JSONObject();
            // Targets the first disk in the bean, partition 0. A null info or result, or an empty
            // disk list, throws, is caught and returns false before anything is sent.
            params.put("diskNum", info.getResult().getDisk().get(0).getDiskNum());    // 要格式化的磁盘编号
            params.put("diskName", info.getResult().getDisk().get(0).getDevName());
            params.put("partionNum", 0);
            data.put("param", params);
            String dataJson = data.toString();
            Log.e(TAG, "function=octFormatSDCard: method=storage_format");
            octRemoteConfig(localIndex, dataJson);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // 格式化进度
    public static boolean octGetFormatSDCardProgress(int localIndex, SDCardInfo info, String username, String password) {
        try {
            // The progress query builds the same param as octFormatSDCard, so both calls refer to
            // the same first disk and partition 0.
            JSONObject data = getOctBaseData("storage_format_get_progress", username, password);
            JSONObject params = new JSONObject();
            params.put("diskNum", info.getResult().getDisk().get(0).getDiskNum());    // 要格式化的磁盘编号
            params.put("diskName", info.getResult().getDisk().get(0).getDevName());
            params.put("partionNum", 0);
            data.put("param", params);
            String dataJson = data.toString();
            Log.e(TAG, "function=octGetFormatSDCardProgress: method=storage_format_get_progress");
            octRemoteConfig(localIndex, dataJson);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean streamFormatSDCard(int localIndex) {
        // Function 6, packet type 5, no payload.
        boolean res = sovSendData(localIndex, 6, 0, (byte) 5, null, 0);
        Log.e(TAG, "function=streamFormatSDCard: res=" + res + ";window=" + localIndex);
        return res;
    }

    private static boolean streamFormatSDCardDirect(String ynoId, String username, String password) {
        boolean res = sovDirectSendData(ynoId, username, password, 6, 0, (byte) 5, null, 0);
        Log.e(TAG, "function=streamFormatSDCardDirect: res=" + res + ";ystNo=" + ynoId + ";username=" + username);
        return res;
    }


    /*******************************************------升级------**************************************************/

    // 取消升级
    public static boolean cloudCancelUpdate(int localIndex) {
        // Cloud upgrade steps all use sendSuperBytes with extension and conn 1, differing only in
        // the search code: 2 here, and 1, 4, 3, 5 and 6 in the methods below.
        boolean res = sendSuperBytes(localIndex, (byte) 81, true, 1, 2, 0,
                0, 0, new byte[0], 0);
        Log.e(TAG, "function=cloudCancelUpdate: res=" + res + ";window=" + localIndex);
        return res;
    }

    // 开始升级
    public static boolean cloudStartUpdate(int localIndex) {
        // Unlike the other upgrade steps, this one passes null rather than an empty array as the
        // data.
        boolean res = sendSuperBytes(localIndex, (byte) 81, true, 1, 1, 0, 0,
                0, null, 0);
        Log.e(TAG, "function=cloudStartUpdate: res=" + res + ";window=" + localIndex);
        return res;
    }

    // 获取下载升级包的进度
    public static boolean cloudGetDownloadProgramProgress(int localIndex) {
        // Search 4; the progress value itself is not read here.
        boolean res = sendSuperBytes(localIndex, (byte) 81, true, 1, 4, 0, 0,
                0, new byte[0], 0);
        Log.e(TAG, "function=cloudGetDownloadProgramProgress: res=" + res + ";window=" + localIndex);
        return res;
    }

    // 通知升级包下载完毕
    public static boolean cloudDownloadProgramFinish(int localIndex) {
        // Search 3, sent to report that the package download finished.
        boolean res = sendSuperBytes(localIndex, (byte) 81, true, 1, 3, 0, 0,
                0, new byte[0], 0);
        Log.e(TAG, "function=cloudDownloadProgramFinish: res=" + res + ";window=" + localIndex);
        return res;
    }

    // 请求写程序
    public static boolean cloudStartWriteProgram(int localIndex) {
        // Search 5, the first of the two write steps.
        boolean res = sendSuperBytes(localIndex, (byte) 81, true, 1, 5, 0, 0,
                0, new byte[0], 0);
        Log.e(TAG, "function=cloudStartWriteProgram: res=" + res + ";window=" + localIndex);
        return res;
    }

    // 获取写程序的进度
    public static boolean cloudGetWriteProgramProgress(int localIndex) {
        // Search 6, for polling write progress.
        boolean res = sendSuperBytes(localIndex, (byte) 81, true, 1, 6, 0,
                0, 0, new byte[0], 0);
        Log.e(TAG, "function=cloudGetWriteProgramProgress: res=" + res + ";window=" + localIndex);
        return res;
    }


    //oc方式

    public static boolean octCheckUpdate(int localIndex, String username, String password) {
        try {
            // The param is fixed: method http, url wt, port 1001 and type sctrl; no caller value
            // goes in.
            JSONObject data = getOctBaseData("dev_update_check", username, password);
            JSONObject params = new JSONObject();
            params.put("method", "http");
            params.put("url", "wt");
            params.put("port", "1001");
            params.put("type", "sctrl");
            data.put("param", params);
            String dataJson = data.toString();
            Log.e(TAG, "function=octCheckUpdate: method=dev_update_check");
            // Sent through octRemoteConfigHasTimeout with 2 in the slot where octRemoteConfig
            // passes 1.
            octRemoteConfigHasTimeout(localIndex, dataJson, 2);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean octStartUpdate(int localIndex, String username, String password) {
        try {
            // Same fixed fields as the check request, minus type, and likewise sent with the value
            // 2.
            JSONObject data = getOctBaseData("dev_update", username, password);
            JSONObject params = new JSONObject();
            params.put("method", "http");
            params.put("url", "wt");
            params.put("port", "1001");
            data.put("param", params);
            String dataJson = data.toString();
            Log.e(TAG, "function=octStartUpdate: method=dev_update");
            octRemoteConfigHasTimeout(localIndex, dataJson, 2);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean octGetUpdateProgress(int localIndex, String username, String password) {
        try {
            JSONObject data = getOctBaseData("dev_update_get_progress", username, password);
            JSONObject params = new JSONObject();
            params.put("type", "sctrl");
            data.put("param", params);
            String dataJson = data.toString();
            Log.e(TAG, "function=octCheckUpdate: method=dev_update_get_progress");
            // The progress query goes through plain octRemoteConfig, with the default 1.
            octRemoteConfig(localIndex, dataJson);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    // 请求升级
    public static boolean streamRequestUpdate(int localIndex) {
        // Upgrade steps over the relay use function 5, with packet types 1 to 6 for request, start
        // download, cancel, progress, request write and start write.
        boolean res = sovSendData(localIndex, 5, 0, (byte) 1, null, 0);
        Log.e(TAG, "function=streamRequestUpdate: res=" + res + ";window=" + localIndex);
        return res;
    }

    public static boolean streamRequestUpdateDirect(String ystNo, String username, String password) {
        // Same function and packet type as the relay form, addressed by ystNo with credentials.
        boolean res = sovDirectSendData(ystNo, username, password, 5, 0, (byte) 1, null, 0);
        Log.e(TAG, "function=streamRequestUpdateDirect: res=" + res + ";ystNo=" + ystNo + ";username=" + username);
        return res;
    }

    // 开始下载升级包
    public static boolean streamStartDownloadProgram(int localIndex) {
        // Packet type 2, start of package download.
        boolean res = sovSendData(localIndex, 5, 0, (byte) 2, null, 0);
        Log.e(TAG, "function=streamStartDownloadProgram: res=" + res + ";window=" + localIndex);
        return res;
    }

    public static boolean streamStartDownloadProgramDirect(String ystNo, String username, String password) {
        boolean res = sovDirectSendData(ystNo, username, password, 5, 0, (byte) 2, null, 0);
        Log.e(TAG, "function=streamStartDownloadProgramDirect: res=" + res + ";ystNo=" + ystNo + ";username=" + username);
        return res;
    }

    // 取消下载升级包
    public static boolean streamCancelDownloadProgram(int localIndex) {
        // Packet type 3; unlike the neighbouring steps, it has no direct variant.
        boolean res = sovSendData(localIndex, 5, 0, (byte) 3, null, 0);
        Log.e(TAG, "function=streamCancelDownloadProgram: res=" + res + ";window=" + localIndex);
        return res;
    }

    // 获取下载升级包的下载进度
    public static boolean streamGetDownloadProgramProgress(int localIndex) {
        // Packet type 4, polled for download progress.
        boolean res = sovSendData(localIndex, 5, 0, (byte) 4, null, 0);
        Log.e(TAG, "function=streamGetDownloadProgramProgress: res=" + res + ";window=" + localIndex);
        return res;
    }

    public static boolean streamGetDownloadProgramProgressDirect(String ystNo, String username, String password) {
        boolean res = sovDirectSendData(ystNo, username, password, 5, 0, (byte) 4, null, 0);
        Log.e(TAG, "function=streamGetDownloadProgramProgressDirect: res=" + res + ";ystNo=" + ystNo + ";username=" + username);
        return res;
    }

    // 请求写程序
    public static boolean streamRequestWriteProgram(int localIndex) {
        // Packet type 5, sent before the write itself.
        boolean res = sovSendData(localIndex, 5, 0, (byte) 5, null, 0);
        Log.e(TAG, "function=streamRequestWriteProgram: res=" + res + ";window=" + localIndex);
        return res;
    }

    public static boolean streamRequestWriteProgramDirect(String ystNo, String username, String password) {
        boolean res = sovDirectSendData(ystNo, username, password, 5, 0, (byte) 5, null, 0);
        Log.e(TAG, "function=streamRequestWriteProgramDirect: res=" + res + ";ystNo=" + ystNo + ";username=" + username);
        return res;
    }

    // 通知设备升级
    public static boolean streamNotifyDeviceUpdate(String ystNo) {
        // Uses a separate native entry that takes only the device number, with no credentials or
        // local index.
        boolean res = Jni.sovDeviceUpgrade(ystNo);
        Log.e(TAG, "function=streamNotifyDeviceUpdate: res=" + res + ";ystNo=" + ystNo);
        return res;
    }

    // 开始写程序
    public static boolean streamStartWriteProgram(int localIndex) {
        // Packet type 6, which starts the write.
        boolean res = sovSendData(localIndex, 5, 0, (byte) 6, null, 0);
        Log.e(TAG, "function=streamStartWriteProgram: res=" + res + ";window=" + localIndex);
        return res;
    }

    public static boolean streamStartWriteProgramDirect(String ystNo, String username, String password) {
        boolean res = sovDirectSendData(ystNo, username, password, 5, 0, (byte) 6, null, 0);
        Log.e(TAG, "function=streamStartWriteProgramDirect: res=" + res + ";ystNo=" + ystNo + ";username=" + username);
        return res;
    }


    /*******************************************------告警灯------**************************************************/

    public static boolean getAlarmLight(int localIndex, int connectType, int protocolType, String username, String password) {
        // Type 1 has no direct path and uses streamGetAlarmInfo. Type 3 returns true whatever
        // octGetAlarmLight reports.
        switch (protocolType) {
            case 0:// 云
                return cloudGetAlarmLight(localIndex);
            case 1:
                return streamGetAlarmInfo(localIndex);
            case 3:
                octGetAlarmLight(localIndex, connectType, username, password);
                return true;
        }
        return false;
    }

    private static boolean cloudGetAlarmLight(int localIndex) {
        // Extension, conn 7, search 4 with a null payload.
        boolean res = sendString(localIndex, (byte) 81, true, 7, 4, null);
        Log.e(TAG, "function=cloudGetAlarmLight: res=" + res + ";window=" + localIndex);
        return res;
    }

    public static boolean octGetAlarmLight(int localIndex, int channel, String username, String password) {
        // Sends the method string alarmlight_balarming as written, with a channelid param.
        return octSimpleRequest("alarmlight_balarming", localIndex, channel, username, password);
    }

    public static boolean setAlarmLight(int localIndex, int protocolType, boolean open, String username, String password) {
        // Setter for the alarm light. Type 1 has only the relay form, and for type 3 the result of
        // octSetAlarmLight is ignored, so the return is true.
        switch (protocolType) {
            case 0:// 云
                return cloudSetAlarmLight(localIndex, open);
            case 1:
                return streamSetAlarmLight(localIndex, open);
            case 3:
                octSetAlarmLight(localIndex, open, username, password);
                return true;
        }
        return false;
    }

    private static boolean cloudSetAlarmLight(int localIndex, boolean open) {
        // Payload alarmLightStatus=1; or alarmLightStatus=0;, sent with extension, conn 7 and
        // search 2.
        String data = String.format(Locale.CHINA, "alarmLightStatus=%d;", open ? 1 : 0);
        boolean res = sendString(localIndex, (byte) 81, true, 7, 2, data);
        Log.e(TAG, "function=cloudSetAlarmLight: res=" + res + ";window=" + localIndex + ";enable:" + open + ";data:" + data);
        return res;
    }

    public static boolean octSetAlarmLight(int localIndex, boolean alarmLightStatus, String username, String password) {
        try {
            JSONObject data = getOctBaseData("manual_set_alarmlight", username, password);
            JSONObject params = new JSONObject();
            // param holds only bOpen, with no channelid.
            params.put("bOpen", alarmLightStatus);
            data.put("param", params);
            String dataJson = data.toString();
            Log.e(TAG, "function=octSetAlarmLight: method=manual_set_alarmlight");
            octRemoteConfig(localIndex, dataJson);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean streamSetAlarmLight(int localIndex, boolean open) {

        String data = String.format(Locale.CHINA, "alarmLightStatus=%d;", open ? 1 : 0);
        // Function 8, packet type 15.
        boolean res = sovSendData(localIndex, 8, 0, (byte) 15, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSetAlarmLight: res=" + res + ";window=" + localIndex + ";data=" + data);
        return res;
    }


    /*******************************************------视频设置------**************************************************/

    /**
     * 设置视频方向
     */
    public static boolean setVideoDirection(int localIndex, int channel, int protocolType, boolean isOpen, int flag, OctOtherSetInfo octOtherSetInfo, String username, String password, String serverStr) {
        // isOpen picks upright or inverted; flag carries the current effect bits, so only the
        // relevant bits change for types 0 and 1.
        switch (protocolType) {
            case 0:// 云
                return cloudSetVideoDirection(localIndex, isOpen, flag);
            case 1:
                if (!TextUtils.isEmpty(serverStr)) {
                    return streamSetVideoDirectionDirect(serverStr, username, password, isOpen, flag);
                } else {
                    return streamSetVideoDirection(localIndex, isOpen, flag);
                }
            case 3:
                // A null bean returns false, but a bean whose result is null throws
                // NullPointerException at the next line, which is not caught.
                if (octOtherSetInfo == null) {
                    return false;
                }
                // Type 3 sets the mirror and flip flags together, both equal to isOpen, then
                // resends all image parameters.
                octOtherSetInfo.getResult().setBEnableMI(isOpen);   // 镜像
                octOtherSetInfo.getResult().setBEnableST(isOpen);   // 翻转
                return octSetImageParam(localIndex, channel, octOtherSetInfo, username, password);
        }
        return false;
    }

    public static int cloudGetVideoDirectionByFlag(int flag) {
        // Returns 4 when bit 0x4 is set, else 0: flag 6 gives 4 and flag 2 gives 0.
        // getVideoDirection below computes the same value.
        int videoDirection = (flag & 0x4) != 0 ? 4 : 0;
        MyLog.e(TAG, "cloudGetVideoDirectionByFlag=" + videoDirection);
        return videoDirection;
    }

    public static boolean cloudGetVideoDirection(int localIndex) {
        // Extension, conn 8, search 5 with an empty string.
        boolean res = sendString(localIndex, (byte) 81, true, 8, 5, "");
        Log.e(TAG, "function=cloudGetVideoDirection: index=" + localIndex + ", sendRes=" + res);
        return res;
    }

    private static boolean cloudSetVideoDirection(int localIndex, boolean open, int effect_flag) {
        //open： true->设置 倒置；false->设置 正置
        int send;
        // Only bit 0x4 changes and the other bits keep their values: flag 2 with open gives 6, and
        // flag 6 with open false gives 2.
        if (open) {
            send = effect_flag | 0x4; // 设置 倒置
        } else {
            send = effect_flag & ~(0x4); // 设置 正置
        }
        // The flag is applied both through Jni.rotateVideo and through sendString (conn 8, search
        // 4). Both calls always run, and the result is true only if both succeed.
        boolean res = Jni.rotateVideo(localIndex, (byte) 81, String.format(Locale.CHINA, "effect_flag=%d;", send));
        boolean sendRes = sendString(localIndex, (byte) 81, true, 8, 4, String.format(Locale.CHINA, "effect_flag=%d;", send));
        Log.e(TAG, "function=cloudSetVideoDirection: index=" + localIndex + ", inversion=" + open + ", effectFlag=" + effect_flag + ", send=" + send + ", rotateRes=" + res + ", sendRes=" + sendRes);
        return res && sendRes;
    }

    public static boolean cloudSetVideoMirror(int localIndex, boolean open, int effect_flag) {
        //open： true->设置 镜像；false->设置 正置
        int send;
        // Only bit 0x2 changes: flag 4 with open gives 6, and flag 6 with open false gives 4.
        if (open) {
            send = effect_flag | 0x2;    // 设置 镜像
        } else {
            send = effect_flag & ~(0x2); // 设置 正置
        }
        // Same pair of calls as cloudSetVideoDirection, with the mirror bit changed instead.
        boolean res = Jni.rotateVideo(localIndex, (byte) 81, String.format(Locale.CHINA, "effect_flag=%d;", send));
        boolean sendRes = sendString(localIndex, (byte) 81, true, 8, 4, String.format(Locale.CHINA, "effect_flag=%d;", send));
        Log.e(TAG, "function=cloudSetVideoMirror: index=" + localIndex + ", inversion=" + open + ", effectFlag=" + effect_flag + ", send=" + send + ", rotateRes=" + res + ", sendRes=" + sendRes);
        return res && sendRes;
    }

    public static boolean streamSetVideoDirection(int localIndex, boolean open, int effect_flag) {
        //open： true->设置 倒置；false->设置 正置
        int nEffectFlag = open ? (effect_flag | 0x6) : (effect_flag & ~(0x6));   // 设置 镜像、翻转
        // Over the relay, direction sets or clears bits 0x2 and 0x4 together (mask 0x6): flag 0
        // with open gives 6, flag 7 closed gives 1. The payload has no trailing semicolon.
        String data = String.format(Locale.CHINA, "nEffectFlag=%d", nEffectFlag);
        // Function 8, packet type 12; the mirror setter uses the same codes, and only the flag
        // value differs.
        boolean res = sovSendData(localIndex, 8, 0, (byte) 12, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSetVideoDirection: res=" + res + ";window=" + localIndex + ";inversion:" + open + ";effectFlag:" + effect_flag + ";send:" + nEffectFlag + ";data:" + data);
        return res;
    }

    private static boolean streamSetVideoDirectionDirect(String ynoId, String username, String password, boolean open, int effect_flag) {
        //open： true->设置 倒置；false->设置 正置
        int nEffectFlag = open ? (effect_flag | 0x6) : (effect_flag & ~(0x6));   // 设置 镜像、翻转
        // Same bit handling as streamSetVideoDirection, sent over the direct path.
        String data = String.format(Locale.CHINA, "nEffectFlag=%d", nEffectFlag);
        boolean res = sovDirectSendData(ynoId, username, password, 8, 0, (byte) 12, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSetVideoDirectionDirect: res=" + res + ";ystNo=" + ynoId + ";username:" + username + ";inversion:" + open + ";effectFlag:" + effect_flag + ";send:" + nEffectFlag + ";data:" + data);
        return res;
    }

    public static boolean streamSetVideoMirror(int localIndex, boolean open, int effect_flag) {
        //open： true->设置 镜像；false->设置 正置
        int nEffectFlag = open ? (effect_flag | 0x2) : (effect_flag & ~(0x2));   // 镜像
        // Mirror changes only bit 0x2: flag 4 with open gives 6, and flag 6 closed gives 4.
        String data = String.format(Locale.CHINA, "nEffectFlag=%d", nEffectFlag);
        boolean res = sovSendData(localIndex, 8, 0, (byte) 12, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSetVideoMirror: res=" + res + ";window=" + localIndex + ";inversion:" + open + ";effectFlag:" + effect_flag + ";send:" + nEffectFlag + ";data:" + data);
        return res;
    }

    private static boolean streamSetVideoMirrorDirect(String ynoId, String username, String password, boolean open, int effect_flag) {
        //open： true->设置 镜像；false->设置 正置
        int nEffectFlag = open ? (effect_flag | 0x2) : (effect_flag & ~(0x2));   // 镜像
        // Direct form of the mirror setter, with the same bit rule and codes.
        String data = String.format(Locale.CHINA, "nEffectFlag=%d", nEffectFlag);
        boolean res = sovDirectSendData(ynoId, username, password, 8, 0, (byte) 12, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSetVideoMirrorDirect: res=" + res + ";ystNo=" + ynoId + ";username:" + username + ";inversion:" + open + ";effectFlag:" + effect_flag + ";send:" + nEffectFlag + ";data:" + data);
        return res;
    }


    /**
     * 设置夜间全彩模式
     */
    public static boolean setNightFullColor(int localIndex, int channel, int protocolType, boolean open, OctDayNightCut octDayNightCut, String username, String password) {
        // Type 1 uses only the relay form here; serverStr is not a parameter of this method.
        switch (protocolType) {
            case 0:// 云
                return cloudSetNightFullColor(localIndex, open);
            case 1:
                return streamSetNightFullColor(localIndex, open);
            case 3:
                // As in setVideoDirection, a null bean returns false, but a null result inside it
                // throws, uncaught, on the next access.
                if (octDayNightCut == null) {
                    return false;
                }
                // Type 3 maps open to light mode AutoWhite and closed to AutoIR, then resends all
                // day/night cut parameters.
                if (open) {
                    octDayNightCut.getResult().setLightMode("AutoWhite");
                } else {
                    octDayNightCut.getResult().setLightMode("AutoIR");
                }
                return octSetDayNightCut(localIndex, channel, octDayNightCut, username, password);
        }
        return false;
    }

    private static boolean cloudSetNightFullColor(int localIndex, boolean open) {
        // Extension, conn 8, search 2, payload bRedWhiteCtrlEnabled=1; or bRedWhiteCtrlEnabled=0;.
        String data = String.format(Locale.CHINA, "bRedWhiteCtrlEnabled=%d;", open ? 1 : 0);
        boolean res = sendString(localIndex, (byte) 81, true, 8, 2, data);
        Log.e(TAG, "function=cloudSetNightFullColor: res=" + res + ";window=" + localIndex + ";data:" + data);
        return res;
    }

    private static boolean streamSetNightFullColor(int localIndex, boolean open) {
        String data = String.format(Locale.CHINA, "bRedWhiteCtrlEnabled=%d;", open ? 1 : 0);
        // Function 8, packet type 14.
        boolean res = sovSendData(localIndex, 8, 0, (byte) 14, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSetNightFullColor: res=" + res + ";window=" + localIndex + ";enable:" + open + ";data:" + data);
        return res;
    }

    private static boolean streamSetNightFullColorDirect(String ynoId, String username, String password, boolean open) {
        String data = String.format(Locale.CHINA, "bRedWhiteCtrlEnabled=%d;", open ? 1 : 0);
        // Same payload and codes as the relay form, addressed by ystNo.
        boolean res = sovDirectSendData(ynoId, username, password, 8, 0, (byte) 14, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSetNightFullColorDirect: res=" + res + ";ystNo=" + ynoId + ";username:" + username + ";enable:" + open + ";data:" + data);
        return res;
    }

    /**
     * 设置白天/夜间模式
     */
    public static boolean setDayNightMode(int localIndex, int channel, int protocolType, int type, OctOtherSetInfo octOtherSetInfo, String username, String password) {
        // Type 1 always returns false without sending. For type 3, 0 maps to auto, 1 to alwaysDay
        // and 2 to alwaysNight; any other value keeps the bean's mode and still sends.
        switch (protocolType) {
            case 0:// 云
                return cloudSetDayNightMode(localIndex, type);
            case 1:
                return false;
            case 3:
                // A null bean returns false; a null result inside it throws when setDaynightMode
                // is called.
                if (octOtherSetInfo == null) {
                    return false;
                }
                if (type == 0) {
                    octOtherSetInfo.getResult().setDaynightMode("auto");
                } else if (type == 1) {
                    octOtherSetInfo.getResult().setDaynightMode("alwaysDay");
                } else if (type == 2) {
                    octOtherSetInfo.getResult().setDaynightMode("alwaysNight");
                }
                return octSetImageParam(localIndex, channel, octOtherSetInfo, username, password);
        }
        return false;
    }

    private static boolean cloudSetDayNightMode(int localIndex, int type) {
        // Cloud sends the numeric type directly, e.g. daynightMode=2;, with extension, conn 8,
        // search 2.
        String data = String.format(Locale.CHINA, "daynightMode=%d;", type);
        boolean res = sendString(localIndex, (byte) 81, true, 8, 2, data);
        Log.e(TAG, "function=cloudSetDayNightMode: res=" + res + ";window=" + localIndex + ";data:" + data);
        return res;
    }


    /**
     * 设置指示灯状态
     */
    public static boolean setLedState(int localIndex, int protocolType, int type, String username, String password) {
        // Type 1 returns false; type 3 sends the type as mode without validation.
        switch (protocolType) {
            case 0:// 云
                return cloudSetLedState(localIndex, type);
            case 1:
                return false;
            case 3:
                return octSetLEDState(localIndex, type, username, password);
        }
        return false;
    }


    private static boolean cloudSetLedState(int localIndex, int type) {
        // Payload LedControl=type with no trailing semicolon, sent with no extension, conn 0,
        // search 3.
        String data = String.format(Locale.CHINA, "LedControl=%d", type);
        boolean res = sendString(localIndex, (byte) 81, false, 0, 3, data);
        Log.e(TAG, "function=cloudSetLedState: res=" + res + ";window=" + localIndex + ";data:" + data);
        return res;
    }


    /**
     * 设置畸变校正
     */
    public static boolean setDistortionCorrection(int localIndex, int channel, int protocolType, boolean open, OctOtherSetInfo octOtherSetInfo, String username, String password, String serverStr) {
        // Distortion correction dispatch; the direct path is chosen by serverStr for type 1.
        switch (protocolType) {
            case 0:// 云
                return cloudSetDistortionCorrection(localIndex, open);
            case 1:
                if (!TextUtils.isEmpty(serverStr)) {
                    return streamSetDistortionCorrectionDirect(serverStr, username, password, open);
                } else {
                    return streamSetDistortionCorrection(localIndex, open);
                }
            case 3:
                if (octOtherSetInfo == null) {
                    return false;
                }
                // Type 3 changes only bDistortionCorrection and resends all image parameters from
                // the bean.
                octOtherSetInfo.getResult().setBDistortionCorrection(open);
                return octSetImageParam(localIndex, channel, octOtherSetInfo, username, password);
        }
        return false;
    }

    // 获取畸变校正
    public static boolean cloudGetDistortionCorrection(int localIndex) {
        // Extension, conn 23, search 1 with an empty string; the setter uses search 2 on the same
        // conn.
        boolean res = sendString(localIndex, (byte) 81, true, 23, 1, "");
        Log.e(TAG, "function=cloudGetDistortionCorrection: res=" + res + ";window=" + localIndex);
        return res;
    }

    private static boolean cloudSetDistortionCorrection(int localIndex, boolean open) {
        String data = String.format(Locale.CHINA, "bLDCEnable=%d;", open ? 1 : 0);
        // Payload bLDCEnable=1; or bLDCEnable=0;.
        boolean res = sendString(localIndex, (byte) 81, true, 23, 2, data);
        Log.e(TAG, "function=cloudSetDistortionCorrection: res=" + res + ";window=" + localIndex + ";enable:" + open + ";data:" + data);
        return res;
    }

    private static boolean streamSetDistortionCorrection(int localIndex, boolean open) {
        String data = String.format(Locale.CHINA, "bLDCEnable=%d;", open ? 1 : 0);
        // Function 8, packet type 13.
        boolean res = sovSendData(localIndex, 8, 0, (byte) 13, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSetDistortionCorrection: res=" + res + ";window=" + localIndex + ";enable:" + open + ";data:" + data);
        return res;
    }

    private static boolean streamSetDistortionCorrectionDirect(String ynoId, String username, String password, boolean open) {
        String data = String.format(Locale.CHINA, "bLDCEnable=%d;", open ? 1 : 0);
        boolean res = sovDirectSendData(ynoId, username, password, 8, 0, (byte) 13, data.getBytes(), data.length());
        Log.e(TAG, "function=streamSetDistortionCorrectionDirect: res=" + res + ";ystNo=" + ynoId + ";username:" + username + ";enable:" + open + ";data:" + data);
        return res;
    }


    /*******************************************------侦测相关接口------**************************************************/

    /**
     * 侦测--获取支持的侦测
     */
    public static boolean octGetSupportAlarm(int localIndex, int channel, String username, String password) {
        // Reads ivp_support_get for one channel.
        return octSimpleRequest("ivp_support_get", localIndex, channel, username, password);
    }

    /**
     * 侦测--获取移动侦测参数
     */
    public static boolean octGetMotionDetect(int localIndex, int channel, String username, String password) {
        // Reads mdetect_get_param; setters that take an OctMotionDetect resend its result through
        // octSetMotionDetect.
        return octSimpleRequest("mdetect_get_param", localIndex, channel, username, password);
    }


    /**
     * 侦测--设置移动侦测参数
     */
    public static boolean octSetMotionDetect(int localIndex, int channel, OctMotionDetect octMotionDetect, String username, String password) {
        try {
            JSONObject data = getOctBaseData("mdetect_set_param", username, password);
            JSONObject params = getOctBaseParams(channel);
            // The result is serialized with fastjson and parsed back into a JSONObject so it can
            // sit under md next to channelid; a null bean throws, is caught and returns false.
            params.put("md", JSONObject.parseObject(JSON.toJSONString(octMotionDetect.getResult())));
            data.put("param", params);
            String dataJson = data.toString();
            Log.e(TAG, "function=octSetMotionDetect: method=mdetect_set_param");
            octRemoteConfig(localIndex, dataJson);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 侦测--获取移动跟踪参数
     */
    public static boolean octGetMotionTrack(int localIndex, int channel, String username, String password) {
        // Reads get_move_track; the track setters send back through set_move_track.
        return octSimpleRequest("get_move_track", localIndex, channel, username, password);
    }


    /**
     * 侦测--设置移动跟踪参数
     */
    private static boolean octSetMotionTrack(int localIndex, int channel, OctMotionTrack octMotionTrack, boolean smd_enable, String username, String password) {
        try {
            JSONObject data = getOctBaseData("set_move_track", username, password);
            JSONObject params = getOctBaseParams(channel);

            // Builds param field by field instead of serializing the bean, turning each boolean
            // into 1 or 0.
            params.put("track_enable", octMotionTrack.getResult().isTrack_enable() ? 1 : 0);
            params.put("track_sens", octMotionTrack.getResult().getTrack_sens());
            params.put("track_sec", octMotionTrack.getResult().getTrack_sec());
            params.put("btrack_record", octMotionTrack.getResult().isBtrack_record() ? 1 : 0);
            // The smd_enable argument only decides whether the field is included; its value comes
            // from the bean, so argument true with bean false sends smd_enable 0.
            if (smd_enable) {
                params.put("smd_enable", octMotionTrack.getResult().isSmd_enable() ? 1 : 0);
            }

            data.put("param", params);
            String dataJson = data.toString();
            Log.e(TAG, "function=octSetMotionTrack: method=set_move_track");
            octRemoteConfig(localIndex, dataJson);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 侦测--获取入侵检测
     */
    public static boolean octGetInvade(int localIndex, int channel, String username, String password) {
        // Reads ivp_rl_get_param for one channel.
        return octSimpleRequest("ivp_rl_get_param", localIndex, channel, username, password);
    }

    /**
     * 侦测--设置入侵检测
     */
    public static boolean octSetInvade(int localIndex, int channel, OctInvade octInvade, String username, String password) {
        try {
            JSONObject data = getOctBaseData("ivp_rl_set_param", username, password);
            // Serializes the result and adds channelid, replacing any channelid the bean already
            // had.
            JSONObject params = JSON.parseObject(JSON.toJSONString(octInvade.getResult()));
            params.put("channelid", channel);
            data.put("param", params);
            String dataJson = data.toString();
            Log.e(TAG, "function=octSetInvade: method=ivp_rl_set_param");
            // Sent with 2 in the slot where octRemoteConfig passes 1, as with the other ivp
            // setters.
            octRemoteConfigHasTimeout(localIndex, dataJson, 2);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 侦测--获取区域遮盖
     */
    public static boolean octGetHide(int localIndex, int channel, String username, String password) {
        // Reads ivp_hide_get_param for one channel.
        return octSimpleRequest("ivp_hide_get_param", localIndex, channel, username, password);
    }

    /**
     * 侦测--设置区域遮盖
     */
    public static boolean octSetHide(int localIndex, int channel, String result, String username, String password) {
        try {
            JSONObject data = getOctBaseData("ivp_hide_set_param", username, password);
            // result must be a JSON object string; invalid JSON throws, is caught and returns
            // false. channelid is then written over whatever the string held.
            JSONObject params = JSONObject.parseObject(result);
            params.put("channelid", channel);
            data.put("param", params);
            String dataJson = data.toString();
            Log.e(TAG, "function=octSetHide: method=ivp_hide_set_param");
            octRemoteConfigHasTimeout(localIndex, dataJson, 2);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 侦测--获取人脸识别
     */
    public static boolean octGetFaceRcg(int localIndex, int channel, String username, String password) {
        // Reads ivp_facercg_get_param for one channel.
        return octSimpleRequest("ivp_facercg_get_param", localIndex, channel, username, password);
    }

    /**
     * 侦测--设置人脸识别
     */
    public static boolean octSetFaceRcg(int localIndex, int channel, String result, String username, String password) {
        try {
            JSONObject data = getOctBaseData("ivp_facercg_set_param", username, password);
            // Same handling as octSetHide: the caller's JSON becomes param with channelid forced
            // to the given channel.
            JSONObject params = JSONObject.parseObject(result);
            params.put("channelid", channel);
            data.put("param", params);
            String dataJson = data.toString();
            Log.e(TAG, "function=octSetFaceRcg: method=ivp_facercg_set_param");
            octRemoteConfigHasTimeout(localIndex, dataJson, 2);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /*******************************************------音频相关接口------**************************************************/

    /**
     * 音频--获取能力集
     */
    public static boolean octGetAudioAbility(int localIndex, int channel, String username, String password) {
        // Sends aduio_get_ability exactly as spelled, with a channelid param.
        return octSimpleRequest("aduio_get_ability", localIndex, channel, username, password);
    }

    /**
     * 获取喇叭状态
     */
    public static boolean octGetAO(int localIndex, int channel, String username, String password) {
        // Reads ao_get_param for one channel.
        return octSimpleRequest("ao_get_param", localIndex, channel, username, password);
    }

    public static boolean octetAO(int localIndex, int channel, String username, String password) {
        // Sends the same ao_get_param read as octGetAO; it builds no set request.
        return octSimpleRequest("ao_get_param", localIndex, channel, username, password);
    }


    /*******************************************------ai接口------**************************************************/

    /**
     * 获取电动车检测参数
     */
    public static boolean ocGetDdcParams(int localIndex, int channel, String username, String password) {
        // Reads intelligence_ebike_detection_get_param for one channel.
        return octSimpleRequest("intelligence_ebike_detection_get_param", localIndex, channel, username, password);
    }


    /**
     * 音频报警--获取报警音量等级
     */
    public static boolean octGetAlarmSoundVolume(int localIndex, int channel, String username, String password) {
        // Reads soundfile_level_get for one channel.
        return octSimpleRequest("soundfile_level_get", localIndex, channel, username, password);
    }

    /**
     * 音频报警--设置报警音量等级
     */
    public static boolean octSetAlarmSoundVolume(int localIndex, int channel, int level, String username, String password) {
        try {
            JSONObject data = getOctBaseData("soundfile_level_set", username, password);
            JSONObject params = getOctBaseParams(channel);
            // The level goes in as soundfile_level without a range check.
            params.put("soundfile_level", level);
            data.put("param", params);
            String dataJson = data.toString();
            Log.e(TAG, "function=octSetAlarmSoundVolume: method=soundfile_level_set");
            octRemoteConfig(localIndex, dataJson);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 音频报警--获取自定义音频文件内容
     */
    public static boolean octGetAlarmSound(int localIndex, int channel, String username, String password) {
        try {
            JSONObject data = getOctBaseData("alarm_sound_get", username, password);
            JSONObject params = getOctBaseParams(channel);
            // bGetData is fixed to false in this request.
            params.put("bGetData", false);
            data.put("param", params);
            String dataJson = data.toString();
            Log.e(TAG, "function=octGetAlarmSound: method=alarm_sound_get");
            octRemoteConfig(localIndex, dataJson);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 音频报警--设置自定义报警音频
     */
    public static boolean octSetAlarmSound(int localIndex, int channel, String fileName, String fileData, String username, String password) {
        try {
            JSONObject data = getOctBaseData("alarm_sound_set", username, password);
            JSONObject params = getOctBaseParams(channel);
            params.put("file_name", fileName);  // 文件名字
            params.put("file_type", "aac");  // 文件编码格式
            // fileData must already be Base64 text, and file_type is always sent as aac whatever
            // the file holds.
            params.put("file_data", fileData);  // base64编码字符串
            data.put("param", params);
            String dataJson = data.toString();
            Log.e(TAG, "function=octGetAlarmSound: method=alarm_sound_set");
            octRemoteConfig(localIndex, dataJson);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 自定义报警音频文件 存放在APP的assets文件夹中
     */
    public static void octSetAlarmSoundAssetFile(Context context, int index, int channel, String fileName, String assetsFilePath, String username, String password) {
        // If reading the asset fails, the encoder returns an empty string and the request is still
        // sent with empty file_data.
        octSetAlarmSound(index, channel, fileName, encodeBase64AssetFile(context, assetsFilePath), username, password);
    }

    /**
     * 自定义报警音频文件 存储在SD卡中
     */
    public static void octSetAlarmSoundSDFile(int index, int channel, String fileName, String sdFilePath, String username, String password) {
        // Same as the asset form; a missing or unreadable file also results in an empty file_data
        // being sent.
        octSetAlarmSound(index, channel, fileName, encodeBase64SDFile(sdFilePath), username, password);
    }


    /**
     * 自定义报警音频文件 Base64方式编码，APP存储在assets文件夹中
     */
    public static String encodeBase64AssetFile(Context context, String assetFilePath) {
        try {
            // Sizes the buffer from available() and reads once, then encodes with Base64.DEFAULT,
            // which inserts line breaks in the output.
            InputStream inputStream = context.getAssets().open(assetFilePath);
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            String result = Base64.encodeToString(buffer, Base64.DEFAULT);
            // The whole encoded file goes into the log line.
            MyLog.e(TAG, "encodeBase64AssetFile, filePath = " + assetFilePath + ", result = " + result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure returns an empty string rather than null, so callers never need a null
        // check.
        return "";
    }

    /**
     * 自定义报警音频文件 Base64方式编码，APP存储在SD中
     */
    public static String encodeBase64SDFile(String sdFilePath) {
        try {
            // The buffer size comes from file.length() cast to int, and the file is read with a
            // single read call.
            File file = new File(sdFilePath);
            FileInputStream fileInputStream = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];
            fileInputStream.read(buffer);
            fileInputStream.close();
            String result = Base64.encodeToString(buffer, Base64.DEFAULT);
            MyLog.e(TAG, "encodeBase64SDFile, filePath = " + sdFilePath + ", result = " + result);
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }


    /*******************************************------时间------**************************************************/

    /**
     * 获取设备时间
     */
    public static boolean octGetDeviceTime(int localIndex, String username, String password) {
        try {
            // dev_gtime takes an empty param object, with no channelid.
            JSONObject data = getOctBaseData("dev_gtime", username, password);
            data.put("param", new JSONObject());
            String jsonStr = data.toString();
            Log.e(TAG, "function=octGetDeviceTime: method=dev_gtime");
            octRemoteConfig(localIndex, jsonStr);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置设备时间
     */
    private static boolean octSetDeviceTime(int localIndex, String jsonStr, String username, String password) {
        try {
            // Shared by setTime and setTimeZone: the given JSON string becomes param as is.
            JSONObject data = getOctBaseData("dev_stime", username, password);
            data.put("param", JSONObject.parseObject(jsonStr));
            String dataJson = data.toString();
            Log.e(TAG, "function=octSetDeviceTime: method=dev_stime");
            octRemoteConfig(localIndex, dataJson);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**隐私遮盖*/
    public static boolean octGetPrivacyMask(int localIndex, int channel, String username, String password) {
        // Reads privacy_hide_get_param for one channel.
        return octSimpleRequest("privacy_hide_get_param", localIndex, channel, username, password);
    }

    /**
     * 隐私遮盖--设置
     */
    public static boolean octSetPrivacyMask(int localIndex, int channel, boolean open, String username, String password) {
        try {
            JSONObject data = getOctBaseData("privacy_hide_set_param", username, password);
            JSONObject params = getOctBaseParams(channel);
            // param carries only channelid and bEnable; other privacy mask settings are not sent.
            params.put("bEnable", open);
            data.put("param", params);
            String dataJson = data.toString();
            Log.e(TAG, "function=octSetAlarmSoundVolume: method=privacy_hide_set_param");
            octRemoteConfig(localIndex, dataJson);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /******************************************** 图像相关参数设置******************************************/
    /**
     * 获取通道图像能力集
     */
    public static boolean octGetImageAbility(int localIndex, int channel, String username, String password) {
        // Reads image_get_ability for one channel.
        return octSimpleRequest("image_get_ability", localIndex, channel, username, password);
    }

    /**
     * 获取车牌检测参数
     */
    public static boolean getChePaiConfigInfo(int localIndex, int channel, String username, String password) {
        // Reads image_get_expertsetting_param for one channel.
        return octSimpleRequest("image_get_expertsetting_param", localIndex, channel, username, password);
    }


    /**
     * 设置车牌检测参数
     */
    public static boolean setChePaiConfigInfo(int localIndex, int channel, String username, String password, String result) {
        // Uses the overload where the caller's JSON becomes the whole param, so the string itself
        // must carry any channelid.
        return octSimpleRequest("image_set_expertsetting_param", localIndex, channel, username, password, result);
    }


    /**
     * 获取通道图像相关参数
     */
    public static boolean octGetImageParam(int localIndex, int channel, String username, String password) {
        // Reads image_get_param; the OctOtherSetInfo setters send back through octSetImageParam.
        return octSimpleRequest("image_get_param", localIndex, channel, username, password);
    }

    /**
     * 设置通道图像参数
     */
    private static boolean octSetImageParam(int localIndex, int channel, OctOtherSetInfo octOtherSetInfo, String username, String password) {
        try {
            JSONObject data = getOctBaseData("image_set_param", username, password);
            // Serializes the whole result and sets channelid, so every image field in the bean is
            // resent, not only the one changed.
            JSONObject params = JSON.parseObject(JSON.toJSONString(octOtherSetInfo.getResult()));
            params.put("channelid", channel);
            data.put("param", params);
            String dataJson = data.toString();
            Log.e(TAG, "function=octSetImageParam: method=image_set_param");
            octRemoteConfig(localIndex, dataJson);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取通道图像 夜间转彩配置
     */
    public static boolean octGetDayNightCut(int localIndex, int channel, String username, String password) {
        // Reads image_get_dncut_param for one channel.
        return octSimpleRequest("image_get_dncut_param", localIndex, channel, username, password);
    }

    /**
     * 设置通道图像 夜间转彩配置
     */
    public static boolean octSetDayNightCut(int localIndex, int channel, OctDayNightCut dayNightMode, String username, String password) {
        try {
            JSONObject data = getOctBaseData("image_set_dncut_param", username, password);
            // Same serialize-and-add-channelid pattern as octSetImageParam, under
            // image_set_dncut_param.
            JSONObject params = JSON.parseObject(JSON.toJSONString(dayNightMode.getResult()));
            params.put("channelid", channel);
            data.put("param", params);
            String dataJson = data.toString();
            Log.e(TAG, "function=octSetDayNightMode: method=image_set_dncut_param");
            octRemoteConfig(localIndex, dataJson);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 指示灯状态
     */
    private static boolean octSetLEDState(int localIndex, int mode, String username, String password) {
        try {
            JSONObject data = getOctBaseData("dev_set_indicatorled", username, password);
            JSONObject params = new JSONObject();
            // param holds only mode, with no channelid.
            params.put("mode", mode);
            data.put("param", params);
            String dataJson = data.toString();
            Log.e(TAG, "function=octSetLEDState: method=dev_set_indicatorled");
            octRemoteConfig(localIndex, dataJson);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //-------------------------------- oc数据请求基础封装 ------------------------------------------

    public static boolean octSimpleRequest(String requestCmd, int localIndex, String username, String password) {
        try {
            JSONObject data = getOctBaseData(requestCmd, username, password);
            // Uses channel 0 in param; the overload below takes the channel as an argument.
            data.put("param", getOctBaseParams(0));
            String dataJson = data.toString();
            Log.e(TAG, "function=octSimpleRequest: method=" + requestCmd);
            octRemoteConfig(localIndex, dataJson);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean octSimpleRequest(String requestCmd, int localIndex, int channel, String username, String password) {
        try {
            JSONObject data = getOctBaseData(requestCmd, username, password);
            // The common read path: the method name plus a param holding only channelid, sent with
            // the default octRemoteConfig.
            data.put("param", getOctBaseParams(channel));
            String dataJson = data.toString();
            Log.e(TAG, "function=octSimpleRequest: method=" + requestCmd);
            octRemoteConfig(localIndex, dataJson);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean octSimpleRequest(String requestCmd, int localIndex, int channel, String username, String password, String result) {
        try {
            JSONObject data = getOctBaseData(requestCmd, username, password);
            // The caller's JSON string becomes the whole param and the channel argument is not
            // added; invalid JSON throws, is caught and returns false.
            data.put("param", JSONObject.parseObject(result));
            String dataJson = data.toString();
            Log.e(TAG, "function=octSimpleRequest: method=" + requestCmd);
            octRemoteConfig(localIndex, dataJson);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static JSONObject getOctBaseData(String method, String username, String password) {
        // Every type 3 request starts from this envelope: method and a user object with name and
        // digest; callers then add param and sometimes level.
        JSONObject data = new JSONObject();
        try {
            data.put("method", method);
            JSONObject user = new JSONObject();
            user.put("name", username);
            // The digest hashes username, method and password joined without separators, so it
            // changes with every method: user u, method m, password p hash the string ump.
            user.put("digest", getDigest(username, method, password));
            data.put("user", user);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static JSONObject getOctBaseParams(int channel) {
        // Returns a new object holding only channelid, which callers extend with their own fields.
        JSONObject params = new JSONObject();
        try {
            params.put("channelid", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    public static String getDigest(String username, String method, String password) {
        // Concatenation order matters: username, then method, then password, matching what
        // getOctBaseData passes.
        return MD5Util.encrypt(username + method + password);
    }

    // ---------------------- 底层请求的封装

    public static void octRemoteConfig(final int localIndex, final String dataJson) {
        // Each call starts its own thread, so two requests sent back to back may reach the native
        // layer in either order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Builds the string from the default-charset bytes read as UTF-8; Android's
                    // default charset is UTF-8, so the text comes out unchanged.
                    String data = new String(dataJson.getBytes(), "UTF-8");
                    // The length is the UTF-8 byte count, not the char count; each Chinese
                    // character adds 3 bytes. The second and third arguments are fixed at 0 and 1.
                    int res = Jni.octRemoteConfig(localIndex, 0, 1, data, data.getBytes("UTF-8").length);
                    Log.e(TAG, "function=octRemoteConfig: window=" + localIndex + ";res=" + res);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "function=octRemoteConfig: exception=" + e.getMessage());
                }
            }
        }).start();
    }

    public static void octRemoteConfigHasTimeout(final int localIndex, final String dataJson, final int timeOut) {
        // Same as octRemoteConfig except that the caller's timeOut replaces the fixed 1; the ivp
        // setters and the update calls pass 2.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String data = new String(dataJson.getBytes(), "UTF-8");
                    int res = Jni.octRemoteConfig(localIndex, 0, timeOut, data, data.getBytes("UTF-8").length);
                    Log.e(TAG, "function=octRemoteConfigHasTimeout: window=" + localIndex + ";res=" + res);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "function=octRemoteConfig: exception=" + e.getMessage());
                }
            }
        }).start();
    }

    public static int octRemoteConfigHasTimeoutMainThread(final int localIndex, String dataJson, int timeOut) {
        // Stays -1 if an exception occurs before the native call returns, so -1 can mean either a
        // native result or a local failure.
        int res = -1;
        try {
            String data = new String(dataJson.getBytes(), "UTF-8");
            // Runs on the calling thread and blocks until the native call returns, unlike the
            // threaded variants.
            res = Jni.octRemoteConfig(localIndex, 0, timeOut, data, data.getBytes("UTF-8").length);
            Log.e(TAG, "function=octRemoteConfigHasTimeoutMainThread: window=" + localIndex + ";res=" + res);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "function=octRemoteConfigHasTimeoutMainThread: exception=" + e.getMessage());
        }
        return res;
    }

    public static void octRemoteConfigRequest(final int localIndex, final String dataJson) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String data = new String(dataJson.getBytes(), "UTF-8");
                    // Uses the separate request entry point with 3 in the third slot; the result
                    // is only logged.
                    int res = Jni.octRemoteConfigRequest(localIndex, 0, 3, data, data.getBytes("UTF-8").length);
                    MyLog.v(TAG, "function=octRemoteConfigRequest_thread:" + "window=" + localIndex + ";res=" + res);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void octRemoteConfigResponse(final int localIndex, final String data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String configJson = new String(data.getBytes(), "UTF-8");
                    // Uses the response entry point octRemoteConfigResponse2 with the same
                    // argument layout and 3 in the third slot.
                    int res = Jni.octRemoteConfigResponse2(localIndex, 0, 3, configJson, configJson.getBytes("UTF-8").length);
                    MyLog.v(TAG, "function=octRemoteConfigResponse_thread:"
                            + "window=" + localIndex + ";res=" + res);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void octRemoteConfigUIThread(int localIndex, String data) {

        try {
            data = new String(data.getBytes(), "UTF-8");
            // Runs on the calling thread with the fixed 1; the native result is logged and then
            // dropped.
            int res = Jni.octRemoteConfig(localIndex, 0, 1, data, data.getBytes("UTF-8").length);
            MyLog.v(TAG, "octRemoteConfigNoThread:" + "window=" + localIndex + ";res=" + res);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // ---------------------- 三方设备操作

    public static boolean queryThirdAlarmDevice(int localIndex) {
        MyLog.e(TAG, "PlayUtil--queryThirdAlarmDevice" + " start--" + localIndex);
        String seqNo = "";
        // No extension, conn 0, search 18 with an empty string; the third-party device calls use
        // searches 16 to 19.
        boolean res = sendString(localIndex, (byte) 81, false, 0, 18, seqNo.trim());
        MyLog.e(TAG, "PlayUtil--queryThirdAlarmDevice" + " start--" + seqNo.trim());
        return res;
    }

    public static boolean addThirdAlarmDev(int localIndex, int type) {
        // Search 16 with payload type=value;.
        String data = String.format(Locale.CHINA, "type=%d;", type);
        return sendString(localIndex, (byte) 81, false, 0, 16, data);
    }

    public static boolean setThirdAlarmParam(int localIndex, int type, int guid, String name, int enable) {
        // Search 17; name is inserted as is between name= and the next semicolon.
        String data = String.format(Locale.CHINA, "type=%d;guid=%d;name=%s;enable=%d;", type, guid, name, enable);
        return sendString(localIndex, (byte) 81, false, 0, 17, data);
    }

    public static boolean bindPtz(int localIndex, int ptz, int param1, String param2, int param3) {
        // Uses the same four-field format as setThirdAlarmParam with ptz in the type slot, but
        // sends conn 24 and search 24.
        String data = String.format(Locale.CHINA, "type=%d;guid=%d;name=%s;enable=%d;", ptz, param1, param2, param3);
        return sendString(localIndex, (byte) 81, false, 24, 24, data);
    }

    public static boolean deleteThirdAlarmDev(int localIndex, int type, int guid) {
        // Search 19 with type and guid only.
        String data = String.format(Locale.CHINA, "type=%d;guid=%d;", type, guid);
        return sendString(localIndex, (byte) 81, false, 0, 19, data);
    }


    //-----------------------------------

    public static int getVideoDirection(int effect_flag) {
        // Same rule as cloudGetVideoDirectionByFlag: 4 when bit 0x4 is set, otherwise 0.
        int videoDirection = (effect_flag & 0x4) != 0 ? 4 : 0;
        MyLog.e(TAG, "getVideoDirection=" + videoDirection);
        return videoDirection;
    }

    public static int getVideoMirrorByFlag(int effect_flag) {
        // Returns 2 when bit 0x2 is set, else 0: flag 6 gives 2, flag 4 gives 0.
        int cloudGetVideoMirror = (effect_flag & 0x2) != 0 ? 2 : 0;
        MyLog.e(TAG, "getVideoMirror=" + cloudGetVideoMirror);
        return cloudGetVideoMirror;
    }


    public static boolean getMotorSpeed(int localIndex) {
        int function = 8;
        byte nPacketType = 81;
        // Calls Jni.sendTextData with packet type 81, function 8 and 4; requestStreamData uses the
        // same call with 3.
        return Jni.sendTextData(localIndex, nPacketType, function, 4);
    }


    public static boolean requestTextChat(int localIndex) {
        MyLog.e(TAG, "requestTextChat:index=" + localIndex);
        // The only caller of sendBytes here, and the only one using packet type 80; it passes an
        // empty array with size 8.
        return sendBytes(localIndex, (byte) 80, new byte[0], 8);
    }

    public static boolean requestStreamData(int localIndex) {
        int function = 8;
        byte nPacketType = 81;
        // Same call as getMotorSpeed with 3 as the last argument.
        return Jni.sendTextData(localIndex, nPacketType, function, 3);
    }

    /**
     * 获取通道图像调整参数
     */
    public static boolean octGetImageAdjustParam(int localIndex, int channel, String username, String password) {
        // Reads image_get_adjust_param; the setter below sends back a caller-built object.
        return octSimpleRequest("image_get_adjust_param", localIndex, channel, username, password);
    }

    /**
     * 设置通道图像调整参数
     */
    public static boolean octSetImageAdjustParam(int localIndex, int channel, JSONObject params, String username, String password) {
        try {
            JSONObject data = getOctBaseData("image_set_adjust_param", username, password);
            // channelid is written into the caller's own object, which is then placed under param,
            // so the caller sees the change.
            params.put("channelid", channel);
            data.put("param", params);
            // The envelope gets level Operator, the same top-level level field
            // octModifyAdminPassword sets to Administrator.
            data.put("level", "Operator");
            String dataJson = data.toString();
            Log.e(TAG, "function=octSetImageAdjustParam: method=image_set_adjust_param");
            octRemoteConfig(localIndex, dataJson);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    // 获取低功耗信息
    public static boolean getLowPowerInfo(int localIndex, int channel, String username, String password) {
        // Reads low_power_dev_get_info for one channel.
        return octSimpleRequest("low_power_dev_get_info", localIndex, channel, username, password);
    }


    // 获取pir灵敏度
    public static boolean getPIRSensitivity(int localIndex, int channel, String username, String password) {
        // Reads pir_get for one channel.
        return octSimpleRequest("pir_get", localIndex, channel, username, password);
    }


    // 设置pir灵敏度
    public static boolean setPIRSensitivity(int localIndex, int channel, String username, String password, String result) {
        // The caller's JSON string becomes the whole param for pir_set.
        return octSimpleRequest("pir_set", localIndex, channel, username, password, result);
    }

    // 获取电源管理参数
    public static boolean getBattery(int localIndex, int channel, String username, String password) {
        // Reads power_management_get for one channel.
        return octSimpleRequest("power_management_get", localIndex, channel, username, password);
    }

    // 设置电源管理参数
    public static boolean setBattery(int localIndex, int channel, String username, String password, String result) {
        // The caller's JSON string becomes the whole param for power_management_set.
        return octSimpleRequest("power_management_set", localIndex, channel, username, password, result);
    }



    // 设置设备状态
    public static boolean setSettingStatus(int localIndex, int channel, String username, String password, String result) {
        // The caller's JSON string becomes the whole param for dev_set_setting_status.
        return octSimpleRequest("dev_set_setting_status", localIndex, channel, username, password, result);
    }

}
