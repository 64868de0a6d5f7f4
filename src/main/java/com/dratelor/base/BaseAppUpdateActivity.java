/*
 * Checks a server for a newer app version and, when one exists, shows an update dialog whose
 * buttons open the app's store page. checkAppUpdate sends the request, and showUpdateTip compares
 * the returned version code with the installed one before building the dialog. A separate download
 * path runs DownLoadThread, which streams the APK into a temporary file and posts prepare,
 * progress, finish and error codes that onHandler turns into a progress dialog. On finish the file
 * is renamed, and checkIsAndroidO hands it to the system installer once this app is allowed to
 * install packages. versionName and versionCode, set by showUpdateTip, name the downloaded file in
 * every one of these steps.
 */
package com.dratelor.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.core.content.FileProvider;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.utils.ComponentUtil;
import com.dratelor.base.utils.LogUtil;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.SuperFileUtils;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.commons.CommonUtil;
import com.dratelor.commons.NetWorkUtil;
import com.dratelor.consts.AppConsts;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.https.HttpsErrorUtil;
import com.dratelor.person.consts.OEMConsts;
import com.dratelor.usercenter.AppUpdateDialog;
import com.dratelor.usercenter.BaseDialogFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * AppUpdateActivity
 */
public class BaseAppUpdateActivity extends BaseActivity {

    private final String TAG = "BaseAppUpdateActivity";
    /**
     * apk下载地址
     */
    private String downloadUrl;
    /**
     * apk版本code
     */
    public int versionCode;
    /**
     * apk版本名
     */
    public String versionName;
    /**
     * 进度条
     */
    private ProgressDialog mProgressDialog;

    /**
     * Message codes posted through the handler by DownLoadThread and matched in onHandler; the
     * four values must stay distinct.
     */
    private final int DOWNLOAD_PREPARE = 0;
    private final int DOWNLOAD_ING = 1;
    private final int DOWNLOAD_FINISH = 2;
    private final int DOWNLOAD_ERROR = 3;

    /**
     * Kept so that later checks can see whether an update dialog is already attached and skip
     * showing a second one; a finished download also dismisses it.
     */
    public AppUpdateDialog appUpdateDialog;
    private Button mPositiveBtn;
    /**
     * While this is true, both checkAppUpdate and showUpdateTip return without doing anything.
     */
    private boolean isUserWantToQuitInstall;

    /**
     * 检查APP更新
     *
     * @param isNeedShowVersionNot 当前版本是最新版本是都需要提示, true:提示
     */
    protected void checkAppUpdate(final boolean isNeedShowVersionNot) {
        // Nothing is requested while an update dialog is attached or while isUserWantToQuitInstall
        // is set, so repeated calls cannot stack dialogs.
        MyLog.e(TAG, "checkAppUpdate-1");
        if (appUpdateDialog == null || !appUpdateDialog.isAdded()) {
            MyLog.e(TAG, "checkAppUpdate-2");
            if (!isUserWantToQuitInstall) {
                MyLog.e(TAG, "checkAppUpdate-3");
                if (isNeedShowVersionNot) {
                    // Only a check the user asked for opens a dialog with the checking text;
                    // background checks stay silent until an update is found.
                    createDialog(R.string.about_base_update_check, false);
                }
                // The installed version code is sent with the request; the listeners below run
                // later, when the response or the error arrives.
                HttpsApiImpl.getInstance().
                        getAppUpdateInfo(CommonUtil.getAppVersion(), new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject jsonObject) {
                                LogUtil.info("LOOOG_EXTRA", "getAppUpdateInfo-result " + "jsonObject:" + jsonObject);
                                // An sdkec of 0 means success, and rt then carries the version
                                // info; any other code is turned into a message by HttpsErrorUtil.
                                int error = jsonObject.optInt("sdkec");
                                // dismissDialog is called before branching here and again on the
                                // error path, so it runs whatever the outcome.
                                dismissDialog();
                                if (error == 0) {
                                    // The response can arrive after the activity has started
                                    // finishing; in that case the tip is skipped.
                                    if (!isFinishing()) {
                                        showUpdateTip(jsonObject.optJSONObject("rt"), isNeedShowVersionNot);
                                    }
                                } else {
                                    // Server error codes reach the user only for manual checks.
                                    if (isNeedShowVersionNot) {
                                        ToastUtil.show(BaseAppUpdateActivity.this, HttpsErrorUtil.getInstance().getErrorValue(error));
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                LogUtil.info("LOOOG_EXTRA", "getAppUpdateInfo-error:");
                                // A network failure is silent apart from closing the checking
                                // dialog.
                                dismissDialog();
                            }
                        });
            }
        }
    }

