/*
 * Checks that routing play2/startAlarmPlay with a recording path opens JVAlarmPlayActivity
 * carrying that path. It also checks that the built screen shows its play surface without closing
 * or showing a play failure. setUp connects window 0 before the route runs. Each step that waits
 * on the device is followed by PlaySupport.settle, which alternates waits for native reports with
 * idling the main looper.
 */
package com.dratelor.play2.ui;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.draneto.CloudSee.play2.R;
import com.dratelor.ConnectUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An alarm's recording opens in the alarm player through play2/startAlarmPlay. */
@RunWith(RobolectricTestRunner.class)
public class JVAlarmPlayActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Connects window 0 on channel 1 of the shared device number; the alarm request below
        // passes channelIndex 0 and channel 1, which match this connection.
        ConnectUtil.octConnectOnly(0, 1, PlaySupport.OCT_DEVICE, "admin", "pw123456", "", 0, 0);
        PlaySupport.settle();
    }

    @Test
    public void alarmVideoOpensAndPlays() {
        PlaySupport.route("play2", "startAlarmPlay", "channelIndex", "0", "channel", "1",
                "acBuffStr", "/rec/00/20261216/A01120000.mp4", "isAlarm", "true",
                "alarmTime", "2026-12-16 12:00:00", "isSupportVIFrame", "false", "title", "Door");
        PlaySupport.settle();
        // The route starts the activity on the application instead of returning it, so its intent
        // is read from the application's shadow.
        Intent alarm = shadowOf(app).getNextStartedActivity();
        assertEquals(JVAlarmPlayActivity.class.getName(), alarm.getComponent().getClassName());
        assertEquals("/rec/00/20261216/A01120000.mp4", alarm.getStringExtra("acBuffStr"));

        // setup() runs create, start and resume with the routed intent, so the screen reads the
        // extras the route wrote.
        JVAlarmPlayActivity screen = Robolectric.buildActivity(JVAlarmPlayActivity.class, alarm).setup().get();
        PlaySupport.settle();
        assertTrue(screen.findViewById(R.id.playsurface).isShown());
        // A recording that fails to play closes the screen after a "play failed" toast.
        assertFalse(screen.isFinishing());
        assertFalse(PlaySupport.showsText(screen.getWindow().getDecorView(), screen.getString(R.string.play_failed)));
    }
}
