/*
 * Shows the device's timed snapshot tasks as a list and opens the editor for one of them.
 * initSettings builds rows labelled "not set" and requests the configuration; message 3913 stores
 * the reply in octTimeSnap and refreshListData copies each task's time range and enable flag into
 * the row with the same index. Tapping a row starts JVPlayBackCaptureSetActivity with the row
 * position as the task index and the whole result bean as JSON, and a matching result replaces
 * that bean and redraws the rows.
 */
package com.dratelor.play2.devsettings;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.draneto.CloudSee.play2.R;
import com.dratelor.SelfConsts;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.TimeSnapUtil;
import com.dratelor.encode.encodebean.OctTimeSnap;
import com.dratelor.play.tools.PlaySettings;

import java.util.ArrayList;

/**
 * 录像回放中的抓拍设置
 */
public class JVPlayBackCaptureSetListActivity extends DevSettingsBaseActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = "JVPlayBackCaptureSetListActivity";

    private String[] mTitleArray;

    private TopBarLayout topBarLayout;

    private String title;
    private ListView mListView;
    private ArrayList<DevConfig> devConfigsList;
    private DevSettingsAdapter mAdapter;
    //返回上一级地址
    private String devFullNo;
    //设备类型
    private int devType;
    //密码
    private String pwd = "";
    private String user = "";


    /**
     * Last configuration read from the device; null until the 3913 message arrives, so a tap
     * before then throws inside the try and no editor opens.
     */
    private OctTimeSnap octTimeSnap;

    @Override
    protected void saveSettings() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try{
            Intent intent = new Intent();
            intent.setClass(JVPlayBackCaptureSetListActivity.this, JVPlayBackCaptureSetActivity.class);
            intent.putExtra("title", mTitleArray[position]);
            intent.putExtra("pwd", pwd);
            intent.putExtra("user", user);
            // Passes the row's shown text, either "HH:mm-HH:mm" or the not-set label, which the
            // editor turns into empty times.
            intent.putExtra("time", devConfigsList.get(position).getRightValue());
            // The row position doubles as the index into the snap_task array, so rows and tasks
            // must share the same order.
            intent.putExtra("setIndex", position);
            intent.putExtra("connectIndex", mIndex);
            intent.putExtra("devFullNo", devFullNo);
            intent.putExtra("devType", devType);
            intent.putExtra("resultBean", JSON.toJSONString(octTimeSnap.getResult()));
            startActivityForResult(intent, SelfConsts.PLAY2_PLAY_BACK_CAPTURE_REQUEST);
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void freeMe() {

    }

    @Override
    protected void initSettings() {
        title = getIntent().getStringExtra("title");
        mIndex = getIntent().getIntExtra("connectIndex", 0);
        devFullNo = getIntent().getStringExtra("devFullNo");
        devType = getIntent().getIntExtra("devType", 0);
        pwd = getIntent().getStringExtra("pwd");
        user = getIntent().getStringExtra("user");

        mTitleArray = getResources().getStringArray(R.array.array_devset2_play_back_capture_list);
        devConfigsList = new ArrayList<>();
        for (int i = 0; i < mTitleArray.length; i++) {
            DevConfig ds = new DevConfig();
            ds.setTitlePara(mTitleArray[i]);
            ds.setRightValue(getResources().getString(R.string.not_set));
            ds.setItemType(2);
            ds.setEnable(true);
            devConfigsList.add(ds);
        }
        // Rows keep their "not set" text until the 3913 message handled in onHandler fills them.
        TimeSnapUtil.devTimingSnapGet(mIndex, 0, user, pwd);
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

        mListView = (ListView) findViewById(R.id.devsettings_main_listview);
        mAdapter = new DevSettingsAdapter(this, devConfigsList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_btn) {
            finish();
        }
    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {
        super.onNotify(what, arg1, arg2, obj);
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        try{
            super.onHandler(what, arg1, arg2, obj);
            // 3913: 定时抓拍配置获取结果
            if (what == 3913 && null != obj) {
                octTimeSnap = (OctTimeSnap) obj;
                refreshListData();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    public void refreshListData(){
        try{
        if (octTimeSnap != null && octTimeSnap.getResult().getSnap_task() != null) {
            OctTimeSnap.ResultBean.SnapTaskBean[] st = octTimeSnap.getResult().getSnap_task();
            if (st.length > 0) {
                for (int i = 0; i < st.length; i++) {
                    // Task i fills row i; 08:00 to 18:30 becomes "08:00-18:30", and a task with
                    // both times at midnight shows as not set. If there are more tasks than rows,
                    // the index error is caught and the later tasks are not shown.
                    String time = String.format("%02d:%02d", st[i].getTime_start().getHour(), st[i].getTime_start().getMin())+"-"+
                            String.format("%02d:%02d", st[i].getTime_end().getHour(), st[i].getTime_end().getMin());
                    if (time.equalsIgnoreCase("00:00-00:00"))
                        devConfigsList.get(i).setRightValue(getResources().getString(R.string.not_set));
                    else
                        devConfigsList.get(i).setRightValue(time);
                    // Marks the row selected when the task is enabled.
                    devConfigsList.get(i).setSelected(st[i].isBEnable());
                }
            }
            mAdapter.notifyDataSetChanged();
        }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SelfConsts.PLAY2_PLAY_BACK_CAPTURE_REQUEST && resultCode == SelfConsts.PLAY2_PLAY_BACK_CAPTURE_RESULT) {
            String s = data.getStringExtra("resultBean");
            // Replaces the whole result with the editor's returned bean; the row text is rebuilt
            // from that bean, not from the returned time extra.
            octTimeSnap.setResult(JSON.parseObject(s, OctTimeSnap.ResultBean.class));
            refreshListData();
            mAdapter.notifyDataSetChanged();
        }
    }
}
