/*
 * Base screen for the app's activities: it sets up the window, routes messages to subclasses and
 * handles shared device dialogs. onCreate hides the title bar, registers the activity with
 * PlayLibCallback, records the screen size, then calls initSettings before initUi; onPause calls
 * saveSettings and onDestroy closes every dialog before freeMe. Messages posted to the handler
 * arrive in onHandler. The two account dialogs copy their validated input into the shared mUser
 * and mPwd fields: one sends a fixed-layout reset payload to a connection, the other saves the
 * pair against a device-list entry.
 */
package com.dratelor.play2.base;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import com.draneto.CloudSee.play2.R;
import com.dratelor.Jni;
import com.dratelor.PlayLibCallback;
import com.dratelor.base.play.IHandlerLikeNotify;
import com.dratelor.base.play.IHandlerNotify;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.SuperFileUtils;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.play2.bean.Device;
import com.dratelor.play2.modularization.AppBridgeUtil;
import com.dratelor.play2.tools.RegularUtil;
import com.dratelor.play2.view.AlarmDialog;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public abstract class BaseActivity extends RootActivity implements IHandlerNotify, IHandlerLikeNotify, View.OnClickListener {

    /**
     * 当前参数中的用户名
     */
    private String mUser;

    /**
     * 当前参数中的密码
     */
    private String mPwd;

    /**
     * Kept so that closeAccountModifyDialog, including the call from onDestroy, can dismiss the
     * dialog opened by setDevUserPwd1.
     */
    protected CustomDialog mAccountModifyDialog;

    /**
     * Created with the instance, so messages can be posted from the first lifecycle callback
     * onward.
     */
    protected MyHandler handler = new MyHandler(this);

    /**
     * Dispatch goes through this field, so any onHandler override in a subclass receives the
     * messages.
     */
    private IHandlerNotify handlerNotify = this;

    /**
     * Filled in onCreate before initSettings and initUi run, so both can read the measured display
     * size.
     */
    public int mScreenWidth;
    public int mScreenHeight;

    private AlarmDialog mAlarmDialog;

    /**
     * Holds the activity only weakly, so queued messages do not keep a destroyed activity in
     * memory; a message that arrives after the activity is collected is dropped.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<BaseActivity> mWeakReference;

        public MyHandler(BaseActivity activity) {
            mWeakReference = new WeakReference<BaseActivity>(activity);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            BaseActivity theActivity = mWeakReference.get();
            if (theActivity != null) {
                theActivity.handlerNotify.onHandler(msg.what, msg.arg1, msg.arg2, msg.obj);
            }
        }
    }

    /**
     * Does nothing by default; subclasses override it to handle messages from MyHandler.
     */
    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {

    }

    @Override
    public void onNotify(int type1, int type2, int type3, Object obj) {

    }

    /**
     * Registers again on every resume, so the screen in front takes back play-library
     * notifications from any screen that registered after it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PlayLibCallback.getInstance().setCurrentNotifyer(this);
    }

    protected abstract void saveSettings();

    /**
     * Settings are saved on every pause, not only on exit, so a screen that is never destroyed
     * still keeps its changes.
     */
    @Override
    protected void onPause() {
        super.onPause();
        saveSettings();
    }

    protected abstract void initUi();

    protected abstract void initSettings();

    protected abstract void freeMe();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added, so this comes ahead of
        // initUi.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        PlayLibCallback.getInstance().setCurrentNotifyer(this);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;

        // initSettings runs before initUi, so the UI can read settings already loaded.
        initSettings();

        initUi();
    }

    /**
     * All dialogs are closed before freeMe and super.onDestroy, so no dialog window outlives the
     * activity.
     */
    @Override
    protected void onDestroy() {
        dismissDialog();
        destroyAlertDialog();
        closeAccountModifyDialog();
        freeMe();
        super.onDestroy();
    }

    /**
     * Showing a dialog on a finishing or destroyed activity fails, so the request is skipped in
     * that case.
     */
    private void createAlertDialog(String msg) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        mAlarmDialog = new AlarmDialog(BaseActivity.this);
        mAlarmDialog.pop(msg);
    }

    /**
     * The reference is cleared, so the next toggleAlarmDialog(true, ...) builds a fresh dialog.
     */
    private void destroyAlertDialog() {
        if (mAlarmDialog != null) {
            if (mAlarmDialog.isShowing()) {
                mAlarmDialog.dismiss();
            }
            mAlarmDialog = null;
        }
    }

    @Override
    protected void jumpWebPage(HashMap<String, String> map) {
        AppBridgeUtil.jumpWebPage(this, map);
    }

    /**
     * Reuses a dialog that is still showing. For example, two calls with isShow true and messages
     * "A" then "B" give one dialog showing "B"; after it has been dismissed or cleared, a new one
     * is created.
     */
    @Override
    protected void toggleAlarmDialog(boolean isShow, String msg) {
        if (isShow) {
            if (mAlarmDialog == null || !mAlarmDialog.isShowing()) {
                createAlertDialog(msg);
            } else {
                mAlarmDialog.updateMsg(msg);
            }
        } else {
            destroyAlertDialog();
        }
    }

    @Override
    public void handleCombatKick() {
        AppBridgeUtil.handleCombatKick(this);
    }

    /**
     * Set full screen
     *
     * @param fullScreen
     */
    public void fullScreen(boolean fullScreen) {

        // Both branches change FLAG_FULLSCREEN through the attributes and FLAG_LAYOUT_NO_LIMITS
        // through addFlags or clearFlags; other window flags are left as they are.
        if (fullScreen) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * 检测SD卡状态, 检测SD卡剩余容量
     *
     * @param limitSize 要保存的文件大小
     */
    public boolean hasSDCard(int limitSize, boolean showText) {

        // SD卡状态
        String status = Environment.getExternalStorageState();
        // Storage that is not mounted fails the check whatever limitSize is, and the free space is
        // not read.
        if (!Environment.MEDIA_MOUNTED.equals(status)) {

            if (showText) {
                ToastUtil.show(BaseActivity.this, R.string.sdcard_out_memery);
            }

            return false;

        }
        // SD卡剩余容量
        long freeSize = SuperFileUtils.getSDFreeSize();

        // Free space equal to limitSize passes; only a smaller value fails. showText only controls
        // the toast, not the result.
        if (freeSize < limitSize) {

            if (showText) {
                ToastUtil.show(BaseActivity.this, R.string.sdcard_notenough);
            }

            return false;
        }

        return true;

    }

    /**
     * Reset device password
     *
     * @param ctx
     * @param connectIndex
     * @param id
     */
    public void setDevUserPwd(Context ctx, final int connectIndex, final String id) {

        // The user name field is filled with the default and cannot be edited, so only the
        // password is typed in.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(
                R.layout.dialog_devset_system_resetpwd, null);
        final EditText etUser = (EditText) layout
                .findViewById(R.id.devset_system_resetpwd_user);
        final EditText etPwd = (EditText) layout
                .findViewById(R.id.devset_system_resetpwd_pwd);

        final CheckBox chkEye = (CheckBox) layout
                .findViewById(R.id.devset_resetpwd_eye);

        etUser.setText(getString(R.string.devset_user_default));
        etUser.setFocusable(false);
        etUser.setClickable(false);

        etPwd.requestFocus();
        chkEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changing the input type moves the cursor, so it is put back at the end of the
                // text each time.
                if (isChecked) {
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                etPwd.setSelection(etPwd.getText().length());
            }
        });

        builder.setTitle(getString(R.string.devset_reset_userpwd))
                .setContentView(layout)
                .setMessage(null)
                .setPositiveButton(getString(R.string.save),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {

                                // The typed values go into the shared fields before they are
                                // checked, so they stay there even when the checks fail.
                                mUser = etUser.getText().toString();
                                mPwd = etPwd.getText().toString();
                                if (!RegularUtil.checkDeviceUsername(mUser)) {
                                    ToastUtil.show(ctx, getString(R.string.device_user_format_error));
                                    // Returning here skips arg0.dismiss(), so a failed check does
                                    // not close the dialog itself.
                                    return;
                                } else if (!RegularUtil.checkAddDevPwd(mPwd)) {
                                    ToastUtil.show(ctx, getString(R.string.device_pass_format_error));
                                    return;
                                } else {
                                    // Only the new password and id are passed; requestResetPwd
                                    // builds the rest of the payload.
                                    requestResetPwd(connectIndex, mPwd, id);
                                }
                                arg0.dismiss();

                            }
                        })
                .setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }).create().show();
    }

    /**
     * Edit the username and password saved for a device.
     *
     * @param ctx
     * @param deviceIndex index in the device list
     * @param user
     * @param pwd
     */
    public void setDevUserPwd1(Context ctx, final int deviceIndex, String user, String pwd) {

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(
                R.layout.dialog_devset_system_resetpwd, null);
        final EditText etUser = (EditText) layout
                .findViewById(R.id.devset_system_resetpwd_user);
        final EditText etPwd = (EditText) layout
                .findViewById(R.id.devset_system_resetpwd_pwd);
        final CheckBox chkEye = (CheckBox) layout
                .findViewById(R.id.devset_resetpwd_eye);

        // The saved user and password are filled in and the user field can be edited, unlike in
        // setDevUserPwd.
        etUser.setText(user);
        etPwd.setText(pwd);

        etUser.setFocusable(true);
        etUser.setClickable(true);

        etPwd.requestFocus();
        chkEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                etPwd.setSelection(etPwd.getText().length());
            }
        });

        mAccountModifyDialog = builder.setTitle(getString(R.string.enter_right_accout_pwd))
                .setContentView(layout)
                .setMessage(null)
                .setPositiveButton(getString(R.string.sure),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {

                                // saveEdit reads mUser and mPwd rather than taking parameters, so
                                // they must be set here before it is called.
                                mUser = etUser.getText().toString();
                                mPwd = etPwd.getText().toString();
                                if (!RegularUtil.checkDeviceUsername(mUser)) {
                                    ToastUtil.show(ctx, getString(R.string.device_user_format_error));
                                    return;
                                } else if (!RegularUtil.checkAddDevPwd(mPwd)) {
                                    ToastUtil.show(ctx, getString(R.string.device_pass_format_error));
                                    return;
                                } else {
                                    // Only input that passes both checks reaches saveEdit.
                                    saveEdit(deviceIndex);
                                }
                                arg0.dismiss();
                            }
                        })
                .setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        }).create();
        mAccountModifyDialog.show();
    }

    /**
     * Can be called at any time: it does nothing when no dialog is held, and it always clears the
     * reference.
     */
    public void closeAccountModifyDialog() {
        if (mAccountModifyDialog != null) {
            if (mAccountModifyDialog.isShowing()) {
                mAccountModifyDialog.dismiss();
            }
            mAccountModifyDialog = null;
        }
    }

    /**
     * Send instructions to the device to reset the password
     */
    private void requestResetPwd(int connectIndex, String pwd, String id) {

        // A null id becomes empty, so the encoding call below cannot fail on null and the text
        // slot stays all zero.
        if (null == id) {
            id = "";
        }
        String userTemp = "admin";
        byte[] userBytes = userTemp.getBytes();
        byte[] pwdBytes = pwd.getBytes();

        // If GBK encoding is unavailable, the empty array leaves the text slot zero-filled.
        byte[] idBytes = new byte[0];
        try {
            idBytes = id.getBytes("GBK");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // 72-byte payload: user at 0, password at 20, GBK text at 40
        byte[] content = new byte[72];
        // Slots are 20, 20 and 32 bytes, and unused bytes stay zero. For example, an 8-byte
        // password fills bytes 20–27 and leaves 28–39 zero. Only the text is clipped, to its 32
        // bytes; a password over 52 bytes throws ArrayIndexOutOfBoundsException. A longer user
        // name or password spills into the next slot, and only as much of that spill is
        // overwritten as the following copy covers.
        System.arraycopy(userBytes, 0, content, 0, userBytes.length);
        System.arraycopy(pwdBytes, 0, content, 0 + 20, pwdBytes.length);
        System.arraycopy(idBytes, 0, content, 0 + 40, Math.min(idBytes.length, content.length - 40));

        // The 72-byte payload goes to the given connection through the native library.
        Jni.sendSuperBytes(connectIndex, (byte) 81,
                true, 4, 6, 4,
                0, 0, content, content
                        .length);
    }

    /**
     * Modify the username and password connected to the device
     *
     * @param deviceIndex index in the device list
     */
    public void saveEdit(int deviceIndex) {

        // The index is used only when the list exists and has an entry there. For example, with 3
        // devices, index 2 is saved and index 3 is ignored.
        List<Device> devices = AppBridgeUtil.getDeviceList(this);
        if (devices != null && devices.size() > deviceIndex) {
            AppBridgeUtil.modifyDeviceUserPwd(this, devices.get(deviceIndex), mUser, mPwd);
        }

    }

    /**
     * 拨打客服电话
     */
    public void makeCall() {
        new CustomDialog.Builder(this)
                .setTitle(getString(R.string.about_base_call))
                .setMessage("400-000-0000")
                .setPositiveButton(getString(R.string.sure),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {

                                // Without the CALL_PHONE permission, confirming only closes the
                                // dialog and no call is placed.
                                if (ActivityCompat.checkSelfPermission(BaseActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                    startActivity(new Intent(Intent.ACTION_CALL,
                                            Uri.parse("tel:" + "400-000-0000")));
                                }
                                dialog.dismiss();
                            }
                        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Both permission-denial callbacks do nothing here; subclasses override them if they need to
     * react.
     */
    @Override
    public void onWorksWhenPermissionsDenied(String permNeedCheck, List<String> permissionDeniedList) {

    }

    @Override
    public void onPermissionsSingleDenied(String permNeedCheck, List<String> permissionDeniedList) {

    }

}
