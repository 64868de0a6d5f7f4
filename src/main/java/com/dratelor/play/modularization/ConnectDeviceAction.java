/*
 * An async router action that rebuilds a Device from the "deviceJson" parameter. It passes the
 * device's connection fields, together with the play-window and channel indices, to
 * ConnectUtil.cloudConnectOnly.
 */
package com.dratelor.play.modularization;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dratelor.ConnectUtil;
import com.dratelor.play.bean.Device;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;

import java.util.HashMap;

/**
 * 连接目标设备
 */

public class ConnectDeviceAction extends MaAction {

    @Override
    public boolean isAsync(Context context, HashMap<String, String> params) {
        return true;
    }

    @Override
    public MaActionResult invoke(Context context, HashMap<String, String> params) {
        // Both indices are required and must be numeric. Integer.parseInt throws
        // NumberFormatException on a missing or non-numeric value, and nothing here catches it.
        int currentPlayIndex = Integer.parseInt(params.get("windowIndex"));
        int channelIndex = Integer.parseInt(params.get("channel"));
        String deviceString = params.get("deviceJson");

        Device device = JSON.parseObject(deviceString, Device.class);

        ConnectUtil.cloudConnectOnly(currentPlayIndex,
                channelIndex,
                device.getFullNo(),
                device.getGroupId(),
                device.getNo(),
                device.getUser(),
                device.getPwd(),
                device.getIp(),
                device.getPort(),
                device.getLinkMode());

        // Code 0 means only that the connect call returned without throwing, not that the device
        // is connected.
        return new MaActionResult.Builder()
                .code(0)
                .msg("success")
                .data("")
                .build();
    }
}
