/*
 * A synchronous router action that copies each recognized key present in the parameters into the
 * PlaySettings singleton. Absent keys leave their settings unchanged, so callers may send any
 * combination. Path keys are also written to the matching static SelfConsts fields, so code
 * reading either place sees the same path.
 */
package com.dratelor.play.modularization;

import android.content.Context;

import com.dratelor.SelfConsts;
import com.dratelor.play.tools.PlaySettings;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;

import java.util.HashMap;

/**
 * 修改Play模块 公有设置
 * 携带任意参数（组合）：
 * String module
 * String capturePath
 * String videoPath
 * String scenePath
 * boolean isDebugMode // 调试模式
 */
public class PlaySettingsAction extends MaAction {

    @Override
    public boolean isAsync(Context context, HashMap<String, String> map) {
        return false;
    }

    @Override
    public MaActionResult invoke(Context context, HashMap<String, String> params) {
        // Key presence decides, not the value. A key mapped to null sets the setting to null.
        if (params.containsKey("module")) {
            PlaySettings.getInstance().setRequestModule(params.get("module"));
        }

        if (params.containsKey("capturePath")) {
            PlaySettings.getInstance().setCapturePath(params.get("capturePath"));
            // The path is written to both PlaySettings and SelfConsts and must stay in step in
            // both places.
            SelfConsts.CAPTURE_PATH = params.get("capturePath");
        }

        if (params.containsKey("videoPath")) {
            PlaySettings.getInstance().setVideoPath(params.get("videoPath"));
            SelfConsts.VIDEO_PATH = params.get("videoPath");
        }

        if (params.containsKey("videoDownloadPath")) {
            PlaySettings.getInstance().setVideoDownloadPath(params.get("videoDownloadPath"));
            SelfConsts.DOWNLOAD_VIDEO_PATH = params.get("videoDownloadPath");
        }

        if (params.containsKey("scenePath")) {
            PlaySettings.getInstance().setScenePath(params.get("scenePath"));
            SelfConsts.SCENE_PATH = params.get("scenePath");
        }

        if (params.containsKey("isDebugMode")) {
            // Boolean.parseBoolean yields true only for "true" in any letter case. Any other
            // value, including null, turns the flag off.
            boolean isDebugMode = Boolean.parseBoolean(params.get("isDebugMode"));
            PlaySettings.getInstance().setDebugMode(isDebugMode);
        }

        if (params.containsKey("isSupportMultiScreen")) {
            boolean isSupportMultiScreen = Boolean.parseBoolean(params.get("isSupportMultiScreen"));
            PlaySettings.getInstance().setSupportMultiScreen(isSupportMultiScreen);
        }

        // isMultiDevPlayMode为true时关闭单设备播放模式
        if (params.containsKey("isMultiDevPlayMode")) {
            boolean isMultiDevPlayMode = Boolean.parseBoolean(params.get("isMultiDevPlayMode"));
            PlaySettings.getInstance().setSingleDevPlayMode(!isMultiDevPlayMode);
        }

        if (params.containsKey("isSceneOn")) {
            boolean isSceneOn = Boolean.parseBoolean(params.get("isSceneOn"));
            PlaySettings.getInstance().setSceneOn(isSceneOn);
        }

        if (params.containsKey("isAlarmSoundOn")) {
            boolean isAlarmSoundOn = Boolean.parseBoolean(params.get("isAlarmSoundOn"));
            PlaySettings.getInstance().setAlarmSoundOn(isAlarmSoundOn);
        }
        if (params.containsKey("isAlarmVibrate")) {
            boolean isAlarmVibrate = Boolean.parseBoolean(params.get("isAlarmVibrate"));
            PlaySettings.getInstance().setAlarmVibrate(isAlarmVibrate);
        }

        // The key is matched exactly and case-sensitively, with its capital A, unlike the other
        // keys.
        if (params.containsKey("AlarmSoundUrl")) {
            String url = params.get("AlarmSoundUrl");
            PlaySettings.getInstance().setAlarmSoundUrl(url);
        }

        if (params.containsKey("isApEnable")) {
            boolean isApEnable = Boolean.parseBoolean(params.get("isApEnable"));
            PlaySettings.getInstance().setApEnable(isApEnable);
        }
        // No value is validated, so the result is always code 0 "success".
        return new MaActionResult.Builder()
                .code(0)
                .msg("success")
                .data("")
                .build();
    }
}
