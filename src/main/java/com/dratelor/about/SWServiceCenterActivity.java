/*
 * Support contact screen: ButterKnife injects its views in initUi. Tapping the mail, QQ or phone
 * row copies that text to the clipboard, while tapping the number text opens a confirm-to-call
 * dialog. Calling needs CALL_PHONE. If it is missing on Android 6.0 or later, the dialog requests
 * it with code 17, and onRequestPermissionsResult places the call once the user grants it. The
 * dialog is built once in mCallDialog and reused for later taps.
 */
package com.dratelor.about;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;

public class SWServiceCenterActivity extends BaseActivity {

    public static final String TAG = "SWServiceCenterActivity";
    TopBarLayout topBarLayout;
    @BindView(R.id.about_mail)
    TextView tv_about_mail;
    @BindView(R.id.about_qq)
    TextView tv_about_qq;
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    /**
     * Built the first time the number is tapped, then reused.
     */
    private CustomDialog mCallDialog;

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_about_service_center);
        // Must run after setContentView so the bound views can be found in the layout.
        ButterKnife.bind(this);
        topBarLayout = getTopBarView();
        if (null != topBarLayout) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon,
                    -1, R.string.about_base_title, this);
        }
        // The phone row and the number text act differently: the row copies the number, and the
        // number text opens the call dialog.
        ll_phone.setOnClickListener(this);
        tv_phone.setOnClickListener(this);
        tv_about_mail.setOnClickListener(this);
        tv_about_qq.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.left_btn) {
            finish();
        } else if (id == R.id.tv_phone) {
            showCallDialog();
        } else if (id == R.id.about_mail) {
            // Copies the shown address as plain text and confirms with a toast; the QQ and phone
            // branches below do the same.
            ClipboardManager copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            copy.setText(tv_about_mail.getText());
            ToastUtil.show(this, getString(R.string.service_center_copy));
        } else if (id == R.id.about_qq) {
            ClipboardManager copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            copy.setText(tv_about_qq.getText());
            ToastUtil.show(this, getString(R.string.service_center_copy));
        } else if (id == R.id.ll_phone) {
            ClipboardManager copy = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            copy.setText(tv_phone.getText());
            ToastUtil.show(this, getString(R.string.service_center_copy));
        }
    }

    private void showCallDialog() {
        if (null == mCallDialog) {
            // 弹出提示对话框
            CustomDialog.Builder builder = new CustomDialog.Builder(this)
                    .setMessage(R.string.service_center_phone)
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                }
                            })
                    .setPositiveButton(R.string.service_center_call,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    // The dialog is dismissed before the permission check, so a
                                    // permission request never opens on top of it.
                                    if (ActivityCompat.checkSelfPermission(SWServiceCenterActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        // Android 6.0申请权限
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            // Request code 17 must match the check in
                                            // onRequestPermissionsResult, where the call is then
                                            // placed.
                                            ActivityCompat.requestPermissions(SWServiceCenterActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 17);
                                        } else {
                                            // Below Android 6.0 there is no runtime request, so
                                            // the call is started straight away.
                                            Intent intent = new Intent(Intent.ACTION_CALL,
                                                    Uri.parse("tel:" + tv_phone.getText().toString().trim()));
                                            // 拨打电话
                                            startActivity(intent);
                                        }
                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_CALL,
                                                Uri.parse("tel:" + tv_phone.getText().toString().trim()));
                                        // 拨打电话
                                        startActivity(intent);
                                    }
                                }
                            });
            mCallDialog = builder.create();
            // Unlike the About passcode dialog, this one can be closed by an outside tap or the
            // back key.
            mCallDialog.setCanceledOnTouchOutside(true);
            mCallDialog.setCancelable(true);
        }
        // Avoids calling show again on a dialog that is already visible.
        if (!mCallDialog.isShowing()) {
            mCallDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 17) {
            // An empty result array means the request was interrupted, and no call is made.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Checks again before ACTION_CALL, which needs CALL_PHONE to be granted.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_CALL,
                            Uri.parse("tel:" + tv_phone.getText().toString().trim()));
                    // 拨打电话
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    protected void initSettings() {

    }


    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {

    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {

    }

    @Override
    protected void saveSettings() {

    }

    @Override
    protected void freeMe() {

    }
}
