/*
 * Shows an incoming one-key call from a push. initSettings reads the current caller's serial,
 * zero-based channel and name from the push body, then rings and vibrates at most once per second.
 * initUi shows the name and starts a timer that closes the page. Event-bus tag 1118577 shows a
 * pop-up for a second caller from another device, and tag 1118578 withdraws that pop-up, or closes
 * the page when it names the current device. Answering opens the video answer screen; rejecting
 * connects on window 0 and sends a refuse command, after which window 0 is cut by the 3940
 * message.
 */
package com.dratelor.play2.ui;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.draneto.CloudSee.play2.R;
import com.draneto.CloudSee.play2.databinding.ActivityOneKeyCallingBinding;
import com.dratelor.ConnectUtil;
import com.dratelor.base.bean.MsgEvent;
import com.dratelor.base.bean.PushBean;
import com.dratelor.base.push.MsgSoundUtil;
import com.dratelor.base.utils.BellMusicUtils;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.OctOneKeyCallUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.play2.base.BaseActivity;
import com.dratelor.play2.bean.Device;
import com.dratelor.play2.modularization.AppBridgeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class OneKeyCallingActivity extends BaseActivity {
	private static final String TAG = "OneKeyCalling";
	/**
	 * 震动工具类
	 */
	private Vibrator mVibrator;
	/**
	 * 来电音频工具
	 */
	private MsgSoundUtil mSoundUtil;
	CountDownTimer callingTimer, waitCallTimer;
	private Device deviceByGuid;
	/**
	 * The waiting fields hold the second caller shown in the pop-up; a later 1118577 event
	 * overwrites them.
	 */
	private int playDevIndex, channelId, waitingChannelId;
	private String deviceSn = "", deviceName = "", waitingDeviceSn = "", waitingDeviceName = "";
	private int needShowTime, waitingNeedShowTime;
	ActivityOneKeyCallingBinding mBinding;

	@Override
	protected void initSettings() {
		EventBus.getDefault().register(this);

		Intent intent = getIntent();
		String body = intent.getStringExtra("body");
		PushBean pushBean = JSON.parseObject(body, PushBean.class);
		deviceSn = pushBean.getDeviceSn();
		// The push numbers channels from one, so a pushed channel 1 is stored as 0.
		channelId = pushBean.getChannelId() - 1;
		deviceName = pushBean.getDeviceName();
		// Without the extra, the page stays 30000 ms.
		needShowTime = intent.getIntExtra("needShowTime", 30 * 1000);

		mVibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
		mSoundUtil = new MsgSoundUtil(this);

		// The stored time gates sound and vibration: with a last ring at t and this page at t+800
		// ms, neither plays. The new time is written before playing, so a page opened right after
		// this one also stays quiet.
		long lastShockTime = MySharedPreference.getLong("push_shock_last_time", 0);
		if (System.currentTimeMillis() - lastShockTime > 1000) {
			MySharedPreference.putLong("push_shock_last_time", System.currentTimeMillis());
			String songUrl = MySharedPreference.getString("songurl");
			// An empty stored song URL falls back to the built-in sound; otherwise the stored URL
			// is played.
			if (TextUtils.isEmpty(songUrl)) {
				mSoundUtil.play(1, 0);
			} else {
				BellMusicUtils.songplay(songUrl);
			}

			long[] pattern = {500, 2000, 500, 2000}; // 停止 开启 停止 开启
			// A repeat index of -1 plays the pattern once, about 5 s in all.
			mVibrator.vibrate(pattern, -1);
		}

		Log.e(TAG, "getExtras-deviceSn=" + deviceSn + ";deviceName=" + deviceName + ";needShowTime=" + needShowTime);
	}

	@Override
	protected void initUi() {
		mBinding = ActivityOneKeyCallingBinding.inflate(getLayoutInflater());
		setContentView(mBinding.getRoot());

		mBinding.oneKeyCallDevicename.setText(deviceName);
		mBinding.oneKeyCallAnswer.setOnClickListener(this);
		mBinding.oneKeyCallReject.setOnClickListener(this);
		mBinding.oneKeyCallingPop.popWindowAnswer.setOnClickListener(this);
		mBinding.oneKeyCallingPop.popWindowReject.setOnClickListener(this);
		// 倒计时关闭该页面
		callingTimer = new CountDownTimer(needShowTime, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				Log.d(TAG, "onTick=======" + millisUntilFinished);
			}

			@Override
			public void onFinish() {
				Log.d(TAG, "onFinish=======");
				finish();
			}
		};
		callingTimer.start();
		getDeviceInfo(deviceSn);
	}

	// 获取设备对象和设备index
	private void getDeviceInfo(String deviceSn) {
		// Loads the device list first so the serial lookups that follow can find the device and
		// its index.
		AppBridgeUtil.getDeviceList(OneKeyCallingActivity.this);
		deviceByGuid = AppBridgeUtil.getDeviceByGuid(deviceSn);
		playDevIndex = AppBridgeUtil.getIndexByGuid(deviceSn);
	}

	@Override
	protected void freeMe() {
		if (callingTimer != null) {
			callingTimer.cancel();
		}
		if (waitCallTimer != null) {
			waitCallTimer.cancel();
		}
		EventBus.getDefault().unregister(this);
		// Both objects are created in initSettings, which must have run before freeMe.
		mVibrator.cancel();
		mSoundUtil.release();
	}

	@Override
	protected void saveSettings() {

	}

	@Override
	protected int getTitleLayout() {
		return -1;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.one_key_call_answer) {// 接听
			answerCall(deviceSn, channelId);
		} else if (id == R.id.one_key_call_reject) {// 拒接
			refuseCall(deviceSn, channelId);
		} else if (id == R.id.pop_window_answer) {// pop接听
			// Answering from the pop-up moves the waiting caller into the current fields, so the
			// answer screen follows the second caller.
			mBinding.oneKeyCallingPop.getRoot().setVisibility(View.GONE);
			deviceSn = waitingDeviceSn;
			channelId = waitingChannelId;
			deviceName = waitingDeviceName;
			answerCall(deviceSn, channelId);

		} else if (id == R.id.pop_window_reject) {// pop拒接
			// Rejecting from the pop-up refuses only the waiting caller and keeps the current call
			// on screen.
			mBinding.oneKeyCallingPop.getRoot().setVisibility(View.GONE);
			refuseCall(waitingDeviceSn, waitingChannelId);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void eventBus(MsgEvent msgEvent) {
		try {
			switch (msgEvent.getEventTag()) {
				case 1118577:
					JSONObject jsonObject = msgEvent.getJSONObject();
					String eventDeviceSn = jsonObject.optString("deviceSn");
					// A repeat call from the device already on screen is ignored.
					if (TextUtils.equals(eventDeviceSn, deviceSn)) {
						return;
					}
					waitingDeviceSn = eventDeviceSn;
					waitingChannelId = jsonObject.optInt("channelId");
					waitingDeviceName = jsonObject.optString("deviceName");
					// optInt gives 0 when the key is missing, so the timer ends at once and the
					// pop-up hides almost immediately.
					waitingNeedShowTime = jsonObject.optInt("needShowTime");
					Log.v(TAG, "一键呼叫中，又来一个呼叫-waitingDeviceSn=" + waitingDeviceSn + ";waitingDeviceName=" + waitingDeviceName);
					mBinding.oneKeyCallingPop.getRoot().setVisibility(View.VISIBLE);
					mBinding.oneKeyCallingPop.oneKeyCallDevicename.setText(waitingDeviceName);
					// 先销毁倒计时
					if (waitCallTimer != null) {
						waitCallTimer.cancel();
					}
					// 倒计时隐藏弹窗
					waitCallTimer = new CountDownTimer(waitingNeedShowTime, 1000) {
						@Override
						public void onTick(long millisUntilFinished) {

						}

						@Override
						public void onFinish() {
							mBinding.oneKeyCallingPop.getRoot().setVisibility(View.GONE);
						}
					};
					waitCallTimer.start();
					break;
				case 1118578:
					JSONObject jsonObject2 = msgEvent.getJSONObject();
					waitingDeviceSn = jsonObject2.optString("deviceSn");
					// A withdrawn call from the current device closes the page; any other device
					// only hides the pop-up.
					if (TextUtils.equals(waitingDeviceSn, deviceSn)) {
						finish();
						return;
					}
					// 先销毁倒计时
					if (waitCallTimer != null) {
						waitCallTimer.cancel();
					}
					mBinding.oneKeyCallingPop.getRoot().setVisibility(View.GONE);
					break;
			}
		} catch (Exception e) {
			// Parse failures, such as a missing JSON body, are printed and the event is dropped.
			e.printStackTrace();
		}
	}

	public void gotoAnswerPage(int deviceIndex, int channelId) {
		Intent intent = new Intent(this, OneKeyCallAnswerVideoActivity.class);
		// SINGLE_TOP reuses an answer screen already on top instead of stacking a second one.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("deviceIndex", deviceIndex);
		intent.putExtra("channelIndex", channelId);
		intent.putExtra("isConnectAll", false);
		startActivity(intent);
		// Finishing keeps the ringing page from staying behind the answer screen.
		finish();
	}

	public void answerCall(String deviceSn, int channelId) {
		Log.v(TAG, "answerCall:deviceSn=" + deviceSn + ";channelId=" + channelId + ";answer");
		deviceByGuid = AppBridgeUtil.getDeviceByGuid(deviceSn);

		int index = AppBridgeUtil.getIndexByGuid(deviceSn);
		playDevIndex = index;
		gotoAnswerPage(index, channelId);
	}

	public void refuseCall(String deviceSn, int channelId) {
		Log.v(TAG, "refuseCall:" + "deviceSn=" + deviceSn + ";channelId=" + channelId + ";refuse");
		deviceByGuid = AppBridgeUtil.getDeviceByGuid(deviceSn);

		int index = AppBridgeUtil.getIndexByGuid(deviceSn);
		playDevIndex = index;
		// Connects on window 0 first; the result is only logged and the refuse command is sent on
		// window 0 either way.
		int offlineRet = ConnectUtil.octConnectOnly(0, playDevIndex, deviceByGuid.getFullNo(), deviceByGuid.getUser(), deviceByGuid.getPwd(), deviceByGuid.getIp(), deviceByGuid.getPort(), 0);
		Log.d(TAG, "octConnectOnly result:" + offlineRet);
		OctOneKeyCallUtil.octDevSetActiveCall(0, "refuse", deviceByGuid.getUser(), deviceByGuid.getPwd());
	}

	@Override
	public void onNotify(int what, int arg1, int arg2, Object obj) {
		// Posts the callback to the base class handler, so onHandler runs on that handler's
		// thread, not the caller's.
		this.handler.sendMessage(this.handler.obtainMessage(what, arg1, arg2, obj));
	}

	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {
		super.onHandler(what, arg1, arg2, obj);
		Log.d(TAG, "onHandler: what:" + what + "arg1:" + arg1 + "arg2:" + arg2 + "obj:" + obj);
		switch (what) {
			case JVOctConst.WHAT_CALL_CONNECT_CHANGE:
				// An arg2 of 2 on a connect change closes the page.
				if (arg2 == 2) {
					finish();
				}
				break;
			case 3940:
				// 断开连接
				FunctionUtil.disconnect(0);
				break;
		}
	}



}
