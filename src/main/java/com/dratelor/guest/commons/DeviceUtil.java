/*
 * Owns the app-wide device list. It loads the list once from devices.json under the app files
 * directory, sorts it, and rewrites the file as JSON after each add or remove. getDeviceList is
 * the entry point: before it runs, counts and lookups see a null list and return 0, -1, null or
 * false, while getGuids, addDevice and removeDevice(int) need the list to be loaded. Layout style,
 * sort order and the big-data flag live in MySharedPreference, with defaults computed here.
 * getJsonFile creates the file on first use and moves an older copy from AppConsts.FILE_DEVICELIST
 * into place when the new one is absent.
 */
package com.dratelor.guest.commons;

import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.base.utils.MyLog;
import com.dratelor.guest.bean.Device;
import com.dratelor.guest.consts.AppConsts;
import com.dratelor.guest.modularization.GuestApplicationLogic;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Description : 设备工具类
 */
public class DeviceUtil {

	/********************************************************************************************
	 * CONSTANTS AND FIELDS
	 ********************************************************************************************
	 */
	private final static String TAG = "DeviceUtil";

	public static final int TYPE_ITEM_LARGE = 0; // 大图标模式
	public static final int TYPE_ITEM_SMALL = 1; // 小图标模式

	public static final int TYPE_ITEM_ORDER_NAME = 0; // 按名称和id排序
	public static final int TYPE_ITEM_ORDER_DATE = 1; // 按绑定时间排序
	public static final int TYPE_ITEM_ORDER_RATE = 2; // 按网速排序

	/**
	 * getDeviceList hands this same instance to every caller; edits made directly on it reach the
	 * file only when updateDeviceListJson runs.
	 */
	private static List<Device> sDeviceList; // 设备列表(全局唯一)
	private static String sDeviceListJson; // 设备列表JSON字符串

	private static int mDefaultLayoutStyle;
	private static int mDefaultOrder = TYPE_ITEM_ORDER_DATE; // 设置默认为按添加时间降序排列
	/**
	 * Device-count thresholds for big-data mode, picked by layout: 20 with large icons, 30 with
	 * small.
	 */
	private static final int MAX_BIG_DATA_SMALL = 30; // 小图标模式大数据量
	private static final int MAX_BIG_DATA_LARGE = 20; // 大图标模式大数据量

	private static File mDevicesJsonFile;

	/**
	 * Once loaded, the cached list is returned untouched. Only the first call parses the file,
	 * picks the default layout, updates the big-data flag, sorts, and rewrites the file. An empty
	 * file yields an empty list.
	 */
	public static List<Device> getDeviceList() {
		if (null != sDeviceList) {
			return sDeviceList;
		} else {
			List<Device> list = new ArrayList<Device>();
			String json = readDevicesJsonByFile();
			sDeviceList = (!TextUtils.isEmpty(json)) ? JSON.parseArray(json,
					Device.class) : list;
		}
		if (sDeviceList != null) {
			// For example, 12 devices give the small-icon default and 9 give large; this default
			// applies only while no layout preference has been saved.
			mDefaultLayoutStyle = sDeviceList.size() >= 10 ? TYPE_ITEM_SMALL
					: TYPE_ITEM_LARGE;// 设备数量不少于10时默认为小图标模式
			// Must follow the default-layout assignment, because setBigDataMode reads the layout
			// through getLayoutStyle, which falls back to mDefaultLayoutStyle.
			setBigDataMode();// 设置大数据模式
			setOrder();// 给设备列表排序
		}

		// Rewrites the file with the sorted list, so the stored order matches the in-memory order.
		sDeviceListJson = JSON.toJSONString(sDeviceList);
		setDeviceListJson(sDeviceListJson);

		return sDeviceList;
	}

	public static void setDeviceListJson(String json) {
		writeDevicesJsonToFile(json);
	}

	/**
	 * 获取设备数量
	 * 
	 * @return
	 */
	public static int getCount() {
		return sDeviceList == null ? 0 : sDeviceList.size();
	}

	/**
	 * 获取设备通道数量
	 * 
	 * @return
	 */
	public static int getTotalChannelCount() {
		int channelCount = 0;
		int deviceCount = getCount();
		for (int i = 0; i < deviceCount; i++) {
			Device device = sDeviceList.get(i);
			channelCount += device.getChannel();
		}
		return channelCount;
	}

