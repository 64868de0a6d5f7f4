// Part of the stand-in for the camera device and its native play SDK (see Jni): the state one
// camera keeps. It lives as long as the process, so what the app set on it is still there when
// the app connects again.
// A camera is met by its number (or, on the phone's Wi-Fi, its address). Its account is user
// "admin" with the password of the first connection that reaches it (as its owner set it up);
// after that only that user and password connect, until the app changes the password. It has 1
// channel, 2 streams, device type 4 (IPC) and is online, reached through the cloud, on no Wi-Fi
// the phone sees. -Dcameras=NUMBER[:CHANNELS][@WIFI],... names the cameras near the phone:
// with @WIFI it is on that Wi-Fi (found by a LAN search there); without, it waits for Wi-Fi setup
// (offline, its hotspot IPC-T-NUMBER or IPC-H-NUMBER up) and joins the Wi-Fi that a sound wave,
// Elian or its hotspot's setup gives it.
package com.dratelor;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class StandInDevice {

    /** One recording the device holds on its card. */
    static final class Record {
        final Date start;
        final int seconds;

        Record(Date start, int seconds) {
            this.start = start;
            this.seconds = seconds;
        }
    }

    private static final Map<String, StandInDevice> DEVICES = new HashMap<>();
    private static String listedSetting;

    final String id;
    String user = "admin";
    /** Null until the first connection sets it. */
    String password;
    String description = "";
    int channels = 1;
    final int type = 4;
    final int subStreams = 2;
    /** The Wi-Fi the camera is on (null: none the phone sees, or waiting for setup) and its port there. */
    String wifi;
    final int lanPort;
    boolean waitingForSetup;
    /** Settings of the text protocol (cloud devices), as the key=value pairs the app sends. */
    final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    /** Settings of the JSON protocol (Oct devices), by the name of the "get" method. */
    final Map<String, JSONObject> config = new HashMap<>();
    final List<Record> records = new ArrayList<>();
    /** The pan/tilt head and its ptz_* methods. */
    final StandInPtz ptz = new StandInPtz();
    /** The face library (ivp_facercg_*) and the time-lapse snapshots (snap_file_*). */
    final StandInFace faces = new StandInFace();
    /** How far the device's clock is from the real time, after the app set the time. */
    private long clockOffsetMs;

    private StandInDevice(String id) {
        this.id = id;
        lanPort = (Character.isDigit(id.charAt(0)) ? 18320 : 9101) + DEVICES.size();
        params.put("bAlarmEnable", "1");
        params.put("bAlarmSound", "0");
        params.put("alarmTime0", "00:00:00-23:59:59");
        params.put("bMDEnable", "0");
        params.put("nMDSensitivity", "50");
        params.put("MobileQuality", "2");
        params.put("MobileCH", "2");
        params.put("storageMode", "1");
        params.put("nTotalSize", "30000");
        params.put("nUsedSize", "0");
        params.put("nStatus", "1");
        params.put("timezone", "8");
        params.put("bSntp", "1");
        params.put("nLanguage", "0");
        params.put("effect_flag", "0");
        params.put("motorspeed", "120");
        config.put("dev_get_hwinfo", JSONObject.parseObject("{\"hardware\":\"IPC-S1\",\"firmware\":\"1.0.0\","
                + "\"bWifiSupport\":true,\"bSupportTimePointPlay\":true,\"bSnapTimingSupport\":true,"
                + "\"bPtzSupport\":true,\"bDualLightSupport\":false,\"bAlarmSoundSupport\":true,"
                + "\"bAlarmLightSupport\":false,\"bPtzAutoTraceSupport\":false,\"alarmSoundSampleRate\":8000}"));
    }

    static synchronized StandInDevice get(String id) {
        listed();
        StandInDevice device = DEVICES.get(id.toUpperCase(Locale.US));
        if (device == null) {
            device = new StandInDevice(id.toUpperCase(Locale.US));
            DEVICES.put(device.id, device);
        }
        return device;
    }

    /** The cameras that -Dcameras names, made once. */
    private static void listed() {
        String setting = System.getProperty("cameras", "");
        if (setting.equals(listedSetting)) {
            return;
        }
        listedSetting = setting;
        for (String entry : setting.split(",")) {
            String[] numberAndWifi = entry.trim().split("@", 2);
            String[] numberAndChannels = numberAndWifi[0].split(":");
            if (numberAndChannels[0].isEmpty()) {
                continue;
            }
            StandInDevice device = get(numberAndChannels[0]);
            if (numberAndChannels.length > 1) {
                device.channels = Integer.parseInt(numberAndChannels[1]);
            }
            device.wifi = numberAndWifi.length > 1 ? numberAndWifi[1] : null;
            device.waitingForSetup = numberAndWifi.length == 1;
        }
    }

    /** The cameras on the given Wi-Fi. */
    static synchronized List<StandInDevice> onWifi(String ssid) {
        listed();
        List<StandInDevice> list = new ArrayList<>();
        for (StandInDevice device : DEVICES.values()) {
            if (ssid != null && ssid.equals(device.wifi)) {
                list.add(device);
            }
        }
        return list;
    }

    /** The camera on the given Wi-Fi at that port, or the one whose hotspot (IPC-...-NUMBER) it is. */
    static synchronized StandInDevice at(String ssid, int port) {
        if (ssid != null && ssid.startsWith("IPC-")) {
            // Its hotspot is up: it is not on a Wi-Fi yet.
            StandInDevice device = get(ssid.substring(ssid.lastIndexOf('-') + 1));
            device.waitingForSetup = device.wifi == null;
            return device;
        }
        for (StandInDevice device : onWifi(ssid)) {
            if (device.lanPort == port) {
                return device;
            }
        }
        return null;
    }

    /** A Wi-Fi name and password reach the cameras waiting for setup near the phone: they join it. */
    static synchronized void setUpWifi(String ssid) {
        listed();
        for (StandInDevice device : DEVICES.values()) {
            if (device.waitingForSetup) {
                device.joinWifi(ssid);
            }
        }
    }

    synchronized void joinWifi(String ssid) {
        if (ssid != null && !ssid.isEmpty()) {
            wifi = ssid;
            waitingForSetup = false;
        }
    }

    /** A connection's account: the first one sets it, later ones must match it. */
    synchronized boolean admits(String connectUser, String connectPassword) {
        if (password == null) {
            user = connectUser == null || connectUser.isEmpty() ? user : connectUser;
            password = connectPassword == null ? "" : connectPassword;
        }
        return user.equals(connectUser) && password.equals(connectPassword == null ? "" : connectPassword);
    }

    /** The recording a remote path names (".../yyyyMMdd/[N01]HHmmss.mp4"), or null. */
    synchronized Record recordOf(String path) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{8})/\\D*\\d*?(\\d{6})\\.\\w+$").matcher(path == null ? "" : path);
        if (!m.find()) {
            return null;
        }
        SimpleDateFormat name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        for (Record r : records) {
            if (name.format(r.start).equals(m.group(1) + m.group(2))) {
                return r;
            }
        }
        return null;
    }

    /** The first recording that runs at or after the given time, or null. */
    synchronized Record recordFrom(Date time) {
        for (Record r : records) {
            if (r.start.getTime() + r.seconds * 1000L > time.getTime()) {
                return r;
            }
        }
        return null;
    }

    /** Forgets every device; for tests that need a fresh camera. */
    static synchronized void clearAll() {
        DEVICES.clear();
        listedSetting = null;
    }

    /** Minutes east of UTC of a "tz" in the device's form ("+8:00", "-3:30"). */
    private static int tzMinutes(String tz) {
        try {
            int sign = tz.startsWith("-") ? -1 : 1;
            String[] hm = tz.replaceFirst("^[+-]", "").split(":");
            return sign * (Integer.parseInt(hm[0].trim()) * 60 + (hm.length > 1 ? Integer.parseInt(hm[1].trim()) : 0));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** dev_stime: keeps tz, and a tminfo (the new wall-clock time in that zone) as a clock offset. */
    synchronized void setTime(JSONObject kept, JSONObject values) {
        JSONObject tm = values.getJSONObject("tminfo");
        values.remove("tminfo");
        kept.putAll(values);
        if (tm != null) {
            java.util.Calendar c = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"), Locale.US);
            c.clear();
            c.set(tm.getIntValue("year"), tm.getIntValue("month") - 1, tm.getIntValue("day"),
                    tm.getIntValue("hour"), tm.getIntValue("min"), tm.getIntValue("sec"));
            clockOffsetMs = c.getTimeInMillis() - (System.currentTimeMillis() + tzMinutes(kept.getString("tz")) * 60000L);
        }
    }

    /** dev_gtime: the zone set (UTC when none) and the device's running clock in it. */
    synchronized JSONObject time(JSONObject kept) {
        JSONObject result = new JSONObject();
        if (kept != null) {
            result.putAll(kept);
        }
        if (result.getString("tz") == null) {
            result.put("tz", "+0:00");
        }
        java.util.Calendar c = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"), Locale.US);
        c.setTimeInMillis(System.currentTimeMillis() + clockOffsetMs + tzMinutes(result.getString("tz")) * 60000L);
        JSONObject tm = new JSONObject();
        tm.put("year", c.get(java.util.Calendar.YEAR));
        tm.put("month", c.get(java.util.Calendar.MONTH) + 1);
        tm.put("day", c.get(java.util.Calendar.DAY_OF_MONTH));
        tm.put("hour", c.get(java.util.Calendar.HOUR_OF_DAY));
        tm.put("min", c.get(java.util.Calendar.MINUTE));
        tm.put("sec", c.get(java.util.Calendar.SECOND));
        result.put("tminfo", tm);
        return result;
    }

    synchronized void putParams(String text) {
        if (text == null) {
            return;
        }
        for (String pair : text.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
    }

    synchronized String paramsText() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append(';');
        }
        return sb.toString();
    }

    /** The device records from the moment a viewer connects. */
    synchronized void startRecording() {
        records.add(new Record(new Date(), 60));
    }

    synchronized List<Record> recordsOn(String yyyyMMdd) {
        List<Record> list = new ArrayList<>();
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        for (Record r : records) {
            if (day.format(r.start).equals(yyyyMMdd)) {
                list.add(r);
            }
        }
        return list;
    }

    synchronized JSONArray recordDays() {
        JSONArray days = new JSONArray();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (Record r : records) {
            String d = day.format(r.start);
            boolean seen = false;
            for (Object o : days) {
                seen |= d.equals(((JSONObject) o).getString("time_info"));
            }
            if (!seen) {
                JSONObject jo = new JSONObject();
                jo.put("time_info", d);
                days.add(jo);
            }
        }
        return days;
    }
}
