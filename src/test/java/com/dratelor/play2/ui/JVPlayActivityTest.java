/*
 * Drives the live player, JVPlayActivity, opened through the play2/startPlay route, and checks
 * what its function grid and buttons start. The player is opened either as a LAN connection by
 * number or from the first device of the account list. Each test reaches the player through
 * openPlayer, which takes the intent the route started, builds the activity and reports window 0's
 * surface so the connection can proceed. The controller is kept in a field so leavePlay can tear
 * the screen down after each test. The tests use fixed grid positions: 5 opens PTZ, 6 playback and
 * 7 device settings.
 */
package com.dratelor.play2.ui;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.draneto.CloudSee.play2.R;
import com.dratelor.play2.devsettings.JVDevSettingsNewMainActivity;
import com.dratelor.play2.ptzsettings.JVAddPresetActivity;
import com.dratelor.play2.ptzsettings.JVPtzSettingsMainActivity;
import com.dratelor.play.timeline.ScaleView;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live play of an Oct device through play2/startPlay, then its playback function. */
@RunWith(RobolectricTestRunner.class)
public class JVPlayActivityTest {

    private Application app;
    /**
     * Set by openPlayer; it stays null when a test fails before a player is built, which is why
     * leavePlay checks it.
     */
    private ActivityController<JVPlayActivity> screen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Play ends with the test, as on the phone, so the timer that each picture starts writes to no shown view later. */
    @After
    public void leavePlay() {
        // pause, stop and destroy follow the lifecycle's order, as when the user leaves the
        // screen.
        if (screen != null) screen.pause().stop().destroy();
    }

    private JVPlayActivity startLanPlay() {
        // Values go in as strings, since route adds keysAndValues to the request in pairs. The
        // device is named by number, with port 9101, one channel and the same credentials the
        // device-list entry carries.
        PlaySupport.route("play2", "startPlay", "isLanFunction", "true", "isIpConn", "false",
                "mFormNumber", PlaySupport.OCT_DEVICE, "mFormPort", "9101", "mFormUser", "admin",
                "mFormPwd", "pw123456", "mChannelCount", "1");
        return openPlayer();
    }

    /** Plays the account's first device as the device list does (LAN devices have no playback). */
    private JVPlayActivity startDevicePlay() {
        PlaySupport.putOctDevice(PlaySupport.OCT_DEVICE, "Gate");
        // deviceIndex 0 and channelIndex 0 pick the entry putOctDevice just placed in the list,
        // with its single channel 1.
        PlaySupport.route("play2", "startPlay", "deviceIndex", "0", "channelIndex", "0", "isConnectAll", "false");
        return openPlayer();
    }

    private JVPlayActivity openPlayer() {
        // Settling first lets the route finish starting the activity before its intent is read.
        PlaySupport.settle();
        Intent play = shadowOf(app).getNextStartedActivity();
        assertEquals(JVPlayActivity.class.getName(), play.getComponent().getClassName());
        // setup() takes the activity to resumed; the controller itself is kept so leavePlay can
        // finish it.
        screen = Robolectric.buildActivity(JVPlayActivity.class, play).setup();
        JVPlayActivity player = screen.get();
        // Reports window 0's surface as created, as the window manager does on the phone, so the
        // player can start connecting; settle then lets the connection answer.
        PlaySupport.createSurfaces(player, 1);
        PlaySupport.settle();
        return player;
    }

    @Test
    public void octLivePlayOpensFromTheRouterAndConnects() {
        JVPlayActivity player = startLanPlay();
        View window = PlaySupport.window(player, 0);
        // Connected means the failure frame is hidden and the connecting frame is either hidden or
        // shows connect_ok. Both are accepted because the frame may still be up with the success
        // text when this runs.
        assertNotEquals(View.VISIBLE, window.findViewById(PlayWindowManager.ID_FAILED_LAYOUT).getVisibility());
        TextView state = window.findViewById(PlayWindowManager.ID_CONNECTING_TEXT);
        assertTrue("connected, shown: " + state.getText(),
                window.findViewById(PlayWindowManager.ID_CONNECTING_LAYOUT).getVisibility() != View.VISIBLE
                        || player.getString(R.string.connect_ok).contentEquals(state.getText()));
        // The function grid holds the eight play functions.
        assertEquals(8, ((GridView) player.findViewById(R.id.playfunc_gridview)).getAdapter().getCount());
    }

