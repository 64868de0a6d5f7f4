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
// Elian or its hotspot's setup gives it. It dates all it holds (recordings and their lists,
// alarms and their pictures, snapshots, the time it reports) by one clock in its own zone: the
// "timezone" hours of the text protocol, or dev_gtime's tz for an Oct camera (a new camera is set
// to the phone's zone, so that its day is the phone's). A recording keeps the time its clock
// showed when it was made, as a file on the card keeps its name when the zone or time changes.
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
        /** The time the camera's clock showed at its start (held as UTC): the name it keeps. */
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
    /** By the times their names hold (after a zone or time change, not the order they were made in). */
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
    /** The phone's zone when the camera was made, in the device's form ("+8:00"): a new camera's zone. */
    private final String phoneTz = String.format(Locale.US, "%+d:%02d",
            java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000,
            Math.abs(java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 % 60));

    private StandInDevice(String id) {
        this.id = id;
        lanPort = (Character.isDigit(id.charAt(0)) ? 18320 : 9101) + DEVICES.size();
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
        params.put("timezone", phoneTz.replaceFirst("^\\+", "").replaceFirst(":00$", ""));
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
        // Four time-lapse capture plans, none set (00:00-00:00, off, no interval).
        JSONArray snapTasks = new JSONArray();
        for (int i = 0; i < 4; i++) {
            snapTasks.add(JSONObject.parseObject("{\"bEnable\":false,\"interval\":0,"
                    + "\"time_start\":{\"hour\":0,\"min\":0,\"sec\":0},\"time_end\":{\"hour\":0,\"min\":0,\"sec\":0}}"));
        }
        JSONObject timing = new JSONObject();
        timing.put("snap_task", snapTasks);
        config.put("timing_snap_get", timing);
        config.put("mdetect_get_param", JSONObject.parseObject("{\"bEnable\":true,\"sensitivity\":50,\"bUseGrids\":false,"
                + "\"maxRectW\":352,\"maxRectH\":288,\"rects\":[],\"bEnableRecord\":true,\"bOutClient\":true,\"bSnapshot\":true,"
                + "\"bAlarmSoundEnable\":false,\"bPtzAutoTraceObject\":false,\"task\":{\"bAllTime\":true,\"bsos\":true,\"time\":[]}}"));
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
        for (Record r : records) {
            if (clock("yyyyMMddHHmmss", r.start).equals(m.group(1) + m.group(2))) {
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

    /** Minutes east of UTC of the camera's zone: dev_gtime's tz (Oct), the "timezone" hours (text protocol). */
    private int zoneMinutes() {
        if (!Character.isDigit(id.charAt(0)) && params.get("timezone") != null) {
            return tzMinutes(params.get("timezone"));
        }
        JSONObject kept = config.get("dev_gtime");
        return tzMinutes(kept == null || kept.getString("tz") == null ? phoneTz : kept.getString("tz"));
    }

    /** The time the camera's clock shows now in its zone (its one clock for all it dates), held as UTC. */
    private Date now() {
        return new Date(System.currentTimeMillis() + clockOffsetMs + zoneMinutes() * 60000L);
    }

    /** A time of the camera's clock (as now() holds it), in that pattern. */
    synchronized String clock(String pattern, Date time) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        return format.format(time);
    }

    /** This date and time of the camera's clock, held as now() holds it. */
    synchronized Date moment(int year, int month, int day, int hour, int minute, int second) {
        java.util.Calendar c = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"), Locale.US);
        c.clear();
        c.set(year, month - 1, day, hour, minute, second);
        return c.getTime();
    }

    /** The text protocol's time ("format:yyyy-MM-dd HH:mm:ss" of its zone): its clock shows it from now on. */
    synchronized void setClock(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        try {
            clockOffsetMs += format.parse(text.substring(text.indexOf(':') + 1).trim()).getTime() - now().getTime();
        } catch (java.text.ParseException e) {
            // A date in another form (the date format screen sends the one shown): the clock runs on.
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

    /** dev_gtime: the zone set (a new camera's: the phone's) and the device's running clock in it. */
    synchronized JSONObject time(JSONObject kept) {
        JSONObject result = new JSONObject();
        if (kept != null) {
            result.putAll(kept);
        }
        if (result.getString("tz") == null) {
            result.put("tz", phoneTz);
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
            Record record = new Record(now(), 60);
            records.add(record);
            records.sort((a, b) -> a.start.compareTo(b.start));
            String day = clock("yyyyMMdd", record.start);
            String hms = clock("HHmmss", record.start);
            String picture = "/alarm/" + day + "/" + hms + ".jpg";
            alarmPictures.add(picture);
            report.put("dguid", id);
            report.put("atype", 7);
            report.put("atss", clock("yyyy-MM-dd HH:mm:ss", record.start));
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
        records.add(new Record(now(), 60));
        records.sort((a, b) -> a.start.compareTo(b.start));
    }

    synchronized List<Record> recordsOn(String yyyyMMdd) {
        List<Record> list = new ArrayList<>();
        for (Record r : records) {
            if (clock("yyyyMMdd", r.start).equals(yyyyMMdd)) {
                list.add(r);
            }
        }
        return list;
    }

    synchronized JSONArray recordDays() {
        JSONArray days = new JSONArray();
        for (Record r : records) {
            String d = clock("yyyy-MM-dd", r.start);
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
