// Stand-in for the camera SDK's native play library (com.dratelor.Jni over libnplayer/libplay).
// It plays the camera side: a window connects to a StandInDevice and each change comes back the
// way the native library reports it, through PlayLibCallback.onNotify on the library's own
// thread, with the codes the app's handlers read (161 connect change: 1, or 101 for an Oct camera
// connected for commands only and a connect to a camera's hotspot address 10.10.0.1 with no surface,
// and 2 then -3 for a disconnect; 162 O frame, 169 I frame,
// 165 text data, 163/227/236 record lists, 225 JSON config reply, 164/232 talk, 166 download,
// 167 remote play, 168/174/233 LAN search, 177 sound wave played, 228/229 Oct device info/online).
// It keeps what the app sets and answers the matching requests with it. Video and audio are not
// decoded; screenshots, local records and downloads are written as real files. A connection with
// another user or password than the camera's is refused (see StandInDevice for its account).
// LAN searches find the cameras on the phone's current Wi-Fi, which it reads from the app's
// WifiManager; a connection by address while the phone is on a camera's IPC-... hotspot reaches
// that camera.
package com.dratelor;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.Surface;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.TimeUnit;

public class Jni {

    /** Codes the native library reports with (kept as the app's handlers read them). */
    static final int WHAT_CONNECT_CHANGE = 161;
    static final int WHAT_O_FRAME = 162;
    static final int WHAT_CHECK_RESULT = 163;
    static final int WHAT_CHAT = 164;
    static final int WHAT_TEXT_DATA = 165;
    static final int WHAT_DOWNLOAD = 166;
    static final int WHAT_I_FRAME = 169;
    static final int WHAT_OCT_CONFIG = 225;
    static final int WHAT_OCT_FILE_LIST = 227;
    static final int WHAT_OCT_CHAT = 232;
    static final int WHAT_OCT_FILE_DATE_LIST = 236;
    static final int WHAT_CLOUD_JSON = 220;
    static final int WHAT_REMOTE_PLAY = 167;
    static final int WHAT_LAN_SEARCH = 168;
    static final int WHAT_LOCAL_LAN_SEARCH = 174;
    static final int WHAT_SOUND_PLAYED = 177;
    static final int WHAT_OCT_DEV_INFO = 228;
    static final int WHAT_OCT_DEV_ONLINE = 229;
    static final int WHAT_OCT_LAN_SEARCH = 233;

    /** A connect call answers a connection number above 4095; 1-4095 would be an error code. */
    static final int CONNECTION_BASE = 4096;
    static final int CONNECT_OK = 1;
    /**
     * A connection for commands only: an Oct camera's connectOnly with its id (no stream is opened),
     * or a connect to a camera's hotspot address with no surface to draw on (the quick setting's).
     */
    static final int CONNECT_ONLY_OK = 101;
    /** The address a camera has on its own hotspot. */
    private static final String HOTSPOT_ADDRESS = "10.10.0.1";
    /** A disconnect is reported twice: the call is done (2), then the link is really down (-3). */
    static final int DISCONNECT_OK = 2;
    static final int DISCONNECTED = -3;

    private static final int TEXT_CMD = 81;
    private static final String[] OCT_TIME = {"posYear", "posMonth", "posDay", "posHour", "posMin", "posSec"};
    private static final String[] CLOUD_TIME = {"year", "month", "day", "hour", "minute", "second"};

    /** One play window: which device and channel it shows and what runs on it. */
    private static final class Window {
        StandInDevice device;
        int channel;
        boolean connected;
        boolean streamOpen;
        boolean audio;
        boolean talking;
        boolean paused;
        String recordFile;
        String downloadFile;
        int playSpeed;
        /** Remote play: the recording, the second reached, Oct (total in ms), time of day or position. */
        StandInDevice.Record playing;
        int playPosition;
        boolean playOct;
        boolean playTimeOfDay;
        ScheduledFuture<?> playTask;
    }

