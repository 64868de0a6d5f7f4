/*
 * Runs a camera QR scanner for adding a device, and can also decode a QR image that the user picks
 * from the gallery and crops. Camera results arrive in handleResult. Gallery images go through the
 * picker, the crop screen, a fixed saved file and a background decode task. Both routes end in
 * dealResult, which reads the text according to addWay (taken from the launching intent) and then
 * does one of three things: opens the matching add-device screen and finishes, posts a sharing
 * string to the server, or shows a message and resumes the preview. isLocked keeps onPause and
 * onResume from touching the camera while the crop step is in progress.
 */
package com.dratelor.adddevice;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.BackgroundHandler;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.QRCodeDecoder;
import com.dratelor.base.utils.SimpleTask;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.base.web.WebApi;
import com.dratelor.bean.ComponentEvent;
import com.dratelor.bean.DeviceEvent;
import com.dratelor.commons.RegularUtil;
import com.dratelor.consts.AppConsts;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.https.HttpsErrorUtil;
import com.spinytech.macore.MaApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class JVAddScanDeviceActivity extends BaseActivity implements
        ZBarScannerView.ResultHandler {
    private static final String TAG = "JVAddScanDeviceActivity";
    /**
     * Values for addWay, read from the "addWay" intent extra in initSettings; AddByLine is used
     * when the extra is absent.
     */
    public static final int AddByLine = 1;
    public static final int AddByWlan = 2;
    private int addWay = AddByLine;

    public static final String CONFIG_BY_SOUND_WAVE = "s";

    @BindView(R.id.topbar)
    TopBarLayout mTopBarView;


    /**
     * Set to the fixed saved-crop file (AppConsts.APP_PATH plus scanqr.jpg) by the crop handling
     * in onActivityResult, and read by the decode task.
     */
    private String mQRFilePath;
    /**
     * Written by the decode task's background step and read in its onFinish.
     */
    private String mScanQRCodeResult;
    private boolean mFlash;
    private boolean mAutoFocus;
    private Vibrator mVibrator;
    private TextView mErrorScanText;
    private CustomDialog mErrorDialog, mDownloadDialog;
    private int mCameraId = -1;
    /**
     * Set true when the picker returns OK and cleared when the crop result or a cancel comes back.
     */
    private boolean isLocked;// 选图裁剪期间不启停相机
    /**
     * Request codes matched in onActivityResult: REQUEST_CODE for the gallery picker, REQUEST_CUT
     * for the crop screen; PHOTO_CUT_SIZE is the crop output width and height.
     */
    private final int REQUEST_CODE = 100;
    private final int REQUEST_CUT = 200;
    private final int PHOTO_CUT_SIZE = 300;
    /**
     * File uri that the crop screen writes to on the manufacturer matched in startPhotoZoom;
     * onActivityResult reads the image back from it.
     */
    Uri uritempFile;

    @BindView(R.id.scan_view)
    ZBarScannerView mScannerView;
    @BindView(R.id.flash)
    ImageView mFlashBtn;
    @BindView(R.id.fileqr)
    ImageView mFileQr;
    @BindView(R.id.qr_lost_tv)
    TextView qrLostTv;

    @Override
    protected void initSettings() {
        // Registered here and unregistered in freeMe, so handleEventBus receives ComponentEvent
        // posts between the two.
        EventBus.getDefault().register(this);
        addWay = getIntent().getIntExtra("addWay", AddByLine);
        mFlash = false;
        mAutoFocus = true;
        mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_add_scan_device);
        ButterKnife.bind(this);
        Drawable drawable = getResources().getDrawable(R.drawable.bg_scan_qr);
        getWindow().setBackgroundDrawable(drawable);

        mTopBarView = (TopBarLayout) findViewById(R.id.topbar);
        mTopBarView.setTopBarBackgroundResource(R.color.transparent);
        mTopBarView.setTopBar(R.drawable.selector_back_icon, -1, R.string.add_dev_net_qr, this);
        mTopBarView.setTitleColor(Color.BLACK);

        // Devices without a camera flash get no flash button, so the flash can't be toggled there.
        if (!getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FLASH)) {
            mFlashBtn.setVisibility(View.GONE);
        }

        // The lost-QR link is shown only for add ways other than AddByLine.
        if (addWay == AddByLine) {
            qrLostTv.setVisibility(View.GONE);
        } else {
            qrLostTv.setVisibility(View.VISIBLE);
        }

        // The error dialog is built once up front; closing it resumes the scanner preview.
        initErrorDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When returning from the picker, onActivityResult runs before onResume and has already
        // set isLocked, so the camera stays off while the crop screen launches. After the crop
        // result clears the flag, this block restarts the camera.
        if (!isLocked) {
            mScannerView.setResultHandler(JVAddScanDeviceActivity.this);
            mScannerView.startCamera();
            mScannerView.setAutoFocus(mAutoFocus);
            // Reapplies the stored flash state to the freshly started camera and syncs the button
            // icon.
            toggleFlash();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!isLocked) {
            mScannerView.stopCamera();
        }
    }

    @Override
    public void onClick(View v) {
        // Handles clicks sent to the listener passed to setTopBar in initUi; left_btn closes the
        // screen.
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.flash, R.id.fileqr, R.id.qr_lost_tv})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.flash:
                // Flips the stored state and pushes it to both the icon and the camera.
                mFlash = !mFlash;
                toggleFlash();
                break;

            case R.id.fileqr:
                // Flash is reset before going to the gallery, so the camera comes back with it
                // off.
                mFlash = false;
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                // Launches only if some app can handle the pick intent; startActivityForResult
                // would otherwise throw ActivityNotFoundException.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent, REQUEST_CODE);
                }
                break;

            case R.id.qr_lost_tv:
                Intent intentQr = new Intent();
                intentQr.setClass(JVAddScanDeviceActivity.this, JVAddDeviceQRLostActivity.class);
                startActivity(intentQr);
                // This screen is finished, so going back from the lost-QR screen does not return
                // to the scanner.
                finish();
                break;
        }
    }

    @Override
    protected void saveSettings() {
        // Stops any vibration still running from handleResult.
        mVibrator.cancel();
    }

    @Override
    protected void freeMe() {
        EventBus.getDefault().unregister(this);
        // Cancels a decode that may still be running and drops the task reference.
        doCancelQRCodeDecodeTask();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE:
                    // Set before the crop screen is launched, so the following onResume leaves the
                    // camera stopped.
                    isLocked = true;
                    if (data != null) {
                        Uri uri = data.getData();
                        // The picked image goes to the crop screen, whose output comes back under
                        // REQUEST_CUT.
                        startPhotoZoom(uri, PHOTO_CUT_SIZE);
                    }
                    break;

                case REQUEST_CUT:
                    isLocked = false;
                    if (data != null) {
                        // Must match the manufacturer test in startPhotoZoom: there the crop was
                        // written to uritempFile, while elsewhere it comes back as a bitmap extra
                        // read by setPicToView.
                        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
                            // 小米手机
                            if (uritempFile != null) {
                                InputStream in = null;
                                try {
                                    in = getContentResolver().openInputStream(uritempFile);
                                    Bitmap mBitmap = BitmapFactory
                                            .decodeStream(in);
                                    // Re-saves the decoded bitmap to the fixed scan file that the
                                    // decode task reads.
                                    saveBitmap(mBitmap);
                                    mQRFilePath = AppConsts.APP_PATH + "scanqr.jpg";
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (in != null) {
                                        try {
                                            in.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        } else {
                            setPicToView(data);
                        }
                        // Shows a progress dialog that onFinish dismisses. restart is called on
                        // the single task instance before each hand-off to BackgroundHandler, so
                        // the same object serves every decode.
                        createDialog(R.string.dialog_parse, false);
                        mQRCodeDecodeTask.restart();
                        BackgroundHandler.execute(mQRCodeDecodeTask);
                    }
                    break;

            }
        } else {
            // A cancel from either the picker or the crop screen clears isLocked, so onResume
            // restarts the camera.
            if (resultCode == Activity.RESULT_CANCELED) {
                isLocked = false;
            }
        }
    }

    /**
     * Decodes the image at mQRFilePath through BackgroundHandler; the result is passed from the
     * background step to onFinish through mScanQRCodeResult.
     */
    private SimpleTask mQRCodeDecodeTask = new SimpleTask() {

        @Override
        public void doInBackground() {
            mScanQRCodeResult = QRCodeDecoder
                    .syncDecodeQRCode(mQRFilePath);
        }

        @Override
        public void onFinish(boolean cancelled) {
            // The progress dialog is dismissed even when cancelled. An empty or null decode shows
            // a failure toast; otherwise the text follows the same dealResult path as a camera
            // scan.
            dismissDialog();
            if (!cancelled) {
                if (TextUtils.isEmpty(mScanQRCodeResult)) {
                    ToastUtil.show(JVAddScanDeviceActivity.this, R.string.scan_qr_failed);
                } else {
                    dealResult(mScanQRCodeResult);
                }
            }
        }
    };

    private void doCancelQRCodeDecodeTask() {
        mQRCodeDecodeTask.cancel();
        mQRCodeDecodeTask = null;
    }

    /**
     * Keeps the flash icon and the camera's flash in step with mFlash.
     */
    private void toggleFlash() {
        if (mFlash) {
            mFlashBtn.setImageResource(R.drawable.selector_light_on);
        } else {
            mFlashBtn.setImageResource(R.drawable.selector_light_off);
        }
        mScannerView.setFlash(mFlash);
    }

    /**
     * Called by the scanner view for each decoded code, once setResultHandler has run in onResume.
     * It vibrates for 200 ms and plays a beep from the app's raw resources, then routes the text
     * through dealResult. A failure to play the sound is only logged, so the result is still
     * processed.
     */
    @Override
    public void handleResult(Result result) {
        // 震动起来
        mVibrator.vibrate(200);
        // 播放声音
        try {
            Uri alert = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.beep);
            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), alert);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }

        dealResult(result.getContents());
    }

    /**
     * 扫描分享二维码添加设备
     *
     * @param sharingStr
     */
    public void addDevByShareQRStr(String sharingStr) {
        // Sends the scanned sharing string, with the stored user token, through HttpsApiImpl. The
        // sdkec value decides the outcome: 0 asks for the device list to be reloaded and closes
        // the screen, -10 may show a login dialog and resumes scanning, and any other code or a
        // network error shows a failure toast and closes the screen.
        MyLog.e(TAG, "addDevByShareQRStr-E:sharingStr=" + sharingStr);

        HttpsApiImpl.getInstance().addDeviceByShare(MySharedPreference.getString("user_token"), sharingStr,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i("LOOOG_DEVICE", "addDeviceByShare-result jsonObject:" + jsonObject);
                        // optInt yields 0 when sdkec is missing, which this code then treats as
                        // success.
                        int ec = jsonObject.optInt("sdkec");
                        dismissDialog();
                        if (ec == 0) {
                            DeviceEvent deviceEvent = new DeviceEvent(DeviceEvent.DEVICE_EVENT_LIST_REGET_FROM_SERVER);
                            EventBus.getDefault().post(deviceEvent);
                            ToastUtil.show(JVAddScanDeviceActivity.this, R.string.add_dev_lan_success);
                            finish();
                        } else if (ec == -10) {
                            // The login dialog is shown on whichever activity is on top, only
                            // while a token is stored and that activity isn't finishing; the cast
                            // requires it to be a RootActivity.
                            boolean isShouldDisplayLogin = !TextUtils.isEmpty(MySharedPreference.getString("user_token"));
                            Activity activity = ActivityManager.getInstance().currentActivity();
                            if (isShouldDisplayLogin && activity != null
                                    && !activity.isFinishing()) {
                                ((RootActivity) activity).createLoginDialog();
                            }
                            // 继续扫描二维码
                            mScannerView.resumeCameraPreview(JVAddScanDeviceActivity.this);
                        } else {
                            // The failure text joins the generic message with the HttpsErrorUtil
                            // text for the code.
                            ToastUtil.show(JVAddScanDeviceActivity.this,
                                    getResources().getString(R.string.add_dev_lan_failed) + ":" + HttpsErrorUtil.getInstance().getErrorValue(ec));
                            finish();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.i("LOOOG_DEVICE", "addDeviceByShare-error:");
                        dismissDialog();
                        ToastUtil.show(JVAddScanDeviceActivity.this,
                                getResources().getString(R.string.add_dev_lan_failed));
                        finish();
                    }
                });
    }

    /**
     * Matching is case-insensitive through toUpperCase. Each branch either opens another add
     * screen and finishes, or resumes the preview so the next code can be scanned. Any exception,
     * such as a non-numeric CT value in parseInt or a first segment with no '=', lands in the
     * final catch, which also resumes the preview.
     */
    private void dealResult(String result) {
        try {
            if (TextUtils.isEmpty(result)) {
                ToastUtil.show(JVAddScanDeviceActivity.this, R.string.scan_qr_failed);
                // 继续扫描二维码
                mScannerView.resumeCameraPreview(JVAddScanDeviceActivity.this);
            } else if (result.toUpperCase().contains("SN=")
                    && addWay == AddByLine) {
                // 包含SN=的二维码，直接调用局域网添加逻辑
                String result2 = result.toUpperCase();
                // In AddByLine mode any text containing SN= comes here. Example: sn=ab12;x=1
                // becomes SN=AB12;X=1, and the first segment holding SN= gives AB12 (the break
                // stops at the first match). Without a semicolon, SN=AB12 simply becomes AB12.
                String gid = "";

                if (result2.contains(";")) {
                    String[] params = result2.split(";");
                    for (int i = 0; i < params.length; i++) {
                        if (params[i].contains("SN=")) {
                            gid = params[i].trim().replace("SN=", "")
                                    .replace(";", "");
                            break;
                        }
                    }
                } else {
                    gid = result2.replace("SN=", "");
                }

                // The number must pass both Oct checks together, or the Old check alone, before
                // the line-add screen opens with it.
                if ((RegularUtil.isOctDev(gid)
                        && RegularUtil.checkYSTNumOct(gid)) || RegularUtil.checkYSTNumOld(gid)) {
                    Intent intent = new Intent(JVAddScanDeviceActivity.this,
                            JVAddLineDeviceActivity.class);
                    intent.putExtra("gid", gid.toUpperCase());
                    intent.putExtra("from", "qr_scan");
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.show(JVAddScanDeviceActivity.this, R.string.scan_result_warning);
                    // 继续扫描二维码
                    mScannerView.resumeCameraPreview(JVAddScanDeviceActivity.this);
                }
            } else {
                // 判断二维码是否是分享二维码
                if (result.toUpperCase().startsWith("SHARING")) {
                    // Sharing codes are sent as scanned, not uppercased. In AddByLine mode, a
                    // sharing text containing SN= is taken by the branch above instead.
                    addDevByShareQRStr(result);
                } else {
                    // 格式如 sn=...;ct=...; ，无线添加只支持 ct 为 2 或 0
                    if (result.toUpperCase().contains("SN=")
                            && result.toUpperCase().contains(";")
                            && result.toUpperCase().contains("CT=")) {

                        // Reached for text with SN=, a semicolon and CT= outside AddByLine mode.
                        if (addWay == AddByWlan) {
                            String result2 = result.toUpperCase();
                            String[] paramArr = result2.split(";");
                            // Example: sn=ab12;ct=2; uppercases to SN=AB12;CT=2;, and splitting
                            // gives SN=AB12 and CT=2, so devNum is AB12 and ct is 2.
                            String devNum = "";
                            int ct = -1;

                            if (paramArr != null && paramArr.length > 0) {
                                for (int i = 0; i < paramArr.length; i++) {
                                    // Any segment containing SN or CT anywhere is taken, not only
                                    // one starting with it, and a later match overwrites an
                                    // earlier one.
                                    if (paramArr[i].contains("SN")) {
                                        devNum = paramArr[i].trim()
                                                .replace(";", "")
                                                .replace("SN=", "");
                                    }

                                    if (paramArr[i].contains("CT")) {
                                        String ctStr = paramArr[i].trim()
                                                .replace(";", "")
                                                .replace("CT=", "");
                                        // parseInt throws on a non-number such as CT=X, and the
                                        // outer catch turns that into a resumed preview.
                                        ct = Integer.parseInt(ctStr);
                                    }
                                }
                            }
                            if ((RegularUtil.isOctDev(devNum) && RegularUtil.checkYSTNumOct(devNum))) {

                                // Only configuration styles 0 and 2 go on to the wireless screen;
                                // any other value shows a not-supported toast and resumes
                                // scanning.
                                if (2 != ct && ct != 0) {
                                    ToastUtil.show(JVAddScanDeviceActivity.this, R.string.not_support_this_add_way);
                                    // 继续扫描二维码
                                    mScannerView.resumeCameraPreview(JVAddScanDeviceActivity.this);
                                } else {
                                    Intent intent = new Intent(JVAddScanDeviceActivity.this, JVAddWifiDeviceActivity.class);
                                    intent.putExtra("devNum", devNum.toUpperCase());
                                    // configStyle carries the parsed CT value to the wireless add
                                    // screen.
                                    intent.putExtra("configStyle", ct);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                ToastUtil.show(JVAddScanDeviceActivity.this, R.string.scan_result_warning);
                                // 继续扫描二维码
                                mScannerView.resumeCameraPreview(JVAddScanDeviceActivity.this);
                            }
                        } else {
                            // 取第一段等号后的设备号
                            String[] results = result.toUpperCase().split(";");
                            // Reached only when addWay is neither AddByLine nor AddByWlan, since
                            // AddByLine text with SN= was handled earlier. The text after the
                            // first '=' of the first segment is used, so SN=AB12;CT=2 gives AB12.
                            String gid = results[0].split("=")[1];
                            if (RegularUtil.isOctDev(gid)
                                    && RegularUtil.checkYSTNumOct(gid)) {
                                Intent intent = new Intent(JVAddScanDeviceActivity.this,
                                        JVAddLineDeviceActivity.class);
                                intent.putExtra("gid", gid.toUpperCase());
                                intent.putExtra("from", "qr_scan");
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtil.show(JVAddScanDeviceActivity.this, R.string.scan_result_warning);
                                // 继续扫描二维码
                                mScannerView.resumeCameraPreview(JVAddScanDeviceActivity.this);
                            }
                        }
                        // Every SN/CT string stops here, so it never reaches the plain-number
                        // checks below.
                        return;
                    }
                    // A plain device number: it passes checkYSTNum and contains no semicolon.
                    if (RegularUtil.checkYSTNum(result.toUpperCase())
                            && !result.contains(";")) {
                        // 不支持的设备，提示下载其他APP
                        if (result.toUpperCase().startsWith("C")
                                || result.toUpperCase().startsWith("H")
                                || RegularUtil.isOctSoovviDev(result.toUpperCase())) {
                            // Numbers starting with C or H, or matched by
                            // RegularUtil.isOctSoovviDev, get the download prompt instead of an
                            // add screen.
                            showDownloadDialog();
                            // 继续扫描二维码
                            mScannerView.resumeCameraPreview(JVAddScanDeviceActivity.this);
                        } else {
                            // In line mode checkYSTNum alone is enough. Wireless mode also
                            // requires checkYSTNumOld and sends no configStyle extra.
                            if (addWay == AddByLine) {
                                Intent intent = null;
                                intent = new Intent(JVAddScanDeviceActivity.this,
                                        JVAddLineDeviceActivity.class);
                                intent.putExtra("gid", result.toUpperCase());
                                intent.putExtra("from", "qr_scan");
                                startActivity(intent);
                                finish();
                            } else if (addWay == AddByWlan) {
                                if (RegularUtil.checkYSTNumOld(result.toUpperCase())) {
                                    Intent intent = new Intent(JVAddScanDeviceActivity.this,
                                            JVAddWifiDeviceActivity.class);
                                    intent.putExtra("devNum",
                                            result.toUpperCase());
                                    startActivity(intent);
                                    finish();
                                } else {
                                    ToastUtil.show(JVAddScanDeviceActivity.this, R.string.not_support_this_add_way);
                                    // 继续扫描二维码
                                    mScannerView.resumeCameraPreview(JVAddScanDeviceActivity.this);
                                }
                            }
                        }
                    } else {
                        // Any other text: a leading C gets the download prompt, and the rest get a
                        // warning whose wording depends on addWay; scanning resumes either way.
                        if (result.toUpperCase().startsWith("C")) {
                            showDownloadDialog();
                            // 继续扫描二维码
                            mScannerView.resumeCameraPreview(JVAddScanDeviceActivity.this);
                        } else {
                            if (addWay == AddByWlan) {
                                ToastUtil.show(JVAddScanDeviceActivity.this, R.string.not_support_this_add_way);
                            } else {
                                ToastUtil.show(JVAddScanDeviceActivity.this, R.string.scan_result_warning);
                            }
                            // 继续扫描二维码
                            mScannerView.resumeCameraPreview(JVAddScanDeviceActivity.this);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 继续扫描二维码
            mScannerView.resumeCameraPreview(JVAddScanDeviceActivity.this);
        }
    }

    /**
     * Built once and then reused; show is skipped when the dialog is already visible, so repeated
     * scans don't stack it.
     */
    private void showDownloadDialog() {
        if (mDownloadDialog == null) {
            mDownloadDialog = new CustomDialog.Builder(this)
                    .setMessage(R.string.add_dev_not_support_cat)
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            })
                    .setPositiveButton(R.string.dialog_download,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();

                                    try {
                                        // 去下载此APP
                                        Uri uri = Uri
                                                .parse(WebApi.DOWNLOAD_CLOUDSEE_LIFE_URL);
                                        Intent intent = new Intent(
                                                Intent.ACTION_VIEW, uri);
                                        // Opens the download page in whatever app handles the URL;
                                        // a failure to start it is only logged.
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).create();
            mDownloadDialog.setCanceledOnTouchOutside(true);
            mDownloadDialog.setCancelable(true);

            // However the dialog closes (button, back or outside tap), the scanner preview
            // resumes.
            mDownloadDialog
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mDownloadDialog.dismiss();

                            // 继续扫描二维码
                            mScannerView.resumeCameraPreview(JVAddScanDeviceActivity.this);
                        }
                    });
        }

        if (!mDownloadDialog.isShowing()) {
            mDownloadDialog.show();
        }
    }

    /**
     * Builds the scan-result dialog from dialog_scan_result and keeps its text view in
     * mErrorScanText; closing it by button, back or outside tap resumes the preview.
     */
    private void initErrorDialog() {
        View customView = View.inflate(this, R.layout.dialog_scan_result, null);
        mErrorScanText = (TextView) customView.findViewById(R.id.scan_result_text);
        mErrorDialog = new CustomDialog.Builder(JVAddScanDeviceActivity.this)
                .setContentView(customView)
                .setPositiveButton(R.string.scan_result_positive_btn,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int witch) {
                                mErrorDialog.dismiss();
                            }
                        }).create();
        mErrorDialog.setCanceledOnTouchOutside(true);
        mErrorDialog.setCancelable(true);

        mErrorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                mErrorDialog.dismiss();

                // 继续扫描二维码
                mScannerView.resumeCameraPreview(JVAddScanDeviceActivity.this);
            }
        });
    }


    /**
     * Asks the system crop action for a square crop of size by size pixels from the picked image,
     * returned under REQUEST_CUT.
     */
    private void startPhotoZoom(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例，这里设置正方形
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);

        // On this manufacturer the crop is written as JPEG to small.jpg in a DCIM folder under the
        // app's external files directory and read back through uritempFile. Elsewhere, return-data
        // asks for the bitmap in the result's data extra.
        if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
            // 小米手机，将图片写入指定路径
            String path = MaApplication.getMaApplication()
                    .getExternalFilesDir(
                            MaApplication.getMaApplication().getPackageName())
                    .getAbsolutePath()
                    + File.separator;
            uritempFile = Uri.parse("file:///" + path + "/DCIM/" + "small.jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
            intent.putExtra("outputFormat",
                    Bitmap.CompressFormat.JPEG.toString());
        } else {
            intent.putExtra("return-data", true);
        }
        startActivityForResult(intent, REQUEST_CUT);
    }

    /**
     * Takes the cropped bitmap from the data extra, saves it, and points mQRFilePath at the saved
     * file; with no extras, nothing is changed.
     */
    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap mBitmap = extras.getParcelable("data");
            saveBitmap(mBitmap);
            mQRFilePath = AppConsts.APP_PATH + "scanqr.jpg";
        }
    }

    /**
     * Overwrites the single fixed file scanqr.jpg under AppConsts.APP_PATH, so each new crop
     * replaces the previous one; a null bitmap writes nothing. Write errors are only logged.
     */
    public void saveBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            File f = new File(AppConsts.APP_PATH + "scanqr.jpg");
            if (f.exists()) {
                f.delete();
            }

            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(f);
                // The bitmap is written as PNG; the quality value 90 has no effect, because PNG
                // compression is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
                fOut.flush();
                fOut.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fOut != null) {
                    try {
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Delivered on the main thread: a ComponentEvent with tag 0 closes this screen, and other tags
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(ComponentEvent event) {
        int eventTag = event.getEventTag();
        switch (eventTag) {

            case 0:
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * No messages are handled through these two callbacks on this screen.
     */
    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {

    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {

    }

    /**
     * app是否安装
     *
     * @param packageName
     * @return
     */
    public boolean isSoovviAppInstalled(String packageName) {
        // Returns true only when getPackageInfo finds the package; the NameNotFoundException for a
        // missing package is logged and leads to false.
        PackageManager pm = getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info == null) {
            return false;
        }
        return true;
    }

    /**
     * 打开目标app
     *
     * @param isInstalled
     * @param packageName
     */
    public void openTargetApp(boolean isInstalled, String packageName) {
        // If the app is installed, its launch intent is started when one exists, and nothing
        // happens otherwise; if not installed, the WebApi download page is opened.
        PackageManager pm = getPackageManager();
        if (isInstalled) {
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                startActivity(intent);
            }
        } else {
            try {
                // 去下载APP
                Uri uri = Uri.parse(WebApi.DOWNLOAD_CLOUDSEE_LIFE_URL);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns -1 rather than a title layout id; the top bar here comes from the activity layout
     * set in initUi.
     */
    @Override
    protected int getTitleLayout() {
        return -1;
    }
}
