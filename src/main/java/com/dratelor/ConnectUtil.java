/*
 * Wraps native device calls for a player: connecting a window and channel to a device, opening and
 * closing its stream, and adding devices to or removing them from a pre-connection list. Most
 * connect helpers pick one of two native call forms. A blank IP or port 0 (and also netMode 0 in
 * the connect-only variants) selects advice type 1; otherwise they send advice type 0 with the
 * given IP and port and serial -1. They return the native int unchanged. Stream helpers turn
 * native results into booleans, counting any value of 0 or more as success, and a failed open
 * disconnects the channel. Passwords are masked in every log line.
 */
package com.dratelor;

import android.util.Log;
import android.view.Surface;

import com.dratelor.base.utils.MyLog;
import com.dratelor.encode.FunctionUtil;

import java.util.Arrays;

/**
 * 播放辅助类
 */
public class ConnectUtil {
	private static final String TAG = "ConnectUtil";

	/**
	 * Opens stream type 2 with data type 0, then resumes the surface whatever the open result was.
	 * A failed open disconnects channelID, and only the open result is returned; the resume result
	 * just goes to the log.
	 */
	public static boolean octOpenStream(int channelID, int windowID,
			Surface surface) {
		boolean octStreamOpenRes = ConnectUtil.octStreamOpen(channelID,
				windowID, 2, 0);
		boolean resumeSurfaceRes = FunctionUtil.resumeSurface(channelID,
				surface);
		MyLog.e(TAG, "octStreamOpen,window=" + channelID + ";channel="
				+ windowID + ";octStreamOpenRes=" + octStreamOpenRes
				+ ";resumeSurfaceRes=" + resumeSurfaceRes);
		if (octStreamOpenRes) {
			MyLog.e(TAG, "octStreamOpen-success-X,window=" + channelID
					+ ";channel=" + windowID + ";octStreamOpenRes="
					+ octStreamOpenRes + ";resumeSurfaceRes="
					+ resumeSurfaceRes);
		} else {
			MyLog.e(TAG, "octStreamOpen-failed-X,window=" + channelID
					+ ";channel=" + windowID
					+ ",channel is connected，stream close，open stream:"
					+ "octStreamOpenRes=" + octStreamOpenRes
					+ ";resumeSurfaceRes=" + resumeSurfaceRes
					+ ";disconnect window");
			FunctionUtil.disconnect(channelID);
		}
		return octStreamOpenRes;
	}

	/**
	 * Same sequence as the overload without streamType, except that the caller picks the stream
	 * type; passing 2 reproduces that overload exactly.
	 */
	public static boolean octOpenStream(int channelID, int windowID,
			int streamType, Surface surface) {
		boolean octStreamOpenRes = ConnectUtil.octStreamOpen(channelID,
				windowID, streamType, 0);
		boolean resumeSurfaceRes = FunctionUtil.resumeSurface(channelID,
				surface);
		MyLog.e(TAG, "octStreamOpen,window=" + channelID + ";channel="
				+ windowID + ";octStreamOpenRes=" + octStreamOpenRes
				+ ";resumeSurfaceRes=" + resumeSurfaceRes);
		if (octStreamOpenRes) {
			MyLog.e(TAG, "octStreamOpen-success-X,window=" + channelID
					+ ";channel=" + windowID + ";octStreamOpenRes="
					+ octStreamOpenRes + ";resumeSurfaceRes="
					+ resumeSurfaceRes);
		} else {
			MyLog.e(TAG, "octStreamOpen-failed-X,window=" + channelID
					+ ";channel=" + windowID
					+ ",channel is connected，stream close，open stream:"
					+ "octStreamOpenRes=" + octStreamOpenRes
					+ ";resumeSurfaceRes=" + resumeSurfaceRes
					+ ";disconnect window");
			FunctionUtil.disconnect(channelID);
		}
		return octStreamOpenRes;
	}

	/**
	 * The surface is paused before the stream is closed; the returned value is the close result,
	 * and the pause result only reaches the log.
	 */
	public static boolean octCloseStream(int channelID) {
		boolean pauseSurfaceRes = FunctionUtil.pauseSurface(channelID);
		boolean octStreamCloseRes = ConnectUtil.octStreamClose(channelID);
		MyLog.e(TAG, "octStreamClose,window=" + channelID
				+ ";octStreamCloseRes=" + octStreamCloseRes
				+ ";pauseSurfaceRes=" + pauseSurfaceRes);
		return octStreamCloseRes;
	}

