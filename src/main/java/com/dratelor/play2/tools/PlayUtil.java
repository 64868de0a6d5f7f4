/*
 * Static helpers that turn app-level values (Device and Channel objects, window indexes, dates,
 * settings) into calls on the native Jni layer for live view, audio, talkback, recording, device
 * settings, remote playback and downloads, with a parallel set of oct-prefixed calls. A window
 * index ties the calls together: connectDevice or reConnectDevice opens a connection for an index,
 * and the stream, surface, audio, record and command methods then address that same index until
 * disConnectWindow releases it. Device replies arrive as semicolon-separated key=value text, which
 * genMsgMap and its variants turn into maps that genStringValueByKey and genIntValueByKey read.
 * The only mutable state is the static elian field, which initElian must set before sendElian uses
 * it. Several methods hand their native call to a new thread and only log its result, so their
 * callers get no status back.
 */
package com.dratelor.play2.tools;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Surface;

import com.dratelor.Jni;
import com.dratelor.base.utils.DateUtils;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.SuperFileUtils;
import com.dratelor.play2.bean.Channel;
import com.dratelor.play2.bean.Device;
import com.dratelor.play2.bean.RemoteVideo;
import com.mediatek.elian.ElianNative;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and the class keeps no per-instance state, so callers use it without
 * creating an object.
 */
public class PlayUtil {
	private static final String TAG = "PlayUtil";
	/**
	 * Assigned only by initElian, and only on a non-x86 ABI; sendElian calls it without a null
	 * check, so initElian has to run first on those devices, while stopElian checks for null
	 * itself.
	 */
	private static ElianNative elian;

