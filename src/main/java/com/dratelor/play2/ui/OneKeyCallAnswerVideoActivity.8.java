package com.dratelor.play2.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import com.draneto.CloudSee.play2.R;
import com.dratelor.ConnectUtil;
import com.dratelor.base.utils.CommonPermissionUtils;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.OctOneKeyCallUtil;
import com.dratelor.play2.bean.Channel;
import com.dratelor.play2.bean.Device;
import com.dratelor.play2.modularization.AppBridgeUtil;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class OneKeyCallAnswerVideoActivity extends PlayActivity implements PlayWindowManager.OnUiListener {
    private View layoutLandPtz;

    private ImageView btnLandPtz;

    private ImageView btnLandVideo;

    private ImageView btnLandSound;

    private ImageView btnLandSendAudio;

    private ImageView ivFullScreen;

    private TextView ptzSpeedStrTV, ptzSpeedTV;

    private SeekBar ptzSeekBar;

    private ImageView ivVideo, ivSound, ivSendAudio, ivPtz;

    private TextView tvVideo, tvSound, tvSendAudio;

    private View videoCoverLayout;

    private ImageView leftSingleSoundTrack, rightSingleSoundTrack, leftDoubleSoundTrack,
            rightDoubleSoundTrack;

    /**
     * These fields identify the incoming call that the answer and reject buttons act on.
     */
    private int waitingplayDevIndex;

    private int waitingChannelId;

    private String waitingDeviceSn;

    private Button callMoveBtn, doubleCallBtn;

    private ArrayList<Channel> channelList;

    private AudioManager mAudioManager;

    private static int CURRENT_SCREEN_COUNT = 1;

    private View rightFuncHorLayout;

    private ImageView recordHImg, changeStreamHImg;

    private GridView multiScreenGridView;

    private PopupWindow streamPopupWindow;

    private View llOnekeyCallingPop;

    protected ListView streamLV;

    protected StreamAdapter streamAdapter;

    private ChangeStreamAdapter changeStreamAdapter;

    private PlayFuncAdapter playFuncAdapter;

    private static boolean hasAudioPermission = true;

    boolean helperEnabled = false;

    /**
     * There are seven meter levels, indexes 0 to 6, and index 0 is the idle image. The left and
     * right arrays must keep the same length.
     */
    private int[] leftSoundTrackImgArray = {
            R.drawable.img_soundtrack_left_0,
            R.drawable.img_soundtrack_left_1,
            R.drawable.img_soundtrack_left_2,
            R.drawable.img_soundtrack_left_3,
            R.drawable.img_soundtrack_left_4,
            R.drawable.img_soundtrack_left_5,
            R.drawable.img_soundtrack_left_6
    };

    private int[] rightSoundTrackImgArray = {
            R.drawable.img_soundtrack_right_0,
            R.drawable.img_soundtrack_right_1,
            R.drawable.img_soundtrack_right_2,
            R.drawable.img_soundtrack_right_3,
            R.drawable.img_soundtrack_right_4,
            R.drawable.img_soundtrack_right_5,
            R.drawable.img_soundtrack_right_6
    };

    private int deviceIndex;

    private int channelIndex;

    private int lastClickIndex;
    private ImageView soundHImg;

    protected Runnable mUpdateMicStatusTimer;

    boolean finishing;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.linkstate_textview) {
            ToastUtil.show(OneKeyCallAnswerVideoActivity.this, "小助手获取结果=" + helperEnabled);
        } else if (id == R.id.left_himg) {
            changeOrientation();
        } else if (id == R.id.left_btn) {
            backMethod();
        } else if (id == R.id.call_breakdown) {
            onBackPressed();
        } else if (id == R.id.btn_land_call_breakdown) {
            // finishing is set first and a waiting dialog is shown. All functions are stopped
            // before the disconnect thread starts.
            finishing = true;
            createDialog(R.string.waiting, false);
            try {
                MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_backMethod-stopAllFunc-E");
                stopAllFunc();
                MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_backMethod-stopAllFunc-X");
                new DisConnectAllThread().start();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } else if (id == R.id.btn_land_video || id == R.id.video_iv) {
            if (!allowFunction()) {
                return;
            }
            //开启关闭本地视频
            if (videoCoverLayout.getVisibility() == View.VISIBLE) {
                videoCoverLayout.setVisibility(View.GONE);
                ivVideo.setSelected(true);
                tvVideo.setText(getString(R.string.video_on));
                ivPtz.setEnabled(true);
                btnLandPtz.setEnabled(true);
                ivFullScreen.setEnabled(true);
                btnLandVideo.setSelected(true);
            } else {
                videoCoverLayout.setVisibility(View.VISIBLE);
                ivVideo.setSelected(false);
                tvVideo.setText(getString(R.string.video_off));
                ivPtz.setEnabled(false);
                btnLandPtz.setEnabled(false);
                ivFullScreen.setEnabled(false);
                btnLandVideo.setSelected(false);
            }

        } else if (id == R.id.btn_land_sound || id == R.id.sound_iv) {
            if (!allowFunction()) {
                return;
            }
            //开启关闭本地声音
            if (!isPlayingAudio) {
                isPlayingAudio = true;
                FunctionUtil.playAudio(lastClickIndex, true);
                ivSound.setSelected(true);
                tvSound.setText(getString(R.string.sound_on));
                btnLandSound.setSelected(true);

            } else {
                isPlayingAudio = false;
                FunctionUtil.playAudio(lastClickIndex, false);
                ivSound.setSelected(false);
                tvSound.setText(getString(R.string.sound_off));
                btnLandSound.setSelected(false);

            }
        } else if (id == R.id.btn_land_send_audio || id == R.id.send_audio_iv) {
            if (isLanFunction) {
                ToastUtil.show(OneKeyCallAnswerVideoActivity.this,
                        R.string.lan_device_not_support_this_func);
                return;
            }
            if (!allowFunction()) {
                return;
            }
            // This toggle reads and writes the system-wide AudioManager microphone mute, not a
            // per-channel flag. The mute stays set outside this screen, and the UI follows
            // whatever state the system reports.
            if (!mAudioManager.isMicrophoneMute()) {
                ivSendAudio.setSelected(false);
                btnLandSendAudio.setSelected(false);
                tvSendAudio.setText(getString(R.string.audio_off));
                mAudioManager.setMicrophoneMute(true);
            } else {
                ivSendAudio.setSelected(true);
                btnLandSendAudio.setSelected(true);
                tvSendAudio.setText(getString(R.string.audio_on));
                mAudioManager.setMicrophoneMute(false);
            }
        } else if (id == R.id.btn_land_ptz) {
            if (!allowFunction()) {
                return;
            }
            // The PTZ panel and the right-hand function layout are never visible at the same time.
            if (layoutLandPtz.getVisibility() == View.VISIBLE) {
                layoutLandPtz.setVisibility(View.GONE);
                rightFuncHorLayout.setVisibility(View.VISIBLE);
                btnLandPtz.setSelected(false);
            } else {
                layoutLandPtz.setVisibility(View.VISIBLE);
                rightFuncHorLayout.setVisibility(View.GONE);
                btnLandPtz.setSelected(true);
                getPTZStat();
            }
        } else if (id == R.id.iv_ptz) {

            if (!allowFunction()) {
                return;
            }
            if (isLanFunction) {
                ToastUtil.show(OneKeyCallAnswerVideoActivity.this,
                        R.string.lan_device_not_support_this_func);
                return;
            }
            getPTZStat();
            // The speed label, seek bar and value are shown only for device types 3 and 4.
            if (channelList.get(lastClickIndex).getParent()
                    .getDevType() == 3
                    || channelList.get(lastClickIndex).getParent()
                    .getDevType() == 4) {
                ptzSpeedStrTV.setVisibility(View.VISIBLE);
                ptzSeekBar.setVisibility(View.VISIBLE);
                ptzSpeedTV.setVisibility(View.VISIBLE);
            } else {
                ptzSpeedStrTV.setVisibility(View.INVISIBLE);
                ptzSeekBar.setVisibility(View.GONE);
                ptzSpeedTV.setVisibility(View.GONE);
            }
            showFuncLayout(false, 0);
        } else if (id == R.id.pop_window_answer) {
            // Order matters here. Functions on the current window are stopped before it is
            // disconnected. Its connection, I-frame, O-frame and stream flags are then cleared so
            // allowFunction and callMethod treat it as idle. Only after that are the indexes
            // pointed at the waiting caller.
            stopAllFunc();
            FunctionUtil.disconnect(lastClickIndex);
            channelList.get(lastClickIndex).setConnected(false);
            channelList.get(lastClickIndex).setConnecting(false);
            channelList.get(lastClickIndex).setIFRAMEOK(false);
            channelList.get(lastClickIndex).setOFrameOK(false);
            channelList.get(lastClickIndex).setStreamOpen(false);

            // deviceIndex and channelIndex must be set before setChannels, which rebuilds the
            // window list for the waiting caller.
            deviceIndex = AppBridgeUtil.getIndexByGuid(waitingDeviceSn);
            channelIndex = waitingChannelId;

            setChannels();

            Channel channel = channelList.get(lastClickIndex);
            changeWindow(1);
            llOnekeyCallingPop.setVisibility(View.GONE);
        } else if (id == R.id.pop_window_reject) {
            // Rejecting opens a connect-only session on window index 10 and sends "refuse" on the
            // same index. Both calls must use the same index.
            Log.v("OneKeyCallAnswerVideoActivity", "refuseCall:deviceSn=" + waitingDeviceSn + ";channelId=" + waitingChannelId + ";refuse");
            Device device1 = AppBridgeUtil.getDeviceByGuid(waitingDeviceSn);
            waitingplayDevIndex = AppBridgeUtil.getIndexByGuid(waitingDeviceSn);

            Log.d("OneKeyCallAnswerVideoActivity", "octConnectOnly result:"
                    + ConnectUtil.octConnectOnly(10, waitingplayDevIndex
                    , device1.getFullNo(), device1.getUser(), device1.getPwd(), device1
                            .getIp(), device1.getPort(), 0));

            OctOneKeyCallUtil.octDevSetActiveCall(10, "refuse", device1.getUser(), device1
                    .getPwd());
        } else if (id == R.id.right_himg || id == R.id.right_btn) {
            Log.i("YBLLLDATARIGHT", "   right  111   ");
            if (multiScreenGridView.getVisibility() == View.VISIBLE) {
                multiScreenGridView.setVisibility(View.GONE);
            } else {
                multiScreenGridView.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.doublecall_ver_btn) {
            if (!allowFunction()) {
                return;
            }
            // Functions act on lastClickIndex, so the view is first reduced to a single window.
            changeOneScreen();
            doubleCall();
        } else if (id == R.id.sound_himg) {
            if (!allowFunction()) {
                return;
            }
            changeOneScreen();
            // Sound cannot be toggled while a voice call is running on this channel.
            if (channelList.get(lastClickIndex).isVoiceCalling()) {
                ToastUtil.show(OneKeyCallAnswerVideoActivity.this, R.string.sound_forbidden);
                return;
            }
            boolean result = sound(lastClickIndex);
            if (result) {
                soundHImg.setImageResource(R.drawable.ic_sound_on_hor);
                playFuncAdapter.setSoundOpen(true);
                playFuncAdapter.notifyDataSetChanged();
            } else {
                soundHImg.setImageResource(R.drawable.ic_sound_off_hor);
                playFuncAdapter.setSoundOpen(false);
                playFuncAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.capture_himg) {
            if (!allowFunction()) {
                return;
            }
            changeOneScreen();
            capture(lastClickIndex);
        } else if (id == R.id.record_himg) {
            if (!allowFunction()) {
                return;
            }
            changeOneScreen();
            boolean result = record(lastClickIndex, channelList.get(lastClickIndex).getChannel()
                    , true, channelList.get(lastClickIndex).isSupportVIFrame());
            if (result) {
                recordHImg.setImageResource(R.drawable.ic_recording_land);
                playFuncAdapter.setRecordOpen(true);
                playFuncAdapter.notifyDataSetChanged();
            } else {
                recordHImg.setImageResource(R.drawable.ic_record_hor);
                playFuncAdapter.setRecordOpen(false);
                playFuncAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.call_himg) {//Voice
            if (!allowFunction()) {
                return;
            }
            if (isLanFunction) {
                ToastUtil.show(OneKeyCallAnswerVideoActivity.this,
                        R.string.lan_device_not_support_this_func);
                return;
            }
            if (callMoveBtn.getVisibility() == View.VISIBLE) {
                callMoveBtn.setVisibility(View.GONE);
            } else {
                // Single-voice channels use press-to-talk; other channels use press-to-open.
                if (channelList.get(lastClickIndex).isSingleVoice()) {
                    callMoveBtn.setText(R.string.press_to_talk);
                } else {
                    callMoveBtn.setText(R.string.press_to_open);
                }
            }

            checkPermission();
        } else if (id == R.id.remote_himg) {
            if (!allowFunction()) {
                return;
            }
            changeOneScreen();
            remotePlay();
        } else if (id == R.id.ptz_himg) {
            getPTZStat();
            if (!allowFunction()) {
                return;
            }
            if (isLanFunction) {
                ToastUtil.show(OneKeyCallAnswerVideoActivity.this,
                        R.string.lan_device_not_support_this_func);
                return;
            }
            changeOneScreen();
        } else if (id == R.id.changestream_himg) {
            if (!allowFunction()) {
                return;
            }
            if (isLanFunction) {
                ToastUtil.show(OneKeyCallAnswerVideoActivity.this,
                        R.string.lan_device_not_support_this_func);
                return;
            }
            popStreamWindow();
        } else if (id == R.id.notfull_himg || id == R.id.full_img) {
            changeOrientation();
        }
    }

    /**
     * CURRENT_SCREEN_COUNT is static, so every instance of this activity sees the same value.
     * changeWindow runs only when the count is not already 1.
     */
    private void changeOneScreen() {
        if (1 != CURRENT_SCREEN_COUNT) {
            changeWindow(1);
        }
    }

    protected void initStreamPopWindow() {
        View view = LayoutInflater.from(OneKeyCallAnswerVideoActivity.this).inflate(
                R.layout.popwindow_stream, null);
        streamLV = (ListView) view.findViewById(R.id.stream_listview);
        streamAdapter = new StreamAdapter(OneKeyCallAnswerVideoActivity.this);
        streamAdapter.setData(getResources().getStringArray(R.array.array_stream), null);
        streamLV.setAdapter(streamAdapter);
        streamLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions start at 0 and stream numbers start at 1, so position 0 selects
                // stream 1.
                changeStream(position + 1);
                streamPopupWindow.dismiss();
            }
        });
        // The popup is focusable and sized from the screen width. For example, a width of 1080
        // gives 216 by 270.
        streamPopupWindow = new PopupWindow(view, mScreenWidth / 5, mScreenWidth / 4, true);
        streamPopupWindow.setTouchable(true);
        // Returning false lets touches reach the popup normally. The background drawable set below
        // lets touches outside the popup dismiss it.
        streamPopupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        streamPopupWindow.setBackgroundDrawable(getResources()
                .getDrawable(R.drawable.icon_transparent));
    }

    /**
     * Tapping the button shows the popup or hides it. The popup is built on first use.
     */
    public void popStreamWindow() {
        if (!allowFunction()) {
            return;
        }
        if (streamPopupWindow != null) {
            if (streamPopupWindow.isShowing()) {
                streamPopupWindow.dismiss();
            } else {
                int[] location = new int[2];
                changeStreamHImg.getLocationOnScreen(location);
                // The popup is placed above the anchor. It is shifted left by width/15 and raised
                // by its own height plus width/45. For a width of 1080 that is 72 left and 270 +
                // 24 up.
                streamPopupWindow.showAtLocation(changeStreamHImg,
                        Gravity.NO_GRAVITY, location[0] - mScreenWidth / 15,
                        location[1] - streamPopupWindow.getHeight() - mScreenWidth / 45);
            }
        } else {
            initStreamPopWindow();
            int[] location = new int[2];
            changeStreamHImg.getLocationOnScreen(location);
            streamPopupWindow.showAtLocation(changeStreamHImg, Gravity.NO_GRAVITY, location[0]
                            - mScreenWidth / 15,
                    location[1] - streamPopupWindow.getHeight() - mScreenWidth / 45);
        }
    }


    private boolean isLanFunction;

    /**
     * Every function button goes through this gate. A function is allowed only after the selected
     * channel has received its first I-frame; until then a toast asks the user to wait.
     * lastClickIndex must be a valid index into channelList.
     */
    private boolean allowFunction() {
        if (channelList.get(lastClickIndex).isIFRAMEOK()) {
            return true;
        } else {
            ToastUtil.show(OneKeyCallAnswerVideoActivity.this, R.string.wait_connect);
            return false;
        }
    }

    /**
     * EasyPermissions calls this method again once request code 1234 is granted. The static
     * hasAudioPermission flag tells the two calls apart. When permission is missing, the flag is
     * set to false before asking. On the call that follows the grant, the flag is only set back to
     * true, so the talk does not start until the user taps again. The flag is static, so every
     * instance of this activity shares it.
     */
    @AfterPermissionGranted(1234)
    public void checkPermission() {
        String[] perms = {Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions(this, perms)) {
            if (hasAudioPermission) {
                callMethod();
            } else {
                hasAudioPermission = true;
            }
        } else {
            hasAudioPermission = false;
            String notice = CommonPermissionUtils.getInstance().getNameByPermissionArray(this, perms);
            // The request code must stay 1234 to match @AfterPermissionGranted, or the method is
            // not called again after the grant.
            EasyPermissions.requestPermissions(this, getString(R.string.permission_request, notice),
                    1234, perms);
        }
    }

    @Override
    public void onWorksWhenPermissionsDenied(String permmsions, List<String> list) {
        super.onWorksWhenPermissionsDenied(permmsions, list);
        CustomDialog mGpsDialog = new CustomDialog.Builder(this).setMessage(getString(R.string.permission_miss, permmsions))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int witch) {
                        dialog.dismiss();
                        finish();
                    }
                }).setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int witch) {
                        dialog.dismiss();
                        Intent intent = new Intent(
                                Settings.ACTION_SETTINGS);
                        startActivityForResult(intent,
                                1234);
                    }
                }).create();
        mGpsDialog.setCanceledOnTouchOutside(true);
        mGpsDialog.setCancelable(true);
        mGpsDialog.show();
    }

    /**
     * Nothing happens unless the selected channel is connected. The mic meter timer is stopped and
     * sound is closed before the call is toggled.
     */
    public void callMethod() {
        Log.i("YBLLLDATACALL", "  callMethod  ");
        if (channelList.get(lastClickIndex).isConnected()) {
            if (channelList.get(lastClickIndex).isSupportVoice()) {
                handler.removeCallbacks(mUpdateMicStatusTimer);
                closeSound();
                createDialog("", false);
                if (channelList.get(lastClickIndex).isSingleVoice()) {
                    singleCall();
                } else {
                    doubleCall();
                }
            } else {
                ToastUtil.show(OneKeyCallAnswerVideoActivity.this,
                        R.string.device_not_support_this_func);
            }
        }
    }

    /**
     * This toggles a single-voice call. Stopping also closes sound and resets the meter and
     * buttons. Starting opens sound, and the UI is updated elsewhere.
     */
    public void singleCall() {
        Log.i("YBLLLDATACALL", "  singleCall  ");
        MyLog.e("OneKeyCallAnswerVideoActivity", "CallChat_singleCall_E");
        if (channelList.get(lastClickIndex).isVoiceCalling()) {
            FunctionUtil.stopCall(lastClickIndex, 3);
            FunctionUtil.closeSound(lastClickIndex);
            resetSingleCallShow();
        } else {
            ToastUtil.show(OneKeyCallAnswerVideoActivity.this,
                    R.string.openning_call);
            FunctionUtil.startCall(lastClickIndex,
                    channelList.get(lastClickIndex).getChannel(), false, 3);
            FunctionUtil.openSound(lastClickIndex);
        }
        MyLog.e("OneKeyCallAnswerVideoActivity", "CallChat_singleCall_X");

    }

    /**
     * The mic meter is returned to level 0 and its timer removed, so no pending update redraws it
     * afterwards.
     */
    public void resetSingleCallShow() {
        handler.removeCallbacks(mUpdateMicStatusTimer);
        leftSingleSoundTrack.setImageResource(leftSoundTrackImgArray[0]);
        rightSingleSoundTrack.setImageResource(rightSoundTrackImgArray[0]);
        callMoveBtn.setVisibility(View.GONE);
        showFuncLayout(true, 0);
    }

    /**
     * This toggles a double call, but only on a connected channel. No UI is reset here.
     */
    public void doubleCall() {
        MyLog.e("OneKeyCallAnswerVideoActivity", "CallChat_doubleCall_E");
        Log.i("YBLLLDATACALL", "  doubleCall  ");
        if (channelList.get(lastClickIndex).isConnected()) {
            if (channelList.get(lastClickIndex).isVoiceCalling()) {
                closeCall();
            } else {
                ToastUtil.show(OneKeyCallAnswerVideoActivity.this,
                        R.string.openning_call);

                FunctionUtil.startCall(lastClickIndex,
                        channelList.get(lastClickIndex).getChannel(), false, 3);

            }
        }
        MyLog.e("OneKeyCallAnswerVideoActivity", "CallChat_doubleCall_X");
    }

    public void resetDoubleCallShow() {
        handler.removeCallbacks(mUpdateMicStatusTimer);
        leftDoubleSoundTrack.setImageResource(leftSoundTrackImgArray[0]);
        rightDoubleSoundTrack.setImageResource(rightSoundTrackImgArray[0]);
        doubleCallBtn.setBackgroundResource(R.drawable.selector_call_ver);
        callMoveBtn.setVisibility(View.GONE);
        showFuncLayout(true, 0);
    }

    /**
     * This is the inverse of the popup mapping: stream 2 selects list index 1 in both adapters.
     */
    public void resetStream(int stream) {
        changeStreamAdapter.setSelectedIndex(stream - 1);
        streamAdapter.setSelectedIndex(stream - 1);
        changeStreamAdapter.notifyDataSetChanged();
        streamAdapter.notifyDataSetChanged();
    }

}
