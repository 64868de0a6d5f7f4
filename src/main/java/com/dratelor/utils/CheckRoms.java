package com.dratelor.utils;

import android.os.Build;

/**
 * Which vendor system the phone runs.
 */
public class CheckRoms {

    /**
     * Whether it is Huawei's EMUI.
     */
    public static boolean isEmui() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        return manufacturer.equalsIgnoreCase("HUAWEI") || manufacturer.equalsIgnoreCase("HONOR");
    }
}
