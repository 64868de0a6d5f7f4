/*
 * Opens JVFaceRecognitionActivity on request for the device at the requested index, reusing the
 * activity if it is already on top of the stack. The action returns success as soon as the
 * activity has been started, and is marked asynchronous.
 */
package com.dratelor.play2.modularization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dratelor.play2.facerecognition.JVFaceRecognitionActivity;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;

import java.util.HashMap;

public class FaceRecognition extends MaAction {

    @Override
    public MaActionResult invoke(Context context, HashMap<String, String> requestMap) {
        Intent intent = new Intent(context,JVFaceRecognitionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The device list routes with the application context, which needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The index is sent as a string and parsed here, so a missing or non-numeric value throws
        // before the activity starts.
        intent.putExtra("deviceIndex",Integer.parseInt(requestMap.get("deviceIndex")));
        context.startActivity(intent);
        return new MaActionResult.Builder().code(0).msg("success").data("").build();
    }

    @Override
    public boolean isAsync(Context context, HashMap<String, String> stringStringHashMap) {
        return true;
    }
}
