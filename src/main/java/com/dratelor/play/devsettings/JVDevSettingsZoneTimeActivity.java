/*
 * Lets the user view and change a connected device's clock settings: whether it syncs time over
 * the network, which of three date layouts it uses, and its date and time. Setup builds three
 * disabled rows and sends a status query; the device reply arrives through onHandler, sets the
 * network checkbox, and enables the rows only when manual time is active. Row clicks open either a
 * layout chooser or a wheel picker. Confirming either dialog sends the change to the device and
 * rewrites the row text. The fields mYear through mSecond hold the last chosen date and time,
 * which both dialogs read back.
 */
package com.dratelor.play.devsettings;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.AdapterView;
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
import com.dratelor.play.tools.String2TimeUtil;
import com.wheel.OnWheelChangedListener;
import com.wheel.StrericWheelAdapter;
import com.wheel.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 设备设置---时区设置
 *
 */
public class JVDevSettingsZoneTimeActivity extends DevSettingsBaseActivity
		implements AdapterView.OnItemClickListener{

	private TopBarLayout topBarLayout;

	private ListView listView;
	/**
	 * Backs the main list; every refresh method edits optionsList and then notifies this adapter,
	 * so the two must stay in step.
	 */
	private DevSettingsAdapter mAdapter;
	private LinearLayout mTop;
	private TextView mNet;
	private CheckBox mBox;

	/**
	 * Row 0 is the date layout, row 1 the date and row 2 the time; onItemClick and the picker's
	 * confirm handler depend on this order.
	 */
	private ArrayList<DevConfig> optionsList;

	private String[] mTags;
	private String[] mTitles;
	private String[] dateFormat;
	private int[] itemType;

	private String mName;
	private int connectIndex;

	/**
	 * Index into dateFormat and into the three patterns: 0 is MM/dd/yyyy, 1 is yyyy-MM-dd, 2 is
	 * dd/MM/yyyy.
	 */
	private int currentDateType = 0;
	
	/**
	 * Holds the device's bSntp value; 0 means manual time, any other value is treated as network
	 * sync.
	 */
	private int currentNet;//网络状态
	/**
	 * Number of entries offered in the layout chooser; it stays 0 until a status reply sets it to
	 * 3.
	 */
	private int dateTypeCount;
	
	public static final String NET_ON = "1";
	public static final String NET_OFF = "0";
	
	public static final int START_YEAR = 1990;
	public static int END_YEAR = 2100;
	
	public String[] yearContent = null;
	public String[] monthContent = null;
	public String[] dayContent = null;
	public String[] hourContent = null;
	public String[] minuteContent = null;
	public String[] secondContent = null;
	
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	private int mSecond;
	
	private CustomDialog timerSelectorDialog = null;
	
	/**
	 * These hold month numbers without zero padding, so lookups must use String.valueOf of the int
	 * month, not the padded wheel text.
	 */
	public String[] bigMonthArray = { "1", "3", "5", "7", "8", "10", "12" };
	public String[] littleMonthArray = { "4", "6", "9", "11" };
	
	public List<String> bigMonthList = Arrays.asList(bigMonthArray);
	public List<String> littleMonthList = Arrays.asList(littleMonthArray);
	
	public WheelView yearWheel;
	public WheelView monthWheel;
	public WheelView dayWheel;
	public WheelView hourWheel;
	public WheelView minuteWheel;
	public WheelView secondWheel;

	/**
	 * Pending choice in the layout chooser; it becomes currentDateType only when the dialog is
	 * confirmed.
	 */
	private int currentDateTypeTemp;

	@Override
	protected void initSettings() {

		mName = getIntent().getStringExtra("name");
		connectIndex = getIntent().getIntExtra("connectIndex", 0);
		mIndex = connectIndex;
		
		dateFormat = getResources().getStringArray(R.array.array_time_format);

		mTitles = getResources().getStringArray(R.array.array_time_setting);
		
		// All three rows are created disabled; they become clickable only after a status reply
		// reports manual time.
		itemType = new int[] { 2, 2, 2 };
		mTags = new String[] { "zone_time_format", "zone_time_date",
				"zone_time_time" };

		optionsList = new ArrayList<DevConfig>();
		for (int i = 0; i < mTitles.length; i++) {
			DevConfig itemObject = new DevConfig();
			itemObject.setTitlePara(mTitles[i]);
			itemObject.setItemType(itemType[i]);
			itemObject.setEnable(false);
			optionsList.add(itemObject);
		}

		mAdapter = new DevSettingsAdapter(this, optionsList);

		// The query runs before the rows are filled, and its reply is handled later in onHandler,
		// so the rows first show local phone time in layout 0.
		requestNetTimeStatus();
		initTimerContent();
		refreshType();
		refreshTime();
	}

	@Override
	protected void initUi() {

		setContentView(R.layout.activity_devset_zone_time);

		mNet = (TextView) findViewById(R.id.devset_zone_textview);
		mBox = (CheckBox) findViewById(R.id.devset_zone_checkbox);
		mTop = (LinearLayout) findViewById(R.id.devset_zone_top);
		mTop.setOnClickListener(this);
		
		mNet.setText(getString(R.string.devset_zone_time_net));
		
		// Starts checked, matching the disabled rows, until the device reply sets the real state.
		mBox.setChecked(true);
		
		topBarLayout = getTopBarView();
		topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, mName, this);

		listView = (ListView) findViewById(R.id.devsettings_main_listview);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void freeMe() {

	}

	@Override
	public void onHandler(int command, int paramInt1, int paramInt2,
			Object ojValue) {
		MyLog.e(getLocalClassName(), "onHandler: what = " + command
				+ " arg1 = " + paramInt1 + " arg2 = " + paramInt2 + " obj = "
				+ ojValue);
		// Only replies of type 0x51 are handled here, which is the same value as the byte 81 that
		// this class sends; every call still goes on to the base handler.
		if (command == 165) {
			// 请求属性
			if (paramInt2 == (byte) 0x51) {
				JSONObject jo = null;
				try {
					jo = JSONObject.parseObject(ojValue.toString());
					if (null != jo && !jo.isEmpty()) {
						// A reply with no flag key makes getInteger return null and unboxing
						// throws, which the outer catch handles by closing the progress dialog.
						int flag = jo.getInteger("flag");
						if (flag == (byte) 0x50) {
							// 参数信息应答
							try {
								refreshNetTimeStatus(jo);
								refreshType();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						// An empty or null JSON object means the device sent nothing usable, so
						// the progress dialog opened by requestNetTimeStatus is closed here.
						ToastUtil.show(JVDevSettingsZoneTimeActivity.this,
								getString(R.string.devset_dev_return_error));
						dismissDialog();
					}
				} catch (Exception e) {
					e.printStackTrace();
					dismissDialog();
				}
			}
		}
		super.onHandler(command, paramInt1, paramInt2, ojValue);
	}
	
	/**
	 * 请求网络校时状态
	 */
	private void requestNetTimeStatus(){
		// Opens the progress dialog; each reply path in onHandler and refreshNetTimeStatus is
		// responsible for closing it.
		createDialog("", true);
		SettingsUtil.sendString(connectIndex, (byte) 81,
				false, 0, 2, "");
	}
	
	/**
	 * 请求设置网络校时状态(相反的)
	 */
	private void requestSetNetTimeSwitch(){
		// Flips the current state: 0 gives 1 and 1 gives 0, so clicking asks for the opposite of
		// what the last reply reported.
		int status = (currentNet + 1) % 2; 
		// For example, with currentNet 0 this sends "bSntp=1;".
		String sendParams = String.format(Locale.CHINA, "bSntp=%d;", status);
		SettingsUtil.sendString(connectIndex, (byte) 81,
		false, 0, 3, sendParams);
	}
	
	/**
	 * 如果是网络校时，置灰，显示为默认时间日期形式，如果是手动，则可以点击修改时间日期形式第一栏
	 * @param jsonReturn2
	 */
	private void refreshNetTimeStatus(JSONObject jsonReturn2){
		// With an empty msg the rows and checkbox keep their previous state, and only the dialog
		// is closed.
		String msg = jsonReturn2.getString("msg");
		if (TextUtils.isEmpty(msg)){
			mAdapter.notifyDataSetChanged();
			dismissDialog();
			return;
		}
		// The msg text is split into key-value pairs, and only bSntp is read from it.
		Map map = FunctionUtil.genMsgMap(msg);
		currentNet = Integer.parseInt((String) map.get("bSntp"));
		
		// 手动校时，可修改
		if (currentNet == 0){
			mBox.setChecked(false);
			for (int i = 0; i < mTitles.length; i++) {
				optionsList.get(i).setEnable(true);
			}
		} else{
			mBox.setChecked(true);
			
			for (int i = 0; i < mTitles.length; i++) {
				optionsList.get(i).setEnable(false);
			}
		}
		// Setting the count here means the layout chooser can only list entries once a reply has
		// arrived, and rows are enabled only after a reply.
		dateTypeCount = 3;
		mAdapter.notifyDataSetChanged();
		dismissDialog();
	}

	/**
	 * 刷新时间显示类型
	 */
	private void refreshType() {

		// Shows the localized name of the current layout in row 0; dateFormat must have at least
		// three entries for every valid layout index.
		optionsList.get(0).setRightValue(
				dateFormat[currentDateType]);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 刷新时间显示
	 */
	private void refreshTime() {

		String[] date = new String[2];
		// Each pattern is split on its space into a date half and a time half, for example
		// "MM/dd/yyyy HH:mm:ss" becomes "MM/dd/yyyy" and "HH:mm:ss".
		switch (currentDateType) {
		case 0:
			date = "MM/dd/yyyy HH:mm:ss".split(" ");
			break;
		case 1:
			date = "yyyy-MM-dd HH:mm:ss".split(" ");
			break;
		case 2:
			date = "dd/MM/yyyy HH:mm:ss".split(" ");
			break;

		}
		String dateStr = date[0];//  2015-01-6
		String timeStr = date[1];//  19:38:21
		
		// Both rows show the phone's current clock, not a value from the device.
		optionsList.get(1).setRightValue(DateFormat.format(dateStr, Calendar.getInstance().getTimeInMillis()).toString());
		optionsList.get(2).setRightValue(DateFormat.format(timeStr, Calendar.getInstance().getTimeInMillis()).toString());
		
		mAdapter.notifyDataSetChanged();

	}

	@Override
	public void onClick(View v) {

		int id = v.getId();

		if (id == R.id.left_btn) {
			finish();
		} else if (id == R.id.devset_zone_top){
			// The switch request goes out before the new status query, so the checkbox and rows
			// update from the device's reply rather than from any local change.
			requestSetNetTimeSwitch();
			requestNetTimeStatus();
		}
	}

	@Override
	protected void saveSettings() {

	}

	/**
	 *  修改时间显示类型
	 */
	private void changeTimeFormat() {

		// The chooser works on a copy, so cancelling leaves currentDateType untouched and the next
		// opening starts from the committed value again.
		currentDateTypeTemp = currentDateType;

		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		View viewDialog = LayoutInflater.from(this).inflate(
				R.layout.dialog_devset_listview, null);

		ListView listType = (ListView) viewDialog
				.findViewById(R.id.item_height_140);

		builder.setTitle(mTitles[0])
				.setContentView(viewDialog)
				.setPositiveButton(
						getString(R.string.sure),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// 发送时间格式设置
								String timeStr = currentDateTypeTemp + ":" + optionsList.get(1).getRightValue() + " " + optionsList.get(2).getRightValue();
								Jni.sendSuperBytes(
										connectIndex,
										(byte) 81, false,
										timeStr.getBytes().length,
										10, 0, 0, 0,
										timeStr.getBytes(), timeStr.getBytes().length);
								// The layout is committed only after the send, and then the stored
								// date is reformatted so row 1 matches the new layout.
								currentDateType = currentDateTypeTemp;
								String[] timeRes = new String[2];
								
								// Rebuilds the stored fields as a zero-padded yyyy-MM-dd HH:mm:ss
								// string, the same shape the picker's confirm handler builds,
								// before passing it to formatDateTime.
								String nowTimeStr = String.format("%04d", mYear) 
										+ "-" + String.format("%02d", mMonth) + "-" + String.format("%02d", mDay)
										+ " "
										+ String.format("%02d", mHour) + ":" + String.format("%02d", mMinute) + ":" + String.format("%02d", mSecond);
								timeRes[0] = formatDateTime(currentDateType, nowTimeStr, 1, 0);
								timeRes[1] = formatDateTime(currentDateType, nowTimeStr, 1, 1);
								MyLog.e("setTime", "time = " + timeRes[0]);
									
								// Only the date row is rewritten here; the time row keeps its text
								// because all three layouts share HH:mm:ss.
								optionsList.get((1)).setRightValue(timeRes[0]);
									
								mAdapter.notifyDataSetChanged();
								
								refreshType();
								
								dialog.dismiss();
							}
						})
				.setNegativeButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create().show();

		final ArrayList<DevConfig> options = new ArrayList<DevConfig>();
		// Builds one radio item per layout, with the committed layout marked as checked.
		for (int i = 0; i < dateTypeCount; i++) {
			DevConfig itemObject = new DevConfig();
			itemObject.setLeftImgResID(0);
			itemObject.setItemType(1);
			itemObject.setTitlePara(dateFormat[i]);
			itemObject.setRightCheck(getResources().getDrawable(
					R.drawable.selector_radiobutton_default));
			itemObject.setEnable(true);
			itemObject.setRightImg(0);
			if (currentDateType == i) {
				itemObject.setSwitchOn(true);
			} else {
				itemObject.setSwitchOn(false);
			}
			options.add(itemObject);
		}

		final DevSettingsAdapter adapter = new DevSettingsAdapter(this, options);
		adapter.showBottomLine(true);
		listType.setAdapter(adapter);
		listType.setSelection(currentDateType);
		listType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Clicking the already checked item does nothing; otherwise the check moves from
				// the old item to the new one and the pending choice is updated.
				if (position == currentDateTypeTemp) {
					return;
				}

				options.get(position).setSwitchOn(true);
				options.get(currentDateTypeTemp).setSwitchOn(false);

				currentDateTypeTemp = position;

				adapter.notifyDataSetChanged();

			}
		});

	}
	
	protected void initTimerContent(){
		Calendar cal = Calendar.getInstance();
		mYear = cal.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added to get 1 to 12, the form the month lists and
		// wheel text use.
		mMonth = cal.get(Calendar.MONTH) + 1;
		mDay = cal.get(Calendar.DAY_OF_MONTH);
		mHour = cal.get(Calendar.HOUR_OF_DAY);
		mMinute = cal.get(Calendar.MINUTE);
		mSecond = cal.get(Calendar.SECOND);

		
		// START_YEAR to END_YEAR inclusive gives 2100 - 1990 + 1 = 111 year entries, so a wheel
		// index plus START_YEAR is the year.
		yearContent = new String[END_YEAR - START_YEAR + 1];
		for(int i = 0; i< END_YEAR - START_YEAR +1; i++){
			yearContent[i] = (String.valueOf(START_YEAR + i));
		}
		monthContent = new String[12];
		for(int i = 0; i< 12; i++){
			monthContent[i] = (String.format("%02d", i+1));
		}
		hourContent = new String[24];
		for(int i = 0; i< 24; i++){
			hourContent[i] = (String.format("%02d", i));
		}
		minuteContent = new String[60];
		for(int i = 0; i< 60; i++){
			minuteContent[i] = (String.format("%02d", i));
		}
		secondContent = new String[60];
		for(int i = 0; i< 60; i++){
			secondContent[i] = (String.format("%02d", i));
		}

		// Picks the month length: 31 for big months, 30 for little months, and otherwise February
		// under the Gregorian rule.
		int dayNum = 1;
		if(bigMonthList.contains(String.valueOf(mMonth))){
			// 大月
			dayNum = 31;
		}else if(littleMonthList.contains(String.valueOf(mMonth))){
			// 小月
			dayNum = 30;
		}else{
			// 闰年
			if(((mYear % 4 == 0)&&(mYear % 100 != 0)) || (mYear % 400 == 0)){
				dayNum = 29;
			} else {
				dayNum = 28;
			}
		}
		dayContent = new String[dayNum];
		for(int i = 0; i< dayNum; i++){
			dayContent[i] = (String.format("%02d", i+1));
		}
	}
	
	/**
	 * 吊起时间选择器
	 * @param timeTypeOpen 1 吊起年月日，2 吊起时分秒
	 */
	private void timerSelectorDialog(final int timeType, String title ,final int timeTypeOpen){
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(
		Context.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(
		R.layout.dialog_devset_date_timepicker, null);
		yearWheel = (WheelView) view.findViewById(R.id.yearwheel);
		monthWheel = (WheelView) view.findViewById(R.id.monthwheel);
		dayWheel = (WheelView) view.findViewById(R.id.daywheel);
		hourWheel = (WheelView) view.findViewById(R.id.hourwheel);
		minuteWheel = (WheelView) view.findViewById(R.id.minutewheel);
		secondWheel = (WheelView) view.findViewById(R.id.secondwheel);

		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setContentView(view);

		// When the year wheel moves, the day list is rebuilt from the new year and the month
		// wheel's current month, so February follows the leap rule.
		final OnWheelChangedListener yearChangingListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int temp = newValue + START_YEAR;
				// 根据月份和年份重新计算天数
				int dayNum = 1;
				if(bigMonthList
						.contains(String.valueOf(monthWheel.getCurrentItem() + 
								1))){
					// 大月
					dayNum = 31;
				}
				else if (littleMonthList.contains(String
						.valueOf(monthWheel.getCurrentItem() + 
								1))) {
					// 小月
					dayNum = 30;
				}
				else {
					// 闰年
					if (((temp % 4 == 0) && (temp % 100 != 0))
							|| (temp % 400 == 0)) {
						dayNum = 29;
					} else {
						dayNum = 28;
					}
				}

				dayContent = new String[dayNum];
				for (int i = 0; i < dayNum; i++) {
					dayContent[i] = (String.format("%02d", i + 1));
				}
				dayWheel.setAdapter(new StrericWheelAdapter(dayContent));
			}
		};

		// Same rebuild as the year listener, but it uses the new month and reads the year from the
		// year wheel.
		final OnWheelChangedListener monthChangingListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int temp = newValue + 1;
				// 根据月份和年份重新计算天数
				int dayNum = 1;
				if(bigMonthList
						.contains(String.valueOf(temp))){
					// 大月
					dayNum = 31;
				}
				else if (littleMonthList.contains(String
						.valueOf(temp))) {
					// 小月
					dayNum = 30;
				}
				else {
					// 闰年
					if ((((yearWheel.getCurrentItem() + START_YEAR) % 4 == 0) 
							&& ((yearWheel.getCurrentItem() + START_YEAR) % 100 != 0))
					|| ((yearWheel
					.getCurrentItem() + START_YEAR) % 400 == 0)) {
						dayNum = 29;
					} else {
					dayNum = 28;
				}
			}

					dayContent = new String[dayNum];
					for (int i = 0; i < dayNum; i++) {
						dayContent[i] = (String.format("%02d", i + 1));
					}
					dayWheel.setAdapter(new StrericWheelAdapter(dayContent));
			}
		};

		yearWheel.setAdapter(new StrericWheelAdapter(yearContent));
		// Wheel positions are indexes into the content arrays, so each stored value is converted
		// back: the year minus START_YEAR, the month and day minus 1, and hour, minute and second
		// used as they are.
		yearWheel.setCurrentItem(mYear - START_YEAR);
		yearWheel.setCyclic(true);
		yearWheel.setLabel(getString(R.string.devset_timepicker_year));
		yearWheel.setInterpolator(new AnticipateOvershootInterpolator());
		
		monthWheel.setAdapter(new StrericWheelAdapter(monthContent));
		monthWheel.setCurrentItem(mMonth - 1);
		monthWheel.setCyclic(true);
		monthWheel.setLabel(getString(R.string.devset_timepicker_month));
		monthWheel.setInterpolator(new AnticipateOvershootInterpolator());
		
		dayWheel.setAdapter(new StrericWheelAdapter(dayContent));
		dayWheel.setCurrentItem(mDay - 1);
		dayWheel.setCyclic(true);
		dayWheel.setLabel(getString(R.string.devset_timepicker_day));
		dayWheel.setInterpolator(new AnticipateOvershootInterpolator());
		
		hourWheel.setAdapter(new StrericWheelAdapter(hourContent));
		hourWheel.setCurrentItem(mHour);
		hourWheel.setCyclic(true);
		hourWheel.setLabel(getString(R.string.devset_timepicker_hour));
		hourWheel.setInterpolator(new AnticipateOvershootInterpolator());
		
		minuteWheel.setAdapter(new StrericWheelAdapter(minuteContent));
		minuteWheel.setCurrentItem(mMinute);
		minuteWheel.setCyclic(true);
		minuteWheel.setLabel(getString(R.string.devset_timepicker_minute));
		minuteWheel.setInterpolator(new AnticipateOvershootInterpolator());
		
		secondWheel.setAdapter(new StrericWheelAdapter(secondContent));
		secondWheel.setCurrentItem(mSecond);
		secondWheel.setCyclic(true);
		secondWheel.setLabel(getString(R.string.devset_timepicker_second));
		secondWheel.setInterpolator(new AnticipateOvershootInterpolator());

		// Mode 1 shows only the date wheels and mode 2 only the time wheels; the hidden wheels
		// still hold the stored values.
		if (timeTypeOpen == 1) {
			// 年月日
			hourWheel.setVisibility(View.GONE);
			minuteWheel.setVisibility(View.GONE);
			secondWheel.setVisibility(View.GONE);
		} else {
			// 时分秒
			yearWheel.setVisibility(View.GONE);
			monthWheel.setVisibility(View.GONE);
			dayWheel.setVisibility(View.GONE);
		}
		
		builder.setTitle(title);
		builder.setNegativeButton(getResources().getString(R.string.cancel),
		new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		
		// The listeners are added after the initial setCurrentItem calls.
		yearWheel.addChangingListener(yearChangingListener);
		monthWheel.addChangingListener(monthChangingListener);
		
		builder.setPositiveButton(R.string.sure,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
										int whichButton) {
						// All six wheels are read, including the hidden ones, so confirming a date
						// keeps the stored time and confirming a time keeps the stored date.
						mYear = Integer.parseInt(yearWheel.getCurrentItemValue());
						mMonth = Integer.parseInt(monthWheel.getCurrentItemValue());
						mDay = Integer.parseInt(dayWheel.getCurrentItemValue());
						mHour = Integer.parseInt(hourWheel.getCurrentItemValue());
						mMinute = Integer.parseInt(minuteWheel.getCurrentItemValue());
						mSecond = Integer.parseInt(secondWheel.getCurrentItemValue());
						
						String[] timeRes = new String[2];
						StringBuffer sbSet = new StringBuffer();
						// Builds a yyyy-MM-dd HH:mm:ss string from the wheel texts, which are
						// already zero padded except the year, which always has four digits.
						sbSet.append(yearWheel.getCurrentItemValue()).append("-")
						.append(monthWheel.getCurrentItemValue()).append("-")
						.append(dayWheel.getCurrentItemValue());
						sbSet.append(" ");
						sbSet.append(hourWheel.getCurrentItemValue()).append(":")
						.append(minuteWheel.getCurrentItemValue()).append(":")
						.append(secondWheel.getCurrentItemValue());
						timeRes[0] = formatDateTime(currentDateType, sbSet.toString(), 1, 0);
						timeRes[1] = formatDateTime(currentDateType, sbSet.toString(), 1, 1);
						MyLog.e("setTime", "time = " + timeRes[0] + " " + timeRes[1]);
						
						// timeTypeOpen is 1 or 2, so it picks row 1 with the date half or row 2
						// with the time half.
						optionsList.get(timeTypeOpen).setRightValue(timeRes[timeTypeOpen - 1]);
								
						mAdapter.notifyDataSetChanged();

						// The full date and time is sent together with the current layout index,
						// even though only one half was edited.
						SettingsUtil.setTime(
								connectIndex,
								0,
								sbSet.toString(),
								currentDateType, null, "", "", "");
						dialog.dismiss();
					}
				});

		timerSelectorDialog = builder.create();
		timerSelectorDialog.show();
	}
	
	/**
	 * Parses the given date and time string to a timestamp, then formats it with one half of the
	 * pattern for dateType: index 0 returns the date part and index 1 the time part.
	 */
	private String formatDateTime(int dateType, String time, int timeType, int index) {
		Long timeStamp = String2TimeUtil.transferStringDateToLong(timeType, time);
		String[] date = null;
		switch (dateType) {
		case 0:
			date = "MM/dd/yyyy HH:mm:ss".split(" ");
			break;
		case 1:
			date = "yyyy-MM-dd HH:mm:ss".split(" ");
			break;
		case 2:
			date = "dd/MM/yyyy HH:mm:ss".split(" ");
			break;
		default:
			date = "".split(" ");
			break;
		}
		// The formatter uses the default locale, and the timestamp Long is accepted as a Number by
		// format.
		SimpleDateFormat sdf = new SimpleDateFormat(date[index]);// 用于格式化日期
		String formattedTime = sdf.format(timeStamp);
		MyLog.e(getLocalClassName(), "111111111   fomatTime = " + formattedTime);
		return formattedTime;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Disabled rows, meaning network sync is on or no reply has come yet, ignore clicks.
		if (optionsList.get(position).isEnable()){
			if (position == 0) {
				changeTimeFormat();
			} else if (position == 1){
				// The last argument equals the row position, which the picker uses both to choose
				// which wheels to show and which row to update.
				timerSelectorDialog(1, mTitles[1], 1);
			} else if (position == 2){
				timerSelectorDialog(1, mTitles[2], 2);
			}
		}
				
	}
}
