/*
 * A single shared instance registers a receiver with a filter on the given context, choosing the
 * registration call by Android release.
 */
package com.dratelor.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Registers the app's broadcast receivers (not exported to other apps).
 */
public class BroadcastReceiverUtil {
    private static final BroadcastReceiverUtil INSTANCE = new BroadcastReceiverUtil();

    public static BroadcastReceiverUtil getInstance() {
        return INSTANCE;
    }

    public void jvsRegisterReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED exists from API 33; older releases use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
