/*
 * Shows the guest settings screen and applies each choice to stored preferences and to the native
 * link layer. initSettings reads the stored values into fields, and initUi then uses those fields
 * and drawables to draw each row, so initSettings must run first. The slide and scene rows toggle
 * at once, while watch mode, MTU and port open dialogs that hold a pending choice until the user
 * confirms. MTU and port changes run Jni calls on new threads: the MTU worker reports back through
 * handler messages that onHandler reads, and the port worker returns through runOnUiThread.
 */
package com.dratelor.guest.set;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draneto.CloudSee.guest.R;
import com.dratelor.Jni;
import com.dratelor.SelfConsts;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.guest.base.BaseActivity;
import com.dratelor.guest.bean.Device;
import com.dratelor.guest.bean.DeviceEvent;
import com.dratelor.guest.commons.DeviceSettingsUtil;
import com.dratelor.guest.commons.DeviceUtil;
import com.dratelor.guest.commons.FileUtil;
import com.dratelor.guest.commons.MySharedPreference;
import com.dratelor.guest.commons.NetWorkUtil;
import com.dratelor.guest.consts.AppConsts;
import com.dratelor.guest.modularization.PlayBridgeUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JVSetActivity extends BaseActivity {

	private static final String TAG = "JVSetActivity";
	private TopBarLayout topBarLayout; // top
	private LinearLayout mPush; // 推送
	private LinearLayout mWatch; // 观看方式
	private LinearLayout mSlide; // 滑动显示
	private LinearLayout mScene; // 情景模式
	private LinearLayout mMtu; // 图像/命令配置
	private LinearLayout mPort; // 端口设置
	private TextView mSceneCheck;// 是否使用情景模式
	private TextView mSlideCheck;// 是否水平切换
	private TextView mMtuInfo;// MTU配置信息
	private TextView mWatchInfo;// 查看模式
	private TextView mtuValue;// mtu的值
	private TextView portValue;// 端口的值
	// control
	private Drawable mChecked, mUnchecked;

	/**
	 * Mirrors the stored "DeviceScene" flag and is flipped by sceneOnClick.
	 */
	private boolean isSceneOn;// 是否开启情景模式
	/**
	 * Mirrors the stored "PlayVer2Hor" flag and is flipped by slideOnClick.
	 */
	private boolean isSlideOn;// 是否开启滑动显示

	private static final boolean DEFAULT_SCENESWITCH = false;// 默认情景模式
	private static final boolean DEFAULT_PLAYVER2HOR = false;// 默认水平显示切换
	private static final int DEFAULT_DEV_MODE = 1;// 默认多设备模式

	/**
	 * mMultiDevMode is the confirmed mode; mMultiDevModeTemp holds the dialog's pending choice and
	 * is copied in only by the positive button.
	 */
	private boolean mMultiDevModeTemp, mMultiDevMode;// 多设备/单设备模式
	private static final int DEFAULT_WATCH_TYPE = 0;// 默认查看方式为单设备
	private static final boolean DEV_MODE_SINGLE = false; // 单设备模式
	private static final boolean DEV_MODE_MULTI = true; // 多设备模式

	/**
	 * Holds an index, not a size: 0 selects 700 and 1 selects 1400, as ToSetMTURunnable and the
	 * port worker map it.
	 */
	private int mMtuValue;// MTU
	/**
	 * Pending MTU index from the dialog, committed to mMtuValue only when a success message
	 * reaches onHandler.
	 */
	private int mMtuValueTemp;// MTU的中间量
	/**
	 * Unlike the MTU fields, this holds the port number itself (defaultPort or specialPort), which
	 * is saved as is and passed to Jni.reInit.
	 */
	private int mPortValueTemp;// 端口的中间量
	/**
	 * Sent in Message.arg1 with what set to WHAT_SET_MTU so that onHandler can tell the outcome.
	 */
	private final static int SET_MTU_SUCCESS = 10;
	private final static int SET_MTU_FAIL = 11;
	
	/**
	 * Kept as fields so onHandler can close the MTU dialog after the worker replies, and the port
	 * positive button can close its own dialog.
	 */
	private CustomDialog mtuSet,portSet;

	@Override
	protected void initSettings() {
		// One pair of drawables serves both the scene and the slide rows as the on/off indicator.
		mChecked = getResources().getDrawable(R.drawable.ic_set_btn_on);
		mUnchecked = getResources().getDrawable(R.drawable.ic_set_btn_off);

		isSceneOn = MySharedPreference.getBoolean("DeviceScene",
				DEFAULT_SCENESWITCH);

		isSlideOn = MySharedPreference.getBoolean("PlayVer2Hor",
				DEFAULT_PLAYVER2HOR);

		// With no stored value the index defaults to 1, so a fresh install shows and uses 1400.
		mMtuValue = MySharedPreference.getInt("MtuRadioBtn", 1);

		mMultiDevMode = MySharedPreference.getBoolean("PlayDeviceMode",
				DEV_MODE_SINGLE);
	}

	@Override
	protected void initUi() {
		setContentView(R.layout.activity_guest_set);

		mPush = (LinearLayout) findViewById(R.id.set_push);
		mWatch = (LinearLayout) findViewById(R.id.set_watch);
		mSlide = (LinearLayout) findViewById(R.id.set_slide);
		mScene = (LinearLayout) findViewById(R.id.set_scene);
		mMtu = (LinearLayout) findViewById(R.id.set_mtu);
		mPort = (LinearLayout) findViewById(R.id.set_port);
		mSceneCheck = (TextView) findViewById(R.id.set_scene_check);
		mSlideCheck = (TextView) findViewById(R.id.set_slide_check);
		mMtuInfo = (TextView) findViewById(R.id.set_mtu_info);
		mWatchInfo = (TextView) findViewById(R.id.set_watch_info_detail);
		mtuValue = (TextView) findViewById(R.id.set_mtu_value);
		portValue = (TextView) findViewById(R.id.set_port_value);
		this.topBarLayout = this.getTopBarView();
		if (topBarLayout != null) {
			topBarLayout.setTopBar(R.drawable.back_ic, -1,
					R.string.usercenter_set_title, JVSetActivity.this);
		}
		mPush.setOnClickListener(this);
		mWatch.setOnClickListener(this);
		mSlide.setOnClickListener(this);
		mScene.setOnClickListener(this);
		mMtu.setOnClickListener(this);
		mPort.setOnClickListener(this);

		mMtuInfo.setText(getString(R.string.usercenter_set_mtu));

		// 设置多设备模式
		if (mMultiDevMode) {
			mWatchInfo.setText(getString(R.string.usercenter_set_devmode_multi));
		} else {
			mWatchInfo
					.setText(getString(R.string.usercenter_set_devmode_single));
		}

		// The label string is chosen by index: a stored 1 shows usercenter_set_mtu_value_2, and 0
		// or any other value shows usercenter_set_mtu_value_1.
		if (mMtuValue == 1) {
			mtuValue.setText(getString(R.string.usercenter_set_mtu_value_2));
		} else {
			mtuValue.setText(getString(R.string.usercenter_set_mtu_value_1));
		}

		// This reads the port through com.dratelor.base.utils.MySharedPreference, not the imported
		// class; any stored port other than defaultPort is displayed as specialPort.
		if (com.dratelor.base.utils.MySharedPreference.getInt("PortRadioBtn", AppConsts.defaultPort) == AppConsts.defaultPort) {
			portValue.setText("" + AppConsts.defaultPort);
		} else {
			portValue.setText("" + AppConsts.specialPort);
		}

		// 设置情景模式
		if (isSceneOn) {
			mSceneCheck.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mChecked, null);
		} else {
			mSceneCheck.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mUnchecked, null);
		}

		// 设置水平切换显示
		if (isSlideOn) {
			mSlideCheck.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mChecked, null);
		} else {
			mSlideCheck.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mUnchecked, null);
		}
	}

	@Override
	public void onNotify(int what, int arg1, int arg2, Object obj) {

	}

	/**
	 * Only a WHAT_SET_MTU message whose arg1 is SET_MTU_SUCCESS commits and saves the MTU index;
	 * SET_MTU_FAIL or any other arg1 leaves the previous value and label in place.
	 */
	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {

		// MTU设置结果
		if (what == SelfConsts.WHAT_SET_MTU) {
			switch (arg1) {
			case SET_MTU_SUCCESS:
				// Reads mMtuValueTemp at the moment the message arrives, not the value the worker
				// was built with.
				mMtuValue = mMtuValueTemp;
				MySharedPreference.putInt("MtuRadioBtn", mMtuValue);

				if (mMtuValue == 1) {
					mtuValue.setText(getString(R.string.usercenter_set_mtu_value_2));
				} else {
					mtuValue.setText(getString(R.string.usercenter_set_mtu_value_1));
				}

				break;

			default:
				break;
			}
		}
		// Every message, whatever its result, closes the progress dialog and the MTU dialog,
		// because the MTU worker always finishes by sending WHAT_SET_MTU.
		dismissDialog();
		if (mtuSet != null && mtuSet.isShowing()) {
			mtuSet.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// left_btn is the top bar's back button, which reaches this method because initUi passed
		// this activity to setTopBar.
		if (id == R.id.left_btn) {
			leftBackOnClick();
		} else if (id == R.id.set_push) {
			// Push settings only show a not-supported toast and change nothing.
			ToastUtil.show(this, R.string.guest_not_support_func);
		} else if (id == R.id.set_watch) {
			devModeOnClick();
		} else if (id == R.id.set_slide) {
			slideOnClick();
		} else if (id == R.id.set_scene) {
			sceneOnClick();
		} else if (id == R.id.set_mtu) {
			mtuOnClick();
		} else if (id == R.id.set_port) {
			portOnClick();
		}
	}

	@Override
	protected void freeMe() {

	}

	@Override
	protected void saveSettings() {

	}

	@Override
	public void onBackPressed() {
		// The system back key follows the same path as the top bar button and simply finishes the
		// activity.
		leftBackOnClick();
	}

	private void leftBackOnClick() {
		this.finish();
	}

	private void devModeOnClick() {

		MyLog.e(TAG, "devModeOnClick:  dev mode");

		View setDevModeView = LayoutInflater.from(this).inflate(
				R.layout.dialog_set_devmode, null);

		LinearLayout mDevModeSingle = (LinearLayout) setDevModeView
				.findViewById(R.id.set_devmode_1);
		LinearLayout mDevModeMulti = (LinearLayout) setDevModeView
				.findViewById(R.id.set_devmode_2);
		final CheckBox single = (CheckBox) setDevModeView
				.findViewById(R.id.set_devmode_check_1);
		final CheckBox multi = (CheckBox) setDevModeView
				.findViewById(R.id.set_devmode_check_2);

		// 设置是否多屏显示
		mMultiDevModeTemp = mMultiDevMode;
		single.setChecked(!mMultiDevMode);
		multi.setChecked(mMultiDevMode);

		mDevModeSingle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Tapping a row that is already checked does nothing, so exactly one of the two
				// boxes stays checked.
				if (!single.isChecked()) {
					single.setChecked(true);
					multi.setChecked(false);

					mMultiDevModeTemp = DEV_MODE_SINGLE;
				}
			}
		});

		mDevModeMulti.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!multi.isChecked()) {
					multi.setChecked(true);
					single.setChecked(false);
					mMultiDevModeTemp = DEV_MODE_MULTI;
				}
			}
		});

		CustomDialog.Builder builder = new CustomDialog.Builder(this);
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
								// Commits the pending choice, updates the row label, saves it and
								// forwards it to the player as the string "true" or "false".
								mMultiDevMode = mMultiDevModeTemp;
								if (mMultiDevMode) {
									mWatchInfo.setText(getString(R.string.usercenter_set_devmode_multi));
								} else {
									mWatchInfo.setText(getString(R.string.usercenter_set_devmode_single));
								}
								MySharedPreference.putBoolean("PlayDeviceMode",mMultiDevMode);
								HashMap<String, String> paramMap = new HashMap<String, String>();
								paramMap.put("PlayDeviceMode",String.valueOf(mMultiDevMode));
								PlayBridgeUtil.doPlaySettings(JVSetActivity.this,paramMap);
								dialog.dismiss();
							}
						}).setContentView(setDevModeView);
		// 恢复dialog状态-------start
		CustomDialog dialog = builder.create();
		// The dismiss listener runs however the dialog closes; after confirm it changes nothing,
		// and after cancel or back it drops the pending choice.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface arg0) {
				mMultiDevModeTemp = mMultiDevMode;
				arg0.dismiss();
			}
		});
		// --------------------end
		dialog.show();
	}

	/**
	 * Toggles and applies at once with no dialog: the new flag is saved and sent to the player
	 * bridge together.
	 */
	private void slideOnClick() {
		if (isSlideOn) {
			isSlideOn = false;
			mSlideCheck.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mUnchecked, null);
		} else {
			isSlideOn = true;
			mSlideCheck.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mChecked, null);
		}
		MySharedPreference.putBoolean("PlayVer2Hor", isSlideOn);
		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("PlayVer2Hor", String.valueOf(isSlideOn));
		PlayBridgeUtil.doPlaySettings(JVSetActivity.this, paramMap);
	}

	private void sceneOnClick() {
		// Switching the scene mode off first deletes everything under SCENE_PATH, so no preview
		// images stay behind.
		if (isSceneOn) {
			// 清除预览图片
			FileUtil.deleteFile(new File(AppConsts.SCENE_PATH));
			isSceneOn = false;
			mSceneCheck.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mUnchecked, null);
		} else {
			isSceneOn = true;
			mSceneCheck.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mChecked, null);
		}
		MySharedPreference.putBoolean("DeviceScene", isSceneOn);
		HashMap<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("DeviceScene", String.valueOf(isSceneOn));
		PlayBridgeUtil.doPlaySettings(JVSetActivity.this, paramMap);

		// Posts a list refresh event so views showing devices redraw with the new scene setting.
		DeviceEvent event = new DeviceEvent();
		event.setEventTag(DeviceEvent.DEVICE_EVENT_LIST_REFRESH);
		EventBus.getDefault().post(event);
	}

	private void mtuOnClick() {
		View setMMtuView = LayoutInflater.from(this).inflate(
				R.layout.dialog_set_mtu, null);

		LinearLayout mMtuSingleLayout = (LinearLayout) setMMtuView
				.findViewById(R.id.set_mtu_1);
		LinearLayout mMtuMultiLayout = (LinearLayout) setMMtuView
				.findViewById(R.id.set_mtu_2);
		final CheckBox value700 = (CheckBox) setMMtuView
				.findViewById(R.id.set_mtu_check_1);
		final CheckBox value1400 = (CheckBox) setMMtuView
				.findViewById(R.id.set_mtu_check_2);

		// init
		mMtuValueTemp = mMtuValue;
		if (mMtuValue == 1) {
			value700.setChecked(false);
			value1400.setChecked(true);
		} else {
			value700.setChecked(true);
			value1400.setChecked(false);
		}

		mMtuSingleLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!value700.isChecked()) {
					value700.setChecked(true);
					value1400.setChecked(false);

					// Index 0 stands for the 700 choice; it is translated to bytes only in
					// ToSetMTURunnable.
					mMtuValueTemp = 0;
				}
			}
		});
		mMtuMultiLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!value1400.isChecked()) {
					value1400.setChecked(true);
					value700.setChecked(false);
					mMtuValueTemp = 1;
				}
			}
		});

		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(R.string.usercenter_set_mtu_title)
				.setNegativeButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						})
				.setPositiveButton(getString(R.string.sure),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// The progress dialog stays until onHandler receives the WHAT_SET_MTU
								// result from the worker thread.
								createDialog("",false);
								// The worker gets the pending index by value, so later taps in the
								// still-open dialog do not change the value it applies.
								new Thread(new ToSetMTURunnable(mMtuValueTemp))
										.start();
							}
						}).setContentView(setMMtuView);
		// Kept in mtuSet rather than dismissed here, so the dialog stays open until onHandler
		// closes it.
		mtuSet = builder.create();
		mtuSet.show();

	}

	/**
	 * Runs off the UI thread because it stops and restarts the native link helper around the MTU
	 * change.
	 */
	class ToSetMTURunnable implements Runnable {

		private int mtuValue = 0;

		ToSetMTURunnable(int value) {
			// Maps the index to the value passed to Jni.setMTU: 0 gives 700, and 1 or any other
			// value gives 1400.
			this.mtuValue = (value == 0) ? 700 : 1400;
		}

		@Override
		public void run() {
			List<Device> deviceList = DeviceUtil.getDeviceList();
			// With no devices it skips every Jni call and reports success, so the choice is saved
			// without restarting the helper.
			if (deviceList.size() <= 0) {
				MyLog.v(TAG, "device list is empty.");
				handler.sendMessage(handler.obtainMessage(SelfConsts.WHAT_SET_MTU));
				Message msg = Message.obtain();
			    msg.what = SelfConsts.WHAT_SET_MTU;
				msg.arg1 = SET_MTU_SUCCESS;
			    handler.sendMessage(msg);
				return;
			}
			// The helper is stopped before setMTU and started again afterwards, and then each
			// device is attached to the new helper.
			Jni.stopLinkHelper();
			MyLog.e(TAG, "run: mtuvalue = "+mtuValue);
			boolean setMtuSuccess = Jni.setMTU(this.mtuValue);
			MyLog.v(TAG, "setMtu result:" + setMtuSuccess);
			boolean helpRet = Jni.startLinkHelper(3, 10);
			MyLog.v(TAG, "openHelper result:" + helpRet);
			DeviceSettingsUtil.setHelperToDeviceList(deviceList);
			// Both branches send WHAT_SET_MTU, which onHandler needs in order to close the
			// progress dialog and the MTU dialog.
			if (setMtuSuccess) {
				// 提示修改成功,赋值给 mMtuValue
				Message msg = Message.obtain();
				msg.what = SelfConsts.WHAT_SET_MTU;
				msg.arg1 = SET_MTU_SUCCESS;
				handler.sendMessage(msg);
			} else {
				// 提示修改失败
				ToastUtil.show(JVSetActivity.this, R.string.usercenter_mtu_failed);
				Message msg = Message.obtain();
				msg.what = SelfConsts.WHAT_SET_MTU;
				msg.arg1 = SET_MTU_FAIL;
				handler.sendMessage(msg);
			}
		}

	}

	private void portOnClick() {
		View setPortView = LayoutInflater.from(this).inflate(
				R.layout.dialog_set_port, null);
		LinearLayout mPortDefaultLayout = (LinearLayout) setPortView
				.findViewById(R.id.set_port_1);
		LinearLayout mPortSpecialLayout = (LinearLayout) setPortView
				.findViewById(R.id.set_port_2);
		final CheckBox valueDefault = (CheckBox) setPortView
				.findViewById(R.id.set_port_check_1);
		final CheckBox valueSpecial = (CheckBox) setPortView
				.findViewById(R.id.set_port_check_2);

		// Starts from the stored port number, so confirming without a tap saves the same port
		// again.
		mPortValueTemp = MySharedPreference.getInt("PortRadioBtn", AppConsts.defaultPort);

		if (com.dratelor.base.utils.MySharedPreference.getInt("PortRadioBtn", AppConsts.defaultPort) == AppConsts.defaultPort) {
			valueDefault.setChecked(true);
			valueSpecial.setChecked(false);
		} else {
			valueDefault.setChecked(false);
			valueSpecial.setChecked(true);
		}

		mPortDefaultLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!valueDefault.isChecked()) {
					valueDefault.setChecked(true);
					valueSpecial.setChecked(false);
					mPortValueTemp = AppConsts.defaultPort;
				}
			}
		});
		mPortSpecialLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (!valueSpecial.isChecked()) {
					valueSpecial.setChecked(true);
					valueDefault.setChecked(false);
					mPortValueTemp = AppConsts.specialPort;
				}
			}
		});

		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(R.string.usercenter_set_port)
				.setNegativeButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						})
				.setPositiveButton(getString(R.string.sure),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// The progress dialog stays up until the worker's runOnUiThread
								// block at the end of the restart.
								createDialog("", false);
								// The preference and the label change before the native restart
								// begins, so they show the new port even while the worker is still
								// running.
								com.dratelor.base.utils.MySharedPreference.putInt("PortRadioBtn",
										mPortValueTemp);
								portValue.setText(mPortValueTemp + "");
								portSet.dismiss();
								// 重新打开助链
								MyLog.e(TAG, "55555-usingPort=" + mPortValueTemp);
								// Restarts the native layer in order: it stops the helper and LAN
								// search, tears down and re-creates the layer on the new port,
								// reapplies the stored MTU, and then restarts LAN search, logging
								// and the helper before attaching the devices again.
								new Thread(new Runnable() {
									public void run() {
										Jni.stopLinkHelper();
										Jni.stopLanSearchServer();
										Jni.deInit();
										Jni.reInit(mPortValueTemp,
												AppConsts.LOG_CLOUD_PATH,
												NetWorkUtil.getLocalHostIp(), 0);

										// Reapplies the saved MTU index to the re-created layer: 0
										// gives 700, 1 gives 1400, and any other stored value
										// leaves setMTU uncalled.
										int mtuType = com.dratelor.base.utils.MySharedPreference.getInt("MtuRadioBtn", 1);
										switch (mtuType) {
										case 0:
											Jni.setMTU(700);
											MyLog.v(TAG, "init setMTU:" + 700);
											break;
										case 1:
											Jni.setMTU(1400);
											MyLog.v(TAG, "init setMTU:" + 1400);
											break;
										}
										Jni.startLanSearchServer(9400, 6666,
												NetWorkUtil.getLocalHostIp(), 1);
										
										Jni.enableLog(true);
										Jni.startLinkHelper(3,
												50);
										// Reads the device list again after the restart and
										// attaches it to the newly started helper.
										DeviceSettingsUtil.setHelperToDeviceList(DeviceUtil.getDeviceList());
										// The dialog and the toast are UI work, so they are posted
										// to the UI thread from the worker.
										JVSetActivity.this
												.runOnUiThread(new Runnable() {
													public void run() {
														dismissDialog();
														ToastUtil.show(JVSetActivity.this,
																getResources()
																		.getString(R.string.common_modify_success));
													}
												});
									};
								}).start();
							}
						}).setContentView(setPortView);
		portSet = builder.create();
		portSet.show();

	}
}
