package com.dratelor.play.devsettings;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.draneto.CloudSee.play.R;
import com.dratelor.main.P4Session;
import com.dratelor.play.ui.JVPlayActivity;
import com.dratelor.play.ui.P6Play;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 29: device settings of an ordinary camera; a value set is kept by the camera. */
@RunWith(RobolectricTestRunner.class)
public class JVDevSettingsOthersActivityTest {

    @Test
    public void flippingThePictureIsKeptByTheCamera() {
        JVPlayActivity play = P6Play.openPlay("settings@example.com", "A364");
        // The settings cell of the play function grid opens the device settings.
        Intent intent = P6Play.openSettings(play);
        JVDevSettingsMainActivity main = Robolectric.buildActivity(JVDevSettingsMainActivity.class, intent)
                .setup().get();
        ListView menu = main.findViewById(R.id.devsettings_main_listview);
        // Alarm, time zone, system, storage, others (the version row shows only for type 2).
        assertEquals(5, menu.getAdapter().getCount());
        assertEquals("Others", ((DevConfig) menu.getAdapter().getItem(4)).getTitlePara());

        JVDevSettingsOthersActivity others = openOthers(main, menu);
        assertFalse(flipSwitch(others).isChecked());
        ListView list = others.findViewById(R.id.devsettings_main_listview);
        shadowOf(list).performItemClick(0);
        P4Session.idleUntil("the camera answers with the flipped picture", () -> {
            P6Play.settle();
            return flipSwitch(others).isChecked();
        });

        // Opened again, the screen reads the flip state from the camera.
        others.finish();
        JVDevSettingsOthersActivity again = openOthers(main, menu);
        P6Play.settle();
        assertTrue(flipSwitch(again).isChecked());
    }

    private static JVDevSettingsOthersActivity openOthers(JVDevSettingsMainActivity main, ListView menu) {
        shadowOf(menu).performItemClick(4);
        Intent intent = P6Play.nextStarted(main, JVDevSettingsOthersActivity.class);
        JVDevSettingsOthersActivity others = Robolectric.buildActivity(JVDevSettingsOthersActivity.class, intent)
                .setup().get();
        P4Session.idleUntil("the settings screen reads the camera", () -> {
            P6Play.settle();
            ListView list = others.findViewById(R.id.devsettings_main_listview);
            return list.getChildCount() > 0 || list.getAdapter().getCount() > 0;
        });
        return others;
    }

    private static CheckBox flipSwitch(JVDevSettingsOthersActivity others) {
        ListView list = others.findViewById(R.id.devsettings_main_listview);
        return list.getAdapter().getView(0, null, list).findViewById(R.id.devset_checkbox);
    }
}
