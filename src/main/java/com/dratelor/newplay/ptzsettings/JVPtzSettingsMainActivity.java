/*
 * Main PTZ settings menu: as soon as its UI is built it asks the device for its PTZ limits. When
 * the ability reply arrives, onHandler stores the maximum preset, patrol, trail and task counts in
 * fields inherited from the base class. Each menu item starts a sub-screen with the same device
 * extras plus the limit that screen needs. Back returns to the multi-play screen with presetAdd
 * set to false.
 */
package com.dratelor.newplay.ptzsettings;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.view.OptionItemView;
import com.dratelor.encode.OctPtzUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.newplay.R;
import com.dratelor.newplay.ui.JVMultiPlayActivity;
import com.dratelor.play2.bean.DevSetCallBack;

/*
 * 点击云台设置按钮，点击后进入新页面
 */
public class JVPtzSettingsMainActivity extends BasePtzSetActivity{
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
		topBarLayout.setTopBar(R.drawable.selector_back_icon,-1,R.string.ptz_setttings, this);
		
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
		
		// A sub-screen opened before this reply arrives receives whatever value the inherited
		// limit field already holds; the preset screen treats 0 or less as 1024.
		OctPtzUtil.getPtzAbility(indexOfChannel, channelOfChannel-1, devUser, devPwd);
	}
	
	@Override
	protected void freeMe() {
	}

	@Override
	protected void saveSettings() {
	}

	@Override
	public void onNotify(int sourceType, int what, int arg, Object obj) {
		super.onNotify(sourceType, what, arg, obj);
	}

	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {
		super.onHandler(what, arg1, arg2, obj);
		switch (what) {
		case JVOctConst.WHAT_CALL_OCT_CONFIG: {//数据设置回调
			try {
				DevSetCallBack devSetCallBack = JSON.parseObject(obj.toString(), DevSetCallBack.class);
				if(devSetCallBack.getMethod().equals("ptz_ability_get")) {//云台能力回调
					// The limits are read from the reply's "result" object in order. If a key is
					// missing, unboxing throws, and the catch below logs it; limits assigned
					// before that key keep their new values and the rest are left unchanged.
					JSONObject jso = JSON.parseObject(JSON.parseObject(obj.toString()).getString("result"));
					maxPreset=jso.getInteger("max_preset");
					maxPatrol=jso.getInteger("max_patrol");
					maxTrail=jso.getInteger("max_trail");
					maxTask=jso.getInteger("max_task");
					MyLog.e(TAG,"ptz_ability_get="+obj.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		default:
			break;
		}
	}

	/**
	 * presetAdd=false opens the play screen in normal viewing mode, not add-preset mode.
	 */
	public void backMethod() {	
		Intent intent = new Intent(this, JVMultiPlayActivity.class);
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
			Intent intent = new Intent(this, JVPresetActivity.class);
			intent.putExtra("devNum", devNum);
			intent.putExtra("devUser", devUser);
			intent.putExtra("devPwd", devPwd);
			intent.putExtra("indexOfChannel", indexOfChannel);
			intent.putExtra("channelOfChannel", channelOfChannel);
			// The preset screen reads this cap in initSettings and again in onNewIntent.
			intent.putExtra("maxPreset", maxPreset);
			startActivity(intent);
		} else if (id == R.id.cruiseline_setting) {
			Intent intent = new Intent(this, JVCruiseLineActivity.class);
			intent.putExtra("devNum", devNum);
			intent.putExtra("devUser", devUser);
			intent.putExtra("devPwd", devPwd);
			intent.putExtra("indexOfChannel", indexOfChannel);
			intent.putExtra("channelOfChannel", channelOfChannel);
			intent.putExtra("maxPatrol", maxPatrol);
			startActivity(intent);
		} else if (id == R.id.trajectory_setting) {
			Intent intent = new Intent(this, JVTrajectoryActivity.class);
			intent.putExtra("devNum", devNum);
			intent.putExtra("devUser", devUser);
			intent.putExtra("devPwd", devPwd);
			intent.putExtra("indexOfChannel", indexOfChannel);
			intent.putExtra("channelOfChannel", channelOfChannel);
			intent.putExtra("maxTrail", maxTrail);
			startActivity(intent);
		} else if (id == R.id.keepwatch_setting) {
			Intent intent = new Intent(this, JVKeepWatchActivity.class);
			intent.putExtra("devNum", devNum);
			intent.putExtra("devUser", devUser);
			intent.putExtra("devPwd", devPwd);
			intent.putExtra("indexOfChannel", indexOfChannel);
			intent.putExtra("channelOfChannel", channelOfChannel);
			startActivity(intent);
		} else if (id == R.id.timing_setting) {
			Intent intent = new Intent(this, JVTimingActivity.class);
			intent.putExtra("devNum", devNum);
			intent.putExtra("devUser", devUser);
			intent.putExtra("devPwd", devPwd);
			intent.putExtra("indexOfChannel", indexOfChannel);
			intent.putExtra("channelOfChannel", channelOfChannel);
			intent.putExtra("maxTask", maxTask);
			startActivity(intent);
		}
	}
}
