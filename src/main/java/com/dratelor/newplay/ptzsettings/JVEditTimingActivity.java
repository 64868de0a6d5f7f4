/*
 * Edits one entry in a list of timed PTZ tasks for a device channel, then sends the whole list
 * back to the device. initSettings parses the task array passed in the intent into timeTaskList
 * and asks the device for its task list names. initUi shows the chosen entry's title, start time
 * and end time. Replies arrive in onHandler, which fills the name list for the task picker, or
 * closes the screen after a successful save. The time picker and the task picker write straight
 * into the entry at timeTaskIndex. Saving first rejects overlapping enabled tasks through
 * checkTime, and only then does getTaskArray serialize every entry.
 */
package com.dratelor.newplay.ptzsettings;

import com.dratelor.play2.ptzsettings.TaskBean;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.OptionItemView;
import com.dratelor.encode.OctPtzUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.newplay.R;
import com.dratelor.play2.bean.DevSetCallBack;
import com.dratelor.play2.devsettings.DevConfig;
import com.wheel.OnWheelChangedListener;
import com.wheel.StrericWheelAdapter;
import com.wheel.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class JVEditTimingActivity extends BasePtzSetActivity {

	private static final String TAG = "JVEditTimingActivity";
	// 开始时间选择控件
	private OptionItemView startTimeItemView;
	// 结束时间选择控件
	private OptionItemView endTimeItemView;
	// 任务选择控件
	private OptionItemView taskItemView;
	/**
	 * Position in timeTaskList of the entry this screen edits. The title, both pickers and the
	 * save path all index timeTaskList with it, and it defaults to 0 when the intent carries no
	 * value.
	 */
	private int timeTaskIndex = 0;
	// 返回的时间任务数据集合
	private JSONArray timeTaskJsonArray;
	// 定时任务弹窗控件
	private Dialog taskListDialog;

	// 保存的任务数据集合
	private ArrayList<TaskBean> timeTaskList = new ArrayList<TaskBean>();

	@Override
	protected void initSettings() {
		super.initSettings();
		timeTaskIndex = getIntent().getIntExtra("timeTaskIndex", 0);
		String timeTaskString = getIntent().getStringExtra("timeTaskJsonArray");
		MyLog.e("timeTaskString", timeTaskString);
		// The parsed array is only the source for getTimeTaskList; later edits go to the TaskBean
		// list and never back into this array.
		timeTaskJsonArray = JSONArray.parseArray(timeTaskString);
		getTimeTaskList();
		// The progress dialog opened here stays up until onHandler handles a reply or fails to
		// parse one.
		createDialog("", false);
		// Requests the named task lists that an entry's list_id points into, passing the channel
		// value minus one.
		OctPtzUtil.ptzTimeTaskListGet(indexOfChannel,
				channelOfChannel - 1, devUser, devPwd);
	}

	@Override
	protected void initUi() {
		// 装载页面布局
		setContentView(R.layout.activity_ptz_settings_edit_timing);
		// 获取头部控件
		topBarLayout = getTopBarView();
		// 设置头部标题、左侧按钮、右侧按钮
		topBarLayout.setTopBar(R.drawable.selector_back_icon,
				R.drawable.selector_edit_icon, R.string.ptz_setttings_timing,
				JVEditTimingActivity.this);
		// 显示保存文字
		topBarLayout.setRightText(getResources().getString(R.string.save));
		startTimeItemView = (OptionItemView) findViewById(R.id.timing_start_time);
		endTimeItemView = (OptionItemView) findViewById(R.id.timing_end_time);
		taskItemView = (OptionItemView) findViewById(R.id.timing_setting_task);
		startTimeItemView.setOnClickListener(this);
		endTimeItemView.setOnClickListener(this);
		taskItemView.setOnClickListener(this);

		// Fills the wheel content arrays and the current date fields that timerSelectorDialog
		// reads when a time field is tapped.
		initTimerContent();

		// If the list is empty or timeTaskIndex is out of range, the fields keep their layout text
		// and currentTaskBean stays null, so the later list reply sets no task label.
		if (timeTaskList != null && timeTaskList.size() > 0) {
			if (timeTaskIndex < timeTaskList.size()) {
				currentTaskBean = timeTaskList.get(timeTaskIndex);
				// The title shows taskId plus one, so task id 0 reads as task 1.
				if (currentTaskBean != null) {
					// 设置当前的任务定时
					topBarLayout.setTitle(getResources().getString(
							R.string.ptz_setttings_task_name)
							+ (currentTaskBean.getTaskId() + 1));
					// %02d pads each part to two digits, so 8 and 5 give 08:05;
					// timerSelectorDialog relies on this five-character form to parse the time
					// back.
					startTimeItemView.setContent(String.format("%02d:%02d",
							currentTaskBean.getBeginHour(),
							currentTaskBean.getBeginMin()));
					endTimeItemView.setContent(String.format("%02d:%02d",
							currentTaskBean.getEndHour(),
							currentTaskBean.getEndMin()));
					// Seeds listId so the task picker wheel opens on the stored choice.
					listId = currentTaskBean.getListId();
				}
			}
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
		super.onHandler(what, arg1, arg2, obj);
		// 必须是设备配置返回
		if (what == JVOctConst.WHAT_CALL_OCT_CONFIG) {
			try {
				// All replies with what 225 share one shape and are told apart by method. A reply
				// that fails to parse is logged here, and the catch closes the dialog.
				DevSetCallBack devSetCallBack = JSON.parseObject(obj.toString(),
						DevSetCallBack.class);
				// Names are collected by position: entry i of the reply becomes item i of
				// timeTaskSelectorNameList, and the device id is kept only as the DevConfig right
				// value.
				if (devSetCallBack.getMethod().equals("ptz_time_task_list_get")) {
					MyLog.e(TAG, "ptz_time_task_list_get="+obj.toString());
					JSONObject result = JSON.parseObject(obj.toString());
					JSONObject json = JSON.parseObject(result
							.getString("result"));
					JSONArray jsonArray = JSONArray.parseArray(json
							.getString("list"));
					// Clearing first makes a repeated reply replace the lists rather than append
					// to them. An empty or missing list leaves them empty, and then the task
					// picker does not open.
					timeTaskSelectorList.clear();
					timeTaskSelectorNameList.clear();
					if (jsonArray != null && jsonArray.size() != 0) {
						for (int i = 0; i < jsonArray.size(); i++) {
							JSONObject jsonObject = (JSONObject) jsonArray.get(i);
							int id = jsonObject.getInteger("id");
							String name = jsonObject.getString("name");
							DevConfig devConfig = new DevConfig();
							devConfig.setTitlePara(name);
							devConfig.setRightValue(String.valueOf(id));
							timeTaskSelectorList.add(devConfig);
							timeTaskSelectorNameList.add(name);
						}
					}
					// list_id is used as a position in the returned order, not matched against
					// each entry's id. An out-of-range value leaves the label unchanged.
					if (currentTaskBean != null && currentTaskBean.getListId() >= 0
							&& currentTaskBean.getListId() < timeTaskSelectorNameList.size()) {
						taskItemView.setContent(timeTaskSelectorNameList.get(currentTaskBean.getListId()));
					}
					dismissDialog();
				} else if (devSetCallBack.getMethod().equals(
						"ptz_time_task_set")) {
					MyLog.e(TAG, "ptz_time_task_set="+obj.toString());
					// The save reply carries its status under error.errorcode. A code of 0 closes
					// the screen; any other code keeps the edits so the user can try again.
					JSONObject result = JSON.parseObject(obj.toString());
					JSONObject json = JSON
							.parseObject(result.getString("error"));
					int errcode = json.getInteger("errorcode");
					if(errcode==0){
						ToastUtil.show(JVEditTimingActivity.this, R.string.ptz_setttings_save_success);
						finish();
					}else{
						ToastUtil.show(JVEditTimingActivity.this, R.string.ptz_setttings_save_failed);
					}
					dismissDialog();
				}
			} catch (Exception e) {
				// Any parse failure lands here, including a missing method, result or error field;
				// closing the dialog keeps the screen usable.
				e.printStackTrace();
				dismissDialog();
			}
		}
	}

	/**
	 * Closes without sending and sets no result, so picker changes held only in timeTaskList are
	 * dropped.
	 */
	public void backMethod() {
		finish();
	}

	@Override
	public void onBackPressed() {
		this.backMethod();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.left_btn: {
			backMethod();
			break;
		}
		case R.id.right_btn_extend:
		// Both right-hand buttons save. checkTime tests all enabled entries, not just the one
		// edited here, so an overlap between two other tasks also blocks the save.
		case R.id.right_btn: {
			if (checkTime()) {
				ToastUtil.show(this, R.string.ptz_setttings_timing_time_across);
			} else {
				JSONArray jsonArray = getTaskArray();
				// getTaskArray returns null for an empty list; nothing is then sent and no dialog
				// opens.
				if (jsonArray != null) {
					createDialog("", false);
					OctPtzUtil.ptzTimeTaskSet(indexOfChannel,
							channelOfChannel - 1, jsonArray, devUser, devPwd);
				}
			}

			break;
		}
		case R.id.timing_start_time:
			// Type 0 selects the start time and type 1 the end time; the field's current text
			// seeds the wheels.
			timerSelectorDialog(
					getResources().getString(R.string.start_time),
					startTimeItemView.getContent(), 0);
			break;
		case R.id.timing_end_time: {

			timerSelectorDialog(getResources().getString(R.string.end_time),
					endTimeItemView.getContent(), 1);
			break;
		}
		case R.id.timing_setting_task:
			showTaskListDialog();
			break;
		}
	}

	/**
	 * Writes every entry of timeTaskList with the same keys that getTimeTaskList reads. The device
	 * therefore receives the full list, with only the edited entry changed.
	 */
	public JSONArray getTaskArray() {
		if (timeTaskList != null && timeTaskList.size() > 0) {
			JSONArray jsonArray = new JSONArray();
			for (int i = 0; i < timeTaskList.size(); i++) {
				JSONObject object = new JSONObject();
				object.put("taskid", timeTaskList.get(i).getTaskId());
				object.put("bEnable", timeTaskList.get(i).isBEnable());
				object.put("begin_hour", timeTaskList.get(i).getBeginHour());
				object.put("begin_min", timeTaskList.get(i).getBeginMin());
				object.put("end_hour", timeTaskList.get(i).getEndHour());
				object.put("end_min", timeTaskList.get(i).getEndMin());
				object.put("list_id", timeTaskList.get(i).getListId());
				jsonArray.add(object);
			}
			return jsonArray;
		}
		return null;
	}

	/**
	 * Rebuilds timeTaskList from timeTaskJsonArray. getInteger and getBoolean return boxed values,
	 * so a missing key unboxes null and throws. The catch then ends the loop, and the list keeps
	 * only the entries parsed before the bad one.
	 */
	public void getTimeTaskList() {
		try {
			timeTaskList.clear();
			if (timeTaskJsonArray != null && timeTaskJsonArray.size() != 0) {
				for (int i = 0; i < timeTaskJsonArray.size(); i++) {
					JSONObject jsonObject = (JSONObject) timeTaskJsonArray.get(i);
					int taskid = jsonObject.getInteger("taskid");
					boolean bEnable = jsonObject.getBoolean("bEnable");
					int begin_hour = jsonObject.getInteger("begin_hour");
					int begin_min = jsonObject.getInteger("begin_min");
					int end_hour = jsonObject.getInteger("end_hour");
					int end_min = jsonObject.getInteger("end_min");
					int list_id = jsonObject.getInteger("list_id");
					TaskBean taskBean = new TaskBean();
					taskBean.setTaskId(taskid);
					taskBean.setBEnable(bEnable);
					taskBean.setBeginHour(begin_hour);
					taskBean.setBeginMin(begin_min);
					taskBean.setEndHour(end_hour);
					taskBean.setEndMin(end_min);
					taskBean.setListId(list_id);
					timeTaskList.add(taskBean);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 当前任务
	private TaskBean currentTaskBean = null;
	// 选中的任务列表下标
	public int listId = 0;

	/**
	 * Opens a bottom, full-width wheel of task list names. It does nothing until the device's list
	 * reply has filled the names.
	 */
	private void showTaskListDialog() {
		// 任务列表名称
		if (timeTaskSelectorNameList == null
				|| timeTaskSelectorNameList.size() == 0) {
			return;
		}

		taskListDialog = new Dialog(JVEditTimingActivity.this,
				com.draneto.CloudSee.common.R.style.customDialog);
		View view = View.inflate(JVEditTimingActivity.this,
				R.layout.dialog_alarm_mode, null);

		final WheelView wheelView = (WheelView) view
				.findViewById(R.id.wheel_view);

		// 设置任务列表数据
		final int length = timeTaskSelectorNameList.size();
		final String[] array = timeTaskSelectorNameList.toArray(new String[length]);

		wheelView.setAdapter(new StrericWheelAdapter(array));
		wheelView.setCurrentItem(listId);
		wheelView.setInterpolator(new AnticipateOvershootInterpolator());
		wheelView.setLabel("");
		wheelView.setCyclic(false);

		view.findViewById(R.id.btn_negative).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// Cancel puts the wheel back on the last confirmed choice and leaves
						// listId and the entry untouched.
						wheelView.setCurrentItem(listId);
						taskListDialog.dismiss();
					}
				});

		view.findViewById(R.id.btn_positive).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// Confirm stores the wheel position as listId on the edited entry and
						// shows its name; the change reaches the device only on save.
						listId = wheelView.getCurrentItem();
						taskItemView.setContent(array[listId]);
						timeTaskList.get(timeTaskIndex).setListId(listId);
						taskListDialog.dismiss();
					}
				});

		taskListDialog.setContentView(view);
		Window dialogWindow = taskListDialog.getWindow();

		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(layoutParams);
		dialogWindow.setGravity(Gravity.BOTTOM);

		// 显示
		taskListDialog.setCancelable(false);
		// The dialog is not cancelable, so back presses and outside taps do not close it; only the
		// two buttons do.
		taskListDialog.show();
	}

	public WheelView yearWheel;// 年轮
	public WheelView monthWheel;// 月轮
	public WheelView dayWheel;// 日轮
	public WheelView hourWheel;// 时轮
	public WheelView minuteWheel;// 分钟轮
	public WheelView secondWheel;// 秒轮

	/* 年/月/日数组 */
	public static int END_YEAR = 2100;
	/**
	 * The year wheel covers START_YEAR to END_YEAR inclusive, which is 111 entries. A year's wheel
	 * index is the year minus START_YEAR, so 2024 sits at 34.
	 */
	public static final int START_YEAR = 1990;
	public String[] yearContent = null;
	public String[] monthContent = null;
	public String[] dayContent = null;
	public String[] hourContent = null;
	public String[] minuteContent = null;
	public String[] secondContent = null;

	/**
	 * Current picker values. initTimerContent sets them to now, timerSelectorDialog overwrites
	 * hour and minute from the field text, and confirm overwrites all six from the wheels.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	private int mSecond;

	// 选择器对象
	private CustomDialog timerSelectorDialog = null;

	// 时间选择弹窗显示的大月份,小月份
	public String[] bigMonthArray = "1,3,5,7,8,10,12".split(",");
	/**
	 * Month numbers are matched as unpadded strings. Month 2 is in neither list, so it falls
	 * through to the leap-year test.
	 */
	public String[] littleMonthArray = "4,6,9,11".split(",");
	// 大小月的集合
	public List<String> bigMonthList = Arrays.asList(bigMonthArray);
	public List<String> littleMonthList = Arrays.asList(littleMonthArray);

	/**
	 * Filled by the list reply in onHandler: DevConfig entries holding each name and id, and the
	 * bare names used for the picker wheel.
	 */
	private ArrayList<DevConfig> timeTaskSelectorList = new ArrayList<DevConfig>();
	private ArrayList<String> timeTaskSelectorNameList = new ArrayList<String>();

	/**
	 * 设置时间选择内容,生成年/月/日数据
	 */
	protected void initTimerContent() {
		// 系统内当前时间
		Calendar cal = Calendar.getInstance();
		// 获取当前时间
		mYear = cal.get(Calendar.YEAR);
		// Calendar.MONTH counts from zero, so one is added to match monthContent and the month
		// lists.
		mMonth = cal.get(Calendar.MONTH) + 1;
		mDay = cal.get(Calendar.DATE);
		mHour = cal.get(Calendar.HOUR_OF_DAY);
		mMinute = cal.get(Calendar.MINUTE);
		mSecond = cal.get(Calendar.SECOND);
		// 生成年的数据
		yearContent = new String[END_YEAR - START_YEAR + 1];
		for (int i = 0; i < END_YEAR - START_YEAR + 1; i++) {
			yearContent[i] = "" + (START_YEAR + i);
		}
		// 生成月份数据
		monthContent = new String[12];
		for (int j = 0; j < 12; j++) {
			monthContent[j] = String.format("%02d", (j + 1));
		}

		// 生成小时数据
		hourContent = new String[24];
		for (int j = 0; j < 24; j++) {
			hourContent[j] = String.format("%02d", j);
		}

		// 生成分钟数据
		minuteContent = new String[60];
		for (int j = 0; j < 60; j++) {
			minuteContent[j] = String.format("%02d", j);
		}

		// 生成秒数据
		secondContent = new String[60];
		for (int j = 0; j < 60; j++) {
			secondContent[j] = String.format("%02d", j);
		}

		// 生成几天
		int dayCount = 0;
		// Sets the number of days in the current month. February 2024 gives 29, because 2024
		// divides by 4 but not by 100; 1900 gives 28 and 2000 gives 29.
		if (bigMonthList.contains(String.valueOf(mMonth))) {
			dayCount = 31;
		} else if (littleMonthList.contains(String.valueOf(mMonth))) {
			dayCount = 30;
		} else {
			if ((mYear % 4 == 0 && mYear % 100 != 0) || mYear % 400 == 0) {
				dayCount = 29;// 闰年
			} else {
				dayCount = 28;
			}
		}
		// 按照当月的天数来
		dayContent = new String[dayCount];
		for (int m = 0; m < dayCount; m++) {
			dayContent[m] = String.format("%02d", (m + 1));
		}
	}

	private void timerSelectorDialog(String title, String content, final int type) {
		// Only text of exactly five characters, such as 08:30, is parsed, giving hour 8 and minute
		// 30. Any other text leaves the wheels on the last mHour and mMinute.
		if (content != null && content.length() == "00:00".length()) {
			String[] hourandminute = content.split(":");
			mHour = Integer.parseInt(hourandminute[0]);
			mMinute = Integer.parseInt(hourandminute[1]);
		}
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_devset_date_timepicker,
				null);
		yearWheel = (WheelView) view.findViewById(R.id.yearwheel);
		monthWheel = (WheelView) view.findViewById(R.id.monthwheel);
		dayWheel = (WheelView) view.findViewById(R.id.daywheel);
		hourWheel = (WheelView) view.findViewById(R.id.hourwheel);
		minuteWheel = (WheelView) view.findViewById(R.id.minutewheel);
		secondWheel = (WheelView) view.findViewById(R.id.secondwheel);
		CustomDialog.Builder builder = new CustomDialog.Builder(
				JVEditTimingActivity.this);
		builder.setContentView(view);
		// 年
		yearWheel.setAdapter(new StrericWheelAdapter(yearContent));
		yearWheel.setCurrentItem(mYear - START_YEAR);// 当前年
		yearWheel.setCyclic(true);
		yearWheel.setLabel(getString(R.string.devset_timepicker_year));
		yearWheel.setInterpolator(new AnticipateOvershootInterpolator());
		// 月
		monthWheel.setAdapter(new StrericWheelAdapter(monthContent));
		// 月份（-1是从0开始）
		monthWheel.setCurrentItem(mMonth - 1);
		monthWheel.setCyclic(true);
		monthWheel.setLabel(getString(R.string.devset_timepicker_month));
		monthWheel.setInterpolator(new AnticipateOvershootInterpolator());
		// 日
		dayWheel.setAdapter(new StrericWheelAdapter(dayContent));
		dayWheel.setCurrentItem(mDay - 1);// 当前日
		dayWheel.setCyclic(true);
		dayWheel.setLabel(getString(R.string.devset_timepicker_day));
		dayWheel.setInterpolator(new AnticipateOvershootInterpolator());
		// 时
		hourWheel.setAdapter(new StrericWheelAdapter(hourContent));
		hourWheel.setCurrentItem(mHour);// 当前小时
		hourWheel.setCyclic(true);
		hourWheel.setLabel(getString(R.string.devset_timepicker_hour));
		hourWheel.setInterpolator(new AnticipateOvershootInterpolator());
		// 分
		minuteWheel.setAdapter(new StrericWheelAdapter(minuteContent));
		minuteWheel.setCurrentItem(mMinute);// 当前分钟
		minuteWheel.setCyclic(true);
		minuteWheel.setLabel(getString(R.string.devset_timepicker_minute));
		minuteWheel.setInterpolator(new AnticipateOvershootInterpolator());
		// 秒
		secondWheel.setAdapter(new StrericWheelAdapter(secondContent));
		secondWheel.setCurrentItem(mSecond);// 当前秒
		secondWheel.setCyclic(true);
		secondWheel.setLabel(getString(R.string.devset_timepicker_second));
		secondWheel.setInterpolator(new AnticipateOvershootInterpolator());
		// The year, month, day and second wheels are built but hidden, so only hour and minute
		// show. The confirm handler still parses the hidden wheels' values.
		secondWheel.setVisibility(View.GONE);
		yearWheel.setVisibility(View.GONE);
		monthWheel.setVisibility(View.GONE);
		dayWheel.setVisibility(View.GONE);
		// 改变年监听
		OnWheelChangedListener listenerYear = new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue is a wheel index, so adding START_YEAR gives the year. The day wheel is
				// rebuilt because the year decides whether February has 28 or 29 days.
				newValue = newValue + START_YEAR;
				int dayCount = 0;
				if (bigMonthList
						.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
					dayCount = 31;
				} else if (littleMonthList.contains(String
						.valueOf(monthWheel.getCurrentItem() + 1))) {
					dayCount = 30;
				} else {
					if ((newValue % 4 == 0 && newValue % 100 != 0)
							|| newValue % 400 == 0) {
						dayCount = 29;// 闰年
					} else {
						dayCount = 28;
					}
				}
				dayContent = new String[dayCount];
				for (int m = 0; m < dayCount; m++) {
					dayContent[m] = String.format("%02d", (m + 1));
				}
				dayWheel.setAdapter(new StrericWheelAdapter(dayContent));
			}
		};
		// 改变月监听
		OnWheelChangedListener listenerMonth = new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue is a zero-based index; adding one gives the month number that the month
				// lists use.
				newValue = newValue + 1;
				int dayCount = 0;
				if (bigMonthList.contains(String.valueOf(newValue))) {
					dayCount = 31;
				} else if (littleMonthList.contains(String.valueOf(newValue))) {
					dayCount = 30;
				} else {
					if (((yearWheel.getCurrentItem() + START_YEAR) % 4 == 0 && (yearWheel
							.getCurrentItem() + START_YEAR) % 100 != 0)
							|| (yearWheel.getCurrentItem() + START_YEAR) % 400 == 0) {
						dayCount = 29;// 闰年
					} else {
						dayCount = 28;
					}
				}
				dayContent = new String[dayCount];
				for (int m = 0; m < dayCount; m++) {
					dayContent[m] = String.format("%02d", (m + 1));
				}
				dayWheel.setAdapter(new StrericWheelAdapter(dayContent));
			}

		};

		builder.setTitle(title);

		builder.setNegativeButton(getResources().getString(R.string.cancel),
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 销毁dialog
						dialog.dismiss();
					}
				});

		yearWheel.addChangingListener(listenerYear);
		monthWheel.addChangingListener(listenerMonth);
		// 设置确定点击事件
		builder.setPositiveButton(R.string.sure,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try {

							// 获取日期
							mYear = Integer.parseInt(yearWheel
									.getCurrentItemValue());
							mMonth = Integer.parseInt(monthWheel
									.getCurrentItemValue());
							mDay = Integer.parseInt(dayWheel
									.getCurrentItemValue());
							mHour = Integer.parseInt(hourWheel
									.getCurrentItemValue());
							mMinute = Integer.parseInt(minuteWheel
									.getCurrentItemValue());
							mSecond = Integer.parseInt(secondWheel
									.getCurrentItemValue());

							// A start time equal to this entry's end time shows a warning and
							// returns before dismiss, so the stored times stay as they were. The
							// end-time branch below does the same against the start time.
							if (type == 0) {
								if (timeTaskList.get(timeTaskIndex).getEndHour() == mHour
										&& timeTaskList.get(timeTaskIndex)
												.getEndMin() == mMinute) {
									ToastUtil
											.show(JVEditTimingActivity.this,
													R.string.ptz_setttings_timing_time_not_same);
									return;
								}
								startTimeItemView.setContent(String.format(
										"%02d:%02d", mHour, mMinute));
								timeTaskList.get(timeTaskIndex).setBeginHour(
										mHour);
								timeTaskList.get(timeTaskIndex).setBeginMin(
										mMinute);
							} else if (type == 1) {
								if (timeTaskList.get(timeTaskIndex)
										.getBeginHour() == mHour
										&& timeTaskList.get(timeTaskIndex)
												.getBeginMin() == mMinute) {
									ToastUtil
											.show(JVEditTimingActivity.this,
													R.string.ptz_setttings_timing_time_not_same);

									return;
								}
								endTimeItemView.setContent(String.format(
										"%02d:%02d", mHour, mMinute));
								timeTaskList.get(timeTaskIndex).setEndHour(
										mHour);
								timeTaskList.get(timeTaskIndex)
										.setEndMin(mMinute);
							}
							dialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});
		timerSelectorDialog = builder.create();
		timerSelectorDialog.show();
	}

	// 检查任务选择的时间是否越界了
	public boolean checkTime() {
		// Every ordered pair of enabled entries is compared. result only ever changes from false
		// to true, and each break leaves just the inner loop.
		boolean result = false;
		if (timeTaskList == null || timeTaskList.size() <= 0) {
			return false;
		}
		// Disabled tasks are left out of the overlap test.
		// Each time is packed as hour * 100 + minute, so 08:30 becomes 830 and 23:59 becomes 2359.
		// Minutes stay below 100, so comparing the packed values orders times correctly.
		for (int i = 0; i < timeTaskList.size(); i++) {
			if (!timeTaskList.get(i).isBEnable()) {
				continue;
			}
			// 第一个
			int start1 = timeTaskList.get(i).getBeginHour() * 100
					+ timeTaskList.get(i).getBeginMin();
			int end1 = timeTaskList.get(i).getEndHour() * 100
					+ timeTaskList.get(i).getEndMin();
			MyLog.e(TAG, "time-compare,start1=" + start1 + ";end1="
					+ end1);
			for (int k = 0; k < timeTaskList.size(); k++) {
				// 第二个
				if (i != k && timeTaskList.get(k).isBEnable()) {
					int start2 = timeTaskList.get(k).getBeginHour()
							* 100 + timeTaskList.get(k).getBeginMin();
					int end2 = timeTaskList.get(k).getEndHour() * 100
							+ timeTaskList.get(k).getEndMin();
					MyLog.e(TAG, "time-compare,start2=" + start2
							+ ";end2=" + end2);
					// The bounds are strict, so ranges that only touch do not count: 08:00 to
					// 10:00 against 10:00 to 12:00 gives 800, 1000, 1000 and 1200, and every test
					// fails. Against 09:00 to 11:00, the second test matches, since 1000 lies
					// between 900 and 1100.
					if (start1 > start2 && start1 < end2) {
						result = true;
						MyLog.e(TAG, "time-compare,result:accross:1");
						break;
					} else if (end1 > start2 && end1 < end2) {
						result = true;
						MyLog.e(TAG, "time-compare,result:accross:2");
						break;
					} else if (start2 > start1 && start2 < end1) {
						result = true;
						MyLog.e(TAG, "time-compare,result:accross:3");
						break;
					} else if (end2 > start1 && end2 < end1) {
						result = true;
						MyLog.e(TAG, "time-compare,result:accross:4");
						break;
					} else if (start1 == start2 && end1 == end2) {
						result = true;
						MyLog.e(TAG, "time-compare,result:accross:5");
						break;
					} else {
						MyLog.e(TAG, "time-compare,result:not across");
						continue;
					}
				}
			}
		}
		return result;
	}
}
