/*
 * Handles the two settings operations whose data lives in the guest device list, then saves that
 * list; every other operation goes to the parent SettingAction.
 */
package com.dratelor.guest.modularization;

import android.content.Context;

import com.dratelor.guest.bean.Device;
import com.dratelor.guest.commons.DeviceUtil;
import com.spinytech.macore.MaActionResult;

import java.util.HashMap;

/**
 * 游客模块 "settings"：设备使用次数与设备用户密码记在游客的设备列表里，其余操作同宿主。
 */
public class SettingAction extends com.dratelor.modularization.SettingAction {

    @Override
    public MaActionResult invoke(Context context, HashMap<String, String> param) {
        String operation = param.get("operation");
        if (operation.equalsIgnoreCase("updateDeviceUseRate")) {
            // deviceIndex is parsed as a decimal index into DeviceUtil's list, so a value outside
            // it or not a number throws; for example "2" adds one to the rate of the third device.
            Device device = DeviceUtil.getDeviceList().get(Integer.parseInt(param.get("deviceIndex")));
            device.setRate(device.getRate() + 1);
        } else if (operation.equalsIgnoreCase("modify")) {
            Device device = DeviceUtil.getDeviceByFullNo(param.get("guid"));
            device.setUser(param.get("user"));
            device.setPwd(param.get("pwd"));
        } else {
            return super.invoke(context, param);
        }
        DeviceUtil.updateDeviceListJson();
        return new MaActionResult.Builder().code(0).build();
    }
}
