/*
 * Builds JSON requests for device-side detection, region, audio-output and alarm-sound settings
 * and hands them to SettingsUtil.octRemoteConfig, using two Base64 helpers to read alarm sound
 * files from app assets or a file path. Each request method starts from
 * SettingsUtil.getOctBaseData with the method name and credentials, fills a param object,
 * serialises the root and sends it to the device at the given index. The boolean results only
 * report that the request was built and sent without an exception, since no reply is read here.
 * Caller JSON strings are parsed with fastjson, so malformed input ends in false.
 */
package com.dratelor.encode;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.base.utils.MyLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class OctAlarmUtil {
	private static final String TAG = "OctAlarmUtil";

	public OctAlarmUtil() {
	}

	/**
	 * base64编码 (assets文件), 失败时返回空字符串
	 */
	public static String encodeBase64File(String file, Context context) {
		try {
			InputStream inputStream = context.getAssets().open(file);
			// The buffer is sized from available() and filled by a single read. Any exception,
			// such as a missing asset, is caught, and the method then returns an empty string
			// instead of failing.
			int size = inputStream.available();
			byte[] buffer = new byte[size];
			inputStream.read(buffer);
			inputStream.close();
			// Base64.DEFAULT wraps its output with line breaks, and that text is embedded
			// unchanged in the request.
			String data = Base64.encodeToString(buffer,
					Base64.DEFAULT);
			MyLog.e(TAG, "7899已-0:encodeBase64File=" + data);
			return data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String encodeBase64File(String fileUrl) throws Exception {
		File file = new File(fileUrl);
		FileInputStream inputFile = new FileInputStream(file);
		// Unlike the asset variant, errors propagate to the caller. The buffer length comes from
		// the file size cast to int.
		byte[] buffer = new byte[(int) file.length()];
		inputFile.read(buffer);
		inputFile.close();
		return Base64.encodeToString(buffer,
				Base64.DEFAULT);
	}

	/**
	 * 侦测区域参数设置
	 */
	public static boolean octDetectSetParam(int octIndex, int channelId,
			String octUsername, String octPassword, String md) {
		boolean result = false;
		try {
			String method = "mdetect_set_param";
			com.alibaba.fastjson.JSONObject root = SettingsUtil
					.getOctBaseData(method, octUsername, octPassword);
			com.alibaba.fastjson.JSONObject param = SettingsUtil
					.getOctBaseParams(channelId);
			// parse accepts any JSON value, so md is nested as given under the md key of the
			// channel's base params.
			param.put("md", com.alibaba.fastjson.JSONObject.parse(md)); 
			root.put("param", param);
			String dataJson = root.toString();
			Log.e(TAG, "function=mdetect_set_param: method=" + method);
			SettingsUtil.octRemoteConfig(octIndex,
                    dataJson);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	/**
	 * 电动车侦测参数设置
	 */
	public static boolean octDdcSetParam(int octIndex, int channelId,
										 String octUsername, String octPassword, String md) {
		boolean result = false;
		try {
			String method = "intelligence_ebike_detection_set_param";
			com.alibaba.fastjson.JSONObject root = SettingsUtil
					.getOctBaseData(method, octUsername, octPassword);
			// Here the caller's JSON becomes the whole param object. The channel id goes on the
			// root as channelid rather than inside param.
			com.alibaba.fastjson.JSONObject param = com.alibaba.fastjson.JSONObject.parseObject(md);
			root.put("param", param);
			root.put("channelid", channelId);
			String dataJson = root.toString();
			Log.e(TAG, "function=mdetect_set_param: method=" + method);
			SettingsUtil.octRemoteConfig(octIndex,
					dataJson);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	/**
	 *  禁入区域参数设置
	 */
	public static boolean octIvpRlSetParam(int octIndex, int channelId,
										   String octUsername, String octPassword, String data) {
		boolean result = false;
		try {
			String method = "ivp_rl_set_param";
			com.alibaba.fastjson.JSONObject root = SettingsUtil
					.getOctBaseData(method, octUsername, octPassword);
            com.alibaba.fastjson.JSONObject param = com.alibaba.fastjson.JSONObject.parseObject(data);
			// The channel id is written into the caller's object, replacing any channelid it
			// already held.
			param.put("channelid", channelId);
			root.put("param", param);
			String dataJson = root.toString();
			Log.e(TAG, "function=ivp_rl_set_param: method=" + method);
			SettingsUtil.octRemoteConfig(octIndex,
					dataJson);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	/**
	 *  防遮挡区域参数设置
	 */
	public static boolean octIvpHideSetParam(int octIndex, int channelId,
											 String octUsername, String octPassword, String data) {
		boolean result = false;
		try {
			String method = "ivp_hide_set_param";
			com.alibaba.fastjson.JSONObject root = SettingsUtil
					.getOctBaseData(method, octUsername, octPassword);
            com.alibaba.fastjson.JSONObject param = com.alibaba.fastjson.JSONObject.parseObject(data);
			// As in the region setting above, channelid replaces whatever the caller supplied.
			param.put("channelid", channelId);
			root.put("param", param);
			String dataJson = root.toString();
			Log.e(TAG, "function=ivp_hide_set_param: method=" + method);
			SettingsUtil.octRemoteConfig(octIndex,
					dataJson);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
	/**
	 * 音频输出参数设置
	 */
	public static boolean octAOSetParam(int octIndex, int channelId,
			String octUsername, String octPassword, String audioAttr) {
		boolean result = false;
		try {
			String method = "ao_set_param";
			com.alibaba.fastjson.JSONObject root = SettingsUtil
					.getOctBaseData(method, octUsername, octPassword);
			com.alibaba.fastjson.JSONObject param = SettingsUtil
					.getOctBaseParams(channelId);
			// audioAttr is parsed and nested under its own key, not merged into the base params.
			param.put("audioAttr", com.alibaba.fastjson.JSONObject.parse(audioAttr));
			root.put("param", param);
			String dataJson = root.toString();
			Log.e(TAG, "function=ao_set_param: method=" + method);
			SettingsUtil.octRemoteConfig(octIndex,
                    dataJson);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * 获取设备区域报警声音参数
	 */
	public static boolean octDevGetAlarmSound(int octIndex, int channelId,
			String octUsername, String octPassword) {
		boolean result = false;
		try {
			String method = "alarm_sound_get";
			com.alibaba.fastjson.JSONObject root = SettingsUtil
					.getOctBaseData(method, octUsername, octPassword);
			com.alibaba.fastjson.JSONObject param = SettingsUtil
					.getOctBaseParams(channelId);
			// bGetData is sent as false for this query, and any response is not handled in this
			// method.
			param.put("bGetData", false);
			root.put("param", param);
			String dataJson = root.toString();
			Log.e(TAG, "function=alarm_sound_get: method=" + method);
			SettingsUtil.octRemoteConfig(octIndex,
                    dataJson);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * 设置设备区域报警声音 本地assets
	 */
	public static boolean octDevSetAlarmSoundAsset(Context context,
			int octIndex, int channelId, String fileName, String mfileUrl,
			String octUsername, String octPassword) {
		boolean result = false;
		try {
			String method = "alarm_sound_set";
			com.alibaba.fastjson.JSONObject root = SettingsUtil
					.getOctBaseData(method, octUsername, octPassword);
			com.alibaba.fastjson.JSONObject param = SettingsUtil
					.getOctBaseParams(channelId);
			param.put("file_name", fileName);
			// file_type is always aac, whatever fileName or the file itself holds.
			param.put("file_type", "aac");
			// The asset helper returns an empty string on failure. A missing asset therefore still
			// sends file_data as empty text, and the method returns true.
			param.put("file_data", encodeBase64File(mfileUrl, context));
			root.put("param", param);
			String dataJson = root.toString();
			Log.e(TAG, "function=alarm_sound_set: method=" + method);
			SettingsUtil.octRemoteConfig(octIndex,
                    dataJson);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * 设置设备区域报警声音 SD卡
	 */
	public static boolean octDevSetAlarmSoundSD(int octIndex, int channelId,
			String fileName, String fileUrl, String octUsername,
			String octPassword) {
		boolean result = false;
		try {
			String method = "alarm_sound_set";
			com.alibaba.fastjson.JSONObject root = SettingsUtil
					.getOctBaseData(method, octUsername, octPassword);
			com.alibaba.fastjson.JSONObject param = SettingsUtil
					.getOctBaseParams(channelId);
			param.put("file_name", fileName);
			param.put("file_type", "aac");
			// The file-path helper throws on read errors, and the catch below turns them into
			// false, so an unreadable file is reported here.
			param.put("file_data", encodeBase64File(fileUrl));
			root.put("param", param);
			String dataJson = root.toString();
			Log.e(TAG, "function=alarm_sound_set: method=" + method);
			SettingsUtil.octRemoteConfig(octIndex,
                    dataJson);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}
}
