/*
 * Builds an intent for the alarm playback screen from the string parameters of a module call, then
 * starts it and reports success straight away. Numeric values are parsed from text, so a missing
 * or non-numeric channel entry throws NumberFormatException before anything is launched. Missing
 * boolean entries become false.
 */
package com.dratelor.play2.modularization;

import android.content.Context;
import android.content.Intent;

import com.dratelor.base.utils.MyLog;
import com.dratelor.play2.ui.JVAlarmPlayActivity;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;

import java.util.HashMap;

public class StartAlarmPlayAction extends MaAction {
    @Override
    public MaActionResult invoke(Context context, HashMap<String, String> params) {
        //启动播放界面
        Intent intent = new Intent(context, JVAlarmPlayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The caller's "channelIndex" and "channel" keys are stored under the extras
        // "indexOfChannel" and "channelOfChannel".
        intent.putExtra("indexOfChannel", Integer.parseInt(params.get("channelIndex")));
        intent.putExtra("channelOfChannel", Integer.parseInt(params.get("channel")));
        intent.putExtra("acBuffStr", params.get("acBuffStr"));
        // Boolean.parseBoolean gives true only for "true" in any letter case, so an absent key
        // gives false.
        intent.putExtra("isAlarm", Boolean.parseBoolean(params.get("isAlarm")));
        intent.putExtra("alarmTime", params.get("alarmTime"));
        intent.putExtra("isSupportVIFrame", Boolean.parseBoolean(params.get("isSupportVIFrame")));
        intent.putExtra("title", params.get("title"));
        context.startActivity(intent);
        com.dratelor.base.utils.MyLog.e("SupportVIFrame", "StartRemotePlayAction：" + "isSupportVIFrame=" + Boolean.parseBoolean(params.get("isSupportVIFrame")));
        // Code 0 only means the launch was requested, not that playback succeeded.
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
