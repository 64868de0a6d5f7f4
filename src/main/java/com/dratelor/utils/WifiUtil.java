package com.dratelor.utils;

import android.content.Context;

import com.dratelor.commons.RegularUtil;

/**
 * Wi-Fi facts.
 */
public class WifiUtil {

    /**
     * The SSID the phone is on, without quotes; "" when none.
     */
    public static String getCurrentWifiSSID(Context context) {
        return RegularUtil.getConnectWifiSsid(context);
    }
}
