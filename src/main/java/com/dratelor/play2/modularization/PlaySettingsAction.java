/*
 * Copies app settings from a router request map into the PlaySettings singleton and the static
 * SelfConsts fields. The request module set here is the provider that every AppBridgeUtil request
 * is routed to, so it has to arrive before those calls. Capture download and capture cache
 * download paths go only to SelfConsts, while the module, flags and alarm sound URL go only to
 * PlaySettings.
 */
package com.dratelor.play2.modularization;

import android.content.Context;

import com.dratelor.SelfConsts;
import com.dratelor.play.tools.PlaySettings;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;

import java.util.HashMap;

/**
 * Applies only the keys that are present. Each path that PlaySettings holds is written both to
 * PlaySettings and to the matching static SelfConsts field, so both must stay in step.
 */
public class PlaySettingsAction extends MaAction{

    @Override
    public MaActionResult invoke(Context context, HashMap<String, String> requestMap) {
        if (requestMap.containsKey("module")) {
            PlaySettings.getInstance().setRequestModule(requestMap.get("module"));
        }

        if (requestMap.containsKey("capturePath")) {
            PlaySettings.getInstance().setCapturePath(requestMap.get("capturePath"));
            SelfConsts.CAPTURE_PATH = requestMap.get("capturePath");
        }

        if (requestMap.containsKey("videoPath")) {
            PlaySettings.getInstance().setVideoPath(requestMap.get("videoPath"));
            SelfConsts.VIDEO_PATH = requestMap.get("videoPath");
        }
        if (requestMap.containsKey("videoDownloadPath")) {
            PlaySettings.getInstance().setVideoDownloadPath(requestMap.get("videoDownloadPath"));
            SelfConsts.DOWNLOAD_VIDEO_PATH = requestMap.get("videoDownloadPath");
        }
        if (requestMap.containsKey("captureDownloadPath")) {
            SelfConsts.DOWNLOAD_CAPTURE_PATH = requestMap.get("captureDownloadPath");
        }
        if (requestMap.containsKey("faceRcgCachePath")) {
            PlaySettings.getInstance().setmFaceCacheDownloadPath(requestMap.get("faceRcgCachePath"));
            SelfConsts.DOWNLOAD_FACERCG_CACHE_PATH = requestMap.get("faceRcgCachePath");
        }
        if (requestMap.containsKey("downloadCaptureCachePath")) {
            SelfConsts.DOWNLOAD_CAPTURE_CACHE_PATH = requestMap.get("downloadCaptureCachePath");
        }

        if (requestMap.containsKey("scenePath")) {
            PlaySettings.getInstance().setScenePath(requestMap.get("scenePath"));
            SelfConsts.SCENE_PATH = requestMap.get("scenePath");
        }

        if (requestMap.containsKey("isDebugMode")) {
            // Boolean.parseBoolean yields true only for "true" in any case, so any other text, or
            // a null value, turns the flag off.
            boolean isDebugMode = Boolean.parseBoolean(requestMap.get("isDebugMode"));
            PlaySettings.getInstance().setDebugMode(isDebugMode);
        }
        if (requestMap.containsKey("isSupportMultiScreen")) {
            boolean isSupportMultiScreen = Boolean.parseBoolean(requestMap.get("isSupportMultiScreen"));
            PlaySettings.getInstance().setSupportMultiScreen(isSupportMultiScreen);
        }
        if (requestMap.containsKey("isMultiDevPlayMode")) {
            boolean isMultiDevPlayMode = Boolean.parseBoolean(requestMap.get("isMultiDevPlayMode"));
            // The multi-device flag is stored inverted as single-device play mode.
            PlaySettings.getInstance().setSingleDevPlayMode(!isMultiDevPlayMode);
        }
        if (requestMap.containsKey("isSceneOn")) {
            boolean isSceneOn = Boolean.parseBoolean(requestMap.get("isSceneOn"));
            PlaySettings.getInstance().setSceneOn(isSceneOn);
        }
        if (requestMap.containsKey("isAlarmSoundOn")) {
            boolean isAlarmSoundOn = Boolean.parseBoolean(requestMap.get("isAlarmSoundOn"));
            PlaySettings.getInstance().setAlarmSoundOn(isAlarmSoundOn);
        }
        if (requestMap.containsKey("isAlarmVibrate")) {
            boolean isAlarmVibrate = Boolean.parseBoolean(requestMap.get("isAlarmVibrate"));
            PlaySettings.getInstance().setAlarmVibrate(isAlarmVibrate);
        }
        // This key alone is capitalised, so senders must match its case exactly.
        if (requestMap.containsKey("AlarmSoundUrl")) {
            PlaySettings.getInstance().setAlarmSoundUrl(requestMap.get("AlarmSoundUrl"));
        }

        return new MaActionResult.Builder().code(0).msg("success").data("").build();
    }

    /**
     * Reports the action as synchronous, unlike the connect and face recognition actions.
     */
    @Override
    public boolean isAsync(Context context, HashMap<String, String> stringStringHashMap) {
        return false;
    }
}
