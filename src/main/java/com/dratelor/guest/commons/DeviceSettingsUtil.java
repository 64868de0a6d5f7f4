/*
 * Keeps the device list in step with cached connection addresses and with the native library's
 * helper registrations. setIpToList applies cached "ip:port" strings to devices in direct-IP link
 * mode. setHelperToDeviceList reads all helper registrations once through getEnableHelperArray.
 * For each online device not yet marked enabled, it registers a helper through setHelperToDevice;
 * for each offline device whose registration never became enabled, it asks the native library to
 * remove it. hasEnableHelper and getEnableHelperArray parse the same JSON array of cno/enable
 * pairs returned by Jni.getHelperYSTNO.
 */
package com.dratelor.guest.commons;

import android.text.TextUtils;

import com.dratelor.Jni;
import com.dratelor.base.utils.MyLog;
import com.dratelor.guest.bean.Device;
import com.dratelor.person.consts.OEMConsts;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备设置工具类
 */
public class DeviceSettingsUtil {

	/********************************************************************************************
	 * CONSTANTS AND FIELDS
	 ********************************************************************************************
	 */
	private static final String TAG = "DeviceSettingsUtil";

	/************************************************************************************************
	 * IP
	 ************************************************************************************************
	 */
	/**
	 * 设置IP
	 * 
	 * @param deviceList
	 *            设备列表
	 * @param cache
	 *            IP缓存
	 */
	public static void setIpToList(List<Device> deviceList,
			HashMap<String, String> cache) {
		if (deviceList == null || deviceList.size() == 0) {
			return;
		}
		// 先把所有IP都删除,这样如果本地IP缓存被删除,页面IP就也会没有了
		for (Device d : deviceList) {
			// IPs are cleared before the cache is applied, so a device whose entry has left the
			// cache ends with an empty IP rather than an old one; devices for which isCatDevice is
			// true keep theirs here, unlike in deleteAllIp.
			if (!d.isCatDevice()) {
				if (d.getLinkMode() == 0) {// IP直连
					d.setIp("");
				}
			}
		}

		// 开始设置
		if (cache != null && cache.size() != 0) {
			for (Device d : deviceList) {
				String ip_port = cache.get(d.getFullNo());
				if (!TextUtils.isEmpty(ip_port)) {
					if (d.getLinkMode() == 0) {// IP直连
						// Text before the first colon becomes the IP and text after it the port; a
						// value without a colon throws ArrayIndexOutOfBoundsException and a
						// non-numeric port throws NumberFormatException, and neither is caught in
						// this method.
						String[] ip_ports = ip_port.split(":");
						d.setIp(ip_ports[0]);
						d.setPort(Integer.parseInt(ip_ports[1]));
					}
				}
			}
		}
	}

	/**
	 * 删所有设备的IP
	 * 
	 * @param deviceList
	 */
	public static void deleteAllIp(List<Device> deviceList) {
		for (Device d : deviceList) {
			if (d.getLinkMode() == 0) {
				d.setIp("");
			}
		}
	}

	/**
	 * 修改云视通库的ip地址
	 * 
	 * @param ip
	 *            ip地址
	 */
	public static void changeCloudIP(String ip) {
		if (ip == null || ip.length() == 0) {
			return;
		}
		Jni.setNewIP(ip);
		MyLog.e("net", "网络切换，修改云视通库的ip=" + ip);
	}

