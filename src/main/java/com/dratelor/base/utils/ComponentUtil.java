/*
 * Reads the app's package name, and checks through the system activity service whether the app's
 * process is in the foreground.
 */
package com.dratelor.base.utils;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.List;

/**
 * Facts about the app's own process.
 */
public class ComponentUtil {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Whether the app's process is in the foreground.
     */
    public static boolean isAppOnForeground(Context context) {
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or a null process list counts as not in the foreground.
        if (am == null) {
            return false;
        }
        List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (RunningAppProcessInfo info : processes) {
            // Only the process named exactly like the package counts, and only at foreground
            // importance, not visible or lower.
            if (info.processName.equals(packageName)
                    && info.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
