package com.dratelor.play2.timecapture;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.draneto.CloudSee.play2.R;
import com.dratelor.ConnectUtil;
import com.dratelor.play2.ui.PlaySupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertTrue;

/** Job 25: the time-lapse capture list shows the device's snapshots of the day, or says there are none. */
@RunWith(RobolectricTestRunner.class)
public class JVImageListActivityTest {

    @Test
    public void snapshotsOfTheDayAreListedOrTheEmptyStateIsShown() {
        ConnectUtil.octConnectOnly(0, 1, PlaySupport.OCT_DEVICE, "admin", "pw123456", "", 0, 0);
        PlaySupport.settle();
        // The extras the line playback screen sends with its "snapshots" button.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JVImageListActivity.class)
                .putExtra("devNum", PlaySupport.OCT_DEVICE)
                .putExtra("currentDate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()))
                .putExtra("indexOfChannel", 0)
                .putExtra("channelOfChannel", 1)
                .putExtra("devUser", "admin")
                .putExtra("devPwd", "pw123456");
        JVImageListActivity screen = Robolectric.buildActivity(JVImageListActivity.class, intent).setup().get();
        PlaySupport.settle();
        GridView grid = screen.findViewById(R.id.album_capture_show);
        boolean listed = grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
        boolean empty = screen.findViewById(R.id.nofile_layout).getVisibility() == View.VISIBLE;
        assertTrue(listed || empty);
    }
}
