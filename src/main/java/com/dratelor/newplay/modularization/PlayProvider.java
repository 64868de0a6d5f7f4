/*
 * Maps each action name a router request can carry to the action object that handles it, e.g.
 * "settings" to PlaySettingsAction and "connect" to ConnectDeviceAction.
 */
package com.dratelor.newplay.modularization;

import com.dratelor.play2.modularization.FaceRecognition;
import com.spinytech.macore.MaProvider;

public class PlayProvider extends MaProvider {

	@Override
	protected void registerActions() {
		registerAction("startPlay", new StartPlayAction());
		registerAction("startRemotePlay", new StartRemotePlayAction());
		registerAction("startAlarmPlay", new StartAlarmPlayAction());
		registerAction("settings", new PlaySettingsAction());
		registerAction("connect", new ConnectDeviceAction());
		registerAction("faceRecognition",new FaceRecognition());
	}

}
