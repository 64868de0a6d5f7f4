/*
 * Lets the user choose a keep-watch (guard) preset, set its wait time, and switch the guard on or
 * off on a PTZ device. Loading is chained: initSettings shows a progress dialog and requests the
 * preset list. That reply fills presetsList and presetNameList and posts PRESETS_LIST_GET_SUCCESS,
 * whose handler then asks for the current guard settings, so the guard's preset id can be turned
 * into a name. Saving and toggling each send one request and report the device's reply as a toast.
 * presetIndex, presetId and bStart are shared by the picker dialog, the save button and the reply
 * handlers.
 */
package com.dratelor.play2.ptzsettings;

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
import com.draneto.CloudSee.play2.R;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.OptionItemView;
import com.dratelor.encode.OctPtzUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.play2.bean.DevSetCallBack;
import com.dratelor.play2.devsettings.DevConfig;
import com.wheel.StrericWheelAdapter;
import com.wheel.WheelView;

import java.util.ArrayList;

/**
 * 看守位设置页
 */
public class JVKeepWatchActivity extends BasePtzSetActivity {

	private static final String TAG = "JVKeepWatchActivity";

	private OptionItemView keepWatchItemView;
	private OptionItemView presetItemView;
	private EditText timeET;

	/**
	 * Parallel to presetsList: entry i is the name of row i, and that row's right value holds its
	 * preset number.
	 */
	private ArrayList<String> presetNameList = new ArrayList<String>();// 预置点名称列表[name]
	private Dialog presetListDialog;// 预置点列表
	/**
	 * Index into both lists, set by the name lookup and by the picker. The picker wheel also opens
	 * at this index.
	 */
	private int presetIndex = 0;// 当前预置点位
	/**
	 * Preset number sent on save, taken from the device's guard reply or from the picker.
	 */
	private int presetId = 0;
	private int staySeconds = 0;// 等待时间
	/**
	 * Flipped locally before the toggle request is sent, and flipped back if the device rejects
	 * it.
	 */
	private boolean bStart = false;// 是否启动看守位

	/**
	 * Local message code posted to handler to start the second loading step.
	 */
	private static final int PRESETS_LIST_GET_SUCCESS = 111;

	@Override
	protected void initSettings() {
		super.initSettings();
		// This progress dialog stays up through both loading requests and is closed when the guard
		// reply is handled.
		createDialog("", false);
		OctPtzUtil.ptzPresetGet(indexOfChannel, channelOfChannel - 1, devUser,
				devPwd); // 获取预置点列表
	}

	@Override
	protected void initUi() {
		setContentView(R.layout.activity_ptz_keepwatch);

		topBarLayout = getTopBarView();
		topBarLayout.setTopBar(R.drawable.selector_back_icon, -1,
				R.string.ptz_setttings_keepwatch, this);
		topBarLayout.setRightText(getResources().getString(
				R.string.save));

		keepWatchItemView = (OptionItemView) findViewById(R.id.keepwatch_setting);
		keepWatchItemView.setBottomLineStyle(3);
		presetItemView = (OptionItemView) findViewById(R.id.preset_setting);
		presetItemView.setBottomLineStyle(3);
		timeET = (EditText) findViewById(R.id.time_edittext);
		timeET.setHint(R.string.ptz_setttings_enter_interval_time);

		keepWatchItemView.setOnClickListener(this);
		presetItemView.setOnClickListener(this);
		// Caps the input at six characters; the save check below then enforces the allowed range.
		timeET.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
	}

	@Override
	protected void freeMe() {

	}

	@Override
	protected void saveSettings() {

	}

	public void backMethod() {
		finish();
	}

