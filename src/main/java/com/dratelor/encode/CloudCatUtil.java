/*
 * Thin wrappers for device commands. Three methods log entry ("-E") and exit ("-X") around native
 * calls on Jni that start, stop and send data through a self server. All other methods call
 * SettingsUtil.sendString with the byte 81, true and two fixed ints that pick the command, plus a
 * payload. The payload is null for reads and device actions, empty for the alarm triggers, or one
 * "name=value;" pair for settings. Each of those methods returns sendString's boolean unchanged.
 */
package com.dratelor.encode;

import android.util.Log;

import java.util.Locale;

import com.dratelor.Jni;
import com.dratelor.base.utils.MyLog;

public class CloudCatUtil {

	private final static String TAG = "CloudCatUtil";

	public static int startBCSelfServer() {
		Log.i(TAG, "function=startBCSelfServer-E");
		// Passes two fixed numbers to the native start call and returns its result unchanged.
		int result = Jni.startBCSelfServer(9700, 9108);
		Log.i(TAG, "function=startBCSelfServer-X-res=" + result);
		return result;
	}

	public static void stopBCSelfServer() {
		Log.i(TAG, "function=stopBCSelfServer-E");
		Jni.stopBCSelfServer();
		Log.i(TAG, "function=stopBCSelfServer-X");
	}

	public static void sendSelfDataOnceFromBC(byte[] data, int len, String ip,
			int port) {
		Log.i(TAG, "function=sendSelfDataOnceFromBC-E");
		// data and len are handed to native code as given; len is not checked against data.length
		// here.
		Jni.sendSelfDataOnceFromBC(data, len, ip, port);
		Log.i(TAG, "function=sendSelfDataOnceFromBC-X");
	}

	// 设备操作
	// 门铃信息读取
	public static boolean getCatDisplayInfo(int fd) {
		// Each read command in a group uses the second int 1 with a null payload: 48/1 here, 49/1
		// for intelligence info and 50/1 for device info.
		return SettingsUtil.sendString(fd, (byte) 81, true, 48, 1, null);
	}

	// 门灯配置
	public static boolean changeDoorBell(int fd, int bBellLight) {

		// String.format is given a fixed locale, so %d always formats the number with ASCII digits.
		return SettingsUtil.sendString(fd, (byte) 81, true, 48, 2,
				String.format(Locale.US, "bBellLight=%d;", bBellLight));
	}

	// 配置门灯灭时间
	public static boolean changeSuspendTime(int fd, int nSuspendTime) {

		// For example nSuspendTime = 30 sends "nSuspendTime=30;".
		return SettingsUtil.sendString(fd, (byte) 81, true, 48, 3,
				String.format(Locale.US, "nSuspendTime=%d;", nSuspendTime));
	}

	// 铃声和LCD配置
	public static boolean changeRingAndLCD(int fd, int nRingAndLCD) {
		// This string is identical to the payload sent below; it is built separately only for the
		// MyLog.e call.
		String setStr = String.format(Locale.US, "nRingAndLCD=%d;", nRingAndLCD);
		MyLog.e("RingAndLCD", "setStr=" + setStr);
		return SettingsUtil.sendString(fd, (byte) 81, true, 48, 5,
				String.format(Locale.US, "nRingAndLCD=%d;", nRingAndLCD));
	}

	// 读取智能信息
	public static boolean getCatIntelligenceInfo(int fd) {

		return SettingsUtil.sendString(fd, (byte) 81, true, 49, 1, null);
	}

	// 修改报警文件类型
	public static boolean changeAlarmFileKind(int fd, int bAlarmType) {
		// Settings in group 49 use second ints 2 to 6, one per field name.
		return SettingsUtil.sendString(fd, (byte) 81, true, 49, 2,
				String.format(Locale.US, "bAlarmType=%d;", bAlarmType));
	}

	// 修改PIR开关状态
	public static boolean changePirState(int fd, int bPirEnable) {

		return SettingsUtil.sendString(fd, (byte) 81, true, 49, 3,
				String.format(Locale.US, "bPirEnable=%d;", bPirEnable));
	}

	// Gsensor开关设置
	public static boolean changeSensorState(int fd, int bGsensorEnable) {

		return SettingsUtil.sendString(fd, (byte) 81, true, 49, 4,
				String.format(Locale.US, "bGsensorEnable=%d;", bGsensorEnable));
	}

	// 运动检测开关设置
	public static boolean changeDetectionState(int fd, int bMDetect) {

		return SettingsUtil.sendString(fd, (byte) 81, true, 49, 5,
				String.format(Locale.US, "bMDetect=%d;", bMDetect));

	}

	// 场景模式
	public static boolean changeSceneModeState(int fd, int nSceneMode) {

		return SettingsUtil.sendString(fd, (byte) 81, true, 49, 6,
				String.format(Locale.US, "nSceneMode=%d;", nSceneMode));
	}

	// 重启设备
	public static boolean restartCatDev(int fd) {
		// The restart, restore and shutdown commands share group 50 and differ only in the second
		// int (2, 3, 4), each with a null payload.
		return SettingsUtil.sendString(fd, (byte) 81, true, 50, 2, null);
	}

	// 恢复初始化
	public static boolean restoreCatDev(int fd) {
		return SettingsUtil.sendString(fd, (byte) 81, true, 50, 3, null);
	}

	// 关机
	public static boolean shutdownCatDev(int fd) {
		return SettingsUtil.sendString(fd, (byte) 81, true, 50, 4, null);
	}

	// 设备信息
	public static boolean getCatDevInfo(int fd) {
		return SettingsUtil.sendString(fd, (byte) 81, true, 50, 1, null);
	}

	// 设置在线录像分辨率
	public static boolean setCatStorageResolution(int fd, int nStorageResolution) {

		// Recording settings use group 3 with second ints 16 and 17.
		return SettingsUtil.sendString(fd, (byte) 81, true, 3, 16,
				String.format(Locale.US, "nStorageResolution=%d;", nStorageResolution));
	}

	// 设置录像长度
	public static boolean setCatRecordTime(int fd, int nRecordTime) {

		return SettingsUtil.sendString(fd, (byte) 81, true, 3, 17,
				String.format(Locale.US, "nRecordTime=%d;", nRecordTime));
	}

	/**
	 * IPC端开启主动报警触发
	 */
	public static boolean startCatActiveAlarm(int fd) {
		// Start and stop send an empty string rather than null as the payload, and differ only in
		// the second int (16 or 17).
		return SettingsUtil.sendString(fd, (byte) 81, true, 20, 16, "");
	}

	/**
	 * IPC端停止主动报警触发
	 */
	public static boolean stopCatActiveAlarm(int fd) {
		return SettingsUtil.sendString(fd, (byte) 81, true, 20, 17, "");
	}

}
