/*
 * Shows a pushed alarm as a full-width dialog with the device name and alarm type, and alerts with
 * vibration and sound. pop parses the JSON message, shows the dialog, then alerts. updateMsg
 * alerts, parses again and rewrites the two value texts of a dialog already shown. Every parsed
 * alarm id is added to mAguids. "View" passes all collected ids to
 * AppBridgeUtil.updateAlarmMsgState and opens JVPlayActivity on the alarm's device and channel.
 * "Cancel" posts MsgEvent(1) carrying the device guid on EventBus. onStop stops vibration and
 * sound and calls SoundPoolUtil's onDestroy.
 */
package com.dratelor.play2.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.play2.R;
import com.dratelor.base.bean.MsgEvent;
import com.dratelor.base.push.SoundPoolUtil;
import com.dratelor.base.utils.BellMusicUtils;
import com.dratelor.base.utils.MyList;
import com.dratelor.base.utils.MyLog;
import com.dratelor.play.tools.PlaySettings;
import com.dratelor.play2.bean.Channel;
import com.dratelor.play2.bean.Device;
import com.dratelor.play2.modularization.AppBridgeUtil;
import com.dratelor.play2.ui.JVPlayActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 自定义消息推送弹框
 */

public class AlarmDialog extends Dialog {

    private final String TAG = this.getClass().getSimpleName();

    private Context mContext;
    /**
     * Alarm ids collected across every pop and updateMsg on this instance. The shown code only
     * adds to it.
     */
    private List<String> mAguids;
    private String mAlarmMsg, mAlarmID, mGuid, mNickName, mThirdDeviceName, mTime;
    private int mType, mAlarmType, mAlarmChannel;
    private String mTypeName;
    private TextView tvDeviceNameStr, tvAlarmTypeStr, tvAlarmType, tvDeviceName;
    private Button dialogCancel, dialogView;
    private Vibrator vibrator;
    private String[] alarmIpcKindArray = null;//ipc类型字符串数组
    private String[] alarmNvrKindArray = null;//nvr类型字符串数组

    public AlarmDialog(Context context) {
        super(context, R.style.customDialog);
        this.mContext = context;

        mAguids = new ArrayList<>();
        vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        // The sound pool is set up here so remind can play before the dialog is created. onStop
        // tears it down.
        SoundPoolUtil.getInstance().init(mContext);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alarm);
        // Outside touches are ignored, so the alarm is closed through its buttons.
        setCanceledOnTouchOutside(false);

        Window dialogWindow = getWindow();
        // Zero decor padding together with a MATCH_PARENT width makes the dialog span the full
        // window width.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Loaded here, but parseMsg also loads them when null. On the first pop, parseMsg runs
        // before show(), and show() is what triggers onCreate.
        alarmIpcKindArray = mContext.getResources().getStringArray(R.array.array_ipc_alarm);
        alarmNvrKindArray = mContext.getResources().getStringArray(R.array.array_nvr_alarm);
        tvDeviceNameStr = findViewById(R.id.tv_key_device);
        tvAlarmTypeStr = findViewById(R.id.tv_key_type);
        tvDeviceName = findViewById(R.id.tv_value_device);
        tvAlarmType = findViewById(R.id.tv_value_type);

