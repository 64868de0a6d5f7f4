/*
 * Opens the device version settings screen from a module call, passing the device type, full
 * number and name taken from the parameter map. A missing or non-numeric "type" throws
 * NumberFormatException before the screen starts.
 */
package com.dratelor.play2.modularization;

import android.content.Context;
import android.content.Intent;

import com.dratelor.play2.devsettings.JVDevSettingsVersionActivity;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;

import java.util.HashMap;

public class StartDevSettingVersionAction extends MaAction {
    @Override
    public MaActionResult invoke(Context context, HashMap<String, String> params) {
        //启动设备版本界面
        Intent intent = new Intent(context, JVDevSettingsVersionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // "type" is the only value parsed. "devFullNo" and "name" pass through as strings and may
        // be null.
        intent.putExtra("type", Integer.parseInt(params.get("type")));
        intent.putExtra("devFullNo", params.get("devFullNo"));
        intent.putExtra("name", params.get("name"));
        context.startActivity(intent);

        // Success is reported as soon as startActivity returns.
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
