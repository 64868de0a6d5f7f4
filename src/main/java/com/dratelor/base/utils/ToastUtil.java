/*
 * Each of the five static methods passes its arguments unchanged to the same-named method of the
 * other ToastUtil and keeps no state of its own.
 */
package com.dratelor.base.utils;

import android.content.Context;

/**
 * Toasts for the base package; the work is done by com.dratelor.utils.ToastUtil.
 */
public class ToastUtil {
    /**
     * The private constructor means the class is used only through its static methods.
     */
    private ToastUtil() {
    }

    public static void show(Context context, int message) {
        com.dratelor.utils.ToastUtil.show(context, message);
    }

    public static void show(Context context, CharSequence message) {
        com.dratelor.utils.ToastUtil.show(context, message);
    }

    public static void show(Context context, int message, int duration) {
        com.dratelor.utils.ToastUtil.show(context, message, duration);
    }

    public static void show(Context context, CharSequence message, int duration) {
        com.dratelor.utils.ToastUtil.show(context, message, duration);
    }

    public static void cancel() {
        com.dratelor.utils.ToastUtil.cancel();
    }
}
