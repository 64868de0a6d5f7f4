/*
 * Shows a full-width alarm popup for a pushed alarm message, alerts the user by vibration and
 * sound, and lets them either dismiss it or open the play screen for the alarm's channel. pop
 * parses the JSON message into fields, shows the dialog and starts the alert, while updateMsg
 * alerts again and refreshes the text of a dialog already on screen. parseMsg fills the fields
 * that onStart, the buttons, lookAlarmVideo and jumpPlay later read, so it has to run first. Each
 * successfully parsed alarm id is queued in mAguids, so viewing marks all of them read in one
 * request. onStop ends the alert when the dialog leaves the screen.
 */
package com.dratelor.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.bean.MsgEvent;
import com.dratelor.base.push.SoundPoolUtil;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.BellMusicUtils;
import com.dratelor.base.utils.MyList;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.bean.Channel;
import com.dratelor.bean.Device;
import com.dratelor.commons.DeviceUtil;
import com.dratelor.commons.RegularUtil;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.modularization.PlayBridgeUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AlarmDialog extends Dialog {
	private final String TAG = getClass().getSimpleName();
	/******************* 全局变量 *********************/

	private Vibrator vibrator;

	/******************* View（S） *********************/

	private TextView tvDeviceNameStr;
	private TextView tvAlarmTypeStr;
	private TextView tvDeviceName;
	private TextView tvAlarmType;

	private Button dialogCancel;
	private Button dialogView;
	/******************* View（E） *********************/

	private Context mContext;
	/**
	 * Holds the id of every alarm not yet sent in a read-state update the server accepted. Sent ids
	 * are removed only when that request returns sdkec 0, and duplicates are not filtered.
	 */
	private List<String> mAguids;

	/**
	 * These fields hold only the last message parsed; each pop or updateMsg overwrites them.
	 */
	private String mAlarmID;
	private int mAlarmType;
	private int mType;
	/**
	 * Channel number taken from dcn; jumpPlay passes it minus one, so a dcn of 1 opens channel
	 * index 0.
	 */
	private int mAlarmChannel;
	private String mGuid;
	private String mThirdDeviceName;
	private String mNickName;
	private String mTypeName;

	private String mAlarmMsg;

	/**
	 * Alarm label tables indexed by atype for IPC and NVR devices. They load in onCreate and again
	 * in parseMsg while still null, because pop parses before show runs onCreate for the first
	 * time.
	 */
	private String[] alarmIpcKindArray = null;
	private String[] alarmNvrKindArray = null;

	/**
	 * The sound pool is set up here, so the alarm sound is ready before the first pop; mAguids
	 * starts empty and lasts as long as this dialog object.
	 */
	public AlarmDialog(Context context) {
		super(context, R.style.customDialog);
		mContext = context;
		mAguids = new ArrayList<String>();
		vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		SoundPoolUtil.getInstance().init(mContext);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_alarm);

		setCanceledOnTouchOutside(false);//点击外部不可dismiss

		Window dialogWindow = getWindow();
		View decorView = dialogWindow.getDecorView();
		// Clearing the decor padding lets the MATCH_PARENT width set below reach the window edges.
		decorView.setPadding(0, 0, 0, 0);
		// 获取对话框当前的参数值
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度

		// 当Window的Attributes改变时系统会调用此函数
		dialogWindow.setAttributes(lp);

		alarmIpcKindArray = mContext.getResources().getStringArray(
				R.array.array_ipc_alarm);
		alarmNvrKindArray = mContext.getResources().getStringArray(
				R.array.array_nvr_alarm);

		tvDeviceNameStr = (TextView) findViewById(R.id.tv_key_device);
		tvAlarmTypeStr = (TextView) findViewById(R.id.tv_key_type);
		tvDeviceName = (TextView) findViewById(R.id.tv_value_device);
		tvAlarmType = (TextView) findViewById(R.id.tv_value_type);

		dialogCancel = (Button) findViewById(R.id.dialog_cancel);
		dialogView = (Button) findViewById(R.id.dialog_view);

		dialogCancel.setOnClickListener(mOnClickListener);
		dialogView.setOnClickListener(mOnClickListener);
	}

	/**
	 * Runs on each show, after pop's parseMsg has set mNickName and mTypeName, so the labels show
	 * the newest alarm.
	 */
	@Override
	protected void onStart() {
		tvDeviceNameStr.setVisibility(View.VISIBLE);
		tvAlarmTypeStr.setVisibility(View.VISIBLE);
		tvDeviceName.setText(mNickName);
		tvAlarmType.setText(mTypeName);
	}

	/**
	 * Stops every kind of alert remind may have started (vibration, the pool sound and the bell
	 * music) whenever the dialog is hidden.
	 */
	@Override
	protected void onStop() {
		vibrator.cancel();
		SoundPoolUtil.getInstance().stopSound();
		SoundPoolUtil.getInstance().onDestroy();
		BellMusicUtils.stopMusic();
	}

	/******************* 业务逻辑（S） *********************/

	public void pop(String msg) {
		parseMsg(msg);
		show();
		remind();
	}

	/**
	 * 已在dialog存在的基础上，收到推送信息，更新dialog
	 * 
	 * @param msg
	 */
	public void updateMsg(String msg) {
		Log.i("报警推送", " updateMsg msg:"+msg);
		remind();
		parseMsg(msg);
		tvDeviceName.setText(mNickName);
		tvAlarmType.setText(mTypeName);
		Log.i("报警推送", " updateMsg 结束:");
	}

	/**
	 * 提示音和振动
	 */
	private void remind() {
		// Both settings default to true, so a user who never changed them gets both vibration and
		// sound.
		if (MySharedPreference.getBoolean("alarm_set_vibrate",
				true)) {
			// Values are off and on times in milliseconds: wait 500, vibrate 2000, wait 500,
			// vibrate 2000. A repeat index of -1 plays the pattern once.
			long[] pattern = { 500, 2000, 500, 2000 };
			vibrator.vibrate(pattern, -1);
		}
		if (MySharedPreference.getBoolean("alarm_set_sound",
				true)) {
			// A stored songurl plays that track instead of the default pool sound; an empty or
			// absent value falls back to the pool sound.
			String songurl = MySharedPreference.getString("songurl");
			if (TextUtils.isEmpty(songurl)) {
				SoundPoolUtil.getInstance().playSound();
			} else {
				BellMusicUtils.songplay(songurl);
			}
		}
	}

	//解析msg
	private void parseMsg(String msg) {
		// Any parse failure, such as a missing parm object or a missing dcn value that cannot
		// unbox, is printed and swallowed. Fields assigned before the failure keep their new
		// values, and the id is not queued.
		try {
			mAlarmMsg = msg;
			MyLog.e(TAG, "mAlarmMsg=" + mAlarmMsg);
			JSONObject mParam = JSON.parseObject(mAlarmMsg).getJSONObject("parm");

			mAlarmID = mParam.getString("aguid");
			mGuid = mParam.getString("dguid");

			mThirdDeviceName = mParam.getString("amsg");
			mAlarmChannel = mParam.getInteger("dcn");
			// devtype is optional; the -1 used when it is absent sends the lookup to the default
			// branch.
			int deviceType = -1;
			if (mParam.containsKey("devtype")) {
				deviceType = mParam.getInteger("devtype");
			}
			mType = mParam.getIntValue("atype");
			String typeString = "";
			switch (deviceType) {
				case 3:// IPC
					if (alarmIpcKindArray == null) {
						alarmIpcKindArray = mContext.getResources()
								.getStringArray(R.array.array_ipc_alarm);
					}
					// atype indexes the table directly, e.g. atype 2 with a five-entry table gives
					// entry 2. A value past the end falls to the 36 case or to the unknown string.
					if (mType < alarmIpcKindArray.length) {
						typeString = alarmIpcKindArray[mType];
					}else if(mType ==36){
						typeString = mContext.getResources().getString(
								R.string.alarm_type_bike);
					} else {

						typeString = mContext.getResources().getString(
								R.string.unknown);
					}
					// The IPC branch adds the alarm suffix to every label it builds, the unknown
					// one included.
					typeString += mContext.getResources().getString(
							R.string.alarm_suffix);
					break;
				case 5:// NVR
					if (alarmNvrKindArray == null) {
						alarmNvrKindArray = mContext.getResources()
								.getStringArray(R.array.array_nvr_alarm);
					}
					if (mType < alarmNvrKindArray.length) {
						typeString = alarmNvrKindArray[mType];
					} else {
						typeString = mContext.getResources().getString(
								R.string.unknown);
					}
					break;
				default:
					// Without a known device type, only the atype values listed here get their own
					// label; all others get alarm_type_unknown.
					if (mType == 7) {
						typeString = mContext
								.getResources()
								.getString(R.string.alarm_type_move)
								+ mContext.getResources().getString(
								R.string.alarm_suffix);
					} else if (mType == 11) {
						typeString = mContext.getResources().getString(
								R.string.alarm_type_third);
					} else if (mType == 4) {
						typeString = mContext.getResources().getString(
								R.string.alarm_type_external);
					} else if (mType == 9) {
						typeString = mContext.getResources().getString(
								R.string.alarm_type_intelligent);
					} else if (mType == 10) {
						typeString = mContext.getResources().getString(
								R.string.alarm_type_lost_video);
					} else if (mType ==36) {
						typeString = mContext.getResources().getString(
								R.string.alarm_type_bike);
					} else if (mType == 56) {
						typeString = mContext.getResources().getString(R.string.alarm_type_low_power);

					} else {
						typeString = mContext.getResources().getString(
								R.string.alarm_type_unknown);
					}
					break;
			}

			// With the LITTLE setting on, the raw atype is appended, e.g. a label followed by
			// ";type=7".
			if (MySharedPreference.getBoolean("LITTLE")){
				mTypeName = typeString +";type=" + mType;
			}else{
				mTypeName = typeString;

			}

			// typeString is reused for the device label: the nickname of the device found by full
			// number, else the raw dguid.
			typeString = "";
			Device mDevice = DeviceUtil.getDeviceByFullNo(mGuid);
			if (mDevice != null) {
				typeString = mDevice.getNick_name();
			}

			if (TextUtils.isEmpty(typeString)) {
				typeString = mGuid;
			}

			MyList<Channel> mChannels = null;
			if (mDevice != null) {
				mChannels = mDevice.getChannelList();
				// The channel suffix appears only for devices with more than one channel, so a
				// single-channel device shows just its name.
				if (mChannels != null && mChannels.size() > 1) {
					typeString += "-"
							+ mContext
							.getResources()
							.getString(R.string.alarm_channel, mAlarmChannel);
				}
			}

			// For atype 11, the amsg text follows the device label after a dash.
			if (mType == 11) {
				typeString = typeString + "-" + mThirdDeviceName;
			}
			mNickName = typeString;

			// Ids build up across pop and updateMsg until a read-state update succeeds.
			mAguids.add(mAlarmID);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查看报警事件
	 */
	private void lookAlarmVideo() {
		// Posts event 2 with the device guid, sends the read-state update, then opens the play
		// screen without waiting for the response.
		MsgEvent obj = new MsgEvent(2);
		obj.setGuid(mGuid);
		EventBus.getDefault().post(obj);

		// 调用接口
		String token = MySharedPreference.getString("user_token");
		// Copying the ids into an array means the callback removes exactly those sent; ids that
		// updateMsg adds while the request is pending stay queued.
		int length = mAguids.size();
		final String[] an = new String[length];
		for (int j = 0; j < length; j++) {
			an[j] = mAguids.get(j);
		}

		HttpsApiImpl.getInstance().updateAlarmReadState(token, mGuid, an,
				new Response.Listener<org.json.JSONObject>() {
					@Override
					public void onResponse(org.json.JSONObject jsonObject) {
						Log.i("LOOOG_ALARM",
								"updateAlarmReadState-result jsonObject:"
										+ jsonObject);
						int result = jsonObject.optInt("sdkec");
						// On 0 the sent ids leave the queue. On -10 a login dialog opens if a
						// token is stored and the current activity is still alive. Other codes and
						// network errors leave the ids queued for the next view.
						if (result == 0) {
							for (String sent : an) {
								mAguids.remove(sent);
							}
						} else if (result == -10) {
							boolean isLogin = TextUtils
									.isEmpty(MySharedPreference
											.getString("user_token"));
							Activity activity = ActivityManager.getInstance()
									.currentActivity();
							if (!isLogin & activity != null
									&& !activity.isFinishing()) {
								((RootActivity) activity).createLoginDialog();
							}
							return;
						} else {
							return;
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Log.i("LOOOG_ALARM", "updateAlarmReadState-error:");

					}
				});
		// 跳转到播放页面
		jumpPlay();
	}

	private void jumpPlay() {
		// index is the device's position in the device list. isOctDev chooses jumpPlay2 over
		// jumpPlayV1, and hybrid and non-hybrid lists make the same choice.
		int index = DeviceUtil.getIndexByDevFullNo(mGuid);
		if (DeviceUtil.isHybridDeviceList()){
			if (RegularUtil.isOctDev(mGuid)){
				PlayBridgeUtil.jumpPlay2(mContext, index,(mAlarmChannel - 1),false);
			}else{
				PlayBridgeUtil.jumpPlayV1(mContext, index,(mAlarmChannel - 1),false);
			}
		}else {
			if (RegularUtil.isOctDev(mGuid)){
				PlayBridgeUtil.jumpPlay2(mContext, index,(mAlarmChannel - 1),false);
			}else{
				PlayBridgeUtil.jumpPlayV1(mContext, index,(mAlarmChannel - 1),false);
			}
		}
	}

	/******************* 业务逻辑（E） *********************/

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		// Cancel posts event 1 with the guid, and view goes through lookAlarmVideo. Both dismiss,
		// and an exception from either still dismisses the dialog.
		@Override
		public void onClick(View view) {
			try {
				switch (view.getId()) {
					case R.id.dialog_cancel:
						MsgEvent obj = new MsgEvent(1);
						obj.setGuid(mGuid);
						EventBus.getDefault().post(obj);
						AlarmDialog.this.dismiss();
						break;
					case R.id.dialog_view:
						lookAlarmVideo();
						AlarmDialog.this.dismiss();
						break;
					default:
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				AlarmDialog.this.dismiss();
			}
		}
	};

}
