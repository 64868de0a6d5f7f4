/*
 * Lets the user view, add, edit and delete the alarm time segments of one weekday for one device
 * channel, stored through AlarmTimeHelper under the key devFullNo_connectIndex and the alarm mode.
 * initSettings loads the stored task, keeps only the segments whose week matches the launch extra,
 * and sorts them by start time into mData, with checkList as a parallel list of selection flags
 * for edit mode. Tapping a row or the add footer runs a two-step picker, start time then end time,
 * and the two steps share their values through the begin_ and end_ string fields. On the end step
 * the new segment is inserted, updated in place, or merged with overlapping segments after a
 * confirm dialog, and each accepted change is written back by save(), which replaces only this
 * weekday's segments in the stored task. Times are compared as hour * 100 + minute, so 08:30
 * becomes 830.
 */
package com.dratelor.play2.devsettings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draneto.CloudSee.play2.R;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.encodebean.OctAlarmTask;
import com.dratelor.play2.tools.AlarmTimeHelper;
import com.wheel.StrericWheelAdapter;
import com.wheel.WheelView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 修改报警时间计划Activity
 */
public class JVDevAlarmTimePlanActivity extends DevSettingsBaseActivity {

    private static final String TAG = "AlarmTimePlan";
    /**
     * Alarm mode passed in by the caller; together with the device key it picks which stored
     * OctAlarmTask is read in initSettings and written in save.
     */
    private int alarmMode;
    /**
     * Upper limit of segments for this weekday; the add footer is built only while mData holds
     * fewer entries than this.
     */
    private int maxTime;
    /**
     * Weekday key compared with TimeBean.getWeek() both to pick this screen's segments and to
     * strip them before saving; it is also looked up in array_week_title_short to find weekTitle.
     */
    private String week;
    private String weekTitle;
    private BaseQuickAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * True while rows show checkboxes for deletion; row taps then toggle checkList instead of
     * opening the time picker.
     */
    private boolean isEdit = false;
    private TextView mTvDelete;
    /**
     * devFullNo and connectIndex are joined as devFullNo_connectIndex to form the storage key
     * passed to AlarmTimeHelper.
     */
    private String devFullNo;
    private int connectIndex;

    /**
     * Wheel labels filled by initTimerContent; entry i is i padded to two digits, so a wheel index
     * equals the hour or minute it shows.
     */
    private String[] hourContent = null;
    private String[] minuteContent = null;
    public String[] secondContent = null;
    /**
     * Picker state shared by the start and end steps of timePickerDialog, held as decimal strings
     * and parsed with Integer.parseInt, so they must stay numeric and within 0-23 for hours and
     * 0-59 for minutes to select a valid wheel index.
     */
    private String begin_hour = "0";
    private String begin_min = "0";
    private String end_hour = "23";
    private String end_min = "59";
    /**
     * This weekday's segments, kept sorted by start time through sortData; the insert and merge
     * searches in timePickerDialog rely on that order.
     */
    private List<OctAlarmTask.TimeBean> mData = new ArrayList<>();
    /**
     * One selection flag per mData entry in the same order; each path that changes the length of
     * mData appends to or rebuilds this list, since the row binder and click handler index it by
     * position.
     */
    private List<Boolean> checkList = new ArrayList<>();
    private TopBarLayout topBarLayout;
    private boolean haveChange = false;

    @Override
    protected void initSettings() {
        // The launch extras are read first because the storage key, the weekday filter and the
        // segment limit all come from them.
        Intent intent = getIntent();
        alarmMode = intent.getIntExtra("alarmMode", 0);
        // 最多支持多少时间段
        maxTime = getIntent().getIntExtra("maxTime", 0);
        // A maxTime of 0 means the caller gave no limit: devType 5 gets 8 segments and any other
        // type gets 4.
        if (maxTime == 0) {
            // 0默认普通设备4个时间段
            int devType = getIntent().getIntExtra("devType", 0);
            if (devType == 5) {
                maxTime = 8;
            } else {
                maxTime = 4;
            }
        }
        week = getIntent().getStringExtra("week");
        devFullNo = getIntent().getStringExtra("devFullNo");
        connectIndex = getIntent().getIntExtra("connectIndex", 0);

        // The stored task can hold segments for every weekday, so only entries whose week equals
        // this screen's week are copied, each paired with an unchecked flag.
        OctAlarmTask octAlarmTask = AlarmTimeHelper.getTimeData(devFullNo + "_" + connectIndex, alarmMode, false);
        if (octAlarmTask != null && octAlarmTask.getTime() != null) {
            for (OctAlarmTask.TimeBean timeBean : octAlarmTask.getTime()) {
                if (TextUtils.equals(timeBean.getWeek(), week)) {
                    mData.add(timeBean);
                    checkList.add(false);
                }
            }
            // Sorting here sets up the start-time order that the searches in timePickerDialog
            // assume from the first tap on.
            sortData();
        }

        // The short and full title arrays are used as parallel arrays: the index where week
        // matches a short title picks the full title. If nothing matches, weekTitle keeps its
        // default null.
        String[] weekTitles = getResources().getStringArray(R.array.array_week_title_short);
        String[] weekTitlesAll = getResources().getStringArray(R.array.array_week_title);
        for (int i = 0; i < weekTitles.length; i++) {
            if (TextUtils.equals(week, weekTitles[i])) {
                weekTitle = weekTitlesAll[i];
                break;
            }
        }

        // Must run before any picker opens, because the hour and minute wheels are built from
        // these arrays.
        initTimerContent();
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_devsettings_alarm_time_plan);

