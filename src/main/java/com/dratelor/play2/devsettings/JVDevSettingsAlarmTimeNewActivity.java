/*
 * Lets the user edit a device's motion-detection guard schedule, either all day or one daily
 * begin/end window, and sends it to the device. initSettings reads the DevInfo_MyDetect passed in
 * the intent, seeds the begin/end hour and minute strings and builds the two list rows. initUi
 * then binds the views and reads isAllDay, mAdapter and isNeedShowTips, so it relies on
 * initSettings having run first. Toggling the top row or pressing save calls setDetect, which
 * rewrites the schedule as seven identical weekday entries and sends it; the row picker only edits
 * the shared begin/end strings, and onHandler reports the device's reply.
 */
package com.dratelor.play2.devsettings;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.draneto.CloudSee.play2.R;
import com.dratelor.Jni;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.play2.bean.DevInfo_MyDetect;
import com.dratelor.play2.bean.TaskBean;
import com.dratelor.play2.tools.PlayUtil;
import com.dratelor.play2.tools.SetJsonUtil;
import com.wheel.StrericWheelAdapter;
import com.wheel.WheelView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back button, the top toggle row and the save button, and as
 * the item listener for the two time rows.
 */
public class JVDevSettingsAlarmTimeNewActivity extends DevSettingsBaseActivity implements AdapterView.OnItemClickListener {
    private String mName;

    private ArrayList<DevConfig> optionsList;
    private int connectIndex;
    /**
     * Used as the template for every send: setDetect serializes its result each time, so fields
     * other than task.bAllTime, time_cnt and time go back to the device as they were received.
     */
    private DevInfo_MyDetect devinfo_detect;

    /**
     * itemType is indexed by position in mTitles, and optionsList.get(0) and get(1) are used
     * directly, so the array_alarm_time resource must have exactly two entries.
     */
    private int[] itemType;
    private String[] mTitles, mTags;
    private DevSettingsAdapter mAdapter;

    private TextView mNet;
    private CheckBox mBox;
    private LinearLayout mTop;
    private Button posBtn;

    /**
     * When true the rows are disabled, row taps are ignored and the window is forced to
     * 00:00-23:59 on send.
     */
    private boolean isAllDay = false;
    private TopBarLayout topBarLayout;
    private ListView listView;

    /**
     * Filled by initTimerContent so that position equals value, for example index 7 holds "07";
     * that is what lets timePickerDialog select a wheel item with Integer.parseInt of the current
     * hour or minute.
     */
    public String[] hourContent = null;
    public String[] minuteContent = null;
    public String[] secondContent = null;

    /**
     * The window being edited, kept as decimal strings that may or may not be zero-padded ("7" and
     * "07" both parse). The defaults 0:00 to 23:59 stay in place when the device sent no time
     * entries.
     */
    String begin_hour = "0";
    String begin_min = "0";
    String end_hour = "23";
    String end_min = "59";

    private LinearLayout bottomlistview_layout;

    private boolean isNeedShowTips = false;

