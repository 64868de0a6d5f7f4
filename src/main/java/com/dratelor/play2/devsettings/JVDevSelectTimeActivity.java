/*
 * Lets the user pick weekdays for an alarm plan. The stored OctAlarmTask for this device, channel
 * and alarm mode is loaded, days already named in its execution-time text are pre-checked, and
 * tapping a weekday row toggles checkList. Confirming rebuilds the task's time list with one entry
 * per checked day, copies begin and end from the first existing entry, writes the task back
 * through AlarmTimeHelper and closes the screen. checkList, weekList and the two week-title arrays
 * are matched by index.
 */
package com.dratelor.play2.devsettings;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draneto.CloudSee.play2.R;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.encodebean.OctAlarmTask;
import com.dratelor.play2.tools.AlarmTimeHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/***
 * 选择执行时间段
 */
public class JVDevSelectTimeActivity extends DevSettingsBaseActivity {

    private RecyclerView mRecyclerView;
    private BaseQuickAdapter mAdapter;
    private TopBarLayout topBarLayout;
    /**
     * Replaced in initSettings by a fixed-size Arrays.asList view of the week titles.
     */
    private List<String> weekList = new ArrayList<>();
    /**
     * Index-parallel with weekList: entry i records whether the day at position i is checked.
     */
    private List<Boolean> checkList = new ArrayList<>();
    private int alarmMode;
    private int connectIndex;
    private String devFullNo;
    private OctAlarmTask mData;

    @Override
    protected void initSettings() {
        alarmMode = getIntent().getIntExtra("alarmMode", 0);
        connectIndex = getIntent().getIntExtra("connectIndex", 0);
        devFullNo = getIntent().getStringExtra("devFullNo");
        // Uses the key devFullNo + "_" + connectIndex, so connectIndex 2 gives "<devFullNo>_2".
        // Saving uses the same key and flags, so the task is overwritten in place.
        mData = AlarmTimeHelper.getTimeData(devFullNo + "_" + connectIndex, alarmMode, true);
        String executionTime = AlarmTimeHelper.getExecutionTime(mData, this);
        weekList = Arrays.asList(getResources().getStringArray(R.array.array_week_title));
        for (String week : weekList) {
            // A plain substring test: a day is pre-checked if its title appears anywhere in the
            // execution-time text.
            checkList.add(executionTime.contains(week));
        }
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_devsettings_alarm_time_plan);
        // The layout contains a delete action that this screen hides.
        findViewById(R.id.tv_delete).setVisibility(View.GONE);

        topBarLayout = getTopBarView();
        topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, R.string.select_execution_time, this);
        topBarLayout.setRightTextRes(R.string.sure);

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_common);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.view_option_item) {
            @Override
            protected void convert(BaseViewHolder holder, String title) {
                holder.setText(R.id.tv_title, title).setVisible(R.id.image_right, true);
                // The layout position doubles as the index into checkList.
                if (checkList.get(holder.getLayoutPosition())) {
                    holder.setImageResource(R.id.image_right, R.drawable.ic_checkbox_blue_pressed);
                } else {
                    holder.setImageResource(R.id.image_right, R.drawable.ic_checkbox_blue_normal);
                }
                // Hides the separator only on the last row.
                holder.setVisible(R.id.bottom_line, holder.getLayoutPosition() != mAdapter.getItemCount() - 1);
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Flips the tapped day and redraws the whole list so its checkbox image updates.
                checkList.set(position, !checkList.get(position));
                mAdapter.notifyDataSetChanged();
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(weekList);
    }

    @Override
    protected void saveSettings() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_btn) {
            finish();
        } else if (id == R.id.right_btn) {
            try {
                List<OctAlarmTask.TimeBean> timeList = new ArrayList<>();
                // The first existing entry is the template, so every selected day gets its begin
                // and end hours and minutes. get(0) throws on an empty list, and the catch below
                // handles that.
                OctAlarmTask.TimeBean defineTime = mData.getTime().get(0);
                // Index i must name the same day here as in array_week_title. If positions 0 and 2
                // are checked, two TimeBeans are built with weekCode[0] and weekCode[2].
                String[] weekCode = getResources().getStringArray(R.array.array_week_title_short);
                for (int i = 0; i < checkList.size(); i++) {
                    if (checkList.get(i)) {
                        OctAlarmTask.TimeBean timeBean = new OctAlarmTask.TimeBean();
                        timeBean.setWeek(weekCode[i]);
                        timeBean.setBegin_hour(defineTime.getBegin_hour());
                        timeBean.setBegin_min(defineTime.getBegin_min());
                        timeBean.setEnd_hour(defineTime.getEnd_hour());
                        timeBean.setEnd_min(defineTime.getEnd_min());
                        timeList.add(timeBean);
                    }
                }
                // With no day checked, a warning is shown and the screen stays open with the
                // stored task unchanged.
                if (timeList.size()==0){
                    ToastUtil.show(this,R.string.select_execution_time_warning);
                    return;
                }
                mData.setTime(timeList);
                AlarmTimeHelper.putTimeData(devFullNo + "_" + connectIndex, alarmMode, true, mData);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        super.onHandler(what, arg1, arg2, obj);
    }

    @Override
    protected void freeMe() {

    }


}
