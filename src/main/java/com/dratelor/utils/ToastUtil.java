/*
 * Shows toasts centred on screen from any thread. On API levels above O_MR1 each call makes a new
 * Toast. On older levels one static Toast, built from the application context, is reused through
 * setText and setDuration. Calls from other threads are posted to a main-looper Handler. cancel()
 * drops pending posts and the shared toast.
 */
package com.dratelor.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Bound to the main looper so posted runnables touch the shared Toast on the UI thread.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Only the pre-API-28 paths set this, so cancel() cannot close toasts made on newer levels.
     */
    private static Toast toast = null;
    private static Object synObj = new Object();

    /**
     * Throws even when reached through reflection, so the class is never instantiated.
     */
    private ToastUtil() {
        throw new AssertionError();
    }

    public static void show(Context mContext, int message) {
        showMessage(mContext, mContext.getResources().getText(message),
                Toast.LENGTH_SHORT);
    }

    public static void show(Context mContext, int message, final int duration) {
        showMessage(mContext, mContext.getResources().getText(message),
                duration);
    }

    /**
     * Defaults to LENGTH_LONG, while the resource-id overload defaults to LENGTH_SHORT. show(ctx,
     * "text", 5) binds here through the duration overload, not the varargs one, so 5 becomes the
     * duration and is not a format argument.
     */
    public static void show(Context mContext, CharSequence message) {
        showMessage(mContext, message, Toast.LENGTH_LONG);
    }

    public static void show(Context mContext, CharSequence message,
                            final int duration) {
        showMessage(mContext, message, duration);
    }

    public static void show(Context mContext, int message, Object... args) {
        final String msg = String.format(mContext.getResources().getString(message), args);
        showMessage(mContext, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context mContext, String message, Object... args) {
        final String msg = String.format(message, args);
        showMessage(mContext, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context mContext, int message, final int duration, Object... args) {
        final String msg = String.format(mContext.getResources().getString(message), args);
        showMessage(mContext, msg, duration);
    }

    public static void show(Context mContext, String message, final int duration, Object... args) {
        final String msg = String.format(message, args);
        showMessage(mContext, msg, duration);
    }

    private static void showMessage(final Context context, final CharSequence message,
                                    final int duration) {
        // Skips display when the context is null or an Activity that is finishing.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            Toast toast = Toast.makeText(context, message, duration);
            toast.setGravity(Gravity.CENTER, 0, 10);
            toast.show();
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            if (toast != null) {
                toast.setText(message);
                toast.setDuration(duration);
            } else {
                // The application context lets the cached Toast outlive the Activity that first
                // showed it.
                toast = Toast.makeText(context.getApplicationContext(), message, duration);
            }
            toast.setGravity(Gravity.CENTER, 0, 10);
            toast.show();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (synObj) {
                        if (toast != null) {
                            toast.setText(message);
                            toast.setDuration(duration);
                        } else {
                            toast = Toast.makeText(context.getApplicationContext(), message, duration);
                        }
                        toast.setGravity(Gravity.CENTER, 0, 10);
                        toast.show();
                    }
                }
            });
        }
    }


    public static void cancel() {
        // Passing null removes every pending post, including toasts queued from background threads
        // that were not yet shown.
        handler.removeCallbacksAndMessages(null);
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
