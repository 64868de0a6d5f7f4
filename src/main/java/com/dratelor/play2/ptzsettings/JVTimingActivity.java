/*
 * Shows one row per timed PTZ task slot for a device channel, loads the tasks from the device on
 * each resume, and lets the user switch a task on or off or edit it. onResume sends a task-get
 * request, and onHandler rebuilds timeTaskList from the "ptz_time_task_get" reply, matching
 * entries to the taskList rows by position. Outside edit mode, a tap flips that task's enable flag
 * and checks that no two enabled tasks overlap; it then sends the whole list, and the
 * "ptz_time_task_set" reply either confirms the change or rolls it back. In edit mode, a tap opens
 * JVEditTimingActivity with the serialized list. The two lists share indexes, and currentIndex
 * ties a tap to its later reply.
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

import java.util.ArrayList;

public class JVTimingActivity extends BasePtzSetActivity {

	private static final String TAG = "JVTimingActivity";

	private LinearLayout timeListLayout;
	private RelativeLayout noTimeLayout;
	private TextView noTimeText;
	private TextView noTips;

	private ListView mTimeListView;
	private DevSettingsAdapter mTimeAdapter;

	/**
	 * Rows shown by the adapter, one per task slot, built once in initUi; index i here is meant to
	 * describe timeTaskList entry i.
	 */
	private ArrayList<DevConfig> taskList = new ArrayList<DevConfig>();
	/**
	 * Task data as reported by the device, replaced on every get reply; it stays empty until the
	 * first reply, so taps outside edit mode do nothing until then.
	 */
	private ArrayList<TaskBean> timeTaskList = new ArrayList<TaskBean>();

	/**
	 * Position of the last tapped row, read by the set reply handler to choose its toast and to
	 * roll back the right task.
	 */
	private int currentIndex = 0;
	/**
	 * When true, rows use item type 3 and a tap opens the editor instead of toggling.
	 */
	private boolean editState = false;

	CustomDialog mEnableDialog = null;
	CustomDialog mDeleteDialog = null;

	@Override
	protected void initSettings() {
		super.initSettings();
	}

	protected void initUi() {
		setContentView(R.layout.activity_ptz_preset);
		topBarLayout = this.getTopBarView();

		topBarLayout.setTopBar(R.drawable.selector_back_icon, R.drawable.selector_edit_icon, R.string.ptz_setttings_timing, JVTimingActivity.this);

		mTimeListView = (ListView) findViewById(R.id.ptz_listview);
		mTimeListView.setOnItemClickListener(mOnItemClickListener);
		timeListLayout = (LinearLayout) findViewById(R.id.preset_list);
		noTimeLayout = (RelativeLayout) findViewById(R.id.nopreset_layout);
		noTimeLayout.setVisibility(View.GONE);
		noTimeText = (TextView) findViewById(R.id.album_nofile_info);

		noTips = (TextView) findViewById(R.id.tip);
		noTips.setVisibility(View.VISIBLE);

		noTips.setText(R.string.ptz_setttings_preset_tips);
		noTimeText.setText(R.string.ptz_setttings_no_preset);

		// maxTask comes from the base class; zero or a negative value falls back to two rows, so
		// the check below always passes.
		if (maxTask <= 0) {
			maxTask = 2;
		}
		if (maxTask > 0) {
			for (int i = 0; i < maxTask; i++) {
				DevConfig timeSetting = new DevConfig();
				// Titles are the task-name string followed by a 1-based number, so position 1 gets
				// the suffix "2".
				timeSetting.setTitlePara(getResources().getString(R.string.ptz_setttings_task_name) + (i + 1));
				timeSetting.setItemType(1);
				timeSetting.setEnable(true);
				taskList.add(timeSetting);
			}
		}
		mTimeAdapter = new DevSettingsAdapter(JVTimingActivity.this, taskList);
		mTimeAdapter.dismissRightValue(true);
		mTimeListView.setAdapter(mTimeAdapter);
	}

	/**
	 * 设置定时界面选择item事件
	 */
	AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try {
				// Stored before branching because the asynchronous set reply needs to know which
				// row was changed.
				currentIndex = position;
				if (editState) {
					Intent editIntent = new Intent(JVTimingActivity.this, JVEditTimingActivity.class);
					editIntent.putExtra("devNum", devNum);
					editIntent.putExtra("devUser", devUser);
					editIntent.putExtra("devPwd", devPwd);
					editIntent.putExtra("indexOfChannel", indexOfChannel);
					editIntent.putExtra("channelOfChannel", channelOfChannel);
					editIntent.putExtra("timeTaskIndex", position);
					// Before the first get reply, getTaskArray returns null, so toString throws
					// and the catch below stops the editor from opening.
					editIntent.putExtra("timeTaskJsonArray", getTaskArray().toString());
					startActivity(editIntent);
				} else {
					if (timeTaskList != null && timeTaskList.size() > 0) {
						// Flips the row switch and the task flag together before validation, so
						// that checkTime sees the proposed state.
						taskList.get(position).setSwitchOn(!timeTaskList.get(position).isBEnable());
						timeTaskList.get(position).setBEnable(!timeTaskList.get(position).isBEnable());

						if (checkTime()) {
							ToastUtil.show(JVTimingActivity.this, R.string.ptz_setttings_timing_time_across);
							// On overlap, both flags are flipped back to their earlier values and
							// nothing is sent to the device.
							taskList.get(position).setSwitchOn(!timeTaskList.get(position).isBEnable());
							timeTaskList.get(position).setBEnable(!timeTaskList.get(position).isBEnable());
							return;
						}

						JSONArray jsonArray = getTaskArray();

						if (jsonArray != null) {
							// Wait dialog, dismissed by the set branch of onHandler.
							createDialog("", false);
							// The channel number used on this screen is 1-based, and the device
							// call takes it 0-based.
							OctPtzUtil.ptzTimeTaskSet(indexOfChannel, channelOfChannel - 1, jsonArray, devUser, devPwd);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Serializes every task in timeTaskList, in order, using the same keys the get reply is parsed
	 * with, so an unchanged list round-trips as read. It returns null rather than an empty array
	 * when there are no tasks.
	 */
	public JSONArray getTaskArray() {
		JSONArray jsonArray = null;

		if (timeTaskList != null && timeTaskList.size() > 0) {
			jsonArray = new JSONArray();
			for (int i = 0, length = timeTaskList.size(); i < length; i++) {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("taskid", timeTaskList.get(i).getTaskId());
				jsonObject.put("bEnable", timeTaskList.get(i).isBEnable());
				jsonObject.put("begin_hour", timeTaskList.get(i).getBeginHour());
				jsonObject.put("begin_min", timeTaskList.get(i).getBeginMin());
				jsonObject.put("end_hour", timeTaskList.get(i).getEndHour());
				jsonObject.put("end_min", timeTaskList.get(i).getEndMin());
				jsonObject.put("list_id", timeTaskList.get(i).getListId());
				jsonArray.add(jsonObject);
			}
		}

		return jsonArray;
	}

	@Override
	public void onHandler(int callbackId, int arg1, int arg2, Object obj) {
		super.onHandler(callbackId, arg1, arg2, obj);
		switch (callbackId) {
		// Both get and set replies arrive under this id; the method field of the reply tells them
		// apart.
		case JVOctConst.WHAT_CALL_OCT_CONFIG:
			try {
				DevSetCallBack setCallBack = JSON.parseObject(obj.toString(), DevSetCallBack.class);
				if (setCallBack.getMethod().equals("ptz_time_task_get")) {
					MyLog.e(TAG, "ptz_time_task_get=" + obj.toString());

					JSONObject jsonObj = JSON.parseObject(obj.toString());
					// The "result" member is parsed as a string a second time, and its "task"
					// member holds the array of tasks.
					JSONObject resultObj = JSON.parseObject(jsonObj.getString("result"));
					String tempString = resultObj.getString("task");
					JSONArray jsonArray = JSONArray.parseArray(tempString);
					// Clearing first makes each reply replace the earlier state instead of
					// appending to it.
					timeTaskList.clear();
					if (jsonArray != null && jsonArray.size() != 0) {
						for (int i = 0, length = jsonArray.size(); i < length; i++) {
							JSONObject jsonObject = (JSONObject) jsonArray.get(i);
							// Fastjson's getInteger returns null for a missing key, and unboxing
							// that null throws; the catch below then leaves the list partly filled
							// and the dialog still showing.
							int task_id = jsonObject.getInteger("taskid");
							boolean b_enable = jsonObject.getBoolean("bEnable");
							int begin_hour = jsonObject.getInteger("begin_hour");
							int begin_min = jsonObject.getInteger("begin_min");
							int end_hour = jsonObject.getInteger("end_hour");
							int end_min = jsonObject.getInteger("end_min");
							int list_id = jsonObject.getInteger("list_id");

							// Reply entries are matched to rows by position; entries past
							// taskList.size() have no row but are still kept in timeTaskList.
							if (i < taskList.size()) {
								taskList.get(i).setSwitchOn(b_enable);
							}
							TaskBean timeTask = new TaskBean();
							timeTask.setTaskId(task_id);
							timeTask.setBEnable(b_enable);
							timeTask.setBeginHour(begin_hour);
							timeTask.setBeginMin(begin_min);
							timeTask.setEndHour(end_hour);
							timeTask.setEndMin(end_min);
							timeTask.setListId(list_id);
							timeTaskList.add(timeTask);
						}
					}
					// Setting the adapter again redraws the rows with their new switch states.
					mTimeListView.setAdapter(mTimeAdapter);
					dismissDialog();
				} else if (setCallBack.getMethod().equals("ptz_time_task_set")) {
					MyLog.e(TAG, "ptz_time_task_set=" + obj.toString());

					String errorString = JSON.parseObject(obj.toString()).getString("error");
					JSONObject errorObj = JSON.parseObject(errorString);
					// An errorcode of 0 means success; the toast wording follows the row state
					// that was already flipped when it was tapped.
					if (errorObj.getInteger("errorcode") == 0) {
						mTimeAdapter.notifyDataSetChanged();
						if (taskList.get(currentIndex).isSwitchOn()) {
							ToastUtil.show(JVTimingActivity.this, R.string.ptz_setttings_enable_success);
						} else {
							ToastUtil.show(JVTimingActivity.this, R.string.ptz_setttings_disable_success);
						}
					} else {
						// switchOn still holds the flipped value, so the toast names the attempted
						// action, and both flags are then inverted back to their earlier state.
						boolean switchOn = taskList.get(currentIndex).isSwitchOn();
						if (switchOn) {
							ToastUtil.show(JVTimingActivity.this, R.string.ptz_setttings_enable_failed);
						} else {
							ToastUtil.show(JVTimingActivity.this, R.string.ptz_setttings_disable_failed);
						}
						// roll back the switch state
						taskList.get(currentIndex).setSwitchOn(!switchOn);
						timeTaskList.get(currentIndex).setBEnable(!switchOn);
						mTimeAdapter.notifyDataSetChanged();
					}
					dismissDialog();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		backMethod();
	}

	public void backMethod() {
		this.finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.left_btn) {
			backMethod();
		} else if (id == R.id.right_btn_extend || id == R.id.right_btn) {
			// Toggles between normal rows (type 1) and edit rows (type 3); a new adapter is built
			// so the list picks up the changed types.
			if (editState) {
				topBarLayout.setRightTextRes(-1);
				topBarLayout.setRightButtonRes(R.drawable.selector_edit_icon);
				editState = false;
				for (int i = 0; i < taskList.size(); i++) {
					taskList.get(i).setItemType(1);
				}
			} else {
				topBarLayout.setRightButtonRes(-1);
				topBarLayout.setRightTextRes(R.string.cancel);
				editState = true;
				for (int i = 0; i < taskList.size(); i++) {
					taskList.get(i).setItemType(3);
				}
			}
			mTimeAdapter = new DevSettingsAdapter(JVTimingActivity.this, taskList);
			mTimeAdapter.dismissRightValue(true);
			mTimeListView.setAdapter(mTimeAdapter);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the return from the editor, so any edits are re-read
		// from the device; the get reply dismisses this dialog.
		createDialog("", false);
		OctPtzUtil.ptzTimeTaskGet(indexOfChannel, channelOfChannel - 1, -1, devUser, devPwd);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen always resets to normal mode, so the user comes back to toggle rows.
		topBarLayout.setRightTextRes(-1);
		topBarLayout.setRightButtonRes(R.drawable.selector_edit_icon);
		editState = false;
		for (int i = 0; i < taskList.size(); i++) {
			taskList.get(i).setItemType(1);
		}
		mTimeAdapter = new DevSettingsAdapter(JVTimingActivity.this, taskList);
		mTimeAdapter.dismissRightValue(true);
		mTimeListView.setAdapter(mTimeAdapter);
	}

	/**
	 * 对定时列表进行时间检测，排除重叠的情况
	 */
	public boolean checkTime() {
		// Times are encoded as hour * 100 + minute, so 8:30 becomes 830 and 17:05 becomes 1705;
		// because minutes stay below 100, this keeps their order. Only enabled tasks are compared,
		// and the break ends only the inner loop, but the flag stays true once set.
		boolean findAcross = false;

		if (timeTaskList != null && timeTaskList.size() > 0) {
			// the overlap check only applies when at least two tasks are enabled
			int enabledCount = 0;
			for (int i = 0; i < timeTaskList.size(); i++) {
				if (timeTaskList.get(i).isBEnable()) {
					enabledCount++;
				}
			}
			// With fewer than two enabled tasks, no overlap is possible.
			if (enabledCount < 2) {
				return false;
			}

			for (int i = 0; i < timeTaskList.size(); i++) {
				if (!timeTaskList.get(i).isBEnable()) {
					continue;
				}
				int start1 = timeTaskList.get(i).getBeginHour() * 100 + timeTaskList.get(i).getBeginMin();
				int end1 = timeTaskList.get(i).getEndHour() * 100 + timeTaskList.get(i).getEndMin();
				MyLog.e(TAG, "time-compare,start1=" + start1 + ";end1=" + end1);
				for (int j = 0; j < timeTaskList.size(); j++) {
					if (i != j && timeTaskList.get(j).isBEnable()) {
						int start2 = timeTaskList.get(j).getBeginHour() * 100 + timeTaskList.get(j).getBeginMin();
						int end2 = timeTaskList.get(j).getEndHour() * 100 + timeTaskList.get(j).getEndMin();
						MyLog.e(TAG, "time-compare,start2=" + start2 + ";end2=" + end2);
						// Two intervals overlap when either one has an endpoint strictly inside
						// the other, or when both are identical; intervals that only touch, such
						// as 800-900 and 900-1000, pass. Example: 800-1000 against 900-1100 fails
						// this first test (800 > 900 is false) but matches the second, because
						// 1000 lies between 900 and 1100.
						if (start1 > start2 && start1 < end2) {
							MyLog.e(TAG, "time-compare,result:accross:1");
						} else if (end1 > start2 && end1 < end2) {
							MyLog.e(TAG, "time-compare,result:accross:2");
						} else if (start2 > start1 && start2 < end1) {
							MyLog.e(TAG, "time-compare,result:accross:3");
						} else if (end2 > start1 && end2 < end1) {
							MyLog.e(TAG, "time-compare,result:accross:4");
						} else if (start1 == start2 && end1 == end2) {
							MyLog.e(TAG, "time-compare,result:accross:5");
						} else {
							MyLog.e(TAG, "time-compare,result:not across");
							continue;
						}
						findAcross = true;
						break;
					}
				}
			}
		}
		return findAcross;
	}

	@Override
	protected void saveSettings() {
	}

	@Override
	protected void freeMe() {
	}

}
