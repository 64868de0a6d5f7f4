package com.dratelor.play.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draneto.CloudSee.play.R;
import com.dratelor.Jni;
import com.dratelor.base.utils.CommonPermissionUtils;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.play.bean.Channel;
import com.dratelor.play.tools.PlaySettings;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class JVPlayActivity extends PlayActivity implements
        PlayWindowManager.OnUiListener {

    public static int playFlag = -1;
    private static int CURRENT_SCREEN_COUNT = 1;
    private Button callMoveBtn;
    private ChangeStreamAdapter changeStreamAdapter;
    private ImageView changeStreamHImg;
    private ArrayList<Channel> channelList;
    private Button doubleCallBtn;
    private ImageView leftDoubleSoundTrack;
    private ImageView leftSingleSoundTrack;
    private GridView multiScreenGridView;
    private PlayFuncAdapter playFuncAdapter;
    private RelativeLayout playHorRL;
    private RelativeLayout playVerRL;
    private ImageView recordHImg;
    private ImageView rightDoubleSoundTrack;
    private ImageView rightSingleSoundTrack;
    private ImageView soundHImg;
    protected StreamAdapter streamAdapter;
    private TextView streamChangingTV;
    protected ListView streamLV;
    private int lastClickIndex;
    private boolean changingStream;
    private boolean isLanFunction; // 是否是局域网连接模式
    boolean helperEnabled = false;
    private PopupWindow streamPopupWindow;
    private int[] leftSoundTrackImgArray = {R.drawable.img_soundtrack_left_0, R.drawable.img_soundtrack_left_1,
            R.drawable.img_soundtrack_left_2, R.drawable.img_soundtrack_left_3, R.drawable.img_soundtrack_left_4,
            R.drawable.img_soundtrack_left_5, R.drawable.img_soundtrack_left_6};
    private int[] rightSoundTrackImgArray = {R.drawable.img_soundtrack_right_0, R.drawable.img_soundtrack_right_1,
            R.drawable.img_soundtrack_right_2, R.drawable.img_soundtrack_right_3, R.drawable.img_soundtrack_right_4,
            R.drawable.img_soundtrack_right_5, R.drawable.img_soundtrack_right_6};
    private int lastVoiceCallIndex;
    private boolean backFunc;
    protected Runnable mUpdateMicStatusTimer;


    // Sends a short press of the PTZ command for the given direction; direction 0 stops the movement
    public void sendPtzCmdByDirection(final int direction) {
        // Directions 9, 16, 17 and 18 map to commands 4, 2, 3 and 1. Any other value, including 0,
        // maps to command 0.
        int ptzCmd;
        switch (direction) {
            case 9:
                ptzCmd = 4;
                break;
            case 16:
                ptzCmd = 2;
                break;
            case 17:
                ptzCmd = 3;
                break;
            case 18:
                ptzCmd = 1;
                break;
            default:
                ptzCmd = 0;
                break;
        }
        // The list lookup throws when lastClickIndex is out of range. The speed read on the next
        // line also dereferences this channel before the null test below.
        Channel channel = channelList.get(lastClickIndex);
        // Only device type 4 sends its stored PTZ speed; every other type sends speed 0.
        int ptzSpeed = channel.getParent().getDeviceType() == 4 ? channel.getParent().getPtzSpeed() : 0;// 云台速度

        if (channel != null && channel.isConnected()) {
            // Direction 0 is a release: it sends the "up" half of the command and clears all four
            // arrow highlights, whichever one was lit.
            if (direction == 0) {
                FunctionUtil.sendCtrlCMDLongPush(lastClickIndex, ptzCmd, false, ptzSpeed);
                showPTZDirection(lastClickIndex,
                        17, false, -1);
                showPTZDirection(lastClickIndex,
                        18, false, -1);
                showPTZDirection(lastClickIndex,
                        9, false, -1);
                showPTZDirection(lastClickIndex,
                        16, false, -1);
                return;
            } else {
                // Each direction lights the other code of its pair: 16 lights arrow 18, 18 lights
                // 16, 17 lights 9, and 9 lights 17. The delayed runnable below uses the same
                // pairing, so the arrow lit here is the one it clears.
                switch (direction) {
                    case 16: {
                        showPTZDirection(lastClickIndex,
                                18, true, -1);
                        break;
                    }
                    case 18: {
                        showPTZDirection(lastClickIndex,
                                16, true, -1);
                        break;
                    }
                    case 17: {
                        showPTZDirection(lastClickIndex,
                                9, true, -1);
                        break;
                    }
                    case 9: {
                        showPTZDirection(lastClickIndex,
                                17, true, -1);
                        break;
                    }
                }
            }
            // Press, hold and release: the command is pushed down, held while this thread sleeps
            // 400 ms, then released. The camera therefore moves for about that long per call.
            FunctionUtil.sendCtrlCMDLongPush(lastClickIndex, ptzCmd, true, ptzSpeed);
            try {
                Thread.sleep(400);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            FunctionUtil.sendCtrlCMDLongPush(lastClickIndex, ptzCmd, false, ptzSpeed);
            // The highlight is cleared 400 ms after the release, so an arrow stays lit about 800
            // ms in total (400 ms sleep plus 400 ms delay).
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    switch (direction) {
                        case 16: {
                            showPTZDirection(lastClickIndex,
                                    18, false, -1);
                            break;
                        }
                        case 18: {
                            showPTZDirection(lastClickIndex,
                                    16, false, -1);
                            break;
                        }
                        case 17: {
                            showPTZDirection(lastClickIndex,
                                    9, false, -1);
                            break;
                        }
                        case 9: {
                            showPTZDirection(lastClickIndex,
                                    17, false, -1);
                            break;
                        }
                    }
                }
            }, 400);
        }
    }


    /**
     * 请求录音权限
     */
    @AfterPermissionGranted(1234)
    public void checkPermission() {
        String[] perms = {Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions(this, perms)) {
            callMethod();
        } else {
            // Do not have permissions, request them now
            String tips = CommonPermissionUtils.getInstance().getNameByPermissionArray(this, perms);
            EasyPermissions.requestPermissions(this,
                    getString(R.string.permission_request, tips), 1234,
                    perms);
        }
    }

    @Override
    public void onWorksWhenPermissionsDenied(String perm, List<String> perms) {
        super.onWorksWhenPermissionsDenied(perm, perms);
        // Cancel closes the whole player. The other button opens the system settings screen,
        // reusing request code 1234 for the result.
        CustomDialog dialog = new CustomDialog.Builder(this)
                .setMessage(getString(R.string.permission_miss, perm))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        JVPlayActivity.this.finish();
                    }
                }).setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        JVPlayActivity.this.startActivityForResult(intent, 1234);
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    @Override
    public void onClick(View source) {
        int id = source.getId();

        if (id == R.id.linkstate_textview) {
            helperEnabled = FunctionUtil.hasEnableHelper(channelList.get(lastClickIndex).getParent()
                    .getFullNo());
            ToastUtil.show(this, "小助手获取结果=" + helperEnabled);

        } else if (id == R.id.left_himg || id == R.id.full_img) {
            changeOrientation();

        } else if (id == R.id.left_btn) {
            backMethod();

        } else if (id == R.id.right_himg || id == R.id.right_btn) {
            if (multiScreenGridView.getVisibility() == View.VISIBLE) {
                multiScreenGridView.setVisibility(View.GONE);
            } else {
                multiScreenGridView.setVisibility(View.VISIBLE);
            }

        } else if (id == R.id.doublecall_ver_btn) {
            if (allowFunction()) {
                changeOneScreen();
                doubleCall();
            }

        } else if (id == R.id.sound_himg) {
            if (allowFunction()) {
                changeOneScreen();
                if (!channelList.get(lastClickIndex).isVoiceCalling()) {
                    if (sound(lastClickIndex)) {
                        soundHImg.setImageResource(R.drawable.ic_sound_on_hor);
                        playFuncAdapter.setSoundOpen(true);
                        playFuncAdapter.notifyDataSetChanged();
                    } else {
                        soundHImg.setImageResource(R.drawable.ic_sound_off_hor);
                        playFuncAdapter.setSoundOpen(false);
                        playFuncAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.show(JVPlayActivity.this,
                            R.string.sound_forbidden);
                }
            }

        } else if (id == R.id.capture_himg) {
            if (allowFunction()) {
                changeOneScreen();
                capture(lastClickIndex);
            }

        } else if (id == R.id.record_himg) {
            if (allowFunction()) {
                changeOneScreen();
                if (record(lastClickIndex,
                        channelList.get(lastClickIndex).getChannel(), true,
                        channelList.get(lastClickIndex).isSupportVIFrame())) {
                    recordHImg.setImageResource(R.drawable.ic_recording_land);
                    playFuncAdapter.setRecordOpen(true);
                    playFuncAdapter.notifyDataSetChanged();
                } else {
                    recordHImg.setImageResource(R.drawable.ic_record_hor);
                    playFuncAdapter.setRecordOpen(false);
                    playFuncAdapter.notifyDataSetChanged();

                }
            }

        } else if (id == R.id.call_himg) {
            if (allowFunction()) {
                if (isLanFunction) {
                    ToastUtil.show(JVPlayActivity.this,
                            R.string.lan_device_not_support_this_func);
                } else {
                    // A tap while the talk button is visible only hides it. Otherwise its label is
                    // chosen from the single-voice flag. checkPermission runs in both cases, so
                    // every tap also toggles the call through callMethod.
                    if (callMoveBtn.getVisibility() == View.VISIBLE) {
                        callMoveBtn.setVisibility(View.GONE);
                    } else {
                        if (channelList.get(lastClickIndex).isSingleVoice()) {
                            callMoveBtn.setText(R.string.press_to_talk);
                        } else {
                            callMoveBtn.setText(R.string.press_to_open);
                        }
                    }
                    checkPermission();
                }
            }

        } else if (id == R.id.remote_himg) {
            if (allowFunction()) {
                changeOneScreen();
                remotePlay();
            }

        } else if (id == R.id.ptz_himg) {
            if (allowFunction()) {
                if (isLanFunction) {
                    ToastUtil.show(JVPlayActivity.this,
                            R.string.lan_device_not_support_this_func);
                } else {
                    changeOneScreen();
                }

            }

        } else if (id == R.id.changestream_himg) {
            if (allowFunction()) {
                if (isLanFunction) {
                    ToastUtil.show(JVPlayActivity.this,
                            R.string.lan_device_not_support_this_func);
                } else {
                    // Only device types 4 and 5 offer stream switching. A negative selected index
                    // means the device reported no current stream, so the user is asked to update
                    // it.
                    if (channelList.get(lastClickIndex).getParent()
                            .getDeviceType() == 4
                            || channelList.get(lastClickIndex).getParent()
                            .getDeviceType() == 5) {
                        if (changeStreamAdapter.getSelectedIndex() < 0) {

                            ToastUtil.show(JVPlayActivity.this,
                                    getString(R.string.update_device_to_support_this_func));
                            Log.i("YBLLLDATA", "    func   ");
                        } else {
                            popStreamWindow();
                        }
                    } else {
                        ToastUtil.show(JVPlayActivity.this,
                                getString(R.string.device_not_support_this_func));
                    }
                }
            }

        } else if (id == R.id.notfull_himg) {
            this.changeOrientation();

        } else if (id == R.id.btn_next_for_checkview) {
            if (!allowFunction()) {
                Log.i("YBLLLDATA", "  allowFunction  ");
                return;
            } else {
                Log.i("YBLLLDATA", "  backMethod  ");
                // Cleared before backMethod, which may read it.
                backFunc = false;
                backMethod();
            }

        }

    }

    private void changeOneScreen() {

        // Functions that act on lastClickIndex first fall back to a single window when more than
        // one is shown.
        if (1 != CURRENT_SCREEN_COUNT) {// 不是单屏
            changeWindow(1);
        }
    }

    protected void initStreamPopuptWindow() {

        View view = LayoutInflater.from(this).inflate(
                R.layout.popwindow_stream, null);
        streamLV = (ListView) view.findViewById(R.id.stream_listview);

        streamAdapter = new StreamAdapter(this);
        String[] streamStrings = getResources().getStringArray(R.array.array_stream);
        streamAdapter.setData(streamStrings, null);

        streamLV.setAdapter(streamAdapter);
        streamLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // List positions are 0-based but stream indexes are 1-based. Position 0 requests
                // stream 1, matching the streamIndex - 1 lookup in changeStreamTextColor.
                changeStream(position + 1);
                streamPopupWindow.dismiss();
            }
        });

        // The size follows screen width. A 1080 px width gives a 216 x 270 px popup.
        streamPopupWindow = new PopupWindow(view, mScreenWidth / 5,
                mScreenWidth / 4, true);
        streamPopupWindow.setTouchable(true);
        streamPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets touches reach the popup's own views.
                return false;
            }
        });
        // A background drawable is what lets a touch outside the focusable popup dismiss it on
        // older platform versions.
        streamPopupWindow.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.icon_transparent));
    }

    /**
     * The popup is built lazily on first use. Later taps toggle it between shown and dismissed.
     */
    public void popStreamWindow() {
        if (allowFunction()) {
            if (null != streamPopupWindow) {
                if (streamPopupWindow.isShowing()) {
                    streamPopupWindow.dismiss();
                } else {
                    int[] location = new int[2];
                    changeStreamHImg.getLocationOnScreen(location);
                    // The popup is placed above and left of the button. With a 1080 px width, x is
                    // the button's left minus 72 px, and y is its top minus the 270 px popup
                    // height minus 24 px.
                    streamPopupWindow.showAtLocation(changeStreamHImg,
                            Gravity.NO_GRAVITY, location[0] - mScreenWidth / 15,
                            location[1] - streamPopupWindow.getHeight() - mScreenWidth / 45);
                }
            } else {
                initStreamPopuptWindow();
                int[] location = new int[2];
                changeStreamHImg.getLocationOnScreen(location);
                streamPopupWindow.showAtLocation(changeStreamHImg,
                        Gravity.NO_GRAVITY, location[0] - mScreenWidth / 15,
                        location[1] - streamPopupWindow.getHeight() - mScreenWidth / 45);
            }

        }
    }


    /**
     * This gates every player function until the channel reports isIFRAMEOK(). Until then a
     * wait-for-connection toast is shown and false is returned.
     */
    private boolean allowFunction() {
        if (channelList.get(lastClickIndex).isIFRAMEOK()) {
            return true;
        } else {
            ToastUtil.show(JVPlayActivity.this, R.string.wait_connect);
            return false;
        }
    }

    public void callMethod() {

        // Any pending mic-level update is dropped before the call state changes, so it cannot draw
        // over the new state.
        handler.removeCallbacks(mUpdateMicStatusTimer);

        if (channelList.get(lastClickIndex).isSupportVoice()) {// 判断设备与通道是否支持加拨
            // This records which window the call was started on.
            lastVoiceCallIndex = lastClickIndex;
            // Local sound playback is closed before either kind of call starts.
            closeSound();
            // Parent type 2 selects the one-way path. Every other type uses the two-way call.
            if (2 == channelList.get(lastClickIndex).getParent()
                    .getType()) {//单向语音
                channelList.get(lastClickIndex).setSingleVoice(true);
                createDialog("", false);
                singleCall();
            } else {
                channelList.get(lastClickIndex).setSingleVoice(false);
                createDialog("", false);
                doubleCall();
            }
        } else {
            ToastUtil.show(this, R.string.device_not_support_this_func);
        }

    }

    // 单向语音
    public void singleCall() {
        channelList.get(lastClickIndex).setSingleVoice(true);
        // The call flag is read here, not set. One call starts the call and the next call stops
        // it. Stopping also closes the sound opened at start and resets the talk UI.
        if (channelList.get(lastClickIndex).isVoiceCalling()) {
            FunctionUtil.stopCall(lastClickIndex, 0);
            FunctionUtil.closeSound(lastClickIndex);
            resetSingleCallShow();

        } else {
            ToastUtil.show(JVPlayActivity.this,
                    R.string.openning_call);
            FunctionUtil.startCall(lastClickIndex, false, 0);
            FunctionUtil.openSound(lastClickIndex);
        }
    }

    // double call
    public void doubleCall() {
        channelList.get(lastClickIndex).setSingleVoice(false);
        if (channelList.get(lastClickIndex).isVoiceCalling()) {// 停止语音加拨
            createDialog("", false);
            // The talk source is turned off before the call stops, and turned on only after the
            // call starts. This keeps it active only while a call exists.
            FunctionUtil.setTalkSource(lastClickIndex, false);
            FunctionUtil.stopCall(lastClickIndex, 0);
            resetDoubleCallShow();
        } else {
            ToastUtil.show(JVPlayActivity.this,
                    R.string.openning_call);
            FunctionUtil.startCall(lastClickIndex, true, 0);
            FunctionUtil.setTalkSource(lastClickIndex, true);
        }
    }


    /**
     * Resets the one-way talk UI: stops the mic timer, restores frame 0 of both sound-track images
     * and hides the talk button.
     */
    public void resetSingleCallShow() {
        handler.removeCallbacks(mUpdateMicStatusTimer);
        // 恢复声纹图样
        leftSingleSoundTrack
                .setImageResource(leftSoundTrackImgArray[0]);
        rightSingleSoundTrack
                .setImageResource(rightSoundTrackImgArray[0]);

        callMoveBtn.setVisibility(View.GONE);

        // playFlag 3 hides the function layout with argument 4. Every other value shows it with
        // argument 0.
        if (playFlag == 3) {
            showFuncLayout(false, 4);
        } else {
            showFuncLayout(true, 0);
        }

    }

    public void resetDoubleCallShow() {
        handler.removeCallbacks(mUpdateMicStatusTimer);
        // 恢复声纹图样
        leftDoubleSoundTrack
                .setImageResource(leftSoundTrackImgArray[0]);
        rightDoubleSoundTrack
                .setImageResource(rightSoundTrackImgArray[0]);

        doubleCallBtn
                .setBackgroundResource(R.drawable.selector_call_ver);
        callMoveBtn.setVisibility(View.GONE);

        if (playFlag == 3) {
            showFuncLayout(false, 4);
        } else {
            showFuncLayout(true, 0);
        }
    }


    public void changeStream(int streamIndex) {
        // Choosing the current stream does nothing. This keeps the "changing" banner from showing
        // when no switch is sent.
        if (streamIndex == channelList.get(lastClickIndex).getStreamIndex()) {
            return;
        }
        boolean mobileQuality = channelList.get(lastClickIndex)
                .isMobileQuality();
        // The flag is raised and the banner shown before the request goes out.
        changingStream = true;

        changeStreamTextColor(true, streamIndex);

        // Channels with mobile quality use changeStream. All others use cloudChangeStreamOld.
        if (mobileQuality) {
            FunctionUtil.changeStream(lastClickIndex, 0, streamIndex, 0);

        } else {
            FunctionUtil.cloudChangeStreamOld(lastClickIndex, streamIndex);
        }

    }

    // 流畅、清晰、超清的提示
    public void changeStreamTextColor(boolean start, int streamIndex) {
        playHorRL.setVisibility(View.GONE);
        playVerRL.setVisibility(View.GONE);

        // streamIndex is 1-based. A value of 0 or above the array length throws
        // ArrayIndexOutOfBoundsException.
        String streamStr = getResources().getStringArray(R.array.array_stream)[streamIndex - 1];

        String fullStr = start ? (getResources()
                .getString(R.string.changestream_start1)
                + streamStr + getResources().getString(
                R.string.changestream_start2))
                : (getResources().getString(R.string.changestream_end1)
                + streamStr + getResources().getString(
                R.string.changestream_end2));

        // indexOf finds the first match. If the prefix text already contains the stream name, the
        // color lands on that earlier copy.
        int indexStart = fullStr.indexOf(streamStr);
        int indexEnd = indexStart + streamStr.length();
        SpannableStringBuilder style = new SpannableStringBuilder(fullStr);
        // EXCLUSIVE_INCLUSIVE extends the color over text later appended right after the name.
        style.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.main1)),
                indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        streamChangingTV.setText(style);
        streamChangingTV.setVisibility(View.VISIBLE);
    }


    // 流畅、清晰、超清的提示
    public void changeStreamTextColor(boolean start, int streamIndexOfTPStream, boolean isTPStream) {
        // Both control bars are hidden before the index is checked. A rejected index still leaves
        // them hidden with no banner shown.
        playHorRL.setVisibility(View.GONE);
        playVerRL.setVisibility(View.GONE);

        String streamStr = "";
        // Third-party streams accept indexes 1 and 2 only. Other streams accept 1 to 3. Anything
        // else is logged and ignored.
        if (isTPStream) { // 三方流
            if (streamIndexOfTPStream == 1) {
                streamStr = getResources().getStringArray(R.array.array_stream)[streamIndexOfTPStream - 1];
            } else if (streamIndexOfTPStream == 2) {
                streamStr = getResources().getStringArray(R.array.array_stream)[streamIndexOfTPStream - 1];
            } else {
                MyLog.d("JVPlayActivity", "error mobileQuality = " + streamIndexOfTPStream);
                return;
            }
        } else {
            if (streamIndexOfTPStream == 1) {
                streamStr = getResources().getStringArray(R.array.array_stream)[streamIndexOfTPStream - 1];
            } else if (streamIndexOfTPStream == 2) {
                streamStr = getResources().getStringArray(R.array.array_stream)[streamIndexOfTPStream - 1];
            } else if (streamIndexOfTPStream == 3) {
                streamStr = getResources().getStringArray(R.array.array_stream)[streamIndexOfTPStream - 1];
            } else {
                MyLog.d("JVPlayActivity", "error mobileQuality = " + streamIndexOfTPStream);
                return;
            }
        }
        String fullStr = start ? (getResources()
                .getString(R.string.changestream_start1)
                + streamStr + getResources().getString(
                R.string.changestream_start2))
                : (getResources().getString(R.string.changestream_end1)
                + streamStr + getResources().getString(
                R.string.changestream_end2));

        int indexStart = fullStr.indexOf(streamStr);
        int indexEnd = indexStart + streamStr.length();
        SpannableStringBuilder style = new SpannableStringBuilder(fullStr);
        style.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.main1)),
                indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        streamChangingTV.setText(style);
        streamChangingTV.setVisibility(View.VISIBLE);
    }


    // 远程回放
    public void remotePlay() {
        if (isLanFunction) {
            ToastUtil.show(this, R.string.lan_device_not_support_this_func);
            return;
        }

        // A master-control version of 1 selects the timestamp-based playback screen. Any other
        // value opens the older one.
        int supportTimeStamp = Jni.getMasterControlVersion(lastClickIndex);
        if (PlaySettings.getInstance().isDebugMode()) {
            // This shows the raw version only in debug mode.
            ToastUtil.show(this, "是否带时间戳的接口返回：supportTimeStamp=" + supportTimeStamp);
        }

        Channel mChannel = channelList.get(lastClickIndex);
        if (mChannel != null && mChannel.isConnected()) {
            // Running functions are stopped before leaving the player screen.
            stopAllFunc();
            Intent intent = new Intent();
            if (1 == supportTimeStamp) {
                intent.setClass(this, JVRemoteLinePlayActivity.class);//新回放接口，按时间戳查询和请求
                intent.putExtra("hasTimeStamp", true);//是否支持时间戳
            } else {
                intent.setClass(this, JVRemotePlayActivity.class);
                intent.putExtra("hasTimeStamp", false);
            }
            // These extra keys must match the ones read by both playback activities.
            intent.putExtra("isSupportVIFrame", mChannel.isSupportVIFrame());
            intent.putExtra("indexOfChannel", mChannel.getIndex());
            intent.putExtra("channelOfChannel", mChannel.getChannel());
            intent.putExtra("DeviceType", mChannel.getParent().getDeviceType());
            intent.putExtra("isJFH", mChannel.getParent().isJFH());
            MyLog.e("JVPlayActivity", "ceshi_remotePlay,index=" + mChannel.getIndex() + ",channel=" + mChannel.getChannel());
            // Request code 1002 identifies this return in onActivityResult.
            startActivityForResult(intent, 1002);
        }
    }

}
