/*
 * Root PTZ settings screen for one channel, leading to the preset, cruise line, trajectory,
 * keep-watch and timing screens. While building its views it asks the device for its PTZ
 * abilities. onHandler stores the returned limits, and onClick forwards them to the sub-screens.
 * Each sub-screen receives the device number, credentials, channel index and channel number, plus
 * its own limit where it has one. Back returns to the play screen.
 */
package com.dratelor.play2.ptzsettings;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.play2.R;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.view.OptionItemView;
import com.dratelor.encode.OctPtzUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.play2.bean.DevSetCallBack;
import com.dratelor.play2.ui.JVPlayActivity;

public class JVPtzSettingsMainActivity extends BasePtzSetActivity {
    private static final String TAG = "JVPtzSettingsMainActivity";

    private OptionItemView presetItemView;
    private OptionItemView cruiseLineItemView;
    private OptionItemView trajectoryItemView;
    private OptionItemView keepWatchItemView;
    private OptionItemView timingItemView;

    @Override
    protected void initSettings() {
        super.initSettings();
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_ptz_settings_main);
        topBarLayout = getTopBarView();
        topBarLayout.setTopBar(R.drawable.selector_back_icon, -1,
                R.string.ptz_setttings, this);
        presetItemView = (OptionItemView) findViewById(R.id.preset_setting);
        cruiseLineItemView = (OptionItemView) findViewById(R.id.cruiseline_setting);
        trajectoryItemView = (OptionItemView) findViewById(R.id.trajectory_setting);
        keepWatchItemView = (OptionItemView) findViewById(R.id.keepwatch_setting);
        timingItemView = (OptionItemView) findViewById(R.id.timing_setting);
        presetItemView.setOnClickListener(this);
        cruiseLineItemView.setOnClickListener(this);
        trajectoryItemView.setOnClickListener(this);
        keepWatchItemView.setOnClickListener(this);
        timingItemView.setOnClickListener(this);
        // The ability request is sent while the UI is built. Until its reply arrives, the limit
        // fields keep their earlier values, and a tap before then forwards those.
        OctPtzUtil.getPtzAbility(indexOfChannel, channelOfChannel - 1, devUser,
                devPwd);
    }

    @Override
    protected void freeMe() {

    }

    @Override
    protected void saveSettings() {

    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {
        // Only delegates to the base class; no notification is handled here.
        super.onNotify(what, arg1, arg2, obj);
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        super.onHandler(what, arg1, arg2, obj);
        switch (what) {
            case JVOctConst.WHAT_CALL_OCT_CONFIG:
                try {
                    DevSetCallBack config = JSON.parseObject(obj.toString(),
                            DevSetCallBack.class);
                    // Only the ptz_ability_get reply is used; other configuration replies are
                    // ignored.
                    if (config.getMethod().equals("ptz_ability_get")) {
                        JSONObject data = JSON.parseObject(obj.toString());
                        JSONObject result = JSON.parseObject(data.getString("result"));
                        // The fields are set in order from result, for example
                        // {"max_preset":255,"max_patrol":8,...} sets maxPreset to 255. If one read
                        // throws, the catch skips the remaining fields.
                        this.maxPreset = result
                                .getInteger("max_preset");
                        this.maxPatrol = result
                                .getInteger("max_patrol");
                        this.maxTrail = result
                                .getInteger("max_trail");
                        this.maxTask = result
                                .getInteger("max_task");
                        MyLog.e(TAG, "ptz_ability_get=" + obj.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Returns to the play screen with presetAdd false, then finishes this screen.
     */
    public void backMethod() {
        Intent intent = new Intent(this,
                JVPlayActivity.class);
        intent.putExtra("presetAdd", false);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        backMethod();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.left_btn) {
            backMethod();
        } else if (id == R.id.preset_setting) {
            Intent intent1 = new Intent(this,
                    JVPresetActivity.class);
            intent1.putExtra("devNum", devNum);
            intent1.putExtra("devUser", devUser);
            intent1.putExtra("devPwd", devPwd);
            intent1.putExtra("indexOfChannel", indexOfChannel);
            intent1.putExtra("channelOfChannel", channelOfChannel);
            intent1.putExtra("maxPreset", maxPreset);
            startActivity(intent1);
        } else if (id == R.id.cruiseline_setting) {
            Intent intent2 = new Intent(this,
                    JVCruiseLineActivity.class);
            intent2.putExtra("devNum", devNum);
            intent2.putExtra("devUser", devUser);
            intent2.putExtra("devPwd", devPwd);
            intent2.putExtra("indexOfChannel", indexOfChannel);
            intent2.putExtra("channelOfChannel", channelOfChannel);
            intent2.putExtra("maxPatrol", maxPatrol);
            startActivity(intent2);
        } else if (id == R.id.trajectory_setting) {
            Intent intent3 = new Intent(this,
                    JVTrajectoryActivity.class);
            intent3.putExtra("devNum", devNum);
            intent3.putExtra("devUser", devUser);
            intent3.putExtra("devPwd", devPwd);
            intent3.putExtra("indexOfChannel", indexOfChannel);
            intent3.putExtra("channelOfChannel", channelOfChannel);
            intent3.putExtra("maxTrail", maxTrail);
            startActivity(intent3);
        } else if (id == R.id.keepwatch_setting) {
            Intent intent4 = new Intent(this,
                    JVKeepWatchActivity.class);
            intent4.putExtra("devNum", devNum);
            intent4.putExtra("devUser", devUser);
            intent4.putExtra("devPwd", devPwd);
            intent4.putExtra("indexOfChannel", indexOfChannel);
            intent4.putExtra("channelOfChannel", channelOfChannel);
            startActivity(intent4);
        } else if (id == R.id.timing_setting) {
            Intent intent5 = new Intent(this,
                    JVTimingActivity.class);
            intent5.putExtra("devNum", devNum);
            intent5.putExtra("devUser", devUser);
            intent5.putExtra("devPwd", devPwd);
            intent5.putExtra("indexOfChannel", indexOfChannel);
            intent5.putExtra("channelOfChannel", channelOfChannel);
            intent5.putExtra("maxTask", maxTask);
            startActivity(intent5);
        }
    }
}
