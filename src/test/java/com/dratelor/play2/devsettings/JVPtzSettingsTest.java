/*
 * Robolectric tests drive the PTZ settings screens of one device channel. They cover adding
 * presets and reading them back, refusing a preset number above the limit, and opening the preset
 * list from the main screen. They also cover saving a cruise line, rejecting overlapping timing
 * tasks, leaving the cruise point screen and switching a trail on. Each test first calls
 * ptzIntent, which connects window 0 and builds the intent that the screen under test is built
 * from. The imported settle is called after each connect, screen setup and click, before
 * assertions read toasts, lists or started intents. Each test passes a different device number.
 */
package com.dratelor.play2.devsettings;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.draneto.CloudSee.play2.R;
import com.dratelor.ConnectUtil;
import com.dratelor.play2.ptzsettings.JVAddCruiseLineActivity;
import com.dratelor.play2.ptzsettings.JVAddCruiseLinePresetActivity;
import com.dratelor.play2.ptzsettings.JVAddPresetActivity;
import com.dratelor.play2.ptzsettings.JVEditTimingActivity;
import com.dratelor.play2.ptzsettings.JVPresetActivity;
import com.dratelor.play2.ptzsettings.JVPtzSettingsMainActivity;
import com.dratelor.play2.ptzsettings.JVTrajectoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.dratelor.play2.devsettings.JVDevSettingsNewMainActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PTZ settings of an Oct device; presets added are listed from the device. */
@RunWith(RobolectricTestRunner.class)
public class JVPtzSettingsTest {

    /** The live-play screen has window 0 connected to the device and opens PTZ settings for channel 1. */
    private static Intent ptzIntent(Class<?> screen, String devNum) {
        // Connects window 0, channel 1, with the same user and password the intent carries, and
        // settles. This happens before the intent is returned, so every screen below is built
        // against a window that is already connected.
        ConnectUtil.octConnectOnly(0, 1, devNum, "admin", "pw123456", "", 0, 0);
        settle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("devNum", devNum);
        intent.putExtra("devUser", "admin");
        intent.putExtra("devPwd", "pw123456");
        // indexOfChannel is the connected window (0) and channelOfChannel is the device channel
        // (1), matching the first two arguments of octConnectOnly above.
        intent.putExtra("indexOfChannel", 0);
        intent.putExtra("channelOfChannel", 1);
        return intent;
    }

    /**
     * Builds the preset list screen from a started intent, settles, and returns its list view, so
     * presets can be read back after the add screen has saved one.
     */
    private static ListView presetList(Intent intent) {
        JVPresetActivity presets = Robolectric.buildActivity(JVPresetActivity.class, intent).setup().get();
        settle();
        return presets.findViewById(R.id.ptz_listview);
    }

    @Test
    public void anAddedPresetIsListedFromTheDevice() {
        Intent intent = ptzIntent(JVAddPresetActivity.class, "12340010");
        // maxPreset sets the add screen's upper limit; at 255 the suggested numbers 1 and 2 are
        // far inside it.
        intent.putExtra("maxPreset", 255);
        JVAddPresetActivity add = Robolectric.buildActivity(JVAddPresetActivity.class, intent).setup().get();
        settle();
        // A device without presets suggests number 1.
        assertEquals("1", ((EditText) add.findViewById(R.id.preset_number)).getText().toString());
        ((EditText) add.findViewById(R.id.preset_name)).setText("Door");
        // right_btn saves the preset; on success the add screen starts JVPresetActivity, which the
        // next lines check.
        add.findViewById(R.id.right_btn).performClick();
        settle();

        // getNextStartedActivity returns the intent the add screen started; null here would mean
        // the save was refused, as in the next test.
        Intent back = shadowOf(add).getNextStartedActivity();
        assertNotNull(back);
        assertEquals(JVPresetActivity.class.getName(), back.getComponent().getClassName());
        ListView list = presetList(back);
        assertEquals(1, list.getAdapter().getCount());
        // The row title joins number and name with a hyphen: preset 1 named Door gives 1-Door.
        assertEquals("1-Door", ((DevConfig) list.getAdapter().getItem(0)).getTitlePara());

        // The next preset gets the next free number.
        JVAddPresetActivity second = Robolectric.buildActivity(JVAddPresetActivity.class, back).setup().get();
        settle();
        // The second add screen is built from the intent the first save started; with number 1
        // taken on the device it suggests 2.
        assertEquals("2", ((EditText) second.findViewById(R.id.preset_number)).getText().toString());
    }

