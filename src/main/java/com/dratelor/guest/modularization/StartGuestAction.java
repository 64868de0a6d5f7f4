/*
 * Opens the guest main screen from whatever context the router passes and answers code 0 with
 * message "success" and empty data.
 */
package com.dratelor.guest.modularization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dratelor.guest.main.JVGuestMainActivity;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;

import java.util.HashMap;

/**
 * 游客模式入口："start" 打开游客首页。
 */
public class StartGuestAction extends MaAction {
    @Override
    public MaActionResult invoke(Context context, HashMap<String, String> params) {
        Intent intent = new Intent(context, JVGuestMainActivity.class);
        // A start from a context that is not an activity has no task to join, so it needs
        // FLAG_ACTIVITY_NEW_TASK.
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
