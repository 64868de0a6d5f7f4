/*
 * Explains why a playback connection failed and offers a call to customer service. The intent
 * selects one of two sources. With octConnect set, the title and the method text come straight
 * from extras. Otherwise errorMsg is the key into SelfConsts.linkFailedMap for the title resource
 * and into linkFailedMethodMap for the method resource. Tapping the service row calls makeCall
 * only when CALL_PHONE is already granted, and shows a toast otherwise.
 */
package com.dratelor.play2.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.draneto.CloudSee.play2.R;
import com.dratelor.SelfConsts;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.play2.base.BaseActivity;

public class JVPlayFaildReasonActivity extends BaseActivity {

    private TopBarLayout topBarLayout;
    private TextView methodTV;
    private TextView callService;

    private String errorMsg = "";
    private boolean octConnect = false;
    private String title = "";
    private String method = "";

    @Override
    protected void initSettings() {
        // initUi branches on the same flag, so only the fields read here are filled; the rest keep
        // their empty defaults.
        octConnect = getIntent().getBooleanExtra("octConnect", false);
        if (octConnect) {
            title = getIntent().getStringExtra("title");
            method = getIntent().getStringExtra("method");
        } else {
            errorMsg = getIntent().getStringExtra("errorMsg");
        }
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_play_failed_reason);

        topBarLayout = getTopBarView();
        methodTV = findViewById(R.id.method_textview);
        callService = findViewById(R.id.about_base_service);
        callService.setOnClickListener(this);

        if (octConnect) {
            if (topBarLayout != null) {
                topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, title, this);
            }
            methodTV.setText(method);
        } else {
            // Both maps are keyed by the same errorMsg and hold string resource ids: this one
            // gives the title, and the one below gives the matching method text.
            int lab = SelfConsts.linkFailedMap.get(errorMsg);
            if (topBarLayout != null) {
                topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, lab, this);
            }
            int method = SelfConsts.linkFailedMethodMap.get(errorMsg);
            methodTV.setText(method);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_btn) {
            this.finish();
        } else if (id == R.id.about_base_service) {
            // The permission is only checked here, never requested; without it the user gets a
            // toast instead of a call.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                makeCall();
            } else {
                ToastUtil.show(this, getString(R.string.about_base_service_denied));
            }
        }
    }

    @Override
    protected void freeMe() {
    }

    @Override
    protected void saveSettings() {
    }

    @Override
    public void onHandler(int handlerwhat, int arg1, int arg2, Object obj) {
    }

    @Override
    public void onNotify(int windowId, int keyCode, int result, Object obj) {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }
}
