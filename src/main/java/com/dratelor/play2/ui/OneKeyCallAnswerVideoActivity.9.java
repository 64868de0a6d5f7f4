package com.dratelor.play2.ui;
import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import com.draneto.CloudSee.play2.R;
import com.dratelor.ConnectUtil;
import com.dratelor.SelfConsts;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.SuperFileUtils;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.OctPtzUtil;
import com.dratelor.play.tools.PlaySettings;
import com.dratelor.play2.bean.Channel;
import com.dratelor.play2.bean.Device;
import com.dratelor.play2.bean.Props;
import com.dratelor.play2.devsettings.JVDevSettingsNewMainActivity;
import com.dratelor.play2.modularization.AppBridgeUtil;
import com.dratelor.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import pub.devrel.easypermissions.EasyPermissions;

public class OneKeyCallAnswerVideoActivity extends PlayActivity implements PlayWindowManager.OnUiListener {

    private ArrayList<Channel> channelList;
    private ArrayList<Device> deviceList;
    private Props mProps;
    private boolean isLanFunction;

    private ChangeStreamAdapter changeStreamAdapter;
    private PlayFuncAdapter playFuncAdapter;
    private ImageView recordHImg;
    private ImageView soundHImg;
    protected StreamAdapter streamAdapter;
    private TextView streamChangingTV;
    private boolean presetAdd = false;
    private boolean trailAdd = false;
    /**
     * Index into channelList. The same value is passed as the connection index to FunctionUtil,
     * ConnectUtil and OctPtzUtil calls.
     */
    private int lastClickIndex;
    private boolean changingStream;
    boolean finishing;

    private CustomDialog mDefaultPwdTipDialog;
    private CustomDialog mTipDialog;
    private CustomDialog mAccountTipDialog; // 设备id或密码错误dialog
    /**
     * Static, so it is shared by all instances of this activity.
     */
    private static boolean isNotTip = false;

    public void changeStream(int newStreamIndex) {
        int devStreamNum = channelList.get(lastClickIndex).getParent().getSubStreamNum();
        MyLog.e("OneKeyCallAnswerVideoActivity", "changeStream_devStreamNum=" + (devStreamNum)
                + ";newStreamIndex=" + newStreamIndex);
        // Only indices above the device's sub-stream count are refused. With a count of 3, index 3
        // is accepted and 4 is rejected.
        if (newStreamIndex > devStreamNum) {
            ToastUtil.show(OneKeyCallAnswerVideoActivity.this, R.string.device_not_support_this_stream);
            return;
        }

        int lastStreamIndex = channelList.get(lastClickIndex).getStreamIndex();
        if (newStreamIndex != lastStreamIndex) {
            // An active recording is ended before the switch, so no recording continues across the
            // stream change.
            if (recording) {
                FunctionUtil.stopRecord(lastClickIndex);
                recordingLayout.setVisibility(View.GONE);
                stopRecordCount();
            }

            changingStream = true;
            changeStreamTextColor(true, newStreamIndex);
            if (FunctionUtil.changeStream(lastClickIndex, channelList.get(lastClickIndex)
                    .getChannel(), newStreamIndex, 3)) {
                // Stream indices are 1-based but adapter positions are 0-based, so selecting
                // stream 2 highlights row 1.
                changeStreamAdapter.setSelectedIndex(newStreamIndex - 1);
                streamAdapter.setSelectedIndex(newStreamIndex - 1);
                changeStreamAdapter.notifyDataSetChanged();
                // The channel's stored stream index changes only after the device accepts the
                // switch. On failure it keeps lastStreamIndex.
                channelList.get(lastClickIndex).setStreamIndex(newStreamIndex);

                if (changingStream) {
                    changingStream = false;
                    changeStreamTextColor(false, newStreamIndex);
                    handler.sendMessageDelayed(handler.obtainMessage(4364), 2000);
                }

            } else {
                handler.sendMessage(handler.obtainMessage(4364));
                if (PlaySettings.getInstance().isDebugMode()) {
                    ToastUtil.show(OneKeyCallAnswerVideoActivity.this, "码流切换失败，恢复原码流");
                }

                // Falls back by reopening the previous stream. If that also fails, only a debug
                // toast is shown and the adapters keep their old selection.
                changingStream = true;
                changeStreamTextColor(true, lastStreamIndex);
                if (ConnectUtil.octStreamOpen(lastClickIndex, channelList
                        .get(lastClickIndex).getChannel(), lastStreamIndex, 0)) {
                    changeStreamAdapter.setSelectedIndex(lastStreamIndex - 1);
                    streamAdapter.setSelectedIndex(lastStreamIndex - 1);
                    changeStreamAdapter.notifyDataSetChanged();
                    channelList.get(lastClickIndex).setStreamIndex(lastStreamIndex);

                    if (changingStream) {
                        changingStream = false;
                        changeStreamTextColor(false, lastStreamIndex);
                        handler.sendMessageDelayed(handler.obtainMessage(4364), 2000);
                    }

                } else {
                    if (PlaySettings.getInstance().isDebugMode()) {
                        ToastUtil.show(OneKeyCallAnswerVideoActivity.this, "恢复原码流失败，不管了，爱咋咋地！");
                    }
                }
            }
        }
    }

