/*
 * Shows the user settings screen and keeps each toggle and choice in MySharedPreference.
 * initSettings loads the saved values, and initUi then draws switches, labels and the stored area
 * from them. onClick routes taps by view id: some rows flip a flag, redraw its switch icon and
 * persist it at once, and several also pass the new value to PlayBridgeUtil; other rows open
 * sub-screens whose answers come back in onActivityResult. An MTU change runs on a worker thread
 * in ToSetMTURunnable, which reports through handler so onHandler can commit the value or show a
 * failure toast. Visitor accounts get a toast instead of the push, MTU, watch mode and unlock
 * screens.
 */
package com.dratelor.set;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.biometric.BiometricManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.customer.R;
import com.draneto.CloudSee.temp.wxapi.JVSetWatchModeActivity;
import com.dratelor.Jni;
import com.dratelor.SelfConsts;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.bean.Country;
import com.dratelor.bean.Device;
import com.dratelor.bean.DeviceEvent;
import com.dratelor.commons.DeviceSettingsUtil;
import com.dratelor.commons.DeviceUtil;
import com.dratelor.commons.FileUtil;
import com.dratelor.consts.AppConsts;
import com.dratelor.consts.DataCleanManager;
import com.dratelor.finger.util.JVFaceBiologicActivity;
import com.dratelor.modularization.MainApplicationLogic;
import com.dratelor.modularization.PlayBridgeUtil;
import com.dratelor.welcome.JVAreaActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * SettingsActivity
 *
 */
public class JVSetActivity extends BaseActivity {

	private static final String TAG = "JVSetActivity";

	private TopBarLayout topBarLayout;

	@BindView(R.id.set_push)
    LinearLayout mPush;
	@BindView(R.id.set_mtu)
    LinearLayout mMtu;
	@BindView(R.id.set_watch)
    LinearLayout mWatch;
	@BindView(R.id.set_slide)
    LinearLayout mSlide;
	@BindView(R.id.set_scene)
    LinearLayout mScene;
	@BindView(R.id.set_screen)
    LinearLayout mScreen;
	@BindView(R.id.set_unlock)
    LinearLayout mUnlock;
	@BindView(R.id.set_clear_cache)
    LinearLayout mClearCache;
	@BindView(R.id.set_remove_account)
    LinearLayout mDeleteAccount;
	@BindView(R.id.set_watch_info_detail)
    TextView mWatchInfo;
	@BindView(R.id.set_slide_check)
    TextView mSlideCheck;
	@BindView(R.id.set_scene_check)
    TextView mSceneCheck;
	@BindView(6019)
    TextView mScreenCheck;
	@BindView(6020)
    TextView mUnlockText;
	@BindView(6356)
    TextView mCacheValue;
	@BindView(R.id.set_mtu_value)
    TextView mtuValue;
	@BindView(R.id.set_mtu_info)
    TextView mMtuInfo;
	@BindView(R.id.set_area)
    LinearLayout mArea;
	@BindView(R.id.set_area_value)
    TextView areaValue;

	private Drawable mChecked;
	private Drawable mUnchecked;

	/**
	 * Current switch states, loaded from preferences in initSettings and flipped in place by the
	 * click handlers; each change is written back under its own preference key.
	 */
	private boolean isSlideOn;
	private boolean isSceneOn;
	private boolean isScreenOn;
	private boolean isUnlockOn;
	/**
	 * Saved MTU choice: 1 shows the usercenter_set_mtu_value_2 label and any other value the first
	 * label; ToSetMTURunnable turns 0 into 700 and anything else into 1400.
	 */
	private int mMtuValue;
	/**
	 * Pending MTU choice. It is reset to mMtuValue before a picker opens and copied into mMtuValue
	 * only by onHandler after a successful set, so a failed set leaves the saved value as it was.
	 */
	private int mMtuValueTemp;
	/**
	 * True for multi-device mode and false for single, stored under PlayDeviceMode.
	 */
	private boolean mMultiDevMode;
	/**
	 * Snapshot of mMultiDevMode taken before a mode picker opens; the returned choice is compared
	 * with it to decide whether anything changed.
	 */
	private boolean mMultiDevModeTemp;