    private void showUpdateTip(JSONObject appInfo, boolean isNeedShowVersionNot) {
        try {
            MyLog.e(TAG, "showUpdateTip-1");
            // The same guard as in checkAppUpdate is repeated because this runs later, when a
            // dialog may have been shown in the meantime.
            if (appUpdateDialog == null || !appUpdateDialog.isAdded()) {
                MyLog.e(TAG, "showUpdateTip-2");
                if (!isUserWantToQuitInstall) {
                    MyLog.e(TAG, "showUpdateTip-3");
                    versionCode = appInfo.optInt("newver");
                    // Updates only when the server's newver is higher. For example, installed 120
                    // and newver 121 shows the dialog, while newver 120, or 0 from a missing key
                    // since optInt returns 0, falls to the newest-version branch.
                    if (CommonUtil.getAppVersion() < versionCode) {
                        MyLog.e(TAG, "showUpdateTip-4");
                        // downloadUrl is stored for DownLoadThread; versionName together with
                        // versionCode also names the downloaded file.
                        downloadUrl = appInfo.optString("dlurl");
                        versionName = appInfo.optString("fullver");
                        String updateStr = appInfo.optString("rlsnote");
                        // 是否强制更新
                        final int forceUpdate = appInfo.optInt("mand");
                        /**
                         * 更新日志
                         */
                        updateStr.split("&");
                        // The whole rt object goes to the dialog as a JSON string, along with the
                        // version name and whether mand equals 1.
                        appUpdateDialog = new AppUpdateDialog();
                        Bundle args = new Bundle();
                        args.putString("content", appInfo.toString());
                        args.putString("versionName", versionName);
                        args.putBoolean("isForceUpdate", forceUpdate == 1);
                        appUpdateDialog.setArguments(args);
                        // A forced update is made non-cancelable, so back presses and outside taps
                        // do not close it.
                        if (forceUpdate == 1) {
                            appUpdateDialog.setCancelable(false);
                        }
                        appUpdateDialog.setOnViewClickListener(new BaseDialogFragment.onViewClickListener() {
                            @Override
                            public void onViewClick(int paramInt) {
                                // tv_later_on only closes the dialog. tv_update_now and
                                // layout_force_update both close it and open the store detail page
                                // for a fixed package in a fixed store app; neither starts the APK
                                // download.
                                switch (paramInt) {
                                    case R.id.tv_later_on:
                                        appUpdateDialog.dismiss();
                                        break;
                                    case R.id.tv_update_now:
                                    case R.id.layout_force_update:
                                        appUpdateDialog.dismiss();
                                        launchAppDetail("com.cloudsee.pro", "com.android.vending");
                                        break;
                                }
                            }
                        });
                        // Shown with the tag update through the support fragment manager; the
                        // guards above test isAdded on this instance.
                        appUpdateDialog.show(getSupportFragmentManager(), "update");
                    } else {//已经是最新版本
                        if (isNeedShowVersionNot) {
                            ToastUtil.show(this, R.string.already_newest);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including the one from a null appInfo when rt is absent, is only
            // printed, so no dialog appears.
            e.printStackTrace();
        }
    }

    /**
     * 启动到应用商店app详情页
     *
     * @param appPkg    目标App的包名
     * @param marketPkg 应用商店包名,如果为""则由系统弹出应用商店列表供用户选择,否则调转到目标市场的应用详情界面，某些应用商店可能会失败
     */
    public void launchAppDetail(String appPkg, String marketPkg) {
        try {
            // An empty target package ends the call quietly without starting anything.
            if (TextUtils.isEmpty(appPkg)) return;

            // The market scheme with details?id= opens the store's detail page for appPkg.
            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Naming a store package limits the intent to that app; with none given, any store
            // that handles market links may answer.
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            // NEW_TASK lets the store open in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            // If no activity handles the intent, startActivity throws ActivityNotFoundException,
            // which lands here and is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Each call starts a fresh download thread; the progress dialog's button calls this as its
     * retry action.
     */
    private void downLoadAPK() {
        DownLoadThread downLoadThread = new DownLoadThread();
        downLoadThread.start();
    }

    /**
     * Left empty; the update flow uses its own listeners instead.
     */
    @Override
    public void onClick(View paramView) {
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        // Handles each download stage on the UI side; any exception, such as a dialog or button
        // that does not exist yet, is printed and that message is dropped.
        try {
            float allLength;
            float hasGetLength;
            switch (what) {
                case DOWNLOAD_PREPARE:
                    // 显示下载框
                    if (mProgressDialog == null || !mProgressDialog.isShowing()) {
                        mProgressDialog = new ProgressDialog(this);
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        // now make it horizontal
                        mProgressDialog
                                .setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        // The positive button serves as a status label during the download and,
                        // after an error, as the retry trigger.
                        mProgressDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                                getString(R.string.about_base_update_loading),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                });
                        mProgressDialog.setMax(arg2);
                        // Back presses are consumed so the user cannot leave the dialog in the
                        // middle of a download.
                        mProgressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog,
                                                 int keyCode, KeyEvent event) {
                                // 屏蔽返回键
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        });
                        mProgressDialog.show();
                        // getButton is called after show because the dialog's buttons are created
                        // when it is shown.
                        mPositiveBtn = mProgressDialog
                                .getButton(DialogInterface.BUTTON_POSITIVE);
                        mPositiveBtn
                                .setBackgroundResource(R.drawable.selector_dialog_btn_positive);
                        mPositiveBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.text_size_16));
                    }
                    // 取消按钮不可用，文本变为"正在下载"
                    mPositiveBtn.setText(R.string.about_base_update_loading);
                    mPositiveBtn.setTextColor(getResources().getColor(
                            R.color.dialog_positive_disable));
                    // The button stays disabled for the whole download; only the error case
                    // enables it again.
                    mPositiveBtn.setEnabled(false);
                    // A click starts a new download thread, which posts DOWNLOAD_PREPARE again and
                    // so disables the button once more.
                    mPositiveBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View paramView) {
                            downLoadAPK();
                        }
                    });

