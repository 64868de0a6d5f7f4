/*
 * Lets the user pick a device time zone from the full array_time_zone list and returns the chosen
 * index to the caller. initSettings builds one checkable row per zone and pre-checks the index
 * passed in as currentZone. A tap sends the new zone to the device and then queries it back. The
 * reply goes through onHandler to refreshZone, which moves the check mark to the zone the device
 * reports and then finishes the screen with that index as the result. The isSend flag stops a
 * second tap from starting another exchange before the reply is processed.
 */
package com.dratelor.play.devsettings;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.play.R;
import com.dratelor.Jni;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.SettingsUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 时区选择
 */
public class JVDevSettingsZoneSetActivity extends DevSettingsBaseActivity implements AdapterView.OnItemClickListener {
    private TopBarLayout topBarLayout;
    private ListView mListView;

    private int connectIndex = 0;
    private String mName;
    private String[] mTitles;
    private int[] itemType;

    private int currentZone;

    private ArrayList<DevConfig> optionsList;
    private DevSettingsAdapter mAdapter;

    @Override
    protected void saveSettings() {

    }

    @Override
    protected void initSettings() {
        mName = getIntent().getStringExtra("name");
        mIndex = connectIndex = getIntent().getIntExtra("connectIndex", 0);
        // This is an index into array_time_zone, not the device value; the caller converts between
        // them with 12 - value. If the index lies outside the list, no row starts checked.
        currentZone = getIntent().getIntExtra("currentZone", 0);
        mTitles = getResources().getStringArray(R.array.array_time_zone);

        optionsList = new ArrayList<>();

        for (int i = 0; i < mTitles.length; i++) {
            DevConfig option = new DevConfig();
            option.setTitlePara(mTitles[i]);
            option.setItemType(1);
            option.setRightCheck(getResources().getDrawable(R.drawable.selector_checkone_devset));
            option.setEnable(true);
            if (i == currentZone) {
                option.setSwitchOn(true);
            } else {
                option.setSwitchOn(false);
            }
            optionsList.add(option);
        }

        mAdapter = new DevSettingsAdapter(this, optionsList);

    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_devsettings_main);
        mListView = (ListView) findViewById(R.id.devsettings_main_listview);
        topBarLayout = this.getTopBarView();
        if (topBarLayout != null) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, mName, this);
        }
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(this);

    }

    @Override
    protected void freeMe() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.left_btn) {
            finish();
        }
    }

    @Override
    public void onHandler(int arg0, int arg1, int arg2, Object arg3) {
        MyLog.e(getLocalClassName(), "onHandler: what = " + arg0 + " arg1 = " + arg1 + " arg2 = " + arg2 + " obj = " + arg3);
        switch (arg0) {
            case 165:
                switch (arg2) {
                    case 81: // 指令处理
                        try {
                            JSONObject temp = JSONObject.parseObject(arg3
                                    .toString());
                            if (null != temp && !temp.isEmpty()) {

                                if (temp.getInteger("flag") == 3) {

                                    refreshZone(temp);
                                }
                            } else {
                                ToastUtil.show(JVDevSettingsZoneSetActivity.this, getString(R.string.devset_dev_return_error));
                                isSend = false;
                                dismissDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            isSend = false;
                            dismissDialog();
                        }
                        break;
                }
                break;
        }
        super.onHandler(arg0, arg1, arg2, arg3);
    }

    /**
     * Set when a change is sent, and cleared once the reply is handled or fails. While it is true,
     * taps are ignored.
     */
    private boolean isSend = false;

    /**
     * 刷新时区
     */
    private void refreshZone(JSONObject temp) {
        String msg = temp.getString("msg");
        if (TextUtils.isEmpty(msg)) {
            // An empty reply writes the failure text into the first zone row's value. The method
            // then returns without finishing, so the user can tap again.
            optionsList.get(0).setRightValue(getString(R.string.load_failed));
            mAdapter.notifyDataSetChanged();
            isSend = false;
            dismissDialog();
            return;
        }
        try {
            HashMap<String, String> result = FunctionUtil.genMsgMap(msg);
            // The old row is unchecked before the new value is parsed. If parsing fails further
            // down, no row is left checked and currentZone stays unchanged.
            optionsList.get(currentZone).setSwitchOn(false);
            String timeZone = result.get("timezone");
            // Uses the same inversion as the request: a reported value of 8 checks row 12 - 8 = 4.
            int tmp = 12 - Integer.parseInt(timeZone);
            MyLog.e(getLocalClassName(), "current = " + currentZone + " tmp = " + tmp);
            optionsList.get(tmp).setSwitchOn(true);
            mAdapter = new DevSettingsAdapter(JVDevSettingsZoneSetActivity.this, optionsList);
            mListView.setAdapter(mAdapter);
            currentZone = tmp;
        } catch (Exception e) {
            e.printStackTrace();
            MyLog.e(getLocalClassName(), "json解析失败");
            dismissDialog();
        }

        // During the 500 ms pause the list already shows the new check mark. The result and finish
        // follow even when parsing failed, and in that case the returned zone is the unchanged
        // currentZone.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    Intent intent = new Intent();
                    intent.putExtra("zone", currentZone);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        isSend = false;
        dismissDialog();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on the zone already selected does nothing, and so does any tap while a change is
        // still in flight.
        if ((currentZone != position) && !isSend) {
            isSend = true;
            // The row index is converted back to the device value, and bSntp is always sent as 1.
            // For example, row 4 sends "timezone=8;bSntp=1".
            String content = "timezone=" + (12 - position) + ";" + "bSntp=" + 1;
            SettingsUtil.sendString(connectIndex, (byte) 81,
                    false, 0,
                    3, content);
            // The readback query lets refreshZone show the zone the device now holds, not just the
            // position that was tapped.
            requestTimeZone();
        }
    }

    /**
     * 请求时区数据*
     */
    private void requestTimeZone() {
        createDialog("", true);
        Jni.sendTextData(connectIndex, (byte) 81, 8, 3);
    }
}
