/*
 * Runs one step of setting up a camera device over its own "IPC-" Wi-Fi hotspot. It reads the
 * device number from the hotspot name and connects to the device on channel 9. It then sends three
 * commands in a fixed chain: rename (OSD), change password, then home Wi-Fi credentials. onNotify
 * hands each device callback to mHandler as a Message, and onHandler records JSON replies in
 * mRequestResult; checkRequestResult then sends the next command or stops with a toast. Once the
 * network is configured, the user is sent to Wi-Fi settings. Returning on another network triggers
 * a LAN search, a disconnect and an EventBus event carrying the device's address and new password.
 */
package com.dratelor.ap;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draneto.CloudSee.customer.R;
import com.dratelor.SelfConsts;
import com.dratelor.base.utils.BackgroundHandler;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.SimpleTask;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.bean.ComponentEvent;
import com.dratelor.commons.NetWorkUtil;
import com.dratelor.commons.RegularUtil;
import com.dratelor.commons.WiFiUtils;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.encodebean.BroadBean;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.person.view.EyeEditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class JVApConnThreeFragment extends BackHandledFragment {

	@BindView(R.id.et_guid)
	EditText mGuidEtxt;
	@BindView(R.id.et_wifi)
	EditText mWifiEtxt;
	@BindView(R.id.et_wifi_pwd)
	EyeEditText mWifiPwdEtxt;
	@BindView(R.id.et_new_id)
	EditText mNewIdEtxt;
	@BindView(R.id.et_new_pwd)
	EyeEditText mNewPwdEtxt;
	@BindView(R.id.tv_warn)
	TextView mWarn;
	@BindView(R.id.iv_dropdown)
	ImageView mDropDown;

	private final String TAG = "JVApConnThreeFragment";
	private JVApConnActivity mActivity;
	private Context mContext;
	private WifiAdapter mWifiAdapter;

	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";

	private String mParam1;
	private String mParam2;

	/**
	 * Filled only when a LAN search reply matches the device number in the guid field; otherwise
	 * jumpConfirmPage sends null and 0.
	 */
	private String mSearchedDevIp;
	private int mSearchedDevPort;

	/**
	 * Built after the Wi-Fi list loads; showPopupWindow and dismissPopupWindow use it without a
	 * null check, so they depend on that load having finished.
	 */
	private PopupWindow mPopupWindow;
	/**
	 * Password used to connect to the device: read from the activity's store in onResume, replaced
	 * by the password-error dialog, and replaced by the new password once the device confirms the
	 * change.
	 */
	private String mPassword;
	/**
	 * Index 0 is written as wifiAuth and index 1 as wifiEncryp in the network-config packet.
	 */
	private int[] mWifiAuthArray;
	private List<ScanResult> mWifiList;

	/**
	 * isConnecting and isConnected decide whether onBackPressed and disConnect must first
	 * disconnect channel 9.
	 */
	private boolean isConnecting;
	private boolean isConnected;
	// 配网是否已经完成
	private boolean hasFinishNetConfig;
	/**
	 * Started each time a rename command is sent; a JSON reply cancels it, and if it runs its full
	 * 10 seconds, isExecuteTimeout makes onHandler ignore later JSON replies.
	 */
	private SimpleTask mTimeoutTask;
	private boolean isExecuteTimeout;
	/**
	 * A disconnect callback (-3) releases a thread blocked in waitTaskFinish only while this is
	 * true.
	 */
	private boolean isExit;

	/**
	 * Search retries stop at whichever limit comes first: 15 retries or 60 elapsed seconds, both
	 * counted from searchLanDev.
	 */
	private long mSearchStartTime;
	private final int MAX_SEARCH_COUNT = 15;
	private final int MAX_SEARCH_TIME = 60;
	private int mSearchCount = MAX_SEARCH_COUNT;
	private boolean isFindDev;

	// 三个请求: 0 设备名字osd 1 修改密码 2 配网.
	// 键分别为 3 6 11, 对应回调 flag 85 20 11
	private SparseBooleanArray mRequestResult;

	/**
	 * Every connect, command and disconnect uses this channel, and connection callbacks for any
	 * other channel are ignored.
	 */
	private int mApDeviceChannelIndex = 9;

	/**
	 * mTaskLock guards isTaskFinish; notifyWaitThread sets the flag and wakes waitTaskFinish,
	 * which loops so a wakeup without the flag does not end the wait.
	 */
	private final Object mTaskLock = new Object();
	private boolean isTaskFinish = false;

	public JVApConnThreeFragment() {
		// Required empty public constructor
	}

	/**
	 * Stores both strings in the fragment arguments so onCreate can read them back when the
	 * fragment is recreated.
	 */
	public static JVApConnThreeFragment newInstance(String param1, String param2) {
		JVApConnThreeFragment fragment = new JVApConnThreeFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
		// Seeding all three keys before any reply arrives keeps valueAt(0..2) pointing at keys 3,
		// 6 and 11.
		mRequestResult = new SparseBooleanArray();
		mRequestResult.put(3, false);
		mRequestResult.put(6, false);
		mRequestResult.put(11, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContext = getActivity();
		// mActivity must be set before loadWifiList, whose background and finish steps call into
		// it.
		mActivity = (JVApConnActivity) getActivity();

		loadWifiList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ap_conn_three, container, false);
		ButterKnife.bind(this, view);
		// Registers for WifiEvent from the popup list; the matching unregister is in
		// onDestroyView.
		EventBus.getDefault().register(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// True only after network config succeeded and Wi-Fi settings were opened, so this branch
		// handles the user coming back from settings.
		if (hasFinishNetConfig)
		{// 为页面重新进入时. 就是从配网页面重新连接之后, 重新进入的页面.
			// 这个时候需要判断用户是连接上了原来的wifi还是AP网络
			if (!mActivity.getWifiName().startsWith("IPC-")) {// 连接上了自己的wifi, 这个时候
				// 搜索局域网设备
				MyLog.v(TAG, "非AP网络, 执行操作");
				// The LAN search starts only after a fixed 15-second delay, with a non-cancelable
				// dialog shown meanwhile.
				mActivity.createDialog(R.string.ap_dialog_dev_connect_net, false);
				SimpleTask.postDelay(new SimpleTask() {
					@Override
					public void onFinish(boolean isCanceled) {
						mActivity.dismissDialog();
						searchLanDev();
					}

					@Override
					public void doInBackground() {

					}
				}, 15 * 1000);

			} else {// 链接上了设备的AP热点
				// 提示并重新打开wifi
				ToastUtil.show(getActivity(), R.string.ap_tip_connect_wifi_error, Toast.LENGTH_LONG);
				// Still on the device hotspot, so settings are reopened instead of searching.
				startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
			}
			return;
		}

		// On the first entry the phone must be on the device hotspot; otherwise a warning is shown
		// and ComponentEvent 3 is posted.
		if (!mActivity.getWifiName().startsWith("IPC-")) {
			ToastUtil.show(getActivity(), R.string.ap_tip_ap_wifi_error);
			ComponentEvent event = new ComponentEvent(3);
			EventBus.getDefault().post(event);
			return;
		}

		// The device number is the last dash-separated part of the hotspot name, for example
		// "IPC-ABC123" gives "ABC123".
		String[] s = mActivity.getWifiName().split("-");
		String guid = s[s.length - 1];

		if (!checkGuid(guid)) {
			ComponentEvent event = new ComponentEvent(3);
			EventBus.getDefault().post(event);
			return;
		}
		mGuidEtxt.setText(guid);
		mPassword = mActivity.getDevicePwd(guid);

		// The list may still be loading in the background, so auth data is refreshed here only if
		// it has arrived.
		if (mWifiList != null && mWifiList.size() > 0) {
			mWifiAuthArray = WiFiUtils.getInstance().getWifiAuthEnc(mActivity.getWifiName(),
					mWifiList);
		}
	}

	@Override
	protected boolean onBackPressed() {

		// While a connection is open or pending, disconnect channel 9 and block until the -3
		// callback or a 10-second fallback cleanup calls notifyWaitThread.
		if (isConnecting || isConnected) {// AP配网未完成, 需要断开设备
			isExit = true;
			FunctionUtil.disconnect(mApDeviceChannelIndex);
			SimpleTask.postDelay(new Runnable() {
				@Override
				public void run() {
					BackgroundHandler.execute(new SimpleTask() {
						@Override
						public void doInBackground() {
							MyLog.v(TAG, "断开超时, 强行断开连接");
							FunctionUtil.cleanAllPlayer();
						}

						@Override
						public void onFinish(boolean isCanceled) {
							notifyWaitThread();
						}
					});
				}
			}, 10 * 1000);

			waitTaskFinish();

			return false;
		}

		return false;
	}

	/**
	 * The connect attempt starts only in onFinish, after the scan list and popup are ready; it
	 * uses mPassword as set by onResume.
	 */
	private void loadWifiList() {
		mActivity.createDialog("", false);
		BackgroundHandler.execute(new SimpleTask() {
			@Override
			public void doInBackground() {
				mWifiList = mActivity.getWiFiList();
				mWifiAuthArray = WiFiUtils.getInstance().getWifiAuthEnc(mActivity.getWifiName(),
						mWifiList);
			}

			@Override
			public void onFinish(boolean isCanceled) {
				// 构建popupWindow
				mPopupWindow = buildPopupWindow();
				// Set before connecting so a back press during the attempt also disconnects.
				isConnecting = true;
				ApUtil.apConnectDevice(mApDeviceChannelIndex, mPassword);
			}
		});
	}

	/**
	 * 修改osd, 密码, 配网 结束后的判断
	 */
	private synchronized void checkRequestResult(int index) {
		// Reads by position, not key: with keys 3, 6, 11 sorted, index 1 reads key 6, the
		// password-change result.
		boolean isSuccess = mRequestResult.valueAt(index);
		switch (index) {
		// A successful rename sends the password change, whose reply arrives as JSON flag 20.
		case 0:// osd 修改表示
			if (isSuccess) {// 成功修改osd
				MyLog.v(TAG, "发送修改密码命令");
				String password = mNewPwdEtxt.getText().toString().trim();
				ApUtil.modifyApDevPwd(mApDeviceChannelIndex, password);
			} else {// 修改osd失败
				MyLog.v(TAG, "修改osd失败");
				ToastUtil.show(mContext, R.string.ap_form_modify_osd_error);
				mActivity.dismissDialog();
			}
			break;
		case 1:// pwd
			if (isSuccess) {// 成功修改密码
				// 保存密码
				mPassword = mNewPwdEtxt.getText().toString().trim();
				String guid = mGuidEtxt.getText().toString().trim();
				mActivity.saveDevicePwd(guid, mPassword);
				// 设备配网
				JSONObject jsonObj = new JSONObject();
				try {
					// Network-config packet for the device; its reply comes back as JSON flag 11.
					jsonObj.put("nPacketType", 6);
					jsonObj.put("packetCount", 2);
					jsonObj.put("nType", 11);
					jsonObj.put("wifiId", mWifiEtxt.getText().toString().trim());
					jsonObj.put("wifiPwd", mWifiPwdEtxt.getText().toString().trim());

					// Auth data is recomputed for the SSID typed or picked by the user, which can
					// differ from the network used in onResume.
					mWifiAuthArray = WiFiUtils.getInstance().getWifiAuthEnc(
							mWifiEtxt.getText().toString().trim(), mWifiList);
					jsonObj.put("wifiAuth", mWifiAuthArray[0]);
					jsonObj.put("wifiEncryp", mWifiAuthArray[1]);
					jsonObj.put("wifiIndex", 0);
					jsonObj.put("wifiChannel", 0);
					jsonObj.put("wifiRate", 0);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				MyLog.v(TAG, "发送配网命令");
				ApUtil.setApWifi(mApDeviceChannelIndex, jsonObj.toString());
			} else {// 修改密码失败
				MyLog.v(TAG, "修改密码失败");
				ToastUtil.show(mContext, R.string.ap_form_modify_pwd_error);
				mActivity.dismissDialog();
			}
			break;
		case 2:// 配网
			if (isSuccess) {// 配网成功
				MyLog.v(TAG, "配网成功.");
				mActivity.dismissDialog();
				// Makes the next onResume take the returning-from-settings branch.
				hasFinishNetConfig = true;
				startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
			} else {// 配网失败
				MyLog.v(TAG, "配网失败");
				ToastUtil.show(mContext, R.string.ap_form_modify_net_error);
				mActivity.dismissDialog();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Tapping the Wi-Fi field or the arrow toggles the network list; the switch button validates
	 * the form and starts the command chain.
	 */
	@OnClick({ R.id.et_wifi, R.id.iv_dropdown,
			R.id.btn_switch_net })
	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.et_wifi:
		case R.id.iv_dropdown:
			showPopupWindow();
			break;
		case R.id.btn_switch_net:
			submit();
			break;
		default:
			break;
		}
	}

	/**
	 * Reuses the existing popup unless none exists or it is not showing. Quotes are stripped from
	 * each SSID, and device hotspots and 5 GHz entries are dropped: 2437 MHz is listed, 5180 MHz
	 * is not.
	 */
	private PopupWindow buildPopupWindow() {
		if (mPopupWindow == null || !mPopupWindow.isShowing()) {
			View rootView = LayoutInflater.from(mContext).inflate(R.layout.listview_widget,
					null);
			mPopupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			ListView listview = (ListView) rootView.findViewById(R.id.listview);
			// 过滤掉wifi名字为IPC开头的设备
			// 以及频率不低于5000Mhz的wifi
			List<ScanResult> displayWifiList = new ArrayList<>();
			for (ScanResult scanResult : mWifiList) {
				String ssid = scanResult.SSID.replace("\"", "");
				int frequency = scanResult.frequency;
				if (ssid.startsWith("IPC-") || frequency >= 5000) {
					continue;
				}
				displayWifiList.add(scanResult);
			}
			mWifiAdapter = new WifiAdapter(displayWifiList);
			listview.setAdapter(mWifiAdapter);
			mPopupWindow.setFocusable(true);
			// The background, focusable and outside-touchable settings together let a touch
			// outside the list close the popup.
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
			mPopupWindow.setOutsideTouchable(true);
			// Every dismissal, including an outside touch, rotates the arrow back.
			mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					dismissPopupWindow();
				}
			});
		}
		return mPopupWindow;
	}

	/**
	 * A second tap while the list is open closes it instead of reopening it.
	 */
	private void showPopupWindow() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			if (mPopupWindow != null && mPopupWindow.isShowing())
		{
			dismissPopupWindow();
		}
			return;
		}

		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_180);
		animation.setFillAfter(true);
		mDropDown.startAnimation(animation);
		// Marks the SSID currently in the field before refreshing, so the list shows the current
		// choice.
		mWifiAdapter.setCurrentWifi(mWifiEtxt.getText().toString().trim());
		mWifiAdapter.notifyDataSetChanged();
		mPopupWindow.showAsDropDown(mWifiEtxt);
	}

	private void dismissPopupWindow() {
		Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_ccw_180);
		mDropDown.startAnimation(animation);
		mPopupWindow.dismiss();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleEventBus(WifiEvent event) {
		// Tag 0 means a network was picked from the list: its name fills the field and the old
		// password is cleared; tag 1 closes the list.
		int tag = event.getEventTag();
		switch (tag) {
		case 0: {// 选择wifi, 填写wifi名字
			String name = event.getWifiName();
			mWifiEtxt.setText(name);
			mWifiPwdEtxt.setText("");
			dismissPopupWindow();
		}
			break;
		case 1:// 取消
			dismissPopupWindow();
			break;

		default:
			break;
		}
	}

	/**
	 * Checks the fields in order and stops at the first failure; a bad password format shows a
	 * toast instead of the warning label.
	 */
	private void submit() {
		hiddenWarn();
		String guid = mGuidEtxt.getText().toString().trim();
		String wifiName = mWifiEtxt.getText().toString().trim();
		String wifiPwd = mWifiPwdEtxt.getText().toString().trim();
		String newId = mNewIdEtxt.getText().toString().trim();
		String newPwd = mNewPwdEtxt.getText().toString().trim();

		if (!checkGuid(guid)) {
			return;
		}

		if (TextUtils.isEmpty(wifiName)) {
			showWarn(R.string.ap_form_wifi_name_error_empty);
			return;
		}
		if (TextUtils.isEmpty(wifiPwd)) {
			showWarn(R.string.ap_form_wifi_pwd_error_empty);
			return;
		}
		if (TextUtils.isEmpty(newId)) {
			showWarn(R.string.ap_form_dev_osd_error_empty);
			return;
		} else if (!RegularUtil.checkDevNickName(newId)) {
			showWarn(R.string.device_nickname_format_error);
			return;
		}
		if (TextUtils.isEmpty(newPwd)) {
			showWarn(R.string.ap_form_dev_pwd_error_empty);
			return;
		} else if (!RegularUtil.checkAddDevPwd(newPwd)) {
			ToastUtil.show(mContext, getString(R.string.device_pass_format_error));
			return;
		}

		startSettings();
	}

	private void hiddenWarn() {
		mWarn.setVisibility(View.INVISIBLE);
	}

	private void showWarn(int resId) {
		mWarn.setText(resId);
		mWarn.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the matching warning and returns false for an empty or malformed device number.
	 */
	private boolean checkGuid(String guid) {
		if (TextUtils.isEmpty(guid)) {
			showWarn(R.string.add_dev_yst_id_empty);
			return false;
		} else if (!RegularUtil.checkYSTNum(guid)) {
			showWarn(R.string.add_dev_yst_id_error);
			return false;
		}
		return true;
	}

	private void startSettings() {
		mActivity.createDialog("", true);
		// Without a connection, only a connect is sent; its success requests text chat, and
		// accepting chat (165/82) sends the rename, so the chain starts either way.
		if (!isConnected) {// 设备未连接, 需要连接设备
			MyLog.v(TAG, "设备未连接, 连接设备");
			isConnecting = true;
			ApUtil.apConnectDevice(mApDeviceChannelIndex, mPassword);
			return;
		} else {// 设备已经连接, 直接发送修改osd命令
			MyLog.v(TAG, "设备已经连接, 直接发送修改osd命令");
			String newId = mNewIdEtxt.getText().toString().trim();
			ApUtil.modifyApDevName(mApDeviceChannelIndex, newId);
			startTimeoutCalc();
		}
	}

	private void searchLanDev() {
		if (NetWorkUtil.isWifiAvailable()) {
			// 清空搜索状态
			mSearchCount = MAX_SEARCH_COUNT;
			isFindDev = false;
			mActivity.createDialog(R.string.dialog_searching, false);
			MyLog.v(TAG, "开始局域网搜索设备");
			mSearchStartTime = System.currentTimeMillis();
			FunctionUtil.searchAllLanDev();
		} else {
			ToastUtil.show(mActivity, R.string.notwifi_forbid_func);
		}
	}

	/**
	 * A background sleep of 10 seconds; unless a JSON reply cancels it first, onFinish closes the
	 * dialog, sets isExecuteTimeout and reports the config as failed.
	 */
	private void startTimeoutCalc() {
		isExecuteTimeout = false;
		mTimeoutTask = new SimpleTask() {
			@Override
			public void doInBackground() {
				try {
					Thread.sleep(10 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish(boolean isCanceled) {
				MyLog.v(TAG, "canceled:" + isCanceled);
				if (!isCanceled) {
					mActivity.dismissDialog();
					isExecuteTimeout = true;
					ToastUtil.show(mContext, R.string.ap_form_modify_net_error);
				}
			}
		};
		BackgroundHandler.execute(mTimeoutTask);
	}

	private void notifyWaitThread() {
		synchronized (mTaskLock) {
			isTaskFinish = true;
			mTaskLock.notifyAll();
		}
	}

	public void waitTaskFinish() {
		synchronized (mTaskLock) {
			while (!isTaskFinish) {
				try {
					mTaskLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onNotify(int what, int arg1, int arg2, Object obj) {
		this.mHandler
				.sendMessage(mHandler.obtainMessage(what, arg1, arg2, obj));
	}

	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {
		switch (what) {
			case JVOctConst.WHAT_CALL_CONNECT_CHANGE :// 连接回调
				// Connection callbacks for other channels are dropped.
				if (arg1 == mApDeviceChannelIndex) {
					switch (arg2) {
						case 1 : {// 连接成功
							isConnecting = false;
							String guid = mGuidEtxt.getText().toString().trim();
							// 这个时候才确认密码正确, 才保存密码
							mActivity.saveDevicePwd(guid, mPassword);
							MyLog.v(TAG, "连接成功, 请求文本聊天");
							isConnected = true;
							FunctionUtil.requestTextChat(arg1);
						}
							break;
						case 4 : {// 连接失败
							isConnecting = false;
							MyLog.v(TAG, "连接失败");
							mActivity.dismissDialog();
							isConnected = false;
							try {
								JSONObject jsonObject = new JSONObject(obj.toString());
								String msg = jsonObject.getString("msg");
								// The failure text is mapped to a string resource, or -1 if
								// unknown; only the wrong-password case offers the dialog to enter
								// another.
								int linkCode = SelfConsts.linkFailedMap.containsKey(msg)
										? SelfConsts.linkFailedMap.get(msg) : -1;

								if (linkCode == R.string.connect_failed_error20) { // 密码错误
									showAccountTipDialog();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
							break;
						case -3 :// 断开连接成功
							MyLog.v(TAG, "断开连接成功");
							isConnected = false;
							// Only a disconnect requested by back press or disConnect releases the
							// waiting thread.
							if (isExit) {
								notifyWaitThread();
							}

							break;
						default :
							isConnecting = false;
							break;
					}
				}
				break;
			case 165 :
				switch (arg2) {
					case 82 :// 同意文本聊天
						MyLog.v(TAG, "同意文本聊天");
						String newId = mNewIdEtxt.getText().toString().trim();
						if (!TextUtils.isEmpty(newId)) {
							MyLog.v(TAG, "发送修改osd命令");
							ApUtil.modifyApDevName(mApDeviceChannelIndex, newId);
							startTimeoutCalc();
						} else {
							mActivity.dismissDialog();
						}
						break;
					case 81 :// json 回调
						// Any JSON reply cancels the pending timeout; if the timeout already
						// fired, the reply is ignored.
						if (!mTimeoutTask.isCancelled() || !mTimeoutTask.isDone()) {
							mTimeoutTask.cancel();
						}
						if (!isExecuteTimeout) {
							try {
								JSONObject jsonObject = new JSONObject(obj.toString());
								int msgFlag = jsonObject.getInt("flag");

								// Flag 11 sets key 11 and resolves position 2, flag 20 sets key 6
								// (extend_arg1 0 means success) for position 1, and flag 85 always
								// sets key 3 as success for position 0.
								if (msgFlag == 11) {
									MyLog.v(TAG, "Ap网络配置回调");
									if (jsonObject.getInt("result") == 0) {
										mRequestResult.put(11, true);
									} else {
										mRequestResult.put(11, false);
									}
									// 处理配网结果
									checkRequestResult(2);

								} else if (msgFlag == 20) {
									int nType = jsonObject.getInt("extend_arg1");
									if (nType == 0) {
										MyLog.v(TAG, "密码修改成功");
										mRequestResult.put(6, true);
									} else {
										MyLog.v(TAG, "密码修改失败");
										mRequestResult.put(6, false);
									}
									// 处理修改密码结果
									checkRequestResult(1);
								} else if (msgFlag == 85) {
									MyLog.v(TAG, "OSD回调");
									mRequestResult.put(3, true);
									// 处理修改osd结果
									checkRequestResult(0);
								}
							} catch (JSONException e1) {
								e1.printStackTrace();
							}
						}
						break;
					default :
						break;
				}
				break;
			case 4087 :// 搜索到局域网设备
				// arg1 0 carries one found device; any other value ends a search round.
				if (arg1 == 0) {
					BroadBean broadBean = (BroadBean) obj;
					// Numbers starting with "C" are skipped; a valid number equal to the guid
					// field records the device's IP and port.
					if (!broadBean.getYstNum().startsWith("C")) {
						String ystNum = broadBean.getYstNum();
						if (RegularUtil.checkYSTNum(ystNum)
								&& ystNum.equals(mGuidEtxt.getText().toString().trim())) {
							MyLog.v(TAG, "搜索到了设备");
							isFindDev = true;
							mSearchedDevIp = broadBean.getDevIp();
							mSearchedDevPort = broadBean.getDevPort();
						}
					}
				} else {// 搜索wifi设备结束
					// Retries while not found, budget left and at most 60 s elapsed; starting at
					// 15, up to 15 retries run before the count hits 0. Then disConnect runs,
					// found or not.
					int searchTime = (int) ((System.currentTimeMillis() - mSearchStartTime) / 1000);
					MyLog.v(TAG, "已经搜索:" + searchTime + "秒");
					if (!isFindDev && mSearchCount != 0 && searchTime <= MAX_SEARCH_TIME) {
						if (mSearchCount > 0) {
							MyLog.v(TAG, "重新搜索设备:" + mSearchCount);
							mSearchCount--;
							FunctionUtil.searchAllLanDev();
						}
					} else {
						disConnect();
					}
				}
				break;
			default :
				break;
		}
	}

	private void showAccountTipDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
		builder.setMessage(getString(R.string.ap_connect_pwd_error))
				.setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Confirming opens the dialog where another device password can be
						// entered.
						modifyDevAccountInfo();
					}
				})
				.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create()
				.show();
	}

	private void modifyDevAccountInfo() {
		CustomDialog.Builder builder = new CustomDialog.Builder(mContext);

		View accountView = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_ap_modify_pwd,
				null);
		final EditText etPwd = (EditText) accountView.findViewById(R.id.et_password);
		etPwd.requestFocus();

		builder.setTitle(getString(R.string.usercenter_main_resetpwd))
				.setContentView(accountView)
				.setMessage(null)
				.setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// A password with a bad format leaves the dialog open; a valid one becomes
						// mPassword and startSettings reconnects with it.
						mPassword = etPwd.getText().toString();

						if (!RegularUtil.checkAddDevPwd(mPassword)) {
							ToastUtil.show(mContext, getString(R.string.device_pass_format_error));
							return;
						} else {
							dialog.dismiss();
							startSettings();
						}
					}
				})
				.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create()
				.show();

	}

	private void disConnect() {
		// With no connection open or pending there is nothing to wait for, so the confirm page is
		// posted at once.
		if (!isConnecting && !isConnected) {
			MyLog.v(TAG, "连接已经断开, 继续...");
			mActivity.dismissDialog();
			mActivity.createDialog(R.string.dialog_searching, false);
			jumpConfirmPage();
			return;
		}
		MyLog.v(TAG, "执行连接断开操作");

		// The background task blocks after disconnecting until the -3 callback or the 10-second
		// fallback cleanup wakes it, then its onFinish cancels the fallback and posts the confirm
		// page.
		isExit = true;
		SimpleTask timeoutTask = new SimpleTask() {
			@Override
			public void doInBackground() {
				FunctionUtil.cleanAllPlayer();
			}

			@Override
			public void onFinish(boolean isCanceled) {
				if (!isCanceled) {
					notifyWaitThread();
				}

			}
		};
		SimpleTask.postDelay(timeoutTask, 10 * 1000);
		BackgroundHandler.execute(new SimpleTask() {
			@Override
			public void doInBackground() {
				MyLog.v(TAG, "尝试断开连接...");
				FunctionUtil.disconnect(mApDeviceChannelIndex);
				waitTaskFinish();
			}

			@Override
			public void onFinish(boolean isCanceled) {
				MyLog.v(TAG, "连接已经断开, 继续...");
				mActivity.dismissDialog();
				mActivity.createDialog(R.string.dialog_searching, false);
				timeoutTask.cancel();
				jumpConfirmPage();
			}
		});
	}

	private void jumpConfirmPage() {
		MyLog.v(TAG, "跳到确认页面");
		mActivity.dismissDialog();
		// Posts ComponentEvent 1 named "4"; its JSON attachment carries the device number, new
		// password, and the IP and port found by the LAN search.
		ComponentEvent event = new ComponentEvent(1);
		event.setName("4");
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("guid", mGuidEtxt.getText().toString().trim());
			jsonObject.put("pwd", mNewPwdEtxt.getText().toString().trim());
			jsonObject.put("ip", mSearchedDevIp);
			jsonObject.put("port", mSearchedDevPort);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		event.setAttachment(jsonObject.toString());
		EventBus.getDefault().post(event);
	}
}
