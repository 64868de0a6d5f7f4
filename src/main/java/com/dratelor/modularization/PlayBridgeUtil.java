/*
 * Turns app calls into LocalRouter requests for the playback providers "play", "play2" and
 * "newplay", or for a caller-chosen provider. Each request names an action and carries every
 * argument as a string. The settings methods copy a string map into a request after renaming four
 * known keys, and doPlaySettings also passes the same map to doPlay2Settings. The live-play and
 * face-recognition jumps call DevicesAction.warmCache inside a BackgroundHandler runnable, then
 * post the route through SimpleTask. The remote, alarm, guest, connect and version-setting methods
 * call route directly, and every method catches and logs its own exceptions, so callers get no
 * result or error back.
 */
package com.dratelor.modularization;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.dratelor.base.utils.BackgroundHandler;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.SimpleTask;
import com.dratelor.base.utils.SuperCommonUtils;
import com.dratelor.bean.Device;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.router.LocalRouter;
import com.spinytech.macore.router.RouterRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds only static helpers and keeps no state between calls; TAG is the tag for every printError
 * call below.
 */
public class PlayBridgeUtil {
    private static final String TAG = "PlayBridgeUtil";

    /**
     * Sends the map to the "play" provider's "settings" action, then always calls doPlay2Settings
     * with the same map. That call sits after the try/catch, so "play2" still gets the settings
     * when building or routing the "play" request throws.
     */
    public static void doPlaySettings(final Context context, HashMap<String, String> hashMap) {
        try {
            RouterRequest data = RouterRequest.obtain(context).provider("play").action("settings");

            // Each map entry becomes one request entry, in HashMap iteration order; a null map or
            // a null key throws here, and the catch then skips the whole "play" request.
            Iterator<Map.Entry<String, String>> iterator = hashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                String key = next.getKey();
                String value = next.getValue();
                // Matching ignores case, so "little" or "LITTLE" both become "isDebugMode" and
                // "PLAYVER2HOR" becomes "isSupportMultiScreen"; any other key, such as "volume",
                // is sent unchanged. A map holding both "LITTLE" and "isDebugMode" adds two values
                // under the same key.
                if (key.equalsIgnoreCase("LITTLE")) {
                    key = "isDebugMode";
                } else if (key.equalsIgnoreCase("PlayVer2Hor")) {
                    key = "isSupportMultiScreen";
                } else if (key.equalsIgnoreCase("PlayDeviceMode")) {
                    key = "isMultiDevPlayMode";
                } else if (key.equalsIgnoreCase("DeviceScene")) {
                    key = "isSceneOn";
                }

                data.data(key, value);
            }

            // Nothing is sent until the loop has added every entry, so an exception on any entry
            // sends no part of the map.
            LocalRouter.getInstance(MaApplication.getMaApplication()).route(context, data);

        } catch (Exception e) {
            // The failure is both printed and passed to printError; nothing is rethrown.
            e.printStackTrace();
            SuperCommonUtils.printError(TAG, e);
        }

