/*
 * Starts and stops Wi-Fi provisioning for devices in several ways: sound waves generated through
 * Jni, the ElianNative smart-connection library, and access-point setup that sends the SSID and
 * password either through SettingsUtil or through Jni. Every method is static, and the only shared
 * state is the elian instance: initElian creates it, and sendElian and stopElian then use it, so
 * initElian must run before sendElian. The Elian methods do nothing on devices whose primary ABI
 * is x86. The AP-setup results report whether the request was handed off without error, not
 * whether the device joined the network.
 */
package com.dratelor.encode;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.Jni;
import com.mediatek.elian.ElianNative;

/**
 * 波形播放相关
 * 
 * 
 */
public class NetConfigUtil {
	private static final String TAG = "NetConfigUtil";
	/**
	 * Shared Elian handle. It stays null until initElian runs on a non-x86 ABI, which is the case
	 * stopElian checks for.
	 */
	private static ElianNative elian;

	public NetConfigUtil() {
	}

	/**
	 * 播放语音1.0-Jni.genVoice
	 */
	public static void oldSendSoundWave(String wifiString,
										int wavePlayTimes) {
		Jni.genVoice(wifiString, wavePlayTimes);
		Log.v(TAG, "function=genVoice" + ":params=" + wifiString + ";times="
				+ wavePlayTimes);
	}

	/**
	 * 播放语音2.0-Jni.genSound
	 * 
	 */
	public static void newSendSoundWave(String wifiString,
			int wavePlayTimes) {
		Jni.genSound(wifiString, wavePlayTimes);
		Log.v(TAG, "function=genSound" + ":params=" + wifiString + ";times="
				+ wavePlayTimes);
	}

	/**
	 * 停止播放语音
	 * 
	 */
	public static void stopNewWave() {
		Log.v(TAG, "function=stopSound" + "-E");
		Jni.stopSound();
		Log.v(TAG, "function=stopSound" + "-X");
	}

	/**
	 * 初始化elian管家
	 * 
	 * 
	 */
	public static boolean initElian() {
		boolean isInitElianSuccess = false;
		// On x86 the library is neither loaded nor instantiated, so the method returns false and
		// elian stays null. Elsewhere the instance is created even when LoadLib reports failure,
		// so the return value is the only sign of a failed load.
		if (!"x86".equalsIgnoreCase(android.os.Build.CPU_ABI)) {
			isInitElianSuccess = ElianNative.LoadLib();
			Log.e(TAG, "function=initElian:result=" + isInitElianSuccess);
			elian = new ElianNative();
		}
		return isInitElianSuccess;
	}

	/**
	 * 播放elian波形
	 * 
	 * 
	 */
	public static void sendElian(String name, String password,
			byte authoriMode) {
		if (!"x86".equalsIgnoreCase(android.os.Build.CPU_ABI)) {
			Log.v(TAG, "function=sendElian:wifiName=" + name
					+ ";authMode=" + authoriMode);
			// Initialisation runs again on every send, right before each start call, rather than
			// once in initElian.
			elian.InitSmartConnection(null, 1, 1);
			elian.StartSmartConnection(name, password, "android smart custom",
					authoriMode);
		}
	}

	/**
	 * 停止播放elian波形
	 * 
	 * 
	 */
	public static void stopElian() {

		// Because of the null check, this method only logs when initElian never ran or ran on x86.
		if (!"x86".equalsIgnoreCase(android.os.Build.CPU_ABI) && elian != null) {
			int res = elian.StopSmartConnection();
			Log.v(TAG, "function=stopElian:res=" + res);
		} else {
			Log.v(TAG, "function=stopElian:is already stopped.");
		}
	}

	/**
	 * 1.0热点配网
	 * 
	 * @param wifiSsid        路由器WIFI名称
	 * @param wifiPass        路由器WIFI密码
	 */
	public static boolean cloudApSetWifi(int wifiIndex, String wifiSsid, String wifiPass) {

		// Credentials are packed as key=value pairs, each ended by ';'. For example, ssid home and
		// password 1234 give wifi_ssid=home;wifi_pwd=1234;.
		String result = String.format("wifi_ssid=%s;wifi_pwd=%s;", wifiSsid,
                wifiPass);
		boolean cloudApSetWifiResult = SettingsUtil.sendString(wifiIndex,
				(byte) 81, true, 2,
				11, result);
		Log.v(TAG, "function=1.0apSetWifi:inde" + wifiIndex + ";wifiSsid=" + wifiSsid
				+ ";res=" + cloudApSetWifiResult);

		return cloudApSetWifiResult;
	}

	/**
	 * 2.0热点配网
	 */
	public static boolean octApSetWifi(int wifiIndex, String wifiSsid, String wifiPass, String userName, String userPass) {
		boolean result = false;
		try {
			String method = "ifconfig_wifi_apconfig";
			String digestType = method;

			JSONObject param = new JSONObject();
			param.put("name", wifiSsid);
			param.put("passwd", wifiPass);

			JSONObject root = new JSONObject();
			root.put("method", method);
			root.put("param", param);

			JSONObject user = new JSONObject();
			user.put("name", userName);
			// The digest is computed from the user name, the method name and the user password, so
			// it is bound to the method string above.
			user.put("digest", SettingsUtil.getDigest(userName, digestType,
					userPass));
			root.put("user", user);
			String dataJson = root.toString();
			Log.v(TAG, "function=octApSetWifi: method=" + method
					+ ", wifiSsid=" + wifiSsid);
			SettingsUtil.octRemoteConfig(wifiIndex,
                    dataJson);
			// True only means octRemoteConfig returned without throwing. Any exception, including
			// one from building the digest, yields false.
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}


	/**
	 * 发送wifi信息-1.0
	 */
	public static void sovApSetWifi(String deviceNum, String deviceUsername,
			String devicePassword, String wifiSsid, String wifiPass) {

		String result = String.format("wifi_ssid=%s;wifi_pwd=%s;", wifiSsid,
				wifiPass);
		// The payload is passed as default-charset bytes with their byte count, so a non-ASCII
		// SSID gives a length larger than its character count.
		Jni.sovConfigWifiByAP(deviceNum, deviceUsername, devicePassword,
				20, 0,
				(byte) 3, result.getBytes(),
                result.getBytes().length);
		Log.v(TAG, "function=Stream.sovConfigWifiByAP:" + "devNum="
				+ deviceNum + ";" + "user=" + deviceUsername + ";"
				+ "wifiSsid=" + wifiSsid);
	}

}
