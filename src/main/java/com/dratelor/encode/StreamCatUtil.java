/*
 * Static helpers that turn single cat-eye settings and queries into device commands, each sent
 * through SettingsUtil for the window ID the caller passes. The four time methods hand off to
 * dedicated SettingsUtil calls. Every other setter formats one "key=value;" string with
 * Locale.CHINA and passes its bytes and character count to sovSendData, together with an int group
 * code, 0 and a byte sub-code. The query methods send a null payload of length 0 instead. Setters
 * and queries then log the outcome and return it. The class holds no state beyond its log tag, so
 * calls may come in any order, and true reports only what the SettingsUtil call returned, not a
 * value read back from the device.
 */
package com.dratelor.encode;

import android.util.Log;

import java.util.Locale;

public class StreamCatUtil {

    private static final String TAG = "StreamCatUtil";

    // 猫眼设置NTP
    public static boolean setNTP(final int mWindowID, boolean onLine) {
        return SettingsUtil.setNTP(mWindowID, 1, onLine, null, null, null, null);
    }

    // 猫眼设置时区
    public static boolean setTimeZone(final int mWindowID, int timeZone) {
        // Unlike the sovSendData payloads below, this string has no trailing semicolon and goes to
        // its own SettingsUtil call; Locale.CHINA keeps plain ASCII digits, so timeZone=-5 becomes
        // "nTimeZone=-5".
        String dataString = String.format(Locale.CHINA, "nTimeZone=%d", timeZone);
        return SettingsUtil.streamSetTimeZone(mWindowID, dataString);
    }

    // 猫眼设置时间格式
    public static boolean setTimeFormat(final int mWindowID, int timeFormat) {
        // Same pattern as setTimeZone: no trailing semicolon, dedicated SettingsUtil call, and the
        // int is sent without any range check.
        String dataString = String.format(Locale.CHINA, "nTimeFormat=%d", timeFormat);
        return SettingsUtil.streamSetTimeFormat(mWindowID, dataString);
    }

    // 猫眼设置时间
    public static boolean setTime(final int mWindowID, String currentTime) {
        // currentTime is forwarded unchanged; nothing here checks its format, so it must already
        // be in the form streamSetTime expects.
        return SettingsUtil.streamSetTime(mWindowID, currentTime);
    }

    // 猫眼设置分辨率
    public static boolean setStorageResolution(final int mWindowID, int resolution) {
        // For resolution=2 this yields "nStorageResolution=2;", 21 characters; the value is not
        // range-checked before sending.
        String dataString = String.format(Locale.CHINA, "nStorageResolution=%d;", resolution);
        // Group 6 is shared with setRecordTime and setStorageAutoCover, which differ only by
        // sub-codes 3 and 4; the length passed is the character count, equal to the byte count
        // because formatted integers are ASCII.
        boolean require = SettingsUtil.sovSendData(mWindowID, 6, 0,
                (byte) 2, dataString.getBytes(), dataString.length());
        // Logged at error level whatever the outcome, with the payload included, so a failed send
        // can be matched to what was sent.
        Log.e(TAG, "function=setStorageResolution: res=" + require + ";window=" + mWindowID + ";data=" + dataString);
        return require;
    }

    // 猫眼设置录像时长
    public static boolean setRecordTime(final int mWindowID, int recordTime) {
        // recordTime is sent as given, with no unit conversion or bounds check; 30 becomes
        // "nRecordTime=30;".
        String dataString = String.format(Locale.CHINA, "nRecordTime=%d;", recordTime);
        boolean require = SettingsUtil.sovSendData(mWindowID, 6, 0,
                (byte) 3, dataString.getBytes(), dataString.length());
        Log.e(TAG, "function=setRecordTime: res=" + require + ";window=" + mWindowID + ";data=" + dataString);
        return require;
    }

    // 猫眼设置自动覆盖
    public static boolean setStorageAutoCover(final int mWindowID, boolean auto) {
        // The boolean travels as 1 or 0 rather than true/false, e.g. auto=true gives
        // "bAutoSwitch=1;".
        String dataString = String.format(Locale.CHINA, "bAutoSwitch=%d;", auto ? 1 : 0);
        boolean require = SettingsUtil.sovSendData(mWindowID, 6, 0,
                (byte) 4, dataString.getBytes(), dataString.length());
        Log.e(TAG, "function=setStorageAutoCover: res=" + require + ";window=" + mWindowID + ";data=" + dataString);
        return require;
    }

