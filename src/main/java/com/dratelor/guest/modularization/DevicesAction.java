/*
 * Answers the "devices" action synchronously: the result carries code 0 and the guest device list
 * serialised by fastjson as a JSON string.
 */
package com.dratelor.guest.modularization;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dratelor.guest.commons.DeviceUtil;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;

import java.util.HashMap;

/**
 * 游客模块 "devices"：播放模块按 module "guest" 取设备列表，答以游客设备列表的 JSON 数组
 * （guid、nickname、user、pwd、chns 等，播放模块的 Device 按这些名字解析）。
 */
public class DevicesAction extends MaAction {

    @Override
    public boolean isAsync(Context context, HashMap<String, String> params) {
        return false;
    }

    @Override
    public MaActionResult invoke(Context context, HashMap<String, String> params) {
        // The list is read as it stands at call time; an empty list gives "[]".
        return new MaActionResult.Builder().code(0)
                .data(JSON.toJSONString(DeviceUtil.getDeviceList())).build();
    }
}
