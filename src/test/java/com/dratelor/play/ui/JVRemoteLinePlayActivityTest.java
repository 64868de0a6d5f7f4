package com.dratelor.play.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draneto.CloudSee.play.R;
import com.dratelor.main.LoggedInAccount;
import com.dratelor.play.timeline.ScaleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Remote playback of an ordinary camera (file list of the day and time line). */
@RunWith(RobolectricTestRunner.class)
public class JVRemoteLinePlayActivityTest {

    @Test
    public void playbackListsTheRecordingsTheCameraMadeToday() {
        // A camera no other test connects to: the stand-in devices keep their recordings for the run.
        JVPlayActivity play = OneCameraPlay.openPlay("remote@example.com", "A369");
        OneCameraPlay.createSurfaces(play);
        OneCameraPlay.waitConnected(play);

        // The playback button of the play screen opens the time line playback of this channel.
        play.findViewById(R.id.remote_himg).performClick();
        Intent intent = OneCameraPlay.nextStarted(play, JVRemoteLinePlayActivity.class);
        assertTrue(intent.getBooleanExtra("hasTimeStamp", false));
        JVRemoteLinePlayActivity remote = Robolectric.buildActivity(JVRemoteLinePlayActivity.class, intent)
                .setup().get();

        ListView files = remote.findViewById(R.id.videolist);
        LoggedInAccount.idleUntil("the camera answers with today's recordings", () -> {
            OneCameraPlay.settle();
            return files.getAdapter() != null && files.getAdapter().getCount() > 0;
        });
        // The file-list button of the top bar shows the list in place of the player.
        remote.findViewById(R.id.topbar).findViewById(R.id.right_btn).performClick();
        assertTrue(files.isShown());
        // The camera records from the moment a viewer connects: one recording, started then.
        assertEquals(1, files.getAdapter().getCount());
        View row = files.getAdapter().getView(0, null, files);
        String start = ((TextView) row.findViewById(R.id.videodate_textview)).getText().toString();
        String startTime = start.substring(start.length() - 8);
        String now = new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date());
        assertTrue(startTime + " is not about " + now, Math.abs(seconds(now) - seconds(startTime)) < 120);
        // The time line is moved to that recording.
        ScaleView scale = remote.findViewById(R.id.scaleview);
        assertEquals(startTime, scale.getCurrentTime());
        assertEquals(View.GONE, remote.findViewById(R.id.nodata_textview).getVisibility());

        // Playing it: the camera starts the file and its frames move the time line on.
        files.performItemClick(row, 0, 0);
        remote.findViewById(R.id.play_imageview).performClick();
        LoggedInAccount.idleUntil("the recording plays", () -> {
            OneCameraPlay.settle();
            return remote.findViewById(R.id.loading_gifview).getVisibility() == View.GONE
                    && seconds(scale.getCurrentTime()) > seconds(startTime);
        });
        assertEquals(View.GONE, remote.findViewById(R.id.linkstate).getVisibility());

        // Its download button fetches the recording to the phone.
        remote.findViewById(R.id.topbar).findViewById(R.id.right_btn).performClick();
        files.getAdapter().getView(0, null, files).findViewById(R.id.videodown_img).performClick();
        LoggedInAccount.idleUntil("the download ends", () -> {
            OneCameraPlay.settle();
            return remote.getString(R.string.video_download_success).equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
        });
    }

    @Test
    public void aSpeedPressRefusedBeforeConnectingIsNotAppliedWhenPlayStarts() {
        JVRemoteLinePlayActivity remote = openPlaybackWithRecordings("remote-speed@example.com", "A581");
        ListView files = remote.findViewById(R.id.videolist);

        // Accelerate before the playback link is up is refused.
        remote.findViewById(R.id.iv_play_accelerate).performClick();
        assertEquals(remote.getString(R.string.wait_connect), String.valueOf(ShadowToast.getTextOfLatestToast()));

        // Playing the recording then starts at normal speed: no accelerate step is replayed.
        remote.findViewById(R.id.topbar).findViewById(R.id.right_btn).performClick();
        files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
        remote.findViewById(R.id.play_imageview).performClick();
        ScaleView scale = remote.findViewById(R.id.scaleview);
        String start = scale.getCurrentTime();
        LoggedInAccount.idleUntil("the recording plays", () -> {
            OneCameraPlay.settle();
            return remote.findViewById(R.id.loading_gifview).getVisibility() == View.GONE
                    && seconds(scale.getCurrentTime()) > seconds(start);
        });
        TextView speed = remote.findViewById(R.id.tv_speed);
        assertNotEquals(remote.getString(R.string.play_accelerate), speed.getText().toString());
    }

    @Test
    public void soundTurnedOnStaysOnAfterPauseAndResume() {
        JVRemoteLinePlayActivity remote = openPlaybackWithRecordings("remote-sound@example.com", "A582");
        ListView files = remote.findViewById(R.id.videolist);
        remote.findViewById(R.id.topbar).findViewById(R.id.right_btn).performClick();
        files.performItemClick(files.getAdapter().getView(0, null, files), 0, 0);
        remote.findViewById(R.id.play_imageview).performClick();
        LoggedInAccount.idleUntil("the recording plays", () -> {
            OneCameraPlay.settle();
            return remote.findViewById(R.id.loading_gifview).getVisibility() == View.GONE;
        });

        // Sound on, then pause and resume with the play button.
        remote.findViewById(R.id.sound_img).performClick();
        assertTrue(remote.isPlayingAudio);
        remote.findViewById(R.id.play_img).performClick();
        remote.findViewById(R.id.play_img).performClick();
        OneCameraPlay.settle();
        assertTrue(remote.isPlayingAudio);
    }

    /** Plays the camera, opens its time line playback and waits for today's recordings. */
    private static JVRemoteLinePlayActivity openPlaybackWithRecordings(String account, String number) {
        JVPlayActivity play = OneCameraPlay.openPlay(account, number);
        OneCameraPlay.createSurfaces(play);
        OneCameraPlay.waitConnected(play);
        play.findViewById(R.id.remote_himg).performClick();
        JVRemoteLinePlayActivity remote = Robolectric.buildActivity(JVRemoteLinePlayActivity.class,
                OneCameraPlay.nextStarted(play, JVRemoteLinePlayActivity.class)).setup().get();
        ListView files = remote.findViewById(R.id.videolist);
        LoggedInAccount.idleUntil("the camera answers with today's recordings", () -> {
            OneCameraPlay.settle();
            return files.getAdapter() != null && files.getAdapter().getCount() > 0;
        });
        return remote;
    }

    private static int seconds(String hhmmss) {
        String[] p = hhmmss.split(":");
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + Integer.parseInt(p[2]);
    }
}
