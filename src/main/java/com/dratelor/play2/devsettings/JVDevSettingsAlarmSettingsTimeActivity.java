/*
 * Shows and edits the weekly alarm time schedule of one device feature (motion, invade, hide or
 * face capture, chosen by the integer alarmMode) and writes it back to the device. initSettings
 * asks the device for that feature's settings, and the matching reply in onHandler stores the task
 * in mData and rebuilds the view through resumeData. Edits never touch the device directly: they
 * go into the AlarmTimeHelper cache, keyed by devFullNo plus "_" plus connectIndex, by alarmMode
 * and by single or multi mode. save() later reads that cache entry back into the feature model and
 * sends it. Leaving compares the cached entry's JSON with initData and asks before discarding
 * changes.
 */
package com.dratelor.play2.devsettings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.dratelor.base.view.OptionItemView;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.encode.encodebean.OctAlarmTask;
import com.dratelor.encode.encodebean.OctFaceRcg;
import com.dratelor.encode.encodebean.OctInvade;
import com.dratelor.encode.encodebean.OctMotionDetect;
import com.dratelor.play2.bean.DevSettingsEvent;
import com.dratelor.play2.tools.AlarmTimeHelper;
import com.dratelor.utils.LocalDisplay;
import com.wheel.StrericWheelAdapter;
import com.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 报警设置弹出的时间设置界面
 */
public class JVDevSettingsAlarmSettingsTimeActivity extends DevSettingsBaseActivity {
    /**
     * Log tag used by the MyLog/Log calls that trace the init and compare JSON strings.
     */
    private static final String TAG = "AlarmTimeSettings";

    /**
     * Device id from the intent; joined with connectIndex as devFullNo + "_" + connectIndex to
     * form the first part of every AlarmTimeHelper cache key.
     */
    private String devFullNo;
    /**
     * Selects the feature from the intent extra: 0 motion, 1 invade, 2 hide, 3 face capture. It
     * picks the read request, the save routine and the DevSettingsEvent code; any other value
     * reads and saves nothing.
     */
    private int alarmMode;

    //移动侦测Model
    private OctMotionDetect mMoveData;
    //人脸抓拍Model
    private OctFaceRcg octFaceRcg;
    //入侵配置model
    private OctInvade mInvadeData;
    //IPV_Hide_Alarm model
    private JSONObject mHideData;
    //时间数据model
    private OctAlarmTask mData;
    /**
     * Connection index from the intent, passed to every SettingsUtil call and used in the cache
     * key; a different index means a separate cache entry.
     */
    private int connectIndex;
    /**
     * Channel number from the intent, passed unchanged to every SettingsUtil read and write.
     */
    private int channelId;
    /**
     * 保存之后未退出，退出时发送EventBus，刷新报警设置界面
     */
    private boolean savedNoBack;

    //设置界面
    private TopBarLayout topBarLayout;
    /**
     * Its checked state means single-time-range mode; unchecked means per-weekday mode. Every
     * cache read and write uses this flag as the mode argument.
     */
    private OptionItemView timeMode;
    /**
     * Container for the start, end and execution-day rows; visible only in single mode.
     */
    private LinearLayout layoutSingleTime;
    private OptionItemView startTime;
    private OptionItemView endTime;
    private OptionItemView setTime;
    /**
     * Lists one row per weekday in multi mode; hidden in single mode.
     */
    private RecyclerView mRecyclerView;
    /**
     * Row texts for the adapter, rebuilt from scratch by setMultiTimeView on each refresh.
     */
    private List<String> mMultiTimeData;
    private BaseQuickAdapter mAdapter;

    /**
     * Zero-padded wheel labels filled by initTimerContent, so the index equals the value: index 8
     * holds "08".
     */
    public String[] hourContent = null;
    public String[] minuteContent = null;
    public String[] secondContent = null;

    /**
     * 保存成功后是否直接退出界面
     */
    private boolean saveThenBack = false;

    /**
     * 是否第一次加载，第一次进入界面进行初始化，之后通过{@link #timeMode}判断是单一还是多时间段
     */
    private boolean isFirstInit = true;
    /**
     * 初始化的data转成String，用于对比用户是否进行编辑，返回时根据对比是否提示
     */
    private String initData;

    /**
     * 返回时当前data转成的String，用于和initData对比
     */
    private String nowData;