	public static boolean octStreamOpen(int channelID, int windowID,
			int streamType, int dataType) {
		int openRes = Jni.octStreamOpen(channelID, windowID, streamType,
				dataType);
		MyLog.e(TAG, "octStreamOpen:window=" + channelID + ";channel="
				+ windowID + ";stream=" + streamType + ";openRes=" + openRes);
		// Any non-negative native result counts as success, so 0 gives true and -1 gives false.
		return openRes >= 0;
	}

	/**
	 * 关闭码流
	 */
	public static boolean octStreamClose(int windowID) {
		// Success follows the same non-negative rule as octStreamOpen.
		int res = Jni.octStreamClose(windowID);
		MyLog.e(TAG, "octStreamClose:window=" + windowID + ";closeRes=" + res);
		return res >= 0;
	}

	/**
	 * Always uses the by-number form: blank IP, port 0 and advice type 1, then the same trailing
	 * arguments as octConnectDevice's by-number branch, followed by mtsId and dss. The native
	 * result is returned as is.
	 */
	public static int octConnectDeviceByMts(int windowIdx, int channelIdx,
			String deviceId,// 设备id
			String username,// 用户名
			String password,// 密码
			String ip, int port, Surface surface, String scenePath,// 连接成功时，默认抓拍的图片存放路径
			String mtsId, String dss) {
		int connectRes = Jni.connectByMts(windowIdx, 1, // 建议的连接方式
				channelIdx, // 通道号
				"", 0, // IP 端口
				username,// 用户名
				password, // 密码
				0, // 设备的序列号
				"", // 服务的组ID
				1, // 尝试模式
				5, // nChannelBits
				surface, false, // 底层绘制接口
				scenePath, // 默认抓拍保存路径
				1, 3, true, deviceId, 2, mtsId, dss);
		MyLog.e(TAG, "octConnect-by-mts=" + deviceId + ";result=" + connectRes);
		return connectRes;
	}

	public static int octConnectDevice(int windowIdx, int channelIdx,
			String deviceId,// 设备id
			String username,// 用户名
			String password,// 密码
			String ip,// 在ip为"" , port为0时，服务器转发
			int port, Surface surface, String scenePath// 连接成功时，默认抓拍的图片存放路径
	) {
		// -1 is only the starting value, and both branches overwrite it with the native result.
		int connectRes = -1;

		MyLog.e(TAG, "octConnect:window=" + windowIdx + ";channel=" + channelIdx
				+ ";deviceFullNo=" + deviceId + ";user=" + username
				+ ";pwd=***;ip=" + ip + ";port=" + port);

		Log.i("YBLLLDATAPLAY",
				"octConnect:window11111=" + windowIdx + ";channel=" + channelIdx
						+ ";deviceFullNo=" + deviceId + ";user=" + username
						+ ";pwd=***;ip=" + ip + ";port=" + port);

		// Calling equalsIgnoreCase on the literal tolerates a null ip, which yields false, so in
		// that case only port 0 selects this branch. For example, a blank ip with port 9101 still
		// connects by number.
		if ("".equalsIgnoreCase(ip) || port == 0) {// 当未获取到设备IP和端口的时候使用
			connectRes = Jni.connect(windowIdx,
					1, // 建议的连接方式：内网直连、公网直连、转发；这个字段，只有在ip为”“
						// , port为0时，才有效
					channelIdx, // 通道号
					"", 0, // IP 端口
					username,// 用户名
					password, // 密码
					0, // 设备的序列号
					"", // 服务的组ID
					1, // 尝试模式
					5, // nChannelBits
					surface, false, // 底层绘制接口
					scenePath, // 默认抓拍保存路径
					1, 3, true, deviceId, 2);
			MyLog.e(TAG, "octConnect-by-ystNum=" + deviceId + ";user="
					+ username + ";pwd=***;result=" + connectRes);
		} else {
			// Direct form: advice type 0 with the given IP and port, serial -1 and an empty group
			// ID. Surface, scene path and device ID are passed the same way as in the other
			// branch.
			connectRes = Jni.connect(windowIdx, 0, // 建议的连接方式
					channelIdx, ip, port, username, password, -1, "",
					1, 5, surface, false, scenePath,
					1, 3, true, deviceId, 2);
			MyLog.e(TAG, "octConnect-by-ip=" + ip + ";port=" + port + ";user="
					+ username + ";pwd=***;result=" + connectRes);
		}

		return connectRes;
	}

