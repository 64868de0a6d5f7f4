/*
 * Static helpers that turn single doorbell settings and queries into device commands, each sent
 * through SettingsUtil for the given window ID. The four time methods match StreamCatUtil and use
 * dedicated SettingsUtil calls. Every other setter formats one "key=value;" string with
 * Locale.CHINA, passes its bytes and character count to sovSendData with a group code, 0 and a
 * byte sub-code, logs the outcome and returns it. The query methods send no payload. There is no
 * state beyond the log tag, so order of calls doesn't matter, and a true result means only that
 * the SettingsUtil call returned true; replies are not read here.
 */
package com.dratelor.encode;

import android.util.Log;

import java.util.Locale;

public class StreamDoorbellUtil {
    private static final String TAG = "StreamDoorbellUtil";

    // 设置NTP
    public static boolean setNTP(final int mWindowID, boolean onLine) {
        // Same arguments as StreamCatUtil.setNTP: a fixed 1 and four nulls, with only the window
        // and onLine coming from the caller.
        return SettingsUtil.setNTP(mWindowID, 1, onLine, null, null, null, null);
    }

    // 设置时区
    public static boolean setTimeZone(final int mWindowID, int timeZone) {
        // Identical to StreamCatUtil.setTimeZone, so both device types get the same string, e.g.
        // timeZone=8 gives "nTimeZone=8" with no trailing semicolon.
        String dataString = String.format(Locale.CHINA, "nTimeZone=%d", timeZone);
        return SettingsUtil.streamSetTimeZone(mWindowID, dataString);
    }

    // 设置时间格式
    public static boolean setTimeFormat(final int mWindowID, int timeFormat) {
        // Sent through its own SettingsUtil call rather than sovSendData, with no range check on
        // timeFormat.
        String dataString = String.format(Locale.CHINA, "nTimeFormat=%d", timeFormat);
        return SettingsUtil.streamSetTimeFormat(mWindowID, dataString);
    }

    // 设置时间
    public static boolean setTime(final int mWindowID, String currentTime) {
        // currentTime goes through unchanged, so the caller must format it for streamSetTime.
        return SettingsUtil.streamSetTime(mWindowID, currentTime);
    }

    // 设置全局功能
    // 自动更新
    public static boolean setAutoUpdate(final int mWindowID, boolean auto) {
        // The only command in either class that uses group 5, here with sub-code 7; auto maps to 1
        // or 0.
        String dataString = String.format(Locale.CHINA, "bAutoUpdate=%d;", auto ? 1 : 0);
        boolean require = SettingsUtil.sovSendData(mWindowID, 5, 0,
                (byte) 7, dataString.getBytes(), dataString.length());
        Log.e(TAG, "function=setAutoUpdate: res=" + require + ";window=" + mWindowID + ";data=" + dataString);
        return require;
    }

    // 设置语言
    public static boolean setLanguage(final int mWindowID, int language) {
        // Same key, group and sub-code as StreamCatUtil.setLanguage.
        String dataString = String.format(Locale.CHINA, "nLanguage=%d;", language);
        boolean require = SettingsUtil.sovSendData(mWindowID, 7, 0,
                (byte) 6, dataString.getBytes(), dataString.length());
        Log.e(TAG, "function=setLanguage: res=" + require + ";window=" + mWindowID + ";data=" + dataString);
        return require;
    }

    // 超宽动态
    public static boolean setWDR(final int mWindowID, boolean enable) {
        // Group 7, sub-code 7, shared with the cat-eye class; enable=true gives "bEnableWdr=1;".
        String dataString = String.format(Locale.CHINA, "bEnableWdr=%d;", enable ? 1 : 0);
        boolean require = SettingsUtil.sovSendData(mWindowID, 7, 0,
                (byte) 7, dataString.getBytes(), dataString.length());
        Log.e(TAG, "function=setWDR: res=" + require + ";window=" + mWindowID + ";data=" + dataString);
        return require;
    }

    // 设置门铃铃声
    public static boolean setBellRing(final int mWindowID, int bellRing) {
        // Group 7 continues with sub-codes 8, 9 and 10 for ring, volume and day/night mode, which
        // StreamCatUtil never sends.
        String dataString = String.format(Locale.CHINA, "nBellRing=%d;", bellRing);
        boolean require = SettingsUtil.sovSendData(mWindowID, 7, 0,
                (byte) 8, dataString.getBytes(), dataString.length());
        Log.e(TAG, "function=setBellRing: res=" + require + ";window=" + mWindowID + ";data=" + dataString);
        return require;
    }

