/*
 * Adds a preset position to a camera channel after checking the number and name typed by the user.
 * Startup shows a progress dialog and requests the device's presets. When the ptz_presets_get
 * reply reaches onHandler, it fills presetsList, picks the lowest unused preset number through
 * getNewPresetId and prefills both fields. Save checks the entries against maxPreset, the loaded
 * list and a 31-byte GBK name limit before sending ptz_preset_set. The save reply, success or
 * failure, and the back paths all open JVPresetActivity with the same device and channel extras
 * and close this screen.
 */
package com.dratelor.play2.ptzsettings;

import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.play2.R;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.encode.OctPtzUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.play2.bean.DevSetCallBack;
import com.dratelor.play2.devsettings.DevConfig;

import java.util.ArrayList;

public class JVAddPresetActivity extends BasePtzSetActivity {
	private static final String TAG = "JVAddPresetActivity";
	private EditText presetNumber;
	private EditText presetName;

	/**
	 * Suggested number for the new preset; getNewPresetId relies on the initial -1 for its no-gap
	 * fallback.
	 */
	private int hintPresetNumber = -1;

	@Override
	protected void initSettings() {
		super.initSettings();
		// Upper bound for accepted preset numbers; when the extra is absent it is 0, and every
		// number then fails the range check.
		maxPreset = getIntent().getIntExtra("maxPreset", 0);

		createDialog("", false);
		OctPtzUtil.ptzPresetGet(indexOfChannel, channelOfChannel - 1, devUser,
				devPwd);
	}

	@Override
	protected void initUi() {
		setContentView(R.layout.activity_ptz_set_add_preset);
		topBarLayout = getTopBarView();
		topBarLayout.setTopBar(R.drawable.selector_back_icon, -1,
				R.string.ptz_setttings_preset, this);
		topBarLayout
				.setRightText(getResources().getString(R.string.save));

		presetNumber = (EditText) findViewById(R.id.preset_number);
		// At most four digits can be typed, so values above 9999 never reach the range check.
		presetNumber.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
		presetName = (EditText) findViewById(R.id.preset_name);
		presetNumber.setHint(R.string.ptz_setttings_add_preset_error1);
		presetName.setHint(R.string.ptz_setttings_enter_preset_name);//请输入名称
	}

	@Override
	public void onNotify(int arg0, int arg1, int arg2, Object arg3) {
		super.onNotify(arg0, arg1, arg2, arg3);
	}