    public void changeStreamTextColor(boolean run, int streamIndex) {
        // streamIndex is 1-based, so stream 1 reads array_stream[0]. A 0 or a value past the
        // array's length throws before any text is set.
        String tempStr = getResources().getStringArray(R.array.array_stream)[streamIndex - 1];
        String showText;
        if (run) {
            showText = getResources().getString(R.string.changestream_start1) + tempStr + getResources().getString(R.string.changestream_start2);
        } else {
            showText = getResources().getString(R.string.changestream_end1) + tempStr + getResources().getString(R.string.changestream_end2);
        }

        // Only the first match of the stream name is coloured. If the start1 or end1 prefix
        // already contains that name, the span lands on the prefix instead.
        int start = showText.indexOf(tempStr);
        int end = start + tempStr.length();

        SpannableStringBuilder style = new SpannableStringBuilder(showText);
        // EXCLUSIVE_INCLUSIVE means text inserted later at the span's end takes the colour, and
        // text inserted at its start does not.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main1)),
                start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        streamChangingTV.setText(style);

        streamChangingTV.setVisibility(View.VISIBLE);
    }


    public void remotePlay() {
        if (isLanFunction) {
            ToastUtil.show(OneKeyCallAnswerVideoActivity.this, R.string.lan_device_not_support_this_func);
            return;
        }

        Channel ajVideo = channelList.get(lastClickIndex);
        // A null or disconnected channel does nothing, and running functions are left untouched.
        if (ajVideo != null && ajVideo.isConnected()) {
            // Record, sound and call are shut down before playback moves to another activity.
            stopAllFunc();
            Intent intent = new Intent();
            // The activity class and the hasTimeStamp extra must agree. The line player is always
            // paired with true.
            if (ajVideo.isSupportLineRemotePlay()) {
                // 有时间戳的
                intent.setClass(OneKeyCallAnswerVideoActivity.this,
                        JVRemoteLinePlayActivity.class);
                intent.putExtra("hasTimeStamp", true);
            } else {
                intent.setClass(OneKeyCallAnswerVideoActivity.this,
                        JVRemotePlayActivity.class);
                intent.putExtra("hasTimeStamp", false);
            }

            intent.putExtra("isSupportVIFrame", ajVideo.isSupportVIFrame());
            intent.putExtra("indexOfChannel", ajVideo.getIndex());
            intent.putExtra("channelOfChannel", ajVideo.getChannel());
            intent.putExtra("DeviceType", ajVideo.getParent().getDeviceType());
            intent.putExtra("isJFH", ajVideo.getParent().isJFH());
            MyLog.e("OneKeyCallAnswerVideoActivity", "ceshi_remotePlay,index=" + ajVideo.getIndex() + ",channel=" + ajVideo.getChannel());
            startActivityForResult(intent, 1002);
        }
    }

