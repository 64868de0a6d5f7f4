/*
 * Connects a device on request by parsing the window index, the channel and a JSON-serialised
 * Device from the request map. It passes the device's full number, user, password, ip, port and
 * link mode to ConnectUtil.octConnectOnly. It reports success at once whatever the connection
 * outcome, and marks itself as asynchronous.
 */
package com.dratelor.play2.modularization;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dratelor.ConnectUtil;
import com.dratelor.play2.bean.Device;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;

import java.util.HashMap;

public class ConnectDeviceAction extends MaAction {

    @Override
    public MaActionResult invoke(Context context, HashMap<String, String> requestMap) {
        // A missing or non-numeric windowIndex or channel makes parseInt throw before any
        // connection starts.
        int windowIndex = Integer.parseInt(requestMap.get("windowIndex"));
        int channel = Integer.parseInt(requestMap.get("channel"));
        String deviceJson = requestMap.get("deviceJson");
        Device device = JSON.parseObject(deviceJson, Device.class);
        ConnectUtil.octConnectOnly(windowIndex, channel, device.getFullNo(), device.getUser(), device.getPwd(), device.getIp(), device.getPort(), device.getLinkMode());
        return new MaActionResult.Builder().code(0).msg("success").data("").build();
    }

    @Override
    public boolean isAsync(Context context, HashMap<String, String> stringStringHashMap) {
        return true;
    }
}
