package com.dratelor.view;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.commons.DeviceUtil;
import com.dratelor.main.JVMainActivity;
import com.dratelor.main.P4Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 28: an alarm push handed to the home screen shows the alarm dialog, which opens the player. */
@RunWith(RobolectricTestRunner.class)
public class AlarmPushTest {

    @Test
    public void alarmPushShowsTheAlarmDialogAndViewOpensThePlayer() {
        P4Session.accountWithDevices("push@example.com", "secret12", new Object[]{"A361", "Door", 1});
        P4Session.logIn("push@example.com", "secret12");
        P4Session.idleUntil("the device list is loaded", () -> DeviceUtil.getDeviceByFullNo("A361") != null);

        // What the push service hands on when the user taps an alarm notification.
        String body = "{\"alarmId\":\"al-1\",\"alarmStoreType\":\"0\",\"deviceSn\":\"A361\",\"deviceName\":\"Door\","
                + "\"channelId\":\"1\",\"alarmType\":\"7\",\"alarmTime\":\"2026-12-16 04:00:00\",\"alarmPicPath\":\"\","
                + "\"alarmVideoPath\":\"\",\"alarmMessage\":\"\",\"unreadCount\":1}";
        Intent push = new Intent(RuntimeEnvironment.getApplication(), JVMainActivity.class)
                .putExtra("type", "0").putExtra("body", body);
        JVMainActivity main = Robolectric.buildActivity(JVMainActivity.class, push).setup().get();

        java.util.concurrent.atomic.AtomicReference<Dialog> shown = new java.util.concurrent.atomic.AtomicReference<>();
        P4Session.idleUntil("the alarm dialog is shown", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof AlarmDialog && d.isShowing()) {
                    shown.set(d);
                }
            }
            return shown.get() != null;
        });
        Dialog dialog = shown.get();
        String device = ((TextView) dialog.findViewById(R.id.tv_value_device)).getText().toString();
        assertTrue(device, device.contains("Door") || device.contains("A361"));
        String type = ((TextView) dialog.findViewById(R.id.tv_value_type)).getText().toString();
        assertFalse(type.isEmpty());

        dialog.findViewById(R.id.dialog_view).performClick();
        assertFalse(dialog.isShowing());
        P4Session.idleUntil("view opens the player", () ->
                "com.dratelor.play.ui.JVPlayActivity".equals(P4Session.nextStarted(main)));
    }
}
