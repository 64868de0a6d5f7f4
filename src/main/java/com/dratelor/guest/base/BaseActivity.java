/*
 * Base screen that fixes the lifecycle order for its subclasses and sends notifications and
 * handler messages to overridable hooks. onCreate registers the activity as the current notifier
 * with GuestApplicationLogic, records the screen size, runs initSettings, styles the system bars
 * and only then runs initUi. onResume registers it again, onPause calls saveSettings, and
 * onDestroy calls dismissDialog and then freeMe. Messages posted to the handler reach onHandler
 * through a weak reference. Two shared dialogs are also offered: a mobile-network warning and a
 * confirm-then-call prompt.
 */
package com.dratelor.guest.base;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.gyf.immersionbar.ImmersionBar;
import com.draneto.CloudSee.play2.R;
import com.dratelor.base.play.IHandlerLikeNotify;
import com.dratelor.base.play.IHandlerNotify;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.guest.commons.MySharedPreference;
import com.dratelor.guest.modularization.GuestApplicationLogic;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * 界面基类
 */

public abstract class BaseActivity extends RootActivity implements IHandlerNotify,
        IHandlerLikeNotify, View.OnClickListener {

    /**
     * Built during field initialisation with this activity, so messages posted here are handed to
     * onHandler for as long as the activity has not been collected.
     */
    protected MyHandler handler = new MyHandler(this);

    /**
     * 移动网络提醒框
     */
    protected CustomDialog mobileNetDialog;

    /**
     * 初始化页面控件
     */
    protected abstract void initUi();

    /**
     * 销毁界面中所有资源
     */
    protected abstract void freeMe();

    protected abstract void initSettings();

    protected abstract void saveSettings();

    public int mScreenWidth;
    public int mScreenHeight;
    /**
     * Private and always this, so MyHandler dispatches to whatever onHandler override the subclass
     * provides.
     */
    private IHandlerNotify handlerNotify = this;

    @Override
    protected void onResume() {
        super.onResume();
        // Registering again on resume makes a screen the notification target once more when the
        // user comes back to it from another screen.
        GuestApplicationLogic.getInstance().setCurrentNotifyer(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, not only on exit, so settings loaded by initSettings are written
        // back each time the screen leaves the foreground.
        saveSettings();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Registered before any subclass setup runs, so notifications may arrive while
        // initSettings or initUi is still pending.
        GuestApplicationLogic.getInstance().setCurrentNotifyer(this);
        // Width and height are raw pixel counts of the default display, read once here and not
        // refreshed later in this class.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        // Called before initUi, so the UI code can read any values that initSettings loaded.
        initSettings();
        // White status and navigation bars with dark icons; fitsSystemWindows keeps content from
        // being drawn underneath the bars.
        ImmersionBar.with(this).
                statusBarColor(R.color.white)//状态栏颜色
                .fitsSystemWindows(true)
                .fullScreen(true)
                .statusBarDarkFont(true)//状态栏字体和图标颜色
                //navigationBarColor 导航栏颜色
                .navigationBarColor(R.color.white).navigationBarDarkIcon(true, 1f)//导航图标灰色
                .init();
        initUi();

    }

    @Override
    protected void onDestroy() {
        // Subclass cleanup in freeMe runs after dismissDialog and before the parent's onDestroy.
        dismissDialog();
        freeMe();
        super.onDestroy();
    }

    /**
     * This hook and the ones below are empty defaults, so a subclass overrides only the callbacks
     * it needs.
     */
    @Override
    public void onWorksWhenPermissionsDenied(String requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsSingleDenied(String permissionName, List<String> perms) {

    }

    @Override
    protected void jumpWebPage(HashMap<String, String> hashMap) {

    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {

    }

    @Override
    public void onNotify(int mainAction, int subAction, final int param,
                         final Object msgObj) {

    }

    @Override
    public void handleCombatKick() {

    }

    @Override
    protected void toggleAlarmDialog(final boolean alarm, String msg) {
    }

    /**
     * 静态Handler 防止内存泄露
     */
    public static class MyHandler extends Handler {
        /**
         * A weak reference lets the activity be garbage-collected while messages are still queued;
         * in that case the messages are dropped.
         */
        private final WeakReference<BaseActivity> mWeakReference;

        public MyHandler(BaseActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseActivity activity = mWeakReference.get();
            // Null once the activity has been collected, so late messages are ignored rather than
            // delivered to a dead screen.
            if (activity != null) {
                activity.handlerNotify.onHandler(msg.what, msg.arg1,
                        msg.arg2, msg.obj);
            }
        }
    }

    /**
     * 移动网络下弹框提示
     */
    public interface MobileNetDialogCallback {
        /**
         * Called only when the positive button is pressed, after the dialog is dismissed.
         */
        void onPositive();
    }

    /**
     * The existing dialog is reused whenever it exists, and shown again if hidden. It is kept
     * only after a back press or outside touch, since both buttons clear the field. On reuse, the positive
     * button still calls the callback captured when the dialog was built, not the one passed now.
     */
    public void showMobileNetDialog(final MobileNetDialogCallback callback) {
        if (mobileNetDialog != null) {
            if (!mobileNetDialog.isShowing()) {
                mobileNetDialog.show();
            }
        } else {
            View dialogNetTip = LayoutInflater.from(this).inflate(
                    com.draneto.CloudSee.guest.R.layout.dialog_net_tip, null);
            // The checked state of this button is stored on confirm, and its value is read only at
            // that moment.
            final RadioButton noAlertBtn = (RadioButton) dialogNetTip
                    .findViewById(com.draneto.CloudSee.guest.R.id.no_alert);
            noAlertBtn
                    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            noAlertBtn.setChecked(isChecked);
                        }
                    });

            mobileNetDialog = new CustomDialog.Builder(this)
                    .setTitle(com.draneto.CloudSee.guest.R.string.tips).setContentView(dialogNetTip)
                    .setNegativeButton(com.draneto.CloudSee.guest.R.string.cancel,
                            new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Clearing the field makes the next showMobileNetDialog call build a
                            // new dialog with the callback passed at that time.
                            mobileNetDialog = null;
                        }
                    })
                    .setPositiveButton(com.draneto.CloudSee.guest.R.string.sure,
                            new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The checked state is written on every confirm, including false,
                            // which resets an earlier choice; cancelling writes nothing.
                            MySharedPreference.putBoolean(
                                    "net_alert_tip", noAlertBtn.isChecked());
                            dialog.dismiss();
                            mobileNetDialog = null;
                            if (callback != null) {
                                callback.onPositive();
                            }
                        }
                    }).create();
            mobileNetDialog.setCanceledOnTouchOutside(true);
            mobileNetDialog.setCancelable(true);
            mobileNetDialog.show();
        }
    }

    /**
     * 拨打客服电话
     */
    public void makeCall() {

        // A new dialog is built on every call and no reference to it is kept, so repeated calls
        // can stack several prompts.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(getString(com.draneto.CloudSee.guest.R.string.about_base_call));
        builder.setMessage("400-555-0100");
        builder.setPositiveButton(getString(com.draneto.CloudSee.guest.R.string.sure),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If CALL_PHONE is not granted, no permission request is made here and the
                        // dialog simply closes without dialling.
                        if (ActivityCompat.checkSelfPermission(BaseActivity.this,
                                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            startActivity(new Intent(Intent.ACTION_CALL, Uri
                                    .parse("tel:400-555-0100")));
                        }
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(getString(com.draneto.CloudSee.guest.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
}
