/*
 * Writes small files into dated folders under the album's capture path, then walks the album
 * screens from the menu to the day list and on to the picture grid. Each screen is built from the
 * intent the previous one started, and the date folders are checked through JVAlbumCaptureInfo's
 * static list. Every test re-enables ButterKnife's debounced clicks before it runs and resets the
 * default EventBus after it.
 */
package com.dratelor.album;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.consts.AppConsts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The album shows the pictures put in its capture folder, by date, down to one picture. */
@RunWith(RobolectricTestRunner.class)
public class JVAlbumActivityTest {

    /**
     * ButterKnife's debounced clicks switch themselves off until a message on the main looper turns
     * them on again; a test that ended before that message ran would leave them off for the next.
     */
    @Before
    public void clicksOn() throws Exception {
        // The flag is a static field, so it is set through reflection on the class with a null
        // target.
        java.lang.reflect.Field field = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        field.setAccessible(true);
        field.setBoolean(null, true);
    }

    /** Screens of an earlier test stay registered on the default EventBus: each test gets a new one. */
    @After
    public void newEventBus() throws Exception {
        // With defaultInstance set to null, the next EventBus.getDefault() creates a fresh bus
        // with no subscribers.
        java.lang.reflect.Field field = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Polls for up to 10 s of real time, advancing the main looper 20 ms per round. The final
     * assert rechecks the condition, so a condition met on the last round still passes and a
     * timeout fails with the given message.
     */
    private static void idleUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(what, done.getAsBoolean());
    }

    /**
     * Creates the folder when it is missing and writes three bytes, so every file is non-empty;
     * the assert fails when the folder neither exists nor can be made.
     */
    private static void file(String dir, String name) throws IOException {
        File folder = new File(dir);
        assertTrue(folder.isDirectory() || folder.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            out.write(new byte[]{1, 2, 3});
        }
    }

    @Test
    public void capturesByDateThenThePicturesOfADay() throws IOException {
        // External storage is reported as mounted before any file is written or the album is
        // built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        file(AppConsts.CAPTURE_PATH + "2026-12-15", "A361_1.jpg");
        file(AppConsts.CAPTURE_PATH + "2026-12-16", "A361_2.jpg");
        file(AppConsts.CAPTURE_PATH + "2026-12-16", "A361_3.png");
        // A text file sits beside the pictures; the count of 2 for this folder shows it is not
        // counted as a picture.
        file(AppConsts.CAPTURE_PATH + "2026-12-16", "notes.txt");

        JVAlbumActivity album = Robolectric.buildActivity(JVAlbumActivity.class).setup().get();
        ListView menu = album.findViewById(R.id.album_menu_listview);
        // The menu is filled by a scan, so its adapter is polled until at least four items are
        // present.
        idleUntil("the album scan fills the menu", () -> menu.getAdapter() != null && menu.getAdapter().getCount() >= 4);
        menu.performItemClick(null, 0, 0);
        Intent list = shadowOf(album).getNextStartedActivity();
        assertNotNull(list);
        assertEquals(JVAlbumListActivity.class.getName(), list.getComponent().getClassName());

        // Two date folders, newest first.
        assertEquals(2, JVAlbumCaptureInfo.getDirList().size());
        // Newest first: 2026-12-16 comes before 2026-12-15.
        assertEquals("2026-12-16", JVAlbumCaptureInfo.getDirList().get(0).get("name"));
        // 2026-12-16 holds one jpg, one png and one txt file, and only the two pictures are
        // counted.
        assertEquals(2, JVAlbumCaptureInfo.getDirList().get(0).get("count"));

        JVAlbumListActivity days = Robolectric.buildActivity(JVAlbumListActivity.class, list).setup().get();
        ListView dayList = days.findViewById(R.id.album_menu_listview);
        // One row for each of the two date folders.
        assertEquals(2, dayList.getAdapter().getCount());
        // Row 0 is the newest day, 2026-12-16, whose two pictures fill the grid below.
        dayList.performItemClick(null, 0, 0);
        Intent show = shadowOf(days).getNextStartedActivity();
        assertNotNull(show);

        JVAlbumShowCaptureActivity pictures = Robolectric.buildActivity(JVAlbumShowCaptureActivity.class, show).setup().get();
        GridView grid = pictures.findViewById(R.id.album_capture_show);
        assertEquals(2, grid.getAdapter().getCount());
    }
}