	/************************************************************************************************
	 * HELP
	 ************************************************************************************************
	 */
	/**
	 * 设置小助手
	 * 
	 * @param list
	 */
	public static void setHelperToDeviceList(List<Device> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		// 获取所有已经设置小助手的设备资料,用于设置后如果设备掉线可以得知是否要移除小助手
		HashMap<String, Boolean> cache = DeviceSettingsUtil
				.getEnableHelperArray();

		// 设置小助手
		MyLog.v("helper", "//-------操作设备列表中的设备 START------");
		for (Device d : list) {

			// 过滤猫眼设备
			if (d.isCatDevice()) {
				continue;
			}

			// F号段国际版功能屏蔽广播小助手
			if (OEMConsts.BOOLEAN_DEVICE_F_HELPER == false) {
				// When this flag is false, group F devices are skipped entirely: they are neither
				// registered nor removed.
				if (d.getGroupId().equalsIgnoreCase("F")) {
					MyLog.v("helper", "[" + d.getFullNo() + "]国际版，F号段不设置小助手");
					continue;
				}
			}

			// 设备在线(第一次登录在线 或 离线后重新登录在线),还没有曾经设置成功小助手的话就设置小助手
			if (d.isOnline()) {
				// 判断是否曾经设置过小助手
				boolean enableHelper = false;
				// The map lookup is case-sensitive on getFullNo, unlike hasEnableHelper. A device
				// absent from the native list counts as not enabled, so an unregistered device and
				// a registered-but-never-enabled device are both sent to setHelperToDevice.
				if (cache.containsKey(d.getFullNo())) {
					enableHelper = cache.get(d.getFullNo());
				}

				if (!enableHelper) {// 还没有设置小助手,就要设置
					MyLog.v("helper", "[" + d.getFullNo() + "]_在线↓");

					// 开始设置
					boolean result = setHelperToDevice(d);
					MyLog.v("helper", "    设置结果:" + result);
				} else {// 设备已经设置过小助手
					MyLog.v("helper", "[" + d.getFullNo() + "]_在线  已经设置小助手");
				}

				// 设备离线,获取已经设置小助手的设备,找到移除
			} else if (cache.containsKey(d.getFullNo())) {// 曾经设置过小助手
				boolean enableHelper = cache.get(d.getFullNo());
				if (!enableHelper) {
					// 整个过程,小助手从未起作用,那就应该从设备上移除,不然设备一直发广播
					MyLog.v("helper", "[" + d.getFullNo()
							+ "]_离线  小助手没起作用，删除小助手");
					// Only offline devices that have a registration whose enable flag is false are
					// unregistered; offline devices with no registration fall through to the
					// branch below and are left alone.
					Jni.removeLinkHelper(d.getGroupId(), d.getNo());
				} else {// 小助手起作用过,表明设备有局域网环境介入,不移除小助手
					MyLog.v("helper", "[" + d.getFullNo() + "]_离线  不移除小助手");
				}
			} else {
				// 设备离线且没有设置过小助手
				MyLog.v("helper", "[" + d.getFullNo() + "]_离线  没有设置过小助手，忽略");
			}
		}
		MyLog.v("helper", "//-------操作设备列表中的设备 END--------");
	}

	/**
	 * 为设备设置小助手
	 * 
	 * @param d
	 */
	public static boolean setHelperToDevice(Device d) {
		if (null == d) {
			return false;
		}

		// Builds a one-element array of gid, no, channel, name and pwd; because an array's text is
		// at least "[]", the empty-string check below always passes and Jni.setLinkHelper is
		// always called.
		JSONArray array = new JSONArray();
		try {
			JSONObject object = new JSONObject();
			object.put("gid", d.getGroupId());
			object.put("no", d.getNo());
			object.put("channel", d.getChannel());
			object.put("name", d.getUser());
			object.put("pwd", d.getPwd());
			array.put(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		boolean result = false;
		if (!"".equalsIgnoreCase(array.toString())) {
			MyLog.v("helper", "    需要设置小助手:" + d.getFullNo());
			result = Jni.setLinkHelper(array.toString(), 1);
		}
		return result;
	}

	/**
	 * 是否有在使用中的小助手
	 * 
	 * @param fullno
	 * @return
	 */
	public static boolean hasEnableHelper(String fullno) {
		boolean hasEnableHelper = false;

		String yst = Jni.getHelperYSTNO();// 所有设置过小助手的云视通号
		// 格式:[{"cno":"++0000012","enable":false},{"cno":"H00001210","enable":true}]
		if (yst != null && !"".equalsIgnoreCase(yst)) {
			try {
				JSONArray array = new JSONArray(yst);
				int length = array.length();
				for (int i = 0; i < length; i++) {
					JSONObject device = array.getJSONObject(i);
					if (fullno.equalsIgnoreCase(device.getString("cno"))) {
						hasEnableHelper = device.getBoolean("enable");
						break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		MyLog.e("helper", fullno + "--小助手状态--" + hasEnableHelper);
		return hasEnableHelper;
	}

	public static HashMap<String, Boolean> getEnableHelperArray() {
		HashMap<String, Boolean> array = new HashMap<String, Boolean>();

		String yst = Jni.getHelperYSTNO();// 所有设置过小助手的云视通号
		// 格式:[{"cno":"++0000012","enable":false},{"cno":"H00001210","enable":true}]
		MyLog.v("helper", "//-------已经设置小助手的设备 START------");
		MyLog.v("helper", TextUtils.isEmpty(yst) ? "无数据" : yst);
		MyLog.v("helper", "//-------已经设置小助手的设备 END--------");
		if (yst != null && !"".equalsIgnoreCase(yst)) {
			try {
				JSONArray ja = new JSONArray(yst);
				int length = ja.length();
				for (int i = 0; i < length; i++) {
					JSONObject device = ja.getJSONObject(i);
					// Keys are the cno strings exactly as given, so a duplicate cno keeps the last
					// entry's flag; a parse error stops the loop but keeps the entries already
					// added.
					array.put(device.getString("cno"), device.getBoolean("enable"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return array;
	}

}
