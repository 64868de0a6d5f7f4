/*
 * Drives the device alarm lists end to end under Robolectric. Every test first logs an account in
 * with one device through openMainWith, and most then have the camera report motion alarms with
 * Jni.seeMotion. Next, a test builds an alarm list activity from the device's guid and nickname
 * and polls LoggedInAccount.idleUntil until the adapter holds the expected count. Tapping a row's
 * content view opens a details dialog, which fetches the alarm picture into the file
 * findAlarmImageFile names and later enables the video button. JVDevAlarmListActivity shows
 * AlarmDetailsDialog, while JVDev2AlarmListActivity, opened by listOctAlarm, shows
 * AlarmDetails2Dialog; cloudAlarms reads the cloud's own list to check read flags and deletions.
 */
package com.dratelor.alarm;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draneto.CloudSee.customer.R;
import com.dratelor.bean.AlarmMsgBean;
import com.dratelor.Jni;
import com.dratelor.commons.DeviceUtil;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.main.JVMainActivity;
import com.dratelor.main.LoggedInAccount;
import com.dratelor.play.devsettings.JVDevSettingsZoneSetActivity;
import com.dratelor.play.ui.JVRemotePlayActivity;
import com.dratelor.play.ui.OneCameraPlay;
import com.dratelor.view.AlarmDetails2Dialog;
import com.dratelor.view.AlarmDetailsDialog;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The alarm messages of a device, their details, read state and delete. */
@RunWith(RobolectricTestRunner.class)
public class AlarmListTest {

    /**
     * Asks the cloud for the device's alarm list with the account token. LoggedInAccount.call
     * hands the lambda a success and an error listener and returns the JSONObject delivered on
     * success; the alarms are the alst array under rt.
     */
    private static JSONArray cloudAlarms(String token, String guid) {
        return LoggedInAccount.call((Response.Listener<org.json.JSONObject> ok, Response.ErrorListener err) ->
                HttpsApiImpl.getInstance().getAlarmList(token, guid, 0, -1, ok, err)).optJSONObject("rt").optJSONArray("alst");
    }

    /** Opens the play2 alarm list of the camera and waits until its one alarm is listed. */
    private static JVDev2AlarmListActivity listOctAlarm(String guid) {
        Intent intent = new Intent().putExtra("guid", guid).putExtra("nickname", "Gate");
        JVDev2AlarmListActivity list = Robolectric.buildActivity(JVDev2AlarmListActivity.class, intent).setup().get();
        // setup() alone is followed by an explicit updateAlarmMsgList call, and the adapter is
        // then polled rather than read at once, since it may still be null or empty right after
        // the call.
        list.updateAlarmMsgList();
        StickyListHeadersListView listView = list.findViewById(R.id.listview);
        // Exactly one row is expected because each caller makes the camera report a single alarm
        // before opening the list.
        LoggedInAccount.idleUntil("the alarm is listed", () -> listView.getAdapter() != null && listView.getAdapter().getCount() == 1);
        return list;
    }

    /**
     * Registers the account with the password secret12 and the one device, logs in, and blocks
     * until DeviceUtil can find the device by its number, which the later list and details screens
     * look up.
     */
    private static void openMainWith(String mail, String guid) {
        LoggedInAccount.accountWithDevices(mail, "secret12", new Object[]{guid, "Door", 1});
        JVMainActivity main = LoggedInAccount.logIn(mail, "secret12");
        LoggedInAccount.idleUntil("the device list is loaded", () -> DeviceUtil.getDeviceByFullNo(guid) != null);
    }

