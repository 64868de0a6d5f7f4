/*
 * Shows a device's PTZ trail cruises as a list of switch rows, lets the user start or stop one
 * trail at a time, and opens a trail editor in edit mode. initSettings asks the device for its
 * trails, and the reply arrives in onHandler, which sets the row switches and fills
 * trailBeanArrayList with one TrailBean per device entry. A row click sends a start or stop action
 * and updates the rows at once. The action reply either confirms with a toast or undoes that
 * change using currentIndex and previousIndex. The top-bar button switches rows between switch
 * style and arrow style, and onPause returns them to switch style.
 */
package com.dratelor.newplay.ptzsettings;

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
 * 轨迹巡航
 */
public class JVTrajectoryActivity extends BasePtzSetActivity {

	/**
	 * Log tag for the device replies that onHandler writes out.
	 */
	private static final String TAG = "JVTrajectoryActivity";

	private LinearLayout trajectoryListLayout;
	private RelativeLayout noTrajectoryLayout;

	private ListView mTrajectoryListView;
	private DevSettingsAdapter mTrajectoryAdapter;
	private TextView noTrajectoryText;
	private TextView noTips;
	ArrayList<CruiseLineBean> trajectoryBeanList = new ArrayList<CruiseLineBean>();
	/**
	 * One DevConfig row per trail, built in initUi; rows and device entries are matched by index.
	 */
	ArrayList<DevConfig> trajectoryList = new ArrayList<DevConfig>();
	/**
	 * Filled from the ptz_trail_get reply in device order; while it is empty, clicks use the row
	 * position as the trail id.
	 */
	ArrayList<TrailBean> trailBeanArrayList = new ArrayList<TrailBean>();

	/**
	 * Becomes true once any device entry reports a node_cnt above zero, and is never reset to
	 * false.
	 */
	private boolean hasSetTrail = false;

	@Override
	protected void initSettings() {

		super.initSettings();
		// Passes -1 as the trail id and a channel one lower than channelOfChannel, so channel 1
		// goes out as 0; the answer comes back through onHandler as ptz_trail_get.
		OctPtzUtil.ptzTrailGet(this.indexOfChannel,
				this.channelOfChannel - 1, -1, this.devUser,
				this.devPwd);
	}

	@Override
	protected void initUi() {
		this.setContentView(R.layout.activity_ptz_preset);
		// 标题
		this.topBarLayout = this.getTopBarView();
		this.topBarLayout.setTopBar(R.drawable.selector_back_icon,
				R.drawable.selector_edit_icon,
				R.string.ptz_setttings_trajectory, this);
		mTrajectoryListView = (ListView) this.findViewById(R.id.ptz_listview);
		mTrajectoryListView.setOnItemClickListener(mOnItemClickListener);
		trajectoryListLayout = (LinearLayout) this.findViewById(R.id.preset_list);
		noTrajectoryLayout = (RelativeLayout) this.findViewById(R.id.nopreset_layout);
		noTrajectoryText = (TextView) findViewById(R.id.album_nofile_info);

		noTips = (TextView) findViewById(R.id.tip);
		noTips.setVisibility(View.VISIBLE);
		noTips.setText(R.string.ptz_setttings_preset_tips);
		noTrajectoryText.setText(R.string.ptz_setttings_no_preset);

		// Without a positive maxTrail, four rows are shown, so the list has rows even before the
		// device answers.
		if(this.maxTrail <= 0){
			this.maxTrail = 4;
		}
		// 轨迹数量
		if (this.maxTrail > 0) {

			// Rows are titled with the trail name and a 1-based number, so maxTrail 4 gives name-1
			// through name-4; their switch state changes only through the device reply or clicks.
			for (int i = 0; i < this.maxTrail; i++) {
				DevConfig map = new DevConfig();
				map.setTitlePara(this.getResources().getString(
						R.string.ptz_setttings_trajectory_name)
						+ "-" + (i + 1));
				// 1: 开关样式
				map.setItemType(1);
				map.setEnable(true);
				trajectoryList.add(map);
			}// for
		}// if

		// The same dismissRightValue(true) setup is repeated each time onClick or onPause rebuilds
		// the adapter.
		mTrajectoryAdapter = new DevSettingsAdapter(this, trajectoryList);
		mTrajectoryAdapter.dismissRightValue(true);
		mTrajectoryListView.setAdapter(mTrajectoryAdapter);
	}

