/*
 * Gives the play module a static bridge to another app module through LocalRouter, always
 * addressing the provider named by PlaySettings' request module. It keeps one static device list:
 * getDeviceList loads it once and caches it, clearDevices drops it, and the lookup methods read
 * it. Only getDeviceByGuidByLocal loads the list on demand; the other lookups return nothing until
 * a load has happened. The settings calls build a RouterRequest with an "operation" key and route
 * it. Some read the response data inside a SimpleTask on BackgroundHandler, then act on the
 * response code in onFinish, where code 1 is treated as failure and its message is shown.
 */
package com.dratelor.play2.modularization;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.play2.R;
import com.dratelor.SelfConsts;
import com.dratelor.base.utils.BackgroundHandler;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.SimpleTask;
import com.dratelor.base.utils.SuperCommonUtils;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.play.tools.PlaySettings;
import com.dratelor.play2.base.BaseActivity;
import com.dratelor.play2.bean.Device;
import com.dratelor.play2.devsettings.JVDevSettingsVersionActivity;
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
     * Null means not loaded yet, and an empty list means it was loaded and held no devices.
     */
    private static List<Device> sDeviceList;

    /**
     * The next getDeviceList call routes to the provider again.
     */
    public static void clearDevices() {
        Log.d(TAG, "clearDevices");
        if (sDeviceList != null) {
            sDeviceList.clear();
            sDeviceList = null;
        }
    }

    public static void preloadDeviceList(Context context) {
        getDeviceList(context);
    }

    public static List<Device> getDeviceList(Context context) {
        Log.d(TAG, "getDeviceList");
        // A cached list, even an empty one, is returned without routing.
        if (sDeviceList != null) {
            return sDeviceList;
        }
        try {
            RouterRequest routerRequest = RouterRequest.obtain(context).provider(PlaySettings.getInstance().getRequestModule())
                    .action("devices").data("version","V2").data("guid","");

            RouterResponse response = LocalRouter.getInstance(MaApplication.getMaApplication()).route(context, routerRequest);

            String info = response.getData();
            // An empty response leaves the cache null, so the next call asks the provider again.
            if (!TextUtils.isEmpty(info)) {
                Log.d(TAG, "getDeviceList :" + info);

                sDeviceList = JSON.parseArray(info, Device.class);


                // A non-empty response that parses to null is cached as an empty list, so it is
                // not requested again until clearDevices.
                if (sDeviceList == null) {
                    sDeviceList = new ArrayList<>();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            SuperCommonUtils.printError(TAG, e);
        }
        // May return null when the response was empty or an exception was thrown.
        return sDeviceList;
    }

    /**
     * Reads only the cache and returns null if nothing has been loaded; TextUtils.equals also
     * treats two null guids as a match.
     */
    public static Device getDeviceByGuid(String guid) {
        Log.d(TAG, "getDeviceList :" + sDeviceList);
        if (sDeviceList != null && sDeviceList.size() != 0) {
            int size = sDeviceList.size();
            for (int i = 0; i < size; i++) {
                Device device = sDeviceList.get(i);
                if (TextUtils.equals(device.getGuid(), guid)) {
                    return device;
                }
            }
        }
        return null;
    }

    /**
     * 按guid查找设备，缓存列表为空时先加载设备列表
     */
    public static Device getDeviceByGuidByLocal(Context context,String guid) {
        // Only a null cache triggers a load, so a cached empty list still returns null without
        // routing.
        if (sDeviceList == null) {
            getDeviceList(context);
        }
        if (sDeviceList != null && sDeviceList.size() != 0) {
            int size = sDeviceList.size();
            for (int i = 0; i < size; i++) {
                Device device = sDeviceList.get(i);
                if (TextUtils.equals(device.getGuid(), guid)) {
                    return device;
                }
            }
        }
        return null;
    }

    /**
     * Despite the name, this matches on the device's full number, ignoring case, and returns its
     * position in the cached list, or -1 when there is no match or no cache; fullNo must be
     * non-null since equalsIgnoreCase is called on it.
     */
    public static int getIndexByGuid(String fullNo) {
        if (sDeviceList != null && sDeviceList.size() != 0) {
            int size = sDeviceList.size();
            for (int i = 0; i < size; i++) {
                if (fullNo.equalsIgnoreCase(sDeviceList.get(i).getFullNo())) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static void modifyDeviceUserPwd(Context context, final Device device, final String user, final String pwd) {
        // Callers must pass a BaseActivity, because the dialog and the result notification go
        // through it.
        final BaseActivity activity = ((BaseActivity) context);
        activity.createDialog(R.string.dialog_saveing, false);
        try {
            // The device is identified by its full number under the "guid" key.
            RouterRequest routerRequest = RouterRequest
                    .obtain(context)
                    .provider(PlaySettings.getInstance().getRequestModule())
                    .action("settings")
                    .data("operation", "modify")
                    .data("guid", device.getFullNo())
                    .data("user", user)
                    .data("pwd", pwd);
            final RouterResponse response = LocalRouter.getInstance(MaApplication.getMaApplication()).route(context, routerRequest);
            final SimpleTask task = new SimpleTask() {

                @Override
                public void doInBackground() {
                    try {
                        // Only reads the data off the calling thread; the result is read from the
                        // response's code in onFinish.
                        response.getData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish(boolean result) {
                    try {

                        int code = response.getCode();
                        MyLog.e(TAG, "sadfasdfsdfasdfasd-onFinish:code=" + code + ";msg=" + response.getMessage());
                        // Code 1 is failure and only the provider's message is shown, while any
                        // other code is success, and the device object is updated in place before
                        // the activity is notified.
                        if (1 == code) {
                            ToastUtil.show(activity, response.getMessage());
                        } else {
                            device.setUser(user);
                            device.setPwd(pwd);
                            activity.onNotify(SelfConsts.WHAT_USER_OR_PASS_EDIT_SUCCESS
                                    , 0, 0, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after either branch or an exception, so the saving dialog is always
                    // closed once the task finishes.
                    activity.dismissDialog();

                }

            };

            BackgroundHandler.execute(task);
        } catch (Exception e) {
            e.printStackTrace();
            // Also closes the dialog when building or routing the request fails, since onFinish
            // will never run then.
            activity.dismissDialog();
            SuperCommonUtils.printError(TAG, e);
        }
    }


    /**
     * Callers must pass a JVDevSettingsVersionActivity; guest mode stops here before any dialog or
     * request.
     */
    public static void checkDeviceUpdate(Context context, final String deviceVersion, int type, int product) {
        if (PlaySettings.getInstance().isFromGuestModule()) {
            ToastUtil.show(context, R.string.guest_not_support_func);
            return;
        }
        final JVDevSettingsVersionActivity activity = (JVDevSettingsVersionActivity) context;
        activity.createDialog("", false);
        try {
            RouterRequest routerRequest = RouterRequest
                    .obtain(context)
                    .provider(PlaySettings.getInstance().getRequestModule())
                    .action("settings")
                    .data("operation", "update")
                    .data("softVersion", deviceVersion)
                    .data("type", String.valueOf(type))
                    .data("product", String.valueOf(product));

            final RouterResponse response = LocalRouter.getInstance(MaApplication.getMaApplication()).route(context, routerRequest);
            final SimpleTask task = new SimpleTask() {

                @Override
                public void doInBackground() {
                    try {
                        response.getData();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish(boolean result) {
                    try {
                        int code = response.getCode();
                        if (1 == code) {
                            ToastUtil.show(activity, response.getMessage());
                        } else {

                            // On success the response data is the newest firmware version the
                            // provider found.
                            String version = response.getData();
                            // An empty version means none was found. A version not greater than
                            // deviceVersion, comparing numeric parts by value, counts as already latest.
                            if (TextUtils.isEmpty(version)) {
                                ToastUtil.show(activity, R.string.devset_version_null);
                            } else if (compareVersion(version, deviceVersion) <= 0) {
                                ToastUtil.show(activity, R.string.devset_version_latest);
                            } else {
                                JSONObject jsonObject = (JSONObject) response.getObject();

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.dismissDialog();

                }

            };

            BackgroundHandler.execute(task);
        } catch (Exception e) {
            e.printStackTrace();
            activity.dismissDialog();
            SuperCommonUtils.printError(TAG, e);
        }
    }

    /**
     * Compares two version strings and returns negative, zero or positive like compareTo.
     */
    private static int compareVersion(String a, String b) {
        // Splits at every boundary between digits and non-digits, e.g. "V1.10.2" becomes V, 1, .,
        // 10, ., 2.
        String[] pa = a.split("(?<=\\d)(?=\\D)|(?<=\\D)(?=\\d)");
        String[] pb = b.split("(?<=\\d)(?=\\D)|(?<=\\D)(?=\\d)");
        for (int i = 0; i < Math.min(pa.length, pb.length); i++) {
            String x = pa[i];
            String y = pb[i];
            int c;
            // Numeric parts are compared by value, and other parts by plain string order.
            if (TextUtils.isDigitsOnly(x) && TextUtils.isDigitsOnly(y)) {
                // Strips leading zeros but keeps one digit, so "007" becomes "7" and "000" becomes
                // "0".
                x = x.replaceFirst("^0+(?=\\d)", "");
                y = y.replaceFirst("^0+(?=\\d)", "");
                // With leading zeros gone, a longer digit string is the larger number, so "10"
                // beats "9" and long numbers never overflow an int; equal lengths compare by
                // character.
                c = x.length() != y.length() ? x.length() - y.length() : x.compareTo(y);
            } else {
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        // When all shared parts match, the version with more parts is greater, e.g. "1.2.1" is
        // greater than "1.2".
        return pa.length - pb.length;
    }

    /**
     * Every map entry is added to the request after the operation key, and the response is
     * ignored.
     */
    public static void jumpWebPage(Context context, HashMap<String, String> map) {
        try {
            RouterRequest routerRequest = RouterRequest.obtain(context)
                    .provider(PlaySettings.getInstance().getRequestModule())
                    .action("settings");
            routerRequest.data("operation", "jumpWebPage");
            for (Map.Entry<String, String> stringEntry : map.entrySet()) {
                routerRequest.data(stringEntry.getKey(), stringEntry.getValue());
            }
            LocalRouter.getInstance(MaApplication.getMaApplication()).route(context, routerRequest);
        } catch (Exception e) {
            e.printStackTrace();
            SuperCommonUtils.printError(TAG, e);
        }
    }

    public static void updateAlarmMsgState(Context context, String deviceIndex, final List<String> aguids) {
        // The ids are sent as a JSON array string under "list".
        String guidList = JSON.toJSONString(aguids);
        try {
            RouterRequest routerRequest = RouterRequest
                    .obtain(context)
                    .provider(PlaySettings.getInstance().getRequestModule())
                    .action("settings")
                    .data("operation", "updateAlarmMsgState")
                    .data("guid", deviceIndex)
                    .data("list", guidList);

            final RouterResponse response = LocalRouter.getInstance(MaApplication.getMaApplication()).route(context, routerRequest);
            final SimpleTask task = new SimpleTask() {

                @Override
                public void doInBackground() {
                    try {
                        response.getData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish(boolean result) {
                    try {
                        int code = response.getCode();
                        // On any code other than 1 the caller's list is cleared in place, so the
                        // caller sees it emptied once the update succeeds.
                        if (1 != code) {
                            aguids.clear();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            };

            BackgroundHandler.execute(task);
        } catch (Exception e) {
            e.printStackTrace();
            SuperCommonUtils.printError(TAG, e);
        }
    }

    /**
     * Fire-and-forget: the response is ignored, and failures are only logged.
     */
    public static void updateDeviceUseRate(Context context, int deviceIndex) {
        try {
            RouterRequest routerRequest = RouterRequest
                    .obtain(context)
                    .provider(PlaySettings.getInstance().getRequestModule())
                    .action("settings")
                    .data("operation", "updateDeviceUseRate")
                    .data("version", "V2")
                    .data("deviceIndex", String.valueOf(deviceIndex));

            LocalRouter.getInstance(MaApplication.getMaApplication()).route(context, routerRequest);
        } catch (Exception e) {
            e.printStackTrace();
            SuperCommonUtils.printError(TAG, e);
        }
    }

    /**
     * Fire-and-forget like updateDeviceUseRate, sending only the operation.
     */
    public static void handleCombatKick(Context context) {
        try {
            RouterRequest routerRequest = RouterRequest
                    .obtain(context)
                    .provider(PlaySettings.getInstance().getRequestModule())
                    .action("settings")
                    .data("operation", "combatkick");

            LocalRouter.getInstance(MaApplication.getMaApplication()).route(context, routerRequest);
        } catch (Exception e) {
            e.printStackTrace();
            SuperCommonUtils.printError(TAG, e);
        }
    }

    /**
     * Callers must pass a BaseActivity, since the outcome is delivered through its onNotify.
     */
    public static String lowPowerDeviceWakeUp(Context context, String fullNo, final int index) {
        final BaseActivity activity = (BaseActivity) context;
        try {
            RouterRequest routerRequest = RouterRequest
                    .obtain(context)
                    .provider(PlaySettings.getInstance().getRequestModule())
                    .action("settings")
                    .data("operation", "wakeup")
                    .data("guid", fullNo);

            final RouterResponse response = LocalRouter.getInstance(MaApplication.getMaApplication()).route(context, routerRequest);

            final SimpleTask task = new SimpleTask() {

                @Override
                public void doInBackground() {
                    try {
                        response.getData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish(boolean result) {
                    try {
                        MyLog.e(TAG, "sadfasdfsdfasdfasd-WakeUp onFinish:code=" + response.getCode() + ";msg=" + response.getData());
                        // Passes message 4673 with the caller's index and the response data, so
                        // the activity can tell which window the wake-up was for.
                        activity.onNotify(4673, 0, index, response.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.dismissDialog();
                }

            };
            BackgroundHandler.execute(task);
        } catch (Exception e) {
            e.printStackTrace();
            SuperCommonUtils.printError(TAG, e);
        }

        // The return value is always empty; the real result arrives later through onNotify.
        return "";
    }
}
