package com.dratelor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.commons.NetWorkUtil;

/**
 * The main screen's network change receiver: logs the new network and tells the user when the
 * network is gone.
 */
public class JVNetStateReceiver extends BroadcastReceiver {
    private static final String TAG = "JVNetStateReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = NetWorkUtil.isNetworkConnected();
        MyLog.v(TAG, "network changed: " + NetWorkUtil.getCurrentNetworkType());
        if (!connected) {
            ToastUtil.show(context, R.string.volley_error_no_internet);
        }
    }
}
