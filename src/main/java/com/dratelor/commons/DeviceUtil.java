/*
 * Keeps one app-wide device list in static state. mergeDeviceList builds it either straight from
 * cached JSON or from a server response merged with the previous local list, then sorts it and
 * writes it to a per-user devices.json file. Add and remove calls change sDeviceList and then call
 * updateDeviceListJson, which rewrites the file, refreshes or drops the CacheManager entry and
 * clears DevicesAction's cache. Lookups match on guid, either against the in-memory list or
 * against a fresh read of the file. Layout and order preferences, saved Wi-Fi passwords and a
 * direct AP connect through Jni sit alongside.
 */
package com.dratelor.commons;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratelor.Jni;
import com.dratelor.ap.WifiBean;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.BackgroundHandler;
import com.dratelor.base.utils.DateUtils;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.bean.Device;
import com.dratelor.bean.DeviceEvent;
import com.dratelor.consts.AppConsts;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.modularization.DevicesAction;
import com.dratelor.modularization.MainApplicationLogic;
import com.dratelor.request.cache.CacheManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 设备列表工具类
 */
public class DeviceUtil {

    private static final String TAG = "DeviceUtil";

    /**
     * 大列表布局
     */
    public static final int TYPE_ITEM_LARGE = 0;

    /**
     * 小列表布局
     */
    public static final int TYPE_ITEM_SMALL = 1;

    /**
     * 按名称排序
     */
    public static final int TYPE_ITEM_ORDER_NAME = 0;

    /**
     * 按时间排序
     */
    public static final int TYPE_ITEM_ORDER_DATE = 1;

    /**
     * 按使用频率排序
     */
    public static final int TYPE_ITEM_ORDER_RATE = 2;

    /**
     * 超过这个值使用大数据模式，大列表模式
     */
    private static final int MAX_BIG_DATA_LARGE = 20;

    /**
     * 超过这个值使用大数据模式，小列表模式
     */
    private static final int MAX_BIG_DATA_SMALL = 30;

    /**
     * 全局设备列表
     */
    private static List<Device> sDeviceList = null;

    /**
     * 全局设备列表的json字符串
     */
    private static String sDeviceListJson = null;

    /**
     * 当前设备列表排列方式。0:按名称排序；1:按添加时间排序；2:按访问频率排序
     */
    private static int mDefaultOrder;

    /**
     * 默认布局：0，大列表模式；1，小列表模式
     */
    private static int mDefaultLayoutStyle = 0;

    /**
     * Key of the serialized list in CacheManager; updateCache and removeCache both use it, so they
     * always act on the same entry.
     */
    private static final String sCacheKey = "getDeviceList";

    /**
     * Cached handle to devices.json under the current user's folder; getJsonFile rebuilds it
     * whenever the parent folder name no longer matches LAST_LOGIN_USER_ID.
     */
    private static File mDevicesJsonFile = null;


    /**
     * Splits long text into pieces of at most 3072 characters so long JSON is not cut off by the
     * log line limit. Returns without logging when the tag or the text is null or empty.
     */
    public static void i(final String TAG, String str) {
        if (TAG == null || TAG.length() == 0 ||
                str == null || str.length() == 0)
            return;
        int segmentSize = 3 * 1024;
        long length = str.length();
        if (length <= segmentSize) {// 长度小于等于限制直接打印
            Log.i(TAG, str);
        } else {
            // For a 7000-character string this logs 3072 and 3072 characters in the loop, then the
            // remaining 856 after it; the remainder is never empty because the loop stops once
            // 3072 or fewer are left.
            while (str.length() > segmentSize) {// 循环分段打印日志
                String logContent = str.substring(0, segmentSize);
                str = str.substring(segmentSize);
                Log.i(TAG, logContent);
            }
            Log.i(TAG, str);// 打印剩余日志
        }
    }

