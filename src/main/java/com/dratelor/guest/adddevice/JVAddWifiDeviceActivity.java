/*
 * Hosts the step-by-step Wi-Fi device adding flow: each step is a fragment placed in
 * R.id.container and pushed on the back stack, starting with the first step fragment from initUi.
 * Fragments drive the flow by posting ComponentEvent objects on EventBus. handleEventBus turns tag
 * 1 into a title change plus a new step fragment, and tag 2 into a flag telling the back handling
 * that the fourth step is showing its result page. doBack maps the back-stack entry count to a
 * title index, so the stack depth and the title array must stay in step. The AudioUtil singleton
 * plays per-step voice prompts: saveSettings pauses it, onResume starts it, and freeMe stops,
 * resets and releases it.
 */
package com.dratelor.guest.adddevice;

import android.Manifest;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.guest.R;
import com.dratelor.base.utils.CommonPermissionUtils;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.guest.base.BaseActivity;
import com.dratelor.guest.base.BaseFragment;
import com.dratelor.guest.bean.ComponentEvent;
import com.dratelor.guest.commons.AudioUtil;
import com.dratelor.guest.commons.ConfigUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class JVAddWifiDeviceActivity extends BaseActivity {

    private static final int RC_PERM = 1234;

    private TopBarLayout mTopBarView;

    /**
     * Cleared once the success step is shown, after which onBackPressed does nothing.
     */
    private boolean isEnableBack = true;
    /**
     * Set when the fourth step switches itself to its result page (event tag 2). doBack then
     * switches back instead of leaving.
     */
    private boolean isFourFragmentSelfSwitch;
    private BaseFragment mFragmentOne;
    private JVAddWifiDeviceFourFragment mFourFragment;

    /**
     * Top bar titles indexed by step number minus one: five entries for steps one to five, the
     * last being the success page.
     */
    private int[] mTitles = {
        R.string.add_dev_first_step,
        R.string.add_dev_second_step,
        R.string.add_dev_third_step,
        R.string.add_dev_fourth_step,
        R.string.wave_config_success,
    };

    /**
     * Asset folder prefix for the voice prompts. Each array below holds five files indexed like
     * mTitles, and entries 3 and 4 are the same in all three.
     */
    private String waveDir = "waveconfig" + File.separator;
    private String[] stepSoundZH = {
        "voice_device_reset_step1.mp3",
        "voice_device_inputpwd_step2.mp3",
        "voice_device_wave_step3.mp3",
        "searching.mp3",
        "search_end.mp3",
    };
    private String[] stepSoundEN = {
        "voice_info_en.mp3",
        "voice_next_en.mp3",
        "voice_send_en.mp3",
        "searching.mp3",
        "search_end.mp3",
    };
    private String[] stepSoundDE = {
        "voice_device_reset_step1_de.wav",
        "voice_device_inputpwd_step2_de.wav",
        "voice_device_wave_step3_de.wav",
        "searching.mp3",
        "search_end.mp3",
    };

    @Override
    protected void initSettings() {
        // Registration lets handleEventBus receive step events; freeMe unregisters.
        EventBus.getDefault().register(this);
        AudioUtil.getInstance().init(getApplicationContext());
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_add_wifi_device);

        mTopBarView = getTopBarView();
        mTopBarView.setTopBar(R.drawable.back_ic, -1, R.string.add_dev_first_step, this);

        setDefaultFragment();

        checkPermission();
    }

    @AfterPermissionGranted(RC_PERM)
    public void checkPermission() {
        String[] perms = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
        };

        // When both permissions are already held nothing happens. Otherwise EasyPermissions asks
        // with a rationale naming the permissions; after a grant the annotation calls this method
        // again, and it then finds them held.
        if (!EasyPermissions.hasPermissions(this, perms)) {
            String permissionName = CommonPermissionUtils.getInstance().getNameByPermissionArray(this, perms);
            EasyPermissions.requestPermissions(this, getString(R.string.permission_request, permissionName), RC_PERM, perms);
        }
    }

    @Override
    protected void saveSettings() {
        AudioUtil.getInstance().pause();
    }

    @Override
    protected void freeMe() {
        EventBus.getDefault().unregister(this);

        // Stops playback and resets the volume that the volume keys in onKeyDown may have changed,
        // then releases the player.
        AudioUtil.getInstance().stop();
        AudioUtil.getInstance().resetVolume();
        AudioUtil.getInstance().release();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn: {
                doBack();
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AudioUtil.getInstance().start();
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {
    }

    @Override
    public void onBackPressed() {
        if (isEnableBack) {
            doBack();
        }
    }

    private void doBack() {
        // While the fourth step shows its result page, back returns it to the search page and
        // restores the close icon rather than popping the stack.
        if (isFourFragmentSelfSwitch) {
            isFourFragmentSelfSwitch = false;
            mFourFragment.switchLayout();
            this.mTopBarView.setLeftButtonRes(R.drawable.selector_close_icon);
        } else {
            // Each step fragment adds one back-stack entry, so the count equals the current step.
            // At step four (count 4), back closes the activity instead of returning to step three.
            int count = getSupportFragmentManager().getBackStackEntryCount();
            if (count == 4) {
                finish();
                return;
            }

            // Popping from count c shows step c-1, whose title is at index c-2. For example, count
            // 3 pops to step two and sets mTitles[1]. A count of 1 means the first step, so the
            // activity closes.
            if (count > 1) {
                getSupportFragmentManager().popBackStack();
                this.mTopBarView.setTitle(this.mTitles[count - 2]);
            } else {
                this.finish();
            }
        }
    }

    private void setDefaultFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mFragmentOne = JVAddWifiDeviceOneFragment.newInstance("", "");
        transaction.replace(R.id.container, mFragmentOne);
        // The first step also goes on the back stack, so entry counts match step numbers in
        // doBack.
        transaction.addToBackStack(null);
        // commitAllowingStateLoss lets the commit go through even after the activity state was
        // saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns the asset path for a step's prompt: language codes 1 and 3 both pick stepSoundZH, 4
     * picks stepSoundDE, and any other code picks stepSoundEN. Index 3 gives waveconfig, the
     * platform separator and searching.mp3 in every branch. The index must be 0 to 4 or the array
     * lookup throws.
     */
    String getAudioFilePath(final int index) {
        String path;
        int language = ConfigUtil.getLanguage();
        if (1 == language) {
            path = waveDir + stepSoundZH[index];
        } else if (3 == language) {
            path = waveDir + stepSoundZH[index];
        } else if (4 == language) {
            path = waveDir + stepSoundDE[index];
        } else {
            path = waveDir + stepSoundEN[index];
        }
        return path;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(ComponentEvent event) {
        switch (event.getEventTag()) {
            // 切换步骤
            case 1: {
                // The event name carries the step number as text, such as "3"; a non-numeric name
                // throws here before the switch.
                int index = Integer.parseInt(event.getName());

                BaseFragment fragment = null;

                // The title is set for every step, including step one, which puts no new fragment.
                mTopBarView.setTitle(mTitles[index - 1]);

                switch (event.getName()) {
                    case "1":
                        break;
                    case "2":
                        fragment = JVAddWifiDeviceTwoFragment.newInstance();
                        break;
                    case "3":
                        // Step three needs the Wi-Fi credentials, sent as a JSON attachment with
                        // ssid and pwd keys.
                        JSONObject json = JSON.parseObject(event.getAttachment());
                        fragment = JVAddWifiDeviceThreeFragment.newInstance(json.getString("ssid"), json.getString("pwd"));
                        break;
                    case "4":
                        // From step four the left button shows a close icon, matching doBack,
                        // which finishes at count 4.
                        mTopBarView.setLeftButtonRes(R.drawable.selector_close_icon);
                        // Kept so doBack can call switchLayout on it.
                        mFourFragment = JVAddWifiDeviceFourFragment.newInstance();
                        fragment = mFourFragment;
                        break;
                    case "5":
                        // At step five the left button resource is set to -1 and onBackPressed is
                        // disabled. The attachment is the added device's guid.
                        mTopBarView.setLeftButtonRes(-1);
                        isEnableBack = false;
                        fragment = JVAddWifiDeviceSuccessFragment.newInstance(event.getAttachment());
                        break;
                }

                if (fragment != null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.container, fragment);
                    transaction.addToBackStack(null);
                    transaction.commitAllowingStateLoss();
                }
            }
            break;
            // 第四步切换到搜索结果页
            case 2: {
                // The fourth step has switched to its result page, so back now returns to the
                // search page and the back arrow replaces the close icon.
                isFourFragmentSelfSwitch = true;
                mTopBarView.setLeftButtonRes(R.drawable.back_ic);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP: {
                AudioUtil.getInstance().changeVolume(true);
                break;
            }
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                AudioUtil.getInstance().changeVolume(false);
                break;
            }
            default: {
                break;
            }
        }
        // Volume keys adjust AudioUtil's volume but are still passed to the superclass, so the
        // usual key handling also runs.
        return super.onKeyDown(keyCode, event);
    }
}
