/*
 * Applies play settings sent through the router. Each recognized key present in the params updates
 * PlaySettings, the static SelfConsts paths or both, and absent keys leave the current value
 * untouched. It runs synchronously, since isAsync returns false, and always reports code 0 with
 * msg success.
 */
package com.dratelor.newplay.modularization;

import android.content.Context;

import com.dratelor.SelfConsts;
import com.dratelor.play.tools.PlaySettings;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;

import java.util.HashMap;

public class PlaySettingsAction extends MaAction {

	@Override
	public MaActionResult invoke(Context context, HashMap<String, String> params) {
		// "module" sets the provider name that AppBridgeUtil passes to every request it routes, so
		// it must be set before those requests are sent.
		if (params.containsKey("module")) {
			PlaySettings.getInstance().setRequestModule(params.get("module"));
		}
		if (params.containsKey("capturePath")) {
			// Each path that PlaySettings holds is stored there and in a static SelfConsts field.
			// Code reads either one, so they are always set together.
			PlaySettings.getInstance().setCapturePath(
					params.get("capturePath"));
			SelfConsts.CAPTURE_PATH = params.get("capturePath");
		}
		if (params.containsKey("videoPath")) {
			PlaySettings.getInstance().setVideoPath(params.get("videoPath"));
			SelfConsts.VIDEO_PATH = params.get("videoPath");
		}
		if(params.containsKey("videoDownloadPath")){
			PlaySettings.getInstance().setVideoDownloadPath(params.get("videoDownloadPath"));
			SelfConsts.DOWNLOAD_VIDEO_PATH  = params.get("videoDownloadPath");
		}
		// Stored only in SelfConsts, with no PlaySettings value set here; the same holds for
		// downloadCaptureCachePath below.
		if(params.containsKey("captureDownloadPath")){
			SelfConsts.DOWNLOAD_CAPTURE_PATH = params.get("captureDownloadPath");
		}

		if(params.containsKey("faceRcgCachePath")){
			PlaySettings.getInstance().setmFaceCacheDownloadPath(params.get("faceRcgCachePath"));
			SelfConsts.DOWNLOAD_FACERCG_CACHE_PATH = params.get("faceRcgCachePath");
		}

		if(params.containsKey("downloadCaptureCachePath")){
			SelfConsts.DOWNLOAD_CAPTURE_CACHE_PATH = params.get("downloadCaptureCachePath");
		}
		if (params.containsKey("scenePath")) {
			PlaySettings.getInstance().setScenePath(params.get("scenePath"));
			SelfConsts.SCENE_PATH = params.get("scenePath");
		}
		// Flags use Boolean.parseBoolean, so only "true" in any letter case gives true; "1", "yes"
		// or an empty value give false.
		if (params.containsKey("isDebugMode")) {
			boolean isDebugMode = Boolean.parseBoolean(params
					.get("isDebugMode"));
			PlaySettings.getInstance().setDebugMode(isDebugMode);
		}
		if (params.containsKey("isSupportMultiScreen")) {
			boolean isSupportMultiScreen = Boolean.parseBoolean(params
					.get("isSupportMultiScreen"));
			PlaySettings.getInstance().setSupportMultiScreen(
					isSupportMultiScreen);
		}
		// Stored inverted: "true" turns single-device mode off, and "false" or any other text
		// turns it on.
		if (params.containsKey("isMultiDevPlayMode")) {
			boolean isMultiDevPlayMode = Boolean.parseBoolean(params
					.get("isMultiDevPlayMode"));
			PlaySettings.getInstance().setSingleDevPlayMode(
					!isMultiDevPlayMode);
		}
		if (params.containsKey("isSceneOn")) {
			boolean isSceneOn = Boolean.parseBoolean(params.get("isSceneOn"));
			PlaySettings.getInstance().setSceneOn(isSceneOn);
		}
		if (params.containsKey("isAlarmSoundOn")) {
			boolean isAlarmSoundOn = Boolean.parseBoolean(params
					.get("isAlarmSoundOn"));
			PlaySettings.getInstance().setAlarmSoundOn(isAlarmSoundOn);
		}
		if (params.containsKey("isAlarmVibrate")) {
			boolean isAlarmVibrate = Boolean.parseBoolean(params
					.get("isAlarmVibrate"));
			PlaySettings.getInstance().setAlarmVibrate(isAlarmVibrate);
		}
		// The alarm sound URL goes only to PlaySettings, with no SelfConsts copy.
		if (params.containsKey("AlarmSoundUrl")) {
			PlaySettings.getInstance().setAlarmSoundUrl(
					params.get("AlarmSoundUrl"));
		}
		return new MaActionResult.Builder().code(0).msg("success").data("")
				.build();
	}

	@Override
	public boolean isAsync(Context context, HashMap<String, String> paramHashMap) {
		return false;
	}

}