    /**
     * 合并设备列表
     *
     * @param isCache 是否缓存数据，true-缓存数据，false-服务器数据
     * @param json    设备列表json字符串
     * @return 合并后的json字符串
     */
    public static String mergeDeviceList(final boolean isCache, final String json) {
        MyLog.v(TAG, "mergeDeviceList start, isCache=" + isCache + ", jsonLength=" + (json == null ? 0 : json.length()));
        // Any exception is printed and swallowed, so the returned value is whatever
        // sDeviceListJson held last, which may be the previous list's JSON or null.
        try {
            if (isCache) {// 缓存数据直接使用
                // Cache data replaces the global list as it is, with no merging and no IP
                // clearing.
                sDeviceList = JSON.parseArray(json, Device.class);
            } else {// 服务器数据合并本地数据
                List<Device> serverList = JSON.parseArray(json, Device.class);
                List<Device> localList = null;

                // When the server JSON parses, the in-memory list serves as the local side; the
                // file is read only when the server parse gave null.
                if (null != serverList) {
                    localList = sDeviceList;
                } else {
                    String localJson = readDevicesJsonByFile();
                    if (!TextUtils.isEmpty(localJson)) {
                        localList = JSON.parseArray(localJson, Device.class);
                    }
                }

                if (null != serverList && serverList.size() > 0) {
                    for (Device serverDevice : serverList) {
                        // For devices with link_mode 0 (no IP connection, see the note further
                        // down) any stored IP is dropped and the port reset: 18320 for devices
                        // RegularUtil.isOctDev matches, AppConsts.IPC_DEFAULT_PORT for the rest.
                        if (serverDevice.getLink_mode() == 0 && !TextUtils.isEmpty(serverDevice.getIp())) {
                            MyLog.e("3Minute", "device=" + serverDevice.getFullNo() + ";ip=" + serverDevice.getIp() + ";clearIp");
                            serverDevice.setIp("");
                            if (RegularUtil.isOctDev(serverDevice.getFullNo())) {
                                serverDevice.setPort(18320);
                            } else {
                                serverDevice.setPort(AppConsts.IPC_DEFAULT_PORT);
                            }
                        }
                    }
                }

                if (null != localList && localList.size() > 0) {
                    for (Device localDevice : localList) {
                        // The same reset runs on the local list before merging. So when the
                        // matching local device also has link_mode 0, the IP copied across below
                        // is empty and the port is the default.
                        if (localDevice.getLink_mode() == 0 && !TextUtils.isEmpty(localDevice.getIp())) {
                            MyLog.e("3Minute", "device=" + localDevice.getFullNo() + ";ip=" + localDevice.getIp() + ";clearIp");
                            localDevice.setIp("");
                            if (RegularUtil.isOctDev(localDevice.getFullNo())) {
                                localDevice.setPort(18320);
                            } else {
                                localDevice.setPort(AppConsts.IPC_DEFAULT_PORT);
                            }
                        }
                    }
                }

                // For each server device, a linear search finds the first local device with an
                // equal guid; the cost grows with server count times local count.
                if (null != localList && localList.size() > 0) {
                    final int serverLen = serverList.size();
                    final int localLen = localList.size();
                    for (int i = 0; i < serverLen; i++) {
                        Device serverDevice = serverList.get(i);
                        String serverGuid = serverDevice.getGuid();
                        Device localDevice = null;
                        for (int j = 0; j < localLen; j++) {
                            String localGuid = localList.get(j).getGuid();
                            if (TextUtils.equals(serverGuid, localGuid)) {
                                localDevice = localList.get(j);
                                //服务器返回设备类型不正常时使用本地缓存
                                MyLog.e(TAG, "server no type info - use cache");
                                // A zero on the server side counts as missing, so each of these
                                // four fields is taken from the local copy only then; for example,
                                // server devSubType 0 with local 3 becomes 3, while server 2 stays
                                // 2.
                                if (serverDevice.getDeviceType() == 0) {
                                    serverDevice.setDeviceType(localDevice.getDevType());
                                }
                                if (serverDevice.getDevSubType() == 0) {
                                    serverDevice.setDevSubType(localDevice.getDevSubType());
                                }
                                if (serverDevice.getSubStreamNum() == 0) {
                                    serverDevice.setSubStreamNum(localDevice.getSubStreamNum());
                                }
                                if (serverDevice.getFaceType() == 0) {
                                    serverDevice.setFaceType(localDevice.getFaceType());
                                }
                                break;
                            }
                        }

                        if (null != localDevice) {
                            MyLog.e(TAG, "serverDevice.setIp1：before-ip="
                                    + serverDevice.getIp() + ";port=" + serverDevice.getPort() + "；dev=" + serverDevice.getFullNo());

                            // The local IP and port are copied only while Wi-Fi is available and
                            // the server device does not have link_mode 1; otherwise the server's
                            // address stays.
                            if (NetWorkUtil.isWifiAvailable()) {//局域网下才用广播到的ip
                                MyLog.e(TAG, "serverDevice.setIp2：ip="
                                        + localDevice.getIp() + ";port=" + localDevice.getPort() + "；dev=" + localDevice.getFullNo());

                                if (serverDevice.getLink_mode() == 1) {//启用ip连接，不替换serverDevice
                                    MyLog.e(TAG, "serverDevice.setIp2-1：serverDevice.getLinkMode()==1,启用ip连接，不用本地缓存ip，直接用服务器获取的ip");
                                } else {//未启用ip连接，使用localDevice
                                    serverDevice.setIp(localDevice.getIp());
                                    serverDevice.setPort(localDevice.getPort());
                                    MyLog.e(TAG, "serverDevice.setIp2-2：serverDevice.getLinkMode()!=1,未启用ip连接，使用本地广播到的缓存ip");
                                }
                            }

                            MyLog.e(TAG, "serverDevice.setIp3：after-ip=" + serverDevice.getIp() + ";port=" + serverDevice.getPort() + "；dev=" + serverDevice.getFullNo());
                            // For matched devices, runtime state comes from the local copy: the
                            // condition-code flag, online status, new-message flag and rate.
                            // Unmatched server devices keep whatever the parse gave them.
                            serverDevice.setConditionCodeDevice(localDevice.isConditionCodeDevice());
                            Log.i("YBLLL", "   setOnline  111   " + localDevice.isOnline());
                            serverDevice.setOnline(localDevice.isOnline());
                            serverDevice.setHasNewMsg(localDevice.isHasNewMsg());
                            serverDevice.setRate(localDevice.getRate());
                        }

                        localDevice = null;
                    }
                }
                // The server list becomes the global list even when it is empty; if the server
                // parse returned null, the global list becomes null.
                sDeviceList = serverList;

            }

            // The layout style must be set before setBigDataMode, because that method reads
            // getLayoutStyle, which falls back to mDefaultLayoutStyle. For example, 12 devices
            // with no saved style give the small layout, threshold 30, so BIG_DEVICE_DATA becomes
            // false; 35 devices would make it true.
            if (null != sDeviceList) {
                // 使用大数据量模式
                mDefaultLayoutStyle = sDeviceList.size() >= 10 ? TYPE_ITEM_SMALL : TYPE_ITEM_LARGE;
                setBigDataMode();
                // 设置类表排序方式
                setOrder();
            }
            // 解析完设备列表后，保存这个设备列表的json
            sDeviceListJson = JSON.toJSONString(sDeviceList);
            // Writes the file synchronously on the calling thread, unlike updateDeviceListJson,
            // which moves the write off the main thread.
            setDeviceListJson(sDeviceListJson);

            MyLog.v(TAG, "mergeDeviceList done, isCache="
                    + isCache + ", count=" + (null == sDeviceList ? 0 : sDeviceList.size()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sDeviceListJson;
    }

    /**
     * Only rewrites the file; sDeviceListJson and the CacheManager entry are left as they are.
     */
    public static void setDeviceListJson(String json){
        writeDevicesJsonToFile(json);
    }

    /**
     * 获取设备列表
     *
     * @return 设备列表
     */
    public static List<Device> getDeviceList() {
        Log.d(TAG, "getDeviceList");
        // Returns the live global list, not a copy. When the list is null, it returns a list
        // freshly parsed from the file without storing it, so changes to that result are not kept.
        if (null != sDeviceList) {
            return sDeviceList;
        }
        return getDevicelistLocal();
    }

    /**
     * Reads and parses the file on every call; an empty file yields a new empty ArrayList.
     */
    public static List<Device> getDevicelistLocal(){
        String localJson = readDevicesJsonByFile();
        List<Device> serverList = null;
        if (!TextUtils.isEmpty(localJson)) {
            serverList = JSON.parseArray(localJson, Device.class);
        }else {
            serverList = new ArrayList<>();
        }
        return serverList;
    }

    /**
     * 获取全局设备列表数量
     */
    public static int getCount() {
        // Returns 0 until a list has been merged or added to, and after releaseDeviceList.
        if (null == sDeviceList) {
            return 0;
        }
        return sDeviceList.size();
    }

    /**
     * Adds up getChsum over the global list; returns 0 when the list is null, because getCount is
     * then 0.
     */
    public static int getTotalChannelCount() {
        int count = getCount();
        int channelCount = 0;
        for (int i = 0; i < count; i++) {
            channelCount += sDeviceList.get(i).getChsum();
        }
        return channelCount;
    }

    /**
     * 清空设备列表
     */
    public static void clearDeviceList() {
        // Empties the same list object, so every holder of the reference sees it empty; the file
        // and cache are left untouched.
        Log.d(TAG, "clearDeviceList");
        if (null == sDeviceList) {
            return;
        }
        sDeviceList.clear();
    }

    /**
     * 销毁设备列表
     */
    public static void releaseDeviceList() {
        // Dropping both references makes the next getDeviceList fall back to reading the file.
        Log.d(TAG, "releaseDeviceList");
        if (null == sDeviceList) {
            return;
        }
        sDeviceList.clear();
        sDeviceList = null;
        sDeviceListJson = null;
    }

    public static String[] getGuids() {
        // Expects sDeviceList to be set; the array follows list order.
        int total = sDeviceList.size();
        String[] array = new String[total];
        for (int i = 0; i < total; i++) {
            array[i] = sDeviceList.get(i).getGuid();
        }
        return array;
    }

    /**
     * Fills null number, user and password, appends the device at once (only if the list exists)
     * and saves, then asks the server for full details. On success, failure and error alike, the
     * entry with that guid is removed and added back, so the device ends up last in the list.
     */
    public static void addDevice(final String tag, final Device device) {
        if (device.getFullNo() == null) {
            device.setFullNo(device.getGuid());
        }

        if (device.getUser() == null) {
            device.setUser("");
        }

        if (device.getPwd() == null) {
            device.setPwd("");
        }

        if (sDeviceList != null) {
            sDeviceList.add(device);
        }

        updateDeviceListJson();
        final String guid = device.getGuid();
        HttpsApiImpl.getInstance().getDeviceInfo(MySharedPreference.getString("user_token"), guid, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.i("LOOOG_DEVICE", "getDeviceInfo-result jsonObject:" + jsonObject);
                // sdkec 0 is treated as success, with the device body under "rt".
                int ec = jsonObject.optInt("sdkec");
                if (ec == 0) {
                    JSONObject rt = jsonObject.optJSONObject("rt");
                    Device realDevice = JSON.parseObject(rt.toString(), Device.class);
                    if (realDevice != null) {
                        // The server copy keeps the locally known broadcast IP, port, online
                        // status and condition-code flag, and for OCT guids also the type fields,
                        // since the server response cannot supply these.
                        realDevice.setIp(device.getIp());//设置广播的ip
                        realDevice.setPort(device.getPort());//设置广播的port
                        realDevice.setOnline(device.isOnline());//设置最新的在线状态
                        MyLog.e("deviceOnLineBug", "DeviceUtil:realDevice=" + realDevice.getFullNo() + ";online=" + realDevice.isOnline());

                        realDevice.setConditionCodeDevice(device.isConditionCodeDevice());
                        if (RegularUtil.isOctDev(guid)) {//设置本地oct
                            realDevice.setDevType(device.getDevType());
                            realDevice.setDevSubType(device.getDevSubType());
                            realDevice.setSubStreamNum(device.getSubStreamNum());
                        }
                        // removeDevice matches the first entry with this guid. If the early add
                        // was skipped because the list was null, this only logs "not found", and
                        // addToDeviceList then loads the list from the file.
                        DeviceUtil.removeDevice(guid);
                        DeviceUtil.addToDeviceList(realDevice);
                        DeviceUtil.updateDeviceListJson();

                        //通知设备已添加
                        DeviceEvent deviceEvent = new DeviceEvent(0);
                        // Posts event code 0 with the guid on the default EventBus once the server
                        // copy is in the list.
                        deviceEvent.setDeviceNo(guid);
                        EventBus.getDefault().post(deviceEvent);
                    } else {
                        MyLog.e(tag, "real add device[" + guid + "] failed.");
                        // The fallback keeps the local object with bind_time set to now in
                        // "yyyy-MM-dd HH:mm:ss". That format sorts correctly as a plain string,
                        // which date order in setOrder relies on.
                        String now = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
                        device.setBind_time(now);
                        DeviceUtil.removeDevice(guid);
                        DeviceUtil.addToDeviceList(device);
                        DeviceUtil.updateDeviceListJson();
                    }
                } else {
                    MyLog.e(tag, "real add device[" + guid + "] failed.");
                    String now = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
                    device.setBind_time(now);
                    DeviceUtil.removeDevice(guid);
                    DeviceUtil.addToDeviceList(device);
                    DeviceUtil.updateDeviceListJson();
                    //返回-10且已有token时弹出登录对话框
                    if (ec == -10) {
                        // Code -10 opens the login dialog only when a token is stored and the
                        // current activity is alive; the activity is cast to RootActivity.
                        boolean empty = TextUtils.isEmpty(MySharedPreference.getString("user_token"));
                        Activity activity = ActivityManager.getInstance().currentActivity();
                        if (!empty && null != activity && !activity.isFinishing()) {
                            ((RootActivity) activity).createLoginDialog();
                        }
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("LOOOG_DEVICE", "getDeviceInfo-error:");
                // A request error takes the same fallback as a failed response, so the device
                // stays listed.
                MyLog.e(tag, "real add device[" + guid + "] failed.");
                String now = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
                device.setBind_time(now);
                DeviceUtil.removeDevice(guid);
                DeviceUtil.addToDeviceList(device);
                DeviceUtil.updateDeviceListJson();
            }
        });

    }

    /**
     * When the list is null, it is loaded from the file through getDeviceList, and that loaded
     * list becomes the global one.
     */
    private static void addToDeviceList(Device device) {
        if (null == sDeviceList) {
            sDeviceList = getDeviceList();
        }
        sDeviceList.add(device);
    }

    /**
     * 添加多个设备
     */
    public static void addDevices(List<Device> devices) {
        // Ignored entirely while the global list is null: nothing is added and nothing saved.
        if (null != sDeviceList) {
            sDeviceList.addAll(devices);
            updateDeviceListJson();
        }
    }

    /**
     * 根据索引删除列表中的一个设备
     *
     * @param index 索引
     */
    public static void removeDevice(int index) {
        // The index must be in range for the current list; the new state is saved at once.
        sDeviceList.remove(index);
        updateDeviceListJson();
    }

    /**
     * 根据设备ID删除列表中的一个设备
     *
     * @param no 设备ID
     */
    public static void removeDevice(String no) {
        // A guid not in the list (-1) only logs; nothing is saved.
        int index = getIndexByFullNo(no);
        if (-1 != index) {
            removeDevice(index);
        } else {
            MyLog.e(TAG, "[" + no + "] is not found");
        }
    }

    /**
     * Matches on guid despite the parameter name and returns the first hit; returns null for an
     * empty or null list.
     */
    public static Device getDeviceByFullNo(String fullNo) {
        if (null != sDeviceList && 0 != sDeviceList.size()) {
            int total = sDeviceList.size();
            Device device;
            String guid;
            for (int i = 0; i < total; i++) {
                device = sDeviceList.get(i);
                guid = device.getGuid();
                if (TextUtils.equals(guid, fullNo)) {
                    return device;
                }
            }
        }
        return null;
    }

    /**
     * Reads and parses the file on every call, independent of the in-memory list, so the result is
     * a separate object and changes to it are not kept.
     */
    public static Device getLocalDeviceByFullNo(String fullNo) {
        String localJson = readDevicesJsonByFile();
        List<Device> serverList = null;
        if (!TextUtils.isEmpty(localJson)) {
            serverList = JSON.parseArray(localJson, Device.class);
        }
        if (null != serverList && 0 != serverList.size()) {
            int total = serverList.size();
            Device device;
            String guid;
            for (int i = 0; i < total; i++) {
                device = serverList.get(i);
                guid = device.getGuid();
                if (TextUtils.equals(guid, fullNo)) {
                    return device;
                }
            }
        }
        return null;
    }

    /**
     * Updates every matching entry, since there is no break. It only acts when the IP is not empty
     * and the device has link_mode 0, and it does not save the change.
     */
    public static void setIpToDeviceByFullNo(String fullNo, String ip, int port) {
        if (null != sDeviceList && 0 != sDeviceList.size()) {
            int total = sDeviceList.size();
            Device device;
            String guid;
            for (int i = 0; i < total; i++) {
                device = sDeviceList.get(i);
                guid = device.getGuid();
                if (TextUtils.equals(guid, fullNo) && !TextUtils.isEmpty(ip) && device.getLink_mode() == 0) {
                    device.setIp(ip);
                    device.setPort(port);
                    MyLog.e(TAG, "AP-Savetolocal-get-setIpToDeviceByFullNo:dev=" + device.getFullNo() + ";ip=" + ip + ";port=" + port);
                }
            }
        }
    }

    /**
     * 获取设备索引，即设备在列表中的位置
     *
     * @param no 设备ID
     * @return 设备索引
     */
    public static int getIndexByFullNo(String no) {
        // Same guid match as getDeviceByFullNo but returns the position, or -1 for no match or no
        // list.
        if (null != sDeviceList && 0 != sDeviceList.size()) {
            int total = sDeviceList.size();
            String guid;
            for (int i = 0; i < total; i++) {
                guid = sDeviceList.get(i).getGuid();
                if (TextUtils.equals(guid, no)) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }

    /**
     * 设备是否存在
     *
     * @param no 设备ID
     * @return true，存在；false，不存在
     */
    public static boolean isExist(String no) {
        // True on the first guid match; false for a null or empty list.
        if (null != sDeviceList && 0 != sDeviceList.size()) {
            int total = sDeviceList.size();
            String guid;
            for (int i = 0; i < total; i++) {
                guid = sDeviceList.get(i).getGuid();
                if (TextUtils.equals(guid, no)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 某个设备是否存在该设备列表中
     */
    public static boolean isExist(String no, List<Device> deviceList) {
        // Same check against any given list instead of the global one.
        if (null == deviceList || deviceList.size() == 0) {
            return false;
        }

        int total = deviceList.size();
        String guid;
        for (int i = 0; i < total; i++) {
            guid = deviceList.get(i).getGuid();
            if (TextUtils.equals(guid, no)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 转换json，并保存到文件和缓存；主线程中调用时在后台执行
     */
    public static void updateDeviceListJson() {
        // A null list saves nothing, so the file keeps its previous contents.
        if (null == sDeviceList) {
            return;
        }

        // On the main thread the work is handed to BackgroundHandler; on any other thread it runs
        // at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            BackgroundHandler.execute(new Runnable() {
                @Override
                public void run() {
                    persistDeviceListJson();
                }
            });
        } else {
            persistDeviceListJson();
        }
    }

    /**
     * Static synchronized, so writes from background tasks and direct calls run one at a time. The
     * list is read when the task runs, so a queued task saves the list as it is then, not as it
     * was when queued.
     */
    synchronized private static void persistDeviceListJson() {
        if (null == sDeviceList) {
            return;
        }

        String newJson = JSON.toJSONString(sDeviceList);
        setDeviceListJson(newJson);
        // An empty list still rewrites the file as "[]" but removes the cache entry instead of
        // storing it.
        if (null != sDeviceList && sDeviceList.size() > 0) {
            updateCache(newJson);
        } else {
            removeCache();
        }
        // Clears DevicesAction's cache after every save so its data is rebuilt from the new list.
        DevicesAction.clearCache();
        MyLog.e("deviceDetailCallBack", "updateDeviceListJson,newJson length=" + (null == newJson ? 0 : newJson.length()));
    }

    /**
     * 保存缓存
     */
    public static void updateCache(String cacheDataAsString) {
        CacheManager cacheManager = CacheManager.getInstance();
        cacheManager.setCacheData(sCacheKey, cacheDataAsString);
    }

    /**
     * 删除缓存
     */
    public static void removeCache() {
        CacheManager cacheManager = CacheManager.getInstance();
        cacheManager.removeCache(sCacheKey);
    }

    /**
     * 获取当前布局方式
     *
     * @return 0：大列表，1：小列表
     */
    public static int getLayoutStyle() {
        // A saved DEVICE_LIST_LAYOUT_STYLE takes priority; mDefaultLayoutStyle, set by
        // mergeDeviceList from the device count, is the fallback.
        return MySharedPreference.getInt("DEVICE_LIST_LAYOUT_STYLE", mDefaultLayoutStyle);
    }

    /**
     * 获取默认布局方式
     *
     * @return 0：大列表，1：小列表
     */
    public static int getDefaultLayoutStyle() {
        return mDefaultLayoutStyle;
    }

    /**
     * 获取列表排序方式
     *
     * @return 0 名称排序 1 添加时间排序 2访问频率排序
     */
    public static int getOrder() {
        // With nothing saved, date order is used.
        return MySharedPreference.getInt("DEVICE_LIST_ORDER", getDefaultOrder());
    }

    public static int getDefaultOrder() {
        return TYPE_ITEM_ORDER_DATE;
    }

    /**
     * 根据设备数量设置是否使用大数据模式
     */
    public static void setBigDataMode() {
        // The threshold depends on the layout: 20 for the large layout, 30 for the small one. For
        // example, 25 devices set BIG_DEVICE_DATA true in the large layout and false in the small
        // one.
        int dataSize = getLayoutStyle() == TYPE_ITEM_LARGE ? MAX_BIG_DATA_LARGE : MAX_BIG_DATA_SMALL;

        if (getCount() >= dataSize) {
            MySharedPreference.putBoolean("BIG_DEVICE_DATA", true);
        } else {
            MySharedPreference.putBoolean("BIG_DEVICE_DATA", false);
        }
    }

    /**
     * 设置设备列表排列方式
     */
    public static void setOrder() {
        // Sorts the global list in place; a null list is skipped.
        if(sDeviceList == null) return;
        setOrder(sDeviceList);
    }

    public static void setOrder(List<Device> deviceList) {
        try {
            if(deviceList == null) return;
            // Online devices come first, then the chosen order breaks ties. getOrder reads the
            // preference again on every comparison.
            Collections.sort(deviceList, new Comparator<Device>() {
                @Override
                public int compare(Device device, Device t1) {
                    // Higher isOnline sorts first: 1 against 0 gives result 1, so the method
                    // returns -1.
                    int result = device.onlineInfo.isOnline - t1.onlineInfo.isOnline;

                    if (result > 0) {
                        return -1;
                    } else if (result == 0) {
                        // Name order sorts by guid ascending.
                        if (getOrder() == TYPE_ITEM_ORDER_NAME) {
                            int compareToResult = device.getGuid().compareTo(t1.getGuid());
                            if (compareToResult > 0) {
                                return 1;
                            } else if (compareToResult == 0) {
                                return 0;
                            } else {
                                return -1;
                            }
                        } else if (getOrder() == TYPE_ITEM_ORDER_DATE) {
                            // Date order compares bind_time strings, newest first.
                            int compareToResult = device.getBind_time().compareTo(t1.getBind_time());
                            if (compareToResult > 0) {
                                return -1;
                            } else if (compareToResult == 0) {
                                return 0;
                            } else {
                                return 1;
                            }
                        } else {
                            // Frequency order puts the higher rate first; the difference is kept
                            // as a long.
                            long sub = device.getRate() - t1.getRate();
                            if (sub > 0) {
                                return -1;
                            } else if (sub == 0) {
                                return 0;
                            } else {
                                return 1;
                            }
                        }
                    }

                    // Reached only when the first device has the lower isOnline value, so it sorts
                    // after.
                    return 1;
                }
            });
        } catch (Exception e) {
            // Exceptions during sorting are printed and not passed on, so callers carry on with
            // the list as it is.
            e.printStackTrace();
        }
    }

    /**
     * @return 最大设备数量
     */
    public static int getDeviceMaxCount() {
        // Defaults to 100 when JV_DEVICE_MAX_COUNT has not been saved.
        return MySharedPreference.getInt("JV_DEVICE_MAX_COUNT", 100);
    }

    /**
     * @return 允许添加设备
     */
    public static boolean isAddDeviceEnable() {
        // Adding is allowed while the count is below the limit; 100 devices against the default
        // limit of 100 gives false.
        int maxCount = getDeviceMaxCount();
        int deviceCount = getCount();
        return maxCount > deviceCount;
    }

    public static boolean isOnlyOneChannel(String devGuid) {
        // Group "H" is always single-channel; otherwise the device's condition-code flag decides,
        // and a guid not in the list gives false.
        if (TextUtils.equals(CommonUtil.getGroup(devGuid), "H")) {
            return true;
        }

        Device device = getDeviceByFullNo(devGuid);
        return null != device && true == device.isConditionCodeDevice();
    }

    /**
     * Same rule for a device object; null gives false.
     */
    public static boolean isOnlyOneChannel(Device device) {
        if (null == device) {
            return false;
        }

        if (TextUtils.equals(CommonUtil.getGroup(device.getGuid()), "H")) {
            return true;
        }

        return device.isConditionCodeDevice();
    }

    /**
     * 文件读取
     */
    public static String readDevicesJsonByFile() {
        // Reads the file through a FileChannel in 8 KB chunks and decodes it with the platform
        // default charset. getJsonFile creates a missing file, so a new user gets "" here, and
        // null comes back only after an IOException.
        FileInputStream is = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            is = new FileInputStream(getJsonFile());
            FileChannel channel = is.getChannel();
            ByteBuffer buffer = ByteBuffer.allocate(1024 * 8);
            int byteRead = 0;
            // flip, then copy bytes 0 to byteRead; this works because clear resets the position to
            // 0 before every read.
            while ((byteRead = channel.read(buffer)) != -1) {
                buffer.flip();
                out.write(buffer.array(), 0, byteRead);
                buffer.clear();
            }

            return out.toString();
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 文件写入
     */
    public static void writeDevicesJsonToFile(final String json) {

        // FileWriter replaces any existing contents and the text is copied through a 1 KB char
        // buffer. A null json makes the StringReader constructor throw NullPointerException, which
        // is not an IOException and so is not caught here.
        MyLog.e(TAG, "writeDevicesJsonToFile length=" + (null == json ? 0 : json.length()));
        try {
            BufferedReader is = new BufferedReader(new StringReader(json));
            BufferedWriter bw = new BufferedWriter(new FileWriter(getJsonFile()));
            int read = 0;
            char[] buf = new char[1024];
            while ((read = is.read(buf)) != -1) {
                bw.write(buf, 0, read);
            }
            bw.flush();
            bw.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * The file is resolved under the app files directory in a folder named by
     * LAST_LOGIN_USER_ID, and resolved again whenever that id changes.
     */
    private static File getJsonFile() {
        // A missing user id becomes "null" both in String.valueOf and in the appended path, so the
        // name check and the folder stay consistent: for example, files/null/devices.json.
        String user_id = MySharedPreference.getString("LAST_LOGIN_USER_ID");
        if (mDevicesJsonFile == null
                || !TextUtils.equals(mDevicesJsonFile.getParentFile().getName(), String.valueOf(user_id))) {
            String path = MainApplicationLogic.getInstance().getApplication().getFilesDir().getPath();
            StringBuffer buf = new StringBuffer();
            buf.append(path).append(File.separator).append(user_id);

            String dir = buf.toString();
            FileUtil.createDirectory(dir);
            mDevicesJsonFile = new File(dir, "devices.json");
        }
        // Creates an empty file so that reads after a user switch return "".
        if (!mDevicesJsonFile.exists()) {
            try {
                mDevicesJsonFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mDevicesJsonFile;
    }

    /**
     * 获取是否是混合列表
     */
    public static boolean isHybridDeviceList() {

        // True only when the list holds at least one OCT device and at least one other device; a
        // null list or an exception gives false.
        try {

            if (null == sDeviceList) {
                return false;
            }
            boolean hasNormalDev = false;
            boolean hasOctDev = false;
            for (Device dev : sDeviceList) {
                if (!hasNormalDev && !RegularUtil.isOctDev(dev.getGuid())) {
                    hasNormalDev = true;
                }
                if (!hasOctDev && RegularUtil.isOctDev(dev.getGuid())) {
                    hasOctDev = true;
                }
            }

            if (hasNormalDev && hasOctDev) {//是混合列表
                return true;
            } else {//不是混合列表
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * 获取wifi密码
     */
    public static String getWifiPwd(String wifiName) {

        // Passwords are stored as a JSON array of WifiBean under "ap_wifi_pwd"; the first entry
        // with the same name wins. A missing name, no match or a parse failure all give "".
        List<WifiBean> wifiBeanList = null;

        String wifiDetail = MySharedPreference.getString("ap_wifi_pwd");

        if (!TextUtils.isEmpty(wifiDetail) && !TextUtils.isEmpty(wifiName)) {

            try {
                wifiBeanList = JSON.parseArray(wifiDetail, WifiBean.class);

                if (wifiBeanList != null && wifiBeanList.size() > 0) {
                    for (int i = 0; i < wifiBeanList.size(); i++) {
                        if (wifiName.equals(wifiBeanList.get(i).getWifiName())) {

                            return wifiBeanList.get(i).getWifiPassWord();

                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return "";

    }


    /**
     * Passes the device's IP, port, user and password to Jni.connect. For OCT devices the group id
     * and full number go in as empty strings and the OCT flag is true. Returns -1 for a null
     * device, otherwise Jni's result.
     */
    public static int connectDevice_AP(int connectType, Device device) {

        int result = -1;

        if (device != null) {
            result = Jni.connect(1, 0,//0-直接连接，1-检测网络连接
                    1, device.getIp(), device.getPort(), device.getUser(), device.getPwd(), -1, RegularUtil.isOctDev(device.getGuid()) ? "" : device.getGroupId(),
                    1, 5, null, RegularUtil.isOctDev(device.getGuid()), "", 1, RegularUtil.isOctDev(device.getGuid()) ? 3 : 1, true, RegularUtil.isOctDev(device.getGuid()) ? "" : device.getFullNo(), 2);
            Log.i("Qick_Set", "  result   " + result);
        }

        return result;
    }


    // 添加访客
    public static boolean addDevice_visitor(String tag, Device device) {
        // Adds the device without asking the server. It saves through updateDeviceListJson
        // (possibly in the background) and then writes again synchronously, also refreshing
        // sDeviceListJson. Returns false only if an exception was caught.
        try {
            if (null == sDeviceList) {
                sDeviceList = getDeviceList();
            }

            sDeviceList.add(device);
            updateDeviceListJson();

            sDeviceListJson = JSON.toJSONString(sDeviceList);
            setDeviceListJson(sDeviceListJson);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 保存wifi密码
     */
    public static void saveWifiPwd(String wifiName, String wifiPwd) {

        // Keeps at most three networks, most recently saved first. For example, saving D over
        // [A,B,C] gives [D,A,B], while saving B gives [B,A,C] with B's new password.
        if (!TextUtils.isEmpty(wifiName) && !TextUtils.isEmpty(wifiPwd)) {

            WifiBean wifiBean = new WifiBean();
            wifiBean.setWifiName(wifiName);
            wifiBean.setWifiPassWord(wifiPwd);

            String str = MySharedPreference.getString("ap_wifi_pwd");

            if (!TextUtils.isEmpty(str)) {

                try {
                    List<WifiBean> wifiList = JSON.parseArray(str, WifiBean.class);

                    if (wifiList != null && wifiList.size() > 0) {

                        boolean isHave = false;

                        int index = 0;

                        for (int i = 0; i < wifiList.size(); i++) {

                            if (wifiName.equals(wifiList.get(i).getWifiName())) {

                                isHave = true;
                                index = i;
                                wifiList.get(i).setWifiPassWord(wifiPwd);
                                break;
                            }

                        }

                        if (isHave) {

                            WifiBean wifiBean1 = wifiList.get(index);
                            wifiList.remove(index);

                            wifiList.add(0, wifiBean1);


                        } else {
                            wifiList.add(0, wifiBean);
                        }

                        // Removes entries from the end down to index 3, so only positions 0 to 2
                        // remain.
                        if (wifiList.size() > 3) {
                            int x = wifiList.size() - 1;
                            for (int j = x; j > 2; j--) {
                                wifiList.remove(j);
                            }


                        }


                        MySharedPreference.putString("ap_wifi_pwd", JSON.toJSONString(wifiList));

                    } else {
                        // A stored string that parses to null or an empty list is reset to "", and
                        // the new entry is not stored on this call.
                        MySharedPreference.putString("ap_wifi_pwd", "");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                List<WifiBean> wifiBeanList = new ArrayList<>();

                wifiBeanList.add(wifiBean);

                MySharedPreference.putString("ap_wifi_pwd", JSON.toJSONString(wifiBeanList));

            }
        }

    }

    /**
     * 获取设备索引
     */
    public static int getIndexByDevFullNo(String no) {
        // Returns the position within the OCT-only or non-OCT-only part of the list, matching
        // fullNo without regard to case. For [N0, O1, N2, O3], N2 gives 2-1=1 and O3 gives 2-1=1;
        // no match gives -1.
        boolean isOctDev = RegularUtil.isOctDev(no);
        if (null != sDeviceList && 0 != sDeviceList.size()) {
            int octDevCount = 0;
            int total = sDeviceList.size();
            String deviceGuid;
            for (int i = 0; i < total; i++) {
                deviceGuid = sDeviceList.get(i).getFullNo();
                if(RegularUtil.isOctDev(deviceGuid)) octDevCount++;
                if (no.equalsIgnoreCase( deviceGuid)) {
                    if(isOctDev) return (octDevCount-1);
                    return (i-octDevCount);
                }
            }
        }
        return -1;
    }
}
