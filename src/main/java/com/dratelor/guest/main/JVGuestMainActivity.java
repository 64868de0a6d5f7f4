/*
 * Sets up the guest home screen: it passes storage paths and display preferences to the play
 * module, shows a left menu whose rows open settings, help or about, and places the device list
 * fragment. startTimer and stopTimer manage a repeating Timer that posts
 * DEVICE_EVENT_3_MIN_BROADCAST on the default EventBus. Both are public; within this class only
 * freeMe calls stopTimer, and nothing calls startTimer.
 */
package com.dratelor.guest.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.draneto.CloudSee.guest.R;
import com.dratelor.base.utils.MyLog;
import com.dratelor.guest.about.JVAboutActivity;
import com.dratelor.guest.base.BaseActivity;
import com.dratelor.guest.bean.DeviceEvent;
import com.dratelor.guest.commons.MySharedPreference;
import com.dratelor.guest.consts.AppConsts;
import com.dratelor.guest.modularization.PlayBridgeUtil;
import com.dratelor.guest.set.JVSetActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Guest home (router guest/start): hosts the guest device list ({@link JVMyDeviceFragment}),
 * whose top bar opens the left menu (settings, help, about), and runs the three-minute timer that
 * asks the list to refresh the devices' LAN state (DeviceEvent 7).
 */
public class JVGuestMainActivity extends BaseActivity {

    /**
     * 3 × 60 × 1000 = 180000 ms; also the first delay, so the first post comes three minutes after
     * startTimer, not at once.
     */
    private static final long REFRESH_PERIOD = 3 * 60 * 1000;

    private ListView mLeftMenu;
    private Timer mRefreshTimer;
    private TimerTask mTimerTask;

    /**
     * Indexed by menu row position, so its order must match R.array.array_guest_left_func: row 0
     * opens settings, 1 help, 2 about.
     */
    private final Class<?>[] mMenuTargets = new Class<?>[]{JVSetActivity.class,
            JVHelperActivity.class, JVAboutActivity.class};

    @Override
    protected int getTitleLayout() {
        return -1;
    }

    @Override
    protected void initSettings() {
        doPlaySettings();
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_guest_main);
        mLeftMenu = (ListView) findViewById(R.id.lv_guest_menu);
        mLeftMenu.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.array_guest_left_func)));
        mLeftMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The menu is closed before the next screen starts, so it is hidden on return.
                toggleLeftMenu();
                startActivity(new Intent(JVGuestMainActivity.this, mMenuTargets[position]));
            }
        });
        // Adds the fragment only when the container is empty, so a recreated activity keeps its
        // restored fragment instead of stacking a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, new JVMyDeviceFragment())
                    .commitAllowingStateLoss();
        }
    }

    /**
     * The play module reads the device list and the picture folders through these settings; it
     * asks the "guest" provider for the guest's devices.
     */
    private void doPlaySettings() {
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("module", "guest");
        dataMap.put("capturePath", AppConsts.CAPTURE_PATH);
        dataMap.put("videoPath", AppConsts.VIDEO_PATH);
        dataMap.put("videoDownloadPath", AppConsts.DOWNLOAD_VIDEO_PATH);
        dataMap.put("scenePath", AppConsts.SCENE_PATH);
        // The map holds strings, so each boolean preference goes as "true" or "false".
        dataMap.put("LITTLE", String.valueOf(MySharedPreference.getBoolean("LITTLE")));
        dataMap.put("PlayVer2Hor", String.valueOf(MySharedPreference.getBoolean("PlayVer2Hor", false)));
        dataMap.put("PlayDeviceMode", String.valueOf(MySharedPreference.getBoolean("PlayDeviceMode", false)));
        dataMap.put("DeviceScene", String.valueOf(MySharedPreference.getBoolean("DeviceScene", false)));
        PlayBridgeUtil.doPlaySettings(this, dataMap);
    }

    public void toggleLeftMenu() {
        // Visibility is the only menu state: GONE or INVISIBLE both count as closed and switch to
        // VISIBLE.
        mLeftMenu.setVisibility(isMenuClose() ? View.VISIBLE : View.GONE);
    }

    public boolean isMenuClose() {
        return mLeftMenu.getVisibility() != View.VISIBLE;
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open menu; only a second back leaves the screen.
        if (!isMenuClose()) {
            toggleLeftMenu();
            return;
        }
        super.onBackPressed();
    }

    public void startTimer() {
        // A non-null timer means one is running, so repeated calls do not stack timers.
        if (mRefreshTimer != null) {
            return;
        }
        mRefreshTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                MyLog.v("3Minute", "3分钟广播时间到.");
                EventBus.getDefault().post(new DeviceEvent(DeviceEvent.DEVICE_EVENT_3_MIN_BROADCAST));
            }
        };
        // Runs on the Timer's own background thread, so the event is posted off the main thread.
        mRefreshTimer.scheduleAtFixedRate(mTimerTask, REFRESH_PERIOD, REFRESH_PERIOD);
    }

    public void stopTimer() {
        if (null != mRefreshTimer) {
            // cancel ends the timer thread; clearing the field lets a later startTimer create a
            // new one.
            mRefreshTimer.cancel();
            mRefreshTimer = null;
        }
        if (null != mTimerTask) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {
    }

    @Override
    protected void saveSettings() {
    }

    @Override
    protected void freeMe() {
        // Stops the timer so no refresh events are posted after the screen is freed.
        stopTimer();
    }
}