	private BiometricManager biometricManager;

	/**
	 * Dialog built by mtuOnClick; onHandler closes it when an MTU result arrives.
	 */
	private CustomDialog mtuSet;

	/**
	 * Fallbacks passed to MySharedPreference reads for keys that were never written.
	 */
	private static final boolean DEFAULT_PLAYVER2HOR = false;
	private static final boolean DEFAULT_SCENESWITCH = false;
	private static final boolean DEV_MODE_SINGLE = false;
	private static final boolean DEV_MODE_MULTI = true;
	private static final boolean DEFAULT_UNLOCK_MODE = false;
	private static final int DEFAULT_DEV_MODE = 1;
	private static final int DEFAULT_WATCH_TYPE = 0;

	private static final int SET_MTU_CODE = 10; // 设置MTU值
	private static final int SET_MTU_RESULT_CODE = 200; // 设置MTU值返回

	private static final int SET_WATCH_MODE_CODE = 12; // 设置模式
	private static final int SET_WATCH_MODE_RESULT_CODE = 201; // 设置模式返回

	private static final int SET_UNLOCK_CODE = 202; // 安全解锁代码
	/**
	 * Kept in a field so its own button handler in areaOnClick can dismiss it.
	 */
	private CustomDialog mAreaSet;
	private static final int SET_REMOVE_ACCOUNT = 203;
	private Country mCountry;

