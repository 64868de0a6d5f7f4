/*
 * Shows and toggles a device's two power-management switches, smart mode and low-battery alarm.
 * initSettings reads the window, channel and credentials from the intent and requests the current
 * settings. The reply arrives through onNotify and onHandler as a config message, is parsed with
 * Gson into ResultBean and is shown. Each switch tap flips the matching bean field and the
 * on-screen state, then sends the whole bean serialized with fastjson while a loading dialog is
 * shown.
 */
package com.dratelor.play2.devsettings;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.draneto.CloudSee.play2.R;
import com.dratelor.base.view.OptionItemView;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.encode.encodebean.BatteryBean;
import com.dratelor.encode.encodeconst.JVOctConst;

public class JVDevSettingsBatteryActivity extends DevSettingsBaseActivity {
    private int window;
    private int channelId;
    private String user;
    private String pwd;
    protected TopBarLayout topBarLayout;
    private OptionItemView mSmart;
    private OptionItemView mLowPower;
    private BatteryBean.BatteryResultBean ResultBean;
    private String TAG =JVDevSettingsBatteryActivity.class.getSimpleName();

    private void getBattery(Intent intent) {
        // Missing extras become -1 or null. These values are kept in fields because setBattery
        // sends to the same window and channel.
        window = intent.getIntExtra("window", -1);
        channelId = intent.getIntExtra("channelId", -1);
        user = intent.getStringExtra("user");
        pwd = intent.getStringExtra("pwd");
        SettingsUtil.getBattery(window, channelId, user, pwd);
    }

    private void setBattery() {
        createLoadingDialog(this,getResources().getString(R.string.dialog_saveing), false);
        // Sends the full bean rather than only the changed field, so both settings go to the
        // device on every tap.
        SettingsUtil.setBattery(window, channelId, user, pwd,JSONObject.toJSON(ResultBean).toString());
    }

    @Override
    protected void initSettings() {
        getBattery(getIntent());
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_devsettings_battery);

        topBarLayout = getTopBarView();
        if (null != topBarLayout) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon, -1,
                getString(R.string.power_management), this);
        }
        mSmart=findViewById(R.id.oiv_smart_mode);
        mLowPower=findViewById(R.id.oiv_low_battery_alarm);
        // ResultBean is null until the device reply is parsed; until then both click handlers do
        // nothing.
        mSmart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResultBean == null) {
                    return;
                }
                // Reads the switch before flipping it, so the bean receives the new value. A
                // checked switch sets the bean to false and then shows as unchecked.
                ResultBean.setSmart_mode(!mSmart.isChecked());
                mSmart.setChecked(!mSmart.isChecked());
                setBattery();
            }
        });
        mLowPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ResultBean == null) {
                    return;
                }
                ResultBean.setLow_battery_alarm(!mLowPower.isChecked());
                mLowPower.setChecked(!mLowPower.isChecked());
                setBattery();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.left_btn) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void saveSettings() {

    }

    @Override
    protected void freeMe() {

    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {
        super.onNotify(what, arg1, arg2, obj);
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        // Calling super first keeps the base disconnect handling for connection-change messages.
        super.onHandler(what, arg1, arg2, obj);
        Log.i(TAG, "what:" + what+" arg1:"+arg1+" arg2:"+arg2+" obj；"+obj);
        switch (what) {
            case JVOctConst.WHAT_CALL_OCT_CONFIG://电源管理结果
                // Only replies whose text contains "power_management_get" are parsed. Other config
                // replies pass through without changing the bean.
                if (obj.toString().contains("power_management_get")){
                    ResultBean = new Gson().fromJson(obj.toString(), BatteryBean.class).getResult();
                    showBattery();
                }
                break;
        }
    }

    private void showBattery() {
        // Runs only after a successful parse, so ResultBean is non-null here.
        Log.d(TAG,"showBattery"+ResultBean.isSmart_mode()+ResultBean.isLow_battery_alarm());
        mSmart.setChecked(ResultBean.isSmart_mode());
        mLowPower.setChecked(ResultBean.isLow_battery_alarm());
    }
}
