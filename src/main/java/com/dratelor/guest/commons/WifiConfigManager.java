package com.dratelor.guest.commons;

import android.app.Activity;

/**
 * The guest module's name for {@link com.dratelor.commons.WifiConfigManager}.
 */
public class WifiConfigManager extends com.dratelor.commons.WifiConfigManager {

    public WifiConfigManager(Activity activity) {
        super(activity);
    }
}
