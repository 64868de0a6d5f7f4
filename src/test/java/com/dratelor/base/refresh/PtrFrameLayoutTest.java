/*
 * Builds a PtrClassicFrameLayout with one TextView as content and a handler that records begin and
 * finish. It then checks that autoRefresh starts a refresh only once and that refreshComplete
 * stops it and lets the header scroll back.
 */
package com.dratelor.base.refresh;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Pull to refresh: a refresh runs the handler once and, when complete, the header scrolls back. */
@RunWith(RobolectricTestRunner.class)
public class PtrFrameLayoutTest {

    @Test
    public void autoRefreshRunsTheHandlerUntilRefreshComplete() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The frame gets a single TextView as its content view, which the handler's pull-down
        // check is asked about.
        PtrClassicFrameLayout frame = new PtrClassicFrameLayout(activity);
        frame.addView(new TextView(activity));
        activity.setContentView(frame);
        final List<String> calls = new ArrayList<>();
        frame.setPtrHandler(new PtrHandlerExtend() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout f, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(f, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout f) {
                calls.add("begin");
            }

            @Override
            public void onPtrScrollFinish() {
                calls.add("finish");
            }
        });
        // The main looper is idled after the content view is set and before the first autoRefresh.
        ShadowLooper.idleMainLooper();

        frame.autoRefresh();
        assertTrue(frame.isRefreshing());
        // A second autoRefresh while the first is still running must not call onRefreshBegin
        // again, so the list stays at one entry.
        frame.autoRefresh();
        assertEquals("a running refresh is not started again", 1, calls.size());

        frame.refreshComplete();
        assertFalse(frame.isRefreshing());
        // Lets one second of posted work run after refreshComplete before the scroll is driven.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Calls computeScroll by hand with 20 ms of looper time per round, up to 50 rounds (about
        // one more second), until onPtrScrollFinish has been recorded.
        for (int i = 0; i < 50 && !calls.contains("finish"); i++) {
            frame.computeScroll();
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertEquals("begin", calls.get(0));
        assertTrue("the header scrolled back", calls.contains("finish"));
    }
}
