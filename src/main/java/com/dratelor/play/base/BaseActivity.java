/*
 * Base screen for the player module that wires the Android lifecycle to the playback callback
 * registry and shared dialogs. onCreate and onResume register the activity as PlayLibCallback's
 * current notifier, and onCreate measures the screen before calling the subclass hooks
 * initSettings and then initUi. onPause calls saveSettings, and onDestroy closes any open dialogs
 * before freeMe runs. MyHandler sends posted messages into onHandler, which subclasses override.
 * Two credential dialogs share the mUser and mPwd fields: one sends a password reset through Jni,
 * the other saves the device account through AppBridgeUtil.
 */
package com.dratelor.play.base;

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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import com.draneto.CloudSee.play.R;
import com.dratelor.Jni;
import com.dratelor.PlayLibCallback;
import com.dratelor.base.play.IHandlerLikeNotify;
import com.dratelor.base.play.IHandlerNotify;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.SuperFileUtils;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.play.bean.Device;
import com.dratelor.play.modularization.AppBridgeUtil;
import com.dratelor.play.tools.RegularUtil;
import com.dratelor.play.view.AlarmDialog;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * The empty onHandler, onNotify and permission callbacks are no-op defaults, so a subclass
 * overrides only the events it cares about.
 */
public abstract class BaseActivity extends RootActivity implements IHandlerNotify, IHandlerLikeNotify, View.OnClickListener {
    protected MyHandler handler = new MyHandler(this);
    /**
     * Messages are delivered through this field rather than by calling the activity directly; it
     * starts as this, so a subclass's onHandler override receives them.
     */
    private IHandlerNotify handlerNotify = this;

    /**
     * Holds the activity weakly so queued messages do not keep a finished activity in memory; a
     * message that arrives after the activity has been collected is dropped.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<BaseActivity> mWeakReference;

        public MyHandler(BaseActivity appCompatActivity) {
            mWeakReference = new WeakReference<BaseActivity>(appCompatActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final BaseActivity activity = mWeakReference.get();
            if (null != activity) {
                activity.handlerNotify.onHandler(msg.what, msg.arg1, msg.arg2, msg.obj);
            }
        }
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {
    }

    @Override
    public void onWorksWhenPermissionsDenied(String action, List<String> deniedList) {

    }

    @Override
    public void onPermissionsSingleDenied(String action, List<String> deniedList) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The notifier is registered again on every resume, so that after returning from another
        // screen, library callbacks go to the screen now in front.
        PlayLibCallback.getInstance().setCurrentNotifyer(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Subclass state is persisted on every pause, not only on destroy, because a paused
        // activity may be killed without onDestroy running.
        saveSettings();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        // The notifier is registered before initSettings and initUi, so events raised while the
        // subclass initialises already reach this activity.
        PlayLibCallback.getInstance().setCurrentNotifyer(this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The screen size is stored before the subclass hooks run, so initUi can size views from
        // mScreenWidth and mScreenHeight.
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        initSettings();
        initUi();
    }

    /**
     * 播放相关的部分可以在Activity的onDestory方法中去停止
     */
    @Override
    protected void onDestroy() {
        // Dialogs are torn down before freeMe and super.onDestroy, because a dialog still showing
        // on a destroyed window would leak that window.
        dismissDialog();
        destroyAlertDialog();
        closeAccountModifyDialog();
        freeMe();
        super.onDestroy();
    }

    /**
     * 初始化需要用到的数据，例如：Intent传递的参数、创建实例、初始化数组
     */
    protected abstract void initSettings();

    /**
     * 初始化布局，根据布局文件去初始化所有需要实例化的控件对象，并进行初始化参数设置
     */
    protected abstract void initUi();

    /**
     * 先停止播放，再释放内存空间
     */
    protected abstract void freeMe();

    protected abstract void saveSettings();

    private AlarmDialog mAlarmDialog;

    /**
     * Does nothing once the activity is finishing or destroyed, because showing a dialog on such a
     * window would fail.
     */
    private void createAlertDialog(String alertMsg) {
        if (this.isFinishing() || this.isDestroyed()) {
            return;
        }
        mAlarmDialog = new AlarmDialog(this);
        mAlarmDialog.pop(alertMsg);
    }

