/*
 * Shows and changes the memory-card and recording settings of one device over the connection
 * numbered connectIndex. initSettings builds one DevConfig row per title, and initUi wires the
 * list and the format button, then sends a card-state query and a record-state query. Replies
 * reach onHandler as JSON whose flag chooses between re-querying, refreshSDState and
 * refreshRecState; these fill the rows and set hasCard, mCurrentRecMode and the record-days
 * fields. Button and row clicks open dialogs that send a command and then re-query both states, so
 * the rows are always redrawn from the device's answer rather than from the user's choice.
 */
package com.dratelor.play.devsettings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.play.R;
import com.dratelor.Jni;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.SettingsUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Storage settings screen for one connected device. Rows by index: 0 card size, 1 card state, 2
 * usage, 3 record mode, 4 record days, 5 record-days switch. Rows 4 and 5 may be removed, so the
 * click handlers and the refresh methods find those two rows by title.
 */
public class JVDevSettingsStorageActivity extends DevSettingsBaseActivity implements
        AdapterView.OnItemClickListener {

    /**
     * The same list object the adapter draws, so editing a row and notifying the adapter redraws
     * it; rows 4 and 5 can be removed, so positions past 3 are not fixed.
     */
    private ArrayList<DevConfig> optionsList;
    /**
     * Read from the intent with 0 as fallback and passed with every command sent from this screen.
     */
    private int connectIndex;// 云视通连接返回值

    private ListView listView;
    private DevSettingsAdapter mAdapter;

    // 内容标题
    private String[] mTitles;
    private String[] mTags;
    // 各项的显示类型
    private int[] itemType;
    // 当前显示的录制类型
    private int mCurrentRecMode;
    // 录制类型的临时存储值 点击确定后才修改不同的UI
    private int mCurrentRecModeTemp;

    private String mName;

    private TopBarLayout topBarLayout;
    private Button posBtn;
    private String[] recMode;
    private String[] recModeUnmix;
    private String[] cardState;
    /**
     * Copied once from the main settings activity's static fields in initSettings; later changes
     * there are not seen here.
     */
    private boolean isMixed;
    private boolean isHomeUse;
    /**
     * Set only by refreshSDState; the format button and the record-mode row do nothing while it is
     * false.
     */
    private boolean hasCard;
    private int recordSaveDays = 0;
    private int recordSaveDaysEnable = 0;
    /**
     * Upper limit for the record-days dialog; it stays 0 until a reply carrying record_days
     * arrives, so before that every positive entry is refused.
     */
    private int recordMaxDay = 0;

    @Override
    protected void initSettings() {
        mName = this.getIntent().getStringExtra("name");

        Intent intent = getIntent();
        connectIndex = intent.getIntExtra("connectIndex", 0);
        // The connection number is also kept in mIndex, a field of the base class.
        mIndex = connectIndex;


        mTitles = getResources().getStringArray(R.array.array_devset_storage);
        isMixed = JVDevSettingsMainActivity.isMixed;
        isHomeUse = JVDevSettingsMainActivity.isHomeUse;


        // Indexed by title position in the loop below, so the title array must not hold more than
        // six entries.
        itemType = new int[]{0, 0, 0, 2, 2, 1};

        mTags = new String[]{"storage_devlist", "storage_devstate",
                "storage_useage", "storage_recmode"};

        recMode = getResources().getStringArray(R.array.array_record_mode);
        recModeUnmix = getResources().getStringArray(R.array.array_record_mode_unmixed);
        cardState = getResources().getStringArray(R.array.array_devset_card_status);

        optionsList = new ArrayList<DevConfig>();


        for (int i = 0; i < mTitles.length; i++) {
            DevConfig config = new DevConfig();
            // 标题-内容
            config.setTitlePara(mTitles[i]);
            config.setItemType(itemType[i]);
            config.setEnable(true);
            optionsList.add(config);
        }

        // The adapter gets the list itself, which is why later edits to optionsList show after
        // notifyDataSetChanged.
        mAdapter = new DevSettingsAdapter(this, optionsList);

    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_devsettings_main);
        topBarLayout = getTopBarView();
        topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, mName, this);

        listView = (ListView) findViewById(R.id.devsettings_main_listview);
        posBtn = (Button) findViewById(R.id.deset_btn_pos);
        posBtn.setText(getString(R.string.devset_sd_format));
        posBtn.setVisibility(View.VISIBLE);
        posBtn.setOnClickListener(this);

        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);

        // Wait dialog shown before the two queries; the refresh methods close it when the replies
        // are processed.
        this.createDialog("", true);

        requestSDState();
        requestRecState();
    }

    /**
     * Clears only the right-hand text of every row, so stale card data is not shown while the
     * reply is pending, then asks the device for card state.
     */
    private void requestSDState() {
        for (int i = 0; i < optionsList.size(); i++) {
            optionsList.get(i).setRightPara("");
        }
        SettingsUtil.sendString(connectIndex, (byte) 81, true, 3, 1, null);
    }

    /**
     * Clears only the record-mode value of row 3 and sends the query through Jni directly instead
     * of SettingsUtil.
     */
    private void requestRecState() {
        optionsList.get(3).setRightValue("");
        Jni.sendTextData(connectIndex, (byte) 81, 8, 3);
    }

    /**
     * Clears both the text and the value of every row before the format command; the flag 6 reply
     * re-queries both states and shows the success toast.
     */
    private void formatSDCard() {
        resetDevConfig();
        SettingsUtil.sendString(connectIndex, (byte) 81, true, 3, 6, null);
    }

    private void resetDevConfig() {
        for (int i = 0; i < optionsList.size(); i++) {
            optionsList.get(i).setRightPara("");
            optionsList.get(i).setRightValue("");
        }
    }

    /**
     * Looks the row up by its title rather than by position, returning the first row whose title
     * equals mTitles[index], or null once that row has been removed. Example: after the
     * record_days key is missing, row 4 is gone, the switch row sits at position 4, and findRow(5)
     * still finds it.
     */
    private DevConfig findRow(int index) {
        // The title array may hold fewer than six rows; a row without a title is not there.
        if (index >= mTitles.length) {
            return null;
        }
        for (DevConfig config : optionsList) {
            if (mTitles[index].equals(config.getTitlePara())) {
                return config;
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // Formatting needs a card and home use; mode 0 is the state with recording off, otherwise
        // the user is told to stop recording first and nothing is sent.
        int id = v.getId();
        if (id == R.id.left_btn) {
            finish();
        } else if (id == R.id.deset_btn_pos) {
            if (hasCard && isHomeUse) {
                if (mCurrentRecMode == 0) {
                    createFormatDialog();
                } else {
                    checkRecordStopDialog();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Maps the switch row back to case 5 by identity when a removed row 4 has shifted it to
        // position 4. If row 5 itself is removed, findRow(5) is null and the comparison is always
        // false; positions 0 to 2 fall through the switch untouched.
        if (optionsList.get(position) == findRow(5)) {
            position = 5;
        }
        switch (position) {
            // 录制模式
            case 3:
                if (hasCard && isHomeUse) {
                    changeRecMode();
                }
                break;
            case 4:
                editRecordDays(this);
                break;
            case 5:
                // Sends the inverse of the switch as shown: switch on gives status 1 and sends
                // RecDays_Enable=0; the re-query then sets the switch from the device's reply.
                int status = findRow(5).isSwitchOn() ? 1 : 0;
                SettingsUtil.sendString(connectIndex, (byte) 81, true, 3, 2,
                        "RecDays_Enable=" + (1 - status) + ";");

                requestSDState();
                break;

        }

    }


    /**
     * Asks for a number of days and sends it only when it is not above recordMaxDay. Example: with
     * recordMaxDay 30, entering 31 shows a toast and sends nothing, while 7 sends record_days=7;
     * and re-queries; in both cases the dialog is dismissed. Empty input shows a toast and returns
     * before dismiss.
     */
    public void editRecordDays(final Context context) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        View layout = LayoutInflater.from(this).inflate(
                R.layout.dialog_recorddays, null);
        final EditText recordDayEt = (EditText) layout
                .findViewById(R.id.recordday_et);
        mAccountModifyDialog = builder
                .setTitle(optionsList.get(4).getTitlePara())
                .setContentView(layout)
                .setMessage(null)
                .setPositiveButton(getString(R.string.save),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (recordDayEt.getText().toString().equalsIgnoreCase("")) {
                                    ToastUtil.show(context, getString(R.string.record_day_save__empty));
                                    return;
                                }
                                int maxDay = Integer.parseInt(recordDayEt.getText().toString());
                                if (maxDay > recordMaxDay) {
                                    ToastUtil.show(context, getString(R.string.extend_max_storage));
                                } else {
                                    SettingsUtil.sendString(connectIndex, (byte) 81, true, 3, 2,
                                            "record_days=" + maxDay + ";");
                                    requestSDState();
                                }
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create();
        mAccountModifyDialog.show();
    }


    @Override
    public void onHandler(int what, int arg1, int arg2, Object arg3) {
        // Only messages with what 165 and arg2 81 are parsed here; arg3 is JSON text whose integer
        // flag picks the action, and super.onHandler is called afterwards for every message.
        MyLog.e(getLocalClassName(), "----onHandler: what = " + what + " arg1 = " + arg1 + " arg2 = " + arg2 + " obj = "
                + arg3);

        if (what == 165) {
            switch (arg2) {
                case 81:
                    JSONObject object = null;
                    try {
                        object = JSONObject.parseObject(arg3.toString());
                        if (null != object && !object.isEmpty()) {
                            // A missing flag gives a null Integer whose unboxing throws, which the
                            // catch below turns into closing the wait dialog.
                            int flag = object.getInteger("flag");

                            switch (flag) {
                                // Flags 100 and 6 both trigger a full re-query of card and record
                                // state.
                                case 100:
                                    requestSDState();
                                    requestRecState();
                                    break;
                                case 7:
                                    refreshSDState(object);
                                    break;
                                case 6:
                                    requestSDState();
                                    requestRecState();
                                    ToastUtil.show(this, getString(R.string.devset_sd_format_success));
                                    break;
                                case 3:
                                    refreshRecState(object);
                                    break;
                                default:
                                    break;
                            }

                        } else {
                            ToastUtil.show(this, getString(R.string.devset_dev_return_error));
                            dismissDialog();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissDialog();
                    }
                    break;

                default:
                    break;
            }
        }

        super.onHandler(what, arg1, arg2, arg3);
    }


    /**
     * Fills rows 0 to 2, hasCard and, for unmixed home devices, the record mode, then shows or
     * removes the record-days rows depending on which keys the reply holds. In the home-use mixed
     * case the wait dialog is left open here for refreshRecState to close.
     */
    private void refreshSDState(JSONObject object) {
        if (!isHomeUse || (isHomeUse && !isMixed)) {
            this.dismissDialog();
        }
        String msg = object.getString("msg");
        // No message means no card; the method returns before the record-days rows are touched.
        if (TextUtils.isEmpty(msg)) {
            optionsList.get(0).setRightPara(getString(R.string.devset_sd_nocard));
            hasCard = false;
            mAdapter.notifyDataSetChanged();
            return;
        }
        // The keys read below come from this map; a missing nStorage key throws and onHandler's
        // catch closes the dialog without redrawing.
        HashMap<String, String> map = FunctionUtil.genMsgMap(msg);
        if (map.get("nStorage").equals("0")) {
            optionsList.get(0).setRightPara(getString(R.string.devset_sd_nocard));
            hasCard = false;
            mAdapter.notifyDataSetChanged();
            return;
        }

        // Mixed home devices show size, the card-state text indexed by nStatus, and usage from the
        // reported sizes.
        if (isHomeUse && isMixed) {
            optionsList.get(0).setRightPara(
                    parseMB(Integer.parseInt(map.get("nTotalSize")))
                            + getString(R.string.devset_sd_card));
            optionsList.get(1).setRightPara(
                    cardState[Integer.parseInt(map.get("nStatus"))]);
            optionsList.get(2).setRightPara(
                    parseUsed(map.get("nTotalSize"), map.get("nUsedSize")));
            hasCard = true;
        } else if (isHomeUse && !isMixed) {
            // For unmixed home devices nStatus 3 means recording (mode 1) and 4 means stopped
            // (mode 0); sizes that fail to parse are shown as 0. Any other nStatus still sets
            // hasCard but leaves the rows unchanged.
            if (map.containsKey("nStatus")) {
                int supportRec = Integer.parseInt(map.get("nStatus"));
                if (supportRec == 3) {
                    try {
                        optionsList.get(0).setRightPara(
                                parseMB(Integer.parseInt(map.get("nTotalSize")))
                                        + getString(R.string.devset_sd_card));
                    } catch (Exception e) {
                        optionsList.get(0).setRightPara(
                                parseMB(0)
                                        + getString(R.string.devset_sd_card));
                    }

                    optionsList.get(1).setRightPara(cardState[3]);
                    try {
                        optionsList.get(2).setRightPara(
                                parseUsed(map.get("nTotalSize"), map.get("nUsedSize")));
                    } catch (Exception e) {
                        optionsList.get(2).setRightPara(
                                parseUsed(0, 0));
                    }
                    optionsList.get(3).setRightValue(
                            recModeUnmix[Integer.parseInt("1")]);
                    mCurrentRecMode = 1;
                } else if (supportRec == 4) {
                    try {
                        optionsList.get(0).setRightPara(
                                parseMB(Integer.parseInt(map.get("nTotalSize")))
                                        + getString(R.string.devset_sd_card));
                    } catch (Exception e) {
                        optionsList.get(0).setRightPara(
                                parseMB(0)
                                        + getString(R.string.devset_sd_card));
                    }

                    optionsList.get(1).setRightPara(cardState[4]);
                    try {
                        optionsList.get(2).setRightPara(
                                parseUsed(map.get("nTotalSize"), map.get("nUsedSize")));
                    } catch (Exception e) {
                        optionsList.get(2).setRightPara(
                                parseUsed(0, 0));
                    }
                    optionsList.get(3).setRightValue(
                            recModeUnmix[Integer.parseInt("0")]);
                    mCurrentRecMode = 0;
                }
                hasCard = true;
            } else {
                hasCard = false;
                optionsList.get(0).setRightPara(getString(R.string.devset_sd_nocard));
            }
        } else if (!isHomeUse && isMixed) {
            // Devices not for home use never count as having a card, which keeps the format button
            // and mode row inactive.
            hasCard = false;
        } else if (!isHomeUse && !isMixed) {
            hasCard = false;
        }

        MyLog.e("recordSaveDays", "contains,record_days=" + map.containsKey("record_days"));
        MyLog.e("recordSaveDays--", "contains,RecDays_Enable=" + map.containsKey("RecDays_Enable"));

        MyLog.e("recordSaveMaxDays--", "contains,maxDays=" + map.containsKey("record_maxdays"));
        MyLog.e("recordSaveMaxDays--", "maxDays=" + map.get("record_maxdays"));


        // Rows 4 and 5 are found by title, since an earlier reply may already have removed one
        // of them.
        if (!map.containsKey("RecDays_Enable")) {
            optionsList.remove(findRow(5));
        } else {
            MyLog.e("recordSaveDays--", "RecDays_Enable=" + map.get("RecDays_Enable"));
            // Only the value 1 turns the switch on; every other number turns it off.
            recordSaveDaysEnable = Integer.parseInt(map.get("RecDays_Enable"));
            if (recordSaveDaysEnable == 1) {
                findRow(5).setSwitchOn(true);
            } else {
                findRow(5).setSwitchOn(false);
            }
        }

        if (!map.containsKey("record_days")) {
            optionsList.remove(findRow(4));
        } else {
            MyLog.e("recordSaveDays", "record_days=" + map.get("record_days"));
            recordSaveDays = Integer.parseInt(map.get("record_days"));
            MyLog.e("recordSaveDays", "recordSaveDays=" + recordSaveDays);
            findRow(4).setRightValue(recordSaveDays + getResources().getString(R.string.day));
            // record_maxdays is read only when record_days is present; without it parseInt throws
            // and onHandler's catch skips the redraw below.
            recordMaxDay = Integer.parseInt(map.get("record_maxdays"));
        }

        mAdapter.notifyDataSetChanged(optionsList);
    }

    /**
     * Capacity is in MB and is divided by 1024 per step. Examples: 512 gives 512MB; 30000 gives
     * 29.30GB since 30000/1024 is 29 which is below 1000; 2000000 gives 1.91TB. Values from 1000
     * to 1023 print as GB below one, such as 1010 giving 0.99GB.
     */
    private String parseMB(int capacity) {
        if (capacity < 1000) {
            return capacity + "MB";
        } else if (capacity / 1024 < 1000) {
            return new DecimalFormat("#0.00").format(capacity / 1024f) + "GB";
        } else {
            return new DecimalFormat("#0.00").format(capacity / 1024f / 1024f) + "TB";
        }

    }


    /**
     * Takes any objects whose text is an integer count of MB. Example: total 30000 and used 15000
     * give 14.65GB/29.30GB, two spaces, the used label and 50.00%.
     */
    private String parseUsed(Object totalObj, Object usedObj) {
        int total = Integer.parseInt(totalObj.toString());
        int used = Integer.parseInt(usedObj.toString());
        String totalStr = parseMB(total);
        String usedStr = parseMB(used);

        String percentStr = new DecimalFormat("#0.00").format((used * 100f) / total) + "%";

        return usedStr + File.separator + totalStr + "  " + getString(R.string.devset_sd_used) + percentStr;
    }


    /**
     * Sets row 3 and mCurrentRecMode from the record-state reply and closes the wait dialog. If
     * any of the three numbers is missing or not numeric it returns without closing the dialog.
     */
    private void refreshRecState(JSONObject object) {
        String msg = object.getString("msg");
        if (TextUtils.isEmpty(msg)) {
            optionsList.get(0).setRightPara(getString(R.string.devset_sd_nocard));
            mAdapter.notifyDataSetChanged();
            this.dismissDialog();
            return;
        }

        HashMap<String, String> map = FunctionUtil.genMsgMap(msg);

        int storageMode, bRecEnable, bRecAlarmEnable;
        try {
            storageMode = Integer.parseInt(map.get("storageMode"));
            bRecEnable = Integer.parseInt(map.get("bRecEnable"));
            bRecAlarmEnable = Integer.parseInt(map.get("bRecAlarmEnable"));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Both recording flags off means mode 0 whatever storageMode says.
        if ((bRecEnable + bRecAlarmEnable) == 0) {
            optionsList.get(3).setRightValue(recMode[0]);
            mAdapter.notifyDataSetChanged();
            mCurrentRecMode = 0;
            this.dismissDialog();
            return;
        }


        // Example: bRecEnable 1 and storageMode 2 give recMode[2] and mode 2; a storageMode other
        // than 1 or 2 leaves the row and mode as they were.
        if (storageMode == 1) {
            optionsList.get(3).setRightValue(recMode[1]);
            mCurrentRecMode = 1;
        } else if (storageMode == 2) {
            optionsList.get(3).setRightValue(recMode[2]);
            mCurrentRecMode = 2;
        }
        mAdapter.notifyDataSetChanged();
        this.dismissDialog();
    }

    private void refreshUnmixedStatus(HashMap<String, String> map) {
        int status = 0;
        if (map.containsKey("storageMode")) {
            status = Integer.parseInt(map.get("nStatus"));
        }
        if (status == 3 && JVDevSettingsMainActivity.isHomeUse) {
            optionsList.get(1).setRightPara(cardState[3]);
            optionsList.get(3).setRightValue(getString(R.string.devset_sd_rec_start));
            mAdapter.notifyDataSetChanged();
            this.dismissDialog();
        } else if (status == 4 && JVDevSettingsMainActivity.isHomeUse) {
            optionsList.get(1).setRightPara(cardState[4]);
            optionsList.get(3).setRightValue(getString(R.string.devset_sd_rec_stop));
            mAdapter.notifyDataSetChanged();
            this.dismissDialog();
        }

    }

    /**
     * Makes the three rows of the record-mode dialog act as a radio group and writes the chosen
     * index into mCurrentRecModeTemp, which the dialog's confirm button reads.
     */
    private class RecOnClickListener implements View.OnClickListener {

        LinearLayout stopL;
        LinearLayout allDayL;
        LinearLayout alarmL;
        TextView tvStop;
        TextView tvAllDay;
        TextView tvAlarm;
        CheckBox cbStop;
        CheckBox cbAllDay;
        CheckBox cbAlarm;

        public RecOnClickListener(View view) {
            stopL = (LinearLayout) view.findViewById(R.id.devset_rec_stop);
            allDayL = (LinearLayout) view.findViewById(R.id.devset_rec_allday);
            alarmL = (LinearLayout) view.findViewById(R.id.devset_rec_alarm);
            stopL.setOnClickListener(this);
            allDayL.setOnClickListener(this);
            alarmL.setOnClickListener(this);

            tvStop = (TextView) view.findViewById(R.id.devset_rec_stop_tv);
            tvAllDay = (TextView) view.findViewById(R.id.devset_rec_allday_tv);
            tvAlarm = (TextView) view.findViewById(R.id.devset_rec_alarm_tv);

            cbStop = (CheckBox) view.findViewById(R.id.devset_rec_stop_check);
            cbAllDay = (CheckBox) view.findViewById(R.id.devset_rec_allday_check);
            cbAlarm = (CheckBox) view.findViewById(R.id.devset_rec_alarm_check);

            // 非混合模式下隐藏报警录制
            if (isMixed) {
                tvStop.setText(recMode[0]);
                tvAllDay.setText(recMode[1]);
                tvAlarm.setText(recMode[2]);
            } else {
                tvStop.setText(recModeUnmix[0]);
                tvAllDay.setText(recModeUnmix[1]);
                // INVISIBLE rather than GONE keeps the alarm row's space in the layout. An
                // invisible container receives no touches.
                alarmL.setVisibility(View.INVISIBLE);
                tvAlarm.setVisibility(View.INVISIBLE);
                cbAlarm.setVisibility(View.INVISIBLE);
            }

            // Preselects the current mode by calling onClick directly, which also sets
            // mCurrentRecModeTemp to it.
            switch (mCurrentRecMode) {
                case 0:
                    onClick(stopL);
                    break;
                case 1:
                    onClick(allDayL);
                    break;
                case 2:
                    onClick(alarmL);
                    break;
                default:
                    break;
            }
        }


        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.devset_rec_stop) {
                if (!cbStop.isChecked()) {
                    cbStop.setChecked(true);
                    cbAllDay.setChecked(false);
                    cbAlarm.setChecked(false);
                }
                mCurrentRecModeTemp = 0;
            } else if (id == R.id.devset_rec_allday) {
                if (!cbAllDay.isChecked()) {
                    cbStop.setChecked(false);
                    cbAllDay.setChecked(true);
                    cbAlarm.setChecked(false);
                }
                mCurrentRecModeTemp = 1;
            } else if (id == R.id.devset_rec_alarm) {
                if (!cbAlarm.isChecked()) {
                    cbStop.setChecked(false);
                    cbAllDay.setChecked(false);
                    cbAlarm.setChecked(true);
                }
                mCurrentRecModeTemp = 2;
            }

        }

    }


    /**
     * Nothing to save here; each change is sent as soon as its dialog is confirmed.
     */
    @Override
    protected void saveSettings() {

    }

    @Override
    protected void freeMe() {

    }

    private void changeRecMode() {
        // Resetting the temporary mode first means confirming without a new choice sends nothing
        // and just closes the dialog.
        mCurrentRecModeTemp = mCurrentRecMode;

        View recModeView = LayoutInflater.from(this).inflate(
                R.layout.dialog_devset_sd_format, null);
        // Kept only for its constructor, which binds the dialog views and their click listeners.
        @SuppressWarnings("unused")
        RecOnClickListener recListener = new RecOnClickListener(recModeView);
        CustomDialog.Builder dialogBuild = new CustomDialog.Builder(this);
        dialogBuild
                .setTitle(mTitles[3])
                .setPositiveButton(getString(R.string.sure),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dia, int which) {
                                if (mCurrentRecMode == mCurrentRecModeTemp) {
                                    dia.dismiss();
                                    return;
                                }

                                createDialog("", true);

                                switch (mCurrentRecModeTemp) {
                                    case 0:
                                        // Mixed devices stop recording by sending a full set of
                                        // disabled recording fields; unmixed devices use a
                                        // separate command with no text.
                                        if (isMixed) {
                                            SettingsUtil.sendString(connectIndex,
                                                    (byte) 81, true, 3, 2,
                                                    "bRecEnable=0;RecFileLength=600;bRecDisconEnable=0;bRecTimingEnable=0;"
                                                            + "RecTimingStart=0;RecTimingStop=0;bRecAlarmEnable=0;");
                                        } else {
                                            SettingsUtil.sendString(connectIndex,
                                                    (byte) 81, true, 3, 3,
                                                    null);
                                        }
                                        break;
                                    case 2:
                                        SettingsUtil.sendString(connectIndex,
                                                (byte) 81, true, 3, 7,
                                                "storageMode=" + 2 + ";");

                                        break;
                                    case 1:
                                        SettingsUtil.sendString(connectIndex,
                                                (byte) 81, true, 3, 7,
                                                "storageMode=" + 1 + ";");
                                        break;
                                    default:
                                        break;
                                }

                                // Re-queries both states so rows and mCurrentRecMode follow the
                                // device's reply, not the choice made here.
                                requestSDState();
                                requestRecState();
                                dia.dismiss();
                            }
                        })
                .setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dia, int which) {
                                dia.dismiss();
                            }
                        }).setContentView(recModeView).create().show();
    }

    /**
     * Informs the user only; no command is sent and the recording mode is left unchanged.
     */
    private void checkRecordStopDialog() {
        CustomDialog.Builder dialogBuild = new CustomDialog.Builder(this);
        dialogBuild.setMessage(R.string.stop_video_first)
                .setPositiveButton(getString(R.string.sure),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dia, int which) {
                                dia.dismiss();
                            }
                        })
                .create().show();
    }

    /**
     * Confirms before formatting; on confirm the command is sent first, then a wait dialog with
     * the formatting text is shown until the reply arrives.
     */
    private void createFormatDialog() {
        CustomDialog.Builder dialogBuild = new CustomDialog.Builder(this);
        dialogBuild
                .setMessage(R.string.devset_sd_format_sure)
                .setPositiveButton(getString(R.string.sure),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dia, int which) {
                                formatSDCard();
                                dia.dismiss();
                                createDialog(getString(R.string.devset_sd_formating), true);
                            }
                        })
                .setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dia, int which) {
                                dia.dismiss();
                            }
                        }).create().show();
    }

}
