/*
 * Router action that connects one device channel into a play window. It parses windowIndex and
 * channel as integers and deviceJson into a play2 Device, then passes the device's full number,
 * credentials, address and link mode to ConnectUtil. It reports code 0 whenever that call returns,
 * and a missing or non-numeric index throws NumberFormatException.
 */
package com.dratelor.newplay.modularization;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.dratelor.ConnectUtil;
import com.dratelor.play2.bean.Device;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;

import java.util.HashMap;

public class ConnectDeviceAction extends MaAction {
	@Override
	public MaActionResult invoke(Context context, HashMap<String, String> params) {
		int windowIndex = Integer.parseInt(params.get("windowIndex"));
		int channel = Integer.parseInt(params.get("channel"));
		String deviceInfo = params.get("deviceJson");
		Device device = JSON.parseObject(deviceInfo, Device.class);
		ConnectUtil.octConnectOnly(windowIndex, channel, device.getFullNo(),
				device.getUser(), device.getPwd(), device.getIp(),
				device.getPort(), device.getLinkMode());
		return new MaActionResult.Builder().code(0).msg("success").data("")
				.build();
	}

	@Override
	public boolean isAsync(Context context, HashMap<String, String> paramHashMap) {
		return true;
	}

}