                    break;
                case DOWNLOAD_ING:
                    // arg1 holds the bytes read so far and arg2 the content length; both are
                    // converted to megabytes.
                    hasGetLength = arg1;
                    allLength = arg2;
                    hasGetLength = hasGetLength / (1024f) / (1024f);
                    allLength = allLength / (1024f) / (1024f);
                    // The percentage is the same ratio as the raw bytes, so 524288 of 2097152
                    // bytes gives 0.50M/2.00M and 25.
                    float percentF = 100 * hasGetLength / allLength;

                    // 设置进度条位置
                    mProgressDialog.setProgress((int) percentF);
                    // The text beside the bar shows megabytes with two decimals instead of the raw
                    // progress values.
                    mProgressDialog.setProgressNumberFormat(String.format(
                            "%.2fM/%.2fM", hasGetLength, allLength));

                    break;
                case DOWNLOAD_FINISH:
                    MyLog.v(TAG, "handleMessage: finish");
                    // 如果存在下载框并且正在显示
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    // The update dialog is closed as well if it is still attached.
                    if (appUpdateDialog != null && appUpdateDialog.getShowsDialog()) {
                        appUpdateDialog.dismiss();
                    }
                    // The download is written as .apk.temp and only renamed to .apk here, so
                    // installApk, which looks for the .apk name, never picks up a partial
                    // download.
                    SuperFileUtils.reNameFile(AppConsts.DOWNLOAD
                                    + OEMConsts.OEM_NAME + "_" + versionName + "_" + versionCode + ".apk.temp",
                            AppConsts.DOWNLOAD + OEMConsts.OEM_NAME + "_"
                                    + versionName + "_" + versionCode + ".apk");
                    // On newer platforms the install waits on the check for the
                    // install-from-this-app permission.
                    checkIsAndroidO();
                    break;
                case DOWNLOAD_ERROR:
                    MyLog.e(TAG, "handleMessage: error");
                    // 如果存在下载框并且正在显示
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        // 取消按钮可用，文本变为"重试"
                        mPositiveBtn.setText(R.string.retry);
                        mPositiveBtn
                                .setTextColor(getResources().getColor(R.color.main1));
                        // Enabling the button again lets its listener start a new download.
                        mPositiveBtn.setEnabled(true);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on a background thread and reaches the UI only through handler messages:
     * DOWNLOAD_PREPARE first, then DOWNLOAD_ING for each read, then FINISH or ERROR.
     */
    private class DownLoadThread extends Thread {