    @Test
    public void alarmListOfADeviceShowsReadsAndDeletesItsMessages() {
        // Each test uses its own account mail and device number, so alarms reported in one test do
        // not appear in another's list.
        openMainWith("alarm1@example.com", "A361");
        // The camera sees motion twice and reports each alarm to the cloud.
        assertTrue(Jni.seeMotion("A361"));
        // Both reports must succeed for the list below to reach a count of exactly two.
        assertTrue(Jni.seeMotion("A361"));

        Intent intent = new Intent().putExtra("guid", "A361").putExtra("nickname", "Door");
        JVDevAlarmListActivity list = Robolectric.buildActivity(JVDevAlarmListActivity.class, intent).setup().get();
        list.updateAlarmMsgList();
        StickyListHeadersListView listView = list.findViewById(R.id.listview);
        LoggedInAccount.idleUntil("the two alarms are listed", () -> listView.getAdapter() != null && listView.getAdapter().getCount() == 2);
        // Row 0 of this bean list is the row whose view is tapped below, so alarms.get(0) is the
        // alarm whose details open.
        List<AlarmMsgBean> alarms = ((JVDevAlarmAdapter) listView.getAdapter()).getAlarmList();
        // The tapped alarm starts unread, so finding it read in the cloud later shows that opening
        // the details set the flag.
        assertFalse(alarms.get(0).isReadflag());
        // The id at index 1 is the one deleted at the end, and the id at index 0 must be the one
        // still left in the cloud afterwards.
        String first = alarms.get(1).getAguid();
        String second = alarms.get(0).getAguid();
        assertTrue(alarms.get(0).getAvd().startsWith("./rec/"));

        // Tapping a message opens its details; the details mark it read in the cloud.
        listView.getAdapter().getView(0, null, listView.getWrappedList()).findViewById(R.id.content).performClick();
        // The dialog is taken as the latest one Robolectric saw shown, so nothing else may open a
        // dialog between the click and this line.
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details instanceof AlarmDetailsDialog);
        assertTrue(details.isShowing());
        // The details store the fetched picture in this local file; a non-zero length means the
        // fetch from the camera completed.
        File picture = ((JVDevAlarmAdapter) listView.getAdapter()).findAlarmImageFile("A361", alarms.get(0).getApic());
        LoggedInAccount.idleUntil("the picture is fetched from the camera", () -> picture.length() > 0);
        // cloudAlarms needs the account token, read from the app's shared preferences under
        // user_token.
        String token = com.dratelor.base.utils.MySharedPreference.getString("user_token");
        String tapped = alarms.get(0).getAguid();
        // Polls the cloud list until the tapped alarm's entry is marked read; each poll makes a
        // fresh cloud request.
        LoggedInAccount.idleUntil("the tapped alarm is read in the cloud", () -> {
            JSONArray all = cloudAlarms(token, "A361");
            for (int i = 0; i < all.length(); i++) {
                if (tapped.equals(all.optJSONObject(i).optString("aguid"))) {
                    // Takes readflag either as a JSON boolean or as the number 1, so the check
                    // holds whichever of the two forms the JSON uses.
                    return all.optJSONObject(i).optBoolean("readflag") || all.optJSONObject(i).optInt("readflag") == 1;
                }
            }
            // An id missing from the cloud list keeps the wait going instead of passing.
            return false;
        });

        // The details offer the alarm's video, which opens at the alarm's time the list shows.
        String time = alarms.get(0).getTime();
        // The video is the camera's recording made at that time (the camera keeps one clock).
        assertTrue(alarms.get(0).getAvd(), alarms.get(0).getAvd().endsWith(time.replace(":", "") + ".mp4"));
        // The dialog shows the list's date with dots turned into dashes, then a space and the
        // list's time: a date 2026.12.16 and time 12:30:05 must read 2026-12-16 12:30:05. In the
        // same way, the video path checked above must end in 123005.mp4 for that time.
        assertEquals(alarms.get(0).getDate().replace('.', '-') + " " + time,
                ((TextView) details.findViewById(R.id.tv_alarm_time)).getText().toString());
        Button look = details.findViewById(R.id.btn_look);
        assertEquals(list.getString(R.string.alarm_look_video), look.getText().toString());
        // The button exists before it works; the wait covers the picture fetch that enables it.
        LoggedInAccount.idleUntil("the video can be viewed", look::isEnabled);
        look.performClick();
        // The next started intent is the one the look button fired, because no other activity was
        // started from the list before.
        Intent video = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals(com.dratelor.play.ui.JVRemotePlayActivity.class.getName(), video.getComponent().getClassName());
        // The player receives the list's time string unchanged as alarmTime, not the date and time
        // the dialog displays.
        assertEquals(time, video.getStringExtra("alarmTime"));

