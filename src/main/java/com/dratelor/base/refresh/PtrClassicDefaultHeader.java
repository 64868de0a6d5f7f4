/*
 * Builds a header with a spinner beside a title line and a last-update line, and switches their
 * text and visibility as the frame reports pull events. The frame calls onUIRefreshPrepare when a
 * pull or auto refresh starts, onUIPositionChange as the header moves, and onUIRefreshBegin and
 * onUIRefreshComplete around the refresh. It then calls onUIReset once the header is back at the
 * top. The completion time is written to private SharedPreferences under the chosen key and read
 * back on the next prepare, so it persists across restarts.
 */
package com.dratelor.base.refresh;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;

/**
 * The classic pull header: a state text ("pull down", "release", "refreshing", "updated") and the
 * time of the last update, kept per key.
 */
public class PtrClassicDefaultHeader extends LinearLayout implements PtrUIHandler {
    private static final String PREFS = "ptr_classic_last_update";
    private final TextView mTitle;
    private final TextView mLastUpdate;
    private final ProgressBar mProgress;
    /**
     * Null until a key is set; while null, no time is stored or shown.
     */
    private String mLastUpdateTimeKey;

    public PtrClassicDefaultHeader(Context context) {
        this(context, null);
    }

    public PtrClassicDefaultHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Padding of 12 dp in pixels, truncated. At density 2.0 this gives 24 px of padding and a
        // 48 by 48 px spinner.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(GONE);
        addView(mProgress, new LayoutParams(pad * 2, pad * 2));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        mTitle = new TextView(context);
        mLastUpdate = new TextView(context);
        mLastUpdate.setVisibility(GONE);
        texts.addView(mTitle);
        texts.addView(mLastUpdate);
        addView(texts);
        mTitle.setText(R.string.ptr_pull_down_to_refresh);
    }

    public void setLastUpdateTimeKey(String key) {
        // An empty or null key is ignored, so the previous key stays in use.
        if (!TextUtils.isEmpty(key)) {
            mLastUpdateTimeKey = key;
        }
    }

    /**
     * Keys the last update time by the object's class.
     */
    public void setLastUpdateTimeRelateObject(Object object) {
        // Every instance of the same class shares one stored time, and a null object throws
        // NullPointerException.
        setLastUpdateTimeKey(object.getClass().getName());
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void showLastUpdate() {
        // Zero stands both for no key and for no stored entry, and either one hides the line.
        long time = mLastUpdateTimeKey == null ? 0 : prefs().getLong(mLastUpdateTimeKey, 0);
        if (time <= 0) {
            mLastUpdate.setVisibility(GONE);
            return;
        }
        mLastUpdate.setVisibility(VISIBLE);
        // Shows month, day, hours and minutes in 24-hour form, such as 03-07 14:05, inside the
        // ptr_last_update text.
        mLastUpdate.setText(getResources().getString(R.string.ptr_last_update,
                DateFormat.format("MM-dd HH:mm", time)));
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        mProgress.setVisibility(GONE);
        mTitle.setText(R.string.ptr_pull_down_to_refresh);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mProgress.setVisibility(GONE);
        mTitle.setText(R.string.ptr_pull_down_to_refresh);
        showLastUpdate();
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        mProgress.setVisibility(VISIBLE);
        mTitle.setText(R.string.ptr_refreshing);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        mProgress.setVisibility(GONE);
        mTitle.setText(R.string.ptr_refresh_complete);
        if (mLastUpdateTimeKey != null) {
            // The time is saved here but only shown on the next prepare; apply writes it
            // asynchronously.
            prefs().edit().putLong(mLastUpdateTimeKey, System.currentTimeMillis()).apply();
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, boolean overRefreshLine) {
        // Only a finger-driven move outside a refresh swaps the title, so the animations after
        // release leave the refreshing or complete text in place.
        if (isUnderTouch && !frame.isRefreshing()) {
            mTitle.setText(overRefreshLine ? R.string.ptr_release_to_refresh : R.string.ptr_pull_down_to_refresh);
        }
    }
}
