/*
 * Shows the outcome of a failed access-point Wi-Fi setup, using one activity with two views that
 * swap by visibility: a reset layout and a failure-reason text. The top bar's right button swaps
 * to the reason view. Back either returns to the reset view or, like the reset button, clears
 * every activity except the main one. The visibility of failedReasonTV is the only state deciding
 * which view is current.
 */
package com.dratelor.play2.ap;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneto.CloudSee.play2.R;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.play2.base.BaseActivity;

public class JVApSetFailedActivity extends BaseActivity {
    private static final String TAG = "JVApSetFailedActivity";
    private TopBarLayout mTopBarView;
    private TextView wifiReSet;
    private LinearLayout reSetWifiLayout;
    private TextView failedReasonTV;
    private String devNumber = "";

    @Override
    protected void initSettings() {
        // Overwrites the empty default; getStringExtra gives null when the intent lacks
        // "devNumber".
        devNumber = getIntent().getStringExtra("devNumber");
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_ap_set_wifi_failed);
        mTopBarView = getTopBarView();
        mTopBarView.setTopBar(R.drawable.selector_back_icon, -1, R.string.ap_set_failed, this);
        mTopBarView.setRightTextRes(R.string.why_ap_set_failed);
        wifiReSet = (TextView) findViewById(R.id.btn_wifi_reset);
        wifiReSet.setOnClickListener(this);
        reSetWifiLayout = (LinearLayout) findViewById(R.id.reset_wifi_layout);
        failedReasonTV = (TextView) findViewById(R.id.failed_reason);
        // Start in the reset view, since the back handling below reads failedReasonTV's visibility
        // to decide whether to leave the screen.
        reSetWifiLayout.setVisibility(View.VISIBLE);
        failedReasonTV.setVisibility(View.GONE);
    }


    @Override
    protected void freeMe() {

    }

    @Override
    protected void saveSettings() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_wifi_reset) {
            // Retrying means going back through ActivityManager to the main screen rather than
            // just finishing this activity.
            ActivityManager.getInstance().popAllActivityExceptMain();
        } else if (id == R.id.left_btn) {
            // Back from the failure-reason view returns to the reset view instead of leaving
            if (failedReasonTV.getVisibility() == View.VISIBLE) {
                mTopBarView.setTitle(R.string.ap_set_failed);
                mTopBarView.setRightTextRes(R.string.why_ap_set_failed);
                reSetWifiLayout.setVisibility(View.VISIBLE);
                failedReasonTV.setVisibility(View.GONE);
            } else {
                ActivityManager.getInstance().popAllActivityExceptMain();
            }
        } else if (id == R.id.right_btn) {
            // Swapping into the reason view; the right text set here is restored by the back
            // branch above.
            reSetWifiLayout.setVisibility(View.GONE);
            failedReasonTV.setVisibility(View.VISIBLE);
            mTopBarView.setTitle(R.string.ap_set_tip);
            mTopBarView.setRightTextRes(-1);
        }
    }

}
