package com.dratelor.commons;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi control of the add-device screens: switch Wi-Fi, scan, and tell device access points
 * ("IPC" SSIDs) from the phone's own networks.
 */
public class WifiConfigManager {
    /** SSID prefix of a device's own access point. */
    public static final String IPC_PREFIX = "IPC";

    private final WifiManager wifiManager;

    public WifiConfigManager(Activity activity) {
        wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * "5G" for a 5 GHz frequency, else "2.4G".
     */
    public static String getWifiG(int frequency) {
        return frequency > 4900 ? "5G" : "2.4G";
    }

    public boolean getWifiState() {
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    @SuppressWarnings("deprecation")
    public boolean openWifi() {
        return wifiManager != null && (wifiManager.isWifiEnabled() || wifiManager.setWifiEnabled(true));
    }

    @SuppressWarnings("deprecation")
    public boolean closeWifi() {
        return wifiManager != null && (!wifiManager.isWifiEnabled() || wifiManager.setWifiEnabled(false));
    }

    /**
     * The SSID the phone is on, quoted as the system gives it; null when none.
     */
    public String getSSID() {
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return info == null ? null : info.getSSID();
    }

    @SuppressWarnings("deprecation")
    private List<ScanResult> scan() {
        List<ScanResult> list = null;
        if (wifiManager != null) {
            try {
                wifiManager.startScan();
                list = wifiManager.getScanResults();
            } catch (SecurityException ignored) {
            }
        }
        return list == null ? new ArrayList<ScanResult>() : list;
    }

    /**
     * Scans and gives the device access points.
     */
    public ArrayList<ScanResult> startScanIPC() {
        ArrayList<ScanResult> result = new ArrayList<>();
        for (ScanResult r : scan()) {
            if (r.SSID != null && r.SSID.startsWith(IPC_PREFIX)) {
                result.add(r);
            }
        }
        return result;
    }

    /**
     * Scans and gives the other networks (not device access points, not nameless).
     */
    public ArrayList<ScanResult> startScanWifi() {
        ArrayList<ScanResult> result = new ArrayList<>();
        for (ScanResult r : scan()) {
            if (r.SSID != null && r.SSID.length() > 0 && !r.SSID.startsWith(IPC_PREFIX)) {
                result.add(r);
            }
        }
        return result;
    }

    /**
     * The 2.4 GHz networks of startScanWifi.
     */
    public List<ScanResult> get24WifiList() {
        ArrayList<ScanResult> result = new ArrayList<>();
        for (ScanResult r : startScanWifi()) {
            if (r.frequency < 4900) {
                result.add(r);
            }
        }
        return result;
    }

    /**
     * The scan entry of the network the phone is on, or null.
     */
    public ScanResult getCurrentScanResult() {
        String ssid = getSSID();
        if (ssid == null) {
            return null;
        }
        ssid = ssid.replace("\"", "");
        for (ScanResult r : scan()) {
            if (ssid.equals(r.SSID)) {
                return r;
            }
        }
        return null;
    }

    /**
     * "5G" or "2.4G" for the named network; "" when it is not in the scan.
     */
    /** The frequency in MHz of the scanned network with this name, 2400 when it is not in the scan. */
    public int getWifiGByWifiName(String ssid) {
        for (ScanResult r : scan()) {
            if (r.SSID != null && r.SSID.equals(ssid)) {
                return r.frequency;
            }
        }
        return 2400;
    }
}
