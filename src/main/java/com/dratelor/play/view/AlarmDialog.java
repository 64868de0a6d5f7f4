/*
 * Shows a full-width alarm popup built from a JSON alarm message. pop and updateMsg first vibrate
 * and play a sound according to PlaySettings. They then read the message's "parm" object into a
 * device label and an alarm-type name, and either show the dialog or refresh its text in place.
 * onStop stops the vibration and any sound. Cancel posts a MsgEvent(1) carrying the device guid
 * over EventBus. View passes every alarm id gathered so far to AppBridgeUtil.updateAlarmMsgState
 * and then opens JVPlayActivity on the alarm's device and channel.
 */
package com.dratelor.play.view;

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
import com.draneto.CloudSee.play.R;
import com.dratelor.base.bean.MsgEvent;
import com.dratelor.base.push.MsgSoundUtil;
import com.dratelor.base.push.SoundPoolUtil;
import com.dratelor.base.utils.BellMusicUtils;
import com.dratelor.base.utils.MyList;
import com.dratelor.base.utils.MyLog;
import com.dratelor.play.bean.Channel;
import com.dratelor.play.bean.Device;
import com.dratelor.play.modularization.AppBridgeUtil;
import com.dratelor.play.tools.PlaySettings;
import com.dratelor.play.ui.JVPlayActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AlarmDialog extends Dialog {

    private final String TAG = this.getClass().getSimpleName();

    private Context mContext;

    /**
     * Gets one "aguid" from each parsed message and is never cleared here, so a View click reports
     * every alarm this dialog has received.
     */
    private List<String> mAguids;
    private TextView tvDeviceNameStr;
    private TextView tvAlarmTypeStr;

    private TextView tvDeviceName;
    private TextView tvAlarmType;

    private Button dialogView;
    private Button dialogCancel;

    private String mAlarmMsg;

    private int mAlarmType;
    private int mType;// 报警小类

    private String mAlarmID;
    private String mTypeName;
    private String mNickName;
    private String mThirdDeviceName;

    private String mGuid;
    private String mTime;
    private int mAlarmChannel;

    /**
     * Loaded in onCreate, and loaded again in parseMsg when still null. The first pop parses
     * before show, which is before onCreate has run.
     */
    private String[] alarmIpcKindArray = null;// ipc告警类型
    private String[] alarmNvrKindArray = null;// nvr告警类型

    private Vibrator vibrator;

    private MsgSoundUtil mSoundUtil;

    public AlarmDialog(Context context) {
        super(context, R.style.customDialog);
        mContext = context;
        mAguids = new ArrayList<String>();
        vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
        mSoundUtil = new MsgSoundUtil(mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_alarm);

        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        alarmIpcKindArray = mContext.getResources().getStringArray(
                R.array.array_ipc_alarm);
        alarmNvrKindArray = mContext.getResources().getStringArray(
                R.array.array_nvr_alarm);

        tvDeviceNameStr = (TextView) this.findViewById(R.id.tv_key_device);
        tvAlarmTypeStr = (TextView) this.findViewById(R.id.tv_key_type);

        tvDeviceName = (TextView) this.findViewById(R.id.tv_value_device);
        tvAlarmType = (TextView) this.findViewById(R.id.tv_value_type);

        dialogCancel = (Button) this.findViewById(R.id.dialog_cancel);
        dialogView = (Button) this.findViewById(R.id.dialog_view);

        dialogCancel.setOnClickListener(mOnClickListener);
        dialogView.setOnClickListener(mOnClickListener);

    }

    /**
     * The labels are filled here instead of in pop. On the first pop, the views exist only once
     * show has run onCreate, which happens after parseMsg has set the text values.
     */
    @Override
    protected void onStart() {

        tvDeviceNameStr.setVisibility(View.VISIBLE);
        tvAlarmTypeStr.setVisibility(View.VISIBLE);

        tvDeviceName.setText(mNickName);
        tvAlarmType.setText(mTypeName);
    }

    /**
     * Stops whichever reminder remind started: the vibration, the message sound and the custom
     * bell music.
     */
    @Override
    protected void onStop() {
        vibrator.cancel();
        mSoundUtil.release();
        BellMusicUtils.stopMusic();
    }

    /**
     * parseMsg must run before show so that onStart finds mNickName and mTypeName already set.
     */
    public void pop(String alarmMsg) {
        remind();
        parseMsg(alarmMsg);
        this.show();
    }

    /**
     * For a dialog that is already showing. It writes to the views directly, so onCreate must
     * already have run.
     */
    public void updateMsg(String alarmMsg) {
        remind();
        parseMsg(alarmMsg);
        tvDeviceName.setText(mNickName);
        tvAlarmType.setText(mTypeName);
    }

    private void remind() {
        //振动
        if (PlaySettings.getInstance().isAlarmVibrate()) {
            // The pattern waits 500 ms, vibrates 2000 ms, pauses 500 ms, then vibrates 2000 ms.
            // The -1 plays it once without repeating.
            vibrator.vibrate(new long[]{500, 2000, 500, 2000}, -1);
        }
        //播放声音
        if (PlaySettings.getInstance().isAlarmSoundOn()) {
            String music_url = PlaySettings.getInstance().getAlarmSoundUrl();
            // An empty sound URL falls back to the SoundPoolUtil default sound; any other value is
            // played as bell music.
            if (TextUtils.isEmpty(music_url))//默认
            {
                SoundPoolUtil.getInstance().playSound();
            } else {
                BellMusicUtils.songplay(music_url);
            }
        }

    }

    private void parseMsg(String msg) {
        this.mAlarmMsg = msg;
        MyLog.e(TAG, "mAlarmMsg=" + mAlarmMsg);

        // Expects "parm" to hold aguid, dguid, amsg and dcn. getInteger returns an Integer that is
        // unboxed into the int field, so a missing dcn throws here.
        JSONObject parseObj = JSON.parseObject(mAlarmMsg);
        JSONObject parmObj = parseObj.getJSONObject("parm");

        String guid;
        mAlarmID = parmObj.getString("aguid");
        mGuid = parmObj.getString("dguid");
        mThirdDeviceName = parmObj.getString("amsg");
        mAlarmChannel = parmObj.getInteger("dcn");
        int deviceType = -1;
        // Without "devtype" the value stays -1 and the generic mapping in the default case
        // applies.
        if (parmObj.containsKey("devtype")) {
            deviceType = parmObj.getInteger("devtype");
        }

        // getIntValue yields 0 when "atype" is absent.
        mType = parmObj.getIntValue("atype");

        // Type 3 uses the IPC name array and type 5 the NVR name array, both indexed by atype. For
        // example, atype 2 on type 3 shows alarmIpcKindArray[2]. Any other device type uses a
        // fixed mapping.
        switch (deviceType) {
            case 3:
                if (alarmIpcKindArray == null) {
                    alarmIpcKindArray = mContext.getResources().getStringArray(
                            R.array.array_ipc_alarm);
                }
                // atype indexes the array directly; values outside it show the unknown type.
                mTypeName = mType >= 0 && mType < alarmIpcKindArray.length
                        ? alarmIpcKindArray[mType]//ipc告警
                        : mContext.getResources().getString(R.string.alarm_type_unknown);
                break;
            case 5:
                if (alarmNvrKindArray == null) {
                    alarmNvrKindArray = mContext.getResources().getStringArray(
                            R.array.array_nvr_alarm);
                }
                mTypeName = mType >= 0 && mType < alarmNvrKindArray.length
                        ? alarmNvrKindArray[mType]//nvr告警
                        : mContext.getResources().getString(R.string.alarm_type_unknown);
                break;
            default:
                // For example, atype 7 joins the move-alarm string and the alarm suffix. Atypes
                // 11, 4, 9 and 10 each map to one string, and anything else maps to the unknown
                // type.
                if (mType == 7) {
                    mTypeName = mContext.getResources().getString(
                            R.string.alarm_type_move)
                            + mContext.getResources().getString(
                            R.string.alarm_suffix);
                } else if (mType == 11) {
                    mTypeName = mContext.getResources().getString(
                            R.string.alarm_type_third);
                } else if (mType == 4) {
                    mTypeName = mContext.getResources().getString(
                            R.string.alarm_type_external);
                } else if (mType == 9) {
                    mTypeName = mContext.getResources().getString(
                            R.string.alarm_type_intelligent);
                } else if (mType == 10) {
                    mTypeName = mContext.getResources().getString(
                            R.string.alarm_type_lost_video);
                } else {
                    mTypeName = mContext.getResources().getString(
                            R.string.alarm_type_unknown);
                }
                break;
        }

        // The label starts as the device nickname. If the device is not found or its nickname is
        // empty, the raw dguid is used. A channel part is appended only when the device has more
        // than one channel. For example, nickname "Door" with four channels and dcn 2 gives
        // "Door-" followed by the alarm_channel string formatted with 2.
        Device device = AppBridgeUtil.getDeviceByGuid(mGuid);
        guid = device != null ? device.getNickname() : "";
        guid = TextUtils.isEmpty(guid) ? mGuid : guid;
        if (device != null) {
            MyList<Channel> channelList = device.getChannelList();
            if (channelList != null && channelList.size() > 1) {
                guid += //
                        "-"//
                                + mContext.getResources().getString(R.string.alarm_channel, //
                                mAlarmChannel);
            }
        }

        // For atype 11, the message's "amsg" text is appended as well.
        if (mType == 11) {
            guid += "-" + mThirdDeviceName;
        }

        mNickName = guid;
        mAguids.add(mAlarmID);// 添加告警条
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any exception raised while handling the click is printed and the dialog is still
            // dismissed.
            try {
                int id = v.getId();
                if (id == R.id.dialog_cancel) {
                    MsgEvent event = new MsgEvent(1);
                    event.setGuid(mGuid);
                    EventBus.getDefault().post(event);
                    dismiss();

                } else if (id == R.id.dialog_view) {
                    lookAlarmVideo();
                    dismiss();

                }
            } catch (Exception e) {
                e.printStackTrace();
                dismiss();
            }
        }
    };

    private void lookAlarmVideo() {//查看告警视频
        // Sends the whole mAguids list, not only the latest id, before switching to playback.
        AppBridgeUtil.updateAlarmMsgState(mContext, mGuid, mAguids);
        jumpPlay();
    }

    /**
     * Looks up the device's list index by guid. dcn is treated as 1-based, so channelIndex is dcn
     * - 1; for example, dcn 1 opens channel index 0. FLAG_ACTIVITY_SINGLE_TOP reuses
     * JVPlayActivity if it is already on top instead of stacking a second one.
     */
    private void jumpPlay() {
        int deviceIndex = AppBridgeUtil.getIndexByGuid(mGuid);
        Intent intent = new Intent(mContext, JVPlayActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("deviceIndex", deviceIndex);
        intent.putExtra("channelIndex", mAlarmChannel - 1);
        mContext.startActivity(intent);
    }
}
