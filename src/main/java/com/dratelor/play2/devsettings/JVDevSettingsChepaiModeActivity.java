/*
 * Shows one switch for a channel's plate mode and keeps it in step with the device over two
 * asynchronous calls. onCreate reads the window, channel and login from the launching intent and
 * asks SettingsUtil for the current config. That reply reaches onHandler as message 3928, which
 * caches the result bean and sets the switch. A tap writes the inverted state into the cached bean
 * and posts it as JSON, and reply 3929 flips the switch only on success.
 */
package com.dratelor.play2.devsettings;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.play2.R;
import com.dratelor.base.view.OptionItemView;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.encode.encodebean.ChePaiBean;
import com.dratelor.utils.ToastUtil;

public class JVDevSettingsChepaiModeActivity extends DevSettingsBaseActivity {
	private int window;// 窗口号
	private int channelId;// 通道号
	private String user;
	private String pwd;
	/**
	 * Result part of the last successful read; every write serializes this bean, so a tap before a
	 * read with error code 0 only shows a failure toast.
	 */
	private ChePaiBean.ResultBean cpResultBean;

	private OptionItemView option_item_chepai_mode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jv_dev_settings_chepai_mode);
		initView();
		getConfigInfo(getIntent());
	}

	private void getConfigInfo(Intent intent) {
		// Missing extras fall back to -1 for both numbers, and the request is still sent with
		// them.
		window = intent.getIntExtra("window", -1);
		channelId = intent.getIntExtra("channelId", -1);
		user = intent.getStringExtra("user");
		pwd = intent.getStringExtra("pwd");
		SettingsUtil.getChePaiConfigInfo(window, channelId, user, pwd);
	}

	private void setConfigInfo(boolean isOpen) {
		if (cpResultBean == null) {
			ToastUtil.show(this, getResources().getString(R.string.devset_fail));
			return;
		}
		createLoadingDialog(this, getResources().getString(R.string.dialog_saveing), false);
		if (cpResultBean != null) {

			cpResultBean.setBEnableCPMode(isOpen);
			cpResultBean.setChannelid(channelId);
		}
		// fastjson serializes the whole cached bean, so fields the device returned and this screen
		// never touches are sent back as they were read.
		String result = JSONObject.toJSON(cpResultBean).toString();
		SettingsUtil.setChePaiConfigInfo(window, channelId, user, pwd, result);
	}

	@Override
	protected void initSettings() {

	}

	@Override
	protected void saveSettings() {

	}

	@Override
	protected void freeMe() {

	}

	@Override
	protected void initUi() {

	}

	private void initView() {
		TopBarLayout topBarView = getTopBarView();
		if (topBarView != null) {
			topBarView.setTopBar(R.drawable.selector_back_icon, -1, R.string.chepai_mode, this);
		}
		option_item_chepai_mode = (OptionItemView) findViewById(R.id.option_item_chepai_mode);
		option_item_chepai_mode.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == com.draneto.CloudSee.common.R.id.left_btn) {
			finish();
		} else if (id == R.id.option_item_chepai_mode) {
			// 1.本地开关反转
			boolean isOpen = !option_item_chepai_mode.isChecked();
			Log.i("车牌模式", "开关：" + isOpen);
			// 2.设置
			setConfigInfo(isOpen);
		}
	}

	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {
		super.onHandler(what, arg1, arg2, obj);
		Log.i("车牌模式", "what:"+what+" arg1:"+arg1+" arg2:"+arg2+" obj；"+obj);

		switch (what) {
			// 获取车牌模式配置的回调
			case 3928:
				Log.i("车牌模式", "获取车牌模式的开关信息 arg1:"+arg1+" arg2:"+arg2+" obj；"+obj);
				boolean isOpen = false;
				if(obj!=null){
					ChePaiBean cp = ((ChePaiBean) obj);
					if(cp!=null){
						ChePaiBean.ErrorBean error = cp.getError();
						if(error!=null&&error.getErrorcode() == 0){
							cpResultBean = cp.getResult();
							// A reply with a nonzero error code or no error part turns the switch
							// off and keeps any earlier cached bean.
							isOpen = cpResultBean!=null && cpResultBean.isBEnableCPMode();
						}
					}
				}
				Log.i("车牌模式", " 车牌模式是否开关："+isOpen);
				option_item_chepai_mode.setChecked(isOpen);

				break;
			// 设置车牌模式配置的回调
			case 3929:
				Log.i("车牌模式", "设置车牌模式的开关信息 arg1:"+arg1+" arg2:"+arg2+" obj；"+obj);
				dismissDialog();
				boolean set = false;
				if(obj != null){
					ChePaiBean cp = (ChePaiBean) obj;
					if(cp!=null){
						ChePaiBean.ErrorBean error = cp.getError();
						if(error!=null&&error.getErrorcode() == 0){
							set = true;
						}
					}
				}
				Log.i("车牌模式", "设置车牌模式的开关信息是否成功 "+set);
				if (set) {
					// Success flips the displayed state, which matches the isOpen computed at the
					// tap because nothing else changes the switch in between.
					option_item_chepai_mode.setChecked(!option_item_chepai_mode.isChecked());
					ToastUtil.show(this, getResources().getString(R.string.devset_success));
				} else {
					// On failure the switch is set to its current value, so the shown state stays
					// as it was.
					option_item_chepai_mode.setChecked(option_item_chepai_mode.isChecked());
					ToastUtil.show(this, getResources().getString(R.string.devset_fail));
				}
				break;
			default:
				break;
		}
	}
}
