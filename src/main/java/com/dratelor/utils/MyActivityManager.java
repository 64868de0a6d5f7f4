package com.dratelor.utils;

import android.content.Context;

import com.dratelor.base.utils.ComponentUtil;

/**
 * Facts about the app's activities.
 */
public class MyActivityManager {

    /**
     * Whether the app is not in the foreground.
     */
    public static boolean isApplicationInBackground(Context context) {
        return !ComponentUtil.isAppOnForeground(context);
    }
}