    private void closeCall() {
        Log.i("YBLLLDATACALL", "  closeCall  ");
        MyLog.e("OneKeyCallAnswerVideoActivity", "CallChat_closeCall_E，isVoiceCalling=" +
                channelList.get(lastClickIndex).isVoiceCalling() + ", lastClickIndex=" + lastClickIndex);
        // Call state is cleared only when stopCall succeeds. On failure the channel stays marked
        // as calling and the audio path is left as it was.
        if (channelList.get(lastClickIndex).isVoiceCalling()) {
            boolean res = FunctionUtil.stopCall(lastClickIndex, 3);

            if (res) {
                channelList.get(lastClickIndex).setVoiceCalling(false);
                ToastUtil.show(OneKeyCallAnswerVideoActivity.this, R.string.call_close);
                resetDoubleCallShow();
                // Outgoing talkback is stopped before local audio playback is turned off and
                // paused.
                FunctionUtil.setTalkBackDataSource(lastClickIndex, false);
                FunctionUtil.stopRecordSendAudio(lastClickIndex);
                FunctionUtil.playAudio(lastClickIndex, false);
                isPlayingAudio = false;
                FunctionUtil.pauseAudio(lastClickIndex);
            }
            MyLog.e("OneKeyCallAnswerVideoActivity", "CallChat_closeCall_X，closeCall，res=" + res);
        }
    }

    private void closeSound() {
        // No-op when audio is not playing, so it is safe to call from stopAllFunc at any time.
        if (isPlayingAudio) {
            FunctionUtil.closeSound(lastClickIndex);
            isPlayingAudio = false;
            soundHImg.setImageResource(R.drawable.ic_sound_off_hor);
            playFuncAdapter.setSoundOpen(false);
            playFuncAdapter.notifyDataSetChanged();
        }
    }

    private void closeRecord() {
        // The record call runs only during a recording, but the record icon and adapter state are
        // reset in every case.
        if (recording) {
            record(lastClickIndex, channelList.get(lastClickIndex).getChannel(),
                    true, channelList.get(lastClickIndex).isSupportVIFrame());
        }
        recordHImg.setImageResource(R.drawable.ic_record_hor);
        playFuncAdapter.setRecordOpen(false);
        playFuncAdapter.notifyDataSetChanged();
    }

