/*
 * Shows the settings menu for one connected device, sends each menu entry to its own settings
 * screen, and runs a firmware update and a factory reset from dialogs. initSettings reads
 * connection details and capability flags from the launching Intent, opens a connection, and
 * builds the DevConfig rows; each row's tag holds its menu index. initUi binds those rows to the
 * ListView and asks the device for its image abilities. Replies and self-posted delayed messages
 * both arrive in onHandler, which adds the licence-plate mode row when it is supported and runs
 * the update-progress polling loop. onHandler and downloadDialog share phase, downloadDialog,
 * seekBar and progressTV.
 */
package com.dratelor.play2.devsettings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.play2.R;
import com.dratelor.ConnectUtil;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.encode.encodebean.OctImageAbility;
import com.dratelor.play.tools.PlaySettings;

import java.util.ArrayList;

/**
 * Listens for taps on its own ListView rows; the top bar's back button arrives through onClick.
 */
public class JVDevSettingsNewMainActivity extends DevSettingsBaseActivity
		implements AdapterView.OnItemClickListener {

	public static final String TAG = "devSettingsMainActivity";
	/**
	 * Message codes this activity posts to its own handler; they reach onHandler next to the
	 * numeric codes 3870, 3871 and 3894 handled there.
	 */
	private static final int GET_UPDATE_PROGRESS = 111;

	private static final int NVR_UPDATE_FINISH = 112;
	private static final int CMD_TIMEOUT = 113;

	private TopBarLayout topBarLayout;
	private ListView mOptions;
	private DevSettingsAdapter mAdapter;
	/**
	 * Icon for each menu index. Entry i must match title i of array_devset2_main and case i in
	 * onItemClick. initSettings reads mImgIDs[i] for every title index, so the title array may
	 * hold at most 14 entries.
	 */
	private int[] mImgIDs = null;
	private String[] mTitle = null;
	/**
	 * Visible rows in display order. Each row's tag is its original menu index, so a row's
	 * position and its tag differ once entries are skipped.
	 */
	private ArrayList<DevConfig> mConfigs;
	private int devType, product, deviceIndex;
	private String softVersion, deviceVersion, ip;
	private int port;
	private int channelId;
	private int cloudVersion;
	private String devFullNo;
	private int link_mode;
	private String pwd = "";
	private String user = "";
	private boolean bSnapTimingSupport = false;
	/**
	 * Capability names from the launching Intent. Only "lowPower" is checked, and a null list
	 * counts as not low-power.
	 */
	private ArrayList<String> ability;
	private boolean bDualLightSupport = false;// 双光源夜视切换功能
	private boolean bWifiSupport = false;// wifi功能
	protected String streamData;
	protected int lastClickIndex;// 此对话框所属的窗口索引

	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {
		// An exception in any case, such as an unparsable progress reply, is printed and
		// swallowed, so later messages are still handled.
		try {
			super.onHandler(what, arg1, arg2, obj);
			switch (what) {
				case GET_UPDATE_PROGRESS:
					// Asks for update progress; case 3871 handles the reply and posts this message
					// again.
					SettingsUtil.octGetUpdateProgress(lastClickIndex, user, pwd);
					break;
				case NVR_UPDATE_FINISH:
					// Used only on the devType 5 path, posted 2 s after the update starts. It
					// drops the connection and closes every activity except the main one.
					FunctionUtil.disconnect(mIndex);
					ActivityManager.getInstance().popAllActivityExceptMain();
					break;
				case 3870:
					dismissDialog();
					// Polling starts only when arg2 is 0. devType 5 is left to the
					// NVR_UPDATE_FINISH timer set when the update was confirmed.
					if (arg2 == 0 && devType != 5) {
						SettingsUtil.octGetUpdateProgress(lastClickIndex, user, pwd);
					}
					break;
				case 3894:// 图像能力
					Log.i("车牌模式", "what:" + what + " arg1:" + arg1 + " arg2:" + arg2 +
							" obj；" + obj);
					// Stays false unless every level of the reply is present and the error code is
					// 0, so a missing or failed reply never adds the row.
					boolean support = false;
					if (obj != null) {
						OctImageAbility imageAbility = (OctImageAbility) obj;
						if (imageAbility != null) {
							OctImageAbility.ErrorBean error = imageAbility.getError();
							if (error != null) {
								int errorcode = error.getErrorcode();

								if (errorcode == 0) {
									OctImageAbility.ResultBean result = imageAbility.getResult();
									if (result != null) {
										support = result.isBCPModeSup();
									}
								}
							}
						}
					}

					Log.i("车牌模式", "该设备是否支持车牌识别模式：" + support);
					if (support) {
						// The row is appended at the end of the list, not placed at index 9, and
						// tag 9 makes onItemClick open the plate-mode screen. Example: with rows
						// tagged 0,1,4,6,7,8,10,13 the new row becomes the ninth, after tag 13.
						DevConfig dc = new DevConfig();
						dc.setTag(String.valueOf(9));
						dc.setLeftImgResID(mImgIDs[9]);
						dc.setTitlePara(mTitle[9]);
						dc.setItemType(2);
						dc.setEnable(true);
						dc.setHide(false);

						mConfigs.add(dc);

						mAdapter.notifyDataSetChanged(mConfigs);
					}
					break;
				case 3871:// 升级进度

					// obj must not be null here. A null obj throws at toString, the catch swallows
					// it, and polling stops.
					MyLog.e(TAG, obj.toString());
					dismissDialog();

					// The reply's "result" field is itself a JSON string, so it is parsed a second
					// time to reach finished, phase and progress.
					JSONObject mJSONObject = JSON.parseObject(obj.toString());
					String re = mJSONObject.getString("result");
					JSONObject mJSONObject1 = JSON.parseObject(re);
					boolean finished = mJSONObject1.getBoolean("finished");//升级状态
					String currentPhase = mJSONObject1.getString("phase");
					int progress = mJSONObject1.getInteger("progress");//进度
					// A negative progress is appended to the error text in the toast; -3, for
					// example, shows the text followed by -3. Returning here skips the repost and
					// ends the poll.
					if (progress < 0) {
						ToastUtil.show(this, getResources().getString(
								R.string.dev_update_error) + progress);
						if (downloadDialog != null) {
							downloadDialog.dismiss();
						}
						return;
					}
					// On a phase change the old dialog is dismissed and nulled, so downloadDialog
					// builds a fresh one. phase starts empty, so the first reply with a non-empty
					// phase also takes this branch.
					if (!currentPhase.equalsIgnoreCase(phase)) {
						phase = currentPhase;
						if (downloadDialog != null) {
							downloadDialog.dismiss();
						}
						downloadDialog = null;
					}
					// A finished update drops the connection and closes all activities but the
					// main one; the break skips the repost.
					if (finished) {
						ToastUtil.show(this, R.string.dev_update_after_tip);

						if (downloadDialog != null) {
							downloadDialog.dismiss();
						}
						FunctionUtil.disconnect(mIndex);
						ActivityManager.getInstance().popAllActivityExceptMain();
						break;
					} else {
						downloadDialog(phase, progress);
					}
					// Each unfinished progress reply schedules the next poll 1.5 s later, so polling lasts as
					// long as replies keep arriving. A negative progress returns early and ends
					// the loop, as does any exception thrown above.
					handler.sendEmptyMessageDelayed(GET_UPDATE_PROGRESS, 1500L);
					break;
				case CMD_TIMEOUT:
					dismissDialog();
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onNotify(int what, int arg1, int arg2, Object obj) {
		// Only logs the payload; all handling stays in the base class.
		super.onNotify(what, arg1, arg2, obj);
		if (obj != null)
			Log.i("YBLLL", "    notifysetting    " + obj.toString());
	}

	@Override
	protected void initSettings() {
		Log.i("YBLLL", "   initSetting   ");
		// connectIndex (default 0) feeds both the window index used by the settings calls and
		// mIndex used by disconnect.
		lastClickIndex = mIndex = getIntent().getIntExtra("connectIndex", 0);
		channelId = getIntent().getIntExtra("channelId", 0);
		deviceIndex = getIntent().getIntExtra("deviceIndex", 0);
		streamData = getIntent().getStringExtra("streamData");
		devFullNo = getIntent().getStringExtra("devFullNo");
		devType = getIntent().getIntExtra("devType", 0);
		product = getIntent().getIntExtra("product", 0);
		softVersion = getIntent().getStringExtra("softVersion");
		cloudVersion = getIntent().getIntExtra("cloudVersion", 0);
		pwd = getIntent().getStringExtra("pwd");
		user = getIntent().getStringExtra("user");
		bSnapTimingSupport = getIntent().getBooleanExtra("bSnapTimingSupport", false);
		bDualLightSupport = getIntent().getBooleanExtra("bDualLightSupport", false);
		bWifiSupport = getIntent().getBooleanExtra("bWifiSupport", false);
		ability = getIntent().getStringArrayListExtra("ability");
		MyLog.e(TAG, " connectIndex = " + lastClickIndex + " streamData = "
				+ streamData);

		ip = getIntent().getStringExtra("ip");
		port = getIntent().getIntExtra("port", 0);
		link_mode = getIntent().getIntExtra("linkmode", 0);

		// The return value is only logged; the requests that follow are sent whatever it is.
		int re = ConnectUtil.octConnectOnly(0, deviceIndex, devFullNo, user, pwd, ip, port,
				link_mode);
		Log.i("YBLLL", "   settingConnect    " + re);

		mImgIDs = new int[] {
				R.drawable.ic_usercenter_nickname,
				R.drawable.ic_devset_time,
				R.drawable.ic_devset_alarm,
				R.drawable.ic_devset_ip,
				R.drawable.ic_devset_detail,
				R.drawable.ic_devset_snap_set,
				R.drawable.ic_devset_update,
				R.drawable.ic_devset_night_change,
				R.drawable.ic_devset_reset,
				R.drawable.icon_chepai_mode,
				R.drawable.icon_chepai_mode,
				R.mipmap.icon_pir_setting,
				R.mipmap.icon_battery_setting,
				R.drawable.icon_screen_rotation

		};

		mTitle = getResources().getStringArray(R.array.array_devset2_main);


		// Menu indexes are filtered by device type and abilities. For example, devType 3 without
		// wifi support, with snap timing and ability ["lowPower"], gives tags
		// 0,1,3,4,5,6,7,8,10,11,12,13 for a 14-title array.
		mConfigs = new ArrayList<DevConfig>();
		for (int i = 0; i < mTitle.length; i++) {
			if ((i == 2) && ability != null && (ability.contains("lowPower"))) {
				continue;
			}

			// Shown only when devType is 3 and bWifiSupport is false; every other devType hides
			// it.
			if (i == 3 && (devType != 3 || (devType == 3 && bWifiSupport))) {
				continue;//远程是IPC且支持Wifi，则不显示该菜单
			}
			// Shown only for devType 3 with bSnapTimingSupport set.
			if (i == 5 && (devType != 3 || (devType == 3 && !bSnapTimingSupport))) {
				//远程不是IPC或不支持抓拍定时，则不显示该菜单
				continue;
			}
			if (i == 9) {// 车牌模式项在获取图像能力后添加
				continue;
			}

			// Indexes 11 and 12, which open the PIR and battery screens, appear only when ability
			// contains "lowPower", the reverse of the rule for index 2.
			if ((i == 11) || (i == 12)) {
				if (ability == null || !ability.contains("lowPower")) {
					continue;
				}
			}
			DevConfig dc = new DevConfig();
			dc.setTag(String.valueOf(i));
			dc.setLeftImgResID(mImgIDs[i]);
			dc.setTitlePara(mTitle[i]);
			dc.setItemType(2);
			dc.setEnable(true);

			mConfigs.add(dc);
		}
	}

	@Override
	protected void initUi() {
		setContentView(R.layout.activity_devsettings_main);
		mOptions = (ListView) findViewById(R.id.devsettings_main_listview);

		// mConfigs must already be built by initSettings, because the adapter is handed that list.
		mAdapter = new DevSettingsAdapter(this, mConfigs);

		topBarLayout = getTopBarView();
		if (null != topBarLayout) {
			topBarLayout.setTopBar(R.drawable.selector_back_icon, -1,
					getString(R.string.devset_main_title), this);
		}

		// Debug mode appends the device type to the title, giving for example the title text
		// followed by "devType=3".
		if (PlaySettings.getInstance().isDebugMode()) {
			topBarLayout.setTitle(getString(R.string.devset_main_title) + "devType=" + devType);
		}


		mOptions.setAdapter(mAdapter);
		mOptions.setOnItemClickListener(this);

		// The image-ability request goes out only after the adapter is attached, because its reply
		// adds a row through mAdapter.
		loadData();
	}

	private void loadData() {

		Log.i("车牌模式", "window:" + lastClickIndex + " channelId:" + channelId
				+ " user:" + user);
		// The Intent defaults are 0, so the request is skipped only when the caller passed -1
		// itself.
		if (lastClickIndex != -1 && channelId != -1) {
			SettingsUtil.octGetImageAbility(lastClickIndex, channelId, user, pwd);
		}
	}

	@Override
	protected void freeMe() {

	}

	@Override
	protected void saveSettings() {

	}

	@Override
	public void onClick(View v) {
		// The back button reports RESULT_CANCELED with errorCode 1 to whichever screen started
		// this one for a result.
		if (v.getId() == R.id.left_btn) {
			Intent intent = new Intent();
			intent.putExtra("errorCode", 1);
			this.setResult(RESULT_CANCELED, intent);
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		Intent intent = new Intent();
		// Dispatch uses the row's tag, not its position, because filtered rows shift positions.
		switch (Integer.parseInt(mConfigs.get(position).getTag())) {
			case 0:
				intent.setClass(this,
						JVDevSettingsNewMain_OSDChangeActivity.class);
				intent.putExtra("connectIndex", lastClickIndex);
				intent.putExtra("channelId", channelId);
				intent.putExtra("pwd", pwd);
				intent.putExtra("user", user);
				startActivity(intent);
				break;
			case 1:// 时间设置

				intent.setClass(this,
						JVDevSettingsTimeSettingsActivity.class);
				intent.putExtra("pwd", pwd);
				intent.putExtra("user", user);
				intent.putExtra("connectIndex", lastClickIndex);
				intent.putExtra("channelId", channelId);
				intent.putExtra("devFullNo", devFullNo);
				startActivity(intent);

				break;
			case 2://告警联动
				//判断设备是否支持低功耗模式
				if (!(ability != null && (ability.contains("lowPower")))) {
					intent.setClass(this,
							JVDevSettingsAlarmSettingsActivity.class);
					intent.putExtra("pwd", pwd);
					intent.putExtra("user", user);
					intent.putExtra("imgpath", getIntent().getExtras().getString("imgpath"));
					intent.putExtra("connectIndex", lastClickIndex);
					intent.putExtra("channelId", channelId);
					intent.putExtra("devFullNo", devFullNo);
					intent.putExtra("devType", getIntent().getExtras().getInt("devType"));
					intent.putStringArrayListExtra("ability", ability);
					Log.i("YBLLL",
							"  settingalarm   " + user + "   " + getIntent().getExtras().getString("imgpath") + "    " + lastClickIndex + "    " + channelId + "    " + devFullNo + "     " + getIntent().getExtras().getInt("devType"));
					// A negative request code means no result is delivered, so this call and the
					// ones below behave like startActivity.
					startActivityForResult(intent, -1);
				}
				break;
			case 3:// IP设置

					intent.setClass(this,
							JVDevSettingsIPCIPSettingsActivity.class);
					intent.putExtra("title", mTitle[3]);
					intent.putExtra("pwd", pwd);
					intent.putExtra("user", user);
					intent.putExtra("imgpath", getIntent().getExtras().getString("imgpath"));
					intent.putExtra("connectIndex", lastClickIndex);
					intent.putExtra("devFullNo", devFullNo);
					intent.putExtra("devType", getIntent().getExtras().getInt("devType"));
					startActivityForResult(intent, -1);

				break;
			case 4:// SD卡
				intent.setClass(this,
						JVDevSettingsIPCSdCardSettingsActivity.class);
				intent.putExtra("title", mTitle[4]);
				intent.putExtra("pwd", pwd);
				intent.putExtra("user", user);
				intent.putExtra("imgpath", getIntent().getExtras().getString("imgpath"));
				intent.putExtra("connectIndex", lastClickIndex);
				intent.putExtra("devFullNo", devFullNo);
				intent.putExtra("devType", getIntent().getExtras().getInt("devType"));
				intent.putStringArrayListExtra("ability", ability);
				startActivityForResult(intent, -1);
				break;
			case 5:// 抓拍定时
				intent.setClass(this,
						JVPlayBackCaptureSetListActivity.class);
				intent.putExtra("title", mTitle[5]);
				intent.putExtra("pwd", pwd);
				intent.putExtra("user", user);
				intent.putExtra("time", "");
				intent.putExtra("connectIndex", lastClickIndex);
				intent.putExtra("devFullNo", devFullNo);
				intent.putExtra("devType", getIntent().getExtras().getInt("devType"));
				startActivityForResult(intent, -1);
				break;
			case 6:// 固件升级
				intent.setClass(this, JVDevSettingsVersionActivity.class);
				// FLAG_ACTIVITY_SINGLE_TOP reuses the version screen if it is already on top of
				// the task.
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("type", getIntent().getExtras().getInt("devType"));
				intent.putExtra("devFullNo", devFullNo);
				intent.putExtra("name", "Version");
				startActivityForResult(intent, -1);

				break;
			case 7:// 日夜模式切换
				intent.setClass(this, JVDevDayNightChangeActivity.class);
				intent.putExtra("title", mTitle[7]);
				intent.putExtra("pwd", pwd);
				intent.putExtra("user", user);
				intent.putExtra("connectIndex", lastClickIndex);
				intent.putExtra("channelId", channelId);
				intent.putExtra("devFullNo", devFullNo);
				intent.putExtra("devType", getIntent().getExtras().getInt("devType"));
				intent.putExtra("bDualLightSupport", bDualLightSupport);
				startActivityForResult(intent, -1);
				break;
			case 8:// 重置
				// A reset needs confirmation first; resetDialog asks for it.
				resetDialog();
				break;
			case 9:
				// Tags 9, 11, 12 and 13 pass the index under "window" rather than "connectIndex".
				intent.setClass(this, JVDevSettingsChepaiModeActivity.class);
				intent.putExtra("window", lastClickIndex);
				intent.putExtra("channelId", channelId);
				intent.putExtra("user", user);
				intent.putExtra("pwd", pwd);
				startActivity(intent);
				break;
			case 10:
				intent.setClass(this, JVDevSettingsNetActivity.class);
				intent.putExtra("title", mTitle[10]);
				intent.putExtra("pwd", pwd);
				intent.putExtra("user", user);
				intent.putExtra("connectIndex", lastClickIndex);
				intent.putExtra("devFullNo", devFullNo);
				intent.putExtra("devType", getIntent().getExtras().getInt("devType"));
				startActivity(intent);
				break;
			case 11:
				intent.setClass(this, JVDevSettingsPirActivity.class);
				intent.putExtra("title", mTitle[11]);
				intent.putExtra("window", lastClickIndex);
				intent.putExtra("channelId", channelId);
				intent.putExtra("user", user);
				intent.putExtra("pwd", pwd);
				startActivity(intent);
				break;
			case 12:
				intent.setClass(this, JVDevSettingsBatteryActivity.class);
				intent.putExtra("title", mTitle[12]);
				intent.putExtra("window", lastClickIndex);
				intent.putExtra("channelId", channelId);
				intent.putExtra("user", user);
				intent.putExtra("pwd", pwd);
				startActivity(intent);
				break;
			case 13:
				intent.setClass(this, JVDevSettingsScreenRotationActivity.class);
				intent.putExtra("title", mTitle[13]);
				intent.putExtra("window", lastClickIndex);
				intent.putExtra("channelId", channelId);
				intent.putExtra("user", user);
				intent.putExtra("pwd", pwd);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	/**
	 * Update dialog state shared with onHandler. downloadDialog, seekBar and progressTV belong to
	 * the most recently built progress dialog, and phase is the last phase seen in a progress
	 * reply.
	 */
	CustomDialog mUpdateInfoDialog = null;
	CustomDialog mUpdateTipDialog = null;
	CustomDialog downloadDialog = null;
	SeekBar seekBar = null;
	TextView progressTV = null;
	String phase = "";

	/**
	 * 弹出提示更新框
	 */
	private void showUpdateInfoDialog(String version) {
		if (null != mUpdateInfoDialog) {
			mUpdateInfoDialog = null;
		}
		// The negative button closes this dialog and calls dismissDialog. The positive button
		// opens showUpdateTipDialog, so an update needs two confirmations.
		mUpdateInfoDialog = new CustomDialog.Builder(this)
				.setTitle(R.string.tips)
				.setNegativeButton(R.string.dev_update_not_update,
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								dismissDialog();
							}
						})
				.setPositiveButton(R.string.update,
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								showUpdateTipDialog();
							}
						})
				.create();
		// Neither a touch outside nor the back key closes it, so the user must press a button.
		mUpdateInfoDialog.setCanceledOnTouchOutside(false);// touch外部不消失
		mUpdateInfoDialog.setCancelable(false);
		if (!mUpdateInfoDialog.isShowing()) {
			mUpdateInfoDialog.setTitle(R.string.tips);
			mUpdateInfoDialog
					.setCustomMessage(getResources().getString(
							R.string.dev_update_find_new_version) + version);
			mUpdateInfoDialog.show();
		}
	}

	/**
	 * 弹出更新警告框
	 */

	private void showUpdateTipDialog() {
		if (null != mUpdateTipDialog) {
			mUpdateTipDialog = null;
		}
		mUpdateTipDialog = new CustomDialog.Builder(this)
				.setTitle(R.string.tips)
				.setNegativeButton(R.string.cancel,
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						})
				.setPositiveButton(R.string.sure,
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// createDialog is opened before the start request is sent. For
								// devTypes other than 5, case 3870 later calls dismissDialog and
								// starts polling.
								createDialog("", false);
								SettingsUtil.octStartUpdate(lastClickIndex, user, pwd);
								if (devType == 5) {
									ToastUtil.show(JVDevSettingsNewMainActivity.this, R.string.dev_update_after_tip);
									// devType 5 gets no progress polling; after 2 s,
									// NVR_UPDATE_FINISH disconnects and returns to the main
									// activity.
									handler.sendEmptyMessageDelayed(NVR_UPDATE_FINISH, 2000);
								}
							}
						})
				.create();
		mUpdateTipDialog.setCanceledOnTouchOutside(false);// touch外部不消失
		mUpdateTipDialog.setCancelable(false);
		if (!mUpdateTipDialog.isShowing()) {
			mUpdateTipDialog
					.setCustomMessage(getResources().getString(
							R.string.dev_update_before_tip));
			mUpdateTipDialog.show();
		}
	}

	public void downloadDialog(String stage, int percent) {
		// Called for each unfinished progress reply. The dialog is built only while downloadDialog
		// is null, and its bar and label are refreshed on every call.
		dismissDialog();

		if (downloadDialog == null) {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			RelativeLayout layout = (RelativeLayout) inflater.inflate(
					R.layout.dialog_update_progress, null);

			TextView updateTip = (TextView) layout
					.findViewById(R.id.tip_textview);
			updateTip.setText(R.string.dev_updating_tip);

			seekBar = (SeekBar) layout.findViewById(R.id.seekbar);
			// With a null listener and the bar disabled, the seek bar only displays progress.
			seekBar.setOnSeekBarChangeListener(null);
			seekBar.setEnabled(false);
			progressTV = (TextView) layout.findViewById(R.id.progress_textview);
			progressTV.setVisibility(View.VISIBLE);
			progressTV.setText(percent + "%");

			builder.setContentView(layout);
			downloadDialog = builder.create();


			if (stage.equalsIgnoreCase("download")) {
				progressTV.setText(getResources().getString(
						R.string.dev_updating_downloading) + percent + "%");
				seekBar.setVisibility(View.VISIBLE);
			} else if (stage.equalsIgnoreCase("backwrite")) {
				progressTV.setText(getResources().getString(
						R.string.dev_updating_writing));
				seekBar.setVisibility(View.GONE);
			} else {
				progressTV.setText(getResources().getString(
						R.string.dev_updating_writing) + percent + "%");
				seekBar.setVisibility(View.VISIBLE);
			}


		}
		// The labels are applied again on each call, so the stage branches inside the build block
		// are overwritten here. Stage "download" with percent 40 shows the downloading text plus
		// "40%" and the bar at 40 of 100; "backwrite" hides the bar and drops the percent.
		downloadDialog.setCancelable(false);
		seekBar.setMax(100);
		seekBar.setProgress(percent);
		progressTV.setText(percent + "%");
		if (stage.equalsIgnoreCase("download")) {
			progressTV.setText(getResources().getString(
					R.string.dev_updating_downloading) + percent + "%");
			seekBar.setVisibility(View.VISIBLE);
		} else if (stage.equalsIgnoreCase("backwrite")) {
			progressTV.setText(getResources()
					.getString(R.string.dev_updating_writing));
			seekBar.setVisibility(View.GONE);
		} else {
			progressTV.setText(getResources().getString(
					R.string.dev_updating_writing) + percent + "%");
			seekBar.setVisibility(View.VISIBLE);
		}
		// Shown on every call; a new dialog is created only after a phase change nulls the field.
		downloadDialog.show();
	}


	/**
	 * 重置对话框
	 */
	private CustomDialog resetDialog = null;

	private void resetDialog() {
		// Built on the first tap and reused on later ones.
		if (resetDialog == null) {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setMessage(R.string.sure_to_restore);
			builder.setNegativeButton(R.string.cancel,
					new android.content.DialogInterface.OnClickListener() {// 取消
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.setPositiveButton(R.string.sure,
					new android.content.DialogInterface.OnClickListener() {// 重置
						public void onClick(DialogInterface dialog, int i) {
							// The toast is shown before the reset request is sent, and no reply is
							// awaited here.
							ToastUtil.show(JVDevSettingsNewMainActivity.this, R.string.dev_set_reset_success);
							SettingsUtil.resetDevice(
									lastClickIndex, 3, user, pwd, null);
							dialog.dismiss();

						}
					});
			resetDialog = builder.create();
		}
		resetDialog.show();
	}

}
