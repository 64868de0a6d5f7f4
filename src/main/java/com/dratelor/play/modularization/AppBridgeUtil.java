/*
 * Static helpers that send requests through LocalRouter to the module named by
 * PlaySettings.getRequestModule(), using the "devices" action or the "settings" action with an
 * "operation" key. A static device list is cached: getDeviceList fills it lazily, clearDevices and
 * setDeviceList reset or replace it, and the two lookup methods search only that cache. The
 * dialog-driven methods route synchronously, then pass the response to a BackgroundHandler
 * SimpleTask. The task's onFinish treats response code 1 as failure and shows the message, and
 * treats any other code as success. The rest fire a request and ignore the reply.
 */
package com.dratelor.play.modularization;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.play.R;
import com.dratelor.SelfConsts;
import com.dratelor.base.utils.BackgroundHandler;
import com.dratelor.base.utils.SimpleTask;
import com.dratelor.base.utils.SuperCommonUtils;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.play.base.BaseActivity;
import com.dratelor.play.bean.Device;
import com.dratelor.play.devsettings.JVDevSettingsVersionActivity;
import com.dratelor.play.devsettings.ThirdAlarmDev;
import com.dratelor.play.tools.PlaySettings;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.router.LocalRouter;
import com.spinytech.macore.router.RouterRequest;
import com.spinytech.macore.router.RouterResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppBridgeUtil {
    private static final String TAG = "AppBridgeUtil";
    /**
     * Shared cache of devices; null means not loaded yet. getDeviceByGuid and getIndexByGuid never
     * load it, so they return null or -1 until getDeviceList or setDeviceList has filled it.
     */
    private static List<Device> sDeviceList;

    /**
     * Empties the list object itself before dropping the reference, so any caller still holding
     * the same list sees it empty afterwards.
     */
    public static void clearDevices() {
        if (sDeviceList != null) {
            sDeviceList.clear();
            sDeviceList = null;
        }
    }

    /**
     * A cached list is returned even when empty, so only a null cache triggers a request. If the
     * reply data is empty, the cache stays null, null is returned, and the next call asks again.
     * On an exception the cache is left as it was, so null can be returned.
     */
    public static List<Device> getDeviceList(Context context) {
        if (sDeviceList != null) {
            return sDeviceList;
        }

        try {
            RouterResponse response = LocalRouter.getInstance(MaApplication.getMaApplication()).route(context, RouterRequest.obtain(context)
                    .provider(PlaySettings.getInstance().getRequestModule()).action("devices")
                    .data("version", PlaySettings.getInstance().getVersion())
                    .data("guid", ""));

           if (TextUtils.isEmpty(response.getData())) {
                return sDeviceList;
            }

            // A reply that parses to null is stored as an empty list, which stops later calls from
            // requesting again.
            sDeviceList = JSON.parseArray(response.getData(), Device.class);
            if (sDeviceList == null) {
                sDeviceList = new ArrayList<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
            SuperCommonUtils.printError(TAG, e);
        }

        return sDeviceList;
    }

    /**
     * Goes through clearDevices, so the previously cached list object is emptied before the new
     * one is stored, unless the new one is that same list.
     */
    public static void setDeviceList(List<Device> deviceList) {
        if (deviceList != sDeviceList) {
            clearDevices();
        }
        // Passing null clears the old list and leaves the cache unloaded, so the next
        // getDeviceList call requests the list again.
        sDeviceList = deviceList;
    }

    /**
     * Matches the guid field exactly and case-sensitively with the null-tolerant TextUtils.equals
     * and returns the first match. A null guid matches a device whose guid is also null.
     */
    public static Device getDeviceByGuid(String guid) {
        if (sDeviceList == null || sDeviceList.size() == 0) {
            return null;
        }

        int count = sDeviceList.size();
        Device device;
        for (int i = 0; i < count; i++) {
            device = sDeviceList.get(i);
            if (TextUtils.equals(device.getGuid(), guid)) {
                return device;
            }
        }

        return null;
    }

    /**
     * Despite its name, this compares against each device's full number, ignoring case. fullNo
     * must be non-null when the cache has entries, since equalsIgnoreCase is called on it.
     */
    public static int getIndexByGuid(String fullNo) {
        if (sDeviceList == null || sDeviceList.size() == 0) {
            return -1;
        }

        for (int i = 0; i < sDeviceList.size(); i++) {
            if (fullNo.equalsIgnoreCase(sDeviceList.get(i).getFullNo())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 修改设备用户密码
     */
    public static void modifyDeviceUserPwd(Context context, final Device device, final String user, final String pwd) {
        // The context must be a BaseActivity. The cast is outside the try, so a ClassCastException
        // reaches the caller before any dialog is shown.
        final BaseActivity activity = (BaseActivity) context;
        activity.createDialog(R.string.dialog_saveing, false);
        try {
             // The route is called here on the calling thread. The background task below only
             // reads the response it returned.
             final RouterResponse response = LocalRouter.getInstance(MaApplication.getMaApplication()).route(context, RouterRequest.obtain(context).provider(PlaySettings.getInstance().getRequestModule()).action("settings").
                     data("operation", "modify")
                    .data("guid", device.getFullNo())
                    .data("user", user)
                    .data("pwd", pwd)
                     .data("isFromLanApConnect", device.isFromLanApConnect() ? "true" : "false"));
                BackgroundHandler.execute(new SimpleTask() {
                @Override
                public void doInBackground() {
                    try {
                        // The returned data is discarded. onFinish inspects the same response
                        // object again for its code.
                        response.getData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish(boolean data) {
                    try {
                        // Only a successful reply updates the in-memory Device's credentials and
                        // notifies the activity. On code 1 the device keeps its old user and
                        // password.
                        if (response.getCode() == 1) {
                            ToastUtil.show(activity, response.getMessage());
                        } else {
                            device.setUser(user);
                            device.setPwd(pwd);
                            activity.onNotify(SelfConsts.WHAT_USER_OR_PASS_EDIT_SUCCESS, 0, 0, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Placed after the try so the dialog opened above is dismissed even when
                    // handling the reply throws.
                    activity.dismissDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            activity.dismissDialog();
            SuperCommonUtils.printError(TAG, e);
        }
    }

    /**
     * 检测固件升级
     */
    public static void checkDeviceUpdate(Context context, final String deviceVersion, int type, int functionType) {
        // Guest mode is refused before the activity cast and before any dialog, so nothing needs
        // dismissing.
        if (PlaySettings.getInstance().isFromGuestModule()) {
            ToastUtil.show(context, R.string.guest_not_support_func);
            return;
        }

        // The context must be the version settings activity, because showUpdate is called on it
        // when a newer version arrives.
        final JVDevSettingsVersionActivity activity = (JVDevSettingsVersionActivity) context;
        activity.createDialog("", false);

        try {
            // Numeric arguments are sent as strings, like every other value this class puts into
            // request data.
            final RouterResponse response = LocalRouter.getInstance(MaApplication.getMaApplication()).route(context, RouterRequest.obtain(context).provider(PlaySettings.getInstance().getRequestModule()).action("settings").
                    data("operation", "update")
                    .data("softVersion", deviceVersion)
                    .data("type", String.valueOf(type))
                    .data("product", String.valueOf(functionType)));
                BackgroundHandler.execute(new SimpleTask() {
                @Override
                public void doInBackground() {
                    try {
                        response.getData();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish(boolean data) {
                    try {
                        // Code 1 means failure here as well. Otherwise the reply data is read as
                        // the latest version string.
                        if (response.getCode() == 1) {
                            ToastUtil.show(activity, response.getMessage());
                        } else {
                            String latestVersion = response.getData();
                            if (TextUtils.isEmpty(latestVersion)) {
                                ToastUtil.show(activity, R.string.devset_version_null);
                            } else {
                                // Versions are compared part by part, numeric parts by value.
                                // An equal or smaller reply counts as already up to date, and only
                                // a greater one opens the update view.
                                if (compareVersion(latestVersion, deviceVersion) <= 0) {
                                    ToastUtil.show(activity, R.string.devset_version_latest);
                                } else {
                                    // The response object holds the reply's "rt" JSON as text,
                                    // parsed here for the update view.
                                    JSONObject jo = JSON.parseObject(response.getObject().toString());
                                    activity.showUpdate(jo);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Runs for every outcome of the reply, including exceptions raised while
                    // parsing it.
                    activity.dismissDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            activity.dismissDialog();
            SuperCommonUtils.printError(TAG, e);
        }
    }

    /**
     * Returns only a sign: negative if a is older, zero if equal, positive if newer. Each string
     * is split wherever digits meet non-digits, so "1.10.2" becomes "1", ".", "10", ".", "2".
     * Parts are compared in pairs. When all pairs match, the string with more parts wins, so
     * "1.2.1" beats "1.2" by 5 - 3 = 2.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.split("(?<=\\d)(?=\\D)|(?<=\\D)(?=\\d)");
        String[] pb = b.split("(?<=\\d)(?=\\D)|(?<=\\D)(?=\\d)");
        for (int i = 0; i < Math.min(pa.length, pb.length); i++) {
            String x = pa[i];
            String y = pb[i];
            int c;
            if (TextUtils.isDigitsOnly(x) && TextUtils.isDigitsOnly(y)) {
                // Leading zeros are stripped but the last digit is kept, so "007" becomes "7" and
                // "000" becomes "0".
                x = x.replaceFirst("^0+(?=\\d)", "");
                y = y.replaceFirst("^0+(?=\\d)", "");
                // Among digit runs without leading zeros, the longer one is the larger number, and
                // equal lengths compare correctly as text. No integer parsing means long runs
                // cannot overflow. For example, "10" vs "9" gives length 2 - 1 = 1, so 1.10 is
                // newer than 1.9.
                c = x.length() != y.length() ? x.length() - y.length() : x.compareTo(y);
            } else {
                // If either part is not all digits, plain String.compareTo decides. For example,
                // "." against "b" compares the characters' code values.
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return pa.length - pb.length;
    }

    /**
     * 设置第三方报警设备
     */
    public static void setThirdDevices(Context context, String guid, ArrayList<ThirdAlarmDev> list) {
        // The list is sent as one JSON string because request data values are strings. The
        // router's response is ignored.
        String listString = JSON.toJSONString(list);
        try {
            LocalRouter.getInstance(MaApplication.getMaApplication()).route(context, RouterRequest.obtain(context).provider(PlaySettings.getInstance().getRequestModule()).action("settings").
                    data("operation", "thirdDevices")
                    .data("guid", guid)
                    .data("list", listString));
        } catch (Exception e) {
            e.printStackTrace();
            SuperCommonUtils.printError(TAG, e);
        }
    }

    /**
     * 跳转网页
     */
    public static void jumpWebPage(Context context, HashMap<String, String> params) {
        try {
            RouterRequest request = RouterRequest.obtain(context);
            request.provider(PlaySettings.getInstance().getRequestModule()).action("settings");
            request.data("operation", "jumpWebPage");
            // Each caller-supplied entry is added after the operation key. A null map throws
            // inside the try and is only logged.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                request.data(entry.getKey(), entry.getValue());
            }
            LocalRouter.getInstance(MaApplication.getMaApplication()).route(context, request);
        } catch (Exception e) {
            e.printStackTrace();
            SuperCommonUtils.printError(TAG, e);
        }
    }

    /**
     * 更新消息状态
     */
    public static void updateAlarmMsgState(Context context, String guid, final List<String> aguids) {
        // The ids are serialized now, before the reply arrives, so later changes to the list do
        // not alter the request.
        String listString = JSON.toJSONString(aguids);
        try {
            final RouterResponse response = LocalRouter.getInstance(MaApplication.getMaApplication()).route(context, RouterRequest.obtain(context).provider(PlaySettings.getInstance().getRequestModule()).action("settings").
                    data("operation", "updateAlarmMsgState")
                    .data("guid", guid)
                    .data("list", listString));
            BackgroundHandler.execute(new SimpleTask() {
                @Override
                public void doInBackground() {
                    try {
                        response.getData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish(boolean data) {
                    try {
                        // On success, the caller's own list object is emptied, so the caller sees
                        // it cleared. On code 1 it is left as it was.
                        if (response.getCode() == 1) {
                        } else {
                            aguids.clear();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            SuperCommonUtils.printError(TAG, e);
        }
    }

    /**
     * 更新设备使用频率
     */
    public static void updateDeviceUseRate(Context context, int playIndex) {
        try {
            // The play index is sent as a string together with the stored version. The reply is
            // ignored.
            LocalRouter.getInstance(MaApplication.getMaApplication()).route(context, RouterRequest.obtain(context).provider(PlaySettings.getInstance().getRequestModule()).action("settings").
                    data("operation", "updateDeviceUseRate")
                    .data("version", PlaySettings.getInstance().getVersion())
                    .data("deviceIndex", String.valueOf(playIndex)));

        } catch (Exception e) {
            e.printStackTrace();
            SuperCommonUtils.printError(TAG, e);
        }
    }

    /**
     * 处理他处登录
     */
    public static void handleCombatKick(Context context) {
        try {
            // Sends only the operation key and ignores the reply.
            LocalRouter.getInstance(MaApplication.getMaApplication()).route(context, RouterRequest.obtain(context).provider(PlaySettings.getInstance().getRequestModule()).action("settings").
                    data("operation", "combatkick"));
        } catch (Exception e) {
            e.printStackTrace();
            SuperCommonUtils.printError(TAG, e);
        }
    }

}
