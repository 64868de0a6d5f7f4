// Stand-in for the MediaTek Elian smart-connection SDK (com.mediatek.elian.ElianNative, which
// loads libelianjni.so). No native library here: LoadLib() says so, and a started smart
// connection keeps the Wi-Fi credentials it was given until it is stopped; the camera stand-in's
// cameras waiting for setup hear it (com.dratelor.Jni.smartConnection).
package com.mediatek.elian;

public class ElianNative {
    private String ssid;
    private String password;
    private boolean started;

    public static boolean LoadLib() {
        return false;
    }

    public int InitSmartConnection(String bssid, int sendV1, int sendV4) {
        started = false;
        return 0;
    }

    public int StartSmartConnection(String ssid, String password, String custom, byte authMode) {
        this.ssid = ssid;
        this.password = password;
        started = true;
        com.dratelor.Jni.smartConnection(ssid);
        return 0;
    }

    public int StopSmartConnection() {
        started = false;
        ssid = null;
        password = null;
        return 0;
    }
}
