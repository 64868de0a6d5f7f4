package com.dratelor.play2.ui;

import android.os.CountDownTimer;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import com.draneto.CloudSee.play2.R;
import com.dratelor.base.bean.MsgEvent;
import com.dratelor.base.push.MsgSoundUtil;
import com.dratelor.base.utils.BellMusicUtils;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.play2.bean.Device;
import com.dratelor.play2.modularization.AppBridgeUtil;
import com.dratelor.utils.WifiUtil;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class OneKeyCallAnswerVideoActivity extends PlayActivity implements PlayWindowManager.OnUiListener {

	private static int CURRENT_SCREEN_COUNT = 1;

	private PlayWindowManager manager;

	private boolean isConnectAll;
	private boolean isLanFunction;
	private ArrayList<Device> deviceList;
	private String[] playFuncNameArray;
	private String[] multiScreenNameArray;
	private int deviceIndex;
	private int channelIndex;

	boolean isIpConn;
	Device connectDevice;

	private View llOnekeyCallingPop;

	private TextView tvOnekeyCallDevName;

	private int waitingNeedShowTime;
	private int waitingChannelId;
	private String waitingDeviceName;
	private String waitingDeviceSn;

	private MsgSoundUtil mSoundUtil;
    private Vibrator mVibrator;

    CountDownTimer waitCallTimer;

	@Override
	protected void initSettings() {
		try {
			EventBus.getDefault().register(this);
			MyLog.e("gotoPlay", "jumpPlay2-Play");
			playFuncNameArray = getResources().getStringArray(
					R.array.play_function_array);
			multiScreenNameArray = getResources().getStringArray(
					R.array.play_multiscreen_array);

			isLanFunction = getIntent()
					.getBooleanExtra(
							"isLanFunction",
							false);

			isConnectAll = getIntent().getBooleanExtra(
					"isConnectAll", false);

			if (isLanFunction) {
				isIpConn = getIntent().getBooleanExtra("isIpConn", false);
				String strFormNumber = getIntent().getStringExtra("mFormNumber");
				int mFormPort = getIntent().getIntExtra("mFormPort", 0);
				String mFormUser = getIntent().getStringExtra("mFormUser");
				String mFormPwd = getIntent().getStringExtra("mFormPwd");
				int mChannelCount = getIntent().getIntExtra("mChannelCount", 0);
				// Treat a missing or non-positive channel count as one channel.
				if (mChannelCount <= 0) {
					mChannelCount = 1;
				}
				Device lanDevice;
				if (isIpConn) {
					lanDevice = new Device(strFormNumber, mFormPort, "", mFormUser, mFormPwd, mChannelCount);
				} else {
					lanDevice = new Device("H1", mFormPort, strFormNumber, mFormUser, mFormPwd, mChannelCount);
				}
				deviceIndex = 0;
				deviceList = new ArrayList<Device>();
				deviceList.add(lanDevice);

			} else {
				deviceIndex = getIntent().getIntExtra("deviceIndex", 0);
				channelIndex = getIntent().getIntExtra("channelIndex", 0);
				Log.i("YBLLLDATA", "  deviceIndex  " + deviceIndex +
						"  channelIndex  " + channelIndex);

				// The pair -99/-99 selects AP mode with a fixed address and a single channel.
				if (deviceIndex == -99 && channelIndex == -99) {
					// ap模式
					isApMode = true;
					connectDevice = new Device("10.10.0.1", 18320, "", "admin", "", 1);
					connectDevice.setSubStreamNum(2);
					// The device number is the current Wi-Fi SSID with "IPC-T-" removed.
					apDevNumber = WifiUtil.getCurrentWifiSSID(this).replace("IPC-T-", "");
					connectDevice.setGuid(apDevNumber);
					connectDevice.setFullNo(apDevNumber);
					connectDevice.setNickname(apDevNumber);
					connectDevice.setDevType(3);

					deviceIndex = 0;
					deviceList = new ArrayList<Device>();
					deviceList.add(connectDevice);
				} else {
					deviceList = (ArrayList<Device>) AppBridgeUtil.getDeviceList(this);
					if (null == deviceList || deviceList.size() == 0 || deviceIndex >= deviceList.size()) {
						this.finish(); // 结束
					} else {
						// 修改watch次数
						AppBridgeUtil.updateDeviceUseRate(OneKeyCallAnswerVideoActivity.this,
								deviceIndex);
					}
				}
			}

			manager = PlayWindowManager.getIntance(this);
			setChannels();

			// Only connect-all mode sizes the screen count from the channel count; otherwise one
			// screen is used.
			if (isConnectAll) {
				Device nowDevice = deviceList.get(deviceIndex);
				CURRENT_SCREEN_COUNT = getScreenCountByChannelCount(nowDevice
						.getChannelList().size());
			} else {
				CURRENT_SCREEN_COUNT = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// These are set outside the try, so the event handler has a sound player and vibrator even
		// if the setup above threw.
		mVibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        mSoundUtil = new MsgSoundUtil(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void eventBus(MsgEvent msgEvent) {

		int tag = msgEvent.getEventTag();

		switch (tag) {
			case 1118577:
				try {
					JSONObject jb = msgEvent.getJSONObject();
					waitingDeviceSn = jb.optString("deviceSn");
					String deviceSn = deviceList.get(deviceIndex).getFullNo();

					// A call from the device already being played is ignored. If deviceList is
					// null or the index is out of range, the exception is caught and the event is
					// dropped.
					if (TextUtils.equals(waitingDeviceSn, deviceSn)) {
						// 当前设备的呼叫，不处理
					} else {
						waitingChannelId = jb.optInt("channelId");
						waitingDeviceName = jb.optString("deviceName");
						waitingNeedShowTime = jb.optInt("needShowTime");

						Log.v("OneKeyCallAnswerVideoActivity", "一键呼叫中，又来一个呼叫-waitingDeviceSn=" + waitingDeviceSn + ";waitingDeviceName=" + waitingDeviceName);

						// 播放铃声、震动（间隔超过1秒）
						long lastShockTime = MySharedPreference.getLong("push_shock_last_time", 0);
						// Ring and vibrate only if more than 1000 ms have passed since the time
						// stored in preferences, so calls arriving close together alert once while
						// the popup still updates for each.
						if (System.currentTimeMillis() - lastShockTime > 1000) {
							MySharedPreference.putLong("push_shock_last_time", System.currentTimeMillis());
							String soundPath = MySharedPreference.getString("songurl");
							if (TextUtils.isEmpty(soundPath)) {
								mSoundUtil.play(1, 0);
							} else {
								BellMusicUtils.songplay(soundPath);
							}
							// Pattern is 500 ms wait, 2000 ms vibrate, 500 ms wait, 2000 ms
							// vibrate; repeat index -1 plays it once.
							mVibrator.vibrate(new long[]{500, 2000, 500, 2000}, -1);
						}

						// 显示弹框
						llOnekeyCallingPop.setVisibility(View.VISIBLE);
						tvOnekeyCallDevName.setText(waitingDeviceName);

						// Cancel the previous countdown so it cannot hide the popup early while it
						// shows the newer call.
						if(waitCallTimer != null){
							waitCallTimer.cancel();
						}
						// 按 needShowTime 倒计时，到时间后自动隐藏弹窗
						waitCallTimer = new CountDownTimer(waitingNeedShowTime, 1000) {
							public void onTick(long millisUntilFinished) {
							}
							public void onFinish() {
							llOnekeyCallingPop.setVisibility(View.GONE);
							}
						};
						waitCallTimer.start();
					}



				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case 1118578:
				try {
					JSONObject jb = msgEvent.getJSONObject();
					waitingDeviceSn = jb.optString("deviceSn");
					String deviceSn = deviceList.get(deviceIndex).getFullNo();
					// 被取消的是当前设备的呼叫，直接退出页面
					if (TextUtils.equals(waitingDeviceSn, deviceSn)) {

						this.finish();
					} else {

						// 被取消的不是当前设备的呼叫，隐藏弹出框
						if(waitCallTimer!=null){
							waitCallTimer.cancel();
						}
						llOnekeyCallingPop.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}
}
