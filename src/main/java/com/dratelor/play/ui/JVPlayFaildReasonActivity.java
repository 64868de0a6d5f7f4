/*
 * Explains why playback failed for the key passed in the intent extra "errorMsg". The same key is
 * looked up in two SelfConsts maps: one gives the title string id, the other gives the
 * suggested-fix text id. Tapping the service entry calls makeCall only after the CALL_PHONE
 * permission check passes; otherwise it shows a denial toast.
 */
package com.dratelor.play.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.draneto.CloudSee.play.R;
import com.dratelor.SelfConsts;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.play.base.BaseActivity;

public class JVPlayFaildReasonActivity extends BaseActivity {

    private String errorMsg = "";
    private TextView methodTV;
    private TextView callService;

    @Override
    public void onHandler(int id, int arg1, int arg2, Object obj) {

    }

    @Override
    public void onNotify(int id, int arg1, int arg2, Object obj) {

    }

    @Override
    protected void initSettings() {
        // This key must exist in both SelfConsts maps that initUi reads.
        errorMsg = getIntent().getStringExtra("errorMsg");
    }

    TopBarLayout topBarLayout;

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_play_failed_reason);
        topBarLayout = getTopBarView();
        // The map value is unboxed into an int, so a key missing from linkFailedMap fails here
        // instead of falling back to a default title.
        int titleId = SelfConsts.linkFailedMap.get(errorMsg);

        if (null != topBarLayout) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, titleId, this);
        }

        methodTV = (TextView) findViewById(R.id.method_textview);
        callService = (TextView) findViewById(R.id.about_base_service);

        // Same lookup against the method map, turned into a string resource id for the text view.
        methodTV.setText(SelfConsts.linkFailedMethodMap.get(errorMsg).intValue());
        callService.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_btn) {
            finish();
        } else if (id == R.id.about_base_service) {

            // Checks only whether the permission is already granted; it never requests it.
            if (ActivityCompat.checkSelfPermission(this,
                    Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {

                makeCall();

            } else {
                ToastUtil.show(this, getString(R.string.about_base_service_denied));
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calls finish again after the default back handling.
        finish();
    }

    @Override
    protected void saveSettings() {

    }

    @Override
    protected void freeMe() {

    }
}