    // 铃声音量
    public static boolean setBellVolume(final int mWindowID, int bellVolume) {
        // bellVolume is sent as given with no clamping; 5 becomes "nBellVolume=5;", 14 characters.
        String dataString = String.format(Locale.CHINA, "nBellVolume=%d;", bellVolume);
        boolean require = SettingsUtil.sovSendData(mWindowID, 7, 0,
                (byte) 9, dataString.getBytes(), dataString.length());
        Log.e(TAG, "function=setBellVolume: res=" + require + ";window=" + mWindowID + ";data=" + dataString);
        return require;
    }

    // 日夜模式
    public static boolean setDayNightMode(final int mWindowID, int dayNightMode) {
        // dayNightMode is passed as a plain int, so any value, not just a fixed set, reaches the
        // device.
        String dataString = String.format(Locale.CHINA, "nDayNightMode=%d;", dayNightMode);
        boolean require = SettingsUtil.sovSendData(mWindowID, 7, 0,
                (byte) 10, dataString.getBytes(), dataString.length());
        Log.e(TAG, "function=setDayNightMode: res=" + require + ";window=" + mWindowID + ";data=" + dataString);
        return require;
    }

    // PIR 启用
    public static boolean setPirEnable(final int mWindowID, boolean enable) {
        // Same group 8, sub-code 3 pairing as the cat-eye PIR switch.
        String dataString = String.format(Locale.CHINA, "bPirEnable=%d;", enable ? 1 : 0);
        boolean require = SettingsUtil.sovSendData(mWindowID, 8, 0,
                (byte) 3, dataString.getBytes(), dataString.length());
        Log.e(TAG, "function=setPirEnable: res=" + require + ";window=" + mWindowID + ";data=" + dataString);
        return require;
    }

    // 检测设置> 报警
    public static boolean setFriendAlarm(final int mWindowID, boolean enable) {
        // Sub-code 18 here against 8 in StreamCatUtil for the same bFriendAlarmEnable key.
        String dataString = String.format(Locale.CHINA, "bFriendAlarmEnable=%d;", enable ? 1 : 0);
        boolean require = SettingsUtil.sovSendData(mWindowID, 8, 0,
                (byte) 18, dataString.getBytes(), dataString.length());
        Log.e(TAG, "function=setFriendAlarm: res=" + require + ";window=" + mWindowID + ";data=" + dataString);
        return require;
    }

    // PIR 设置
    public static boolean setPirTime(final int mWindowID, int pirTime) {
        // Sub-code 19 here against 9 in StreamCatUtil for the same "PirTime=" key.
        String dataString = String.format(Locale.CHINA, "PirTime=%d;", pirTime);
        boolean require = SettingsUtil.sovSendData(mWindowID, 8, 0,
                (byte) 19, dataString.getBytes(), dataString.length());
        Log.e(TAG, "function=setPirTime: res=" + require + ";window=" + mWindowID + ";data=" + dataString);
        return require;
    }

    // 敲门提醒
    public static boolean setKnockMessage(final int mWindowID, boolean enable) {
        // Group 8 sub-codes 20 to 25 in the methods below are used only by this class.
        String dataString = String.format(Locale.CHINA, "bKnockDoorNotice=%d;", enable ? 1 : 0);
        boolean require = SettingsUtil.sovSendData(mWindowID, 8, 0,
                (byte) 20, dataString.getBytes(), dataString.length());
        Log.e(TAG, "function=setKnockMessage: res=" + require + ";window=" + mWindowID + ";data=" + dataString);
        return require;
    }

    // 人体识别
    public static boolean setBodyRecognition(final int mWindowID, boolean enable) {
        // enable=false sends "bSMDEnable=0;" with sub-code 21.
        String dataString = String.format(Locale.CHINA, "bSMDEnable=%d;", enable ? 1 : 0);
        boolean require = SettingsUtil.sovSendData(mWindowID, 8, 0,
                (byte) 21, dataString.getBytes(), dataString.length());
        Log.e(TAG, "function=setBodyRecognition: res=" + require + ";window=" + mWindowID + ";data=" + dataString);
        return require;
    }

    // PIR 时间间隔
    public static boolean setPirInterval(final int mWindowID, String interval) {
        // interval is a String inserted with %s, so it is sent exactly as given: "30" gives
        // "nPirInterval=30;", and nothing checks that it is numeric.
        String dataString = String.format(Locale.CHINA, "nPirInterval=%s;", interval);
        boolean require = SettingsUtil.sovSendData(mWindowID, 8, 0,
                (byte) 22, dataString.getBytes(), dataString.length());
        Log.e(TAG, "function=setPirInterval: res=" + require + ";window=" + mWindowID + ";data=" + dataString);
        return require;
    }

