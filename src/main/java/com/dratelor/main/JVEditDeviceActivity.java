/*
 * Lets the user edit a stored device's nickname, login user, password and optional direct IP and
 * port link, then sends the change to the server and copies it into the local Device only when the
 * server reports success. initSettings looks up the Device by the "guid" extra, initUi fills the
 * form from it, and the save button runs doEditSave, which validates the input and hands off to
 * edit for the network call. The top bar's right button opens channel management, and a
 * DEVICE_DEL_RESULT_FINISH result from it posts a list-refresh event and closes this screen.
 * saveSettings writes the device list JSON through DeviceUtil.
 */
package com.dratelor.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draneto.CloudSee.customer.R;
import com.dratelor.acct.UDevDevConfig;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.bean.Device;
import com.dratelor.bean.DeviceEvent;
import com.dratelor.commons.CommonUtil;
import com.dratelor.commons.DeviceUtil;
import com.dratelor.commons.RegularUtil;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.https.HttpsErrorUtil;
import com.dratelor.utils.EditTextUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class JVEditDeviceActivity extends BaseActivity {

	/**
	 * Request code for the channel-management screen, matched in onActivityResult.
	 */
	public static final int OPEN_CHANNEL_REQUEST = 0;
	/**
	 * Result code from the channel screen that makes this screen post a list refresh and finish.
	 */
	public static final int DEVICE_DEL_RESULT_FINISH = 1;

	private TopBarLayout mTopBarView;

	/**
	 * Read once from the "JV_DEVICE_INFO" preference, false if unset; while false, taps on
	 * content_lyt do nothing.
	 */
	private boolean isOpenDeviceInfo;
	private final String TAG = "JVEditDeviceActivity";
	@BindView(R.id.et_guid)
	EditText mGuidEt;
	@BindView(R.id.et_nickname)
	EditText mNickNameEt;
	@BindView(R.id.et_username)
	EditText mUserEt;
	@BindView(R.id.et_password)
	EditText mPwdEt;

	@BindView(R.id.tv_warn)
	TextView mWarn;

	@BindView(R.id.ck_ip_conn)
	CheckBox mIpConnCk;

	@BindView(R.id.tr_ip)
	TableRow mIpTr;
	@BindView(R.id.tr_port)
	TableRow mPortTr;
	@BindView(R.id.et_ip)
	EditText mIpEt;
	@BindView(R.id.et_port)
	EditText mPortEt;
	@BindView(R.id.divider_short_0)
	View mDividerShort0;
	@BindView(R.id.divider_short_1)
	View mDividerShort1;

	private Device mDevice;
	/**
	 * Port shown in the port field and used by edit when that field is empty: either the device's
	 * stored port or a default for its guid family.
	 */
	private int mDefaultPort;
	private String mGuid;

	@Override
	protected void initSettings() {
		mGuid = getIntent().getStringExtra("guid");
		// initUi and setDefaultValue use mDevice without a null check, so the guid extra must
		// match a known device.
		mDevice = DeviceUtil.getDeviceByFullNo(mGuid);
		isOpenDeviceInfo = MySharedPreference.getBoolean("JV_DEVICE_INFO", false);
	}

	@Override
	protected void initUi() {
		setContentView(R.layout.activity_device_edit);

		mTopBarView = getTopBarView();
		// The title falls back to the guid when no nickname is set.
		String nickname = TextUtils.isEmpty(mDevice.getNick_name()) ? mDevice.getGuid() : mDevice.getNick_name();
		mTopBarView.setTopBar(R.drawable.selector_back_icon, R.drawable.selector_channel_manage_icon, nickname, this);
		// Binding looks the views up in the inflated layout, so it must come after setContentView;
		// setDefaultValue depends on the bound fields.
		ButterKnife.bind(this);

		setDefaultValue();
	}

	private void setDefaultValue() {

		mGuidEt.setText(mDevice.getGuid());
		mNickNameEt.setText(mDevice.getNick_name());
		mUserEt.setText(mDevice.getUser());
		mPwdEt.setText(mDevice.getPwd());
		MyLog.e("3Minute", "EDIT:dev" + "=" + mDevice.getGuid() + ";ip=" + mDevice.getIp());
		mIpEt.setText(TextUtils.isEmpty(mDevice.getIp()) ? "10.10.0.1" : mDevice.getIp());
		// A stored port of 0 means none. For example, a guid that RegularUtil.isOctDev accepts
		// gets 18320 and any other guid gets 9101, while a stored 8000 is kept.
		if (mDevice.getPort() == 0) {
			if (RegularUtil.isOctDev(mGuid)) {
				mDefaultPort = 18320;
			} else {
				mDefaultPort = 9101;
			}
		} else {
			mDefaultPort = mDevice.getPort();
		}
		mPortEt.setText(String.valueOf(mDefaultPort));
		// Any non-zero link mode counts as IP direct link. Checking the box fires doCheckedChanged
		// through the binding listener, so the IP and port rows appear to match.
		boolean checked = mDevice.getLink_mode() != 0;
		mIpConnCk.setChecked(checked);

		EditTextUtil.disableCopy(mNickNameEt);
		EditTextUtil.disableCopy(mUserEt);
		EditTextUtil.disableCopy(mPwdEt);
		EditTextUtil.disableCopy(mIpEt);
		EditTextUtil.disableCopy(mPortEt);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_btn: {// 返回
				finish();
				break;
			}
			case R.id.right_btn: {// 通道管理
				Intent intent = new Intent(JVEditDeviceActivity.this, JVChannelActivity.class);
				intent.putExtra("guid", mGuid);
				startActivityForResult(intent, OPEN_CHANNEL_REQUEST);
				break;
			}
			// Device details open only when the preference flag is set; guids accepted by isOctDev
			// get the shorter V2 listing.
			case R.id.content_lyt: {// 设备信息
				if (!isOpenDeviceInfo)
					return;
				if (!RegularUtil.isOctDev(mGuid)) {
					doDeviceDetail();
				} else {
					doDeviceDetailV2();
				}
				break;
			}
		}
	}

	@OnClick(R.id.btn_save)
	public void doClick() {
		doEditSave();
	}

	@OnCheckedChanged(R.id.ck_ip_conn)
	public void doCheckedChanged(boolean checked) {
		// The IP and port rows and their dividers are visible only while the direct link box is
		// checked.
		if (checked) {
			mIpTr.setVisibility(View.VISIBLE);
			mPortTr.setVisibility(View.VISIBLE);
			mDividerShort0.setVisibility(View.VISIBLE);
			mDividerShort1.setVisibility(View.VISIBLE);

		} else {
			mIpTr.setVisibility(View.GONE);
			mPortTr.setVisibility(View.GONE);
			mDividerShort0.setVisibility(View.GONE);
			mDividerShort1.setVisibility(View.GONE);
		}
	}

	/**
	 * Checks run in order and stop at the first failure, showing one warning. The password is
	 * taken untrimmed and is not checked here.
	 */
	private void doEditSave() {
		hiddenWarn();
		// 新信息
		final String newUser = mUserEt.getText().toString().trim();
		final String newPwd = mPwdEt.getText().toString();
		final String newNickName = mNickNameEt.getText().toString().trim();
		final String newIp = mIpEt.getText().toString().trim();
		final String newPort = mPortEt.getText().toString().trim();

		// 1 means IP direct link and 0 means none; the same value is sent to the server and stored
		// in Device.link_mode.
		final int newLinkMode = mIpConnCk.isChecked() ? 1 : 0;

		if (newUser.isEmpty()) {
			showWarn(R.string.dev_username_empty);
		} else if (!RegularUtil.checkDevNickName(newNickName)) {
			showWarn(R.string.device_nickname_format_error);
		} else if (!RegularUtil.checkDeviceUsername(newUser)) {
			showWarn(R.string.device_user_format_error);
		} else {
			// IP and port are validated only for direct link. The IP may be either a literal
			// address or a domain name.
			if (newLinkMode == 1) {
				Log.i("YBLLLDATAIP", "    ip    " + newIp);
				if (!CommonUtil.isIP(newIp) && !CommonUtil.checkDomain(newIp)) {
					showWarn(R.string.dev_edit_error_ip_illegal);
				} else if (!RegularUtil.checkPortNum(newPort)) {
					showWarn(R.string.dev_edit_error_port_illegal);
				} else {
					edit(newUser, newPwd, newNickName, newLinkMode, newIp, newPort);
				}
			} else {
				edit(newUser, newPwd, newNickName, newLinkMode, newIp, newPort);
			}
		}
	}

	/**
	 * Builds a UDevDevConfig from the form and sends it with modifyDeviceInfo. mDevice is updated
	 * from that config only when the response's "sdkec" is 0.
	 */
	private void edit(final String newUser, final String newPwd,
			  String newNickName, final int newLinkMode, String newIp, String newPort) {
		if (TextUtils.isEmpty(newNickName))
			// 没填写昵称，NickName以Guid显示
			newNickName = this.mGuid;

		final UDevDevConfig config = new UDevDevConfig();
		config.nickname = newNickName;
		config.user = newUser;
		config.pwd = newPwd;
		// An empty port field falls back to mDefaultPort. For example, a blank field with a stored
		// port of 0 on a guid that isOctDev rejects sends 9101.
		if (TextUtils.isEmpty(newPort)) {
			config.port = mDefaultPort;
		} else {
			config.port = Integer.parseInt(newPort);
		}

		int globeLinkMode = newLinkMode;
		config.linkMode = newLinkMode;

		// Without direct link, the IP is sent and stored as an empty string, whatever the IP field
		// holds.
		if (globeLinkMode == 1) { // IP直连
			config.ip = newIp;
		} else {
			config.ip = "";
		}

		// Shows a progress dialog that both callbacks below dismiss.
		createDialog(R.string.dialog_saveing, false);
		// Arguments in order: the token from preferences, guid, user, password, nickname, link
		// mode, a fixed 0, IP, and the port, computed the same way as config.port.
		HttpsApiImpl.getInstance().modifyDeviceInfo(MySharedPreference.getString("user_token"), mGuid,
				newUser, newPwd, config.nickname, globeLinkMode, 0, config.ip,
				TextUtils.isEmpty(newPort) ? mDefaultPort : Integer.parseInt(newPort),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						Log.i("LOOOG_DEVICE", "modifyDeviceInfo-result jsonObject:" + jsonObject);
						dismissDialog();
						// optInt returns 0 when "sdkec" is absent, so a response without that key
						// is treated as success.
						int errorCode = jsonObject.optInt("sdkec");
						if (errorCode == 0) {// 修改成功
							mDevice.setNick_name(config.nickname);
							mDevice.setUser(config.user);
							mDevice.setPwd(config.pwd);
							mDevice.setIp(config.ip);
							mDevice.setPort(config.port);
							mDevice.setLink_mode(config.linkMode);
							mDevice.setTcp_mode(config.tcpMode);

							dismissDialog();
							ToastUtil.show(JVEditDeviceActivity.this, R.string.dev_save_success);
							// For a single-channel device whose number isOctDev accepts, two
							// preferences record that this device number was edited. The password
							// is masked in the log line.
							if (RegularUtil.isOctDev(mDevice.getFullNo()) && mDevice.getChannelList().size() == 1) {
								MySharedPreference.putBoolean("EDIT_DEVICE_SUCESS", true);
								MySharedPreference.putString("EDIT_DEVICE_NO", mDevice.getFullNo());
								MyLog.e(TAG, "yulianjie-Modify222" + "-edit:" + "deviceno" + "=" + mDevice.getFullNo()
										+ ";" + "user" + "=" + mDevice.getUser() + ";" + "pwd"
										+ "=" + "***" + ";" + "type" + "=" + mDevice.getDevType() + ";" +
										"need reconnect");
							}
						} else {
							// -10 asks the user to log in again. The login dialog is raised only
							// when a token is still stored and the current activity exists and is
							// not finishing.
							if (errorCode == -10) {// 重新登录
								boolean noToken = TextUtils.isEmpty(MySharedPreference.getString("user_token"));
								Activity activity = ActivityManager.getInstance().currentActivity();

								if (!noToken && activity != null && !activity.isFinishing()) {
									((RootActivity) activity).createLoginDialog();
								}
							} else { //修改失败
								ToastUtil.show(JVEditDeviceActivity.this,
										HttpsErrorUtil.getInstance().getErrorValue(errorCode));
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// On a network-level failure mDevice is left unchanged.
						dismissDialog();
						ToastUtil.show(JVEditDeviceActivity.this,
								getResources().getString(R.string.request_error));
						Log.i("LOOOG_DEVICE", "modifyDeviceInfo-error:");
					}
				});
	}

	private void hiddenWarn() {
		mWarn.setVisibility(View.INVISIBLE);
	}

	private void showWarn(int resId) {
		mWarn.setText(resId);
		mWarn.setVisibility(View.VISIBLE);
	}

	@Override
	public void onNotify(int what, int arg1, int arg2, Object obj) {

	}

	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {

	}

	@Override
	protected void saveSettings() {
		// Persists the device list, including any fields that edit copied into mDevice.
		DeviceUtil.updateDeviceListJson();
	}

	@Override
	protected void freeMe() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other result codes from the channel screen are ignored.
		if (requestCode == OPEN_CHANNEL_REQUEST) {
			switch (resultCode) {
				case DEVICE_DEL_RESULT_FINISH: {
					DeviceEvent event = new DeviceEvent();
					event.setEventTag(DeviceEvent.DEVICE_EVENT_LIST_REFRESH);
					EventBus.getDefault().post(event);
					finish();
					break;
				}
			}
		}
	}

	private void doDeviceDetail() {
		// Lists Device fields as numbered, newline-separated lines for guids that isOctDev
		// rejects.
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("[1]:type:" + mDevice.getType()).append("\n");
		stringBuffer.append("[2]:wifi:" + mDevice.getWifi()).append("\n");
		stringBuffer.append("[3]:cloudVer:" + mDevice.getCloud_ver()).append("\n");
		stringBuffer.append("[4]:productString:" + mDevice.getProduct_str()).append("\n");
		stringBuffer.append("[5]:product:" + mDevice.getProduct_val()).append("\n");
		stringBuffer.append("[6]:softVer:" + mDevice.getSoft_ver()).append("\n");
		stringBuffer.append("[7]:bindTime:" + mDevice.getBind_time()).append("\n");
		showDialogWithMsg(stringBuffer.toString());
	}

	private void doDeviceDetailV2() {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("[1]:dev_type:" + mDevice.getDevType()).append("\n");
		stringBuffer.append("[2]:dev_sub_type:" + mDevice.getDevSubType()).append("\n");
		stringBuffer.append("[3]:sub_stream_num:" + mDevice.getSubStreamNum()).append("\n");
		stringBuffer.append("[4]:bindTime:" + mDevice.getBind_time()).append("\n");
		showDialogWithMsg(stringBuffer.toString());
	}

	/**
	 * Puts the text in the dialog_secret_info layout. Back presses and outside touches do not
	 * close the dialog; only its cancel button does.
	 */
	private void showDialogWithMsg(String message) {
		View messageView = LayoutInflater.from(this).inflate(R.layout.dialog_secret_info, null);
		TextView messageTextView = (TextView) messageView.findViewById(R.id.tv_message);
		messageTextView.setText(message);

		CustomDialog dialog = new CustomDialog.Builder(this)
				.setContentView(messageView)
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						dialogInterface.dismiss();
					}
				})
				.create();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