    // 猫眼设置门铃指示灯
    public static boolean setBellLight(final int mWindowID, boolean remember) {
        String dataString = String.format(Locale.CHINA, "bBellLight=%d;", remember ? 1 : 0);
        // Group 7 starts here; setSuspendTime, setRingLCD, setLanguage and setWDR use the same
        // group with sub-codes 3, 5, 6 and 7.
        boolean require = SettingsUtil.sovSendData(mWindowID, 7, 0,
                (byte) 2, dataString.getBytes(), dataString.length());
        Log.e(TAG, "function=setBellLight: res=" + require + ";window=" + mWindowID + ";data=" + dataString);
        return require;
    }

    // 猫眼设置LCD显示时间
    public static boolean setSuspendTime(final int mWindowID, int time) {
        // time is inserted as a plain integer with no unit conversion, so the caller supplies it
        // in whatever unit the device uses.
        String dataString = String.format(Locale.CHINA, "nLCDShowTime=%d;", time);
        boolean require = SettingsUtil.sovSendData(mWindowID, 7, 0,
                (byte) 3, dataString.getBytes(), dataString.length());
        Log.e(TAG, "function=setSuspendTime: res=" + require + ";window=" + mWindowID + ";data=" + dataString);
        return require;
    }

    // 猫眼设置铃声和显示状态
    public static boolean setRingLCD(final int mWindowID, boolean save) {
        // save=false sends "nRingAndLCD=0;" with sub-code 5.
        String dataString = String.format(Locale.CHINA, "nRingAndLCD=%d;", save ? 1 : 0);
        boolean require = SettingsUtil.sovSendData(mWindowID, 7, 0,
                (byte) 5, dataString.getBytes(), dataString.length());
        Log.e(TAG, "function=setRingLCD: res=" + require + ";window=" + mWindowID + ";data=" + dataString);
        return require;
    }
    // 报警类型设置
    public static boolean setAlarmType(final int mWindowID, int type) {
        // Group 8 holds the detection settings; besides this sub-code 2, the setters below use 3,
        // 4, 5, 8, 9 and 10, and type is sent as any int, not limited to 0 or 1.
        String dataString = String.format(Locale.CHINA, "bAlarmType=%d;", type);
        boolean require = SettingsUtil.sovSendData(mWindowID, 8, 0,
                (byte) 2, dataString.getBytes(), dataString.length());
        Log.e(TAG, "function=setAlarmType: res=" + require + ";window=" + mWindowID + ";data=" + dataString);
        return require;
    }

    // 猫眼设置语言
    public static boolean setLanguage(final int mWindowID,int  language) {
        // Same key, group 7 and sub-code 6 as StreamDoorbellUtil.setLanguage, so both device types
        // receive an identical command.
        String dataString = String.format(Locale.CHINA, "nLanguage=%d;", language);
        boolean require = SettingsUtil.sovSendData(mWindowID, 7, 0,
                (byte) 6, dataString.getBytes(), dataString.length());
        Log.e(TAG, "function=setLanguage: res=" + require + ";window=" + mWindowID + ";data=" + dataString);
        return require;
    }

    // 超宽动态
    public static boolean setWDR(final int mWindowID,boolean enable) {
        // Shares group 7 and sub-code 7 with StreamDoorbellUtil.setWDR.
        String dataString = String.format(Locale.CHINA, "bEnableWdr=%d;", enable ?1:0);
        boolean require = SettingsUtil.sovSendData(mWindowID, 7, 0,
                (byte) 7, dataString.getBytes(), dataString.length());
        Log.e(TAG, "function=setWDR: res=" + require + ";window=" + mWindowID + ";data=" + dataString);
        return require;
    }

    // 检测设置
    // PIR 启用
    public static boolean setPirEnable(final int mWindowID,boolean enable) {
        // enable=false sends "bPirEnable=0;".
        String dataString = String.format(Locale.CHINA, "bPirEnable=%d;", enable ?1:0);
        boolean require = SettingsUtil.sovSendData(mWindowID, 8, 0,
                (byte) 3, dataString.getBytes(), dataString.length());
        Log.e(TAG, "function=setPirEnable: res=" + require + ";window=" + mWindowID + ";data=" + dataString);
        return require;
    }
    // G-sensor 启用
    public static boolean setGSensorEnable(final int mWindowID,boolean enable) {
        String dataString = String.format(Locale.CHINA, "bGsensorEnable=%d;", enable ?1:0);
        boolean require = SettingsUtil.sovSendData(mWindowID, 8, 0,
                (byte) 4, dataString.getBytes(), dataString.length());
        Log.e(TAG, "function=setGSensorEnable: res=" + require + ";window=" + mWindowID + ";data=" + dataString);
        return require;
    }
    // 移动监测启用
    public static boolean setMotionDetect(final int mWindowID,boolean enable) {
        String dataString = String.format(Locale.CHINA, "bMDetect=%d;", enable ?1:0);
        boolean require = SettingsUtil.sovSendData(mWindowID, 8, 0,
                (byte) 5, dataString.getBytes(), dataString.length());
        Log.e(TAG, "function=setMotionDetect: res=" + require + ";window=" + mWindowID + ";data=" + dataString);
        return require;
    }

