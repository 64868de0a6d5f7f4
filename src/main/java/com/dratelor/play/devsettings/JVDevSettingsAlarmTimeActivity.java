/*
 * Lets the user view and change a device's alarm guard window: a start and an end time in HH:MM:SS
 * form, sent together as one "start-end" string. initSettings builds two list rows from the "time"
 * intent extra, and initUi wires up the list, a save button and an all-day toggle row.
 * timePickerDialog edits one row at a time through three wheels. Saving or choosing all day sends
 * alarmTime0 to the device and then asks for the stored value back; onHandler passes that reply to
 * refreshGuardTime, which resyncs the rows and the all-day flag and returns the time to the caller
 * as the activity result.
 */
package com.dratelor.play.devsettings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.play.R;
import com.dratelor.Jni;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.SettingsUtil;
import com.wheel.StrericWheelAdapter;
import com.wheel.WheelView;

import java.util.ArrayList;
import java.util.HashMap;

public class JVDevSettingsAlarmTimeActivity extends DevSettingsBaseActivity
		implements AdapterView.OnItemClickListener {

	private TopBarLayout topBarLayout;
	private TextView mNet;
	private CheckBox mBox;
	private LinearLayout mTop;
	private Button posBtn;
	private ListView listView;

	/**
	 * Zero-padded wheel labels filled by initTimerContent. Each label's position equals its
	 * number, which timePickerDialog relies on when it turns a time part into a wheel position.
	 */
	public String hourContent[] = null;
	public String minuteContent[] = null;
	public String secondContent[] = null;
	private DevSettingsAdapter mAdapter;
	private String[] mTitles, mTags;
	private int[] itemType;
	private ArrayList<DevConfig> optionsList;

	private int connectIndex;
	private String mName;
	/**
	 * Start and end parts of the incoming time extra; stays null when that extra is empty.
	 */
	private String[] guardTime;
	/**
	 * True when the range is exactly 00:00:00-23:59:59. While it is set, the two rows are
	 * disabled, taps on them are ignored and save sends nothing.
	 */
	private boolean isAllDay;

	@Override
	protected void initSettings() {
		mName = getIntent().getStringExtra("name");
		// The connection index is kept both here and in the base class field mIndex.
		connectIndex = mIndex = getIntent().getIntExtra("connectIndex", 0);
		// An extra such as "08:00:00-18:00:00" splits into start "08:00:00" and end "18:00:00".
		// With no extra both rows start empty, and both the picker and save ignore empty rows.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("time"))) {
			isAllDay = getIntent().getStringExtra("time").equals(
					"00:00:00-23:59:59");
			guardTime = getIntent().getStringExtra("time").split("-");
		}

		mTitles = getResources().getStringArray(R.array.array_alarm_time);
		// One type and one tag per row, so the title array must have no more than two entries;
		// onClick also reads rows 0 and 1 directly.
		itemType = new int[] { 2, 2 };
		mTags = new String[] { "alarm_guard_start", "alarm_guard_end" };

		optionsList = new ArrayList<DevConfig>();
		for (int i = 0; i < mTitles.length; i++) {
			DevConfig config = new DevConfig();
			config.setTitlePara(mTitles[i]);
			config.setItemType(itemType[i]);
			config.setEnable(!isAllDay);
			if (guardTime != null) {
				if (guardTime.length > i) {
					config.setRightValue(guardTime[i]);
				}
			}

			optionsList.add(config);
		}
		mAdapter = new DevSettingsAdapter(this, optionsList);
		// Builds the wheel labels before any picker can open.
		initTimerContent();
	}

	@Override
	protected void initUi() {
		setContentView(R.layout.activity_devset_zone_time);
		mNet = (TextView) findViewById(R.id.devset_zone_textview);
		mBox = (CheckBox) findViewById(R.id.devset_zone_checkbox);
		mTop = (LinearLayout) findViewById(R.id.devset_zone_top);
		// The whole top row acts as the all-day toggle; the checkbox only mirrors isAllDay.
		mTop.setOnClickListener(this);
		mNet.setText(getString(R.string.devset_alarm_guardtime));
		mBox.setChecked(isAllDay);

		topBarLayout = getTopBarView();
		topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, mName, this);

		listView = (ListView) findViewById(R.id.devsettings_main_listview);
		posBtn = (Button) findViewById(R.id.deset_btn_pos);
		posBtn.setVisibility(View.VISIBLE);
		posBtn.setText(getString(R.string.save));
		posBtn.setOnClickListener(this);

		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void saveSettings() {

	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.left_btn) {
			this.finish();
		} else if (id == R.id.devset_zone_top) {
			 // Leaving all day happens only on screen: the rows are enabled and nothing is sent
			 // until the user picks times and saves, so the device keeps the full-day range until
			 // then.
			 if (isAllDay) {
				 mBox.setChecked(false);
				 
				 for (int i = 0; i < mTitles.length; i++) {
					 optionsList.get(i).setEnable(true);
				 }
				 mAdapter.notifyDataSetChanged();
				 isAllDay = false;
			 } else {
				 // Entering all day sends the full-day range at once; isAllDay and the checkbox
				 // change only when the device's answer reaches refreshGuardTime.
				 requestSetAlarmTime("00:00:00-23:59:59");
			 }
		} else if (id == R.id.deset_btn_pos) {
			if (!isAllDay) {
				if (TextUtils.isEmpty(optionsList.get(0).getRightValue())
						|| TextUtils.isEmpty(optionsList.get(1).getRightValue())) {
					return;
				}
				// For rows 08:00:00 and 18:30:00 this sends alarmTime0=08:00:00-18:30:00;.
				requestSetAlarmTime(String.format("%s-%s", optionsList.get(0)
						.getRightValue(), optionsList.get(1).getRightValue()));
			}
		}
	}

	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {

		MyLog.e(this.getLocalClassName(), "onHandler: " + "what = " + what
				+ " arg1 = " + arg1 + " arg2 = " + arg2 + " obj = " + obj);

		// Only messages with what 165 and arg2 81 are parsed as JSON here, and a reply whose flag
		// is 3 goes to refreshGuardTime. Every message, matched or not, still goes on to the base
		// handler.
		if (what == 165 && arg2 == 81) {
            try {
                JSONObject json = JSONObject.parseObject(obj.toString());
                if (json == null || json.isEmpty()) {
                    ToastUtil.show(this, getString(R.string.devset_dev_return_error));
                    dismissDialog();
                } else {
                    int content = json.getInteger("flag");
                    switch (content) {
                        case 3:
                            refreshGuardTime(json);
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                // A parse failure, a missing flag or a null obj ends here, which closes the
                // progress dialog.
                e.printStackTrace();
                dismissDialog();
            }
		}

		super.onHandler(what, arg1, arg2, obj);
	}

	private void requestGuardTime () {
		// Shows the progress dialog that refreshGuardTime dismisses when the reply arrives.
		this.createDialog("", true);
		Jni.sendTextData(connectIndex, (byte) 81, 8, 3);
	}
	
	private void requestSetAlarmTime (String time){
		String para = String.format("alarmTime0=%s;", time);
		// The set command is followed straight away by a query, so the rows are redrawn from what
		// the device reports rather than from what was sent.
		SettingsUtil.sendString(connectIndex, (byte) 81, true, 7, 2, para);
		requestGuardTime();
	}
	
	private void refreshGuardTime (JSONObject json){
		String mSwitch = json.getString("msg");
		
		if (TextUtils.isEmpty(mSwitch)) {
			dismissDialog();
			return;
		}
		
		// The msg text is turned into a key/value map, and alarmTime0 holds the range.
		HashMap<String, String> map = FunctionUtil.genMsgMap(mSwitch);
		String msg = map.get("alarmTime0");

		// With no alarmTime0, the flag and rows keep their values, but the result is still set,
		// with a null time.
		if (!TextUtils.isEmpty(msg)) {
			isAllDay = msg.equals("00:00:00-23:59:59");
			mBox.setChecked(isAllDay);

			String[] array = msg.split("-");
			for (int i = 0; i < mTitles.length; i++) {
				if (array.length > i) {
					optionsList.get(i).setRightValue(array[i]);
					optionsList.get(i).setEnable(!isAllDay);
				}
			}
		}
		mAdapter.notifyDataSetChanged();
		// The caller receives the range in the time extra with RESULT_OK.
		Intent intent = new Intent();
		intent.putExtra("time", msg);
		this.setResult(Activity.RESULT_OK, intent);
		dismissDialog();
	}
	
	@Override
	protected void freeMe() {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows are read-only while all day is on.
		if (isAllDay) {
			return;
		}
		timePickerDialog(position);
	}

	public void timePickerDialog(final int index) {

		String times = optionsList.get(index).getRightValue();

		// A row with no value yet cannot open the picker, since the wheel positions come from that
		// value.
		if (TextUtils.isEmpty(times)) {
			return;
		}

		String[] time = times.split(":");

		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		LinearLayout timerLayout = (LinearLayout) ((LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.dialog_devset_alarm_timepicker, null);

		final WheelView hourwheel = (WheelView) timerLayout
				.findViewById(R.id.hourwheel);
		hourwheel.setAdapter(new StrericWheelAdapter(hourContent));
		// Positions come straight from the parsed parts because each label's index equals its
		// number: 08:30:05 puts the wheels on items 8, 30 and 5.
		hourwheel.setCurrentItem(Integer.parseInt(time[0]));
		hourwheel.setInterpolator(new AnticipateOvershootInterpolator());
		hourwheel.setLabel(getResources().getString(
				R.string.devset_timepicker_hour));
		hourwheel.setCyclic(true);

		final WheelView minutewheel = (WheelView) timerLayout
				.findViewById(R.id.minutewheel);
		minutewheel.setAdapter(new StrericWheelAdapter(minuteContent));
		minutewheel.setCurrentItem(Integer.parseInt(time[1]));
		minutewheel.setInterpolator(new AnticipateOvershootInterpolator());
		minutewheel.setLabel(getResources().getString(
				R.string.devset_timepicker_minute));
		minutewheel.setCyclic(true);

		final WheelView secondwheel = (WheelView) timerLayout
				.findViewById(R.id.secondwheel);
		secondwheel.setAdapter(new StrericWheelAdapter(secondContent));
		secondwheel.setCurrentItem(Integer.parseInt(time[2]));
		secondwheel.setInterpolator(new AnticipateOvershootInterpolator());
		secondwheel.setLabel(getResources().getString(
				R.string.devset_timepicker_second));
		secondwheel.setCyclic(true);

		builder.setTitle(optionsList.get(index).getTitlePara());
		builder.setContentView(timerLayout);
		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setPositiveButton(R.string.sure,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// Joining the zero-padded labels rebuilds the HH:MM:SS form, for example
						// 08:30:05. Only the row changes; nothing reaches the device until save.
						optionsList.get(index)
								.setRightValue(
										hourwheel.getCurrentItemValue()
												+ ":"
												+ minutewheel
														.getCurrentItemValue()
												+ ":"
												+ secondwheel
														.getCurrentItemValue());
						dialog.dismiss();
						mAdapter.notifyDataSetChanged();
					}
				});
		builder.create().show();
	}

	/**
	 * %02d gives 00 to 23 and 00 to 59, matching the two-digit parts of the time strings.
	 */
	protected void initTimerContent() {
		hourContent = new String[24];
		for (int i = 0; i < 24; i++) {
			hourContent[i] = String.format("%02d", i);
		}
		minuteContent = new String[60];
		for (int i = 0; i < 60; i++) {
			minuteContent[i] = String.format("%02d", i);
		}
		secondContent = new String[60];
		for (int i = 0; i < 60; i++) {
			secondContent[i] = String.format("%02d", i);
		}
	}
}
