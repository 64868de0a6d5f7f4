/*
 * Lets the user append one preset stop, with a stay time in seconds, to the cruise line whose id
 * arrives as the patrolId extra. Startup shows a progress dialog and asks the device for its
 * presets. The ptz_presets_get reply in onHandler rebuilds presetsList and presetNameList in the
 * same order, so a single index selects from both. Tapping the preset row opens a wheel picker
 * over those names, or a tip when there are none, and confirming stores the chosen preset number
 * in presetId. Save validates the row and the stay time, then sends the add-node request; a reply
 * with errorcode 0 closes the screen.
 */
package com.dratelor.play2.ptzsettings;

import android.app.Dialog;
import android.content.DialogInterface;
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
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.OptionItemView;
import com.dratelor.encode.OctPtzUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.play2.bean.DevSetCallBack;
import com.dratelor.play2.devsettings.DevConfig;
import com.wheel.StrericWheelAdapter;
import com.wheel.WheelView;

import java.util.ArrayList;

public class JVAddCruiseLinePresetActivity extends BasePtzSetActivity {
	private static final String TAG = "JVAddCruiseLinePresetActivity";
	/**
	 * Tip shown when the device reports no presets; a new one is built on every tap of the preset
	 * row.
	 */
	CustomDialog addPresetTip;
	/**
	 * Cruise line id from the launching intent, 0 when absent, sent unchanged with the add-node
	 * request.
	 */
	private int patrolId;

	private OptionItemView keepWatchItemView;
	private OptionItemView presetItemView;
	private EditText timeET;

	private Dialog presetListDialog;
	/**
	 * Preset names kept in the same order as presetsList; they feed the wheel picker and are
	 * rebuilt together with presetsList.
	 */
	private ArrayList<String> presetNameList = new ArrayList<String>();
	/**
	 * Wheel position last confirmed in the picker, which is also the index into presetsList used
	 * to read presetId.
	 */
	private int presetIndex = 0; 

	/**
	 * Device preset number of the confirmed choice, parsed from the chosen entry's right value; it
	 * stays 0 until a preset is confirmed.
	 */
	private int presetId = 0;

	private int staySeconds = 0;
	private boolean bStart = false; 

	@Override
	protected void initSettings() {
		super.initSettings();
		patrolId = getIntent().getIntExtra("patrolId", 0);

		// The progress dialog stays up until the presets reply is handled in onHandler.
		createDialog("", false);
		OctPtzUtil.ptzPresetGet(indexOfChannel, channelOfChannel - 1, devUser,
				devPwd);
	}

	@Override
	protected void initUi() {
		setContentView(R.layout.activity_ptz_keepwatch);
		topBarLayout = getTopBarView();
		topBarLayout.setTopBar(R.drawable.selector_back_icon, -1,
				R.string.ptz_setttings_preset, this);
		topBarLayout
				.setRightText(getResources().getString(R.string.save));
		keepWatchItemView = (OptionItemView) findViewById(R.id.keepwatch_setting);
		presetItemView = (OptionItemView) findViewById(R.id.preset_setting);
		keepWatchItemView.setBottomLineStyle(3);
		presetItemView.setBottomLineStyle(3);
		keepWatchItemView.setVisibility(View.GONE);
		timeET = (EditText) findViewById(R.id.time_edittext);
		timeET.setHint(R.string.ptz_setttings_enter_interval_time);
		keepWatchItemView.setOnClickListener(this);
		presetItemView.setOnClickListener(this);

		// 限制输入长度
		timeET.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
	}

