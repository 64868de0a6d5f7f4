/*
 * A help screen whose bound rows close the screen, show a not-supported toast for customer
 * service, open the FAQ page in JVWebViewActivity, or copy a fixed WeChat text to the clipboard.
 * These clicks reach doClick through the binding, while a separate back button is wired in
 * onResume. A phone-dial path also exists: it checks the CALL_PHONE permission through
 * EasyPermissions, and the activity result for request code 16061 leads to it as well.
 */
package com.dratelor.guest.main;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draneto.CloudSee.guest.R;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.guest.base.BaseActivity;
import com.dratelor.guest.commons.MySharedPreference;
import com.dratelor.guest.web.JVWebViewActivity;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class JVHelperActivity extends BaseActivity {
    private static final int RC_SD_PERM = 123;

    @Override
    protected void initSettings() {

    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_helper);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // setOnClickListener replaces any earlier listener, so repeating this on each resume still
        // leaves a single handler.
        findViewById(R.id.iv_left_new_btn)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        JVHelperActivity.this.finish();
                    }
                });
    }

    @OnClick({R.id.left_btn, R.id.rlyt_customer_service, R.id.rlyt_faq, R.id.rlyt_wechat})
    public void doClick(View view) {
        int id = view.getId();
        if (id == R.id.left_btn) {
            finish();
        } else if (id == R.id.rlyt_customer_service) {
            // This branch only shows a toast and does not reach the dialing methods below.
            ToastUtil.show(JVHelperActivity.this, R.string.guest_not_support_func);
        } else if (id == R.id.rlyt_faq) {
            jumpFaq();
        } else if (id == R.id.rlyt_wechat) {
            copyOfficeWechat();
        }
    }

    private void copyOfficeWechat() {
        ClipboardManager systemService = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is labelled "text" and its content is fixed.
        systemService.setPrimaryClip(ClipData.newPlainText("text", "examplewx"));
        ToastUtil.show(this, R.string.help_wechat_copy_toast);
    }

    private void jumpFaq() {
        Intent intent = new Intent(JVHelperActivity.this, JVWebViewActivity.class);
        // REORDER_TO_FRONT brings an existing JVWebViewActivity in this task forward rather than
        // stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("titleResId", R.string.help_faq);
        intent.putExtra("url", "http://www.help.example/Android/");
        startActivity(intent);
    }

    private void callCustomerService() {
        // ACTION_DIAL opens the dialer with the number filled in, and the user still places the
        // call.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:000-000-0000"));
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(callIntent);
    }

    @AfterPermissionGranted(RC_SD_PERM)
    public void checkPhonePermission() {
        // If the permission is held, it dials at once, showing a toast first when the LITTLE
        // preference is set; otherwise it asks, and a grant under RC_SD_PERM re-enters this
        // method.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
            if (MySharedPreference.getBoolean("LITTLE")) {
                ToastUtil.show(this, "电话权限已经授权", Toast.LENGTH_LONG);
            }
            callCustomerService();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.about_base_service_denied),
                    RC_SD_PERM, Manifest.permission.CALL_PHONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // returning from the app settings screen
        if (requestCode == 16061) {
            callCustomerService();
        }
    }

    @Override
    protected void saveSettings() {

    }


    @Override
    protected void freeMe() {

    }

    @Override
    protected int getTitleLayout() {
        // Returns -1 in place of a title layout resource id.
        return -1;
    }
}