    /** A device connected by number, as the visitor's number connection plays it, is labelled by its number. */
    @Test
    public void lanPlayByNumberLabelsTheChannelWithTheNumber() {
        JVPlayActivity player = startLanPlay();
        // The label joins the device number and channel 1 with an underscore, e.g. "12345678_1".
        assertEquals(PlaySupport.OCT_DEVICE + "_1", ((TextView) player.findViewById(R.id.devnumber_textview)).getText().toString());
    }

    @Test
    public void playbackFunctionOpensTheRemotePlayScreen() {
        JVPlayActivity player = startDevicePlay();
        GridView functions = player.findViewById(R.id.playfunc_gridview);
        // Position 6 is playback; the player starts the remote screen itself, so the intent is
        // read from the player's shadow.
        shadowOf(functions).performItemClick(6);
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals(JVRemoteLinePlayActivity.class.getName(), next.getComponent().getClassName());
        // What the playback screen needs to offer the time-lapse pictures of the device.
        assertTrue(next.getBooleanExtra("bSnapTimingSupport", false));
        assertEquals(PlaySupport.OCT_DEVICE, next.getStringExtra("devNum"));
        assertEquals("admin", next.getStringExtra("devUser"));
        assertEquals("pw123456", next.getStringExtra("devPwd"));

        // Its file-list button shows the device's recordings; a chosen one plays, and downloads
        // (to the phone's storage, mounted with 1 GB free).
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // registerStats takes total, free and available block counts; at 4 KB a block, 262144
        // blocks make 1 GB.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
        JVRemoteLinePlayActivity remote = Robolectric.buildActivity(JVRemoteLinePlayActivity.class, next).setup().get();
        PlaySupport.settle();
        // The top bar's right button switches to the file list; it is pressed again after playback
        // to return to that list.
        remote.findViewById(R.id.topbar).findViewById(R.id.right_btn).performClick();
        ListView files = remote.findViewById(R.id.videolist);
        assertTrue(files.isShown());
        // Row 0 is built outside the list's layout so that its date can be read and the row
        // clicked. The date is then used as the time that playback must pass.
        View row = files.getAdapter().getView(0, null, files);
        String start = ((TextView) row.findViewById(R.id.videodate_textview)).getText().toString();
        files.performItemClick(row, 0, 0);
        assertTrue(remote.findViewById(R.id.playsurface).isShown());
        ScaleView scale = remote.findViewById(R.id.scaleview);
        // The block settles and then reports whether the scale's current time is later than the
        // row's date. The comparison is a string comparison, so it relies on both texts sharing
        // one format.
        com.dratelor.main.LoggedInAccount.idleUntil("the recording plays", () -> {
            PlaySupport.settle();
            return scale.getCurrentTime().compareTo(start) > 0;
        });
        remote.findViewById(R.id.topbar).findViewById(R.id.right_btn).performClick();
        // A fresh view of row 0 is built to reach its download icon; the toast checked after
        // settling is the latest one shown.
        files.getAdapter().getView(0, null, files).findViewById(R.id.videodown_img).performClick();
        PlaySupport.settle();
        assertEquals(remote.getString(R.string.video_download_success), String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deviceSettingsOfABatteryCameraGetItsAbility() {
        // The ability is set as a system property keyed by the device number before the device is
        // listed. It must reach the settings intent as a one-item list.
        System.setProperty("camera.ability.12340077", "lowPower");
        PlaySupport.putOctDevice("12340077", "Garden");
        PlaySupport.route("play2", "startPlay", "deviceIndex", "0", "channelIndex", "0", "isConnectAll", "false");
        JVPlayActivity player = openPlayer();
        // Position 7 of the grid opens device settings.
        shadowOf((GridView) player.findViewById(R.id.playfunc_gridview)).performItemClick(7);
        Intent settings = shadowOf(player).getNextStartedActivity();
        assertEquals(JVDevSettingsNewMainActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(Collections.singletonList("lowPower"), settings.getStringArrayListExtra("ability"));
    }

    @Test
    public void livePlayAnswersNoCallAndTalksOnlyWhenAsked() {
        JVPlayActivity player = startDevicePlay();
        // None of the call-answer screen's log lines may mention an active call, so live play must
        // not go through the doorbell's answer path.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OneKeyCallAnswerVideoActivity")) {
            assertFalse(item.msg, item.msg.contains("ACTIVE_CALL"));
        }
        // The bottom Talk button stays unselected until it is pressed.
        assertFalse("talking", player.findViewById(R.id.send_audio_iv).isSelected());
    }

    /** The bottom Talk button starts talk with the camera, as the function grid's Talk does, and stops it. */
    @Test
    public void bottomTalkButtonStartsAndStopsTalk() {
        JVPlayActivity player = startDevicePlay();
        View talk = player.findViewById(R.id.send_audio_iv);
        talk.performClick();
        PlaySupport.settle();
        // channelList.get(0) is the channel of window 0; its voice-calling flag, and not only the
        // button state, shows that talk started.
        assertTrue("talking", player.channelList.get(0).isVoiceCalling());
        assertTrue(talk.isSelected());
        talk.performClick();
        PlaySupport.settle();
        assertFalse("talking", player.channelList.get(0).isVoiceCalling());
    }

    /** The PTZ panel opens the PTZ settings; back from the preset list it adds a preset there. */
    @Test
    public void ptzPanelOpensThePtzSettingsAndAddsAPreset() {
        JVPlayActivity player = startDevicePlay();
        // Position 5 opens the PTZ panel, whose settings entry must be visible before it is
        // clicked.
        shadowOf((GridView) player.findViewById(R.id.playfunc_gridview)).performItemClick(5);
        View settings = player.findViewById(R.id.ptz_settings_tv);
        assertTrue(settings.isShown());
        settings.performClick();
        Intent ptz = shadowOf(player).getNextStartedActivity();
        assertEquals(JVPtzSettingsMainActivity.class.getName(), ptz.getComponent().getClassName());
        assertEquals(PlaySupport.OCT_DEVICE, ptz.getStringExtra("devNum"));
        assertEquals("admin", ptz.getStringExtra("devUser"));
        assertEquals("pw123456", ptz.getStringExtra("devPwd"));
        // The PTZ screen gets window index 0 and device channel 1; the -1 defaults make a missing
        // extra fail.
        assertEquals(0, ptz.getIntExtra("indexOfChannel", -1));
        assertEquals(1, ptz.getIntExtra("channelOfChannel", -1));

        // A new intent with presetAdd true and maxPreset 8 is how the player learns it is back
        // from the preset list. It hides the settings entry and offers add-preset, which passes
        // maxPreset on.
        player.onNewIntent(new Intent(app, JVPlayActivity.class).putExtra("presetAdd", true).putExtra("maxPreset", 8));
        assertFalse(settings.isShown());
        player.findViewById(R.id.add_preset_textview).performClick();
        Intent add = shadowOf(player).getNextStartedActivity();
        assertEquals(JVAddPresetActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(PlaySupport.OCT_DEVICE, add.getStringExtra("devNum"));
        assertEquals(8, add.getIntExtra("maxPreset", 0));
        // Once the add-preset screen has started, its entry on the panel is hidden again.
        assertFalse(player.findViewById(R.id.add_preset_textview).isShown());
    }

    @Test
    public void playbackOfALanDeviceOpensNothing() {
        JVPlayActivity player = startLanPlay();
        // Position 6 is playback, as in the device-list test; for the LAN player nothing starts,
        // so the next started intent is null.
        shadowOf((GridView) player.findViewById(R.id.playfunc_gridview)).performItemClick(6);
        assertEquals(null, shadowOf(player).getNextStartedActivity());
    }
}
