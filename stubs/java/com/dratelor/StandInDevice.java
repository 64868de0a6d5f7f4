// Part of the stand-in for the camera device and its native play SDK (see Jni): the state one
// camera keeps. It lives as long as the process, so what the app set on it is still there when
// the app connects again.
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

    final String id;
    /** Settings of the text protocol (cloud devices), as the key=value pairs the app sends. */
    final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    /** Settings of the JSON protocol (Oct devices), by the name of the "get" method. */
    final Map<String, JSONObject> config = new HashMap<>();
    final List<Record> records = new ArrayList<>();
    /** The pan/tilt head and its ptz_* methods. */
    final StandInPtz ptz = new StandInPtz();
    /** The face library (ivp_facercg_*) and the time-lapse snapshots (snap_file_*). */
    final StandInFace faces = new StandInFace();
    /**
     * What the camera says it can do when the app connects ("lowPower" for a battery camera,
     * "activeCall" for a doorbell): the setting camera.ability.ID, comma-separated, or nothing.
     */
    final JSONArray ability = new JSONArray();
    /** How far the device's clock is from the real time, after the app set the time. */
    private long clockOffsetMs;

    private StandInDevice(String id) {
        this.id = id;
        for (String one : System.getProperty("camera.ability." + id, "").split(",")) {
            if (!one.trim().isEmpty()) {
                ability.add(one.trim());
            }
        }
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
        StandInDevice device = DEVICES.get(id);
        if (device == null) {
            device = new StandInDevice(id);
            DEVICES.put(id, device);
        }
        return device;
    }

    /** Forgets every device; for tests that need a fresh camera. */
    static synchronized void clearAll() {
        DEVICES.clear();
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