    // 检测设置> 报警
    public static boolean setFriendAlarm(final int mWindowID, boolean enable) {
        // Uses sub-code 8 here, while StreamDoorbellUtil sends the same bFriendAlarmEnable key
        // with sub-code 18.
        String dataString = String.format(Locale.CHINA, "bFriendAlarmEnable=%d;", enable ?1:0);
        boolean require = SettingsUtil.sovSendData(mWindowID, 8, 0,
                (byte) 8, dataString.getBytes(), dataString.length());
        Log.e(TAG, "function=setFriendAlarm: res=" + require + ";window=" + mWindowID + ";data=" + dataString);
        return require;
    }

    // 检测设置> 报警
    public static boolean setPirTime(final int mWindowID,int pirTime) {
        // Sub-code 9 here against 19 in StreamDoorbellUtil for the same "PirTime=" key; pirTime is
        // sent unvalidated.
        String dataString = String.format(Locale.CHINA, "PirTime=%d;", pirTime);
        boolean require = SettingsUtil.sovSendData(mWindowID, 8, 0,
                (byte) 9, dataString.getBytes(), dataString.length());
        Log.e(TAG, "function=setPirTime: res=" + require + ";window=" + mWindowID + ";data=" + dataString);
        return require;
    }
    // 检测设置> 布防
    public static boolean setCoverAlarm(final int mWindowID, boolean enable) {
        // Highest group 8 sub-code in this class.
        String dataString = String.format(Locale.CHINA, "bCoverEn=%d;", enable ?1:0);
        boolean require = SettingsUtil.sovSendData(mWindowID, 8, 0,
                (byte) 10, dataString.getBytes(), dataString.length());
        Log.e(TAG, "function=setCoverAlarm: res=" + require + ";window=" + mWindowID + ";data=" + dataString);
        return require;
    }
    // 开始播放告警音
    public static boolean startAlarmSound(final int mWindowID) {
        // Commands without a value pass a null payload and length 0; group 19 collects them, told
        // apart only by sub-code: 2 start, 3 stop, 4 IP, 5 SD card.
        boolean res = SettingsUtil.sovSendData(mWindowID, 19, 0,
                (byte) 2, null, 0);
        Log.e(TAG, "function=startAlarmSound: res=" + res + ";window=" + mWindowID);
        return res;
    }
    // 关闭报警音
    public static boolean stopAlarmSound(final int mWindowID) {
        boolean res = SettingsUtil.sovSendData(mWindowID, 19, 0,
                (byte) 3, null, 0);
        Log.e(TAG, "function=stopAlarmSound: res=" + res + ";window=" + mWindowID);
        return res;
    }

    // 获取IP地址
    public static boolean getIP(final int mWindowID) {
        // Returns only the send result; nothing in this method reads the address back.
        boolean res = SettingsUtil.sovSendData(mWindowID, 19, 0,
                (byte) 4, null, 0);
        Log.e(TAG, "function=getIP: res=" + res + ";window=" + mWindowID);
        return res;
    }
    // 获取SD卡信息
    public static boolean getSDCardInfo(final int mWindowID) {
        // As with getIP, the SD card details are not returned here, only whether sovSendData
        // reported success.
        boolean res = SettingsUtil.sovSendData(mWindowID, 19, 0,
                (byte) 5, null, 0);
        Log.e(TAG, "function=getSDCardInfo: res=" + res + ";window=" + mWindowID);
        return res;
    }

    // 获取猫眼信息
    public static boolean getCatInfo(final int mWindowID) {
        // The only call in this class using group 9, with sub-code 1.
        boolean res = SettingsUtil.sovSendData(mWindowID, 9, 0,
                (byte) 1, null, 0);
        Log.e(TAG, "function=getCatInfo: res=" + res + ";window=" + mWindowID);
        return res;
    }
}
