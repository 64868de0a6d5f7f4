/*
 * Builds the version screen directly from an intent that carries a title and the streamData string
 * copied from the settings intent, and checks that row 0 shows the product type the camera
 * reports.
 */
package com.dratelor.play.devsettings;

import android.content.Intent;
import android.widget.ListView;

import com.draneto.CloudSee.play.R;
import com.dratelor.play.ui.JVPlayActivity;
import com.dratelor.play.ui.OneCameraPlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The version screen of an ordinary camera shows what the camera tells of itself. */
@RunWith(RobolectricTestRunner.class)
public class JVDevSettingsVersionActivityTest {

    @Test
    public void versionScreenShowsTheCamerasProductType() {
        JVPlayActivity play = OneCameraPlay.openPlay("version@example.com", "A366");
        // Only the streamData extra of this intent is used; the main settings screen is never
        // built.
        Intent main = OneCameraPlay.openSettings(play);

        // The settings hand the camera's parameters on to the version screen.
        Intent intent = new Intent().putExtra("name", "Version").putExtra("streamData", main.getStringExtra("streamData"));
        // Without streamData the screen has nothing to list, so the isFinishing check confirms it
        // accepted the copied value.
        JVDevSettingsVersionActivity version = Robolectric.buildActivity(JVDevSettingsVersionActivity.class, intent)
                .setup().get();
        assertFalse(version.isFinishing());
        ListView rows = version.findViewById(R.id.devsettings_main_listview);
        // Row 0's right-hand value holds the product type.
        assertEquals("IPC-S1", ((DevConfig) rows.getAdapter().getItem(0)).getRightPara());
    }
}
