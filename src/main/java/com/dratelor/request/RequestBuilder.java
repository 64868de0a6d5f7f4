/*
 * Runs one named request on a background thread and hands its start, success and error callbacks
 * to the main thread. run() starts a timeout timer, may serve cached data first, checks the
 * network, calls the OnRequestListener's onWork(), turns a usable result into JSON, may store it
 * in CacheManager, and posts it to InternalHandler. Failures go through interceptError, which can
 * swap in cached data. The timeout thread and the worker race, and synchronizing on the builder
 * plus the isTimeout flag decides which one reports. After a final message the handler unregisters
 * the request from RequestHandler and nulls both listeners, so the builder cannot serve a second
 * run.
 */
package com.dratelor.request;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dratelor.acct.ClientSDK;
import com.dratelor.alarm.ResponseExtendListener;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.SimpleTask;
import com.dratelor.commons.CommonUtil;
import com.dratelor.commons.NetWorkUtil;
import com.dratelor.commons.String2TimeUtil;
import com.dratelor.main.JVMainActivity;
import com.dratelor.request.cache.CacheManager;

@SuppressWarnings("rawtypes")
public class RequestBuilder implements Runnable {
    private static final String TAG = "RequestBuilder";

    /** 请求开始 */
    private static final int MSG_REQUEST_START = 1;

    /** 请求结束，正常返回数据 */
    private static final int MSG_REQUEST_DONE = 2;

    /** 请求结束，本地有缓存时直接返回缓存数据，不再执行网络请求 */
    private static final int MSG_REQUEST_DONE_USE_CACHE_ANYWAY = 3;

    /** 请求结束，拿缓存，请求失败且本地有缓存时才会返回缓存数据 */
    private static final int MSG_REQUEST_DONE_USE_CACHE_ON_FAIL = 4;

    /** 请求结束，拿缓存，本地有缓存时会返回缓存数据的同时继续执行网络请求 */
    private static final int MSG_REQUEST_DONE_USE_CACHE_FIRST = 5;

    /** 缓存模式：请求失败且本地有缓存时才会返回缓存数据 */
    public static final int USE_CACHE_ON_FAIL = 0;

    /** 缓存模式：本地有缓存时直接返回缓存数据，不再执行网络请求 */
    public static final int USE_CACHE_ANYWAY = 1;

    /** 缓存模式：本地有缓存时会返回缓存数据的同时继续执行网络请求 */
    public static final int USE_CACHE_FIRST = 2;

    /**
     * Supplies the real work through onWork(), which is called on the worker thread; it is nulled
     * by releaseListener once the request ends.
     */
    private OnRequestListener mRequestListener;

    /**
     * Receives the results on the main thread; a ResponseExtendListener also gets onStart and may
     * rewrite the raw data through processOriginData.
     */
    private ResponseListener mResponseListener;

    /**
     * Bound to the main looper in the constructor, whichever thread builds this object.
     */
    private InternalHandler mHandler = null;

    /**
     * Key for CacheManager entries and for RequestHandler's duplicate check and cancel maps.
     */
    private String mRequestName; // 请求名

    /**
     * Read only while isUseCache is true; one of the USE_CACHE_ constants.
     */
    private int mUseCacheType = USE_CACHE_ON_FAIL; // 缓存使用模式

    /**
     * When true, each successful server result is written to the cache under mRequestName.
     */
    private boolean isSaveData;

    private boolean isUseCache;

    /**
     * Read from the shared preference "LITTLE"; when set, 1002 error texts include the request
     * name.
     */
    private boolean isDebugMode;

    /**
     * Start and end stamps used only for the finish log.
     */
    private long mRequestStartTime;

    private long mRequestEndTime;

    /** 请求超时时间(毫秒) */
    private int mTimeout = 40000;