	@Override
	public void onHandler(int arg0, int arg1, int arg2, Object arg3) {
		super.onHandler(arg0, arg1, arg2, arg3);

		if (arg0 == JVOctConst.WHAT_CALL_OCT_CONFIG) {// 获取设备信息
			try {
				DevSetCallBack callback = JSON.parseObject(arg3.toString(),
						DevSetCallBack.class);
				if (callback.getMethod().equals("ptz_presets_get")) {
					MyLog.e(TAG, "ptz_presets_get="
							+ arg3.toString());

					JSONObject mObject = JSON.parseObject(arg3.toString());
					String result = mObject.getString("result");
					JSONObject resultObject = JSON.parseObject(result);
					String presetsList = resultObject.getString("presetsList");
					JSONArray presetsListArray = JSONArray
							.parseArray(presetsList);
					// Cleared before refilling so each reply replaces the previous list rather
					// than adding to it.
					JVAddPresetActivity.this.presetsList.clear();
					if (presetsListArray != null
							&& presetsListArray.size() != 0) {
						for (int i = 0; i < presetsListArray.size(); i++) {
							JSONObject object = (JSONObject) presetsListArray
									.get(i);
							int presetno = object.getInteger("presetno");
							String name = object.getString("name");
							DevConfig mDevConfig = new DevConfig();
							mDevConfig.setTitlePara(name);
							mDevConfig.setRightValue(String.valueOf(presetno));

							mDevConfig.setItemType(2);
							mDevConfig.setEnable(true);
							JVAddPresetActivity.this.presetsList
									.add(mDevConfig);

						}
					} else{
						hintPresetNumber = 1;
					}

					//自动获取新配置的预置点id
					getNewPresetId(JVAddPresetActivity.this.presetsList);
					// The suggestion fills the number field and also the name field, as the preset
					// label followed by the number in parentheses, for example label(3).
					presetNumber.setText(hintPresetNumber+"");
					presetName.setText(getResources().getString(R.string.ptz_setttings_preset)
							+"("+hintPresetNumber+")");
					
					dismissDialog();
				} else if (callback.getMethod().equals(
						"ptz_preset_set")) {
					MyLog.e(TAG, "ptz_preset_set="
							+ arg3.toString());
					JSONObject mObject = JSON.parseObject(arg3.toString());
					String error = mObject.getString("error");
					JSONObject errorObject = JSON.parseObject(error);
					Integer errorcode = errorObject.getInteger("errorcode");
					// Either outcome leads back to the preset list; only the toast differs.
					if (errorcode == 0) {
						ToastUtil
								.show(JVAddPresetActivity.this,
										R.string.ptz_setttings_save_success);
					} else {
						ToastUtil
								.show(JVAddPresetActivity.this,
										R.string.ptz_setttings_save_failed);
					}

					// 回到预置点页面
					dismissDialog();
					Intent intent = new Intent(JVAddPresetActivity.this,
							JVPresetActivity.class);
					intent.putExtra("devNum", devNum);
					intent.putExtra("devUser", devUser);
					intent.putExtra("devPwd", devPwd);
					intent.putExtra("indexOfChannel", indexOfChannel);
					intent.putExtra("channelOfChannel", channelOfChannel);
					intent.putExtra("maxPreset", maxPreset);
					startActivity(intent);
					JVAddPresetActivity.this.finish();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any parse failure, such as a missing field in the reply, closes the progress
				// dialog and returns to the preset list.
				dismissDialog();
				backMethod();
			}
		}
	}

	public void backMethod() {
		Intent intent = new Intent(JVAddPresetActivity.this,
				JVPresetActivity.class);
		intent.putExtra("devNum", devNum);
		intent.putExtra("devUser", devUser);
		intent.putExtra("devPwd", devPwd);
		intent.putExtra("indexOfChannel", indexOfChannel);
		intent.putExtra("channelOfChannel", channelOfChannel);
		intent.putExtra("maxPreset", maxPreset);
		startActivity(intent);
		JVAddPresetActivity.this.finish();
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
		} else if (id == R.id.right_btn) {

			try {
				if (presetNumber.getText().toString().isEmpty()) {
					ToastUtil.show(JVAddPresetActivity.this,
							R.string.ptz_setttings_add_preset_error5);
				} else if(presetName.getText().toString().isEmpty()){
					ToastUtil.show(JVAddPresetActivity.this,
							R.string.ptz_setttings_add_preset_error6);
				}else {

					int savedPresetNumber = Integer.parseInt(presetNumber
							.getText().toString());
					String savedPresetName = presetName.getText().toString();

					// Valid numbers run from 1 to maxPreset inclusive; with maxPreset 255, both 0
					// and 256 are rejected.
					if (savedPresetNumber <= 0
							|| savedPresetNumber > maxPreset) {
						ToastUtil.show(JVAddPresetActivity.this,
								R.string.ptz_setttings_add_preset_error1);
					} else if (idExist(savedPresetNumber)) {
						ToastUtil.show(JVAddPresetActivity.this,
								R.string.ptz_setttings_add_preset_error2);
					} else if (savedPresetName.getBytes("GBK").length > 31) {
						ToastUtil.show(JVAddPresetActivity.this,
								R.string.ptz_setttings_add_preset_error4);
					} else {

						createDialog("", false);
						OctPtzUtil.ptzPresetSet(indexOfChannel,
								channelOfChannel - 1, savedPresetNumber,
								savedPresetName, devUser, devPwd);
					}
				}
			} catch (Exception e) {
				// A number field that parseInt cannot read also ends here, with no toast shown.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 检查预置点id是否存在
	 */
	private boolean idExist(int id) {
		if (this.presetsList != null && this.presetsList.size() > 0) {
			int size = this.presetsList.size();
			for (int i = 0; i < size; i++) {
				// Each preset's number is parsed from its right value string and compared with the
				// candidate.
				int configId = Integer.parseInt(this.presetsList.get(i)
						.getRightValue());
				if (configId == id) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 检查预置点名称是否存在
	 */
	private boolean nameExist(String presetName) {
		if (this.presetsList != null && this.presetsList.size() > 0) {
			int size = this.presetsList.size();
			for (int i = 0; i < size; i++) {
				// Titles are compared ignoring case, so Preset and PRESET count as the same name.
				if (this.presetsList.get(i).getTitlePara()
						.equalsIgnoreCase(presetName)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 将预置点列表按id升序排列
	 */
	private ArrayList<DevConfig> presetsListOrder(ArrayList<DevConfig> presets) {
		// Returns a sorted copy, so the caller's list keeps its own order.
		ArrayList<DevConfig> orderList = new ArrayList<DevConfig>();
		if (null != presets && presets.size() > 0) {
			orderList.addAll(presets);
			if (orderList != null && orderList.size() > 0) {
				int size = orderList.size();
				DevConfig cache;
				// Bubble sort by numeric id: each pass moves the largest remaining id to the end,
				// and equal ids are never swapped.
				for (int i = 0; i < size - 1; i++) {
					for (int j = 0; j < size - 1 - i; j++) {
						int id1 = Integer.parseInt(orderList.get(j)
								.getRightValue());
						int id2 = Integer.parseInt(orderList.get(j + 1)
								.getRightValue());
						if (id1 > id2) {
							cache = orderList.get(j);
							orderList.set(j, orderList.get(j + 1));
							orderList.set(j + 1, cache);
						}
					}
				}
			}
		}
		return orderList;
	}

	/**
	 * 获取新建预置点的Id
	 */
	public int getNewPresetId(ArrayList<DevConfig> presets) {

		// Ids 4, 1, 2 sort to 1, 2, 4; nextId climbs to 2, then 4 differs from 3, so 3 is
		// suggested. Ids 2, 3 give 1 at once.
		ArrayList<DevConfig> orderList = presetsListOrder(presets);//对预置点按id进行升序排列
		if (orderList != null && orderList.size() > 0) {
			int size = orderList.size();
			int nextId = 0;
			for (int i = 0; i < size; i++) {
				int currentId = Integer
						.parseInt(orderList.get(i).getRightValue());
				if (currentId != nextId + 1) {
					hintPresetNumber = nextId + 1;
					break;
				} else {
					nextId++;
				}
			}
		}else{
			hintPresetNumber = 1;
		}

		// With no gap, for example ids 1, 2, 3, the loop sets nothing, so the initial -1 is
		// replaced by size + 1 = 4.
		if (hintPresetNumber < 0) {
			hintPresetNumber = orderList.size() + 1;
		}
		MyLog.e(TAG, "hintPresetNumber="+hintPresetNumber);

		return hintPresetNumber;
	}

	@Override
	protected void saveSettings() {
	}

	@Override
	protected void freeMe() {
	}
}