	/**
	 * Finishes this screen; the cruise line or preset list that opened it is still beneath.
	 */
	public void backMethod() {
		JVAddCruiseLinePresetActivity.this.finish();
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
		} else if (id == R.id.right_btn || id == R.id.right_btn_extend) {// 保存
			// An empty row title means no preset has been confirmed, because the picker's confirm
			// button writes the title together with presetId.
			if (presetItemView.getTitle().toString().isEmpty()) {
				ToastUtil.show(JVAddCruiseLinePresetActivity.this,
						R.string.ptz_setttings_keepwatch_preset_not_null);
			} else if (timeET.getText().toString().isEmpty()) {
				ToastUtil.show(JVAddCruiseLinePresetActivity.this,
						R.string.ptz_setttings_keepwatch_waittime_not_null);
			} else {
				// The field holds at most six characters, so the largest typed value is 999999,
				// which the range check below still rejects.
				int savedStaySeconds = Integer.parseInt(timeET.getText()
						.toString());
				// Both ends are inclusive: 5 and 86400 pass, while 4 and 86401 show the error tip.
				if (savedStaySeconds < 5 || savedStaySeconds > 24 * 60 * 60) {
					//驻留时间为5-86400
					ToastUtil
							.show(this,
									R.string.ptz_setttings_preset_staytime_error_tip);
				} else {
					// This dialog is dismissed when the ptz_patrol_add_node reply arrives,
					// whatever its error code.
					createDialog("", false);
					OctPtzUtil.ptzPatrolAddNodes(indexOfChannel,
							channelOfChannel - 1, patrolId, presetId,
							savedStaySeconds, devUser, devPwd);
				}
			}
		} else if (id == R.id.preset_setting) {// 预置点
			// With no presets the picker would be empty, so the tip is shown instead.
			if (null == presetsList || presetsList.size() == 0) {
				// 当前预置点为空，弹出提示
				showAddPresetDialog();
			} else {
				showPresetListDialog();
			}
		}
	}

	@Override
	public void onHandler(int arg0, int arg1, int arg2, Object arg3) {
		super.onHandler(arg0, arg1, arg2, arg3);
		if (arg0 == JVOctConst.WHAT_CALL_OCT_CONFIG) {// 获取设备信息
			try {
				// Only the method name is taken from this bean; each branch parses the same text
				// again as a generic JSON tree.
				DevSetCallBack callback = JSON.parseObject(arg3.toString(),
						DevSetCallBack.class);
				if (callback.getMethod().equals("ptz_presets_get")) {
					MyLog.e(TAG, "ptz_presets_get="
							+ arg3.toString());

					JSONObject mObject = JSON.parseObject(arg3.toString());
					String result = mObject.getString("result");
					// The result field is read as a string and parsed again, and presetsList
					// inside it is handled the same way.
					JSONObject resultObject = JSON.parseObject(result);
					String presetsList = resultObject.getString("presetsList");
					JSONArray presetsListArray = JSONArray
							.parseArray(presetsList);
					// Both lists are cleared before filling so a repeated reply does not duplicate
					// entries; a missing or empty array leaves them empty.
					JVAddCruiseLinePresetActivity.this.presetsList.clear();
					presetNameList.clear();
					if (presetsListArray != null
							&& presetsListArray.size() != 0) {
						for (int i = 0; i < presetsListArray.size(); i++) {
							JSONObject object = (JSONObject) presetsListArray
									.get(i);
							int presetno = object.getInteger("presetno");
							String name = object.getString("name");
							DevConfig mDevConfig = new DevConfig();
							mDevConfig.setTitlePara(name);
							// The preset number is stored as a string right value and parsed back
							// to an int when a preset is confirmed.
							mDevConfig.setRightValue(String.valueOf(presetno));

							mDevConfig.setItemType(2);
							mDevConfig.setEnable(true);
							JVAddCruiseLinePresetActivity.this.presetsList
									.add(mDevConfig);

							presetNameList.add(name);
						}
					}
					dismissDialog();
				} else if (callback.getMethod().equals(
						"ptz_patrol_add_node")) {// 添加巡航点的
					MyLog.e(TAG, "ptz_patrol_add_node="
							+ arg3.toString());

					JSONObject mObject = JSON.parseObject(arg3.toString());
					String error = mObject.getString("error");
					JSONObject errorObject = JSON.parseObject(error);
					Integer errorcode = errorObject.getInteger("errorcode");
					// errorcode is unboxed here, and only 0 counts as success and closes the
					// screen.
					if (errorcode == 0) {
						ToastUtil
								.show(JVAddCruiseLinePresetActivity.this, R.string.ptz_setttings_save_success);
						JVAddCruiseLinePresetActivity.this.finish();
					} else {
						ToastUtil
								.show(JVAddCruiseLinePresetActivity.this, R.string.ptz_setttings_save_failed);
					}
					dismissDialog();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void saveSettings() {
	}

	@Override
	protected void freeMe() {
	}

	private void showPresetListDialog() {
		// Nothing to pick when no presets were loaded, so no dialog is built.
		if (null == presetNameList || presetNameList.size() == 0) {
			return;
		}
		// A new dialog and wheel are built on every call, starting at the last confirmed index.
		presetListDialog = new Dialog(this, com.draneto.CloudSee.common.R.style.customDialog);
		View dialogView = View.inflate(this, R.layout.dialog_alarm_mode,
				null);
		final WheelView wheelView = (WheelView) dialogView.findViewById(R.id.wheel_view);

		StrericWheelAdapter strericWheelAdapter = new StrericWheelAdapter(
				presetNameList.toArray(new String[presetNameList.size()]));
		wheelView.setAdapter(strericWheelAdapter);
		wheelView.setCurrentItem(presetIndex);
		wheelView.setInterpolator(new AnticipateOvershootInterpolator());
		wheelView.setLabel("");
		wheelView.setCyclic(false);
		dialogView.findViewById(R.id.btn_negative).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancel leaves presetIndex, presetId and the row title unchanged.
						wheelView.setCurrentItem(presetIndex);
						presetListDialog.dismiss();
					}
				});
		dialogView.findViewById(R.id.btn_positive).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The wheel position can index presetsList because both lists were filled
						// in the same order.
						presetIndex = wheelView.getCurrentItem();
						presetId = Integer.parseInt(presetsList.get(presetIndex)
								.getRightValue());
						presetItemView.setTitle(presetNameList.get(presetIndex));
						presetListDialog.dismiss();
					}
				});

		presetListDialog.setContentView(dialogView);
		Window dialogWindow = presetListDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM);
		// Not cancellable, so only the two buttons close the picker.
		presetListDialog.setCancelable(false);
		presetListDialog.show();
	}

	private void showAddPresetDialog() {
		if (null != addPresetTip) {
			addPresetTip = null;
		}

		addPresetTip = new CustomDialog.Builder(this)
				.setMessage(R.string.sure_delete_record_file)
				.setPositiveButton(R.string.i_know,
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create();
		addPresetTip.setCanceledOnTouchOutside(true);
		addPresetTip.setCancelable(true);

		if (!addPresetTip.isShowing()) {
			String tipString = getResources().getString(
					R.string.ptz_setttings_cruiseline_no_preset_tip);
			// The no-preset tip text is applied just before the dialog is shown.
			addPresetTip.setCustomMessage(tipString);
			addPresetTip.show();
		}
	}

}
