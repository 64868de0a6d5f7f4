/*
 * Shows and edits a device's SD-card recording settings as a list: recording mode, record stream,
 * record segment length, card capacity, card status and used portion, plus a format action.
 * initSettings reads connection and device details from the launching intent, builds one row per
 * title entry, and asks the device for record info and SD card info. The replies arrive later in
 * onHandler, which stores them in recordInfo and sdCardInfo and rewrites the row values. Row
 * clicks open wheel or radio dialogs whose choices are written into the first record parameter set
 * of recordInfo and sent back whole as JSON. Formatting starts a one-second polling loop through
 * the handler that runs until the device reports completion; devices whose ability list contains
 * "lowPower" get a different mode list and an extra "60" length entry.
 */
package com.dratelor.play2.devsettings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.draneto.CloudSee.play2.R;
import com.dratelor.SelfConsts;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.OctSDCardRecordUtil;
import com.dratelor.encode.encodebean.RecordInfo;
import com.dratelor.encode.encodebean.SDCardInfo;
import com.dratelor.play.tools.PlaySettings;
import com.wheel.StrericWheelAdapter;
import com.wheel.WheelView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The activity is its own list click listener, so each row's meaning comes from its position in
 * devConfigsList (0 to 2 recording, 3 to 5 card details, 6 format) rather than from any id.
 */
public class JVDevSettingsIPCSdCardSettingsActivity extends DevSettingsBaseActivity implements AdapterView.OnItemClickListener {
    private TopBarLayout topBarLayout;
    private static final String TAG = "JVDevSettingsIPCSdCardSettingsActivity";

    private String title;
    /**
     * Connection index passed to every OctSDCardRecordUtil call; initSettings also copies it into
     * the inherited mIndex.
     */
    protected int connectIndex;
    private int deviceIndex;
    private String devFullNo;
    protected String streamData;
    private String pwd = "";
    private String user = "";
    private ListView mListView;
    private CustomDialog recordStreamDialog;
    private String[] mTitleArray;
    private String[] recordStreamArray;
    /**
     * Mutable copy of a resource array so that "60" can be appended or removed at run time; every
     * entry must parse as an integer because getIndexByTimeLength and dev_set_recordLength call
     * Integer.parseInt on it.
     */
    private List<String> recordLenArray;
    private DevSettingsAdapter mAdapter;
    private ArrayList<DevConfig> devConfigsList;

    /**
     * Last SD card reply; only the first disk of its result is read, for display, for formatting
     * and for progress queries.
     */
    private SDCardInfo sdCardInfo;
    /**
     * Last record reply; the dev_set_* methods edit its result in place and send the whole result,
     * so the dialogs on rows 0 to 2 need it to have arrived first.
     */
    private RecordInfo recordInfo;

    /**
     * Gate for every row click; stays false until a reply with error code 0 and at least one disk
     * arrives.
     */
    private boolean hasSdCard = false;
    private CustomDialog mFormatDialog = null;

    /**
     * Index into recordModeArray; on low-power devices 0 selects the normal-record branch and 1
     * the wake-up branch, which also decides whether lengths are shown in minutes or seconds.
     */
    private int recordModeIndex;
    private String[] recordModeArray;
    private Dialog recordModeDialog;

    /**
     * Position in recordLenArray, or -1 when the device's value is not in the list.
     */
    private int recordLengthIndex;
    private Dialog recordLengthDialog;
    /**
     * Stream id from the device, used directly as an index into recordStreamArray and into the
     * rows of the stream dialog.
     */
    private int selectedRecordStreamIndex;

    private String softVersion;
    private int cloudVersion;
    private int product;
    private String deviceVersion;
    private int devType;
    private boolean isLowPowerDevice;
    private ArrayList<String> ability;

