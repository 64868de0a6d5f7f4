/*
 * Runs the playback screen's top bar: back button, left and centre titles, and a battery meter. A
 * battery broadcast receiver is registered in onStart and removed in onStop, guarded by a flag.
 * switchStatusBar shows or hides the back container; showing starts a 5 second Timer whose task
 * posts mActivity.hiddenBar onto the main thread. The span counts recorded by recordSpanCount and
 * updateAfterSpan are only logged when back is pressed.
 */
package com.dratelor.newplay.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratelor.base.utils.MyLog;
import com.dratelor.newplay.R;
import com.dratelor.newplay.event.MsgEvent;
import com.dratelor.newplay.view.BatteryView;
import com.dratelor.utils.BroadcastReceiverUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NavFragment extends SimpleFragment implements View.OnClickListener {
    /**
     * Public, and must be set by onCreateView before switchStatusBar runs, or that call throws
     * NullPointerException.
     */
    public View mBackContainer;
    private View mRootView;
    private Button mLeftBtn;
    private TextView mLeftTitle;
    private TextView mCenterTitle;
    private ImageView mRightBtn;

    private BatteryReceiver mBatteryReceiver;
    /**
     * Guards both directions, because unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered.
     */
    private boolean isRegisterBatteryReceiver;
    private BatteryView mPower;
    private TextView mPowerValue;
    private Timer mTimer;
    private HideNavTimerTask mTimerTask;

    private int mOldSpanCount=1;
    private int mCurrentSpanCount=1;

    /**
     * The bundle is ignored, so the fragment has no arguments.
     */
    public static NavFragment newInstance(Bundle bundle) {
        return new NavFragment();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // EventBus rejects a subscriber class with no @Subscribe method; the empty handleEventBus
        // below keeps this register valid.
        EventBus.getDefault().register(this);
        mBatteryReceiver = new BatteryReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are looked up once; the title comes from the activity's top bar title only at
        // first inflation.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_nav, container, false);
            mBackContainer = mRootView.findViewById(R.id.rlyt_back);
            mLeftBtn = (Button) mRootView.findViewById(R.id.btn_left);
            mLeftTitle = (TextView) mRootView.findViewById(R.id.tv_left_title);
            mCenterTitle = (TextView) mRootView.findViewById(R.id.tv_title);
            mRightBtn = (ImageView) mRootView.findViewById(R.id.iv_right);
            mPower = (BatteryView) mRootView.findViewById(R.id.play_battery);
            mPowerValue = (TextView) mRootView.findViewById(R.id.play_battery_value);

            mLeftBtn.setOnClickListener(this);
            setTitle(mActivity.getTopBarTitle());
        }

        return mRootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        super.onStart();
        registerBatteryReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterBatteryReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels any pending hide task so it cannot post after destroy.
        cancelHideBarTimer();
        mTimer = null;
        mTimerTask = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void setTitle(String title) {
        // Does nothing until onCreateView has found the title views.
        if (title != null && mCenterTitle != null && mLeftTitle != null) {
            // In AP mode the whole title goes in the left text and the centre text is hidden.
            if (mActivity.isApMode) {
                mLeftTitle.setText(title);
                mCenterTitle.setVisibility(View.GONE);
            } else {
                // Example: "Cam\nHall" sets left "Cam" and centre "Hall". "Cam\n" splits to one
                // part, since trailing empties are dropped, so nothing changes.
                String[] arr = title.split("\n");
                if (arr == null || arr.length < 2) {
                    return;
                }

                // A part equal to "null", any case, is skipped and the old text stays.
                if (arr[0] != null && !"null".equalsIgnoreCase(arr[0])) {
                    mLeftTitle.setText(arr[0]);
                }

                if (arr[1] != null && !"null".equalsIgnoreCase(arr[1])) {
                    mCenterTitle.setText(arr[1]);
                }
            }
        }
    }

    public void recordSpanCount(){
        mOldSpanCount=mActivity.getSpanCount();
    }

    public void updateAfterSpan(Bundle bundle) {
        mCurrentSpanCount=bundle.getInt("spanCount");
    }

    public void switchStatusBar(boolean show) {
        MyLog.e("mBackContainer0000","isShow="+show);
        if (show) {
            mBackContainer.setVisibility(View.VISIBLE);
            startHideBarTimer();
        } else {
            mBackContainer.setVisibility(View.GONE);
            cancelHideBarTimer();
        }
    }

    // Hides the bars again after 5 seconds
    private void startHideBarTimer() {
        // Cancelling first leaves at most one hide task pending; a cancelled Timer takes no new
        // tasks, so a new one is made each time.
        cancelHideBarTimer();
        mTimer = new Timer();
        mTimerTask = new HideNavTimerTask();
        mTimer.schedule(mTimerTask, 5000);
    }

    /**
     * Timer.cancel drops every scheduled task and ends its thread; the references remain until
     * onDestroy nulls them.
     */
    private void cancelHideBarTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
    }

    public void doBackPressed() {
        MyLog.e("changewindow-doBackPressed","mOldSpanCount="+mOldSpanCount+";mCurrentSpanCount="+mCurrentSpanCount);
        // Back only forces portrait; it pops or finishes nothing.
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void registerBatteryReceiver() {
        if ( !isRegisterBatteryReceiver ) {
            isRegisterBatteryReceiver = true;
            IntentFilter batteryFilter = new IntentFilter( Intent.ACTION_BATTERY_CHANGED );
            BroadcastReceiverUtil.getInstance().jvsRegisterReceiver( mActivity , mBatteryReceiver , batteryFilter );
        }
    }

    public void unregisterBatteryReceiver() {
        if ( isRegisterBatteryReceiver ) {
            isRegisterBatteryReceiver = false;
            // Registration goes through BroadcastReceiverUtil, but removal calls the activity
            // directly.
            mActivity.unregisterReceiver( mBatteryReceiver );
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_left) {
            doBackPressed();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(MsgEvent event) {

    }

    public class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive( Context context , Intent intent) {

            String action = intent.getAction();

            if ( action.equals( Intent.ACTION_BATTERY_CHANGED ) ) {
                int rawlevel = intent.getIntExtra("level", 0);
                // Default scale 1 avoids division by zero when the extra is missing. Example:
                // level 2, scale 3 gives 200 / 3 = 66, since integer division truncates.
                int scale = intent.getIntExtra("scale", 1);
                int level = rawlevel * 100 / scale;
                // Only mPower is checked; mPowerValue is assumed to be set with it.
                if (mPower != null) {
                    mPower.setPower(level);
                    mPowerValue.setText(level + "%");
                }
            }
        }
    }

    public class HideNavTimerTask extends TimerTask {
        @Override
        public void run() {
            // TimerTask runs on the Timer's own thread; post moves hiddenBar onto the main thread
            // through the root view's queue.
            mRootView.post(new Runnable() {
                @Override
                public void run() {
                    mActivity.hiddenBar();
                }
            });
        }
    }
}