	@Override
	protected void saveSettings() {

	}

	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {
		// The superclass sees every message first; both handled methods return early, so the break
		// is reached only after an exception or another method name.
		super.onHandler(what, arg1, arg2, obj);
		switch (what) {

			case JVOctConst.WHAT_CALL_OCT_CONFIG://设备设置sdk回调
				try {

					// The payload is parsed once to read the method name, then again as a raw
					// object to read that method's own fields.
					DevSetCallBack devSetCallBack = JSON.parseObject(obj.toString(), DevSetCallBack.class);
					if(devSetCallBack.getMethod().equals("ptz_trail_get")){
						MyLog.e(TAG,"ptz_trail_get=" + obj.toString());
						JSONObject json2 = JSON.parseObject(obj.toString());
						JSONObject object = JSON.parseObject(json2.getString("result"));
						// An empty trailList leaves every row as it was but still refreshes the
						// adapter.
						String listJson = object.getString("trailList");
						JSONArray listArray = JSONArray.parseArray(listJson);
						if (listArray != null && listArray.size() != 0) {
							for (int i = 0; i < listArray.size(); i++) {
								JSONObject jsonObject = (JSONObject) listArray.get(i);
								// getInteger and getBoolean return boxed values, so an entry
								// without trailid, bStart or node_cnt throws on unboxing and the
								// catch below dismisses the dialog.
								int trailId = jsonObject.getInteger("trailid");
								boolean isOn = jsonObject.getBoolean("bStart");
								int nodeCount = jsonObject.getInteger("node_cnt");
								if(!hasSetTrail){
									if(nodeCount > 0){
										hasSetTrail = true;
									}
								}
								// Device entries map to rows by position, not by trailid. Entries
								// beyond the last row have no row to show them.
								if (i < trajectoryList.size()) {
									trajectoryList.get(i).setSwitchOn(isOn);
								}
								TrailBean trailBean = new TrailBean();
								trailBean.setTrailId(trailId);
								trailBean.setbStart(isOn);
								trailBean.setNodeCount(nodeCount);
								// Every entry gets a bean even when it has no row, so bean indexes
								// keep device order.
								trailBeanArrayList.add(trailBean);
							}
						}
						mTrajectoryAdapter.notifyDataSetChanged();
						return;
					}
					if(devSetCallBack.getMethod().equals("ptz_trail_action")){
						MyLog.e(TAG,"ptz_trail_action=" + obj.toString());
						JSONObject json2 = JSON.parseObject(obj.toString());
						// The outcome is read from error.errorcode: 0 counts as success and any
						// other value as failure.
						JSONObject object = JSON.parseObject(json2.getString("error"));
						int errorCode = object.getInteger("errorcode");
						if (errorCode == 0) {
							// The click has already set this row, so its current switch state
							// tells which message fits.
							if (trajectoryList.get(currentIndex).isSwitchOn()) {
								ToastUtil.show(JVTrajectoryActivity.this,
										R.string.ptz_setttings_enable_success);
							} else {

								ToastUtil.show(JVTrajectoryActivity.this,
										R.string.ptz_setttings_disable_success);
							}


						} else {
							// On failure the clicked row is flipped back, and the row that was
							// running before the click is shown as on again.
							boolean onOff = trajectoryList.get(currentIndex)
									.isSwitchOn();
							if (onOff) {
								ToastUtil.show(JVTrajectoryActivity.this,
										R.string.ptz_setttings_enable_failed);
							} else {
								ToastUtil
										.show(JVTrajectoryActivity.this,
												R.string.ptz_setttings_disable_failed);
							}
							// For example, with rows off, on, off, off, a click on row 2 leaves
							// previousIndex at 1; on failure row 2 goes back to off and row 1 back
							// to on.
							trajectoryList.get(currentIndex).setSwitchOn(!onOff);
							if(trailBeanArrayList != null && trailBeanArrayList.size() > 0){
								trailBeanArrayList.get(currentIndex).setbStart(!onOff);
							}
							if(previousIndex >= 0){
								trajectoryList.get(previousIndex).setSwitchOn(true);
								if(previousIndex < trailBeanArrayList.size()){
									trailBeanArrayList.get(previousIndex).setbStart(true);
								}
								// Cleared so that a later failure cannot restore the same row
								// again.
								previousIndex = -1;
							}
							mTrajectoryAdapter.notifyDataSetChanged();
						}
						mTrajectoryAdapter.notifyDataSetChanged();
						// The progress dialog opened by the click is closed on both success and
						// failure.
						dismissDialog();
						return;
					}

				} catch (Exception e) {
					e.printStackTrace();
					// Closing the dialog here keeps a malformed reply from leaving it on screen.
					dismissDialog();
				}

				break;

		}
	}

