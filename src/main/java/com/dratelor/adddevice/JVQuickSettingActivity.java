package com.dratelor.adddevice;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.play2.ap.JVApSetWifiActivity;

/**
 * Opened when the phone is on a device hotspot ("gotSsidName"). Offers to set the Wi-Fi of that
 * device (the number after the last '-' of the hotspot name) through the AP Wi-Fi setup screen.
 * Leaving it sets "AP_EXIT", so the home screen does not open it again at once.
 */
public class JVQuickSettingActivity extends BaseActivity {

    private String mSsid;
    private String mDevNumber;

    @Override
    protected void initSettings() {
        mSsid = getIntent().getStringExtra("gotSsidName");
        if (TextUtils.isEmpty(mSsid)) {
            mSsid = getIntent().getStringExtra("OLD_WIFI");
        }
        if (mSsid == null) {
            mSsid = "";
        }
        mDevNumber = mSsid.substring(mSsid.lastIndexOf("-") + 1);
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_quick_setting);
        TopBarLayout topBarView = getTopBarView();
        topBarView.setTopBar(R.drawable.selector_back_icon, -1, R.string.ap_one_key_set, this);
        ((TextView) findViewById(R.id.tv_ap_ssid)).setText(mSsid);
        findViewById(R.id.btn_ap_set).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_btn) {
            onBackPressed();
        } else if (id == R.id.btn_ap_set) {
            Intent intent = new Intent(this, JVApSetWifiActivity.class);
            intent.putExtra("needConnect", true);
            intent.putExtra("devNumber", mDevNumber);
            startActivity(intent);
            MySharedPreference.putBoolean("AP_EXIT", true);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        MySharedPreference.putBoolean("AP_EXIT", true);
        super.onBackPressed();
    }

    @Override
    protected void saveSettings() {
    }

    @Override
    protected void freeMe() {
    }
}
