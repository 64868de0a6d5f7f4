package com.dratelor.ap;

import com.dratelor.Jni;
import com.dratelor.SelfConsts;

/**
 * Commands of the AP form to a device reached on its own hotspot (SelfConsts.AP_DEFAULT_IP).
 * The device answers on the usual callback path: 161 (connect), 165/82 (text chat accepted) and
 * 165/81 with a JSON whose "flag" is 85 (name), 20 (password) or 11 (Wi-Fi).
 */
public class ApUtil {

    /**
     * Connects window index to the device hotspot as user admin with the given password, for
     * settings only (no video).
     */
    public static int apConnectDevice(int index, String pwd) {
        return Jni.connectOnly(index, 0, 1, SelfConsts.AP_DEFAULT_IP, SelfConsts.AP_DEFAULT_PORT,
                SelfConsts.AP_WIFI_CONNECT_USER, pwd == null ? "" : pwd, -1, "",
                1, 5, null, false, null, 1, 1, true, "", 2);
    }

    /** Request 3: the device name (OSD). */
    public static boolean modifyApDevName(int index, String name) {
        return Jni.sendString(index, (byte) 'Q', true, 6, 3, String.format("name=%s;", name));
    }

    /** Request 6: the admin password. */
    public static boolean modifyApDevPwd(int index, String pwd) {
        return Jni.sendString(index, (byte) 'Q', true, 6, 6, String.format("user=admin;pwd=%s;", pwd));
    }

    /** Request 11: the Wi-Fi the device joins, as the JSON built by the form. */
    public static boolean setApWifi(int index, String json) {
        return Jni.sendString(index, (byte) 'Q', true, 6, 11, json);
    }
}
