/*
 * Shows the presets of one cruise line and lets the user delete or add them. The line is chosen by
 * its position in a JSON patrol list passed in with the intent. getCruiseLineBeanList parses that
 * list into cruise-line beans, builds list rows for the chosen line only, and switches between the
 * list and the empty layout. A long press confirms a delete and sends a delete-node request.
 * Device replies come back through onHandler: a successful delete removes the pressed row, and a
 * patrol-list reply is parsed again. onResume requests a fresh patrol list every time the screen
 * returns.
 */
package com.dratelor.newplay.ptzsettings;

import com.dratelor.play2.ptzsettings.CruisePresetBean;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.encode.OctPtzUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.newplay.R;
import com.dratelor.play2.bean.DevSetCallBack;
import com.dratelor.newplay.ui.JVMultiPlayActivity;
import com.dratelor.play2.devsettings.DevConfig;
import com.dratelor.play2.devsettings.DevSettingsAdapter;

import java.util.ArrayList;

/**
 * 巡航预置点列表界面
 *
 */
public class JVCruisePresetListActivity extends BasePtzSetActivity {

	private ListView mPresetsListView;
	private DevSettingsAdapter mPresetsAdapter;
	private TextView noTips, noPresetText; 
	private RelativeLayout noPresetLayout; 
	private LinearLayout presetListLayout;
	/**
	 * Holds rows for the cruise line at cruiseLineIndex only, in preset order, so a ListView
	 * position is also an index into this list.
	 */
	private ArrayList<DevConfig> presetsList = new ArrayList<>();
	private ArrayList<CruiseLineBean> cruiseLineBeanList = new ArrayList<>();
	private CruiseLineBean cruiseLineBean = null;

	/**
	 * Sent as the patrol id in the delete-node request; it defaults to 0 when the intent carries
	 * no "patrolId".
	 */
	private int patrolId;
	/**
	 * Written by the long press and read again when the delete reply arrives, so it must still
	 * point at the pressed row at that time.
	 */
	private int currentIndex = 0;
	/**
	 * A position in the patrol JSON array, not a patrol id: it selects which line's presets become
	 * rows and whose patrol id the add button passes on.
	 */
	private int cruiseLineIndex;
	private String patrolsListStr;

