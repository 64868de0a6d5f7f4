/*
 * Tests the device settings of one camera, which OneCameraPlay.openPlay connects to under its own
 * account and device id. Robolectric records the intents that a click starts but does not launch
 * those screens. For that reason, every settings screen is built by hand from the intent that
 * OneCameraPlay.openSettings or OneCameraPlay.nextStarted returns. Camera answers arrive
 * asynchronously, so every check that depends on them calls OneCameraPlay.settle inside a
 * LoggedInAccount.idleUntil poll. Whether a value is kept is checked by finishing a screen and
 * reading the value again in a new instance.
 */
package com.dratelor.play.devsettings;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.draneto.CloudSee.play.R;
import com.dratelor.main.LoggedInAccount;
import com.dratelor.play.ui.JVPlayActivity;
import com.dratelor.play.ui.OneCameraPlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Device settings of an ordinary camera; a value set is kept by the camera. */
@RunWith(RobolectricTestRunner.class)
public class JVDevSettingsOthersActivityTest {

    @Test
    public void flippingThePictureIsKeptByTheCamera() {
        // Each test uses its own mail and device id, so the accounts these tests create differ.
        JVPlayActivity play = OneCameraPlay.openPlay("settings@example.com", "A364");
        // The settings cell of the play function grid opens the device settings.
        Intent intent = OneCameraPlay.openSettings(play);
        JVDevSettingsMainActivity main = Robolectric.buildActivity(JVDevSettingsMainActivity.class, intent)
                .setup().get();
        ListView menu = main.findViewById(R.id.devsettings_main_listview);
        // Alarm, time zone, system, storage, others (the version row shows only for type 2).
        assertEquals(5, menu.getAdapter().getCount());
        // Index 4 is also the row that openOthers clicks, so this assertion guards that helper.
        assertEquals("Others", ((DevConfig) menu.getAdapter().getItem(4)).getTitlePara());

        JVDevSettingsOthersActivity others = openOthers(main, menu);
        // Before the click, the flip row shows unchecked.
        assertFalse(flipSwitch(others).isChecked());
        ListView list = others.findViewById(R.id.devsettings_main_listview);
        // Row 0 is the flip row, and its click sends the change to the camera instead of only
        // ticking the box.
        shadowOf(list).performItemClick(0);
        LoggedInAccount.idleUntil("the camera answers with the flipped picture", () -> {
            OneCameraPlay.settle();
            return flipSwitch(others).isChecked();
        });

        // Opened again, the screen reads the flip state from the camera.
        others.finish();
        JVDevSettingsOthersActivity again = openOthers(main, menu);
        OneCameraPlay.settle();
        assertTrue(flipSwitch(again).isChecked());
    }

    @Test
    public void onlyTheStorageScreenShowsItsBottomButtonAndItFormats() {
        JVPlayActivity play = OneCameraPlay.openPlay("format@example.com", "A368");
        JVDevSettingsMainActivity main = Robolectric.buildActivity(JVDevSettingsMainActivity.class,
                OneCameraPlay.openSettings(play)).setup().get();
        // On the main settings screen the bottom button is hidden, so the test can tell it apart
        // from the storage screen's button.
        assertFalse(main.findViewById(R.id.deset_btn_pos).isShown());

        // Storage (the AP form, as the app turns AP on): recording is stopped first, then Format formats.
        shadowOf((ListView) main.findViewById(R.id.devsettings_main_listview)).performItemClick(2);
        JVDevSettingsApStorageActivity storage = Robolectric.buildActivity(JVDevSettingsApStorageActivity.class,
                OneCameraPlay.nextStarted(main, JVDevSettingsApStorageActivity.class)).setup().get();
        // The storage list fills only after the camera answers, so row 3 is clicked after
        // settling.
        OneCameraPlay.settle();
        shadowOf((ListView) storage.findViewById(R.id.devsettings_main_listview)).performItemClick(3);
        Dialog mode = ShadowDialog.getLatestDialog();
        // Recording is set to stop and confirmed first, and only then is the Format button
        // checked.
        mode.findViewById(R.id.devset_rec_stop).performClick();
        mode.findViewById(R.id.btn_positive).performClick();
        OneCameraPlay.settle();
        Button format = storage.findViewById(R.id.deset_btn_pos);
        assertTrue(format.isShown());
        assertEquals("Format", format.getText().toString());
        format.performClick();
        // Formatting asks for confirmation in a second dialog, and the result arrives later as a
        // toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        LoggedInAccount.idleUntil("the camera formats its card", () -> {
            OneCameraPlay.settle();
            return "SD card formatted".equals(ShadowToast.getTextOfLatestToast());
        });
    }

    /**
     * Clicks row 4 and builds the Others screen from the queued intent. It then waits until the
     * list has rows, either as laid-out children or as adapter entries, so callers can read row 0.
     */
    private static JVDevSettingsOthersActivity openOthers(JVDevSettingsMainActivity main, ListView menu) {
        shadowOf(menu).performItemClick(4);
        Intent intent = OneCameraPlay.nextStarted(main, JVDevSettingsOthersActivity.class);
        JVDevSettingsOthersActivity others = Robolectric.buildActivity(JVDevSettingsOthersActivity.class, intent)
                .setup().get();
        LoggedInAccount.idleUntil("the settings screen reads the camera", () -> {
            OneCameraPlay.settle();
            ListView list = others.findViewById(R.id.devsettings_main_listview);
            return list.getChildCount() > 0 || list.getAdapter().getCount() > 0;
        });
        return others;
    }

    /**
     * Builds a new row 0 view from the adapter, with no view to reuse, so the checkbox shows the
     * adapter's current data even when the list has not been laid out again.
     */
    private static CheckBox flipSwitch(JVDevSettingsOthersActivity others) {
        ListView list = others.findViewById(R.id.devsettings_main_listview);
        return list.getAdapter().getView(0, null, list).findViewById(R.id.devset_checkbox);
    }
}
