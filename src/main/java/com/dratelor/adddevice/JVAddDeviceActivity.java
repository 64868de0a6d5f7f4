/*
 * Lets the user start adding a device by one of several routes: scanning a code, typing a device
 * number, sound-wave or AP setup, or a LAN search. Every click goes through doClick, which first
 * refuses all routes when DeviceUtil.isAddDeviceEnable() is false, then either opens another
 * activity or posts a DeviceEvent over EventBus and closes. A typed number must pass addDevice's
 * checks (empty, format, already known, certain prefixes) before JVAddLineDeviceActivity opens
 * with it. Numbers with those prefixes lead instead to a dialog that opens or downloads another
 * app. The activity registers with EventBus in initSettings and unregisters in freeMe, and in
 * between it turns a matching ComponentEvent into a device-add event.
 */
package com.dratelor.adddevice;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.base.web.WebApi;
import com.dratelor.bean.ComponentEvent;
import com.dratelor.bean.DeviceEvent;
import com.dratelor.commons.DeviceUtil;
import com.dratelor.commons.PermissionUtils;
import com.dratelor.commons.RegularUtil;
import com.dratelor.person.consts.OEMConsts;
import com.dratelor.person.view.ClearEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加设备
 */
public class JVAddDeviceActivity extends BaseActivity {

    /**
     * This field only drives the scene switch through its clear icon; the number addDevice reads
     * comes from mInput_new.
     */
    @BindView(R.id.et_add_device)
    ClearEditText mInput;
    // 新的添加方式
    @BindView(R.id.et_add_device_new)
    ClearEditText mInput_new;

    @BindView(R.id.iv_qr)
    ImageView mQRCode;

    @BindView(R.id.btn_add)
    Button mAddDevice;

    @BindView(R.id.add_by_wave)
    RelativeLayout addByWave;

    /**
     * Rebuilt whenever it is not showing, so its message and positive action follow the install
     * state checked at that build.
     */
    private CustomDialog mDownloadDialog;
    private TopBarLayout mTopBar;
    String stringExtra = "";

    @Override
    protected int getTitleLayout() {
        return -1;
    }