    @Test
    public void aPresetNumberAboveTheDeviceLimitIsRefused() {
        Intent intent = ptzIntent(JVAddPresetActivity.class, "12340012");
        // With maxPreset 8, the number 9 typed below is one past the limit.
        intent.putExtra("maxPreset", 8);
        JVAddPresetActivity add = Robolectric.buildActivity(JVAddPresetActivity.class, intent).setup().get();
        settle();
        ((EditText) add.findViewById(R.id.preset_number)).setText("9");
        add.findViewById(R.id.right_btn).performClick();
        settle();
        // A refusal shows the error toast and starts no screen, so the next started intent is
        // null.
        assertEquals(add.getString(R.string.ptz_setttings_add_preset_error1), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void thePresetRowOpensThePresetListWithTheDeviceLimit() {
        Intent intent = ptzIntent(JVPtzSettingsMainActivity.class, "12340011");
        JVPtzSettingsMainActivity main = Robolectric.buildActivity(JVPtzSettingsMainActivity.class, intent).setup().get();
        settle();
        // The started intent is read right after the click, with no settle in between.
        main.findViewById(R.id.preset_setting).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(JVPresetActivity.class.getName(), next.getComponent().getClassName());
        // The device number and channel 1 are passed on from the main screen's intent to the
        // preset list.
        assertEquals("12340011", next.getStringExtra("devNum"));
        assertEquals(1, next.getIntExtra("channelOfChannel", 0));
    }

    /** The device's answer to saving a cruise line's speed is handled, and shown, once. */
    @Test
    public void savingACruiseLineSpeedShowsOneAnswer() {
        Intent intent = ptzIntent(JVAddCruiseLineActivity.class, "A621");
        JVAddCruiseLineActivity line = Robolectric.buildActivity(JVAddCruiseLineActivity.class, intent).setup().get();
        settle();
        // The toast count is taken after setup, so toasts shown while the screen loads are not
        // counted; exactly one more after the save means the answer was shown once, not twice.
        int shown = ShadowToast.shownToastCount();
        line.findViewById(R.id.right_btn).performClick();
        settle();
        assertEquals(line.getString(R.string.ptz_setttings_save_success), ShadowToast.getTextOfLatestToast());
        assertEquals(shown + 1, ShadowToast.shownToastCount());
    }

    /** Two enabled tasks that overlap are not saved, though a third task is off. */
    @Test
    public void overlappingEnabledTasksAreRefusedBesideADisabledOne() {
        Intent intent = ptzIntent(JVEditTimingActivity.class, "A622");
        // Tasks 0 (8:00–10:00) and 1 (9:00–11:00) are enabled and share 9:00–10:00; task 2
        // (20:00–21:00) is disabled and overlaps neither.
        intent.putExtra("timeTaskJsonArray", "[" + task(0, true, 8, 10) + "," + task(1, true, 9, 11)
                + "," + task(2, false, 20, 21) + "]");
        JVEditTimingActivity edit = Robolectric.buildActivity(JVEditTimingActivity.class, intent).setup().get();
        settle();
        edit.findViewById(R.id.right_btn).performClick();
        settle();
        assertEquals(edit.getString(R.string.ptz_setttings_timing_time_across), ShadowToast.getTextOfLatestToast());
        // A refused save leaves the edit screen open.
        assertFalse(edit.isFinishing());
    }

    /**
     * Builds one task as JSON text with both minutes and list_id fixed at 0; enabled is written as
     * a JSON true or false.
     */
    private static String task(int id, boolean enabled, int beginHour, int endHour) {
        return "{\"taskid\":" + id + ",\"bEnable\":" + enabled + ",\"begin_hour\":" + beginHour
                + ",\"begin_min\":0,\"end_hour\":" + endHour + ",\"end_min\":0,\"list_id\":0}";
    }

    @Test
    public void backFromAddingACruisePointLeavesTheScreen() {
        Intent intent = ptzIntent(JVAddCruiseLinePresetActivity.class, "A623");
        intent.putExtra("patrolId", 0);
        JVAddCruiseLinePresetActivity add = Robolectric.buildActivity(JVAddCruiseLinePresetActivity.class, intent).setup().get();
        settle();
        // Back is pressed without a settle; the screen must finish and start nothing.
        add.onBackPressed();
        assertTrue(add.isFinishing());
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    /** A device that may hold six trails lists the four it has; the first one is turned on. */
    @Test
    public void aTrailTurnedOnShowsOnWhenTheDeviceListsFewerTrailsThanRows() {
        Intent intent = ptzIntent(JVTrajectoryActivity.class, "A624");
        intent.putExtra("maxTrail", 6);
        JVTrajectoryActivity trails = Robolectric.buildActivity(JVTrajectoryActivity.class, intent).setup().get();
        settle();
        ListView list = trails.findViewById(R.id.ptz_listview);
        // Clicks the first row with no view, position 0 and id 0; settle lets the device's answer
        // arrive before the switch state and the success toast are checked.
        list.performItemClick(null, 0, 0);
        settle();
        assertTrue(((DevConfig) list.getAdapter().getItem(0)).isSwitchOn());
        assertEquals(trails.getString(R.string.ptz_setttings_enable_success), ShadowToast.getTextOfLatestToast());
    }
}
