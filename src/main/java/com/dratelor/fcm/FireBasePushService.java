/*
 * Receives Firebase Cloud Messaging tokens and data messages for the app. On creation it builds a
 * main-looper handler and asks for the current token. Both that token and any refreshed token are
 * stored under "push_token" and uploaded through HttpsApiImpl. Data messages need "type" and
 * "body" keys. Type 0 is rebuilt into a "Push.PushAlarm" envelope, then throttled and checked
 * against known devices in parseMsg, then handed to the foreground RootActivity on the main
 * thread. Any other type is read as a PushBean, and either opens the one-key calling screen or
 * posts EventBus events to a calling screen that is already open.
 */
package com.dratelor.fcm;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dratelor.base.bean.MsgEvent;
import com.dratelor.base.bean.PushBean;
import com.dratelor.base.modularization.PlayBridgeUtil;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.commons.DeviceUtil;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.play2.ui.JVPlayActivity;
import com.dratelor.play2.ui.OneKeyCallAnswerVideoActivity;
import com.dratelor.play2.ui.OneKeyCallingActivity;
import com.dratelor.utils.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class FireBasePushService extends FirebaseMessagingService {

    private static final String TAG = "FireBasePushService";

    /**
     * Wall-clock millis of the last message parseMsg dispatched; it starts at 0, so the first
     * message is never throttled. It is read and written only inside the synchronized parseMsg.
     */
    private long mLastTime;

    /**
     * Main-thread handler that parseMsg posts to. It stays null until setDefaultValue runs from
     * onCreate.
     */
    private InternalHandler mHandler = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any message reaches parseMsg, which dereferences mHandler.
        setDefaultValue();
        getToken();
    }

    /**
     * 确保当前进程已初始化 FirebaseApp，返回是否可用。
     */
    private boolean ensureFirebaseApp() {
        // Initializes the default FirebaseApp only when none is registered in this process. It
        // then re-reads the list, so a silent initialization failure still returns false; any
        // exception also returns false.
        try {
            if (FirebaseApp.getApps(this).isEmpty()) {
                FirebaseApp.initializeApp(this);
            }
            return !FirebaseApp.getApps(this).isEmpty();
        } catch (Exception e) {
            Log.e(TAG, "ensureFirebaseApp failed", e);
            return false;
        }
    }

    private void getToken() {
        // FirebaseMessaging.getInstance needs an initialized default app, so without one the token
        // fetch is skipped entirely.
        if (!ensureFirebaseApp()) {
            Log.e(TAG, "FirebaseApp not initialized, skip getToken. Current process needs google-services / FirebaseApp.initializeApp.");
            return;
        }
        try {
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(Task<String> task) {
                            // Failures are only logged; a later onNewToken callback is the other
                            // path by which a token gets stored and uploaded.
                            if (!task.isSuccessful()) {
                                Log.d(TAG, "getToken failed", task.getException());
                                return;
                            }
                            String token = task.getResult();
                            MySharedPreference.putString("push_token", token);
                            updateToken(token);
                        }
                    });
        } catch (Exception e) {
            Log.e(TAG, "getToken exception", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewToken(String token) {
        Log.i(TAG, "received refresh token:" + token);
        try {
            // Same store-then-upload sequence as getToken, so the server and preferences hold the
            // newest token whichever path delivered it.
            MySharedPreference.putString("push_token", token);
            updateToken(token);
        } catch (Exception e) {
            Log.e(TAG, "onNewToken exception", e);
        }

    }

    @Override
    public void onMessageReceived(RemoteMessage msg) {
        Log.d(TAG, "" + msg.getData());
        // A message missing either key is dropped silently, before any parsing.
        if (!msg.getData().containsKey("body") || !msg.getData().containsKey("type")) {
            return;
        }
        String type = msg.getData().get("type");
        String body = msg.getData().get("body");

        JSONObject result = new JSONObject();
        JSONObject parm = new JSONObject();

        // The body must be a JSON object; text fastjson cannot parse throws out of this method
        // uncaught.
        JSONObject jsonObject = JSON.parseObject(body);
        result.put("meth", "Push.PushAlarm");

        // Maps the body's long keys onto the short keys of the envelope's parm object; a key
        // absent from the body becomes a null value.
        parm.put("aguid", jsonObject.getString("alarmId"));
        parm.put("asln", jsonObject.getString("alarmStoreType"));
        parm.put("dguid", jsonObject.getString("deviceSn"));
        parm.put("dname", jsonObject.getString("deviceName"));
        parm.put("dcn", jsonObject.getString("channelId"));
        parm.put("atype", jsonObject.getString("alarmType"));
        parm.put("atss", jsonObject.getString("alarmTime"));
        parm.put("apic", jsonObject.getString("alarmPicPath"));
        parm.put("avd", jsonObject.getString("alarmVideoPath"));
        parm.put("amsg", jsonObject.getString("alarmMessage"));
        parm.put("devtype", jsonObject.getString("deviceType"));

        result.put("parm", parm);
        Log.e(TAG, "onMessageReceived: type:" + type);
        // A non-numeric type throws NumberFormatException here.
        switch (Integer.parseInt(type)) { // 0: 普通消息推送，其余按一键呼叫消息处理
            case 0:
                // The envelope is serialized to a string for the handler message; getIntValue
                // yields 0 when unreadCount is absent.
                parseMsg(Integer.parseInt(type), result.toJSONString(), jsonObject.getIntValue("unreadCount"));
                break;
            default:
                MyLog.d(TAG, "onMessageReceived: bodyJson : " + jsonObject);
                PushBean pushBean = JSON.parseObject(body, PushBean.class);
                // Only START and CANCEL alarm types act; any other value falls through to the
                // break and is ignored.
                if (pushBean.getAlarmType() == PushBean.START) {//一键呼叫请求开始
                    // Without an alarmTime the remaining window cannot be computed, so a START
                    // push without one does nothing.
                    if (!TextUtils.isEmpty(pushBean.getAlarmTime())) {
                        long string2Millis = DateUtil.string2Millis(pushBean.getAlarmTime(), "yyyy-MM-dd HH:mm:ss");
                        long currentTimeMillis = System.currentTimeMillis();

                        // The calling screen may be shown for 30000 ms minus this span, and a
                        // negative span is clamped to 0 so the window never exceeds 30000. For
                        // example, a span of 12000 leaves needShowTime = 18000. A span of 30000 or
                        // more gives 0 or less, and the push is ignored.
                        long timeSpan = DateUtil.getTimeSpan(string2Millis, currentTimeMillis);
                        if (timeSpan < 0) {//解决时间戳误差
                            timeSpan = 0;
                        }
                        int needShowTime = 30000 - (int) timeSpan;
                        MyLog.d(TAG, "onMessageReceived: getAlarm_time = " + pushBean.getAlarmTime() + " , string2Millis = " + string2Millis + " , currentTimeMillis = " + currentTimeMillis + " , timeSpan = " + timeSpan + " , needShowTime = " + needShowTime);

                        if (needShowTime > 0) {
                            // A new calling screen is opened only when neither calling activity is
                            // in the stack; otherwise the open one is told the new remaining time.
                            if (ActivityManager.getInstance().getActivityByClass(OneKeyCallingActivity.class) == null && ActivityManager.getInstance().getActivityByClass(OneKeyCallAnswerVideoActivity.class) == null) {//本地没有一键呼叫页面则跳转
                                Activity topActivity = ActivityManager.getInstance().currentActivity();
                                if (topActivity != null) {
                                    Log.d(TAG, "topActivity:" + topActivity.getComponentName().getPackageName() + "," + topActivity.getComponentName().getClassName());
                                    // A video play screen on top is popped before the calling
                                    // screen is launched over it.
                                    if (TextUtils.equals("com.dratelor.play2.ui.JVPlayActivity", topActivity.getComponentName().getClassName())) {
                                        ActivityManager.getInstance().pop(JVPlayActivity.class);
                                    }
                                }
                                // Passes the remaining window and the raw body to the calling
                                // screen.
                                PlayBridgeUtil.jumpOneKeyCalling(FireBasePushService.this, needShowTime, body);
                            } else {
                                // 如果请求页面已经存在,则进行倒计时调整显示
                                MsgEvent msgEvent = new MsgEvent();
                                // Event tag that subscribers match on for a repeated START.
                                msgEvent.setEventTag(1118577);

                                org.json.JSONObject jsonObject1 = new org.json.JSONObject();
                                try {
                                    jsonObject1.put("deviceSn", pushBean.getDeviceSn());
                                    jsonObject1.put("deviceName", pushBean.getDeviceName());
                                    // Subscribers receive channelId one less than the pushed
                                    // value; the CANCEL event below uses the same offset.
                                    jsonObject1.put("channelId", pushBean.getChannelId() - 1);
                                    jsonObject1.put("needShowTime", needShowTime);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                msgEvent.setJSONObject(jsonObject1);
                                EventBus.getDefault().post(msgEvent);
                            }
                        }
                    }

                } else if (pushBean.getAlarmType() == PushBean.CANCEL) { // 一键呼叫请求取消信息
                    // A cancel is forwarded only when a calling screen exists; otherwise nothing
                    // is listening for it and the push is dropped.
                    if (ActivityManager.getInstance().getActivityByClass(OneKeyCallingActivity.class) != null || ActivityManager.getInstance().getActivityByClass(OneKeyCallAnswerVideoActivity.class) != null) {//本地有一键呼叫页面,才发送取消通知。
                        MsgEvent msgEvent = new MsgEvent();
                        msgEvent.setEventTag(1118578);

                        org.json.JSONObject jsonObject1 = new org.json.JSONObject();
                        try {
                            jsonObject1.put("deviceSn", pushBean.getDeviceSn());
                            jsonObject1.put("channelId", pushBean.getChannelId() - 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        msgEvent.setJSONObject(jsonObject1);
                        EventBus.getDefault().post(msgEvent);
                    }
                }

                break;
        }
    }


    /**
     * Dispatches a type-0 envelope at most once per 5 seconds, and only for a device DeviceUtil
     * knows. Synchronized because it reads and updates mLastTime. For example, after a dispatch at
     * 100000 ms, a message at 103000 gives 3.0 s and is dropped, while one at 106000 gives 6.0 s
     * and passes.
     */
    private synchronized void parseMsg(int type, String obj, int unreadCount) {
        if (!TextUtils.isEmpty(obj)) {
            try {
                JSONObject result = JSON.parseObject(obj);
                JSONObject parm = result.getJSONObject("parm");
                String fullNo = parm.getString("dguid");

                long nowTime = System.currentTimeMillis();
                // Seconds elapsed as a float, compared against 5 below.
                float timeInterval = (nowTime - mLastTime) / 1000f;

                if (timeInterval < 5) {
                    MyLog.e(TAG, "ignoring this one.");
                    return;
                }
                if (result.getString("meth").equals("Push.PushAlarm")
                        && DeviceUtil.getDeviceByFullNo(fullNo) == null) {

                    MyLog.e(TAG, "Device[" + fullNo
                            + "] is not exist, not dispatch msg.");
                    return;
                }
                // Updated only after both checks pass, so messages dropped for an unknown device
                // do not restart the 5-second window.
                mLastTime = nowTime;
                // arg1 carries the type, arg2 the unread count and obj the JSON string;
                // handleMessage unpacks them in that shape.
                Message msg = mHandler.obtainMessage();
                msg.obj = obj;
                msg.arg1 = type;
                msg.arg2 = unreadCount;
                Log.i("报警推送", "JPushCliApp 分发消息  toForeGround");
                // Placed at the front of the main queue so it runs before other pending
                // main-thread messages.
                mHandler.sendMessageAtFrontOfQueue(msg);
            } catch (Exception e) {
                // Parse errors and a missing parm object are caught here and only printed.
                e.printStackTrace();
            }
        } else {
            MyLog.e(TAG, "Msg is empty.");
        }
    }

    @Override
    public void onMessageSent(String s) {

    }

    @Override
    public void onSendError(String s, Exception e) {

    }

    /**
     * 推送透传消息的消息处理类
     *
     */
    private class InternalHandler extends Handler {
        InternalHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Drops the message when no activity is current or the current one is finishing. The
            // cast below assumes the current activity is a RootActivity.
            Activity activity = ActivityManager.getInstance().currentActivity();
            if (null == activity || activity.isFinishing()) {
                MyLog.e(TAG, "no activity in stack.");
                return;
            }
            RootActivity root = (RootActivity) activity;
            root.handlePushMsg(msg.arg1, (String) msg.obj, msg.arg2);
        }
    }

    /**
     * 初始化公用数值
     */
    private void setDefaultValue() {
        mHandler = new InternalHandler(Looper.getMainLooper());
    }

    /**
     * Sends the token to the server; the outcome is only logged, with no retry on error.
     */
    private void updateToken(String token) {
        Log.d(TAG, "token:" + token);
        HttpsApiImpl.getInstance().uploadToken(token, new Response.Listener<org.json.JSONObject>() {
            @Override
            public void onResponse(org.json.JSONObject response) {
                Log.d(TAG, "onResponse: " + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG, "onErrorResponse: ");
                error.printStackTrace();
            }
        });
    }
}