    /** 超时检测任务 */
    private SimpleTask mTimeoutTask = new SimpleTask() {

        // beginTimeout posts this task with a delay of mTimeout; when it finally runs it only
        // sleeps 10 ms, and the timeout itself fires from onFinish.
        @Override
        public void doInBackground() {
            try {
                // Thread.interrupted() also clears the flag, so the sleep is skipped for an
                // interrupted thread.
                if (!Thread.interrupted()) {
                    Thread.sleep(10);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish(boolean interrupt) {
            // Only an uninterrupted finish counts as a timeout; cancelTimeout cancels the task so
            // a finished request gets no timeout error.
            if (!interrupt) {
                doTimeout();
            }
        }
    };

    /** 请求是否超时 */
    private boolean isTimeout;

    /**
     * Server code taken from JAC_GetLastError or a negative onWork result; read by the handler for
     * code 1002.
     */
    private int mServerErrorCode;

    /**
     * Construction timestamp added to every log line, to tell apart runs of the same request name.
     */
    private String mSubTag;

    /**
     * The handler is created here, so callbacks reach the main thread even though run() executes
     * on a pool thread.
     */
    public RequestBuilder(final String requestName,
                          ResponseListener responseListener, OnRequestListener requestListener) {
        isDebugMode = MySharedPreference.getBoolean("LITTLE");
        mSubTag = String2TimeUtil.getCurrentTime();
        mRequestName = requestName;
        mRequestListener = requestListener;
        mResponseListener = responseListener;

        mHandler = new InternalHandler(Looper.getMainLooper());
    }

    @Override
    public void run() {
        // The timer starts before the cache lookup, so the cache-anyway branch must cancel it
        // itself.
        printLog("Request start.", null);
        beginTimeout();
        // onStart is posted only for extended listeners, because the handler casts to
        // ResponseExtendListener for that message.
        if (mResponseListener instanceof ResponseExtendListener) {
            startRequest();
        }

        // USE_CACHE_ON_FAIL is not handled here; interceptError reads the cache for it after a
        // failure.
        if (isUseCache) {
            if (mUseCacheType == USE_CACHE_ANYWAY
                    || mUseCacheType == USE_CACHE_FIRST) {
                printLog("use cache.", null);
                String str = CacheManager.getInstance().getCacheData(mRequestName);
                if (str != null) {
                    printLog("cache is exist.", null);
                    if (mUseCacheType == USE_CACHE_ANYWAY) {
                        printLog("use cache anyway, return result.", null);
                        cancelTimeout();
                        // Returning skips the network; code 3 reaches the handler's default
                        // branch, which finishes the request.
                        handleRequestResult(MSG_REQUEST_DONE_USE_CACHE_ANYWAY, str);
                        return;
                    } else {
                        printLog(
                                "use cache first, execute server request.",
                                null);
                        // The cached data is delivered without finishing, since the handler
                        // ignores code 5 for lifecycle, and the server request continues below.
                        handleRequestResult(MSG_REQUEST_DONE_USE_CACHE_FIRST, str);
                    }
                } else {
                    printLog(
                            "cache is not exist. execute server request.",
                            null);
                }
            }
        }

        // doCheck returns 1001 when there is no network connection and 0 otherwise.
        int errorCode = doCheck();
        if (errorCode != 0) {
            Object obj = null;
            MyLog.e(TAG, "interceptError1:errorCode=" + errorCode + ";obj=" + obj);
            interceptError(errorCode, obj);
            return;
        }

        long serverReqStartTime = System.currentTimeMillis();
        printLog("Server request, Jni method called start.", null);
        // onWork blocks this worker thread until the server answers.
        Object result = mRequestListener.onWork();
        long serverReqEndTime = System.currentTimeMillis();
        printLog("Server request, Jni method called finish, Time:" + calcTime(serverReqStartTime, serverReqEndTime), null);

        // If the timer already fired, the timeout error was already reported, so the late result
        // is dropped.
        if (isTimeout) {
            return;
        }

        // A null result becomes 1002, and interceptError then asks the SDK for the last error
        // code.
        if (result == null) {
            errorCode = 1002;
            MyLog.e(TAG, "interceptError2:errorCode=" + errorCode + ";obj=" + result);
            interceptError(errorCode, null);
        } else {
            // Only a negative Integer counts as failure; e.g. -10 becomes a token error, while 0
            // is treated as success and serialized as "0".
            if (result instanceof Integer) {
                int value = Integer.parseInt(result.toString());
                if (value < 0) {
                    errorCode = 1002;
                    MyLog.e(TAG, "interceptError3:errorCode=" + errorCode + ";obj=" + result);
                    interceptError(errorCode, result);
                    return;
                }
            }

            // Same lock as doTimeout: either the timer set isTimeout first and the result is
            // dropped, or the timer is cancelled here and doTimeout then finds mTimeoutTask null.
            synchronized (this) {
                if (isTimeout) {
                    return;
                }
                cancelTimeout();
            }
            // The JSON is cached before processOriginData runs, so the cache holds the unprocessed
            // string.
            String resultStr = JSON.toJSONString(result);
            if (isSaveData) {
                CacheManager.getInstance().setCacheData(mRequestName, resultStr);
            }
            handleRequestResult(MSG_REQUEST_DONE, resultStr);
        }
    }

    public String getRequestName() {
        return mRequestName;
    }

    /**
     * 使用缓存数据
     * 
     * @param use
     *            是否使用缓存
     */
    public void setUseCache(boolean use) {
        // Saving is switched on for either argument, so even setUseCache(false) caches server
        // results.
        isUseCache = use;
        isSaveData = true;
    }

    /**
     * 使用缓存数据模式
     */
    public void setUseCacheType(int type) {
        mUseCacheType = type;
    }

    /**
     * 设置请求执行超时(秒)
     * 
     * @param seconds
     */
    public void setTimeout(float seconds) {
        // Converts seconds to milliseconds, e.g. 1.5 gives 1500; zero or less disables the timer
        // in beginTimeout.
        mTimeout = (int) (seconds * 1000);
    }

    private int doCheck() {
        if (!NetWorkUtil.isNetworkConnected()) {
            // 网络未连接
            return 1001;
        }
        return 0;
    }

    /**
     * Posted from the worker thread; the handler turns it into onStart on the main thread.
     */
    private void startRequest() {
        mHandler.obtainMessage(MSG_REQUEST_START).sendToTarget();
    }

    /**
     * Runs on the calling thread (worker or timer); every code except MSG_REQUEST_DONE marks the
     * data as coming from the cache.
     */
    private void handleRequestResult(int code, String result) {
        if (mResponseListener instanceof ResponseExtendListener) {
            try {
                boolean isFromCache = (code == MSG_REQUEST_DONE ? false : true);
                long processStartTime = System.currentTimeMillis();
                if (isFromCache) {
                    printLog("[Cache] processOriginData execute start.", null);
                } else {
                    printLog("[Server] processOriginData execute start", null);
                }
                // processOriginData runs off the main thread, and its return value replaces what
                // onSuccess receives.
                String newResult = ((ResponseExtendListener) mResponseListener)
                        .processOriginData(result, isFromCache);
                long processEndTime = System.currentTimeMillis();
                if (isFromCache) {
                    printLog("[Cache] processOriginData execute finish, Time:" + calcTime(processStartTime, processEndTime), null);
                } else {
                    printLog("[Server] processOriginData execute finish, Time:"
                            + calcTime(processStartTime, processEndTime), null);
                }
                result = newResult;
            } catch (Exception e) {
                printLog("Method processOriginData exception.", "E");
                mHandler.obtainMessage(1003, null)
                        .sendToTarget();
                e.printStackTrace();
                throw new IllegalArgumentException(
                        "**Method processOriginData() Exception**");
            }
        }
        mHandler.obtainMessage(code, result).sendToTarget();
    }

    /**
     * Logs the failure, works out whether it is a token expiry, then either delivers cached data
     * or posts the error code as the message type.
     */
    private void interceptError(int errorCode, Object obj) {
        boolean isTokenError = false;

        switch (errorCode) {
            case 1000:
            case 1001:
                printLog("General error:" + errorCode, "E");
                break;
            case 1002:
                // isTokenError = true表示token过期
                if (obj == null) {
                    // With no result object, the server's code comes from the SDK's last error.
                    mServerErrorCode = ClientSDK.JAC_GetLastError();
                    // -10 is treated as an expired token.
                    if (mServerErrorCode == -10) {
                        isTokenError = true;
                    }
                    printLog("Object is NULL, Error is:" + mServerErrorCode, "E");
                } else {
                    // A negative Integer result is the server code itself, e.g. -3 sets
                    // mServerErrorCode to -3.
                    int value = Integer.parseInt(obj.toString());
                    mServerErrorCode = value;
                    if (mServerErrorCode < 0) {
                        if (mServerErrorCode == -10) {
                            isTokenError = true;
                        }
                        printLog("Result value < 0, Error is:" + mServerErrorCode, "E");
                    }
                }
                break;
            // 1100 comes only from doTimeout.
            case 1100:
                printLog("Request execute timeout(> 1 minute).", "E");
                break;
            default:
                printLog("##run switch default case.##", "E");
                break;
        }

        // 非token过期
        if (!isTokenError) {
            // Token errors skip the cache fallback so the listener sees -10 and the login prompt
            // logic can run.
            if (isUseCache) {
                if (mUseCacheType == USE_CACHE_ON_FAIL) {
                    String cacheStr = CacheManager.getInstance().getCacheData(mRequestName);
                    if (cacheStr != null) {
                        printLog("use cache on fail, cache is exist.", null);
                        // The fallback is reported as a success with code 4, and the handler then
                        // finishes the request.
                        handleRequestResult(MSG_REQUEST_DONE_USE_CACHE_ON_FAIL, cacheStr);
                        return;
                    }
                }
            }
        }
        // The error code becomes Message.what; the handler does not read obj for error codes.
        mHandler.obtainMessage(errorCode, obj).sendToTarget();
    }

    /**
     * 在主线程分发请求开始、结果和错误回调
     */
    private class InternalHandler extends Handler {

        InternalHandler(Looper looper) {
            super(looper);
        }

        /**
         * Runs on the main thread: decides whether the listener's owner is still alive, dispatches
         * the callback, then unregisters or cancels the request.
         */
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            try {
                if (msg != null) {
                    MyLog.e(TAG, "handleRequestResult-msg=" + msg.toString() + ";msg.what=" + msg.what);
                } else {
                    MyLog.e(TAG, "handleRequestResult-msg=" + msg);
                }

                // The listener is null once releaseListener has run, so messages arriving after
                // the request ended are ignored.
                if (mResponseListener == null
                        || mResponseListener.getClass() == null) {
                    return;
                }

                // The enclosing class of an inner or anonymous listener is used to find the screen
                // that owns it.
                Class outerClass = mResponseListener.getClass().getEnclosingClass();
                boolean canCallback = true;
                Activity outerActivity = null;
                if (outerClass != null) {
                    String simpleName = outerClass.getSimpleName();
                    // DeviceFragment 依附于主界面
                    if (simpleName.contains("DeviceFragment")) {
                        // Listeners declared in a class whose name contains DeviceFragment depend
                        // on JVMainActivity being alive.
                        outerActivity= ActivityManager.getInstance().getActivityByClass(JVMainActivity.class);
                        if (outerActivity != null && !outerActivity.isFinishing() && !outerActivity.isDestroyed()) {
                            canCallback = true;
                        } else {
                            canCallback = false;
                        }
                    }
                    // Listeners declared in an Activity other than Base* or Root* ones need that
                    // exact activity to be neither finishing nor destroyed.
                    if (!simpleName.startsWith("Base") && !simpleName.startsWith("Root") && simpleName.endsWith("Activity")) {
                        // 获得对应的Activity
                        outerActivity = ActivityManager.getInstance().getActivityByClass(outerClass);
                        if (outerActivity == null
                                || outerActivity.isFinishing()
                                || outerActivity.isDestroyed()) {
                            canCallback = false;
                        }
                    }
                }

                if (canCallback) {
                    switch (msg.what) {
                        // Only startRequest posts this code, and run() calls it only for a
                        // ResponseExtendListener, so the cast matches.
                        case MSG_REQUEST_START:
                            ((ResponseExtendListener) mResponseListener).onStart();
                            break;
                        case MSG_REQUEST_DONE:
                        case MSG_REQUEST_DONE_USE_CACHE_ANYWAY:
                        case MSG_REQUEST_DONE_USE_CACHE_ON_FAIL:
                        case MSG_REQUEST_DONE_USE_CACHE_FIRST:
                            // Codes 3, 4 and 5 all mean cached data.
                            boolean isFromCache = (msg.what == MSG_REQUEST_DONE ? false
                                    : true);
                            mResponseListener.onSuccess((String) msg.obj, isFromCache);
                            break;
                        case 1000:
                        case 1001:
                        case 1003:
                            mResponseListener.onError(msg.what, Error.getErrorMsg(msg.what));
                            break;
                        case 1002:
                            // In debug, the text reads like "C_[name]  -10_" followed by the
                            // looked-up message.
                            if (isDebugMode || CommonUtil.isDebug()) {
                                StringBuffer errStr = new StringBuffer();
                                errStr.append("C_[").append(mRequestName)
                                        .append("]  ").append(mServerErrorCode)
                                        .append("_")
                                        .append(Error.getErrorMsg(mServerErrorCode));
                                mResponseListener.onError(mServerErrorCode, errStr.toString());
                            } else {
                                mResponseListener.onError(mServerErrorCode, Error.getErrorMsg(mServerErrorCode));
                            }

                            // 用户Token无效提示登录
                            if (mServerErrorCode == -10) {
                                // The login dialog appears only with a stored non-empty token and
                                // when the current activity is alive and is the same one found
                                // above; the cast requires it to be a RootActivity.
                                String userToken = MySharedPreference.getString("user_token");
                                final Activity activity = ActivityManager.getInstance().currentActivity();
                                MyLog.e(TAG, "P1-outerActivity=" + outerActivity
                                        + ";activity=" + activity);
                                if (!TextUtils.isEmpty(userToken)
                                        && activity != null
                                        && !activity.isFinishing()
                                        && (outerActivity != null && outerActivity == activity)) { // 逻辑触发的Activity和当前活动为同一个
                                    MyLog.e(TAG, "P2-outerActivity=" + outerActivity
                                            + ";activity=" + activity);
                                    ((RootActivity) activity)
                                            .createLoginDialog();
                                }
                            }
                            break;
                        case 1100:
                            mResponseListener.onError(msg.what, Error.getErrorMsg(msg.what));
                            break;
                        default:
                            break;
                    }
                } else {
                    // outerClass is non-null here, because canCallback becomes false only inside
                    // the outerClass check.
                    printLog("outer class[" + outerClass.getSimpleName() + "]isFinishing, not execute callback.", "E");
                }

                // Start and cache-first messages keep the request registered; a timeout cancels
                // its Future; every other code unregisters it and releases the listeners.
                switch (msg.what) {
                    case MSG_REQUEST_START:
                    case MSG_REQUEST_DONE_USE_CACHE_FIRST:
                        break;
                    case 1100:
                        doCancelRequest();
                        break;
                    default:
                        doRequestFinish();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The start time is always recorded, even when no timer is posted.
     */
    private void beginTimeout() {
        if (mTimeout > 0) {
            SimpleTask.postDelay(mTimeoutTask, mTimeout);
        }

        mRequestStartTime = System.currentTimeMillis();
    }

    /**
     * Only logs the elapsed time; the timer is stopped elsewhere.
     */
    private void endTimeout() {
        mRequestEndTime = System.currentTimeMillis();
        printLog("Request finish, Time:" + calcTime(mRequestStartTime, mRequestEndTime), null);
    }

    /**
     * Runs on the timer's thread; a null task means the worker already won, so no timeout is
     * reported.
     */
    private void doTimeout() {
        synchronized (this) {
            if (mTimeoutTask == null) {
                return;
            }
            // Set under the lock before reporting, so the worker's later isTimeout checks drop its
            // result.
            isTimeout = true;
            cancelTimeout();
        }
        int errorCode = 1100;
        Object obj = null;
        MyLog.e(TAG, "interceptError4:errorCode=" + errorCode + ";obj=" + obj);
        interceptError(errorCode, obj);
    }

    /**
     * Calling it twice is harmless: the second call finds the task null and skips cancel.
     */
    private synchronized void cancelTimeout() {
        SimpleTask.removeCallbacks(mTimeoutTask);
        if (mTimeoutTask != null) {
            mTimeoutTask.cancel();
            mTimeoutTask = null;
        }
    }

    /**
     * Normal end: logs the time, frees the name in RequestHandler and drops the listeners.
     */
    private void doRequestFinish() {
        endTimeout();
        RequestHandler.removeRequest(mRequestName);
        releaseListener();
    }

    /**
     * Timeout end: cancels the Future with interruption, then unregisters and drops the listeners.
     */
    private void doCancelRequest() {
        endTimeout();
        RequestHandler.cancelRequest(mRequestName);
        releaseListener();
    }

    /**
     * A null or negative Integer from onWork is a failure; anything else is serialized with
     * fastjson.
     */
    public interface OnRequestListener<T> {
        public T onWork();
    }

    /**
     * Splits a span into parts but prints only minutes, seconds and milliseconds; e.g. 65250 ms
     * gives "1m5s250ss", and days and hours are dropped.
     */
    private String calcTime(long from, long to) {
        long time = (to - from);
        long temp = 1000 * 3600 * 24;
        long day = time / temp;
        time = time - day * temp;
        temp /= 24;
        long hour = time / temp;
        time = time - hour * temp;
        temp /= 60;
        long minutes = time / temp;
        time = time - minutes * temp;
        temp /= 60;
        long s = time / temp;
        time = time - s * temp;
        temp /= 1000;
        long ss = time / temp;
        return new StringBuilder().append(minutes).append("m").append(s)
                .append("s").append(ss).append("ss").toString();
    }

    /**
     * Type "E" writes an error log; any other value, including null, writes a verbose log.
     */
    private void printLog(String msg, String type) {
        if (TextUtils.equals(type, "E")) {
            MyLog.e(TAG, "[Error][" + mRequestName + "_" + mSubTag + "] " + msg);
        } else {
            MyLog.v(TAG, "[" + mRequestName + "_" + mSubTag + "] " + msg);
        }
    }

    /**
     * Nulling both listeners makes later handler messages return early.
     */
    private void releaseListener() {
        mResponseListener = null;
        mRequestListener = null;
    }

}
