package com.dratelor.utils;

import android.app.Activity;

/**
 * The Wi-Fi control of commons.WifiConfigManager, under the name the play screens import.
 */
public class WifiConfigManager extends com.dratelor.commons.WifiConfigManager {
    public WifiConfigManager(Activity activity) {
        super(activity);
    }
}
