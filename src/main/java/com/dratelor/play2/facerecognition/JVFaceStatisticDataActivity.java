/*
 * Shows one day's face-recognition counts from a device, split by sex and six age buckets, and
 * lets the user narrow them to an hour window. initUi requests today's statistics through AiUtil.
 * The reply arrives in onHandler, which parses the per-entry male and female counts into
 * faceStatisticBean and calls setShowData to fill the two sex totals and the age grid. Confirming
 * a new date in timerSelectorDialog sends the request again, while confirming hours in
 * hourRangeSelectorDialog only re-runs setShowData over the cached bean. The selected date fields,
 * startHour/endHour and faceStatisticBean are shared by these paths, and setShowData does nothing
 * until a successful reply has set the bean.
 */
package com.dratelor.play2.facerecognition;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draneto.CloudSee.play2.R;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.encode.AiUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.play2.bean.DevSetCallBack;
import com.dratelor.play2.bean.FaceStatisticBean;
import com.dratelor.play2.tools.UrlUtils;
import com.wheel.OnWheelChangedListener;
import com.wheel.StrericWheelAdapter;
import com.wheel.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * ClassName: JVFaceStatisticDataActivity.java
 * Description: 人脸识别统计数据详情-统计数据
 */
public class JVFaceStatisticDataActivity extends BaseFaceActivity {
    private static final String TAG = "JVFaceStatisticChartActivity";
    private RecyclerView mRecyclerView;
    /**
     * Grid adapter whose items are "label:count" strings; setShowData replaces its data after each
     * successful parse or confirmed hour window.
     */
    private BaseQuickAdapter mAdapter;
    /**
     * Null until the first successful reply in onHandler and replaced on each later one, so the
     * hour-window view always works on the most recently fetched day.
     */
    FaceStatisticBean faceStatisticBean;

    private ImageView dateIV;
    private TextView timeTV;
    private ImageView clockIV;
    private TextView selectTimeTV;
    private TextView maleTV;
    private TextView femaleTV;
    /**
     * Selected hour window as "HH:MM" strings. The pair "00:00"/"24:00" makes setShowData show the
     * stored whole-day totals instead of summing entries; any other pair is parsed by its first
     * two characters.
     */
    private String startHour = "00:00";
    private String endHour = "24:00";

    /**
     * Age bucket labels loaded in initSettings; setShowData pairs positions 0 to 5 with the six
     * buckets, from age0_19 up to age60_.
     */
    String[] ageRangeArray;

    /**
     * Reads the connection index and device credentials from the launching intent and loads the
     * age labels; initUi passes ageRangeArray to the adapter, so this must run before it.
     */
    @Override
    protected void initSettings() {
        super.initSettings();
        Intent it = this.getIntent();
        connectIndex = it.getIntExtra("connectIndex", 0);
        devUser = it.getStringExtra("devUser");
        devPwd = it.getStringExtra("devPwd");
        ageRangeArray = getResources().getStringArray(R.array.array_face_age_range);
    }

