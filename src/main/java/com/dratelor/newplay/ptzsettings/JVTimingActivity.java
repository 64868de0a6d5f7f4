/*
 * Shows a fixed list of timing-task rows for one PTZ channel and keeps each row's switch in step
 * with the task records the device reports. onResume asks the device for its tasks with
 * OctPtzUtil.ptzTimeTaskGet, and the reply arrives in onHandler, which rebuilds timeTaskList and
 * copies each enable flag onto the matching row in taskList. In normal mode a tap flips that task,
 * tests the result with checkTime, and sends the whole task array with ptzTimeTaskSet. In edit
 * mode a tap opens JVEditTimingActivity with the same array as a JSON string. The set reply either
 * confirms the flip or reverses it, using currentIndex to find the row that was tapped.
 */
package com.dratelor.newplay.ptzsettings;

import com.dratelor.play2.ptzsettings.TaskBean;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.encode.OctPtzUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.newplay.R;
import com.dratelor.play2.bean.DevSetCallBack;
import com.dratelor.play2.devsettings.DevConfig;
import com.dratelor.play2.devsettings.DevSettingsAdapter;

import java.util.ArrayList;

public class JVTimingActivity extends BasePtzSetActivity {

    private static final String TAG = "JVTimingActivity";

    private RelativeLayout noTimeLayout;
    private TextView noTips;
    private LinearLayout timeListLayout;
    private ListView mTimeListView;
    private TextView noTimeText;

    /**
     * One DevConfig per displayed row, built once in initUi, so the row count follows maxTask
     * rather than the length of the device's reply.
     */
    private ArrayList<DevConfig> taskList = new ArrayList<DevConfig>();
    /**
     * Mirrors the device's task array in reply order, so index i here pairs with row i of taskList
     * in every lookup below.
     */
    private ArrayList<TaskBean> timeTaskList = new ArrayList<TaskBean>();
    private DevSettingsAdapter mTimeAdapter;
    /**
     * Position of the last tapped row; the set reply handler reads it to choose which row to
     * confirm or roll back.
     */
    private int currentIndex = 0;
    /**
     * True while the top bar shows the cancel text; rows then use item type 3 and taps open the
     * editor instead of toggling.
     */
    private boolean editState = false;

    CustomDialog mEnableDialog = null;
    CustomDialog mDeleteDialog = null;

    @Override
    protected void initSettings() {
        super.initSettings();

    }

