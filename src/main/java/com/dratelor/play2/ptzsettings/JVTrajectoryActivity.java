/*
 * Lists a device channel's PTZ trails as switch rows and lets the user start or stop one trail, or
 * open an editor for it. initSettings asks the device for its trail list. The reply reaches
 * onHandler as a "ptz_trail_get" message, which fills trailBeanArrayList and sets each row's
 * switch. A tap in normal mode sends "ptz_trail_action" and updates the switches at once. The
 * action reply then shows a toast and, on error, reverts the row at currentIndex. In edit mode,
 * chosen from the top bar, a tap opens JVPlayActivity for that trail instead.
 */
package com.dratelor.play2.ptzsettings;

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

public class JVTrajectoryActivity extends BasePtzSetActivity {
	/**
	 * Log tag for the raw device replies printed in onHandler.
	 */
	private static final String TAG = "JVTrajectoryActivity";

	private LinearLayout trajectoryListLayout;
	private TextView noTrajectoryText;
	private RelativeLayout noTrajectoryLayout;
	private TextView noTips;
	private ListView mTrajectoryListView;
	private DevSettingsAdapter mTrajectoryAdapter;
	ArrayList<CruiseLineBean> trajectoryBeanList = new ArrayList<CruiseLineBean>();
	/**
	 * Rows shown by the adapter; row i is trail i, and its switch shows whether that trail is
	 * running.
	 */
	ArrayList<DevConfig> trajectoryList = new ArrayList<DevConfig>();
	/**
	 * One bean per entry in the device's trail list, in reply order. It stays empty until a get
	 * reply with entries arrives, and the tap handler branches on that.
	 */
	ArrayList<TrailBean> trailBeanArrayList = new ArrayList<TrailBean>();
	private boolean hasSetTrail = false;
	/**
	 * True while the top bar shows Cancel; a tap then opens the editor instead of toggling the
	 * trail.
	 */
	private boolean editState = false;
	/**
	 * Row of the last tap, read by the action reply to pick the toast and the row to revert.
	 */
	private int currentIndex = 0;

	@Override
	protected void initSettings() {
		super.initSettings();
		// Starts the trail-list request; the answer arrives later in onHandler, so the rows first
		// show without device state.
		OctPtzUtil.ptzTrailGet(indexOfChannel, channelOfChannel-1, -1,
				devUser, devPwd);
	}

	@Override
	protected void initUi() {
		setContentView(R.layout.activity_ptz_preset);
		topBarLayout = getTopBarView();
		topBarLayout.setTopBar(R.drawable.selector_back_icon,
				R.drawable.selector_edit_icon,
				R.string.ptz_setttings_trajectory, this);
		mTrajectoryListView = (ListView) findViewById(R.id.ptz_listview);
		mTrajectoryListView.setOnItemClickListener(mOnItemClickListener);
		trajectoryListLayout = (LinearLayout) findViewById(R.id.preset_list);
		noTrajectoryLayout = (RelativeLayout) findViewById(R.id.nopreset_layout);
		noTrajectoryText = (TextView) findViewById(R.id.album_nofile_info);
		noTips = (TextView) findViewById(R.id.tip);
		noTips.setVisibility(View.VISIBLE);
		noTips.setText(R.string.ptz_setttings_preset_tips);
		noTrajectoryText.setText(R.string.ptz_setttings_no_preset);
		// A device that reports no trail count still gets rows; e.g. maxTrail 0 becomes 4 rows
		// named "<name>-1" to "<name>-4".
		if (maxTrail <= 0) {
			maxTrail = 4;
		}
		if (maxTrail > 0) {
			for (int i = 0; i < maxTrail; i++) {
				DevConfig trail = new DevConfig();
				String trailName = getResources().getString(
						R.string.ptz_setttings_trajectory_name);
				String trail_name_index = trailName + "-" + (i + 1);
				trail.setTitlePara(trail_name_index);
				// item type 1: plain switch row
				trail.setItemType(1);
				trail.setEnable(true);
				trajectoryList.add(trail);
			}
		}
		mTrajectoryAdapter = new DevSettingsAdapter(JVTrajectoryActivity.this,
				trajectoryList);
		mTrajectoryAdapter.dismissRightValue(true);
		mTrajectoryListView.setAdapter(mTrajectoryAdapter);

	}

