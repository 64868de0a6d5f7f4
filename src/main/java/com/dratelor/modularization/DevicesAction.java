/*
 * Serves device data to the module router: a request with a guid gets one device, and any other
 * request gets the device list filtered by version. buildDevicesJson builds the list JSON and
 * keeps it in one static cache slot guarded by CACHE_LOCK. The slot is keyed on the version string
 * and the device count at build time. warmCache fills the slot ahead of time and clearCache
 * empties it, so callers can choose when the serialization cost is paid.
 */
package com.dratelor.modularization;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dratelor.bean.Device;
import com.dratelor.commons.DeviceUtil;
import com.dratelor.commons.RegularUtil;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class DevicesAction extends MaAction {

    /** 设备列表 JSON 缓存 */
    private static final Object CACHE_LOCK = new Object();
    private static String sCachedVersion;
    private static String sCachedDevicesJson;
    /** 最近一次构建缓存时的设备总数，作为缓存有效性的指纹 */
    private static int sCachedDeviceCount = -1;

    /**
     * 预热设备列表 JSON 缓存。
     */
    public static void warmCache(String version) {
        try {
            // Null becomes "", the same key invoke uses when version is absent, so a warmed cache
            // is hit by list requests without a version; any exception is printed and not
            // rethrown.
            buildDevicesJson(version != null ? version : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 清空缓存 */
    public static void clearCache() {
        synchronized (CACHE_LOCK) {
            sCachedVersion = null;
            sCachedDevicesJson = null;
            // -1 never equals a list size, so together with the nulled JSON the next
            // buildDevicesJson call always misses.
            sCachedDeviceCount = -1;
        }
    }

    @Override
    public boolean isAsync(Context applicationContext, HashMap<String, String> params) {
        return false;
    }

    @Override
    public MaActionResult invoke(final Context applicationContext, HashMap<String, String> params) {
        Log.i("YBLLLDATAPLAY", "   requestData    " + params);
        MaActionResult.Builder resultBuilder = new MaActionResult.Builder();

        // 查单台设备详情：guid 字段非空，按 guid 查询设备并转换为 DeviceBridge。
        String guid = params.get("guid");
        if (!TextUtils.isEmpty(guid)) {
            Device device = DeviceUtil.getDeviceByFullNo(guid);
            if (device != null) {
                // The round trip through a JSON string copies Device fields onto DeviceBridge
                // fields of the same name; the result is code 0 with that JSON, or code 1 with ""
                // when no device has this guid.
                DeviceBridge deviceBridge = JSON.parseObject(JSON.toJSONString(device), DeviceBridge.class);
                resultBuilder.code(0);
                resultBuilder.data(JSON.toJSONString(deviceBridge));
            } else {
                resultBuilder.code(1);
                resultBuilder.data("");
            }
            return resultBuilder.build();
        }

        // 列表分支：version 缺省按空串处理（=全量设备）
        String version = params.get("version");
        if (version == null) {
            version = "";
        }
        String deviceListJson = buildDevicesJson(version);
        // An empty result maps to code 1, including the "" that is cached when parsing yields
        // null.
        if (!TextUtils.isEmpty(deviceListJson)) {
            resultBuilder.code(0);
            resultBuilder.data(deviceListJson);
        } else {
            resultBuilder.code(1);
            resultBuilder.data("");
        }

        return resultBuilder.build();
    }

    /**
     * 构建设备列表 JSON（带缓存，根据 version 过滤 V1/V2）。
     * 缓存命中直接返回；未命中才在调用线程做全量序列化。
     */
    private static String buildDevicesJson(String version) {
        List<Device> deviceList = DeviceUtil.getDeviceList();
        if(deviceList == null) {
            deviceList = new ArrayList<>();
        }
        // 当前设备总数作为缓存指纹
        final int currentCount = deviceList.size();

        synchronized (CACHE_LOCK) {
            // A hit needs the same version, stored JSON and device count; for example, a cache
            // built for ("V1", 5 devices) is reused for V1 with 5 devices, but a V2 request or a
            // sixth device rebuilds and replaces the single slot. The lock is released before
            // building, so two concurrent misses may both build, and the later write wins.
            if (TextUtils.equals(sCachedVersion, version) && sCachedDevicesJson != null && sCachedDeviceCount == currentCount) {
                return sCachedDevicesJson;
            }
        }

        Log.i("YBLLLDATAPLAY", "   requestData    " + deviceList);
        final List<Device> tempList = new ArrayList<>();
        // Matching ignores case, so "v1" filters like "V1", yet TextUtils.equals above compares
        // the exact string, so the two use the cache slot separately; any other value, including
        // "", keeps every device.
        if (version.equalsIgnoreCase("V1")) {

            //过滤Oct设备
            Observable.from(deviceList).filter(new Func1<Device, Boolean>() {
                @Override
                public Boolean call(Device device) {
                    return !RegularUtil.isOctDev(device.getGuid());
                }
            }).subscribe(new Action1<Device>() {
                @Override
                public void call(Device device) {
                    tempList.add(device);
                }
            });

            deviceList = tempList;
        } else if (version.equalsIgnoreCase("V2")) {

            // 只获取Oct设备
            Observable.from(deviceList).filter(new Func1<Device, Boolean>() {
                @Override
                public Boolean call(Device device) {
                    return RegularUtil.isOctDev(device.getGuid());
                }
            }).subscribe(new Action1<Device>() {
                @Override
                public void call(Device device) {
                    tempList.add(device);
                }
            });

            deviceList = tempList;
        }

        List<DeviceBridge> allDeviceList = JSON.parseArray(JSON.toJSONString(deviceList), DeviceBridge.class);
        final String deviceListJson = allDeviceList == null ? "" : JSON.toJSONString(allDeviceList);

        // 写入缓存
        synchronized (CACHE_LOCK) {
            sCachedVersion = version;
            sCachedDevicesJson = deviceListJson;
            sCachedDeviceCount = currentCount;
        }

        return deviceListJson;
    }
    
}
