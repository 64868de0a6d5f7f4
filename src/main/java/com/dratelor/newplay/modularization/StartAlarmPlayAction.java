/*
 * Opens the alarm playback screen from router params. channelIndex and channel are parsed as
 * integers into indexOfChannel and channelOfChannel, flag strings are parsed as booleans, and the
 * remaining strings, including title, are passed through unchanged. The activity is started
 * directly from invoke with SINGLE_TOP, so an instance already on top is reused rather than
 * stacked.
 */
package com.dratelor.newplay.modularization;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dratelor.base.utils.MyLog;
import com.dratelor.play2.ui.JVAlarmPlayActivity;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;

import java.util.HashMap;

public class StartAlarmPlayAction extends MaAction {
	@Override
	public MaActionResult invoke(Context context,
			HashMap<String, String> params) {
		Intent intent = new Intent(context, JVAlarmPlayActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// A missing or non-numeric channelIndex or channel throws NumberFormatException before
		// anything starts.
		intent.putExtra("indexOfChannel",
				Integer.parseInt(params.get("channelIndex")));
		intent.putExtra("channelOfChannel",
				Integer.parseInt(params.get("channel")));
		intent.putExtra("acBuffStr", params.get("acBuffStr"));
		intent.putExtra("isAlarm", Boolean.parseBoolean(params.get("isAlarm")));
		intent.putExtra("alarmTime", params.get("alarmTime"));
		intent.putExtra("isSupportVIFrame",
				Boolean.parseBoolean(params.get("isSupportVIFrame")));
		Log.i("YBLLLL","   title   "+params.get("title"));
		intent.putExtra("title",
				params.get("title"));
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