    /**
     * Reads the mode and device id, then posts the matching read request 300 ms later; the device
     * reply arrives in onHandler.
     */
    @Override
    protected void initSettings() {
        alarmMode = getIntent().getIntExtra("alarmMode", 0);
        devFullNo = getIntent().getStringExtra("devFullNo");
        // The runnable runs after initSettings has returned, so connectIndex and channelId,
        // assigned below, are already set when the get methods read them.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (alarmMode == 0) {
                    getDetect();
                } else if (alarmMode == 1) {
                    getIPV_RL();
                } else if (alarmMode == 2) {
                    getIPV_Hide();
                } else if (alarmMode == 3) {
                    getFaceRcg();
                }
            }
        }, 300);
        // The connection index is also stored in the base class field mIndex.
        mIndex = connectIndex = getIntent().getIntExtra("connectIndex", 0);
        channelId = getIntent().getIntExtra("channelId", 0);
        initTimerContent();
    }

    /**
     * Inflates the layout, wires the top bar (save as right text), the single-mode rows and the
     * weekday list.
     */
    @Override
    protected void initUi() {
        setContentView(R.layout.activity_devsettings_alarm_settings_time);
        //顶部条
        topBarLayout = getTopBarView();
        topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, R.string.time_setting_title, this);
        topBarLayout.setRightTextRes(R.string.time_setting_save);

        timeMode = (OptionItemView) findViewById(R.id.time_mode);
        layoutSingleTime = (LinearLayout) findViewById(R.id.layout_single_time);
        startTime = (OptionItemView) findViewById(R.id.start_time);
        endTime = (OptionItemView) findViewById(R.id.end_time);
        setTime = (OptionItemView) findViewById(R.id.set_time);

        timeMode.setOnClickListener(this);
        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
        setTime.setOnClickListener(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_common);

        // The list starts empty; setMultiTimeView fills it once data has arrived.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mMultiTimeData = new ArrayList<>();
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.view_option_item) {

            @Override
            protected void convert(BaseViewHolder holder, String s) {
                // Each row shows its label with a right arrow; the label comes from
                // mMultiTimeData.
                holder.setText(R.id.tv_title, s).setVisible(R.id.image_right, true).setImageResource(R.id.image_right, R.drawable.ic_error_right_arrow);

                // The divider inset is set in both branches because recycled holders keep the
                // margin from their earlier position; only the last row's divider runs flush left.
                if (holder.getLayoutPosition() == mAdapter.getItemCount() - 1) {
                    //最后一项分割线不缩进
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getView(R.id.bottom_line).getLayoutParams();
                    layoutParams.leftMargin = 0;
                } else {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getView(R.id.bottom_line).getLayoutParams();
                    layoutParams.leftMargin = LocalDisplay.dp2px(15);
                }
            }
        };
        // Opens the per-day plan screen for the tapped weekday; position i also indexes the short
        // week-title array, so list order and that array must agree.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // That screen works on the same cache key parts; when it closes, onResume re-reads
                // the cache.
                Intent intent = new Intent(JVDevSettingsAlarmSettingsTimeActivity.this, JVDevAlarmTimePlanActivity.class);
                intent.putExtra("maxTime", mData.getMaxTime());
                intent.putExtra("alarmMode", alarmMode);
                intent.putExtra("week", getResources().getStringArray(R.array.array_week_title_short)[i]);
                intent.putExtra("devFullNo", devFullNo);
                intent.putExtra("connectIndex", connectIndex);
                intent.putExtra("devType", getIntent().getIntExtra("devType", 0));
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        findViewById(R.id.btn_all_day).setOnClickListener(this);
        // Created here with an empty message; resumeData's first-init branch calls dismissDialog
        // once the device data is in.
        createDialog("", false);
    }

    /**
     * Redraws from mData or the cache every time the screen returns, so edits made in the
     * time-plan or day-select screens show up here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resumeData();
    }

    /**
     * Serializes the current mode's cached entry and compares it with initData; it prompts only
     * when the strings differ. Toggling the mode switch changes which entry is read, so that alone
     * can make them differ.
     */
    @Override
    public void onBackPressed() {
        nowData = JSON.toJSONString(AlarmTimeHelper.getTimeData(devFullNo + "_" + connectIndex, alarmMode, timeMode.isChecked()));
        MyLog.e(TAG, "compare:nowData=" + nowData);
        if (!TextUtils.equals(initData, nowData)) {
            // Quit finishes without saving. Save and quit sets saveThenBack and clicks the save
            // button, so a success reply finishes the screen.
            CustomDialog confirmDialog = new CustomDialog.Builder(this).setMessage(R.string.devset_dev_alarm_change_tip)
                    .setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                            // Once a save has succeeded during this visit, leaving posts a
                            // DevSettingsEvent with the alarmMode number, 0 to 3, so the alarm
                            // settings screen reloads.
                            if (savedNoBack) {
                                if (alarmMode == 0) {
                                    EventBus.getDefault().post(new DevSettingsEvent(0));
                                } else if (alarmMode == 1) {
                                    EventBus.getDefault().post(new DevSettingsEvent(1));
                                } else if (alarmMode == 2) {
                                    EventBus.getDefault().post(new DevSettingsEvent(2));
                                } else if (alarmMode == 3) {
                                    EventBus.getDefault().post(new DevSettingsEvent(3));
                                }
                            }
                        }
                    }).setPositiveButton(R.string.save_and_quit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Must be set before the click, because the success branch in
                            // onHandler reads it to decide between finishing and staying.
                            saveThenBack = true;
                            // Goes through onClick's right_btn branch, so it runs the same save
                            // path as tapping save.
                            findViewById(R.id.right_btn).performClick();
                        }
                    }).create();
            confirmDialog.setCanceledOnTouchOutside(true);
            confirmDialog.setCancelable(true);
            confirmDialog.show();
        } else {
            finish();
            // Same event posting as the quit branch: nothing is posted unless a save succeeded
            // here.
            if (savedNoBack) {
                if (alarmMode == 0) {
                    EventBus.getDefault().post(new DevSettingsEvent(0));
                } else if (alarmMode == 1) {
                    EventBus.getDefault().post(new DevSettingsEvent(1));
                } else if (alarmMode == 2) {
                    EventBus.getDefault().post(new DevSettingsEvent(2));
                } else if (alarmMode == 3) {
                    EventBus.getDefault().post(new DevSettingsEvent(3));
                }
            }
        }
    }

    /**
     * 界面初始化
     */
    private void resumeData() {
        // Does nothing until a device reply has set mData. On first init it seeds both cache
        // entries; later calls load mData from the cache for the current switch state, then draw
        // single or multi mode.
        try {
            if (mData != null) {
                // Set true by each read reply in onHandler, so a fresh device reply always
                // rebuilds the cache rather than reading stale entries.
                if (isFirstInit) {
                    //初始化时分类型
                    dismissDialog();
                    // A device task with no time entries is given an all-week default: seven
                    // entries, Mon to Sun, each 00:00 to 23:59.
                    if (mData == null || mData.getTime() == null || mData.getTime().size() <= 0) {
                        //获取的时间为空，设置默认初始化时间
                        List<OctAlarmTask.TimeBean> octAlarmTasks = new ArrayList<>();
                        for (int i = 0; i < 7; i++) {
                            OctAlarmTask.TimeBean timeBean = new OctAlarmTask.TimeBean();
                            timeBean.setBegin_hour(0);
                            timeBean.setBegin_min(0);
                            timeBean.setEnd_hour(23);
                            timeBean.setEnd_min(59);
                            // The week strings are fixed codes; the day names shown come from
                            // string arrays, so these codes are only stored and sent.
                            if (i == 0) {
                                timeBean.setWeek("Mon");
                            } else if (i == 1) {
                                timeBean.setWeek("Tues");
                            } else if (i == 2) {
                                timeBean.setWeek("Wed");
                            } else if (i == 3) {
                                timeBean.setWeek("Thur");
                            } else if (i == 4) {
                                timeBean.setWeek("Fri");
                            } else if (i == 5) {
                                timeBean.setWeek("Sat");
                            } else if (i == 6) {
                                timeBean.setWeek("Sun");
                            }
                            octAlarmTasks.add(timeBean);
                        }
                        mData.setTime(octAlarmTasks);
                    }
                    // Baseline for the unsaved-changes check in onBackPressed; taken after the
                    // defaults are filled in, so the default schedule alone does not count as an
                    // edit.
                    initData = JSON.toJSONString(mData);
                    MyLog.e(TAG, "compare:initData=" + initData);
                    //判断是否是单一时间段
                    boolean isSingleTimeMode = AlarmTimeHelper.isSingleTimeMode(mData);
                    // AlarmTimeHelper decides the mode from the task; the result becomes the
                    // initial switch state.
                    Log.i(TAG, "resumeData: first get data, isSingle=" + isSingleTimeMode);
                    //1.保存设备返回的时间设置
                    AlarmTimeHelper.putTimeData(devFullNo + "_" + connectIndex, alarmMode, isSingleTimeMode, mData);
                    //2.为切换另一种模式保存或更新另一个模式默认时间
                    OctAlarmTask otherData = AlarmTimeHelper.getTimeData(devFullNo + "_" + connectIndex, alarmMode, !isSingleTimeMode);
                    // The other mode's entry is rebuilt when it is missing, or when the current
                    // mode is multi and the cached single entry has no time ranges; otherwise any
                    // earlier cached entry is kept.
                    if (otherData == null || (!isSingleTimeMode && (otherData.getTime() == null || otherData.getTime().size() == 0))) {
                        // Copies maxTime, bAllTime and bsos from the device task so both modes
                        // send the same flags and limit.
                        OctAlarmTask mData2 = new OctAlarmTask();
                        mData2.setMaxTime(mData.getMaxTime());
                        mData2.setBAllTime(mData.isBAllTime());
                        mData2.setBsos(mData.isBsos());
                        // If the device is in single mode, the spare multi entry starts with no
                        // ranges. If it is in multi mode, the spare single entry gets
                        // AlarmTimeHelper's all-time list.
                        if (isSingleTimeMode) {
                            mData2.setTime(new ArrayList<>());
                        } else {
                            mData2.setTime(AlarmTimeHelper.getAllTimeData(JVDevSettingsAlarmSettingsTimeActivity.this));
                        }
                        AlarmTimeHelper.putTimeData(devFullNo + "_" + connectIndex, alarmMode, !isSingleTimeMode, mData2);
                    }
                    //3.设置当前模式
                    timeMode.setChecked(isSingleTimeMode);
                    // Later calls now take the cache branch, so toggling modes or returning from
                    // sub-screens never re-requests the device.
                    isFirstInit = false;
                } else {
                    //缓存中读取当前类型的数据，即使用户没保存也不用再去请求数据
                    mData = AlarmTimeHelper.getTimeData(devFullNo + "_" + connectIndex, alarmMode, timeMode.isChecked());
                }

                // Single mode shows only the first time range; timePickerDialog writes the chosen
                // time into every range, so they stay equal.
                if (timeMode.isChecked()) {
                    //单一时间设置
                    layoutSingleTime.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    String start;
                    String end;
                    // Example: begin 8,30 and end 17,0 give "08:30" and "17:00". An end of 0:00 or
                    // 24:00 is shown as "23:59".
                    if (mData.getTime() != null && mData.getTime().size() > 0) {
                        OctAlarmTask.TimeBean timeBean = mData.getTime().get(0);
                        start = String.format("%02d", timeBean.getBegin_hour()) + ":" + String.format("%02d", timeBean.getBegin_min());
                        end = String.format("%02d", timeBean.getEnd_hour()) + ":" + String.format("%02d", timeBean.getEnd_min());
                        if (end.equalsIgnoreCase("00:00") || end.equalsIgnoreCase("24:00")) {
                            end = "23:59";
                        }
                    } else {
                        start = "00:00";
                        end = "23:59";
                    }
                    startTime.setContent(start);
                    endTime.setContent(end);
                    // Text of the days the range applies to, from AlarmTimeHelper; anything over
                    // five characters is cut to five plus "...", e.g. "Mon,Tue,Wed" shows as
                    // "Mon,T...".
                    String timeMode = AlarmTimeHelper.getExecutionTime(mData, this);
                    if (timeMode.length() > 5) {
                        timeMode = timeMode.substring(0, 5) + "...";
                    }
                    setTime.setContent(timeMode);
                } else {
                    //多时间设置
                    setMultiTimeView(mData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the weekday rows. getMultiTimeDayCount must return at least one value per
     * array_week_title entry, read by the same index as the day name.
     */
    private void setMultiTimeView(OctAlarmTask mData) {
        layoutSingleTime.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mMultiTimeData.clear();
        List list = AlarmTimeHelper.getMultiTimeDayCount(mData, this);
        Log.i(TAG, "setMultiTimeView: " + list.toString());
        String[] weekStr = getResources().getStringArray(R.array.array_week_title);
        for (int i = 0; i < weekStr.length; i++) {
            // Each row is the set_time_plan string filled with the day name and that day's value
            // from the helper list.
            mMultiTimeData.add(getString(R.string.set_time_plan, weekStr[i], list.get(i)));
        }
        Log.i(TAG, "setMultiTimeView: " + mMultiTimeData.toString());
        // Hands the rebuilt list to the adapter, which redraws all rows.
        mAdapter.setNewData(mMultiTimeData);
    }

    /**
     * 使用说明
     */
    private void showTips() {
        // One-button dialog with the time-setting usage text; its button only dismisses it.
        CustomDialog.Builder builder = new CustomDialog.Builder(JVDevSettingsAlarmSettingsTimeActivity.this);
        builder.setTitle(R.string.tips);
        builder.setMessage(getString(R.string.devset_dev_timeset_tips));
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(
                    DialogInterface dialog,
                    int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Dispatches by view id: back, save, mode toggle, start/end pickers, the day-select screen and
     * the all-day button.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.left_btn) {
            onBackPressed();

        } else if (i == R.id.right_btn) {
            //保存
            save();
        } else if (i == R.id.time_mode) {
            // Flipping the switch and calling resumeData loads the other mode's cached entry, so
            // each mode keeps its own unsaved edits.
            timeMode.setChecked(!timeMode.isChecked());
            resumeData();

        } else if (i == R.id.start_time) {
            //开始时间
            timePickerDialog(0);

        } else if (i == R.id.end_time) {
            //结束时间
            timePickerDialog(1);

        } else if (i == R.id.set_time) {
            //时间范围
            Intent intent = new Intent(this, JVDevSelectTimeActivity.class);
            intent.putExtra("alarmMode", alarmMode);
            intent.putExtra("devFullNo", devFullNo);
            intent.putExtra("connectIndex", connectIndex);
            startActivity(intent);

        } else if (i == R.id.btn_all_day) {
            // The all-day button replaces the current mode's cached ranges with AlarmTimeHelper's
            // all-time list; with no cache entry yet it only redraws.
            OctAlarmTask octAlarmTask = AlarmTimeHelper.getTimeData(devFullNo + "_" + connectIndex, alarmMode, timeMode.isChecked());
            if (octAlarmTask != null) {
                octAlarmTask.setTime(AlarmTimeHelper.getAllTimeData(this));
                AlarmTimeHelper.putTimeData(devFullNo + "_" + connectIndex, alarmMode, timeMode.isChecked(), octAlarmTask);
            }
            resumeData();
        }
    }

    /**
     * Handles device replies after the base class has. Read replies load mData and restart first
     * init; write replies report the result, arg2 0 meaning success and 1 failure. Exceptions are
     * caught and printed, so a bad reply leaves the screen as it was.
     */
    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        try {
            super.onHandler(what, arg1, arg2, obj);
            switch (what) {
                //获取移动侦测配置参数回调
                case 3858:
                    // The motion reply is used only if its error code is 0 and it has a result;
                    // otherwise mData stays as it was.
                    if (obj != null) {
                        mMoveData = (OctMotionDetect) obj;
                        if (mMoveData != null) {
                            if (mMoveData.getError().getErrorcode() == 0) {
                                if (mMoveData != null && mMoveData.getResult() != null) {
                                    // A result without a task gets an empty OctAlarmTask, so
                                    // resumeData still runs and fills in the seven-day default.
                                    mData = mMoveData.getResult().getTask();
                                    if (mData == null) {
                                        mData = new OctAlarmTask();
                                    }
                                    // Forces resumeData to reseed the cache from this device task.
                                    isFirstInit = true;
                                    resumeData();
                                }
                            }

                        }
                    }
                    break;
                // Face-capture read reply; unlike the motion reply it checks no error code, only
                // that a result is present.
                case 3926:
                    //获取人脸抓拍参数回调
                    if (obj != null) {
                        octFaceRcg = (OctFaceRcg) obj;
                        if (octFaceRcg != null && octFaceRcg.getResult() != null) {
                            mData = octFaceRcg.getResult().getTask();
                            if (mData == null) {
                                mData = new OctAlarmTask();
                            }
                            isFirstInit = true;
                            resumeData();
                        }
                    }
                    break;
                // Motion write reply. It closes the progress dialog first, so the 20 s timeout
                // posted by saveMove sees no showing dialog and does nothing.
                case 3857:
                    //设置移动侦测配置参数回调
                    Log.i("报警设置", "移动侦测配置参数回调：" + arg2);
                    if (mProDialog != null && mProDialog.isShowing()) {
                        mProDialog.dismiss();
                    }
                    // On success with saveThenBack, the screen finishes and posts the event right
                    // away; otherwise it stays and marks the save for when it is left.
                    if (arg2 == 0) {
                        ToastUtil.show(this, R.string.devset_dev_success);
                        if (saveThenBack) {
                            finish();
                            EventBus.getDefault().post(new DevSettingsEvent(0));
                            return;
                        }
                        // Moves the baseline to the saved state, so going back without more edits
                        // does not prompt again.
                        initData = JSON.toJSONString(AlarmTimeHelper.getTimeData(devFullNo + "_" + connectIndex, alarmMode, timeMode.isChecked()));
                        MyLog.e(TAG, "compare:initData2=" + initData);
                        savedNoBack = true;
                    } else if (arg2 == 1) {
                        // Clearing saveThenBack keeps a later plain save from closing the screen.
                        ToastUtil.show(this, R.string.devset_fail);
                        saveThenBack = false;
                    }
                    break;
                case 3927:
                    //设置人脸抓拍参数回调
                    if (arg2 == 0) {
                        // Face-capture write success: same flow as the motion reply, posting event
                        // 3.
                        ToastUtil.show(this, R.string.devset_dev_success);
                        if (saveThenBack) {
                            finish();
                            EventBus.getDefault().post(new DevSettingsEvent(3));
                            return;
                        }
                        initData = JSON.toJSONString(AlarmTimeHelper.getTimeData(devFullNo + "_" + connectIndex, alarmMode, timeMode.isChecked()));
                        MyLog.e(TAG, "compare:initData2=" + initData);
                        savedNoBack = true;
                    } else if (arg2 == 1) {
                        ToastUtil.show(this, R.string.devset_fail);
                        saveThenBack = false;
                    }

                    break;
                // Invade read reply: the task comes from the OctInvade result; a null task becomes
                // an empty one.
                case 3882:
                    //获取入侵参数回调
                    if (obj != null) {
                        mInvadeData = (OctInvade) obj;
                        if (mInvadeData != null && mInvadeData.getResult() != null) {
                            mData = mInvadeData.getResult().getTask();
                            if (mData == null) {
                                mData = new OctAlarmTask();
                            }
                            isFirstInit = true;
                            resumeData();
                        }
                    }

                    break;
                // Invade write reply: same success and failure handling, posting event 1.
                case 3883:
                    //设置入侵参数回调
                    if (arg2 == 0) {
                        ToastUtil.show(this, R.string.devset_dev_success);
                        if (saveThenBack) {
                            finish();
                            EventBus.getDefault().post(new DevSettingsEvent(1));
                            return;
                        }
                        initData = JSON.toJSONString(AlarmTimeHelper.getTimeData(devFullNo + "_" + connectIndex, alarmMode, timeMode.isChecked()));
                        MyLog.e(TAG, "compare:initData3=" + initData);
                        savedNoBack = true;
                    } else if (arg2 == 1) {
                        ToastUtil.show(this, R.string.devset_fail);
                        saveThenBack = false;
                    }
                    break;
                // Hide read reply arrives as a raw JSONObject. Its "task" object is parsed into
                // OctAlarmTask; the JSONObject is kept in mHideData and reused as the body for
                // saveHide.
                case 3884:
                    //获取遮挡参数回调
                    if (obj != null) {
                        mHideData = (JSONObject) obj;
                        // A reply without a "task" key is ignored, leaving mData unchanged.
                        if (mHideData != null && mHideData.containsKey("task")) {
                            mData = JSON.parseObject(mHideData.getJSONObject("task").toString(), OctAlarmTask.class);
                            if (mData == null) {
                                mData = new OctAlarmTask();
                            }
                            isFirstInit = true;
                            resumeData();
                        }
                    }
                    break;
                // Hide write reply: same success and failure handling, posting event 2.
                case 3885:
                    //设置遮挡参数回调
                    if (arg2 == 0) {
                        ToastUtil.show(this, R.string.devset_dev_success);
                        if (saveThenBack) {
                            finish();
                            EventBus.getDefault().post(new DevSettingsEvent(2));
                            return;
                        }
                        initData = JSON.toJSONString(AlarmTimeHelper.getTimeData(devFullNo + "_" + connectIndex, alarmMode, timeMode.isChecked()));
                        MyLog.e(TAG, "compare:initData4=" + initData);
                        savedNoBack = true;
                    } else if (arg2 == 1) {
                        ToastUtil.show(this, R.string.devset_fail);
                        saveThenBack = false;
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the motion read request with user and pwd from the intent; the reply comes to
     * onHandler as an OctMotionDetect.
     */
    void getDetect() {
        SettingsUtil.octGetMotionDetect(connectIndex, channelId, getIntent().getStringExtra("user"), getIntent().getStringExtra("pwd"));
    }

    void getIPV_RL() {
        SettingsUtil.octGetInvade(connectIndex, channelId, getIntent().getStringExtra("user"), getIntent().getStringExtra("pwd"));
    }

    void getIPV_Hide() {
        SettingsUtil.octGetHide(connectIndex, channelId, getIntent().getStringExtra("user"), getIntent().getStringExtra("pwd"));
    }

    void getFaceRcg() {
        SettingsUtil.octGetFaceRcg(connectIndex, channelId, getIntent().getStringExtra("user"), getIntent().getStringExtra("pwd"));
    }

    /**
     * 保存
     */
    private void save() {
        // Picks the save routine by alarmMode; values outside 0 to 3 send nothing.
        Log.i("报警设置", "alarmMode:" + alarmMode);
        if (alarmMode == 0) {
            saveMove();
        } else if (alarmMode == 1) {
            saveInvade();
        } else if (alarmMode == 2) {
            saveHide();
        } else if (alarmMode == 3) {
            saveFaceRcg();
        }

    }

    @Override
    protected void saveSettings() {

    }

    @Override
    protected void freeMe() {

    }

    /**
     * Puts the current mode's cached schedule into the motion model, shows a saving dialog with a
     * 20 s timeout and sends the model.
     */
    private void saveMove() {
        mMoveData.getResult().setTask(AlarmTimeHelper.getTimeData(devFullNo + "_" + connectIndex, alarmMode, timeMode.isChecked()));
        // bAllTime is cleared on every save, so the device follows the time list.
        mMoveData.getResult().getTask().setBAllTime(false);
        createDialog(getString(R.string.dialog_saveing), false);
        // If no write reply has closed the dialog within 20 s, it is closed, a failure toast is
        // shown and the screen finishes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mProDialog != null && mProDialog.isShowing()) {
                    mProDialog.dismiss();
                    ToastUtil.show(JVDevSettingsAlarmSettingsTimeActivity.this, R.string.devset_fail);
                    finish();
                }
            }
        }, 20 * 1000);
        // The reply comes back through onHandler's motion write case.
        SettingsUtil.octSetMotionDetect(connectIndex, channelId, mMoveData, getIntent().getStringExtra("user"), getIntent().getStringExtra("pwd"));

    }

    /**
     * 入侵检测保存
     */
    private void saveInvade() {
        // Same task replacement as the motion save, but it sends a fresh OctInvade carrying only
        // the result.
        mInvadeData.getResult().setTask(AlarmTimeHelper.getTimeData(devFullNo + "_" + connectIndex, alarmMode, timeMode.isChecked()));
        mInvadeData.getResult().getTask().setBAllTime(false);
        OctInvade send = new OctInvade();
        send.setResult(mInvadeData.getResult());
        SettingsUtil.octSetInvade(connectIndex, channelId, send, getIntent().getStringExtra("user"), getIntent().getStringExtra("pwd"));
    }

    /**
     * Writes the hide schedule into the raw device JSON. The "task" fields other than "time" and
     * "bAllTime" are sent back as the device returned them.
     */
    private void saveHide() {
        try {
            OctAlarmTask octAlarmTask = AlarmTimeHelper.getTimeData(devFullNo + "_" + connectIndex, alarmMode, timeMode.isChecked());
            // Each range becomes an object with week, begin_hour, begin_min, end_hour and end_min;
            // an empty or missing cache entry sends an empty array.
            JSONArray time = new JSONArray();
            if (octAlarmTask != null && octAlarmTask.getTime() != null) {
                for (OctAlarmTask.TimeBean timeBean : octAlarmTask.getTime()) {
                    JSONObject timeResult = new JSONObject();
                    timeResult.put("week", timeBean.getWeek());
                    timeResult.put("begin_hour", timeBean.getBegin_hour());
                    timeResult.put("begin_min", timeBean.getBegin_min());
                    timeResult.put("end_hour", timeBean.getEnd_hour());
                    timeResult.put("end_min", timeBean.getEnd_min());
                    time.add(timeResult);
                }
            }
            mHideData.getJSONObject("task").put("time", time);
            mHideData.getJSONObject("task").put("bAllTime", false);
            // Sends the whole edited JSONObject as a string; any exception on the way is caught,
            // so nothing is sent then.
            SettingsUtil.octSetHide(connectIndex, channelId, mHideData.toString(), getIntent().getStringExtra("user"), getIntent().getStringExtra("pwd"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Places the cached schedule in the face-capture result, clears bAllTime and sends only the
     * result, serialized to a JSON string.
     */
    private void saveFaceRcg() {
        octFaceRcg.getResult().setTask(AlarmTimeHelper.getTimeData(devFullNo + "_" + connectIndex, alarmMode, timeMode.isChecked()));
        octFaceRcg.getResult().getTask().setBAllTime(false);
        String send = JSON.toJSONString(octFaceRcg.getResult());
        SettingsUtil.octSetFaceRcg(connectIndex, channelId, send, getIntent().getStringExtra("user"), getIntent().getStringExtra("pwd"));
    }

    /**
     * Opens an hour and minute picker for the start (mode 0) or end (mode 1) time. It starts from
     * the text shown in that row, so resumeData must have filled it in the "HH:MM" form first.
     */
    public void timePickerDialog(final int mode) {
        String[] str;
        if (mode == 0) {
            str = startTime.getContent().split(":");
        } else {
            str = endTime.getContent().split(":");
        }
        // The builder is final because the positive button's listener captures it.
        final CustomDialog.Builder builder = new CustomDialog.Builder(JVDevSettingsAlarmSettingsTimeActivity.this);
        //设置AlertDialog的布局
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout timerLayout = (LinearLayout) inflater.inflate(R.layout.dialog_devset_alarm_timepicker, null);
        final WheelView hourWheel = (WheelView) timerLayout.findViewById(R.id.hourwheel);
        hourWheel.setAdapter(new StrericWheelAdapter(hourContent));
        // Because the wheel labels are zero-padded, index equals value: "08" parses to 8 and
        // selects the item "08".
        hourWheel.setCurrentItem(Integer.parseInt(str[0]));
        hourWheel.setInterpolator(new AnticipateOvershootInterpolator());
        hourWheel.setLabel(getResources().getString(R.string.devset_timepicker_hour));
        hourWheel.setCyclic(true);
        final WheelView minuteWheel = (WheelView) timerLayout.findViewById(R.id.minutewheel);
        minuteWheel.setAdapter(new StrericWheelAdapter(minuteContent));
        minuteWheel.setCurrentItem(Integer.parseInt(str[1]));
        minuteWheel.setInterpolator(new AnticipateOvershootInterpolator());
        minuteWheel.setLabel(getResources().getString(R.string.devset_timepicker_minute));
        minuteWheel.setCyclic(true);

        // A seconds wheel is set up but hidden; only hour and minute are read.
        WheelView secondWheel = (WheelView) timerLayout.findViewById(R.id.secondwheel);
        secondWheel.setAdapter(new StrericWheelAdapter(secondContent));
        secondWheel.setInterpolator(new AnticipateOvershootInterpolator());
        secondWheel.setLabel(getResources().getString(R.string.devset_timepicker_second));
        secondWheel.setCyclic(true);
        secondWheel.setVisibility(View.GONE);
        builder.setTitle(mode == 0 ? R.string.start_time : R.string.end_time);
        builder.setContentView(timerLayout);

        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Checks the new time against the first range's other end, writes it into every cached
        // range and redraws. With no cached ranges it only closes and redraws.
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                OctAlarmTask octAlarmTask = AlarmTimeHelper.getTimeData(devFullNo + "_" + connectIndex, alarmMode, timeMode.isChecked());
                if (octAlarmTask != null && octAlarmTask.getTime() != null && octAlarmTask.getTime().size() > 0) {
                    OctAlarmTask.TimeBean timeBean = octAlarmTask.getTime().get(0);
                    // Times are compared as hour * 100 + minute. Example: with end 17:00 (1700), a
                    // start of 08:30 (830) is kept, but 18:00 (1800) is refused with a toast.
                    int hour = Integer.parseInt(hourWheel.getCurrentItemValue());
                    int minute = Integer.parseInt(minuteWheel.getCurrentItemValue());
                    if (mode == 0) {
                        if (hour * 100 + minute >= timeBean.getEnd_hour() * 100 + timeBean.getEnd_min()) {
                            ToastUtil.show(JVDevSettingsAlarmSettingsTimeActivity.this, R.string.time_set_error);
                            dialog.dismiss();
                            return;
                        }
                    } else {
                        // An end time must be strictly later than the start: with start 08:30, an
                        // end of 08:30 gives 830 <= 830 and is refused.
                        if (hour * 100 + minute <= timeBean.getBegin_hour() * 100 + timeBean.getBegin_min()) {
                            ToastUtil.show(JVDevSettingsAlarmSettingsTimeActivity.this, R.string.time_set_error);
                            dialog.dismiss();
                            return;
                        }
                    }
                    // Every range gets the same value, which keeps the single-mode ranges
                    // identical across days.
                    for (OctAlarmTask.TimeBean timeBean1 : octAlarmTask.getTime()) {
                        if (mode == 0) {
                            timeBean1.setBegin_hour(Integer.parseInt(hourWheel.getCurrentItemValue()));
                            timeBean1.setBegin_min(Integer.parseInt(minuteWheel.getCurrentItemValue()));
                        } else {
                            timeBean1.setEnd_hour(Integer.parseInt(hourWheel.getCurrentItemValue()));
                            timeBean1.setEnd_min(Integer.parseInt(minuteWheel.getCurrentItemValue()));
                        }
                    }
                    // The mode argument is the literal true, since the start and end rows only
                    // show in single mode.
                    AlarmTimeHelper.putTimeData(devFullNo + "_" + connectIndex, alarmMode, true, octAlarmTask);
                }
                dialog.dismiss();
                // Runs after a refused time too, redrawing the rows from the cache.
                resumeData();
            }
        });
        builder.create().show();
    }

    /**
     * Pads a numeric string to two digits, e.g. "7" becomes "07"; a non-numeric string throws
     * NumberFormatException.
     */
    private String AddZero(String str) {
        return String.format("%02d", Integer.parseInt(str));
    }

    /**
     * Fills the wheel label arrays: 24 hours "00" to "23", and 60 minutes and 60 seconds "00" to
     * "59". Called from initSettings, before any picker can open.
     */
    protected void initTimerContent() {
        //时间控件--0到23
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