	/**
	 * Relies on initSettings having already filled the flags and mChecked/mUnchecked, because
	 * every switch icon and label here is drawn from them.
	 */
	@Override
	protected void initUi() {
		setContentView(R.layout.activity_set);
		ButterKnife.bind(this);
		// The top bar gets this activity as its click listener, which is how left_btn reaches
		// onClick.
		topBarLayout = getTopBarView();
		if (topBarLayout != null) {
			topBarLayout.setTopBar(R.drawable.selector_back_icon, -1,
					R.string.usercenter_set_title, this);
		}
		topBarLayout.setTitleColor(Color.BLACK);

		mPush.setOnClickListener(this);
		mWatch.setOnClickListener(this);
		mSlide.setOnClickListener(this);
		mScene.setOnClickListener(this);
		mScreen.setOnClickListener(this);
		mUnlock.setOnClickListener(this);
		mClearCache.setOnClickListener(this);
		mDeleteAccount.setOnClickListener(this);
		// The row gets a listener but is hidden, so the remove-account entry does not appear on
		// this screen.
		mDeleteAccount.setVisibility(View.GONE);
		mMtu.setOnClickListener(this);
		mArea.setOnClickListener(this);

		mMtuInfo.setText(getString(R.string.usercenter_set_mtu));
		if (mMultiDevMode) {
			mWatchInfo
					.setText(getString(R.string.usercenter_set_devmode_multi));
		} else {
			mWatchInfo.setText(getString(R.string.usercenter_set_devmode_single));
		}
		// A stored 1 selects the second label; 0 or any other value shows the first.
		if (mMtuValue == 1) {
			mtuValue.setText(getString(R.string.usercenter_set_mtu_value_2));
		} else {
			mtuValue.setText(getString(R.string.usercenter_set_mtu_value_1));
		}
		if (isSceneOn) {
			mSceneCheck.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mChecked, null);
		} else {
			mSceneCheck.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mUnchecked, null);
		}

		if (isSlideOn) {
			mSlideCheck.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mChecked, null);
		} else {
			mSlideCheck.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mUnchecked, null);
		}

		mUnlockText.setCompoundDrawablesWithIntrinsicBounds(null, null,
				isUnlockOn ? mChecked : mUnchecked, null);
		mScreenCheck.setCompoundDrawablesWithIntrinsicBounds(null, null,
				isScreenOn ? mChecked : mUnchecked, null);

		showCacheSize(false);

		// Created once here; checkSupport treats a null manager as no biometric support.
		biometricManager = BiometricManager.from(this);

        // The area is a JSON-serialized Country written by onActivityResult; if the key is missing
        // or empty, nothing is set and the layout's own text stays.
        if (MySharedPreference.getString("area_country") != null && !"".equalsIgnoreCase(MySharedPreference.getString("area_country"))){
			Country country = JSONObject.parseObject(MySharedPreference.getString("area_country"), Country.class);
			String areaContent = isZh() ? country.getNameZH() : country.getNameEN();
			areaValue.setText(areaContent);
		}
	}

	/**
	 * Reads the configured locale's language code, for example zh, and returns true when it ends
	 * with zh; callers use this to pick the Chinese country name over the English one.
	 */
	private boolean isZh() {
		Locale locale = getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		if (language.endsWith("zh")) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected void initSettings() {

		// Switch icons shared by every toggle row, loaded here so initUi can use them together
		// with the flags.
		mChecked = this.getResources().getDrawable(R.drawable.ic_set_btn_on);
		mUnchecked = this.getResources().getDrawable(R.drawable.ic_set_btn_off);

		isSceneOn = MySharedPreference.getBoolean(
				"DeviceScene", DEFAULT_SCENESWITCH);

		isSlideOn = MySharedPreference.getBoolean("PlayVer2Hor",
				DEFAULT_PLAYVER2HOR);
		isScreenOn = MySharedPreference.getBoolean("screen_light_on", false);
		isUnlockOn = MySharedPreference.getBoolean("biologic_unlock_on",
				false);
		// Defaults to 1 when unset, so a fresh install shows the usercenter_set_mtu_value_2 label.
		mMtuValue = MySharedPreference.getInt("MtuRadioBtn", 1);
		mMultiDevMode = MySharedPreference.getBoolean("PlayDeviceMode",
				DEV_MODE_SINGLE);
	}

	@Override
	protected void freeMe() {

	}

	@Override
	protected void saveSettings() {
	}

	@Override
	public void onNotify(int what, int arg1, int arg2, Object obj) {

	}

	/**
	 * arg1 values that ToSetMTURunnable puts on WHAT_SET_MTU messages.
	 */
	private static final int SET_MTU_SUCCESS = 10;
	private static final int SET_MTU_FAIL = 11;

	/**
	 * Only WHAT_SET_MTU changes state. On success it copies mMtuValueTemp into mMtuValue, persists
	 * it under MtuRadioBtn and refreshes the label; on failure it only shows a toast. After the
	 * switch, every message closes the progress dialog and the MTU dialog, including messages
	 * whose arg1 matches neither code.
	 */
	@Override
	public void onHandler(final int what, int arg1, int arg2, Object obj) {
		switch (what) {
		case SelfConsts.WHAT_SET_MTU: // MTU set result
			if (arg1 == SET_MTU_SUCCESS) {
				mMtuValue = mMtuValueTemp;
				MySharedPreference.putInt("MtuRadioBtn", mMtuValue);
				if (mMtuValue == 1) {
					mtuValue.setText(getString(R.string.usercenter_set_mtu_value_2));
				} else {
					mtuValue.setText(getString(R.string.usercenter_set_mtu_value_1));
				}
				ToastUtil.show(JVSetActivity.this,
						R.string.usercenter_mtu_success);
			} else if (arg1 == SET_MTU_FAIL) {
				ToastUtil.show(JVSetActivity.this,
						R.string.usercenter_mtu_failed);
			}
			break;
		}
		MyLog.e(TAG, "MTUSET\u2014\u20147");
		dismissDialog();
		if (mtuSet != null && mtuSet.isShowing()) {
			mtuSet.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id. left_btn is the top bar back button, and set_area opens the area
		// picker.
		switch (v.getId()) {
		case R.id.left_btn:
			leftBackOnClick();
			break;
		case R.id.set_push:
			pushOnClick();
			break;
		case R.id.set_watch:
			devModeOnClickJump();
			break;
		case R.id.set_slide:
			slideOnClick();
			break;
		case R.id.set_scene:
			sceneOnClick();
			break;
		case R.id.set_screen:
			screenOnClick();
			break;
		case R.id.set_mtu:
			mtuOnClickJump();
			break;
		case R.id.set_clear_cache:
			clearCacheOnClick();
			break;
		case R.id.set_unlock:
			setUnlockClick();
			break;
			case R.id.set_remove_account:
				deleteAccount();
				break;
			case R.id.set_area:
				Intent intent = new Intent(this, JVAreaActivity.class);
				// Request 1000 pairs with result code 1001 in onActivityResult; any other answer
				// from the picker is ignored.
				startActivityForResult(intent, 1000);
				break;

		}
	}

	private void deleteAccount() {
		Intent intent = new Intent();
		intent.setClass(JVSetActivity.this, JVRemoveAccountActivity.class);
		startActivityForResult(intent, SET_REMOVE_ACCOUNT);
	}

	@Override
	public void onBackPressed() {
		// The back key and the top bar back button both just finish this screen.
		leftBackOnClick();
	}

	private void leftBackOnClick() {
		finish();
	}

	private void pushOnClick() {
		// is_visitor is read again on each tap, so a change to the account type takes effect
		// without reopening this screen.
		if (MySharedPreference.getBoolean("is_visitor")) {
			ToastUtil.show(JVSetActivity.this, R.string.guest_user_toast);
		} else {
			Intent intent = new Intent();
			intent.setClass(JVSetActivity.this, JVSetPushActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Flips PlayVer2Hor, persists it and sends it through PlayBridgeUtil as the string true or
	 * false.
	 */
	private void slideOnClick() {
		// 开关切换
		if (isSlideOn) {
			isSlideOn = false;
			mSlideCheck.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mUnchecked, null);

		} else {
			isSlideOn = true;
			mSlideCheck.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mChecked, null);
		}
		// 存储配置
		MySharedPreference.putBoolean("PlayVer2Hor", isSlideOn);
		// 通知jar设置
		HashMap<String, String> map = new HashMap<String, String>();
        map.put("PlayVer2Hor", String.valueOf(isSlideOn));
		PlayBridgeUtil.doPlaySettings(JVSetActivity.this, map);
	}

	/**
	 * Turning scene off deletes the file at AppConsts.SCENE_PATH before clearing the flag; turning
	 * it on creates nothing here. Either way the new state is stored, sent through PlayBridgeUtil
	 * and announced as a DeviceEvent tagged 5 on the default EventBus.
	 */
	private void sceneOnClick() {
		if (isSceneOn) {
			File f = new File(AppConsts.SCENE_PATH);
			FileUtil.deleteFile(f);
			isSceneOn = false;
			mSceneCheck.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mUnchecked, null);
		} else {
			isSceneOn = true;
			mSceneCheck.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mChecked, null);
		}
		MySharedPreference.putBoolean("DeviceScene",
				isSceneOn);
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("DeviceScene",
				String.valueOf(isSceneOn));
		PlayBridgeUtil.doPlaySettings(JVSetActivity.this, map);

		DeviceEvent deviceEvent = new DeviceEvent();
		deviceEvent.setEventTag(5);
		EventBus.getDefault().post(deviceEvent);
	}

	private void screenOnClick() {
		if (isScreenOn) {
			isScreenOn = false;
			mScreenCheck.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mUnchecked, null);
		} else {
			isScreenOn = true;
			mScreenCheck.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mChecked, null);
		}
		// Only the preference is written; unlike the slide and scene rows, nothing is sent through
		// PlayBridgeUtil.
		MySharedPreference.putBoolean("screen_light_on", isScreenOn);

	}

	/**
	 * Does not flip isUnlockOn itself. It opens JVFaceBiologicActivity with
	 * SET_PASSWORD_LOGIN_FLAG false, and the switch changes only when that screen returns
	 * RESULT_OK.
	 */
	private void setUnlockClick() {
		if (MySharedPreference.getBoolean("is_visitor")) {
			ToastUtil.show(JVSetActivity.this, R.string.guest_user_toast);
		} else {
			if (checkSupport()) {
				Intent intent = new Intent();
				intent.setClass(JVSetActivity.this,
						JVFaceBiologicActivity.class);
				intent.putExtra("SET_PASSWORD_LOGIN_FLAG", false);
				startActivityForResult(intent, SET_UNLOCK_CODE);
			} else {

				Toast.makeText(JVSetActivity.this, getString(R.string.not_support_finger_new),
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Returns false for a null manager and when canAuthenticate reports no hardware, unavailable
	 * hardware or nothing enrolled. Those three statuses also reset a stored biologic_unlock_on of
	 * true to false. Success and any other status return true.
	 */
	private boolean checkSupport() {
		if (biometricManager == null) {
			return false;
		}
		switch (biometricManager.canAuthenticate()) {
		case BiometricManager.BIOMETRIC_SUCCESS:
			Log.d(TAG, "应用可以进行生物识别技术进行身份验证");
			return true;
		case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
			Log.e(TAG, "该设备上没有搭载可用的生物特征功能");
			if (MySharedPreference.getBoolean("biologic_unlock_on", false)) {
				MySharedPreference.putBoolean("biologic_unlock_on", false);
			}
			return false;
		case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
			Log.e(TAG, "生物识别功能当前不可用。");
			if (MySharedPreference.getBoolean("biologic_unlock_on", false)) {
				MySharedPreference.putBoolean("biologic_unlock_on", false);
			}
			return false;
		case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
			Log.e(TAG, "用户没有录入生物识别数据。");
			if (MySharedPreference.getBoolean("biologic_unlock_on", false)) {
				MySharedPreference.putBoolean("biologic_unlock_on", false);
			}
			return false;
		default:
			return true;
		}
	}

	private void clearCacheOnClick() {
		// Passes false as the second argument to DataCleanManager.deleteFolderFile, then
		// recomputes the size so the label shows what remains, followed by the success toast.
		DataCleanManager.deleteFolderFile(
				DataCleanManager.getExternalCacheDir(JVSetActivity.this), false);
		showCacheSize(true);
	}

	private void showCacheSize(boolean showToast) {
		try {
			String cacheSize = DataCleanManager
					.getCacheSize(new File(DataCleanManager
							.getExternalCacheDir(JVSetActivity.this)));
			// An empty size string is shown as 0B. Any exception is printed, and the label and
			// toast stay unchanged.
			mCacheValue.setText(TextUtils.isEmpty(cacheSize) ? "0B" : cacheSize);
			if (showToast) {
				ToastUtil.show(JVSetActivity.this,
						R.string.usercenter_clear_cache_ok);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a two-choice MTU dialog in place. The rows act as radio buttons, setting
	 * mMtuValueTemp to 0 for the first and 1 for the second, and OK starts ToSetMTURunnable with
	 * that choice.
	 */
	private void mtuOnClick() {
		LayoutInflater inflater = LayoutInflater.from(JVSetActivity.this);
		View deviceremarkView = inflater.inflate(R.layout.dialog_set_mtu, null);

		LinearLayout set_mtu_700 = (LinearLayout) deviceremarkView
				.findViewById(R.id.set_mtu_1);
		LinearLayout set_mtu_1400 = (LinearLayout) deviceremarkView
				.findViewById(R.id.set_mtu_2);

		final CheckBox value700 = (CheckBox) deviceremarkView
				.findViewById(R.id.set_mtu_check_1);
		final CheckBox value1400 = (CheckBox) deviceremarkView
				.findViewById(R.id.set_mtu_check_2);

		// Starting from the saved value means cancelling leaves nothing pending; the second box is
		// checked when the value is 1.
		mMtuValueTemp = mMtuValue;

		if (mMtuValueTemp == 1) {
			value700.setChecked(false);
			value1400.setChecked(true);
		} else {
			value700.setChecked(true);
			value1400.setChecked(false);
		}

		set_mtu_700.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!value700.isChecked()) {
					value700.setChecked(true);
					value1400.setChecked(false);
					mMtuValueTemp = 0;
				}
			}
		});

		set_mtu_1400.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!value1400.isChecked()) {
					value1400.setChecked(true);
					value700.setChecked(false);
					mMtuValueTemp = 1;
				}
			}
		});

		CustomDialog.Builder builder = new CustomDialog.Builder(
				JVSetActivity.this);
		builder.setTitle(R.string.usercenter_set_mtu_title)
				.setNegativeButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						})
				.setPositiveButton(getString(R.string.sure),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The set runs off the UI thread; its result comes back as a
								// WHAT_SET_MTU message, after which onHandler closes the dialogs.
								createDialog("", false);

								new Thread(new ToSetMTURunnable(mMtuValueTemp))
										.start();
							}
						}).setContentView(deviceremarkView);
		mtuSet = builder.create();
		mtuSet.show();
	}

	private void mtuOnClickJump() {
		// The snapshot lets onActivityResult tell whether the mtu_mode returned by
		// JVSetMTUActivity differs from the saved choice.
		mMtuValueTemp = mMtuValue;
		if (MySharedPreference.getBoolean("is_visitor")) {
			ToastUtil.show(JVSetActivity.this, R.string.guest_user_toast);
		} else {
			Intent intent = new Intent();
			intent.setClass(JVSetActivity.this, JVSetMTUActivity.class);
			startActivityForResult(intent, SET_MTU_CODE);
		}
	}

	// 模式跳转
	private void devModeOnClickJump() {
		// Taken even for visitors, who get a toast instead of the screen; onActivityResult
		// compares the returned watch_mode with this value.
		mMultiDevModeTemp = mMultiDevMode;
		if (MySharedPreference.getBoolean("is_visitor")) {
			ToastUtil.show(JVSetActivity.this, R.string.guest_user_toast);
		} else {
			Intent intent = new Intent();
			intent.setClass(JVSetActivity.this, JVSetWatchModeActivity.class);
			startActivityForResult(intent, SET_WATCH_MODE_CODE);
		}
	}

	/**
	 * Dialog version of the mode picker. The rows act as radio buttons over mMultiDevModeTemp, and
	 * OK commits the choice to mMultiDevMode, the label, PlayDeviceMode and PlayBridgeUtil.
	 */
	private void devModeOnClick() {
		MyLog.e(TAG, "devModeOnClick:  dev mode");
		LayoutInflater inflater = LayoutInflater.from(JVSetActivity.this);
		View deviceremarkView = inflater
				.inflate(R.layout.dialog_set_devmode, null);

		LinearLayout set_mode_single = (LinearLayout) deviceremarkView
				.findViewById(R.id.set_devmode_1);
		LinearLayout set_mode_multy = (LinearLayout) deviceremarkView
				.findViewById(R.id.set_devmode_2);

		final CheckBox value_single = (CheckBox) deviceremarkView
				.findViewById(R.id.set_devmode_check_1);
		final CheckBox value_multy = (CheckBox) deviceremarkView
				.findViewById(R.id.set_devmode_check_2);

		mMultiDevModeTemp = mMultiDevMode;

		value_single.setChecked(!mMultiDevModeTemp);
		value_multy.setChecked(mMultiDevMode);

		set_mode_single.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!value_single.isChecked()) {
					value_single.setChecked(true);
					value_multy.setChecked(false);
					mMultiDevModeTemp = false;
				}
			}
		});

		set_mode_multy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!value_multy.isChecked()) {
					value_multy.setChecked(true);
					value_single.setChecked(false);
					mMultiDevModeTemp = true;
				}
			}
		});

		CustomDialog.Builder builder = new CustomDialog.Builder(
				JVSetActivity.this);
		builder.setTitle(R.string.usercenter_set_dev)
				.setNegativeButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						})
				.setPositiveButton(getString(R.string.sure),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								mMultiDevMode = mMultiDevModeTemp;
								if (mMultiDevMode) {
									mWatchInfo.setText(getString(R.string.usercenter_set_devmode_multi));
								} else {
									mWatchInfo
											.setText(getString(R.string.usercenter_set_devmode_single));
								}
								MySharedPreference.putBoolean(
										"PlayDeviceMode", mMultiDevMode);
								HashMap<String, String> map = new HashMap<String, String>();
								map.put("PlayDeviceMode",
										String.valueOf(mMultiDevMode));
								PlayBridgeUtil.doPlaySettings(
										JVSetActivity.this, map);

								dialog.dismiss();
							}
						}).setContentView(deviceremarkView);
		CustomDialog customDialog = builder.create();
		customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// Runs after both OK and Cancel: after OK the two values are already equal, and
				// after Cancel this discards the unconfirmed pick.
				mMultiDevModeTemp = mMultiDevMode;
				dialog.dismiss();
			}
		});
		customDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each branch below reads extras from data only after both the request and result codes
		// match, so a cancelled child screen changes nothing.
		super.onActivityResult(requestCode, resultCode, data);

		// The chosen Country is shown, saved as JSON under area_country for initUi to read next
		// time, and then areaOnClick asks the user to confirm.
		if (resultCode == 1001 && requestCode == 1000){
			mCountry = (Country) data.getSerializableExtra("Country");
			areaValue.setText(isZh() ? mCountry.getNameZH() : mCountry.getNameEN());
			MySharedPreference.putString("area_country", JSON.toJSONString(mCountry));
			areaOnClick();
		}
		if (requestCode == SET_MTU_CODE) {
			if (resultCode == SET_MTU_RESULT_CODE) {
				// The label is set from the returned text at once, before the MTU is applied; the
				// saved value changes only in onHandler on success. Example: saved 1, returned
				// mtu_mode 0, which differs, so a thread sets 700.
				String mtuValueString = data.getStringExtra("mtu_value");
				mtuValue.setText(mtuValueString);
				int mtuValueTmp = data.getIntExtra("mtu_mode", 0);
				if (mMtuValueTemp != mtuValueTmp) {
					mMtuValueTemp = mtuValueTmp;
					new Thread(new ToSetMTURunnable(mMtuValueTemp)).start(); // 开始设置MTU
				} else {
					return;
				}
			}
		} else if (requestCode == SET_REMOVE_ACCOUNT) {

		}else if (requestCode == SET_WATCH_MODE_CODE) {
			if (resultCode == SET_WATCH_MODE_RESULT_CODE) {

				String watchModeString = data.getStringExtra("watch_mode_string");
				Boolean mode = data.getBooleanExtra("watch_mode", false);
				mWatchInfo.setText(watchModeString);

				// A different mode from the snapshot is committed, persisted, sent through
				// PlayBridgeUtil and confirmed with a toast. The same mode only keeps the label
				// text set above.
				if (mMultiDevModeTemp != mode) {
					mMultiDevModeTemp = mode;
					// 模式发生改变
					mMultiDevMode = mode;
					MySharedPreference.putBoolean("PlayDeviceMode", mode);
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("PlayDeviceMode", String.valueOf(mMultiDevMode));
					PlayBridgeUtil.doPlaySettings(JVSetActivity.this, map);
					ToastUtil.show(JVSetActivity.this,
							R.string.tips_set_success);
				} else {
					return;
				}
			}
		} else if (requestCode == SET_UNLOCK_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				// RESULT_OK from the biometric screen toggles the unlock switch whichever way it
				// was, then persists it.
				if (isUnlockOn) {
					isUnlockOn = false;
					mUnlockText.setCompoundDrawablesWithIntrinsicBounds(null,
							null, mUnchecked, null);
				} else {
					isUnlockOn = true;
					mUnlockText.setCompoundDrawablesWithIntrinsicBounds(null,
							null, mChecked, null);
				}
				MySharedPreference.putBoolean("biologic_unlock_on", isUnlockOn);
			}
		}
	}

	/**
	 * Worker that turns a choice code into an MTU size, 0 giving 700 and any other value 1400,
	 * applies it natively and posts the outcome to handler.
	 */
	class ToSetMTURunnable implements Runnable {

		private int mtuValue = 0;

		ToSetMTURunnable(int mtuValue) {
			if (mtuValue == 0) {
				this.mtuValue = 700;
			} else {
				this.mtuValue = 1400;
			}
		}

		@Override
		public void run() {
			final List<Device> deviceList = DeviceUtil.getDeviceList();

			// With an empty device list no native call is made and success is reported, so
			// onHandler still saves the choice.
			if (deviceList.size() <= 0) {
				MyLog.v(TAG, "device list is empty.");
				handler.sendMessage(handler.obtainMessage(SelfConsts.WHAT_SET_MTU));
				final Message msg = Message.obtain();
				msg.what = SelfConsts.WHAT_SET_MTU;
				msg.arg1 = SET_MTU_SUCCESS;
				handler.sendMessage(msg);

			} else {

				MyLog.e(TAG, "MTUSET\u2014\u20141");
				// The link helper is stopped before both native MTU setters run and restarted
				// afterwards with arguments 3 and 10, then attached to the device list. Only the
				// result of Jni.setMTU decides success or failure; the octSetMtu and helper
				// results are only logged.
				Jni.stopLinkHelper();
				MyLog.e(TAG, "MTUSET\u2014\u20142");
				MyLog.e(TAG, "run: mtuvalue = " + mtuValue);
				boolean setMTU = Jni.setMTU(mtuValue);
				MyLog.e(TAG, "MTUSET\u2014\u20143");
				Jni.octSetMtu(mtuValue);
				MyLog.e(TAG, "MTUSET\u2014\u20144");
				MyLog.v(TAG, "setMtu & octSetMtu result:" + setMTU);
				boolean helperStarted = Jni.startLinkHelper(3, 10);
				MyLog.e(TAG, "MTUSET\u2014\u20145");
				MyLog.v(TAG, "openHelper result:" + helperStarted);
				DeviceSettingsUtil.setHelperToDeviceList(deviceList);
				MyLog.e(TAG, "MTUSET\u2014\u20146");

				if (setMTU) {
					final Message msg = Message.obtain();
					msg.what = SelfConsts.WHAT_SET_MTU;
					msg.arg1 = SET_MTU_SUCCESS;
					handler.sendMessage(msg);
				} else {
					final Message msg = Message.obtain();
					msg.what = SelfConsts.WHAT_SET_MTU;
					msg.arg1 = SET_MTU_FAIL;
					handler.sendMessage(msg);
				}
			}
		}
	}

	/**
	 * Shows a notice that cannot be cancelled. Its only button closes it, removes stored IPs from
	 * every device returned by DeviceUtil.getDeviceList and exits the app through
	 * MainApplicationLogic.
	 */
	private void areaOnClick() {

		CustomDialog.Builder builder = new CustomDialog.Builder(JVSetActivity.this);
		builder.setTitle(R.string.tips)
				.setMessage(R.string.cloudsee_set_area_success)
				.setPositiveButton(getString(R.string.sure),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								mAreaSet.dismiss();
								List<Device> deviceList = DeviceUtil.getDeviceList();
								DeviceSettingsUtil.deleteAllIp(deviceList);
								MainApplicationLogic.getInstance().doAppExit();
							}
						});

		mAreaSet = builder.create();
		mAreaSet.setCancelable(false);
		mAreaSet.show();

	}

}
