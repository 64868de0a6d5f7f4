/*
 * Opens the remote playback screen with the same extras as the alarm action except title.
 * channelIndex and channel become indexOfChannel and channelOfChannel, isAlarm and
 * isSupportVIFrame are parsed as booleans, and acBuffStr and alarmTime pass through as strings.
 */
package com.dratelor.newplay.modularization;

import android.content.Context;
import android.content.Intent;

import com.dratelor.base.utils.MyLog;
import com.dratelor.play2.ui.JVRemotePlayActivity;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;

import java.util.HashMap;

public class StartRemotePlayAction extends MaAction {
	@Override
	public MaActionResult invoke(Context context,
			HashMap<String, String> params) {
		Intent intent = new Intent(context, JVRemotePlayActivity.class);
		// SINGLE_TOP reuses the remote play activity if it is already on top and delivers the new
		// extras to it instead of stacking a copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("indexOfChannel",
				Integer.parseInt(params.get("channelIndex")));
		intent.putExtra("channelOfChannel",
				Integer.parseInt(params.get("channel")));
		intent.putExtra("acBuffStr", params.get("acBuffStr"));
		intent.putExtra("isAlarm", Boolean.parseBoolean(params.get("isAlarm")));
		intent.putExtra("alarmTime", params.get("alarmTime"));
		intent.putExtra("isSupportVIFrame",
				Boolean.parseBoolean(params.get("isSupportVIFrame")));
		context.startActivity(intent);
		MyLog.e("SupportVIFrame", "StartRemotePlayAction："
				+ "isSupportVIFrame="
				+ Boolean.parseBoolean(params.get("isSupportVIFrame")));
		return new MaActionResult.Builder().code(0).msg("success").data("")
				.build();
	}

	@Override
	public boolean isAsync(Context context, HashMap<String, String> paramHashMap) {
		return true;
	}

}
