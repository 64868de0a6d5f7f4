package com.dratelor.play.devsettings;

import android.content.Intent;
import android.widget.CheckBox;

import com.draneto.CloudSee.play.R;
import com.dratelor.Jni;
import com.dratelor.main.P4Session;
import com.dratelor.play.ui.P6Play;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;

/** Job 29: the network time switch of an ordinary camera comes from the camera and is kept by it. */
@RunWith(RobolectricTestRunner.class)
public class JVDevSettingsZoneTimeActivityTest {

    @Test
    public void networkTimeSwitchIsReadFromTheCameraAndKept() {
        Jni.connect(3, 1, 1, "", 0, "admin", "pw", 365, "A", 1, 5, null, false, "", 1, 1, true, "", 2);
        CheckBox box = openZoneTime().findViewById(R.id.devset_zone_checkbox);
        P4Session.idleUntil("the camera tells its network time is on", () -> {
            P6Play.settle();
            return box.isChecked();
        });

        box.getRootView().findViewById(R.id.devset_zone_top).performClick();
        P4Session.idleUntil("the camera turns network time off", () -> {
            P6Play.settle();
            return !box.isChecked();
        });

        // Opened again, the screen reads the switch from the camera: off, so the rows can be changed.
        JVDevSettingsZoneTimeActivity again = openZoneTime();
        android.widget.ListView rows = again.findViewById(R.id.devsettings_main_listview);
        P4Session.idleUntil("the camera answers the switch is off", () -> {
            P6Play.settle();
            return ((DevConfig) rows.getAdapter().getItem(0)).isEnable();
        });
        assertFalse(((CheckBox) again.findViewById(R.id.devset_zone_checkbox)).isChecked());
        Jni.disConnect(3);
    }

    private static JVDevSettingsZoneTimeActivity openZoneTime() {
        Intent intent = new Intent().putExtra("name", "Time").putExtra("connectIndex", 3);
        return Robolectric.buildActivity(JVDevSettingsZoneTimeActivity.class, intent).setup().get();
    }
}