        //同步play2模块的设置
        doPlay2Settings(context, hashMap);
    }

    /**
     * Uses the same key renaming as doPlaySettings, but addresses the "play2" provider and
     * forwards to nothing else. doPlaySettings also reaches it, so a caller that invokes both
     * sends the settings to "play2" twice.
     */
    public static void doPlay2Settings(final Context context, HashMap<String, String> hashMap) {
        try {
            RouterRequest data = RouterRequest.obtain(context).provider("play2").action("settings");

            Iterator<Map.Entry<String, String>> iterator = hashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                String key = next.getKey();
                String value = next.getValue();
                if (key.equalsIgnoreCase("LITTLE")) {
                    key = "isDebugMode";
                } else if (key.equalsIgnoreCase("PlayVer2Hor")) {
                    key = "isSupportMultiScreen";
                } else if (key.equalsIgnoreCase("PlayDeviceMode")) {
                    key = "isMultiDevPlayMode";
                } else if (key.equalsIgnoreCase("DeviceScene")) {
                    key = "isSceneOn";
                }

                data.data(key, value);
            }

            LocalRouter.getInstance(MaApplication.getMaApplication()).route(context, data);

        } catch (Exception e) {
            e.printStackTrace();
            SuperCommonUtils.printError(TAG, e);
        }
    }

    /**
     * Uses the same renaming rules for the "newplay" provider; unlike the "play" path,
     * doPlaySettings does not reach it, so callers must invoke it themselves.
     */
    public static void doNewPlaySettings(final Context context, HashMap<String, String> hashMap) {
        try {
            RouterRequest data = RouterRequest.obtain(context).provider("newplay").action("settings");

            Iterator<Map.Entry<String, String>> iterator = hashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> next = iterator.next();
                String key = next.getKey();
                String value = next.getValue();
                if (key.equalsIgnoreCase("LITTLE")) {
                    key = "isDebugMode";
                } else if (key.equalsIgnoreCase("PlayVer2Hor")) {
                    key = "isSupportMultiScreen";
                } else if (key.equalsIgnoreCase("PlayDeviceMode")) {
                    key = "isMultiDevPlayMode";
                } else if (key.equalsIgnoreCase("DeviceScene")) {
                    key = "isSceneOn";
                }

                data.data(key, value);
            }

            LocalRouter.getInstance(MaApplication.getMaApplication()).route(context, data);

        } catch (Exception e) {
            e.printStackTrace();
            SuperCommonUtils.printError(TAG, e);
        }
    }


    /**
     * Opens live play on the "play" provider for the given device and channel indexes. warmCache
     * gets an empty tag here, and the request carries no "version" entry.
     */
    public static void jumpPlay(final Context context, final int deviceIndex, final int channelIndex, final boolean isConnectAll) {
        MyLog.e("gotoPlay", "jumpPlay");
        // The deferred runnables reference only the application context, so the caller's context
        // is not held after this method returns.
        final Context appContext  = context.getApplicationContext();

        // Order matters: warmCache runs first inside this runnable, and only after it returns is
        // the route posted. The route can therefore never be queued before the cache call.
        BackgroundHandler.execute(new Runnable() {
            @Override
            public void run() {
                // warmCache sits outside any try, so only routing failures in the posted runnable
                // are caught below.
                DevicesAction.warmCache("");

                SimpleTask.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The ints and the boolean are sent as text, for example deviceIndex
                            // 2, channelIndex 0 and isConnectAll true become "2", "0" and "true".
                            LocalRouter.getInstance(MaApplication.getMaApplication()).route(appContext, RouterRequest.obtain(appContext)
                                    .provider("play")
                                    .action("startPlay")
                                    .data("deviceIndex", String.valueOf(deviceIndex))
                                    .data("channelIndex", String.valueOf(channelIndex))
                                    .data("isConnectAll", String.valueOf(isConnectAll)));

                        } catch (Exception e) {
                            e.printStackTrace();
                            SuperCommonUtils.printError(TAG, e);
                        }
                    }
                });
            }
        });
    }
    /**
     * Same flow and "play" provider as jumpPlay, but warmCache gets "V1" and the request adds a
     * "version" entry of "V1". The receiver can tell it apart from jumpPlay only by that entry.
     */
    public static void jumpPlayV1(final Context context, final int deviceIndex, final int channelIndex, final boolean isConnectAll) {
        Log.i("YBLLLDATA","jumpPlayV1");
        MyLog.e("gotoPlay", "jumpPlayV1");
        final Context appContext  = context.getApplicationContext();

        BackgroundHandler.execute(new Runnable() {
            @Override
            public void run() {
                DevicesAction.warmCache("V1");

                SimpleTask.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The same "V1" tag given to warmCache is also sent as the "version"
                            // entry.
                            LocalRouter.getInstance(MaApplication.getMaApplication()).route(appContext, RouterRequest.obtain(appContext)
                                    .provider("play")
                                    .action("startPlay")
                                    .data("deviceIndex", String.valueOf(deviceIndex))
                                    .data("channelIndex", String.valueOf(channelIndex))
                                    .data("isConnectAll", String.valueOf(isConnectAll))
                                    .data("version", "V1"));

                        } catch (Exception e) {
                            e.printStackTrace();
                            SuperCommonUtils.printError(TAG, e);
                        }
                    }
                });
            }
        });
    }


    /**
     * Same background-then-post flow, but it tags warmCache with "V2" and starts play on the
     * "play2" provider.
     */
    public static void jumpPlay2(final Context context, final int deviceIndex, final int channelIndex, final boolean isConnectAll) {
        MyLog.e("gotoPlay", "jumpPlay2");
        final Context appContext  = context.getApplicationContext();

        BackgroundHandler.execute(new Runnable() {
            @Override
            public void run() {
                DevicesAction.warmCache("V2");

                SimpleTask.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LocalRouter.getInstance(MaApplication.getMaApplication()).route(appContext, RouterRequest.obtain(appContext)
                                    .provider("play2")
                                    .action("startPlay")
                                    .data("deviceIndex", String.valueOf(deviceIndex))
                                    .data("channelIndex", String.valueOf(channelIndex))
                                    .data("isConnectAll", String.valueOf(isConnectAll)));

                        } catch (Exception e) {
                            e.printStackTrace();
                            SuperCommonUtils.printError(TAG, e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Same flow for the "newplay" provider, with warmCache tagged "VALL"; the indexes and flag are
     * logged before any work is queued.
     */
    public static void jumpNewPlay(final Context context, final int deviceIndex, final int channelIndex, final boolean isConnectAll) {
        Log.i("YBLLL","   device  "+deviceIndex+"    "+channelIndex+"    "+isConnectAll);
        MyLog.e("gotoPlay", "jumpNewPlay");
        final Context appContext  = context.getApplicationContext();

        BackgroundHandler.execute(new Runnable() {
            @Override
            public void run() {
                DevicesAction.warmCache("VALL");

                SimpleTask.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LocalRouter.getInstance(MaApplication.getMaApplication()).route(appContext, RouterRequest.obtain(appContext)
                                    .provider("newplay")
                                    .action("startPlay")
                                    .data("deviceIndex", String.valueOf(deviceIndex))
                                    .data("channelIndex", String.valueOf(channelIndex))
                                    .data("isConnectAll", String.valueOf(isConnectAll)));

                        } catch (Exception e) {
                            e.printStackTrace();
                            SuperCommonUtils.printError(TAG, e);
                        }
                    }
                });
            }
        });
    }

    /**
     * 人脸识别
     */
    public static void jumpFaceRecognition(final Context context, final int deviceIndex) {
        // Uses the "play2" path with the "V2" warmCache tag, but sends the "faceRecognition"
        // action with only a device index, so no channel or connect flag is passed.
        MyLog.e("gotoPlay", "jumpFaceRecognition");
        final Context appContext  = context.getApplicationContext();

        BackgroundHandler.execute(new Runnable() {
            @Override
            public void run() {
                DevicesAction.warmCache("V2");

                SimpleTask.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LocalRouter.getInstance(MaApplication.getMaApplication()).route(appContext, RouterRequest.obtain(appContext)
                                    .provider("play2")
                                    .action("faceRecognition")
                                    .data("deviceIndex", String.valueOf(deviceIndex)));

                        } catch (Exception e) {
                            e.printStackTrace();
                            SuperCommonUtils.printError(TAG, e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends an alarm-driven remote playback request to the "play" provider. "isAlarm" is always
     * the text "true" here, whatever the caller passes.
     */
    public static void jumpRemotePlay(Context context, int channelIndex, int channel, String acBuffStr, String alarmTime, boolean isSupportVIFrame) {
        try {
            // acBuffStr and alarmTime are passed through as given, with no conversion or check.
            LocalRouter.getInstance(MaApplication.getMaApplication()).route(context, RouterRequest.obtain(context)
                    .provider("play")
                    .action("startRemotePlay")
                    .data("channelIndex", String.valueOf(channelIndex))
                    .data("channel", String.valueOf(channel))
                    .data("acBuffStr", acBuffStr)
                    .data("isAlarm", String.valueOf("true"))
                    .data("alarmTime", alarmTime)
                    .data("isSupportVIFrame", String.valueOf(isSupportVIFrame)));
            MyLog.e("SupportVIFrame", "PlayBridgeUtil：isSupportVIFrame=" + String.valueOf(isSupportVIFrame));
        } catch (Exception e) {
            e.printStackTrace();
            SuperCommonUtils.printError(TAG, e);
        }
    }


    /**
     * Like jumpRemotePlay, but the provider, isAlarm and isNeedConnect come from the caller. It
     * also adds the stored visitor flag and the device as JSON.
     */
    public static void jumpRemotePlay3(Context context, String provider, int channelIndex, int channel, String acBuffStr, String alarmTime, boolean isSupportVIFrame, boolean isAlarm, boolean isNeedConnect, Device device) {
        try {
            // When device is null, "deviceJson" is sent as an empty string rather than being left
            // out.
            String deviceStr = "";
            if (device != null) {
                // The round trip through JSON copies the Device into a DeviceBridge by property
                // name, so only properties DeviceBridge declares reach the serialized string.
                DeviceBridge deviceBridge = JSON.parseObject(JSON.toJSONString(device), DeviceBridge.class);
                deviceStr = JSON.toJSONString(deviceBridge);
            }

            // The visitor flag is read from shared preferences on each call and joined with "" to
            // give "true" or "false".
            LocalRouter.getInstance(MaApplication.getMaApplication()).route(context, RouterRequest.obtain(context)
                    .provider(provider)
                    .action("startRemotePlay")
                    .data("isVisitor", MySharedPreference.getBoolean("is_visitor") + "")
                    .data("channelIndex", String.valueOf(channelIndex))
                    .data("channel", String.valueOf(channel))
                    .data("acBuffStr", acBuffStr)
                    .data("isAlarm", String.valueOf(isAlarm))
                    .data("alarmTime", alarmTime)
                    .data("isSupportVIFrame", String.valueOf(isSupportVIFrame))
                    .data("isNeedConnect", String.valueOf(isNeedConnect))
                    .data("deviceJson", deviceStr)
            );
            // The log follows the route call, so an exception from route skips it.
            MyLog.e("SupportVIFrame", "PlayBridgeUtil：isSupportVIFrame=" + String.valueOf(isSupportVIFrame));
        } catch (Exception e) {
            e.printStackTrace();
            SuperCommonUtils.printError(TAG, e);
        }
    }

    /**
     * Same request as jumpRemotePlay, but addressed to "play2"; "isAlarm" is again fixed to
     * "true".
     */
    public static void jumpRemotePlay2(Context context, int channelIndex, int channel, String acBuffStr, String alarmTime, boolean isSupportVIFrame) {
        try {
            LocalRouter.getInstance(MaApplication.getMaApplication()).route(context, RouterRequest.obtain(context)
                    .provider("play2")
                    .action("startRemotePlay")
                    .data("channelIndex", String.valueOf(channelIndex))
                    .data("channel", String.valueOf(channel))
                    .data("acBuffStr", acBuffStr)
                    .data("isAlarm", String.valueOf("true"))
                    .data("alarmTime", alarmTime)
                    .data("isSupportVIFrame", String.valueOf(isSupportVIFrame)));
            MyLog.e("SupportVIFrame", "PlayBridgeUtil：isSupportVIFrame=" + String.valueOf(isSupportVIFrame));
        } catch (Exception e) {
            e.printStackTrace();
            SuperCommonUtils.printError(TAG, e);
        }
    }

    /**
     * Uses the "play2" provider with the "startAlarmPlay" action instead of "startRemotePlay", and
     * adds a caller-supplied "title". The other entries match jumpRemotePlay2.
     */
    public static void jumpAlarmPlay2(Context context, int channelIndex, int channel, String acBuffStr, String alarmTime, boolean isSupportVIFrame,String title) {
        try {
            LocalRouter.getInstance(MaApplication.getMaApplication()).route(context, RouterRequest.obtain(context)
                    .provider("play2")
                    .action("startAlarmPlay")
                    .data("channelIndex", String.valueOf(channelIndex))
                    .data("channel", String.valueOf(channel))
                    .data("acBuffStr", acBuffStr)
                    .data("isAlarm", String.valueOf("true"))
                    .data("alarmTime", alarmTime)
                    .data("isSupportVIFrame", String.valueOf(isSupportVIFrame))
                    .data("title",title));
            MyLog.e("SupportVIFrame", "PlayBridgeUtil：isSupportVIFrame=" + String.valueOf(isSupportVIFrame));
        } catch (Exception e) {
            e.printStackTrace();
            SuperCommonUtils.printError(TAG, e);
        }
    }

    /**
     * Copies seven named entries from the map into a "play" startPlay request; any other map keys
     * are ignored. A key missing from the map passes null as its value, and a null map throws into
     * the catch.
     */
    public static void jumpPlayFromGuest(Context context, HashMap<String, String> hashMap) {

        try {
            // Unlike jumpPlay, this route runs directly in the calling method, with no warmCache
            // call and no posting.
            LocalRouter.getInstance(MaApplication.getMaApplication()).route(context, RouterRequest.obtain(context)
                    .provider("play")
                    .action("startPlay")
                    .data("isLanFunction", hashMap.get("isLanFunction"))
                    .data("isIpConn", hashMap.get("isIpConn"))
                    .data("mFormNumber", hashMap.get("mFormNumber"))
                    .data("mFormPort", hashMap.get("mFormPort"))
                    .data("mFormUser", hashMap.get("mFormUser"))
                    .data("mFormPwd", hashMap.get("mFormPwd"))
                    .data("mChannelCount", hashMap.get("mChannelCount")));

        } catch (Exception e) {
            e.printStackTrace();
            SuperCommonUtils.printError(TAG, e);
        }
    }

    /**
     * Same seven-entry copy as jumpPlayFromGuest, sent to the "play2" provider.
     */
    public static void jumpOctPlayFromGuest(Context context, HashMap<String, String> hashMap) {

        try {
            LocalRouter.getInstance(MaApplication.getMaApplication()).route(context, RouterRequest.obtain(context)
                    .provider("play2")
                    .action("startPlay")
                    .data("isLanFunction", hashMap.get("isLanFunction"))
                    .data("isIpConn", hashMap.get("isIpConn"))
                    .data("mFormNumber", hashMap.get("mFormNumber"))
                    .data("mFormPort", hashMap.get("mFormPort"))
                    .data("mFormUser", hashMap.get("mFormUser"))
                    .data("mFormPwd", hashMap.get("mFormPwd"))
                    .data("mChannelCount", hashMap.get("mChannelCount")));

        } catch (Exception e) {
            e.printStackTrace();
            SuperCommonUtils.printError(TAG, e);
        }
    }

    /**
     * Asks the "play" provider to connect a device into a window. Note the renaming: channelIndex
     * is sent as "channel" and deviceIndex as "windowIndex".
     */
    public static void connectDevice(Context context, Device device, int channelIndex, int deviceIndex) {
        try {
            // The device goes through the same Device-to-DeviceBridge JSON round trip as in
            // jumpRemotePlay3, but here device is not tested for null first.
            DeviceBridge deviceBridge = JSON.parseObject(JSON.toJSONString(device), DeviceBridge.class);
            String deviceBridgeStr = JSON.toJSONString(deviceBridge);

            LocalRouter.getInstance(MaApplication.getMaApplication()).route(context, RouterRequest.obtain(context)
                    .provider("play")
                    .action("connect")
                    .data("channel", String.valueOf(channelIndex))
                    .data("windowIndex", String.valueOf(deviceIndex))
                    .data("deviceJson", deviceBridgeStr));
        } catch (Exception e) {
            e.printStackTrace();
            SuperCommonUtils.printError(TAG, e);
        }
    }

    /**
     * Routes to a caller-chosen provider's "startDevSettingVersion" action. String.valueOf on a
     * null devFullNo or name sends the text "null", and type 3 is sent as "3".
     */
    public static void jumpDevSettingVersion(Context context, String provider, String devFullNo, int type,String name) {
        try {
            LocalRouter.getInstance(MaApplication.getMaApplication()).route(context, RouterRequest.obtain(context)
                    .provider(provider)
                    .action("startDevSettingVersion")
                    .data("devFullNo", String.valueOf(devFullNo))
                    .data("type",String.valueOf(type))
                    .data("name",String.valueOf(name)));
        } catch (Exception e) {
            e.printStackTrace();
            SuperCommonUtils.printError(TAG, e);
        }
    }

    /**
     * Same as connectDevice, but addressed to the "play2" provider, with the same channel and
     * window key renaming.
     */
    public static void connectDevice2(Context context, Device device, int channelIndex, int deviceIndex) {
        try {
            DeviceBridge deviceBridge = JSON.parseObject(JSON.toJSONString(device), DeviceBridge.class);
            String deviceBridgeStr = JSON.toJSONString(deviceBridge);

            LocalRouter.getInstance(MaApplication.getMaApplication()).route(context, RouterRequest.obtain(context)
                    .provider("play2")
                    .action("connect")
                    .data("channel", String.valueOf(channelIndex))
                    .data("windowIndex", String.valueOf(deviceIndex))
                    .data("deviceJson", deviceBridgeStr));
        } catch (Exception e) {
            e.printStackTrace();
            SuperCommonUtils.printError(TAG, e);
        }
    }

}
