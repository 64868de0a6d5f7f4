/*
 * Edits a PTZ channel's guard setting: the preset to return to, the wait time and whether guarding
 * is on. initSettings shows a waiting dialog and requests the preset list. Its reply fills
 * presetsList and presetNameList and posts PRESETS_LIST_GET_SUCCESS, which then requests the guard
 * settings, so the guard preset id can be turned into a name. Tapping the switch sends a start or
 * stop action at once. Save validates the inputs and sends the preset id and time, and the preset
 * row opens a bottom wheel picker built from presetNameList.
 */
package com.dratelor.newplay.ptzsettings;

import android.app.Dialog;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.OptionItemView;
import com.dratelor.encode.OctPtzUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.newplay.R;
import com.dratelor.play2.bean.DevSetCallBack;
import com.dratelor.play2.devsettings.DevConfig;
import com.wheel.StrericWheelAdapter;
import com.wheel.WheelView;

import java.util.ArrayList;

/**
 * <p>PTZ设置-守望界面</p>
 *
 */
public class JVKeepWatchActivity extends BasePtzSetActivity {
	private OptionItemView keepWatchItemView;
	private OptionItemView presetItemView;
	private EditText timeET;
	private Dialog presetListDialog;

	/**
	 * Flipped before the action request is sent. The action reply reads it to choose the toast and
	 * flips it back on failure.
	 */
	private boolean bStart = false;
	/**
	 * Position of the chosen preset in presetsList and presetNameList, set by getPresetNameById or
	 * by the picker. It is also the wheel's starting item.
	 */
	private int presetIndex = 0;
	/**
	 * Device preset number (presetno), not a list position. Save sends this value.
	 */
	private int presetId = 0;
	private int staySeconds = 0;

	private ArrayList<String> presetNameList = new ArrayList<>();

	private static final String TAG = "JVKeepWatchActivity";

	/**
	 * Posted back to this screen's handler once the preset list is parsed, so the guard request is
	 * sent only after names are known.
	 */
	private static final int PRESETS_LIST_GET_SUCCESS = 111;

	@Override
	protected void freeMe() {

	}

