/*
 * Shows the alarm settings of one device connection as a list of DevConfig rows and keeps them in
 * step with the device. initSettings builds one row per tag in mTags and opens a loading dialog.
 * It then sends two status requests over Jni, which return at once. Replies reach onHandler, where
 * the JSON "flag" value picks refreshAlarmStatus, refreshSensitiveStatus or
 * refreshSensitiveSuccess. Each of these updates rows, notifies the adapter and closes the dialog.
 * Clicking a switch row sends a toggled value, reopens the dialog and re-requests status, so the
 * rows always show what the device reports. The guard time and third-party rows open other
 * activities instead.
 */
package com.dratelor.play2.devsettings;

import com.dratelor.play.devsettings.JVDevSettingsAlarmTimeActivity;
import com.dratelor.play.devsettings.JVDevSettingsAlarmThirdActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.play2.R;
import com.dratelor.Jni;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.play2.tools.PlayUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class JVDevSettingsAlarmActivity extends DevSettingsBaseActivity implements AdapterView.OnItemClickListener {

    private TopBarLayout topBarLayout;
    private ListView listView;
    /**
     * Request code for the guard time screen, matched in onActivityResult.
     */
    public static final int SET_ALARM_TIME = 1000;
    /**
     * Used as the seek bar maximum, so sensitivity can be picked from 0 to 100.
     */
    public static final int DEFAULT_ALARM_MOVE_SENSITIVE = 100;
    private String mName;
    private String mGuardTime;
    private int connectIndex, type;
    private String devFullNo;
    private String[] mTitles;
    private int[] itemType;
    private int[] leftImgResID;
    private String[] mTags;
    private DevSettingsAdapter mAdapter;
    /**
     * moveSensitive is the last value from a status reply; moveSensitiveTemp follows the seek bar
     * while the dialog is open and is reset to moveSensitive on each open and each reply.
     */
    private int moveSensitive, moveSensitiveTemp;
    private int moveCheckStatus;
    /**
     * 0 or 1 as reported by the device, or 2 when the reply has no bAlarmEnable key; the Java
     * default 0 holds until the first alarm reply arrives.
     */
    private int alarmPushStatus;
    private int alarmSoundStatus;

    private ArrayList<DevConfig> optionsList;

    @Override
    protected void initSettings() {

        // connectIndex falls back to 0 when the extra is absent and is also copied into the base
        // class field mIndex.
        mName = getIntent().getStringExtra("name");
        connectIndex = getIntent().getIntExtra("connectIndex", 0);
        mIndex = connectIndex;
        devFullNo = getIntent().getStringExtra("devFullNo");
        type = getIntent().getIntExtra("type", 0);

        mTitles = getResources().getStringArray(R.array.array_devset_alarm);
        // One kind per tag, handed to DevConfig.setItemType; its order must match mTags and the
        // title array entry for entry.
        itemType = new int[]{
                2,// 布防时间
                1,// Push
                1,// 移动侦测，Move
                2,// 灵敏度Sensitivity
                1,// Sound
                2,// 第三方报警Alarm
        };
        // The index of a tag in this array is the row id that dispatchOnclick switches on and that
        // the mTags[n] lookups rely on.
        mTags = new String[]{
                "alarm_guardtime", "alarm_pushswitch", "alarm_moveswitch", "alarm_movesensor", "alarm_soundswitch", "alarm_third"
        };

        // Rows are added in mTags order and never removed, so a row's position equals its tag
        // index as long as the title array has six entries.
        optionsList = new ArrayList<DevConfig>();
        for (int i = 0; i < mTitles.length; i++) {
            DevConfig config = new DevConfig();
            config.setTitlePara(mTitles[i]);
            config.setItemType(itemType[i]);
            config.setEnable(true);
            config.setTag(mTags[i]);
            if (!JVDevSettingsMainActivity.isMixed) {// 非混合目录
                if (i == 0 || i == 1 || i == 4) {// 布防时间，报警推送，报警声音
                    // No code in this class sets hide back to false, so rows hidden here stay
                    // hidden even if a later reply carries their value.
                    config.setHide(true);
                }
            }

            if (i == 5) {// 第三方报警
                // The third-party row is shown only when the type extra is exactly 2.
                if (type != 2) {
                    config.setHide(true);
                }
            }
            optionsList.add(config);
        }
        // mAdapter is created here, so initUi, which attaches it to the list, depends on
        // initSettings running first.
        mAdapter = new DevSettingsAdapter(JVDevSettingsAlarmActivity.this,
                optionsList);
        // Shown before the requests; the refresh methods called from onHandler are what dismiss
        // it.
        createDialog("", true);
        requestAlarmStatus();
        requestSensitive();
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_devsettings_main);
        topBarLayout = getTopBarView();
        topBarLayout.setTopBar(R.drawable.back_ic, -1, mName, this);
        listView = (ListView) findViewById(R.id.devsettings_main_listview);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The top bar was given this activity as listener, and only its left button is handled.
        if (v.getId() == R.id.left_btn) {
            finish();
        }
    }

    @Override
    public void onHandler(int msgId, int arg1, int arg2, Object obj) {
        MyLog.e(getLocalClassName(), "onHandler: what = " + msgId + " arg1 = " + arg1 + " arg2 = " + arg2 + " obj = " + obj);
        switch (msgId) {
            // Only msgId 165 with arg2 81 is parsed here; every message, including these, is still
            // passed to super.onHandler at the end.
            case 165:
                switch (arg2) {
                    case 81:
                        JSONObject dataJson = JSONObject.parseObject(obj
                                .toString());
                        // An empty or unparsable reply shows the error toast and closes the
                        // dialog; the break leaves only the arg2 switch, so the super call below
                        // still runs.
                        if (null == dataJson || dataJson.isEmpty()) {
                            ToastUtil.show(JVDevSettingsAlarmActivity.this, getString(R.string.devset_dev_return_error));
                            dismissDialog();
                            break;
                        }
                        int netOpType = dataJson.getInteger("flag");
                        switch (netOpType) {
                            case 3:
                                // 报警模块
                                try {
                                    refreshAlarmStatus(dataJson);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Parse errors in status replies show the error toast but
                                    // leave the loading dialog open if the throw came before
                                    // dismissDialog.
                                    ToastUtil.show(JVDevSettingsAlarmActivity.this,
                                            getString(R.string.devset_dev_return_error));
                                }
                                break;
                            case 17:
                                // 画面移动检测模块
                                try {
                                    refreshSensitiveStatus(dataJson);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtil.show(JVDevSettingsAlarmActivity.this,
                                            getString(R.string.devset_dev_return_error));
                                }
                                break;
                            case 18:
                                try {
                                    // A failure here only closes the dialog, with no toast.
                                    refreshSensitiveSuccess(dataJson);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    dismissDialog();
                                }
                                break;
                        }
                        break;
                }
        }
        super.onHandler(msgId, arg1, arg2, obj);
    }

    @Override
    protected void freeMe() {
    }

    @Override
    protected void saveSettings() {
    }

    private void requestAlarmStatus() {
        // Sends the request and returns at once; rows change only when a reply later reaches the
        // refresh methods through onHandler.
        Jni.sendTextData(connectIndex, (byte) 0x51,
                8, 3);
    }

    private void requestSensitive() {
        // Same 6 value as the motion and sensitivity setters, but 3 in place of their 2 and no
        // payload.
        Jni.sendString(connectIndex, (byte) 0x51, true,
                6,
                3, null);
    }

    private void toStatistics(int position) {
    }

    // Index of the tag in mTags, or -1
    private int getIdByTag(String tag) {
        for (int i = 0; i < mTags.length; i++) {
            if (mTags[i].equals(tag)) {
                return i;
            }
        }
        return -1;
    }

    private int getPositionByTag(String tag) {
        // Returns -1 for an unknown tag, and optionsList.get(-1) would then throw.
        for (int i = 0; i < optionsList.size(); i++) {
            if (optionsList.get(i).getTag().equals(tag)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 解析报警状态
     */
    private void refreshAlarmStatus(JSONObject dataJson) {
        String msg = dataJson.getString("msg");
        if (TextUtils.isEmpty(msg)) {
            dismissDialog();
            return;
        }
        // The msg string is split by PlayUtil.genMsgMap into a key to value map; a missing key is
        // read as a feature the device does not report.
        HashMap<String, String> data = PlayUtil.genMsgMap(msg);
        if (data.containsKey("alarmTime0")) {
            mGuardTime = data.get("alarmTime0");
            // A full-day range is shown as a localized label; any other range is shown as the raw
            // string.
            if (mGuardTime.equals("00:00:00-23:59:59")) {
                optionsList.get(getIdByTag(mTags[0]))
                        .setRightValue(
                                getString(R.string.devset_alarm_guardtime));
            } else {
                optionsList.get(getIdByTag(mTags[0])).setRightValue(
                        mGuardTime);
            }
        } else {
            // Without alarmTime0, mixed mode assumes the full day, while other modes hide the row.
            if (JVDevSettingsMainActivity.isMixed) {
                mGuardTime = "00:00:00-23:59:59";
                optionsList.get(getIdByTag(mTags[0])).setRightValue(
                        getString(R.string.devset_alarm_guardtime));
            } else {
                optionsList.get(getPositionByTag(mTags[0])).setHide(true);
            }
        }

        if (data.containsKey("bAlarmEnable")) {
            // A non-numeric value throws NumberFormatException, which onHandler catches and
            // reports with the error toast.
            alarmPushStatus = Integer.parseInt(data.get("bAlarmEnable"));
            // 0<->1
            if (alarmPushStatus == 0) {
                optionsList.get(getPositionByTag(mTags[1])).setSwitchOn(false);
                // 关闭时，移动侦测开关关闭
                optionsList.get(getPositionByTag(mTags[2])).setSwitchOn(false);
            } else {
                optionsList.get(getPositionByTag(mTags[1])).setSwitchOn(true);
                // 开启push开关时，获取移动侦测开关状态
                requestSensitive();
            }
        } else {
            // 2 marks the key as missing; since it is not 0, refreshSensitiveStatus will not
            // disable the motion and sensitivity rows because of push.
            alarmPushStatus = 2;
            optionsList.get(getPositionByTag(mTags[1])).setHide(true);
        }

        if (data.containsKey("bAlarmSound")) {
            alarmSoundStatus = Integer.parseInt(data.get("bAlarmSound"));
            // 0<->1
            if (alarmSoundStatus == 0) {
                optionsList.get(getPositionByTag(mTags[4])).setSwitchOn(false);
            } else {
                optionsList.get(getPositionByTag(mTags[4])).setSwitchOn(true);
            }
        } else {
            optionsList.get(getPositionByTag(mTags[4])).setHide(true);
        }
        // Adapter overload that takes the row list.
        mAdapter.notifyDataSetChanged(optionsList);
        dismissDialog();
    }

    /**
     * 解析灵敏度状态
     */
    private void refreshSensitiveStatus(JSONObject dataJson) {
        String msg = dataJson.getString("msg");
        if (TextUtils.isEmpty(msg)) {
            mAdapter.notifyDataSetChanged(optionsList);
            dismissDialog();
            return;
        }
        HashMap<String, String> data = PlayUtil.genMsgMap(msg);
        if (data.containsKey("bMDEnable")) {
            // The alarmPushStatus used below comes from the last alarm reply; if a sensitivity
            // reply arrives first, its default 0 disables both motion rows.
            moveCheckStatus = Integer.parseInt(data.get("bMDEnable"));
            if (moveCheckStatus == 0) {
                optionsList.get(getPositionByTag(mTags[2])).setSwitchOn(false);
            } else {
                optionsList.get(getPositionByTag(mTags[2])).setSwitchOn(true);
            }
            // push关闭时，移动侦测和灵敏度不可点击
            if (alarmPushStatus == 0) {
                optionsList.get(getPositionByTag(mTags[2])).setEnable(false);
                optionsList.get(getPositionByTag(mTags[2])).setSwitchOn(false);
                optionsList.get(getPositionByTag(mTags[3])).setEnable(false);
            } else {
                optionsList.get(getPositionByTag(mTags[2])).setEnable(true);
            }
        } else {
            optionsList.get(getPositionByTag(mTags[2])).setHide(true);
        }

        if (data.containsKey("nMDSensitivity")) {
            moveSensitive = Integer.parseInt(data.get("nMDSensitivity"));
            moveSensitiveTemp = moveSensitive;
            // Example: bMDEnable=1, push status 1 and nMDSensitivity=40 give an enabled
            // sensitivity row showing 40; if either status is 0 the row is disabled but still
            // shows the number.
            if (moveCheckStatus == 0 || alarmPushStatus == 0) {
                optionsList.get(getPositionByTag(mTags[3])).setEnable(false);
            } else {
                optionsList.get(getPositionByTag(mTags[3])).setEnable(true);
            }
            optionsList.get(getPositionByTag(mTags[3])).setRightValue("" + moveSensitive);
        } else {
            optionsList.get(getPositionByTag(mTags[3])).setHide(true);
        }
        mAdapter.notifyDataSetChanged(optionsList);
        dismissDialog();
    }

    /**
     * 灵敏度设置成功
     */
    private void refreshSensitiveSuccess(JSONObject dataJson) {
        String msg = dataJson.getString("msg");
        if (TextUtils.isEmpty(msg)) {
            mAdapter.notifyDataSetChanged(optionsList);
            dismissDialog();
            return;
        }
        HashMap<String, String> data = PlayUtil.genMsgMap(msg);
        // A missing extend_type makes parseInt throw, which onHandler catches by closing the
        // dialog; any value other than 2 leaves the dialog open.
        int extend_type = Integer.parseInt(data.get("extend_type"));
        if (extend_type == 2) {
            // Index 3 is the sensitivity row by construction order, and it shows moveSensitive,
            // the value from the last status reply.
            optionsList.get(3).setRightValue("" + moveSensitive);
            mAdapter.notifyDataSetChanged(optionsList);
            dismissDialog();
        }
    }

    /**
     * List item点击回调
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {

        // Reads from the adapter's own list; disabled rows ignore clicks.
        DevConfig devConfig = mAdapter.getDevList().get(position);
        if (!devConfig.isEnable()) {
            return;
        }
        String tag = devConfig.getTag();
        dispatchOnclick(tag, position);

    }

    private void dispatchOnclick(String tag, int position) {
        // An unknown tag gives -1, which matches no case and does nothing.
        int id = getIdByTag(tag);
        toStatistics(id);
        switch (id) {
            case 0:// 布防时间
                item0OnClick();
                break;
            case 1:// 报警push开关
                item1OnClick();
                break;
            case 2:// 移动侦测开关
                item2OnClick();
                break;
            case 3:// 灵敏度
                item3OnClick(position);
                break;
            case 4:// 报警声音开关
                item4OnClick();
                break;
            case 5:// 第三方报警
                item5OnClick();
                break;
        }
    }

    /**
     * 布防时间
     */
    private void item0OnClick() {
        Intent intent = new Intent();
        intent.setClass(JVDevSettingsAlarmActivity.this,
                JVDevSettingsAlarmTimeActivity.class);
        intent.putExtra("name", mTitles[0]);
        intent.putExtra("connectIndex", connectIndex);
        // mGuardTime is whatever the last alarm reply or time result set; the result comes back in
        // onActivityResult under SET_ALARM_TIME.
        intent.putExtra("time", mGuardTime);
        startActivityForResult(intent, SET_ALARM_TIME);
    }

    /**
     * 报警push开关
     */
    private void item1OnClick() {
        // (status + 1) % 2 flips 0 to 1 and 1 to 0; both states are then re-requested so the rows
        // show the device's answer rather than the guess.
        int alarmPushChange = (alarmPushStatus + 1) % 2;
        // A fixed locale keeps %d as plain ASCII digits whatever the device language is.
        String alarmSetupPara = String.format(Locale.CHINA, "bAlarmEnable=%d;", alarmPushChange);
        Jni.sendString(connectIndex, (byte) 0x51, true,
                7,
                2, alarmSetupPara);
        createDialog("", true);
        requestAlarmStatus();
        requestSensitive();
    }

    /**
     * 移动侦测开关
     */
    private void item2OnClick() {
        int moveCheckChange = (moveCheckStatus + 1) % 2;
        String movePara = String.format(Locale.CHINA, "bMDEnable=%d;", moveCheckChange);
        Jni.sendString(connectIndex, (byte) 0x51, true,
                6,
                2, movePara);
        createDialog("", true);
        requestAlarmStatus();
        requestSensitive();
    }

    /**
     * 灵敏度
     */
    private void item3OnClick(final int position) {
        // The value saved is seekBar.getProgress(), for example 55 is sent as nMDSensitivity=55;,
        // and cancelling sends nothing.
        moveSensitiveTemp = moveSensitive;
        final CustomDialog.Builder builder = new CustomDialog.Builder(
                JVDevSettingsAlarmActivity.this);
        LayoutInflater inflater = LayoutInflater
                .from(JVDevSettingsAlarmActivity.this);
        View textEntryView = inflater.inflate(
                R.layout.dialog_devset_alarm_sensitive, null);
        final SeekBar seekBar = (SeekBar) textEntryView
                .findViewById(R.id.devset_sensity_seek);
        final TextView textView = (TextView) textEntryView
                .findViewById(R.id.devset_sensity_progress);
        seekBar.setProgress(moveSensitive);
        textView.setText("" + moveSensitive);
        seekBar.setMax(DEFAULT_ALARM_MOVE_SENSITIVE);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar bar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {

            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress,
                                          boolean fromUser) {

                // Only updates the label and the temporary value; nothing is sent until Save is
                // pressed.
                moveSensitiveTemp = progress;
                textView.setText(progress + "");
            }
        });

        builder.setTitle(optionsList.get(position).getTitlePara())
                .setContentView(textEntryView)
                .setPositiveButton(getString(R.string.save),
                        new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String movePara = String.format(Locale.CHINA, "nMDSensitivity=%d;", seekBar.getProgress());
                                Jni.sendString(
                                        connectIndex,
                                        (byte) 0x51,
                                        true,
                                        6,
                                        2,
                                        movePara);
                                // The follow-up request makes refreshSensitiveStatus redraw the
                                // row and close the dialog opened on the next line.
                                requestSensitive();
                                createDialog("", true);
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(getString(R.string.cancel),
                        new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
    }

    /**
     * 报警声音开关
     */
    private void item4OnClick() {
        // Only the alarm status is re-requested, since bAlarmSound arrives in that reply.
        int soundAlarmChange = (alarmSoundStatus + 1) % 2;
        String para = String.format(Locale.CHINA, "bAlarmSound=%d;", soundAlarmChange);
        Jni.sendString(connectIndex, (byte) 0x51, true,
                7,
                2, para);
        createDialog("", true);
        requestAlarmStatus();
    }

    /**
     * 第三方报警
     */
    private void item5OnClick() {
        Intent intent = new Intent();
        intent.setClass(JVDevSettingsAlarmActivity.this,
                JVDevSettingsAlarmThirdActivity.class);
        intent.putExtra("title", mTitles[5]);
        intent.putExtra("connectIndex", connectIndex);
        intent.putExtra("devFullNo", devFullNo);
        // onActivityResult below handles only SET_ALARM_TIME, so this screen's result goes
        // straight to the super call.
        startActivityForResult(intent, 1002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only an OK result for the guard time screen is handled; other results change nothing
        // here.
        if (resultCode == RESULT_OK) {
            if (requestCode == SET_ALARM_TIME) {
                mGuardTime = intent.getStringExtra("time");
                // Same full-day rule as refreshAlarmStatus; row 0 is the guard time row by
                // construction order.
                if (mGuardTime.equals("00:00:00-23:59:59")) {
                    optionsList.get(0).setRightValue(
                            getString(R.string.devset_alarm_guardtime));
                } else {
                    optionsList.get(0).setRightValue(
                            mGuardTime);

                }
                mAdapter.notifyDataSetChanged(optionsList);
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
