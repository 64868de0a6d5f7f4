/*
 * Hosts a five-page Wi-Fi device setup wizard. The first page goes into the container at startup,
 * and each later page arrives as an EventBus ComponentEvent with tag 1 naming its page number;
 * that page replaces the container fragment and adds a back-stack entry. The top bar title and
 * left button follow the current page, and doBack walks the back stack, closes the wizard from
 * page 4 and is blocked on the success page. getAudioFilePath picks voice prompts by app language,
 * and AudioUtil playback follows the activity lifecycle from initSettings to freeMe.
 */
package com.dratelor.adddevice;

import android.Manifest;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.BaseFragment;
import com.dratelor.base.utils.CommonPermissionUtils;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.bean.ComponentEvent;
import com.dratelor.commons.AudioUtil;
import com.dratelor.commons.ConfigUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class JVAddWifiDeviceActivity extends BaseActivity {

    private static final String TAG = JVAddWifiDeviceActivity.class.getSimpleName();

    private TopBarLayout mTopBarView;
    private boolean isEnableBack = true;
    /**
     * Indexed by page number minus one, so page 1 maps to index 0 and the success page 5 to index
     * 4; both handleEventBus and doBack index into it.
     */
    private int[] mTitles = new int[]{
            R.string.add_dev_first_step,
            R.string.add_dev_second_step,
            R.string.add_dev_third_step,
            R.string.add_dev_fourth_step,
            R.string.wave_config_success};

    private String waveDir = "waveconfig" + File.separator;
    /**
     * Prompt files for steps 0 to 4; all three language arrays keep this order and end with the
     * same two search sounds.
     */
    private String[] stepSoundZH = new String[]{
            "voice_device_reset_step1.mp3",
            "voice_device_inputpwd_step2.mp3",
            "voice_device_wave_step3.mp3",
            "searching.mp3",
            "search_end.mp3"};

    private String[] stepSoundEN = new String[]{
            "voice_info_en.mp3",
            "voice_next_en.mp3",
            "voice_send_en.mp3",
            "searching.mp3",
            "search_end.mp3"};

    private String[] stepSoundDE = new String[]{
            "voice_device_reset_step1_de.wav",
            "voice_device_inputpwd_step2_de.wav",
            "voice_device_wave_step3_de.wav",
            "searching.mp3",
            "search_end.mp3"};

    public String devNum = "";
    public int configStyle;

    @Override
    protected void initSettings() {
        // getStringExtra yields null when the extra is absent, so devNum can be null despite its
        // empty default; configStyle falls back to -1.
        devNum = getIntent().getStringExtra("devNum");
        configStyle = getIntent().getIntExtra("configStyle", -1);
        // Paired with the unregister in freeMe; handleEventBus receives events on the main thread.
        EventBus.getDefault().register(this);
        AudioUtil.getInstance().init(getApplicationContext());
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_add_wifi_device);
        mTopBarView = getTopBarView();
        mTopBarView.setTopBar(R.drawable.back_ic, -1, R.string.add_dev_first_step, this);
        setDefaultFragment();
    }

    @AfterPermissionGranted(RC_PERM)
    public void checkPermission() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION};
        // When the permission is missing it is requested under RC_PERM, and the matching
        // AfterPermissionGranted annotation makes EasyPermissions call this method again after a
        // grant, which then takes this early return.
        if (EasyPermissions.hasPermissions(this, perms)) {
            return;
        }
        String rationale = CommonPermissionUtils.getInstance().getNameByPermissionArray(this, perms);
        //rationale 是保存了所有权限的拼接名字,例如：麦克风、媒体和文件、存储空间、电话（读取手机状态和身份）。
        EasyPermissions.requestPermissions(
                this, this.getString(R.string.permission_request, rationale),
                RC_PERM, perms);
    }

    @Override
    protected void saveSettings() {
        try {
            // Playback paused here is restarted in onResume.
            AudioUtil.getInstance().pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void freeMe() {
        try {
            EventBus.getDefault().unregister(this);
            // The player is stopped, its volume reset, and only then released.
            AudioUtil.getInstance().stop();
            AudioUtil.getInstance().resetVolume();
            AudioUtil.getInstance().release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {

    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                doBack();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            AudioUtil.getInstance().start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // isEnableBack is cleared once the success page is shown, so the back key does nothing
        // there.
        if (isEnableBack) {
            doBack();
        }
    }

    // Set when the fourth step switched its own layout, so back returns to the previous layout first
    private boolean isFourFragmentSelfSwitch;
    private JVAddWifiDeviceFourFragment mFourFragment;

    private void doBack() {
        // Undoes the fourth page's own layout switch and restores its close icon, leaving the back
        // stack untouched.
        if (isFourFragmentSelfSwitch) {
            isFourFragmentSelfSwitch = false;
            mFourFragment.switchLayout();
            mTopBarView.setLeftButtonRes(R.drawable.selector_close_icon);
            return;
        }
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        // Each page adds one entry, so the count equals the page shown; on page 4 back closes the
        // wizard instead of returning to page 3. Example: on page 3 the count is 3, so the pop
        // returns to page 2 and the title becomes mTitles[1]. With a single entry, page 1, the
        // activity finishes.
        if (4 == backStackEntryCount) {
            finish();
        } else if (backStackEntryCount > 1) {
            getSupportFragmentManager().popBackStack();
            mTopBarView.setTitle(mTitles[backStackEntryCount - 2]);
        } else {
            finish();
        }
    }

    private BaseFragment mFragmentOne;

    private void setDefaultFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        mFragmentOne = JVAddWifiDeviceOneFragment.newInstance("", "");
        transaction.replace(R.id.container, mFragmentOne);
        // The first page is also put on the back stack so that the entry count matches the page
        // number in doBack.
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns the voice prompt path for the given step in the current language.
     *
     * @param step step index
     */
    String getAudioFilePath(int step) {
        // Languages 1 and 3 both use the Chinese prompts, 4 the German ones, and any other value
        // the English ones. Example: language 4 with step 2 gives
        // "waveconfig/voice_device_wave_step3_de.wav". A step outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException.
        int language = ConfigUtil.getLanguage();
        String relativePath;
        if (1 == language) {
            relativePath = waveDir + stepSoundZH[step];
        } else if (3 == language) {
            relativePath = waveDir + stepSoundZH[step];
        } else if (4 == language) {
            relativePath = waveDir + stepSoundDE[step];
        } else {
            relativePath = waveDir + stepSoundEN[step];
        }
        return relativePath;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(ComponentEvent event) {
        int tag = event.getEventTag();
        switch (tag) {
            case 1:
                // The event name must be a page number: a non-numeric name makes parseInt throw,
                // and a value below 1 or above 5 overruns mTitles. Page "1" only sets the title,
                // because no case builds a fragment for it.
                int page = Integer.parseInt(event.getName());
                mTopBarView.setTitle(mTitles[page - 1]);
                BaseFragment fragment = null;
                switch (event.getName()) {
                    case "2":
                        fragment = JVAddWifiDeviceTwoFragment.newInstance();
                        break;
                    case "3":
                        // For page 3 the attachment is a JSON object whose ssid and pwd are handed
                        // to the new fragment.
                        JSONObject object = JSON.parseObject(event.getAttachment());
                        fragment = JVAddWifiDeviceThreeFragment.newInstance(object.getString("ssid"), object.getString("pwd"));
                        break;
                    case "4":
                        mTopBarView.setLeftButtonRes(R.drawable.selector_close_icon);
                        mFourFragment = JVAddWifiDeviceFourFragment.newInstance();
                        fragment = mFourFragment;
                        break;
                    case "5":
                        // Page 5 passes -1 for the left button and disables back, so the success
                        // page cannot be left with back.
                        mTopBarView.setLeftButtonRes(-1);
                        isEnableBack = false;
                        fragment = JVAddWifiDeviceSuccessFragment.newInstance(event.getAttachment());
                        break;
                }

                if (null != fragment) {
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.replace(R.id.container, fragment);
                    transaction.addToBackStack(null);
                    transaction.commitAllowingStateLoss();
                }
                break;
            case 2:
                // Tag 2 reports that page 4 switched its own layout; the back icon is shown so the
                // next doBack reverts that switch.
                isFourFragmentSelfSwitch = true;
                mTopBarView.setLeftButtonRes(R.drawable.back_ic);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                AudioUtil.getInstance().changeVolume(true);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                AudioUtil.getInstance().changeVolume(false);
                break;
        }
        // After adjusting the prompt volume, the key event is still passed on to super.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The same request code is used for the request in checkPermission and in its
     * AfterPermissionGranted annotation.
     */
    private static final int RC_PERM = 1234;
}
