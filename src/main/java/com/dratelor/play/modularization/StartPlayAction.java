/*
 * An async router action that opens JVPlayActivity. It first resets the shared device cache and
 * stores the version, then prefetches the device list when playback targets a real device. It
 * fills the intent either with device and channel indices or, in LAN mode, with the typed-in
 * connection fields. The activity start is posted to the main looper.
 */
package com.dratelor.play.modularization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dratelor.play.tools.PlaySettings;
import com.dratelor.play.ui.JVPlayActivity;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;

import java.util.HashMap;

/**
 * 携带参数：
 *
 int deviceIndex // 当前播放设备序号
 int channelIndex // 当前播放通道序号
 String version
 */

public class StartPlayAction extends MaAction {

    @Override
    public boolean isAsync(Context context, HashMap<String, String> params) {
        return true;
    }

    @Override
    public MaActionResult invoke(Context context, HashMap<String, String> params) {

        // Clearing first forces the following getDeviceList call to request a fresh list for the
        // version stored next, not reuse one from an earlier session.
        AppBridgeUtil.clearDevices();

        if (params.containsKey("version")) {
            PlaySettings.getInstance().setVersion(params.get("version"));
        } else {
            // A missing version is stored as "", so the version from a previous call is not kept.
            PlaySettings.getInstance().setVersion("");
        }


        // 设备序号和通道序号都为-99时不请求设备列表
        if (!params.containsKey("isLanFunction") && !(Integer.parseInt(params.get("deviceIndex")) == -99 && Integer.parseInt(params.get("channelIndex")) == -99)) {
            AppBridgeUtil.getDeviceList(context.getApplicationContext());
        }

        Intent intent = new Intent(context, JVPlayActivity.class);
        // SINGLE_TOP lets an instance already on top receive the intent instead of a second
        // instance being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context such as the application context
            // requires NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (!params.containsKey("isLanFunction")) {
            intent.putExtra("deviceIndex", Integer.parseInt(params.get("deviceIndex")));
            intent.putExtra("channelIndex", Integer.parseInt(params.get("channelIndex")));
            // A missing isConnectAll parses as false.
            intent.putExtra("isConnectAll", Boolean.parseBoolean(params.get("isConnectAll")));
        } else {
            intent.putExtra("isLanFunction", true);
            intent.putExtra("isIpConn", Boolean.parseBoolean(params.get("isIpConn")));
            intent.putExtra("mFormNumber", params.get("mFormNumber"));
            // mFormPort and mChannelCount must be numeric strings. The other form fields are
            // passed as they are, even when null.
            intent.putExtra("mFormPort", Integer.parseInt(params.get("mFormPort")));
            intent.putExtra("mFormUser", params.get("mFormUser"));
            intent.putExtra("mFormPwd", params.get("mFormPwd"));
            intent.putExtra("mChannelCount", Integer.parseInt(params.get("mChannelCount")));
        }

        // invoke may run off the main thread because isAsync is true, so the activity is started
        // from a main-looper post, by the context the flags were chosen for. The success result
        // returns before the activity actually starts.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                context.startActivity(intent);
            }
        });


        return new MaActionResult.Builder()
                .code(0)
                .msg("success")
                .data("")
                .build();
    }
}
