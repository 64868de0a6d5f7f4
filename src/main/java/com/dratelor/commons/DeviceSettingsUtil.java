/*
 * Keeps a device list's local IP addresses and its link-helper registrations in step with the
 * native Jni library. setIpToList first clears stale IPs of devices in link mode 0, then fills in
 * "ip:port" values from a map keyed by full device number. deleteAllIp and changeCloudIP handle
 * network changes. For helpers, getEnableHelperArray reads the native helper JSON into a map from
 * number to enable flag. setHelperToDeviceList uses that map to remove helpers from some offline
 * devices and to collect online devices, which setHelperToDevice then sends as one JSON batch of
 * at most 50.
 */
package com.dratelor.commons;

import android.text.TextUtils;

import com.dratelor.Jni;
import com.dratelor.base.utils.MyLog;
import com.dratelor.bean.Device;
import com.dratelor.person.consts.OEMConsts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备设置相关的数据操作类
 */
public class DeviceSettingsUtil {

    private static final String TAG = "DeviceSettingsUtil";

    public DeviceSettingsUtil() {
    }

    /**
     * 给设备列表中的设备设置本地查到的ip和端口
     *
     */
    public static void setIpToList(List<Device> deviceList,
                                   HashMap<String, String> deviceIPMap,
                                   boolean isUtVersion) {
        // Both inputs must be non-empty; with an empty map the method returns before the clearing
        // pass, so existing IPs are kept.
        if (null == deviceList || deviceList.size() == 0) {
            return;
        }
        if (null == deviceIPMap || deviceIPMap.size() == 0) {
            return;
        }
        // The first pass clears the IPs of non-cat devices in link mode 0, so a device that is
        // missing from the map does not keep an old address. When isUtVersion is true it clears
        // devices whose guid passes RegularUtil.isOctDev; otherwise it clears those that fail it.
        for (Device dev : deviceList) {
            if (dev.isCatDevice())
                continue;
            if (dev.getLink_mode() == 0) { // 有用的是本地ip连接模式
                if (isUtVersion) {
                    // 2.0数据模式，清空非猫眼并且没有启用IP连接的设备的IP
                    if (RegularUtil.isOctDev(dev.getGuid())) {
                        MyLog.e("3Minute", "setIpToList-非猫眼并且没有启用IP连接, 清空IP(2.0广播数据)：dev="+dev.getFullNo()+";devIP="+dev.getIp());
                        dev.setIp("");
                    }

                } else {

                    // 非2.0数据模式，清空非猫眼并且没有启用IP连接的设备的IP
                    if (!RegularUtil.isOctDev(dev.getGuid())) {
                        MyLog.e("3Minute", "setIpToList-非猫眼并且没有启用IP连接, 清空IP(1.0广播数据)：dev="+dev.getFullNo()+";devIP="+dev.getIp());
                        dev.setIp("");
                    }
                }
            }

        }

        for (Device device : deviceList) {
            String ipinfo = deviceIPMap.get(device.getFullNo());
            if (!TextUtils.isEmpty(ipinfo)
                    && device.getLink_mode() == 0) { // 有用的是本地ip连接模式
                String[] splits = ipinfo.split(":");
                device.setIp(splits[0]);
                device.setPort(Integer.parseInt(splits[1]));
                MyLog.e("3Minute",
                        "setIpToDevice-setting:dev=" + device.getFullNo()
                                + ";ip=" + splits[0] + ";port="
                                + Integer.parseInt(splits[1]));

            }
        }
    }

    /**
     * 清空所有设备的IP数值
     *
     */
    public static void deleteAllIp(List<Device> deviceList) {
        // deviceList must not be null. Only devices in link mode 0 lose their IP; the others keep
        // theirs.
        MyLog.e("3Minute", "deleteAllIp:deviceListSize=" + deviceList.size()
                + "-E");

        for (Device dev : deviceList) {

            MyLog.e("3Minute", "deleteAllIp:dev=" + dev.getFullNo() + ";ip="
                    + dev.getIp());

            if (dev.getLink_mode() == 0) {
                dev.setIp("");
            }
        }
        MyLog.e("3Minute", "deleteAllIp:deviceListSize=" + deviceList.size()
                + "-X");
    }

    /**
     * 网络切换时，修改云视通的IP地址
     *
     */
    public static void changeCloudIP(String cloudIP) {
        // A null or empty address returns before the native library is called.
        if (null == cloudIP || cloudIP.length() == 0) {
            return;
        }
        Jni.setNewIP(cloudIP);
        MyLog.e("net", "网络切换，修改云视通库的ip=" + cloudIP);
    }

