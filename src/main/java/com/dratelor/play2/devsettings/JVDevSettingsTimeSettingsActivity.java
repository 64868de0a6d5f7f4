/*
 * Shows and edits a device's clock settings: network time sync, date, time, time zone and date
 * display format. initUi sends three queries, and their replies arrive in onHandler by message
 * code. Each reply fills its row and keeps the raw reply object (mNtpData, mTimeInfo, mOsdData),
 * which is handed back in the later set request. Clicks open wheel pickers, a format list or the
 * time-zone screen. Each confirmation shows a progress dialog and calls a SettingsUtil setter, and
 * the matching reply updates the row only when arg2 is 0, using values parked in mTimeStrTemp or
 * mTimeFormatTemp while the request is pending.
 */
package com.dratelor.play2.devsettings;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.play2.R;
import com.dratelor.ConnectUtil;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.OptionItemView;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.encode.encodebean.TimeInfo;
import com.wheel.OnWheelChangedListener;
import com.wheel.StrericWheelAdapter;
import com.wheel.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 时间设置
 */
public class JVDevSettingsTimeSettingsActivity extends DevSettingsBaseActivity {

	private static final String TAG = "TimeSettingsActivity";

	private OptionItemView mOivNtp;
	private OptionItemView mOivDate;
	private OptionItemView mOivTime;
	private OptionItemView mOivTimeZone;
	private OptionItemView mOivDateFormat;

	/**
	 * NTP reply object, passed back unchanged to setNTP. It stays null until the reply arrives,
	 * and until then clicks on the NTP row do nothing.
	 */
	private JSONObject mNtpData;
	private JSONObject mOsdData;  //OSD信息，包含时间格式
	/**
	 * Also handed to setTime and serialized as JSON for the time-zone screen, so it must be loaded
	 * before either is used.
	 */
	private TimeInfo mTimeInfo;  //设备当前时间
	private String[] mTimeFormatArray;  //时间格式选择列表
	private int mTimeFormat;  //时间格式
	private int mTimeFormatTemp;  //时间格式ID临时值

	/**
	 * Picker state: seeded from the phone clock in initTimerContent, overwritten by each confirmed
	 * pick, and used to position the wheels the next time a picker opens.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;
	private int mSecond;
	/**
	 * Row text in the form "date time", built when a pick is confirmed and shown only after the
	 * set-time reply reports success.
	 */
	private String  mTimeStrTemp;