	private static final String TAG = "JVCruisePresetListActivity";
	/**
	 * Returns true so the long press consumes the event. Any exception from a bad position is
	 * printed and then ignored.
	 */
	AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
									   final int position, final long id) {
			try {
				currentIndex = position;
				String titlePara = presetsList.get(currentIndex).getTitlePara();
				showDeletePresetDialog(position, titlePara);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return true;
		}
	};

	@Override
	protected void initSettings() {
		super.initSettings();
		patrolId = getIntent().getIntExtra("patrolId", 0);
		cruiseLineIndex = getIntent().getIntExtra("cruiseLineIndex", 0);
		patrolsListStr = getIntent().getStringExtra("patrolsListStr");
	}

	@Override
	protected void initUi() {
		setContentView(R.layout.activity_ptz_preset);
		topBarLayout = getTopBarView();
		topBarLayout.setTopBar(R.drawable.selector_back_icon, R.drawable.selector_add_icon, R.string.ptz_setttings_preset_list, this);

		mPresetsListView = (ListView) findViewById(R.id.ptz_listview);
		mPresetsListView.setOnItemLongClickListener(mOnItemLongClickListener);

		presetListLayout = (LinearLayout) findViewById(R.id.preset_list);

		noPresetLayout = (RelativeLayout) findViewById(R.id.nopreset_layout);
		noPresetLayout.setVisibility(View.GONE);
		noPresetText = (TextView)findViewById(R.id.album_nofile_info);
		noTips = (TextView)findViewById(R.id.tip);
		noTips.setVisibility(View.GONE);
		noTips.setText(R.string.ptz_setttings_preset_tips);
		noPresetText.setText(R.string.ptz_setttings_cruiseline_add_preset);

		// Must run after the views are found, because getCruiseLineBeanList sets the adapter and
		// visibilities on them. It parses the string stored by initSettings.
		cruiseLineBeanList = getCruiseLineBeanList(patrolsListStr);
	}

	@Override
	protected void freeMe() {

	}

	@Override
	public void onHandler(int tag, int flagOffset, int defeatedCount,
			Object payload) {
		super.onHandler(tag, flagOffset, defeatedCount, payload);

		// Only config replies are handled; the "method" field of the JSON payload tells which
		// request answered.
		switch (tag) {
			case JVOctConst.WHAT_CALL_OCT_CONFIG: {
				try {
					DevSetCallBack devSetCallBack = JSON.parseObject(payload.toString(), DevSetCallBack.class);

					if (devSetCallBack.getMethod().equals("ptz_patrol_del_node")) {
						MyLog.e(TAG, "ptz_patrol_del_node=" + payload.toString());
						// A reply without an error object or errorcode throws; the catch below
						// logs it and closes the dialog.
						JSONObject result = JSON.parseObject(payload.toString());
						JSONObject error = JSON.parseObject(result.getString("error"));
						int errorCode = error.getInteger("errorcode");
						// Errorcode 0 means the device removed the node. The row at currentIndex
						// is dropped and a new adapter is set, instead of notifying the old one.
						if (0 == errorCode) {
							//删除成功
							presetsList.remove(currentIndex);
							mPresetsAdapter = new DevSettingsAdapter(JVCruisePresetListActivity.this, presetsList);
							mPresetsAdapter.dismissRightValue(false);
							mPresetsListView.setAdapter(mPresetsAdapter);

							ToastUtil.show(JVCruisePresetListActivity.this, R.string.ptz_setttings_delete_success);
						} else {
							// 删除失败
							ToastUtil.show(JVCruisePresetListActivity.this, R.string.ptz_setttings_delete_failed);
						}

						// Runs on success and on failure, so deleting the last row switches the
						// screen to the empty layout.
						if (null == presetsList || presetsList.size() == 0) {
							noPresetLayout.setVisibility(View.VISIBLE);
							noPresetText.setVisibility(View.VISIBLE);
							presetListLayout.setVisibility(View.GONE);
						} else {
							noPresetLayout.setVisibility(View.GONE);
							noPresetText.setVisibility(View.GONE);
							presetListLayout.setVisibility(View.VISIBLE);
						}

						dismissDialog();
					} else if (devSetCallBack.getMethod().equals("ptz_patrols_get")) {
						MyLog.e(TAG, "ptz_patrols_get=" + payload.toString());
						JSONObject result = JSON.parseObject(payload.toString());
						// Replaces the cached patrol string and rebuilds both lists, so the add
						// button then reads patrol ids from the latest device state.
						patrolsListStr= JSON.parseObject(result.getString("result")).getString("patrolsList");

						cruiseLineBeanList = getCruiseLineBeanList(patrolsListStr);
					}

				} catch (Exception e) {
					// Any parse failure also closes the waiting dialog, so the spinner does not
					// stay up.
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
		if (id == R.id.right_btn) {
			Intent intent = new Intent(this, JVAddCruiseLinePresetActivity.class);
			// Reads the cruise line at cruiseLineIndex. If the parsed list has no entry at that
			// position, for example when it is empty, get throws.
			intent.putExtra("patrolId", cruiseLineBeanList.get(cruiseLineIndex).getPatrolId());
			intent.putExtra("devNum", devNum);
			intent.putExtra("devUser", devUser);
			intent.putExtra("devPwd", devPwd);
			intent.putExtra("indexOfChannel", indexOfChannel);
			intent.putExtra("channelOfChannel", channelOfChannel);
			startActivity(intent);
		} else if (id == R.id.left_btn) {
			backMethod();
		}
	}

	CustomDialog mNoPresetDialog = null;
	CustomDialog mEnablePresetDialog = null;
	CustomDialog mDeletePresetDialog = null;

	/**
	 * Builds a dialog that cannot be cancelled. Confirming it opens the multi-play screen with
	 * presetAdd set to true and the current maxPreset.
	 */
	private void showNoPresetDialog() {
		if (null != mNoPresetDialog) {
			mNoPresetDialog = null;
		}
		mNoPresetDialog = new CustomDialog.Builder(this).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface diaInterface, int which) {
				diaInterface.dismiss();
			}
		}).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface diaInterface, int which) {
				diaInterface.dismiss();
				Intent intent = new Intent(JVCruisePresetListActivity.this, JVMultiPlayActivity.class);
				intent.putExtra("presetAdd", true);
				intent.putExtra("maxPreset", maxPreset);
				startActivity(intent);
			}
		}).create();
		mNoPresetDialog.setCanceledOnTouchOutside(false);
		mNoPresetDialog.setCancelable(false);
		if (!mNoPresetDialog.isShowing()) {
			String content = getResources().getString(R.string.ptz_setttings_no_preset_tip);
			mNoPresetDialog.setCustomMessage(content);
			mNoPresetDialog.show();
		}
	}

	/**
	 * presetId receives the ListView position from the long-press listener, and that value is sent
	 * as the node in the delete request. presetName only builds the prompt text, for example the
	 * delete prompt followed by "Home?".
	 */
	private void showDeletePresetDialog(final int presetId, String presetName) {
		if (null != mDeletePresetDialog) {
			mDeletePresetDialog = null;
		}
		mDeletePresetDialog = new CustomDialog.Builder(this)
				.setMessage(R.string.sure_delete_record_file)
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface diaInterface, int which) {
						diaInterface.dismiss();
					}
				}).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 点击确定删除的逻辑
						dialog.dismiss();
						// Shows the waiting dialog; dismissDialog in onHandler closes it when the
						// delete reply or an exception arrives.
						createDialog("", false);
						createDialog("", false);
						//删除预置点
						OctPtzUtil.ptzPatrolDelNode(indexOfChannel, channelOfChannel - 1, patrolId, presetId, devUser, devPwd);
					}
				}).create();
		mDeletePresetDialog.setCanceledOnTouchOutside(true);
		mDeletePresetDialog.setCancelable(true);
		if (!mDeletePresetDialog.isShowing()) {
			String content = getResources().getString(R.string.ptz_setttings_delete_preset) + presetName + "?";
			mDeletePresetDialog.setCustomMessage(content);
			mDeletePresetDialog.show();
		}
	}

	/**
	 * 解析巡航线列表
	 */
	public ArrayList<CruiseLineBean> getCruiseLineBeanList(String patrolsListStr) {
		// Parses the patrol JSON array. A null or empty array leaves both lists empty and shows
		// the empty layout.
		JSONArray cruiseLineJsonArray = JSONArray.parseArray(patrolsListStr);
		// Both shared lists are cleared first, so each call replaces their contents rather than
		// appending. The returned object is the same cruiseLineBeanList field.
		cruiseLineBeanList.clear();
		presetsList.clear();
		if (null != cruiseLineJsonArray && cruiseLineJsonArray.size() != 0) {
			for (int i = 0; i < cruiseLineJsonArray.size(); i++) {
				JSONObject jObj = (JSONObject) cruiseLineJsonArray.get(i);
				//巡航线ID
				int patrolid = jObj.getInteger("patrolid");
				//是否在开始巡航
				boolean bStart = jObj.getBoolean("bStart");
				//巡航速度
				int speed = jObj.getInteger("speed");

				CruiseLineBean cruiseLineBean = new CruiseLineBean();
				cruiseLineBean.setPatrolId(patrolid);
				cruiseLineBean.setbStart(bStart);
				cruiseLineBean.setSpeed(speed);
				cruiseLineBean.getCruisePresetBeanArrayList().clear();

				JSONArray presetsListJsonArray = JSONArray.parseArray(jObj.getString("preset"));
				if (null != presetsListJsonArray && presetsListJsonArray.size() != 0) {
					//只添加当前巡航线的预置点列表
					for (int j = 0; j < presetsListJsonArray.size(); j++) {
						JSONObject presetObject = (JSONObject) presetsListJsonArray.get(j);
						//预置点ID
						int presetno = presetObject.getInteger("presetno");
						//预置点名称
						String name = presetObject.getString("name");
						//停留时间
						int staySeconds = presetObject.getInteger("staySeconds");

						CruisePresetBean cruisePresetBean = new CruisePresetBean();
						cruisePresetBean.setPresetNo(presetno);
						cruisePresetBean.setName(name);
						cruisePresetBean.setStaySeconds(staySeconds);
						cruiseLineBean.getCruisePresetBeanArrayList().add(cruisePresetBean);

						// Row text comes from the preset: for staySeconds 5 the right value is "5"
						// plus the localized seconds label, and the tag keeps presetno as a
						// string.
						if (i == cruiseLineIndex) {
							DevConfig devConfig = new DevConfig();
							devConfig.setTitlePara(name);
							devConfig.setRightValue(staySeconds + getResources().getString(R.string.devset_timepicker_second));
							devConfig.setTag(String.valueOf(presetno));
							devConfig.setItemType(0);
							devConfig.setEnable(true);
							presetsList.add(devConfig);
						}
					}
				}

				cruiseLineBeanList.add(cruiseLineBean);
			}
		}

		//更新预置点列表
		mPresetsAdapter = new DevSettingsAdapter(JVCruisePresetListActivity.this, presetsList);
		// A new adapter is built on every parse, so the ListView always shows the current
		// presetsList.
		mPresetsAdapter.dismissRightValue(false);
		mPresetsListView.setAdapter(mPresetsAdapter);

		if (null == presetsList || presetsList.size() == 0) {
			noPresetLayout.setVisibility(View.VISIBLE);
			noPresetText.setVisibility(View.VISIBLE);
			presetListLayout.setVisibility(View.GONE);
		} else {
			noPresetLayout.setVisibility(View.GONE);
			noPresetText.setVisibility(View.GONE);
			presetListLayout.setVisibility(View.VISIBLE);
		}

		return cruiseLineBeanList;
	}

	@Override
	protected void onResume() {
		// Runs on every resume, including the return from the add screen. The reply re-enters
		// onHandler and rebuilds the rows from the device's current patrol list.
		super.onResume();
		//点击删除预置点后，需更新巡航线列表
		OctPtzUtil.ptzPatrolsGet(indexOfChannel, channelOfChannel - 1, -1, devUser, devPwd);
	}
}
