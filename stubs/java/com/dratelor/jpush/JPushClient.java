// Stand-in for the push SDK client com.dratelor.jpush.JPushClient (a native SDK not in the first
// commit): a plain client that keeps the state the app sets and reports success; it receives no
// pushes (they come through FireBasePushService).
package com.dratelor.jpush;

public class JPushClient {
    /** The stand-in's version text. */
    public static final String VERSION = "stand-in-1.0";

    private static EventHandler handler;
    private static String appId;
    private static boolean online;

    private JPushClient() {
    }

    public static synchronized int JPushCli_Application_InitSDK(String id, String logPath, EventHandler h) {
        appId = id;
        handler = h;
        return 0;
    }

    public static synchronized int JPushCli_Service_InitSDK(String id, String url, String logPath, EventHandler h) {
        appId = id;
        handler = h;
        return 0;
    }

    public static String JPushCli_GetVersion() {
        return VERSION;
    }

    public static synchronized void JPushCli_ReleaseSDK() {
        handler = null;
        online = false;
    }

    public static void JPushCli_EnableLog(int logType, String path) {
    }

    /**
     * @return 0 when the client was initialised with the same app id, else -1
     */
    public static synchronized int JPushCli_Online(String rip, String pid, String id) {
        if (handler == null || appId == null || !appId.equals(id)) {
            return -1;
        }
        online = true;
        return 0;
    }

    public static synchronized void JPushCli_Offline() {
        online = false;
    }

    public static synchronized boolean isOnline() {
        return online;
    }
}
