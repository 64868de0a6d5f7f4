/*
 * Turns the router's string parameters into typed intent extras and starts the remote playback
 * activity on the caller's thread. It always returns code 0 with "success" once startActivity
 * returns.
 */
package com.dratelor.play.modularization;

import android.content.Context;
import android.content.Intent;

import com.dratelor.play.ui.JVRemotePlayActivity;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;

import java.util.HashMap;

/**
 * 报警录像回放："startRemotePlay" 打开 JVRemotePlayActivity。
 */
public class StartRemotePlayAction extends MaAction {
	@Override
	public MaActionResult invoke(Context context, HashMap<String, String> params) {
		Intent intent = new Intent(context, JVRemotePlayActivity.class);
		// SINGLE_TOP delivers the intent to an existing instance through onNewIntent when that
		// activity is already on top, instead of stacking a second one.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// The keys are renamed for the activity: "channelIndex" becomes "indexOfChannel" and
		// "channel" becomes "channelOfChannel". parseInt throws NumberFormatException when either
		// key is missing or not numeric, while missing boolean keys parse as false.
		intent.putExtra("indexOfChannel", Integer.parseInt(params.get("channelIndex")));
		intent.putExtra("channelOfChannel", Integer.parseInt(params.get("channel")));
		intent.putExtra("acBuffStr", params.get("acBuffStr"));
		intent.putExtra("isAlarm", Boolean.parseBoolean(params.get("isAlarm")));
		intent.putExtra("alarmTime", params.get("alarmTime"));
		intent.putExtra("isSupportVIFrame", Boolean.parseBoolean(params.get("isSupportVIFrame")));
		context.startActivity(intent);
		return new MaActionResult.Builder().code(0).msg("success").data("").build();
	}

	@Override
	public boolean isAsync(Context context, HashMap<String, String> params) {
		// Returning false makes the router run invoke synchronously.
		return false;
	}
}
