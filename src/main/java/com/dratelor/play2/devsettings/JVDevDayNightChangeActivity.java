/*
 * Shows a device's day/night switching settings for one connection and channel, and lets the user
 * edit and save them. initSettings copies the intent extras into fields that initUi then reads, so
 * it has to run first. initUi builds three selectable grids and requests the current settings. The
 * reply arrives in onHandler as an OctDayNightCut object, and every grid click and time-dialog
 * confirmation writes into that one shared object. The save button sends the object as edited, and
 * a second reply reports success or failure.
 */
package com.dratelor.play2.devsettings;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draneto.CloudSee.play2.R;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.encode.encodebean.OctDayNightCut;
import com.dratelor.play2.tools.DisplayUtil;
import com.wheel.OnWheelChangedListener;
import com.wheel.StrericWheelAdapter;
import com.wheel.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * Besides the fetched settings object, three selection indexes drive the grids: each adapter
 * highlights the row whose layout position equals its index.
 */
public class JVDevDayNightChangeActivity extends DevSettingsBaseActivity {

    private static final String TAG = "JVDevDayNightChangeActivity";

    private TopBarLayout topBarLayout;
    private int channelId;
    private String devFullNo;
    /**
     * Assigned only when the settings reply arrives and null until then; each grid click handler
     * ignores taps while it is null.
     */
    private OctDayNightCut octDayNightCut;
    private LinearLayout autoTimeSetLayout;
    private LinearLayout lightSensorLayout;
    private LinearLayout fillLightLayout;
    private TextView startTimeTV;
    private TextView endTimeTV;
    /**
     * Kept as "HH:mm" text, filled from the reply and from the time dialog, and passed back to the
     * dialog so its wheels open at the current value.
     */
    private String startTime;
    private String endTime;
    private RecyclerView changeModeRecyclerView;
    private RecyclerView lightSensorRecyclerView;
    private RecyclerView fillLightRecyclerView;
    private BaseQuickAdapter changeModeAdapter;
    private BaseQuickAdapter lightSensorAdapter;
    private BaseQuickAdapter fillLightAdapter;
    /**
     * Positions of the highlighted items in the mode, light-sensor and fill-light grids; a value
     * that matches no row leaves that grid with nothing highlighted.
     */
    private int temChangeModeIndex;
    private int temLightSensorIndex;
    private int temFillLightIndex;
    private String[] changeModeArray;
    private String[] lightSensorArray;
    private String[] fillLightArray;
    private int devType;
    private String pwd = "";
    private String user = "";
    private ImageView whiteCoverIV;//白光灯遮罩
    private boolean fillLightCanUse = true;//默认白光灯可用
    private String title;
    /**
     * Controls whether the fill-light grid is shown and whether the reply's light-linked flag is
     * applied to the cover image.
     */
    private boolean bDualLightSupport;

    /**
     * Requests motion-detection settings for this connection and channel, reading the credentials
     * straight from the intent rather than from the user and pwd fields.
     */
    void getDetect() {
        SettingsUtil.octGetMotionDetect(mIndex, channelId, getIntent().getStringExtra("user"),
                getIntent().getStringExtra("pwd"));
    }

    /**
     * Same request pattern as getDetect, for the invade settings.
     */
    void getIPV_RL() {
        SettingsUtil.octGetInvade(mIndex, channelId, getIntent().getStringExtra("user"),
                getIntent().getStringExtra("pwd"));
    }

    /**
     * Same request pattern as getDetect, for the hide settings.
     */
    void getIPV_Hide() {
        SettingsUtil.octGetHide(mIndex, channelId, getIntent().getStringExtra("user"),
                getIntent().getStringExtra("pwd"));
    }

    @Override
    protected void initSettings() {
        // Missing integer extras fall back to 0 and the dual-light flag to false; missing string
        // extras come back as null and replace the empty-string defaults of pwd and user.
        title = getIntent().getStringExtra("title");
        mIndex = getIntent().getIntExtra("connectIndex", 0);
        channelId = getIntent().getIntExtra("channelId", 0);
        devFullNo = getIntent().getStringExtra("devFullNo");
        devType = getIntent().getIntExtra("devType", 0);
        pwd = getIntent().getStringExtra("pwd");
        user = getIntent().getStringExtra("user");
        bDualLightSupport = getIntent().getBooleanExtra("bDualLightSupport", false);
    }