	@Override
	public void onHandler(int tag, int flagOffset, int defeatedCount,
						  Object payload) {
		super.onHandler(tag, flagOffset, defeatedCount, payload);
		switch (tag) {
			case PRESETS_LIST_GET_SUCCESS: {
				//预置点列表数据回调成功，获取守望数据
				OctPtzUtil.ptzGuardGet(indexOfChannel, channelOfChannel - 1, devUser, devPwd);
				break;
			}

			case JVOctConst.WHAT_CALL_OCT_CONFIG: {
				try {
					DevSetCallBack devSetCallBack = JSON.parseObject(payload.toString(), DevSetCallBack.class);
					if (devSetCallBack.getMethod().equals("ptz_presets_get")) {
						MyLog.e(TAG, "ptz_presets_get=" + payload.toString());
						JSONObject result = JSON.parseObject(payload.toString());
						JSONArray presetArray = JSONArray.parseArray(JSON.parseObject(result.getString("result")).getString("presetsList"));

						presetsList.clear();
						presetNameList.clear();
						// Both lists are filled in the same loop, so index i refers to the same
						// preset in each.
						if (null != presetArray && presetArray.size() != 0) {
							for (int i = 0; i < presetArray.size(); i++) {
								JSONObject jObj = (JSONObject) presetArray.get(i);
								//预置点ID
								int presetno = jObj.getInteger("presetno");
								//预置点Name
								String name = jObj.getString("name");

								DevConfig devConfig = new DevConfig();
								devConfig.setTitlePara(name);
								// Stores presetno as text; the picker and getPresetNameById parse
								// it back to an int.
								devConfig.setRightValue(String.valueOf(presetno));
								devConfig.setItemType(2);
								devConfig.setEnable(true);

								presetsList.add(devConfig);
								presetNameList.add(name);
							}
						}

						handler.sendEmptyMessage(PRESETS_LIST_GET_SUCCESS);
					} else if (devSetCallBack.getMethod().equals("ptz_guard_get")) {
						MyLog.e(TAG, "ptz_guard_get=" + payload.toString());
						JSONObject result = JSON.parseObject(payload.toString());
						JSONObject cmdValue = JSON.parseObject(result.getString("result"));

						//预置点ID
						presetId = cmdValue.getInteger("preset");
						//停留时间
						staySeconds = cmdValue.getInteger("stayseconds");
						//是否开启守望
						bStart = cmdValue.getBoolean("bstart");

						// getPresetNameById also moves presetIndex to the matching row. An unknown
						// id leaves the select-preset prompt as the title, and save rejects that.
						keepWatchItemView.setChecked(bStart);
						presetItemView.setTitle(getPresetNameById(presetId));
						timeET.setText(String.valueOf(staySeconds));

						// Closes the waiting dialog opened in initSettings, after both the
						// preset-list and guard replies have arrived.
						dismissDialog();
					} else if (devSetCallBack.getMethod().equals("ptz_guard_set")) {
						MyLog.e(TAG, "ptz_guard_set=" + payload.toString());
						JSONObject result = JSON.parseObject(payload.toString());
						JSONObject error = JSON.parseObject(result.getString("error"));
						int errorCode = error.getInteger("errorcode");
						if (0 == errorCode) {
							//设置成功
							ToastUtil.show(JVKeepWatchActivity.this, R.string.ptz_setttings_save_success);
						} else {
							ToastUtil.show(JVKeepWatchActivity.this, R.string.ptz_setttings_save_failed);
						}

						dismissDialog();
					} else if (devSetCallBack.getMethod().equals("ptz_guard_action")) {
						MyLog.e(TAG, "ptz_guard_set=" + payload.toString());
						JSONObject result = JSON.parseObject(payload.toString());
						JSONObject error = JSON.parseObject(result.getString("error"));
						int errorCode = error.getInteger("errorcode");
						// bStart already holds the requested state, so it tells whether enable or
						// disable was attempted.
						if (0 == errorCode) {
							//成功，执行成功后是否守望产生了变化
							if (bStart) {
								//成功开启守望
								ToastUtil.show(JVKeepWatchActivity.this, R.string.ptz_setttings_enable_success);
							} else {
								//取消守望功能
								ToastUtil.show(JVKeepWatchActivity.this, R.string.ptz_setttings_disable_success);
							}
						} else {
							//失败，执行失败后是否守望产生了变化
							if (bStart) {
								//开启守望失败
								ToastUtil.show(JVKeepWatchActivity.this, R.string.ptz_setttings_enable_failed);
							} else {
								ToastUtil.show(JVKeepWatchActivity.this, R.string.ptz_setttings_disable_failed);
							}
							//失败后需要取反，保证按钮上显示的是当前的守望状态
							bStart = !bStart;
							keepWatchItemView.setChecked(bStart);
						}

						dismissDialog();
					}
				} catch (Exception e) {
					// A malformed reply or a missing field is printed, and the dialog is closed so
					// the screen does not stay blocked.
					e.printStackTrace();
					dismissDialog();
				}
				break;
			}

			default:
				break;
		}
	}

	@Override
	protected void saveSettings() {
		// 点击返回键是否保存设置
	}

	@Override
	protected void initSettings() {
		super.initSettings();
		createDialog("", false);
		//获取预置点列表
		OctPtzUtil.ptzPresetGet(indexOfChannel, channelOfChannel - 1, devUser, devPwd);
	}

	@Override
	protected void initUi() {
		setContentView(R.layout.activity_ptz_keepwatch);

		topBarLayout = getTopBarView();
		topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, R.string.ptz_setttings_keepwatch, this);
		topBarLayout.setRightText(getResources().getString(R.string.save));

		keepWatchItemView = (OptionItemView) findViewById(R.id.keepwatch_setting);
		keepWatchItemView.setBottomLineStyle(3);
		presetItemView = (OptionItemView) findViewById(R.id.preset_setting);
		presetItemView.setBottomLineStyle(3);
		timeET = (EditText) findViewById(R.id.time_edittext);
		timeET.setHint(R.string.ptz_setttings_enter_interval_time);

		keepWatchItemView.setOnClickListener(this);
		presetItemView.setOnClickListener(this);