    private static final Map<Integer, Window> WINDOWS = new HashMap<>();
    private static final Map<String, String[]> PRECONNECT = new HashMap<>();
    /** The library's own thread: reports arrive on it one after another, in order. */
    private static final ExecutorService LIBRARY = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "play-library");
            thread.setDaemon(true);
            return thread;
        }
    });
    /** The cameras' clock: remote play frames and the end of LAN searches. */
    private static final ScheduledExecutorService CLOCK = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "camera-clock");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static int mtu = 1400;
    /** The cameras given to the link helper, by number (gid + no), in the order given. */
    private static final Map<String, StandInDevice> HELPED = new LinkedHashMap<>();

    // ------------------------------------------------------------------ the library's thread

    private static void report(final int what, final int arg1, final int arg2, final Object obj) {
        LIBRARY.execute(new Runnable() {
            @Override
            public void run() {
                PlayLibCallback.onNotify(what, arg1, arg2, obj);
            }
        });
    }

    /** Waits until every report queued so far has been delivered (for tests). */
    public static void waitForReports() throws InterruptedException {
        try {
            LIBRARY.submit(new Runnable() {
                @Override
                public void run() {
                }
            }).get(10, TimeUnit.SECONDS);
        } catch (ExecutionException | TimeoutException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized Window window(int index) {
        return WINDOWS.get(index);
    }

    private static synchronized Window connectedWindow(int index) {
        Window w = WINDOWS.get(index);
        return w != null && w.connected ? w : null;
    }

    // ------------------------------------------------------------------ setup

    public static void enableLog(boolean enable) {
    }

    public static boolean reInit(int port, String logPath, String localIp, int flag) {
        return true;
    }

    public static void deInit() {
        synchronized (Jni.class) {
            WINDOWS.clear();
        }
    }

    public static boolean setMTU(int value) {
        mtu = value;
        return true;
    }

    public static int octSetMtu(int value) {
        mtu = value;
        return 0;
    }

    public static int setNewIP(String ip) {
        return 0;
    }

    public static void cleanAllPlayer() {
        synchronized (Jni.class) {
            WINDOWS.clear();
        }
    }

    // ------------------------------------------------------------------ connections

    private static String deviceId(String ip, int port, int ystNo, String group, String devId) {
        if (devId != null && !devId.isEmpty()) {
            return devId;
        }
        if (ystNo > 0) {
            return group + ystNo;
        }
        return ip + ":" + port;
    }

    /** The SSID of the Wi-Fi the phone is on, as the app's WifiManager tells it, or null. */
    private static String phoneWifi() {
        Context app = com.spinytech.macore.MaApplication.getMaApplication();
        WifiManager wm = app == null ? null : (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        String ssid = info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
        return ssid.isEmpty() || "<unknown ssid>".equals(ssid) ? null : ssid;
    }

    private static int open(int index, int channel, String ip, int port, String user, String pwd, int ystNo, String group,
                            String devId, boolean withVideo, boolean commandsOnly) {
        final Window w = new Window();
        String id = deviceId(ip, port, ystNo, group, devId);
        w.device = (devId == null || devId.isEmpty()) && ystNo <= 0 ? StandInDevice.at(phoneWifi(), port) : null;
        if (w.device == null) {
            w.device = StandInDevice.get(id);
        }
        if (!w.device.admits(user, pwd)) {
            // Refused as the library reports it: 4 with the failure text (cloud), 25 (Oct).
            JSONObject failure = new JSONObject();
            failure.put("msg", "Passwords is wrong");
            report(WHAT_CONNECT_CHANGE, index, devId == null || devId.isEmpty() ? 4 : 25, failure.toJSONString());
            return CONNECTION_BASE + index;
        }
        w.channel = channel;
        w.connected = true;
        Window old;
        synchronized (Jni.class) {
            old = WINDOWS.put(index, w);
        }
        if (old != null) {
            // A new connection on the window ends what the old one played.
            old.connected = false;
            stopPlay(old);
        }
        w.device.startRecording();
        JSONObject props = new JSONObject();
        props.put("passwdLevel", pwd == null || pwd.isEmpty() ? 1 : 4);
        props.put("ability", w.device.ability);
        JSONObject msg = new JSONObject();
        msg.put("props", props.toJSONString());
        msg.put("uoid_eid", id);
        JSONObject info = new JSONObject();
        info.put("userData", "");
        info.put("userDataLen", 0);
        info.put("cType", 1);
        info.put("msg", msg.toJSONString());
        boolean oct = devId != null && !devId.isEmpty();
        report(WHAT_CONNECT_CHANGE, index, commandsOnly || oct && !withVideo ? CONNECT_ONLY_OK : CONNECT_OK, info.toJSONString());
        if (withVideo) {
            startVideo(index, w);
        }
        return CONNECTION_BASE + index;
    }

    private static void startVideo(int index, Window w) {
        w.streamOpen = true;
        JSONObject oFrame = new JSONObject();
        oFrame.put("device_type", 4);
        oFrame.put("is_jfh", false);
        oFrame.put("video_encType", 0);
        oFrame.put("width", 1280);
        oFrame.put("height", 720);
        oFrame.put("audio_bit", 16);
        report(WHAT_O_FRAME, index, 0, oFrame.toJSONString());
        report(WHAT_I_FRAME, index, 0, null);
    }

    public static int connect(int index, int netType, int channel, String ip, int port, String user,
                              String pwd, int ystNo, String group, int tryMode, int channelBits,
                              Surface surface, boolean waitIFrame, String capturePath, int protocol,
                              int streamType, boolean vip, String devId, int linkMode) {
        return open(index, channel, ip, port, user, pwd, ystNo, group, devId, true,
                surface == null && HOTSPOT_ADDRESS.equals(ip));
    }

    public static int connect(int index, int netType, int channel, String ip, int port, String user,
                              String pwd, int ystNo, String group, int tryMode, int channelBits,
                              Surface surface, boolean waitIFrame, String capturePath, int protocol,
                              int streamType, boolean vip, String devId, int linkMode, int p1, int p2) {
        return open(index, channel, ip, port, user, pwd, ystNo, group, devId, true, false);
    }

    public static int connectOnly(int index, int netType, int channel, String ip, int port, String user,
                                  String pwd, int ystNo, String group, int tryMode, int channelBits,
                                  Surface surface, boolean waitIFrame, String capturePath, int protocol,
                                  int streamType, boolean vip, String devId, int linkMode) {
        return open(index, channel, ip, port, user, pwd, ystNo, group, devId, false, false);
    }

    public static int connectByMts(int index, int netType, int channel, String ip, int port, String user,
                                   String pwd, int ystNo, String group, int tryMode, int channelBits,
                                   Surface surface, boolean waitIFrame, String capturePath, int protocol,
                                   int streamType, boolean vip, String devId, int linkMode,
                                   String mtsId, String dss) {
        return open(index, channel, ip, port, user, pwd, ystNo, group, devId, true, false);
    }

    public static boolean disConnect(int index) {
        Window w;
        synchronized (Jni.class) {
            w = WINDOWS.remove(index);
        }
        if (w == null || !w.connected) {
            return false;
        }
        w.connected = false;
        stopPlay(w);
        report(WHAT_CONNECT_CHANGE, index, DISCONNECT_OK, "");
        report(WHAT_CONNECT_CHANGE, index, DISCONNECTED, "");
        return true;
    }

    public static int octDisConnect(int index) {
        return disConnect(index) ? 0 : -1;
    }

    public static int octIsConnect(String ip, int port, String devId) {
        synchronized (Jni.class) {
            for (Window w : WINDOWS.values()) {
                if (w.connected && w.device.id.equals(devId)) {
                    return 1;
                }
            }
        }
        return 0;
    }

    public static int octPreCnnectionAdd(String[] ids, String[] users, String[] pwds, String[] ips,
                                         int[] ports, int[] modes) {
        for (int i = 0; i < ids.length; i++) {
            PRECONNECT.put(ids[i], new String[]{users[i], pwds[i]});
        }
        return 0;
    }

    public static int octPreCnnectionRemove(String[] ids) {
        for (String id : ids) {
            PRECONNECT.remove(id);
        }
        return 0;
    }

    public static int octStreamOpen(int index, int channel, int streamType, int dataType) {
        Window w = connectedWindow(index);
        if (w == null) {
            return -1;
        }
        w.channel = channel;
        startVideo(index, w);
        return 0;
    }

    public static int octStreamClose(int index) {
        Window w = connectedWindow(index);
        if (w == null) {
            return -1;
        }
        w.streamOpen = false;
        return 0;
    }

    public static int octSetStreamMode(int index, int mode) {
        return connectedWindow(index) == null ? -1 : 0;
    }

    /** 1 when the camera plays back by time stamps (its hardware info says so). */
    public static int getMasterControlVersion(int index) {
        Window w = connectedWindow(index);
        if (w == null) {
            return 0;
        }
        synchronized (w.device) {
            JSONObject hw = w.device.config.get("dev_get_hwinfo");
            return hw != null && hw.getBooleanValue("bSupportTimePointPlay") ? 1 : 0;
        }
    }

    public static int getChannelCount(String group, int ystNo, int timeout) {
        return StandInDevice.get(group + ystNo).channels;
    }

    public static boolean octVerifyEid(String eid) {
        return eid != null && !eid.isEmpty();
    }

    /** 228: each camera's type, channel count, sub-streams and face type. */
    public static int octGetDevInfoBySer(String[] ids) {
        if (ids == null) {
            return -1;
        }
        JSONArray list = new JSONArray();
        for (String id : ids) {
            StandInDevice device = StandInDevice.get(id);
            JSONObject jo = new JSONObject();
            jo.put("uoid_eid", device.id);
            // The Oct server's type of a camera (IPC) is 3 (5 is a recorder, NVR).
            jo.put("dev_type", 3);
            jo.put("dev_sub_type", 0);
            jo.put("channel_num", device.channels);
            jo.put("sub_stream_num", device.subStreams);
            jo.put("props", "{\"faceType\":0}");
            list.add(jo);
        }
        serverReply(WHAT_OCT_DEV_INFO, list);
        return 0;
    }

    /**
     * The Oct server's answer on these devices, reported as the request goes out (as the camera's
     * answers are), so it reaches the screen in front that asked.
     */
    private static void serverReply(int what, JSONArray list) {
        JSONObject json = new JSONObject();
        json.put("dev_num", list.size());
        json.put("dev_list", list);
        report(what, 0, 0, json.toJSONString());
    }

    /** 229: online 1 for each camera but those waiting for Wi-Fi setup. */
    public static int octGetDevOnlineStatus(String[] ids) {
        if (ids == null) {
            return -1;
        }
        JSONArray list = new JSONArray();
        for (String id : ids) {
            StandInDevice device = StandInDevice.get(id);
            JSONObject jo = new JSONObject();
            jo.put("uoid_eid", device.id);
            jo.put("online", device.waitingForSetup ? 0 : 1);
            list.add(jo);
        }
        serverReply(WHAT_OCT_DEV_ONLINE, list);
        return 0;
    }

    // ------------------------------------------------------------------ video and audio

    public static boolean resumeSurface(int index, Surface surface) {
        Window w = connectedWindow(index);
        if (w == null) {
            return false;
        }
        w.paused = false;
        return true;
    }

    public static boolean pauseSurface(int index) {
        Window w = connectedWindow(index);
        if (w == null) {
            return false;
        }
        w.paused = true;
        return true;
    }

    public static boolean setViewPort(int index, int x, int y, int w, int h) {
        return connectedWindow(index) != null;
    }

    public static boolean playAudio(int index, boolean enable) {
        Window w = connectedWindow(index);
        if (w == null) {
            return false;
        }
        w.audio = enable;
        return true;
    }

    public static boolean resumeAudio(int index) {
        return playAudio(index, true);
    }

    public static boolean pauseAudio(int index) {
        return playAudio(index, false);
    }

    public static void setAecDenoise(int index, boolean aec, boolean denoise) {
    }

    public static boolean setTalkBackDataSource(int index, boolean playMain) {
        return connectedWindow(index) != null;
    }

    public static boolean recordAndsendAudioData(int index) {
        return talk(index, true);
    }

    public static boolean recordAndsendAudioData(int index, int mode) {
        return talk(index, true);
    }

    public static boolean recordAndsendAudioDataByCodec(int index, int codec) {
        return talk(index, true);
    }

    public static boolean recordAndsendAudioDataByCodec(int index, int codec, int mode) {
        return talk(index, true);
    }

    public static boolean stopRecordAudioData(int index) {
        return talk(index, false);
    }

    private static boolean talk(int index, boolean on) {
        Window w = connectedWindow(index);
        if (w == null) {
            return false;
        }
        w.talking = on;
        return true;
    }

    public static int octChatOpen(int index) {
        return octChatOpen(index, 0);
    }

    public static int octChatOpen(int index, int channel) {
        if (connectedWindow(index) == null) {
            return -1;
        }
        report(WHAT_OCT_CHAT, index, 1, null);
        return 0;
    }

    public static int octChatClose(int index) {
        if (connectedWindow(index) == null) {
            return -1;
        }
        talk(index, false);
        report(WHAT_OCT_CHAT, index, 2, null);
        return 0;
    }

    public static boolean sovEnableRealTimeData(int index, boolean enable) {
        return connectedWindow(index) != null;
    }

    // ------------------------------------------------------------------ files

    /** Writes a blank JPEG of the video size: the frame that is not decoded here. */
    public static boolean screenShot(int index, String path, int quality) {
        if (connectedWindow(index) == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        Bitmap frame = Bitmap.createBitmap(320, 180, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(file)) {
            return frame.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean startRecord(int index, String path, boolean video, boolean audio, int type) {
        Window w = connectedWindow(index);
        if (w == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        if (!writeFile(file, new byte[0])) {
            return false;
        }
        w.recordFile = path;
        return true;
    }

    public static boolean stopRecord(int index) {
        Window w = window(index);
        if (w == null || w.recordFile == null) {
            return false;
        }
        byte[] body = ("record of " + w.device.id + " channel " + w.channel).getBytes();
        boolean ok = writeFile(new File(w.recordFile), body);
        w.recordFile = null;
        return ok;
    }

    private static boolean writeFile(File file, byte[] body) {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(body);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void setDownloadFileName(int index, String name) {
        Window w = window(index);
        if (w != null) {
            w.downloadFile = name;
        }
    }

    public static int octOpenDown(int index, String remotePath, int startPos) {
        Window w = connectedWindow(index);
        if (w == null || w.downloadFile == null) {
            return -1;
        }
        File file = new File(w.downloadFile);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        byte[] body = remotePath != null && (remotePath.startsWith("/snap/") || w.device.alarmPictures.contains(remotePath))
                ? w.device.faces.snapJpeg() : ("recording " + remotePath + " of " + w.device.id).getBytes();
        if (!writeFile(file, body)) {
            return -1;
        }
        JSONObject progress = new JSONObject();
        progress.put("size", body.length);
        progress.put("length", body.length);
        report(WHAT_DOWNLOAD, index, 33, progress.toJSONString());
        // The download is over (34, with the file written); a cancel after it has nothing to remove.
        report(WHAT_DOWNLOAD, index, 34, w.downloadFile);
        w.downloadFile = null;
        return 0;
    }

    public static int octCloseDown(int index) {
        return window(index) == null ? -1 : 0;
    }

    public static void cancelDownload(int index) {
        Window w = window(index);
        if (w != null && w.downloadFile != null) {
            new File(w.downloadFile).delete();
            w.downloadFile = null;
        }
    }

    // ------------------------------------------------------------------ recordings on the device

    /** timeJson carries startYear/startMonth/startDay...; answers the files of that day. */
    public static int octRecFileList(int index, int channel, String timeJson) {
        Window w = connectedWindow(index);
        if (w == null) {
            return -1;
        }
        JSONObject t = JSONObject.parseObject(timeJson);
        String day = String.format(Locale.US, "%04d%02d%02d", t.getIntValue("startYear"),
                t.getIntValue("startMonth"), t.getIntValue("startDay"));
        List<StandInDevice.Record> records = w.device.recordsOn(day);
        JSONArray list = new JSONArray();
        for (StandInDevice.Record r : records) {
            JSONObject jo = new JSONObject();
            String fileName = w.device.clock("HHmmss", r.start) + ".mp4";
            jo.put("start_time", w.device.clock("HH:mm:ss", r.start));
            jo.put("rec_type", (int) 'N');
            jo.put("file_name", fileName);
            jo.put("file_path", "/rec/" + day + "/" + fileName);
            jo.put("file_size", r.seconds * 1024);
            jo.put("duration", r.seconds);
            list.add(jo);
        }
        JSONObject reply = new JSONObject();
        reply.put("file_num", list.size());
        reply.put("file_list", list);
        report(WHAT_OCT_FILE_LIST, index, 0, reply.toJSONString());
        return 0;
    }

    public static int octRecFileDateList(int index, int channel, String timeJson) {
        Window w = connectedWindow(index);
        if (w == null) {
            return -1;
        }
        JSONArray days = w.device.recordDays();
        JSONObject reply = new JSONObject();
        reply.put("file_date_num", days.size());
        reply.put("file_date_list", days.toJSONString());
        report(WHAT_OCT_FILE_DATE_LIST, index, 0, reply.toJSONString());
        return 0;
    }

    public static int octPlayBack(int index, String filePath, int offset) {
        Window w = connectedWindow(index);
        if (w == null) {
            return -1;
        }
        startVideo(index, w);
        play(index, w, w.device.recordOf(filePath), offset, true, false);
        return 0;
    }

    public static int octDisPlayBack(int index) {
        Window w = window(index);
        if (w != null) {
            stopPlay(w);
        }
        return octStreamClose(index);
    }

    public static int octPrecisePlayBack(int index, int channel, String time) {
        Window w = connectedWindow(index);
        if (w == null) {
            return -1;
        }
        startVideo(index, w);
        playAt(index, w, timeOf(w.device, JSONObject.parseObject(time), OCT_TIME), true);
        return 0;
    }

    public static int octPreciseDisPlayBack(int index) {
        return octDisPlayBack(index);
    }

    /** Speed 0 pauses the remote play; 1 plays, 2 to 16 play that many seconds a second. */
    public static int octSetPlayBackSpeed(int index, int speed) {
        Window w = connectedWindow(index);
        if (w == null) {
            return -1;
        }
        w.playSpeed = speed;
        return 0;
    }

    public static int octSetPrecisePlayBackSpeed(int index, int speed) {
        return octSetPlayBackSpeed(index, speed);
    }

    /** position in milliseconds of the file played. */
    public static int octSetPlayBackPos(int index, int position) {
        Window w = connectedWindow(index);
        if (w == null) {
            return -1;
        }
        w.playPosition = position / 1000;
        return 0;
    }

    public static int octSetPrecisePlayBackPos(int index, String position) {
        Window w = connectedWindow(index);
        if (w == null) {
            return -1;
        }
        playAt(index, w, timeOf(w.device, JSONObject.parseObject(position), OCT_TIME), true);
        return 0;
    }

    /** A time of the camera's clock the app sends as JSON fields (year, month, day, hour, minute, second, by these keys). */
    private static Date timeOf(StandInDevice device, JSONObject t, String... keys) {
        return device.moment(t.getIntValue(keys[0]), t.getIntValue(keys[1]), t.getIntValue(keys[2]), t.getIntValue(keys[3]),
                t.getIntValue(keys[4]), t.getIntValue(keys[5]));
    }

    /** Plays from a time: the recording running then, or the next one. */
    private static void playAt(int index, Window w, Date time, boolean oct) {
        StandInDevice.Record record = w.device.recordFrom(time);
        int offset = record == null ? 0 : (int) Math.max(0, (time.getTime() - record.start.getTime()) / 1000);
        play(index, w, record, offset, oct, true);
    }

    /**
     * Plays a recording from offset seconds, as the library reports it: 167 with 8 (total, in ms
     * for Oct, in frames otherwise, and encoding), then an I frame a second (1, with its time of
     * day HHmmss, or its position in ms when a file is played by an Oct device), then 50 at its
     * end. No recording there: 50 at once.
     */
    private static void play(final int index, final Window w, StandInDevice.Record record, int offset, boolean oct,
                             boolean timeOfDay) {
        synchronized (w) {
            stopPlay(w);
            if (record == null) {
                report(WHAT_REMOTE_PLAY, index, 50, null);
                return;
            }
            JSONObject start = new JSONObject();
            start.put("total", oct ? record.seconds * 1000 : record.seconds);
            start.put("video_encType", 0);
            start.put("width", 1280);
            start.put("height", 720);
            report(WHAT_REMOTE_PLAY, index, 8, start.toJSONString());
            w.playing = record;
            w.playPosition = Math.min(offset, record.seconds);
            w.playOct = oct;
            w.playTimeOfDay = timeOfDay;
            w.playSpeed = 1;
            w.playTask = CLOCK.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    playFrame(index, w);
                }
            }, 0, 1, TimeUnit.SECONDS);
        }
    }

    private static void playFrame(int index, Window w) {
        synchronized (w) {
            if (w.playing == null || w.playSpeed == 0) {
                return;
            }
            if (!w.connected || w.playPosition > w.playing.seconds) {
                if (w.connected) {
                    report(WHAT_REMOTE_PLAY, index, 50, null);
                }
                stopPlay(w);
                return;
            }
            JSONObject frame = new JSONObject();
            frame.put("time", w.playTimeOfDay
                    ? w.device.clock("HHmmss", new Date(w.playing.start.getTime() + w.playPosition * 1000L))
                    : String.valueOf(w.playPosition * 1000));
            report(WHAT_REMOTE_PLAY, index, 1, frame.toJSONString());
            w.playPosition += Math.max(1, w.playSpeed);
        }
    }

    private static void stopPlay(Window w) {
        synchronized (w) {
            if (w.playTask != null) {
                w.playTask.cancel(false);
            }
            w.playTask = null;
            w.playing = null;
        }
    }

    public static boolean enablePlayback(int index, boolean enable) {
        return connectedWindow(index) != null;
    }

    // ------------------------------------------------------------------ text protocol (cloud devices)

    /**
     * A key=value text sent to the device. Data with pairs is kept; the reply carries the flag the
     * screens wait for (17 motion detection, 18 motion detection set, 7 storage, 6 format, 100
     * storage mode set, 3 all parameters, 7 on alarm/mail sets with msg "1"; the AP form's
     * packet type 6: 85 name, 20 password, 11 Wi-Fi).
     */
    public static boolean sendString(int index, byte type, boolean extend, int packetType, int cmd, String data) {
        Window w = connectedWindow(index);
        if (w == null) {
            return false;
        }
        if (packetType == 6 && (cmd == 6 || cmd == 11)) {
            // The AP form: 6 the admin password (flag 20, extend_arg1 0 when changed), 11 the
            // Wi-Fi to join (flag 11, result 0 when taken).
            if (cmd == 6 && data != null && data.contains("pwd=")) {
                synchronized (w.device) {
                    w.device.password = data.replaceFirst("^.*pwd=", "").replaceFirst(";$", "");
                }
            } else if (cmd == 11 && data != null && data.trim().startsWith("{")) {
                w.device.joinWifi(JSONObject.parseObject(data).getString("wifiId"));
            }
            JSONObject reply = new JSONObject();
            reply.put("flag", cmd == 6 ? 20 : 11);
            reply.put(cmd == 6 ? "extend_arg1" : "result", data == null || data.isEmpty() ? -1 : 0);
            report(WHAT_TEXT_DATA, index, type, reply.toJSONString());
            return true;
        }
        w.device.putParams(data);
        int flag;
        String msg = w.device.paramsText();
        if (packetType == 6) {
            // 3 with "name=" is the AP form's device name (flag 85); 3 without data asks for
            // the motion detection values (17); 2 sets them (18).
            flag = cmd == 2 ? 18 : cmd == 3 && data != null && data.startsWith("name=") ? 85 : 17;
        } else if (packetType == 3) {
            // 1 asks for the card (7), 8 for the record state (8), 6 formats (6); sets answer 100.
            flag = cmd == 1 ? 7 : cmd == 8 ? 8 : cmd == 6 ? 6 : 100;
        } else if (packetType == 0 && cmd == 2) {
            // The plain parameter request (network time and the like) is answered with 0x50.
            flag = 0x50;
        } else if (packetType == 7 && cmd != 3) {
            flag = 7;
            msg = "1";
        } else {
            flag = 3;
        }
        textReply(index, type, flag, msg);
        return true;
    }

    private static void textReply(int index, byte type, int flag, String msg) {
        JSONObject reply = new JSONObject();
        reply.put("flag", flag);
        reply.put("msg", msg);
        report(WHAT_TEXT_DATA, index, type, reply.toJSONString());
    }

    /** A request for the device's parameters: 3 asks for all of them, 4 for the PTZ ones. */
    public static boolean sendTextData(int index, byte type, int packetType, int cmd) {
        Window w = connectedWindow(index);
        if (w == null) {
            return false;
        }
        textReply(index, type, cmd == 4 ? 0 : 3, w.device.paramsText());
        return true;
    }

    public static boolean rotateVideo(int index, byte type, String data) {
        Window w = connectedWindow(index);
        if (w == null) {
            return false;
        }
        w.device.putParams(data);
        return true;
    }

    /** Raw commands: 80 asks for text chat, which the device agrees to (165 with 82). */
    public static boolean sendBytes(int index, byte type, byte[] data, int size) {
        Window w = connectedWindow(index);
        if (w == null) {
            return false;
        }
        if (type == 80) {
            report(WHAT_TEXT_DATA, index, 82, null);
        } else if (type == 0x40 || type == 0x43) {
            // Talk with a cloud device: it agrees (66) or ends the talk (67).
            w.talking = type == 0x40;
            report(WHAT_CHAT, index, w.talking ? 66 : 67, null);
        } else if (type == 60 || type == 48 || type == 62) {
            // Remote play by time (60), of a file (48), a seek by time (62).
            if (type != 62) {
                startVideo(index, w);
            }
            String request = data == null ? "" : new String(data, 0, Math.min(size, data.length));
            if (type == 48) {
                play(index, w, w.device.recordOf(request), 0, false, true);
            } else {
                playAt(index, w, timeOf(w.device, JSONObject.parseObject(request), CLOUD_TIME), false);
            }
        } else if (type == 55 || type == 56) {
            // Pause and go on.
            w.playSpeed = type == 55 ? 0 : 1;
        } else if (type == 61 || type == 54) {
            stopPlay(w);
        } else if (type == ' ' && w.downloadFile != null && data != null && size > 0) {
            cloudDownload(index, w, new String(data, 0, Math.min(size, data.length)));
        } else if (type == 63 && data != null && cloudSearch(index, w, new String(data, 0, Math.min(size, data.length)))) {
            // answered through 220
        } else if ((type == 63 || type == 0x10) && data != null) {
            report(WHAT_CHECK_RESULT, index, 0, cloudRecordList(w, new String(data, 0, Math.min(size, data.length))));
        } else if (data != null && size > 0 && size <= data.length) {
            w.device.putParams(new String(data, 0, size));
        }
        return true;
    }

    /** A cloud device's record download: start (6), data (7) and end (8, result 1) as it reports them. */
    private static void cloudDownload(int index, Window w, String remoteFile) {
        byte[] body = w.device.alarmPictures.contains(remoteFile) ? w.device.faces.snapJpeg()
                : ("recording " + remoteFile + " of " + w.device.id).getBytes();
        File file = new File(w.downloadFile);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        JSONObject end = new JSONObject();
        end.put("result", writeFile(file, body) ? 1 : 0);
        JSONObject start = new JSONObject();
        start.put("file_length", body.length);
        JSONObject data = new JSONObject();
        data.put("data_len", body.length);
        report(WHAT_DOWNLOAD, index, 6, start.toJSONString());
        report(WHAT_DOWNLOAD, index, 7, data.toJSONString());
        // The download is over (8, with the file written); a cancel after it has nothing to remove.
        report(WHAT_DOWNLOAD, index, 8, end.toJSONString());
        w.downloadFile = null;
    }

    /**
     * A cloud device's JSON search (0x3F): "remoteSearchRecord" (a day's records) or
     * "remoteRecordDate" (the days of a month that have records), answered as the device does:
     * 220 with {nPacketType 16, nCmd 18, result 1, data: the "..._resp"/"remoteRecordDate" JSON}.
     */
    private static boolean cloudSearch(int index, Window w, String request) {
        if (!request.trim().startsWith("{")) {
            return false;
        }
        JSONObject r = JSONObject.parseObject(request);
        String method = r.getString("method");
        JSONObject data = new JSONObject();
        JSONArray list = new JSONArray();
        if ("remoteSearchRecord".equals(method)) {
            String day = String.format(Locale.US, "%04d%02d%02d", r.getIntValue("year"), r.getIntValue("month"), r.getIntValue("day"));
            for (StandInDevice.Record rec : w.device.recordsOn(day)) {
                JSONObject jo = new JSONObject();
                String start = w.device.clock("HHmmss", rec.start);
                jo.put("start", start);
                jo.put("end", w.device.clock("HHmmss", new java.util.Date(rec.start.getTime() + rec.seconds * 1000L)));
                jo.put("type", 1);
                jo.put("file", "N01" + start + ".mp4");
                jo.put("date", day);
                jo.put("disk", "C");
                list.add(jo);
            }
            data.put("method", "remoteSearchRecord_resp");
        } else if ("remoteRecordDate".equals(method)) {
            String month = String.format(Locale.US, "%04d%02d", r.getIntValue("year"), r.getIntValue("month"));
            for (Object o : w.device.recordDays()) {
                String date = ((JSONObject) o).getString("time_info").replace("-", "");
                if (date.startsWith(month)) {
                    JSONObject jo = new JSONObject();
                    jo.put("date", date);
                    list.add(jo);
                }
            }
            data.put("method", "remoteRecordDate");
        } else {
            return false;
        }
        data.put("count", list.size());
        data.put("list", list);
        JSONObject reply = new JSONObject();
        reply.put("nPacketType", 16);
        reply.put("nCmd", 18);
        reply.put("result", 1);
        reply.put("data", data.toJSONString());
        report(WHAT_CLOUD_JSON, index, 0, reply.toJSONString());
        return true;
    }

    /** The day's records of a cloud device: request {"year","month","day"} or "yyyyMMdd000000...". */
    private static byte[] cloudRecordList(Window w, String request) {
        String day;
        if (request.trim().startsWith("{")) {
            JSONObject r = JSONObject.parseObject(request);
            day = String.format(Locale.US, "%04d%02d%02d", r.getIntValue("year"), r.getIntValue("month"), r.getIntValue("day"));
        } else {
            day = request.substring(0, Math.min(8, request.length()));
        }
        JSONArray list = new JSONArray();
        for (StandInDevice.Record r : w.device.recordsOn(day)) {
            JSONObject jo = new JSONObject();
            String start = w.device.clock("HHmmss", r.start);
            jo.put("file", "N01" + start + ".mp4");
            jo.put("start", start);
            jo.put("end", w.device.clock("HHmmss", new java.util.Date(r.start.getTime() + r.seconds * 1000L)));
            jo.put("type", (int) 'N');
            jo.put("date", day);
            jo.put("disk", "C");
            list.add(jo);
        }
        // The date search (0x10) of a device without time stamps answers the bare list, with no
        // "count" (which marks the time stamp search's reply).
        JSONObject reply = new JSONObject();
        reply.put("list", list);
        return reply.toJSONString().getBytes();
    }

    public static boolean sendSuperBytes(int index, byte type, boolean extend, int packetType, int cmd,
                                         int p1, int p2, int p3, byte[] data, int size) {
        Window w = connectedWindow(index);
        if (w == null) {
            return false;
        }
        if (packetType == 4 && (cmd == 3 || cmd == 6)) {
            // The device's accounts: 3 lists them, 6 changes one (user, password and description
            // at 0, 20 and 40 of data); the reply is flag 20 with the camera's account.
            if (cmd == 6 && data != null && size >= 72 && size <= data.length) {
                synchronized (w.device) {
                    w.device.password = new String(data, 20, 20).trim();
                    w.device.description = new String(data, 40, 32, java.nio.charset.Charset.forName("GBK")).trim();
                }
            }
            JSONObject reply = new JSONObject();
            reply.put("flag", 20);
            reply.put("extend_type", cmd);
            reply.put("extend_msg", "ID=" + w.device.user + ";POWER=4;DESCRIPT=" + w.device.description + ";");
            report(WHAT_TEXT_DATA, index, type, reply.toJSONString());
        } else if (cmd == 10 && data != null && size > 0 && size <= data.length) {
            // The time of a cloud device (10): "format:yyyy-MM-dd HH:mm:ss".
            w.device.setClock(new String(data, 0, size));
        } else if (data != null && size > 0 && size <= data.length) {
            w.device.putParams(new String(data, 0, size));
            if (packetType == 21 && cmd == 4) {
                // A stream device's admin password ("user_name=admin;user_pwd=...;").
                synchronized (w.device) {
                    w.device.password = w.device.params.get("user_pwd");
                }
            }
        }
        return true;
    }

    /** The camera with this number sees motion (see StandInDevice.seeMotion); for the launcher's alarm step. */
    public static boolean seeMotion(String deviceId) {
        return StandInDevice.get(deviceId).seeMotion();
    }

    public static int sendCmd(int index, byte cmd, byte[] data, int size) {
        return connectedWindow(index) == null ? -1 : 0;
    }

    /** 'D' moves the remote play to a frame (one a second). */
    public static boolean sendInteger(int index, byte cmd, int value) {
        Window w = connectedWindow(index);
        if (w != null && cmd == 'D') {
            w.playPosition = value;
        }
        return w != null;
    }

    // ------------------------------------------------------------------ JSON protocol (Oct devices)

    /** Set methods whose values come back under a get method not named by swapping set/get. */
    private static final Map<String, String> GET_OF_SET = new HashMap<>();

    static {
        GET_OF_SET.put("dev_stime", "dev_gtime");
        GET_OF_SET.put("ifconfig_eth_set", "ifconfig_get_inet");
        GET_OF_SET.put("set_move_track", "get_move_track");
    }

    private static String getMethodOf(String method) {
        String get = GET_OF_SET.get(method);
        if (get != null) {
            return get;
        }
        return method.contains("_set") ? method.replace("_set", "_get") : null;
    }

    /**
     * A JSON request {"method","user","param"}: a set method keeps its param (less the channel)
     * under its get method and answers errorcode 0; a get method answers what was kept.
     */
    public static int octRemoteConfig(int index, int channel, int timeout, String json, int length) {
        Window w = connectedWindow(index);
        if (w == null) {
            return -1;
        }
        JSONObject request = JSONObject.parseObject(json);
        String method = request.getString("method");
        JSONObject param = request.getJSONObject("param");
        JSONObject reply = new JSONObject();
        reply.put("method", method);
        JSONObject error = new JSONObject();
        error.put("errorcode", 0);
        reply.put("error", error);
        String getMethod = getMethodOf(method);
        int[] errorcode = {0};
        if (method.equals("account_modify_user") && param != null && param.getString("passwd") != null) {
            synchronized (w.device) {
                w.device.password = param.getString("passwd");
            }
        } else if (method.equals("ifconfig_wifi_apconfig") && param != null) {
            w.device.joinWifi(param.getString("name"));
        }
        if (method.startsWith("snap_file_")) {
            synchronized (w.device) {
                w.device.faces.takeSnaps(w.device.config.get("timing_snap_get"),
                        w.device.time(w.device.config.get("dev_gtime")).getJSONObject("tminfo"));
            }
        }
        JSONObject handled = method.startsWith("ptz_") ? w.device.ptz.handle(method, param, errorcode)
                : w.device.faces.handle(method, param, errorcode);
        synchronized (w.device) {
            if (handled != null) {
                error.put("errorcode", errorcode[0]);
                reply.put("result", handled);
            } else if (method.startsWith("ifconfig_wifi_")) {
                reply.put("result", w.device.wifi(method, param));
            } else if (getMethod != null) {
                JSONObject kept = w.device.config.get(getMethod);
                if (kept == null) {
                    kept = new JSONObject();
                    w.device.config.put(getMethod, kept);
                }
                if (param != null) {
                    JSONObject values = new JSONObject(param);
                    values.remove("channelid");
                    if (method.equals("ifconfig_eth_set")) {
                        kept.put("eth", values);
                    } else if (method.equals("dev_stime")) {
                        w.device.setTime(kept, values);
                    } else if (method.equals("chnosd_set_param") && values.get("attr") instanceof JSONObject) {
                        // Sent wrapped in "attr", read back flat.
                        kept.putAll(values.getJSONObject("attr"));
                    } else if (method.equals("mdetect_set_param") && values.get("md") instanceof JSONObject) {
                        // Sent wrapped in "md" (flat from SetJsonUtil), read back flat.
                        kept.putAll(values.getJSONObject("md"));
                    } else {
                        kept.putAll(values);
                    }
                }
                reply.put("result", new JSONObject());
            } else {
                JSONObject kept = w.device.config.get(method);
                if (method.equals("dev_gtime")) {
                    reply.put("result", w.device.time(kept));
                } else {
                    reply.put("result", kept == null ? new JSONObject() : new JSONObject(kept));
                }
            }
        }
        report(WHAT_OCT_CONFIG, index, 0, reply.toJSONString());
        return 0;
    }

    public static int octRemoteConfigRequest(int index, int channel, int timeout, String json, int length) {
        return octRemoteConfig(index, channel, timeout, json, length);
    }

    public static int octRemoteConfigResponse2(int index, int channel, int timeout, String json, int length) {
        return connectedWindow(index) == null ? -1 : 0;
    }

    public static boolean sovSendData(int index, int function, int window, byte type, byte[] data, int length) {
        return sendSuperBytes(index, (byte) TEXT_CMD, true, function, type, 0, 0, 0, data, length);
    }

    public static boolean sovDirectSendData(String ystNo, String user, String pwd, int function, int submit,
                                            byte command, byte[] data, int length) {
        if (data != null && length > 0 && length <= data.length) {
            StandInDevice.get(ystNo).putParams(new String(data, 0, length));
        }
        return true;
    }

    public static boolean sovDeviceUpgrade(String ystNo) {
        return true;
    }

    public static boolean sovConfigWifiByAP(String devNo, String user, String pwd, int function, int submit,
                                            byte command, byte[] data, int length) {
        return sovDirectSendData(devNo, user, pwd, function, submit, command, data, length);
    }

    // ------------------------------------------------------------------ LAN search, helper, RTMP, sound

    /** 174: each old-protocol camera on the phone's Wi-Fi, then timeout 1 when the search time is over. */
    public static int searchLocalLanDevice(int timeout) {
        lanSearch(WHAT_LOCAL_LAN_SEARCH, timeout);
        return 0;
    }

    /** 168: as searchLocalLanDevice, as the search of all networks reports it. */
    public static int searchAllLanDevice(String group, int ystNo, int cardType, int variety, String name,
                                         int timeout, int frequence) {
        lanSearch(WHAT_LAN_SEARCH, timeout);
        return 0;
    }

    /**
     * The cameras on the phone's Wi-Fi (old-protocol ones for 168/174, Oct ones for 233) answer
     * the broadcast a moment later; the end is reported when the search time is over.
     */
    private static void lanSearch(final int what, int timeout) {
        final String wifi = phoneWifi();
        CLOCK.schedule(new Runnable() {
            @Override
            public void run() {
                lanAnswers(what, wifi);
            }
        }, Math.min(200, timeout / 2), TimeUnit.MILLISECONDS);
        final String end = what == WHAT_OCT_LAN_SEARCH ? "{\"result\":1}" : "{\"timeout\":1}";
        CLOCK.schedule(new Runnable() {
            @Override
            public void run() {
                report(what, 0, 0, end);
            }
        }, timeout, TimeUnit.MILLISECONDS);
    }

    private static void lanAnswers(int what, String wifi) {
        for (StandInDevice device : StandInDevice.onWifi(wifi)) {
            boolean oct = Character.isDigit(device.id.charAt(0));
            JSONObject jo = new JSONObject();
            if (what == WHAT_OCT_LAN_SEARCH && oct) {
                jo.put("eid", device.id);
                jo.put("channel_num", device.channels);
                jo.put("ip", "127.0.0.1");
                jo.put("trans_port", device.lanPort);
                jo.put("dev_type", device.type);
                jo.put("sub_stream_num", device.subStreams);
                jo.put("dev_sub_type", 0);
            } else if (what != WHAT_OCT_LAN_SEARCH && !oct) {
                jo.put("timeout", 0);
                jo.put("gid", device.id.replaceAll("\\d", ""));
                jo.put("no", Integer.parseInt(device.id.replaceAll("\\D", "")));
                jo.put("count", device.channels);
                jo.put("ip", "127.0.0.1");
                jo.put("port", device.lanPort);
                jo.put("type", device.type);
                jo.put("netmod", 1);
            } else {
                continue;
            }
            report(what, 0, 0, jo.toJSONString());
        }
    }

    public static void sovSearchLocalLanDevice() {
    }

    public static int octSearchDevice(int type, int timeout) {
        lanSearch(WHAT_OCT_LAN_SEARCH, timeout);
        return 0;
    }

    public static boolean startLanSearchServer(int localPort, int serverPort, String ip, int flag) {
        return true;
    }

    public static void stopLanSearchServer() {
    }

    public static int startBCSelfServer(int localPort, int serverPort) {
        return 0;
    }

    public static void stopBCSelfServer() {
    }

    public static void sendSelfDataOnceFromBC(byte[] data, int len, String ip, int port) {
    }

    public static boolean startLinkHelper(int type, int count) {
        return true;
    }

    public static boolean stopLinkHelper() {
        return true;
    }

    /** The link helper takes more cameras: [{"gid","no","channel","name","pwd"},...]. */
    public static boolean setLinkHelper(String devices, int port) {
        JSONArray list = devices == null || devices.isEmpty() ? new JSONArray() : JSONArray.parseArray(devices);
        synchronized (HELPED) {
            for (int i = 0; i < list.size(); i++) {
                String cno = list.getJSONObject(i).getString("gid") + list.getJSONObject(i).getIntValue("no");
                HELPED.put(cno, StandInDevice.get(cno));
            }
        }
        return true;
    }

    public static void removeLinkHelper(String group, int ystNo) {
        synchronized (HELPED) {
            HELPED.remove(group + ystNo);
        }
    }

    /** The helper's cameras as [{"cno","enable"}]: enabled while the camera is on the phone's Wi-Fi (its LAN). */
    public static String getHelperYSTNO() {
        String wifi = phoneWifi();
        JSONArray list = new JSONArray();
        synchronized (HELPED) {
            for (Map.Entry<String, StandInDevice> e : HELPED.entrySet()) {
                JSONObject jo = new JSONObject();
                jo.put("cno", e.getKey());
                jo.put("enable", wifi != null && wifi.equals(e.getValue().wifi));
                list.add(jo);
            }
        }
        return list.toJSONString();
    }

    public static void clearHelperCache() {
        synchronized (HELPED) {
            HELPED.clear();
        }
    }

    public static int connectRTMP(int index, String url, Object surface, boolean hw, String capturePath, int timeout) {
        return CONNECTION_BASE + index;
    }

    public static boolean shutdownRTMP(int index) {
        return true;
    }

    /** The sound wave "SSID;PASSWORD[;]": the cameras waiting for setup join that Wi-Fi; 177 once played (no sound here). */
    public static void genVoice(String data, int times) {
        StandInDevice.setUpWifi(data == null ? null : data.split(";")[0]);
        report(WHAT_SOUND_PLAYED, 0, 0, null);
    }

    public static void genSound(String data, int times) {
        genVoice(data, times);
    }

    /** Elian smart connection (the stand-in com.mediatek.elian.ElianNative): heard as the sound wave is. */
    public static void smartConnection(String ssid) {
        StandInDevice.setUpWifi(ssid);
    }

    public static void stopSound() {
    }
}
