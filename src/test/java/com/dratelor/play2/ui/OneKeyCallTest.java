/*
 * Covers the doorbell call flow. A call routed through play2/onekeyCalling opens
 * OneKeyCallingActivity, answering opens OneKeyCallAnswerVideoActivity for the caller's list
 * position, and rejecting opens nothing. A later push of the ringing device still lets the waiting
 * call be answered, and the answer screen's Auto button sends pan-tilt commands. setUp lists one
 * device, so index 0 refers to it unless a test replaces the list. The patrol test puts its own
 * notifier in front of the screen's to record each PTZ method, then passes every notification on.
 */
package com.dratelor.play2.ui;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.play2.R;
import com.dratelor.PlayLibCallback;
import com.dratelor.base.play.IHandlerLikeNotify;
import com.dratelor.commons.DeviceUtil;
import com.dratelor.encode.NotifyEncodeUtil;
import com.dratelor.fcm.FireBasePushService;
import com.dratelor.modularization.DevicesAction;
import com.dratelor.play2.modularization.AppBridgeUtil;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A doorbell calls, the call screen answers, the answer screen connects to the door. */
@RunWith(RobolectricTestRunner.class)
public class OneKeyCallTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PlaySupport.putOctDevice(PlaySupport.OCT_DEVICE, "Door");
    }

    @Test
    public void doorbellCallIsAnsweredAndTheVideoConnects() {
        // Both values are strings, since the route carries string pairs; the body names the device
        // by number and channel 1, the device setUp listed.
        PlaySupport.route("play2", "onekeyCalling", "needShowTime", "30000",
                "body", "{\"deviceSn\":\"" + PlaySupport.OCT_DEVICE + "\",\"channelId\":1,\"deviceName\":\"Door\"}");
        // The route starts the ring screen on the application, so its intent comes from the
        // application's shadow.
        Intent calling = shadowOf(app).getNextStartedActivity();
        assertEquals(OneKeyCallingActivity.class.getName(), calling.getComponent().getClassName());

        OneKeyCallingActivity call = Robolectric.buildActivity(OneKeyCallingActivity.class, calling).setup().get();
        assertEquals("Door", ((TextView) call.findViewById(R.id.one_key_call_devicename)).getText().toString());

        // Answering starts the video screen with the caller's list position, 0 here, and closes
        // the ring screen.
        call.findViewById(R.id.one_key_call_answer).performClick();
        Intent answer = shadowOf(call).getNextStartedActivity();
        assertEquals(OneKeyCallAnswerVideoActivity.class.getName(), answer.getComponent().getClassName());
        assertEquals(0, answer.getIntExtra("deviceIndex", -1));
        assertEquals(0, answer.getIntExtra("channelIndex", -1));
        assertTrue(call.isFinishing());

        ActivityController<OneKeyCallAnswerVideoActivity> screen =
                Robolectric.buildActivity(OneKeyCallAnswerVideoActivity.class, answer).setup();
        OneKeyCallAnswerVideoActivity player = screen.get();
        assertEquals(PlaySupport.OCT_DEVICE,
                ((TextView) player.findViewById(R.id.title_one_key_call_devicename)).getText().toString());
        // The answer screen connects once window 0's surface is reported; settle then lets the
        // connection finish.
        PlaySupport.createSurfaces(player, 1);
        PlaySupport.settle();

        // Connected: the failure frame is not shown and the connecting frame says so or is gone.
        View window = PlaySupport.window(player, 0);
        assertNotEquals(View.VISIBLE, window.findViewById(PlayWindowManager.ID_FAILED_LAYOUT).getVisibility());
        View connecting = window.findViewById(PlayWindowManager.ID_CONNECTING_LAYOUT);
        TextView state = window.findViewById(PlayWindowManager.ID_CONNECTING_TEXT);
        assertTrue("connected, shown: " + state.getText(), connecting.getVisibility() != View.VISIBLE
                || player.getString(R.string.connect_ok).contentEquals(state.getText()));
        // The call screen answers the door's call.
        boolean answered = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OneKeyCallAnswerVideoActivity")) {
            // The flag gathers over every line under the tag, so one success line anywhere is
            // enough.
            answered |= item.msg.contains("ACTIVE_CALL+WHAT_SET_SUCCESS");
        }
        assertTrue(answered);
        // Hung up: the screen goes, and with it the views that its call timer writes to.
        screen.pause().stop().destroy();
    }

    @Test
    public void rejectedCallOpensNoVideoAndTheRingScreenCloses() {
        // Built directly with an int needShowTime of 1000 ms. settle idles the looper 30 times for
        // 200 ms, 6 s in all, so the ring time runs out within one settle.
        Intent calling = new Intent(app, OneKeyCallingActivity.class)
                .putExtra("needShowTime", 1000)
                .putExtra("body", "{\"deviceSn\":\"" + PlaySupport.OCT_DEVICE + "\",\"channelId\":1,\"deviceName\":\"Door\"}");
        OneKeyCallingActivity call = Robolectric.buildActivity(OneKeyCallingActivity.class, calling).setup().get();
        call.findViewById(R.id.one_key_call_reject).performClick();
        // Reject starts nothing; the screen's closing is checked only after settle has let the
        // ring time pass.
        assertEquals(null, shadowOf(call).getNextStartedActivity());
        PlaySupport.settle();
        assertTrue("the ring screen closes after needShowTime", call.isFinishing());
    }

    @Test
    public void theWaitingCallIsAnsweredAfterTheRingingDoorCallsAgain() {
        // A second doorbell, Gate, after Door in the account's list.
        DeviceUtil.mergeDeviceList(true, "[{\"guid\":\"" + PlaySupport.OCT_DEVICE + "\",\"fullNo\":\""
                + PlaySupport.OCT_DEVICE + "\",\"nick_name\":\"Door\",\"chsum\":1,\"chns\":[{\"channel\":1}]},"
                + "{\"guid\":\"12340631\",\"fullNo\":\"12340631\",\"nick_name\":\"Gate\",\"chsum\":1,\"chns\":[{\"channel\":1}]}]");
        // The cached device lists are dropped so the next lookups read the merged list, in which
        // Door is index 0 and Gate index 1.
        DevicesAction.clearCache();
        AppBridgeUtil.clearDevices();
        Intent calling = new Intent(app, OneKeyCallingActivity.class).putExtra("needShowTime", 30000)
                .putExtra("body", "{\"deviceSn\":\"" + PlaySupport.OCT_DEVICE + "\",\"channelId\":1,\"deviceName\":\"Door\"}");
        OneKeyCallingActivity call = Robolectric.buildActivity(OneKeyCallingActivity.class, calling).setup().get();

        // Gate calls while Door rings, then Door's call is pushed again.
        pushCall("12340631", "Gate");
        pushCall(PlaySupport.OCT_DEVICE, "Door");
        // pop_window_answer is the prompt for the waiting call, not the main answer button. It
        // opens the answer screen for Gate, index 1, although Door's call was pushed last.
        call.findViewById(R.id.pop_window_answer).performClick();
        Intent answer = shadowOf(call).getNextStartedActivity();
        assertEquals(1, answer.getIntExtra("deviceIndex", -1));
        assertEquals(0, answer.getIntExtra("channelIndex", -1));
    }

    @Test
    public void theSecondPressOfAutoStopsThePatrol() {
        Intent answer = new Intent(app, OneKeyCallAnswerVideoActivity.class)
                .putExtra("deviceIndex", 0).putExtra("channelIndex", 0).putExtra("isConnectAll", false);
        ActivityController<OneKeyCallAnswerVideoActivity> screen =
                Robolectric.buildActivity(OneKeyCallAnswerVideoActivity.class, answer).setup();
        OneKeyCallAnswerVideoActivity player = screen.get();
        PlaySupport.createSurfaces(player, 1);
        PlaySupport.settle();

        // The device's answers, read before the screen gets them.
        final List<String> sent = new ArrayList<>();
        // The screen's notifier is kept so each notification can be forwarded to it after being
        // inspected.
        final IHandlerLikeNotify screenNotifyer = PlayLibCallback.getInstance().getCurrentNotifyer();
        PlayLibCallback.getInstance().setCurrentNotifyer(new IHandlerLikeNotify() {
            @Override
            public void onNotify(int what, int arg1, int arg2, Object obj) {
                // Only string payloads with a ptz_ key are parsed; their method field names the
                // command the device answered.
                if (obj instanceof String && ((String) obj).contains("\"ptz_")) {
                    // The list is locked here and where it is read below, as notifications need
                    // not arrive on the test thread.
                    synchronized (sent) {
                        sent.add(JSONObject.parseObject((String) obj).getString("method"));
                    }
                }
                // Forwarding through NotifyEncodeUtil keeps the screen handling every answer as
                // before.
                NotifyEncodeUtil.encodeNotify(screenNotifyer, what, arg1, arg2, obj);
            }
        }, true);
        View auto = player.findViewById(R.id.auto_img);
        // Each press is a down and an up at the view's origin, sent as touch events rather than a
        // click; settle after each lets the device answer before the next press.
        for (int press = 0; press < 2; press++) {
            auto.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            auto.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            PlaySupport.settle();
        }
        synchronized (sent) {
            // Exactly two commands, in order: the first press starts the patrol and the second
            // stops it; any other ptz_ answer fails the check.
            assertEquals(Arrays.asList("ptz_auto", "ptz_move_stop"), sent);
        }
        // The screen is closed here so it stops after the test.
        screen.pause().stop().destroy();
    }

    /** A doorbell call (alarm type 52) on channel 1, as the push service hands it to the app. */
    private static void pushCall(String deviceSn, String name) {
        Bundle data = new Bundle();
        data.putString("type", "1");
        // alarmTime is the current moment formatted with the US locale, so its digits do not
        // depend on the default locale.
        data.putString("body", "{\"deviceSn\":\"" + deviceSn + "\",\"deviceName\":\"" + name
                + "\",\"channelId\":1,\"alarmType\":52,\"alarmTime\":\""
                + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + "\"}");
        // A push service is created for each call and the message goes straight to
        // onMessageReceived, with no messaging backend involved.
        Robolectric.buildService(FireBasePushService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }
}