	/**
	 * Connection parameters read from the launching intent; every query and set request below uses
	 * them.
	 */
	private int mChannelId;
	private String mUsername;
	private String mUserPassword;
	private String devFullNo;


	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {
		// The whole dispatch is wrapped, so any exception, such as a ClassCastException when obj
		// has another type, is printed and that message is dropped.
		try {
		    Log.i("YBLLL","    setting  Hannder   "+what+"  what    "+obj);
			super.onHandler(what, arg1, arg2, obj);
			switch (what) {
				case 3860:
					// 获取设备NTP状态
			        dismissDialog();
					if(null != obj) {
						mNtpData = (JSONObject)obj;
						mOivNtp.setChecked(mNtpData.getBoolean("bEnableNtp"));
						// The manual date and time rows are shown only while network sync is off.
						if (mOivNtp.isChecked()) {
							mOivDate.setVisibility(View.GONE);
							mOivTime.setVisibility(View.GONE);
						} else {
							mOivDate.setVisibility(View.VISIBLE);
							mOivTime.setVisibility(View.VISIBLE);
						}
					}
					break;
				case 3878:
					// 获取设备时间回调
			        dismissDialog();
					if (null != obj) {
						mTimeInfo = (TimeInfo)obj;
						TimeInfo.ResultBean.TminfoBean tminfoBean = mTimeInfo.getResult().getTminfo();
						mOivDate.setContent(tminfoBean.getYear() + "-" + tminfoBean.getMonth() + "-" + tminfoBean.getDay());
						mOivTime.setContent(covertNumber(tminfoBean.getHour()) + ":" + covertNumber(tminfoBean.getMin()) + ":" + covertNumber(tminfoBean.getSec()));
						// The zone is shown as received, prefixed with "UTC ".
						mOivTimeZone.setContent("UTC " + mTimeInfo.getResult().getTz());
					}
					break;
				case 3861:
					// 设置NTP回调
					dismissDialog();
					if (arg2 == 0) {
						ToastUtil.show(JVDevSettingsTimeSettingsActivity.this, R.string.devset_dev_success);
						// The reply carries no state, so the switch flips its own value, which
						// matches the negated value sent from onClick.
						mOivNtp.setChecked(!mOivNtp.isChecked());
						if (mOivNtp.isChecked()) {
							mOivDate.setVisibility(View.GONE);
							mOivTime.setVisibility(View.GONE);
						} else {
							mOivDate.setVisibility(View.VISIBLE);
							mOivTime.setVisibility(View.VISIBLE);
						}
					}
					break;
				case 3859:
					// 设置设备时间回调
					dismissDialog();
					if (arg2 == 0) {
						ToastUtil.show(JVDevSettingsTimeSettingsActivity.this, R.string.devset_dev_success);
						if(mTimeStrTemp != null && !TextUtils.isEmpty(mTimeStrTemp)){
							// The pending text is split at the space into a date part and a time
							// part. Any other number of parts fails the length check and leaves
							// both rows unchanged.
							String[] mTimeStrArray=mTimeStrTemp.split(" ");
							if(mTimeStrArray!=null&&mTimeStrArray.length==2){
								mOivDate.setContent(mTimeStrArray[0]);
								mOivTime.setContent(mTimeStrArray[1]);
							}
						}
					}
					break;
				case 3862:
					// 获取支持的时间格式以及应用的格式
					dismissDialog();
					if (obj != null) {
						mOsdData = (JSONObject) obj;
						// The device format string may carry "%20" for its space and a " hh:mm:ss"
						// suffix. The space is restored and the suffix stripped so the row shows
						// only the date part, which showTimeFormatDialog later matches against.
						String timeFormat = mOsdData.getString("timeFormat").replace("%20"," ");
						mOivDateFormat.setContent(timeFormat.replace(" hh:mm:ss", ""));
					}
					break;
				case 3863:
					// 设置时间格式回调
					dismissDialog();
					if (arg2 == 0) {
						ToastUtil.show(JVDevSettingsTimeSettingsActivity.this, R.string.devset_dev_success);
						// The chosen index is committed only on success; on failure mTimeFormat
						// keeps its previous value and the row keeps its text.
						mTimeFormat = mTimeFormatTemp;
						mOivDateFormat.setContent(mTimeFormatArray[mTimeFormat].replace(" hh:mm:ss", ""));
					}
					break;
				default:
					break;
			}
		} catch (Exception e){
			e.printStackTrace();
		}

	}

	@Override
	protected void initSettings() {
		mIndex = getIntent().getIntExtra("connectIndex", 0);
		mChannelId = getIntent().getIntExtra("channelId", 0);
		mUsername = getIntent().getStringExtra("user");
		mUserPassword = getIntent().getStringExtra("pwd");
		devFullNo = getIntent().getStringExtra("devFullNo");
		// Format choices whose order defines the indexes held in mTimeFormat and mTimeFormatTemp.
		mTimeFormatArray = getResources().getStringArray(R.array.array_time_format);
		ConnectUtil.octConnectOnly(0, 1, devFullNo, mUsername, mUserPassword, "", 0, 0);
		initTimerContent();
	}

	@Override
	protected void initUi() {
		setContentView(R.layout.activity_devsettings_time_settings);
		TopBarLayout topBar = getTopBarView();
		if (topBar != null) {
			topBar.setTopBar(R.drawable.selector_back_icon, -1, getString(R.string.devset_dev_time), this);
		}
		mOivNtp = (OptionItemView) findViewById(R.id.oiv_network_time);
		mOivDate = (OptionItemView) findViewById(R.id.oiv_date);
		mOivTime = (OptionItemView) findViewById(R.id.oiv_time);
		mOivTimeZone = (OptionItemView) findViewById(R.id.oiv_time_zone);
		mOivDateFormat = (OptionItemView) findViewById(R.id.oiv_date_format);

		 mOivNtp.setOnClickListener(this);
		 mOivDate.setOnClickListener(this);
		 mOivTime.setOnClickListener(this);
		 mOivTimeZone.setOnClickListener(this);
		 mOivDateFormat.setOnClickListener(this);


		// One progress dialog covers all three queries, and whichever reply comes first dismisses
		// it.
		createDialog("", true);
		SettingsUtil.octGetNTP(mIndex, mUsername, mUserPassword);
		SettingsUtil.octGetDeviceTime(mIndex, mUsername, mUserPassword);
		SettingsUtil.octGetTimeFormat(mIndex, mChannelId, mUsername, mUserPassword);
	}

	@Override
	protected void saveSettings() {

	}