    @Override
    protected void initSettings() {
        mName = getIntent().getStringExtra("name");
        connectIndex = getIntent().getIntExtra("connectIndex", 0);
        this.mIndex = connectIndex;

        devinfo_detect = (DevInfo_MyDetect) getIntent().getExtras().getSerializable("data");
        // The all-day flag comes from the device's task, not from any local setting.
        isAllDay = devinfo_detect.getResult().getTask().isBAllTime();

        // Only the first day's window is shown, since the screen edits a single window that is
        // applied to every day.
        if (devinfo_detect.getResult().getTask().getTime() != null && devinfo_detect.getResult().getTask().getTime().size() > 0) {
            begin_hour = devinfo_detect.getResult().getTask().getTime().get(0).getBegin_hour() + "";
            begin_min = devinfo_detect.getResult().getTask().getTime().get(0).getBegin_min() + "";
            end_hour = devinfo_detect.getResult().getTask().getTime().get(0).getEnd_hour() + "";
            end_min = devinfo_detect.getResult().getTask().getTime().get(0).getEnd_min() + "";
            // A warning is queued when a custom schedule is not uniform, because saving overwrites
            // all seven days with the first entry's window. That happens when there are not
            // exactly seven entries, or when seven are present and any entry's getStr differs from
            // the first (for example, Saturday differs while the other six match).
            if (!isAllDay) {
                if (devinfo_detect.getResult().getTask().getTime().size() != 7) {
                    isNeedShowTips = true;
                } else {
                    String temp = devinfo_detect.getResult().getTask().getTime().get(0).getStr();
                    for (TaskBean.TimeBean bean : devinfo_detect.getResult().getTask().getTime()) {
                        if (!bean.getStr().equals(temp)) {
                            isNeedShowTips = true;
                        }
                    }
                }
            }
        }

        mTitles = getResources().getStringArray(R.array.array_alarm_time);
        itemType = new int[]{2, 2};
        mTags = new String[]{"alarm_guard_start", "alarm_guard_end"};

        optionsList = new ArrayList<DevConfig>();
        for (int i = 0; i < mTitles.length; i++) {
            DevConfig config = new DevConfig();
            config.setTitlePara(mTitles[i]);
            config.setItemType(itemType[i]);
            // Rows start disabled in all-day mode; onItemClick also checks isAllDay, so taps are
            // blocked either way.
            config.setEnable(!isAllDay);
            if (i == 0) {
                config.setRightValue(AddZero(begin_hour) + ":" + AddZero(begin_min));
            }
            if (i == 1) {
                config.setRightValue(AddZero(end_hour) + ":" + AddZero(end_min));
            }

            optionsList.add(config);
        }
        // In all-day mode the rows show blank values until setDetect writes "00:00" and "23:59".
        if (isAllDay) {
            optionsList.get(0).setRightValue("");
            optionsList.get(1).setRightValue("");
        }

        mAdapter = new DevSettingsAdapter(this, optionsList);

        // Must run before any row is tapped, because timePickerDialog hands these arrays to the
        // wheel adapters.
        initTimerContent();
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_devset_zone_time);
        mNet = (TextView) findViewById(R.id.devset_zone_textview);
        mBox = (CheckBox) findViewById(R.id.devset_zone_checkbox);
        mTop = (LinearLayout) findViewById(R.id.devset_zone_top);
        posBtn = (Button) findViewById(R.id.deset_btn_pos);
        bottomlistview_layout = (LinearLayout) findViewById(R.id.devsettings_listview_layout2);

        mTop.setOnClickListener(this);