    /**
     * Shutdown order is record, then sound, then call. The function bar is restored at the end.
     */
    public void stopAllFunc() {
        closeRecord();
        closeSound();
        closeCall();
        showFuncLayout(true, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1234: {
                EasyPermissions.hasPermissions(
                        OneKeyCallAnswerVideoActivity.this,
                        Manifest.permission.RECORD_AUDIO);
                break;
            }

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void runDevSet() {
        if (isLanFunction) {
            ToastUtil.show(OneKeyCallAnswerVideoActivity.this, R.string.lan_device_not_support_this_func);
            return;
        }

        if (allowFunction()) {
            try {
                // Any earlier capture for the same device and channel is deleted first, so the
                // settings screen never receives a stale image. For fullNo X and channel 1 the
                // file is tempCapture/X_1.jpg.
                FileUtil.createDirectory(SelfConsts.APP_PATH + "tempCapture");
                final String imgpath = SelfConsts.APP_PATH + "tempCapture" + File.separator
                        + channelList.get(lastClickIndex).getParent().getFullNo()
                        + "_" + channelList.get(lastClickIndex).getChannel() + ".jpg";

                SuperFileUtils.deleteFile(new File(imgpath));
                FunctionUtil.capture(lastClickIndex, imgpath);

                int deviceIndex = AppBridgeUtil.getIndexByGuid(channelList
                        .get(lastClickIndex).getParent().getFullNo());
                Device mDevice = AppBridgeUtil.getDeviceByGuid(channelList
                        .get(lastClickIndex).getParent().getFullNo());

                Intent intent = new Intent();
                // REORDER_TO_FRONT brings an existing settings instance forward instead of
                // stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intent.setClass(OneKeyCallAnswerVideoActivity.this,
                        JVDevSettingsNewMainActivity.class);
                intent.putExtra("imgpath", imgpath);
                intent.putExtra("connectIndex", channelList.get(lastClickIndex).getIndex());
                intent.putExtra("deviceIndex", deviceIndex);
                // Settings expect a 0-based channel id, so channel 1 is sent as 0.
                intent.putExtra("channelId", channelList
                        .get(lastClickIndex).getChannel() - 1);
                intent.putExtra("devFullNo", mDevice.getFullNo());
                intent.putExtra("type", mDevice.getType());
                intent.putExtra("product", mDevice.getProduct());
                intent.putExtra("softVersion", mDevice.getSoftVer());
                intent.putExtra("cloudVersion", mDevice.getCloudVer());
                intent.putExtra("pwd", mDevice.getPwd());
                intent.putExtra("user", mDevice.getUser());
                intent.putExtra("devType", mDevice.getDevType());
                intent.putExtra("bSnapTimingSupport", channelList.get(lastClickIndex).isBSnapTimingSupport());
                intent.putExtra("bDualLightSupport", channelList.get(lastClickIndex).isBDualLightSupport());
                intent.putExtra("bWifiSupport", channelList.get(lastClickIndex).isBWifiSupport());

                startActivity(intent);
                // Local functions are stopped only after the settings activity has been started.
                this.stopAllFunc();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 提示设备id或密码错误
     *
     * @param deviceIndex
     */
    private void showAccountTipDialog(final int deviceIndex) {
        // A second request while the dialog is up is ignored rather than stacking dialogs.
        if (mAccountTipDialog != null && mAccountTipDialog.isShowing()) {
            return;
        }
        mAccountTipDialog = new CustomDialog.Builder(OneKeyCallAnswerVideoActivity.this)

                .setMessage(getString(R.string.user_or_pwd_wrong))
                // 确认
                .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                     // Only positive indices update credentials, so index 0 and negative indices
                     // just dismiss.
                     if (deviceIndex>0) {
                         String name = deviceList.get(deviceIndex).getUser();
                         String encodePwd = deviceList.get(deviceIndex).getPwd();
                         setDevUserPwd1(
                               OneKeyCallAnswerVideoActivity.this,
                               deviceIndex, name, encodePwd);
                     }
                        dialog.dismiss();
                    }
                })
                // 取消
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        mAccountTipDialog.show();
    }

    private void closeAccountDialog() {
        if (mAccountTipDialog != null) {
            if (mAccountTipDialog.isShowing()) {
                mAccountTipDialog.dismiss();
            }
            // The reference is cleared so the next show builds a new dialog.
            mAccountTipDialog = null;
        }
        closeAccountModifyDialog();
    }

    private void showDefaultPasswordTipDialog(final String pwd, final boolean force) {
        // Nothing is shown while presetAdd or trailAdd is set.
        if (!presetAdd && !trailAdd) {
            if (mDefaultPwdTipDialog == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(this);
                View view = layoutInflater.inflate(R.layout.dialog_default_pwd_tip, null);
                final RadioButton noAlertBtn = view.findViewById(R.id.no_alert);
                noAlertBtn.setText(R.string.no_alert_this_time);

                // In forced mode the user cannot opt out of the reminder, and the negative button
                // becomes an exit.
                if (force) {
                    noAlertBtn.setVisibility(View.GONE);
                }

                noAlertBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                        // isNotTip is static, so the choice is shared by every instance and
                        // outlives this activity.
                        isNotTip = checked;
                        noAlertBtn.setChecked(checked);
                    }
                });

                // The dialog is built once and cached, so pwd and force are captured from the
                // first call. Later calls with other values reuse the first ones until the field
                // is cleared.
                mDefaultPwdTipDialog = new CustomDialog.Builder(this).setContentView(view)
                        .setPositiveButton(getString(R.string.default_pwd_btn_sure), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                modifyDefaultPasswordDialog(pwd, force);
                                dialog.dismiss();
                            }
                        }).setNegativeButton(getString(force ?
                                R.string.exit_simple :
                                R.string.default_pwd_btn_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // In forced mode, declining leaves the player entirely through
                                // backMethodDirectly.
                                if (force) {
                                    backMethodDirectly();
                                }
                                dialog.dismiss();
                            }
                        }).create();
            }
            mDefaultPwdTipDialog.setCancelable(false);

            if (!mDefaultPwdTipDialog.isShowing()) {
                mDefaultPwdTipDialog.show();
            }
        }
    }

    private void backMethodDirectly() {
        MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_backMethodDirectly-E");

        // The flag is set before anything else, so later code can tell the activity is on its way
        // out.
        finishing = true;

        /** 让用户知道正在退出 */
        this.createDialog(R.string.waiting, false);

        try {
            // Functions are stopped on this thread. Disconnecting runs on a separate thread so the
            // waiting dialog stays responsive.
            this.stopAllFunc();
            DisConnectAllThread disConnectThread = new DisConnectAllThread();
            disConnectThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_backMethodDirectly-X");
    }

    private void getPTZStat() {
        try {
            // The device API takes 0-based channels, so channel 1 is sent as 0. Any exception,
            // such as an empty channelList, is swallowed and nothing is sent.
            int channel = channelList.get(lastClickIndex).getChannel() - 1;
            String accessRealName = channelList.get(lastClickIndex).getParent().getUser();
            String accessPwd = channelList.get(lastClickIndex).getParent().getPwd();
            OctPtzUtil.getPtzSpeed(lastClickIndex, channel, accessRealName, accessPwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ptzMoveStart(int x, int y, int speed) {
        try {
            int channel = channelList.get(lastClickIndex).getChannel() - 1;
            String accessRealName = channelList.get(lastClickIndex).getParent().getUser();
            String accessPwd = channelList.get(lastClickIndex).getParent().getPwd();
            // Both axes are negated before sending, so x=1, y=-1 is sent as -1, 1.
            OctPtzUtil.ptzMoveStart(lastClickIndex, channel, -x, -y, speed,
                    accessRealName, accessPwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ptzMoveStop() {
        try {
            int channel = channelList.get(lastClickIndex).getChannel() - 1;
            String accessRealName = channelList.get(lastClickIndex).getParent().getUser();
            String accessPwd = channelList.get(lastClickIndex).getParent().getPwd();
            OctPtzUtil.ptzMoveStop(lastClickIndex, channel, accessRealName,
                    accessPwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ptzFocusStart(int focusDirection, int focusSpeed) {
        try {
            int channel = channelList.get(lastClickIndex).getChannel() - 1;
            String accessRealName = channelList.get(lastClickIndex).getParent().getUser();
            String accessPwd = channelList.get(lastClickIndex).getParent().getPwd();
            OctPtzUtil.ptzFocusStart(lastClickIndex, channel, accessRealName,
                    accessPwd, focusDirection, focusSpeed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ptzFocusStop() {
        try {
            int channel = channelList.get(lastClickIndex).getChannel() - 1;
            String accessRealName = channelList.get(lastClickIndex).getParent().getUser();
            String accessPwd = channelList.get(lastClickIndex).getParent().getPwd();
            OctPtzUtil.ptzFocusStop(lastClickIndex, channel, accessRealName,
                    accessPwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void ptzAuto(int data) {
        try {
            int channel = channelList.get(lastClickIndex).getChannel() - 1;
            String accessRealName = channelList.get(lastClickIndex).getParent().getUser();
            String accessPwd = channelList.get(lastClickIndex).getParent().getPwd();
            OctPtzUtil.ptzAutoStart(lastClickIndex, channel, data,
                    accessRealName, accessPwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike runDevSet, this path takes no snapshot and does no LAN check. It shares request code
     * 1002 with remotePlay.
     */
    private void jumpDeviceSetting(boolean forceModifyPwd, boolean forceModifyArea) {
        String streamData = channelList.get(lastClickIndex).getStreamData();
        MyLog.e("OneKeyCallAnswerVideoActivity", "onItemClick: " + "streamData = " + streamData);
        int deviceIndex = AppBridgeUtil.getIndexByGuid(channelList.get(lastClickIndex).getParent().getFullNo());
        Intent intent4 = new Intent();
        intent4.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent4.setClass(OneKeyCallAnswerVideoActivity.this,
                JVDevSettingsNewMainActivity.class);
        intent4.putExtra("connectIndex", channelList.get(lastClickIndex).getIndex());
        intent4.putExtra("deviceIndex", deviceIndex);
        intent4.putExtra("streamData", streamData);
        intent4.putExtra("devFullNo", channelList.get(lastClickIndex).getParent().getFullNo());
        intent4.putExtra("type", channelList.get(lastClickIndex).getParent().getType());
        intent4.putExtra("product", channelList.get(lastClickIndex).getParent().getProduct());
        intent4.putExtra("softVersion", channelList.get(lastClickIndex).getParent().getSoftVer());
        intent4.putExtra("cloudVersion", channelList.get(lastClickIndex).getParent().getCloudVer());
        intent4.putExtra("isHomeUse", false);
        intent4.putExtra("isMixed", false);
        intent4.putExtra("name", channelList.get(lastClickIndex).getParent().getUser());
        intent4.putExtra("pwd", channelList.get(lastClickIndex).getParent().getPwd());
        intent4.putExtra("forceModifyArea", forceModifyArea);
        intent4.putExtra("forceModifyPwd", forceModifyPwd);
        MyLog.e("OneKeyCallAnswerVideoActivity", "type = " + channelList.get(lastClickIndex).getParent().getType() + " product = "
                + channelList.get(lastClickIndex).getParent().getProduct());
        startActivityForResult(intent4, 1002);
        stopAllFunc();
    }

    private void showTipDialog(String tipText) {
        // Built once and cached. The message is always default_pwd_tip_1 and back-press cannot
        // close it.
        if (mTipDialog == null) {
            CustomDialog.Builder builder = new CustomDialog.Builder(OneKeyCallAnswerVideoActivity.this);
            builder.setTitle(R.string.tips);
            builder.setMessage(R.string.default_pwd_tip_1);

            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mProps != null && mProps.getbForceModify() == 1) {
                        // 强制修改
                        mTipDialog.dismiss();
                    } else {
                        mTipDialog.dismiss();
                    }
                }
            });
            builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Dismissed first, then settings open with forceModifyPwd set and
                    // forceModifyArea clear.
                    mTipDialog.dismiss();
                    jumpDeviceSetting(true, false);
                }
            });

            mTipDialog = builder.create();
            mTipDialog.setCancelable(false);
        }
        if (mTipDialog != null && !mTipDialog.isShowing()) {
            mTipDialog.show();
        }
    }

    public void clickInView(boolean doubleClickCheck, int clickIndex, Channel clickChannel) {
        MyLog.e("OneKeyCallAnswerVideoActivity", "clickInView-isDoubleClickCheck=" + doubleClickCheck);
        // While a double-click check is pending the tap is ignored. Otherwise the single-click
        // action runs first, then the default-password check using the parent's needTipPwd flag.
        if (doubleClickCheck) {
            return;
        }
        singleClickEvent(clickChannel);
        modifyDefaultPasswordDialog(clickChannel.getParent().getPwd(), clickChannel.getParent().needTipPwd());
    }
}
