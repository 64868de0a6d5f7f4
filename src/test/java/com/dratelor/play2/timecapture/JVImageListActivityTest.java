/*
 * Robolectric tests open the time-lapse capture list for today on the shared device and check its
 * grid or its empty layout. Each test first connects window 0, channel 1. open then builds the
 * screen with the same window, channel and credentials and today's date. The second test first
 * sends an all-day snap task through TimeSnapUtil.devTimingSnapSet. The grid must then hold items,
 * and the load-failed text must not be the latest toast.
 */
package com.dratelor.play2.timecapture;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.draneto.CloudSee.play2.R;
import com.alibaba.fastjson.JSON;
import com.dratelor.ConnectUtil;
import com.dratelor.encode.TimeSnapUtil;
import com.dratelor.encode.encodebean.OctTimeSnap;
import com.dratelor.play2.ui.PlaySupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The time-lapse capture list shows the device's snapshots of the day, or says there are none. */
@RunWith(RobolectricTestRunner.class)
public class JVImageListActivityTest {

    @Test
    public void snapshotsOfTheDayAreListedOrTheEmptyStateIsShown() {
        ConnectUtil.octConnectOnly(0, 1, PlaySupport.OCT_DEVICE, "admin", "pw123456", "", 0, 0);
        PlaySupport.settle();
        JVImageListActivity screen = open();
        GridView grid = screen.findViewById(R.id.album_capture_show);
        // The adapter is checked for null before counting; either a non-empty grid or a visible
        // nofile_layout passes, so the test holds whatever snapshots the device has today.
        boolean listed = grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
        boolean empty = screen.findViewById(R.id.nofile_layout).getVisibility() == View.VISIBLE;
        assertTrue(listed || empty);
    }

    @Test
    public void anEnabledSnapTaskFillsTheDaysList() {
        ConnectUtil.octConnectOnly(0, 1, PlaySupport.OCT_DEVICE, "admin", "pw123456", "", 0, 0);
        PlaySupport.settle();
        // All day, every 10 minutes, sent as the capture-set screen sends its task list.
        OctTimeSnap.ResultBean.SnapTaskBean task = new OctTimeSnap.ResultBean.SnapTaskBean();
        task.setBEnable(true);
        // 600 seconds is the 10 minutes of the comment above; the start is a new TimeBean with no
        // fields set and the end is 23:59:59.
        task.setInterval(600);
        task.setTime_start(new OctTimeSnap.ResultBean.SnapTaskBean.TimeBean());
        OctTimeSnap.ResultBean.SnapTaskBean.TimeBean end = new OctTimeSnap.ResultBean.SnapTaskBean.TimeBean();
        end.setHour(23);
        end.setMin(59);
        end.setSec(59);
        task.setTime_end(end);
        OctTimeSnap.ResultBean bean = new OctTimeSnap.ResultBean();
        bean.setSnap_task(new OctTimeSnap.ResultBean.SnapTaskBean[]{task});
        // The one-task array is serialized with fastjson and sent with 0 as both first arguments,
        // then settled before the screen is opened.
        TimeSnapUtil.devTimingSnapSet(0, 0, "admin", "pw123456", JSON.toJSONString(bean));
        PlaySupport.settle();
        JVImageListActivity screen = open();
        GridView grid = screen.findViewById(R.id.album_capture_show);
        assertTrue(grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // Their pictures are fetched from the camera one after another.
        assertNotEquals(screen.getString(R.string.video_load_failed), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Formats today with Locale.US so the yyyy-MM-dd date, for example 2-digit month and day, uses
     * ASCII digits whatever the default locale is.
     */
    private static JVImageListActivity open() {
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
        return screen;
    }
}
