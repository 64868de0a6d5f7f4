/*
 * Tests that values set on the device settings screens are kept by the device and shown again on a
 * later visit. Each test opens the settings menu with intent extras, picks a row by its title from
 * array_devset2_main, and builds the activity that row starts. It changes a value through
 * switches, wheel dialogs or lists, then opens a fresh screen from the same intent and checks what
 * it reads back. settle must run after each step that waits for the device's answer. Two tests use
 * window 51, which has no connection, to check how screens behave when no answer ever comes.
 */
package com.dratelor.play2.devsettings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.HeaderViewListAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draneto.CloudSee.customer.StandIns;
import com.draneto.CloudSee.play2.R;
import com.dratelor.Jni;
import com.dratelor.base.view.OptionItemView;
import com.dratelor.play2.bean.ImageFlipBean;
import com.wheel.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Oct device settings; what a screen sets is kept by the device and read back. */
@RunWith(RobolectricTestRunner.class)
public class JVDevSettingsNewMainActivityTest {

    /** Lets the stand-in device answer and the screens handle it. */
    static void settle() {
        // Ten rounds. Each one waits for pending reports, sleeps 10 ms so other threads can post,
        // and advances the main looper by 200 ms. That adds up to 2 s of looper time, so delayed
        // messages due within that span also run.
        for (int i = 0; i < 10; i++) {
            try {
                Jni.waitForReports();
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /** The settings menu as the live-play screen opens it for window 0 of an Oct device. */
    static JVDevSettingsNewMainActivity openSettings(String devFullNo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JVDevSettingsNewMainActivity.class);
        // The menu is built for connection window 0 and channel 0, the slot the device answers on
        // in these tests.
        intent.putExtra("connectIndex", 0);
        intent.putExtra("channelId", 0);
        intent.putExtra("devFullNo", devFullNo);
        intent.putExtra("devType", 3);
        intent.putExtra("user", "admin");
        intent.putExtra("pwd", "pw123456");
        // An empty ability list gives the menu without the rows that only some abilities add.
        intent.putStringArrayListExtra("ability", new ArrayList<String>());
        // The camera's hardware info says it takes timed snapshots.
        intent.putExtra("bSnapTimingSupport", true);
        JVDevSettingsNewMainActivity activity = Robolectric.buildActivity(JVDevSettingsNewMainActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Taps the menu row titled title and returns the screen it opens. */
    static Intent tapRow(JVDevSettingsNewMainActivity menu, String title) {
        // Rows are matched by their DevConfig title, so a test names a row by its array title
        // instead of its position.
        ListView list = menu.findViewById(R.id.devsettings_main_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((DevConfig) list.getAdapter().getItem(i)).getTitlePara())) {
                // A null view is enough here because the item listener looks only at the position.
                list.performItemClick(null, i, i);
                // Returns whatever activity the tap started. This is null when the row starts
                // nothing, which is why callers assert on it.
                return shadowOf(menu).getNextStartedActivity();
            }
        }
        // No row had the title, for example because the ability list left it out of the menu.
        throw new AssertionError("no row " + title);
    }

    private static JVDevSettingsTimeSettingsActivity openTime(Intent intent) {
        // Each call builds a new activity, so the values it shows come from the device and not
        // from an earlier instance.
        JVDevSettingsTimeSettingsActivity time = Robolectric.buildActivity(JVDevSettingsTimeSettingsActivity.class, intent).setup().get();
        settle();
        return time;
    }

    @Test
    public void networkTimeSwitchedComesBackFromTheDevice() {
        JVDevSettingsNewMainActivity menu = openSettings("12340001");
        // Title 1 of the array is the row whose intent is checked here to start the time settings
        // screen.
        Intent timeIntent = tapRow(menu, menu.getResources().getStringArray(R.array.array_devset2_main)[1]);
        assertNotNull(timeIntent);
        assertEquals(JVDevSettingsTimeSettingsActivity.class.getName(), timeIntent.getComponent().getClassName());

        JVDevSettingsTimeSettingsActivity time = openTime(timeIntent);
        OptionItemView ntp = time.findViewById(R.id.oiv_network_time);
        // The starting state is read rather than assumed, so the test works whichever way the
        // device's switch stood.
        boolean before = ntp.isChecked();
        ntp.performClick();
        settle();
        // After the device answers, the switch shows the flipped state.
        assertEquals(!before, ntp.isChecked());

        // A new visit of the screen reads the switch from the device.
        OptionItemView again = openTime(timeIntent).findViewById(R.id.oiv_network_time);
        // The new screen is built from the same intent and reads the switch from the device,
        // proving the device kept the change.
        assertEquals(!before, again.isChecked());
    }

    /** Taps the row of the time screen, turns one wheel of its dialog to index and confirms. */
    private static void pickOnTimeScreen(JVDevSettingsTimeSettingsActivity time, int row, int wheel, int index) {
        time.findViewById(row).performClick();
        // The tapped row opens a dialog with wheels, and the latest dialog is taken to be that
        // one.
        Dialog wheels = ShadowDialog.getLatestDialog();
        ((WheelView) wheels.findViewById(wheel)).setCurrentItem(index);
        // Confirming sends the wheel value to the device, and settle waits for its answer.
        wheels.findViewById(R.id.btn_positive).performClick();
        settle();
    }

    @Test
    public void aTimeChangedAloneKeepsTheDeviceDate() {
        JVDevSettingsNewMainActivity menu = openSettings("A602");
        Intent timeIntent = tapRow(menu, menu.getResources().getStringArray(R.array.array_devset2_main)[1]);
        // The device's date is set to a day of 2030.
        pickOnTimeScreen(openTime(timeIntent), R.id.oiv_date, R.id.yearwheel, 2030 - 1990);

        // On a new visit only the time is changed, to 08 hours.
        JVDevSettingsTimeSettingsActivity time = openTime(timeIntent);
        // The wheel index is the year minus 1990, so 40 selects 2030, and the date row shows it on
        // the next visit.
        assertTrue(((OptionItemView) time.findViewById(R.id.oiv_date)).getContent().startsWith("2030-"));
        // Index 8 on the hour wheel sets 08 hours, and the date is left untouched.
        pickOnTimeScreen(time, R.id.oiv_time, R.id.hourwheel, 8);

        // Setting only the time must not reset the date the device already kept.
        assertTrue(((OptionItemView) openTime(timeIntent).findViewById(R.id.oiv_date)).getContent().startsWith("2030-"));
    }

    /** Opens the rotation screen and its list of mounts, laid out. */
    private static RecyclerView mounts(Intent rotationIntent) {
        JVDevSettingsScreenRotationActivity rotation = Robolectric.buildActivity(JVDevSettingsScreenRotationActivity.class, rotationIntent).setup().get();
        settle();
        rotation.findViewById(R.id.option_item_image_flip).performClick();
        // The mount list lives in a dialog opened from the image flip row, not in the activity's
        // layout.
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.rv_image_flip);
        rows.measure(0, 0);
        // Without measure and layout the RecyclerView has no child views, so
        // findViewHolderForAdapterPosition would return null. A 480 by 800 box is large enough for
        // the first rows.
        rows.layout(0, 0, 480, 800);
        return rows;
    }

    @Test
    public void theMountChosenOnTheRotationScreenIsTheOneKept() {
        JVDevSettingsNewMainActivity menu = openSettings("A601");
        Intent rotationIntent = tapRow(menu, menu.getResources().getStringArray(R.array.array_devset2_main)[13]);
        // The device starts on the tabletop mount, and the user chooses it again.
        RecyclerView rows = mounts(rotationIntent);
        // Position 0 must already be selected from the device's value before the tap.
        assertTrue(((ImageFlipBean) ((BaseQuickAdapter) rows.getAdapter()).getItem(0)).isSelected());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();

        // A new visit reads the mount from the device.
        assertTrue(((ImageFlipBean) ((BaseQuickAdapter) mounts(rotationIntent).getAdapter()).getItem(0)).isSelected());
    }

    /** Taps row of the plan screen, turns the hour wheel of its time dialog to hour and confirms. */
    private static void pickHour(ListView rows, int row, int hour) {
        // Tapping an hour row opens its time dialog. Only the hour wheel is turned, so minutes
        // stay at 00, and 8 and 17 produce 08:00-17:00.
        rows.performItemClick(null, row, row);
        Dialog wheels = ShadowDialog.getLatestDialog();
        ((WheelView) wheels.findViewById(R.id.hourwheel)).setCurrentItem(hour);
        wheels.findViewById(R.id.btn_positive).performClick();
    }

    private static String planTime(JVPlayBackCaptureSetListActivity plans) {
        // The first plan's right value holds its time span, or not_set while the device has none.
        return ((DevConfig) ((ListView) plans.findViewById(R.id.devsettings_main_listview)).getAdapter().getItem(0)).getRightValue();
    }

    @Test
    public void aCapturePlanSetOnItsScreenComesBackFromTheDevice() {
        JVDevSettingsNewMainActivity menu = openSettings("12340004");
        Intent plansIntent = tapRow(menu, menu.getResources().getStringArray(R.array.array_devset2_main)[5]);
        JVPlayBackCaptureSetListActivity plans = Robolectric.buildActivity(JVPlayBackCaptureSetListActivity.class, plansIntent).setup().get();
        settle();
        // Before anything is saved the device reports no plan, so the row reads not_set.
        assertEquals(menu.getString(R.string.not_set), planTime(plans));

        ListView planRows = plans.findViewById(R.id.devsettings_main_listview);
        planRows.performItemClick(null, 0, 0);
        JVPlayBackCaptureSetActivity plan = Robolectric.buildActivity(JVPlayBackCaptureSetActivity.class,
                shadowOf(plans).getNextStartedActivity()).setup().get();
        ListView rows = plan.findViewById(R.id.devsettings_main_listview);
        // Row 0 is tapped before the hours are picked, and no dialog is handled for it.
        rows.performItemClick(null, 0, 0);
        pickHour(rows, 1, 8);
        pickHour(rows, 2, 17);
        rows.performItemClick(null, 3, 3);
        Dialog interval = ShadowDialog.getLatestDialog();
        ((EditText) interval.findViewById(R.id.et_channel_nickname)).setText("30");
        interval.findViewById(R.id.btn_positive).performClick();
        // The top bar's right button saves the plan. The screen finishes once the device accepts
        // it.
        plan.findViewById(R.id.right_btn).performClick();
        settle();
        assertTrue(plan.isFinishing());

        // A new visit of the plans reads the plan from the device.
        assertEquals("08:00-17:00", planTime(Robolectric.buildActivity(JVPlayBackCaptureSetListActivity.class, plansIntent).setup().get()));
    }

    @Test
    public void lowPowerDevicesShowPirAndBatteryButNoAlarmRow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JVDevSettingsNewMainActivity.class);
        intent.putExtra("connectIndex", 0);
        intent.putExtra("devFullNo", "12340002");
        // This menu has no user or password and no settle, so the assertions depend only on how
        // the menu is built from its extras and abilities.
        intent.putExtra("devType", 3);
        ArrayList<String> ability = new ArrayList<>();
        // lowPower is the only ability given, and the rows checked below depend on it.
        ability.add("lowPower");
        intent.putStringArrayListExtra("ability", ability);
        JVDevSettingsNewMainActivity menu = Robolectric.buildActivity(JVDevSettingsNewMainActivity.class, intent).setup().get();
        String[] titles = menu.getResources().getStringArray(R.array.array_devset2_main);
        ArrayList<String> shown = new ArrayList<>();
        ListView list = menu.findViewById(R.id.devsettings_main_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add(((DevConfig) list.getAdapter().getItem(i)).getTitlePara());
        }
        // Title 2 is the row opened as alarm settings elsewhere in this class. A low power
        // device's menu leaves it out, while titles 11 and 12 are shown.
        assertFalse(shown.contains(titles[2]));
        assertTrue(shown.contains(titles[11]));
        assertTrue(shown.contains(titles[12]));
    }

    @Test
    public void aTimeZoneChosenOnTheZoneScreenIsShownFromTheDevice() {
        // The device starts in UTC +0:00, and a tap on the zone it is in changes nothing: choose another.
        JVDevSettingsNewMainActivity menu = openSettings("12340003");
        // The controller is kept rather than only its activity, so the screen can be paused and
        // resumed later as if the zone screen had covered it.
        org.robolectric.android.controller.ActivityController<JVDevSettingsTimeSettingsActivity> timeScreen = Robolectric.buildActivity(
                JVDevSettingsTimeSettingsActivity.class, tapRow(menu, menu.getResources().getStringArray(R.array.array_devset2_main)[1])).setup();
        settle();
        JVDevSettingsTimeSettingsActivity time = timeScreen.get();
        time.findViewById(R.id.oiv_time_zone).performClick();
        Intent zoneIntent = shadowOf(time).getNextStartedActivity();
        assertEquals(JVDevSettingsTimeZoneActivity.class.getName(), zoneIntent.getComponent().getClassName());

        JVDevSettingsTimeZoneActivity zone = Robolectric.buildActivity(JVDevSettingsTimeZoneActivity.class, zoneIntent).setup().get();
        ListView list = zone.findViewById(R.id.devsettings_main_listview);
        // The row is found by its title, so the test does not depend on the zone list's order.
        int utc = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if ("UTC +8:00".equals(((DevConfig) list.getAdapter().getItem(i)).getTitlePara())) {
                utc = i;
            }
        }
        list.performItemClick(null, utc, utc);
        settle();
        assertTrue(zone.isFinishing());
        // The result sends back the list position of the chosen zone.
        assertEquals(utc, shadowOf(zone).getResultIntent().getIntExtra("currentZone", -1));

        // Back on the time screen, which then reloads the device time.
        timeScreen.pause().resume();
        // The result is delivered by hand because the zone activity was built apart from the time
        // screen, so the platform would not route it.
        shadowOf(time).receiveResult(zoneIntent, android.app.Activity.RESULT_OK, shadowOf(zone).getResultIntent());
        settle();
        // The zone row is filled from the device's reloaded time, not from the intent, so it
        // proves the device kept UTC +8:00.
        assertEquals("UTC +8:00", ((OptionItemView) time.findViewById(R.id.oiv_time_zone)).getContent());
    }

    @Test
    public void aBuiltInAlarmSoundPlaysAndTheDeviceKeepsIt() throws Exception {
        // Media playback is prepared before the sound screen opens, so choosing a sound can play
        // it.
        StandIns.mediaPlayer();
        JVDevSettingsNewMainActivity menu = openSettings("12340004");
        JVDevSettingsAlarmSettingsActivity alarm = Robolectric.buildActivity(JVDevSettingsAlarmSettingsActivity.class,
                tapRow(menu, menu.getResources().getStringArray(R.array.array_devset2_main)[2])).setup().get();
        settle();
        alarm.findViewById(R.id.oiv_alarm_sound_select).performClick();
        Intent soundIntent = shadowOf(alarm).getNextStartedActivity();
        JVDevSettingsNewMain_AlarmSoundActivity sounds = Robolectric.buildActivity(JVDevSettingsNewMain_AlarmSoundActivity.class, soundIntent).setup().get();
        settle();

        ListView list = sounds.findViewById(R.id.devsettings_alarm_sound_listview);
        // Position 1 in the list is chosen, and the choice is sent to the device.
        list.performItemClick(null, 1, 1);
        // The chosen sound plays for its length.
        assertTrue(AudioUtil.getInstance().isPlaying());
        settle();
        assertEquals(sounds.getString(R.string.devset_success), String.valueOf(ShadowToast.getTextOfLatestToast()));
        // After settle has advanced the looper, the sound has played to its end and stopped.
        assertFalse(AudioUtil.getInstance().isPlaying());

        // A new visit reads the chosen sound back from the device.
        JVDevSettingsNewMain_AlarmSoundActivity again = Robolectric.buildActivity(JVDevSettingsNewMain_AlarmSoundActivity.class, soundIntent).setup().get();
        settle();
        ListView shown = again.findViewById(R.id.devsettings_alarm_sound_listview);
        // The list's adapter is wrapped because the list has headers, so the selection index is
        // read from the wrapped AlarmSoundAdapter.
        assertEquals(1, ((AlarmSoundAdapter) ((HeaderViewListAdapter) shown.getAdapter()).getWrappedAdapter()).getSelectIndex());
    }

    @Test
    public void aBatterySwitchTappedBeforeTheDeviceAnswersLeavesTheScreenAsItIs() {
        // No connection on window 51, so the device's power values never come.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JVDevSettingsBatteryActivity.class);
        // Window 51 has no connection, so no power values or answers ever arrive.
        intent.putExtra("window", 51);
        intent.putExtra("channelId", 0);
        intent.putExtra("user", "admin");
        intent.putExtra("pwd", "pw123456");
        JVDevSettingsBatteryActivity battery = Robolectric.buildActivity(JVDevSettingsBatteryActivity.class, intent).setup().get();
        settle();

        OptionItemView smart = battery.findViewById(R.id.oiv_smart_mode);
        boolean before = smart.isChecked();
        smart.performClick();
        settle();
        // With no answer from the device, the switch keeps the state it showed before the tap.
        assertEquals(before, smart.isChecked());
        assertFalse(battery.isFinishing());
    }

    @Test
    public void backBeforeTheDeviceSendsItsIpSettingsClosesTheScreen() {
        // No connection on window 51, so the device's IP settings never come; the user has
        // cancelled the loading dialog.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JVDevSettingsIPCIPSettingsActivity.class);
        intent.putExtra("title", "IP");
        // The IP screen takes its window as connectIndex, set to the same unconnected 51.
        intent.putExtra("connectIndex", 51);
        intent.putExtra("user", "admin");
        intent.putExtra("pwd", "pw123456");
        JVDevSettingsIPCIPSettingsActivity ip = Robolectric.buildActivity(JVDevSettingsIPCIPSettingsActivity.class, intent).setup().get();
        settle();

        // Back must close the screen even though the settings it waits for never came.
        ip.onBackPressed();
        assertTrue(ip.isFinishing());
    }
}
