/*
 * Static pass-throughs that hand play settings and play jumps from guest code unchanged to the
 * shared PlayBridgeUtil in com.dratelor.modularization.
 */
package com.dratelor.guest.modularization;

import android.content.Context;

import java.util.HashMap;

/**
 * 游客模块调用播放模块的入口，与宿主走同一路由（com.dratelor.modularization.PlayBridgeUtil）。
 */
public class PlayBridgeUtil {

    public static void doPlaySettings(Context context, HashMap<String, String> hashMap) {
        com.dratelor.modularization.PlayBridgeUtil.doPlaySettings(context, hashMap);
    }

    /**
     * deviceIndex and channelIndex are passed on as given; no range check happens here.
     */
    public static void jumpPlay(Context context, int deviceIndex, int channelIndex, boolean isConnectAll) {
        com.dratelor.modularization.PlayBridgeUtil.jumpPlay(context, deviceIndex, channelIndex, isConnectAll);
    }
}