	/**
	 * 清空设备列表
	 */
	public static void clearDeviceList() {
		if (null != sDeviceList) {
			sDeviceList.clear();
		}
	}

	/**
	 * 获取设备guid
	 * 
	 * @return
	 */
	public static String[] getGuids() {
		String[] guids = new String[sDeviceList.size()];
		for (int i = 0; i < guids.length; i++) {
			guids[i] = sDeviceList.get(i).getGuid();
		}
		return guids;
	}

	/**
	 * 添加设备信息
	 * 
	 * @param device
	 */
	public static void addDevice(Device device) {
		sDeviceList.add(device);
		updateDeviceListJson();
	}

	/**
	 * 删除设备信息
	 * 
	 * @param index
	 */
	public static void removeDevice(int index) {
		sDeviceList.remove(index);
		updateDeviceListJson();
	}

	/**
	 * 删除设备信息
	 * 
	 * @param fullNo
	 */
	public static void removeDevice(String fullNo) {
		// getIndexByFullNo compares against getGuid, so the value is matched as a guid; an
		// unmatched value is only logged.
		int index = getIndexByFullNo(fullNo);
		if (index != -1) {
			removeDevice(index);
		} else {
			MyLog.e(TAG, "[" + fullNo + "]" + " is not found");
		}
	}

	/**
	 * 获取设备信息
	 * 
	 * @param guid
	 * @return
	 */
	public static Device getDeviceByFullNo(String guid) {
		// Uses TextUtils.equals on getGuid, so a null argument matches a device whose guid is
		// null; the first match wins.
		if (sDeviceList == null || sDeviceList.size() == 0) {
			return null;
		}
		int count = sDeviceList.size();
		for (int i = 0; i < count; i++) {
			Device device = sDeviceList.get(i);
			if (TextUtils.equals(device.getGuid(), guid)) {
				return device;
			}
		}
		return null;
	}