    @Override
    protected void initUi() {
        // The preset layout is reused for timing tasks: its empty-list block is hidden and its tip
        // texts are set from preset strings.
        setContentView(R.layout.activity_ptz_preset);
        topBarLayout = getTopBarView();
        topBarLayout.setTopBar(R.drawable.selector_back_icon,
                R.drawable.selector_edit_icon, R.string.ptz_setttings_timing,
                this);

        mTimeListView = (ListView) findViewById(R.id.ptz_listview);
        mTimeListView.setOnItemClickListener(mOnItemClickListener);

        timeListLayout = (LinearLayout) findViewById(R.id.preset_list);
        noTimeLayout = (RelativeLayout) findViewById(R.id.nopreset_layout);
        noTimeLayout.setVisibility(View.GONE);
        noTimeText = (TextView) findViewById(R.id.album_nofile_info);

        noTips = (TextView) findViewById(R.id.tip);
        noTips.setVisibility(View.VISIBLE);
        noTips.setText(R.string.ptz_setttings_preset_tips);
        noTimeText.setText(R.string.ptz_setttings_no_preset);

        // maxTask comes from the parent class; a value of zero or less falls back to two rows,
        // e.g. maxTask 0 gives rows titled with the task-name string plus "1" and "2".
        if (maxTask <= 0) {
            maxTask = 2;
        }

        if (maxTask > 0) {
            // Rows start in normal mode (item type 1) and are numbered from 1, so row i shows i +
            // 1.
            for (int i = 0; i < maxTask; i++) {
                DevConfig temp = new DevConfig();
                temp.setTitlePara(getResources().getString(
                        R.string.ptz_setttings_task_name)
                        + (i + 1));
                temp.setItemType(1);
                temp.setEnable(true);
                taskList.add(temp);
            }
        }

        // The same adapter setup is repeated in onClick and onPause whenever the rows' item type
        // changes.
        mTimeAdapter = new DevSettingsAdapter(JVTimingActivity.this, taskList);
        mTimeAdapter.dismissRightValue(true);
        mTimeListView.setAdapter(mTimeAdapter);

    }

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                final int position, long id) {
            try {
                // Stored before either branch so the asynchronous set reply can find this row
                // again.
                currentIndex = position;
                if (editState) {
                    // The editor receives the device credentials, the channel, the tapped index
                    // and the full current task array serialized as a JSON string.
                    Intent intent = new Intent(JVTimingActivity.this,
                            JVEditTimingActivity.class);
                    intent.putExtra("devNum", devNum);
                    intent.putExtra("devUser", devUser);
                    intent.putExtra("devPwd", devPwd);
                    intent.putExtra("indexOfChannel", indexOfChannel);
                    intent.putExtra("channelOfChannel", channelOfChannel);
                    intent.putExtra("timeTaskIndex", position);
                    intent.putExtra("timeTaskJsonArray", getTaskArray()
                            .toString());
                    startActivity(intent);
                } else {
                    // Taps in normal mode do nothing until a get reply has filled timeTaskList.
                    // The flip is applied first to both the row switch and the task record, before
                    // anything is sent.
                    if (timeTaskList != null && timeTaskList.size() > 0) {
                        taskList.get(position).setSwitchOn(!timeTaskList.get(position).isBEnable());
                        timeTaskList.get(position).setBEnable(!timeTaskList.get(position).isBEnable());

                        // If the flipped state makes two enabled tasks overlap, both flips are
                        // undone at once, a toast is shown and nothing goes to the device.
                        if (checkTime()) {
                            ToastUtil.show(JVTimingActivity.this, R.string.ptz_setttings_timing_time_across);
                            taskList.get(position).setSwitchOn(!timeTaskList.get(position).isBEnable());
                            timeTaskList.get(position).setBEnable(!timeTaskList.get(position).isBEnable());
                        } else {
                            //设置定时任务
                            JSONArray task = getTaskArray();
                            if (task == null) {
                                return;
                            }
                            // The loading dialog stays up until the set reply reaches onHandler.
                            // The channel is sent zero-based, and the whole array is sent, not
                            // just the changed task.
                            createDialog("", false);
                            OctPtzUtil.ptzTimeTaskSet(indexOfChannel, channelOfChannel - 1, task, devUser, devPwd);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Builds one JSON object per entry of timeTaskList, in the same order, with the keys the get
     * reply uses; returns null when no tasks have been read so callers send nothing.
     */
    public JSONArray getTaskArray() {
        if (timeTaskList == null || timeTaskList.size() <= 0) {
            return null;
        }

        JSONArray taskJsonArray = new JSONArray();

        for (int i = 0, size = timeTaskList.size(); i < size; i++) {
            JSONObject taskJsonObject = new JSONObject();
            taskJsonObject.put("taskid", timeTaskList.get(i).getTaskId());
            taskJsonObject.put("bEnable", timeTaskList.get(i).isBEnable());
            taskJsonObject.put("begin_hour", timeTaskList.get(i).getBeginHour());
            taskJsonObject.put("begin_min", timeTaskList.get(i).getBeginMin());
            taskJsonObject.put("end_hour", timeTaskList.get(i).getEndHour());
            taskJsonObject.put("end_min", timeTaskList.get(i).getEndMin());
            taskJsonObject.put("list_id", timeTaskList.get(i).getListId());
            taskJsonArray.add(taskJsonObject);
        }

        return taskJsonArray;
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        // The parent handles the message first; here only WHAT_CALL_OCT_CONFIG is handled,
        // dispatched on the method name in the reply.
        super.onHandler(what, arg1, arg2, obj);
        try {
            switch (what) {
                case JVOctConst.WHAT_CALL_OCT_CONFIG:
                    DevSetCallBack devSetCallBack = JSON.parseObject(
                            obj.toString(), DevSetCallBack.class);

                    if (devSetCallBack.getMethod().equals("ptz_time_task_get")) {
                        MyLog.e(TAG, "ptz_time_task_get=" + obj.toString());
                        // The reply's result field holds an object whose task field is the task
                        // array, so each level is parsed in turn.
                        JSONObject receivedJson = JSON.parseObject(obj
                                .toString());
                        JSONObject resultObj = JSON.parseObject(receivedJson
                                .getString("result"));
                        JSONArray taskJsonArray = JSONArray
                                .parseArray(resultObj.getString("task"));
                        // Cleared before filling so each get on resume replaces the list rather
                        // than appending. A missing or empty array leaves the list empty and the
                        // rows keep their previous switch states.
                        timeTaskList.clear();
                        if (taskJsonArray != null && taskJsonArray.size() != 0) {
                            for (int i = 0; i < taskJsonArray.size(); i++) {
                                JSONObject taskJson = (JSONObject) taskJsonArray
                                        .get(i);
                                // getInteger returns a boxed value; unboxing a missing key throws,
                                // which the outer catch turns into a stack trace and a dismissed
                                // dialog.
                                int taskid = taskJson.getInteger("taskid");
                                boolean bEnable = taskJson
                                        .getBoolean("bEnable");
                                int begin_hour = taskJson
                                        .getInteger("begin_hour");
                                int begin_min = taskJson.getInteger("begin_min");
                                int end_hour = taskJson.getInteger("end_hour");
                                int end_min = taskJson.getInteger("end_min");
                                int list_id = taskJson.getInteger("list_id");
                                // Entry i of the device's array drives row i. Entries beyond the
                                // rows in taskList are kept in timeTaskList but have no row.
                                if (i < taskList.size()) {
                                    taskList.get(i).setSwitchOn(bEnable);
                                }
                                TaskBean task = new TaskBean();
                                task.setTaskId(taskid);
                                task.setBEnable(bEnable);
                                task.setBeginHour(begin_hour);
                                task.setBeginMin(begin_min);
                                task.setEndHour(end_hour);
                                task.setEndMin(end_min);
                                task.setListId(list_id);

                                timeTaskList.add(task);
                            }
                        }

                        // Setting the adapter again redraws every row with the switch states just
                        // copied in.
                        mTimeListView.setAdapter(mTimeAdapter);
                        dismissDialog();
                    } else if (devSetCallBack.getMethod().equals(
                            "ptz_time_task_set")) {
                        MyLog.e(TAG, "ptz_time_task_set=" + obj.toString());

                        // The set reply carries an error object; errorcode 0 means the device
                        // accepted the array.
                        JSONObject receivedTimeJson = JSON.parseObject(obj.toString());
                        JSONObject errorObj = JSON.parseObject(receivedTimeJson.getString("error"));
                        int errorCode = errorObj.getInteger("errorcode");
                        if (errorCode == 0) {
                            mTimeAdapter.notifyDataSetChanged();
                            // On success the toast reports the state the row was flipped to, read
                            // back from its switch.
                            if (taskList.get(currentIndex).isSwitchOn()) {
                                ToastUtil.show(JVTimingActivity.this, R.string.ptz_setttings_enable_success);
                            } else {
                                ToastUtil.show(JVTimingActivity.this, R.string.ptz_setttings_disable_success);
                            }
                        } else {
                            // On failure the flip is reversed: e.g. a row just switched on shows
                            // the enable-failed toast, then its switch and bEnable both return to
                            // false.
                            boolean isActionEnable = taskList.get(currentIndex).isSwitchOn();
                            if (isActionEnable) {
                                ToastUtil.show(JVTimingActivity.this, R.string.ptz_setttings_enable_failed);
                            } else {
                                ToastUtil.show(JVTimingActivity.this, R.string.ptz_setttings_disable_failed);
                            }
                            taskList.get(currentIndex).setSwitchOn(!isActionEnable);
                            timeTaskList.get(currentIndex).setBEnable(!isActionEnable);
                            mTimeAdapter.notifyDataSetChanged();
                        }
                        dismissDialog();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismissDialog();
        }
    }

    /**
     * Used by both the back key and the left top-bar button; nothing is saved on exit because each
     * toggle is sent to the device as it happens.
     */
    public void backMethod() {
        finish();
    }

    @Override
    protected void freeMe() {

    }

    @Override
    protected void saveSettings() {

    }

    @Override
    public void onBackPressed() {
        backMethod();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.left_btn) {
            backMethod();
        } else if (id == R.id.right_btn_extend || id == R.id.right_btn) {
            if (editState) {
                topBarLayout.setRightTextRes(-1);
                topBarLayout.setRightButtonRes(R.drawable.selector_edit_icon);
                editState = false;
                for (int i = 0; i < taskList.size(); i++) {
                    taskList.get(i).setItemType(1);
                }
            } else {
                topBarLayout.setRightButtonRes(-1);
                topBarLayout.setRightTextRes(R.string.cancel);
                editState = true;
                for (int i = 0; i < taskList.size(); i++) {
                    taskList.get(i).setItemType(3);
                }
            }
            mTimeAdapter = new DevSettingsAdapter(JVTimingActivity.this, taskList);
            mTimeAdapter.dismissRightValue(true);
            mTimeListView.setAdapter(mTimeAdapter);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from JVEditTimingActivity reloads the tasks; the
        // reply clears the dialog shown here.
        createDialog("", false);
        OctPtzUtil.ptzTimeTaskGet(indexOfChannel, channelOfChannel - 1, -1,
                devUser, devPwd);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Leaving the screen always drops back to normal mode, so the user returns to toggles
        // rather than the editor.
        topBarLayout.setRightTextRes(-1);
        topBarLayout.setRightButtonRes(R.drawable.selector_edit_icon);
        editState = false;
        for (int i = 0; i < taskList.size(); i++) {
            taskList.get(i).setItemType(1);
        }
        mTimeAdapter = new DevSettingsAdapter(JVTimingActivity.this, taskList);
        mTimeAdapter.dismissRightValue(true);
        mTimeListView.setAdapter(mTimeAdapter);
    }

    /**
     * Encodes each time as hour * 100 + minute, e.g. 8:30 gives 830 and 17:05 gives 1705, so
     * integer order matches clock order within one day. Returns true when any two enabled tasks
     * overlap, false for an empty list.
     */
    public boolean checkTime() {
        if (timeTaskList == null || timeTaskList.size() <= 0) {
            return false;
        }

        // Disabled tasks are left out of the overlap test.
        //计算大小
        int begin, end;
        int begin1, end1;
        boolean bAccorss = false;
        for (int i = 0; i < timeTaskList.size(); i++) {
            if (!timeTaskList.get(i).isBEnable()) {
                //这个任务是关闭的,不需要比较
                continue;
            }
            begin = timeTaskList.get(i).getBeginHour() * 100 + timeTaskList.get(i).getBeginMin();
            end = timeTaskList.get(i).getEndHour() * 100 + timeTaskList.get(i).getEndMin();
            MyLog.e(TAG, "time-compare,start1=" + begin + ";end1=" + end);
            for (int j = 0; j < timeTaskList.size(); j++) {
                if (i != j && timeTaskList.get(j).isBEnable()) {
                    //不比较相同的那个
                    begin1 = timeTaskList.get(j).getBeginHour() * 100 + timeTaskList.get(j).getBeginMin();
                    end1 = timeTaskList.get(j).getEndHour() * 100 + timeTaskList.get(j).getEndMin();
                    MyLog.e(TAG, "time-compare,start2=" + begin1 + ";end2=" + end1);
                    // All comparisons are strict, so ranges that only touch, such as 800 to 1200
                    // and 1200 to 1800, pass; identical ranges are caught by the last case. E.g.
                    // 830 to 1200 against 900 to 1000: begin1 900 lies between 830 and 1200, so
                    // the third case fires.
                    if ((begin > begin1 && begin < end1)) {
                        //重叠点1,
                        MyLog.e(TAG, "time-compare,result:accross:1");
                        bAccorss = true;
                        // The break leaves only the inner loop; the outer loop keeps scanning, but
                        // bAccorss stays true, so the method still returns true.
                        break;
                    } else if ((end > begin1 && end < end1)) {
                        //重叠点2
                        MyLog.e(TAG, "time-compare,result:accross:2");
                        bAccorss = true;
                        break;
                    } else if ((begin1 > begin && begin1 < end)) {
                        //重叠点3
                        MyLog.e(TAG, "time-compare,result:accross:3");
                        bAccorss = true;
                        break;
                    } else if ((end1 > begin && end1 < end)) {
                        //重叠点4
                        MyLog.e(TAG, "time-compare,result:accross:4");
                        bAccorss = true;
                        break;
                    } else if (begin == begin1 && end == end1) {
                        //重叠点5
                        MyLog.e(TAG, "time-compare,result:accross:5");
                        bAccorss = true;
                        break;
                    }

                    MyLog.e(TAG, "time-compare,result:not across");
                }
            }
        }

        return bAccorss;
    }
}
