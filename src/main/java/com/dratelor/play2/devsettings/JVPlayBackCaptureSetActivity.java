/*
 * Edits one timed snapshot task of the device's playback capture schedule: its on/off switch,
 * start time, end time and capture interval. initSettings reads the task index, the whole result
 * bean as JSON and the current "HH:mm-HH:mm" range from the launching intent, then builds four
 * rows that initUi binds to the adapter. Row taps toggle the switch, open an hour/minute wheel
 * dialog, or open a numeric interval dialog; each confirmed change goes both to the row text and
 * to resultBean.getSnap_task()[setIndex]. Saving sends the serialized bean to the device, and when
 * message 3920 arrives with arg2 of 0 the edited bean and times are handed back to the caller and
 * the screen closes.
 */
package com.dratelor.play2.devsettings;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.draneto.CloudSee.play2.R;
import com.dratelor.SelfConsts;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.TimeSnapUtil;
import com.dratelor.encode.encodebean.OctTimeSnap;
import com.dratelor.play.tools.PlaySettings;
import com.wheel.StrericWheelAdapter;
import com.wheel.WheelView;

import java.util.ArrayList;

/**
 * 录像回放中的抓拍设置
 */
public class JVPlayBackCaptureSetActivity extends DevSettingsBaseActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = "JVPlayBackCaptureSetActivity";

    /**
     * Row titles from a string array resource; onItemClick treats positions 0 to 3 as switch,
     * start, end and interval, so the array order must match that layout.
     */
    private String[] mTitleArray;

    private TopBarLayout topBarLayout;

    private String title;
    private ListView mListView;
    /**
     * One DevConfig per row; every dialog updates the right-hand text here and then notifies
     * mAdapter so the list redraws.
     */
    private ArrayList<DevConfig> devConfigsList;
    private DevSettingsAdapter mAdapter;
    //返回上一级地址
    private String devFullNo;
    //设备类型
    private int devType;
    //密码
    private String pwd = "";
    private String user = "";
    //时间段
    private String startTime = "00:00";
    private String endTime = "00:00";
    //抓拍间隔
    private int timeBetween = 0;

    /**
     * Set only when a time picker is confirmed in this session; otherwise they stay 0 and are
     * returned as 0 in onHandler.
     */
    private int startHour = 0;
    private int startMin = 0;
    private int startSec = 0;
    private int endHour = 0;
    private int endMin = 0;
    private int endSec = 0;

    //JAW设备录像回放抓拍对象
    private OctTimeSnap.ResultBean resultBean;

    /**
     * Position of the tapped row in the list screen, used as the index into the snap_task array.
     */
    private int setIndex;

    // hour Value
    public String[] hourContent = null;
    /**
     * Together with hourContent these hold zero-padded labels built by initTimerContent, so a
     * wheel's item index equals the number it shows.
     */
    public String[] minuteContent = null;
    public String[] secondContent = null;

    CustomDialog mTimeBetweenDialog = null;

    @Override
    protected void saveSettings() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                // Flips the switch row and copies the new state into the task's enable flag, so
                // the bean sent on save matches what the row shows.
                devConfigsList.get(0).setSwitchOn(!devConfigsList.get(0).isSwitchOn());
                resultBean.getSnap_task()[setIndex].setBEnable(devConfigsList.get(0).isSwitchOn());
                mAdapter.notifyDataSetChanged();
                break;
            case 1:
                // The second argument picks which time the picker edits: 0 for the start, 1 for
                // the end.
                timePickerDialog(devConfigsList.get(1).getTitlePara(), 0);
                break;
            case 2:
                timePickerDialog(devConfigsList.get(2).getTitlePara(), 1);
                break;
            case 3:
                showTimeBetweenDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void freeMe() {

    }

    @Override
    protected void initSettings() {
        try {
            title = getIntent().getStringExtra("title");
            mIndex = getIntent().getIntExtra("connectIndex", 0);
            devFullNo = getIntent().getStringExtra("devFullNo");
            setIndex = getIntent().getIntExtra("setIndex", 0);
            devType = getIntent().getIntExtra("devType", 0);
            pwd = getIntent().getStringExtra("pwd");
            user = getIntent().getStringExtra("user");

            String json = getIntent().getStringExtra("resultBean");
            // Runs inside the try, so a missing or unparsable bean stops the remaining setup at
            // the first failing step and the catch only prints the trace.
            resultBean = JSON.parseObject(json, OctTimeSnap.ResultBean.class);
            if (resultBean != null){
                // Converts stored seconds to minutes, e.g. 600 gives 10; integer division drops
                // leftover seconds, so 90 gives 1.
                timeBetween = resultBean.getSnap_task()[setIndex].getInterval()/60;
            }

            String time = getIntent().getStringExtra("time");
            // A missing time extra or the localized "not set" label both become empty, which the
            // next check turns into empty start and end times.
            if (time == null || getResources().getString(R.string.not_set).equalsIgnoreCase(time)) {
                time = "";
            }
            if (time.contains("-")){
                // Splits the range on its dash, e.g. "08:00-18:30" gives start "08:00" and end
                // "18:30".
                String timeStr[] = time.split("-");
                startTime = timeStr[0];
                endTime = timeStr[1];
            } else {
                startTime = "";
                endTime = "";
            }

            mTitleArray = getResources().getStringArray(R.array.array_devset2_play_back_capture);

            devConfigsList = new ArrayList<>();

            for (int i = 0; i < mTitleArray.length; i++) {
                DevConfig ds = new DevConfig();
                ds.setTitlePara(mTitleArray[i]);
                // Each row defaults to item type 2 with a right-hand value; row 0 is switched to
                // type 1 and gets a switch seeded from the task's enable flag instead.
                ds.setItemType(2);
                ds.setEnable(true);
                if (i == 0) {
                    ds.setItemType(1);
                    ds.setSwitchOn(resultBean.getSnap_task()[setIndex].isBEnable());
                } else if (i == 1) {
                    ds.setRightValue(startTime);
                } else if (i == 2){
                    ds.setRightValue(endTime);
                } else {
                    // Rows past index 2 show the interval, e.g. 10 followed by the localized
                    // minute unit.
                    ds.setRightValue( timeBetween + getResources().getString(R.string.minute));
                }
                devConfigsList.add(ds);
            }

            // Must run before any picker opens, since timePickerDialog hands these arrays to the
            // wheel adapters.
            initTimerContent();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_devsettings_main);
        topBarLayout = getTopBarView();
        if (topBarLayout != null) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, title, this);
        }
        if (PlaySettings.getInstance().isDebugMode()) {
            topBarLayout.setTitle(title + "devType=" + devType);
        }
        topBarLayout.setRightText(getResources().getString(R.string.save));

        mListView = (ListView) findViewById(R.id.devsettings_main_listview);
        mAdapter = new DevSettingsAdapter(this, devConfigsList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_btn) {
            finish();
        } else if (id == R.id.right_btn) {
            //判断保存时时间间隔是否小于时间段
            if (timeBetween <= getTimeSpace(endTime, startTime) && timeBetween > 0) {
                // Reached only when the interval is at least 1 minute and no longer than the
                // range; getTimeSpace takes the end first, so "08:30" and "08:00" give 30 and
                // intervals 1 to 30 pass. An interval of 0, or empty times giving a span of 0,
                // shows the toast instead.
                createDialog("", false);
                try {
                    String data = JSON.toJSONString(resultBean);
                    // The whole bean, not only the edited task, is serialized and sent; the reply
                    // is handled in onHandler.
                    TimeSnapUtil.devTimingSnapSet(mIndex, 0, user, pwd, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.show(JVPlayBackCaptureSetActivity.this, R.string.time_space_smaller_between);
            }
        }
    }


    /**
     * Builds an hour/minute wheel dialog preselected from the current start or end text, and
     * checks the chosen time against the other end of the range before storing it.
     */
    public void timePickerDialog(String strTitle, final int no) {
        String timeStr[];
        if (no == 0){
            timeStr = startTime.split(":");
        } else{
            timeStr = endTime.split(":");
        }
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // 自定义布局，添加进对话框
        View wheel = inflater.inflate(
                R.layout.dialog_devset_alarm_timepicker, null);

        final WheelView hourWheel = (WheelView) wheel
                .findViewById(R.id.hourwheel);
        hourWheel.setAdapter(new StrericWheelAdapter(hourContent));
        // Empty text splits into a single element, so the wheels stay at index 0 when no time is
        // set; otherwise "18:30" selects items 18 and 30, which works because the labels are
        // zero-padded indices.
        if (timeStr.length >= 2){
            hourWheel.setCurrentItem(Integer.parseInt(timeStr[0]));
        }
        hourWheel.setInterpolator(new AnticipateOvershootInterpolator());
        hourWheel.setLabel(getResources().getString(R.string.devset_timepicker_hour));
        hourWheel.setCyclic(true);

        final WheelView minuteWheel = (WheelView) wheel
                .findViewById(R.id.minutewheel);
        minuteWheel.setAdapter(new StrericWheelAdapter(minuteContent));
        if (timeStr.length >= 2){
            minuteWheel.setCurrentItem(Integer.parseInt(timeStr[1]));
        }
        minuteWheel.setInterpolator(new AnticipateOvershootInterpolator());
        minuteWheel.setLabel(getResources().getString(R.string.devset_timepicker_minute));
        minuteWheel.setCyclic(true);

        final WheelView secondWheel = (WheelView) wheel
                .findViewById(R.id.secondwheel);
        secondWheel.setAdapter(new StrericWheelAdapter(secondContent));
        secondWheel.setInterpolator(new AnticipateOvershootInterpolator());
        secondWheel.setLabel(getResources().getString(R.string.devset_timepicker_second));
        secondWheel.setCyclic(true);

        // The seconds wheel is hidden; its value is still parsed on confirm, but the seconds
        // stored in the bean are always 0.
        secondWheel.setVisibility(View.GONE);

        builder.setTitle(strTitle);
        builder.setContentView(wheel);
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton(R.string.sure,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            boolean valid = true;
                            String temp;
                            int mHour = Integer.parseInt(hourWheel.getCurrentItemValue());
                            int mMinute = Integer.parseInt(minuteWheel.getCurrentItemValue());
                            int mSecond = Integer.parseInt(secondWheel.getCurrentItemValue());
                            if (no == 0) {
                                // Start must be strictly earlier than end: a lower hour passes,
                                // the same hour needs a lower minute, and equal times fail. With
                                // end "08:30", 08:15 passes while 08:30 and 09:00 fail; with no
                                // end set, any start is accepted. endHour and endMin here are
                                // locals parsed from endTime, separate from the fields.
                                if(endTime.contains(":")){
                                    String[] endTimeArray = endTime.split(":");
                                    int endHour = Integer.parseInt(endTimeArray[0]);
                                    int endMin = Integer.parseInt(endTimeArray[1]);
                                    if (mHour < endHour) {
                                        //设置的开始时间小于结束时间
                                    }else if (mHour == endHour) {
                                        //开始时间与结束时间的小时相等，比较分钟
                                        if (mMinute != endMin) {
                                            if (mMinute < endMin) {
                                            } else {
                                                //开始时间大于结束时间
                                                valid = false;
                                            }
                                        } else {
                                            valid = false;
                                        }
                                    } else {
                                        //开始时间大于结束时间
                                        valid = false;
                                    }
                                }

                                if(valid){
                                    // Field, bean start time, display text and row 1 are updated
                                    // together so they stay in step.
                                    startHour = mHour;
                                    startMin = mMinute;
                                    resultBean.getSnap_task()[setIndex].getTime_start().setHour(mHour);
                                    resultBean.getSnap_task()[setIndex].getTime_start().setMin(mMinute);
                                    resultBean.getSnap_task()[setIndex].getTime_start().setSec(0);
                                    temp = String.format("%02d:%02d", mHour, mMinute);
                                    startTime = temp;
                                    devConfigsList.get(1).setRightValue(temp);
                                } else{
                                    ToastUtil.show(JVPlayBackCaptureSetActivity.this, R.string.time_set_error);
                                }
                            } else {
                                // Mirror rule for the end: it must be strictly later than the
                                // start, e.g. with start "08:30", 08:45 passes and 08:30 fails.
                                if(startTime.contains(":")){
                                    String[] startTimeArray = startTime.split(":");
                                    int startHour = Integer.parseInt(startTimeArray[0]);
                                    int startMin = Integer.parseInt(startTimeArray[1]);
                                    if (mHour > startHour) {
                                        //设置的结束时间大于开始时间
                                    }else if (mHour == startHour) {
                                        //开始时间与结束时间的小时相等，比较分钟
                                        if (mMinute != startMin) {
                                            if (mMinute > startMin) {
                                            } else {
                                                //开始时间大于结束时间
                                                valid = false;
                                            }
                                        } else {
                                            valid = false;
                                        }
                                    } else {
                                        //开始时间大于结束时间
                                        valid = false;
                                    }
                                }

                                if(valid){
                                    endHour = mHour;
                                    endMin = mMinute;
                                    resultBean.getSnap_task()[setIndex].getTime_end().setHour(mHour);
                                    resultBean.getSnap_task()[setIndex].getTime_end().setMin(mMinute);
                                    resultBean.getSnap_task()[setIndex].getTime_end().setSec(0);
                                    temp = String.format("%02d:%02d", mHour, mMinute);
                                    endTime = temp;
                                    devConfigsList.get(2).setRightValue(temp);
                                } else{
                                    ToastUtil.show(JVPlayBackCaptureSetActivity.this, R.string.time_set_error);
                                }
                            }

                            // dismiss is called only for a valid choice; an invalid one produces
                            // just the error toast.
                            if (valid) {
                                mAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * Fills the label arrays with 24 hours and 60 minutes and seconds, so wheel item i shows
     * String.format("%02d", i).
     */
    protected void initTimerContent() {
        // Hour
        hourContent = new String[24];
        for (int i = 0; i < hourContent.length; i++) {
            hourContent[i] = String.format("%02d", i);
        }

        // Minute
        minuteContent = new String[60];
        for (int i = 0; i < minuteContent.length; i++) {
            minuteContent[i] = String.format("%02d", i);
        }

        // 秒
        secondContent = new String[60];
        for (int i = 0; i < secondContent.length; i++) {
            secondContent[i] = String.format("%02d", i);
        }
    }

    /**
     * @param endTime   结束时间
     * @param startTime 起始时间
     * @return 两个时间之间的间隔分钟数
     */
    public int getTimeSpace(String endTime, String startTime) {
        int startHourTemp = 0;
        int startMinTemp = 0;
        int endHourTemp = 0;
        int endMinTemp = 0;
        // Returns the minutes from start to end using minutes since midnight: 08:00 to 18:30 gives
        // 1110 - 480 = 630. Any parse failure, such as empty text without a colon, returns 0, and
        // an end before the start gives a negative count.
        try {
            String strA[] = startTime.split(":");
            startHourTemp = Integer.parseInt(strA[0]);
            startMinTemp = Integer.parseInt(strA[1]);

            strA = endTime.split(":");
            endHourTemp = Integer.parseInt(strA[0]);
            endMinTemp = Integer.parseInt(strA[1]);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        return ((endHourTemp * 60 + endMinTemp) - (startHourTemp * 60 + startMinTemp));
    }

    /**
     * 弹出时间间隔Dialog
     */
    private void showTimeBetweenDialog() {
        // The interval is checked against the range, so both times must be set before the dialog
        // opens.
        if (startTime.equalsIgnoreCase("") || endTime.equalsIgnoreCase("")){
            ToastUtil.show(this, R.string.please_enter_start_end_time);
            return;
        }
        if (mTimeBetweenDialog != null) {
            mTimeBetweenDialog = null;
        }
        View content = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_modify_channel, null);
        final EditText newNameET = (EditText) content.findViewById(R.id.et_channel_nickname);
        final TextView warnTV = (TextView) content.findViewById(R.id.tv_warn);
        newNameET.setHint(R.string.enter_snap_interval);
        newNameET.setInputType(InputType.TYPE_CLASS_NUMBER);
        String currentNickName = timeBetween + "";
        newNameET.setText(timeBetween + "");
        newNameET.setSelection(currentNickName.length());
        // Numeric keyboard and at most four digits keep the entry small enough for
        // Integer.parseInt.
        InputFilter[] filters = {new InputFilter.LengthFilter(4)};
        newNameET.setFilters(filters);
        mTimeBetweenDialog = new CustomDialog.Builder(this)
                .setTitle(devConfigsList.get(3).getTitlePara())
                .setContentView(content)
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(R.string.sure,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    if (newNameET.getText().toString()
                                            .equalsIgnoreCase("")) {
                                        warnTV.setVisibility(View.VISIBLE);
                                        warnTV.setText(R.string.enter_snap_interval);
                                        return;
                                    } else {
                                        int nickNameLen = Integer.parseInt(newNameET.getText().toString());
                                        // Accepted only if 1 to 60 and no longer than the range;
                                        // with 08:00-08:20 the span is 20, so 30 fails the range
                                        // check and shows the second warning, while 15 is stored
                                        // in the bean as 900 seconds. Warnings return without
                                        // calling dismiss.
                                        int timeSpace = getTimeSpace(endTime, startTime);
                                        //设置时间间隔须在1到60分钟之间，且不能大于时间段
                                        if (nickNameLen > 60 || nickNameLen < 1) {
                                            warnTV.setVisibility(View.VISIBLE);
                                            warnTV.setText(R.string.time_space_smaller_between1);
                                            return;
                                        } else if (nickNameLen <= timeSpace && nickNameLen > 0){
                                            warnTV.setVisibility(View.GONE);
                                            timeBetween = nickNameLen;
                                            resultBean.getSnap_task()[setIndex].setInterval(timeBetween * 60);
                                            devConfigsList.get(3).setRightValue(timeBetween + getResources().getString(R.string.minute));
                                            mAdapter.notifyDataSetChanged();
                                            dialog.dismiss();
                                        } else{
                                            warnTV.setVisibility(View.VISIBLE);
                                            warnTV.setText(R.string.time_space_smaller_between);
                                            return;
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).create();
        // Back and outside touches are ignored, so only the two buttons close this dialog.
        mTimeBetweenDialog.setCanceledOnTouchOutside(false);
        mTimeBetweenDialog.setCancelable(false);
        mTimeBetweenDialog.show();
    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {
        super.onNotify(what, arg1, arg2, obj);
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        super.onHandler(what, arg1, arg2, obj);
        // 3920: 定时抓拍设置结果
        if (what == 3920 && arg2 == 0) {
            // Only arg2 of 0 returns a result; the intent that launched this screen is reused to
            // carry the edited bean, range text and hour/minute fields back under
            // PLAY2_PLAY_BACK_CAPTURE_RESULT.
            Intent intent = getIntent();
            // If neither time was set, the range text is just "-".
            intent.putExtra("time", startTime +"-"+endTime);
            intent.putExtra("startHour", startHour);
            intent.putExtra("startMin", startMin);
            intent.putExtra("endHour", endHour);
            intent.putExtra("endMin", endMin);

            intent.putExtra("timeBetween", timeBetween);
            intent.putExtra("index", setIndex);
            intent.putExtra("resultBean", JSON.toJSONString(resultBean));
            setResult(SelfConsts.PLAY2_PLAY_BACK_CAPTURE_RESULT, intent);
            finish();
        }
    }
}
