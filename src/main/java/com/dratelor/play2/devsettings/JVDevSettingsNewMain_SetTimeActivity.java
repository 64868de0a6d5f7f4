/*
 * Reads and changes a remote device's clock settings through PlayUtil.octRemoteConfig: date, time,
 * the time zone label, the OSD date format and the NTP switch. initUi sends three queries
 * (dev_gtime, chnosd_get_param and dev_ntp_get). Their replies arrive in onHandler, which branches
 * on the "method" key, fills the text views and caches raw JSON (timeData, osdResult and ntp_data)
 * for later edits. Setting the date or time takes two steps. The picker's confirm button stores
 * the picked values, raises isSetTime and asks for dev_gtime again; the reply is then patched and
 * sent back. Every request carries the "user" and "pwd" intent extras.
 */
package com.dratelor.play2.devsettings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.draneto.CloudSee.play2.R;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.play2.bean.DevInfo_Time;
import com.dratelor.play2.tools.PlayUtil;
import com.dratelor.play2.tools.SetJsonUtil;
import com.wheel.OnWheelChangedListener;
import com.wheel.StrericWheelAdapter;
import com.wheel.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JVDevSettingsNewMain_SetTimeActivity extends DevSettingsBaseActivity {

	/**
	 * lastClickIndex is the "connectIndex" extra and is the target of every octRemoteConfig call
	 * here; channelId picks the channel for the OSD format get and set.
	 */
	protected int lastClickIndex, channelId;
	public static final String TAG = "devSettingsMainActivity";

	private String[] mTimeZone;
	/**
	 * Icons that setIsByHand swaps onto the right side of check_byhand.
	 */
	private Drawable mChecked, mUnchecked;

	private String OSDName = "";

	private int deviceIndex;

	/**
	 * Holds the device's bEnableNtp value, whatever the name says: true shows the checked icon and
	 * hides the manual date/time row.
	 */
	boolean isSettimeByHand = false;

	/**
	 * Index 0..2 into dateFormat and into the three hard-coded format strings in changeTimeFormat;
	 * currentDateTypeTemp holds the unconfirmed choice while that dialog is open.
	 */
	private int currentDateType = 0;

	private String[] dateFormat;

	private int currentDateTypeTemp;

	/**
	 * The cached "result" object of chnosd_get_param. While it is still empty, changeTimeFormat's
	 * JSON parse throws and nothing is sent.
	 */
	private String osdResult = "";

	/**
	 * Stays -1 until a dev_gtime reply matches a TimeZone entry; it is handed to the time zone
	 * screen as is.
	 */
	private int currentTimeZoneIndex = -1;

	/**
	 * Picked date and time, kept between the picker's confirm and the dev_gtime reply that carries
	 * them back to the device; mMonth is 1-based.
	 */
	private int mYear, mMonth, mDay, mHour, mMinute, mSecond;

	/**
	 * The raw dev_gtime reply, passed to the time zone screen as "timeData".
	 */
	private String timeData = "";

	/**
	 * The cached dev_ntp_get result; the NTP toggle edits its bEnableNtp key and sends the whole
	 * object back.
	 */
	private JSONObject ntp_data = new JSONObject();

	public static boolean isHomeUse = true;
	/**
	 * The year wheel has END_YEAR - START_YEAR + 1 = 111 entries, and its index is year -
	 * START_YEAR, so 1990 is index 0.
	 */
	public static int END_YEAR = 2100;// 设置结束年份
	public static final int START_YEAR = 1990;// 设置开始年份
	public static boolean isMixed = true;
	public WheelView yearWheel;
	public WheelView monthWheel;
	public WheelView dayWheel;
	public WheelView hourWheel;
	public WheelView minuteWheel;
	public WheelView secondWheel;
	public List<String> bigMonthList;
	public List<String> littleMonthList;
	private CustomDialog timerSelectorDialog = null;
	public String[] yearContent = null;
	public String[] monthContent = null;
	public String[] dayContent = null;
	public String[] hourContent = null;
	public String[] minuteContent = null;
	public String[] secondContent = null;
	/**
	 * Months are matched as unpadded strings through String.valueOf(month), so "9" matches and
	 * "09" would not.
	 */
	public String[] bigMonthArray = { "1", "3", "5", "7", "8", "10",
			"12" };
	public String[] littleMonthArray = { "4", "6", "9", "11" };
	/**
	 * isSetTime marks the next dev_gtime reply as part of a pending set; isSetTime_ChangeTime
	 * picks the part to overwrite: true for hour, minute and second, false for year, month and
	 * day.
	 */
	boolean isSetTime = false, isSetTime_ChangeTime = false;

	private LinearLayout devset_time_ll;
	private TextView devset_date_tv;
	private TextView devset_time_tv;
	private TextView time_format_tv;
	private TextView check_byhand;
	private TopBarLayout topBarLayout;

	/**
	 * Field initializers run before this body, so both arrays already exist when they are wrapped
	 * as lists.
	 */
	public JVDevSettingsNewMain_SetTimeActivity() {
		bigMonthList = Arrays.asList(bigMonthArray);
		littleMonthList = Arrays.asList(littleMonthArray);
	}

	/**
	 * Dispatches the replies of the remote config calls. For WHAT_CALL_OCT_CONFIG, obj is parsed
	 * as JSON and each "method" block is checked on its own; any parse error or missing key ends
	 * in the catch, which only prints the stack trace.
	 */
	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {
		super.onHandler(what, arg1, arg2, obj);
		if (null != obj) {
			MyLog.e(TAG, "onHandler:what=" + what + ";arg1=" + arg1 + ";arg2="
					+ arg2 + ";obj=" + obj);
		}
		switch (what) {
		case JVOctConst.WHAT_CALL_OCT_CONFIG: {
			try {
				JSONObject jsonObject = new JSONObject(obj.toString());
				// The same reply is parsed twice: once as a JSONObject for the method check and
				// once by fastjson into DevInfo_Time for typed access.
				if (jsonObject.optString("method").equals("dev_gtime")) {
					MyLog.e(TAG, "dev_gtime=" + obj.toString());
					// The raw reply is kept to hand to the time zone screen.
					timeData = jsonObject.toString();
					DevInfo_Time time = JSON.parseObject(obj.toString(),
							DevInfo_Time.class);
					// Second step of a manual set. Example: the time picker confirmed 14:05:09, so
					// the device's current date is kept, hour, minute and second are replaced, and
					// the result object is sent back. The return skips the display update, because
					// the picker has already written its value to the view.
					if (isSetTime) {
						isSetTime = false;
						String setDateString = null;
						if (isSetTime_ChangeTime) {
							time.getResult().getTminfo().setHour(mHour);
							time.getResult().getTminfo().setMin(mMinute);
							time.getResult().getTminfo().setSec(mSecond);
						} else {
							time.getResult().getTminfo().setDay(mDay);
							time.getResult().getTminfo().setMonth(mMonth);
							time.getResult().getTminfo().setYear(mYear);
						}

						setDateString = JSON.toJSONString(time.getResult());
						String jStr;

						jStr = SetJsonUtil.setTime(setDateString,
								getIntent().getStringExtra("user"),
								getIntent().getStringExtra("pwd"));
						PlayUtil.octRemoteConfig(lastClickIndex, jStr);
						return;
					}

					// No break: when several entries contain the tz string, the last one wins.
					for (int i = 0; i < JVDevSettingsTimeZoneActivity.TimeZone.length; i++) {
						if (JVDevSettingsTimeZoneActivity.TimeZone[i]
								.contains(time.getResult().getTz())) {
							currentTimeZoneIndex = i;
						}
					}

					// Fallback: an entry matches when it contains both the tz string without its
					// first character and that first character on its own, in any position. The
					// check runs only while the index is still -1, so once any reply has matched,
					// later replies keep that index unless they match directly.
					if (currentTimeZoneIndex < 0) {// 如果没找到同时区，则用东区或是西区的
						for (int i = 0; i < JVDevSettingsTimeZoneActivity.TimeZone.length; i++) {
							if (JVDevSettingsTimeZoneActivity.TimeZone[i]
									.contains(time.getResult().getTz()
											.substring(1))
									&& JVDevSettingsTimeZoneActivity.TimeZone[i]
											.contains(time.getResult().getTz()
													.substring(0, 1))) {
								currentTimeZoneIndex = i;
							}
						}
					}

					((TextView) findViewById(R.id.time_zone_tv))
							.setText("UTC " + time.getResult().getTz());

					// Shown as year-MM-DD; timerSelectorDialog splits this text on "-" to seed the
					// wheels, so both sides must keep this format.
					devset_date_tv
							.setText(time.getResult().getTminfo().getYear()
									+ "-"
									+ AddZeroMethod(time.getResult()
											.getTminfo().getMonth())
									+ "-"
									+ AddZeroMethod(time.getResult()
											.getTminfo().getDay()));
					// Shown as HH:mm:ss, which the picker splits back on ":".
					devset_time_tv.setText(AddZeroMethod(time.getResult()
							.getTminfo().getHour())
							+ ":"
							+ AddZeroMethod(time.getResult().getTminfo()
									.getMin())
							+ ":"
							+ AddZeroMethod(time.getResult().getTminfo()
									.getSec()));
				}

				if (jsonObject.optString("method").equals("chnosd_get_param")) {
					// 获取结果，缓存到osdResult中。
					String timeformat = jsonObject.getJSONObject("result")
							.getString("timeFormat");

					// Spaces arrive encoded as "%20". Example: "YYYY-MM-DD%20hh:mm:ss" becomes
					// "YYYY-MM-DD hh:mm:ss", and "YYYY-MM-DD" is displayed.
					timeformat = timeformat.replace("%20", " ");

					MyLog.e(TAG, "timeformat=" + timeformat);

					time_format_tv.setText(timeformat.replace(" hh:mm:ss", ""));

					// Cached whole so a format change can send every other OSD field back
					// unchanged.
					osdResult = jsonObject.getJSONObject("result").toString();
				}

				if (jsonObject.optString("method").equals("chnosd_set_param")) {
					// A success toast appears only for errorcode 0; any other code shows nothing.
					if (jsonObject.getJSONObject("error").getInt("errorcode") == 0) {
						ToastUtil.show(this, R.string.devset_dev_success);
					}

				}

				if (jsonObject.optString("method").equals("dev_stime")) {
					if (jsonObject.getJSONObject("error").getInt("errorcode") == 0) {
						ToastUtil.show(this, R.string.devset_dev_success);
					}
					// Closes the progress dialog opened by the picker's confirm button, whatever
					// the errorcode.
					dismissDialog();
				}

				if (jsonObject.optString("method").equals("dev_ntp_get")) {
					ntp_data = jsonObject.getJSONObject("result");

					isSettimeByHand = jsonObject.getJSONObject("result")
							.getBoolean("bEnableNtp");
					// Refreshes the icon and the manual row from the device's value, replacing the
					// default applied in initUi.
					setIsByHand();
				}

				if (jsonObject.optString("method").equals("dev_ntp_set")) {
					if (jsonObject.getJSONObject("error").getInt("errorcode") == 0) {
						ToastUtil.show(this, R.string.devset_dev_success);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		// These cases only log; obj.toString() here is not guarded against null.
		case JVOctConst.OCT_GET_DEV_INFO_BY_SERV: {
			MyLog.e(TAG, "OCT_GET_DEV_INFO_BY_SERV:what=" + what + ";arg1="
					+ arg1 + ";arg2=" + arg2 + ";obj=" + obj.toString());
			break;
		}
		case 174: {
			if (null != obj)
				MyLog.e(TAG, "octSearchDevice_callback:what=" + what
						+ ";arg1=" + arg1 + ";arg2=" + arg2 + ";obj=" + obj);
			break;
		}
		default: {
			break;
		}
		}
	}

	@Override
	protected void initSettings() {
		// mIndex, inherited from the base class, gets the same connection index as lastClickIndex.
		lastClickIndex = getIntent().getIntExtra("connectIndex", 0);
		mIndex = lastClickIndex;
		channelId = getIntent().getIntExtra("channelId", 0);
		// mChecked and mUnchecked must be loaded before setIsByHand runs, and dateFormat before
		// changeTimeFormat runs.
		mTimeZone = getResources().getStringArray(R.array.array_time_zone);
		mChecked = getResources()
				.getDrawable(R.drawable.ic_set_btn_on);
		mUnchecked = getResources().getDrawable(
				R.drawable.ic_set_btn_off);

		dateFormat = getResources().getStringArray(R.array.array_time_format);
		initTimerContent();
	}

	@Override
	protected void freeMe() {
	}

	@Override
	protected void saveSettings() {
	}

	@Override
	protected void initUi() {
		setContentView(R.layout.activity_devsettings_main_settime);
		devset_time_ll = (LinearLayout) findViewById(R.id.devset_time_ll);
		devset_date_tv = (TextView) findViewById(R.id.devset_date_tv);
		devset_time_tv = (TextView) findViewById(R.id.devset_time_tv);
		time_format_tv = (TextView) findViewById(R.id.time_format_tv);

		topBarLayout = getTopBarView();
		if (topBarLayout != null) {
			topBarLayout.setTopBar(R.drawable.back_ic, -1,
					getString(R.string.devset_dev_time), this);
		}

		check_byhand = (TextView) findViewById(R.id.check_byhand);

		// Flips the flag and the UI at once, then sends ntp_data with the new bEnableNtp. Before
		// the dev_ntp_get reply arrives, ntp_data holds only that one key.
		check_byhand.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isSettimeByHand = !isSettimeByHand;
				setIsByHand();

				try {
					ntp_data.put("bEnableNtp", isSettimeByHand);

					PlayUtil.octRemoteConfig(
							lastClickIndex,
							SetJsonUtil.dev_ntp_set(ntp_data.toString(),
									getIntent().getStringExtra("user"),
									getIntent().getStringExtra("pwd")));

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

		// The first call uses the default false, so the manual row is visible until the NTP reply
		// arrives.
		setIsByHand();

		// 查询时间，获得时间同步方法和时区
		PlayUtil.octRemoteConfig(
				lastClickIndex,
				SetJsonUtil.osdGetTime(getIntent().getStringExtra("user"),
						getIntent().getStringExtra("pwd")));

		// 获得时间格式
		PlayUtil.octRemoteConfig(
				lastClickIndex,
				SetJsonUtil.osdGetParam(channelId, getIntent().getStringExtra(
						"user"), getIntent().getStringExtra("pwd")));

		// The three queries are independent; onHandler handles their replies in whatever order
		// they arrive.
		PlayUtil.octRemoteConfig(
				lastClickIndex,
				SetJsonUtil.dev_ntp_get(getIntent().getStringExtra("user"),
						getIntent().getStringExtra("pwd")));

		findViewById(R.id.time_format_rl).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						changeTimeFormat();
					}
				});

		// Request code 200 is the one onActivityResult checks.
		findViewById(R.id.time_set_zone).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.putExtra("currentTimeZoneIndex",
								currentTimeZoneIndex);
						intent.putExtra("lastClickIndex", lastClickIndex);
						intent.putExtra("timeData", timeData);
						intent.putExtra("user",
								getIntent().getStringExtra("user"));
						intent.putExtra("pwd", getIntent()
								.getStringExtra("pwd"));
						intent.setClass(JVDevSettingsNewMain_SetTimeActivity.this,
								JVDevSettingsTimeZoneActivity.class);
						startActivityForResult(intent, 200);
					}
				});
		// Mode 1 opens the picker with only the date wheels; mode 0 with only the time wheels.
		findViewById(R.id.devset_date_rl).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						timerSelectorDialog(
								"",
								1);
					}
				});
		findViewById(R.id.devset_time_rl).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						timerSelectorDialog(
								"",
								0);
					}
				});
	}

	/**
	 * 初始化时间格式
	 */
	protected void initTimerContent() {
		// 获取当前时间
		final Calendar c = Calendar.getInstance();
		// Seeds the picker from the phone's clock. Calendar.MONTH is 0-based, hence the +1. The
		// text views override these values once they hold device data.
		mYear = c.get(Calendar.YEAR); // 获取当前年份
		mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
		mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		mSecond = c.get(Calendar.SECOND);

		// The loop fills 1990..2100 in order, so yearContent[i] is START_YEAR + i.
		yearContent = new String[END_YEAR - START_YEAR + 1];// 实际的开始年份和结束年份的差值，在获取所有的数据源
		for (int i = 0; i < END_YEAR - START_YEAR + 1; i++) {
			yearContent[i] = String.valueOf(i + START_YEAR);
		}

		monthContent = new String[12];
		for (int i = 0; i < 12; i++) {
			monthContent[i] = String.format("%02d", i + 1);
		}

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

		// Day count for the current month. Example: February of 2000 has 29 days (divisible by
		// 400), of 1900 has 28 (divisible by 100 but not by 400), and of 2024 has 29.
		int dayNumMax;
		if (bigMonthList.contains(String.valueOf(mMonth))) {
			dayNumMax = 31;
		} else if (littleMonthList.contains(String.valueOf(mMonth))) {
			dayNumMax = 30;
		} else {
			// 闰年
			if ((mYear % 4 == 0 && mYear % 100 != 0) || (mYear % 400 == 0)) {
				dayNumMax = 29;
			} else {
				dayNumMax = 28;
			}
		}

		dayContent = new String[dayNumMax];
		for (int i = 0; i < dayNumMax; i++) {
			dayContent[i] = String.format("%02d", i + 1);
		}
	}

	/**
	 * 日期时间选择器
	 * 
	 * @param title
	 */
	private void timerSelectorDialog(String title, int mS) {
		// Builds a fresh dialog and wheels on each call; the wheel fields are reassigned, so the
		// listeners always see the current dialog's wheels.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(
				R.layout.dialog_devset_date_timepicker, null);

		try {
			// Seeds the wheels from the displayed device values. A parse failure is caught and
			// leaves the previous values in place.
			if (devset_date_tv != null
					&& !"".equalsIgnoreCase(devset_date_tv.getText()
							.toString())) {
				String[] date = devset_date_tv.getText().toString()
						.split("-");
				mYear = Integer.parseInt(date[0]);
				mMonth = Integer.parseInt(date[1]);
				mDay = Integer.parseInt(date[2]);
			}
			if (devset_time_tv != null
					&& !"".equalsIgnoreCase(devset_time_tv.getText()
							.toString())) {
				String[] time = devset_time_tv.getText()
						.toString().split(":");
				mHour = Integer.parseInt(time[0]);
				mMinute = Integer.parseInt(time[1]);
				mSecond = Integer.parseInt(time[2]);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		yearWheel = (WheelView) view
				.findViewById(R.id.yearwheel);
		monthWheel = (WheelView) view
				.findViewById(R.id.monthwheel);
		dayWheel = (WheelView) view.findViewById(R.id.daywheel);
		hourWheel = (WheelView) view
				.findViewById(R.id.hourwheel);
		minuteWheel = (WheelView) view
				.findViewById(R.id.minutewheel);
		secondWheel = (WheelView) view
				.findViewById(R.id.secondwheel);

		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setContentView(view);

		yearWheel.setAdapter(new StrericWheelAdapter(yearContent));
		// Wheel indexes come from values: year - 1990, month - 1, day - 1; hour, minute and second
		// are used directly.
		yearWheel.setCurrentItem(mYear - START_YEAR);
		yearWheel.setCyclic(true);
		yearWheel.setLabel(getString(R.string.devset_timepicker_year));
		yearWheel.setInterpolator(new AnticipateOvershootInterpolator());

		monthWheel.setAdapter(new StrericWheelAdapter(monthContent));
		monthWheel.setCurrentItem(mMonth - 1);
		monthWheel.setCyclic(true);
		monthWheel.setLabel(getString(R.string.devset_timepicker_month));
		monthWheel.setInterpolator(new AnticipateOvershootInterpolator());

		// The day wheel is rebuilt for the seeded month and year, so it does not reuse a day list
		// sized for another month.
		int dayCount;
		if (bigMonthList.contains(String.valueOf(mMonth))) {
			dayCount = 31;
		} else if (littleMonthList.contains(String.valueOf(mMonth))) {
			dayCount = 30;
		} else if ((mYear % 4 == 0 && mYear % 100 != 0) || (mYear % 400 == 0)) {
			dayCount = 29;
		} else {
			dayCount = 28;
		}
		dayContent = new String[dayCount];
		for (int i = 0; i < dayCount; i++) {
			dayContent[i] = String.format("%02d", i + 1);
		}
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

		// Hidden wheels still hold the seeded values, and confirm reads all six wheels, so the
		// part that is not shown passes through unchanged.
		if(mS==1){
			hourWheel.setVisibility(View.GONE);
			minuteWheel.setVisibility(View.GONE);
			secondWheel.setVisibility(View.GONE);
		}else {
			yearWheel.setVisibility(View.GONE);
			monthWheel.setVisibility(View.GONE);
			dayWheel.setVisibility(View.GONE);
		}

		// Only matters for February: a year change switches the day list between 28 and 29
		// entries. The adapter is replaced without moving the current day item.
		OnWheelChangedListener wheelListenerYear = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int year_num = newValue + START_YEAR;
				// 判断大小月及是否闰年,用来确定"日"的数据
				int dayNumMax;
				if (bigMonthList.contains(String.valueOf(monthWheel
						.getCurrentItem() + 1))) {
					dayNumMax = 31;
				} else if (littleMonthList.contains(String.valueOf(monthWheel
						.getCurrentItem() + 1))) {
					dayNumMax = 30;
				} else {
					if ((year_num % 4 == 0 && year_num % 100 != 0)
							|| (year_num % 400 == 0)) {
						dayNumMax = 29;
					} else {
						dayNumMax = 28;
					}
				}
				dayContent = new String[dayNumMax];
				for (int i = 0; i < dayNumMax; i++) {
					dayContent[i] = String.format("%02d", i + 1);
				}
				dayWheel.setAdapter(new StrericWheelAdapter(dayContent));
			}
		};

		// Rebuilds the day list for the new month, using the year wheel for the February leap
		// check.
		OnWheelChangedListener wheelListenerMonth = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				int dayNumMax;
				if (bigMonthList.contains(String.valueOf(month_num))) {
					dayNumMax = 31;
				} else if (littleMonthList.contains(String.valueOf(month_num))) {
					dayNumMax = 30;
				} else {
					if (((yearWheel.getCurrentItem() + START_YEAR) % 4 == 0 && (yearWheel
							.getCurrentItem() + START_YEAR) % 100 != 0)
							|| ((yearWheel.getCurrentItem() + START_YEAR) % 400 == 0)) {
						dayNumMax = 29;
					} else {
						dayNumMax = 28;
					}
				}
				dayContent = new String[dayNumMax];
				for (int i = 0; i < dayNumMax; i++) {
					dayContent[i] = String.format("%02d", i + 1);
				}
				dayWheel.setAdapter(new StrericWheelAdapter(dayContent));
			}
		};
		builder.setTitle(title);

		builder.setNegativeButton(getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		// Only year and month change the day range, so the day, hour, minute and second wheels get
		// no listener.
		yearWheel.addChangingListener(wheelListenerYear);
		monthWheel.addChangingListener(wheelListenerMonth);

		builder.setPositiveButton(R.string.sure,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						// Values are read back from the wheels' display strings, so "09" parses to
						// 9.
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

						// Only the edited half is written to its view, and the flag tells
						// onHandler which half to patch into the device reply.
						if(mS==1){
							devset_date_tv.setText(mYear
									+ "-"
									+ AddZeroMethod(mMonth)
									+ "-"
									+ AddZeroMethod(mDay));
							isSetTime_ChangeTime = false;
						}else{
							devset_time_tv.setText(AddZeroMethod(mHour)
									+ ":"
									+ AddZeroMethod(mMinute)
									+ ":"
									+ AddZeroMethod(mSecond));
							isSetTime_ChangeTime = true;
						}
						// The set itself is not sent here: this asks for the current time again,
						// and the dev_gtime branch of onHandler merges in the picked values and
						// sends them.
						isSetTime = true;
						PlayUtil.octRemoteConfig(
								lastClickIndex,
								SetJsonUtil.osdGetTime(getIntent()
										.getStringExtra("user"),
										getIntent().getStringExtra("pwd")));
						dialog.dismiss();
						// The progress dialog stays open until the dev_stime reply dismisses it.
						createDialog("",
								true);
					}
				});
		timerSelectorDialog = builder.create();

		timerSelectorDialog.show();
	}

	// 时区
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the stored index and the label are updated here, from the "currentZone" result
		// extra.
		if (requestCode == 200 && data != null) {
			currentTimeZoneIndex = data.getIntExtra("currentZone", -1);
			((TextView) findViewById(R.id.time_zone_tv))
					.setText("UTC "
							+ JVDevSettingsTimeZoneActivity.TimeZone[currentTimeZoneIndex]);
		}
	}

	/**
	 * true means NTP is on: checked icon, and the manual date/time row is hidden. false shows the
	 * unchecked icon and the row.
	 */
	void setIsByHand() {
		if (isSettimeByHand) {
			// 自动
			check_byhand.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mChecked, null);
			devset_time_ll.setVisibility(View.GONE);
		} else {
			// 手动
			check_byhand.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mUnchecked, null);
			devset_time_ll.setVisibility(View.VISIBLE);
		}
	}

	private void changeTimeFormat() {

		// Maps the displayed label to an index; if no pattern matches, currentDateType keeps its
		// previous value.
		if (time_format_tv.getText().toString().contains("MM/DD/YYYY")) {
			currentDateType = 0;
		} else if (time_format_tv.getText().toString().contains("YYYY-MM-DD")) {
			currentDateType = 1;
		} else if (time_format_tv.getText().toString().contains("DD/MM/YYYY")) {
			currentDateType = 2;
		}

		currentDateTypeTemp = currentDateType;

		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		LayoutInflater inflater = LayoutInflater.from(this);
		View layout = inflater.inflate(R.layout.dialog_devset_listview, null);
		ListView listview = (ListView) layout.findViewById(R.id.item_height_140);
		builder.setTitle("")
				.setContentView(layout)
				.setPositiveButton(getString(R.string.sure),
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();

								// Example: choosing index 1 sends "YYYY-MM-DD hh:mm:ss" inside the
								// cached OSD result, and the label becomes "YYYY-MM-DD".
								currentDateType = currentDateTypeTemp;

								String tType = "";

								switch (currentDateTypeTemp) {
								case 0:
									tType = "MM/DD/YYYY hh:mm:ss";
									break;
								case 1:
									tType = "YYYY-MM-DD hh:mm:ss";
									break;
								case 2:
									tType = "DD/MM/YYYY hh:mm:ss";
									break;
								}

								try {
									// When the label changes, it is updated right after the send,
									// without waiting for the chnosd_set_param reply.
									JSONObject tmp = new JSONObject(osdResult);
									tmp.put("timeFormat", tType);
									PlayUtil.octRemoteConfig(
											lastClickIndex,
											SetJsonUtil.osdSetParam(
													channelId,
													tmp.toString(),
													getIntent().getStringExtra(
															"user"),
													getIntent().getStringExtra(
															"pwd")));

									time_format_tv.setText(tType.replace(
											" hh:mm:ss", ""));
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						})
				.setNegativeButton(getString(R.string.cancel),
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create().show();

		// The rows take their text from dateFormat[0..2] while the values sent are hard-coded, so
		// the resource array's order must match cases 0, 1 and 2.
		final ArrayList<DevConfig> datas = new ArrayList<DevConfig>();

		for (int i = 0; i < 3; i++) {
			DevConfig dC = new DevConfig();
			dC.setLeftImgResID(0);
			dC.setItemType(1);
			dC.setTitlePara(dateFormat[i]);
			dC.setRightCheck(getResources().getDrawable(
					R.drawable.selector_radiobutton_default));
			dC.setEnable(true);
			dC.setRightImg(0);

			// Exactly one row starts checked: the one matching currentDateType.
			if (currentDateType == i) {
				dC.setSwitchOn(true);
			} else {
				dC.setSwitchOn(false);
			}

			datas.add(dC);
		}

		final DevSettingsAdapter adapter = new DevSettingsAdapter(this, datas);
		adapter.showBottomLine(true);

		listview.setAdapter(adapter);
		listview.setSelection(currentDateType);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int which,
					long arg3) {
				// Moves the check from the old row to the tapped one; nothing is committed until
				// the confirm button copies currentDateTypeTemp.
				if (which == currentDateTypeTemp) {
					return;
				}

				datas.get(which).setSwitchOn(true);
				datas.get(currentDateTypeTemp).setSwitchOn(false);
				currentDateTypeTemp = which;
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// left_btn is the top bar's back button; setTopBar got this activity as its listener.
		if (id == R.id.left_btn) {
			finish();
		}
		if (id == R.id.right_btn && OSDName.length() == 0) {
			ToastUtil.show(this, R.string.devset_dev_name_notice_empty);
		}
	}

	/**
	 * Pads one-digit values to two characters, so 7 becomes "07" and 12 stays "12", which keeps
	 * the year-MM-DD and HH:mm:ss texts parseable.
	 */
	private String AddZeroMethod(int i) {
		if (i < 10) {
			return "0" + i;
		} else {
			return "" + i;
		}
	}

}