    // 录制时长设置
    public static boolean setRecordDuration(final int mWindowID, String duration) {
        // Like setPirInterval, duration is a String sent verbatim; "15" gives "nRecTime=15;".
        String dataString = String.format(Locale.CHINA, "nRecTime=%s;", duration);
        boolean require = SettingsUtil.sovSendData(mWindowID, 8, 0,
                (byte) 23, dataString.getBytes(), dataString.length());
        Log.e(TAG, "function=setRecordDuration: res=" + require + ";window=" + mWindowID + ";data=" + dataString);
        return require;
    }

    // 拆除报警设置
    public static boolean setDismantle(final int mWindowID, boolean enable) {
        // enable maps to 1 or 0 under sub-code 24.
        String dataString = String.format(Locale.CHINA, "bDismantleAlarmEnable=%d;", enable ? 1 : 0);
        boolean require = SettingsUtil.sovSendData(mWindowID, 8, 0,
                (byte) 24, dataString.getBytes(), dataString.length());
        Log.e(TAG, "function=setDismantle: res=" + require + ";window=" + mWindowID + ";data=" + dataString);
        return require;
    }


    // 低功耗模式设置
    public static boolean setPowerSaving(final int mWindowID, boolean enable) {
        // Last group 8 sub-code in this class, 25.
        String dataString = String.format(Locale.CHINA, "bPowerSaving=%d;", enable ? 1 : 0);
        boolean require = SettingsUtil.sovSendData(mWindowID, 8, 0,
                (byte) 25, dataString.getBytes(), dataString.length());
        Log.e(TAG, "function=setPowerSaving: res=" + require + ";window=" + mWindowID + ";data=" + dataString);
        return require;
    }


    // 获取IP地址
    public static boolean getIP(final int mWindowID) {
        // Same group 19, sub-code 4 request as StreamCatUtil.getIP; only the send result is
        // returned.
        boolean res = SettingsUtil.sovSendData(mWindowID, 19, 0,
                (byte) 4, null, 0);
        Log.e(TAG, "function=getIP: res=" + res + ";window=" + mWindowID);
        return res;
    }
    // 获取电池
    public static boolean getBattery(final int mWindowID) {
        // Sub-codes 6 to 9 in group 19 are doorbell-only queries, each with a null payload and
        // length 0.
        boolean res = SettingsUtil.sovSendData(mWindowID, 19, 0,
                (byte) 6, null, 0);
        Log.e(TAG, "function=getBattery: res=" + res + ";window=" + mWindowID);
        return res;
    }
    // 获取网络质量
    public static boolean getNetQuality(final int mWindowID) {
        // Like getBattery, the quality value itself is not read back here.
        boolean res = SettingsUtil.sovSendData(mWindowID, 19, 0,
                (byte) 7, null, 0);
        Log.e(TAG, "function=getNetQuality: res=" + res + ";window=" + mWindowID);
        return res;
    }
    // 获取网关
    public static boolean getGateway(final int mWindowID) {
        // The gateway address is not returned by this method, only whether the request call
        // succeeded.
        boolean res = SettingsUtil.sovSendData(mWindowID, 19, 0,
                (byte) 8, null, 0);
        Log.e(TAG, "function=getGateway: res=" + res + ";window=" + mWindowID);
        return res;
    }
    // 获取云存储分辨率
    public static boolean getCloudResolution(final int mWindowID) {
        // Sub-code 9, the last payload-free query in this class.
        boolean res = SettingsUtil.sovSendData(mWindowID, 19, 0,
                (byte) 9, null, 0);
        Log.e(TAG, "function=getCloudResolution: res=" + res + ";window=" + mWindowID);
        return res;
    }
    // 设置快速回复
    public static boolean setQuickReply(final int mWindowID, int quickReply) {
        // Unlike the other group 19 calls, this one carries a payload: quickReply=2 gives
        // "nQuickReply=2;", 14 characters, under sub-code 10.
        String dataString = String.format(Locale.CHINA, "nQuickReply=%d;", quickReply);
        boolean res = SettingsUtil.sovSendData(mWindowID, 19, 0,
                (byte) 10, dataString.getBytes(), dataString.length());
        Log.e(TAG, "function=setQuickReply: res=" + res + ";window=" + mWindowID + ";data=" + dataString);
        return res;
    }

}
