/*
 * Registers the four action names that the "play" provider answers. Each name is bound to a new
 * handler instance created at registration.
 */
package com.dratelor.play.modularization;

import com.spinytech.macore.MaProvider;

public class PlayProvider extends MaProvider {

	@Override
	protected void registerActions() {
		registerAction("startPlay", new StartPlayAction());
		registerAction("startRemotePlay", new StartRemotePlayAction());
		registerAction("settings", new PlaySettingsAction());
		registerAction("connect", new ConnectDeviceAction());
	}
}
