/*
 * Exercises the two ways alarm and doorbell-call pushes enter the app. One is an intent to the
 * main activity carrying type and body extras, as from a tapped notification. The other is a
 * RemoteMessage passed straight to the Firebase messaging service. A type "0" body is an alarm and
 * must raise an AlarmDialog naming the device, whose view button closes it and starts the player.
 * A type "1" body is a call, and the call screen's needShowTime extra holds the milliseconds left
 * of 30 seconds counted from alarmTime.
 */
package com.dratelor.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.commons.DeviceUtil;
import com.dratelor.fcm.FireBasePushService;
import com.dratelor.main.JVMainActivity;
import com.dratelor.main.LoggedInAccount;
import com.dratelor.play2.ui.OneKeyCallingActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An alarm push handed to the home screen shows the alarm dialog, which opens the player.
 * A doorbell call push rings for what remains of its 30 seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmPushTest {

    @Test
    public void alarmPushShowsTheAlarmDialogAndViewOpensThePlayer() {
        // The pushed serial is registered, and the test waits until the device list holds it, so
        // the push refers to a device the app already knows.
        LoggedInAccount.accountWithDevices("push@example.com", "secret12", new Object[]{"A361", "Door", 1});
        LoggedInAccount.logIn("push@example.com", "secret12");
        LoggedInAccount.idleUntil("the device list is loaded", () -> DeviceUtil.getDeviceByFullNo("A361") != null);

        // What the push service hands on when the user taps an alarm notification.
        String body = "{\"alarmId\":\"al-1\",\"alarmStoreType\":\"0\",\"deviceSn\":\"A361\",\"deviceName\":\"Door\","
                + "\"channelId\":\"1\",\"alarmType\":\"7\",\"alarmTime\":\"2026-12-16 04:00:00\",\"alarmPicPath\":\"\","
                + "\"alarmVideoPath\":\"\",\"alarmMessage\":\"\",\"unreadCount\":1}";
        // Type "0" marks an alarm, and the JSON body travels as a plain string extra handled when
        // the main activity starts.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), JVMainActivity.class)
                .putExtra("type", "0").putExtra("body", body);
        JVMainActivity main = Robolectric.buildActivity(JVMainActivity.class, push).setup().get();

        // An AtomicReference lets the lambda hand the found dialog out, since locals captured by a
        // lambda must be effectively final.
        java.util.concurrent.atomic.AtomicReference<Dialog> shown = new java.util.concurrent.atomic.AtomicReference<>();
        LoggedInAccount.idleUntil("the alarm dialog is shown", () -> {
            // ShadowDialog keeps every dialog shown so far, so the loop also checks isShowing and
            // keeps the last AlarmDialog still on screen.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlarmDialog && d.isShowing()) {
                    shown.set(d);
                }
            }
            return shown.get() != null;
        });
        Dialog dialog = shown.get();
        String device = ((TextView) dialog.findViewById(R.id.tv_value_device)).getText().toString();
        // The device label may show either the name or the serial, and either one passes.
        assertTrue(device, device.contains("Door") || device.contains("A361"));
        String type = ((TextView) dialog.findViewById(R.id.tv_value_type)).getText().toString();
        assertFalse(type.isEmpty());

        // Clicking view must dismiss the dialog at once, while the player start is awaited because
        // it may need further looper work.
        dialog.findViewById(R.id.dialog_view).performClick();
        assertFalse(dialog.isShowing());
        LoggedInAccount.idleUntil("view opens the player", () ->
                "com.dratelor.play.ui.JVPlayActivity".equals(LoggedInAccount.nextStarted(main)));
    }

    @Test
    public void anAlarmPushWithoutAnUnreadCountShowsTheAlarmDialog() {
        LoggedInAccount.accountWithDevices("count@example.com", "secret12", new Object[]{"A521", "Gate", 1});
        LoggedInAccount.logIn("count@example.com", "secret12");
        LoggedInAccount.idleUntil("the device list is loaded", () -> DeviceUtil.getDeviceByFullNo("A521") != null);
        // The main activity starts here with no push extras, so the dialog can only come from the
        // service path below.
        Robolectric.buildActivity(JVMainActivity.class).setup();

        Bundle data = new Bundle();
        data.putString("type", "0");
        // This body has no unreadCount and no picture, video or message fields, so it checks that
        // the alarm is still shown without them.
        data.putString("body", "{\"alarmId\":\"al-2\",\"deviceSn\":\"A521\",\"deviceName\":\"Gate\","
                + "\"channelId\":\"1\",\"alarmType\":\"7\",\"alarmTime\":\"2026-12-16 05:00:00\"}");
        FireBasePushService service = Robolectric.buildService(FireBasePushService.class).create().get();
        // Builds the RemoteMessage from the bundle as Firebase would, and the service has to bring
        // the dialog to the running main activity.
        service.onMessageReceived(new RemoteMessage(data));

        LoggedInAccount.idleUntil("the alarm dialog is shown", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlarmDialog && d.isShowing()) {
                    return true;
                }
            }
            return false;
        });
    }

    /** The body of a doorbell call (alarm type 52) pushed the given seconds ago. */
    private static String call(int secondsAgo) {
        // Formats in local time with the pattern the bodies use, so 10 seconds ago gives a time 10
        // 000 ms before now. The multiplication by 1000L is done in long.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() - secondsAgo * 1000L));
        return "{\"deviceSn\":\"12345678\",\"deviceName\":\"Door\",\"channelId\":1,\"alarmType\":52,"
                + "\"alarmTime\":\"" + time + "\"}";
    }

    /** What the push service hands the app's messaging service. */
    private static void pushCall(String body) {
        Bundle data = new Bundle();
        data.putString("type", "1");
        data.putString("body", body);
        FireBasePushService service = Robolectric.buildService(FireBasePushService.class).create().get();
        service.onMessageReceived(new RemoteMessage(data));
    }

    private static Intent nextCallScreen() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Returns the next start only if it is the call screen. getNextStartedActivity removes the
        // intent from the shadow's queue, so a non-matching start is dropped and each call sees a
        // later one.
        return next != null && OneKeyCallingActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
    }

    @Test
    public void aCallPushedMinutesAgoDoesNotRingAndAFreshOneRingsForTheRestOfItsTime() {
        // Pushed 120 s ago, the call is past its 30 s, so no call screen may start.
        pushCall(call(120));
        assertNull(nextCallScreen());

        pushCall(call(10));
        // Pushed 10 s ago, the call has 30 − 10 = 20 s left, about 20 000 ms. The lower bound of
        // 18 000 allows for time spent between building the body and handling it.
        int left = nextCallScreen().getIntExtra("needShowTime", 0);
        assertTrue("rings for about 20 s: " + left, left > 18000 && left <= 20000);
    }

    @Test
    public void aCallOpenedFromItsNotificationRingsForTheRestOfItsTime() {
        LoggedInAccount.accountWithDevices("call@example.com", "secret12", new Object[]{"12345678", "Door", 1});
        LoggedInAccount.logIn("call@example.com", "secret12");
        Intent push = new Intent(RuntimeEnvironment.getApplication(), JVMainActivity.class)
                .putExtra("type", "1").putExtra("body", call(10));
        Robolectric.buildActivity(JVMainActivity.class, push).setup();
        java.util.concurrent.atomic.AtomicReference<Intent> ring = new java.util.concurrent.atomic.AtomicReference<>();
        // On the notification path the call screen opens through the main activity, so it is
        // awaited rather than read at once.
        LoggedInAccount.idleUntil("the call screen opens", () -> {
            ring.set(nextCallScreen());
            return ring.get() != null;
        });
        int left = ring.get().getIntExtra("needShowTime", 0);
        assertTrue("rings for about 20 s: " + left, left > 18000 && left <= 20000);
    }
}
