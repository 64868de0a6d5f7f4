package com.dratelor.play2.ui;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.draneto.CloudSee.play2.R;
import com.dratelor.ConnectUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 24: the remote playback screen lists the recordings the device holds. */
@RunWith(RobolectricTestRunner.class)
public class JVRemotePlayActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The device is connected on window 0, as the player leaves it (it records from then on).
        ConnectUtil.octConnectOnly(0, 1, PlaySupport.OCT_DEVICE, "admin", "pw123456", "", 0, 0);
        PlaySupport.settle();
    }

    @Test
    public void recordingsOfTodayAreListed() {
        PlaySupport.route("play2", "startRemotePlay", "channelIndex", "0", "channel", "1", "acBuffStr", "",
                "isAlarm", "false", "alarmTime", "", "isSupportVIFrame", "false");
        PlaySupport.settle();
        Intent remote = shadowOf(app).getNextStartedActivity();
        assertEquals(JVRemotePlayActivity.class.getName(), remote.getComponent().getClassName());
        assertEquals(0, remote.getIntExtra("indexOfChannel", -1));

        JVRemotePlayActivity screen = Robolectric.buildActivity(JVRemotePlayActivity.class, remote).setup().get();
        PlaySupport.settle();
        ListView list = screen.findViewById(R.id.videolist);
        assertTrue("recordings listed: " + list.getAdapter(), list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }
}