    @Override
    protected void initUi() {
        // Builds the screen, wires the grids to the settings object, and ends by asking the device
        // for its settings.
        setContentView(R.layout.activity_devsettings_daynightchange);
        topBarLayout = getTopBarView();
        if (topBarLayout != null) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, title, this);
        }
        // The save text is the right-hand top-bar button, handled as right_btn in onClick.
        topBarLayout.setRightTextRes(R.string.save);

        // Fills the wheel label arrays before any time dialog can be opened.
        initTimerContent();

        changeModeArray = getResources().getStringArray(R.array.array_change_mode);
        lightSensorArray = getResources().getStringArray(R.array.array_light_sensor);
        fillLightArray = getResources().getStringArray(R.array.array_fill_color);

        autoTimeSetLayout = findViewById(R.id.auto_time_set_layout);
        lightSensorLayout = findViewById(R.id.light_sensor_layout);
        fillLightLayout = findViewById(R.id.fill_light_layout);
        startTimeTV = findViewById(R.id.start_time);
        endTimeTV = findViewById(R.id.end_time);
        startTimeTV.setOnClickListener(this);
        endTimeTV.setOnClickListener(this);
        changeModeRecyclerView = findViewById(R.id.change_mode_recycler_view);
        lightSensorRecyclerView = findViewById(R.id.light_sensor_recycler_view);
        fillLightRecyclerView = findViewById(R.id.fill_light_recycler_view);
        whiteCoverIV = findViewById(R.id.white_cover_imageview);
        // The cover over the fill-light grid stays hidden until a reply reports the light as
        // linked.
        whiteCoverIV.setVisibility(View.GONE);
        whiteCoverIV.setOnClickListener(this);
        if (bDualLightSupport) {
            fillLightLayout.setVisibility(View.VISIBLE);
        } else {
            fillLightLayout.setVisibility(View.GONE);
        }
        changeModeRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        (changeModeAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_daynight_change) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.text, item);

                // The highlight comes from comparing the layout position with the index, so after
                // a click notifyDataSetChanged rebinds every row and the old highlight is cleared
                // along with the new one being set.
                int position = helper.getLayoutPosition();
                if (temChangeModeIndex == position) {
                    helper.setBackgroundRes(R.id.text, R.drawable.bg_order_selected);
                } else {
                    helper.setBackgroundRes(R.id.text, R.color.alarm_content_grey);
                }
                helper.getView(R.id.text).setSelected(temChangeModeIndex == position);
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // A tap before the reply has arrived changes nothing, not even the highlight.
                    if (octDayNightCut != null) {
                        temChangeModeIndex = position;
                        changeModeAdapter.notifyDataSetChanged();
                        // Positions map 0 to auto, 1 to alwaysDay, 2 to alwaysNight and 3 to
                        // timer. onHandler uses the reverse mapping, and both must match the order
                        // of array_change_mode; a position above 3 only moves the highlight.
                        if (temChangeModeIndex == 0) {//自动
                            octDayNightCut.getResult().setDaynightMode("auto");
                            autoTimeSetLayout.setVisibility(View.GONE);
                            lightSensorLayout.setVisibility(View.VISIBLE);
                        } else if (temChangeModeIndex == 1) {//彩色
                            octDayNightCut.getResult().setDaynightMode("alwaysDay");
                            autoTimeSetLayout.setVisibility(View.GONE);
                            lightSensorLayout.setVisibility(View.GONE);
                        } else if (temChangeModeIndex == 2) {//黑白
                            octDayNightCut.getResult().setDaynightMode("alwaysNight");
                            autoTimeSetLayout.setVisibility(View.GONE);
                            lightSensorLayout.setVisibility(View.GONE);
                        } else if (temChangeModeIndex == 3) {//定时
                            octDayNightCut.getResult().setDaynightMode("timer");
                            autoTimeSetLayout.setVisibility(View.VISIBLE);
                            lightSensorLayout.setVisibility(View.GONE);
                            startTimeTV.setVisibility(View.VISIBLE);
                            endTimeTV.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        changeModeAdapter.setEnableLoadMore(false);
        changeModeAdapter.addData(Arrays.asList(changeModeArray));
        changeModeRecyclerView.setAdapter(changeModeAdapter);
        // Spacing is given in dp and converted to pixels inside the decoration.
        changeModeRecyclerView.addItemDecoration(new GridSpaceItemDecoration(16));
        lightSensorRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        lightSensorAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_face_order) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.text, item);
                int position = helper.getLayoutPosition();
                if (temLightSensorIndex == position) {
                    helper.setBackgroundRes(R.id.text, R.drawable.bg_order_selected);
                } else {
                    helper.setBackgroundRes(R.id.text, R.color.alarm_content_grey);
                }
                helper.getView(R.id.text).setSelected(temLightSensorIndex == position);
            }
        };
        lightSensorRecyclerView.addItemDecoration(new GridSpaceItemDecoration(16));
        lightSensorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    if (octDayNightCut != null) {
                        // The tapped position is stored as the light value itself, and on load
                        // getLight is used directly as the index, so the order of
                        // array_light_sensor must match the device's light levels.
                        temLightSensorIndex = position;
                        octDayNightCut.getResult().setLight(temLightSensorIndex);
                        lightSensorAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        lightSensorAdapter.setEnableLoadMore(false);
        lightSensorAdapter.addData(Arrays.asList(lightSensorArray));
        lightSensorRecyclerView.setAdapter(lightSensorAdapter);
        fillLightRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        (fillLightAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_daynight_change_fill_light) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.text, item);

                int position = helper.getLayoutPosition();
                if (temFillLightIndex == position) {
                    helper.setBackgroundRes(R.id.text, R.drawable.bg_order_selected);
                } else {
                    helper.setBackgroundRes(R.id.text, R.color.alarm_content_grey);
                }
                helper.getView(R.id.text).setSelected(temFillLightIndex == position);
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    if (octDayNightCut == null) {
                        return;
                    }
                    temFillLightIndex = position;
                    fillLightAdapter.notifyDataSetChanged();
                    // Positions map 0 to AutoWhite, 1 to AutoIR and 2 to AlwaysClose; onHandler
                    // applies the reverse mapping when a reply arrives.
                    if (temFillLightIndex == 0) {
                        octDayNightCut.getResult().setLightMode("AutoWhite");
                    } else if (temFillLightIndex == 1) {
                        octDayNightCut.getResult().setLightMode("AutoIR");
                    } else if (temFillLightIndex == 2) {
                        octDayNightCut.getResult().setLightMode("AlwaysClose");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        fillLightAdapter.setEnableLoadMore(false);
        fillLightAdapter.addData(Arrays.asList(fillLightArray));
        fillLightRecyclerView.setAdapter(fillLightAdapter);
        fillLightRecyclerView.addItemDecoration(new GridSpaceItemDecoration(4));

        // The answer comes back through onHandler with code 3895 and fills in the screen.
        SettingsUtil.octGetDayNightCut(mIndex, channelId, user, pwd);//拉取彩转黑设置
    }

    @Override
    protected void saveSettings() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_btn) {
            finish();
        } else if (v.getId() == R.id.start_time) {
            // The last argument tells the dialog's OK button which field to write: 0 for the start
            // time, 1 for the end time.
            timerSelectorDialog(getResources().getString(R.string.start_time), startTime, 0);
        } else if (v.getId() == R.id.end_time) {
            timerSelectorDialog(getResources().getString(R.string.end_time), endTime, 1);
        } else if (v.getId() == R.id.right_btn) {//保存更改
            // The waiting dialog stays up until the 3896 reply dismisses it.
            createDialog("", false);
            // Sends the settings object with every edit made since the reply, including time
            // changes that are so far only shown on screen.
            SettingsUtil.octSetDayNightCut(mIndex, channelId, octDayNightCut, user, pwd);
        } else if (v.getId() == R.id.white_cover_imageview) {
            // When the cover is visible it sits over the fill-light grid, so taps land here and
            // show a notice instead of changing the light mode.
            ToastUtil.show(this, R.string.day_night_fill_light_cannot_use);
        }
    }

    @Override
    protected void freeMe() {

    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {
        super.onNotify(what, arg1, arg2, obj);
    }

    /**
     * Receives device replies by code: 3895 carries the settings object in obj, and 3896 carries
     * the save result in arg2. Any exception while applying a reply is caught and printed.
     */
    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        try {
            super.onHandler(what, arg1, arg2, obj);
            switch (what) {
                case 3895://远程取得彩转黑设置
                    if (obj != null) {
                        octDayNightCut = (OctDayNightCut) obj;
                        // A day start of hour 7, minute 5 gives "07:05"; the five-character form
                        // is what timerSelectorDialog checks before parsing.
                        startTime = String.format("%02d:%02d",
                                octDayNightCut.getResult().getDayStart().getHour(),
                                octDayNightCut.getResult().getDayStart().getMinute());
                        endTime = String.format("%02d:%02d",
                                octDayNightCut.getResult().getDayEnd().getHour(),
                                octDayNightCut.getResult().getDayEnd().getMinute());
                        MyLog.e(TAG, "startTime=" + startTime + ";endTime=" + endTime);
                        startTimeTV.setText(startTime);
                        endTimeTV.setText(endTime);
                        // Modes are compared ignoring case, so "AUTO" also selects index 0. A mode
                        // matching none of the four keeps the previous index and leaves visibility
                        // unchanged.
                        if (octDayNightCut.getResult().getDaynightMode().equalsIgnoreCase("auto")) {//自动
                            temChangeModeIndex = 0;
                            autoTimeSetLayout.setVisibility(View.GONE);
                            lightSensorLayout.setVisibility(View.VISIBLE);
                            // The time text views are hidden as well as the layout, and the timer
                            // branch shows them again.
                            startTimeTV.setVisibility(View.GONE);
                            endTimeTV.setVisibility(View.GONE);
                        } else if (octDayNightCut.getResult().getDaynightMode().equalsIgnoreCase("alwaysDay")) {//彩色
                            temChangeModeIndex = 1;
                            autoTimeSetLayout.setVisibility(View.GONE);
                            lightSensorLayout.setVisibility(View.GONE);
                            startTimeTV.setVisibility(View.GONE);
                            endTimeTV.setVisibility(View.GONE);
                        } else if (octDayNightCut.getResult().getDaynightMode().equalsIgnoreCase("alwaysNight")) {//黑白
                            temChangeModeIndex = 2;
                            autoTimeSetLayout.setVisibility(View.GONE);
                            lightSensorLayout.setVisibility(View.GONE);
                            startTimeTV.setVisibility(View.GONE);
                            endTimeTV.setVisibility(View.GONE);
                        } else if (octDayNightCut.getResult().getDaynightMode().equalsIgnoreCase("timer")) {//定时
                            temChangeModeIndex = 3;
                            autoTimeSetLayout.setVisibility(View.VISIBLE);
                            lightSensorLayout.setVisibility(View.GONE);
                            startTimeTV.setVisibility(View.VISIBLE);
                            endTimeTV.setVisibility(View.VISIBLE);
                        }

                        // No range check is done here; a level outside the grid simply highlights
                        // nothing.
                        temLightSensorIndex = octDayNightCut.getResult().getLight();

                        // An unrecognised light mode keeps the previous index, which starts at 0.
                        if (octDayNightCut.getResult().getLightMode().equalsIgnoreCase("AutoWhite")) {
                            temFillLightIndex = 0;
                        } else if (octDayNightCut.getResult().getLightMode().equalsIgnoreCase("AutoIR")) {
                            temFillLightIndex = 1;
                        } else if (octDayNightCut.getResult().getLightMode().equalsIgnoreCase("AlwaysClose")) {
                            temFillLightIndex = 2;
                        }

                        // Without dual-light support the fill-light grid is already hidden, so the
                        // linked flag is left unapplied.
                        if (bDualLightSupport) {
                            if (octDayNightCut.getResult().isBLightLinked()) {
                                //bLightLinked=true:补光不可用,白光灯遮罩显示
                                fillLightCanUse = false;
                                whiteCoverIV.setVisibility(View.VISIBLE);
                                MyLog.e(TAG, "bLightLinked=true：补光不可用:fillLightCanUse=" + fillLightCanUse);
                            } else {
                                fillLightCanUse = true;
                                whiteCoverIV.setVisibility(View.GONE);
                                MyLog.e(TAG, "bLightLinked=false：补光可用:fillLightCanUse=" + fillLightCanUse);
                            }
                        }
                        // All three grids are rebound so their highlights reflect the indexes just
                        // set from the reply.
                        changeModeAdapter.notifyDataSetChanged();
                        lightSensorAdapter.notifyDataSetChanged();
                        fillLightAdapter.notifyDataSetChanged();
                    }
                    break;
                case 3896://远程设置彩转黑设置
                    // The waiting dialog is dismissed whatever the result; arg2 of 0 shows
                    // success, 1 shows failure, and any other value shows no message.
                    dismissDialog();
                    if (arg2 == 0) {
                        ToastUtil.show(this, R.string.devset_success);
                    } else if (arg2 == 1) {
                        ToastUtil.show(this, R.string.devset_fail);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wheel label arrays, built by initTimerContent; dayContent is rebuilt whenever the month or
     * year wheel changes.
     */
    public String[] yearContent = null;
    public String[] monthContent = null;
    public String[] dayContent = null;
    public String[] hourContent = null;
    public String[] minuteContent = null;
    public String[] secondContent = null;

    public static final int START_YEAR = 1990;
    /**
     * The year list covers START_YEAR to END_YEAR inclusive, which is 111 entries for 1990 to
     * 2100.
     */
    public static int END_YEAR = 2100;
    public WheelView yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel,
            secondWheel;
    /**
     * Month numbers are unpadded because lookups use String.valueOf(month): "1" matches, "01"
     * would not.
     */
    public String[] bigMonthArray = new String[]{"1", "3", "5", "7", "8", "10", "12"};
    public String[] littleMonthArray = new String[]{"4", "6", "9", "11"};
    public List<String> bigMonthList = Arrays.asList(bigMonthArray);
    public List<String> littleMonthList = Arrays.asList(littleMonthArray);

    private CustomDialog timerSelectorDialog = null;
    /**
     * Start as the current date and time; mHour and mMinute are then replaced by a parsed time or
     * by the last confirmed dialog values.
     */
    private int mYear, mMonth, mDay;
    private int mHour, mMinute, mSecond;

    /**
     * Builds zero-padded labels for each wheel and sizes the day list for the current month.
     */
    protected void initTimerContent() {
        Calendar now = Calendar.getInstance();
        mYear = now.get(Calendar.YEAR);
        // Calendar months are zero-based, so 1 is added to get 1 to 12.
        mMonth = now.get(Calendar.MONTH) + 1;
        mDay = now.get(Calendar.DAY_OF_MONTH);
        mHour = now.get(Calendar.HOUR_OF_DAY);
        mMinute = now.get(Calendar.MINUTE);
        mSecond = now.get(Calendar.SECOND);

        // Index i holds year 1990 + i, which is why the dialog positions the year wheel at mYear -
        // START_YEAR.
        yearContent = new String[END_YEAR - START_YEAR + 1];
        for (int i = 0; i < END_YEAR - START_YEAR + 1; i++) {
            yearContent[i] = String.valueOf(START_YEAR + i);
        }

        monthContent = new String[12];
        for (int i = 0; i < 12; i++) {
            int j = i + 1;
            monthContent[i] = String.format("%02d", j);
        }

        hourContent = new String[24];
        for (int i = 0; i < hourContent.length; i++) {
            hourContent[i] = String.format("%02d", i);
        }

        minuteContent = new String[60];
        for (int i = 0; i < minuteContent.length; i++) {
            minuteContent[i] = String.format("%02d", i);
        }

        secondContent = new String[60];
        for (int i = 0; i < secondContent.length; i++) {
            secondContent[i] = String.format("%02d", i);
        }

        // Thirty-one or thirty days come from the month lists; February uses the Gregorian leap
        // rule. For example 2024 gives 29 (divisible by 4, not by 100), 1900 gives 28, and 2000
        // gives 29 (divisible by 400).
        int dayNum = 0;
        if (bigMonthList.contains(String.valueOf(mMonth))) {
            dayNum = 31;
        } else if (littleMonthList.contains(String.valueOf(mMonth))) {
            dayNum = 30;
        } else {
            if ((mYear % 4 == 0 && mYear % 100 != 0) || (mYear % 400 == 0)) {
                dayNum = 29;
            } else {
                dayNum = 28;
            }
        }
        dayContent = new String[dayNum];
        for (int i = 0; i < dayNum; i++) {
            int j = i + 1;
            dayContent[i] = String.format("%02d", j);
        }
    }

    /**
     * 设置时间的弹窗
     */
    private void timerSelectorDialog(String msg, String time, final int type) {
        // Only a five-character "HH:mm" string is parsed. Null or any other length leaves the
        // wheels at the previous mHour and mMinute.
        if (time != null && time.length() == 5) {
            String timeTmps[] = time.split(":");
            mHour = Integer.parseInt(timeTmps[0]);
            mMinute = Integer.parseInt(timeTmps[1]);
        }

        final LayoutInflater factory = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new layout and dialog are inflated on every call, and the wheel fields are reassigned
        // to the new views.
        final View textEntryView = factory.inflate(
                R.layout.dialog_devset_date_timepicker, null);
        yearWheel = (WheelView) textEntryView.findViewById(R.id.yearwheel);
        monthWheel = (WheelView) textEntryView.findViewById(R.id.monthwheel);
        dayWheel = (WheelView) textEntryView.findViewById(R.id.daywheel);
        hourWheel = (WheelView) textEntryView.findViewById(R.id.hourwheel);
        minuteWheel = (WheelView) textEntryView.findViewById(R.id.minutewheel);
        secondWheel = (WheelView) textEntryView.findViewById(R.id.secondwheel);
        CustomDialog.Builder timerSelectorDialogBuilder = new CustomDialog.Builder(
                this);
        timerSelectorDialogBuilder.setContentView(textEntryView);

        yearWheel.setAdapter(new StrericWheelAdapter(yearContent));
        // Wheel indexes are offsets into the label arrays: year index = year - 1990 and month
        // index = month - 1, while hour and minute indexes equal their values.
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
        // mSecond is never taken from the time string, so this wheel keeps the second at which
        // initTimerContent ran.
        secondWheel.setCurrentItem(mSecond);
        secondWheel.setCyclic(true);
        secondWheel.setLabel(getString(R.string.devset_timepicker_second));
        secondWheel.setInterpolator(new AnticipateOvershootInterpolator());

        // Only the hour and minute wheels stay visible; the date and second wheels are still
        // configured but hidden.
        yearWheel.setVisibility(View.GONE);
        monthWheel.setVisibility(View.GONE);
        dayWheel.setVisibility(View.GONE);
        secondWheel.setVisibility(View.GONE);

        // Rebuilds the day list for the newly chosen year with the month currently on the month
        // wheel; with February selected, moving to 2023 gives 28 days and moving to 2024 gives 29.
        OnWheelChangedListener yearListener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int yearNum = newValue + START_YEAR;
                int dayNum = 0;
                if (bigMonthList.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                    dayNum = 31;
                } else if (littleMonthList.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
                    dayNum = 30;
                } else {
                    if ((yearNum % 4 == 0 && yearNum % 100 != 0) || (yearNum % 400 == 0)) {
                        dayNum = 29;
                    } else {
                        dayNum = 28;
                    }
                }
                dayContent = new String[dayNum];
                for (int i = 0; i < dayNum; i++) {
                    int j = i + 1;
                    dayContent[i] = String.format("%02d", j);
                }
                dayWheel.setAdapter(new StrericWheelAdapter(dayContent));
            }
        };

        OnWheelChangedListener monthListener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Wheel indexes are zero-based, so index 1 means February; the leap check uses the
                // year currently on the year wheel.
                int monthNum = newValue + 1;
                int dayNum = 0;
                if (bigMonthList.contains(String.valueOf(monthNum))) {
                    dayNum = 31;
                } else if (littleMonthList.contains(String.valueOf(monthNum))) {
                    dayNum = 30;
                } else {
                    if ((((yearWheel.getCurrentItem() + START_YEAR) % 4 == 0) && ((yearWheel.getCurrentItem() + START_YEAR) % 100 != 0)) ||
                            ((yearWheel.getCurrentItem() + START_YEAR) % 400 == 0)) {
                        dayNum = 29;
                    } else {
                        dayNum = 28;
                    }
                }
                dayContent = new String[dayNum];
                for (int i = 0; i < dayNum; i++) {
                    int j = i + 1;
                    dayContent[i] = String.format("%02d", j);
                }
                dayWheel.setAdapter(new StrericWheelAdapter(dayContent));
            }
        };

        timerSelectorDialogBuilder.setTitle(msg);
        // 添加取消按钮
        timerSelectorDialogBuilder.setNegativeButton(getResources().getString(
                R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        yearWheel.addChangingListener(yearListener);
        monthWheel.addChangingListener(monthListener);

        // 添加确定按钮
        timerSelectorDialogBuilder.setPositiveButton(R.string.sure,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            // Reads the displayed labels, so "07" parses to 7; these become the
                            // defaults the next time the dialog opens.
                            mHour = Integer.parseInt(hourWheel.getCurrentItemValue());//新设置的时
                            mMinute = Integer.parseInt(minuteWheel.getCurrentItemValue());//新设置的分
                            // Updates both the visible text and the settings object; the device
                            // only receives the change when the user saves.
                            if (type == 0) {
                                startTime = String.format("%02d:%02d", mHour, mMinute);
                                startTimeTV.setText(startTime);
                                octDayNightCut.getResult().getDayStart().setHour(mHour);
                                octDayNightCut.getResult().getDayStart().setMinute(mMinute);
                            } else if (type == 1) {
                                endTime = String.format("%02d:%02d", mHour, mMinute);
                                endTimeTV.setText(endTime);
                                octDayNightCut.getResult().getDayEnd().setHour(mHour);
                                octDayNightCut.getResult().getDayEnd().setMinute(mMinute);
                            }
                            // If anything above throws, the exception is printed and the dialog
                            // stays open.
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

        timerSelectorDialog = timerSelectorDialogBuilder.create();
        timerSelectorDialog.show();
    }

    /**
     * Grid item decoration that splits a spacing value between the left and right offsets of each
     * column, so each row's outer items stay flush with the edges.
     */
    class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int mSpaceDp;

        public GridSpaceItemDecoration(int spaceDp) {
            mSpaceDp = spaceDp;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            // A spacing of zero or less adds no offsets.
            if (mSpaceDp > 0) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
                if (gridLayoutManager != null) {
                    // Converts the dp value to pixels before spreading it over the column gaps.
                    int space = DisplayUtil.dp2px(mSpaceDp);
                    int spanCount = gridLayoutManager.getSpanCount();
                    int position = parent.getChildAdapterPosition(view);
                    // The column comes from the item's adapter position modulo the span count, so
                    // position 4 in a 3-span grid is column 1.
                    int column = position % spanCount;
                    // Integer division truncates, so 49 px over 2 gaps gives 24. Each item's left
                    // and right offsets add up to itemSpace times (spanCount - 1), the same for
                    // every column, so all columns keep equal widths. Neighbouring items end up
                    // itemSpace times spanCount apart.
                    int itemSpace = (int) (float) (space / (spanCount - 1));
                    outRect.left = itemSpace * column;
                    // With 3 spans and an itemSpace of 24, column 0 gets left 0 and right 48,
                    // column 1 gets 24 and 24, and column 2 gets 48 and 0.
                    outRect.right = itemSpace * (spanCount - 1 - column);
                }
            }
        }
    }
}