	@Override
	protected void freeMe() {

	}

	/**
	 * 返回按钮
	 */
	public void backMethod() {
		// Starts the PTZ settings screen with the same device and channel extras, then finishes
		// this activity.
		Intent intent = new Intent(this,
				JVPtzSettingsMainActivity.class);
		intent.putExtra("devNum", this.devNum);
		intent.putExtra("devUser", this.devUser);
		intent.putExtra("devPwd", devPwd);
		intent.putExtra("indexOfChannel", indexOfChannel);
		intent.putExtra("channelOfChannel", channelOfChannel);
		this.startActivity(intent);
		finish();
	}

	/**
	 * The system back key takes the same route as the top-bar back button.
	 */
	public void onBackPressed() {
		backMethod();
	}

	AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(final AdapterView<?> parent, final View view,
								final int position, final long id) {
			try {
				// Stored so that onHandler can find which row the later action reply refers to.
				currentIndex = position;

				if(trailBeanArrayList != null && trailBeanArrayList.size() > 0){
					TrailBean trailBean = trailBeanArrayList.get(position);
					// In edit mode the click opens the player screen to edit this trail, passing
					// the device's trailid.
					if(editState){
						Intent trajectoryIntent = new Intent(
								JVTrajectoryActivity.this,
								JVMultiPlayActivity.class);
						trajectoryIntent.putExtra("trailAdd", true);
						trajectoryIntent.putExtra("trailId", trailBean.getTrailId());
						trajectoryIntent.putExtra("maxTrail", maxTrail);
						JVTrajectoryActivity.this
								.startActivity(trajectoryIntent);
					}else{
						JVTrajectoryActivity.this.createDialog("", false);
						// The new state is the opposite of the bean's, which was set by the device
						// reply or by the last click.
						boolean bStart = !trailBean.isbStart();
						// The rows below are updated right after the request is sent, and are
						// rolled back only if the reply reports an error.
						OctPtzUtil.ptzTrailAction(indexOfChannel,
								channelOfChannel - 1, trailBean.getTrailId(), bStart,
								devUser, devPwd);
						// Only one trail is shown as running at a time, so every row and bean is
						// cleared before the clicked one is set.
						previousIndex = -1;
						for(int i = 0; i < trajectoryList.size(); i ++){
							if(i != position && trajectoryList.get(i).isSwitchOn()){
								previousIndex = i;
							}
							trajectoryList.get(i).setSwitchOn(false);
						}
						for(int i = 0; i < trailBeanArrayList.size(); i ++){
							trailBeanArrayList.get(i).setbStart(false);
						}
						trajectoryList.get(position).setSwitchOn(bStart);
						trailBeanArrayList.get(position).setbStart(bStart);
					}
				}else{
					// With no device entries, the row position is used as the trail id, so row 0
					// stands for trail 0.
					if(editState){
						Intent trajectoryIntent = new Intent(
								JVTrajectoryActivity.this,
								JVMultiPlayActivity.class);
						trajectoryIntent.putExtra("trailAdd", true);
						trajectoryIntent.putExtra("trailId", position);
						trajectoryIntent.putExtra("maxTrail", maxTrail);
						JVTrajectoryActivity.this
								.startActivity(trajectoryIntent);
					}else{
						JVTrajectoryActivity.this.createDialog("", false);
						boolean bStart = !trajectoryList.get(position).isSwitchOn();
						OctPtzUtil.ptzTrailAction(indexOfChannel,
								channelOfChannel - 1, position, bStart,
								devUser, devPwd);
						previousIndex = -1;
						for(int i = 0; i < trajectoryList.size(); i ++){
							if(i != position && trajectoryList.get(i).isSwitchOn()){
								previousIndex = i;
							}
							trajectoryList.get(i).setSwitchOn(false);
						}
						trajectoryList.get(position).setSwitchOn(bStart);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}// try
		}
	};

	/**
	 * Index of the last clicked row; onHandler reads it when the action reply arrives.
	 */
	private int currentIndex = 0;
	/**
	 * Row shown as running before the last click, or -1 if none.
	 */
	private int previousIndex = -1;
	/**
	 * True while the top bar shows cancel and rows use the arrow style; clicks then open the
	 * editor instead of toggling a trail.
	 */
	private boolean editState = false;
	CustomDialog mEnableDialog = null;
	CustomDialog mNoTrailDialog = null;

	@Override
	public void onClick(View view) {

		super.onClick(view);
		int id = view.getId();
		// Both right-hand buttons toggle edit mode in the same way; item type 1 is the switch
		// style and 3 the arrow style.
		if (id == R.id.left_btn) {// 返回
			this.backMethod();
		} else if (id == R.id.right_btn_extend) {
			if (editState) {
				this.topBarLayout.setRightTextRes(-1);
				this.topBarLayout.setRightButtonRes(R.drawable.selector_edit_icon);
				editState = false;
				for (int i = 0; i < trajectoryList.size(); i ++) {
					trajectoryList.get(i).setItemType(1);
				}
			}
			else {
				this.topBarLayout.setRightButtonRes(-1);
				this.topBarLayout.setRightTextRes(R.string.cancel);
				editState = true;
				// 3: 编辑状态下的箭头样式
				for (int i = 0; i < trajectoryList.size(); i ++) {
					trajectoryList.get(i).setItemType(3);
				}
			}
			// The adapter is rebuilt over the same trajectoryList, so switch states survive the
			// style change.
			mTrajectoryAdapter = new DevSettingsAdapter(this, trajectoryList);
			mTrajectoryAdapter.dismissRightValue(true);
			mTrajectoryListView.setAdapter(mTrajectoryAdapter);
		} else if (id == R.id.right_btn) {
			if (editState) {
				this.topBarLayout.setRightTextRes(-1);
				this.topBarLayout.setRightButtonRes(R.drawable.selector_edit_icon);
				editState = false;
				for (int i = 0; i < trajectoryList.size(); i ++) {
					trajectoryList.get(i).setItemType(1);
				}
			}
			else {
				this.topBarLayout.setRightButtonRes(-1);
				this.topBarLayout.setRightTextRes(R.string.cancel);
				editState = true;
				for (int i = 0; i < trajectoryList.size(); i ++) {
					trajectoryList.get(i).setItemType(3);
				}
			}
			mTrajectoryAdapter = new DevSettingsAdapter(this, trajectoryList);
			mTrajectoryAdapter.dismissRightValue(true);
			mTrajectoryListView.setAdapter(mTrajectoryAdapter);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen, for example for the editor, always returns it to normal mode, so it
		// comes back with switch rows and the edit icon.
		editState = false;
		this.topBarLayout.setRightTextRes(-1);
		this.topBarLayout.setRightButtonRes(R.drawable.selector_edit_icon);
		for (int i = 0; i < trajectoryList.size(); i ++) {
			trajectoryList.get(i).setItemType(1);
		}
		mTrajectoryAdapter = new DevSettingsAdapter(this, trajectoryList);
		mTrajectoryAdapter.dismissRightValue(true);
		mTrajectoryListView.setAdapter(mTrajectoryAdapter);
	}
}
