/*
 * Shows and edits a device's alarm settings as a list of six rows: guard time, push switch,
 * motion-detection switch, motion sensitivity, alarm sound and a third-party entry. On start it
 * sends two queries on the connection index passed in the intent. Device replies reach onHandler
 * as JSON and are routed by their flag to refresh methods that parse the msg key-value text, set
 * each row's value, switch, enabled and hidden state, then redraw the adapter and close the
 * waiting dialog. Taps either send a flipped switch value and re-query, open a sensitivity slider,
 * or start the guard-time or third-party screens. The list is built in tag order, so a tag's index
 * in mTags is also its list position.
 */
package com.dratelor.play.devsettings;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.play.R;
import com.dratelor.Jni;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.SettingsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * @see JVDevSettingsMainActivity
 */

public class JVDevSettingsAlarmActivity extends DevSettingsBaseActivity
		implements AdapterView.OnItemClickListener {

	private String mName;
	private String devFullNo;
	/**
	 * Device kind from the intent; only when it is 2 is the third-party row left visible.
	 */
	private int type;
	/**
	 * Row models in the same order as mTags and mTitles; several methods index it directly (0 for
	 * guard time, 3 for sensitivity), which relies on that order.
	 */
	private ArrayList<DevConfig> optionsList;
	private DevSettingsAdapter mAdapter;
	private ListView listView;

	/**
	 * Connection handle used for every query and set command; it is also copied into the inherited
	 * mIndex.
	 */
	private int connectIndex;

	private TopBarLayout topBarLayout;
	private String[] mTitles;
	/**
	 * Row keys; dispatchOnclick and the refresh methods find rows through these, so reordering
	 * them changes which handler a row gets.
	 */
	private String[] mTags;
	private int[] leftImgResID;
	/**
	 * Parallel to mTags; the build loop reads one entry per title, so the title array resource
	 * must not hold more than six entries.
	 */
	private int[] itemType;

	// 告警推送
	private int alarmPushStatus;
	// 告警声音
	private int alarmSoundStatus;
	// 移动侦测
	private int moveCheckStatus;
	// 灵敏度
	private int moveSensitive;
	// 灵敏度 刷新前的
	private int moveSensitiveTemp;

	/**
	 * Guard window as reported by the device, or as returned by the time screen; it is passed on
	 * when that screen is opened.
	 */
	private String mGuardTime;

	/**
	 * Used as the slider maximum, so sensitivity is chosen from 0 to 100.
	 */
	public static final int DEFAULT_ALARM_MOVE_SENSITIVE = 100;
	/**
	 * Request code for the guard-time screen; onActivityResult only acts on this code.
	 */
	public static final int SET_ALARM_TIME = 1000;

	@Override
	protected void initSettings() {

		mName = getIntent().getStringExtra("name");
		mIndex = connectIndex = getIntent().getIntExtra("connectIndex", 0);
		devFullNo = getIntent().getStringExtra("devFullNo");
		type = getIntent().getIntExtra("type", 0);
		mTitles = getResources().getStringArray(R.array.array_devset_alarm);

		// Each value gives the row kind for the tag at the same index.
		itemType = new int[] { 2, 1, 1, 2, 1, 2 };

		mTags = new String[] { "alarm_guardtime", "alarm_pushswitch",
				"alarm_moveswitch", "alarm_movesensor", "alarm_soundswitch",
				"alarm_third" };

		optionsList = new ArrayList<DevConfig>();
		for (int i = 0; i < mTitles.length; i++) {
			DevConfig config = new DevConfig();
			config.setTitlePara(mTitles[i]);
			config.setItemType(itemType[i]);
			config.setEnable(true);
			config.setTag(mTags[i]);

			// 混杂
			if (!JVDevSettingsMainActivity.isMixed) {
				// Without mixed mode the guard-time, push and sound rows start hidden;
				// refreshAlarmStatus can still show values for them later but does not unhide
				// them.
				if (i == 0 || i == 1 || i == 4) {
					config.setHide(true);
				}
			}

			if (i == 5) {
				if (type != 2) {
					// 隐藏
					config.setHide(true);

				}
			}
			optionsList.add(config);
		}

		mAdapter = new DevSettingsAdapter(this, optionsList);

		// The waiting dialog opened here is closed by dismissDialog once a reply has been handled.
		createDialog("", true);
		requestAlarmStatus();
		requestSensitive();
	}

	@Override
	protected void initUi() {
		setContentView(R.layout.activity_devsettings_main);
		topBarLayout = getTopBarView();
		topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, mName, this);

		listView = (ListView) findViewById(R.id.devsettings_main_listview);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_btn) {
			finish();
		}
	}

	@Override
	protected void freeMe() {

	}

	@Override
	protected void saveSettings() {

	}

	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {
		MyLog.e(getLocalClassName(), "onHandler: what = " + what + " arg1 = "
				+ arg1 + " arg2 = " + arg2 + " obj = " + obj);

		// Only replies with what 165 and arg2 0x51 are handled here; everything is also passed on
		// to the base class at the end.
		if (what == 165) {
			switch (arg2) {
			case 0x51:
				JSONObject jo = JSONObject.parseObject(obj.toString());
				if (null != jo && !jo.isEmpty()) {
					// flag 3 answers requestAlarmStatus, 17 answers requestSensitive and 18 is
					// sent after a sensitivity set; other flags are ignored.
					int flag = jo.getInteger("flag");
					switch (flag) {
					case 3:
						try {
							// A parse failure inside a refresh method, such as a non-numeric
							// value, is caught here and shown as a device error toast instead of
							// crashing.
							refreshAlarmStatus(jo);
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.show(JVDevSettingsAlarmActivity.this,
									getString(R.string.devset_dev_return_error));
						}
						break;
					case 17:
						try {
							refreshSensitiveStatus(jo);
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtil.show(JVDevSettingsAlarmActivity.this,
									getString(R.string.devset_dev_return_error));
						}
						break;
					case 18:
						try {
							refreshSensitiveSuccess(jo);
						} catch (Exception e) {
							e.printStackTrace();
							// On failure only the dialog is closed, without a toast.
							dismissDialog();
						}
						break;

					default:
						break;
					}

				} else {
					ToastUtil
							.show(JVDevSettingsAlarmActivity.this,
									getString(R.string.devset_dev_return_error));
					dismissDialog();
				}
				break;
			}
		}
		super.onHandler(what, arg1, arg2, obj);
	}

	// 联动设置
	private void requestAlarmStatus() {
		// Query whose reply comes back with flag 3 and is handled by refreshAlarmStatus.
		Jni.sendTextData(connectIndex, (byte) 0x51, 8, 3);
	}

	// 移动侦测
	private void requestSensitive() {
		// Query whose reply comes back with flag 17 and is handled by refreshSensitiveStatus.
		SettingsUtil.sendString(connectIndex, (byte) 0x51, true, 6, 3,
				null);
	}

	// 联动设置
	private void refreshAlarmStatus(JSONObject jo) {
		String msg = jo.getString("msg");
		if (TextUtils.isEmpty(msg)) {
			dismissDialog();
			return;
		}
		// msg is key-value text such as "bAlarmEnable=1;"; genMsgMap turns it into a map so each
		// field can be checked for presence.
		HashMap<String, String> params = FunctionUtil.genMsgMap(msg);

		if (params.containsKey("alarmTime0")) {
			mGuardTime = params.get("alarmTime0");

			// The full-day range is shown as a localized label rather than the raw times.
			if (mGuardTime.equals("00:00:00-23:59:59")) {
				optionsList.get(getIdByTag(mTags[0]))
						.setRightValue(
								getString(R.string.devset_alarm_guardtime));
			} else {
				optionsList.get(getIdByTag(mTags[0])).setRightValue(mGuardTime);
			}

		} else {
			// Without a reported time, mixed mode assumes the full day so the time screen still
			// opens with a value.
			if (JVDevSettingsMainActivity.isMixed) {
				mGuardTime = "00:00:00-23:59:59";
				optionsList.get(getIdByTag(mTags[0])).setRightValue(
						getString(R.string.devset_alarm_guardtime));

			} else {
				// 隐藏
				optionsList.get(getPositionByTag(mTags[0])).setHide(true);
			}

		}

		if (params.containsKey("bAlarmEnable")) {
			// 0 means off and any other number means on; the value is kept for item1OnClick to
			// flip.
			alarmPushStatus = Integer.parseInt(params.get("bAlarmEnable"));
			if (alarmPushStatus == 0) {
				optionsList.get(getPositionByTag(mTags[1])).setSwitchOn(false);
				// With push off, motion detection is shown off as well, whatever the device
				// reports for it.
				optionsList.get(getPositionByTag(mTags[2])).setSwitchOn(false);
			} else {
				optionsList.get(getPositionByTag(mTags[1])).setSwitchOn(true);
				// Re-queries motion detection so its row is refreshed after the push state is
				// known.
				requestSensitive();

			}
		} else {
			// 2 marks that the device did not report push, which is neither the off value 0 used
			// elsewhere nor a real on state.
			alarmPushStatus = 2;
			optionsList.get(getPositionByTag(mTags[1])).setHide(true);
		}

		if (params.containsKey("bAlarmSound")) {
			alarmSoundStatus = Integer.parseInt(params.get("bAlarmSound"));// 报警声
			if (alarmSoundStatus == 0) {
				optionsList.get(getPositionByTag(mTags[4])).setSwitchOn(false);
			} else {
				optionsList.get(getPositionByTag(mTags[4])).setSwitchOn(true);
			}
		} else {
			optionsList.get(getPositionByTag(mTags[4])).setHide(true);
		}
		mAdapter.notifyDataSetChanged(optionsList);

		dismissDialog();
	}

	// 移动侦测
	private void refreshSensitiveStatus(JSONObject jo) {
		String msg = jo.getString("msg");
		if (TextUtils.isEmpty(msg)) {
			mAdapter.notifyDataSetChanged(optionsList);
			dismissDialog();
			return;
		}
		HashMap<String, String> params = FunctionUtil.genMsgMap(msg);

		if (params.containsKey("bMDEnable")) {
			moveCheckStatus = Integer.parseInt(params.get("bMDEnable"));
			if (moveCheckStatus == 0) {
				optionsList.get(getPositionByTag(mTags[2])).setSwitchOn(false);
			} else {
				optionsList.get(getPositionByTag(mTags[2])).setSwitchOn(true);
			}

			// Reads alarmPushStatus set by the last refreshAlarmStatus, so with push off the
			// motion switch and sensitivity are greyed and forced off.
			if (alarmPushStatus == 0) {
				// 移动侦测开关，置为灰色不可用
				optionsList.get(getPositionByTag(mTags[2])).setEnable(false);
				// 并关闭
				optionsList.get(getPositionByTag(mTags[2])).setSwitchOn(false);
				// 灵敏度 同样置灰
				optionsList.get(getPositionByTag(mTags[3])).setEnable(false);
			} else {
				// 移动侦测开关，置为可用
				optionsList.get(getPositionByTag(mTags[2])).setEnable(true);
			}
		} else {
			// 隐藏
			optionsList.get(getPositionByTag(mTags[2])).setHide(true);
		}

		if (params.containsKey("nMDSensitivity")) {
			moveSensitive = Integer.parseInt(params.get("nMDSensitivity"));
			// Resets the slider's working copy to the device value after each refresh.
			moveSensitiveTemp = moveSensitive;

			// Sensitivity can only be edited when both motion detection and push are on.
			if (moveCheckStatus == 0 || alarmPushStatus == 0) {
				// 灵敏度 置灰
				optionsList.get(getPositionByTag(mTags[3])).setEnable(false);
			} else {
				// 灵敏度 启用
				optionsList.get(getPositionByTag(mTags[3])).setEnable(true);
			}
			optionsList.get(getPositionByTag(mTags[3]))
					.setRightValue(moveSensitive + "");
		} else {
			// 隐藏
			optionsList.get(getPositionByTag(mTags[3])).setHide(true);
		}

		mAdapter.notifyDataSetChanged(optionsList);
		dismissDialog();
	}

	// 移动侦测 设置成功返回
	private void refreshSensitiveSuccess(JSONObject jo) {
		String msg = jo.getString("msg");
		if (TextUtils.isEmpty(msg)) {
			mAdapter.notifyDataSetChanged(optionsList);
			dismissDialog();
			return;
		}
		HashMap<String, String> params = FunctionUtil.genMsgMap(msg);

		// Only extend_type 2 updates anything; other values leave the list and the waiting dialog
		// untouched.
		int extendType = Integer
				.parseInt(params.get("extend_type"));

		switch (extendType) {
		case 2:
			// Row 3 is the sensitivity row; it shows moveSensitive, the last value parsed from the
			// device.
			optionsList.get(3).setRightValue(moveSensitive + "");
			mAdapter.notifyDataSetChanged(optionsList);
			dismissDialog();

			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		DevConfig config = mAdapter.getDevList().get(position);
		// Greyed rows ignore taps, which keeps the motion and sensitivity rows from being changed
		// while push is off.
		if (!config.isEnable()) {
			return;
		}
		dispatchOnclick(config.getTag(), position);
	}

	private void dispatchOnclick(String tag, int position) {
		// Maps the tag back to its fixed index, so the row's handler does not depend on the tapped
		// list position.
		switch (getIdByTag(tag)) {
		case 0:
			item0OnClick();
			break;
		case 1:
			item1OnClick();
			break;
		case 2:
			item2OnClick();
			break;
		case 3:
			item3OnClick(position);
			break;
		case 4:
			item4OnClick();
			break;
		case 5:
			item5OnClick();
			break;
		}

	}

	private void item0OnClick() {
		Intent intent = new Intent();
		intent.setClass(JVDevSettingsAlarmActivity.this,
				JVDevSettingsAlarmTimeActivity.class);
		intent.putExtra("name", mTitles[0]);
		intent.putExtra("connectIndex", connectIndex);
		intent.putExtra("time", mGuardTime);
		// The chosen time comes back in onActivityResult under the key "time".
		startActivityForResult(intent, SET_ALARM_TIME);
	}

	private void item1OnClick() {
		SettingsUtil.sendString(connectIndex, (byte) 0x51, true, 7, 2,
				String.format(Locale.CHINA, "bAlarmEnable=%d;", (alarmPushStatus + 1) % 2));
		createDialog("", true);

		requestAlarmStatus();
		requestSensitive();
	}

	private void item2OnClick() {
		SettingsUtil.sendString(connectIndex, (byte) 0x51, true, 6, 2,
				String.format(Locale.CHINA, "bMDEnable=%d;", (moveCheckStatus + 1) % 2));
		createDialog("", true);

		requestAlarmStatus();
		requestSensitive();
	}

	private void item3OnClick(final int position) {
		// Discards any slider changes left from an earlier dialog that was cancelled.
		moveSensitiveTemp = moveSensitive;
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		View layout = LayoutInflater.from(this).inflate(
				R.layout.dialog_devset_alarm_sensitive, null);
		final SeekBar seekBar = (SeekBar) layout
				.findViewById(R.id.devset_sensity_seek);
		final TextView textView = (TextView) layout
				.findViewById(R.id.devset_sensity_progress);
		seekBar.setProgress(moveSensitive);
		textView.setText(moveSensitive + "");
		seekBar.setMax(DEFAULT_ALARM_MOVE_SENSITIVE);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Tracks the slider live; the save button reads the slider itself, not this field.
				moveSensitiveTemp = progress;
				textView.setText(progress + "");
			}
		});

		builder.setTitle(optionsList.get(position).getTitlePara())
				.setContentView(layout)
				.setPositiveButton(getString(R.string.save),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// For a slider left at 65 this sends "nMDSensitivity=65;", and the
								// following query refreshes the shown value.
								String setString = String
										.format("nMDSensitivity=%d;",
												seekBar.getProgress());
								SettingsUtil.sendString(connectIndex,
										(byte) 0x51, true, 6, 2,
										setString);
								requestSensitive();

								createDialog("", true);
								dialog.dismiss();

							}
						})
				.setNegativeButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create().show();
	}

	private void item4OnClick() {
		SettingsUtil.sendString(connectIndex, (byte) 0x51, true, 7, 2,
				String.format(Locale.CHINA, "bAlarmSound=%d;", (alarmSoundStatus + 1) % 2));
		createDialog("", true);

		requestAlarmStatus();
	}

	private void item5OnClick() {
		Intent intent = new Intent();
		intent.setClass(JVDevSettingsAlarmActivity.this,
				JVDevSettingsAlarmThirdActivity.class);
		intent.putExtra("title", mTitles[5]);
		intent.putExtra("connectIndex", connectIndex);
		intent.putExtra("devFullNo", devFullNo);
		// The result for this request code is not acted on here.
		startActivityForResult(intent, 1002);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case SET_ALARM_TIME:
				// A RESULT_OK reply is expected to carry the chosen time under "time".
				mGuardTime = data.getStringExtra("time");
				// Same full-day rule as in refreshAlarmStatus, applied to the value chosen on the
				// time screen.
				if (mGuardTime.equals("00:00:00-23:59:59")) {
					optionsList.get(0).setRightValue(
							getString(R.string.devset_alarm_guardtime));
				} else {
					optionsList.get(0).setRightValue(mGuardTime);
				}

				mAdapter.notifyDataSetChanged(optionsList);
				break;

			default:
				break;
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Returns the tag's index in mTags, or -1 when none matches, which dispatchOnclick then
	 * ignores.
	 */
	private int getIdByTag(String tag) {
		for (int i = 0; i < mTags.length; i++) {
			if (mTags[i].equals(tag))
				return i;
		}
		return -1;
	}

	/**
	 * Searches the live row list; it gives the same index as getIdByTag because rows are added in
	 * tag order.
	 */
	private int getPositionByTag(String tag) {
		for (int i = 0; i < optionsList.size(); i++) {
			if (optionsList.get(i).getTag().equals(tag))
				return i;
		}
		return -1;
	}
}