    /**
     * 添加并删除设备列表中设备的小助手
     *
     */
    public static void setHelperToDeviceList(List<Device> deviceList) {
        if (null == deviceList || deviceList.size() == 0) {
            return;
        }

        List<Device> addOrDeleteList = new ArrayList<Device>();
        // The helper state is read from the native library once, before the loop, so every
        // decision below uses this one snapshot.
        HashMap<String, Boolean> enableHelperArray = getEnableHelperArray();

        MyLog.e("helper", "//-------操作设备列表中的设备 START------");
        for (Device device : deviceList) {
            if (device.isCatDevice()) {
                // 忽略猫眼设备
            } else {
                // When OEMConsts.BOOLEAN_DEVICE_F_HELPER is off, devices in group "F" are left
                // untouched in both directions.
                if (!OEMConsts.BOOLEAN_DEVICE_F_HELPER
                        && device.getGroupId().equalsIgnoreCase("F")) {
                    MyLog.e("helper", "[" + device.getFullNo() + "]国际版，F号段不设置小助手");
                } else {
                    if (device.isOnline()) {
                        // An online device is queued when it has no entry or its entry is false;
                        // for example, with the map {A:true}, A is skipped and an absent B is
                        // queued.
                        if (enableHelperArray.containsKey(device.getFullNo()) ? (!enableHelperArray
                                .get(device.getFullNo())) : true) {
                            MyLog.e("helper", "[" + device.getFullNo()
                                    + "]_在线↓");
                            addOrDeleteList.add(device);
                        } else {
                            MyLog.e("helper", "[" + device.getFullNo()
                                    + "]_在线  已经设置小助手");
                        }
                    } else {
                        // An offline device with a false entry has its helper removed right away;
                        // one with a true entry keeps it; one with no entry is ignored.
                        if (enableHelperArray.containsKey(device.getFullNo())) {
                            if (!enableHelperArray.get(device.getFullNo())) {
                                // 设置的助手没起作用，将助手清除
                                MyLog.e("helper", "[" + device.getFullNo()
                                        + "]_离线  小助手没起作用，删除小助手");

                                Jni.removeLinkHelper(device.getGroupId(),
                                        device.getNo());

                            } else {
                                MyLog.e("helper", "[" + device.getFullNo()
                                        + "]_离线  不移除小助手");
                                continue;
                            }
                        } else {
                            MyLog.e("helper", "[" + device.getFullNo()
                                    + "]_离线  没有设置过小助手，忽略");
                        }
                    }

                }
            }

        }

        // All queued devices go out in one call; an empty queue gives false without calling the
        // native library.
        boolean helperSetResult = setHelperToDevice(addOrDeleteList);

        MyLog.e("helper", "    设置结果:" + helperSetResult);
        MyLog.e("helper", "//-------操作设备列表中的设备 END--------");

    }

    /**
     * 为设备列表中的设备添加小助手，最多50个
     *
     */
    public static boolean setHelperToDevice(List<Device> deviceList) {

        boolean isSuccess = false;
        if (null == deviceList || deviceList.size() == 0) {
            return isSuccess;
        }

        // 转成json数组
        JSONArray jArray = new JSONArray();

        // The cap is applied by index; with 70 devices, only entries 0 to 49 are encoded.
        for (int i = 0; i < deviceList.size(); i++) {
            // 限制最多50个
            if (i >= 50) {
                MyLog.e("helper", "    小助手设置超过最大数量限制了，:" + i + ";listSize="
                        + deviceList.size());
                break;
            }

            Device device = deviceList.get(i);

            // Each entry carries gid, no, channel, name and pwd; a JSONException drops only that
            // device and the loop goes on.
            JSONObject deviceIds = null;
            try {
                deviceIds = new JSONObject();
                deviceIds.put("gid", device.getGroupId());
                deviceIds.put("no", device.getNo());
                deviceIds.put("channel", device.getChsum());
                deviceIds.put("name", device.getUser());
                deviceIds.put("pwd", device.getPwd());

                jArray.put(deviceIds);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (!"".equalsIgnoreCase(jArray.toString())) {
            MyLog.e("helper", "    需要设置小助手数组:" + jArray.length());

            // The serialized array and the flag 1 go to the native library as they are, and its
            // boolean reply becomes the result.
            isSuccess = Jni.setLinkHelper(jArray.toString(), 1);

            MyLog.e("helper", "    设置结果:" + isSuccess);
        }

        return isSuccess;

    }

    /**
     * Looks up one device number in the native helper JSON. The first entry whose "cno" matches
     * case-insensitively supplies the result; no data, no match, or a parse error before a match
     * gives false.
     */
    public static boolean hasEnableHelper(String setCns) {
        String ystno = Jni.getHelperYSTNO();
        boolean hasEnable = false;

        if (!(null == ystno || "".equalsIgnoreCase(ystno))) {
            try {
                JSONArray jsonArray = new JSONArray(ystno);
                int size = jsonArray.length();
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);

                    String cns = jsonObj.getString("cno");
                    if (setCns.equalsIgnoreCase(cns)) {
                        hasEnable = jsonObj.getBoolean("enable");
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        MyLog.e("helper", setCns + "--小助手状态--" + hasEnable);
        return hasEnable;

    }

    /**
     * Builds a map from each "cno" to its "enable" flag. For a repeated cno the later entry wins,
     * and on a JSONException the entries parsed before the error stay in the map.
     */
    public static HashMap<String, Boolean> getEnableHelperArray() {

        HashMap<String, Boolean> enableHelper = new HashMap<String, Boolean>();

        String ystno = Jni.getHelperYSTNO();
        MyLog.v("helper", "//-------已经设置小助手的设备 START------");
        MyLog.v("helper", TextUtils.isEmpty(ystno) ? "无数据" : ystno);
        MyLog.v("helper", "//-------已经设置小助手的设备 END--------");

        if (!(null == ystno || "".equalsIgnoreCase(ystno))) {
            try {
                JSONArray jsonArray = new JSONArray(ystno);
                int size = jsonArray.length();
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    enableHelper.put(jsonObj.getString("cno"),
                            jsonObj.getBoolean("enable"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return enableHelper;
    }
}
