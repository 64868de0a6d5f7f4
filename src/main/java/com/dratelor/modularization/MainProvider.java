/*
 * Registers three actions under the names "devices", "settings" and "test" so the router can
 * dispatch requests to them by name.
 */
package com.dratelor.modularization;

import com.spinytech.macore.MaProvider;

/**
 * 宿主 "app" 模块的路由：播放模块经 AppBridgeUtil 回调设备列表与设置。
 */
public class MainProvider extends MaProvider {

    @Override
    protected void registerActions() {
        registerAction("devices", new DevicesAction());
        registerAction("settings", new SettingAction());
        registerAction("test", new TestAction());
    }
}
