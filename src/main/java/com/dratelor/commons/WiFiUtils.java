package com.dratelor.commons;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.spinytech.macore.MaApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi the phone is on and the networks around it.
 */
public class WiFiUtils {
    /** Authentication codes sent to a device. */
    public static final int AUTH_OPEN = 0;
    public static final int AUTH_SHARED = 1;
    public static final int AUTH_WPA = 2;
    public static final int AUTH_WPA2 = 3;
    /** Encryption codes sent to a device. */
    public static final int ENC_NONE = 0;
    public static final int ENC_WEP = 1;
    public static final int ENC_TKIP = 2;
    public static final int ENC_AES = 3;

    private static final WiFiUtils INSTANCE = new WiFiUtils();

    private WiFiUtils() {
    }

    public static WiFiUtils getInstance() {
        return INSTANCE;
    }

    private WifiManager wifi() {
        return (WifiManager) MaApplication.getMaApplication().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The SSID the phone is on, without quotes; "" when none.
     */
    public String getWiFiName() {
        return RegularUtil.getConnectWifiSsid(MaApplication.getMaApplication());
    }

    /**
     * The last scan's networks (empty when none).
     */
    public List<ScanResult> getWiFiList() {
        WifiManager wm = wifi();
        List<ScanResult> list = null;
        try {
            list = wm == null ? null : wm.getScanResults();
        } catch (SecurityException ignored) {
        }
        return list == null ? new ArrayList<ScanResult>() : list;
    }

    /**
     * {authentication, encryption} of the named network in the list, from its capabilities.
     */
    public int[] getWifiAuthEnc(String ssid, List<ScanResult> list) {
        int[] result = {AUTH_OPEN, ENC_NONE};
        if (list == null || ssid == null) {
            return result;
        }
        for (ScanResult r : list) {
            if (!ssid.equals(r.SSID)) {
                continue;
            }
            String cap = r.capabilities == null ? "" : r.capabilities;
            if (cap.contains("WPA2") || cap.contains("RSN")) {
                result[0] = AUTH_WPA2;
            } else if (cap.contains("WPA")) {
                result[0] = AUTH_WPA;
            } else if (cap.contains("WEP")) {
                result[0] = AUTH_SHARED;
            }
            if (cap.contains("CCMP")) {
                result[1] = ENC_AES;
            } else if (cap.contains("TKIP")) {
                result[1] = ENC_TKIP;
            } else if (cap.contains("WEP")) {
                result[1] = ENC_WEP;
            }
            break;
        }
        return result;
    }
}