	/**
	 * Connect-only variant that adds logPrefix to its second log line. Compared with
	 * octConnectOnly, its by-number call passes 1, 1 instead of 1, 3 in the trailing arguments,
	 * and its direct branch calls Jni.connect with a null scene path and an empty device ID.
	 */
	public static int octConnectOnly_(String logPrefix,int windowIdx, int channelIdx,
			String deviceId,// 设备id
			String username,// 用户名
			String password,// 密码
			String ip,// 在ip为"" , port为0时，服务器转发
			int port, int netMode// 建议的网络连接模式：内网直连、公网直连、转发...
	) {
		int connectRes = -1;
		MyLog.e(TAG, "octConnectOnly:windowIndex=" + windowIdx + ";channelIndex="
				+ channelIdx + ";deviceFullNo=" + deviceId + ";user="
				+ username + ";pwd=***;ip=" + ip + ";port=" + port
				+ ";linkMode=" + netMode);
		Log.i("YBLLLDATAPLAY", logPrefix+"    octConnectOnly:windowIndex22222  ="
				+ windowIdx + ";channelIndex=" + channelIdx + ";deviceFullNo="
				+ deviceId + ";user=" + username + ";pwd=***;ip="
				+ ip + ";port=" + port + ";linkMode=" + netMode);
		// netMode 0 also forces the by-number form, so a set ip and a nonzero port still connect
		// by number when netMode is 0.
		if ("".equalsIgnoreCase(ip) || port == 0 || netMode == 0) {// 当未获取到设备IP和端口的时候使用
			// No surface and an empty scene path are given to the native call in this branch.
			connectRes = Jni.connectOnly(windowIdx,
					1, // 建议的连接方式：内网直连、公网直连、转发；这个字段，只有在ip为”“
						// , port为0时，才有效
					channelIdx, // 通道号
					"", 0, // IP 端口
					username,// 用户名
					password, // 密码
					0, // 设备的序列号
					"", // 服务的组ID
					1, // 尝试模式
					5, // nChannelBits
					null, false, // 底层绘制接口
					"", // 默认抓拍保存路径
					1, 1, true, deviceId, 2);
			MyLog.e(TAG, "octConnectOnly-by-ystNum=" + deviceId + ";user="
					+ username + ";pwd=***;result=" + connectRes);
		} else {
			connectRes = Jni.connect(windowIdx, 0, // 建议的连接方式
					channelIdx, ip, port, username, password, -1, "",
					1, 5, null, false, null,
					1, 1, true, "", 2);
			Log.i("YBLLLDATAPLAY",
					"   playcloud  3333     window   " + windowIdx
							+ "   SelfConsts   0   channel   "
							+ channelIdx + "   ip   " + ip + "   port   "
							+ port + "   user   " + username + "   pwd   ***"
							+ "   JVCloudConst.JVN_TRYTURN   1"
							+ "   JVCloudConst.TYPE_3GMO_UDP   5"
							+ "   surface   null   scenePath   "
							+ "   JVCloudConst.NETLIB_80_PRO_NORMAL   1");
			MyLog.e(TAG, "octConnectOnly-by-ip=" + ip + ";port=" + port
					+ ";user=" + username + ";pwd=***;result="
					+ connectRes);
		}

		return connectRes;
	}