        @Override
        public void run() {
            MyLog.e(TAG, "start DownLoadThread");
            handler.sendEmptyMessage(DOWNLOAD_PREPARE);
            // Without a network connection or mounted external storage, an error is posted and no
            // connection is opened.
            if (NetWorkUtil.isNetworkConnected()) {
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    MyLog.v(TAG, "有读写权限");
                    FileOutputStream fos = null;
                    try {
                        MyLog.v(TAG, "run: sdPath = "
                                + Environment.getExternalStorageDirectory());
                        URL url = new URL(downloadUrl);
                        HttpURLConnection conn = (HttpURLConnection) url
                                .openConnection();
                        // Only the connect step is limited to five seconds; no read timeout is set
                        // here.
                        conn.setConnectTimeout(5 * 1000);
                        conn.connect();
                        // This length is sent as arg2 with every progress message.
                        int length = conn.getContentLength();
                        MyLog.v(TAG, "run: length = " + length);
                        InputStream is = conn.getInputStream();

                        // mkdir creates only the last directory level, so the parent of
                        // AppConsts.DOWNLOAD must already exist.
                        File file = new File(AppConsts.DOWNLOAD);
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        File ApkFile = new File(AppConsts.DOWNLOAD,
                                OEMConsts.OEM_NAME + "_" + versionName + "_" + versionCode + ".apk.temp");
                        // Leftover temp data from an earlier attempt is removed before writing
                        // starts.
                        if (ApkFile.exists()) {
                            ApkFile.delete();
                        }

                        MyLog.v(TAG, "run: apkfile = " + ApkFile);
                        fos = new FileOutputStream(ApkFile);
                        int count = 0;
                        byte buf[] = new byte[1024];
                        // Each read of up to 1024 bytes posts one progress message; a read of zero
                        // or less posts FINISH and leaves the loop before anything is written.
                        do {
                            int numread = is.read(buf);
                            count += numread;
                            int progress = count;
                            Message msg = Message.obtain();
                            msg.what = DOWNLOAD_ING;
                            msg.arg1 = progress;
                            msg.arg2 = length;
                            handler.sendMessage(msg);
                            if (numread <= 0) {
                                handler.sendEmptyMessage(DOWNLOAD_FINISH);

                                break; // 中断退出
                            }
                            fos.write(buf, 0, numread);
                        } while (true);

                        // The streams are closed here only when the loop completes normally; on an
                        // IOException, the catch closes the file stream.
                        fos.close();
                        is.close();
                    } catch (IOException e) {
                        // Any I/O failure, including a malformed or null URL, shows the retry
                        // state in the progress dialog.
                        handler.sendEmptyMessage(DOWNLOAD_ERROR);
                        e.printStackTrace();
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }

                } else {
                    MyLog.e(TAG, "无读写权限");
                    ToastUtil.show(BaseAppUpdateActivity.this,
                            getString(R.string.about_base_update_error_io));
                    handler.sendEmptyMessage(DOWNLOAD_ERROR);
                }
            } else {
                ToastUtil.show(BaseAppUpdateActivity.this, getString(R.string.about_base_update_error_no_net));
                handler.sendEmptyMessage(DOWNLOAD_ERROR);
                return;
            }
            super.run();
        }
    }

    /**
     * Returns without doing anything when no finished .apk with the current version name and code
     * exists.
     */
    private void installApk() {
        File file = new File(AppConsts.DOWNLOAD,
                OEMConsts.OEM_NAME + "_" + versionName + "_" + versionCode + ".apk");
        if (!file.exists()) {

            return;
        }
        // 跳转到系统安装界面
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 7.0及以上
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 授予目录临时共享权限
            Uri contentUri = FileProvider.getUriForFile(this,
                    ComponentUtil.getPackageName(this) + ".fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Older platforms accept a plain file URI to the same path.
            intent.setDataAndType(Uri.parse("file://" + file.toString()),
                    "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    /**
     * Overrides left empty, since this activity adds no setup, saving or cleanup of its own.
     */
    @Override
    protected void initSettings() {

    }

    @Override
    protected void initUi() {

    }

    @Override
    protected void saveSettings() {

    }

    @Override
    protected void freeMe() {

    }

    @Override
    public void onNotify(int windowId, int what, int arg1, Object obj) {

    }


    /**
     * Builds the file name the installed build would have under the download naming scheme; for
     * example, version name 2.1.0 and code 210 give the OEM prefix followed by _2.1.0_210.apk.
     */
    public String getCurrentAppName() {
        String apkname = OEMConsts.OEM_NAME + "_" + CommonUtil.getVersionName()
                + "_" + CommonUtil.getAppVersion() + ".apk";
        MyLog.e(TAG, "getCurrentAppName=" + apkname);
        return apkname;
    }

    /**
     * Request codes for the install-permission prompt and for the unknown-sources settings screen.
     */
    private static final int INSTALL_PACKAGES_REQUESTCODE = 1;
    private static final int GET_UNKNOWN_APP_SOURCES = 2;

    private void checkIsAndroidO() {
        // From Android 8.0 the user must allow this app to install packages; without that nothing
        // is installed here, and onActivityResult repeats the check after the settings screen
        // returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (b) {
                installApk();// 安装应用
            }
        } else {
            installApk();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // If the install permission is refused, the unknown-sources settings screen opens with
            // GET_UNKNOWN_APP_SOURCES so that its result comes back to onActivityResult.
            case INSTALL_PACKAGES_REQUESTCODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 安装权限被授予
                    installApk();// 安装应用
                } else {
                    // 安装权限被拒绝，跳转到设置页面让用户自己打开
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    startActivityForResult(intent, GET_UNKNOWN_APP_SOURCES);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GET_UNKNOWN_APP_SOURCES:
                // Returning from that settings screen repeats the check, which installs the APK if
                // the user enabled this app as a source.
                checkIsAndroidO();
                break;
        }
    }
}
