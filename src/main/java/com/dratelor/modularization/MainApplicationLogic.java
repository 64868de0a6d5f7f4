/*
 * Initializes the main process. onCreate records the first instance as a static singleton and
 * registers the "app" provider with the local router. It then sets up preferences, logging,
 * networking, screen metrics, image loading, crash reporting and Fresco in a fixed order. The
 * class also holds a string map of runtime status flags, which doAppExit resets before it stops
 * LAN search and closes every activity. getInstance and getStatusHashMapString return null until
 * onCreate has run.
 */
package com.dratelor.modularization;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.dratelor.Jni;
import com.dratelor.PlayLibCallback;
import com.dratelor.base.play.IHandlerLikeNotify;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ScreenUtil;
import com.dratelor.base.web.VolleyUtil;
import com.dratelor.commons.CommonUtil;
import com.dratelor.commons.ImageLoadProxy;
import com.dratelor.consts.AppConsts;
import com.dratelor.crash.Crash;
import com.dratelor.crash.reporter.SimpleReporter;
import com.dratelor.https.HttpsErrorUtil;
import com.dratelor.person.consts.OEMConsts;
import com.dratelor.utils.EdgeToEdgeHelper;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.multiprocess.BaseApplicationLogic;
import com.spinytech.macore.router.LocalRouter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 宿主主进程的 ApplicationLogic，主进程的库初始化统一放在 {@link #onCreate()}。
 */
public class MainApplicationLogic extends BaseApplicationLogic {

    private static MainApplicationLogic mInstance = null;
    private HashMap<String, String> statusHashMapString;

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the first onCreate sets the singleton; a later instance leaves it pointing at the
        // earlier one.
        if (mInstance == null) {
            mInstance = this;
        }
        // 启用 edge-to-edge
        EdgeToEdgeHelper.install(mApplication);
        statusHashMapString = new HashMap<>();
        initProvider();
        initLogic();
    }

    public static MainApplicationLogic getInstance() {
        return mInstance;
    }

    public MaApplication getApplication() {
        return mApplication;
    }

    private void initProvider() {
        final LocalRouter router = LocalRouter.getInstance(mApplication);
        router.registerProvider("app", new MainProvider());
    }
    private void initLogic() {
        // Must come first, because initCrashCatch and initLog read preferences through it.
        MySharedPreference.init(mApplication);
        if (OEMConsts.OEM_NAME.equalsIgnoreCase("CloudSEE")) {
            initCrashCatch();
        }

        initLog();

        VolleyUtil.initQueue(mApplication);
        HttpsErrorUtil.getInstance().setContext(mApplication);

        ScreenUtil.init(mApplication);

        ImageLoadProxy.initImageLoader(mApplication);

        initReporter();

        initFresco();
    }

    /**
     * 初始化跟崩溃相关的内容
     */
    private void initCrashCatch() {

        MySharedPreference.getBoolean("LITTLE", false);

        CommonUtil.getAppVersionType();
    }

    private void initLog() {
        // The log path is LOG_PATH followed by the current date formatted as yyyy-MM-dd, so each
        // day writes to its own path.
        final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        final String date = df.format(new Date());
        MyLog.init(TextUtils.concat(AppConsts.LOG_PATH, date).toString());

        // Off unless previously saved as true; the CloudSEE branch below can override it.
        boolean logOpen = MySharedPreference.getBoolean("JV_LOG_OPEN", false);

        // CloudSEE 且版本类型不为 1 时强制开启日志
        if (OEMConsts.OEM_NAME.equalsIgnoreCase("CloudSEE")
                && CommonUtil.getAppVersionType() != 1) {
            // This writes the preference and enables logcat and file logging below.
            MySharedPreference.putBoolean("JV_LOG_OPEN", true);
            logOpen = true;
        }
        MyLog.enableLogcat(logOpen);
        MyLog.enableFile(logOpen);
    }

    private void initReporter() {
        // The reporter's exitApp is routed to doExceptionExit, so a reported crash ends the whole
        // process.
        final SimpleReporter reporter = new SimpleReporter(mApplication) {
            @Override
            public void exitApp() {
                doExceptionExit();
            }
        };
        Crash.getInstance().setCrashReporter(reporter).init(mApplication);
    }

    public void initFresco() {
        // Downsampling and RGB_565 reduce decoded bitmap memory; RGB_565 uses 2 bytes per pixel
        // instead of 4 for ARGB_8888 and drops alpha.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(mApplication)
                .setDownsampleEnabled(true)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .build();
        Fresco.initialize(mApplication, config);
    }
    private void doExceptionExit() {
        // Kills this process by its own pid; System.exit follows in case execution continues.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public HashMap<String, String> getStatusHashMapString() {
        return statusHashMapString;
    }

    public void doAppExit() {
        HashMap<String, String> statusHashMapString = getStatusHashMapString();
        // Flags are stored as strings; the map is created in onCreate, so doAppExit needs onCreate
        // to have run first.
        statusHashMapString.put("INIT_CLOUD", "false");
        statusHashMapString.put("HELPER_STATE", "false");
        /** 停止 设备发现 */
        if (Boolean.parseBoolean(statusHashMapString.get("BROADCAST_STATE"))) {
            Jni.stopLanSearchServer();
            statusHashMapString.put("BROADCAST_STATE", "false");
        }

        // Stores the exit moment in epoch milliseconds under last_time_exit.
        MySharedPreference.putLong("last_time_exit",
                System.currentTimeMillis());

        ActivityManager.getInstance().popAllActivity();
    }

    public void setCurrentNotifyer(IHandlerLikeNotify notifyer) {
        // No notifier is kept here; both accessors delegate to the PlayLibCallback singleton.
        PlayLibCallback.getInstance().setCurrentNotifyer(notifyer);
    }

    public IHandlerLikeNotify getCurrentNotifyer() {
        return PlayLibCallback.getInstance().getCurrentNotifyer();
    }
}