	/**
	 * 获取设备下标
	 * 
	 * @param fullNo
	 * @return
	 */
	public static int getIndexByDevFullNo(String fullNo) {
		if (sDeviceList == null || sDeviceList.size() == 0) {
			return -1;
		}

		for (int i = 0; i < sDeviceList.size(); i++) {
			// Unlike the guid lookups, this compares getFullNo ignoring case; a null fullNo throws
			// NullPointerException once the list is non-empty.
			if (fullNo.equalsIgnoreCase(sDeviceList.get(i).getFullNo())) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * 获取设备下标
	 * 
	 * @param guid
	 * @return
	 */
	public static int getIndexByFullNo(String guid) {
		if (sDeviceList == null || sDeviceList.size() == 0) {
			return -1;
		}
		int count = sDeviceList.size();
		for (int i = 0; i < count; i++) {
			Device device = sDeviceList.get(i);
			if (TextUtils.equals(device.getGuid(), guid)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 获取设备信息
	 * 
	 * @param guid
	 * @return
	 */
	public static JSONObject getLocalJsonObjectByFullNo(String guid) {
		// Parses the file on every call instead of using the cached list, so it shows what was
		// last written, not unsaved in-memory edits.
		JSONArray listDevices = JSON.parseArray(readDevicesJsonByFile());
		return getLocalDeviceObjByFullNo(guid, listDevices);
	}

	/**
	 * 判断设备是否已经存在
	 * 
	 * @param guid
	 * @return
	 */
	public static boolean isExist(String guid) {
		if (sDeviceList == null || sDeviceList.size() == 0) {
			return false;
		}
		int count = sDeviceList.size();
		for (int i = 0; i < count; i++) {
			Device device = sDeviceList.get(i);
			if (TextUtils.equals(device.getGuid(), guid)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断设备是否已经存在
	 * 
	 * @param guid
	 * @return
	 */
	public static boolean isExist(String guid, List<Device> devices) {
		if (devices == null || devices.size() == 0) {
			return false;
		}
		int count = devices.size();
		for (int i = 0; i < count; i++) {
			Device device = devices.get(i);
			if (TextUtils.equals(device.getGuid(), guid)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 更新设备列表Json
	 */
	public static void updateDeviceListJson() {
		// With no loaded list, nothing is written, so the file is not replaced by the text "null".
		if (null == sDeviceList) {
			return;
		}
		setDeviceListJson(JSON.toJSONString(sDeviceList));
	}

	/**
	 * 获取本地设备信息
	 * 
	 * @param guid
	 * @return
	 */
	private static JSONObject getLocalDeviceObjByFullNo(String guid,
			JSONArray listDevices) {
		if (listDevices == null || listDevices.size() == 0) {
			return null;
		}
		int count = listDevices.size();
		JSONObject deviceObj;
		for (int i = 0; i < count; i++) {
			deviceObj = listDevices.getJSONObject(i);
			if (TextUtils.equals(deviceObj.getString("guid"), guid)) {
				return deviceObj;
			}
		}
		return null;
	}

	/**
	 * 获取设备列表视图类型
	 * 
	 * @return
	 */
	public static int getLayoutStyle() {
		// A saved preference wins; mDefaultLayoutStyle is used only when none has been saved.
		return MySharedPreference.getInt("DEVICE_LIST_LAYOUT_STYLE",
				mDefaultLayoutStyle);
	}

	/**
	 * 获取设备默认列表视图类型
	 * 
	 * @return
	 */
	public static int getDefaultLayoutStyle() {
		return mDefaultLayoutStyle;
	}

	/**
	 * 获取设备列表排序规则
	 * 
	 * @return
	 */
	public static int getOrder() {
		return MySharedPreference.getInt("DEVICE_LIST_ORDER",
				getDefaultOrder());
	}

	/**
	 * 设置是否是大数据模式
	 */
	public static void setBigDataMode() {
		int bigDataPoint = 0;
		// Example: 25 devices in large mode meet the threshold of 20 and set the flag; the same
		// count in small mode is under 30 and clears it.
		if (getLayoutStyle() == TYPE_ITEM_LARGE) {
			bigDataPoint = MAX_BIG_DATA_LARGE;
		} else {
			bigDataPoint = MAX_BIG_DATA_SMALL;
		}
		if (getCount() >= bigDataPoint) {
			MySharedPreference.putBoolean("BIG_DEVICE_DATA", true);
		} else {
			MySharedPreference.putBoolean("BIG_DEVICE_DATA", false);
		}
	}

	/**
	 * @Description 对全局列表进行排序
	 */
	public static void setOrder() {
		setOrder(sDeviceList);
	}
	
	/**
	 * 对列表进行排序
	 * 
	 * @param deviceList 设备列表
	 */
	public static void setOrder(List<Device> deviceList) {
		// Online devices sort before offline ones. Within the same state, the order preference
		// gives ascending guid (0), newest bind time first (1), or highest rate first (any other
		// value). For example, bind times 100 and 200 give delta -100 and a return of 1, so 200
		// comes first. getOrder is reread on every comparison.
		Collections.sort(deviceList, new Comparator<Device>() {
			@Override
			public int compare(Device d1, Device d2) {
				// 在线和非在线，在前面
				if (d1.isOnline() && !d2.isOnline()) {
					return -1;
				} else if (d1.isOnline() == d2.isOnline()) {
					// 按GUID从小到大进行排序
					if (getOrder() == TYPE_ITEM_ORDER_NAME) {
						int diff = d1.getGuid().compareTo(d2.getGuid());
						return diff > 0 ? 1 : diff == 0 ? 0 : -1;
					} else if (getOrder() == TYPE_ITEM_ORDER_DATE) {
						long delta = d1.getBindTime() - d2.getBindTime();
						return delta > 0 ? -1 : delta == 0 ? 0 : 1;
					} else {
						long delta = d1.getRate() - d2.getRate();
						return delta > 0 ? -1 : delta == 0 ? 0 : 1;
					}
				}
				// Reached only when d1 is offline and d2 online, which places d1 after d2.
				return 1;
			}
		});
	}

	/**
	 * 获取设备最大数量
	 * 
	 * @return
	 */
	public static int getDeviceMaxCount() {
		// Defaults to 100 when no limit is saved; isAddDeviceEnable is true while the loaded count
		// is below it.
		return MySharedPreference.getInt("JV_DEVICE_MAX_COUNT", 100);
	}

	/**
	 * 设备添加是否可用
	 */
	public static boolean isAddDeviceEnable() {
		return getDeviceMaxCount() > getCount();
	}

	/**
	 * 设备是否为单通道
	 * 
	 * @param fullNo
	 * @return
	 */
	public static boolean isOnlyOneChannel(String fullNo) {
		// Group "H" counts as single-channel without a lookup; otherwise the device must be in the
		// loaded list, matched by guid, and an unknown device reports false.
		if (TextUtils.equals(CommonUtil.getGroup(fullNo), "H")) {
			return true;
		}
		Device device = getDeviceByFullNo(fullNo);
		return device == null ? false : device.isConditionCodeDevice();
	}

	/**
	 * 设备是否为单通道
	 * 
	 * @param device
	 * @return
	 */
	public static boolean isOnlyOneChannel(Device device) {
		if (device == null) {
			return false;
		}
		if (TextUtils.equals(CommonUtil.getGroup(device.getGuid()), "H")) {
			return true;
		}
		return device.isConditionCodeDevice();
	}

	/**
	 * 读取设备列表Json
	 */
	public static String readDevicesJsonByFile() {
		String data = null;
		FileInputStream freader = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			// Reads through the channel in 8 KB chunks. Writing from the backing array at offset 0
			// works because clear resets the position before each read. bos.toString decodes with
			// the platform default charset, and an IOException returns null.
			freader = new FileInputStream(getJsonFile());
			FileChannel fc = freader.getChannel();
			ByteBuffer byteBuffer = ByteBuffer.allocate(1024 * 8);
			int byteBufferLength = 0;
			while (true) {
				byteBufferLength = fc.read(byteBuffer);
				if (byteBufferLength == -1) {
					break;
				}
				byteBuffer.flip();
				bos.write(byteBuffer.array(), 0, byteBufferLength);
				byteBuffer.clear();
			}
			data = bos.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (freader != null) {
				try {
					freader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return data;
	}

	/**
	 * 写入设备列表Json
	 * 
	 * @param json
	 */
	public static void writeDevicesJsonToFile(String json) {
		StringReader sreader = null;
		BufferedReader breader = null;
		BufferedWriter bwriter = null;
		try {
			// FileWriter empties the file before the 1024-character copy loop, using the platform
			// default charset, as the reader does.
			sreader = new StringReader(json);
			breader = new BufferedReader(sreader);
			bwriter = new BufferedWriter(new FileWriter(getJsonFile()));
			int bufferLength = 1024;
			char[] buffer = new char[bufferLength];
			int readLen = 0;
			while (true) {
				// 读取最多bufferLength个字符到字符数组中,
				// 并返回读入的字符数，将读取的数量赋值给变量readLen
				readLen = breader.read(buffer);
				if (readLen != -1) {
					// 将buffer字符数组中从下标为0开始，长度为readLen的字符写入文件
					bwriter.write(buffer, 0, readLen);
				} else {
					// 读取结束
					break;
				}
			}
			bwriter.flush();
			bwriter.close();
			breader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static File getJsonFile() {
		// The path is built and cached on the first call only; the directory is created and the
		// legacy move is attempted before the existence check below can create an empty file.
		if (null == mDevicesJsonFile) {
			String deviceDir = TextUtils
					.concat(GuestApplicationLogic.getInstance()
							.getApplication().getFilesDir().getPath(),
							File.separator, "devices").toString();
			FileUtil.createDirectory(deviceDir);
			mDevicesJsonFile = new File(deviceDir, "devices.json");
			moveLegacyJsonFile(mDevicesJsonFile);
		}
		// Checked on every call, so a file deleted later is recreated empty and the reader then
		// gets an empty string.
		if (!mDevicesJsonFile.exists()) {
			try {
				mDevicesJsonFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return mDevicesJsonFile;
	}

	private static void moveLegacyJsonFile(File target) {
		if (AppConsts.FILE_DEVICELIST == null) {
			return;
		}
		File legacy = new File(AppConsts.FILE_DEVICELIST, "devices.json");
		// Skips the move when the target already exists, when the legacy path is not a regular
		// file, or when both paths are the same, so an existing target is never overwritten.
		if (target.exists() || !legacy.isFile()
				|| legacy.getAbsolutePath().equals(target.getAbsolutePath())) {
			return;
		}
		FileInputStream in = null;
		FileOutputStream out = null;
		boolean copied = false;
		try {
			in = new FileInputStream(legacy);
			out = new FileOutputStream(target);
			byte[] buffer = new byte[1024 * 8];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.flush();
			copied = true;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The legacy file is deleted only after the copy loop and flush completed without an
		// exception.
		if (copied) {
			legacy.delete();
		}
	}

	/**
	 * Fixed at bind-time order, which getOrder uses when no order preference is saved.
	 */
	public static int getDefaultOrder() {
		return mDefaultOrder;
	}

}