	/**
	 * Uses the same branch rule as octConnectOnly_, but both branches call Jni.connectOnly with no
	 * surface, an empty scene path and the trailing 1, 3, true, deviceId, 2 that octConnectDevice
	 * uses.
	 */
	public static int octConnectOnly(int windowIdx, int channelIdx,
			String deviceId,// 设备id
			String username,// 用户名
			String password,// 密码
			String ip,// 在ip为"" , port为0时，服务器转发
			int port, int netMode// 建议的网络连接模式：内网直连、公网直连、转发...
	) {
		int connectRes = -1;

		MyLog.e(TAG, "octConnectOnly:windowIndex=" + windowIdx + ";channelIndex="
				+ channelIdx + ";deviceFullNo=" + deviceId + ";user="
				+ username + ";pwd=***;ip=" + ip + ";port=" + port
				+ ";linkMode=" + netMode);
		Log.i("YBLLLDATAPLAY", "octConnectOnly:windowIndex22222  =" + windowIdx
				+ ";channelIndex=" + channelIdx + ";deviceFullNo=" + deviceId
				+ ";user=" + username + ";pwd=***;ip=" + ip
				+ ";port=" + port + ";linkMode=" + netMode);

		if ("".equalsIgnoreCase(ip) || port == 0 || netMode == 0) {// 当未获取到设备IP和端口的时候使用
			connectRes = Jni.connectOnly(windowIdx,
					1, // 建议的连接方式：内网直连、公网直连、转发；这个字段，只有在ip为”“
						// , port为0时，才有效
					channelIdx, // 通道号
					"", 0, // IP 端口
					username,// 用户名
					password, // 密码
					0, // 设备的序列号
					"", // 服务的组ID
					1, // 尝试模式
					5, // nChannelBits
					null, false, // 底层绘制接口
					"", // 默认抓拍保存路径
					1, 3, true, deviceId, 2);
			MyLog.e(TAG, "octConnectOnly-by-ystNum=" + deviceId + ";user="
					+ username + ";pwd=***;result=" + connectRes);
		} else {
			// Direct form through connectOnly: advice type 0, the given IP and port, serial -1 and
			// an empty group ID.
			connectRes = Jni.connectOnly(windowIdx,
					0, // 建议的连接方式
					channelIdx, ip, port, username, password, -1, "",
					1, 5, null, false, "",
					1, 3, true, deviceId, 2);
			MyLog.e(TAG, "octConnectOnly-by-ip=" + ip + ";port=" + port
					+ ";user=" + username + ";pwd=***;result="
					+ connectRes);
		}

		return connectRes;
	}

	/**
	 * Unlike the oct helpers, the by-number branch here forwards ip and port as given, together
	 * with serNo and groupId, and passes an empty device ID. The direct branch replaces serNo and
	 * groupId with -1 and an empty string.
	 */
	public static int cloudConnectDevice(int windowIdx, int channelIdx,
			String mtsId, String groupId, int serNo, String user, String pwd,
			String ip, int port, Surface surface, String scenePath) {
		int connectRes = -1;

		MyLog.e(TAG, "cloudConnectDevice:window=" + windowIdx + ";channel="
				+ channelIdx + ";deviceFullNo=" + mtsId + ";groupId=" + groupId
				+ ";ystNumber=" + serNo + ";user=" + user + ";pwd=***"
				+ ";ip=" + ip + ";port=" + port);

		Log.i("YBLLLDATAPLAY", "cloudConnectDevice:window=3333   3 " + windowIdx
				+ ";channel=" + channelIdx + ";deviceFullNo=" + mtsId
				+ ";groupId=" + groupId + ";ystNumber=" + serNo + ";user="
				+ user + ";pwd=***;ip=" + ip + ";port=" + port
				+ "  surface  " + surface + "   scenePath  " + scenePath);

		// Only ip and port select the branch here; this method takes no netMode.
		if ("".equalsIgnoreCase(ip) || port == 0) {
			connectRes = Jni.connect(windowIdx,
					1, channelIdx, ip, port, user,
					pwd, serNo, groupId, 1,
					5, surface, false, scenePath, 1,
					1, true, "", 2);
			Log.i("YBLLLDATAPLAY", "   playcloud  111  ");
			MyLog.e(TAG, "cloudConnectDevice-by-ystNum=" + mtsId + ";user="
					+ user + ";pwd=***;result=" + connectRes);
		} else {
			connectRes = Jni.connect(windowIdx,
					0, channelIdx, ip, port, user,
					pwd, -1, "", 1,
					5, surface, false, scenePath, 1,
					1, true, "", 2);
			Log.i("YBLLLDATAPLAY",
					"   playcloud  222     window   " + windowIdx
							+ "   SelfConsts   0   channel   "
							+ channelIdx + "   ip   " + ip + "   port   "
							+ port + "   user   " + user + "   pwd   ***"
							+ "   JVCloudConst.JVN_TRYTURN   1"
							+ "   JVCloudConst.TYPE_3GMO_UDP   5   surface   "
							+ surface + "   scenePath   " + scenePath
							+ "   JVCloudConst.NETLIB_80_PRO_NORMAL   1");
			MyLog.e(TAG, "cloudConnectDevice-by-ip=" + ip + ";port=" + port
					+ ";user=" + user + ";pwd=***;result=" + connectRes);
		}
		return connectRes;
	}