    /**
     * Sets up the views, sends the first request and shows a placeholder grid. initTimerContent
     * runs first because it fills mYear, mMonth and mDay, which the request and the date label
     * read; until then they are 0.
     */
    @Override
    protected void initUi() {
        setContentView(R.layout.activity_facerecognition_statistic_data);

        // 初始化列表内容
        initTimerContent();
        topBarLayout = getTopBarView();
        topBarLayout.setTopBar(R.drawable.selector_back_icon, R.drawable.ic_chart, R.string.face_statistics, this);
        dateIV = (ImageView) findViewById(R.id.date_imageview);
        timeTV = (TextView) findViewById(R.id.time_button);
        clockIV = (ImageView) findViewById(R.id.clock_img);
        selectTimeTV = (TextView) findViewById(R.id.select_date_textview);
        dateIV.setOnClickListener(this);
        clockIV.setVisibility(View.VISIBLE);
        timeTV.setOnClickListener(this);
        clockIV.setOnClickListener(this);
        // The window text stays hidden behind the clock icon until a window is confirmed in
        // hourRangeSelectorDialog, which swaps the two views.
        timeTV.setVisibility(View.GONE);
        Log.i(TAG, "人脸统计：初始值 startHour：" + startHour + " endHour:" + endHour);
        timeTV.setText(startHour + "-" + endHour);
        selectTimeTV.setOnClickListener(this);
        maleTV = (TextView) findViewById(R.id.male_count_textview);
        femaleTV = (TextView) findViewById(R.id.female_count_textview);
        // The loading dialog is closed by onHandler when the reply comes. Start and end dates are
        // the same day, e.g. mYear 2024, mMonth 3, mDay 5 give "2024-03-05" for both.
        createDialog("", true);
        AiUtil.getFaceHistoryStatistics(connectIndex, String.format("%04d-%02d-%02d", mYear, mMonth, mDay),
                String.format("%04d-%02d-%02d", mYear, mMonth, mDay), devUser, devPwd);

        mRecyclerView = findViewById(R.id.face_recycler_view);

        // Three columns, so the age buckets sit in a grid of two rows when the array holds six
        // labels.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, GridLayoutManager.HORIZONTAL));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, GridLayoutManager.VERTICAL));
        // 每项为 "年龄段:人数"，没有人数时显示 0
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_face_age_range) {
            // Splits each item at ':' into label and count and appends the face_person string to
            // the count. An item with no colon, such as the "" that setShowData produces for
            // positions past 5, splits into a one-element array, takes the else branch and shows
            // the whole item as label with a count of 0.
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                try {
                    String[] range_people = item.split(":");
                    if (range_people.length >= 2) {
                        helper.setText(R.id.age_range_textview, range_people[0]);
                        helper.setText(R.id.people_textview, range_people[1] + JVFaceStatisticDataActivity.this.getResources().getString(R.string.face_person));
                    } else {
                        helper.setText(R.id.age_range_textview, item);
                        helper.setText(R.id.people_textview, 0 + JVFaceStatisticDataActivity.this.getResources().getString(R.string.face_person));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Until data arrives the grid shows the bare labels; any label without a colon is shown
        // with a count of 0.
        mAdapter.setNewData(Arrays.asList(ageRangeArray));
        mAdapter.loadMoreComplete();
        mRecyclerView.setAdapter(mAdapter);
        // Language codes 1 and 3 get the localized year, month and day suffixes; any other code
        // gets a dotted form such as "2024.3.5", with no zero padding.
        int type = UrlUtils.getLanguage();
        if (type == 1 || type == 3) {
            selectTimeTV.setText(mYear + getResources().getString(R.string.devset_timepicker_year) + mMonth + getResources().getString(R.string.devset_timepicker_month) + mDay + getResources().getString(R.string.devset_timepicker_day));
        } else {
            selectTimeTV.setText(mYear + "." + mMonth + "." + mDay);
        }
    }

    @Override
    protected void saveSettings() {

    }

    @Override
    protected void freeMe() {

    }


    /**
     * left_btn closes the screen, right_btn opens the chart screen with the same connection
     * details, the date icon opens the date picker, and either the window text or the clock icon
     * opens the hour-window picker.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_btn) {//返回
            finish();
        } else if (id == R.id.right_btn) {
            // faceCachePath is inherited from BaseFaceActivity and is not assigned anywhere in
            // this class; it is passed along with the connection index and credentials.
            Intent it = new Intent();
            it.setClass(JVFaceStatisticDataActivity.this, JVFaceStatisticChartActivity.class);
            it.putExtra("connectIndex", connectIndex);
            it.putExtra("faceCachePath", faceCachePath);
            it.putExtra("devUser", devUser);
            it.putExtra("devPwd", devPwd);
            startActivity(it);
        } else if (id == R.id.date_imageview) {  // 选择日期
            timerSelectorDialog(getResources().getString(R.string.face_statistic_select_date));
        } else if (id == R.id.time_button || id == R.id.clock_img) {  // 选择时间
            hourRangeSelectorDialog(getResources().getString(R.string.face_statistic_select_timerange));
        }

    }


    /**
     * Handles WHAT_CALL_OCT_CONFIG replies after the base class has seen them. Any exception
     * inside the try is printed and ends the handling, so setShowData is skipped and the screen
     * keeps its previous numbers.
     */
    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        super.onHandler(what, arg1, arg2, obj);
        switch (what){
            //执行人脸数据统计方法返回的消息id
            case JVOctConst.WHAT_CALL_OCT_CONFIG:
                try {
                    // obj is parsed twice: here into DevSetCallBack to read the method name and
                    // error code, and again below as a raw JSONObject to read result.statistics.
                    DevSetCallBack devSetCallback = JSON.parseObject(obj.toString(), DevSetCallBack.class);
                    String method = devSetCallback.getMethod();
                    // Replies for any other method on the same message id pass through without
                    // effect.
                    if (method.equals("ivp_facercg_history_statistics")) {
                        if (obj == null) {
                            MyLog.e(TAG, "ivp_facercg_history_statistics=null");
                        } else {
                            MyLog.e(TAG, "ivp_facercg_history_statistics=" + obj.toString());
                        }

                        // The loading dialog closes before the error check, so a non-zero error
                        // code also closes it and changes nothing else.
                        dismissDialog();

                        // The error code arrives as a string; a non-numeric value throws here and
                        // the reply is dropped by the catch.
                        int errorCode = Integer.parseInt(devSetCallback.getError().getErrorcode());

                        if (errorCode == 0) {
                            //TODO 1.返回每一小时的统计信息 2.显示今天所有的统计信息
                            faceStatisticBean = new FaceStatisticBean();
                            ArrayList<FaceStatisticBean.FaceMale> faceMaleList = new ArrayList<>();
                            FaceStatisticBean.FaceMale faceMale;
                            ArrayList<FaceStatisticBean.FaceFemale> faceFemaleList = new ArrayList<>();
                            FaceStatisticBean.FaceFemale faceFemale;
                            List<String> ageRangeList = new ArrayList<>();
                            List<String> peopleList = new ArrayList<>();


                            // maleCount and femaleCount sum all six buckets of one sex, and each
                            // total_age sums one bucket over both sexes, across every entry.
                            int maleCount = 0;
                            int femaleCount = 0;
                            int total_age019 = 0;
                            int total_age2029 = 0;
                            int total_age3039 = 0;
                            int total_age4049 = 0;
                            int total_age5059 = 0;
                            int total_age60 = 0;


                            String parseObject = obj.toString();
                            JSONObject jsonObject = JSON.parseObject(parseObject);
                            String result = jsonObject.getString("result");
                            JSONObject person_cntsJsonObject = JSON.parseObject(result);
                            // result is read as a string and parsed again before statistics is
                            // taken from it; a missing or empty array leaves both lists empty and
                            // every total at 0.
                            JSONArray statistics = person_cntsJsonObject.getJSONArray("statistics");

                            if (statistics != null && statistics.size() > 0) {

                                for (int i = 0; i < statistics.size(); i++) {
                                    JSONObject statisticsObject = (JSONObject) statistics.get(i);
                                    faceMale = new FaceStatisticBean.FaceMale();
                                    faceFemale = new FaceStatisticBean.FaceFemale();
                                    // Each entry must carry male and female objects with all six
                                    // age keys; a missing key yields a null Integer that fails on
                                    // unboxing and aborts the whole reply.
                                    JSONObject age019 = statisticsObject.getJSONObject("male");
                                    int age_0_19 = age019.getInteger("age0_19");
                                    int age_20_29 = age019.getInteger("age20_29");
                                    int age_30_39 = age019.getInteger("age30_39");
                                    int age_40_49 = age019.getInteger("age40_49");
                                    int age_50_59 = age019.getInteger("age50_59");
                                    int age_60 = age019.getInteger("age60_");
                                    maleCount = maleCount + age_0_19 + age_20_29 + age_30_39 + age_40_49 + age_50_59 + age_60;
                                    faceMale.setRange019(age_0_19);
                                    faceMale.setRange2029(age_20_29);
                                    faceMale.setRange3039(age_30_39);
                                    faceMale.setRange4049(age_40_49);
                                    faceMale.setRange5059(age_50_59);
                                    faceMale.setRange60(age_60);
                                    faceMale.setMaleCount(age_0_19 + age_20_29 + age_30_39 + age_40_49 + age_50_59 + age_60);
                                    // Entries are added in array order, so list position i matches
                                    // statistics index i, which setShowData reads as the hour of
                                    // the day.
                                    faceMaleList.add(i, faceMale);

                                    JSONObject age1920 = statisticsObject.getJSONObject("female");
                                    int age_0_19_nv = age1920.getInteger("age0_19");
                                    int age_20_29_nv = age1920.getInteger("age20_29");
                                    int age_30_39_nv = age1920.getInteger("age30_39");
                                    int age_40_49_nv = age1920.getInteger("age40_49");
                                    int age_50_59_nv = age1920.getInteger("age50_59");
                                    int age_60_nv = age1920.getInteger("age60_");
                                    femaleCount = femaleCount + age_0_19_nv + age_20_29_nv + age_30_39_nv + age_40_49_nv + age_50_59_nv + age_60_nv;

                                    faceFemale.setRange019(age_0_19_nv);
                                    faceFemale.setRange2029(age_20_29_nv);
                                    faceFemale.setRange3039(age_30_39_nv);
                                    faceFemale.setRange4049(age_40_49_nv);
                                    faceFemale.setRange5059(age_50_59_nv);
                                    faceFemale.setRange60(age_60_nv);
                                    faceFemale.setFemaleCount(age_0_19_nv + age_20_29_nv + age_30_39_nv + age_40_49_nv + age_50_59_nv + age_60_nv);
                                    faceFemaleList.add(i, faceFemale);

                                    // Example: an entry with male age20_29 = 3 and female age20_29
                                    // = 2 adds 5 to total_age2029, while maleCount gains the 3
                                    // plus the other five male buckets.
                                    total_age019 = total_age019 + age_0_19 + age_0_19_nv;
                                    total_age2029 = total_age2029 + age_20_29 + age_20_29_nv;
                                    total_age3039 = total_age3039 + age_30_39 + age_30_39_nv;
                                    total_age4049 = total_age4049 + age_40_49 + age_40_49_nv;
                                    total_age5059 = total_age5059 + age_50_59 + age_50_59_nv;
                                    total_age60 = total_age60 + age_60 + age_60_nv;
                                }
                            }

                            // The per-entry lists are kept so that a later hour window can be
                            // summed without another request.
                            faceStatisticBean.setFaceFemale24List(faceFemaleList);
                            faceStatisticBean.setFaceMale24List(faceMaleList);
                            MyLog.e(TAG, "maleCount=" + maleCount);
                            MyLog.e(TAG, "femaleCount=" + femaleCount);
                            MyLog.e(TAG, "total_age019=" + total_age019);
                            MyLog.e(TAG, "total_age2029=" + total_age2029);
                            MyLog.e(TAG, "total_age3039=" + total_age3039);
                            MyLog.e(TAG, "total_age4049=" + total_age4049);
                            MyLog.e(TAG, "total_age5059=" + total_age5059);
                            MyLog.e(TAG, "total_age60=" + total_age60);
                            faceStatisticBean.setRange019(total_age019);
                            faceStatisticBean.setRange2029(total_age2029);
                            faceStatisticBean.setRange3039(total_age3039);
                            faceStatisticBean.setRange4049(total_age4049);
                            faceStatisticBean.setRange5059(total_age5059);
                            faceStatisticBean.setRange60(total_age60);
                            faceStatisticBean.setMaleCount(maleCount);
                            faceStatisticBean.setFemaleCount(femaleCount);

                            // With the default 00:00 to 24:00 window the stored day totals are
                            // shown directly; otherwise the current window is summed again from
                            // the new lists.
                            setShowData();

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }


    /**
     * Fills the two sex totals and the age grid from faceStatisticBean for the window startHour to
     * endHour; before any successful reply the bean is null and nothing happens.
     */
    public void setShowData() {
        //TODO 设置00:00-24:00的全天数据
        if (faceStatisticBean != null) {
            // The full-day window uses the totals computed in onHandler; every other window sums
            // the stored per-entry lists.
            if ("00:00".equals(startHour) && endHour.equalsIgnoreCase("24:00")) {
                int male019 = faceStatisticBean.getRange019();
                int male2029 = faceStatisticBean.getRange2029();
                int male3039 = faceStatisticBean.getRange3039();
                int male4049 = faceStatisticBean.getRange4049();
                int male5059 = faceStatisticBean.getRange5059();
                int male6069 = faceStatisticBean.getRange60();

                List<String> ageRangeTempList = new ArrayList<>();
                if (ageRangeArray != null) {
                    for (int i = 0; i < ageRangeArray.length; i++) {
                        // Positions 0 to 5 map to the six bucket totals in order, and any further
                        // label becomes "", which the adapter shows with a count of 0. In this
                        // branch male019 and the rest hold the bean's range totals, which cover
                        // both sexes.
                        String ageRangeStr = i == 0 ? ageRangeArray[i] + ":" + male019 : i == 1 ? ageRangeArray[i] + ":" + male2029 : i == 2 ? ageRangeArray[i] + ":" + male3039 : i == 3 ? ageRangeArray[i] + ":" + male4049 : i == 4 ? ageRangeArray[i] + ":" + male5059 : i == 5 ? ageRangeArray[i] + ":" + male6069 : "";
                        ageRangeTempList.add(ageRangeStr);
                    }

                }
                // Full-day totals carry the face_person suffix.
                maleTV.setText(faceStatisticBean.getMaleCount() + getString(R.string.face_person));
                femaleTV.setText(faceStatisticBean.getFemaleCount() + getString(R.string.face_person));
                mAdapter.setNewData(ageRangeTempList);
                mAdapter.notifyDataSetChanged();
            } else {
                //TODO 选择特定的时间去展示统计数据
                String startTimeStr = startHour.substring(0, 2);
                // Hours come from the first two characters, e.g. "08:00" gives 8 and "24:00" gives
                // 24.
                String endTimeStr = endHour.substring(0, 2);
                int start = Integer.parseInt(startTimeStr);
                int end = Integer.parseInt(endTimeStr);
                ArrayList<FaceStatisticBean.FaceMale> faceMale24List = faceStatisticBean.getFaceMale24List();
                ArrayList<FaceStatisticBean.FaceFemale> faceFemale24List = faceStatisticBean.getFaceFemale24List();
                int male019 = 0;
                int male2029 = 0;
                int male3039 = 0;
                int male4049 = 0;
                int male5059 = 0;
                int male6069 = 0;
                int maleTotal = 0;
                int femaleTotal = 0;

                // Sums positions start to end - 1 and stops early if either list is shorter.
                // Example: 08:00 to 12:00 adds positions 8, 9, 10 and 11; with a 24-entry list and
                // end 24 the loop runs through 23.
                for (int i = start; i < end && i < faceMale24List.size() && i < faceFemale24List.size(); i++) {
                    FaceStatisticBean.FaceMale faceMale = faceMale24List.get(i);
                    FaceStatisticBean.FaceFemale faceFemale = faceFemale24List.get(i);
                    int male_0_19 = faceMale.getRange019();
                    int male_20_29 = faceMale.getRange2029();
                    int male_30_39 = faceMale.getRange3039();
                    int male_40_49 = faceMale.getRange4049();
                    int male_50_59 = faceMale.getRange5059();
                    int male_60 = faceMale.getRange60();
                    maleTotal = maleTotal + male_0_19 + male_20_29 + male_30_39 + male_40_49 + male_50_59 + male_60;

                    int female_0_19 = faceFemale.getRange019();
                    int female_20_29 = faceFemale.getRange2029();
                    int female_30_39 = faceFemale.getRange3039();
                    int female_40_49 = faceFemale.getRange4049();
                    int female_50_59 = faceFemale.getRange5059();
                    int female_60 = faceFemale.getRange60();
                    femaleTotal = femaleTotal + female_0_19 + female_20_29 + female_30_39 + female_40_49 + female_50_59 + female_60;

                    // These six sums add male and female counts per bucket, mirroring the
                    // total_age sums in onHandler.
                    male019 = male019 + male_0_19 + female_0_19;
                    male2029 = male2029 + male_20_29 + female_20_29;
                    male3039 = male3039 + male_30_39 + female_30_39;
                    male4049 = male4049 + male_40_49 + female_40_49;
                    male5059 = male5059 + male_50_59 + female_50_59;
                    male6069 = male6069 + male_60 + female_60;
                }
                List<String> ageRangeTempList = new ArrayList<>();
                if (ageRangeArray != null) {
                    for (int i = 0; i < ageRangeArray.length; i++) {
                        String ageRangeStr = i == 0 ? ageRangeArray[i] + ":" + male019 : i == 1 ? ageRangeArray[i] + ":" + male2029 : i == 2 ? ageRangeArray[i] + ":" + male3039 : i == 3 ? ageRangeArray[i] + ":" + male4049 : i == 4 ? ageRangeArray[i] + ":" + male5059 : i == 5 ? ageRangeArray[i] + ":" + male6069 : "";
                        ageRangeTempList.add(ageRangeStr);
                    }

                }
                // Window totals are set as bare numbers, without the face_person suffix used in
                // the full-day branch.
                maleTV.setText(maleTotal + "");
                femaleTV.setText(femaleTotal + "");
                mAdapter.setNewData(ageRangeTempList);
                mAdapter.notifyDataSetChanged();

            }
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 时间选择部分
     */

    public WheelView yearWheel;
    public WheelView monthWheel;
    public WheelView dayWheel;
    public WheelView hourWheel;
    public WheelView minuteWheel;
    public WheelView secondWheel;


    /**
     * Currently selected date and time. mMonth is 1-based (1 to 12), unlike Calendar.MONTH. Seeded
     * from the clock in initTimerContent and overwritten from the wheels when a date is confirmed.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    private int mSecond;
    /**
     * Year wheel range, inclusive at both ends: 1990 to 2100 gives 111 entries.
     */
    public static final int START_YEAR = 1990;
    public static int END_YEAR = 2100;

    /**
     * Wheel contents as strings, zero-padded except the years; built in initTimerContent, with
     * dayContent rebuilt when the picker opens and when the month or year changes.
     */
    public String[] yearContent = null;
    public String[] monthContent = null;
    public String[] dayContent = null;
    public String[] hourContent = null;
    public String[] minuteContent = null;
    public String[] secondContent = null;

    /**
     * Months of 31 and 30 days as unpadded strings, matched against String.valueOf of a 1-based
     * month; a month in neither list is treated as February.
     */
    public String[] bigMonthArray = {"1", "3", "5", "7", "8", "10", "12"};
    public String[] littleMonthArray = {"4", "6", "9", "11"};
    public List<String> bigMonthList = Arrays.asList(bigMonthArray);
    public List<String> littleMonthList = Arrays.asList(littleMonthArray);

    /**
     * Both dialogs are rebuilt each time they open, and only the newest one is kept here.
     */
    private CustomDialog timerSelectorDialog = null;
    private CustomDialog hourSelectorDialog = null;

    /**
     * Start and end wheels of the hour-window picker, looked up again each time it opens.
     */
    public WheelView startWheel;
    public WheelView endWheel;

    /**
     * 初始化列表内容
     */
    protected void initTimerContent() {
        // Seeds the selection from the current time; Calendar.MONTH is 0-based, so the +1 makes
        // mMonth run from 1 to 12.
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mHour = calendar.get(Calendar.HOUR_OF_DAY);
        mMinute = calendar.get(Calendar.MINUTE);
        mSecond = calendar.get(Calendar.SECOND);

        // 初始化年列表
        yearContent = new String[END_YEAR - START_YEAR + 1];
        // Entry i holds START_YEAR + i, so a year's index is year - START_YEAR.
        for (int i = 0; i < END_YEAR - START_YEAR + 1; i++) {
            int year = i + START_YEAR;
            yearContent[i] = String.valueOf(year);
        }
        // 初始化月列表
        monthContent = new String[12];
        for (int i = 0; i < 12; i++) {
            monthContent[i] = String.format("%02d", i + 1);
        }
        // 初始化小时列表
        hourContent = new String[24];
        for (int i = 0; i < 24; i++) {
            hourContent[i] = String.format("%02d", i);
        }
        // 初始化分列表
        minuteContent = new String[60];
        for (int i = 0; i < 60; i++) {
            minuteContent[i] = String.format("%02d", i);
        }
        // 初始化秒列表
        secondContent = new String[60];
        for (int i = 0; i < 60; i++) {
            secondContent[i] = String.format("%02d", i);
        }
        // 初始化日期列表
        int iDays = 0;
        // Day count for the current month. February follows the Gregorian leap rule: 2024 and 2000
        // give 29, while 1900 and 2023 give 28.
        int _iMonth = mMonth;
        if (bigMonthList.contains(String.valueOf(_iMonth))) {
            iDays = 31;
        } else if (littleMonthList.contains(String.valueOf(_iMonth))) {
            iDays = 30;
        } else { // 闰年的情况
            int year = mYear;
            if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                iDays = 29;
            } else { // 不是闰年
                iDays = 28;
            }
        }
        dayContent = new String[iDays];
        for (int i = 0; i < iDays; i++) {
            dayContent[i] = String.format("%02d", i + 1);
        }
    }

    /**
     * @param title
     * @Description: 时间选择器弹窗
     */
    private void timerSelectorDialog(String title) {
        // Builds the date picker. The hour, minute and second wheels are set up but hidden; their
        // values are still read back when the date is confirmed.
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = mInflater.inflate(R.layout.dialog_devset_date_timepicker, null);
        yearWheel = (WheelView) layout.findViewById(R.id.yearwheel);
        monthWheel = (WheelView) layout.findViewById(R.id.monthwheel);
        dayWheel = (WheelView) layout.findViewById(R.id.daywheel);
        hourWheel = (WheelView) layout.findViewById(R.id.hourwheel);
        minuteWheel = (WheelView) layout.findViewById(R.id.minutewheel);
        secondWheel = (WheelView) layout.findViewById(R.id.secondwheel);

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setContentView(layout);

        yearWheel.setAdapter(new StrericWheelAdapter(yearContent));
        // Index of the year, e.g. 2024 - 1990 = 34; month and day are shifted down by 1 because
        // wheel indexes start at 0.
        yearWheel.setCurrentItem(mYear - START_YEAR);
        yearWheel.setCyclic(true);
        yearWheel.setLabel(getString(R.string.devset_timepicker_year));
        yearWheel.setInterpolator(new AnticipateOvershootInterpolator());

        monthWheel.setAdapter(new StrericWheelAdapter(monthContent));
        monthWheel.setCurrentItem(mMonth - 1);
        monthWheel.setCyclic(true);
        monthWheel.setLabel(getString(R.string.devset_timepicker_month));
        monthWheel.setInterpolator(new AnticipateOvershootInterpolator());

        // Day list for the selected month from Calendar.getActualMaximum; across 1990 to 2100 this
        // matches the month tables the listeners use.
        Calendar dayCalendar = Calendar.getInstance();
        dayCalendar.set(mYear, mMonth - 1, 1);
        dayContent = new String[dayCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)];
        for (int i = 0; i < dayContent.length; i++) {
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

        hourWheel.setVisibility(View.GONE);
        minuteWheel.setVisibility(View.GONE);
        secondWheel.setVisibility(View.GONE);

        /**
         * 年份改变监听事件
         */
        OnWheelChangedListener wlyear = new OnWheelChangedListener() {

            // Rebuilds the day wheel when the year changes, since only February depends on the
            // year; the month is the month wheel's index plus 1.
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int iDays = 0;
                // newValue is a wheel index, so the year is START_YEAR + newValue.
                int year = newValue + START_YEAR;
                int _iMonth = monthWheel.getCurrentItem() + 1;
                if (bigMonthList.contains(String.valueOf(_iMonth))) {
                    iDays = 31;
                } else if (littleMonthList.contains(String.valueOf(_iMonth))) {
                    iDays = 30;
                } else { // 闰年的情况

                    if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                        iDays = 29;
                    } else { // 不是闰年
                        iDays = 28;
                    }
                }
                dayContent = new String[iDays];
                for (int i = 0; i < iDays; i++) {
                    dayContent[i] = String.format("%02d", i + 1);
                }
                StrericWheelAdapter adapter = new StrericWheelAdapter(dayContent);
                dayWheel.setAdapter(adapter);
            }
        };

        /**
         * 月份改变监听事件
         */
        OnWheelChangedListener wlmonth = new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int iDays = 0;

                // newValue is the month wheel's index, 0 for January, so _iMonth is 1 to 12.
                int _iMonth = newValue + 1;
                if (bigMonthList.contains(String.valueOf(_iMonth))) {
                    iDays = 31;
                } else if (littleMonthList.contains(String.valueOf(_iMonth))) {
                    iDays = 30;
                } else { // 闰年的情况
                    // February's length depends on the year currently on the year wheel.
                    int year = yearWheel.getCurrentItem() + START_YEAR;
                    if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
                        iDays = 29;
                    } else { // 不是闰年
                        iDays = 28;
                    }
                }
                dayContent = new String[iDays];
                for (int i = 0; i < iDays; i++) {
                    dayContent[i] = String.format("%02d", i + 1);
                }
                StrericWheelAdapter adapter = new StrericWheelAdapter(dayContent);
                dayWheel.setAdapter(adapter);
            }
        };


        // 添加事件监听
        builder.setTitle(title);
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        yearWheel.addChangingListener(wlyear);
        monthWheel.addChangingListener(wlmonth);
        // 设置按钮
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            // Reads every wheel back, updates the date label and requests that day's statistics.
            // dialog.dismiss is the last step inside the try, so if parsing fails the dialog stays
            // open.
            public void onClick(DialogInterface dialog, int which) {
                // 此处处理确定事件后的逻辑
                try {
                    mYear = Integer.parseInt(yearWheel.getCurrentItemValue());
                    mMonth = Integer.parseInt(monthWheel.getCurrentItemValue());
                    mDay = Integer.parseInt(dayWheel.getCurrentItemValue());
                    mHour = Integer.parseInt(hourWheel.getCurrentItemValue());
                    mMinute = Integer.parseInt(minuteWheel.getCurrentItemValue());
                    mSecond = Integer.parseInt(secondWheel.getCurrentItemValue());

                    int type = UrlUtils.getLanguage();
                    if (type == 1 || type == 3) {
                        selectTimeTV.setText(mYear + getResources().getString(R.string.devset_timepicker_year) + mMonth + getResources().getString(R.string.devset_timepicker_month) + mDay + getResources().getString(R.string.devset_timepicker_day));
                    } else {
                        selectTimeTV.setText(mYear + "." + mMonth + "." + mDay);
                    }

                    // Sends the same single-day request as initUi; the reply refreshes the grid
                    // through onHandler using the current hour window.
                    createDialog("", true);
                    AiUtil.getFaceHistoryStatistics(connectIndex, String.format("%04d-%02d-%02d", mYear, mMonth, mDay),
                            String.format("%04d-%02d-%02d", mYear, mMonth, mDay), devUser, devPwd);
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        timerSelectorDialog = builder.create();
        timerSelectorDialog.show();
    }


    /**
     * @param title
     * @Description: 时间段选择弹窗
     */
    private void hourRangeSelectorDialog(String title) {
        // Builds the hour-window picker from two string-array resources and preselects the current
        // startHour and endHour by case-insensitive match, falling back to index 0 when nothing
        // matches.
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = mInflater.inflate(R.layout.dialog_devset_time_range_timepicker, null);
        startWheel = (WheelView) layout.findViewById(R.id.startwheel);
        endWheel = (WheelView) layout.findViewById(R.id.endwheel);

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setContentView(layout);

        int startHourIndex = 0;
        String[] startHourArray = getResources().getStringArray(R.array.array_face_hour_start_check);
        for (int i = 0; i < startHourArray.length; i++) {
            if (startHour.equalsIgnoreCase(startHourArray[i])) {
                startHourIndex = i;
                break;
            }
        }
        startWheel.setAdapter(new StrericWheelAdapter(startHourArray));
        startWheel.setCurrentItem(startHourIndex);
        startWheel.setCyclic(true);
        startWheel.setInterpolator(new AnticipateOvershootInterpolator());

        int endHourIndex = 0;
        String[] endHourArray = getResources().getStringArray(R.array.array_face_hour_end_check);
        for (int i = 0; i < endHourArray.length; i++) {
            if (endHour.equalsIgnoreCase(endHourArray[i])) {
                endHourIndex = i;
                break;
            }
        }
        endWheel.setAdapter(new StrericWheelAdapter(endHourArray));
        endWheel.setCurrentItem(endHourIndex);
        endWheel.setCyclic(true);
        endWheel.setInterpolator(new AnticipateOvershootInterpolator());

        builder.setTitle(title);
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // 设置按钮
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Compares times as numbers after removing the colon, e.g. "08:00" gives 800
                    // and "12:00" gives 1200. An end equal to or earlier than the start is
                    // rejected with a toast and the dialog stays open.
                    int startId = Integer.parseInt(startWheel.getCurrentItemValue().replace(":", ""));
                    int endId = Integer.parseInt(endWheel.getCurrentItemValue().replace(":", ""));
                    if (startId >= endId) {
                        ToastUtil.show(JVFaceStatisticDataActivity.this, R.string.time_set_error);
                        return;
                    }
                    // The window strings are stored only after the check passes; the grid is then
                    // recalculated from the cached bean without a new request.
                    startHour = startWheel.getCurrentItemValue();
                    endHour = endWheel.getCurrentItemValue();
                    // 隐藏时钟的图标
                    clockIV.setVisibility(View.GONE);
                    timeTV.setVisibility(View.VISIBLE);
                    Log.i(TAG, "人脸统计：选择后 startHour：" + startHour + " endHour:" + endHour);
                    timeTV.setText(startHour + "-" + endHour);

                    // If no reply has arrived yet the bean is null and this does nothing; the
                    // stored window is applied once onHandler calls setShowData.
                    setShowData();

                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        hourSelectorDialog = builder.create();
        hourSelectorDialog.show();

    }
}