        mNet.setText(getString(R.string.devset_alarm_guardtime));
        // The save button is hidden while all-day is checked, because toggling the top row sends
        // the change at once through setDetect.
        mBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    posBtn.setVisibility(View.GONE);
                } else {
                    posBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        // Set visible first because setChecked(false) on an already unchecked box does not fire
        // the listener; setChecked(true) fires it and hides the button again.
        posBtn.setVisibility(View.VISIBLE);
        mBox.setChecked(isAllDay);

        topBarLayout = this.getTopBarView();
        topBarLayout.setTopBar(R.drawable.back_ic, -1, mName, this);
        listView = (ListView) findViewById(R.id.devsettings_main_listview);
        // INVISIBLE rather than GONE keeps the space of the hidden layout.
        if (isAllDay) {
            bottomlistview_layout.setVisibility(View.INVISIBLE);
        }
        posBtn.setText(getString(R.string.save));
        posBtn.setOnClickListener(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);

        if (isNeedShowTips) {
            showTips();
        }
    }

    private void showTips() {
        CustomDialog.Builder builder = new CustomDialog.Builder(JVDevSettingsAlarmTimeNewActivity.this);
        builder.setTitle(R.string.tips);
        builder.setMessage(getString(R.string.devset_dev_timeset_tips));
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_btn) {
            finish();
        } else if (id == R.id.devset_zone_top) {
            // Turning all-day off keeps the current begin/end strings and sends them at once.
            // After an earlier switch on, these are 00:00 and 23:59, so the device receives that
            // window with bAllTime false.
            if (isAllDay) {
                isAllDay = false;
                mBox.setChecked(isAllDay);
                for (int i = 0; i < mTitles.length; i++) {
                    optionsList.get(i).setEnable(true);
                }

                mAdapter.notifyDataSetChanged();
                setDetect();
            } else {
                // Turning all-day on resets the window to the whole day before sending, so a later
                // switch off starts from 00:00 to 23:59.
                isAllDay = true;
                begin_hour = "0";
                begin_min = "0";
                end_hour = "23";
                end_min = "59";
                mBox.setChecked(isAllDay);
                for (int i = 0; i < mTitles.length; i++) {
                    optionsList.get(i).setEnable(false);
                    if (i == 0) {
                        optionsList.get(i).setRightValue(AddZero(begin_hour) + ":" + AddZero(begin_min));
                    }
                    if (i == 1) {
                        optionsList.get(i).setRightValue(AddZero(end_hour) + ":" + AddZero(end_min));
                    }
                }
                mAdapter.notifyDataSetChanged();
                setDetect();
            }
        } else if (id == R.id.deset_btn_pos) {
            setDetect();
        }
    }

    @Override
    public void onHandler(int commandId, int arg1, int arg2, Object obj) {
        MyLog.e(getLocalClassName(), "onHandler: " + "what = " + commandId + " arg1 = " + arg1 + " arg2 = " + arg2 + " obj = " + obj);

        switch (commandId) {
            case JVOctConst.WHAT_CALL_OCT_CONFIG:
                if (obj == null) {
                    return;
                } else {
                    try {
                        JSONObject jsb2 = new JSONObject(obj.toString());
                        String method = jsb2.optString("method");

                        if (method.equals("mdetect_set_param")) {
                            JSONObject error = jsb2.getJSONObject("error");
                            int errorcode = error.getInt("errorcode");
                            if (errorcode == 0) {
                                ToastUtil.show(JVDevSettingsAlarmTimeNewActivity.this, R.string.devset_dev_success);
                            } else {
                                ToastUtil.show(JVDevSettingsAlarmTimeNewActivity.this, R.string.delete_failed);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        super.onHandler(commandId, arg1, arg2, obj);
    }

    void setDetect() {
        // The result is serialized with fastjson and reparsed with org.json, so the task object
        // can be edited with put() without changing devinfo_detect itself.
        String jStr = JSON.toJSONString(devinfo_detect.getResult());
        JSONArray tempArray;
        JSONObject tempObj;

        tempArray = new JSONArray();
        try {
            tempObj = new JSONObject(jStr);

            if (isAllDay) {
                tempObj.getJSONObject("task").put("bAllTime", true);
                optionsList.get(0).setRightValue("00:00");
                optionsList.get(1).setRightValue("23:59");
                mAdapter.notifyDataSetChanged();

                // Both branches send one entry per weekday name, each with the same window, and
                // set time_cnt to 1 whatever the array length.
                String times[] = "Mon,Tues,Wed,Thur,Fri,Sat,Sun".split(",");
                begin_hour = "00";
                begin_min = "00";
                end_hour = "23";
                end_min = "59";

                for (String time : times) {
                    JSONObject tempobj = new JSONObject();
                    try {
                        tempobj.put("week", time);
                        tempobj.put("begin_hour", Integer.parseInt(begin_hour));
                        tempobj.put("begin_min", Integer.parseInt(begin_min));
                        tempobj.put("end_hour", Integer.parseInt(end_hour));
                        tempobj.put("end_min", Integer.parseInt(end_min));
                    } catch (NumberFormatException e) {
                    }
                    tempArray.put(tempobj);
                }

                tempObj.getJSONObject("task").put("bAllTime", true);
                tempObj.getJSONObject("task").put("time_cnt", 1);
                tempObj.getJSONObject("task").put("time", tempArray);

                bottomlistview_layout.setVisibility(View.INVISIBLE);
            } else {
                bottomlistview_layout.setVisibility(View.VISIBLE);

                optionsList.get(0).setRightValue(AddZero(begin_hour) + ":" + AddZero(begin_min));
                optionsList.get(1).setRightValue(AddZero(end_hour) + ":" + AddZero(end_min));
                mAdapter.notifyDataSetChanged();

                // Encodes each time as hour*100+minute, for example 08:30 becomes 830 and 17:05
                // becomes 1705. The begin must be strictly earlier, so equal times or a window
                // crossing midnight such as 22:00 to 06:00 (2200 ≥ 600) show a toast and nothing
                // is sent. The rows have already been updated at that point.
                int time1 = Integer.parseInt(begin_hour) * 100 + Integer.parseInt(begin_min);
                int time2 = Integer.parseInt(end_hour) * 100 + Integer.parseInt(end_min);

                if (time1 >= time2) {
                    ToastUtil.show(JVDevSettingsAlarmTimeNewActivity.this, R.string.devset_dev_alarm_time_tip);
                    return;
                }

                String times[] = "Mon,Tues,Wed,Thur,Fri,Sat,Sun".split(",");
                for (String time : times) {
                    JSONObject tempobj = new JSONObject();
                    try {
                        tempobj.put("week", time);
                        tempobj.put("begin_hour", Integer.parseInt(begin_hour));
                        tempobj.put("begin_min", Integer.parseInt(begin_min));
                        tempobj.put("end_hour", Integer.parseInt(end_hour));
                        tempobj.put("end_min", Integer.parseInt(end_min));
                    } catch (NumberFormatException e) {
                    }
                    tempArray.put(tempobj);
                }

                tempObj.getJSONObject("task").put("bAllTime", false);
                tempObj.getJSONObject("task").put("time_cnt", 1);
                tempObj.getJSONObject("task").put("time", tempArray);
            }

            // The connect index, user and password are read again from the intent extras and
            // wrapped by SetJsonUtil into the mdetect_set_param request. The device's answer later
            // arrives in onHandler.
            PlayUtil.octRemoteConfig(getIntent().getExtras().getInt("connectIndex"), SetJsonUtil.mdetect_set_param(getIntent().getExtras().getInt("connectIndex"), tempObj.toString(), getIntent().getStringExtra("user"), getIntent().getStringExtra("pwd")));
            // Set right after sending and before any reply, so the caller gets 201 even if the
            // device later reports a failure.
            setResult(201);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a progress dialog, then asks the device over Jni for its alarm settings;
     * refreshGuardTime is the method here that dismisses that dialog.
     */
    private void requestGuardTime() {
        createDialog("", true);
        Jni.sendTextData(connectIndex, (byte) 81, 8, 3);
    }

    /**
     * Writes the window as "alarmTime0=<time>;" and then queries again, so the screen shows what
     * the device actually stored.
     */
    private void requestSetAlarmTime(String time) {
        Jni.sendString(connectIndex, (byte) 81, true, 7, 2, String.format("alarmTime0=%s;", time));
        requestGuardTime();
    }

    /**
     * Reads alarmTime0 from the key map parsed out of msg. An exact "00:00:00-23:59:59" means all
     * day. Splitting on "-" gives the begin and end row texts with seconds; for example,
     * "08:00:00-18:30:00" shows "08:00:00" and "18:30:00" with the rows enabled. The begin/end
     * strings are not updated here. An empty msg only dismisses the dialog and sets no result. A
     * missing key still returns RESULT_OK, with a null "time" extra.
     */
    private void refreshGuardTime(com.alibaba.fastjson.JSONObject object) {
        // 请求配置后更新UI
        String msg = object.getString("msg");
        if (TextUtils.isEmpty(msg)) {
            dismissDialog();
            return;
        }
        String time = PlayUtil.genMsgMap(msg).get("alarmTime0");

        if (!TextUtils.isEmpty(time)) {
            isAllDay = time.equals("00:00:00-23:59:59");
            mBox.setChecked(isAllDay);
            String[] temp = time.split("-");
            for (int i = 0; i < mTitles.length; i++) {
                if (temp.length > i) {
                    optionsList.get(i).setRightValue(temp[i]);
                    optionsList.get(i).setEnable(!isAllDay);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        Intent intent = new Intent();
        intent.putExtra("time", time);
        this.setResult(RESULT_OK, intent);
        dismissDialog();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isAllDay) {
            return;
        }
        timePickerDialog(position);
    }

    /**
     * Opens a wheel picker preset to the row's current time. Integer.parseInt turns "08" into
     * wheel index 8, so the stored strings must stay within 0–23 and 0–59. The seconds wheel is
     * preset to "00" and then hidden, so only hours and minutes can be chosen.
     */
    public void timePickerDialog(final int index) {
        String[] time;
        if (index == 0) {
            time = new String[]{"" + begin_hour, "" + begin_min, "00"};
        } else {
            time = new String[]{"" + end_hour, "" + end_min, "00"};
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(this);

        LinearLayout wheelLayout = (LinearLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_devset_alarm_timepicker, null);
        final WheelView hourWheel = (WheelView) wheelLayout.findViewById(R.id.hourwheel);
        hourWheel.setAdapter(new StrericWheelAdapter(hourContent));
        hourWheel.setCurrentItem(Integer.parseInt(time[0]));
        hourWheel.setInterpolator(new AnticipateOvershootInterpolator());
        hourWheel.setLabel(getResources().getString(R.string.devset_timepicker_hour));
        hourWheel.setCyclic(true);

        final WheelView minuteWheel = (WheelView) wheelLayout.findViewById(R.id.minutewheel);
        minuteWheel.setAdapter(new StrericWheelAdapter(minuteContent));
        minuteWheel.setCurrentItem(Integer.parseInt(time[1]));
        minuteWheel.setInterpolator(new AnticipateOvershootInterpolator());
        minuteWheel.setLabel(getResources().getString(R.string.devset_timepicker_minute));
        minuteWheel.setCyclic(true);

        WheelView secondWheel = (WheelView) wheelLayout.findViewById(R.id.secondwheel);
        secondWheel.setAdapter(new StrericWheelAdapter(secondContent));
        secondWheel.setCurrentItem(Integer.parseInt(time[2]));
        secondWheel.setInterpolator(new AnticipateOvershootInterpolator());
        secondWheel.setLabel(getResources().getString(R.string.devset_timepicker_second));
        secondWheel.setCyclic(true);
        secondWheel.setVisibility(View.GONE);

        builder.setTitle(optionsList.get(index).getTitlePara());
        builder.setContentView(wheelLayout);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Confirming copies the zero-padded wheel labels into the row and into the matching begin
        // or end strings. Nothing is sent until save is pressed or the top row is toggled.
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                optionsList.get(index).setRightValue(hourWheel.getCurrentItemValue() + ":" + minuteWheel.getCurrentItemValue());
                dialog.dismiss();
                mAdapter.notifyDataSetChanged();

                if (index == 0) {
                    begin_hour = hourWheel.getCurrentItemValue();
                    begin_min = minuteWheel.getCurrentItemValue();
                } else {
                    end_hour = hourWheel.getCurrentItemValue();
                    end_min = minuteWheel.getCurrentItemValue();
                }
            }
        });
        builder.create().show();
    }

    @Override
    protected void saveSettings() {

    }

    @Override
    protected void freeMe() {

    }

    /**
     * Pads a decimal string to two digits, for example "7" becomes "07". Non-numeric input throws
     * NumberFormatException, so callers must pass only numeric strings.
     */
    private String AddZero(String str) {
        int hour = Integer.parseInt(str);
        return String.format("%02d", hour);
    }

    /**
     * Builds zero-padded labels 00–23 and 00–59. The second array is also built because
     * timePickerDialog gives it to the hidden seconds wheel.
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
