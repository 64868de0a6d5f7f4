/*
 * Hosts the shared setup for the PTZ (pan-tilt-zoom) settings screens: device credentials, channel
 * numbers and capacity limits are read from the launching Intent in initSettings, and subclasses
 * use them in their device calls. Device callbacks arrive in onNotify, are queued as messages, and
 * come back through onHandler. There, a connection-state change for this screen's window that is
 * not one of the tolerated statuses disconnects the channel. It then clears every screen but the
 * main one.
 */
package com.dratelor.newplay.ptzsettings;

import android.view.View;

import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.newplay.R;
import com.dratelor.newplay.base.BaseActivity;
import com.dratelor.play2.devsettings.DevConfig;

import java.util.ArrayList;

/**
 * 云台设置基类
 */
public class BasePtzSetActivity extends BaseActivity {

    private static final String TAG = "BasePtzSetActivity";


    protected TopBarLayout topBarLayout;

    String devNum = "";
    String devUser = "";
    String devPwd = "";

    /**
     * indexOfChannel is the window index that connection callbacks are matched against;
     * channelOfChannel is sent to the device minus one by the subclasses.
     */
    int indexOfChannel = 0;
    int channelOfChannel = 0;

    /**
     * These defaults never survive initSettings, which overwrites them with the Intent's value, or
     * with 0 when the extra is absent.
     */
    int maxPreset = 1024;
    int maxPatrol = 2;
    int maxTrail = 4;
    int maxTask = 2;

    ArrayList<DevConfig> presetsList = new ArrayList<>();

    @Override
    protected void initUi() {

    }

    @Override
    protected void initSettings() {
        devNum = getIntent().getStringExtra("devNum");
        devUser = getIntent().getStringExtra("devUser");
        devPwd = getIntent().getStringExtra("devPwd");
        indexOfChannel = getIntent().getIntExtra("indexOfChannel", 0);
        channelOfChannel = getIntent().getIntExtra("channelOfChannel", 0);
        maxPreset = getIntent().getIntExtra("maxPreset", 0);
        maxPatrol = getIntent().getIntExtra("maxPatrol", 0);
        maxTask = getIntent().getIntExtra("maxTask", 0);
        maxTrail = getIntent().getIntExtra("maxTrail", 0);

        MyLog.e(TAG, "devNum=" + devNum + ";devUser=" + devUser
                + ";indexOfChannel=" + indexOfChannel + ";channelOfChannel=" + channelOfChannel);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void saveSettings() {

    }

    @Override
    protected void freeMe() {

    }


    @Override
    public void onNotify(int what, int windowIndex, int arg1, Object obj) {
        // Packs what, windowIndex, arg1 and obj into a Message and queues it on handler instead of
        // acting here; arg1 arrives in onHandler as status.
        handler.sendMessage(handler.obtainMessage(what, windowIndex, arg1, obj));
    }

    @Override
    public void onHandler(int what, int windowIndex, int status, Object obj) {
        // 161: connection state callback
        if (what == JVOctConst.WHAT_CALL_CONNECT_CHANGE) {
            // Statuses 1, 100 and 101 leave the screen alone; any other status for this window
            // ends the session below.
            if (status != 1 && status != 100 && status != 101) {// 连接
                if (indexOfChannel != windowIndex) {
                    return;
                }
                // Only statuses 6, 7 and 16 or above produce a toast; status 50 shows entry 50 -
                // 16 = 34 of the error-title array, and the rest show the generic closed message.
                if (status == 6 || status == 7 || status >= 16) {
                    if (status == 50) {
                        ToastUtil.show(this, getResources().getStringArray(R.array.array_oct_error_title)[status - 16]);
                    } else {
                        ToastUtil.show(this, R.string.abnormal_closed);
                    }
                }

                // Teardown order: drop the device channel, close any loading dialog, then pop
                // every activity except the main one.
                FunctionUtil.disconnect(indexOfChannel);
                dismissDialog();
                ActivityManager.getInstance().popAllActivityExceptMain();
            }
        }
    }
}
