/*
 * Routes requests from the MaAction module framework to device and account operations, chosen by
 * the "operation" parameter, and returns a MaActionResult with code 0 on success and code 1 on
 * failure or an unknown operation. Wake-up, password change, upgrade check and alarm read state
 * start a request through HttpsApiImpl. They then block the calling thread in waitTaskFinish until
 * a Volley success or error listener fills the shared builder and calls notifyWaitThread. The
 * isTaskFinish flag and mTaskLock are instance state shared by all of these blocking operations,
 * so each one clears the flag before it sends its request. The other operations change local
 * device data, post EventBus events or start activities, and return at once.
 */
package com.dratelor.modularization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.bean.MsgEvent;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.bean.Device;
import com.dratelor.bean.DeviceEvent;
import com.dratelor.commons.AccountUtils;
import com.dratelor.commons.DeviceUtil;
import com.dratelor.commons.RegularUtil;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.https.HttpsErrorUtil;
import com.dratelor.login.JVLoginGuideActivity;
import com.dratelor.main.JVMainActivity;
import com.dratelor.play.devsettings.ThirdAlarmDev;
import com.dratelor.web.JVWebViewNativeActivity;
import com.dratelor.welcome.JVWelcomeActivity;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.MaActionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 设置模块
 *
 * 1.低功耗设备唤醒
 * 2.设备密码修改
 * 3.云端检测设备升级包
 * 4.第三方报警设备上报
 * 5.跳转普通web页面
 * 6.云端通知设备报警状态更改
 * 7.统计设备使用次数
 * 8.异地登录
 */
public class SettingAction extends MaAction {

    /**
     * Completion flag for the current blocking request. A blocking operation sets it to false
     * before sending, notifyWaitThread sets it to true under mTaskLock, and waitTaskFinish reads
     * it under the same lock.
     */
    private boolean isTaskFinish;
    /**
     * Monitor that pairs the wait in waitTaskFinish with the notifyAll in notifyWaitThread.
     */
    private final Object mTaskLock = new Object();

    /**
     * The map must contain an operation entry. It is compared without regard to case, so "WakeUp"
     * and "wakeup" both reach wakeup. For updateDeviceUseRate, deviceIndex must be a decimal
     * integer string, or Integer.parseInt throws NumberFormatException before that method runs.
     */
    @Override
    public MaActionResult invoke(Context context, HashMap<String, String> param) {

        String operation = param.get("operation");//操作
        if (operation.equalsIgnoreCase("wakeup")) {
            //发起唤醒
            return wakeup(param.get("guid"));
        } else if (operation.equalsIgnoreCase("modify")) {
            //通知修改设备密码
            return modifyPwd(param);
        } else if (operation.equalsIgnoreCase("update")) {
            //检测升级包
            return checkDeviceUpdate(param);
        } else if (operation.equalsIgnoreCase("thirdDevices")) {
            //三方报警设备列表变更
            return updateThirdDevices(param.get("guid"), param.get("list"));
        } else if (operation.equalsIgnoreCase("jumpWebPage")) {
            //使用Native跳转普通web页面
            return jumpWebpage(context, param.get("url"), param.get("title"));
        } else if (operation.equalsIgnoreCase("updateAlarmMsgState")) {
            //通知更新报警状态
            return updateAlarmMsgState(param.get("guid"), param.get("list"));
        } else if (operation.equalsIgnoreCase("updateDeviceUseRate")) {
            //统计设备使用
            return updateDeviceUseRate(param, Integer.parseInt(param.get("deviceIndex")));
        } else if (operation.equalsIgnoreCase("combatkick")) {
            //异地登录
            return handleCombatKick();
        } else if (operation.equalsIgnoreCase("exitApp")) {
            //APP完全退出
            return exitApp();
        } else if (operation.equalsIgnoreCase("restartApp")) {
            //APP完全退出，然后重启
            return restartApp(context);
        }  else if (operation.equalsIgnoreCase("logout")) {
            //注销登录
            return logout(context);
        }else if (operation.equalsIgnoreCase("checkAppUpdate")) {
            //检测APP版本更新
            return checkAppUpdate(context);
        }
        // Any operation that matches no branch falls through to code 1, with no data and no
        // message.
        return new MaActionResult.Builder().code(1).build();
    }