        topBarLayout = getTopBarView();
        // The bar title reuses the row title pattern, formatted with index 0 and with the last two
        // characters of the result cut off.
        String titlePlan = getString(R.string.time_plan, weekTitle, 0);
        topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, titlePlan.substring(0, titlePlan.length() - 2), this);
        topBarLayout.setRightTextRes(R.string.delete);
        mRecyclerView = findViewById(R.id.rv_common);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        (mAdapter = new BaseQuickAdapter<OctAlarmTask.TimeBean, BaseViewHolder>(R.layout.view_option_item) {

            // Binds one segment: each field is zero-padded, so 8, 0, 9, 30 shows as 08:00-09:30,
            // and the row title uses the layout position plus one as its ordinal.
            @Override
            protected void convert(BaseViewHolder helper, OctAlarmTask.TimeBean item) {
                String plan = String.format("%02d", item.getBegin_hour()) + ":"
                        + String.format("%02d", item.getBegin_min()) + "-"
                        + String.format("%02d", item.getEnd_hour()) + ":"
                        + String.format("%02d", item.getEnd_min());
                helper.setText(R.id.tv_title, getString(R.string.time_plan, weekTitle, helper.getLayoutPosition() + 1))
                        .setText(R.id.tv_content, plan)
                        .setVisible(R.id.image_right, true);
                // In edit mode the right icon shows the checkList flag at this row's position;
                // otherwise it is an arrow leading to the picker.
                if (isEdit) {
                    if (checkList.get(helper.getLayoutPosition())) {
                        helper.setImageResource(R.id.image_right, R.drawable.ic_checkbox_pressed);
                    } else {
                        helper.setImageResource(R.id.image_right, R.drawable.ic_checkbox_normal);
                    }
                } else {
                    helper.setImageResource(R.id.image_right, R.drawable.ic_error_right_arrow);
                }
                helper.setVisible(R.id.bottom_line, helper.getLayoutPosition() != mAdapter.getItemCount() - 1);
            }
        }).setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In edit mode a tap flips the row's flag and redraws. Otherwise the row's current
                // times are copied into the shared picker strings so both steps open on them, and
                // the start step is shown with the row index as position.
                if (isEdit) {
                    checkList.set(position, !checkList.get(position));
                    mAdapter.notifyDataSetChanged();
                } else {
                    OctAlarmTask.TimeBean timeBean = (OctAlarmTask.TimeBean) adapter.getItem(position);
                    if (timeBean != null) {
                        begin_hour = String.valueOf(timeBean.getBegin_hour());
                        begin_min = String.valueOf(timeBean.getBegin_min());
                        end_hour = String.valueOf(timeBean.getEnd_hour());
                        end_min = String.valueOf(timeBean.getEnd_min());
                        timePickerDialog(0, position);
                    }
                }
            }
        });
        // setNewData(mData) hands the list to the adapter; the rest of the class edits mData in
        // place and then refreshes with notifyDataSetChanged or setNewData.
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(mData);
        // Adds the add-segment footer when below maxTime and also sets or clears the top-bar
        // delete label depending on whether any segment exists.
        addFooterView();
        // The bottom delete button stays hidden until edit mode is entered from the top bar.
        mTvDelete = findViewById(R.id.tv_delete);
        mTvDelete.setOnClickListener(this);
        mTvDelete.setVisibility(View.GONE);
    }

    @Override
    protected void freeMe() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_btn) {
            finish();
        } else if (id == R.id.right_btn) {
            // With no segments there is nothing to select, so edit mode is refused with a toast.
            if (mData.size() == 0) {
                ToastUtil.show(this, R.string.no_time_plan_delete);
                return;
            }
            isEdit = !isEdit;
            // Entering edit mode removes the add footer, so no picker can be opened while rows are
            // being selected; this is what keeps every checkList flag false whenever a picker
            // runs.
            if (isEdit) {
                topBarLayout.setRightTextRes(R.string.finish);
                mAdapter.removeAllFooterView();
                mTvDelete.setVisibility(View.VISIBLE);
            } else {
                topBarLayout.setRightTextRes(R.string.delete);
                for (int i = 0; i < checkList.size(); i++) {
                    checkList.set(i, false);
                }
                addFooterView();
                mTvDelete.setVisibility(View.GONE);
            }
            mAdapter.notifyDataSetChanged();
        } else if (id == R.id.tv_delete) {
            // Keeps the unchecked segments in their current order and rebuilds checkList as all
            // false with the new size; for example three rows with only the middle one checked
            // become two rows and two flags.
            List<OctAlarmTask.TimeBean> alarmTasks = new ArrayList<>();
            for (int i = 0; i < checkList.size(); i++) {
                if (!checkList.get(i)) {
                    alarmTasks.add(mData.get(i));
                }
            }
            checkList.clear();
            for (int i = 0; i < alarmTasks.size(); i++) {
                checkList.add(false);
            }
            mData.clear();
            mData.addAll(alarmTasks);
            // The reduced list is resorted and handed back to the adapter before saving.
            sortData();
            mAdapter.setNewData(mData);
            // The deletion is written to storage at once, with no confirm step.
            save();
            isEdit = false;
            // addFooterView just below overrides this label with none when every segment was
            // deleted.
            topBarLayout.setRightTextRes(R.string.delete);
            addFooterView();
            mTvDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Orders mData by start time only, keyed as hour * 100 + minute: 08:30 gives 830 and 10:05
     * gives 1005, and since minutes stay below 100 the key order matches clock order. End times
     * take no part, and checkList is not reordered along with it, which holds together because
     * sorting only runs while every flag is false or right after checkList is rebuilt.
     */
    private void sortData() {
        Collections.sort(mData, new Comparator<OctAlarmTask.TimeBean>() {
            @Override
            public int compare(OctAlarmTask.TimeBean t0, OctAlarmTask.TimeBean t1) {
                return Integer.valueOf(t0.getBegin_hour() * 100 + t0.getBegin_min())
                        .compareTo(t1.getBegin_hour() * 100 + t1.getBegin_min());
            }
        });
        Log.i(TAG, "sortData: " + mData.toString());
    }

    /**
     * 添加footerView
     */
    private void addFooterView() {
        if (mData.size() == 0) {  // 没有布防时间段，不显示右上角删除文字按钮
            topBarLayout.setRightTextRes(-1);
        } else {
            topBarLayout.setRightTextRes(R.string.delete);
        }
        // The footer is built only while mData is below maxTime. This method never removes an
        // existing footer, so each caller reaches it with none attached. The footer's click opens
        // the start step with position -1, which timePickerDialog treats as adding a new segment.
        if (mData.size() < maxTime) {
            View view = View.inflate(this, R.layout.view_option_item, null);
            TextView tv_title = view.findViewById(R.id.tv_title);
            tv_title.setText(R.string.add_time_plan);
            ImageView image_right = view.findViewById(R.id.image_right);
            image_right.setImageResource(R.drawable.ic_error_right_arrow);
            View bottomLine = view.findViewById(R.id.bottom_line);
            bottomLine.setVisibility(View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    timePickerDialog(0, -1);
                }
            });
            mAdapter.addFooterView(view);
        }
    }

    /**
     * Rereads the stored task rather than keeping one from initSettings, so the segments of other
     * weekdays are written back as they are currently stored.
     */
    private void save() {
        OctAlarmTask octAlarmTask = AlarmTimeHelper.getTimeData(devFullNo + "_" + connectIndex, alarmMode, false);
        if (octAlarmTask == null || octAlarmTask.getTime() == null || octAlarmTask.getTime().size() == 0) {
            // 没有任何时间段的情况
            octAlarmTask = new OctAlarmTask();
            // When nothing is stored yet, a fresh task is given mData as its whole time list.
            octAlarmTask.setTime(mData);
        } else {
            // 已有时间段，先移除这个星期原有的时间段
            for (Iterator<OctAlarmTask.TimeBean> iterator = octAlarmTask.getTime().iterator(); iterator.hasNext(); ) {
                OctAlarmTask.TimeBean timeBean = iterator.next();
                if (TextUtils.equals(week, timeBean.getWeek())) {
                    iterator.remove();
                }
            }
            // The stored list ends up as the other weekdays' segments followed by this weekday's
            // sorted segments; for example Mon with 1 segment and Tue with 2, saved for Tue with 3
            // segments in mData, gives the Mon segment then the 3 new Tue ones.
            octAlarmTask.getTime().addAll(mData);
        }
        // Written under the same key, mode and flag used for reading, so the next load of this
        // screen sees the change.
        AlarmTimeHelper.putTimeData(devFullNo + "_" + connectIndex, alarmMode, false, octAlarmTask);
    }

    /**
     * 显示时间选择Dialog
     *
     * @param flag     0:开始时间   其他:结束时间
     * @param position -1:添加  0：第1项  1：第2项
     */
    public void timePickerDialog(final int flag, final int position) {
        // Starting values come from the shared strings: begin_hour and begin_min for the start
        // step, end_hour and end_min for the end step.
        String[] timeList;
        if (flag == 0) {
            timeList = new String[]{begin_hour, begin_min};
        } else {
            timeList = new String[]{end_hour, end_min};
        }

        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final LinearLayout layout = (LinearLayout) inflater.inflate(
                R.layout.dialog_devset_alarm_timepicker, null);
        final WheelView hourWheel = layout.findViewById(R.id.hourwheel);
        hourWheel.setAdapter(new StrericWheelAdapter(hourContent));
        // The parsed value is used directly as the wheel index, which works because index i of
        // hourContent and minuteContent shows i; begin_hour "8" selects "08".
        hourWheel.setCurrentItem(Integer.parseInt(timeList[0]));
        hourWheel.setInterpolator(new AnticipateOvershootInterpolator());
        hourWheel.setLabel(this.getResources().getString(
                R.string.devset_timepicker_hour));
        hourWheel.setCyclic(true);

        final WheelView minuteWheel = layout.findViewById(R.id.minutewheel);
        minuteWheel.setAdapter(new StrericWheelAdapter(minuteContent));
        minuteWheel.setCurrentItem(Integer.parseInt(timeList[1]));
        minuteWheel.setInterpolator(new AnticipateOvershootInterpolator());
        minuteWheel.setLabel(this.getResources().getString(
                R.string.devset_timepicker_minute));
        minuteWheel.setCyclic(true);

        // The seconds wheel is configured but hidden, and its value is never read, so segments
        // have minute precision.
        final WheelView secondWheel = layout.findViewById(R.id.secondwheel);
        secondWheel.setAdapter(new StrericWheelAdapter(secondContent));
        secondWheel.setInterpolator(new AnticipateOvershootInterpolator());
        secondWheel.setLabel(this.getResources().getString(
                R.string.devset_timepicker_second));
        secondWheel.setCyclic(true);
        secondWheel.setVisibility(View.GONE);

        // 弹出选择Dialog
        builder.setTitle(flag == 0 ? R.string.start_time_protect : R.string.end_time_protect);
        builder.setContentView(layout);
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    // Cancelling the start step just closes it. Cancelling the end step first asks
                    // whether to leave without saving: the confirm's cancel button copies the
                    // wheels' current values into end_hour and end_min and reopens the end step on
                    // them, while its exit button only closes, leaving mData and storage
                    // unchanged.
                    public void onClick(DialogInterface dialog, int which) {
                        if (flag == 1) {   // 结束时间界面
                            CustomDialog customDialog = new CustomDialog.Builder(JVDevAlarmTimePlanActivity.this)
                                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface okElseDialog, int i) {
                                            int hour = Integer.parseInt(hourWheel.getCurrentItemValue());
                                            int min = Integer.parseInt(minuteWheel.getCurrentItemValue());
                                            end_hour = String.valueOf(hour);
                                            end_min = String.valueOf(min);
                                            timePickerDialog(1, position);
                                            okElseDialog.dismiss();
                                        }
                                    })
                                    .setPositiveButton(R.string.exit_simple, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface confirmCancelDialog, int i) {
                                            confirmCancelDialog.dismiss();
                                        }
                                    })
                                    .setTitle(R.string.not_save_protect)
                                    .create();
                            customDialog.setCanceledOnTouchOutside(true);
                            customDialog.setCancelable(true);
                            customDialog.setCustomMessage(getString(R.string.exit_not_save_protect));
                            customDialog.show();
                        }
                        // The picker itself is dismissed in both steps, right after the confirm
                        // dialog is shown for the end step.
                        dialog.dismiss();
                    }
                });
        // The positive button reads "next" on the start step and "finish" on the end step.
        builder.setPositiveButton(flag == 0 ? R.string.next_tip : R.string.finish,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Wheel values are the padded labels, parsed back to ints.
                        final int hour = Integer.parseInt(hourWheel
                                .getCurrentItemValue());
                        final int min = Integer.parseInt(minuteWheel
                                .getCurrentItemValue());
                        if (flag == 0) {
                            // 显示结束时间Dialog
                            begin_hour = String.valueOf(hour);
                            begin_min = String.valueOf(min);
                            // For a new segment the end step opens at the chosen start. For an
                            // existing one the old end is kept unless the new start is later, in
                            // which case the end moves to the start: editing 08:00-09:00 with
                            // start 10:15 gives 1015 > 900, so the end step opens at 10:15.
                            if (position == -1) {
                                end_hour = String.valueOf(hour);
                                end_min = String.valueOf(min);
                            } else {
                                if (hour * 100 + min > Integer.parseInt(end_hour) * 100 + Integer.parseInt(end_min)) {
                                    end_hour = String.valueOf(hour);
                                    end_min = String.valueOf(min);
                                }
                            }
                            dialog.dismiss();
                            // The end step keeps the same position, so the add or edit target
                            // carries through both steps.
                            timePickerDialog(1, position);
                        } else {
                            // 本地保存对应时间
                            final int startTime = Integer.parseInt(begin_hour) * 100 + Integer.parseInt(begin_min);
                            final int endTime = hour * 100 + min;
                            // An end equal to or earlier than the start is rejected with a toast;
                            // returning here skips the dismiss at the bottom. Segments saved from
                            // this dialog therefore always end after they start and never cross
                            // midnight.
                            if (endTime <= startTime) {
                                ToastUtil.show(JVDevAlarmTimePlanActivity.this, R.string.time_set_error);
                                return;
                            }
                            if (position == -1) {
                                // Adding: startIndex becomes the first segment whose end is at or
                                // after the new start, or mData.size() when the new start is later
                                // than every end.
                                int startIndex = mData.size();
                                for (int i = 0; i < mData.size(); i++) {
                                    if (startTime <= mData.get(i).getEnd_hour() * 100 + mData.get(i).getEnd_min()) {
                                        startIndex = i;
                                        break;
                                    }
                                }
                                // There is no overlap when no such segment exists or the new end
                                // is before its start. Example: with 08:00-09:00 and 12:00-13:00,
                                // adding 10:00-11:00 gives startIndex 1 and 1100 < 1200, so it is
                                // inserted as is; adding 11:30-12:15 also gives startIndex 1, but
                                // 1215 is not below 1200, so it goes to the merge branch.
                                if (startIndex == mData.size() || endTime < mData.get(startIndex).getBegin_hour() * 100 + mData.get(startIndex).getBegin_min()) {
                                    // 1 、2，startTime前无任何时间段或者startTime大于前面任何一个时间段的结束时间,endTime小于后面任何一个时间段的开始时间
                                    OctAlarmTask.TimeBean timeBean = new OctAlarmTask.TimeBean();
                                    timeBean.setWeek(week);
                                    timeBean.setBegin_hour(Integer.parseInt(begin_hour));
                                    timeBean.setBegin_min(Integer.parseInt(begin_min));
                                    timeBean.setEnd_hour(hour);
                                    timeBean.setEnd_min(min);
                                    // The new flag is appended in list order, not sorted order;
                                    // like every flag outside edit mode it is false, so the
                                    // pairing stays valid after sortData.
                                    mData.add(timeBean);
                                    checkList.add(false);
                                    sortData();
                                    // Reaching maxTime removes the add footer; the count only
                                    // grows on this path, so the footer never needs to come back
                                    // here.
                                    if (mData.size() >= maxTime) {
                                        mAdapter.removeAllFooterView();
                                    }
                                    if (mData.size() > 0) {
                                        topBarLayout.setRightTextRes(R.string.delete);
                                    }
                                    mAdapter.notifyDataSetChanged();
                                    save();
                                } else {
                                    int endIndex = mData.size() - 1;
                                    // endIndex is the first segment from startIndex whose next
                                    // segment begins after the new end, and the last segment is
                                    // never picked here. Example: with 08:00-09:00, 10:00-11:00 and
                                    // 12:00-13:00, adding 08:30-10:30 gives startIndex 0 and
                                    // endIndex 1. The merge then yields 08:00-11:00.
                                    for (int i = startIndex; i < mData.size(); i++) {
                                        if (i < mData.size() - 1 && endTime < mData.get(i + 1).getBegin_hour() * 100 + mData.get(i + 1).getBegin_min()) {
                                            endIndex = i;
                                            break;
                                        }
                                    }
                                    // 3、startTime前有任何时间段且startTime小于等于某个时间段的结束时间
                                    final int startIndex2 = startIndex, endIndex2 = endIndex;
                                    Log.i(TAG, "onClick: add, startIndex=" + startIndex + ", endIndex=" + endIndex);
                                    CustomDialog.Builder builder = new CustomDialog.Builder(JVDevAlarmTimePlanActivity.this);
                                    CustomDialog customDialog = builder
                                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                }
                                            })
                                            .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    if (startIndex2 == endIndex2) { // 时间段要合并的开始结束位置重合了，只需要更新原来的时间段
                                                        // When one segment overlaps, it is widened in place:
                                                        // its start is lowered and its end raised only where
                                                        // the new times reach further. With 08:00-09:00 and
                                                        // 12:00-13:00, adding 11:30-12:15 gives startIndex
                                                        // and endIndex 1, so 12:00-13:00 becomes
                                                        // 11:30-13:00.
                                                        if (startTime < mData.get(startIndex2).getBegin_hour() * 100 + mData.get(startIndex2).getBegin_min()) {
                                                            mData.get(startIndex2).setBegin_hour(Integer.parseInt(begin_hour));
                                                            mData.get(startIndex2).setBegin_min(Integer.parseInt(begin_min));
                                                        }
                                                        if (endTime > mData.get(startIndex2).getEnd_hour() * 100 + mData.get(startIndex2).getEnd_min()) {
                                                            mData.get(startIndex2).setEnd_hour(hour);
                                                            mData.get(startIndex2).setEnd_min(min);
                                                        }
                                                    } else {
                                                        // Otherwise every segment from startIndex to
                                                        // endIndex is dropped and replaced by a single one
                                                        // spanning the earlier of the two starts and the
                                                        // later of the two ends, and checkList is rebuilt to
                                                        // the new size.
                                                        List<OctAlarmTask.TimeBean> timeBeans = new ArrayList<>();
                                                        for (int i = 0; i < mData.size(); i++) {
                                                            if (i < startIndex2 || i > endIndex2) {
                                                                timeBeans.add(mData.get(i));
                                                            }
                                                        }
                                                        OctAlarmTask.TimeBean timeBean = new OctAlarmTask.TimeBean();
                                                        timeBean.setWeek(week);
                                                        if (startTime < mData.get(startIndex2).getBegin_hour() * 100 + mData.get(startIndex2).getBegin_min()) {
                                                            // 开始时间为设置的开始时间
                                                            timeBean.setBegin_hour(Integer.parseInt(begin_hour));
                                                            timeBean.setBegin_min(Integer.parseInt(begin_min));
                                                        } else {
                                                            // 开始时间为原本的开始时间
                                                            timeBean.setBegin_hour(mData.get(startIndex2).getBegin_hour());
                                                            timeBean.setBegin_min(mData.get(startIndex2).getBegin_min());
                                                        }
                                                        if (endTime > mData.get(endIndex2).getEnd_hour() * 100 + mData.get(endIndex2).getEnd_min()) {
                                                            // 结束时间为设置的结束时间
                                                            timeBean.setEnd_hour(hour);
                                                            timeBean.setEnd_min(min);
                                                        } else {
                                                            // 结束时间为原本的结束时间
                                                            timeBean.setEnd_hour(mData.get(endIndex2).getEnd_hour());
                                                            timeBean.setEnd_min(mData.get(endIndex2).getEnd_min());
                                                        }
                                                        timeBeans.add(timeBean);
                                                        mData.clear();
                                                        mData.addAll(timeBeans);
                                                        checkList.clear();
                                                        for (int i = 0; i < timeBeans.size(); i++) {
                                                            checkList.add(false);
                                                        }
                                                    }
                                                    // The list is resorted because a merged segment is
                                                    // appended at the end of the rebuilt list.
                                                    sortData();
                                                    if (mData.size() >= maxTime) {
                                                        mAdapter.removeAllFooterView();
                                                    }
                                                    if (mData.size() > 0) {
                                                        topBarLayout.setRightTextRes(R.string.delete);
                                                    }
                                                    mAdapter.notifyDataSetChanged();
                                                    save();
                                                }
                                            })
                                            .create();
                                    customDialog.setCanceledOnTouchOutside(true);
                                    customDialog.setCancelable(true);
                                    customDialog.setCustomMessage(getString(R.string.time_plan_merge));
                                    customDialog.show();
                                }
                            } else {
                                // position对应的时间段为修改时间段
                                if (mData.size() == 1    // 只有一个时间段，直接修改这个时间段
                                        || (position == 0 && endTime < mData.get(1).getBegin_hour() * 100 + mData.get(1).getBegin_min()) // 修改第一个时间段，且与后面一个时间段不重叠
                                        || (position == mData.size() - 1 && startTime > mData.get(position - 1).getEnd_hour() * 100 + mData.get(position - 1).getEnd_min())) {  // 修改最后一个时间段，且与前面一个时间段不重叠
                                    // The row is overwritten in place and then resorted, since its
                                    // new start may belong elsewhere in the order.
                                    mData.get(position).setBegin_hour(Integer.parseInt(begin_hour));
                                    mData.get(position).setBegin_min(Integer.parseInt(begin_min));
                                    mData.get(position).setEnd_hour(hour);
                                    mData.get(position).setEnd_min(min);
                                    sortData();
                                    if (mData.size() >= maxTime) {
                                        mAdapter.removeAllFooterView();
                                    }
                                    mAdapter.notifyDataSetChanged();
                                    save();
                                } else {
                                    // A first or last row that failed the checks above overlaps
                                    // its only neighbour, and a middle row is merged when its
                                    // start reaches the previous segment's end or its end reaches
                                    // the next segment's start, touching times included; a middle
                                    // row clear of both goes to the plain update at the end.
                                    if (position == 0 || position == mData.size() - 1
                                            || startTime <= mData.get(position - 1).getEnd_hour() * 100 + mData.get(position - 1).getEnd_min()
                                            || endTime >= mData.get(position + 1).getBegin_hour() * 100 + mData.get(position + 1).getBegin_min()) {
                                        // 与前后的时间段有重叠，需要合并
                                        int startIndex = mData.size() - 1;
                                        for (int i = 0; i < mData.size(); i++) {
                                            if (startTime <= mData.get(i).getEnd_hour() * 100 + mData.get(i).getEnd_min()) {
                                                startIndex = i;
                                                break;
                                            }
                                        }
                                        int endIndex = mData.size() - 1;
                                        for (int i = startIndex; i < mData.size(); i++) {
                                            if (i < mData.size() - 1 && endTime < mData.get(i + 1).getBegin_hour() * 100 + mData.get(i + 1).getBegin_min()) {
                                                endIndex = i;
                                                break;
                                            }
                                        }
                                        // 修改的时间前有任何时间段且startTime小于等于某个时间段的结束时间
                                        final int startIndex2 = startIndex, endIndex2 = endIndex;
                                        Log.i(TAG, "onClick: update-> startIndex=" + startIndex + ", endIndex=" + endIndex);
                                        CustomDialog.Builder builder = new CustomDialog.Builder(JVDevAlarmTimePlanActivity.this);
                                        CustomDialog customDialog = builder
                                                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialogInterface, int i) {
                                                        dialogInterface.dismiss();
                                                    }
                                                })
                                                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                        // The edited row is dropped along with the merged
                                                        // range, even when it lies outside
                                                        // startIndex2..endIndex2, and one merged segment
                                                        // replaces them all.
                                                        List<OctAlarmTask.TimeBean> timeBeans = new ArrayList<>();
                                                        for (int i = 0; i < mData.size(); i++) {
                                                            if (i != position && (i < startIndex2 || i > endIndex2)) {
                                                                timeBeans.add(mData.get(i));
                                                            }
                                                        }
                                                        OctAlarmTask.TimeBean timeBean = new OctAlarmTask.TimeBean();
                                                        timeBean.setWeek(week);
                                                        // The start comes from the segment at startIndex2
                                                        // unless the new start is earlier; that segment can
                                                        // be the edited row itself, still holding its old
                                                        // times at this point.
                                                        if (startTime < mData.get(startIndex2).getBegin_hour() * 100 + mData.get(startIndex2).getBegin_min()) {
                                                            // 开始时间为设置的开始时间
                                                            timeBean.setBegin_hour(Integer.parseInt(begin_hour));
                                                            timeBean.setBegin_min(Integer.parseInt(begin_min));
                                                        } else {
                                                            // 开始时间为原本的开始时间
                                                            timeBean.setBegin_hour(mData.get(startIndex2).getBegin_hour());
                                                            timeBean.setBegin_min(mData.get(startIndex2).getBegin_min());
                                                        }
                                                        // When the edited row is the last one in the range
                                                        // its old end is ignored and the new end wins;
                                                        // otherwise the later end wins. Editing row 1 of
                                                        // 08:00-09:00, 10:00-11:00, 12:00-13:00 to
                                                        // 08:30-11:00 gives startIndex 0, endIndex 1 and
                                                        // position 1, so the result is 08:00-11:00 and
                                                        // 12:00-13:00.
                                                        if (position == endIndex2 || endTime > mData.get(endIndex2).getEnd_hour() * 100 + mData.get(endIndex2).getEnd_min()) {
                                                            // 结束时间为设置的结束时间
                                                            timeBean.setEnd_hour(hour);
                                                            timeBean.setEnd_min(min);
                                                        } else {
                                                            // 结束时间为原本的结束时间
                                                            timeBean.setEnd_hour(mData.get(endIndex2).getEnd_hour());
                                                            timeBean.setEnd_min(mData.get(endIndex2).getEnd_min());
                                                        }
                                                        timeBeans.add(timeBean);
                                                        mData.clear();
                                                        mData.addAll(timeBeans);
                                                        checkList.clear();
                                                        for (int i = 0; i < timeBeans.size(); i++) {
                                                            checkList.add(false);
                                                        }
                                                        sortData();
                                                        // A merge can lower the count, so the footer is
                                                        // removed and rebuilt, letting addFooterView decide
                                                        // again whether it belongs.
                                                        mAdapter.removeAllFooterView();
                                                        addFooterView();
                                                        mAdapter.notifyDataSetChanged();
                                                        save();
                                                    }
                                                })
                                                .create();
                                        customDialog.setCanceledOnTouchOutside(true);
                                        customDialog.setCancelable(true);
                                        customDialog.setCustomMessage(getString(R.string.time_plan_merge));
                                        customDialog.show();
                                    } else {
                                        // Middle row with room on both sides: it is overwritten
                                        // and resorted the same way as the simple case above.
                                        mData.get(position).setBegin_hour(Integer.parseInt(begin_hour));
                                        mData.get(position).setBegin_min(Integer.parseInt(begin_min));
                                        mData.get(position).setEnd_hour(hour);
                                        mData.get(position).setEnd_min(min);
                                        sortData();
                                        if (mData.size() >= maxTime) {
                                            mAdapter.removeAllFooterView();
                                        }
                                        mAdapter.notifyDataSetChanged();
                                        save();
                                    }
                                }
                            }
                        }
                        // Closes the picker after the start step or any accepted end step; a merge
                        // confirm dialog shown above is separate and stays open.
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Returns false when the given time falls inside any segment other than the one at index, both
     * ends inclusive: with 08:00-09:00 at index 0, 9:00 gives 900, which is rejected for index -1
     * but accepted for index 0.
     */
    private boolean canSelectStartTime(int hour, int min, int index) {
        int selectTime = hour * 100 + min;
        for (int i = 0; i < mData.size(); i++) {
            int startTIme = mData.get(i).getBegin_hour() * 100 + mData.get(i).getBegin_min();
            int endTime = mData.get(i).getEnd_hour() * 100 + mData.get(i).getEnd_min();
            if (index != i && selectTime >= startTIme && selectTime <= endTime) {
                return false;
            }
        }
        return true;
    }

    /**
     * Persistence is handled by save() after each accepted change rather than here.
     */
    @Override
    protected void saveSettings() {
    }

    /**
     * Parses the string and pads it to two digits, so "7" gives "07"; a non-numeric string throws
     * NumberFormatException.
     */
    private String AddZero(String str) {
        int value = Integer.parseInt(str);
        return String.format("%02d", value);
    }

    /**
     * 初始化可选时间表值
     */
    protected void initTimerContent() {
        // Entry i of each array reads as i padded to two digits, 24 for hours and 60 each for
        // minutes and seconds, which is what lets timePickerDialog use a value as its wheel index
        // and parse a label back to the value.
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
    }
}
