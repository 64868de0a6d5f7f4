/*
 * Returns the running Application as held by MaApplication's static getMaApplication accessor.
 */
package com.dratelor.utils;

import android.app.Application;

import com.spinytech.macore.MaApplication;

/**
 * The running application.
 */
public class ContextUtils {

    public static Application getCurApplication() {
        return MaApplication.getMaApplication();
    }
}
