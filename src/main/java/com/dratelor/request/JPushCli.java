/*
 * Wraps the native JPushClient push SDK in instance methods that call the SDK only on Android 8
 * (API 26) and later, and log each call with its result. The constructor fixes the application
 * context and an app id from Installation, which every init and online call passes on. Both
 * initSdkApp and initSdkService register this object as the SDK's EventHandler, so received pushes
 * reach the subclass's OnEvent. Results go to StateUtils (initSdkApp, doOnline) or to isSDKInited
 * (initSdkService).
 */
package com.dratelor.request;

import android.content.Context;
import android.os.Build;

import com.dratelor.base.utils.Installation;
import com.dratelor.base.utils.MyLog;
import com.dratelor.commons.StateUtils;
import com.dratelor.consts.AppConsts;
import com.dratelor.jpush.EventHandler;
import com.dratelor.jpush.JPushClient;
import com.dratelor.person.consts.OEMConsts;

public abstract class JPushCli implements EventHandler {


    // JPush 错误码
    public static final int JPUSHCLI_ERRCODE_NOERROR = 0;
    /**
     * -1 is also what initSdkApp and doOnline return when the API-level check skips the SDK call.
     */
    public static final int JPUSHCLI_ERRCODE_UNINIT = -1;
    public static final int JPUSHCLI_ERRCODE_CRTTHERR = -2;
    public static final int JPUSHCLI_ERRCODE_INVAILDPROC = -3;
    public static final int JPUSHCLI_ERRCODE_CREATETEM = -4;
    public static final int JPUSHCLI_ERRCODE_BINDADDRERR = -5;

    public final static int JPUSH_CLIOL_OFFLINE_SYSTEM_APPLE = 1;
    public final static int JPUSH_CLIOL_OFFLINE_SYSTEM_OLDJPUSH = 2;

    public static final int JPUSHCLI_EVENTTYPE_PUSHMSG = 0;

    /**
     * Levels run from 0 (DEBUG) to 5 (NONE); enableLog passes its logType straight to the SDK
     * without checking it against this range.
     */
    public static final int JPUSHCLI_LOGLEVEL_DEBUG = 0;
    public static final int JPUSHCLI_LOGLEVEL_INFO = 1;
    public static final int JPUSHCLI_LOGLEVEL_NOTIFY = 2;
    public static final int JPUSHCLI_LOGLEVEL_WARN = 3;
    public static final int JPUSHCLI_LOGLEVEL_ERROR = 4;
    public static final int JPUSHCLI_LOGLEVEL_NONE = 5;

    private static final String TAG = "JPushCli";
    private String mAppID;
    Context mContext;
    private String urlCn = "http://cn.relay.example:6798/pub/jpush_servers";
    private String urlUs = "http://us.relay.example:6798/pub/jpush_servers";
    /**
     * Chosen once per instance from the compile-time region flag: the China server list when
     * BOOLEAN_CHINA_SEVICE is true, otherwise the US one; only initSdkService uses it.
     */
    private   String url =  OEMConsts.BOOLEAN_CHINA_SEVICE ? urlCn: urlUs;

    /**
     * Set only by initSdkService; initSdkApp reports through StateUtils instead, so this stays
     * false on an instance that used only the app-side init.
     */
    private boolean isSDKInited = false;

    public JPushCli(Context mContext) {
        // Keeping the application context instead of the caller's context stops this long-lived
        // object from holding on to an Activity.
        this.mContext = mContext.getApplicationContext();
        mAppID = Installation.id(this.mContext);
    }

    /**
     * 初始化SDK 赋mAppID
     * @return 0: 成功，其他值：错误码
     *
     */
    public int initSdkApp() {
        int result = -1;
        // Below API 26 the SDK is never touched and -1 (JPUSHCLI_ERRCODE_UNINIT) is returned.
        if (Build.VERSION.SDK_INT >= 26) {
            result = JPushClient.JPushCli_Application_InitSDK(mAppID,
                    AppConsts.LOG_PUSH_TEMP_PATH, this);
            MyLog.e(TAG,
                    "JPushCli_Application_InitSDK(" + mAppID + ", " + AppConsts.LOG_PUSH_TEMP_PATH + ", this):"
                            + result);
            StateUtils.getInstance().setPushOnlineSdkState(result==0);
        }
        return result;
    }

    /**
     * 初始化SDK url 赋mAppID
     */
    public void initSdkService() {
        if (Build.VERSION.SDK_INT >= 26) {
            int result = JPushClient.JPushCli_Service_InitSDK(mAppID, url,
                    AppConsts.LOG_PUSH_TEMP_PATH, this);
            MyLog.e(TAG,
                    "JPushCli_Service_InitSDK(" + mAppID + ", " + url + ", " + AppConsts.LOG_PUSH_TEMP_PATH
                            + ", this):" + result);
            isSDKInited = result == 0 ? true : false;
        }
    }

    /**
     * 获取版本号
     * @return 版本号，系统版本低于 Android 8 时返回 "-1"
     *
     */
    public String getJPushVersion(){
        String result = "-1";
        if (Build.VERSION.SDK_INT >= 26) {
            result = JPushClient.JPushCli_GetVersion();
        }
        return result;
    }

    /**
     * 释放SDK
     */
    public void releaseSdk() {
        if (Build.VERSION.SDK_INT >= 26) {
            JPushClient.JPushCli_ReleaseSDK();
            MyLog.e(TAG, "jpush releaseSdk");
        }
    }

    /**
     * 使能日志输出，日志固定写入 AppConsts.LOG_PUSH_PATH
     *
     * @param path    日志路径（仅用于打印）
     * @param logType 日志类型
     */
    public void enableLog(int logType, String path) {
        if (Build.VERSION.SDK_INT >= 26) {
            JPushClient.JPushCli_EnableLog(logType, AppConsts.LOG_PUSH_PATH);
            MyLog.e(TAG, "JPushCli_EnableLog(" + logType + ", " + path + "):void");
        }
    }


    /**
     * 手机端推送上线
     *
     * @param rip 路由地址
     * @param pid 应用id
     * @return 错误码，0 成功；非0 失败；
     */
    public int doOnline(String rip, String pid) {
        int result = -1;
        if (Build.VERSION.SDK_INT >= 26) {
            result = JPushClient
                    .JPushCli_Online(rip, pid, mAppID);
            MyLog.e(TAG,
                    "JPushClient.JPushCli_Online(" + rip + ", " + pid + ", " + mAppID + "):" + result);
            // The shared online flag changes only when the SDK call runs; below API 26 it keeps
            // its previous value while -1 is returned.
            StateUtils.getInstance().setOnline(result == 0);
        }
        return result;
    }

    /**
     * 推送 offline
     */
    public void doOffline() {
        if (Build.VERSION.SDK_INT >= 26) {
            // Only takes the client offline; releasing the SDK is the separate releaseSdk step.
            JPushClient.JPushCli_Offline();
            MyLog.e(TAG, "jpush releaseSdk offline");
        }
    }

    public boolean isInitSdk() {
        return isSDKInited;
    }
}