    @Override
    protected void initSettings() {
        // Missing int extras default to 0; a missing "ability" list leaves isLowPowerDevice false,
        // so the normal-device mode list is used.
        title = getIntent().getStringExtra("title");
        mIndex = connectIndex = getIntent().getIntExtra("connectIndex", 0);
        deviceIndex = getIntent().getIntExtra("deviceIndex", 0);
        streamData = getIntent().getStringExtra("streamData");
        devFullNo = getIntent().getStringExtra("devFullNo");
        devType = getIntent().getIntExtra("devType", 0);
        product = getIntent().getIntExtra("product", 0);
        softVersion = getIntent().getStringExtra("softVersion");
        cloudVersion = getIntent().getIntExtra("cloudVersion", 0);
        pwd = getIntent().getStringExtra("pwd");
        user = getIntent().getStringExtra("user");
        ability = getIntent().getStringArrayListExtra("ability");

        mTitleArray = getResources().getStringArray(R.array.array_devset2_deviceinfo);
        recordStreamArray = getResources().getStringArray(R.array.array_devset2_deviceinfo_record_stream);
        // Wrapped in an ArrayList because the list returned by Arrays.asList has a fixed size and
        // would throw on add or remove.
        recordLenArray = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.array_devset2_deviceinfo_record_lenth)));

        if (ability != null) {
            isLowPowerDevice = ability.contains("lowPower");
        }

        if (isLowPowerDevice) {
            recordModeArray = getResources().getStringArray(R.array.array_devset2_low_power_deviceinfo_record_mode);
            // Low-power devices start with "60" appended as the last entry, so a length of 60 can
            // be matched by getIndexByTimeLength before the length dialog first adjusts the list.
            recordLenArray.add("60");
        } else {
            recordModeArray = getResources().getStringArray(R.array.array_devset2_deviceinfo_record_mode);
        }

        devConfigsList = new ArrayList<DevConfig>();
        // Every row is item type 2 and enabled; row 2 gets a gray line beneath it, and rows 3, 4
        // and 5, the capacity, status and used rows that onItemClick does not act on, pass -1 to
        // setRightImg.
        for (int i = 0; i < mTitleArray.length; i++) {
            DevConfig dc = new DevConfig();
            dc.setTitlePara(mTitleArray[i]);
            dc.setItemType(2);
            dc.setEnable(true);

            if (i == 2) {
                dc.setShowBottomGrayLine(true);
            }
            if (i == 3 || i == 4 || i == 5) {
                dc.setRightImg(-1);
            }

            devConfigsList.add(dc);
        }
        // Both requests only ask; onHandler stores the record reply under 3865 and the SD card
        // reply under 3864, so the rows show no values until those messages arrive.
        dev_get_record();
        dev_get_sdcard();
    }

    @Override
    protected void saveSettings() {

    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_devsettings_main);

        topBarLayout = getTopBarView();
        if (null != topBarLayout) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, title, this);
        }
        // In debug mode the title also shows devType, for example "SD card" becomes "SD
        // carddevType=3".
        if (PlaySettings.getInstance().isDebugMode()) {
            topBarLayout.setTitle(title + "devType=" + devType);
        }

        mListView = (ListView) findViewById(R.id.devsettings_main_listview);
        // The adapter wraps devConfigsList itself; the refresh methods change that same list and
        // then set a new adapter to redraw it.
        mAdapter = new DevSettingsAdapter(this, devConfigsList);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(this);

    }

    @Override
    protected void freeMe() {

    }

    /**
     * The left top-bar button and the back key both come here and simply close the screen.
     */
    private void backMethod() {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_btn) {
            backMethod();
        }
    }

    @Override
    public void onBackPressed() {
        backMethod();
    }

    @Override
    public void onNotify(int sessionId, int channel, int mainType, Object jsonResult) {
        super.onNotify(sessionId, channel, mainType, jsonResult);
    }

    @Override
    public void onHandler(int paramInt1, int paramInt2, int paramInt3, Object paramObject) {
        try {
            super.onHandler(paramInt1, paramInt2, paramInt3, paramObject);
            // format progress poll
            if (paramInt1 == SelfConsts.WHAT_GET_FORMAT_PROGRESS) {
                // Each poll tick, queued with sendEmptyMessageDelayed, asks the device once for
                // progress and returns without entering the switch.
                get_dev_format_sdcard_progress();
                return;
            }
            switch (paramInt1) {
                // SD card info
                case 3864:
                    // A card counts as present only when the reply is non-null, its error code is
                    // 0 and its disk list is non-empty; every other case clears hasSdCard, so rows
                    // 3 to 5 show "not found" and all row clicks are refused.
                    if (paramObject != null) {
                        sdCardInfo = (SDCardInfo) paramObject;
                        if (sdCardInfo.getError().getErrorcode() == 0) {
                            if ((sdCardInfo.getResult().getDisk() == null) || (sdCardInfo.getResult().getDisk().size() == 0)) {
                                hasSdCard = false;
                            } else {
                                hasSdCard = true;
                            }
                        } else {
                            hasSdCard = false;
                        }
                    } else {
                        hasSdCard = false;
                    }
                    refreshSdCardListData();
                    break;
                // record info
                case 3865:
                    // The record reply closes any progress dialog first; rows are rewritten only
                    // when its error code is 0, otherwise the previous values stay.
                    dismissDialog();
                    if (paramObject != null) {
                        recordInfo = (RecordInfo) paramObject;
                        if (recordInfo.getError().getErrorcode() == 0) {
                            refreshRecordListData();
                        }
                    }
                    break;
                // record info set result
                case 3866:
                    dismissDialog();
                    // On 0 the rows are redrawn from recordInfo, which already holds the sent
                    // values because the dev_set_* methods edited it before sending; nothing is
                    // fetched again and paramObject is only logged.
                    switch (paramInt2) {
                        default:
                            break;
                        case 0:
                            MyLog.e(TAG, "record_set=" + paramObject.toString());
                            refreshRecordListData();
                            ToastUtil.show(JVDevSettingsIPCSdCardSettingsActivity.this, R.string.success);
                            break;
                        case 1:
                            ToastUtil.show(JVDevSettingsIPCSdCardSettingsActivity.this, R.string.fail);
                            break;
                    }
                    break;
                // format started
                case 3867:
                    // On 0 the first progress poll is scheduled one second later; on 1 a failure
                    // toast is shown and the progress dialog closed.
                    switch (paramInt2) {
                        default:
                            break;
                        case 0:
                            handler.sendEmptyMessageDelayed(SelfConsts.WHAT_GET_FORMAT_PROGRESS, 1000);
                            break;
                        case 1:
                            ToastUtil.show(JVDevSettingsIPCSdCardSettingsActivity.this, R.string.fail);
                            dismissDialog();
                            break;
                    }
                    break;
                // format progress
                case 3868:
                    // paramObject is a Boolean completion flag; when true row 5 is reset to "0%"
                    // and the list redrawn, otherwise another poll is queued one second later.
                    // Polling therefore continues until completion or until a nonzero paramInt2,
                    // which ends it by only closing the dialog.
                    if (paramInt2 == 0) {
                        boolean isComplete = (Boolean) paramObject;
                        if (isComplete) {
                            dismissDialog();
                            devConfigsList.get(5).setRightValue("0%");
                            mAdapter = new DevSettingsAdapter(this, devConfigsList);
                            mListView.setAdapter(mAdapter);
                            ToastUtil.show(JVDevSettingsIPCSdCardSettingsActivity.this, R.string.success);
                        } else {
                            handler.sendEmptyMessageDelayed(SelfConsts.WHAT_GET_FORMAT_PROGRESS, 1000);
                        }
                    } else {
                        dismissDialog();
                    }
                    break;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills rows 3, 4 and 5 from the first disk: capacity in GB, status text and used percent. For
     * example sizeMB 30436 and usedMB 7609 give "29.72GB" and "25.00%". When hasSdCard is false
     * all three rows show the not-found string.
     */
    public void refreshSdCardListData() {
        try {
            if (!hasSdCard) {
                devConfigsList.get(3).setRightValue(getResources().getString(R.string.sdcard_not_found));
                devConfigsList.get(4).setRightValue(getResources().getString(R.string.sdcard_not_found));
                devConfigsList.get(5).setRightValue(getResources().getString(R.string.sdcard_not_found));
            } else {
                if ((sdCardInfo != null) && (sdCardInfo.getResult().getDisk() != null) && (sdCardInfo.getResult().getDisk().size() > 0)) {
                    devConfigsList.get(3).setRightValue(getGBSizeByMB(sdCardInfo.getResult().getDisk().get(0).getSizeMB()) + "GB");
                    devConfigsList.get(4).setRightValue(getSdCardState(sdCardInfo.getResult().getDisk().get(0).getStatus()));
                    devConfigsList.get(5).setRightValue(getUsedPortion(sdCardInfo.getResult().getDisk().get(0).getUsedMB(), sdCardInfo.getResult().getDisk().get(0).getSizeMB()));
                }
            }
            // Setting a new adapter instead of notifying the old one redraws the whole list from
            // the current devConfigsList.
            mAdapter = new DevSettingsAdapter(this, devConfigsList);
            mListView.setAdapter(mAdapter);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes rows 0 to 2 from the first record parameter set: mode text at getRecordIndex, stream
     * text at the stream id, and the length. Normal devices show packettimelen in minutes;
     * low-power devices show packettimelen in minutes in mode 0 and the wake-up length in seconds
     * otherwise. An index outside its array throws here, which the try in onHandler catches.
     */
    public void refreshRecordListData() {
        if (recordInfo != null) {
            recordModeIndex = getRecordIndex();
            devConfigsList.get(0).setRightValue(recordModeArray[recordModeIndex]);
            selectedRecordStreamIndex = recordInfo.getResult().getRecord_params().get(0).getStreamid();
            devConfigsList.get(1).setRightValue(recordStreamArray[selectedRecordStreamIndex]);

            if (!isLowPowerDevice) {
                // recordLengthIndex is kept for the length dialog, although showRecordLengthDialog
                // computes it again when opened.
                recordLengthIndex = getIndexByTimeLength(recordInfo.getResult().getRecord_params().get(0).getPackettimelen());
                devConfigsList.get(2).setRightValue(recordInfo.getResult().getRecord_params().get(0).getPackettimelen()
                        + getResources().getString(R.string.minute));
            } else {
                recordLengthIndex = getIndexByTimeLength(recordInfo.getResult().getRecord_params().get(0).getWakeup_record_len());
                if (recordModeIndex == 0) {
                    devConfigsList.get(2).setRightValue(recordInfo.getResult().getRecord_params().get(0).getPackettimelen()
                            + getResources().getString(R.string.minute));
                } else {
                    devConfigsList.get(2).setRightValue(recordInfo.getResult().getRecord_params().get(0).getWakeup_record_len()
                            + getResources().getString(R.string.devset_timepicker_second));
                }
            }
        }
        mAdapter = new DevSettingsAdapter(this, devConfigsList);
        mListView.setAdapter(mAdapter);
    }


    /**
     * Low-power devices get 1 when the wake-up flag is set and 0 otherwise. Other devices take the
     * first set flag in the order normal, disconnect, timed, returning 0, 1 or 2; for example
     * normal false, disconnect true, timed true gives 1, and all three false gives 3.
     */
    public int getRecordIndex() {
        if (isLowPowerDevice) {
            boolean isNormalRecord = recordInfo.getResult().getRecord_params().get(0).isNormal_record();//正常录像模式
            boolean isWakeUpRecord = recordInfo.getResult().getRecord_params().get(0).isWakeup_record();//唤醒录像模式
            return isWakeUpRecord ? 1 : 0;
        }

        boolean isManual = recordInfo.getResult().getRecord_params().get(0).isNormal_record();
        boolean isDisconnect = recordInfo.getResult().getRecord_params().get(0).isDisconnect_record();
        boolean isTimer = recordInfo.getResult().getRecord_params().get(0).isTime_record();
        boolean isUnknown = !(isManual && isDisconnect && isTimer) ? true : false;

        if (isManual) {
            return 0;
        } else if (isDisconnect) {
            return 1;
        } else if (isTimer) {
            return 2;
        } else if (isUnknown) {
            return 3;
        } else {
            return -1;
        }
    }

    /**
     * Linear search in which the first matching entry wins; returns -1 when no entry equals the
     * value. With low-power "60" appended last, a length of 60 returns the last index.
     */
    public int getIndexByTimeLength(int timeLength) {
        for (int i = 0; i < recordLenArray.size(); i++) {
            if (timeLength == Integer.parseInt(recordLenArray.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Divides by 1024 and keeps two decimals, so 15193 MB gives "14.84"; zero or a negative size
     * gives an empty string and the row then shows only "GB".
     */
    public String getGBSizeByMB(int mb) {
        if (mb > 0) {
            return new DecimalFormat("#0.00").format(mb / 1024f);
        }
        return "";
    }

    /**
     * Status words are compared ignoring case; an unknown status or null falls through to an empty
     * string.
     */
    public String getSdCardState(String state) {
        if ("normal".equalsIgnoreCase(state)) {
            return getResources().getString(R.string.sdcard_normal);
        } else if ("unformated".equalsIgnoreCase(state)) {
            return getResources().getString(R.string.sdcard_unformated);
        } else if ("formating".equalsIgnoreCase(state)) {
            return getResources().getString(R.string.sdcard_formating);
        } else if ("using".equalsIgnoreCase(state)) {
            return getResources().getString(R.string.sdcard_using);
        } else if ("none".equalsIgnoreCase(state)) {
            return getResources().getString(R.string.sdcard_none);
        } else if ("full".equalsIgnoreCase(state)) {
            return getResources().getString(R.string.sdcard_full);
        } else if ("idle".equalsIgnoreCase(state)) {
            return getResources().getString(R.string.sdcard_idle);
        } else if ("type_unsupported".equalsIgnoreCase(state)) {
            return getResources().getString(R.string.type_unsupported);
        } else {
            return "";
        }
    }

    /**
     * Used percentage with two decimals, for example 512 of 2048 MB gives "25.00%"; a total of 0
     * or less gives just "%", which also avoids dividing by zero.
     */
    public String getUsedPortion(int usedMB, int totalMB) {
        MyLog.e(TAG, "getUsedPortion:usedSize=" + usedMB + ";fullSize=" + totalMB);
        String result = "";
        if (totalMB > 0) {
            DecimalFormat df = new DecimalFormat("#0.00");
            result = df.format(usedMB * 100.0f / totalMB);
        }
        return result + "%";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!hasSdCard) {
            ToastUtil.show(this, R.string.sdcard_not_found_tip);
            return;
        }
        switch (position) {
            case 0:
                showRecordModeDialog();
                break;
            case 1:
                changeRecordStream();
                break;
            case 2:
                showRecordLengthDialog();
                break;
            case 6:
                showFormatDialog();
                break;
        }
    }

    /**
     * The confirmation dialog is built on first use and reused afterwards; confirming shows a
     * progress dialog and sends the format request, whose reply starts the progress polling.
     */
    private void showFormatDialog() {
        if (mFormatDialog == null) {
            mFormatDialog = new CustomDialog.Builder(JVDevSettingsIPCSdCardSettingsActivity.this)
                    .setMessage(R.string.sdcard_format_tip)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            createDialog("", false);
                            dev_format_sdcard();
                        }
                    }).create();
            mFormatDialog.setCanceledOnTouchOutside(true);
            mFormatDialog.setCancelable(true);
            String msg = getResources().getString(R.string.devset_sd_format_sure);
            mFormatDialog.setCustomMessage(msg);
        }
        mFormatDialog.show();
    }

    /**
     * Builds a new dialog on each open with one radio row per stream name, checked at the device's
     * current stream id. Row taps only move the check and update selectedRecordStreamIndex; the
     * device changes only when the positive button sends that index.
     */
    private void changeRecordStream() {
        // Re-read from recordInfo on each open, so a tap left over from a cancelled dialog does
        // not carry into the next one.
        selectedRecordStreamIndex = recordInfo.getResult().getRecord_params().get(0).getStreamid();
        CustomDialog.Builder builder = new CustomDialog.Builder(JVDevSettingsIPCSdCardSettingsActivity.this);

        LayoutInflater layoutInflater = LayoutInflater.from(JVDevSettingsIPCSdCardSettingsActivity.this);
        View layout = layoutInflater.inflate(R.layout.dialog_devset_listview_120, null);
        ListView listView = (ListView) layout.findViewById(R.id.item_height_120);

        builder.setTitle("").setContentView(layout).setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                dev_set_recordStream(selectedRecordStreamIndex);
            }
        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        recordStreamDialog = builder.create();
        final ArrayList<DevConfig> data = new ArrayList<DevConfig>();
        for (int i = 0; i < recordStreamArray.length; i++) {
            DevConfig dc = new DevConfig();
            dc.setLeftImgResID(0);
            dc.setItemType(1);
            dc.setTitlePara(recordStreamArray[i]);
            dc.setRightCheck(getResources().getDrawable(R.drawable.selector_radiobutton_default));
            dc.setEnable(true);
            dc.setRightImg(0);
            if (selectedRecordStreamIndex == i) {
                dc.setSwitchOn(true);
            } else {
                dc.setSwitchOn(false);
            }
            data.add(dc);
        }
        final DevSettingsAdapter adapter = new DevSettingsAdapter(JVDevSettingsIPCSdCardSettingsActivity.this, data);
        adapter.showBottomLine(true);
        listView.setAdapter(adapter);
        listView.setSelection(selectedRecordStreamIndex);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == selectedRecordStreamIndex) {
                    return;
                }
                // The previous row is unchecked using the old index before the new index is
                // stored; swapping these steps would uncheck the wrong row.
                data.get(selectedRecordStreamIndex).setSwitchOn(false);
                data.get(position).setSwitchOn(true);
                adapter.notifyDataSetChanged();
                selectedRecordStreamIndex = position;
            }
        });
        recordStreamDialog.show();
    }

    /**
     * Full-width wheel dialog anchored to the bottom; it is not cancelable, so it closes only
     * through its two buttons. The wheel starts at the device's current mode, with -1 mapped to 3.
     */
    private void showRecordModeDialog() {
        recordModeDialog = new Dialog(this, com.draneto.CloudSee.common.R.style.customDialog);
        View view = View.inflate(this, R.layout.dialog_alarm_mode, null);
        final WheelView wheelView = (WheelView) view.findViewById(R.id.wheel_view);
        recordModeIndex = getRecordIndex();
        if (recordModeIndex == -1) {
            recordModeIndex = 3;
        }
        wheelView.setAdapter(new StrericWheelAdapter(recordModeArray));
        wheelView.setCurrentItem(recordModeIndex);
        wheelView.setInterpolator(new AnticipateOvershootInterpolator());
        wheelView.setLabel("");
        wheelView.setCyclic(false);

        view.findViewById(R.id.btn_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordModeDialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A request is sent only when the wheel was moved off the current mode, so
                // confirming without a change sends nothing.
                if (recordModeIndex != wheelView.getCurrentItem()) {
                    recordModeIndex = wheelView.getCurrentItem();
                    dev_set_recordMode(recordModeIndex);
                }
                recordModeDialog.dismiss();
            }
        });

        recordModeDialog.setContentView(view);
        Window window = recordModeDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        recordModeDialog.setCancelable(false);
        recordModeDialog.show();
    }

    private void showRecordLengthDialog() {
        // In low-power wake-up mode the start value is the wake-up length, otherwise
        // packettimelen; a value not in the list maps to index 3. The index is found before "60"
        // is adjusted, and because that entry is always kept last, removing or re-adding it leaves
        // earlier indices unchanged.
        recordLengthIndex = getIndexByTimeLength((isLowPowerDevice && recordModeIndex == 1)
                ? recordInfo.getResult().getRecord_params().get(0).getWakeup_record_len()
                : recordInfo.getResult().getRecord_params().get(0).getPackettimelen());
        recordLengthDialog = new Dialog(this, com.draneto.CloudSee.common.R.style.customDialog);
        View view = View.inflate(this, R.layout.dialog_alarm_mode, null);
        final WheelView wheelView = (WheelView) view.findViewById(R.id.wheel_view);
        if (recordLengthIndex == -1) {
            recordLengthIndex = 3;
        }

        // Keeps "60" only for low-power devices outside mode 0, always as the last entry; removing
        // first keeps it from being added twice.
        if (isLowPowerDevice) {
            if (recordModeIndex == 0) {
                if (recordLenArray.contains("60")) {
                    recordLenArray.remove("60");
                }
            } else {
                if (recordLenArray.contains("60")) {
                    recordLenArray.remove("60");
                }
                recordLenArray.add("60");
            }
        }

        if (recordLenArray != null && recordLenArray.size() > 0) {
            int length = recordLenArray.size();
            String[] stringArray = new String[length];
            // Labels use minutes except on low-power devices in wake-up mode, where entries are
            // seconds and "60" is labelled "1" plus the minute string.
            for (int i = 0; i < length; i++) {
                if (!isLowPowerDevice) {
                    stringArray[i] = recordLenArray.get(i) + getResources().getString(R.string.minute);
                } else {
                    if (recordModeIndex == 0) {
                        stringArray[i] = recordLenArray.get(i) + getResources().getString(R.string.minute);
                    } else {
                        if(TextUtils.equals(recordLenArray.get(i),"60")){
                            stringArray[i] = "1"+getResources().getString(R.string.minute);
                        }else {
                            stringArray[i] = recordLenArray.get(i) + getResources().getString(R.string.devset_timepicker_second);
                        }

                    }
                }
            }
            wheelView.setAdapter(new StrericWheelAdapter(stringArray));
        }

        wheelView.setCurrentItem(recordLengthIndex);
        wheelView.setInterpolator(new AnticipateOvershootInterpolator());
        wheelView.setLabel("");
        wheelView.setCyclic(false);

        view.findViewById(R.id.btn_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordLengthDialog.dismiss();
            }
        });
        view.findViewById(R.id.btn_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen index refers to the adjusted recordLenArray, which
                // dev_set_recordLength reads, so the list must not change between here and that
                // call.
                if (recordLengthIndex != wheelView.getCurrentItem()) {
                    recordLengthIndex = wheelView.getCurrentItem();
                    dev_set_recordLength(recordLengthIndex);
                }
                recordLengthDialog.dismiss();
            }
        });

        recordLengthDialog.setContentView(view);
        Window window = recordLengthDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
        recordLengthDialog.setCancelable(false);
        recordLengthDialog.show();
    }

    /**
     * Same adjustment as in showRecordLengthDialog: on low-power devices "60" is dropped in mode 0
     * and otherwise moved to the end; remove drops only the first match and does nothing when
     * absent.
     */
    private void refreshRecordLenArray() {
        if (isLowPowerDevice) {
            if (recordModeIndex == 0) {
                recordLenArray.remove("60");
            } else {
                recordLenArray.remove("60");
                recordLenArray.add("60");
            }
        }
    }

    private void dev_get_record() {
        // Asks for the record settings of this connection with the user name and password taken
        // from the intent.
        OctSDCardRecordUtil.octGetIpcRecordInfo(connectIndex, 0, user, pwd);
    }

    private void dev_get_sdcard() {
        OctSDCardRecordUtil.octGetSDCardInfo(connectIndex, 0, user, pwd);
    }

    /**
     * 格式化SD卡
     */
    private void dev_format_sdcard() {
        // Targets the first disk by its number and device name; does nothing until an SD card
        // reply has been received.
        if (sdCardInfo != null) {
            createDialog("", false);
            OctSDCardRecordUtil.octSdCardFormat(connectIndex, 0, user, pwd, sdCardInfo.getResult().getDisk().get(0).getDiskNum(), sdCardInfo.getResult().getDisk().get(0).getDevName());
        }
    }

    /**
     * 获取格式化进度
     */
    private void get_dev_format_sdcard_progress() {
        if (sdCardInfo != null) {
            // Uses the same disk identifiers as the format request; called once per second by the
            // handler while formatting is incomplete.
            OctSDCardRecordUtil.octGetSdCardFormatProgress(connectIndex, 0, user, pwd, sdCardInfo.getResult().getDisk().get(0).getDiskNum(), sdCardInfo.getResult().getDisk().get(0).getDevName());
        }
    }

    /**
     * 设置录像模式
     *
     * @param mode
     */
    private void dev_set_recordMode(int mode) {
        // Sets exactly one mode flag in the first record parameter set and clears the others, then
        // sends the whole result as JSON. On low-power devices 0 selects normal recording and any
        // other value wake-up recording.
        if (recordInfo != null) {
            if (!isLowPowerDevice) {
                if (mode == 0) {//手动录像
                    recordInfo.getResult().getRecord_params().get(0).setNormal_record(true);
                    recordInfo.getResult().getRecord_params().get(0).setDisconnect_record(false);
                    recordInfo.getResult().getRecord_params().get(0).setTime_record(false);
                } else if (1 == mode) {//断网录像
                    recordInfo.getResult().getRecord_params().get(0).setNormal_record(false);
                    recordInfo.getResult().getRecord_params().get(0).setDisconnect_record(true);
                    recordInfo.getResult().getRecord_params().get(0).setTime_record(false);
                } else if (2 == mode) {//定时录像
                    // Timed recording needs an existing task with a time; without one a notice is
                    // shown and the method returns before anything is sent.
                    if (recordInfo.getResult().getRecord_params().get(0).getTask() == null || recordInfo.getResult().getRecord_params().get(0).getTask().getTime() == null) {
                        new CustomDialog.Builder(this)
                                .setMessage(R.string.time_record_not_allow)
                                .setPositiveButton(R.string.i_know, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                        return;
                    } else {
                        new CustomDialog.Builder(this)
                                .setMessage(R.string.time_record_allow)
                                .setNegativeButton(R.string.i_know, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                        recordInfo.getResult().getRecord_params().get(0).setNormal_record(false);
                        recordInfo.getResult().getRecord_params().get(0).setDisconnect_record(false);
                        recordInfo.getResult().getRecord_params().get(0).setTime_record(true);
                    }
                } else if (3 == mode) {//其他
                    recordInfo.getResult().getRecord_params().get(0).setNormal_record(false);
                    recordInfo.getResult().getRecord_params().get(0).setDisconnect_record(false);
                    recordInfo.getResult().getRecord_params().get(0).setTime_record(false);
                }
            } else {
                if (mode == 0) {//手动录像
                    recordInfo.getResult().getRecord_params().get(0).setNormal_record(true);
                    recordInfo.getResult().getRecord_params().get(0).setDisconnect_record(false);
                    recordInfo.getResult().getRecord_params().get(0).setTime_record(false);
                    recordInfo.getResult().getRecord_params().get(0).setWakeup_record(false);
                } else {//唤醒录像
                    recordInfo.getResult().getRecord_params().get(0).setNormal_record(false);
                    recordInfo.getResult().getRecord_params().get(0).setDisconnect_record(false);
                    recordInfo.getResult().getRecord_params().get(0).setTime_record(false);
                    recordInfo.getResult().getRecord_params().get(0).setWakeup_record(true);
                }
            }

            // The whole result object is serialized, so all other fields held in recordInfo go
            // back to the device unchanged together with the edited flags.
            String json = JSON.toJSONString(recordInfo.getResult());

            OctSDCardRecordUtil.octSetIpcRecordInfo(connectIndex, 0, user, pwd, json);
        }
    }

    /**
     * 设置录像码流
     *
     * @param index
     */
    private void dev_set_recordStream(int index) {
        if (recordInfo != null) {
            // Only the stream id changes; row 1 is updated when the set reply with 0 arrives.
            recordInfo.getResult().getRecord_params().get(0).setStreamid(index);

            String json = JSON.toJSONString(recordInfo.getResult());

            OctSDCardRecordUtil.octSetIpcRecordInfo(connectIndex, 0, user, pwd, json);
        }
    }

    /**
     * 设置录像长度
     *
     * @param index
     */
    private void dev_set_recordLength(int index) {
        if (recordInfo != null) {
            // Reads the number at the chosen index; low-power wake-up mode stores it as the
            // wake-up length, every other case as packettimelen. Picking "60" in wake-up mode
            // stores 60, which row 2 then shows followed by the seconds string.
            String timeStr = recordLenArray.get(index);
            if (isLowPowerDevice && recordModeIndex == 1) {//唤醒录像
                recordInfo.getResult().getRecord_params().get(0).setWakeup_record_len(Integer.parseInt(timeStr));
            } else {
                recordInfo.getResult().getRecord_params().get(0).setPackettimelen(Integer.parseInt(timeStr));
            }
            String json = JSON.toJSONString(recordInfo.getResult());
            OctSDCardRecordUtil.octSetIpcRecordInfo(connectIndex, 0, user, pwd, json);
        }
    }
}