	@Override
	public void onHandler(int which, int arg1, int arg2, Object obj) {
		super.onHandler(which, arg1, arg2, obj);
		switch (which) {
		case JVOctConst.WHAT_CALL_OCT_CONFIG:
			try {
				DevSetCallBack callBack = JSON.parseObject(obj.toString(),
						DevSetCallBack.class);
				if (callBack.getMethod().equals("ptz_trail_get")) {
					MyLog.e(TAG, "ptz_trail_get=" + obj.toString());
					// The "result" member is read as a string and parsed again to get at
					// trailList.
					JSONObject resultData = JSON.parseObject(JSON.parseObject(
							obj.toString()).getString("result"));
					JSONArray presetDatas = JSONArray.parseArray(resultData
							.getString("trailList"));
					// A missing or empty list leaves every switch as it is and trailBeanArrayList
					// empty, so later taps use the row position as the trail id.
					if (presetDatas == null || presetDatas.size() == 0) {
					} else {
						for (int i = 0; i < presetDatas.size(); i++) {
							JSONObject data = (JSONObject) presetDatas.get(i);
							int trailId = data.getInteger("trailid");
							boolean bStart = data.getBoolean("bStart");
							int nodeCount = data.getInteger("node_cnt");
							if((!hasSetTrail) && (nodeCount>0)){
								hasSetTrail = true;
							}
							// Entries map to rows by their order in the reply, not by their
							// trailid.
							trajectoryList.get(i).setSwitchOn(bStart);
							TrailBean trailBean = new TrailBean();
							trailBean.setTrailId(trailId);
							trailBean.setbStart(bStart);
							trailBean.setNodeCount(nodeCount);
							trailBeanArrayList.add(trailBean);
						}
					}
					mTrajectoryAdapter.notifyDataSetChanged();
				} else if (callBack.getMethod().equals("ptz_trail_action")) {
					MyLog.e(TAG, "ptz_trail_action=" + obj.toString());

					JSONObject error = JSON.parseObject(JSON.parseObject(
							obj.toString()).getString("error"));
					// Errorcode 0 means success. The tap already set the row's switch to the
					// requested state, so the switch picks "enabled" or "disabled".
					if(error.getInteger("errorcode") == 0){
						if(trajectoryList.get(currentIndex).isSwitchOn()){
							ToastUtil.show(JVTrajectoryActivity.this, R.string.ptz_setttings_enable_success);
						}else{
							ToastUtil.show(JVTrajectoryActivity.this, R.string.ptz_setttings_disable_success);
						}
					}else{
						boolean selectState = trajectoryList.get(currentIndex).isSwitchOn();
						if(selectState){
							ToastUtil.show(JVTrajectoryActivity.this, R.string.ptz_setttings_enable_failed);
						}else{
							ToastUtil.show(JVTrajectoryActivity.this, R.string.ptz_setttings_disable_failed);
						}
						// Only the tapped row and its bean go back to the state before the tap;
						// the other rows that the tap switched off stay off.
						trajectoryList.get(currentIndex).setSwitchOn(!selectState);
						if(trailBeanArrayList!=null&&trailBeanArrayList.size()>0){
							trailBeanArrayList.get(currentIndex).setbStart(!selectState);
						}
						mTrajectoryAdapter.notifyDataSetChanged();
					}
					mTrajectoryAdapter.notifyDataSetChanged();
					// Closes the progress dialog opened by createDialog when the row was tapped.
					dismissDialog();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

	}

	AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			try {
				// Stored before the request so the action reply can find this row.
				currentIndex =  position;
				if(trailBeanArrayList!=null&&trailBeanArrayList.size()>0){
					// The device's own trail id is sent, not the row position.
					TrailBean trailBean = trailBeanArrayList.get(position);
					if (editState) {
						Intent intent = new Intent(JVTrajectoryActivity.this,
								JVPlayActivity.class);
						intent.putExtra("trailAdd", true);
						intent.putExtra("trailId", trailBean.getTrailId());
						intent.putExtra("maxTrail", maxTrail);
						startActivity(intent);
					} else {
						try{
							createDialog("", false);
							// The request asks for the opposite of the bean's state; e.g. bStart
							// false sends true, which starts the trail.
							boolean selectState = !trailBean.isbStart();
							OctPtzUtil.ptzTrailAction(indexOfChannel, channelOfChannel-1,
									trailBean.getTrailId(), selectState, devUser, devPwd);
							// Set after the request is sent and not waited for. This leaves at
							// most the tapped trail shown as running. Each list is cleared by its
							// own size: the device may report fewer trails than there are rows.
							for(int j = 0;j<trajectoryList.size();j++){
								trajectoryList.get(j).setSwitchOn(false);
							}
							for(int j = 0;j<trailBeanArrayList.size();j++){
								trailBeanArrayList.get(j).setbStart(false);
							}
							trajectoryList.get(position).setSwitchOn(selectState);
							trailBeanArrayList.get(position).setbStart(selectState);
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}else{
					// Without a device list the row position serves as the trail id; e.g. row 0
					// sends trail id 0.
					if (editState) {
						Intent intent = new Intent(JVTrajectoryActivity.this,
								JVPlayActivity.class);
						intent.putExtra("trailAdd", true);
						intent.putExtra("trailId", position);
						intent.putExtra("maxTrail", maxTrail);
						startActivity(intent);
					} else {
						try{
							createDialog("", false);
							boolean selectState = !trajectoryList.get(position).isSwitchOn();
							OctPtzUtil.ptzTrailAction(indexOfChannel, channelOfChannel-1,
									position, selectState, devUser, devPwd);
							for(int j = 0;j<trajectoryList.size();j++){
								trajectoryList.get(j).setSwitchOn(false);
							}
							trajectoryList.get(position).setSwitchOn(selectState);
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	CustomDialog mEnableDialog = null;

	CustomDialog mNoTrailDialog = null;

	/**
	 * Goes back to the PTZ settings screen by starting it with the device and channel extras it
	 * needs, then closing this screen.
	 */
	public void backMethod() {
		Intent intent = new Intent(JVTrajectoryActivity.this,
				JVPtzSettingsMainActivity.class);
		intent.putExtra("devNum", devNum);
		intent.putExtra("devUser", devUser);
		intent.putExtra("devPwd", devPwd);
		intent.putExtra("indexOfChannel", indexOfChannel);
		intent.putExtra("channelOfChannel", channelOfChannel);
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		backMethod();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		int viewId = view.getId();
		// Either right-button id switches mode. Each branch sets every row's item type, then
		// builds a new adapter so that all rows redraw in the new layout.
		if (viewId == R.id.right_btn_extend || viewId == R.id.right_btn) {
			if (editState) {
				topBarLayout.setRightTextRes(-1);
				topBarLayout.setRightButtonRes(R.drawable.selector_edit_icon);
				editState = false;
				for (int i = 0; i < trajectoryList.size(); i++) {
					trajectoryList.get(i).setItemType(1);
				}
				mTrajectoryAdapter = new DevSettingsAdapter(
						JVTrajectoryActivity.this, this.trajectoryList);
				mTrajectoryAdapter.dismissRightValue(true);
				mTrajectoryListView.setAdapter(mTrajectoryAdapter);

			} else {
				topBarLayout.setRightButtonRes(-1);
				topBarLayout.setRightTextRes(R.string.cancel);
				editState = true;
				// item type 3: editable row
				for (int i = 0; i < trajectoryList.size(); i++) {
					trajectoryList.get(i).setItemType(3);
				}
				mTrajectoryAdapter = new DevSettingsAdapter(
						JVTrajectoryActivity.this, this.trajectoryList);
				mTrajectoryAdapter.dismissRightValue(true);
				mTrajectoryListView.setAdapter(mTrajectoryAdapter);
			}
		} else if (viewId == R.id.left_btn) {
			backMethod();
		}
	}

	/**
	 * Leaving the screen, e.g. for the editor, resets normal mode, so on return the screen shows
	 * switch rows and the edit icon again.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		editState = false;
		topBarLayout.setRightTextRes(-1);
		topBarLayout.setRightButtonRes(R.drawable.selector_edit_icon);
		for (int i = 0; i < trajectoryList.size(); i++) {
			trajectoryList.get(i).setItemType(1);
		}
		mTrajectoryAdapter = new DevSettingsAdapter(JVTrajectoryActivity.this,
				this.trajectoryList);
		mTrajectoryAdapter.dismissRightValue(true);
		mTrajectoryListView.setAdapter(mTrajectoryAdapter);
	}

	@Override
	protected void saveSettings() {
	}

	@Override
	protected void freeMe() {
	}

}