        dialogCancel = findViewById(R.id.dialog_cancel);
        dialogView = findViewById(R.id.dialog_view);
        dialogCancel.setOnClickListener(mOnClickListener);
        dialogView.setOnClickListener(mOnClickListener);
    }

    @Override
    protected void onStart() {
        // Fills the texts from fields that parseMsg already set, which is why pop parses before
        // calling show.
        tvDeviceNameStr.setVisibility(View.VISIBLE);
        tvAlarmTypeStr.setVisibility(View.VISIBLE);
        tvDeviceName.setText(mNickName);
        tvAlarmType.setText(mTypeName);
    }

    @Override
    protected void onStop() {
        vibrator.cancel();
        SoundPoolUtil.getInstance().stopSound();
        SoundPoolUtil.getInstance().onDestroy();
        BellMusicUtils.stopMusic();
    }

    /**
     * Parsing must come first so the onStart triggered by show() finds the name and type ready.
     */
    public void pop(String alarmMsg) {
        parseMsg(alarmMsg);// 解析消息
        show();
        remind();// 消息提示（声音和振动）
    }

    /**
     * Relies on the text views found in onCreate, so the dialog must already have been shown once.
     */
    public void updateMsg(String alarmMsg) {
        remind();// 消息提示（声音和振动）
        parseMsg(alarmMsg);// 解析消息
        tvDeviceName.setText(mNickName);
        tvAlarmType.setText(mTypeName);
    }

    private void remind() {
        // 振动
        if (PlaySettings.getInstance().isAlarmVibrate()) {
            // Waits 500 ms, vibrates 2000 ms, pauses 500 ms, vibrates 2000 ms. A repeat index of
            // -1 plays the pattern once.
            long[] pattern = {500, 2000, 500, 2000};
            vibrator.vibrate(pattern, -1);
        }
        // 铃声
        if (PlaySettings.getInstance().isAlarmSoundOn()) {
            String url = PlaySettings.getInstance().getAlarmSoundUrl();
            // An empty configured URL plays the pool's default sound; otherwise the URL is played.
            if (TextUtils.isEmpty(url)) {
                SoundPoolUtil.getInstance().playSound();
            } else {
                BellMusicUtils.songplay(url);
            }
        }
    }

    private void parseMsg(String alarmMsg) {
        mAlarmMsg = alarmMsg;
        MyLog.e(TAG, "2.0-mAlarmMsg=" + mAlarmMsg);
        // Expects an object whose "parm" holds aguid, dguid, amsg, dcn, atype and an optional
        // devtype. dcn must be present because its Integer is unboxed into an int.
        JSONObject parmJSON = JSON.parseObject(mAlarmMsg);
        JSONObject parm = parmJSON.getJSONObject("parm");
        //告警ID
        mAlarmID = parm.getString("aguid");
        mGuid = parm.getString("dguid");
        mThirdDeviceName = parm.getString("amsg");
        mAlarmChannel = parm.getInteger("dcn");// 通道号从1开始
        int deviceType;
        if (parm.containsKey("devtype")) {
            deviceType = parm.getInteger("devtype");
        } else {
            // -1 when devtype is absent, which routes to the default branch of the switch.
            deviceType = -1;
        }
        int alarmType = parm.getIntValue("atype");// 告警类型
        mType = alarmType;
        // Types 3 and 5 index their string arrays directly by atype; values outside the array show
        // unknown. Other device types map only codes 4, 7, 9, 10 and 11 and show unknown for the
        // rest.
        switch (deviceType) {
            case 3:
                if (alarmIpcKindArray == null) {
                    alarmIpcKindArray = mContext.getResources().getStringArray(R.array.array_ipc_alarm);
                }
                // Example: devtype 3 and atype 2 with a five-entry array shows entry 2. atype 7
                // with the same array is out of range and shows unknown.
                mTypeName = mType >= 0 && mType < alarmIpcKindArray.length
                        ? alarmIpcKindArray[mType]
                        : mContext.getResources().getString(R.string.alarm_type_unknown);
                break;

            case 5:
                if (alarmNvrKindArray == null) {
                    alarmNvrKindArray = mContext.getResources().getStringArray(R.array.array_nvr_alarm);
                }
                mTypeName = mType >= 0 && mType < alarmNvrKindArray.length
                        ? alarmNvrKindArray[mType]
                        : mContext.getResources().getString(R.string.alarm_type_unknown);
                break;

            default:
                if (alarmType == 7) {
                    mTypeName = mContext.getResources().getString(R.string.alarm_type_move) +
                            mContext.getResources().getString(R.string.alarm_suffix);
                } else if (alarmType == 11) {
                    mTypeName = mContext.getResources().getString(R.string.alarm_type_third);
                } else if (alarmType == 4) {
                    mTypeName = mContext.getResources().getString(R.string.alarm_type_external);
                } else if (alarmType == 9) {
                    mTypeName = mContext.getResources().getString(R.string.alarm_type_intelligent);
                } else if (alarmType == 10) {
                    mTypeName = mContext.getResources().getString(R.string.alarm_type_lost_video);
                } else {
                    mTypeName = mContext.getResources().getString(R.string.alarm_type_unknown);
                }
                break;
        }

        // The name falls back to the guid when the device is not found or its nickname is empty.
        Device mCurrentDevice = AppBridgeUtil.getDeviceByGuid(mGuid);
        String deviceNickName = "";
        if (mCurrentDevice != null) {
            deviceNickName = mCurrentDevice.getNickname();
        }
        if (TextUtils.isEmpty(deviceNickName)) {
            deviceNickName = mGuid;
        }

        if (mCurrentDevice != null) {

            MyList<Channel> channelList = mCurrentDevice.getChannelList();

            // Adds a channel suffix only for devices with more than one channel, formatting
            // alarm_channel with dcn.
            if (channelList != null && channelList.size() > 1) {
                deviceNickName += "-" + mContext.getResources().getString(R.string.alarm_channel, mAlarmChannel);
            }

        }

        // Third-party alarms (type 11) append the amsg value after a dash.
        mNickName = (mType == 11) ? (deviceNickName + "-" + mThirdDeviceName) : deviceNickName;
        // The list does not check for duplicates, so a repeated aguid is added again.
        mAguids.add(mAlarmID);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            // Any exception while handling a button still dismisses the dialog.
            try {
                int id = v.getId();
                if (id == R.id.dialog_cancel) {//取消---忽略
                    MsgEvent msgEvent = new MsgEvent(1);
                    msgEvent.setGuid(mGuid);
                    EventBus.getDefault().post(msgEvent);
                    dismiss();
                } else if (id == R.id.dialog_view) {//查看
                    lookAlarmVideo();
                    dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
                dismiss();
            }
        }
    };

    private void lookAlarmVideo() {
        // Passes every id collected on this dialog, not only the latest one.
        AppBridgeUtil.updateAlarmMsgState(mContext, mGuid, mAguids);
        jumpPlay();
    }

    private void jumpPlay() {
        int deviceIndex = AppBridgeUtil.getIndexByGuid(mGuid);
        Intent intent = new Intent(mContext, JVPlayActivity.class);
        // SINGLE_TOP reuses a play activity that is already at the top instead of stacking
        // another.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("deviceIndex", deviceIndex);
        // dcn counts from 1 and channelIndex from 0, so dcn 1 opens channel 0.
        intent.putExtra("channelIndex", mAlarmChannel - 1);
        mContext.startActivity(intent);
    }
}
