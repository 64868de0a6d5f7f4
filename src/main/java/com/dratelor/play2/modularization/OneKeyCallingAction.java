/*
 * Starts OneKeyCallingActivity with needShowTime as an int and body as text, and reports success
 * once startActivity returns.
 */
package com.dratelor.play2.modularization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dratelor.play2.ui.OneKeyCallingActivity;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;

import java.util.HashMap;

/**
 * 一键呼叫："onekeyCalling" 打开来电界面 OneKeyCallingActivity（推送服务里调用时没有 Activity）。
 */
public class OneKeyCallingAction extends MaAction {
	@Override
	public MaActionResult invoke(Context context, HashMap<String, String> params) {
		Intent intent = new Intent(context, OneKeyCallingActivity.class);
		// Integer.parseInt throws NumberFormatException if needShowTime is missing or not a
		// number.
		intent.putExtra("needShowTime", Integer.parseInt(params.get("needShowTime")));
		intent.putExtra("body", params.get("body"));
		// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
		// is not an Activity.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
		return new MaActionResult.Builder().code(0).msg("success").data("").build();
	}

	@Override
	public boolean isAsync(Context context, HashMap<String, String> params) {
		return false;
	}
}
