/*
 * Tests the time-zone screen against a camera connection that Jni.connect opens before the screen
 * is built; the screen finds it through the connectIndex extra. Each test uses its own connection
 * index and closes it with Jni.disConnect at the end. The network-time switch and the enabled
 * state of the time rows come from camera answers, so they are polled with OneCameraPlay.settle
 * inside idleUntil. The second test also uses an account holding the camera so that it can read
 * the camera's alarm list through HttpsApiImpl.
 */
package com.dratelor.play.devsettings;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import com.draneto.CloudSee.play.R;
import com.dratelor.Jni;
import com.dratelor.main.LoggedInAccount;
import com.dratelor.play.ui.OneCameraPlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.wheel.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The network time switch of an ordinary camera comes from the camera and is kept by it. */
@RunWith(RobolectricTestRunner.class)
public class JVDevSettingsZoneTimeActivityTest {

    @Test
    public void networkTimeSwitchIsReadFromTheCameraAndKept() {
        // The connection uses index 3, and openZoneTime() with no argument points the screen at
        // that same index.
        Jni.connect(3, 1, 1, "", 0, "admin", "pw", 365, "A", 1, 5, null, false, "", 1, 1, true, "", 2);
        // The same checkbox instance is polled below, so later updates have to change this view
        // and not replace it.
        CheckBox box = openZoneTime().findViewById(R.id.devset_zone_checkbox);
        LoggedInAccount.idleUntil("the camera tells its network time is on", () -> {
            OneCameraPlay.settle();
            return box.isChecked();
        });

        // The click goes to the top row, reached through the checkbox's root view, rather than to
        // the checkbox itself.
        box.getRootView().findViewById(R.id.devset_zone_top).performClick();
        LoggedInAccount.idleUntil("the camera turns network time off", () -> {
            OneCameraPlay.settle();
            return !box.isChecked();
        });

        // Opened again, the screen reads the switch from the camera: off, so the rows can be changed.
        JVDevSettingsZoneTimeActivity again = openZoneTime();
        android.widget.ListView rows = again.findViewById(R.id.devsettings_main_listview);
        LoggedInAccount.idleUntil("the camera answers the switch is off", () -> {
            OneCameraPlay.settle();
            // Row 0 becomes enabled once the camera reports network time off, and only then is the
            // checkbox state meaningful.
            return ((DevConfig) rows.getAdapter().getItem(0)).isEnable();
        });
        assertFalse(((CheckBox) again.findViewById(R.id.devset_zone_checkbox)).isChecked());
        // Closes index 3 so the connection does not stay open after this test.
        Jni.disConnect(3);
    }

    @Test
    public void aTimeSetOnTheScreenIsTheTimeOfTheCameraAlarms() {
        // The camera has to be in an account so that its alarms can be listed with the returned
        // token.
        String token = LoggedInAccount.accountWithDevices("zonetime@example.com", "secret12", new Object[]{"A366", "Door", 1});
        // Index 4 keeps this connection apart from the index 3 used by the other test.
        Jni.connect(4, 1, 1, "", 0, "admin", "pw", 366, "A", 1, 5, null, false, "", 1, 1, true, "", 2);
        JVDevSettingsZoneTimeActivity screen = openZoneTime(4);
        android.widget.ListView rows = screen.findViewById(R.id.devsettings_main_listview);
        LoggedInAccount.idleUntil("the camera tells its network time is on", () -> {
            OneCameraPlay.settle();
            return ((CheckBox) screen.findViewById(R.id.devset_zone_checkbox)).isChecked();
        });
        screen.findViewById(R.id.devset_zone_top).performClick();
        LoggedInAccount.idleUntil("network time is off, so the time can be set", () -> {
            OneCameraPlay.settle();
            // Row 2, the time row, accepts a new time only while network time is off.
            return ((DevConfig) rows.getAdapter().getItem(2)).isEnable();
        });

        // The time row's wheels turned to five hours on, at minute 00.
        int hour = (java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY) + 5) % 24;
        // A click on row 2 opens the wheel dialog; the view is passed as null and the id is the
        // same as the position.
        rows.performItemClick(null, 2, 2);
        Dialog wheels = ShadowDialog.getLatestDialog();
        ((WheelView) wheels.findViewById(R.id.hourwheel)).setCurrentItem(hour);
        ((WheelView) wheels.findViewById(R.id.minutewheel)).setCurrentItem(0);
        wheels.findViewById(R.id.btn_positive).performClick();
        String shown = ((DevConfig) rows.getAdapter().getItem(2)).getRightValue();
        // For example, at 21:40 the hour is (21 + 5) % 24 = 2, so the row must begin with "02:00";
        // the rest of the value is ignored.
        assertEquals(String.format(java.util.Locale.US, "%02d:00", hour), shown.substring(0, 5));

        // The camera keeps that time: the alarm it reports is dated by it (atss yyyyMMddHHmmss).
        OneCameraPlay.settle();
        // seeMotion must report true before the alarm list is read.
        assertTrue(Jni.seeMotion("A366"));
        String atss = LoggedInAccount.call((com.android.volley.Response.Listener<org.json.JSONObject> ok, com.android.volley.Response.ErrorListener err) ->
                com.dratelor.https.HttpsApiImpl.getInstance().getAlarmList(token, "A366", 0, -1, ok, err))
                .optJSONObject("rt").optJSONArray("alst").optJSONObject(0).optString("atss");
        // In a yyyyMMddHHmmss stamp, characters 8 to 9 hold the hour and 10 to 11 the minute, so
        // the alarm's HH:mm must equal the time set on the screen.
        assertEquals(shown.substring(0, 5), atss.substring(8, 10) + ":" + atss.substring(10, 12));
        Jni.disConnect(4);
    }

    private static JVDevSettingsZoneTimeActivity openZoneTime() {
        return openZoneTime(3);
    }

    /**
     * The intent carries only a title and the connection index; the screen reads all its settings
     * from that connection.
     */
    private static JVDevSettingsZoneTimeActivity openZoneTime(int connectIndex) {
        Intent intent = new Intent().putExtra("name", "Time").putExtra("connectIndex", connectIndex);
        return Robolectric.buildActivity(JVDevSettingsZoneTimeActivity.class, intent).setup().get();
    }
}