        // Deleting one message removes it from the cloud and from the list.
        list.delAlarms(new String[]{first}, new String[1]);
        // Only the id at index 1 was sent for deletion, so the cloud is polled until its count
        // drops from two to one.
        LoggedInAccount.idleUntil("one alarm is left in the cloud", () -> cloudAlarms(token, "A361").length() == 1);
        assertEquals(second, cloudAlarms(token, "A361").optJSONObject(0).optString("aguid"));
    }

    /**
     * Changes the camera's zone after the alarm was recorded and checks that the alarm video still
     * plays frames.
     */
    @Test
    public void anAlarmVideoStillPlaysItsRecordingAfterTheCameraZoneChanges() {
        openMainWith("alarm4@example.com", "A364");
        assertTrue(Jni.seeMotion("A364"));
        // The camera is set to GMT-12 on its zone screen (a new camera has the phone's zone).
        Jni.connect(5, 1, 1, "", 0, "admin", "pw", 364, "A", 1, 5, null, false, "", 1, 1, true, "", 2);
        // The zone screen is given connectIndex 5, the same index the Jni.connect call just above
        // opened, so the settings it sends go over that connection.
        JVDevSettingsZoneSetActivity zone = Robolectric.buildActivity(JVDevSettingsZoneSetActivity.class,
                new Intent().putExtra("name", "Zone").putExtra("connectIndex", 5)).setup().get();
        ListView zones = zone.findViewById(R.id.devsettings_main_listview);
        // Clicks the list item at position 24 with no view and id 24; the screen finishes once the
        // camera has taken the chosen zone.
        zones.performItemClick(null, 24, 24);
        // Each poll first calls OneCameraPlay.settle, then checks whether the zone screen has
        // finished.
        LoggedInAccount.idleUntil("the camera takes the zone", () -> {
            OneCameraPlay.settle();
            return zone.isFinishing();
        });
        // Drops connection 5 before the alarm list is opened.
        Jni.disConnect(5);

        Intent intent = new Intent().putExtra("guid", "A364").putExtra("nickname", "Door");
        JVDevAlarmListActivity list = Robolectric.buildActivity(JVDevAlarmListActivity.class, intent).setup().get();
        list.updateAlarmMsgList();
        StickyListHeadersListView listView = list.findViewById(R.id.listview);
        LoggedInAccount.idleUntil("the alarm is listed", () -> listView.getAdapter() != null && listView.getAdapter().getCount() == 1);
        listView.getAdapter().getView(0, null, listView.getWrappedList()).findViewById(R.id.content).performClick();
        Button look = ShadowDialog.getLatestDialog().findViewById(R.id.btn_look);
        LoggedInAccount.idleUntil("the video can be viewed", look::isEnabled);
        look.performClick();
        // The player is built from the exact intent the look button started, so it gets the
        // alarm's extras.
        JVRemotePlayActivity video = Robolectric.buildActivity(JVRemotePlayActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Creates the player's surfaces before frames are awaited.
        OneCameraPlay.createSurfaces(video);
        // The recording the camera made at the alarm's time plays: its frames move the progress on.
        SeekBar progress = video.findViewById(R.id.playback_seekback_ver);
        // Progress above zero means frames of the recording reached the player; settle is called
        // on every poll, as in the zone wait.
        LoggedInAccount.idleUntil("the alarm's recording plays", () -> {
            OneCameraPlay.settle();
            return progress.getProgress() > 0;
        });
        // The player is still open after the frames arrived.
        assertFalse(video.isFinishing());
    }

    /**
     * Checks that pressing back on the list finishes it within one second of main looper time once
     * the channel the details opened has been disconnected.
     */
    @Test
    public void backFromTheListClosesItOnceItsChannelIsDisconnected() throws Exception {
        openMainWith("alarm3@example.com", "A363");
        assertTrue(Jni.seeMotion("A363"));
        Intent intent = new Intent().putExtra("guid", "A363").putExtra("nickname", "Door");
        JVDevAlarmListActivity list = Robolectric.buildActivity(JVDevAlarmListActivity.class, intent).setup().get();
        list.updateAlarmMsgList();
        StickyListHeadersListView listView = list.findViewById(R.id.listview);
        LoggedInAccount.idleUntil("the alarm is listed", () -> listView.getAdapter() != null && listView.getAdapter().getCount() == 1);
        // The details connect the alarm's channel to fetch its picture.
        listView.getAdapter().getView(0, null, listView.getWrappedList()).findViewById(R.id.content).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        AlarmMsgBean alarm = ((JVDevAlarmAdapter) listView.getAdapter()).getAlarmList().get(0);
        // Waiting for the picture shows the details' channel was connected and used before the
        // dialog is closed.
        File picture = ((JVDevAlarmAdapter) listView.getAdapter()).findAlarmImageFile("A363", alarm.getApic());
        LoggedInAccount.idleUntil("the picture is fetched from the camera", () -> picture.length() > 0);
        // The dialog is dismissed so the back press below reaches the list activity.
        details.dismiss();

        list.onBackPressed();
        // Jni.waitForReports runs before the main looper is idled, so whatever the disconnect
        // reports is queued first.
        Jni.waitForReports();
        // Advances the main looper by one second, far less than the 10 s the assertion message
        // refers to.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("closed well before the 10 s timeout", list.isFinishing());
    }

    /**
     * Checks that the play2 list opens AlarmDetails2Dialog and that its video button starts
     * JVAlarmPlayActivity with the list's time.
     */
    @Test
    public void octAlarmListOpensTheAlarmDetailsOfPlay2() {
        openMainWith("alarm2@example.com", "12340802");
        assertTrue(Jni.seeMotion("12340802"));

        // listOctAlarm returns only after exactly one alarm is listed.
        JVDev2AlarmListActivity list = listOctAlarm("12340802");
        StickyListHeadersListView listView = list.findViewById(R.id.listview);

        listView.getAdapter().getView(0, null, listView.getWrappedList()).findViewById(R.id.content).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details instanceof AlarmDetails2Dialog);
        assertTrue(details.isShowing());
        // The details fetch the alarm's picture from the camera, which then lets the video be viewed.
        AlarmMsgBean alarm = ((JVDev2AlarmAdapter) listView.getAdapter()).getAlarmList().get(0);
        // A motion alarm's details: its time as the list shows it, and no temperature lines.
        assertEquals(alarm.getDate().replace('.', '-') + " " + alarm.getTime(),
                ((TextView) details.findViewById(R.id.tv_alarm_time)).getText().toString());
        // A motion alarm hides both device name and state views; they are shown only for
        // temperature alarms such as the one in the next test.
        assertFalse(details.findViewById(R.id.alarm_device_name).isShown());
        assertFalse(details.findViewById(R.id.alarm_device_state).isShown());
        File picture = ((JVDev2AlarmAdapter) listView.getAdapter()).findAlarmImageFile("12340802", alarm.getApic());
        LoggedInAccount.idleUntil("the picture is fetched from the camera", () -> picture.length() > 0);
        // The video button is enabled only after the picture is in place, so this wait follows the
        // picture wait.
        LoggedInAccount.idleUntil("the video can be viewed", () -> details.findViewById(R.id.btn_look).isEnabled());
        // Rechecks the file length after the button is enabled, so a picture deleted once the
        // button was enabled fails here.
        assertTrue("the picture stays for the details to show", picture.length() > 0);

        // The video opens at the alarm's time the list shows.
        details.findViewById(R.id.btn_look).performClick();
        // The lambda cannot assign a local variable, so the started intent is kept in an
        // AtomicReference.
        java.util.concurrent.atomic.AtomicReference<Intent> video = new java.util.concurrent.atomic.AtomicReference<>();
        // Each poll takes the next started intent and keeps it only if it targets
        // JVAlarmPlayActivity; any earlier intents are consumed and skipped along the way.
        LoggedInAccount.idleUntil("the alarm player opens", () -> {
            video.set(shadowOf(list).getNextStartedActivity());
            return video.get() != null && com.dratelor.play2.ui.JVAlarmPlayActivity.class.getName().equals(video.get().getComponent().getClassName());
        });
        // The player gets the list's time unchanged as alarmTime.
        assertEquals(alarm.getTime(), video.get().getStringExtra("alarmTime"));
    }

    /**
     * Checks that a temperature alarm's reading shows with a dot and one decimal even when the
     * default locale writes decimal commas.
     */
    @Test
    public void aTemperatureAlarmShowsItsReadingsOnAPhoneThatWritesDecimalCommas() {
        openMainWith("alarm5@example.com", "12340805");
        // Puts a temperature alarm straight into the cloud stub with one Door region at 40.26 over
        // a threshold of 38, without a Jni.seeMotion report.
        com.dratelor.cloudstub.CloudStubServer.addAlarm("12340805", 33,
                "{\"temper_rect\":[{\"name\":\"Door\",\"temper\":40.26,\"over_threshold\":38}]}");
        // The default locale is saved so it can be put back in the finally block even when an
        // assertion fails.
        java.util.Locale locale = java.util.Locale.getDefault();
        // Germany's locale writes decimal commas, so locale-dependent formatting would give 40,3
        // here.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            StickyListHeadersListView listView = listOctAlarm("12340805").findViewById(R.id.listview);
            listView.getAdapter().getView(0, null, listView.getWrappedList()).findViewById(R.id.content).performClick();
            Dialog details = ShadowDialog.getLatestDialog();
            // 40.26 is shown rounded to one decimal as 40.3, and the threshold 38 is shown as a
            // whole number.
            assertEquals("Door: 40.3°C (threshold 38)",
                    ((TextView) details.findViewById(R.id.alarm_device_content)).getText().toString());
        } finally {
            // Restores the saved default locale so later tests do not format numbers the German
            // way.
            java.util.Locale.setDefault(locale);
        }
    }

    /**
     * Checks that the play2 details stop their picture spinner, and no thread throws, when
     * connection 0 is dropped before the picture fetch starts.
     */
    @Test
    public void octAlarmDetailsStopWaitingForThePictureWhenTheCameraDropsTheLink() throws Exception {
        openMainWith("alarm6@example.com", "12340806");
        assertTrue(Jni.seeMotion("12340806"));
        StickyListHeadersListView listView = listOctAlarm("12340806").findViewById(R.id.listview);
        java.util.concurrent.atomic.AtomicReference<Throwable> crash = new java.util.concurrent.atomic.AtomicReference<>();
        // The JVM-wide default handler is saved because it is replaced for the rest of the test
        // and must be restored afterwards.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Any exception left uncaught on any thread is recorded instead of being handled by the
        // saved handler.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
        try {
            listView.getAdapter().getView(0, null, listView.getWrappedList()).findViewById(R.id.content).performClick();
            Dialog details = ShadowDialog.getLatestDialog();
            // The camera drops the link before the details start to fetch the picture.
            Jni.disConnect(0);
            // Lets the disconnect's reports arrive before the main looper is idled in the wait
            // below.
            Jni.waitForReports();
            // The spinner going GONE shows the details gave up waiting for the picture.
            LoggedInAccount.idleUntil("the picture's spinner stops", () -> details.findViewById(R.id.progress).getVisibility() == android.view.View.GONE);
            // Gives other threads half a second of real time to fail before the recorded exception
            // is checked.
            Thread.sleep(500);
            assertEquals(null, crash.get());
        } finally {
            // Restores the saved default handler so later tests report uncaught exceptions as
            // before.
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }
}
