/*
 * Launches the multi-view play screen in one of two modes. In the normal mode it reloads the
 * device cache in AppBridgeUtil and passes device and channel indexes. When the isLanFunction key
 * is present, it skips the cache and passes the connection form fields instead. The activity is
 * started on the main looper, and the action reports success without waiting for it.
 */
package com.dratelor.newplay.modularization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dratelor.newplay.ui.JVMultiPlayActivity;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;

import java.util.HashMap;

public class StartPlayAction extends MaAction {

	@Override
	public MaActionResult invoke(final Context context,
			HashMap<String, String> params) {
		// The cache is always cleared. Outside LAN mode it is reloaded only when at least one
		// index differs from -99; e.g. deviceIndex -99 with channelIndex 2 reloads, while both at
		// -99 leave it unloaded.
		AppBridgeUtil.clearDevices();
		if (!params.containsKey("isLanFunction")
				&& (Integer.parseInt(params.get("deviceIndex")) != -99 || Integer
						.parseInt(params.get("channelIndex")) != -99)) {
			AppBridgeUtil.getDeviceList(context.getApplicationContext());
		}
		final Intent intent = new Intent(context, JVMultiPlayActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Android requires NEW_TASK when an activity is started from a non-Activity context such
		// as the application context.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		if (!params.containsKey("isLanFunction")) {
			intent.putExtra("deviceIndex",
					Integer.parseInt(params.get("deviceIndex")));
			intent.putExtra("channelIndex",
					Integer.parseInt(params.get("channelIndex")));
			intent.putExtra("isConnectAll",
					Boolean.parseBoolean(params.get("isConnectAll")));
		} else {
			intent.putExtra("isLanFunction", true);
			intent.putExtra("isIpConn",
					Boolean.parseBoolean(params.get("isIpConn")));
			intent.putExtra("mFormNumber", params.get("mFormNumber"));
			intent.putExtra("mFormPort",
					Integer.parseInt(params.get("mFormPort")));
			intent.putExtra("mFormUser", params.get("mFormUser"));
			intent.putExtra("mFormPwd", params.get("mFormPwd"));
			intent.putExtra("mChannelCount",
					Integer.parseInt(params.get("mChannelCount")));
		}
		Handler handler = new Handler(Looper.getMainLooper());
		// isAsync is true, so invoke may run off the main thread. The launch is posted to the main
		// looper and uses the caller's context.
		handler.post(new Runnable() {
			@Override
			public void run() {
				context.startActivity(intent);
			}
		});
		return new MaActionResult.Builder().code(0).msg("success").data("")
				.build();
	}

	/**
	 * true 异步调用
	 */
	@Override
	public boolean isAsync(Context context, HashMap<String, String> paramHashMap) {
		return true;
	}

}