    @Override
    protected void initSettings() {
        // Pairs with the unregister in freeMe; without it handleEventBus never receives a
        // ComponentEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_add_device);
        ButterKnife.bind(this);
        // The clear icon's visibility picks the scene: shown means the add button appears and the
        // QR image hides, hidden means the reverse. The text and focus callbacks are left empty.
        mInput.setListener(new ClearEditText.NextWorkListener() {
            @Override
            public void doTextChanged(String charSequence) {
            }

            @Override
            public void doFocusChange(boolean focus) {
            }

            @Override
            public void showClearIcon(boolean show) {
                if (show) {
                    //切换场景-输入序列号添加
                    showAddDeviceView();
                } else {
                    //切换场景-二维码页面
                    showQRView();
                }
            }
        });

        // Only the add_by_wave row is hidden; the mode_wave and layout_sound_wave click bindings
        // stay in place.
        if (!OEMConsts.BOOLEAN_WAVE_SET)
            addByWave.setVisibility(View.GONE);

        findViewById(R.id.iv_left_new_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.btn_add, R.id.btn_add_new, R.id.iv_qr, R.id.layout_qr_code,R.id.layout_sound_wave, R.id.mode_wave,R.id.layout_lan_scan, R.id.mode_other,R.id.layout_ap_config, R.id.mode_ap})
    public void doClick(View view) {
        // The limit check runs before the switch, so every route, including QR scan and LAN
        // search, is blocked with the same toast.
        if (!DeviceUtil.isAddDeviceEnable()) {
            ToastUtil.show(this, R.string.add_dev_most_count);
            return;
        }

        switch (view.getId()) {
            case R.id.iv_qr:
            case R.id.layout_qr_code:
                // If the check returns false nothing opens here; a grant delivered to
                // onRequestPermissionsResult with request code 6 opens the scanner instead.
                if (PermissionUtils.checkCameraPermission(this, Manifest.permission.CAMERA)) {
                    startActivity(new Intent(this, JVAddScanDeviceActivity.class));
                }
                break;
            case R.id.btn_add:
            case R.id.btn_add_new:
                addDevice();
                break;
            case R.id.layout_sound_wave:
            case R.id.mode_wave:
                Intent soundIntent = new Intent(this, JVAddWifiDeviceActivity.class);
                startActivity(soundIntent);
                break;
            case R.id.layout_lan_scan:
            case R.id.mode_other:
                // 局域网搜索添加
                DeviceEvent deviceEvent = new DeviceEvent(DeviceEvent.DEVICE_EVENT_LAN_SEARCH);
                EventBus.getDefault().post(deviceEvent);
                finish();
                break;
            case R.id.layout_ap_config:
            case R.id.mode_ap:
                Intent intent = new Intent(this, JVAddWifiDeviceActivity.class);
                // Unlike the sound-wave route, which passes no extras and stays open, the AP route
                // passes a fixed devNum string and configStyle 0, then finishes this screen.
                intent.putExtra("devNum", "XXXXXXXX");
                intent.putExtra("configStyle", 0);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case 6:
                try {
                    // The scanner opens only when the first permission is CAMERA, its result is
                    // granted and PermissionUtils.isCameraCanUse() agrees; any other combination
                    // takes the else branch.
                    if (permissions.length > 0 && permissions[0].equals(Manifest.permission.CAMERA)
                            && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                            && PermissionUtils.isCameraCanUse()) {
                        startActivity(new Intent(this, JVAddScanDeviceActivity.class));
                    } else {
                        // shouldShowRequestPermissionRationale is false when the system will no
                        // longer prompt, so the dialog sends the user to the app's settings page;
                        // when it is true, nothing is shown.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                            new AlertDialog.Builder(this)
                                    .setMessage(R.string.add_dev_grant_camera)
                                    .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            PermissionUtils.getAppDetailSettingIntent(JVAddDeviceActivity.this);
                                        }
                                    })
                                    .setNegativeButton(R.string.cancel, null)
                                    .create().show();
                        }
                    }
                } catch (Exception e) {
                    // Any failure in this handling is printed and dropped, so the screen stays as
                    // it was.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onHandler(int what, int param1, int param2, Object param3) {
    }

    @Override
    public void onNotify(int what, int param1, int param2, Object param3) {
    }

    @Override
    public void onClick(View view) {
        // Only left_btn is handled; any other id falls through with no effect.
        switch (view.getId()) {
            case R.id.left_btn:
                finish();
                break;
        }
    }

    private void showAddDeviceView() {
        // 切换场景-展示添加按钮
        mAddDevice.setVisibility(View.VISIBLE);
        // 切换场景-隐藏二维码
        mQRCode.setVisibility(View.GONE);
    }

    private void showQRView() {
        // 切换场景-隐藏添加按钮
        mAddDevice.setVisibility(View.GONE);
        // 切换场景-展示二维码
        mQRCode.setVisibility(View.VISIBLE);
    }

    private void addDevice() {
        // The input is trimmed and upper-cased before any check, so " c1234 " becomes "C1234" and
        // then matches the "C" prefix test below.
        String gid = mInput_new.getText().toString().trim().toUpperCase();

        if (TextUtils.isEmpty(gid)) {
            ToastUtil.show(this, R.string.add_dev_yst_id_empty);
            return;
        }

        if (!RegularUtil.checkYSTNum(gid)) {
            ToastUtil.show(this, R.string.add_dev_yst_id_error);
            return;
        }

        // Rejects a number that already matches a device by its full number, so a duplicate never
        // reaches the next screen.
        if (DeviceUtil.getDeviceByFullNo(gid) != null) {
            ToastUtil.show(this, R.string.add_dev_conflict);
            return;
        }
        // Numbers starting with C or H, or accepted by isOctSoovviDev, are not added here; the
        // user gets the open-or-download dialog instead.
        if (gid.startsWith("C") || gid.startsWith("H") || RegularUtil.isOctSoovviDev(gid)) {
            showDownloadDialog();
            return;
        }
        // The stored AP_SSID_NUM value is cleared before the line-device screen opens with the
        // number as "gid".
        MySharedPreference.putString("AP_SSID_NUM", "");

        Intent intent = new Intent(this, JVAddLineDeviceActivity.class);
        intent.putExtra("gid", gid);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(ComponentEvent event) {
        // Only tag 0 is handled, and only when the event names this class ("JVAddDeviceActivity");
        // its attachment becomes the device number of an add event, and the screen then closes.
        switch (event.getEventTag()) {
            case 0:
                if (TextUtils.equals(event.getName(), getClass().getSimpleName())) {
                    DeviceEvent deviceEvent = new DeviceEvent(DeviceEvent.DEVICE_EVENT_ADD);
                    deviceEvent.setDeviceNo(event.getAttachment());
                    EventBus.getDefault().post(deviceEvent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void freeMe() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void saveSettings() {
    }

    //显示下载对话框
    private void showDownloadDialog() {
        try {
            // Checked on every call, and the result reaches the dialog each time it is rebuilt.
            final boolean installed = isSoovviAppInstalled("com.dratelor.xiaowei");
            // A dialog already showing is kept as is, so repeated taps on add never stack a second
            // one.
            if (mDownloadDialog == null || !mDownloadDialog.isShowing()) {
                mDownloadDialog = new CustomDialog.Builder(JVAddDeviceActivity.this)
                        .setMessage(installed ? R.string.add_dev_not_support_cat_1 : R.string.add_dev_not_support_cat)
                        .setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                }
                        )
                        .setPositiveButton(installed ? R.string.dialog_open : R.string.dialog_download,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                        // installed was captured when the dialog was built, so the
                                        // positive button either launches the app or opens the
                                        // download page.
                                        openTargetApp(installed, "com.dratelor.xiaowei");
                                    }
                                }
                        ).create();
                mDownloadDialog.setCanceledOnTouchOutside(true);
                mDownloadDialog.setCancelable(true);
            }
            if (!mDownloadDialog.isShowing()) {
                mDownloadDialog.show();
            }
        } catch (Exception e) {
            // Failures while building or showing the dialog are printed and swallowed; the user
            // then simply sees no dialog.
            e.printStackTrace();
        }
    }

    /**
     * 判断目标应用是否安装
     */
    public boolean isSoovviAppInstalled(String packageName) {
        final PackageManager packageManager = this.getPackageManager();//获取packagemanager
        PackageInfo packageinfo = null;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed; it
            // is caught below, packageinfo stays null and the method returns false.
            packageinfo = packageManager.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageinfo != null;
    }

    public void openTargetApp(boolean installed, String packageName) {
        final PackageManager packageManager = this.getPackageManager();
        if (installed) {//已安装则直接打开
            // getLaunchIntentForPackage returns null when the package has no launch entry, and
            // then nothing is started.
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                startActivity(intent);
            }
        } else {//没有安装则打开下载页面
            try {
                // With no app able to view the download URL, startActivity throws; the catch below
                // keeps the activity alive.
                Uri uri = Uri.parse(WebApi.DOWNLOAD_CLOUDSEE_LIFE_URL);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                this.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
