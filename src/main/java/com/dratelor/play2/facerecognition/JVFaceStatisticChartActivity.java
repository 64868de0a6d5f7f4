/*
 * Shows face-recognition statistics for one device as a pie chart of age bands and a
 * per-hour-label histogram by sex. The activity sends two kinds of request through AiUtil: a list
 * of days with data for a calendar month, and the statistics for a date range. Replies come back
 * through onHandler and are told apart by method name. Day lists fill dateMapList and dates, which
 * gate and mark calendar choices; statistics are rebuilt into faceStatisticBean and drawn at once.
 * The range comes from a popup of preset labels or from a calendar range of fewer than 30 days'
 * gap. initUi reads dateRangeArray, which initSettings fills, so initSettings must run first.
 */
package com.dratelor.play2.facerecognition;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draneto.CloudSee.play2.R;
import com.dratelor.NightModeUtil;
import com.dratelor.base.utils.DateUtils;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.encode.AiUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.play2.bean.DevSetCallBack;
import com.dratelor.play2.bean.FaceStatisticBean;
import com.dratelor.play2.tools.UrlUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.OnRangeSelectedListener;
import com.prolificinteractive.materialcalendarview.format.DateFormatTitleFormatter;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import org.threeten.bp.format.DateTimeFormatter;

/**
 * The activity keeps the selection, the reported days and the last parsed statistics in fields,
 * which the listeners, onClick and onHandler all share.
 */
public class JVFaceStatisticChartActivity extends BaseFaceActivity {
    private static final String TAG = "JVFaceStatisticChartActivity";
    private PieChartView pieChartView;
    private MultiGroupHistogramView multiGroupHistogramView;

    private TextView searchDateTV;
    private PopupWindow mPopupWindow;
    private RelativeLayout calendarLayout;
    private LinearLayout outSideLayout;

    private MaterialCalendarView newCalendarView;

    private Button calendarCancelBtn;
    private Button calendarSureBtn;

    private int year;
    private int month;
    private int day;
    /**
     * Each entry is a map with exactly the keys year, month and day, taken as-is from a date-list
     * reply. Duplicates are skipped when added. Entries from every month requested pile up, since
     * the shown code only ever adds to this list.
     */
    private ArrayList<HashMap<String, Integer>> dateMapList = new ArrayList<>();
    /**
     * Holds the same days as dateMapList but as CalendarDay values, so an EventDecorator can match
     * calendar cells against them.
     */
    HashSet<CalendarDay> dates = new HashSet<>();

    /**
     * Captured once when the activity is created. It supplies the first month request, the initial
     * calendar page and the latest selectable day.
     */
    private Calendar rightNow = Calendar.getInstance();
    /**
     * Stays null until the first range selection. It then holds every day of the last range in
     * order, and btn_sure reads its first and last items.
     */
    private List<CalendarDay> calendarDayList = null;

    /**
     * Replaced on each successful statistics reply. initMultiGroupHistogramView reads it, so it
     * must be assigned before that method is called.
     */
    FaceStatisticBean faceStatisticBean;

    /**
     * Popup labels, indexed by row position. Rows 0 to 3 each send a preset range, row 4 opens the
     * calendar, and index 1 is also the initial label because the first request covers today.
     */
    String[] dateRangeArray = null;

    /**
     * Set to false after the first show on API 24 and above, so the show-dismiss-reshow sequence
     * in showAsDropDown happens only once.
     */
    private boolean isPopShowFirst = true;

    /**
     * Reads the device index and credentials from the intent; connectIndex falls back to 0 when
     * the extra is missing. It then asks for the days with data in the current month.
     * Calendar.MONTH is zero-based, so the code adds 1: a MONTH of 0 is sent as "01".
     */
    @Override
    protected void initSettings() {
        super.initSettings();
        connectIndex = getIntent().getIntExtra("connectIndex", 0);
        devUser = getIntent().getStringExtra("devUser");
        devPwd = getIntent().getStringExtra("devPwd");
        dateRangeArray = getResources().getStringArray(R.array.array_face_date_check);
        AiUtil.faceRcgHistoryDate(connectIndex, String.format("%04d-%02d", rightNow.get(Calendar.YEAR), rightNow.get(Calendar.MONTH) + 1), devUser, devPwd);
    }

    /**
     * Truncates both dates to local midnight, then divides the millisecond difference by the
     * length of a day. Rounding absorbs days of 23 or 25 hours: 82,800,000 ms gives 0.958, which
     * rounds to 1. The result is negative when endDate falls before startDate.
     */
    public static int getGapCount(Date startDate, Date endDate) {
        Calendar fromCalendar = Calendar.getInstance();
        fromCalendar.setTime(startDate);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);
        fromCalendar.set(Calendar.MILLISECOND, 0);

        Calendar toCalendar = Calendar.getInstance();
        toCalendar.setTime(endDate);
        toCalendar.set(Calendar.HOUR_OF_DAY, 0);
        toCalendar.set(Calendar.MINUTE, 0);
        toCalendar.set(Calendar.SECOND, 0);
        toCalendar.set(Calendar.MILLISECOND, 0);

