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
        params.put("nStatus", "3");
        params.put("timezone", "8");
        params.put("bSntp", "1");
        params.put("nLanguage", "0");
        params.put("effect_flag", "0");
        params.put("motorspeed", "120");
        config.put("dev_get_hwinfo", JSONObject.parseObject("{\"hardware\":\"IPC-S1\",\"firmware\":\"1.0.0\","
                + "\"bWifiSupport\":true,\"bSupportTimePointPlay\":true,\"bSnapTimingSupport\":true,"
                + "\"bPtzSupport\":true,\"bDualLightSupport\":false,\"bAlarmSoundSupport\":true,"
                + "\"bAlarmLightSupport\":false,\"bPtzAutoTraceSupport\":false,\"alarmSoundSampleRate\":8000}"));
        // What a new camera reports to the settings screens before the app changes anything.
        params.put("nStorage", "1");
        params.put("bRecEnable", "1");
        params.put("bRecAlarmEnable", "1");
        params.put("Version", "V1.0.0");
        params.put("ProductType", "IPC-S1");
        params.put("acMailSender", "");
        params.put("acSMTPServer", "");
        params.put("acSMTPUser", "");
        params.put("acSMTPPasswd", "");
        params.put("acSMTPCrypto", "none");
        params.put("acSMTPPort", "25");
        config.put("record_get", JSONObject.parseObject("{\"record_params\":[{\"streamid\":1,\"packettimelen\":10,"
                + "\"wakeup_record_len\":10,\"normal_record\":true,\"wakeup_record\":false,\"disconnect_record\":false,"
                + "\"time_record\":false,\"alarm_record\":false,\"extract_record\":false,\"extract_sec\":1,"
                + "\"task\":{\"time\":[]}}]}"));
        config.put("storage_get_info", JSONObject.parseObject("{\"disk\":[{\"diskNum\":0,\"devName\":\"sd0\","
                + "\"status\":\"using\",\"sizeMB\":30000,\"usedMB\":0}]}"));
        config.put("image_get_dncut_param", JSONObject.parseObject("{\"daynightMode\":\"auto\",\"light\":1,"
                + "\"lightMode\":\"AutoIR\",\"dayStart\":{\"hour\":6,\"minute\":0},\"dayEnd\":{\"hour\":18,\"minute\":0},"
                + "\"bLightLinked\":false}"));
        config.put("image_get_adjust_param", JSONObject.parseObject("{\"rotate\":0,\"bEnableST\":false,\"bEnableMI\":false}"));
        config.put("image_get_ability", JSONObject.parseObject("{\"bCPModeSup\":false}"));
        config.put("ifconfig_get_inet", JSONObject.parseObject("{\"wifi\":{\"quality\":80},\"eth\":{\"bDHCP\":true,"
                + "\"addr\":\"127.0.0.1\",\"mask\":\"255.0.0.0\",\"gateway\":\"127.0.0.1\",\"dns\":\"127.0.0.1\"}}"));
        config.put("ivp_support_get", JSONObject.parseObject("{\"bRLSupport\":true,\"bHideSupport\":true,"
                + "\"bFaceCapSupport\":false,\"bTemperatureSupport\":false}"));
        config.put("alarm_sound_get", JSONObject.parseObject("{\"file_name\":\"Sound 1\"}"));
        config.put("chnosd_get_param", JSONObject.parseObject("{\"channelName\":\"" + id + "\","
                + "\"timeFormat\":\"YYYY-MM-DD hh:mm:ss\",\"bShowOSD\":true}"));
        config.put("dev_ntp_get", JSONObject.parseObject("{\"bEnableNtp\":true}"));
        config.put("ivp_rl_get_param", JSONObject.parseObject("{\"bEnable\":false,\"bAlarmSoundEnable\":false,"
                + "\"maxRectW\":352,\"maxRectH\":288,\"stRegion\":[]}"));
        config.put("ivp_hide_get_param", JSONObject.parseObject("{\"bEnable\":false,\"bAlarmSoundEnable\":false}"));
        config.put("ao_get_param", JSONObject.parseObject("{\"aoGain\":50}"));
        config.put("aduio_get_ability", JSONObject.parseObject("{\"baoadjustSupport\":true}"));
        config.put("storage_format_get_progress", JSONObject.parseObject("{\"finished\":true,\"progress\":100}"));
        config.put("pir_get", JSONObject.parseObject("{\"enable\":false,\"sensitivity\":\"middle\"}"));
        config.put("power_management_get", JSONObject.parseObject("{\"smart_mode\":false,\"low_battery_alarm\":true}"));
        config.put("mdetect_get_param", JSONObject.parseObject("{\"bEnable\":true,\"sensitivity\":50,\"bUseGrids\":false,"
                + "\"maxRectW\":352,\"maxRectH\":288,\"rects\":[],\"bEnableRecord\":true,\"bOutClient\":true,\"bSnapshot\":true,"
                + "\"bAlarmSoundEnable\":false,\"bPtzAutoTraceObject\":false,\"task\":{\"bAllTime\":true,\"bsos\":true,\"time\":[]}}"));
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

    /**
     * ifconfig_wifi_list_ap: the Wi-Fi networks the camera sees (the phone's and the camera's
     * own); ifconfig_wifi_connect: the camera joins the named one, as ifconfig_get_inet then tells.
     */
    synchronized JSONObject wifi(String method, JSONObject param) {
        JSONObject own = config.get("ifconfig_get_inet").getJSONObject("wifi");
        JSONObject result = new JSONObject();
        if (method.equals("ifconfig_wifi_connect") && param != null) {
            own.put("name", param.getString("name"));
            own.put("passwd", param.getString("passwd"));
        } else if (method.equals("ifconfig_wifi_list_ap")) {
            JSONArray list = new JSONArray();
            for (String name : new String[]{phoneWifi(), own.getString("name")}) {
                if (name != null && !name.isEmpty() && (list.isEmpty() || !name.equals(list.getJSONObject(0).getString("name")))) {
                    JSONObject ap = new JSONObject();
                    ap.put("name", name);
                    ap.put("keystat", 1);
                    ap.put("quality", 80);
                    list.add(ap);
                }
            }
            result.put("apList", list);
        }
        return result;
    }

    /** The Wi-Fi network the phone is on, from Android's WifiManager in the app's process. */
    private static String phoneWifi() {
        try {
            android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) android.app.ActivityThread
                    .currentApplication().getSystemService(android.content.Context.WIFI_SERVICE);
            String ssid = wifi.getConnectionInfo().getSSID();
            return ssid == null || ssid.startsWith("<") ? null : ssid.replace("\"", "");
        } catch (RuntimeException e) {
            return null;
        }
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
        // The card records (status 3) unless the storage mode is "no recording" (status 4).
        if (text.contains("storageMode=")) {
            params.put("nStatus", "0".equals(params.get("storageMode")) ? "4" : "3");
        }
    }

    synchronized String paramsText() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append(';');
        }
        return sb.toString();
    }

    /** Pictures the camera took when it saw motion, by their path on its card. */
    final java.util.Set<String> alarmPictures = new java.util.HashSet<>();

    /**
     * The camera sees motion. When its alarm is on (bAlarmEnable of the text protocol; motion
     * detection, with its alarm push not off, of the JSON protocol of Oct cameras, whose numbers
     * start with a digit) it records, takes a picture and reports the alarm (type 7, motion) to
     * the account cloud at cloud.device.url with its own time, the picture's path and the
     * recording's path in the form its remote playback asks for. Answers whether it reported one.
     */
    boolean seeMotion() {
        JSONObject report = new JSONObject();
        synchronized (this) {
            boolean oct = !id.isEmpty() && Character.isDigit(id.charAt(0));
            JSONObject md = config.get("mdetect_get_param");
            JSONObject task = md == null ? null : md.getJSONObject("task");
            boolean on = oct ? md != null && md.getBooleanValue("bEnable") && (task == null || !Boolean.FALSE.equals(task.getBoolean("bsos")))
                    : "1".equals(params.get("bAlarmEnable"));
            if (!on) {
                return false;
            }
            Record record = new Record(new Date(), 60);
            records.add(record);
            String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(record.start);
            String hms = new SimpleDateFormat("HHmmss", Locale.US).format(record.start);
            // The time in the camera's zone: dev_gtime's tz (Oct), the "timezone" hours (text protocol).
            JSONObject zone = config.get("dev_gtime");
            if (!oct && params.get("timezone") != null) {
                String hours = params.get("timezone");
                zone = new JSONObject();
                zone.put("tz", (hours.startsWith("-") ? hours : "+" + hours) + ":00");
            }
            JSONObject tm = time(zone).getJSONObject("tminfo");
            String picture = "/alarm/" + day + "/" + hms + ".jpg";
            alarmPictures.add(picture);
            report.put("dguid", id);
            report.put("atype", 7);
            report.put("atss", String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", tm.getIntValue("year"),
                    tm.getIntValue("month"), tm.getIntValue("day"), tm.getIntValue("hour"), tm.getIntValue("min"), tm.getIntValue("sec")));
            report.put("apic", picture);
            report.put("avd", oct ? "/rec/" + day + "/" + hms + ".mp4" : "./rec/00/" + day + "/N01" + hms + ".mp4");
        }
        String cloud = System.getProperty("cloud.device.url");
        if (cloud == null) {
            return false;
        }
        try {
            java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(cloud + "/alarm").openConnection();
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/json");
            try (java.io.OutputStream out = http.getOutputStream()) {
                out.write(report.toJSONString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            return http.getResponseCode() == 200;
        } catch (java.io.IOException e) {
            return false;
        }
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