		// Caps input at six characters; the range check on save still rejects six-digit values,
		// for example 100000.
		timeET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
	}

	public void backMethod() {
		finish();
	}

	@Override
	public void onBackPressed() {
		backMethod();
	}

	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.right_btn || id == R.id.right_btn_extend) {
			// An empty title, or a title equal to the select-preset prompt, means no preset has
			// been resolved or picked.
			if (presetItemView.getTitle().toString().isEmpty()) {
				ToastUtil.show(JVKeepWatchActivity.this, R.string.ptz_setttings_keepwatch_preset_not_null);
				return;
			} else if (presetItemView.getTitle().toString().equalsIgnoreCase(getString(R.string.ptz_setttings_keepwatch_select_preset))) {
				ToastUtil.show(JVKeepWatchActivity.this, R.string.ptz_setttings_keepwatch_select_preset);
				return;
			}

			if (timeET.getText().toString().isEmpty()) {
				ToastUtil.show(JVKeepWatchActivity.this, R.string.ptz_setttings_keepwatch_waittime_not_null);
				return;
			}

			int time = Integer.parseInt(timeET.getText().toString());
			// Accepts 3 to 65534 inclusive: 2 is rejected and 3 is sent. The same field shows the
			// device's stayseconds.
			if (time < 3 || time > 65534) {
				ToastUtil.show(JVKeepWatchActivity.this, R.string.ptz_setttings_keepwatch_waittime_error_tip);
				return;
			}

			// presetId comes from the last picker confirm or from the guard reply; it is not
			// derived from the title text.
			createDialog("", false);
			//设置守望
			OctPtzUtil.ptzGuardSet(indexOfChannel, channelOfChannel - 1, presetId, time, devUser, devPwd);
		} else if (id == R.id.preset_setting) {
			showPresetListDialog();
		} else if (id == R.id.keepwatch_setting) {
			// The switch updates at once. The ptz_guard_action reply reverts it if the device
			// reports an error.
			bStart = !bStart;
			keepWatchItemView.setChecked(bStart);
			createDialog("", false);
			//开启或关闭守望
			OctPtzUtil.ptzGuardAction(indexOfChannel, channelOfChannel - 1, bStart, devUser, devPwd);
		}
	}

	/**
	 * 展示预置点列表
	 */
	private void showPresetListDialog() {
		// With no presets the picker does not open. Otherwise a new dialog is built on each call.
		if (null == presetsList || presetsList.size() == 0) {
			return;
		}

		presetListDialog = new Dialog(JVKeepWatchActivity.this, com.draneto.CloudSee.common.R.style.customDialog);
		View presetListView = View.inflate(JVKeepWatchActivity.this, R.layout.dialog_alarm_mode, null);

		final WheelView wheelView = (WheelView) presetListView.findViewById(R.id.wheel_view);
		if (presetNameList != null && presetNameList.size() > 0) {
			int size = presetNameList.size();
			String[] array = presetNameList.toArray(new String[size]);
			wheelView.setAdapter(new StrericWheelAdapter(array));
		}
		wheelView.setCurrentItem(presetIndex);
		wheelView.setInterpolator(new AnticipateOvershootInterpolator());
		wheelView.setLabel("");
		wheelView.setCyclic(false);

		presetListView.findViewById(R.id.btn_negative).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null == presetsList || presetsList.size() == 0) {
					return;
				}

				// Cancel moves the wheel back to the last confirmed index, so the next open starts
				// there.
				wheelView.setCurrentItem(presetIndex);
				presetListDialog.dismiss();
			}
		});

		presetListView.findViewById(R.id.btn_positive).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null == presetsList || presetsList.size() == 0) {
					return;
				}

				// Reads the wheel position and takes presetId from the row at the same index. This
				// relies on both lists sharing one order.
				presetIndex = wheelView.getCurrentItem();
				presetId = Integer.parseInt(presetsList.get(presetIndex).getRightValue());
				presetItemView.setTitle(presetNameList.get(presetIndex));
				presetListDialog.dismiss();
			}
		});

		presetListDialog.setContentView(presetListView);
		Window dialogWindow = presetListDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM);
		// Not cancelable, so only the two buttons close the picker.
		presetListDialog.setCancelable(false);
		presetListDialog.show();
	}

	/**
	 * Searches linearly and stops at the first match. Example: with rows (1, "A") and (4, "B"), id
	 * 4 returns "B" and sets presetIndex to 1, while id 7 returns the select-preset prompt and
	 * leaves presetIndex unchanged.
	 */
	private String getPresetNameById(int presetid) {
		String presetName = "";

		if (null != presetsList && presetsList.size() > 0) {
			int count = presetsList.size();

			for (int i = 0; i < count; i++) {
				int presetNo = Integer.parseInt(presetsList.get(i).getRightValue());
				if (presetNo == presetid) {
					presetName = presetsList.get(i).getTitlePara();
					presetIndex = i;
					break;
				}
			}
		}

		if (presetName.equalsIgnoreCase("")) {
			presetName = getResources().getString(R.string.ptz_setttings_keepwatch_select_preset);
		}

		return presetName;
	}
}
