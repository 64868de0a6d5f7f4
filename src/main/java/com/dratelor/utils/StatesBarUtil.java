package com.dratelor.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Status bar helpers.
 */
public class StatesBarUtil {

    /**
     * Whether the screen's content keeps clear of the status bar.
     */
    public static void setFitsSystemWindows(Activity activity, boolean fits) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View root = content == null ? null : content.getChildAt(0);
        if (root != null) {
            root.setFitsSystemWindows(fits);
            root.requestApplyInsets();
        }
    }
}
