package com.dratelor.play.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.draneto.CloudSee.customer.StandIns;
import com.draneto.CloudSee.play.R;
import com.dratelor.encode.encodeconst.AppConsts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live play of an ordinary camera channel. */
@RunWith(RobolectricTestRunner.class)
public class JVPlayActivityTest {

    @Test
    public void playConnectsTheChannelAndCapturesARealPicture() throws Exception {
        StandIns.mediaPlayer();
        JVPlayActivity play = OneCameraPlay.openPlay("live@example.com", "A361");
        // One window per channel; its surface is created once the page is shown.
        assertEquals(1, OneCameraPlay.surfaces(play.getWindow().getDecorView()).size());
        OneCameraPlay.createSurfaces(play);
        OneCameraPlay.waitConnected(play);

        List<File> before = jpegs(new File(AppConsts.CAPTURE_PATH));
        play.findViewById(R.id.capture_himg).performClick();
        OneCameraPlay.settle();
        assertTrue("the shutter sounds", play.mediaPlayer.isPlaying());

        List<File> after = jpegs(new File(AppConsts.CAPTURE_PATH));
        after.removeAll(before);
        assertEquals(1, after.size());
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(after.get(0))) {
            assertEquals(2, in.read(head));
        }
        // A JPEG file starts with FF D8.
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xD8, head[1]);
        // The screen tells where the snapshot was saved.
        assertEquals(play.getString(R.string.capture_path) + after.get(0).getPath(),
                String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void recordingWritesAVideoFileOfTheChannel() throws Exception {
        JVPlayActivity play = OneCameraPlay.openPlay("record@example.com", "A365");
        OneCameraPlay.createSurfaces(play);
        OneCameraPlay.waitConnected(play);

        File videos = new File(AppConsts.VIDEO_PATH);
        List<File> before = files(videos, ".mp4");
        play.findViewById(R.id.record_himg).performClick();
        OneCameraPlay.settle();
        assertEquals(View.VISIBLE, play.findViewById(R.id.recording_layout).getVisibility());
        // Recordings under 3 seconds are thrown away, so this one runs a little longer.
        Thread.sleep(3200);
        play.findViewById(R.id.record_himg).performClick();
        OneCameraPlay.settle();

        assertEquals(View.GONE, play.findViewById(R.id.recording_layout).getVisibility());
        List<File> after = files(videos, ".mp4");
        after.removeAll(before);
        assertEquals(1, after.size());
        assertEquals(play.getString(R.string.video_path) + after.get(0).getPath(),
                String.valueOf(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aStreamChangeShowsItsBannerOverThePicture() {
        JVPlayActivity play = OneCameraPlay.openPlay("stream@example.com", "A373");
        OneCameraPlay.createSurfaces(play);
        OneCameraPlay.waitConnected(play);
        // The camera sends SD; choosing HD hides the play overlay and tells of the change.
        shadowOf((GridView) play.findViewById(R.id.changestream_gridview)).performItemClick(0);
        TextView banner = play.findViewById(R.id.changingstream_textview);
        assertTrue(banner.isShown());
        assertEquals(play.getString(R.string.changestream_start1) + "HD" + play.getString(R.string.changestream_start2),
                banner.getText().toString());
        // The camera's stream answer ends the change; the banner tells so.
        OneCameraPlay.settle();
        assertTrue(banner.isShown());
        assertTrue(banner.getText().toString().startsWith(play.getString(R.string.changestream_end1)));
    }

    @Test
    public void playFunctionsWaitForTheConnection() {
        JVPlayActivity play = OneCameraPlay.openPlay("early@example.com", "A362");
        List<File> before = jpegs(new File(AppConsts.CAPTURE_PATH));
        // No surface yet, so nothing is connected: a capture is refused.
        play.findViewById(R.id.capture_himg).performClick();
        OneCameraPlay.settle();
        assertEquals(before, jpegs(new File(AppConsts.CAPTURE_PATH)));
        assertFalse(play.isFinishing());
    }

    @Test
    public void aWrongDevicePasswordIsRefusedAndTheAccountDialogOpens() {
        // The camera's owner set it up with another password than the one the account keeps ("pw").
        com.dratelor.PlayLibCallback.getInstance().setCurrentNotifyer(null);
        com.dratelor.Jni.connect(7, 1, 1, "", 0, "admin", "owner123", 367, "A", 1, 5, null, false, "", 1, 1, true, "", 2);
        com.dratelor.Jni.disConnect(7);
        OneCameraPlay.settle();
        JVPlayActivity play = OneCameraPlay.openPlay("wrongpwd@example.com", "A367");
        OneCameraPlay.createSurfaces(play);
        waitForTheAccountDialog(play);
        assertEquals(View.VISIBLE, play.findViewById(PlayWindowManager.ID_FAILED_LAYOUT).getVisibility());
    }

    @Test
    public void theLinkLabelShowsTheRatesButNotTheDevicePassword() {
        JVPlayActivity play = OneCameraPlay.openPlay("linkstat@example.com", "A378");
        OneCameraPlay.createSurfaces(play);
        OneCameraPlay.waitConnected(play);
        // The play library reports the link statistics of the single window.
        com.dratelor.PlayLibCallback.onNotify(com.dratelor.encode.encodeconst.JVOctConst.WHAT_CALL_STAT_REPORT, 0, 0,
                "[{\"kbps\":512.34,\"audio_kbps\":16,\"decoder_fps\":25,\"audio_jump_fps\":0,"
                        + "\"video_jump_fps\":0,\"network_fps\":25,\"video_left\":3,\"is_turn\":false}]");
        OneCameraPlay.settle();
        String label = ((TextView) play.findViewById(R.id.linkstate_textview)).getText().toString();
        assertTrue(label, label.startsWith("512.3k/16.0k/"));
        // The camera's password ("pw", kept by the account) is not shown on the screen.
        assertFalse(label, java.util.Arrays.asList(label.split("\n")).contains("pwd=pw"));
    }

    @Test
    public void holdingTheFloatingCallButtonKeepsTheTwoWayCall() throws Exception {
        JVPlayActivity play = OneCameraPlay.openPlay("hold@example.com", "A379");
        OneCameraPlay.createSurfaces(play);
        OneCameraPlay.waitConnected(play);
        // The talk cell opens a two-way call; the camera accepts it.
        shadowOf((GridView) play.findViewById(R.id.playfunc_gridview)).performItemClick(4);
        TextView callButton = play.findViewById(R.id.call_movebtn);
        com.dratelor.main.LoggedInAccount.idleUntil("the call is open", () -> {
            OneCameraPlay.settle();
            return callButton.isShown();
        });
        assertEquals(play.getString(R.string.lose_to_close), callButton.getText().toString());
        // The user holds the floating button for more than a second (the screen times the press
        // by the wall clock), then lets go.
        long down = android.os.SystemClock.uptimeMillis();
        callButton.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(1200);
        callButton.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 1200, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        OneCameraPlay.settle();
        // The call goes on, and the button still offers to end it.
        assertEquals(play.getString(R.string.lose_to_close), callButton.getText().toString());
    }

    @Test
    public void aLanPlayAfterAnApPlayShowsThePlayFunctions() {
        // AP connect plays the device it set up by its address (play flag 3) ...
        org.robolectric.Robolectric.buildActivity(JVPlayActivity.class, apPlay("A382", 9101)).setup().pause().stop().destroy();
        // ... and later the visitor plays a device found on the Wi-Fi (LAN mode).
        android.content.Intent lan = new android.content.Intent().putExtra("isLanFunction", true)
                .putExtra("isIpConn", true).putExtra("mFormNumber", "127.0.0.1").putExtra("mFormPort", 9101)
                .putExtra("mFormUser", "admin").putExtra("mFormPwd", "secret12").putExtra("mChannelCount", 1);
        JVPlayActivity play = org.robolectric.Robolectric.buildActivity(JVPlayActivity.class, lan).setup().get();
        assertEquals(View.VISIBLE, play.findViewById(R.id.playfunc_gridview).getVisibility());
    }

    @Test
    public void confirmingTheAccountDialogOfAnApPlayClosesIt() {
        // The camera's owner set it up with another password than the one AP connect hands on.
        com.dratelor.PlayLibCallback.getInstance().setCurrentNotifyer(null);
        com.dratelor.Jni.connect(7, 1, 1, "127.0.0.1", 9383, "admin", "owner123", 0, "", 1, 5, null, false, "", 1, 1, true, "", 2);
        com.dratelor.Jni.disConnect(7);
        OneCameraPlay.settle();
        JVPlayActivity play = org.robolectric.Robolectric.buildActivity(JVPlayActivity.class, apPlay("A383", 9383)).setup().get();
        OneCameraPlay.createSurfaces(play);
        // The device is in no device list, so there is nothing to edit: confirming closes the dialog.
        android.app.Dialog dialog = waitForTheAccountDialog(play);
        dialog.findViewById(R.id.btn_positive).performClick();
        OneCameraPlay.settle();
        assertFalse(dialog.isShowing());
        assertFalse(play.isFinishing());
    }

    /** What AP connect hands play for the device it set up at that port of this machine (play flag 3). */
    private static android.content.Intent apPlay(String guid, int port) {
        return new android.content.Intent().putExtra("PlayFlag", 3).putExtra("userName", "admin").putExtra("guid", guid)
                .putExtra("pwd", "secret12").putExtra("ip", "127.0.0.1").putExtra("port", port);
    }

    /** Waits until the camera refuses the password and play shows the account dialog, which it returns. */
    private static android.app.Dialog waitForTheAccountDialog(JVPlayActivity play) {
        com.dratelor.main.LoggedInAccount.idleUntil("the camera refuses the password", () -> {
            OneCameraPlay.settle();
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && com.dratelor.play2.ui.PlaySupport.showsText(
                    dialog.getWindow().getDecorView(), play.getString(R.string.user_or_pwd_wrong));
        });
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    private static List<File> jpegs(File dir) {
        return files(dir, ".jpg");
    }

    private static List<File> files(File dir, String suffix) {
        List<File> list = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    list.addAll(files(f, suffix));
                } else if (f.getName().endsWith(suffix)) {
                    list.add(f);
                }
            }
        }
        return list;
    }
}