        return (int) Math.round((toCalendar.getTime().getTime() - fromCalendar.getTime().getTime()) / (double) (1000 * 60 * 60 * 24));
    }

    /**
     * Wires the views, configures the range calendar and sends the first statistics request, for
     * today only. It ends by building the popup, so showPopupWindow has a window to show.
     */
    @Override
    protected void initUi() {
        setContentView(R.layout.activity_facerecognition_statistic_chart);

        topBarLayout = getTopBarView();
        topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, R.string.face_statistics, this);
        pieChartView = findViewById(R.id.pie_chart_view);
        multiGroupHistogramView = findViewById(R.id.multiGroupHistogramView);

        searchDateTV = findViewById(R.id.search_date_textview);
        searchDateTV.setOnClickListener(this);
        // Element 1 is shown first because the request at the end of this method covers today's
        // date.
        searchDateTV.setText(dateRangeArray[1]);

        // Month is stored one-based here because CalendarDay.from below takes a one-based month.
        year = rightNow.get(Calendar.YEAR);
        month = rightNow.get(Calendar.MONTH) + 1;
        day = rightNow.get(Calendar.DAY_OF_MONTH);

        calendarLayout = findViewById(R.id.calendar_layout);
        outSideLayout = findViewById(R.id.outside_layout);
        outSideLayout.setOnClickListener(this);
        // The calendar stays hidden until popup row 4 is chosen.
        calendarLayout.setVisibility(View.GONE);

        newCalendarView = (MaterialCalendarView) findViewById(R.id.remote_calendar);
        calendarCancelBtn = (Button) findViewById(R.id.btn_cancel);
        calendarSureBtn = (Button) findViewById(R.id.btn_sure);
        calendarCancelBtn.setOnClickListener(this);
        calendarSureBtn.setOnClickListener(this);
        // In range mode, picking a second day reports the whole span through onRangeSelected.
        newCalendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_RANGE);

        newCalendarView.setOnRangeSelectedListener(new OnRangeSelectedListener() {
            @Override
            public void onRangeSelected(MaterialCalendarView widget, List<CalendarDay> dates) {
                // The list is created on first use and then reused. It is cleared before each
                // copy, so it only ever holds the latest range.
                if (calendarDayList == null) {
                    calendarDayList = new ArrayList<>();
                }

                calendarDayList.clear();
                calendarDayList.addAll(dates);
            }
        });
        NightModeUtil.configCalendarViewAdapterNightMode(this, newCalendarView, mScreenWidth);

        // Applies the selection rules. Tapping a day already inside the stored range clears
        // everything. A third selected day clears everything. A day absent from the reported list
        // is unselected. With exactly two days, the span is filled in only when their gap is below
        // 30.
        newCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {

            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                CalendarDay flagDate;
                MyLog.e(TAG, "onDateSelected: " + widget.getSelectedDates().size());

                if (calendarDayList != null) {
                    // 判断设置的日期范围是否已经有设置的日期了，如果有就取消选中，清空数组, 再有就添加
                    for (CalendarDay calendarDay : calendarDayList) {
                        // Year plus day-of-year identifies a single calendar day, so this matches
                        // the tapped day against each stored day.
                        if ((calendarDay.getYear() == date.getYear())
                                && (calendarDay.getDate().getDayOfYear()) == date.getDate().getDayOfYear()) {
                            newCalendarView.clearSelection();
                            calendarDayList.clear();
                            return;
                        }
                    }
                }

                // More than two selected days means a new range was started over an old one, so
                // the selection and the stored range are both reset.
                if (newCalendarView.getSelectedDates().size() > 2) {
                    newCalendarView.clearSelection();
                    if (calendarDayList != null) {
                        calendarDayList.clear();
                    }

                } else {
                    // Only days the device reported can be picked. CalendarDay months are
                    // one-based, the same form the reply stored.
                    boolean isDateHasVideo = isDateHasVideo(date.getYear(), date.getMonth(), date.getDay());
                    if (!isDateHasVideo) {
                        newCalendarView.setDateSelected(date, false);
                        return;
                    }

                    if (newCalendarView.getSelectedDates().size() == 2) {
                        // Each Date's day is first set to 1 so that changing the month cannot roll
                        // over. Without this, today being the 31st and a target month with 30 days
                        // would push the date into the following month.
                        Date date1 = new Date();
                        date1.setDate(1);
                        // Date.setYear counts from 1900 and setMonth is zero-based, so the
                        // LocalDate values are shifted to fit.
                        date1.setYear(newCalendarView.getSelectedDates().get(0).getDate().getYear() - 1900);
                        date1.setMonth(newCalendarView.getSelectedDates().get(0).getDate().getMonthValue() - 1);
                        date1.setDate(newCalendarView.getSelectedDates().get(0).getDate().getDayOfMonth());

                        Date date2 = new Date();
                        date2.setDate(1);
                        date2.setYear(newCalendarView.getSelectedDates().get(1).getDate().getYear() - 1900);
                        date2.setMonth(newCalendarView.getSelectedDates().get(1).getDate().getMonthValue() - 1);
                        date2.setDate(newCalendarView.getSelectedDates().get(1).getDate().getDayOfMonth());

                        // Math.abs makes the order of the two selected days irrelevant. A span
                        // from the 1st to the 30th gives 29 and is accepted; the 1st to the 31st
                        // gives 30 and is rejected.
                        int intervalDay = Math.abs(getGapCount(date1, date2));
                        if (intervalDay < 30) {
                            flagDate = newCalendarView.getSelectedDates().get(0);
                            CalendarDay currentDate = newCalendarView.getSelectedDates().get(1);
                            // Selecting the range fills in every day between the two endpoints.
                            newCalendarView.selectRange(flagDate, currentDate);
                        } else {
                            ToastUtil.show(JVFaceStatisticChartActivity.this, R.string.check_max_30_days);
                            // Only the day just tapped is removed, so the first endpoint stays
                            // selected for another try.
                            newCalendarView.setDateSelected(date, false);
                        }

                    }

                }
            }
        });

        // Paging to another month asks for that month's days with data. The reply adds them to
        // dateMapList and to the calendar dots.
        newCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                // No +1 is applied here, unlike initSettings, because CalendarDay months are
                // already one-based.
                AiUtil.faceRcgHistoryDate(connectIndex, String.format("%04d-%02d", date.getYear(), date.getMonth()), devUser, devPwd);
            }
        });

        newCalendarView.setTitleFormatter(new DateFormatTitleFormatter(DateTimeFormatter.ofPattern("yyyy-MM")));


        CalendarDay date = CalendarDay.from(year, month, day);
        newCalendarView.setCurrentDate(date);
        newCalendarView.setPagingEnabled(true);
        newCalendarView.addDecorators(new MySelectorDecorator(this));
        // The maximum date is today, so later days cannot be selected or paged to.
        newCalendarView.state()
                .edit()
                .setMaximumDate(CalendarDay.from(year, month, day)) // 这里的保持和set当前日期的对象一致
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit();

        // Shows the progress dialog. The statistics reply dismisses it in onHandler.
        createDialog("", true);
        AiUtil.getFaceHistoryStatistics(connectIndex, DateUtils.getCurrentDate("yyyy-MM-dd"), DateUtils.getCurrentDate("yyyy-MM-dd"), devUser, devPwd);
        buildPopupWindow();
    }

    /**
     * Routes the top-bar back button, the date label, the area outside the calendar and the
     * calendar's two buttons.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Back closes an open calendar first and only finishes the activity when the calendar is
        // already hidden.
        if (id == R.id.left_btn) {
            if (calendarLayout.getVisibility() == View.VISIBLE) {
                calendarLayout.setVisibility(View.GONE);
            } else {
                finish();
            }
        } else if (id == R.id.search_date_textview) {
            showPopupWindow();
        } else if (id == R.id.outside_layout
                || id == R.id.btn_cancel) {
            if (calendarLayout.getVisibility() == View.VISIBLE) {
                calendarLayout.setVisibility(View.GONE);
            }

        } else if (id == R.id.btn_sure) {
            // A confirmed range needs at least two days; a single day or no selection only shows a
            // prompt. More than 30 stored days is refused.
            if ((calendarDayList != null) && (calendarDayList.size() > 1)) {
                if (calendarDayList.size() > 30) {
                    ToastUtil.show(this, R.string.check_max_30_days);
                    return;
                }

                // The first and last stored days become the start and end of the request, both
                // formatted as yyyy-MM-dd with a one-based month.
                String startDate = String.format("%04d-%02d-%02d",
                        calendarDayList.get(0).getYear(), calendarDayList.get(0).getMonth(), calendarDayList.get(0).getDay());
                String endDate = String.format("%04d-%02d-%02d",
                        calendarDayList.get(calendarDayList.size() - 1).getYear(),
                        calendarDayList.get(calendarDayList.size() - 1).getMonth(),
                        calendarDayList.get(calendarDayList.size() - 1).getDay());

                // The label shows the two ends as month and day only, joined by a dash, using
                // formatMonthDay.
                searchDateTV.setText(formatMonthDay(startDate) + "-" + formatMonthDay(endDate));
                MyLog.e(TAG, "startDate=" + startDate + ";endDate=" + endDate);
                createDialog("", true);
                AiUtil.getFaceHistoryStatistics(connectIndex, startDate, endDate, devUser, devPwd);
                // The calendar is hidden only after the request is sent. The earlier return paths
                // leave it open so the user can fix the range.
                calendarLayout.setVisibility(View.GONE);

            } else {
                ToastUtil.show(this, R.string.please_select_time_period);
            }

        }
    }

    /**
     * Only WHAT_CALL_OCT_CONFIG replies are handled, and the method name picks the branch. Any
     * exception while parsing is caught and printed at the end, which leaves the charts and
     * calendar as they were.
     */
    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        super.onHandler(what, arg1, arg2, obj);
        switch (what) {
            case JVOctConst.WHAT_CALL_OCT_CONFIG:
                try {
                    DevSetCallBack dscb = JSON.parseObject(obj.toString(), DevSetCallBack.class);
                    if (dscb.getMethod().equals("ivp_facercg_history_statistics")) {
                        MyLog.e(TAG,"ivp_facercg_history_statistics="+obj.toString());
                        // The dialog is dismissed before the error code is read, so a nonzero code
                        // or a later parse failure still removes it.
                        dismissDialog();
                        // Only error code 0 rebuilds the charts. Any other code keeps the previous
                        // data on screen.
                        int errorCode = Integer.parseInt(dscb.getError().getErrorcode());
                        if (errorCode == 0) {
                            faceStatisticBean = new FaceStatisticBean();
                            // The 24 lists get one entry per element of the statistics array. The
                            // 12 lists get one entry per pair of consecutive elements.
                            ArrayList<FaceStatisticBean.FaceMale> maleList24 = new ArrayList<FaceStatisticBean.FaceMale>();
                            ArrayList<FaceStatisticBean.FaceFemale> femaleList24 = new ArrayList<FaceStatisticBean.FaceFemale>();
                            ArrayList<FaceStatisticBean.FaceMale> maleList12 = new ArrayList<FaceStatisticBean.FaceMale>();
                            ArrayList<FaceStatisticBean.FaceFemale> femaleList12 = new ArrayList<FaceStatisticBean.FaceFemale>();
                            // The result field is itself a JSON string, so it is parsed a second
                            // time to reach the statistics array.
                            String rs = JSON.parseObject(obj.toString()).getString("result");
                            JSONObject jsonObject = JSON.parseObject(rs);
                            JSONArray jsonArray = jsonObject.getJSONArray("statistics");
                            int total_maleCount = 0;
                            int total_femaleCount = 0;
                            int total_age019 = 0;
                            int total_age2029 = 0;
                            int total_age3039 = 0;
                            int total_age4049 = 0;
                            int total_age5059 = 0;
                            int total_age60 = 0;
                            // A missing or empty array leaves every list empty and every total at
                            // zero. The pie then gets six zero percentages, because the divisor is
                            // held at 1.
                            if ((jsonArray != null) && (jsonArray.size() > 0)) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                                    FaceStatisticBean.FaceMale faceMale = new FaceStatisticBean.FaceMale();
                                    FaceStatisticBean.FaceFemale faceFemale = new FaceStatisticBean.FaceFemale();
                                    JSONObject male = jsonObject1.getJSONObject("male");
                                    // getInteger returns an Integer, so a missing band key fails
                                    // on unboxing. The catch below then drops the whole reply.
                                    int male_age019 = male.getInteger("age0_19");
                                    int male_age2029 = male.getInteger("age20_29");
                                    int male_age3039 = male.getInteger("age30_39");
                                    int male_age4049 = male.getInteger("age40_49");
                                    int male_age5059 = male.getInteger("age50_59");
                                    int male_age60 = male.getInteger("age60_");

                                    // A running total across all elements. It feeds the pie's male
                                    // count, not the histogram labels.
                                    total_maleCount = total_maleCount + male_age019 + male_age2029 + male_age3039 + male_age4049 + male_age5059 + male_age60;

                                    faceMale.setRange019(male_age019);
                                    faceMale.setRange2029(male_age2029);
                                    faceMale.setRange3039(male_age3039);
                                    faceMale.setRange4049(male_age4049);
                                    faceMale.setRange5059(male_age5059);
                                    faceMale.setRange60(male_age60);
                                    faceMale.setMaleCount(male_age019 + male_age2029 + male_age3039 + male_age4049 + male_age5059 + male_age60);
                                    // Exactly one entry is appended per element, so index i in
                                    // maleList24 always refers to the current element; the pairing
                                    // below relies on this.
                                    maleList24.add(faceMale);

                                    JSONObject female = jsonObject1.getJSONObject("female");
                                    int female_age019 = female.getInteger("age0_19");
                                    int female_age2029 = female.getInteger("age20_29");
                                    int female_age3039 = female.getInteger("age30_39");
                                    int female_age4049 = female.getInteger("age40_49");
                                    int female_age5059 = female.getInteger("age50_59");
                                    int female_age60 = female.getInteger("age60_");

                                    total_femaleCount = total_femaleCount + female_age019 + female_age2029 + female_age3039 + female_age4049 + female_age5059 + female_age60;

                                    faceFemale.setRange019(female_age019);
                                    faceFemale.setRange2029(female_age2029);
                                    faceFemale.setRange3039(female_age3039);
                                    faceFemale.setRange4049(female_age4049);
                                    faceFemale.setRange5059(female_age5059);
                                    faceFemale.setRange60(female_age60);
                                    faceFemale.setFemaleCount(female_age019 + female_age2029 + female_age3039 + female_age4049 + female_age5059 + female_age60);
                                    femaleList24.add(faceFemale);


                                    // Each age band sums both sexes across all elements. These six
                                    // totals drive the pie chart.
                                    total_age019 = total_age019 + male_age019 + female_age019;
                                    total_age2029 = total_age2029 + male_age2029 + female_age2029;
                                    total_age3039 = total_age3039 + male_age3039 + female_age3039;
                                    total_age4049 = total_age4049 + male_age4049 + female_age4049;
                                    total_age5059 = total_age5059 + male_age5059 + female_age5059;
                                    total_age60 = total_age60 + male_age60 + female_age60;

                                    // 当 i 为奇数的时候
                                    if ((i % 2) == 1) {
                                        // On an odd index, the element at i-1 and the one at i are
                                        // summed into one pair entry. With 24 elements this yields
                                        // 12 pairs, and an odd final element is left out of the 12
                                        // lists.
                                        FaceStatisticBean.FaceMale faceMale12 = new FaceStatisticBean.FaceMale();
                                        FaceStatisticBean.FaceFemale faceFemale12 = new FaceStatisticBean.FaceFemale();

                                        // 合并相邻两个小时的数据
                                        int male12_range019 = male_age019 + maleList24.get(i - 1).getRange019();
                                        // The entry at i-1 was appended in the previous pass, so
                                        // it always exists when i is odd.
                                        int male12_range2029 = male_age2029 + maleList24.get(i - 1).getRange2029();
                                        int male12_range3039 = male_age3039 + maleList24.get(i - 1).getRange3039();
                                        int male12_range4049 = male_age4049 + maleList24.get(i - 1).getRange4049();
                                        int male12_range5059 = male_age5059 + maleList24.get(i - 1).getRange5059();
                                        int male12_range60 = male_age60 + maleList24.get(i - 1).getRange60();

                                        faceMale12.setRange019(male12_range019);
                                        faceMale12.setRange2029(male12_range2029);
                                        faceMale12.setRange3039(male12_range3039);
                                        faceMale12.setRange4049(male12_range4049);
                                        faceMale12.setRange5059(male12_range5059);
                                        faceMale12.setRange60(male12_range60);
                                        faceMale12.setMaleCount(male12_range019 + male12_range2029 + male12_range3039 + male12_range4049 + male12_range5059 + male12_range60);
                                        maleList12.add(faceMale12);


                                        // The female pair is built the same way as the male pair,
                                        // from femaleList24 at i-1 and the current values.
                                        int female12_range019 = female_age019 + femaleList24.get(i - 1).getRange019();
                                        int female12_range2029 = female_age2029 + femaleList24.get(i - 1).getRange2029();
                                        int female12_range3039 = female_age3039 + femaleList24.get(i - 1).getRange3039();
                                        int female12_range4049 = female_age4049 + femaleList24.get(i - 1).getRange4049();
                                        int female12_range5059 = female_age5059 + femaleList24.get(i - 1).getRange5059();
                                        int female12_range60 = female_age60 + femaleList24.get(i - 1).getRange60();

                                        faceFemale12.setRange019(female12_range019);
                                        faceFemale12.setRange2029(female12_range2029);
                                        faceFemale12.setRange3039(female12_range3039);
                                        faceFemale12.setRange4049(female12_range4049);
                                        faceFemale12.setRange5059(female12_range5059);
                                        faceFemale12.setRange60(female12_range60);
                                        faceFemale12.setFemaleCount(female12_range019 + female12_range2029 + female12_range3039 + female12_range4049 + female12_range5059 + female12_range60);
                                        femaleList12.add(faceFemale12);
                                    }

                                }
                            }

                            faceStatisticBean.setFaceFemale24List(femaleList24);
                            faceStatisticBean.setFaceMale24List(maleList24);
                            faceStatisticBean.setFaceFemale12List(femaleList12);
                            faceStatisticBean.setFaceMale12List(maleList12);

                            MyLog.e(TAG, "maleCount=" + total_maleCount);
                            MyLog.e(TAG, "femaleCount=" + total_femaleCount);
                            MyLog.e(TAG, "total_age019=" + total_age019);
                            MyLog.e(TAG, "total_age2029=" + total_age2029);
                            MyLog.e(TAG, "total_age3039=" + total_age3039);
                            MyLog.e(TAG, "total_age4049=" + total_age4049);
                            MyLog.e(TAG, "total_age5059=" + total_age5059);
                            MyLog.e(TAG, "total_age60=" + total_age60);

                            // The bean keeps the six band totals and the two sex totals alongside
                            // the four lists.
                            faceStatisticBean.setRange019(total_age019);
                            faceStatisticBean.setRange2029(total_age2029);
                            faceStatisticBean.setRange3039(total_age3039);
                            faceStatisticBean.setRange4049(total_age4049);
                            faceStatisticBean.setRange5059(total_age5059);
                            faceStatisticBean.setRange60(total_age60);
                            faceStatisticBean.setMaleCount(total_maleCount);
                            faceStatisticBean.setFemaleCount(total_femaleCount);

                            // The array must hold at least six labels, one for each band, indexed
                            // 0 to 5.
                            String[] ageRangeArray = getResources().getStringArray(R.array.array_face_age_range);

                            List<PieChartView.PieChartBean> pieChartBeanList = new ArrayList<>();

                            PieChartView.PieChartBean faceMonthData = new PieChartView.PieChartBean();
                            // Color resource ids, not resolved color ints, are passed to the pie
                            // chart entries.
                            faceMonthData.setColor(R.color.pie_chart_1);
                            // Each band is a percentage of all faces across the six bands, so the
                            // six values add up to 100, or are all 0 when there are no faces. For
                            // example, 30 out of 120 gives 25.0.
                            // Colors pie_chart_1..6 pair with ageRangeArray 0..5 in the same
                            // order.
                            faceMonthData.setPercent(total_age019 * 100f / Math.max(1, total_age019 + total_age2029 + total_age3039 + total_age4049 + total_age5059 + total_age60));
                            faceMonthData.setKey(ageRangeArray[0]);
                            // The displayed value is the band's raw count followed by the person
                            // suffix; only the percentage is relative.
                            faceMonthData.setValue(total_age019 + getString(R.string.face_person));
                            pieChartBeanList.add(faceMonthData);

                            PieChartView.PieChartBean faceMonthData2 = new PieChartView.PieChartBean();
                            faceMonthData2.setColor(R.color.pie_chart_2);
                            faceMonthData2.setPercent(total_age2029 * 100f / Math.max(1, total_age019 + total_age2029 + total_age3039 + total_age4049 + total_age5059 + total_age60));
                            faceMonthData2.setKey(ageRangeArray[1]);
                            faceMonthData2.setValue(total_age2029 + getString(R.string.face_person));
                            pieChartBeanList.add(faceMonthData2);

                            PieChartView.PieChartBean faceMonthData3 = new PieChartView.PieChartBean();
                            faceMonthData3.setColor(R.color.pie_chart_3);
                            faceMonthData3.setPercent(total_age3039 * 100f / Math.max(1, total_age019 + total_age2029 + total_age3039 + total_age4049 + total_age5059 + total_age60));
                            faceMonthData3.setKey(ageRangeArray[2]);
                            faceMonthData3.setValue(total_age3039 + getString(R.string.face_person));
                            pieChartBeanList.add(faceMonthData3);

                            PieChartView.PieChartBean faceMonthData4 = new PieChartView.PieChartBean();
                            faceMonthData4.setColor(R.color.pie_chart_4);
                            faceMonthData4.setPercent(total_age4049 * 100f / Math.max(1, total_age019 + total_age2029 + total_age3039 + total_age4049 + total_age5059 + total_age60));
                            faceMonthData4.setKey(ageRangeArray[3]);
                            faceMonthData4.setValue(total_age4049 + getString(R.string.face_person));
                            pieChartBeanList.add(faceMonthData4);

                            PieChartView.PieChartBean faceMonthData5 = new PieChartView.PieChartBean();
                            faceMonthData5.setColor(R.color.pie_chart_5);
                            faceMonthData5.setPercent(total_age5059 * 100f / Math.max(1, total_age019 + total_age2029 + total_age3039 + total_age4049 + total_age5059 + total_age60));
                            faceMonthData5.setKey(ageRangeArray[4]);
                            faceMonthData5.setValue(total_age5059 + getString(R.string.face_person));
                            pieChartBeanList.add(faceMonthData5);

                            PieChartView.PieChartBean faceMonthData6 = new PieChartView.PieChartBean();
                            faceMonthData6.setColor(R.color.pie_chart_6);
                            faceMonthData6.setPercent(total_age60 * 100f / Math.max(1, total_age019 + total_age2029 + total_age3039 + total_age4049 + total_age5059 + total_age60));
                            faceMonthData6.setKey(ageRangeArray[5]);
                            faceMonthData6.setValue(total_age60 + getString(R.string.face_person));
                            pieChartBeanList.add(faceMonthData6);

                            // The six entries go in band order, youngest first.
                            pieChartView.setData(pieChartBeanList);

                            // The histogram is drawn only after faceStatisticBean is fully
                            // assigned, because it reads the hourly lists from it.
                            initMultiGroupHistogramView();
                            Log.i("special_statistics", "onHandler: end time=" + System.currentTimeMillis());
                            return;

                        }

                    } else if (dscb.getMethod().equals("ivp_facercg_get_history_date")) {
                        // Unlike the statistics branch, this one does not check an error code; it
                        // reads the date array directly.
                        MyLog.e(TAG, "ivp_facercg_get_history_date=" + obj.toString());
                        String rs = JSON.parseObject(obj.toString()).getString("result");
                        JSONObject jsonObject = JSON.parseObject(rs);
                        // The date field is read as a string and parsed into an array. A missing
                        // field makes the list null and skips the loop.
                        JSONArray dateList = JSONArray.parseArray(jsonObject.getString("date"));
                        if ((dateList != null) && (dateList.size() != 0)) {
                            for (int i = 0; i < dateList.size(); i++) {
                                JSONObject dateObj = (JSONObject) dateList.get(i);
                                // Unboxing a missing year, month or day throws, and the catch
                                // below drops the rest of the reply.
                                Integer year = dateObj.getInteger("year");
                                int year_ = year;
                                Integer month = dateObj.getInteger("month");
                                int month_ = month;
                                Integer day = dateObj.getInteger("day");
                                int day_ = day;
                                // HashMap equality compares entries, so contains finds a day that
                                // is already stored. This keeps repeated requests for the same
                                // month from adding it twice.
                                HashMap<String, Integer> dateMap = new HashMap<>();
                                dateMap.put("year", year);
                                dateMap.put("month", month);
                                dateMap.put("day", day);
                                if (!dateMapList.contains(dateMap)) {
                                    dateMapList.add(dateMap);
                                    CalendarDay ordinaryDay = CalendarDay.from(year_, month_, day_);
                                    dates.add(ordinaryDay);
                                }

                            }
                        }

                        // EventDecorator copies dates when it is built, so a new one is added with
                        // each reply to dot the days reported so far, along with another selection
                        // decorator.
                        newCalendarView.addDecorators(new MySelectorDecorator(this),
                                new EventDecorator(getResources().getColor(R.color.main1), dates));

                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    /**
     * Builds one group per label in array_face_detect_time. Each group holds a female child, then
     * a male child, read from the hourly lists. It also sums the totals shown under the chart and
     * finds the largest single count for the axis scale.
     */
    private void initMultiGroupHistogramView() {
        Random randomValue = new Random();

        String[] timePeriodArray = getResources().getStringArray(R.array.array_face_detect_time);
        int timePeriodArrayLength = timePeriodArray.length;
        List<MultiGroupHistogramGroupData> groupDataList = new ArrayList<>();

        int total_maleCount = 0;
        int total_femaleCount = 0;
        int maleCount = 0;
        int femaleCount = 0;
        int maxLeftValue = 0;
        // The loop follows the label count, not the list sizes, so labels past the end of the
        // lists get zero bars.
        for (int index = 0; index < timePeriodArrayLength; index++) {

            // Label index 24, and any index the lists do not reach, has no hourly entry, so it is
            // drawn as zero for both sexes. Other indexes read the hourly lists directly.
            if (index == 24 || index >= faceStatisticBean.getFaceMale24List().size()) {
                maleCount = 0;
            } else {
                maleCount = faceStatisticBean.getFaceMale24List().get(index).getMaleCount();
            }

            // These totals only cover indexes below the label count and other than 24. They can
            // therefore differ from the sex totals computed in onHandler.
            total_maleCount = total_maleCount + maleCount;

            // The axis maximum is taken over both sexes, so the taller of the two bars sets the
            // scale.
            if (maleCount > maxLeftValue) {
                maxLeftValue = maleCount;
            }

            if (index == 24 || index >= faceStatisticBean.getFaceFemale24List().size()) {
                femaleCount = 0;
            } else {
                femaleCount = faceStatisticBean.getFaceFemale24List().get(index).getFemaleCount();
            }

            total_femaleCount = total_femaleCount + femaleCount;

            if (femaleCount > maxLeftValue) {
                maxLeftValue = femaleCount;
            }
            List<MultiGroupHistogramChildData> multiGroupHistogramChildData = new ArrayList<>();
            MultiGroupHistogramGroupData multiGroupHistogramGroupData = new MultiGroupHistogramGroupData();
            // The group name is the label at the same index as the hourly entry it shows.
            multiGroupHistogramGroupData.setGroupName(timePeriodArray[index]);

            // The female value is added first and the male value second. setHistogramColor below
            // receives leftColors, then rightColors, in that order.
            MultiGroupHistogramChildData firstChild = new MultiGroupHistogramChildData();
            firstChild.setSuffix("%");
            firstChild.setValue(femaleCount);
            multiGroupHistogramChildData.add(firstChild);

            MultiGroupHistogramChildData secondChild = new MultiGroupHistogramChildData();
            secondChild.setSuffix("分");
            secondChild.setValue(maleCount);
            multiGroupHistogramChildData.add(secondChild);

            multiGroupHistogramGroupData.setChildDataList(multiGroupHistogramChildData);
            groupDataList.add(multiGroupHistogramGroupData);
        }
        // Integer division rounds the peak up to the next multiple of 300, strictly above it: a
        // peak of 0 or 299 gives 300, 300 gives 600, and 650 gives 900.
        int maxValue = (maxLeftValue / 300 + 1) * 300;

        MyLog.e(TAG, "leftMax=" + maxValue);
        multiGroupHistogramView.setMaxLeftValue(maxValue);

        // The data list is set after the maximum, so the bars are laid out against the new scale.
        multiGroupHistogramView.setDataList(groupDataList);
        int[] leftColors = new int[]{Color.parseColor("#ff6c70"), Color.parseColor("#ff6c70")};
        int[] rightColors = new int[]{Color.parseColor("#50adfc"), Color.parseColor("#50adfc")};
        multiGroupHistogramView.setHistogramColor(leftColors, rightColors);

        // The text shows the label, two spaces, the count and the person suffix.
        TextView manTV = findViewById(R.id.tv_male_total);
        manTV.setText(getString(R.string.face_gender_male) + "  " + total_maleCount + getString(R.string.face_person));
        TextView femaleTV = findViewById(R.id.tv_female_total);
        femaleTV.setText(getString(R.string.face_gender_female) + "  " + total_femaleCount + getString(R.string.face_person));

    }

    @Override
    protected void freeMe() {
    }

    @Override
    protected void saveSettings() {
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /*
     *生成一个popupwindow
     */
    private PopupWindow buildPopupWindow() {

        // A window that is already showing is returned unchanged. Otherwise a new window and
        // adapter are built and stored in mPopupWindow.
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            return mPopupWindow;
        }

        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.face_date_range_popupwindow_layout, null);
        // The size is 500 by 800 pixels. On API 24 and above, showAsDropDown replaces the height
        // before showing.
        mPopupWindow = new PopupWindow(popupWindowView, 500, 800);

        RecyclerView callLogRecyclerView = popupWindowView.findViewById(R.id.date_recycler_view);
        callLogRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Each row shows one label string from dateRangeArray.
        BaseQuickAdapter callLogAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_time_range) {
            @Override
            protected void convert(BaseViewHolder helper, String nvr) {
                helper.setText(R.id.text, nvr);
            }

        };

        callLogAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String startDate = "";
                String endDate = "";

                // Position picks the range. Row 0 uses getLastDayAgo(-1) for both ends. Row 1 uses
                // today for both ends. Rows 2 and 3 run from getLastDayAgo(-2) or
                // getLastDayAgo(-6) to today. Row 4 sends nothing.
                if (0 == position) {
                    Date date = new Date();
                    endDate = DateUtils.getLastDayAgo(-1);
                    startDate = endDate;
                    // The single-day rows show their own label; the multi-day rows below show the
                    // formatted range instead.
                    searchDateTV.setText(dateRangeArray[position]);
                } else if (1 == position) {
                    startDate = DateUtils.getCurrentDate("yyyy-MM-dd");
                    endDate = startDate;
                    searchDateTV.setText(dateRangeArray[position]);
                } else if (2 == position) {
                    startDate = DateUtils.getLastDayAgo(-2);
                    endDate = DateUtils.getCurrentDate("yyyy-MM-dd");
                    searchDateTV.setText(formatMonthDay(startDate) + "-" + formatMonthDay(endDate));
                } else if (3 == position) {
                    startDate = DateUtils.getLastDayAgo(-6);
                    endDate = DateUtils.getCurrentDate("yyyy-MM-dd");
                    searchDateTV.setText(formatMonthDay(startDate) + "-" + formatMonthDay(endDate));
                } else if (4 == position) {
                    // Row 4 only opens the calendar. The request is sent later from btn_sure.
                    calendarLayout.setVisibility(View.VISIBLE);
                    closePopupWindow();
                    return;
                }

                // The popup closes before the dialog appears, so the two do not overlap.
                closePopupWindow();

                MyLog.e(TAG, "startDate=" + startDate + ";endDate=" + endDate);

                createDialog("", true);
                AiUtil.getFaceHistoryStatistics(connectIndex, startDate, endDate, devUser, devPwd);
            }
        });

        callLogAdapter.setEnableLoadMore(false);
        callLogRecyclerView.setAdapter(callLogAdapter);
        // Rows come from dateRangeArray in order, so row positions match the array indexes used in
        // the click listener and for the label.
        callLogAdapter.addData(Arrays.asList(dateRangeArray));

        // Focusable, a background drawable and outside-touchable together let a tap outside the
        // popup dismiss it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
        mPopupWindow.setOutsideTouchable(true);

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupWindow.dismiss();
            }
        });

        return mPopupWindow;
    }

    /**
     * Only strings of exactly 10 characters, the yyyy-MM-dd form, are reformatted; anything else
     * is returned unchanged. Characters 5 to 9 give "MM-dd". For language codes 1 and 3, the dash
     * becomes the month suffix and the day suffix is appended; otherwise "MM-dd" becomes "MM.dd".
     */
    public String formatMonthDay(String date) {
        String monthDate = date;
        if (date.length() == 10) {
            String monthDayStr = monthDate.substring(5, 10);
            boolean isChineseShow = (UrlUtils.getLanguage() == 1) || (UrlUtils.getLanguage() == 3);
            if (isChineseShow) {
                monthDate = monthDayStr.replaceFirst("-", getResources().getString(R.string.devset_timepicker_month)) + getResources().getString(R.string.devset_timepicker_day);
            } else {
                monthDate = monthDayStr.replaceFirst("-", ".");
            }
        }

        return monthDate;
    }

    /**
     * Acts as a toggle: a showing popup is closed, otherwise it is shown under the date label. It
     * relies on buildPopupWindow having run in initUi.
     */
    private void showPopupWindow() {
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            closePopupWindow();
            return;
        }

        mPopupWindow.showAsDropDown(searchDateTV);
        showAsDropDown(mPopupWindow, searchDateTV, 0, 0);
    }

    /**
     * On API 24 and above, the height becomes the screen height minus the anchor's bottom edge on
     * screen. For example, a 1920-pixel screen with the anchor ending at 300 gives 1620. The
     * gravity argument 1 is Gravity.CENTER_HORIZONTAL.
     */
    void showAsDropDown(PopupWindow mPopupWindow, View view, int x, int y) {

        // Android 7.0 及以上：高度设为锚点下方的剩余空间，首次显示时先显示、关闭，再重新显示
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int adjustHeight = view.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            mPopupWindow.setHeight(adjustHeight);
            // On the first show only, the popup is shown, dismissed and then shown again through a
            // recursive call. The flag is cleared first, so the recursive call takes the else
            // branch and goes only one level deep.
            if (isPopShowFirst) {
                mPopupWindow.setHeight(adjustHeight);
                isPopShowFirst = false;
                mPopupWindow.showAsDropDown(view, 0, 0, 1);
                mPopupWindow.dismiss();
                showAsDropDown(mPopupWindow, view, 0, 0);
            } else {
                mPopupWindow.showAsDropDown(view, 0, 0, 1);
            }

        } else {
            // Below API 24, the given offsets are used without the height change.
            mPopupWindow.showAsDropDown(view, x, y);
        }

    }

    /**
     * Checking for null and isShowing makes this a no-op when no popup is up.
     */
    private void closePopupWindow() {
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Applies the selection drawable to every calendar day, since shouldDecorate returns true for
     * all days.
     */
    public class MySelectorDecorator implements DayViewDecorator {
        private final Drawable drawable_2;

        public MySelectorDecorator(Activity context) {
            // The drawable is loaded once and reused for every day this decorator styles.
            drawable_2 = context.getResources().getDrawable(R.drawable.calendar_date_selector);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setSelectionDrawable(drawable_2);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return true;
        }
    }

    /**
     * Draws a dot of radius 7 in the given color under each day held in its own set.
     */
    public class EventDecorator implements DayViewDecorator {
        private int color;
        private HashSet<CalendarDay> dates;

        public EventDecorator(int color, Collection<CalendarDay> dates) {
            this.color = color;
            // The set is copied, so later additions to the activity's dates do not reach this
            // decorator; a new decorator is needed for them.
            this.dates = new HashSet<>(dates);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return dates.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new DotSpan(7, color));
        }
    }

    /**
     * Does a linear search of dateMapList for an exact year, month and day match, with the month
     * one-based as the reply gave it. It returns false when the list is empty and true on the
     * first match.
     */
    public boolean isDateHasVideo(int year, int month, int day) {
        if ((dateMapList == null) || (dateMapList.size() <= 0)) {
            return false;
        }
        boolean isEquals = false;
        for (int index = 0; index < dateMapList.size(); index++) {
            HashMap<String, Integer> dateMap = dateMapList.get(index);
            // Every map stored in dateMapList holds all three keys with non-null values, because
            // the reply parsing throws before storing an incomplete day.
            int yearValue = dateMap.get("year");
            int monthValue = dateMap.get("month");
            int dayValue = dateMap.get("day");
            if ((year == yearValue)
                    && (month == monthValue)
                    && (day == dayValue)) {
                isEquals = true;
                break;
            }
        }
        return isEquals;
    }

}