	/**
	 * Connect-only counterpart of cloudConnectDevice that passes no surface and an empty scene
	 * path. netMode 0 also selects the by-number form, and unlike cloudConnectDevice its direct
	 * form still passes groupId.
	 */
	public static int cloudConnectOnly(int windowIdx, int channelIdx,
			String deviceFullNo, String groupId, int ystNumber, String user,
			String pwd, String ip, int port, int netMode) {
		int connectRes = -1;

		MyLog.e(TAG, "cloudConnectOnly:windowIndex=" + windowIdx
				+ ";channelIndex=" + channelIdx + ";deviceFullNo="
				+ deviceFullNo + ";groupId=" + groupId + ";ystNumber="
				+ ystNumber + ";user=" + user + ";pwd=***;ip=" + ip
				+ ";port=" + port + ";linkMode=" + netMode);

		if ("".equalsIgnoreCase(ip) || port == 0 || netMode == 0) {
			connectRes = Jni.connect(windowIdx,
					1, // nAdviceNetType
					channelIdx, // nChannelNO
					// 通道号
					ip, port, // IP 端口
					user, // Use No
					pwd, // Pass
					ystNumber, // 设备的序列号
					groupId, // 服务的组ID
					1, // 尝试模式
					5, // nChannelBits
					null, // 底层绘制接口(使用的是底层的，不回调到应用层做绘制)
					false, // 是否需要等I帧渲染
					"", // 默认抓拍保存路径
					1, 1, true, "", 2);
			MyLog.e(TAG, "cloudConnectOnly-by-ystNum=" + deviceFullNo
					+ ";user=" + user + ";pwd=***;result=" + connectRes);
		} else {
			connectRes = Jni.connect(windowIdx,
					0, // nAdviceNetType
					channelIdx, // nChannelNO
					// 通道号
					ip, port, // IP 端口
					user, // Use No
					pwd, // Pass
					-1, // 设备的序列号
					groupId, // 服务的组ID
					1, // 尝试模式
					5, // nChannelBits
					null, // 底层绘制接口(使用的是底层的，不回调到应用层做绘制)
					false, // 是否需要等I帧渲染
					"", // 默认抓拍保存路径
					1, 1, true, "", 2);
			MyLog.e(TAG, "cloudConnectOnly-by-ip=" + ip + ";port=" + port
					+ ";user=" + user + ";pwd=***;result=" + connectRes);
		}

		return connectRes;
	}

	public static void octPreConnectAdd(String[] deviceIds, String[] users,
			String[] pwds, String[] ips, int[] ports, int[] netModes) {
		// Any null array skips the native call entirely, and the second log line reports which of
		// the six arrays were null. The method returns void, so the caller gets no signal in
		// either case.
		if (deviceIds == null || users == null || pwds == null || ips == null
				|| ports == null || netModes == null) {
			Log.i(TAG, "octPreConnectAdd-array has null");
			Log.i(TAG, "octPreConnectAdd-array has null:"
					+ "mSinglePreconnectDeviceIds,is null="
					+ (deviceIds == null) + ";" + "mSinglePreconnectUsernames,is null="
					+ (users == null) + ";" + "mSinglePreconnectPwds,is null="
					+ (pwds == null) + ";" + "mSinglePreconnectIps,is null="
					+ (ips == null) + ";" + "mSinglePreconnectPorts,is null="
					+ (ports == null) + ";" + "mSinglePreconnectIsIPC,is null="
					+ (netModes == null));
		} else {
			Jni.octPreCnnectionAdd(deviceIds, users, pwds, ips, ports,
					netModes);
			// Passwords are masked in this log line, while the other arrays are printed in full.
			Log.i(TAG, "octPreConnectAdd-mSinglePreconnectDeviceIds="
					+ Arrays.toString(deviceIds)
					+ ";mSinglePreconnectUsernames="
					+ Arrays.toString(users)
					+ ";mSinglePreconnectPwds=***"
					+ ";mSinglePreconnectIps="
					+ Arrays.toString(ips)
					+ ";mSinglePreconnectPorts="
					+ Arrays.toString(ports)
					+ ";mSinglePreconnectIsIPC="
					+ Arrays.toString(netModes));
		}
	}

	public static void octPreConnectRemove(String[] deviceIds) {
		// A null array is only logged and no native call is made.
		if (deviceIds != null) {
			Jni.octPreCnnectionRemove(deviceIds);
			Log.i(TAG, "octPreConnectRemove-mSinglePreconnectDeviceIds="
					+ Arrays.toString(deviceIds));
		} else {
			Log.i(TAG, "octPreConnectRemove-mSinglePreconnectDeviceIds=null");
		}
	}
}