	/***
	 * 查询设备是否开启小助手
	 * **/
	public static boolean hasEnableHelper(String deviceNum) {
		// Stays false when the helper list is null, empty, unparsable or has no entry for the
		// device, so false covers both "disabled" and "unknown".
		boolean isEnable = false;
		// The native layer returns the helper list as JSON text: an array of objects, each read
		// for a "cno" string and an "enable" boolean.
		String helpYSTNO = Jni.getHelperYSTNO();
		if (null != helpYSTNO && !"".equalsIgnoreCase(helpYSTNO)) {
			try {
				JSONArray helperList = new JSONArray(helpYSTNO);
				int length = helperList.length();
				if (length > 0) {
					// The first entry whose "cno" matches ignoring case wins; for example
					// [{"cno":"A1","enable":true}] with deviceNum "a1" gives true. A JSONException
					// on any earlier entry, such as one without "cno", ends the loop and leaves
					// the result false.
					for (int i = 0; i < length; i++) {
						JSONObject jsonObject = helperList.getJSONObject(i);
						String oId = jsonObject.getString("cno");
						if (deviceNum.equalsIgnoreCase(oId)) {
							isEnable = jsonObject.getBoolean("enable");
							break;
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		MyLog.e("helper", deviceNum + "--小助手状态--" + isEnable);
		return isEnable;
	}

	/**
	 * 连接设备,播放用
	 * 
	 */
	public static int connectDevice(Channel channelObj, Device devInfo,
			Surface surface, String userAccount) {
		// -1 is returned only when an argument is null; otherwise the value is whatever
		// Jni.connect reports.
		int connectRes = -1;

		if (devInfo == null || channelObj == null) {
			return connectRes;
		}

		// Connection mode 0 (direct address) is used only when the device has a non-empty ip and a
		// nonzero port; otherwise mode 1 connects by the device's full number with an empty ip and
		// port 0.
		if (!"".equalsIgnoreCase(devInfo.getIp()) && devInfo.getPort() != 0) {
			// 有ip和端口，使用连接方式0
			String ip = "";

			// A host name that fails the isIP check goes through a DNS lookup, which can block the
			// calling thread; if resolution fails the ip is an empty string and is still passed on
			// to Jni.connect.
			if (isIP(devInfo.getIp())) {
				ip = devInfo.getIp();
			} else {
				ip = getIpAddress(devInfo.getIp());
			}

			// In this method the mode-0 call passes an empty string in the device-number position,
			// where reConnectDevice passes devInfo.getFullNo(); the two methods otherwise make the
			// same calls. The surface and userAccount are handed through unchanged.
			connectRes = Jni.connect(channelObj.getIndex(),
					0, channelObj.getChannel(), ip,
					devInfo.getPort(), devInfo.getUser(), devInfo.getPwd(), -1,
					"", 1, 5, surface,
					false, userAccount,
					1,
					3, true, "",
					2, 0, 0);

			MyLog.e(TAG, "AboutPlay_22-connectChannel-9;index="
					+ channelObj.getIndex());

			MyLog.e(TAG, "AboutPlay_22-connectChannel-10;index="
					+ channelObj.getIndex());
			MyLog.e(
					"3Minute",
					"connect by ip,index="
							+ channelObj.getIndex()
							+ ";ip="
							+ devInfo.getIp()
							+ ";port="
							+ devInfo.getPort());

			MyLog.e("PlayUtil",
					"22-connectChannel-index=" + channelObj.getIndex()
							+ ";connected By Ip:ip=" + devInfo.getIp()
							+ ";port=" + devInfo.getPort() + ";user="
							+ devInfo.getUser()
							+ ";group=" + devInfo.getGroupId() + ";num="
							+ devInfo.getNo());

			MyLog.e("connect1", "new connected by ip:devNum="
					+ devInfo.getFullNo() + ";ip=" + devInfo.getIp() + ";port="
					+ devInfo.getPort() + ";index=" + channelObj.getIndex()
					+ ";result=" + connectRes);

		} else {
			// ip端口都没有，只能使用连接方式1

			MyLog.e("PlayUtil", "AboutPlay_22-connectChannel-7;index="
					+ channelObj.getIndex());

			// Mode 1 needs no address: ip is empty, port is 0, and the full device number
			// identifies the target instead.
			connectRes = Jni.connect(channelObj.getIndex(),
					1, channelObj.getChannel(), "", 0,
					devInfo.getUser(), devInfo.getPwd(), 0, "",
					1, 5, surface,
					false, userAccount,
					1,
					3, true,
					devInfo.getFullNo(), 2, 0, 0);

			MyLog.e("PlayUtil", "AboutPlay_22-connectChannel-8;index="
					+ channelObj.getIndex());
			MyLog.e("3Minute", "connect by yst,index=" + channelObj.getIndex());

			MyLog.e("PlayUtil",
					"22-connectChannel-index=" + channelObj.getIndex()
							+ ";connect by yst:devNum=" + devInfo.getFullNo()
							+ ";user=" + devInfo.getUser() + ";group="
							+ devInfo.getGroupId() + ";num=" + devInfo.getNo());

			MyLog.e("connect1", "new connected by yst:devNum="
					+ devInfo.getFullNo() + ";result=" + connectRes);

			MyLog.e("PlayUtil",
					"bnbnbnbnbnb_connect,window=" + channelObj.getIndex()
							+ ";devNum=" + devInfo.getFullNo() + ";result="
							+ connectRes);

			MyLog.e("connect1", "connected By Yst:devNum="
					+ devInfo.getFullNo() + ";user=" + devInfo.getUser()
					+ ";group="
					+ devInfo.getGroupId() + ";num=" + devInfo.getNo());
		}

		return connectRes;
	}

	/**
	 * 检查是否为ip
	 */
	public static boolean isIP(String addr) {
		if (addr.length() < 7 || addr.length() > 15 || "".equals(addr)) {
			return false;
		}
		String rexp = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
		Pattern pat = Pattern.compile(rexp);
		Matcher mat = pat.matcher(addr);
		return mat.find();
	}

	/**
	 * 域名转IP，创建连接之前调用
	 */
	public static String getIpAddress(String domainName) {
		// Returns the first address the resolver gives, or an empty string when the host is
		// unknown; callers receive "" rather than an exception.
		String ipAddress = "";
		Log.e(TAG, "host=" + domainName);
		try {
			// InetAddress.getByName does network I/O, so this must not run on the Android main
			// thread.
			InetAddress inetAddress = InetAddress.getByName(domainName);
			ipAddress = inetAddress.getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}

		Log.e(TAG, "IPAddress=" + ipAddress);
		return ipAddress;
	}

	/**
	 * 重新连接设备,播放用
	 * 
	 */
	public static int reConnectDevice(Channel channelObj, Device devInfo,
			Surface surface, String userAccount) {
		// Same two connection modes and arguments as connectDevice, except that the mode-0 call
		// below also passes the device's full number.
		int connectRes = -1;

		if (devInfo == null || channelObj == null) {
			return connectRes;
		}

		if (!"".equalsIgnoreCase(devInfo.getIp()) && devInfo.getPort() != 0) {
			// 有ip和端口，使用连接方式0
			String ip = "";

			if (isIP(devInfo.getIp())) {
				ip = devInfo.getIp();
			} else {
				ip = getIpAddress(devInfo.getIp());
			}

			// Unlike connectDevice, mode 0 here sends devInfo.getFullNo() along with the resolved
			// ip and port.
			connectRes = Jni.connect(channelObj.getIndex(),
					0, channelObj.getChannel(), ip,
					devInfo.getPort(), devInfo.getUser(), devInfo.getPwd(), -1,
					"", 1, 5, surface,
					false, userAccount,
					1,
					3, true,
					devInfo.getFullNo(), 2, 0, 0);

			MyLog.e(TAG, "AboutPlay_22-connectChannel-9;index="
					+ channelObj.getIndex());

			MyLog.e(TAG, "AboutPlay_22-connectChannel-10;index="
					+ channelObj.getIndex());
			MyLog.e(
					"3Minute",
					"connect by ip,index="
							+ channelObj.getIndex()
							+ ";ip="
							+ devInfo.getIp()
							+ ";port="
							+ devInfo.getPort());

			MyLog.e("PlayUtil",
					"22-connectChannel-index=" + channelObj.getIndex()
							+ ";connected By Ip:ip=" + devInfo.getIp()
							+ ";port=" + devInfo.getPort() + ";user="
							+ devInfo.getUser()
							+ ";group=" + devInfo.getGroupId() + ";num="
							+ devInfo.getNo());

			MyLog.e("connect1", "new connected by ip:devNum="
					+ devInfo.getFullNo() + ";ip=" + devInfo.getIp() + ";port="
					+ devInfo.getPort() + ";index=" + channelObj.getIndex()
					+ ";result=" + connectRes);

		} else {
			// ip端口都没有，只能使用连接方式1

			MyLog.e("PlayUtil", "AboutPlay_22-connectChannel-7;index="
					+ channelObj.getIndex());

			connectRes = Jni.connect(channelObj.getIndex(),
					1, channelObj.getChannel(), "", 0,
					devInfo.getUser(), devInfo.getPwd(), 0, "",
					1, 5, surface,
					false, userAccount,
					1,
					3, true,
					devInfo.getFullNo(), 2, 0, 0);

			MyLog.e("PlayUtil", "AboutPlay_22-connectChannel-8;index="
					+ channelObj.getIndex());
			MyLog.e("3Minute", "connect by yst,index=" + channelObj.getIndex());

			MyLog.e("PlayUtil",
					"22-connectChannel-index=" + channelObj.getIndex()
							+ ";connect by yst:devNum=" + devInfo.getFullNo()
							+ ";user=" + devInfo.getUser() + ";group="
							+ devInfo.getGroupId() + ";num=" + devInfo.getNo());

			MyLog.e("connect1", "new connected by yst:devNum="
					+ devInfo.getFullNo() + ";result=" + connectRes);

			MyLog.e("PlayUtil",
					"bnbnbnbnbnb_connect,window=" + channelObj.getIndex()
							+ ";devNum=" + devInfo.getFullNo() + ";result="
							+ connectRes);

			MyLog.e("connect1", "connected By Yst:devNum="
					+ devInfo.getFullNo() + ";user=" + devInfo.getUser()
					+ ";group="
					+ devInfo.getGroupId() + ";num=" + devInfo.getNo());
		}

		return connectRes;
	}

	/** ****************************连接设备**************************** */
	/**
	 * 连接设备（不带显示）
	 * 
	 */
	public static int connectDevice(int windowIndex, int channel, Device devInfo) {
		// Variant with no display: the surface is null and the user account empty, and a 1 goes
		// where the playback versions pass 3. A null devInfo returns -1.
		int connectRes = -1;
		if (devInfo != null) {
			// Mode 0 additionally requires a nonzero link mode, so a device with ip and port but
			// link mode 0 is still connected by number through mode 1.
			if (!"".equalsIgnoreCase(devInfo.getIp()) && devInfo.getPort() != 0
					&& devInfo.getLinkMode() != 0) {
				// 有ip和端口，使用连接方式0
				String ip = devInfo.getIp();
				if (!isIP(devInfo.getIp())) {
					ip = getIpAddress(devInfo.getIp());
				}
				connectRes = Jni.connect(windowIndex,
						0, channel, ip,
						devInfo.getPort(), devInfo.getUser(), devInfo.getPwd(),
						-1, "", 1, 5,
						null, false, "",
						1,
						1,
						true, devInfo.getFullNo(),
						2, 0, 0);
			} else {
				// 否则使用连接方式1，按云视通号连接
				connectRes = Jni.connect(windowIndex,
						1, channel, "", 0,
						devInfo.getUser(), devInfo.getPwd(), 0, "",
						1, 5, null,
						false, "",
						1,
						1,
						true, devInfo.getFullNo(),
						2, 0, 0);
			}
		}

		return connectRes;
	}

	/**
	 * 断开连接
	 * 
	 */
	public static void disConnectWindow(int windowIndex) {

		// The disconnect runs on its own thread, so this method returns before Jni.disConnect
		// finishes and its result appears only in the log; callers cannot tell whether it
		// succeeded.
		new Thread() {
			@Override
			public void run() {
				MyLog.e("PlayUtil", "AboutPlay_RealDisconnected-E,index="
						+ windowIndex + ",real disconnect");
				boolean disRes = Jni.disConnect(windowIndex);
				MyLog.e("PlayUtil", "AboutPlay_RealDisconnected-X,index="
						+ windowIndex + ",real disconnect;disRes=" + disRes);
				super.run();
			}
		}.start();

	}

	/**
	 * 设置使用I帧
	 * 
	 */
	public static void sendOnlyI(int windowIndex) {
		// Command 'a' with an empty payload and length 0; sendFull sends 'b' the same way.
		Jni.sendCmd(windowIndex, (byte) 'a', new byte[0], 0);
	}

	/**
	 * 设置发送全部帧
	 * 
	 */
	public static void sendFull(int windowIndex) {
		Jni.sendCmd(windowIndex, (byte) 'b', new byte[0], 0);
	}

	/**
	 * 远程视图窗口设置
	 * 
	 */
	public static boolean setViewPort(int windowIndex, int startX, int startY,
			int width, int height) {
		// Straight pass-through; the boolean is Jni.setViewPort's own result.
		return Jni.setViewPort(windowIndex, startX, startY, width, height);
	}

	// =======================================================
	/**
	 * 拍照
	 * 
	 * */
	public static String capture(int windowIndex) {
		// Captures land in a per-day folder under PlayConsts.CAPTURE_PATH, named by date in
		// yyyy-MM-dd form.
		String capturePath = PlayConsts.CAPTURE_PATH
				+ DateUtils.getCurrentDate("yyyy-MM-dd")
				+ File.separator;
		// File names have one-second resolution, so two captures within the same second produce
		// the same path, for example <day>/14-03-09.jpg.
		String capFile = DateFormat.format("HH-mm-ss",
				Calendar.getInstance(Locale.CHINA))
				+ ".jpg";

		// 生成缓存目录
		SuperFileUtils.createDirectory(capturePath);

		// The full path is returned only when Jni.screenShot reports success; otherwise the caller
		// gets an empty string.
		boolean isCaptureSuccess = Jni.screenShot(windowIndex, capturePath
				+ capFile, 100);

		if (isCaptureSuccess) {
			// 如果截屏成功
			return capturePath + capFile;
		}
		return "";
	}

	/**
	 * 视频抓拍
	 * 
	 * */
	public static String capture(int windowIndex, String capFile) {
		try {
			// Any existing file at the target path is deleted first, so after a failed shot no
			// file from an earlier capture is left at that path.
			File file = new File(capFile);
			if (file.exists()) {
				file.delete();
			}

			boolean isCaptureSuccess = Jni.screenShot(windowIndex, capFile,
					100);

			if (isCaptureSuccess) {
				// 如果截屏成功
				return capFile;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	/**
	 * 播放拍照音效
	 * 
	 */
	public static void prepareAndPlay(Context context, MediaPlayer player,
			boolean isSound) {
		// With isSound false nothing happens, and the player is left in whatever state it was.
		if (isSound) {
			// openFd works only on assets stored uncompressed; otherwise it throws an IOException,
			// which is caught below, so no sound plays.
			try (AssetFileDescriptor localAssetFileDescriptor = context.getAssets().openFd(
						"capture.wav")) {
				// 重置
				player.reset();
				// 设置音乐资源
				player.setDataSource(
						localAssetFileDescriptor.getFileDescriptor(),
						localAssetFileDescriptor.getStartOffset(),
						localAssetFileDescriptor.getLength());
				// 准备
				player.prepare();
				// 开始播放
				player.start();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** ****************************本地监听**************************** */
	/**
	 * 开启音频播放监听(包括0d命令、解码实时监听)
	 * **/
	public static boolean startAudioMonitor(int windowIndex) {
		// Order matters: echo cancellation is switched off and noise reduction on, decoding is
		// resumed, and only then is audio playback enabled. Only the last step's result is
		// returned; failures of the first two are ignored.
		boolean res = false;

		// 关闭回音消除，开启降噪
		resetAecDenoise(windowIndex, false, true);

		// 开始解码
		resumeAudio(windowIndex);

		res = Jni.playAudio(windowIndex, true);

		return res;
	}

	/**
	 * 停止音频播放监听(包括0d命令、解码实时监听)
	 * **/
	public static boolean stopAudioMonitor(int windowIndex) {
		// Reverse of startAudioMonitor: decoding is paused before audio playback is switched off,
		// and only the playback call's result is returned.
		boolean res = false;

		MyLog.e("stopAllFunc", "stopAudioMonitor");
		// 暂停解码
		pauseAudio(windowIndex);

		// 关闭监听线程
		res = Jni.playAudio(windowIndex, false);

		return res;
	}

	/**
	 * 开启解码回调，定时器每秒收到的音频个数发生变化时会被调用，唤醒监听线程用
	 * 
	 * */
	public static boolean resumeAudio(int windowIndex) {
		boolean res = false;
		// Thin wrapper: the result is Jni.resumeAudio's own return value.
		res = Jni.resumeAudio(windowIndex);
		return res;
	}

	/*
	 * 停止解码回调，定时器每秒收到的音频个数发生变化时会被调用，暂停监听线程用
	 * 
	 * */
	public static boolean pauseAudio(int windowIndex) {
		boolean res = false;
		// Thin wrapper: the result is Jni.pauseAudio's own return value.
		res = Jni.pauseAudio(windowIndex);
		return res;
	}

	/** ****************************设置回音消除和降噪**************************** */
	/**
	 * 设置回音消除和降噪
	 * 
	 * @param isAec
	 *            true开启回音消除,false关闭
	 * @param isDenoise
	 *            true开启降噪,false关闭
	 * */
	public static void resetAecDenoise(int windowIndex, boolean isAec,
			boolean isDenoise) {
		// Both flags are sent in one call; startAudioMonitor and startVoiceCall use it to switch
		// settings before audio starts.
		Jni.setAecDenoise(windowIndex, isAec, isDenoise);
	}

	// =======================================================
	/**
	 * 停止录像
	 * 
	 * */
	public static boolean stopRecord(int windowIndex) {
		boolean res = false;
		// Returns Jni.stopRecord's result; the file path from startRecord is not needed to stop.
		res = Jni.stopRecord(windowIndex);
		return res;
	}

	/**
	 * 开始录像
	 * 
	 * @param windowIndex
	 *            窗口索引
	 * */
	public static String startRecord(int windowIndex, int channel,
			boolean isSupportVIFrame) {
		// Uses the same per-day folder and HH-mm-ss naming as capture, under PlayConsts.VIDEO_PATH
		// with an .mp4 extension, so two recordings started in the same second share a name.
		String prerecordPath = PlayConsts.VIDEO_PATH
				+ DateUtils.getCurrentDate("yyyy-MM-dd")
				+ File.separator;
		String videoFile = DateFormat.format("HH-mm-ss",
				Calendar.getInstance(Locale.CHINA))
				+ ".mp4";

		// 生成缓存目录
		SuperFileUtils.createDirectory(prerecordPath);

		// Only when the caller says the device supports it, an extra 'Q' command carrying the
		// numbers 33 and 6 and the channel is sent before recording starts.
		if (isSupportVIFrame) {
			Jni.sendSuperBytes(windowIndex, (byte) 'Q', true, 33, 6, channel, 0, 0, null, 0);
			MyLog.e("SupportVIFrame", "PlayUtil，startRecord：发命令 isSupportVIFrame="
					+ isSupportVIFrame
					+ "；index=" + windowIndex
					+ "；channel=" + channel);
		} else {
			MyLog.e("SupportVIFrame", "PlayUtil，startRecord：不发命令 isSupportVIFrame="
					+ isSupportVIFrame);
		}

		// The path is returned only on success; an empty string means recording did not start.
		boolean isStartRecordSuccess = Jni.startRecord(windowIndex,
				prerecordPath + videoFile, true, true, 0);

		if (isStartRecordSuccess) {
			// 如果开始录像成功
			return prerecordPath + videoFile;
		}

		return "";
	}

	// =======================================================
	/**
	 * 切换码流
	 * 
	 * */
	public static boolean changeStream(int windowIndex, int quality,
			boolean isFromLan) {
		// rcMode is fixed at 1 for every preset.
		int rcMode = 1;
		MyLog.e("changestream",
				String.format(Locale.CHINA, "MobileQuality=%d;", quality));
		// LAN devices get only the quality number, e.g. quality 2 sends "MobileQuality=2;".
		if (isFromLan) {
			Jni.sendString(windowIndex, (byte) 'Q', false, 0,
					3, String.format(
							Locale.CHINA, "MobileQuality=%d;", quality));
		} else {
			// Other devices get a full preset for [CH2]: quality 1 is 1280x720, nMBPH 1024, 15
			// fps; 2 is 720x480, 512, 20 fps; 3 is 352x288, 512, 25 fps. Any other quality value
			// sends nothing. For example quality 3 sends
			// "[CH2];width=352;height=288;nMBPH=512;framerate=25;rcMode=1;".
			switch (quality) {
			case 1: {
				Jni.sendString(
						windowIndex,
						(byte) 'Q',
						false,
						0,
						3,
						String.format(
								Locale.CHINA, "[CH%d];width=%d;height=%d;nMBPH=%d;framerate=%d;rcMode=%d;",
								2, 1280, 720, 1024, 15, rcMode));
				break;
			}
			case 2: {
				Jni.sendString(
						windowIndex,
						(byte) 'Q',
						false,
						0,
						3,
						String.format(
								Locale.CHINA, "[CH%d];width=%d;height=%d;nMBPH=%d;framerate=%d;rcMode=%d;",
								2, 720, 480, 512, 20, rcMode));
				break;
			}
			case 3: {
				Jni.sendString(
						windowIndex,
						(byte) 'Q',
						false,
						0,
						3,
						String.format(
								Locale.CHINA, "[CH%d];width=%d;height=%d;nMBPH=%d;framerate=%d;rcMode=%d;",
								2, 352, 288, 512, 25, rcMode));
				break;
			}
			}
		}
		// Every path returns false, so the result says nothing about whether a command was sent.
		return false;
	}

	// ================================================================
	/**
	 * 发送云台控制命令
	 * 
	 */
	public static void sendCtrlCMDLongPush(final int mIndex, final int command,
			final boolean isStart, final int step) {
		// The send runs on a new thread, so the caller returns at once and the send result is
		// discarded.
		Thread ctrlThread = new Thread() {
			public void run() {
				byte[] bytes = null;

				if (isStart) {
					// 长按
					bytes = new byte[4];
					// Byte 0 is the command and byte 3 the step; both are cast to byte, so only
					// their low 8 bits are sent.
					bytes[0] = (byte) command;
					bytes[1] = 0;
					bytes[2] = 0;
					bytes[3] = (byte) step;

					Jni.sendBytes(mIndex, (byte) 96, bytes, 4);
				} else {
					// 长放
					bytes = new byte[4];
					// Release sends the command plus 20 in byte 0; for example command 3 is
					// released as 23, so callers must pass the same command for press and release.
					bytes[0] = (byte) (command + 20);
					bytes[1] = 0;
					bytes[2] = 0;
					bytes[3] = (byte) step;

					Jni.sendBytes(mIndex, (byte) 96, bytes, 4);
				}
			}
		};
		ctrlThread.start();
	}

	/**
	 * 发送镜头控制命令
	 * 
	 */
	public static void sendCtrlCMDAuto(final int index, final int command,
			final boolean isPPPP, final int motorSpeed) {
		// Press and release are sent back to back on one thread; the release is command plus 20,
		// with motorSpeed in byte 3 of both.
		Thread ctrlThread = new Thread() {
			public void run() {
				byte[] bytes = null;
				bytes = new byte[4];
				bytes[0] = (byte) command;
				bytes[1] = 0;
				bytes[2] = 0;
				bytes[3] = (byte) motorSpeed;
				Jni.sendBytes(index, (byte) 96, bytes, 4);

				// Command 5 gets only the press message and no release.
				if (command == 5) {
					return;
				}

				bytes = new byte[4];
				bytes[0] = (byte) (command + 20);
				bytes[1] = 0;
				bytes[2] = 0;
				bytes[3] = (byte) motorSpeed;
				Jni.sendBytes(index, (byte) 96, bytes, 4);
			}
		};
		ctrlThread.start();
	}

	public static boolean resumeSurface(int windowIndex, Surface surface) {
		// Resumes native drawing to the given surface for the window; the result is logged and
		// returned unchanged.
		boolean res = Jni.resumeSurface(windowIndex, surface);
		MyLog.e(TAG, "110112119-resumeSurface,window=" + windowIndex + ";res="
				+ res);
		return res;
	}

	public static boolean pauseSurface(int windowIndex) {
		// Stops native drawing for the window; pauseVideo, pausePlay, octStreamClose and
		// octPausePlayBack all go through here.
		boolean res = Jni.pauseSurface(windowIndex);
		MyLog.e(TAG, "110112119-pauseSurface;window=" + windowIndex + ";res="
				+ res);
		return res;
	}

	/**
	 * 视频暂停
	 * 
	 * */
	public static boolean pauseVideo(int windowIndex) {
		boolean cmdRes = false;

		MyLog.e(TAG, "AboutPlay_44-pauseChannel-3;index=" + windowIndex);

		// pauseSurface is called inside this log message, and that call is the method's only
		// effect; removing or disabling the log line would stop the pause.
		MyLog.e(TAG, "AboutPlay_44-pauseChannel-4;index=" + windowIndex
				+ ";pauseSurface=" + pauseSurface(windowIndex));

		// The result is set to true regardless of what pauseSurface returned.
		cmdRes = true;

		MyLog.e(TAG, "AboutPlay_44-pauseChannel-5;index=" + windowIndex
				+ ";cmdPause=" + cmdRes);

		return cmdRes;
	}

	/**
	 * 视频播放
	 * 
	 * */
	public static boolean resumeVideo(int windowIndex, Surface surface) {
		boolean cmdRes = false;

		MyLog.e(TAG, "AboutPlay_33-resumeChannel-5;index=" + windowIndex);

		// 显示
		MyLog.e(TAG, "AboutPlay_33-resumeChannel-6;index=" + windowIndex
				+ ";resumeSurface=" + resumeSurface(windowIndex, surface));

		// The result is set to true regardless of what resumeSurface returned.
		cmdRes = true;

		MyLog.e(TAG, "AboutPlay_33-resumeChannel-6;index=" + windowIndex
				+ ";cmdVideo=" + cmdRes);

		return cmdRes;
	}

	/**
	 * 开启语音对讲
	 * 
	 * */
	public static boolean startVoiceCall(int windowIndex, boolean aec) {
		boolean res = false;

		MyLog.e(TAG, "开启对讲");
		// Echo cancellation is switched on when aec is false and off when it is true, because the
		// flag is inverted; noise reduction is always on.
		resetAecDenoise(windowIndex, !aec, true);
		// Command '@' goes with an empty payload and a length argument of 8, as stopVoiceCall does
		// with 'C'.
		res = Jni.sendBytes(windowIndex, (byte) '@', new byte[0], 8);

		return res;
	}

	/**
	 * 停止语音对讲
	 * 
	 * */
	public static boolean stopVoiceCall(int windowIndex) {
		MyLog.e(TAG, "停止语音对讲");
		return Jni.sendBytes(windowIndex, (byte) 'C', new byte[0], 8);
	}

	// 开启SDK录制并发送语音
	public static boolean startRecordSendAudio(int windowIndex) {
		// 开始发送语音
		boolean res = Jni.recordAndsendAudioData(windowIndex);
		MyLog.e(TAG, "AboutPlay_CALL_startRecordSendAudio,res=" + res);
		return res;
	}

	/**
	 * 使用指定编码录制并发送语音
	 * 
	 */
	public static boolean startRecordSendAudioByCodec(int windowIndex, int codec) {
		// Same as startRecordSendAudio, but the codec number is passed to the native layer as
		// given, and the log uses the same text.
		boolean res = Jni.recordAndsendAudioDataByCodec(windowIndex, codec);
		MyLog.e(TAG, "AboutPlay_CALL_startRecordSendAudio,res=" + res);
		return res;
	}

	// 停止SDK录制并发送语音
	public static boolean stopRecordSendAudio(int windowIndex) {
		// 停止发送语音
		boolean res = Jni.stopRecordAudioData(windowIndex);
		MyLog.e(TAG, "AboutPlay_CALL_stopRecordSendAudio,res=" + res);
		return res;
	}

	/**
	 * 将消息解析为Map
	 * */
	public static HashMap<String, String> genMsgMap(String input) {
		// Null or empty input returns null rather than an empty map, so callers must check for
		// null.
		HashMap<String, String> msgMap = new HashMap<String, String>();

		if (null == input || "".equalsIgnoreCase(input)) {
			return null;
		}

		// A pair is one or more characters other than '=' and ';', then '=', then one or more such
		// characters; pairs with an empty value are skipped. For "a=1;c=;b=2=x;a=3" the result is
		// {a=3, b=2}.
		Pattern p = Pattern.compile("([^=;]+)=([^=;]+)");
		Matcher m = p.matcher(input);
		while (m.find()) {
			// A repeated key overwrites, so the last value wins.
			msgMap.put(m.group(1), m.group(2));
		}
		return msgMap;
	}

	/**
	 * 将消息解析为Map，重复的key保留第一个值
	 * */
	public static HashMap<String, String> genMsgMap1(String input) {
		// Null or empty input returns null, as in genMsgMap.
		HashMap<String, String> msgMap = new HashMap<String, String>();

		if (null == input || "".equalsIgnoreCase(input)) {
			return null;
		}

		Pattern p = Pattern.compile("([^=;]+)=([^=;]+)");
		Matcher m = p.matcher(input);
		while (m.find()) {
			// Keeps the first value of a repeated key; for "a=1;a=3" the map holds a=1.
			if (msgMap.get(m.group(1)) != null
					&& !"".equalsIgnoreCase(m.group(1))) {
				continue;
			} else {
				msgMap.put(m.group(1), m.group(2));
			}

		}
		return msgMap;
	}

	/**
	 * 将消息解析为Map列表，遇到重复的key时开始新的Map
	 * */
	public static ArrayList<HashMap<String, String>> genExtendArray(
			String input) {
		// Splits a flat message into records: a key that already occurs in the current map closes
		// that record and starts a new one.
		ArrayList<HashMap<String, String>> extendArray = new ArrayList<HashMap<String, String>>();

		HashMap<String, String> msgMap = new HashMap<String, String>();

		// Null or empty input returns null; non-empty input that holds no pairs returns a list
		// with one empty map.
		if (null == input || "".equalsIgnoreCase(input)) {
			return null;
		}

		Pattern p = Pattern.compile("([^=;]+)=([^=;]+)");
		Matcher m = p.matcher(input);
		while (m.find()) {
			if (msgMap.get(m.group(1)) != null
					&& !"".equalsIgnoreCase(m.group(1))) {

				// The record is copied before msgMap is cleared, so the stored copy is not
				// affected when msgMap is reused.
				HashMap<String, String> temp = new HashMap<String, String>();
				temp.putAll(msgMap);
				extendArray.add(temp);
				msgMap.clear();
				msgMap.put(m.group(1), m.group(2));
			} else {
				msgMap.put(m.group(1), m.group(2));
			}

		}

		// The last record has no following repeated key, so it is appended here;
		// "id=1;n=x;id=2;n=y" gives [{id=1, n=x}, {id=2, n=y}].
		extendArray.add(msgMap);
		return extendArray;
	}

	/**
	 * 将Http Get参数解析为Map
	 * */
	public static HashMap<String, String> genMsgMapFromHttpGet(String input) {
		// Null or empty input returns null.
		HashMap<String, String> msgMap = new HashMap<String, String>();

		if (null == input || "".equalsIgnoreCase(input)) {
			return null;
		}

		// Same matching as genMsgMap but on '&' separators; values are not URL-decoded, so "%20"
		// stays as written, and a later duplicate key overwrites.
		Pattern p = Pattern.compile("([^=&]+)=([^=&]+)");
		Matcher m = p.matcher(input);
		while (m.find()) {
			msgMap.put(m.group(1), m.group(2));
		}
		return msgMap;
	}

	/**
	 * 将消息按分号和等号拆分为Map
	 * */
	public static HashMap<String, String> genMapFromMsg(String frontStr) {
		// Unlike genMsgMap this keeps keys with no value, storing "" for them. Null or empty input
		// returns null.
		HashMap<String, String> dataMap = new HashMap<String, String>();

		if (null == frontStr || "".equalsIgnoreCase(frontStr)) {
			return null;
		}

		String[] keyValues = frontStr.split(";");
		String[] childValues = null;
		for (int i = 0; i < keyValues.length; i++) {
			// Only the first two '=' parts are used, so "a=b=c" maps a to b; an empty piece
			// between ";;" becomes the key "" with value "".
			childValues = keyValues[i].split("=");

			if (childValues.length >= 2) {
				dataMap.put(childValues[0], childValues[1]);
			} else {
				dataMap.put(childValues[0], "");
			}

		}
		return dataMap;
	}

	public static String genStringValueByKey(HashMap<String, String> inputMap,
			String key) {
		// A null map or an empty key gives null; a missing key or an empty value gives "", so null
		// and "" mean different things to callers.
		if (null == inputMap || "".equalsIgnoreCase(key)) {
			return null;
		}

		String tempValue = "";
		if (inputMap.get(key) != null && !"".equalsIgnoreCase(inputMap.get(key))) {
			tempValue = inputMap.get(key);
		}

		return tempValue;
	}

	public static int genIntValueByKey(HashMap<String, String> inputMap,
			String key) {
		// -1 is returned for a null map, an empty key, a missing key or an empty value, so it
		// cannot be told apart from a stored "-1".
		int tempValue = -1;
		if (null == inputMap || "".equalsIgnoreCase(key)) {
			return tempValue;
		}

		if (inputMap.get(key) != null && !"".equalsIgnoreCase(inputMap.get(key))) {
			// A value that is not an integer, such as "1.5", throws NumberFormatException to the
			// caller.
			tempValue = Integer.parseInt(inputMap.get(key));
		}

		return tempValue;
	}

	// 请求文字聊天
	public static boolean requestTextChat(int windowIndex) {
		boolean res = false;

		// Command 'P' with an empty payload and a length of 8; the result is the send result.
		res = Jni.sendBytes(windowIndex, (byte) 'P', new byte[0], 8);

		return res;
	}

	// 请求告警提醒数据
	public static boolean requestAlarmImage(int windowIndex, String alarmInfo,
			String fileName) {
		boolean res = false;

		// The download file name is set before the commands that start the transfer.
		Jni.setDownloadFileName(windowIndex, fileName);
		// The '$' command goes with length 0 here, while startRemoteDownload sends it with 8; only
		// the final send's result is returned.
		Jni.sendBytes(windowIndex, (byte) '$', new byte[0], 0);
		// alarmInfo is encoded in the platform default charset and must not be null.
		res = Jni.sendBytes(windowIndex, (byte) ' ', alarmInfo.getBytes(),
				alarmInfo.getBytes().length);

		return res;
	}

	// 请求码流数据数据
	public static boolean requestStreamData(int windowIndex) {
		boolean res = false;

		// Sends 'Q' with the numbers 8 and 3 and no payload; only whether the send succeeded is
		// returned.
		res = Jni.sendTextData(windowIndex, (byte) 'Q', 8, 3);

		return res;
	}

	/**
	 * 查询SDCard状态
	 * 
	 * */
	public static boolean requestSDCardState(int windowIndex) {
		// The SD-card methods below all send 'Q' with true and 3, differing only in the second
		// number and the payload; this one carries no payload.
		return Jni.sendString(windowIndex, (byte) 'Q', true,
				3, 1, null);
	}

	// 格式化SDCard
	public static boolean formatSDCard(int windowIndex) {
		// Same form as requestSDCardState with 6 and no payload.
		return Jni.sendString(windowIndex, (byte) 'Q', true,
				3, 6, null);
	}

	// 停止SDCard录像
	public static boolean stopSDCardRecord(int windowIndex) {
		// A fixed payload sets every enable flag to 0 and RecFileLength to 600 in one message.
		return Jni
				.sendString(
						windowIndex,
						(byte) 'Q',
						true,
						3,
						2,
						"bRecEnable=0;RecFileLength=600;bRecDisconEnable=0;bRecTimingEnable=0;RecTimingStart=0;RecTimingStop=0;bRecAlarmEnable=0;");
	}

	// 修改SDCard录像模式
	public static boolean changeSDCardRecordMode(int windowIndex,
			int recordMode) {
		// The mode number goes into the payload unchanged, e.g. 1 sends "storageMode=1;".
		return Jni.sendString(windowIndex, (byte) 'Q', true,
				3, 7,
				String.format(Locale.CHINA, "storageMode=%d;", recordMode));
	}

	// =======================================================
	/**
	 * 设置移动侦测灵敏度
	 * 
	 */
	public static boolean setMDSensitivity(int windowIndex,
			int md_sensitivity) {
		// Motion-detection settings (sensitivity, enable, e-mail) share the numbers 6 and 2 and
		// differ only in the key.
		return Jni.sendString(windowIndex, (byte) 'Q', true,
				6, 2, String
						.format(Locale.CHINA, "nMDSensitivity=%d;", md_sensitivity));
	}

	/**
	 * 设置设备语言
	 * 
	 */
	public static boolean setDevLanguage(int windowIndex, int language) {
		// Uses false and 0, 3 like changeStream's LAN path, setBSntp and setDeviceTimeZone.
		return Jni.sendString(windowIndex, (byte) 'Q', false, 0,
				3,
				String.format(Locale.CHINA, "nLanguage=%d;", language));
	}

	/**
	 * 设置布撤防状态
	 * 
	 */
	public static boolean setDevSafeState(int windowIndex, int status) {
		// Alarm settings (enable, sound, time range) share the numbers 7 and 2.
		return Jni.sendString(windowIndex, (byte) 'Q', true,
				7, 2,
				String.format(Locale.CHINA, "bAlarmEnable=%d;", status));
	}

	/**
	 * 开启关闭移动侦测
	 * */
	public static boolean setMotionDetection(int windowIndex, int state) {
		// The state number is sent unchanged; the method does not limit it to 0 or 1.
		return Jni.sendString(windowIndex, (byte) 'Q',
				true, 6, 2,
				String.format(Locale.CHINA, "bMDEnable=%d;", state));
	}

	// 设置告警声音
	public static boolean setDevAlarmSound(int windowIndex, int state) {
		// Same form as setDevSafeState with a different key.
		return Jni.sendString(windowIndex, (byte) 'Q',
				true, 7, 2,
				String.format(Locale.CHINA, "bAlarmSound=%d;", state));
	}

	/**
	 * 设置移动侦测发送邮件状态
	 * */
	public static boolean setAlarmEmailState(int windowIndex, int state) {
		// Same 6 and 2 as the other motion-detection settings.
		return Jni.sendString(windowIndex, (byte) 'Q',
				true, 6, 2,
				String.format(Locale.CHINA, "nMDOutEMail=%d;", state));
	}

	/**
	 * 设置告警时间段
	 * */
	public static void setAlarmTime(int index, String startTime, String endTime) {
		// Both times must be non-null; equals is called on each before sending.
		MyLog.e(TAG, "starttime=" + startTime + ";endtime=" + endTime);
		// Only the full-day pair is widened to seconds: "00:00","23:59" sends
		// "alarmTime0=00:00:00-23:59:59;".
		if (startTime.equals("00:00") && endTime.equals("23:59")) {
			Jni.sendString(
					index,
					(byte) 'Q',
					true,
					7,
					2,
					String.format("alarmTime0=%s;", String.format("%s-%s",
							"00:00:00", "23:59:59")));
		} else {
			// Any other pair is sent as given; for example "08:00","18:00" sends
			// "alarmTime0=08:00-18:00;".
			Jni.sendString(
					index,
					(byte) 'Q',
					true,
					7,
					2,
					String.format("alarmTime0=%s;", String.format("%s-%s",
							startTime, endTime)));

		}
	}

	/**
	 * 旋转镜头
	 * 
	 */
	public static void rotateVideo(int index, int isReversal, int mCurFlag) {
		// effect_flag is a bit field; this method only sets or clears the bit with value 4 and
		// keeps the rest of mCurFlag.
		int effect_flag = 0;
		// isReversal 0 sets the bit: mCurFlag 2 gives 6.
		if (isReversal == 0) {
			effect_flag = 4;
			effect_flag = mCurFlag | effect_flag;
		}

		else if (4 == isReversal) {
			effect_flag = 4;
			effect_flag = ~effect_flag;
			effect_flag = mCurFlag & effect_flag;
		}
		MyLog.v(TAG, "turnParam="
				+ String.format(Locale.CHINA, "effect_flag=%d;", effect_flag));

		// The same "effect_flag=N;" string goes to Jni.rotateVideo and, through sendString with 8
		// and 4, to the device.
		Jni.rotateVideo(index, (byte) 'Q',
				String.format(Locale.CHINA, "effect_flag=%d;", effect_flag));
		Jni.sendString(index, (byte) 'Q', true,
				8, 4,
				String.format(Locale.CHINA, "effect_flag=%d;", effect_flag));
	}

	/**
	 * 镜像
	 * 
	 */
	public static void mirrorVideo(int index, int isReversal, int mCurFlag) {
		// Same as rotateVideo but for the bit with value 2: mCurFlag 4 with isReversal 0 gives 6,
		// and mCurFlag 6 with isReversal 2 gives 4.
		int effect_flag = 0;
		if (isReversal == 0) {
			effect_flag = 2;
			effect_flag = mCurFlag | effect_flag;
		}

		else if (2 == isReversal) {
			effect_flag = 2;
			effect_flag = ~effect_flag;
			effect_flag = mCurFlag & effect_flag;
		}
		MyLog.v(TAG, "turnParam="
				+ String.format(Locale.CHINA, "effect_flag=%d;", effect_flag));

		// As in rotateVideo, the flag is sent to both Jni.rotateVideo and sendString with 8 and 4.
		Jni.rotateVideo(index, (byte) 'Q',
				String.format(Locale.CHINA, "effect_flag=%d;", effect_flag));
		Jni.sendString(index, (byte) 'Q', true,
				8, 4,
				String.format(Locale.CHINA, "effect_flag=%d;", effect_flag));
	}

	/**
	 * 请求当前Flag
	 * 
	 */
	public static boolean getCurrentVideoDirection(int index) {
		// Only requests the flag; the returned boolean is whether the send succeeded, not the
		// flag.
		boolean res = false;
		res = Jni.sendString(index, (byte) 'Q', true,
				8, 5, "");
		return res;
	}

	/**
	 * 获取当前视频方向
	 * 
	 * @param flag
	 *            当前Flag
	 * @return 当前视频方向
	 */
	public static int getVideoDirection(int flag) {
		// Returns 4 when bit 4 is set and 0 otherwise, the same values rotateVideo takes as
		// isReversal; flag 6 gives 4.
		int curFlag = 0;
		if ((flag & 4) == 0) {
			// 不翻
			curFlag = 0;
		} else {
			// 翻
			curFlag = 4;
		}

		MyLog.e(TAG, "getVideoDirection=" + curFlag);
		return curFlag;
	}

	/**
	 * 获取当前镜像状态
	 * 
	 * @param flag
	 *            当前Flag
	 * @return 当前镜像状态
	 */
	public static int getVideoMirror(int flag) {
		// Returns 2 when bit 2 is set and 0 otherwise, matching mirrorVideo's isReversal values;
		// flag 6 gives 2.
		int curFlag = 0;
		if ((flag & 2) == 0) {
			// 不镜像
			curFlag = 0;
		} else {
			// 镜像
			curFlag = 2;
		}

		MyLog.e(TAG, "getVideoMirror=" + curFlag);
		return curFlag;
	}

	/**
	 * 获取当前状态
	 * 
	 */
	public static boolean getStreamState(int index) {
		// Sends 'Q' with 23 and 1 and an empty payload; the result is the send status.
		return Jni.sendString(index, (byte) 'Q', true,
				23, 1, "");
	}

	/**
	 * 恢复设备
	 * 
	 */
	public static boolean restoreDev(int indexWin) {
		// (byte) 81 is the same value as (byte) 'Q'; this and restartDev differ only in 161 versus
		// 160.
		return Jni.sendSuperBytes(indexWin, (byte) 81, true, 1,
				161, 0, 0, 0, new byte[0],
				0);
	}

	/**
	 * 重启设备
	 * 
	 */
	public static boolean restartDev(int indexWin) {
		// Sends the same arguments as reBootDevice below.
		return Jni.sendSuperBytes(indexWin, (byte) 81, true, 1,
				160, 0, 0, 0,
				new byte[0], 0);
	}

	/**
	 * 获取用户信息
	 * 
	 */
	public static boolean getUserInfo(int indexWin) {
		// Unlike restoreDev and restartDev, the first int argument is 4 and the next ones 3 and 4.
		return Jni.sendSuperBytes(indexWin, (byte) 81, true, 4,
				3, 4, 0, 0,
				new byte[0], 0);
	}

	/**
	 * 获取电机速度
	 * 
	 */
	public static boolean getMotorSpeed(int windowIndex) {
		// Sends 'Q' with 8 and 4 and no payload; the speed itself is not returned here.
		return Jni.sendTextData(windowIndex, (byte) 'Q',
				8,
				4);
	}

	/**
	 * 修改设备密码
	 * 
	 */
	public static void modifyDevPass(int index, String newUserName,
			String oldPassCFlag, String newPassCFlag, int userType) {

		try {
			// Fixed 72-byte record: user name at offset 0, old password at 20, new password at 40;
			// unused bytes stay zero.
			byte[] mBufferCFlag = new byte[72];

			// Name and old password use the platform default charset, while the new password is
			// encoded as GBK.
			byte[] newUserNameBuff = newUserName.getBytes();
			byte[] oldPassCFlagBuff = oldPassCFlag.getBytes();
			byte[] newPassCFlagBuff = newPassCFlag.getBytes("GBK");

			// The name and old password must each fit in 20 bytes and the new password in 32;
			// longer values overwrite the next field or, past offset 72, throw
			// ArrayIndexOutOfBoundsException, which this catch does not handle.
			System.arraycopy(newUserNameBuff, 0, mBufferCFlag, 0,
					newUserNameBuff.length);
			System.arraycopy(oldPassCFlagBuff, 0, mBufferCFlag, 20,
					oldPassCFlagBuff.length);
			System.arraycopy(newPassCFlagBuff, 0, mBufferCFlag, 40,
					newPassCFlagBuff.length);
			// userType goes in the third int position and the whole 72-byte buffer is sent.
			Jni.sendSuperBytes(index, (byte) 81, true, 4,
					6,
					userType, 0, 0, mBufferCFlag, mBufferCFlag.length);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置网络对时开关
	 * 
	 */
	public static boolean setBSntp(int index, int nSntp) {
		// The switch value is sent unchanged, e.g. 1 sends "bSntp=1;".
		return Jni.sendString(index, (byte) 'Q', false, 0,
				3,
				String.format(Locale.CHINA, "bSntp=%d;", nSntp));
	}

	/**
	 * 设置设备时间
	 * 
	 */
	public static void setDeviceTime(int index, int timeZone, String time) {
		// Builds "zone:time"; for example 8 and "12:00:00" give "8:12:00:00".
		String timeZoneTime = timeZone + ":" + time;
		// The byte count is passed twice, in the first int position and as the payload length.
		Jni.sendSuperBytes(index, (byte) 'Q', false, timeZoneTime.getBytes().length,
				10, 0, 0, 0,
				timeZoneTime.getBytes(), timeZoneTime.getBytes().length);
	}

	/**
	 * 设置设备时区
	 * 
	 */
	public static void setDeviceTimeZone(int index, int timeZone) {
		Jni.sendString(index, (byte) 'Q', false, 0,
				3,
				String.format(Locale.CHINA, "timezone=%d;bSntp=1", timeZone));
	}

	/**
	 * 查询外围设备
	 * 
	 */
	public static boolean queryThirdAlarmDevice(int index) {
		boolean res = false;
		// The payload is always an empty string; the StringBuffer adds nothing.
		res = Jni.sendString(index, (byte) 'Q', false, 0,
				18,
				new StringBuffer().toString().trim());
		return res;
	}

	/**
	 * 添加外围设备
	 * */
	public static boolean addThirdAlarmDev(int index, int type) {
		boolean res = false;
		// Adds by type only; setThirdAlarmParam and deleteThirdAlarmDev also need the guid.
		res = Jni.sendString(index, (byte) 'Q', false, 0,
				16,
				String.format(Locale.CHINA, "type=%d;", type));
		return res;
	}

	/**
	 * 设置外围设备报警参数
	 * */
	public static boolean setThirdAlarmParam(int index, int type, int guid,
			String name, int nMDPreset) {
		boolean res = false;
		// The payload's enable field is filled from nMDPreset; name is inserted as is, with no
		// escaping of ';' or '='.
		res = Jni.sendString(
				index,
				(byte) 'Q',
				false,
				0,
				17,
				String.format(Locale.CHINA, "type=%d;guid=%d;name=%s;enable=%d;", type, guid,
						name, nMDPreset));
		return res;
	}

	/**
	 * 绑定云台
	 * */
	public static boolean bindPtz(int index, int type, int guid, String name,
			int nMDPreset) {
		boolean res = false;
		// Same payload as setThirdAlarmParam, sent with 24 in both number positions instead of 0
		// and 17.
		res = Jni.sendString(index, (byte) 'Q', false, 24,
				24,
				String.format(Locale.CHINA, "type=%d;guid=%d;name=%s;enable=%d;", type, guid,
						name, nMDPreset));

		return res;
	}

	/**
	 * 删除外围设备
	 * */
	public static boolean deleteThirdAlarmDev(int index, int type, int guid) {
		boolean res = false;
		// The device is identified by type and guid, with numbers 0 and 19.
		res = Jni.sendString(index, (byte) 'Q', false, 0,
				19,
				String.format(Locale.CHINA, "type=%d;guid=%d;", type, guid));
		return res;
	}

	/*
	 * 取消升级
	 */
	public static boolean sendCancelUpdateCmd(int index) {
		// The upgrade commands share 'Q', true, 1 and differ only in the next number, 1 through 6
		// across these methods.
		return Jni.sendSuperBytes(index, (byte) 'Q', true, 1,
				2, 0, 0, 0,
				new byte[0], 0);
	}

	/*
	 * 升级设备
	 */
	public static boolean sendUpdateCmd(int index) {
		// Unlike the others it passes a null payload instead of an empty array.
		return Jni.sendSuperBytes(index, (byte) 'Q', true, 1,
				1, 0, 0, 0, null, 0);
	}

	/*
	 * 获取下载进度
	 */
	public static boolean getDownloadProcess(int index) {
		return Jni.sendSuperBytes(index, (byte) 'Q', true, 1,
				4, 0, 0, 0,
				new byte[0], 0);
	}

	/*
	 * 下载完成
	 */
	public static boolean sendUploadOKCmd(int index) {
		return Jni.sendSuperBytes(index, (byte) 'Q', true, 1,
				3, 0, 0, 0,
				new byte[0], 0);
	}

	/*
	 * 写入设备
	 */
	public static boolean sendWriteCmd(int index) {
		return Jni.sendSuperBytes(index, (byte) 'Q', true, 1,
				5, 0, 0, 0,
				new byte[0], 0);
	}

	/*
	 * 写入进度
	 */
	public static boolean getWriteProcess(int index) {
		return Jni.sendSuperBytes(index, (byte) 'Q', true, 1,
				6, 0, 0, 0,
				new byte[0], 0);
	}

	/*
	 * 重新启动设备
	 */
	public static boolean reBootDevice(int index) {
		// Sends the same arguments as restartDev, since (byte) 'Q' equals (byte) 81.
		return Jni.sendSuperBytes(index, (byte) 'Q', true, 1,
				160, 0, 0, 0,
				new byte[0], 0);
	}

	// ============================================================
	/**
	 * 播放远程文件，有时间戳
	 * 
	 * */
	public static void playRemoteFile(int windowIndex, int channel,
			String remote, boolean hasTimeStamp) {
		String playJson = remote;

		// With a timestamp, remote must be "year-month-day hour:minute:second"; missing parts or
		// non-numbers throw to the caller.
		if (hasTimeStamp) {
			String[] dateAndTimeArray = playJson.split(" ");
			String[] dayArray = dateAndTimeArray[0].split("-");
			String[] timeArray = dateAndTimeArray[1].split(":");
			// {"method":"remotePlay","chn":0,"year":2000,"month":1,"day":1,"hour":0,"minute":2,"second":26}
			playJson = String
					.format(Locale.CHINA, "{\"method\":\"remotePlay\",\"chn\":%d,\"year\":%d,\"month\":%d,\"day\":%d,\"hour\":%d,\"minute\":%d,\"second\":%d}",
							channel, Integer.parseInt(dayArray[0]),
							Integer.parseInt(dayArray[1]),
							Integer.parseInt(dayArray[2]),
							Integer.parseInt(timeArray[0]),
							Integer.parseInt(timeArray[1]),
							Integer.parseInt(timeArray[2]));
			MyLog.v(TAG, "hasTimeStamp-Json-playAtTime=" + playJson);
		}
		MyLog.v(TAG, "playJson = " + playJson);

		// The timestamp form is sent as command 60; otherwise the remote string is sent unchanged
		// as command 48. The length is the byte count in the default charset.
		Jni.sendBytes(windowIndex, hasTimeStamp ? (byte) 60 : (byte) 48,
				playJson.getBytes(), playJson.getBytes().length);
	}

	/**
	 * 远程回放跳转
	 * 
	 * */
	public static void remoteSeek(int windowIndex, String date) {
		// date must use the same "year-month-day hour:minute:second" form as playRemoteFile; a
		// malformed value throws.
		String dateAndTimeArray[] = date.split(" ");
		String dayArray[] = dateAndTimeArray[0].split("-");
		String timeArray[] = dateAndTimeArray[1].split(":");
		// {\"method\": \"remoteSeek\", \"year\": 2000,\"month\": 1,
		// \"day\":2, \"hour\": 3,    \"minute\": 4,    \"second\": 5}"
		String seekJson = String
				.format(Locale.CHINA, "{\"method\":\"remoteSeek\",\"year\":%d,\"month\":%d,\"day\":%d,\"hour\":%d,\"minute\":%d,\"second\":%d}",
						Integer.parseInt(dayArray[0]),
						Integer.parseInt(dayArray[1]),
						Integer.parseInt(dayArray[2]),
						Integer.parseInt(timeArray[0]),
						Integer.parseInt(timeArray[1]),
						Integer.parseInt(timeArray[2]));
		MyLog.v(TAG, "hasTimeStamp-Json-seekToTime= " + seekJson);
		/**
		 * 指令，json
		 */
		Jni.sendBytes(windowIndex, (byte) 62, seekJson.getBytes(),
				seekJson.getBytes().length);
	}

	/**
	 * 检查远程日期
	 * 
	 * */
	public static void checkRemoteFileDate(int windowIndex, int year, int month) {
		// The JSON holds only ASCII, so length() below equals its byte count.
		String checkFileDateList = "{\"method\":\"remoteRecordDate\",\"year\":%d,\"month\":%d}";
		checkFileDateList = String.format(Locale.CHINA, checkFileDateList, year, month);
		MyLog.e(TAG, "hasTimeStamp-Json-checkFileDateList="
				+ checkFileDateList);
		/*******************
		 * 0x3F 远程查询日期列表
		 */
		Jni.sendBytes(windowIndex, (byte) 63, checkFileDateList.getBytes(),
				checkFileDateList.length());
	}

	/**
	 * 停止播放文件
	 * 
	 * */
	public static boolean stopRemoteFile(int windowIndex, boolean hasTimeStamp) {
		boolean res = false;
		// Stopping must use the same mode as starting: 61 stops a timestamp playback and 54 the
		// other kind.
		res = Jni.sendBytes(windowIndex, (byte) (hasTimeStamp ? 61 : 54),
				new byte[0], 0);
		return res;
	}

	/**
	 * 暂停播放
	 * 
	 * */
	public static boolean pausePlay(int windowIndex) {
		boolean res = false;
		// The surface is paused before command 55 is sent, and its result is ignored.
		pauseSurface(windowIndex);
		MyLog.e(TAG, "remote play back -- pausePlay");
		res = Jni.sendBytes(windowIndex, (byte) 55, new byte[0], 0);
		return res;
	}

	/**
	 * 继续播放
	 * 
	 * */
	public static boolean goonPlay(int windowIndex, Surface surface) {
		boolean res = false;
		// The surface is resumed before command 56 is sent, mirroring pausePlay.
		resumeSurface(windowIndex, surface);
		MyLog.e(TAG, "remote play back -- goonPlay");
		res = Jni.sendBytes(windowIndex, (byte) 56, new byte[0], 0);
		return res;
	}

	/**
	 * 加速回放
	 */
	public static boolean fasterRemotePlay(final int windowIndex) {
		boolean res = false;
		// Command 51 with no payload; slowDownRemotePlay and normalRemotePlay differ only in 52
		// and 53.
		res = Jni.sendBytes(windowIndex, (byte) 51, new byte[0], 0);
		return res;
	}

	/**
	 * 减速回放
	 */
	public static boolean slowDownRemotePlay(final int windowIndex) {
		boolean res = false;
		res = Jni.sendBytes(windowIndex, (byte) 52, new byte[0], 0);
		return res;
	}

	/**
	 * 恢复初始速度回放
	 * 
	 * */
	public static boolean normalRemotePlay(int windowIndex) {
		boolean res = false;
		res = Jni.sendBytes(windowIndex, (byte) 53, new byte[0], 0);
		return res;
	}

	/**
	 * 开启回放音频
	 * 
	 * */
	public static boolean enableRemotePlay(final int windowIndex,
			boolean needResume) {
		boolean res = false;
		// needResume is passed through unchanged.
		res = Jni.enablePlayback(windowIndex, needResume);
		return res;
	}

	/**
	 * 开始下载
	 * 
	 * */
	public static void startRemoteDownload(int windowIndex, byte[] fileName,
			String downFile) {
		// 开始下载文件数据
		Jni.setDownloadFileName(windowIndex, downFile);
		// The '$' command goes before the file name is sent as command ' ', the same order
		// requestAlarmImage uses.
		Jni.sendBytes(windowIndex, (byte) '$', new byte[0], 8);
		Jni.sendBytes(windowIndex, (byte) ' ', fileName, fileName.length);
	}

	/**
	 * 取消下载
	 * 
	 * */
	public static void cancelRemoteDownload(int windowIndex) {
		// The device is sent '$' first, then the native side is told to cancel.
		Jni.sendBytes(windowIndex, (byte) '$', new byte[0], 8);
		Jni.cancelDownload(windowIndex);
	}

	/**
	 * 查询远程文件列表
	 * 
	 * */
	public static void checkRemoteData(int windowIndex, int year, int month,
			int day, boolean hasTimeStamp) {
		String checkJson;
		// With a timestamp the query is JSON sent as command 63; otherwise it is a fixed-width
		// text range sent as 0x10.
		if (hasTimeStamp) {
			checkJson = String
					.format(Locale.CHINA, "{\"method\": \"remoteSearchRecord\", \"year\" : %d,\"month\" : %d,  \"day\" : %d,\"type\" : 0}",
							year, month, day);
			MyLog.v(TAG, "hasTimeStamp-Json-checkFileList=" + checkJson);
		} else {
			// 查询当天的起止时间
			checkJson = String.format(Locale.CHINA, "%04d%02d%02d000000%04d%02d%02d000000",
					year, month, day, year, month, day);
		}

		MyLog.e(TAG, "checkRemoteData-checkJson=" + checkJson);
		/*******************
		 * 0x3F 按时间戳查询，0x10 按日期查询
		 */
		Jni.sendBytes(windowIndex, (byte) (hasTimeStamp ? 63 : 0x10),
				checkJson.getBytes(), checkJson.length());

	}

	/**
	 * 获取远程播放文件路径
	 * 
	 * */
	public static String getPlayFileString(boolean sdCardPlayBack,
			RemoteVideo video, boolean isJFH, int deviceType, int year,
			int month, int day, int position, boolean isGroupByDay) {
		// Fixed buffers: the channel string is copied into 3 bytes, the start time into 10 and the
		// disk into 2; longer strings throw ArrayIndexOutOfBoundsException, and shorter ones leave
		// zero bytes.
		byte[] acsynDataStr = new byte[3];
		byte[] acTimeStr = new byte[10];
		byte[] acDideStr = new byte[2];
		String acBuffStr = "";

		// A null video gives an empty string; so does any deviceType not handled below.
		if (null == video) {
			return "";
		}

		if (sdCardPlayBack) {
			// 手机端SDCard回放
			String channelStr = String
					.format("%s",
							video.remoteChannel);
			System.arraycopy(channelStr.getBytes(), 0, acsynDataStr, 0,
					channelStr.length());

			String timeStr = String.format(
					"%s",
					video.remoteStartTime);
			System.arraycopy(timeStr.getBytes(), 0, acTimeStr, 0,
					timeStr.length());
			// Time bytes 0,1,3,4,6,7 skip the separators, so channel "01" and start "12:34:56"
			// give the name <kind>01123456.mp4 under /mnt/misc/<yyyyMMdd>/.
			acBuffStr = String
					.format(Locale.CHINA, "/mnt/misc/%04d%02d%02d/%c%c%c%c%c%c%c%c%c.mp4",
							year, month, day, video.fileKind,
							acsynDataStr[0], acsynDataStr[1], acTimeStr[0],
							acTimeStr[1], acTimeStr[3], acTimeStr[4],
							acTimeStr[6], acTimeStr[7]);
			MyLog.v("acBuffStr:", acBuffStr);
			return acBuffStr;
		}

		MyLog.v("远程回放单个文件", "deviceType=" + deviceType + ";isJFH=" + isJFH);

		if (isJFH) {
			if (deviceType == 0) {
				String channelStr = String
						.format("%s",
								video.remoteChannel);
				MyLog.e("channelStr", channelStr);
				System.arraycopy(channelStr.getBytes(), 0, acsynDataStr, 0,
						channelStr.length());

				String timeStr = String.format(
						"%s",
						video.remoteStartTime);
				System.arraycopy(timeStr.getBytes(), 0, acTimeStr, 0,
						timeStr.length());

				String dideStr = String.format(
						"%s",
						video.remoteDisk);
				System.arraycopy(dideStr.getBytes(), 0, acDideStr, 0,
						dideStr.length());
				// Windows-style path: the first disk byte is the drive letter, then the day folder
				// and channel plus time digits, with no kind character.
				acBuffStr = String.format(
						Locale.CHINA, "%c:\\JdvrFile\\%04d%02d%02d\\%c%c%c%c%c%c%c%c.mp4",
						acDideStr[0], year, month, day, acsynDataStr[0],
						acsynDataStr[1], acTimeStr[0], acTimeStr[1],
						acTimeStr[3], acTimeStr[4], acTimeStr[6],
						acTimeStr[7]);

			} else if (deviceType == 1 || deviceType == 4 || deviceType == 5) {
				String channelStr = String
						.format("%s",
								video.remoteChannel);
				System.arraycopy(channelStr.getBytes(), 0, acsynDataStr, 0,
						channelStr.length());

				String timeStr = String.format(
						"%s",
						video.remoteStartTime);
				System.arraycopy(timeStr.getBytes(), 0, acTimeStr, 0,
						timeStr.length());

				// With isGroupByDay false the folder number is fileDisk - 'C', so disk 'D' gives
				// "./rec/01/"; with it true, fileDisk is used as is.
				acBuffStr = String.format(
						Locale.CHINA, "./rec/%02d/%04d%02d%02d/%c%c%c%c%c%c%c%c%c.mp4",
						isGroupByDay ? video.fileDisk : video.fileDisk - 'C',
						year, month, day, video.fileKind, acsynDataStr[0],
						acsynDataStr[1], acTimeStr[0], acTimeStr[1],
						acTimeStr[3], acTimeStr[4], acTimeStr[6],
						acTimeStr[7]);

				MyLog.v("acBuffStr-----:",
						String.format("hhhhhhhh:%c---%c", video.fileDisk,
								video.fileKind) + ",acBuffStr=" + acBuffStr);

			}
			MyLog.v("url: ", acBuffStr);
		} else {
			if (deviceType == 0) {
				String channelStr = String
						.format("%s",
								video.remoteChannel);
				System.arraycopy(channelStr.getBytes(), 0, acsynDataStr, 0,
						channelStr.length());
				String timeStr = String.format(
						"%s",
						video.remoteStartTime);
				System.arraycopy(timeStr.getBytes(), 0, acTimeStr, 0,
						timeStr.length());
				String dideStr = String.format(
						"%s",
						video.remoteDisk);
				System.arraycopy(dideStr.getBytes(), 0, acDideStr, 0,
						dideStr.length());
				// Same layout as the first-kind deviceType 0 path above, with the .sv4 extension.
				acBuffStr = String.format(
						Locale.CHINA, "%c:\\JdvrFile\\%04d%02d%02d\\%c%c%c%c%c%c%c%c.sv4",
						acDideStr[0], year, month, day, acsynDataStr[0],
						acsynDataStr[1], acTimeStr[0], acTimeStr[1],
						acTimeStr[3], acTimeStr[4], acTimeStr[6],
						acTimeStr[7]);

			} else if (deviceType == 1 || deviceType == 4 || deviceType == 5) {
				String channelStr = String
						.format("%s",
								video.remoteChannel);
				System.arraycopy(channelStr.getBytes(), 0, acsynDataStr, 0,
						channelStr.length());
				MyLog.v("channelStr:", channelStr);

				String timeStr = String.format(
						"%s",
						video.remoteStartTime);
				MyLog.v("acTimeStr:", timeStr);
				System.arraycopy(timeStr.getBytes(), 0, acTimeStr, 0,
						timeStr.length());

				// Here the folder is always fileDisk - 'C', whatever isGroupByDay is, and the
				// extension is .sv5.
				acBuffStr = String.format(
						Locale.CHINA, "./rec/%02d/%04d%02d%02d/%c%c%c%c%c%c%c%c%c.sv5",
						video.fileDisk - 'C', year, month, day,
						video.fileKind, acsynDataStr[0], acsynDataStr[1],
						acTimeStr[0], acTimeStr[1], acTimeStr[3],
						acTimeStr[4], acTimeStr[6], acTimeStr[7]);
				MyLog.v("acBuffStr:", acBuffStr);
			} else if (deviceType == 2 || deviceType == 3) {
				String channelStr = String
						.format("%s",
								video.remoteChannel);
				System.arraycopy(channelStr.getBytes(), 0, acsynDataStr, 0,
						channelStr.length());
				String timeStr = String.format(
						"%s",
						video.remoteStartTime);
				System.arraycopy(timeStr.getBytes(), 0, acTimeStr, 0,
						timeStr.length());
				String dideStr = String.format(
						"%s",
						video.remoteDisk);
				System.arraycopy(dideStr.getBytes(), 0, acDideStr, 0,
						dideStr.length());
				// deviceType 2 and 3 use the drive-letter layout with .sv6; they are handled only
				// in this second branch.
				acBuffStr = String.format(
						Locale.CHINA, "%c:\\JdvrFile\\%04d%02d%02d\\%c%c%c%c%c%c%c%c.sv6",
						acDideStr[0], year, month, day, acsynDataStr[0],
						acsynDataStr[1], acTimeStr[0], acTimeStr[1],
						acTimeStr[3], acTimeStr[4], acTimeStr[6],
						acTimeStr[7]);
				MyLog.v("url: ", acBuffStr);
			}
		}

		MyLog.v("tags",
				"bytesize: " + acBuffStr.getBytes().length + ", url:"
						+ acBuffStr);
		return acBuffStr;
	}

	/**
	 * 远程回放跳至指定时间
	 * 
	 * */
	public static void seekTo(int windowIndex, int position) {
		// Sends position with command 'D'; no range check is made.
		Jni.sendInteger(windowIndex, (byte) 'D', position);
	}

	/**
	 * 生成声波
	 * */
	public static void sendSoundWave(String ssid, int delayCount) {
		// Both values are passed straight to the native generator.
		Jni.genVoice(ssid, delayCount);
	}

	// 全网段查找设备
	public static boolean searchAllLanDev() {
		MyLog.e("broad", "全网段广播");
		// Returns true even when the search fails, since the native results are ignored.
		Jni.searchAllLanDevice("", 0, 0, 0, "", 2000, 2);
		return true;
	}

	// 纯局域网查找设备
	public static boolean searchLanDev() {
		MyLog.e("broad", "纯局域网广播");
		// The result is always true; devices found are not returned here.
		Jni.searchLocalLanDevice(2000);
		return true;
	}

	/**
	 * 初始化智联外设
	 * */
	public static boolean initElian() {
		boolean res = false;

		// Nothing is loaded on x86, so the method returns false there and elian stays null.
		if (!"x86".equalsIgnoreCase(Build.CPU_ABI)) {
			res = ElianNative.LoadLib();
			if (!res) {
				MyLog.e(TAG, "can't load elianjni lib");
			}

			// An ElianNative object is created even when LoadLib failed; the return value is what
			// tells the caller.
			elian = new ElianNative();
		}

		return res;
	}

	public static void sendElian(String ssid, String password, byte encryptType) {
		if (!"x86".equalsIgnoreCase(Build.CPU_ABI)) {
			MyLog.e(TAG, "start zhilian...StartSmartConnection");
			// The connection is initialized again on every send, just before StartSmartConnection.
			elian.InitSmartConnection(null, 1, 0);
			elian.StartSmartConnection(ssid, password,
					"android smart custom", encryptType);
		}
	}

	public static void stopElian() {
		// Logs the native stop result; when elian was never created, only the message is logged.
		if (!"x86".equalsIgnoreCase(Build.CPU_ABI) && null != elian) {
			MyLog.e(TAG, "stop zhilian is open elianState="
					+ elian.StopSmartConnection());
		} else {
			MyLog.e(TAG, "stop zhilian is already closed");
		}
	}

	// ***************************OCT新接口相关**************************
	/**
	 * 开启OCT对讲
	 */
	public static boolean octChatOpen(int windowIndex) {
		int octChatOpenRes = Jni.octChatOpen(windowIndex);
		MyLog.e(TAG, "octChatOpen,res=" + octChatOpenRes);

		// Open counts as success when the native result is positive, while close below needs
		// exactly 0.
		return octChatOpenRes > 0;
	}

	/**
	 * 关闭对讲
	 */
	public static boolean octChatClose(int windowIndex) {
		int octChatCloseRes = Jni.octChatClose(windowIndex);
		MyLog.e(TAG, "octChatClose,res=" + octChatCloseRes);
		return octChatCloseRes == 0;
	}

	/**
	 * 打开码流，失败时断开窗口连接
	 * 
	 */
	public static boolean octStreamOpen(int windowIndex, int channel,
			Surface surface) {
		// Opens stream 2, then resumes the surface even if the open failed; only the open result
		// decides the return.
		int octStreamOpenRes = Jni.octStreamOpen(windowIndex, channel,
				2, 0);
		// 显示
		boolean resumeSurfaceRes = resumeSurface(windowIndex, surface);

		MyLog.e(TAG, "bnbnbnbnbnb_octStreamOpen,window=" + windowIndex
				+ ";octStreamOpenRes=" + octStreamOpenRes
				+ ";resumeSurfaceRes=" + resumeSurfaceRes);
		MyLog.e(TAG, "octStream——Open,window=" + windowIndex
				+ ";octStreamOpenRes=" + octStreamOpenRes
				+ ";resumeSurfaceRes=" + resumeSurfaceRes);
		MyLog.e(TAG,
				"878AboutPlay_resumeChannel;index=" + windowIndex
						+ ",channel is connected，stream close，open stream : octStreamOpenRes="
						+ octStreamOpenRes + ";resumeSurfaceRes="
						+ resumeSurfaceRes);
		if (octStreamOpenRes > 0) {
			return true;
		} else {
			MyLog.e(TAG,
					"878AboutPlay_resumeChannel;index="
							+ windowIndex
							+ ",channel is connected，stream close，open stream : octStreamOpenRes="
							+ octStreamOpenRes + ";octStreamOpenRes="
							+ octStreamOpenRes + ";disconnect window");
			// On failure the window is also disconnected on a background thread, so the connection
			// is gone shortly after false is returned.
			disConnectWindow(windowIndex);
			return false;
		}
	}

	/**
	 * 关闭码流
	 */
	public static boolean octStreamClose(int windowIndex) {
		// The surface is paused before the stream closes, the reverse of octStreamOpen; success
		// needs exactly 0.
		boolean pauseSurfaceRes = pauseSurface(windowIndex);
		int octStreamCloseRes = Jni.octStreamClose(windowIndex);

		MyLog.e(TAG, "octStream——Close,window=" + windowIndex
				+ ";octStreamCloseRes=" + octStreamCloseRes
				+ ";pauseSurfaceRes=" + pauseSurfaceRes);
		MyLog.e(TAG, "bnbnbnbnbnb_octStreamClose,window=" + windowIndex
				+ ";octStreamCloseRes=" + octStreamCloseRes);
		MyLog.e(TAG, "878AboutPlay_pauseChannel;index=" + windowIndex
				+ ",channel is connected stream open state,close stream : "
				+ "octStreamCloseRes=" + octStreamCloseRes + ";pauseSurfaceRes="
				+ pauseSurfaceRes);

		return octStreamCloseRes == 0;
	}

	/**
	 * 发送关键帧
	 */
	public static int octSendOnlyIFrame(int windowIndex, boolean isOnlyI) {
		int sendParam = 0;
		if (isOnlyI) {
			sendParam = 1;
		} else {
			sendParam = 0;
		}
		// The flag is sent as 1 for key frames only and 0 otherwise, and the raw native result is
		// returned.
		int octSendOnlyIFrameRes = Jni.octSetStreamMode(windowIndex, sendParam);
		MyLog.e(TAG, "octSendOnlyIFrame,window=" + windowIndex
				+ ";sendParam=" + sendParam + ";res="
				+ octSendOnlyIFrameRes);
		return octSendOnlyIFrameRes;
	}

	/**
	 * 切换大小流
	 * 
	 */
	public static boolean octChangeStream(int windowIndex, int channel,
			int streamId) {
		/**
		 * 先关流，后开流
		 * */
		boolean res = false;
		int closeRes = -1;
		int openRes = -1;
		// The new stream is opened only if closing returned 0; otherwise false is returned and
		// openRes stays -1 in the log.
		closeRes = Jni.octStreamClose(windowIndex);

		if (closeRes == 0) {
			// 正常关闭了该视频
			openRes = Jni.octStreamOpen(windowIndex, channel, streamId, 0);
			res = openRes > 0;
		}

		MyLog.e(TAG, "octChangeStream:stream=" + streamId + ";closeRes="
				+ closeRes + ";openRes=" + openRes);

		return res;
	}

	/**
	 * 切换大小流
	 * 
	 */
	public static boolean octChangeStream2(int windowIndex, int channel,
			int streamId) {
		/**
		 * 不关流，直接开流
		 * */
		int openRes = -1;
		// Opens the requested stream without closing the current one first.
		openRes = Jni.octStreamOpen(windowIndex, channel, streamId, 0);

		MyLog.e(TAG, "octChangeStream:stream=" + streamId + ";no need closeRes"
				+ ";openRes=" + openRes);

		return openRes > 0;

	}

	/**
	 * 检查远程文件
	 * 
	 */
	public static void octCheckRemoteData(final int windowIndex,
			final int channel, String date) {
		// date must be "year-month-day"; parsing happens on the caller's thread, so bad input
		// throws there.
		String tempArray[] = date.split("-");
		final int year = Integer.parseInt(tempArray[0]);
		final int month = Integer.parseInt(tempArray[1]);
		final int day = Integer.parseInt(tempArray[2]);

		// The query covers the whole day, 00:00:00 to 23:59:59.
		final String timeJson = "{\"startYear\":"
				+ year
				+ ",\"startMonth\":"
				+ month
				+ ",\"startDay\":"
				+ day
				+ ",\"startHour\":0,\"startMin\":0,\"startSec\":0,\"endYear\":"
				+ year + ",\"endMonth\":" + month + ",\"endDay\":" + day
				+ ",\"endHour\":23,\"endMin\":59,\"endSec\":59}";
		// The native query runs on a new thread; its result is only logged.
		new Thread() {
			@Override
            public void run() {
				// recFile（通道号,json）
				int checkRes = Jni.octRecFileList(windowIndex, channel, timeJson);
				MyLog.v("PlayUtil", "octCheckRemoteData_thread:timeJson="
						+ timeJson);
				MyLog.v("PlayUtil", "octCheckRemoteData_thread:window="
						+ windowIndex + ";channel=" + channel + ";timeJson="
						+ timeJson + ";checkRes=" + checkRes);
			};
		}.start();
	}

	/**
	 * 获取下一个日期
	 * */
	public static String getNextDate(String date) {
		String result = "";
		// A new formatter per call, as SimpleDateFormat cannot be shared safely between threads.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(sdf.parse(date));
			// Calendar rolls over month and year ends: day 31 of month 1 gives day 1 of month 2.
			// An unparsable date returns "".
			cal.add(Calendar.DAY_OF_MONTH, +1);// 加一天
			result = sdf.format(cal.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * 远程回放
	 * 
	 */
	public static void octPlayRemoteFile(int windowIndex, String filePath) {
		int offset = 0;
		// Playback always starts at offset 0; octSeekToTime moves it afterwards.
		int playRes = Jni.octPlayBack(windowIndex, filePath, offset);

		MyLog.v("PlayUtil", "octPlayRemoteFile:window=" + windowIndex
				+ ";fileName=" + filePath + ";playRes=" + playRes);
	}

	/**
	 * 停止远程回放
	 * 
	 */
	public static void octDisPlayBack(int windowIndex) {
		int disRes = Jni.octDisPlayBack(windowIndex);
		MyLog.v("PlayUtil", "octDisPlayBack:window=" + windowIndex + ";disRes="
				+ disRes);

	}

	/**
	 * 跳到指定时间
	 * 
	 */
	public static void octSeekToTime(int windowIndex, int position) {
		// The position is passed as given and the result is only logged.
		int res = Jni.octSetPlayBackPos(windowIndex, position);

		MyLog.e("PlayUtil", "octSetPlayBackPos:window=" + windowIndex
				+ ";timePos=" + position + ";res=" + res);
	}

	/**
	 * 设置远程回放的速度
	 * 
	 */
	public static void octSetPlayBackSpeed(int windowIndex, int speed) {

		// Speed 0 is what octPausePlayBack uses to pause.
		int res = Jni.octSetPlayBackSpeed(windowIndex, speed);
		MyLog.v("PlayUtil", "octSetPlayBackSpeed:window=" + windowIndex
				+ ";speed=" + speed + ";res=" + res);
	}

	/**
	 * 下载指定文件
	 * 
	 */
	public static void octDownloadFile(int windowIndex, String filePath,
			int startPos) {
		// startPos is passed as given, so a later call can continue a partial download.
		int res = Jni.octOpenDown(windowIndex, filePath, startPos);

		MyLog.v("PlayUtil", "octOpenDown:window=" + windowIndex + ";filePath="
				+ filePath + ";startPos=" + startPos + ";res=" + res);
	}

	/**
	 * 取消下载指定文件
	 * 
	 */
	public static void octCancelDownloadFile(int windowIndex) {

		// The oct download is closed and then the native download is cancelled, the same cancel
		// used by cancelRemoteDownload.
		int res = Jni.octCloseDown(windowIndex);
		Jni.cancelDownload(windowIndex);

		MyLog.v("PlayUtil", "octCloseDown:window=" + windowIndex + ";res="
				+ res);
	}

	/**
	 * 暂停远程回放
	 * 
	 * */
	public static void octPausePlayBack(int windowIndex) {
		// Pausing means hiding the surface and setting speed 0; the caller must keep the old speed
		// to pass to octGoonPlayBack.
		pauseSurface(windowIndex);
		int res = Jni.octSetPlayBackSpeed(windowIndex, 0);
		MyLog.v("PlayUtil", "octPausePlayBack:window=" + windowIndex
				+ ";speed=0" + ";res=" + res);
	}

	/**
	 * 继续远程回放
	 * 
	 * */
	public static void octGoonPlayBack(int windowIndex, int speed,
			Surface surface) {
		// The surface is shown again before the saved speed is restored.
		resumeSurface(windowIndex, surface);
		int res = Jni.octSetPlayBackSpeed(windowIndex, speed);
		MyLog.v("PlayUtil", "octGoonPlayBack:window=" + windowIndex + ";speed="
				+ speed + ";res=" + res);
	}

	/**
	 * 按云视通号批量获取设备信息
	 * 
	 */
	public static void octGetDevInfoBySer(final String[] deviceNumArray) {
		new Thread() {
			@Override
            public void run() {
				// The whole array goes in one native call on a new thread; the result is only
				// logged.
				int getDevInfoRes = Jni.octGetDevInfoBySer(deviceNumArray);
				MyLog.v("PlayUtil", "octGetDevInfoBySer:res=" + getDevInfoRes);
			};
		}.start();
	}

	/**
	 * 查询设备是否已连接
	 * 
	 */
	public static void octIsConnect(Device needGetDev) {
		// needGetDev must not be null; the result is only logged, not returned.
		int res = Jni.octIsConnect(needGetDev.getIp(), needGetDev.getPort(),
				needGetDev.getFullNo());
		MyLog.v("PlayUtil", "octIsConnect:ip=" + needGetDev.getIp()
				+ ";port=" + needGetDev.getPort() + ";deviceNum="
				+ needGetDev.getFullNo() + ";res=" + res);
	}

	/**
	 * 断开OCT连接
	 * 
	 */
	public static void octDisConnect(int connectId) {
		int res = Jni.octDisConnect(connectId);
		MyLog.v("PlayUtil", "octDisConnect:connectId=" + connectId + ";res="
				+ res);
	}

	/**
	 * 远程配置
	 * 
	 */
	public static void octRemoteConfig(final int window, final String dataJson) {
		// Runs on a new thread; any exception is printed and the result is only logged.
		new Thread(new Runnable() {
			@Override
            public void run() {
				try {
					// The string is round-tripped through the default charset before sending, and
					// its length is its UTF-8 byte count.
					String t = new String(dataJson.getBytes(), "UTF-8");
					int res = Jni.octRemoteConfig(window, 0, 1, t,
							t.getBytes("UTF-8").length);
					MyLog.v("PlayUtil", "octRemoteConfig:" + "window=" + window
							+ ";res=" + res);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Each UTF-16 unit is checked separately and surrogate halves lie inside the range, so one
	 * emoji counts 6.
	 */
	public static int length(String value) {
		int valueLength = 0;
		// Estimated byte length in which each character in U+0391..U+FFE5 counts 3 and every other
		// character counts 1. For example, "ab中" gives 5.
		String chinese = "[\u0391-\uFFE5]";
		/* 获取字段值的长度，如果含中文字符，则每个中文字符长度为3，否则为1 */
		for (int i = 0; i < value.length(); i++) {
			/* 获取一个字符 */
			String temp = value.substring(i, i + 1);
			/* 判断是否为中文字符 */
			if (temp.matches(chinese)) {
				/* 中文字符长度为3 */
				valueLength += 3;
			} else {
				/* 其他字符长度为1 */
				valueLength += 1;
			}
		}
		return valueLength;
	}

	/**
	 * Same scan as length, counting 2 for each unit in the range: "ab中" gives 4 and an emoji gives
	 * 4.
	 */
	public static int length2(String value) {
		int valueLength = 0;
		String chinese = "[\u0391-\uFFE5]";
		/* 获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1 */
		for (int i = 0; i < value.length(); i++) {
			/* 获取一个字符 */
			String temp = value.substring(i, i + 1);
			/* 判断是否为中文字符 */
			if (temp.matches(chinese)) {
				/* 中文字符长度为2 */
				valueLength += 2;
			} else {
				/* 其他字符长度为1 */
				valueLength += 1;
			}
		}
		return valueLength;
	}

	public static boolean getBooleanByInt(int value) {
		// Only 1 maps to true; 0, 2 and negative values are false.
		return (1 == value) ? true : false;
	}

	public static int getIntParamsByIntState(int state) {
		// Inverts a 1/0 state: 1 gives 0 and any other value gives 1.
		return (1 == state) ? 0 : 1;
	}
}
