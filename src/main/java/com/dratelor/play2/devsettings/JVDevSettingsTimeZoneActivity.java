/*
 * initSettings reads the device index, user, password and time data from the Intent, works out
 * which offset is current and builds one radio row per TimeZone entry. initUi then binds those
 * rows, so it relies on the adapter that initSettings made. A tap sends the request through
 * SettingsUtil.setTimeZone and leaves a progress dialog up, and the answer arrives later in
 * onHandler as message 3859. selectedZone carries the tapped row from the tap to that reply, while
 * currentZone only decides which row is checked and which tap is ignored.
 */
package com.dratelor.play2.devsettings;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.draneto.CloudSee.play2.R;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.encode.encodebean.TimeInfo;

import java.util.ArrayList;

/**
 * 时区选择 (Oct devices). Lists the UTC offsets with the device's current one checked; a tap sets
 * that zone on the device (dev_stime with the device time passed in "timeData"). When the device
 * confirms, the screen closes and returns the zone index as "currentZone".
 */
public class JVDevSettingsTimeZoneActivity extends DevSettingsBaseActivity implements AdapterView.OnItemClickListener {

    /**
     * UTC offsets in the device's "tz" form.
     */
    public static final String[] TimeZone = {
            "-12:00", "-11:00", "-10:00", "-9:00", "-8:00", "-7:00", "-6:00", "-5:00", "-4:00",
            "-3:00", "-2:00", "-1:00", "+0:00", "+1:00", "+2:00", "+3:00", "+4:00", "+5:00",
            "+6:00", "+7:00", "+8:00", "+9:00", "+10:00", "+11:00", "+12:00"
    };

    private ListView mListView;
    private ArrayList<DevConfig> optionsList;
    private DevSettingsAdapter mAdapter;

    private TimeInfo mTimeInfo;
    private String mUser;
    private String mPwd;
    /**
     * -1 means no known zone: no row is checked and the list is not scrolled.
     */
    private int currentZone = -1;
    private int selectedZone = -1;

    @Override
    protected void initSettings() {
        mIndex = getIntent().getIntExtra("lastClickIndex", 0);
        mUser = getIntent().getStringExtra("user");
        mPwd = getIntent().getStringExtra("pwd");
        mTimeInfo = JSON.parseObject(getIntent().getStringExtra("timeData"), TimeInfo.class);
        currentZone = getIntent().getIntExtra("currentTimeZoneIndex", -1);
        // An index passed in wins. Otherwise the device's tz text is matched exactly: "+8:00"
        // gives 20, while a form not in the table, such as "+08:00", leaves -1.
        if (currentZone < 0 && mTimeInfo != null && mTimeInfo.getResult() != null) {
            for (int i = 0; i < TimeZone.length; i++) {
                if (TimeZone[i].equals(mTimeInfo.getResult().getTz())) {
                    currentZone = i;
                }
            }
        }

        optionsList = new ArrayList<>();
        for (int i = 0; i < TimeZone.length; i++) {
            DevConfig option = new DevConfig();
            option.setTitlePara("UTC " + TimeZone[i]);
            option.setItemType(1);
            option.setRightCheck(getResources().getDrawable(R.drawable.selector_radiobutton_default));
            option.setEnable(true);
            // Only the row at currentZone starts checked; with -1 none does.
            option.setSwitchOn(i == currentZone);
            optionsList.add(option);
        }
        mAdapter = new DevSettingsAdapter(this, optionsList);
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_devsettings_main);
        TopBarLayout topBar = getTopBarView();
        if (topBar != null) {
            topBar.setTopBar(R.drawable.selector_back_icon, -1, getString(R.string.devset_time_zone), this);
        }
        mListView = (ListView) findViewById(R.id.devsettings_main_listview);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        if (currentZone >= 0) {
            mListView.setSelection(currentZone);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the zone that is already set sends nothing.
        if (position == currentZone) {
            return;
        }
        selectedZone = position;
        createDialog("", true);
        // If the call returns false, the dialog is closed and the failure shown at once; onHandler
        // handles only the device's reply.
        if (!SettingsUtil.setTimeZone(mIndex, 3, position, mTimeInfo, TimeZone[position], mUser, mPwd, "")) {
            dismissDialog();
            ToastUtil.show(this, R.string.devset_set_fail);
        }
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        super.onHandler(what, arg1, arg2, obj);
        // 3859: reply to dev_stime, arg2 == 0 when the device took the new zone.
        if (what == 3859) {
            dismissDialog();
            if (arg2 == 0) {
                ToastUtil.show(this, R.string.devset_dev_success);
                Intent data = new Intent();
                // Returns the tapped row's index into TimeZone, not its text.
                data.putExtra("currentZone", selectedZone);
                setResult(RESULT_OK, data);
                finish();
            } else {
                // On failure the screen stays open and currentZone is unchanged, so the same row
                // can be tried again.
                ToastUtil.show(this, R.string.devset_set_fail);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.left_btn) {
            finish();
        }
    }

    /**
     * Nothing is saved on leaving; the change is sent from onItemClick.
     */
    @Override
    protected void saveSettings() {
    }

    @Override
    protected void freeMe() {
    }
}