	@Override
	public void onBackPressed() {
		backMethod();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.left_btn) {
			backMethod();
		} else if (id == R.id.right_btn || id == R.id.right_btn_extend) {
			// Checks run in order: first an empty title, then the placeholder title that
			// getPresetNameById returns when the device's preset is not in the list, then an empty
			// time, then the range.
			if (presetItemView.getTitle().toString().isEmpty()) {
				ToastUtil.show(this,
						R.string.ptz_setttings_keepwatch_preset_not_null);
			} else if (presetItemView
					.getTitle()
					.toString()
					.equalsIgnoreCase(
							getString(R.string.ptz_setttings_keepwatch_select_preset))) {
				ToastUtil.show(this,
						R.string.ptz_setttings_keepwatch_select_preset);
			} else if (timeET.getText().toString().isEmpty()) {
				ToastUtil.show(this,
						R.string.ptz_setttings_keepwatch_waittime_not_null);
			} else if ((Integer.parseInt(timeET.getText().toString()) < 3)
					|| (Integer.parseInt(timeET.getText().toString()) > 65534)) {
				ToastUtil
						.show(this,
								R.string.ptz_setttings_keepwatch_waittime_error_tip);
			} else {
				createDialog("", false);
				// Sends the preset number presetId, not the list position presetIndex.
				OctPtzUtil.ptzGuardSet(indexOfChannel, channelOfChannel - 1,
						presetId, Integer.parseInt(timeET.getText().toString()),
						devUser, devPwd); // 设置看守位
			}
		} else if (id == R.id.preset_setting) {
			showPresetListDialog();
		} else if (id == R.id.keepwatch_setting) {
			// The checkbox changes before the device answers; the ptz_guard_action reply undoes
			// the change on failure.
			bStart = !bStart;
			keepWatchItemView.setChecked(bStart);// 启用看守位
			createDialog("", false);
			OctPtzUtil.ptzGuardAction(indexOfChannel, channelOfChannel - 1,
					bStart, devUser, devPwd); // Enable or disable keepwatch
		}
	}

	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {
		super.onHandler(what, arg1, arg2, obj);
		switch (what) {
		case PRESETS_LIST_GET_SUCCESS:
			// Requested only after the preset list has arrived, so getPresetNameById can map the
			// returned id to a name.
			OctPtzUtil.ptzGuardGet(indexOfChannel, channelOfChannel - 1,
					devUser, devPwd); // 获取当前看守位
			break;
		case JVOctConst.WHAT_CALL_OCT_CONFIG:// 设备文本数据回调
			try {
				DevSetCallBack devSetCallBack = JSON.parseObject(obj.toString(),
						DevSetCallBack.class);
				if (devSetCallBack.getMethod().equals("ptz_presets_get")) { // 获取预置点列表
					MyLog.e(TAG, "ptz_presets_get=" + obj.toString());
					JSONObject resultObj = JSON.parseObject(JSON
							.parseObject(obj.toString()).getString("result"));
					JSONArray presetArray = JSONArray.parseArray(resultObj
							.getString("presetsList"));
					// Cleared on every reply so that reloading does not duplicate entries.
					presetsList.clear();
					presetNameList.clear();
					if (presetArray == null || presetArray.size() == 0) {

					} else {
						for (int i = 0; i < presetArray.size(); i++) {
							JSONObject data = (JSONObject) presetArray.get(i);
							int presetno = data.getInteger("presetno");
							String name = data.getString("name");
							DevConfig config = new DevConfig();
							config.setTitlePara(name);
							// The preset number is stored as text in the right value; the picker
							// and the name lookup parse it back.
							config.setRightValue(String.valueOf(presetno));
							config.setItemType(2);
							config.setEnable(true);
							presetsList.add(config);
							presetNameList.add(name);
						}
					}
					// Posted through handler instead of called directly; the
					// PRESETS_LIST_GET_SUCCESS case above then requests the guard settings.
					handler.sendEmptyMessage(PRESETS_LIST_GET_SUCCESS);
				} else if (devSetCallBack.getMethod()
						.equals("ptz_guard_get")) { // 获取当前看守位
					MyLog.e(TAG, "ptz_guard_get=" + obj.toString());
					JSONObject resultObj = JSON.parseObject(JSON
							.parseObject(obj.toString()).getString("result"));
					presetId = resultObj.getInteger("preset");
					staySeconds = resultObj.getInteger("stayseconds");
					bStart = resultObj.getBoolean("bstart");
					keepWatchItemView.setChecked(bStart);

					// The lookup also sets presetIndex, which positions the picker on this preset.
					presetItemView.setTitle(getPresetNameById(presetId));
					timeET.setText(String.valueOf(staySeconds));

					dismissDialog();
				} else if (devSetCallBack.getMethod()
						.equals("ptz_guard_set")) { // 设置看守位
					MyLog.e(TAG, "ptz_guard_set=" + obj.toString());
					JSONObject errorObj = JSONObject.parseObject(JSON
							.parseObject(obj.toString()).getString("error"));
					int errcode = errorObj.getInteger("errorcode");
					if (0 == errcode) {
						ToastUtil
								.show(this, R.string.ptz_setttings_save_success);
					} else {
						ToastUtil
								.show(this, R.string.ptz_setttings_save_failed);
					}
					dismissDialog();
				} else if (devSetCallBack.getMethod().equals(
						"ptz_guard_action")) { // 启用/停用看守位
					// The toast names the state that was requested. Example: the guard is off and
					// the user taps, so bStart becomes true. A non-zero errorcode then shows the
					// enable-failed toast, resets bStart to false and unchecks the item.
					MyLog.e(TAG, "ptz_guard_set=" + obj.toString());
					JSONObject errorObj = JSONObject.parseObject(JSON
							.parseObject(obj.toString()).getString("error"));
					int errcode = errorObj.getInteger("errorcode");
					if (0 == errcode) {
						if (bStart) {
							ToastUtil.show(this,
									R.string.ptz_setttings_enable_success);
						} else {
							ToastUtil.show(this,
									R.string.ptz_setttings_disable_success);
						}
					} else {
						if (bStart) {
							ToastUtil.show(this,
									R.string.ptz_setttings_enable_failed);
						} else {
							ToastUtil.show(this,
									R.string.ptz_setttings_disable_failed);
						}
						bStart = !bStart;
						keepWatchItemView.setChecked(bStart);// 启用看守位
					}
					dismissDialog();
				}
			} catch (Exception e) {
				// Closes the progress dialog so a malformed reply does not leave the screen
				// blocked.
				e.printStackTrace();
				dismissDialog();
			}

			break;
		}
	}

	private void showPresetListDialog() {
		// With no presets loaded, the picker is not opened at all.
		if (presetsList == null || presetsList.size() == 0) {
			return;
		}
		presetListDialog = new Dialog(this,
				com.draneto.CloudSee.common.R.style.customDialog);
		View view = View.inflate(this, R.layout.dialog_alarm_mode, null);
		final WheelView wheelView = (WheelView) view
				.findViewById(R.id.wheel_view);
		if (null != presetNameList && presetNameList.size() > 0) {
			int length = presetNameList.size();
			String[] presetnameItems = presetNameList
					.toArray(new String[length]);
			wheelView.setAdapter(new StrericWheelAdapter(presetnameItems));
		}
		// The wheel starts on the last confirmed or device-reported preset.
		wheelView.setCurrentItem(presetIndex);
		wheelView.setInterpolator(new AnticipateOvershootInterpolator());
		wheelView.setLabel("");
		wheelView.setCyclic(false);

		view.findViewById(R.id.btn_negative).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (presetsList == null || presetsList.size() == 0) {
							return;
						} else {
							// Cancel puts the wheel back on the last confirmed index and leaves
							// presetId unchanged.
							wheelView.setCurrentItem(presetIndex);
							presetListDialog.dismiss();
						}
					}
				});

		view.findViewById(R.id.btn_positive).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (presetsList == null || presetsList.size() == 0) {
							return;
						} else {
							// Confirm reads the id from the right value of the same row. Example:
							// rows (1, "Door") and (5, "Gate"); choosing index 1 sets presetId to
							// 5 and the title to "Gate".
							presetIndex = wheelView.getCurrentItem();
							presetId = Integer.parseInt(presetsList.get(
									presetIndex).getRightValue());
							presetItemView
									.setTitle(presetNameList.get(presetIndex));
							presetListDialog.dismiss();
						}
					}
				});
		presetListDialog.setContentView(view);
		Window dialogWindow = presetListDialog.getWindow();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(p);
		dialogWindow.setGravity(Gravity.BOTTOM);
		// Not cancelable, so only its two buttons close it.
		presetListDialog.setCancelable(false);
		presetListDialog.show();
	}

	/**
	 * Searches presetsList in order for the row whose right value parses to presetId, and stores
	 * that row's index in presetIndex. Example: with rows (1, "Door") and (5, "Gate"), id 5
	 * returns "Gate" and sets presetIndex to 1. With no match it returns the select-preset
	 * placeholder, which the save check rejects.
	 */
	private String getPresetNameById(int presetId) {
		String presetName = "";
		if (null != presetsList && presetsList.size() > 0) {
			int presetLength = presetsList.size();
			for (int i = 0; i < presetLength; i++) {
				if (Integer.parseInt(presetsList.get(i).getRightValue()) == presetId) {
					presetName = presetsList.get(i).getTitlePara();
					presetIndex = i;
					break;
				}
			}
		}
		if (presetName.equalsIgnoreCase("")) {
			presetName = getResources().getString(
					R.string.ptz_setttings_keepwatch_select_preset);
		}
		return presetName;
	}
}
