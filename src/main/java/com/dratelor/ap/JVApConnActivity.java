/*
 * Runs a multi-step flow for connecting to a device through its own Wi-Fi hotspot, which is
 * recognised by a current Wi-Fi name starting with "IPC-". Step fragments replace each other in
 * one container and are pushed onto the back stack as ComponentEvent posts arrive on the main
 * thread. The visible fragment registers itself through setSelectedFragment, so back handling can
 * ask it first. Once location permission is held, a background Wi-Fi scan runs under a 20-second
 * timeout, and getWiFiList blocks its caller on a shared lock until that scan ends or is canceled.
 * Per-device passwords live in a map that onResume loads from shared preferences as JSON and
 * saveSettings writes back.
 */
package com.dratelor.ap;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.utils.BackgroundHandler;
import com.dratelor.base.utils.CommonPermissionUtils;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.SimpleTask;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.bean.ComponentEvent;
import com.dratelor.commons.WiFiUtils;
import com.dratelor.consts.AppConsts;
import com.dratelor.modularization.PlayBridgeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class JVApConnActivity extends BaseActivity implements BackHandledInterface {
    private TopBarLayout mTopBarView;
    private BackHandledFragment mBackHandedFragment;
    /**
     * Request code for the system settings screen opened from the denied-permission dialog;
     * onActivityResult rechecks location permission when that screen returns.
     */
    public static final int REQUEST_CODE = 0x7B;
    /**
     * Result code set when the flow closes at once because no device hotspot is connected; the
     * result intent carries a string resource id under "msg".
     */
    public static final int RESULT_CODE = 0x1C8;
    /**
     * mTask runs the Wi-Fi scan and mTimeoutTask fires after TIMEOUT to cancel it; whichever
     * finishes first cancels and clears the other.
     */
    private SimpleTask mTask, mTimeoutTask;
    /**
     * Holds the last scan result and stays null until a scan has stored one.
     */
    private List<ScanResult> mScanResult;
    private String mCurrentWiFi;

    private final String STORAGE_AP_MAP_NAME = "ap_device_pwd_map";
    /**
     * Maps a device guid to its saved password; onResume rebuilds it from shared preferences, so
     * after the first resume it is never null.
     */
    private Map<String, String> mDevicePwdMap;

    /**
     * Top bar titles indexed by step number minus one, so step "2" shows mTitles[1].
     */
    private int[] mTitles = new int[]{R.string.ap_step1, R.string.ap_step2, R.string.ap_form_input,
            R.string.ap_confirm};

    /**
     * Monitor shared by waitTaskFinish and notifyWaitThread; isTaskFinish is the condition that
     * waiters check.
     */
    private final Object mTaskLock = new Object();
    private final int TIMEOUT = 20 * 1000;
    /**
     * isTaskFinish is reset when a scan starts and set when the scan ends or is canceled;
     * isExecuteTask stops a second scan from starting while one is running.
     */
    private boolean isTaskFinish = false;
    private boolean isExecuteTask = false;
    /**
     * Has the same value as REQUEST_CODE, so the permission request and the settings-screen result
     * share one code.
     */
    private final int RC_LOCATION_PERM = 0x7B;
    String[] perms = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
    protected void initSettings() {
        EventBus.getDefault().register(this);
        // mCurrentWiFi is used here and in setDefaultFragment without a null check, so getWiFiName
        // must return a non-null name.
        mCurrentWiFi = WiFiUtils.getInstance().getWiFiName();
        boolean isNotPrompt = MySharedPreference.getBoolean("ap_not_prompt", false);
        // When the "do not prompt" box was ticked and the phone is not on a device hotspot, the
        // flow ends at once and reports the reason through the result.
        if (isNotPrompt && !mCurrentWiFi.startsWith("IPC-")) {
            Intent intent = new Intent();
            intent.putExtra("msg", R.string.ap_tip_ap_wifi_error);
            setResult(JVApConnActivity.RESULT_CODE, intent);
            finish();
            return;
        }
        doPlaySettings();
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_ap_conn);
        ButterKnife.bind(this);
        mTopBarView = getTopBarView();
        mTopBarView.setTopBar(R.drawable.selector_back_icon, -1, "", this);
        setDefaultFragment();
        // Starts the scan at once if location permission is already held; otherwise it requests
        // the permission, and the scan starts when the annotated method is called again.
        checkPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 刷新获取最新连接的 WiFi
        mCurrentWiFi = WiFiUtils.getInstance().getWiFiName();

        // The cache is a JSON object of guid to password; an empty string, or a parse that yields
        // null, falls back to an empty map.
        String apCache = MySharedPreference.getString(STORAGE_AP_MAP_NAME);
        if (!TextUtils.isEmpty(apCache)) {
            mDevicePwdMap = JSON.parseObject(apCache, new TypeReference<Map<String, String>>() {
            });
        }
        if (mDevicePwdMap == null) {
            mDevicePwdMap = new HashMap<>();
        }
    }

    public String getWifiName() {
        return mCurrentWiFi;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_btn) {
            doBack();
        }
    }

    @Override
    public void onBackPressed() {
        doBack();
    }

    /**
     * Sends the play module its storage paths and display flags as a string map; booleans become
     * "true" or "false", and isApEnable is always "true" in this flow.
     */
    private void doPlaySettings() {
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("module", "app");
        dataMap.put("capturePath", AppConsts.CAPTURE_PATH);
        dataMap.put("videoPath", AppConsts.VIDEO_PATH);
        dataMap.put("videoDownloadPath", AppConsts.DOWNLOAD_VIDEO_PATH);
        dataMap.put("scenePath", AppConsts.SCENE_PATH);
        dataMap.put("LITTLE", String.valueOf(MySharedPreference
                .getBoolean("LITTLE")));
        dataMap.put("PlayVer2Hor", String.valueOf(MySharedPreference
                .getBoolean("PlayVer2Hor", false)));
        dataMap.put("PlayDeviceMode", String.valueOf(MySharedPreference
                .getBoolean("PlayDeviceMode", false)));
        dataMap.put("DeviceScene", String.valueOf(MySharedPreference
                .getBoolean("DeviceScene", false)));
        dataMap.put("isApEnable", "true");
        PlayBridgeUtil.doPlaySettings(this, dataMap);
    }

    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        this.mBackHandedFragment = selectedFragment;
    }

    private void setDefaultFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        BackHandledFragment fragment;
        // When the phone is already on a device hotspot, the step that sends the user to Wi-Fi
        // settings is skipped and step two opens directly.
        if (mCurrentWiFi.startsWith("IPC-")) {
            fragment = JVApConnTwoFragment.newInstance("", "");
        } else {
            fragment = JVApConnOneFragment.newInstance("", "");
        }
        transaction.replace(R.id.container, fragment);
        // Every step is pushed onto the back stack. doBack uses the stack count to choose whether
        // to pop a step or close the flow.
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    private void doBack() {
        // Leaving step three shows an "exiting" dialog while the fragment's back handling runs;
        // onFinish dismisses it.
        if (mBackHandedFragment instanceof JVApConnThreeFragment) {
            createDialog(R.string.dialog_exiting, true);
        }
        // 防止主线程中阻塞
        BackgroundHandler.execute(new SimpleTask() {
            @Override
            public void doInBackground() {
                // The boolean this returns is not read, so the navigation in onFinish runs either
                // way.
                mBackHandedFragment.onBackPressed();
            }

            @Override
            public void onFinish(boolean success) {
                dismissDialog();
                FragmentManager fm = getSupportFragmentManager();
                // The count is read before any pop; with only one entry there is no earlier step,
                // so back closes the activity.
                int count = fm.getBackStackEntryCount();

                // Step two while still on the hotspot closes the flow, even when step one lies
                // below it on the stack.
                if (mBackHandedFragment instanceof JVApConnTwoFragment && mCurrentWiFi.startsWith("IPC-")) {
                    // 是 IPC 模式直接退出
                    finish();
                    return;
                }

                // Step four is the last step, so back from it ends the flow instead of returning
                // to the form.
                if (mBackHandedFragment instanceof JVApConnFourFragment) {
                    finish();
                } else {
                    if (count > 1) {
                        fm.popBackStack();
                        // For example, back from step three pops to step two and shows mTitles[1],
                        // and back from step two off the hotspot pops to step one and shows
                        // mTitles[0].
                        mTopBarView.setTitle(mBackHandedFragment instanceof JVApConnThreeFragment
                                ? mTitles[1] : mTitles[0]);
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(ComponentEvent event) {
        // Tag 1 moves to the step named by event.getName(), tag 3 closes the flow, and other tags
        // are ignored.
        int tag = event.getEventTag();
        switch (tag) {
            case 1:
                // The name must be a decimal step number from 1 to 4; otherwise parseInt throws or
                // the index falls outside mTitles.
                int count = Integer.parseInt(event.getName());
                mTopBarView.setTitle(mTitles[count - 1]);

                BackHandledFragment fragment = null;
                // "1" only sets the title and pushes no fragment.
                switch (event.getName()) {
                    case "2":
                        fragment = JVApConnTwoFragment.newInstance("", "");
                        break;
                    case "3":
                        fragment = JVApConnThreeFragment.newInstance("", "");
                        break;
                    case "4":
                        // The attachment becomes step four's first argument, which that fragment
                        // parses as JSON for the device's guid, pwd, ip and port.
                        fragment = JVApConnFourFragment.newInstance(event.getAttachment(), "");
                        break;
                    default:
                        break;
                }
                if (fragment != null) {
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.replace(R.id.container, fragment);
                    transaction.addToBackStack(null);
                    transaction.commitAllowingStateLoss();
                }
                break;
            case 3:
                finish();
                break;
            default:
                break;
        }
    }

    public List<ScanResult> getWiFiList() {
        // Blocks the calling thread until the current scan ends or times out; if no scan has
        // started yet, it waits until one finishes.
        waitTaskFinish();
        return mScanResult;
    }

    public void executeWiFiList() {
        // A call made while a scan runs returns without resetting any state, so all callers wait
        // on that same scan.
        if (isExecuteTask) {
            return;
        }
        isTaskFinish = false;
        isExecuteTask = true;
        mTask = new SimpleTask() {
            @Override
            public void doInBackground() {
                mScanResult = WiFiUtils.getInstance().getWiFiList();
            }

            @Override
            public void onFinish(boolean canceled) {
                if (!canceled) {
                    if (mTimeoutTask != null) {
                        mTimeoutTask.cancel();
                        mTimeoutTask = null;
                    }
                    notifyWaitThread();
                }
            }

            @Override
            protected void onCancel() {
                mTimeoutTask = null;
                notifyWaitThread();
            }
        };
        // Does no work of its own; it only serves as a delayed trigger that cancels the scan after
        // TIMEOUT milliseconds.
        mTimeoutTask = new SimpleTask() {
            @Override
            public void doInBackground() {

            }

            @Override
            public void onFinish(boolean canceled) {
                if (!canceled) {
                    mTask.cancel();
                    mTask = null;
                }
            }
        };
        // The timeout is armed before the scan is queued, so a scan that finishes quickly still
        // finds it and cancels it.
        SimpleTask.postDelay(mTimeoutTask, TIMEOUT);
        BackgroundHandler.execute(mTask);
    }

    private void notifyWaitThread() {
        synchronized (mTaskLock) {
            // Both flags change together under the lock, so a waiter that wakes sees the scan as
            // finished and a new scan may start.
            isTaskFinish = true;
            isExecuteTask = false;
            mTaskLock.notifyAll();
        }
    }

    public void waitTaskFinish() {
        synchronized (mTaskLock) {
            // The loop rechecks the flag after each wakeup; an interrupt is only printed, and
            // waiting then resumes.
            while (!isTaskFinish) {
                try {
                    mTaskLock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * EasyPermissions calls this method again once the location permission is granted under this
     * request code, which then starts the scan.
     */
    @AfterPermissionGranted(RC_LOCATION_PERM)
    public void checkPermission() {
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Have permission, do the thing!
            boolean useNew = MySharedPreference.getBoolean("LITTLE");
            if (useNew) {
                ToastUtil.show(this, "定位权限已经授权", 1);
            }
            executeWiFiList();
        } else {
            String permName = CommonPermissionUtils.getInstance().getNameByPermissionArray(this, perms);
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.permission_request, permName),
                    RC_LOCATION_PERM, perms);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE:
                // Back from system settings, the scan runs if permission is now granted; otherwise
                // the flow closes, since the scan cannot run.
                if (EasyPermissions.hasPermissions(this, perms)) {
                    executeWiFiList();
                } else {
                    finish();
                }
                break;
        }

    }

    @Override
    public void onWorksWhenPermissionsDenied(String permissionName, List<String> deniedPermissions) {
        super.onWorksWhenPermissionsDenied(permissionName, deniedPermissions);
        CustomDialog customDialog = new CustomDialog.Builder(this)
                .setMessage(getString(R.string.permission_denied_forever, permissionName))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivityForResult(intent, REQUEST_CODE);
                    }
                })
                .create();
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setCancelable(true);
        customDialog.show();
    }

    public void saveDevicePwd(String guid, String pwd) {
        // The entry stays in memory only until saveSettings writes the map out.
        mDevicePwdMap.put(guid, pwd);
    }

    public String getDevicePwd(String guid) {
        // Returns an empty string, not null, for a guid with no saved password.
        if (mDevicePwdMap.containsKey(guid)) {
            return mDevicePwdMap.get(guid);
        }
        return "";
    }

    @Override
    protected void saveSettings() {
        // Uses the same key and JSON shape that onResume parses.
        MySharedPreference.putString(STORAGE_AP_MAP_NAME, JSON.toJSONString(mDevicePwdMap));
    }

    @Override
    protected void freeMe() {
        // Pairs with the register call in initSettings, so this activity stops receiving step
        // events.
        EventBus.getDefault().unregister(this);
    }
}
