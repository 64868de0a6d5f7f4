/*
 * Starts the live playback screen from a module call. Before building the intent it clears the
 * device list and, for a non-LAN call, may reload it. A call with an "isLanFunction" key carries
 * connection form fields; any other call carries device and channel indexes. The launch is posted
 * to the main looper, and success is returned before the activity starts.
 */
package com.dratelor.play2.modularization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dratelor.play2.ui.JVPlayActivity;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;

import java.util.HashMap;

public class StartPlayAction extends MaAction {

  @Override
  public MaActionResult invoke(final Context context, HashMap<String, String> params) {
    //清除之前存在的设备
    AppBridgeUtil.clearDevices();
    //重新加载设备列表
    if (!params.containsKey("isLanFunction") && ((Integer.parseInt(params.get("deviceIndex")) != -99) || (Integer.parseInt(params.get("channelIndex")) != -99))) {
      AppBridgeUtil.preloadDeviceList(context.getApplicationContext());
    }
    //启动播放界面
    final Intent intent = new Intent(context, JVPlayActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, which is
    // added to SINGLE_TOP.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    // Only the presence of the key picks the LAN branch; its value is not read.
    if (!params.containsKey("isLanFunction")) {
      intent.putExtra("deviceIndex", Integer.parseInt(params.get("deviceIndex")));
      intent.putExtra("channelIndex", Integer.parseInt(params.get("channelIndex")));
      intent.putExtra("isConnectAll", Boolean.parseBoolean(params.get("isConnectAll")));
    } else {
      intent.putExtra("isLanFunction", true);
      intent.putExtra("isIpConn", Boolean.parseBoolean(params.get("isIpConn")));
      intent.putExtra("mFormNumber", params.get("mFormNumber"));
      intent.putExtra("mFormPort", Integer.parseInt(params.get("mFormPort")));
      intent.putExtra("mFormUser", params.get("mFormUser"));
      intent.putExtra("mFormPwd", params.get("mFormPwd"));
      intent.putExtra("mChannelCount", Integer.parseInt(params.get("mChannelCount")));
    }
    // isAsync returns true, so invoke may run off the main thread; the launch is posted to the
    // main looper, from the context the flags were chosen for.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        context.startActivity(intent);
      }
    });

    // The result is built before the posted launch runs, so it cannot show a launch failure.
    return new MaActionResult.Builder().code(0)
        .msg("success")
        .data("")
        .build();
  }

  @Override
  public boolean isAsync(Context context, HashMap<String, String> params) {
    return true;
  }
}
