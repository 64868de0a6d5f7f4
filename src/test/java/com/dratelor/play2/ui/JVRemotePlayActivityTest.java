/*
 * Exercises the remote playback screen, JVRemotePlayActivity, in three ways. It reaches the screen
 * through play2/startRemotePlay and checks that recordings are listed. It starts and stops a
 * recording against the free space that the storage shadow reports. It zooms the picture with
 * two-finger pinches. setUp connects window 0 first, so a screen built for indexOfChannel 0 finds
 * a live channel; the pinch helpers build raw multi-touch events, so the surface's own gesture
 * handling does the zooming.
 */
package com.dratelor.play2.ui;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.draneto.CloudSee.play2.R;
import com.dratelor.ConnectUtil;
import com.dratelor.play2.bean.Channel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The remote playback screen lists the recordings the device holds. */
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
        // Unlike the alarm route, acBuffStr is empty and isAlarm false, so no single recording is
        // named.
        PlaySupport.route("play2", "startRemotePlay", "channelIndex", "0", "channel", "1", "acBuffStr", "",
                "isAlarm", "false", "alarmTime", "", "isSupportVIFrame", "false");
        PlaySupport.settle();
        Intent remote = shadowOf(app).getNextStartedActivity();
        assertEquals(JVRemotePlayActivity.class.getName(), remote.getComponent().getClassName());
        assertEquals(0, remote.getIntExtra("indexOfChannel", -1));

        JVRemotePlayActivity screen = Robolectric.buildActivity(JVRemotePlayActivity.class, remote).setup().get();
        PlaySupport.settle();
        ListView list = screen.findViewById(R.id.videolist);
        // The adapter is checked for null before counting, so a list that never got data fails
        // with its message instead of throwing.
        assertTrue("recordings listed: " + list.getAdapter(), list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    @Test
    public void aRecordingStopsWhenStorageRunsLow() {
        PlaySupport.route("play2", "startRemotePlay", "channelIndex", "0", "channel", "1", "acBuffStr", "",
                "isAlarm", "false", "alarmTime", "", "isSupportVIFrame", "false");
        PlaySupport.settle();
        JVRemotePlayActivity screen = Robolectric.buildActivity(JVRemotePlayActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        PlaySupport.settle();
        // 400 MB free (4 KB blocks), enough to start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 102400, 102400, 102400);
        // The first click starts recording; the screen's recording field is read directly to
        // confirm it.
        screen.findViewById(R.id.record_img).performClick();
        assertTrue("recording", screen.recording);

        // 1 MB left, less than the 5 MB a recording needs to start.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1024, 256, 256);
        // registerStats takes total, free and available blocks: 1024 total, with 256 each free and
        // available.
        screen.findViewById(R.id.record_img).performClick();
        assertFalse("recording stopped", screen.recording);
    }

    @Test
    public void pinchingInShrinksAZoomedPicture() {
        // Built without the route: only the window index and the device channel are given, enough
        // for the surface and its zoom.
        Intent remote = new Intent(app, JVRemotePlayActivity.class).putExtra("indexOfChannel", 0)
                .putExtra("channelOfChannel", 1);
        JVRemotePlayActivity screen = Robolectric.buildActivity(JVRemotePlayActivity.class, remote).setup().get();
        PlaySupport.settle();
        View surface = screen.findViewById(R.id.playsurface);
        // The screen's private channel field is read by reflection to get the picture width the
        // zoom sets.
        Channel channel = ReflectionHelpers.getField(screen, "channel");
        // Two spreads: the first fits the picture to the view, the second zooms it in.
        pinch(surface, 100, 200, 100);
        pinch(surface, 100, 200, 100);
        // getLastPortWidth is the width of the drawn picture, which after zooming must exceed the
        // surface's own width.
        int zoomed = channel.getLastPortWidth();
        assertTrue("zoomed in: " + zoomed + " > " + surface.getWidth(), zoomed > surface.getWidth());

        // A change of -40 brings the fingers from 200 to 160 pixels apart, a pinch in.
        pinch(surface, 100, 200, -40);
        assertTrue("pinching in shrinks: " + channel.getLastPortWidth() + " < " + zoomed,
                channel.getLastPortWidth() < zoomed);
    }

    /** Two fingers at x and x + span on the same line, then moved so the span changes by change. */
    private static void pinch(View view, int x, int span, int change) {
        // Every event shares one down time and event time; only the finger positions differ.
        long t = SystemClock.uptimeMillis();
        // Both fingers stay on the view's vertical middle, so y never changes.
        int y = view.getHeight() / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // POINTER_DOWN with index 1 shifted into the pointer-index bits marks the second finger
        // going down; its release below uses the same form.
        view.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                x, x + span, y));
        // The move takes the second finger from x + span to x + span + change, e.g. 100, 200 and
        // 100 move it from 300 to 400.
        view.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_MOVE, x, x + span + change, y));
        view.dispatchTouchEvent(fingers(t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                x, x + span + change, y));
        // The final up is the one-finger form at the first finger's position.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static MotionEvent fingers(long t, int action, int x0, int x1, int y) {
        // Two pointers, ids 0 and 1, at x0 and x1 on the same y.
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        int[] xs = {x0, x1};
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = y;
        }
        // After the coordinates come meta state 0, button state 0, x and y precision 1, then
        // device id, edge flags, source and flags, all 0.
        return MotionEvent.obtain(t, t, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
