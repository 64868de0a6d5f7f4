/*
 * Reads the phone's connection and SIM state from the application object's system services on each
 * call and keeps no state. The active network found by activeInfo feeds the connected, Wi-Fi and
 * mobile checks and getCurrentNetworkIntType, whose number getCurrentNetworkType turns into a
 * word. The SIM, operator and data checks use the telephony service instead.
 */
package com.dratelor.commons;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.spinytech.macore.MaApplication;

/**
 * The phone's network state.
 */
public class NetWorkUtil {
    /** getCurrentNetworkIntType values */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    public static final int NETWORK_OTHER = 3;

    private static Context app() {
        return MaApplication.getMaApplication();
    }

    /**
     * Null when the connectivity service is missing or no network is active; every caller treats
     * null as not connected.
     */
    private static NetworkInfo activeInfo() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether the phone is connected through Wi-Fi.
     */
    public static boolean isWifiAvailable() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Whether the phone is connected through the mobile network.
     */
    public static boolean isMobileNet() {
        NetworkInfo info = activeInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Whether mobile data is switched on.
     */
    public static boolean isMobileNetOpen() {
        TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Reading whether data is on can need a permission; without it the SecurityException
            // is turned into false.
            return tm != null && tm.isDataEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    public static int getCurrentNetworkIntType() {
        NetworkInfo info = activeInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETWORK_MOBILE;
            // Any other connected type, such as Ethernet or Bluetooth, counts as NETWORK_OTHER.
            default:
                return NETWORK_OTHER;
        }
    }

    /**
     * "wifi", "mobile", "other" or "none".
     */
    public static String getCurrentNetworkType() {
        // The numbers map one to one to words, so NETWORK_NONE and any unknown number give "none".
        switch (getCurrentNetworkIntType()) {
            case NETWORK_WIFI:
                return "wifi";
            case NETWORK_MOBILE:
                return "mobile";
            case NETWORK_OTHER:
                return "other";
            default:
                return "none";
        }
    }

    /**
     * Whether a usable SIM card is in the phone.
     */
    public static boolean checkSimState() {
        TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts; absent, locked or unknown states all give false.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * The mobile operator's name, or "".
     */
    public static String getProvider() {
        TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service and a null name both give "".
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }
}
