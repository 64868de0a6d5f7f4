/*
 * Lists the preset stops of one cruise line on a PTZ device and lets the user delete a stop or add
 * a new one. The patrol list arrives as a JSON string, first from the launching intent and again
 * from the device on every resume. getCruiseLineBeanList parses that string into
 * cruiseLineBeanList and turns only the line at cruiseLineIndex into rows in presetsList. Deleting
 * takes two steps: a long press stores the row in currentIndex and sends a delete request, and
 * onHandler removes that same row once the device reports success.
 */
package com.dratelor.play2.ptzsettings;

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
import com.draneto.CloudSee.play2.R;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.encode.OctPtzUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.play2.bean.DevSetCallBack;
import com.dratelor.play2.devsettings.DevConfig;
import com.dratelor.play2.devsettings.DevSettingsAdapter;
import com.dratelor.play2.ui.JVPlayActivity;

import java.util.ArrayList;

/**
 * 巡航点设置页主界面
 */
public class JVCruisePresetListActivity extends BasePtzSetActivity {

	private static final String TAG = "JVCruisePresetListActivity";

	private ListView mPresetsListView;
	/**
	 * Rows shown in the list, one per preset stop of the selected line, in the order of the
	 * device's preset array. A row's position here is also sent as the node index when deleting.
	 */
	private ArrayList<DevConfig> presetsList = new ArrayList<DevConfig>();
	/**
	 * Rebuilt from scratch on every parse and indexed by cruiseLineIndex when the add screen is
	 * opened.
	 */
	private ArrayList<CruiseLineBean> cruiseLineBeanList = new ArrayList<CruiseLineBean>();// 所有巡航线列表

	private DevSettingsAdapter mPresetsAdapter;
	private CruiseLineBean cruiseLineBean = null;// 当前巡航线
	/**
	 * Taken from the intent and used as the line id in delete requests. The add button reads the
	 * id from cruiseLineBeanList instead.
	 */
	private int patrolId;// 当前巡航线ID
	/**
	 * Set on long press and read when the delete reply arrives, so it must still point at the row
	 * being deleted until that reply is handled.
	 */
	private int currentIndex = 0;// 当前操作巡航点

	private LinearLayout presetListLayout;
	private RelativeLayout noPresetLayout;
	private TextView noPresetText;
	private TextView noTips;

	/**
	 * Position of the chosen line inside the patrol array; it decides which line's stops become
	 * rows.
	 */
	private int cruiseLineIndex;
	/**
	 * Raw JSON array of patrols, replaced by the device's copy on each ptz_patrols_get reply.
	 */
	private String patrolsListStr;

	@Override
	protected void initSettings() {
		super.initSettings();
		// Both default to 0 when the extras are absent, so a missing index selects the first line.
		patrolId = getIntent().getIntExtra("patrolId", 0);
		cruiseLineIndex = getIntent().getIntExtra("cruiseLineIndex", 0);
		patrolsListStr = getIntent().getStringExtra("patrolsListStr");
	}