    private void destroyAlertDialog() {
        if (null != mAlarmDialog) {
            if (mAlarmDialog.isShowing()) {
                mAlarmDialog.dismiss();
            }
            // The field is cleared so a later toggleAlarmDialog(true, ...) creates a fresh dialog
            // instead of reusing a dismissed one.
            mAlarmDialog = null;
        }
    }

    /**
     * 跳转至相关网页
     */
    @Override
    protected void jumpWebPage(HashMap<String, String> infoMap) {
        AppBridgeUtil.jumpWebPage(this, infoMap);
    }

    /**
     * 显示或关闭报警弹窗
     */
    @Override
    protected void toggleAlarmDialog(boolean executeOpen, String desc) {
        if (executeOpen) {
            //打开
            if (null != mAlarmDialog && mAlarmDialog.isShowing()) {
                mAlarmDialog.updateMsg(desc);
            } else {
                createAlertDialog(desc);
            }
        } else {
            //关闭
            destroyAlertDialog();
        }
    }

    @Override
    public void handleCombatKick() {
        AppBridgeUtil.handleCombatKick(this);
    }

    public int mScreenWidth;
    public int mScreenHeight;

    /*************************** 全屏设置 *******************************************/

    public void fullScreen(boolean on) {
        if (on) {
            WindowManager.LayoutParams attrs = getWindow()
                    .getAttributes();
            // Turning fullscreen on sets FLAG_FULLSCREEN on the window attributes and also adds
            // FLAG_LAYOUT_NO_LIMITS so content can extend past the screen edges; the else branch
            // clears both flags.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attrs = getWindow()
                    .getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    public String mUser, mPwd;
    private EditText etUser, etPwd;

    /**
     * Returns false, optionally with a toast, when external storage is not mounted or
     * getSDFreeSize() is below leaveSize; it returns true only when both checks pass.
     */
    public boolean hasSDCard(int leaveSize, boolean showToast) {
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState());
        if (!sdCardExist) {
            if (showToast) {
                ToastUtil.show(this, R.string.sdcard_out_memery);
            }
            return false;
        }
        if (SuperFileUtils.getSDFreeSize() < leaveSize) {
            if (showToast) {
                ToastUtil.show(this, R.string.sdcard_notenough);
            }
            return false;
        }
        return true;
    }

    /**
     * Shows the reset-password dialog with the user name fixed and not editable; the value is
     * saved to the shared mUser and mPwd fields before validation.
     */
    public void setDevUserPwd(final Context context, final int index,
                              String deviceName) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        View mView = LayoutInflater
                .from(this)
                .inflate(R.layout.dialog_devset_system_resetpwd, null);
        etUser = (EditText) mView.findViewById(R.id.devset_system_resetpwd_user);
        etPwd = (EditText) mView.findViewById(R.id.devset_system_resetpwd_pwd);
        CheckBox resetPwdEye = (CheckBox) mView.findViewById(R.id.devset_resetpwd_eye);
        etUser.setText("admin");
        etUser.setFocusable(false);
        etUser.setClickable(false);
        etPwd.requestFocus();
        resetPwdEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示密码
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    //隐藏密码
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Changing the input type moves the cursor, so it is put back at the end of the
                // typed password.
                etPwd.setSelection(etPwd.getText().length());
            }
        });
        builder.setTitle(getString(R.string.devset_reset_userpwd)).setContentView(mView)
                .setMessage(null)
                .setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mUser = etUser.getText().toString();
                        mPwd = etPwd.getText().toString();
                        // dismiss is called only after both the user-name check and the
                        // password-rule check pass; on failure the keyboard is hidden so the toast
                        // can be seen.
                        if (!RegularUtil.checkDeviceUsername(mUser)) {
                            hideSoftKeyboard();
                            ToastUtil.show(context, getString(R.string.device_user_format_error));
                        } else if (!RegularUtil.checkPasswordRule(mPwd)) {
                            hideSoftKeyboard();
                            ToastUtil.show(context, "密码长度8-15位，必须包含数字、字符 及字母（区分大小写）中的两种");
                        } else {
                            //请求修改设备密码
                            requestResetPwd(index, mPwd, deviceName);
                            dialog.dismiss();
                        }
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses etPwd's window token, so it works only after setDevUserPwd has inflated the
            // dialog and set etPwd.
            imm.hideSoftInputFromWindow(etPwd.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Kept as a field so that closeAccountModifyDialog, which onDestroy calls, can dismiss it.
     */
    protected CustomDialog mAccountModifyDialog;

    /**
     * Unlike setDevUserPwd, this dialog pre-fills an editable user name and password and uses
     * checkAddDevPwd. When both checks pass, the values are saved locally through saveEdit, not
     * sent to the device.
     */
    public void setDevUserPwd1(final Context context, final int index,
                               String strUser, String strPwd) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        View mView = LayoutInflater.from(this).inflate(
                R.layout.dialog_devset_system_resetpwd, null);
        final EditText userEdit = (EditText) mView.findViewById(R.id.devset_system_resetpwd_user);
        final EditText pwdEdit = (EditText) mView.findViewById(R.id.devset_system_resetpwd_pwd);
        CheckBox resetPwdEye = (CheckBox) mView.findViewById(R.id.devset_resetpwd_eye);
        userEdit.setText(strUser);
        pwdEdit.setText(strPwd);
        userEdit.setFocusable(true);
        userEdit.setClickable(true);
        pwdEdit.requestFocus();
        resetPwdEye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示密码
                    pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    //隐藏密码
                    pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                pwdEdit.setSelection(pwdEdit.getText().length());
            }
        });
        mAccountModifyDialog = builder.setTitle(getString(R.string.enter_right_accout_pwd)).setContentView(mView)
                .setMessage(null)
                .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mUser = userEdit.getText().toString();
                        mPwd = pwdEdit.getText().toString();
                        if (!RegularUtil.checkDeviceUsername(mUser)) {
                            ToastUtil.show(context, getString(R.string.device_user_format_error));
                        } else if (!RegularUtil.checkAddDevPwd(mPwd)) {
                            ToastUtil.show(context, getString(R.string.device_pass_format_error));
                        } else {
                            saveEdit(index);
                            dialog.dismiss();
                        }
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        mAccountModifyDialog.show();
    }

    public void closeAccountModifyDialog() {
        if (mAccountModifyDialog != null) {
            if (mAccountModifyDialog.isShowing())
                mAccountModifyDialog.dismiss();
            mAccountModifyDialog = null;
        }
    }

    private void requestResetPwd(int index, String tempPwd, String deviceId) {
        byte[] usr = null;
        byte[] pwd = null;
        // The empty default covers the case where GBK encoding fails, so the description field is
        // then left as zero bytes.
        byte[] device = new byte[0];
        if (deviceId == null) {
            deviceId = "";
        }

        usr = "admin".getBytes();
        pwd = tempPwd.getBytes();
        try {
            // The description is encoded as GBK, while the user name and password use the platform
            // default charset.
            device = deviceId.getBytes("GBK");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        // 用户名、密码、描述分别位于偏移0、20、40处
        byte[] sdkOut = new byte[72];
        System.arraycopy(usr, 0, sdkOut, 0, usr.length);
        System.arraycopy(pwd, 0, sdkOut, 20, pwd.length);
        // Only 32 bytes remain after offset 40, so the description is cut to fit. For example, a
        // 50-byte GBK name keeps its first 32 bytes, and a 10-byte name leaves the last 22 bytes
        // zero.
        System.arraycopy(device, 0, sdkOut, 40, Math.min(device.length, sdkOut.length - 40));
        Jni.sendSuperBytes(index, (byte) 81, true, 4, 6,
                20, 0, 0, sdkOut, 72);
    }

    /**
     * 保存设备用户名密码
     */
    public void saveEdit(int index) {
        // saveEdit reads the mUser and mPwd fields, so it relies on the dialog's positive button
        // having set them first.
        List<Device> deviceList = AppBridgeUtil.getDeviceList(this);
        // An index at or beyond the end of the list, or a null list, is skipped silently and
        // nothing is saved.
        if (null != deviceList && deviceList.size() > index) {
            Device device = deviceList.get(index);
            //修改设备用户名密码
            AppBridgeUtil.modifyDeviceUserPwd(this, device, mUser, mPwd);
        }
    }

    public void makeCall() {
        CustomDialog.Builder builder = new CustomDialog.Builder(
                BaseActivity.this);
        builder.setTitle(getString(R.string.about_base_call)).setMessage("400-555-0100")
                .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The call starts only if CALL_PHONE is already granted; otherwise the
                        // dialog just closes, and no permission is requested here.
                        if (ActivityCompat.checkSelfPermission(BaseActivity.this,
                                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "400-555-0100"));
                            startActivity(intent);
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }
}