    /**
     * Returns true for every request, whatever its parameters.
     */
    @Override
    public boolean isAsync(Context context, HashMap<String, String> param) {
        return true;
    }

    /**
     * Sends a low-power wake-up for the device number and waits for the answer. On success the
     * result has code 0 and the raw response JSON as its data. On a Volley error it has code 1 and
     * an empty message.
     */
    private MaActionResult wakeup(String deviceNo) {
        // Cleared before the request is sent. A true value left over from an earlier call would
        // otherwise let waitTaskFinish return before this request's listener has run.
        isTaskFinish = false;
        // Final so the listeners can fill it in from the callback. It is built only after the
        // wait, so the result reflects whichever listener ran.
        final MaActionResult.Builder builder = new MaActionResult.Builder();
        HttpsApiImpl.getInstance().lowPowerWakeUp(deviceNo, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                Log.d("lowPowerWakeUp", "发起唤醒命令成功");
                builder.code(0);
                builder.data(json.toString());
                notifyWaitThread();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                builder.code(1);
                builder.msg("");
                notifyWaitThread();
            }
        });
        // Blocks until one of the two listeners calls notifyWaitThread. If neither ever runs, the
        // calling thread keeps waiting.
        waitTaskFinish();
        return builder.build();
    }

    /**
     * Has two paths. When the request comes from a LAN/AP connection, it only records the new
     * password locally and needs no network. Otherwise it sends modifyDeviceInfo and waits, and on
     * sdkec 0 it updates the in-memory Device and posts DeviceEvent tag 5.
     */
    private MaActionResult modifyPwd(HashMap<String, String> params) {
        final MaActionResult.Builder builder = new MaActionResult.Builder();
        final String deviceFullNo = params.get("guid");
        final String userName = params.get("user");
        final String pwd = params.get("pwd");
        // 如果是直连接的设备，直接返回成功
        if (params.containsKey("isFromLanApConnect") && params.get("isFromLanApConnect").equals("true")) {
            Map devModifyPasswords = null;
            // The passwords are kept as one JSON object string, keyed by device number. For
            // example, a stored {"A1":"x"} with guid A1 and pwd y becomes {"A1":"y"}. A guid not
            // yet present adds a new entry, and a repeated guid overwrites the old password.
            if (!TextUtils.isEmpty(MySharedPreference.getString("ap_device_pwd_map"))) {
                devModifyPasswords = JSON.parseObject(MySharedPreference.getString("ap_device_pwd_map"), new TypeReference<Map<String, String>>() {
                });
            }
            // Starts an empty map when nothing is stored or when parsing yields null.
            if (null == devModifyPasswords) {
                devModifyPasswords = new HashMap<>();
            }
            devModifyPasswords.put(deviceFullNo, pwd);
            MySharedPreference.putString("ap_device_pwd_map", JSON.toJSONString(devModifyPasswords));
            MySharedPreference.getString("ap_device_pwd_map");
            builder.code(0);
            return builder.build();
        }
        // Cleared only on the network path, because the local path above returns without waiting.
        isTaskFinish = false;
        // The stored device record supplies the nick name, link mode, IP and port that are sent
        // unchanged with the new user name and password.
        final Device device = DeviceUtil.getDeviceByFullNo(deviceFullNo);
        HttpsApiImpl.getInstance().modifyDeviceInfo(MySharedPreference.getString("user_token"), deviceFullNo, userName, pwd,
                device.getNick_name(), device.getLink_mode(), 0, device.getIp(), device.getPort(),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i("LOOOG_DEVICE", "modifyDeviceInfo-result jsonObject:" + jsonObject);
                        // optInt returns 0 when sdkec is absent, so a response without that field
                        // counts as success.
                        final int errorId = jsonObject.optInt("sdkec");
                        if (errorId == 0) {
                            // The local credentials change only after the server accepts them. A
                            // rejected change leaves the old user name and password in memory.
                            device.setUser(userName);
                            device.setPwd(pwd);
                            DeviceEvent deviceEvent = new DeviceEvent();
                            deviceEvent.setEventTag(5);
                            EventBus.getDefault().post(deviceEvent);
                            builder.code(0);
                            // The waiting caller is released before any login dialog below is
                            // handled.
                            notifyWaitThread();
                        } else {
                            builder.code(1);
                            builder.msg(HttpsErrorUtil.getInstance().getErrorValue(errorId));
                            notifyWaitThread();
                            // For error -10, a login dialog opens only when a user token is stored
                            // and the current activity exists and is not finishing. That activity
                            // is cast to RootActivity. With an empty token nothing is shown.
                            if (errorId == -10) {
                                String userToken = MySharedPreference.getString("user_token");
                                boolean isOffline = (TextUtils.isEmpty(userToken) ? true : false);
                                Activity activity = ActivityManager.getInstance().currentActivity();
                                if (!isOffline && (null != activity && !activity.isFinishing())) {
                                    ((RootActivity) activity).createLoginDialog();
                                }
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.i("LOOOG_DEVICE", "modifyDeviceInfo-error:");
                        builder.code(1);
                        builder.msg("");
                        notifyWaitThread();
                    }
                });
        waitTaskFinish();
        return builder.build();
    }

    /**
     * Parses type and product from the parameters as integers before the request. On success, data
     * holds the ver string from the rt object and object holds the whole rt object as JSON text.
     * For example, rt {"ver":"2.1"} gives data "2.1".
     */
    private MaActionResult checkDeviceUpdate(HashMap<String, String> params) {
        isTaskFinish = false;
        final MaActionResult.Builder builder = new MaActionResult.Builder();
        HttpsApiImpl.getInstance().getDeviceUpdateInfo(params.get("softVersion"), Integer.parseInt(params.get("type")), Integer.parseInt(params.get("product")),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i("LOOOG_EXTRA", "getDeviceUpdateInfo-result jsonObject:" + jsonObject);
                        final int errorId = jsonObject.optInt("sdkec");
                        if (errorId == 0) {
                            JSONObject jsonObject1 = jsonObject.optJSONObject("rt");
                            // optString returns an empty string when rt has no ver field, so data
                            // is "" in that case.
                            String versionInfo = jsonObject1.optString("ver");
                            builder.code(0);
                            builder.data(versionInfo);
                            builder.object(jsonObject1.toString());
                            notifyWaitThread();
                        } else {
                            builder.code(1);
                            builder.msg(HttpsErrorUtil.getInstance().getErrorValue(errorId));
                            notifyWaitThread();

                            if (errorId == -10) {
                                String userToken = MySharedPreference.getString("user_token");
                                boolean isOffline = (TextUtils.isEmpty(userToken) ? true : false);
                                Activity activity = ActivityManager.getInstance().currentActivity();
                                if (!isOffline && (null != activity && !activity.isFinishing())) {
                                    ((RootActivity) activity).createLoginDialog();
                                }
                            }
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Network failure gives code 1 with an empty message, the same as in
                        // wakeup.
                        Log.i("LOOOG_EXTRA", "getDeviceUpdateInfo-error:");
                        builder.code(1);
                        builder.msg("");
                        notifyWaitThread();
                    }
                });
        waitTaskFinish();
        return builder.build();
    }

    /**
     * Replaces the device's third-party alarm device list with the JSON array in list, parsed into
     * ThirdAlarmDev objects. It runs synchronously and returns code 0.
     */
    private MaActionResult updateThirdDevices(String deviceFullNo, String list) {
        Device device = DeviceUtil.getDeviceByFullNo(deviceFullNo);
        device.setThirdDevList(JSON.parseArray(list, ThirdAlarmDev.class));
        MaActionResult.Builder builder = new MaActionResult.Builder();
        builder.code(0);
        return builder.build();
    }

    /**
     * Opens JVWebViewNativeActivity with the URL and title plus the current user id, last login
     * name and phone. It returns code 0 as soon as startActivity is called.
     */
    private MaActionResult jumpWebpage(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(context, JVWebViewNativeActivity.class);
        // With FLAG_ACTIVITY_SINGLE_TOP, an instance already at the top of the task receives this
        // intent instead of a second instance being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("userId", AccountUtils.getInstance().getNewUserId());
        intent.putExtra("lastLoginUser", MySharedPreference.getString("UserName"));//用户名
        intent.putExtra("userPhone", AccountUtils.getInstance().getPhone());
        context.startActivity(intent);
        MaActionResult.Builder builder = new MaActionResult.Builder();
        builder.code(0);
        return builder.build();
    }

    /**
     * Clears the alarm in the app first, then asks the server to mark the given alarm log ids as
     * read, and waits for the reply.
     */
    private MaActionResult updateAlarmMsgState(String deviceFullNo, String list) {
        isTaskFinish = false;
        final MaActionResult.Builder builder = new MaActionResult.Builder();
        //告诉手机app正在使用的设备已经消除报警
        MsgEvent msgEvent = new MsgEvent(2);
        msgEvent.setGuid(deviceFullNo);
        // Posted before the request, so the local alarm state is cleared whether or not the server
        // call succeeds.
        EventBus.getDefault().post(msgEvent);
        // list is a JSON array of ids. For example, ["a","b"] becomes alarmIds {"a","b"}, and an
        // empty array sends a zero-length array.
        List<String> alarmLogIds = JSON.parseArray(list, String.class);
        String[] alarmIds = new String[alarmLogIds.size()];
        for(int i=0,len=alarmIds.length;i<len;i++) {
            alarmIds[i] = alarmLogIds.get(i);
        }
        HttpsApiImpl.getInstance().updateAlarmReadState(MySharedPreference.getString("user_token")
                , deviceFullNo, alarmIds, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i("LOOOG_ALARM", "updateAlarmReadState-result jsonObject:" + jsonObject);
                        final int errorId = jsonObject.optInt("sdkec");
                        if (errorId == 0) {
                            builder.code(0);
                            notifyWaitThread();
                        } else {
                            builder.code(1);
                            builder.msg(HttpsErrorUtil.getInstance().getErrorValue(errorId));
                            notifyWaitThread();

                            if (errorId == -10) {
                                String userToken = MySharedPreference.getString("user_token");
                                boolean isOffline = (TextUtils.isEmpty(userToken) ? true : false);
                                Activity activity = ActivityManager.getInstance().currentActivity();
                                if (!isOffline && (null != activity && !activity.isFinishing())) {
                                    ((RootActivity) activity).createLoginDialog();
                                }
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.i("LOOOG_ALARM", "updateAlarmReadState-error:");
                        builder.code(1);
                        // Unlike the other error listeners, this one sets no message.
                        notifyWaitThread();
                    }
                });
        waitTaskFinish();
        return builder.build();
    }

    /**
     * Adds one to the use count of the device at deviceIndex within a list filtered by version. V1
     * keeps devices whose guid RegularUtil.isOctDev rejects, V2 keeps only those it accepts, and
     * any other version uses the full list. For example, with [A(non-oct), B(oct), C(non-oct)], V1
     * index 1 selects C and V2 index 0 selects B.
     */
    private MaActionResult updateDeviceUseRate(HashMap<String, String> param, int deviceIndex) {

        List<Device> mDeviceList = DeviceUtil.getDeviceList();
        List<Device> temp = new ArrayList<>();
        // version must be present, and it is compared without regard to case.
        if (param.get("version").equalsIgnoreCase("V1")) {
            // Without a scheduler, this RxJava subscription runs synchronously on the calling
            // thread, so temp is complete before it replaces mDeviceList.
            Observable.from(mDeviceList).filter(new Func1<Device, Boolean>() {
                @Override
                public Boolean call(Device device) {
                    return !RegularUtil.isOctDev(device.getGuid());
                }
            }).subscribe(new Action1<Device>() {
                @Override
                public void call(Device device) {
                    temp.add(device);
                }
            });
            mDeviceList = temp;
        } else if (param.get("version").equalsIgnoreCase("V2")) {
            Observable.from(mDeviceList).filter(new Func1<Device, Boolean>() {
                @Override
                public Boolean call(Device device) {
                    return RegularUtil.isOctDev(device.getGuid());
                }
            }).subscribe(new Action1<Device>() {
                @Override
                public void call(Device device) {
                    temp.add(device);
                }
            });
            mDeviceList = temp;
        }

        // deviceIndex counts positions in the filtered list, not in DeviceUtil's full list. It
        // must be within that list's size, or List.get throws IndexOutOfBoundsException.
        final Device device = mDeviceList.get(deviceIndex);

        if (device != null) {
            device.setRate(device.getRate() + 1);
            // The tag-5 DeviceEvent is posted only while the list order is TYPE_ITEM_ORDER_RATE.
            if (DeviceUtil.getOrder() == DeviceUtil.TYPE_ITEM_ORDER_RATE) {
                DeviceEvent deviceEvent = new DeviceEvent();
                deviceEvent.setEventTag(5);
                EventBus.getDefault().post(deviceEvent);
            }
        }
        MaActionResult.Builder builder = new MaActionResult.Builder();
        builder.code(0);
        return builder.build();
    }

    /**
     * Hands the remote-login kick to the JVMainActivity instance tracked by ActivityManager,
     * through BaseActivity. This requires that activity to be registered there.
     */
    private MaActionResult handleCombatKick() {
        BaseActivity baseActivity = (BaseActivity) ActivityManager.getInstance().getActivityByClass(JVMainActivity.class);
        baseActivity.handleCombatKick();
        MaActionResult.Builder builder = new MaActionResult.Builder();
        builder.code(0);
        return builder.build();
    }

    /**
     * Hands exit to MainApplicationLogic and reports code 0 once doAppExit returns.
     */
    private MaActionResult exitApp() {
        MainApplicationLogic.getInstance().doAppExit();
        MaActionResult.Builder builder = new MaActionResult.Builder();
        builder.code(0);
        return builder.build();
    }

    private MaActionResult restartApp(Context context) {
        Intent intent = new Intent(context, JVWelcomeActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the activities of the existing task and starts
        // the welcome screen as the root of the task. NEW_TASK also allows the start from a
        // context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);

        MaActionResult.Builder builder = new MaActionResult.Builder();
        builder.code(0);
        return builder.build();
    }

    private MaActionResult logout(Context context) {
        // Clears the guest login flag before the login guide screen opens.
        MySharedPreference.putBoolean("guest_login_state", false);
        Intent intent = new Intent();
        intent.setClass(context, JVLoginGuideActivity.class);
        context.startActivity(intent);

        MaActionResult.Builder builder = new MaActionResult.Builder();
        builder.code(0);
        builder.data("");
        return builder.build();
    }

    /**
     * Performs no check and always returns code 0 with empty data.
     */
    @Deprecated
    private MaActionResult checkAppUpdate(Context context) {

        MaActionResult.Builder builder = new MaActionResult.Builder();
        builder.code(0);
        builder.data("");
        return builder.build();
    }

    /**
     * Setting the flag inside the lock means a caller that has not yet started waiting sees true
     * and does not block. notifyAll wakes every thread waiting on mTaskLock.
     */
    private void notifyWaitThread() {
        synchronized (mTaskLock) {
            isTaskFinish = true;
            mTaskLock.notifyAll();
        }
    }

    /**
     * The while loop guards against spurious wakeups. An InterruptedException is printed and the
     * loop goes on, so an interrupt does not end the wait.
     */
    private void waitTaskFinish() {
        synchronized (mTaskLock) {
            while (!isTaskFinish) {
                try {
                    mTaskLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
