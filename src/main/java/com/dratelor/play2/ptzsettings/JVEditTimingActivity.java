/*
 * Lets the user change the start time, end time and linked device list entry of one timed PTZ
 * task, then sends the whole task list back to the device. initSettings turns the intent's JSON
 * array into TaskBean objects and asks the device for its named list, whose reply reaches
 * onHandler. initUi shows the task at timeTaskIndex. The hour/minute picker and the list wheel
 * both edit that same TaskBean in place through timeTaskList. Saving runs checkTime, builds the
 * payload with getTaskArray and sends it, and the screen closes only when the device reports
 * errorcode 0.
 */
package com.dratelor.play2.ptzsettings;

import android.app.Dialog;
import android.content.Context;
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
import com.draneto.CloudSee.play2.R;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.OptionItemView;
import com.dratelor.encode.OctPtzUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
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
    /**
     * Position in timeTaskList of the task being edited. Every dialog writes through
     * timeTaskList.get(timeTaskIndex), so it must be a valid index before any dialog confirms.
     */
    private int timeTaskIndex = 0;

    private OptionItemView startTimeItemView, endTimeItemView, taskItemView;

    /**
     * Position of the chosen entry in the device's named list. It is used as an index into
     * timeTaskSelectorNameList and stored as the task's list_id, so it is a position, not the "id"
     * value the device returns.
     */
    public int listId = 0;

    private Dialog taskListDialog;
    private JSONArray timeTaskJsonArray;
    /**
     * Every task from the intent in order. Only the one at timeTaskIndex is edited, but all of
     * them are sent on save.
     */
    private ArrayList<TaskBean> timeTaskList = new ArrayList<>();

    /**
     * Pairs each device list name with its id as a string. The wheel dialog reads the parallel
     * name list, which is filled in the same order, so index i refers to the same entry in both
     * lists.
     */
    private ArrayList<DevConfig> timeTaskSelectorList = new ArrayList<>();
    private ArrayList<String> timeTaskSelectorNameList = new ArrayList<>();


    @Override
    protected void initSettings() {

        super.initSettings();

        // The index defaults to 0 and the JSON string to null. JSONArray.parseArray then yields no
        // array, and getTimeTaskList leaves the list empty.
        timeTaskIndex = getIntent().getIntExtra("timeTaskIndex", 0);
        String timeTaskString = getIntent().getStringExtra("timeTaskJsonArray");
        MyLog.e("timeTaskString", timeTaskString);
        timeTaskJsonArray = JSONArray.parseArray(timeTaskString);
        // Must run before initUi reads timeTaskList. If initUi came first, it would find an empty
        // list and leave the time labels blank.
        getTimeTaskList();

        // Shows a progress dialog until the list reply arrives. onHandler dismisses it only after
        // the reply parses without an exception.
        createDialog("", false);

        // The device answers asynchronously through onHandler with method
        // "ptz_time_task_list_get". That reply fills the names used by the task wheel, so the
        // wheel stays closed until then.
        OctPtzUtil.ptzTimeTaskListGet(indexOfChannel,
                channelOfChannel - 1, devUser, devPwd);
    }

    @Override
    protected void initUi() {

        setContentView(R.layout.activity_ptz_settings_edit_timing);

        topBarLayout = getTopBarView();
        topBarLayout.setTopBar(R.drawable.selector_back_icon, R.drawable.selector_edit_icon,
                R.string.ptz_setttings_timing, this);
        topBarLayout.setRightText(getResources().getString(R.string.save));

        startTimeItemView = (OptionItemView) findViewById(R.id.timing_start_time);
        endTimeItemView = (OptionItemView) findViewById(R.id.timing_end_time);
        taskItemView = (OptionItemView) findViewById(R.id.timing_setting_task);

        startTimeItemView.setOnClickListener(this);
        endTimeItemView.setOnClickListener(this);
        taskItemView.setOnClickListener(this);

        //取得当前设备的本地时间
        initTimerContent();

        // currentTaskBean is the same object held in timeTaskList, not a copy. Later edits through
        // timeTaskList.get(timeTaskIndex) therefore change it too.
        if (timeTaskList != null && timeTaskList.size() > 0) {

            if (timeTaskIndex < timeTaskList.size()) {
                currentTaskBean = timeTaskList.get(timeTaskIndex);
                if (null != currentTaskBean) {
                    // Task ids are shown one-based, so taskId 0 gives a title ending in "1".
                    topBarLayout.setTitle(getResources().getString(
                            R.string.ptz_setttings_task_name)
                            + (currentTaskBean.getTaskId()+1));

                    // Times are shown as zero-padded "HH:MM", for example 8 and 5 give "08:05".
                    // timerSelectorDialog relies on this 5-character form when it parses the label
                    // back.
                    startTimeItemView.setContent(String.format("%02d:%02d", currentTaskBean.getBeginHour(),
                            currentTaskBean.getBeginMin()));

                    endTimeItemView.setContent(String.format("%02d:%02d", currentTaskBean.getEndHour(),
                            currentTaskBean.getEndMin()));

                    // Seeds the wheel's starting position with the stored list_id. listId stays 0
                    // when no task matched.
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
        switch (what) {
            case JVOctConst.WHAT_CALL_OCT_CONFIG: {
                try {
                    // The method name in the reply picks the branch. A reply whose method matches
                    // neither name is ignored.
                    DevSetCallBack cb = JSON.parseObject(obj.toString(), DevSetCallBack.class);
                    if (cb.getMethod().equals("ptz_time_task_list_get")) {

                        MyLog.e(TAG, "ptz_time_task_list_get=" + obj.toString());

                        // Expects a reply shaped like {"result":{"list":[{"id":..,"name":..}]}}. A
                        // missing "result" or "list" throws here and lands in the catch below.
                        JSONArray temp = JSONArray.parseArray(JSON.parseObject(JSON.parseObject(obj.toString()).getString("result")).getString("list"));
                        // Both lists are cleared first, so a repeated reply replaces the entries
                        // instead of appending duplicates.
                        timeTaskSelectorList.clear();
                        timeTaskSelectorNameList.clear();
                        if (temp != null && temp.size() != 0) {

                            for (int i = 0; i < temp.size(); i++) {
                                JSONObject object = (JSONObject) temp.get(i);
                                // getInteger returns an Integer, so a missing "id" makes the
                                // unboxing throw. The catch then skips the rest of the list and
                                // the dismissDialog call.
                                int task_id = object.getInteger("id");
                                String task_name = object.getString("name");

                                DevConfig devConfig = new DevConfig();
                                devConfig.setTitlePara(task_name);//名称
                                devConfig.setRightValue(String.valueOf(task_id));//id

                                timeTaskSelectorList.add(devConfig);
                                timeTaskSelectorNameList.add(task_name);
                            }
                        }

                        // The label is set only when list_id is a valid position in the received
                        // names. For example, list_id 3 with two names leaves the label unchanged.
                        if (currentTaskBean != null && currentTaskBean.getListId() >= 0
                                && currentTaskBean.getListId() < timeTaskSelectorNameList.size()) {
                            taskItemView.setContent(timeTaskSelectorNameList.get(currentTaskBean.getListId()));
                        }

                        dismissDialog();
                    } else if (cb.getMethod().equals("ptz_time_task_set")) {
                        // 1控制返回结果
                        MyLog.e(TAG, "ptz_time_task_set=" + obj.toString());
                       // Reads {"error":{"errorcode":n}}. Zero means the device accepted the whole
                       // task list.
                       int  errorcode= JSON.parseObject(JSON.parseObject(obj.toString()).getString("error")).getInteger("errorcode");
                       if(errorcode==0){
                           ToastUtil.show(this, R.string.ptz_setttings_save_success);
                           // The activity closes only on success. On failure it stays open with
                           // the edits still in timeTaskList, so the user can save again.
                           finish();
                       }else{
                           ToastUtil.show(this, R.string.ptz_setttings_save_failed);
                       }
                        dismissDialog();
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }

                break;
            }

        }
    }

    public void backMethod() {

        // Edits live only in timeTaskList in memory, so leaving here without saving discards them.
        finish();
    }

    @Override
    public void onBackPressed() {
        backMethod();
    }

    public void onClick(View v) {

        super.onClick(v);
        int id = v.getId();
        if (id == R.id.left_btn) {
            backMethod();
        } else if (id == R.id.right_btn || id == R.id.right_btn_extend) {

            // Overlapping enabled tasks block the save, and no request is sent.
            if (checkTime()) {
                ToastUtil.show(this, R.string.ptz_setttings_timing_time_across);
                return;
            }

            JSONArray taskArray = getTaskArray();

            // getTaskArray returns null for an empty task list. In that case no progress dialog is
            // shown and nothing is sent.
            if (taskArray != null) {
                createDialog("", false);
                // The reply arrives in onHandler as method "ptz_time_task_set".
                OctPtzUtil.ptzTimeTaskSet(indexOfChannel,
                        channelOfChannel - 1, taskArray, devUser, devPwd);
            }
        } else if (id == R.id.timing_start_time) {
            // The current label text ("HH:MM") becomes the picker's start position. Type 0 means
            // the start time and 1 means the end time.
            timerSelectorDialog(getResources().getString(R.string.start_time), startTimeItemView.getContent(), 0);
        } else if (id == R.id.timing_end_time) {
            timerSelectorDialog(getResources().getString(R.string.end_time), endTimeItemView.getContent(), 1);
        } else if (id == R.id.timing_setting_task) {
            showTaskListDialog();
        }
    }

    /**
     * Serialises every task, not only the edited one, using the same keys that getTimeTaskList
     * reads. A list that was loaded and then saved without edits therefore goes out unchanged.
     * Returns null when there are no tasks.
     */
    public JSONArray getTaskArray() {

        if (timeTaskList != null && timeTaskList.size() > 0) {
            JSONArray array = new JSONArray();
            for (int i = 0, size = timeTaskList.size(); i < size; i++) {
                JSONObject json = new JSONObject();
                json.put("taskid", timeTaskList.get(i).getTaskId());
                json.put("bEnable", timeTaskList.get(i).isBEnable());
                json.put("begin_hour", timeTaskList.get(i).getBeginHour());
                json.put("begin_min", timeTaskList.get(i).getBeginMin());
                json.put("end_hour", timeTaskList.get(i).getEndHour());
                json.put("end_min", timeTaskList.get(i).getEndMin());
                json.put("list_id", timeTaskList.get(i).getListId());
                array.add(json);
            }
            return array;
        } else {
            return null;
        }
    }

    /**
     * Rebuilds timeTaskList from timeTaskJsonArray. Each element must be an object with integer
     * keys taskid, begin_hour, begin_min, end_hour, end_min and list_id, and a boolean key
     * bEnable. A missing integer key throws while unboxing, and the catch then stops parsing,
     * keeping the tasks read before the bad element.
     */
    public void getTimeTaskList() {

        try {
            timeTaskList.clear();
            if (timeTaskJsonArray != null) {
                if (timeTaskJsonArray.size() != 0) {
                    for (int i = 0; i < timeTaskJsonArray.size(); i++) {
                        JSONObject object = (JSONObject) timeTaskJsonArray.get(i);
                        int taskid = object.getInteger("taskid");//id
                        boolean bEnable = object.getBoolean("bEnable");//使能
                        int begin_hour = object.getInteger("begin_hour");
                        int begin_min = object.getInteger("begin_min");
                        int end_hour = object.getInteger("end_hour");
                        int end_min = object.getInteger("end_min");
                        int list_id = object.getInteger("list_id");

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
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void showTaskListDialog() {

        // Clicking the task row does nothing until the device list reply has filled the names.
        if (timeTaskSelectorNameList != null && timeTaskSelectorNameList.size() != 0) {
            taskListDialog = new Dialog(this, com.draneto.CloudSee.common.R.style.customDialog);
            final View view = View.inflate(this, R.layout.dialog_alarm_mode, null);
            final WheelView wheelView = (WheelView) view.findViewById(R.id.wheel_view);
            final String[] dates = timeTaskSelectorNameList.toArray(new String[timeTaskSelectorNameList.size()]);
            wheelView.setAdapter(new StrericWheelAdapter(dates));
            // Opens the wheel at the last confirmed position. If listId is beyond the names, the
            // wheel widget decides what is shown.
            wheelView.setCurrentItem(listId);
            wheelView.setInterpolator(new AnticipateOvershootInterpolator());
            wheelView.setLabel("");
            wheelView.setCyclic(false);
            view.findViewById(R.id.btn_negative).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Cancel rolls the wheel back to the last confirmed position and
                            // leaves listId and the task unchanged.
                            wheelView.setCurrentItem(listId);
                            taskListDialog.dismiss();
                        }
                    });
            view.findViewById(R.id.btn_positive).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Confirm stores the wheel position in three places, which must stay
                            // in step: listId, the row label and the edited task's list_id.
                            listId = wheelView.getCurrentItem();
                            taskItemView.setContent(dates[listId]);
                            // Writes straight into the task at timeTaskIndex. This throws if
                            // timeTaskList has no entry at that index.
                            timeTaskList.get(timeTaskIndex).setListId(listId);
                            taskListDialog.dismiss();
                        }
                    });
            taskListDialog.setContentView(view);
            Window window = taskListDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Full-width sheet anchored at the bottom of the screen.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
            // Not cancelable, so back and outside touches do not close it. Only the two buttons
            // do.
            taskListDialog.setCancelable(false);
            taskListDialog.show();
        }
    }

    // 年滚轮
    public static int END_YEAR = 2100;
    /**
     * First year on the year wheel. Wheel index 0 is this year, so a year maps to index year -
     * START_YEAR, for example 2024 gives 34.
     */
    public static final int START_YEAR = 1990;
    public WheelView yearWheel, monthWheel, dayWheel, hourWheel, minuteWheel, secondWheel;
    public String[] yearContent = null, monthContent = null, dayContent = null, hourContent = null,
            minuteContent = null, secondContent = null;
    private int mYear, mMonth, mDay, mHour, mMinute, mSecond;

    /**
     * Month numbers as unpadded strings, because they are matched against String.valueOf(month),
     * which has no leading zero.
     */
    public String[] bigMonthArray = new String[]{"1", "3",
            "5", "7", "8", "10", "12"};
    public String[] littleMonthArray = new String[]{"4",
            "6", "9", "11"};
    public List<String> bigMonthList = Arrays.asList(bigMonthArray);
    public List<String> littleMonthList = Arrays
            .asList(littleMonthArray);

    private TaskBean currentTaskBean = null;

    /**
     * Fills the m* fields with the current local time and builds the label arrays for every wheel.
     * The day count comes from the current month, including the leap-year rule.
     */
    protected void initTimerContent() {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR); // 获取当前年份
        // Calendar.MONTH is zero-based, so 1 is added to get 1 to 12.
        mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
        mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
        mHour = c.get(Calendar.HOUR_OF_DAY);
        mMinute = c.get(Calendar.MINUTE);
        mSecond = c.get(Calendar.SECOND);

        // END_YEAR - 1989 entries, from START_YEAR through END_YEAR inclusive. With 2100 that is
        // 111 entries, 1990 to 2100.
        yearContent = new String[END_YEAR - 1989];
        for (int i = 0; i < END_YEAR - 1989; i++) {
            yearContent[i] = String.valueOf(START_YEAR + i);
        }
        monthContent = new String[12];
        for (int i = 0; i < 12; i++) {
            // Labels are zero-padded ("01"). The confirm handler parses them back with
            // Integer.parseInt, so "08" gives 8.
            monthContent[i] = String.format("%02d", (i + 1));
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

        // 判断大小月及是否闰年
        int temp = 31;
        if (bigMonthList.contains(String.valueOf(mMonth))) {
            temp = 31;
        } else if (littleMonthList.contains(String.valueOf(mMonth))) {
            temp = 30;
        } else {
            // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400. For example
            // 2024 gives 29 days, 2023 gives 28 and 2000 gives 29.
            if (((mYear % 4 == 0) && (mYear % 100 != 0))
                    || (mYear % 400) == 0) {
                temp = 29;
            } else {
                temp = 28;
            }
        }
        dayContent = new String[temp];
        for (int i = 0; i < temp; i++) {
            dayContent[i] = String.format("%02d", (i + 1));
        }
    }

    private CustomDialog timerSelectorDialog = null;


    /**
     * Builds a fresh date-time picker for each call. Only the hour and minute wheels are shown,
     * yet all six are built because the confirm handler parses every wheel's value. The result is
     * written into the task at timeTaskIndex, either the begin fields (type 0) or the end fields
     * (type 1).
     */
    private void timerSelectorDialog(final String title, String contentTime, final int type) {

        final int selectedType = type;

        // Only a 5-character "HH:MM" label is parsed. Otherwise mHour and mMinute keep their last
        // values, which are the current time or the previous pick.
        if (contentTime != null && contentTime.length() == 5) {
            String[] timeValues = contentTime.split(":");
            mHour = Integer.parseInt(timeValues[0]);
            mMinute = Integer.parseInt(timeValues[1]);
        }

        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View timepickerview = inflater.inflate(
                R.layout.dialog_devset_date_timepicker, null);
        yearWheel = (WheelView) timepickerview.findViewById(R.id.yearwheel);
        monthWheel = (WheelView) timepickerview.findViewById(R.id.monthwheel);
        dayWheel = (WheelView) timepickerview.findViewById(R.id.daywheel);

        hourWheel = (WheelView) timepickerview.findViewById(R.id.hourwheel);
        minuteWheel = (WheelView) timepickerview
                .findViewById(R.id.minutewheel);
        secondWheel = (WheelView) timepickerview
                .findViewById(R.id.secondwheel);

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setContentView(timepickerview);

        // 年
        yearWheel.setAdapter(new StrericWheelAdapter(yearContent));
        // Index is mYear - START_YEAR. A current year outside 1990 to END_YEAR would point off the
        // wheel's contents.
        yearWheel.setCurrentItem(mYear - START_YEAR);
        yearWheel.setCyclic(true);
        yearWheel.setLabel(getString(R.string.devset_timepicker_year));
        yearWheel.setInterpolator(new AnticipateOvershootInterpolator());
        // 月
        monthWheel.setAdapter(new StrericWheelAdapter(monthContent));
        monthWheel.setCurrentItem(mMonth - 1);
        monthWheel.setCyclic(true);
        monthWheel.setLabel(getString(R.string.devset_timepicker_month));
        monthWheel.setInterpolator(new AnticipateOvershootInterpolator());
        // 日
        dayWheel.setAdapter(new StrericWheelAdapter(dayContent));
        dayWheel.setCurrentItem(mDay - 1);
        dayWheel.setCyclic(true);
        dayWheel.setLabel(getString(R.string.devset_timepicker_day));
        dayWheel.setInterpolator(new AnticipateOvershootInterpolator());

        // 小时
        hourWheel.setAdapter(new StrericWheelAdapter(hourContent));
        // The hour and minute label arrays start at 00, so the value itself is the wheel index.
        hourWheel.setCurrentItem(mHour);
        hourWheel.setCyclic(true);
        hourWheel.setLabel(getString(R.string.devset_timepicker_hour));
        hourWheel.setInterpolator(new AnticipateOvershootInterpolator());
        // 分钟
        minuteWheel.setAdapter(new StrericWheelAdapter(minuteContent));
        minuteWheel.setCurrentItem(mMinute);
        minuteWheel.setCyclic(true);
        minuteWheel.setLabel(getString(R.string.devset_timepicker_minute));
        minuteWheel.setInterpolator(new AnticipateOvershootInterpolator());

        // 秒
        secondWheel.setAdapter(new StrericWheelAdapter(secondContent));
        secondWheel.setCurrentItem(mSecond);
        secondWheel.setCyclic(true);
        secondWheel.setLabel(getString(R.string.devset_timepicker_second));
        secondWheel.setInterpolator(new AnticipateOvershootInterpolator());
        // The year, month, day and second wheels are hidden but still consulted on confirm.
        secondWheel.setVisibility(View.GONE);
        yearWheel.setVisibility(View.GONE);
        monthWheel.setVisibility(View.GONE);
        dayWheel.setVisibility(View.GONE);

        // When the year wheel moves, the day wheel is rebuilt for the selected month so that
        // February follows the new year's leap status. newValue is a wheel index, so the year is
        // newValue + START_YEAR.
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int temp = 31;
                if (bigMonthList.contains(String
                        .valueOf(monthWheel.getCurrentItem() + 1))) {
                    temp = 31;
                } else if (littleMonthList.contains(String
                        .valueOf(monthWheel.getCurrentItem() + 1))) {
                    temp = 30;
                } else {
                    if ((((newValue + START_YEAR) % 4 == 0) && ((newValue + START_YEAR) % 100 != 0))
                            || ((newValue + START_YEAR) % 400) == 0) {
                        temp = 29;
                    } else {
                        temp = 28;
                    }
                }
                dayContent = new String[temp];
                for (int i = 0; i < temp; i++) {
                    dayContent[i] = String.format("%02d", (i + 1));
                }
                dayWheel.setAdapter(new StrericWheelAdapter(dayContent));
            }
        };

        // When the month wheel moves, the day count is rebuilt for the new month (newValue + 1)
        // using the year wheel's current year. For example, month index 1 in 2024 gives 29 days.
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int temp = 31;
                if (bigMonthList.contains(String.valueOf(newValue + 1))) {
                    temp = 31;
                } else if (littleMonthList.contains(String
                        .valueOf(newValue + 1))) {
                    temp = 30;
                } else {
                    if (((yearWheel.getCurrentItem() + START_YEAR) % 4 == 0 && (yearWheel
                            .getCurrentItem() + START_YEAR) % 100 != 0)
                            || (yearWheel.getCurrentItem() + START_YEAR) % 400 == 0) {
                        temp = 29;
                    } else {
                        temp = 28;
                    }
                }
                dayContent = new String[temp];
                for (int i = 0; i < temp; i++) {
                    dayContent[i] = String.format("%02d", (i + 1));
                }
                dayWheel.setAdapter(new StrericWheelAdapter(dayContent));
            }
        };


        builder.setTitle(title);
        builder.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        // Listeners are attached after both wheels have their start positions, so setting those
        // positions does not rebuild the day wheel.
        yearWheel.addChangingListener(wheelListener_year);
        monthWheel.addChangingListener(wheelListener_month);

        builder.setPositiveButton(R.string.sure,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int whichButton) {

                        try {
                            // Every wheel is parsed, including the hidden ones. Only mHour and
                            // mMinute feed the task, but a parse failure on any wheel skips the
                            // update through the catch.
                            mYear = Integer.parseInt(yearWheel.getCurrentItemValue());
                            mMonth = Integer.parseInt(monthWheel.getCurrentItemValue());
                            mDay = Integer.parseInt(dayWheel.getCurrentItemValue());
                            mHour = Integer.parseInt(hourWheel.getCurrentItemValue());
                            mMinute = Integer.parseInt(minuteWheel.getCurrentItemValue());
                            mSecond = Integer.parseInt(secondWheel
                                    .getCurrentItemValue());

                            if (selectedType == 0) {

                                // A start equal to the task's current end is rejected, for example
                                // 08:00 to 08:00. The early return skips both the update and the
                                // dismiss call.
                                if (timeTaskList.get(timeTaskIndex).getEndHour() == mHour &&
                                        timeTaskList.get(timeTaskIndex).getEndMin() == mMinute) {

                                    ToastUtil.show(JVEditTimingActivity.this, R.string.ptz_setttings_timing_time_not_same);
                                    return;
                                }
                                // Label and task change together, so the label always shows what
                                // getTaskArray will send.
                                startTimeItemView.setContent(String.format("%02d:%02d", mHour, mMinute));
                                timeTaskList.get(timeTaskIndex).setBeginHour(mHour);
                                timeTaskList.get(timeTaskIndex).setBeginMin(mMinute);
                            } else if (selectedType == 1) {

                                // The same equality rule applies when editing the end, checked
                                // against the stored begin.
                                if (timeTaskList.get(timeTaskIndex).getBeginHour() == mHour &&
                                        timeTaskList.get(timeTaskIndex).getBeginMin() == mMinute) {

                                    ToastUtil.show(JVEditTimingActivity.this, R.string.ptz_setttings_timing_time_not_same);
                                    return;
                                }

                                endTimeItemView.setContent(String.format("%02d:%02d", mHour, mMinute));

                                timeTaskList.get(timeTaskIndex).setEndHour(mHour);
                                timeTaskList.get(timeTaskIndex).setEndMin(mMinute);
                            }

                            dialog.dismiss();
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
        // Keeps a reference to the newest picker. Each click builds a new one rather than reusing
        // it.
        timerSelectorDialog = builder.create();
        timerSelectorDialog.show();
    }

    /**
     * Returns true when any two enabled tasks overlap, which blocks saving. Disabled tasks are
     * left out of the comparison. An empty or null list gives false.
     */
    public boolean checkTime(){

        // Times are packed as hour*100+minute, so 08:30 becomes 830 and ordering by number matches
        // ordering by clock time within a day. A task whose end is before its start, such as 22:00
        // to 02:00 (2200, 200), is compared as these plain numbers without wrapping past midnight.
        if(timeTaskList!=null&&timeTaskList.size()>0){

            boolean isAcross = false;
            for(int i=0; i < timeTaskList.size(); i++){
                if(!timeTaskList.get(i).isBEnable()){
                    continue;
                }
                int start1 = timeTaskList.get(i).getBeginHour()*100 + timeTaskList.get(i).getBeginMin();
                int end1 = timeTaskList.get(i).getEndHour()*100 + timeTaskList.get(i).getEndMin();

                MyLog.e(TAG, "time-compare,start1=" + start1 + ";end1=" + end1);
                // Every ordered pair of distinct enabled tasks is checked, so each pair is
                // compared twice, once in each role.
                for(int j=0; j < timeTaskList.size();j++){
                    if(i != j && timeTaskList.get(j).isBEnable()){
                        int start2 = timeTaskList.get(j).getBeginHour()*100 + timeTaskList.get(j).getBeginMin();
                        int end2 = timeTaskList.get(j).getEndHour() * 100 + timeTaskList.get(j).getEndMin();

                        MyLog.e(TAG, "time-compare,start2=" + start2 + ";end2=" + end2);

                        // Bounds are strict, so touching ranges do not count. 08:00 to 09:00
                        // against 09:00 to 10:00 passes every test. 08:00 to 10:00 against 09:30
                        // to 11:00 matches the second test, because 1000 lies between 930 and
                        // 1100.
                        if(start1 > start2 && start1 < end2){
                            MyLog.e(TAG, "time-compare,result:accross:1");
                            isAcross = true;
                            // break leaves only the inner loop. The outer loop keeps going, but
                            // isAcross is never reset, so one overlap is enough for a true result.
                            break;
                        }else if(end1 > start2 && end1< end2){
                            MyLog.e(TAG, "time-compare,result:accross:2");
                            isAcross = true;
                            break;
                        }else if(start2 > start1 && start2< end1){
                            MyLog.e(TAG, "time-compare,result:accross:3");
                            isAcross = true;
                            break;
                        }else if(end2 > start1 && end2 < end1){
                            MyLog.e(TAG, "time-compare,result:accross:4");
                            isAcross = true;
                            break;
                        }else if(start1 == start2 && end1 == end2){
                            MyLog.e(TAG, "time-compare,result:accross:5");
                            isAcross = true;
                            break;
                        }

                        MyLog.e(TAG, "time-compare,result:not across");
                    }
                }
            }

            return  isAcross;
        }else{
            return false;
        }
    }

}
