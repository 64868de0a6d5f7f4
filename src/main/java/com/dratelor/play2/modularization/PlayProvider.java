/*
 * Maps each action name that a router request can use to an action object, creating one object per
 * name when registerActions runs.
 */
package com.dratelor.play2.modularization;

import com.spinytech.macore.MaProvider;

public class PlayProvider extends MaProvider {

	@Override
	protected void registerActions() {
		registerAction("startPlay", new StartPlayAction());
		registerAction("startRemotePlay", new StartRemotePlayAction());
		registerAction("startAlarmPlay", new StartAlarmPlayAction());
		registerAction("settings", new PlaySettingsAction());
		registerAction("connect", new ConnectDeviceAction());
		registerAction("faceRecognition", new FaceRecognition());
		registerAction("startDevSettingVersion", new StartDevSettingVersionAction());
		registerAction("onekeyCalling", new OneKeyCallingAction());
	}
}
