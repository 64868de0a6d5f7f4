/*
 * Broadcast receiver that, on each delivery, reads the currently active network and passes it to a
 * single optional listener; each setOnConnectChanged call replaces that listener.
 */
package com.dratelor.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态变化广播
 */
@Deprecated
public class JVNetChangeReceiver extends BroadcastReceiver {

    /**
     * 网络变化监听
     */
    private OnNetChangedListener connectChanged;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when no network is active, so the listener must accept
        // null.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo(); // 获取活动网络连接信息

        if (null != connectChanged) {
            connectChanged.onConnectChange(info);
        }
    }

    public void setOnConnectChanged(OnNetChangedListener connectChanged) {
        this.connectChanged = connectChanged;
    }

    public interface OnNetChangedListener {
        void onConnectChange(NetworkInfo info);
    }
}
