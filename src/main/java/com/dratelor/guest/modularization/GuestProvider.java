/*
 * Maps the action names "start", "devices" and "settings" of the guest provider to their action
 * objects.
 */
package com.dratelor.guest.modularization;

import com.spinytech.macore.MaProvider;

public class GuestProvider extends MaProvider {

    @Override
    protected void registerActions() {
        registerAction("start", new StartGuestAction());
        registerAction("devices", new DevicesAction());
        registerAction("settings", new SettingAction());
    }
}
