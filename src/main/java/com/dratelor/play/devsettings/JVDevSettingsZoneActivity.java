/*
 * Shows a two-row settings list for one device connection: a time-zone row whose value comes from
 * the device, and a row that opens a separate time screen. initSettings reads the name and
 * connection index from the intent, builds the rows and their adapter, and sends the time-zone
 * query. initUi binds that adapter, so it depends on initSettings having run first. The device
 * reply reaches onHandler, which passes it to refreshZone to turn the reported zone into an index
 * into the time-zone string array. Choosing a zone happens in JVDevSettingsZoneSetActivity, and
 * its result updates the row again in onActivityResult.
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

import java.util.ArrayList;
import java.util.HashMap;

public class JVDevSettingsZoneActivity extends DevSettingsBaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Request code for the zone picker. onActivityResult only acts on results that carry this
     * code, so a result from the time screen (request 1002) leaves the list unchanged.
     */
    private final static int RESULT_ZONE_SET = 10001;

    private TopBarLayout topBarLayout;
    private ListView listView;

    private int connectIndex = 0;
    private String mName;
    private String[] mTitles;
    private String[] mTimeZone;
    private int[] itemType;
    private String[] mTags;

    private ArrayList<DevConfig> optionsList;
    private DevSettingsAdapter mAdapter;
    /**
     * Index into mTimeZone for the zone shown in row 0. It is also handed to the picker so the
     * picker can pre-check that entry.
     */
    private int currentZone;
    private int currentZoneTemp;


    @Override
    protected void saveSettings() {

    }

    @Override
    protected void initSettings() {
        mName = getIntent().getStringExtra("name");
        mIndex = connectIndex = getIntent().getIntExtra("connectIndex", 0);

        mTimeZone = getResources().getStringArray(R.array.array_time_zone);

        mTitles = getResources().getStringArray(R.array.array_devset_zone);
        // Both rows use item type 2. The loop reads itemType by row position, so this array must
        // be at least as long as the array_devset_zone titles.
        itemType = new int[]{2, 2};
        mTags = new String[]{"zone_zone", "zone_time"};

        optionsList = new ArrayList<>();

        for (int i = 0; i < mTitles.length; i++) {
            DevConfig option = new DevConfig();
            option.setTitlePara(mTitles[i]);
            option.setItemType(itemType[i]);
            option.setEnable(true);
            optionsList.add(option);
        }

        mAdapter = new DevSettingsAdapter(this, optionsList);

        // Row 0 has no value until the reply to this query reaches onHandler and refreshZone.
        requestTimeZone();
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_devsettings_main);

        topBarLayout = getTopBarView();
        topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, mName, this);

        listView = (ListView) findViewById(R.id.devsettings_main_listview);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);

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
            // Only message 165 with arg2 81 is parsed here. Every message, handled or not, is
            // still passed to the base class at the end.
            case 165:
                switch (arg2) {
                    case 81: // 指令处理
                        try {
                            JSONObject temp = JSONObject.parseObject(arg3
                                    .toString());
                            if (null != temp && !temp.isEmpty()) {

                                // Only replies with flag 3 update the row; 3 is the same value
                                // passed as the last argument of the query. A missing flag throws
                                // while unboxing, and the catch below closes the dialog.
                                if (temp.getInteger("flag") == 3) {

                                    refreshZone(temp);
                                }
                            } else {
                                ToastUtil.show(JVDevSettingsZoneActivity.this, getString(R.string.devset_dev_return_error));
                                dismissDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            dismissDialog();
                        }
                        break;
                }
                break;
        }
        super.onHandler(arg0, arg1, arg2, arg3);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A disabled row ignores taps; row 0 is disabled after a failed parse. Row 0 passes
        // currentZone to the picker so it can mark the current choice.
        if (optionsList.get(position).isEnable()) {
            if (position == 0) {
                Intent intentTime = new Intent();
                intentTime.setClass(JVDevSettingsZoneActivity.this, JVDevSettingsZoneSetActivity.class);
                intentTime.putExtra("name", mTitles[0]);
                intentTime.putExtra("connectIndex", connectIndex);
                intentTime.putExtra("currentZone", currentZone);
                startActivityForResult(intentTime, RESULT_ZONE_SET);
            } else if (position == 1) {
                Intent intentTime = new Intent();
                intentTime.setClass(JVDevSettingsZoneActivity.this, JVDevSettingsZoneTimeActivity.class);
                intentTime.putExtra("name", optionsList.get(position).getTitlePara());
                intentTime.putExtra("connectIndex", connectIndex);
                startActivityForResult(intentTime, 1002);
            }
        }
    }

    /**
     * 请求时区数据*
     */
    private void requestTimeZone() {
        // Opens the progress dialog, which each branch of refreshZone closes again.
        createDialog("", true);
        Jni.sendTextData(connectIndex, (byte) 81, 8, 3);
    }

    /**
     * 刷新时区
     */
    private void refreshZone(JSONObject temp) {
        try {
            String msg = temp.getString("msg");
            if (TextUtils.isEmpty(msg)) {
                optionsList.get(0).setRightValue(getString(R.string.load_failed));
                mAdapter.notifyDataSetChanged();
                dismissDialog();
                return;
            } else {

                // The reply text is split into a map by genMsgMap, and only its timezone entry is
                // used.
                HashMap<String, String> result = FunctionUtil.genMsgMap(msg);
                String timeZone = result.get("timezone");
                // Worked example: a device value of 8 gives index 12 - 8 = 4, so mTimeZone[4] is
                // shown. The picker does the reverse and sends 12 - 4 = 8.
                int tmp = Integer.parseInt(timeZone);
                //这里对时区数据进行保存（因为APP显示和保存设置的时候时区时间是正好相反的）
                currentZone = currentZoneTemp = 12 - tmp;
                optionsList.get(0).setRightValue(mTimeZone[currentZone]);
                mAdapter.notifyDataSetChanged();
                dismissDialog();
            }
        } catch (Exception e) {
            // This catch handles a missing or non-numeric timezone, and a value that maps outside
            // mTimeZone (for example 13 gives index -1). It disables the zone row, so the row can
            // no longer open the picker.
            dismissDialog();
            optionsList.get(0).setEnable(false);
            mAdapter.notifyDataSetChanged();
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_ZONE_SET) {

            try {
                // The picker returns the new index under "zone". A null data intent or an
                // out-of-range index falls into the catch and blanks the row value.
                currentZone = data.getIntExtra("zone", 0);
                optionsList.get(0).setRightValue(mTimeZone[currentZone]);
            } catch (Exception e) {
                e.printStackTrace();
                optionsList.get(0).setRightValue("");
            }

            mAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