	@Override
	protected void initUi() {
		setContentView(R.layout.activity_ptz_preset);

		topBarLayout = getTopBarView();
		topBarLayout.setTopBar(R.drawable.selector_back_icon,
				R.drawable.selector_add_icon,
				R.string.ptz_setttings_preset_list, this);

		mPresetsListView = (ListView) findViewById(R.id.ptz_listview);
		mPresetsListView.setOnItemLongClickListener(mOnItemLongClickListener);
		presetListLayout = (LinearLayout) findViewById(R.id.preset_list);

		noPresetLayout = (RelativeLayout) findViewById(R.id.nopreset_layout);
		noPresetLayout.setVisibility(View.GONE);
		noPresetText = (TextView) findViewById(R.id.album_nofile_info);
		noTips = (TextView) findViewById(R.id.tip);
		noTips.setVisibility(View.GONE);
		noTips.setText(R.string.ptz_setttings_preset_tips);
		noPresetText.setText(R.string.ptz_setttings_cruiseline_add_preset);

		// Parses the list handed over by the caller, so rows appear before the device answers the
		// request sent in onResume. It must run after mPresetsListView and the empty-state views
		// are bound, because the parser updates them.
		cruiseLineBeanList = getCruiseLineBeanList(patrolsListStr);
	}

	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {
		super.onHandler(what, arg1, arg2, obj);
		switch (what) {
		case JVOctConst.WHAT_CALL_OCT_CONFIG:// 设备文本数据回调
			try {
				DevSetCallBack devSetCallBack = JSON.parseObject(obj.toString(),
						DevSetCallBack.class);
				// Replies are matched by method name and any other method is ignored. Parse
				// failures are printed and otherwise ignored.
				if (devSetCallBack.getMethod().equals("ptz_patrol_del_node")) { // 删除巡航点
					MyLog.e(TAG, "ptz_patrol_del_node=" + obj.toString());
					JSONObject errorObj = JSONObject.parseObject(JSON
							.parseObject(obj.toString()).getString("error"));
					// An errorcode of 0 means success, and only then is the local row removed.
					// Example: rows [A, B, C] with currentIndex 1 become [A, C] on success, and
					// stay unchanged on failure.
					int errcode = errorObj.getInteger("errorcode");
					if (0 == errcode) {
						presetsList.remove(currentIndex);
						mPresetsAdapter = new DevSettingsAdapter(this,
								presetsList);
						mPresetsAdapter.dismissRightValue(false);
						mPresetsListView.setAdapter(mPresetsAdapter);

						ToastUtil.show(this,
								R.string.ptz_setttings_delete_success);
					} else {
						ToastUtil.show(this,
								R.string.ptz_setttings_delete_failed);
					}
					// Switches between the empty-state view and the list after every delete reply,
					// whether or not the delete succeeded.
					if (presetsList == null || presetsList.size() == 0) {
						noPresetLayout.setVisibility(View.VISIBLE);
						noPresetText.setVisibility(View.VISIBLE);
						presetListLayout.setVisibility(View.GONE);
					} else {
						noPresetLayout.setVisibility(View.GONE);
						noPresetText.setVisibility(View.GONE);
						presetListLayout.setVisibility(View.VISIBLE);
					}
					dismissDialog();
				} else if (devSetCallBack.getMethod()
						.equals("ptz_patrols_get")) { // 获取所有巡航线
					MyLog.e(TAG, "ptz_patrols_get=" + obj.toString());
					JSONObject resultObj = JSONObject.parseObject(JSON
							.parseObject(obj.toString()).getString("result"));
					// The device's string replaces the one from the intent and is reparsed, which
					// also rebuilds the rows and the adapter.
					patrolsListStr = resultObj
							.getString("patrolsList");
					cruiseLineBeanList = getCruiseLineBeanList(patrolsListStr);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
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
		// left_btn and right_btn belong to the top bar set up in initUi, whose right icon is the
		// add button.
		if (id == R.id.left_btn) {
			backMethod();
		} else if (id == R.id.right_btn) {// 新增预置点
			Intent intent = new Intent(this,
					JVAddCruiseLinePresetActivity.class);
			// Uses the id of the line at cruiseLineIndex from the most recent parse. Coming back
			// from the add screen triggers onResume, which refetches the patrols so the new stop
			// appears.
			intent.putExtra("patrolId",
					cruiseLineBeanList.get(cruiseLineIndex).getPatrolId());
			intent.putExtra("devNum", devNum);
			intent.putExtra("devUser", devUser);
			intent.putExtra("devPwd", devPwd);
			intent.putExtra("indexOfChannel", indexOfChannel);
			intent.putExtra("channelOfChannel", channelOfChannel);
			startActivity(intent);
		}
	}

	AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			try {
				// Remembered for the delete reply handled in onHandler. A position outside
				// presetsList throws inside the try and no dialog is shown.
				currentIndex = position;
				// 弹框确认删除
				String presetName = presetsList.get(position).getTitlePara();
				showDeletePresetDialog(position, presetName);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Returning true consumes the long press, so no ordinary item click follows it.
			return true;
		}
	};

	CustomDialog mNoPresetDialog = null;
	CustomDialog mEnablePresetDialog = null;
	CustomDialog mDeletePresetDialog = null;

	// 提示没有设置预置点
	private void showNoPresetDialog() {
		if (null != mNoPresetDialog) {
			mNoPresetDialog = null;
		}
		mNoPresetDialog = new CustomDialog.Builder(this)
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						})
				.setPositiveButton(R.string.sure,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								Intent mIntent = new Intent(
										JVCruisePresetListActivity.this,
										JVPlayActivity.class);
								mIntent.putExtra("presetAdd", true);
								mIntent.putExtra("maxPreset", maxPreset);
								startActivity(mIntent);
							}
						}).create();
		mNoPresetDialog.setCanceledOnTouchOutside(false);
		mNoPresetDialog.setCancelable(false);
		if (mNoPresetDialog.isShowing()) {

		} else {
			String mesString = getResources().getString(
					R.string.ptz_setttings_no_preset_tip);
			mNoPresetDialog.setCustomMessage(mesString);
			mNoPresetDialog.show();
		}
	}

	// 删除预置点
	private void showDeletePresetDialog(int position, String presetName) {
		// A new dialog is built on each call, and the earlier reference is just dropped.
		if (null != mDeletePresetDialog) {
			mDeletePresetDialog = null;
		}
		mDeletePresetDialog = new CustomDialog.Builder(this)
				.setMessage(R.string.sure_delete_record_file)
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						})
				.setPositiveButton(R.string.sure,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// A progress dialog is shown before sending; onHandler closes it
								// when the ptz_patrol_del_node reply arrives.
								createDialog("", false);
								createDialog("", false);
								// The list position is sent as the node index within line
								// patrolId, so the rows must keep the same order as the device's
								// preset array.
								OctPtzUtil.ptzPatrolDelNode(indexOfChannel,
										channelOfChannel - 1, patrolId,
										position, devUser, devPwd); // 删除巡航点
							}
						}).create();
		mDeletePresetDialog.setCanceledOnTouchOutside(true);
		mDeletePresetDialog.setCancelable(true);
		if (mDeletePresetDialog.isShowing()) {

		} else {
			// The message ends with the preset's name and a question mark, e.g. the delete prompt
			// followed by "Door?".
			String mesString = getResources().getString(
					R.string.ptz_setttings_delete_preset)
					+ presetName + "?";
			mDeletePresetDialog.setCustomMessage(mesString);
			mDeletePresetDialog.show();
		}
	}

	/**
	 * Parses the patrol JSON into cruiseLineBeanList, rebuilds the visible rows and adapter, and
	 * returns the same list object it filled. Example: given [{patrolid 3, preset [{presetno 2,
	 * name "Door", staySeconds 10}]}] and cruiseLineIndex 0, the result holds one line with one
	 * stop. presetsList then gets one row titled Door, with right value "10" plus the seconds
	 * suffix and tag "2". A null or empty array yields empty lists and the empty-state view.
	 */
	public ArrayList<CruiseLineBean> getCruiseLineBeanList(
			String patrolsListStr) {
		JSONArray patrolsListArray = JSONArray.parseArray(patrolsListStr);
		// Both lists are cleared up front, so each call fully replaces the previous result instead
		// of appending to it.
		cruiseLineBeanList.clear();
		presetsList.clear();
		if (patrolsListArray == null || patrolsListArray.size() == 0) {

		} else {
			for (int i = 0; i < patrolsListArray.size(); i++) {
				JSONObject data = (JSONObject) patrolsListArray.get(i);
				int patrolId = data.getInteger("patrolid");
				boolean bStart = data.getBoolean("bStart");
				int speed = data.getInteger("speed");
				CruiseLineBean cruiseLineBean = new CruiseLineBean();
				cruiseLineBean.setPatrolId(patrolId);
				cruiseLineBean.setbStart(bStart);
				cruiseLineBean.setSpeed(speed);
				cruiseLineBean.getCruisePresetBeanArrayList().clear();

				JSONArray presetArray = JSONArray.parseArray(data
							.getString("preset"));
				if (presetArray == null || presetArray.size() == 0) {

				} else {
					for (int j = 0; j < presetArray.size(); j++) {
						JSONObject data2 = (JSONObject) presetArray
								.get(j);
						int presetno = data2.getInteger("presetno");
						String name = data2.getString("name");
						int staySeconds = data2
								.getInteger("staySeconds");
						CruisePresetBean cruisePresetBean = new CruisePresetBean();
						cruisePresetBean.setPresetNo(presetno);
						cruisePresetBean.setName(name);
						cruisePresetBean.setStaySeconds(staySeconds);
						cruiseLineBean.getCruisePresetBeanArrayList().add(
								cruisePresetBean);
						// Only the line at cruiseLineIndex feeds the visible rows; the other lines
						// are kept only as beans.
						if (i == cruiseLineIndex) {
							DevConfig config = new DevConfig();
							config.setTitlePara(name);
							config.setRightValue(staySeconds
									+ getResources().getString(
											R.string.devset_timepicker_second));
							// The tag keeps the preset number as text, while the right value
							// carries the display string.
							config.setTag(String.valueOf(presetno));
							config.setItemType(0);
							config.setEnable(true);
							presetsList.add(config);
						}
					}
				}
				cruiseLineBeanList.add(cruiseLineBean);
			}
		}
		// The adapter is rebuilt even when nothing was parsed, so the list view never keeps stale
		// rows.
		mPresetsAdapter = new DevSettingsAdapter(this, presetsList);
		mPresetsAdapter.dismissRightValue(false);
		mPresetsListView.setAdapter(mPresetsAdapter);
		if (presetsList == null || presetsList.size() == 0) {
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
		super.onResume();
		// Runs on every resume, including the return from the add screen. The reply is handled in
		// onHandler under ptz_patrols_get.
		OctPtzUtil.ptzPatrolsGet(indexOfChannel, channelOfChannel - 1, -1,
				devUser, devPwd); // 获取所有巡航线
	}
}