	@Override
	protected void freeMe() {

	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.left_btn) {
			onBackPressed();
		}else if (viewId == R.id.oiv_network_time){
			if(mNtpData != null){
				createDialog("", true);
				// Sends the opposite of the current switch state. The switch itself changes only
				// when reply 3861 reports success.
				SettingsUtil.setNTP(mIndex, 3, !mOivNtp.isChecked(), mNtpData, mUsername, mUserPassword, "");
			}
		} else if (viewId == R.id.oiv_date) {
			showDateDialog(1);
		} else if (viewId == R.id.oiv_time) {
			showDateDialog(2);
		} else if (viewId == R.id.oiv_time_zone) {
			Intent intent = new Intent(this,
					JVDevSettingsTimeZoneActivity.class);
			intent.putExtra("lastClickIndex", mIndex);
			// The current device time object goes along as JSON. On return, onActivityResult
			// queries the time again.
			intent.putExtra("timeData", JSON.toJSONString(mTimeInfo));
			intent.putExtra("user", mUsername);
			intent.putExtra("pwd", mUserPassword);
			startActivityForResult(intent, 200);
		} else if (viewId == R.id.oiv_date_format) {
			showTimeFormatDialog();
		}
	}


	@Override
	protected void onActivityResult(int arg0, int arg1, Intent data) {
		super.onActivityResult(arg0, arg1, data);
		if(arg0 == 200){
			// Request 200 re-reads the device time whatever the result code, so the time-zone row
			// reflects any change made on that screen.
			SettingsUtil.octGetDeviceTime(mIndex, mUsername, mUserPassword);
		}
	}

    /**
     * Wheel label arrays, built once in initTimerContent. dayContent is also rebuilt by the year
     * and month listeners, so a later picker starts with the day count of the last month shown.
     */
    private String[] yearContent = null;
    private String[] monthContent = null;
    private String[] dayContent = null;
    private String[] hourContent = null;
    private String[] minuteContent = null;
    private String[] secondContent = null;
    /**
     * Month numbers are kept as strings so String.valueOf(month) can be looked up; a month in
     * neither list is treated as February.
     */
    private String[] bigMonthArray = {"1", "3", "5", "7", "8", "10", "12"};
    private String[] littleMonthArray = {"4", "6", "9", "11"};
    private List<String> bigMonthList = Arrays.asList(bigMonthArray);
    private List<String> littleMonthList = Arrays.asList(littleMonthArray);
    /**
     * The years 1990 to 2100 give 111 wheel entries, and a year's wheel index is year -
     * START_YEAR, e.g. 1990 maps to 0 and 2100 to 110.
     */
    private static int END_YEAR = 2100;
    private static final int START_YEAR = 1990;

    /**
     * 初始化数据
     */
    private void initTimerContent() {
        Calendar c = Calendar.getInstance();// 获取当前时间
        mYear = c.get(Calendar.YEAR); // 获取当前年份
        // Calendar months are zero-based, so 1 is added to get 1 to 12, matching monthContent and
        // the month lists.
        mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
        mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        mSecond = c.get(Calendar.SECOND);

        yearContent = new String[END_YEAR - START_YEAR + 1];
        int i;
        for (i = 0; i < END_YEAR - START_YEAR + 1; i++) {
            yearContent[i] = String.valueOf(i + START_YEAR);
        }

        monthContent = new String[12];
        for (i = 0; i < 12; i++) {
            // Labels are zero-padded, e.g. index 0 gives "01". The confirm handler parses them
            // back with parseInt, which drops the padding.
            monthContent[i] = String.format("%02d", i + 1);
        }

        hourContent = new String[24];
        for (i = 0; i < 24; i++) {
            hourContent[i] = String.format("%02d", i);
        }

        minuteContent = new String[60];
        for (i = 0; i < 60; i++) {
            minuteContent[i] = String.format("%02d", i);
        }

        secondContent = new String[60];
        for (i = 0; i < 60; i++) {
            secondContent[i] = String.format("%02d", i);
        }
        int dayNumber;
        // 当前月份的天数
        if (bigMonthList.contains(String.valueOf(mMonth))) {
            dayNumber = 31;
        } else if (littleMonthList.contains(String.valueOf(mMonth))) {
            dayNumber = 30;
        } else {
            // 闰年
            if ((mYear % 4 == 0 && mYear % 100 != 0) || (mYear % 400 == 0))
                dayNumber = 29;
            else
                dayNumber = 28;
        }
        dayContent = new String[dayNumber];
        for (i = 0; i < dayNumber; i++) {
            dayContent[i] = String.format("%02d", i + 1);
        }

    }

    /**
     * isDate 1 shows only the year, month and day wheels; any other value shows only the hour,
     * minute and second wheels. All six wheels are still built and positioned, because confirming
     * reads every one.
     */
    private void showDateDialog(int isDate) {
        View timepickerview = View.inflate(this, R.layout.dialog_devset_date_timepicker, null);
        final WheelView yearWheel = (WheelView)timepickerview.findViewById(R.id.yearwheel);
        final WheelView monthWheel = (WheelView)timepickerview.findViewById(R.id.monthwheel);
        final WheelView dayWheel = (WheelView)timepickerview.findViewById(R.id.daywheel);
        final WheelView hourWheel = (WheelView)timepickerview.findViewById(R.id.hourwheel);
        final WheelView minuteWheel = (WheelView)timepickerview.findViewById(R.id.minutewheel);
        final WheelView secondWheel = (WheelView)timepickerview.findViewById(R.id.secondwheel);
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setContentView(timepickerview);
        yearWheel.setAdapter(new StrericWheelAdapter(yearContent));
        // Indexes come from the stored picker state: year minus START_YEAR, and month and day
        // minus 1 for their one-based values.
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
        if (isDate == 1) {
            hourWheel.setVisibility(View.GONE);
            minuteWheel.setVisibility(View.GONE);
            secondWheel.setVisibility(View.GONE);
        } else {
            yearWheel.setVisibility(View.GONE);
            monthWheel.setVisibility(View.GONE);
            dayWheel.setVisibility(View.GONE);
        }
        // Changing the year rebuilds the day list only for February's leap-year count, e.g. 2000
        // with month 2 gives 29 entries. Other months give the same count again.
        OnWheelChangedListener yearWheelListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int curYear = newValue + START_YEAR;
                int dayNumber;
                // getCurrentItem is zero-based, so 1 is added before looking the month up in the
                // lists.
                if (bigMonthList.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                    dayNumber = 31;
                } else if (littleMonthList.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                    dayNumber = 30;
                } else {
                    // 闰年
                    if ((curYear % 4 == 0 && curYear % 100 != 0)
                            || (curYear % 400 == 0))
                        dayNumber = 29;
                    else
                        dayNumber = 28;
                }
                dayContent = new String[dayNumber];
                for (int i = 0; i < dayNumber; i++) {
                    dayContent[i] = String.format("%02d", i + 1);
                }
                dayWheel.setAdapter(new StrericWheelAdapter(dayContent));
            }
        };

        // Changing the month rebuilds the day list for that month's length, using the year wheel's
        // current value for February.
        OnWheelChangedListener monthWheelListener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int curMonth = newValue + 1;
                int dayNumber;
                if (bigMonthList.contains(String.valueOf(curMonth))) {
                    dayNumber = 31;
                } else if (littleMonthList.contains(String.valueOf(curMonth))) {
                    dayNumber = 30;
                } else {
                    // 闰年
                    if (((yearWheel.getCurrentItem() + START_YEAR) % 4 == 0 && (yearWheel
                            .getCurrentItem() + START_YEAR) % 100 != 0)
                            || (((yearWheel.getCurrentItem() + START_YEAR) % 400 == 0)))
                        dayNumber = 29;
                    else
                        dayNumber = 28;
                }
                dayContent = new String[dayNumber];
                for (int i = 0; i < dayNumber; i++) {
                    dayContent[i] = String.format("%02d", i + 1);
                }
                dayWheel.setAdapter(new StrericWheelAdapter(dayContent));
            }
        };
        builder.setTitle("");
        builder.setNegativeButton(
                getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // The listeners are attached after the wheels were positioned, so the setCurrentItem calls
        // above do not rebuild the day list.
        yearWheel.addChangingListener(yearWheelListener);
        monthWheel.addChangingListener(monthWheelListener);
        builder.setPositiveButton(R.string.sure,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The request uses all six wheel values. When only the time is edited,
                        // the date sent is the date row as currently shown; the wheels keep theirs.
                        mYear = Integer.parseInt(yearWheel.getCurrentItemValue());
                        mMonth = Integer.parseInt(monthWheel.getCurrentItemValue());
                        mDay = Integer.parseInt(dayWheel.getCurrentItemValue());
                        mHour = Integer.parseInt(hourWheel.getCurrentItemValue());
                        mMinute = Integer.parseInt(minuteWheel.getCurrentItemValue());
                        mSecond = Integer.parseInt(secondWheel.getCurrentItemValue());
                        int year = mYear, month = mMonth, day = mDay;
                        // In time-only mode the date row text is split on "-", and with exactly
                        // three parts those values replace the wheel date. Otherwise the wheel
                        // date is sent; a part that is not a number throws NumberFormatException.
                        if (isDate != 1 && mOivDate.getContent() != null) {
                            String[] dateParts = mOivDate.getContent().trim().split("-");
                            if (dateParts.length == 3) {
                                year = Integer.parseInt(dateParts[0].trim());
                                month = Integer.parseInt(dateParts[1].trim());
                                day = Integer.parseInt(dateParts[2].trim());
                            }
                        }

						createDialog("", true);
						// The pending row text pairs the picked half with the other row as
						// currently shown. It takes effect only when reply 3859 reports success.
						if(isDate==1){
							mTimeStrTemp=mYear + "-" + covertNumber(mMonth) + "-" + covertNumber(mDay) + " " + mOivTime.getContent();
						}else{
							mTimeStrTemp=mOivDate.getContent() + " " +covertNumber(mHour)+":"+covertNumber(mMinute)+":"+covertNumber(mSecond);
						}
                        StringBuffer stringBuffer = new StringBuffer();
                        // Values are joined without zero padding, so month 3 and hour 9 go out as
                        // "3" and "9". The date is followed by "- " before the time.
                        stringBuffer.append(year).append("-").append(month).append("-").append(day).append("- ")
                                .append(mHour).append(":").append(mMinute).append(":").append(mSecond);
						SettingsUtil.setTime(mIndex, 3, stringBuffer.toString(), 0, mTimeInfo, mUsername, mUserPassword, "");
                    }
                });
        builder.create().show();
    }

    /**
	 * 选择时间格式列表弹窗
	 * */
	private void showTimeFormatDialog(){
		// The selection is recovered from the row text, whose patterns map to indexes 0, 1 and 2.
		// If none matches, mTimeFormat keeps its previous value, which is 0 before any format has
		// been chosen.
		if(mOivDateFormat.getContent().contains("MM/DD/YYYY")){
			mTimeFormat = 0;
		}else if(mOivDateFormat.getContent().contains("YYYY-MM-DD")){
			mTimeFormat = 1;
		}else if (mOivDateFormat.getContent().contains("DD/MM/YYYY")){
			mTimeFormat = 2;
		}
		// The dialog edits only the temporary index; mTimeFormat changes when reply 3863 reports
		// success.
		mTimeFormatTemp = mTimeFormat;
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		View layout = LayoutInflater.from(this)
				.inflate(R.layout.dialog_devset_listview, null);
		ListView listView = (ListView) layout.findViewById(R.id.item_height_140);
		builder.setTitle("")
				.setContentView(layout)
				.setPositiveButton(getString(R.string.sure),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
                                                int which) {
								dialog.dismiss();
								createDialog("",true);
								// The " hh:mm:ss" suffix stripped for display in onHandler is
								// appended again, so the device receives the full date-and-time
								// format. The current choice is sent even if unchanged.
								String timeFormat = mTimeFormatArray[mTimeFormatTemp] + " hh:mm:ss";
								SettingsUtil.setTimeFormat(mIndex, mChannelId, 3, 0, "", mOsdData, timeFormat, mUsername, mUserPassword, "");
							}
						})
				.setNegativeButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
                                                int which) {
								dialog.dismiss();
							}
						}).create().show();

		// The list is filled after the dialog is shown, using the layout view already placed in
		// it. Each row is marked on or off against the index recovered above.
		final ArrayList<DevConfig> arrayList = new ArrayList<DevConfig>();
		for (int i = 0; i < mTimeFormatArray.length; i++) {
			DevConfig deviceConfig = new DevConfig();
			deviceConfig.setLeftImgResID(0);
			deviceConfig.setItemType(1);
			deviceConfig.setTitlePara(mTimeFormatArray[i]);
			deviceConfig.setRightCheck(getResources().getDrawable(
					R.drawable.selector_radiobutton_default));
			deviceConfig.setEnable(true);
			deviceConfig.setRightImg(0);
			if (mTimeFormat == i) {
				deviceConfig.setSwitchOn(true);
			} else {
				deviceConfig.setSwitchOn(false);
			}
			arrayList.add(deviceConfig);
		}
		final DevSettingsAdapter adapter = new DevSettingsAdapter(this,
				arrayList);
		adapter.showBottomLine(true);
		listView.setAdapter(adapter);
		// Scrolls so the current format is visible.
		listView.setSelection(mTimeFormat);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// Clicking the row already marked does nothing. Otherwise the marks move to the
				// clicked row and mTimeFormatTemp follows it, and the choice is held until the
				// confirm button sends it.
				if(position != mTimeFormatTemp){
					arrayList.get(position).setSwitchOn(true);
					arrayList.get(mTimeFormatTemp).setSwitchOn(false);
					mTimeFormatTemp = position;
					adapter.notifyDataSetChanged();
				}
			}
		});
	}
}
