/*
 * Screen where the user starts adding a device. They can type a device number, open the QR
 * scanner, pick the wave mode, or hand off to LAN search. Typed numbers are normalized, validated
 * and checked for duplicates. Numbers starting with "C" or "H", or matching `isOctSoovviDev`, get
 * a dialog that opens or downloads another app. Any other number goes to
 * `JVAddLineDeviceAcitivity` under the "gid" extra. The activity is registered on EventBus from
 * `initSettings` until `freeMe`. When that screen posts a `ComponentEvent` with tag 0 named after
 * this class, `handleEventBus` re-posts it as a device-add `DeviceEvent` and closes this screen.
 */
package com.dratelor.guest.adddevice;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import androidx.core.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draneto.CloudSee.guest.R;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.base.web.WebApi;
import com.dratelor.commons.RegularUtil1;
import com.dratelor.guest.base.BaseActivity;
import com.dratelor.guest.bean.ComponentEvent;
import com.dratelor.guest.bean.DeviceEvent;
import com.dratelor.guest.commons.DeviceUtil;
import com.dratelor.guest.commons.PermissionUtils;
import com.dratelor.person.consts.OEMConsts;
import com.dratelor.person.view.ClearEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JVAddDeviceActivity extends BaseActivity {
    @BindView(R.id.add_by_wave)
    RelativeLayout addByWave;
    @BindView(R.id.btn_add)
    Button mAddDevice;
    @BindView(R.id.et_add_device)
    ClearEditText mInput;
    @BindView(R.id.iv_qr)
    ImageView mQRCode;
    /**
     * Kept so that another tap while the dialog is showing reuses it instead of stacking a second
     * one.
     */
    private CustomDialog mDownloadDialog;
    private TopBarLayout mTopBar;

    @Override
    protected void initSettings() {
        // Needed for `handleEventBus` to receive events; `freeMe` undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_add_device);
        // Must follow `setContentView` so the bound views exist. `JVAddDeviceActivity_ViewBinding`
        // fills the `@BindView` fields and routes the four `@OnClick` ids to `doClick`.
        ButterKnife.bind(this);
        mTopBar = this.getTopBarView();
        mTopBar.setTopBar(R.drawable.back_ic, -1, R.string.add_dev_mode, this);
        // Only one action is visible at a time: while the field reports its clear icon should
        // show, the add button replaces the QR icon, and the reverse when it hides.
        mInput.setListener(new ClearEditText.NextWorkListener() {

            @Override
            public void showClearIcon(boolean showClear) {
                if (showClear) {
                    showAddDeviceView();
                } else {
                    showQRView();
                }
            }

            @Override
            public void doTextChanged(String s) {

            }

            @Override
            public void doFocusChange(boolean hasfocus) {

            }
        });

        // The wave row is hidden when the OEM flag is off, so its `mode_wave` click cannot be
        // reached.
        if (!OEMConsts.BOOLEAN_WAVE_SET) {
            addByWave.setVisibility(View.GONE);
        }
    }

    @Override
    protected void saveSettings() {

    }

    @OnClick({R.id.btn_add, R.id.iv_qr, R.id.mode_wave, R.id.mode_other})
    public void doClick(View v) {
        // The device-count limit is checked before every branch, including scanning and LAN
        // search.
        if (!DeviceUtil.isAddDeviceEnable()) {
            ToastUtil.show(this, R.string.add_dev_most_count);
            return;
        }

        switch (v.getId()) {
            case R.id.btn_add:
                addDevice();
                break;
            case R.id.iv_qr:
                // On false, this returns without navigating. The scan screen can still be opened
                // later from `onRequestPermissionsResult` when request code 6 comes back granted.
                if (!PermissionUtils.checkCameraPermission(this, Manifest.permission.CAMERA)) {
                    return;
                }
                startActivity(new Intent(this, JVAddScanDeviceActivity.class));
                break;
            case R.id.mode_wave:
                //wave
                startActivity(new Intent(this, JVAddWifiDeviceActivity.class));
                break;
            case R.id.mode_other:
                // Hands off to whoever listens for DeviceEvent and closes this screen.
                DeviceEvent deviceEvent = new DeviceEvent(DeviceEvent.DEVICE_EVENT_LAN_SEARCH);
                EventBus.getDefault().post(deviceEvent);
                this.finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 6 is handled; any other code is ignored.
        switch (requestCode) {
            case 6:
                // Android delivers empty arrays when the permission request is cancelled, so
                // nothing is done then.
                if (permissions.length == 0 || grantResults.length == 0) {
                    break;
                }
                // the granted result is double-checked by actually probing the camera
                if (permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && PermissionUtils.isCameraCanUse()) {
                    startActivity(new Intent(this, JVAddScanDeviceActivity.class));
                } else { //权限被拒绝，弹框提示用户设置权限
                    //判断是否勾选禁止后不再询问
                    boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
                    // After a denial with no rationale to show, the system will not prompt again,
                    // so the user is sent to the app's settings page instead. Cancel just closes
                    // the dialog.
                    if (!showRequestPermission) {
                        new AlertDialog.Builder(this)
                                .setMessage(R.string.add_dev_grant_camera)
                                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        PermissionUtils.getAppDetailSettingIntent(JVAddDeviceActivity.this);
                                    }
                                })
                                .setNegativeButton(R.string.cancel, null).create().show();
                    }
                }
                break;
        }
    }


    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {

    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {

    }

    /**
     * The top bar was given this activity as its listener, and only its left button is acted on.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_btn) {
            this.finish();
        }
    }

    private void showAddDeviceView() {
        mAddDevice.setVisibility(View.VISIBLE);
        mQRCode.setVisibility(View.GONE);
    }

    private void showQRView() {
        mAddDevice.setVisibility(View.GONE);
        mQRCode.setVisibility(View.VISIBLE);
    }

    private void addDevice() {
        // Trimmed and upper-cased so the later checks see one form: " c123 " becomes "C123", which
        // then matches the "C" prefix test.
        String guid = mInput.getText().toString().trim().toUpperCase();
        if (TextUtils.isEmpty(guid)) {
            ToastUtil.show(this, R.string.add_dev_yst_id_empty);
            return;
        }
        if (!RegularUtil1.checkYSTNum(guid)) {
            ToastUtil.show(this, R.string.add_dev_yst_id_error);
            return;
        }
        // A number already in the device list is rejected here, before any further screen opens.
        if (DeviceUtil.getDeviceByFullNo(guid) != null) {
            ToastUtil.show(this, R.string.add_dev_conflict);
            return;
        }

        // Numbers matching these prefixes or `isOctSoovviDev` are not added in this app; the
        // dialog offers the other app instead.
        if (guid.startsWith("C") || guid.startsWith("H") || RegularUtil1.isOctSoovviDev(guid)) {
            showDownloadDialog();
            return;
        }
        // `JVAddLineDeviceAcitivity` reads "gid" to prefill and lock its number field.
        Intent intent = new Intent(JVAddDeviceActivity.this, JVAddLineDeviceAcitivity.class);
        intent.putExtra("gid", guid);
        startActivity(intent);

    }

    /**
     * Runs on the main thread, so `finish` is safe here. Only tag 0 with the name equal to this
     * class's simple name ("JVAddDeviceActivity") is handled, which is what
     * `JVAddLineDeviceAcitivity.addDevice` posts after saving. The attachment carries the device
     * number into the `DeviceEvent`.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(ComponentEvent event) {
        if (event.getEventTag() == 0 && TextUtils.equals(event.getName(), this.getClass().getSimpleName())) {
            DeviceEvent deviceEvent = new DeviceEvent(DeviceEvent.DEVICE_EVENT_ADD);
            deviceEvent.setDeviceNo(event.getAttachment());
            EventBus.getDefault().post(deviceEvent);
            this.finish();
        }
    }

    @Override
    protected void freeMe() {
        EventBus.getDefault().unregister(this);
    }

    private void showDownloadDialog() {
        try {
            // Checked on every call, so installing or removing the app between taps changes the
            // dialog.
            final boolean isInstalled = isSoovviAppInstalled("com.dratelor.xiaowei");

            // The dialog is rebuilt whenever it is not showing, so its message and positive button
            // follow the current installed state.
            if (mDownloadDialog == null || !mDownloadDialog.isShowing()) {
                mDownloadDialog = new CustomDialog.Builder(this)
                        .setMessage(isInstalled ? R.string.add_dev_not_support_cat_1
                                : R.string.add_dev_not_support_cat)
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                        .setPositiveButton(isInstalled ? R.string.dialog_open : R.string.dialog_download,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Dismisses first, then either launches the installed app
                                        // or opens the download page.
                                        openTargetApp(isInstalled, "com.dratelor.xiaowei");
                                    }
                                }).create();
                mDownloadDialog.setCanceledOnTouchOutside(true);
                mDownloadDialog.setCancelable(true);
            }

            // Prevents calling `show` again on a dialog that is already on screen.
            if (!mDownloadDialog.isShowing()) {
                mDownloadDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断某个包是否安装
     */
    public boolean isSoovviAppInstalled(String pkgName) {
        PackageManager pm = getPackageManager();
        PackageInfo packageInfo = null;

        // A missing package throws `NameNotFoundException`, which leaves `packageInfo` null, so
        // the method returns false.
        try {
            packageInfo = pm.getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * @param isInstalled 如果已安装，则启动；如果未安装，则跳到下载链接;
     * @param pkgName     想要启动的app包名
     */
    public void openTargetApp(boolean isInstalled, String pkgName) {
        PackageManager pm = getPackageManager();
        if (isInstalled) {
            // A package with no launcher activity yields null, and then nothing happens.
            Intent intent = pm.getLaunchIntentForPackage(pkgName);
            if (intent != null) {
                startActivity(intent);
            }
        } else {
            try {
                // Opens the download page with `ACTION_VIEW`. A failure such as no app to handle
                // the link is printed and ignored.
                Uri uri = Uri.parse(WebApi.DOWNLOAD_CLOUDSEE_LIFE_URL);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
