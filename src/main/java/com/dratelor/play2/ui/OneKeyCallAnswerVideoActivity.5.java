package com.dratelor.play2.ui;

import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.draneto.CloudSee.play2.R;
import com.dratelor.ConnectUtil;
import com.dratelor.SelfConsts;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.OctOneKeyCallUtil;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.encode.encodebean.DevInfo;
import com.dratelor.play.tools.PlaySettings;
import com.dratelor.play.ui.MyViewPager;
import com.dratelor.play2.bean.Channel;
import com.dratelor.play2.bean.Device;
import com.dratelor.play2.modularization.AppBridgeUtil;
import com.dratelor.utils.MyActivityManager;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 监控播放界面
 */
public class OneKeyCallAnswerVideoActivity extends PlayActivity implements
        PlayWindowManager.OnUiListener {

    private PlayFuncAdapter playFuncAdapter;
    private PlayWindowManager manager;
    private MyViewPager playViewPager;
    // 当前的页卡索引
    private int currentPageIndex;
    private boolean isLanFunction;
    /** 当前窗口数 */
    private static int CURRENT_SCREEN_COUNT = 1;
    private static int WIDTH = -1;
    private static int HEIGHT = -1;
    private int currentYTSpeed;
    /**
     * Static, so an opt-out of the default-password tip lasts for the whole process.
     */
    private static boolean isNotTip;
    private ArrayList<Channel> channelList;
    private ArrayList<Channel> currentPageChannelList;

    private AudioManager mAudioManager;
    private Button callMoveBtn;
    private TextView titleDevName;
    private boolean longClicking;

    private ImageView btnLandSendAudio;
    private ImageView btnLandSound;
    private ImageView ivSendAudio;
    private ImageView ivSound;
    private TextView linkStateTV;
    private TextView shortLinkStateTV;
    private TextView streamChangingTV;
    private TextView tvSendAudio;
    private TextView tvSound;
    private View llOnekeyCallingPop;
    private CustomDialog mDefaultPwdTipDialog;
    private CustomDialog modifyDefaultPwdDialog;
    private String mPwd;
    private boolean presetAdd = false;
    private boolean trailAdd = false;
    boolean helperEnabled = false;
    /**
     * Index into channelList of the focused window. Many cases use it instead of arg1.
     */
    private int lastClickIndex;
    boolean finishing;

    /**
     * Connects one window of the current page off the UI thread. The index is a position in
     * currentPageChannelList, not in channelList. An empty or null list returns without
     * connecting, and any exception is only printed.
     */
    private class ConnectThread extends Thread {

        int index;

        private ConnectThread(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_ConnectThread_startConnect_index=" + index);
            try {
                if (currentPageChannelList == null || currentPageChannelList.size() <= 0) {
                    return;
                }
                resumeChannel(currentPageChannelList.get(index));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The thread is built without a Runnable, so this call adds no work.
            super.run();
        }
    }

    // 播放窗口回调，按消息类型处理
    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        Log.i("YBLLLDATAHANDLER", "   what   " + what + "  " + obj);
        switch (what) {

            case 4640: {
                changeWindow(arg1);
            }
                break;

            // Walls of more than four windows ask the device for I-frames only, and four or fewer
            // go back to full frames. The sendCMD flag remembers which mode was last requested, so
            // each switch is sent once. For example, going from nine windows to four sends
            // setFullFrame on the next I-frame of every channel still marked.
            case 169: {// I帧回调
                int index = arg1;
                final Channel channel = channelList.get(index);
                initTimer();
                MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_I_Frame_callback-E;index=" + channel.getIndex());
                if (CURRENT_SCREEN_COUNT > 4 && !channel.isSendCMD()) {
                    FunctionUtil.setOnlyIFrame(index, 3);
                    channel.setSendCMD(true);
                } else if (CURRENT_SCREEN_COUNT <= 4 && channel.isSendCMD()) {
                    FunctionUtil.setFullFrame(index, 3);
                    channel.setSendCMD(false);
                }
                channel.setStreamOpen(true);
                channel.setIFRAMEOK(true);
                channel.setConnected(true);
                channel.setConnecting(false);

                // arg2 carries a string resource. 4647 updates the link text and checks
                // permissions, or warns that LAN devices lack the feature.
                handler.sendMessage(handler.obtainMessage(4647, channel.getIndex(), R.string.i_ok, null));
                SettingsUtil.getDeviceInfo(index, index, 3, channel.getParent().getUser(), channel.getParent().getPwd(), "");
                MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_I_Frame_callback-X;index=" + channel.getIndex());
            }
                break;

            case 162: {// O帧回调
                try {
                    MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_O_Frame_callback-E;index=" + arg1);
                    // The return ends handling of this message entirely when no channels are
                    // loaded.
                    if (channelList == null || channelList.size() == 0) {
                        return;
                    }
                    final int index = arg1;
                    final Channel channel = channelList.get(index);
                    channel.getParent().getUser();
                    String pDevPwd = channel.getParent().getPwd();
                    // The default-password prompt is skipped while finishing, on LAN and in AP
                    // mode. If the device asks for a password tip, a single window shows the
                    // dialog unless the modify dialog is already up. A multi-window wall only
                    // marks the link state, and shows the dialog too in single-device play mode.
                    // Otherwise only a single window with isNotTip unset prompts, passing false.
                    if (!finishing && !isLanFunction && !isApMode) {
                        if (channel.getParent().needTipPwd()) {
                            if (CURRENT_SCREEN_COUNT == 1) {
                                if (pDevPwd.equalsIgnoreCase("123") || pDevPwd.equalsIgnoreCase("") || pDevPwd.equalsIgnoreCase("123456")) {
                                    if (modifyDefaultPwdDialog == null || !modifyDefaultPwdDialog.isShowing()) {
                                        showDefaultPasswordTipDialog(channel.getParent().getPwd(), true);
                                    }
                                }
                            } else {
                                if (pDevPwd.equalsIgnoreCase("123") || pDevPwd.equalsIgnoreCase("") || pDevPwd.equalsIgnoreCase("123456")) {
                                    changeLinkState(index, R.string.i_ok, 4646, R.string.press_modify_pwd);
                                    if (PlaySettings.getInstance().isSingleDevPlayMode()) {
                                        if (modifyDefaultPwdDialog == null || !modifyDefaultPwdDialog.isShowing()) {
                                            showDefaultPasswordTipDialog(channel.getParent().getPwd(), true);
                                        }
                                    }
                                }
                            }
                        } else if (CURRENT_SCREEN_COUNT == 1 && !isNotTip && !isLanFunction) {
                            if (pDevPwd.equalsIgnoreCase("123") || pDevPwd.equalsIgnoreCase("") || pDevPwd.equalsIgnoreCase("123456")) {
                                showDefaultPasswordTipDialog(channel.getParent().getPwd(), false);
                            }
                        }
                    }
                    channel.setOFrameOK(true);
                    // Streams whose window is not on the page being shown are closed here. The
                    // channel still ends up marked connected and not connecting.
                    ArrayList<Channel> displayChannelList = manager.getValidChannelList(currentPageIndex);
                    int displayCount = displayChannelList.size();

                    boolean isThisPage = false;
                    for (int i = 0; i < displayCount; i++) {
                        if (displayChannelList.get(i).getIndex() == index) {
                            isThisPage = true;
                            break;
                        }
                    }

                    if (isThisPage) {
                        MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_O_Frame_callback" + ";index=" + arg1 + ";isThisPage=" + isThisPage + ";do Nothing.");
                    } else {
                        ConnectUtil.octCloseStream(index);
                        MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_O_Frame_callback" + ";index=" + arg1
                                + ";isThisPage=" + isThisPage + ";not this page stream close.");
                        channel.setConnected(true);
                        channel.setConnecting(false);
                    }

                    // Runs whether or not the stream was closed above.
                    changeLinkState(index, R.string.o_ok, 1, 0);
                    channel.setConnected(true);
                    channel.setConnecting(false);
                    if (CURRENT_SCREEN_COUNT == 1) {// 当前窗口为单窗口时
                        changeOriginSize();
                    }
                    channel.setLastPortLeft(0);
                    channel.setLastPortBottom(0);
                    channel.setSupportVoice(true);

                    MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_OFrame"+ "," + "recording=" + recording);
                    // Recording continues across a new O-frame. The current file is stopped first
                    // (false). After 2000 ms a new file is started (true), but only on a single
                    // window with the app in the foreground. An I-frame is requested just before
                    // it. With several windows only the save path is shown and recording is not
                    // restarted.
                    if (recording) {// 对应在录像，这里继续在录像，同时更换文件
                        record(lastClickIndex, channel.getChannel(), false);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                if (CURRENT_SCREEN_COUNT == 1) {
                                    if (!MyActivityManager.isApplicationInBackground(OneKeyCallAnswerVideoActivity.this)) {
                                        ToastUtil.show(OneKeyCallAnswerVideoActivity.this, R.string.video_change);
                                        FunctionUtil.requestIFrame(lastClickIndex, channel.getChannel() - 1,
                                                                   channel.getParent().getUser(), channel.getParent().getPwd(), 3);
                                        record(lastClickIndex, channel.getChannel(), true);
                                    }
                                } else {
                                    ToastUtil.show(OneKeyCallAnswerVideoActivity.this, getResources().getString(R.string.video_path)
                                            + SelfConsts.VIDEO_PATH);
                                }
                            }

                        }, 2000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
                break;

            // Whatever the result, window index 10 is disconnected and the calling popup is
            // hidden.
            case 3940:
            {
                switch (arg2) {
                    case 0:
                        Log.e("OneKeyCallAnswerVideoActivity","onHandler: WHAT_OCT_DEV_SET_ACTIVE_CALL+WHAT_SET_SUCCESS");
                        break;
                    case 1:
                        Log.e("OneKeyCallAnswerVideoActivity","onHandler: WHAT_OCT_DEV_SET_ACTIVE_CALL+WHAT_SET_FAILED");
                        break;
                }
                FunctionUtil.disconnect(10);
                llOnekeyCallingPop.setVisibility(View.GONE);
            }
                break;

            // Out-of-range windows are ignored. Every connection change ends voice calling on that
            // channel and unlocks page sliding before the result code is handled.
            case 161: {// 窗口状态改变时回调（码流、链接）
                MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_connectChange-E");

                if(arg1<channelList.size()){
                    final Channel channel = channelList.get(arg1);

                    channel.setVoiceCalling(false);
                    playViewPager.setDisableSliding(false);

                    MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_connectChange：" + "window=" + arg1 + ";connectRes=" + arg2
                            + ";dev=" + channel.getParent().getFullNo());
                    switch (arg2) {
                        // On LAN nothing is done. AP mode disconnects and asks for the AP
                        // password, and its break leaves only the inner switch. Otherwise the
                        // account dialog appears only for the focused window on a single-window
                        // layout, but the window is always disconnected and all stream flags
                        // cleared.
                        case 25: {// 用户名密码错误
                            Log.i("YBLLL", " CCONNECTTYPE_USER_VERIFY_FAILED    ");
                            if (isLanFunction) {// 局域网下用户名密码错误

                            } else if (isApMode) {// AP模式
                                FunctionUtil.disconnect(channel.getIndex());
                                editApConnectPassDialog();
                                break;
                            } else {
                                if (1 == CURRENT_SCREEN_COUNT && lastClickIndex == arg1) {// 当前窗口为单窗口时
                                    showAccountTipDialog(AppBridgeUtil.getIndexByGuid(channel.getParent().getFullNo()));
                                }
                                MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_connectChange" + "-index=" + arg1 + ";connectRes=" + arg2 + ";user pass error disconnectWindow");
                                FunctionUtil.disconnect(arg1);
                                // Walls of more than four windows get the shorter error text
                                // without the code.
                                if (CURRENT_SCREEN_COUNT > 4) {
                                    changeLinkState(arg1, R.string.connect_failed_error20, 3, 0);
                                } else {
                                    changeLinkState(arg1, R.string.error6, 3, arg2);
                                }
                                channel.setErrorCode(arg2);
                                channel.setConnected(false);
                                channel.setConnecting(false);
                                channel.setIFRAMEOK(false);
                                channel.setOFrameOK(false);
                                channel.setStreamOpen(false);
                            }
                        }
                            break;
                        // Connection established. The 4641 message updates the link text and sends
                        // the "answer" active-call command. obj, when present, is JSON.
                        // userDataLen > 0 marks VI-frame support, and cType is stored before the
                        // nested msg is parsed. A parse failure there therefore keeps cType but
                        // skips passwdLevel.
                        case 1: {
                            channel.setErrorMsg("");
                            channel.setConnectChange(true);

                            channel.setLastPortLeft(0);
                            channel.setLastPortBottom(0);
                            handler.sendMessage(handler.obtainMessage(4641, channel.getIndex(), R.string.connect_ok, null));
                            if (obj != null) {
                                try {
                                    if (!"".equalsIgnoreCase(obj.toString())) {
                                        MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_connectChange：" + "window=" + arg1 + ";connectRes=" + arg2
                                                + ";dev=" + channel.getParent().getFullNo());
                                        JSONObject deviceInfo = new JSONObject(obj.toString());
                                        int userDataLen = deviceInfo.getInt("userDataLen");
                                        int cType = deviceInfo.getInt("cType");// 当前的连接模式
                                        channel.setConnectType(cType);
                                        if (userDataLen > 0) {
                                            channel.setSupportVIFrame(true);
                                        } else {
                                            channel.setSupportVIFrame(false);
                                        }

                                        if (!isFinishing()) {
                                            JSONObject msgObject = new JSONObject(deviceInfo.getString("msg"));
                                            JSONObject propsObject = new JSONObject(msgObject.getString("props"));
                                            int passwdLevel = propsObject.getInt("passwdLevel");
                                            String szDevNum = msgObject.getString("uoid_eid");

                                            // The password level is applied only when the
                                            // reporting device belongs to the current page; other
                                            // devices are just logged.
                                            if (isCurrentPageDev(szDevNum)) {
                                                channel.getParent().setPasswdLevel(passwdLevel);// 设置密码等级
                                                MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_connectChange_devNum=" + channel.getParent().getFullNo() + ""
                                                        + "passwdLevel=" + passwdLevel);
                                                if (PlaySettings.getInstance().isDebugMode()) {
                                                    ToastUtil.show(this, "passwdLevel=" + passwdLevel);
                                                }

                                            } else {
                                                MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_connectChange_devNum=" + szDevNum + ""
                                                        + "passwdLevel=" + passwdLevel);
                                            }
                                        }

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                            break;
                        // Both codes close any password dialogs when they concern the focused
                        // window, then reset every stream flag of that channel.
                        case -3:
                        case 2: {
                            if (finishing) {
                                changeLinkState(arg1, R.string.error2, 3, arg2);
                            }
                            if (arg1 == lastClickIndex) {
                                if (null != modifyDefaultPwdDialog && modifyDefaultPwdDialog.isShowing()) {
                                    modifyDefaultPwdDialog.dismiss();
                                }
                                if (null != mDefaultPwdTipDialog && mDefaultPwdTipDialog.isShowing()) {
                                    mDefaultPwdTipDialog.dismiss();
                                }
                            }
                            changeLinkState(arg1, R.string.i_ok, 4656, R.string.press_modify_pwd);
                            channelList.get(arg1).setConnected(false);
                            channelList.get(arg1).setConnecting(false);
                            channelList.get(arg1).setIFRAMEOK(false);
                            channelList.get(arg1).setOFrameOK(false);
                            channelList.get(arg1).setStreamOpen(false);
                        }
                            break;
                        // These result codes are deliberately ignored.
                        case 100:
                        case 101:
                            break;
                        case 50: {// 断开连接根据返回值reason提示相应错误
                            ToastUtil.show(this, R.string.out_of_time);
                        }
                        // While adding a cruise trail or preset, an unexpected disconnect stops
                        // recording and leaves every screen but the main one. Otherwise all
                        // functions stop, and 4648 shows connect_failed1 with arg2 as the code.
                        default: {
                            if (trailAdd || presetAdd) {
                                ToastUtil.show(this, R.string.abnormal_closed);
                                stopRecordCount();// 停止录像

                                ActivityManager.getInstance().popAllActivityExceptMain();

                            } else {
                                stopAllFunc();
                                FunctionUtil.disconnect(arg1);
                                MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_connectChange" + "-index=" + arg1 + ";connectRes=" + arg2 + ""
                                        + ";default disconnectWindow");
                                handler.sendMessage(handler.obtainMessage(4648, arg1, arg2, null));
                                channel.setErrorCode(arg2);
                                channel.setErrorMsg("");
                                channel.setConnected(false);
                                channel.setConnecting(false);
                                channel.setIFRAMEOK(false);
                                channel.setOFrameOK(false);
                                channel.setStreamOpen(false);
                            }
                        }
                            break;
                    }
                    MyLog.e("OneKeyCallAnswerVideoActivity", "AboutPlay_connectChange-X");
                }
            }
                break;
            // Stream statistics are shown only on a single window and never in AP mode. The short
            // text keeps one decimal. For example, kbps 512.34 and audio_kbps 16 give
            // "(512.3k/16.0k)".
            case 170: {
                if (CURRENT_SCREEN_COUNT == 1) {// 当前窗口为单窗口时
                    if (isApMode) {// AP模式
                        break;
                    }
                    try {
                        JSONArray infoArray = new JSONArray(obj.toString());
                        int count = infoArray.length();
                        for (int i = 0; i < count; i++) {
                            JSONObject info = infoArray.getJSONObject(i);
                            if (linkStateTV.getVisibility() == View.VISIBLE) {
                                String tmp = String.format("%.1fk/%.1fk/D:%.1fk/AJ:%.1fk/VJ:%.1fk/N:%.1fk/VL:%dk", info.getDouble("kbps"), info.getDouble("audio_kbps"), info.getDouble("decoder_fps"), info
                                        .getDouble("audio_jump_fps"), info.getDouble("video_jump_fps"), info.getDouble("network_fps"), info.getInt("video_left"));
                                tmp += "\n" + "type=" + channelList.get(lastClickIndex).getParent().getType() + "\nhelper=" + helperEnabled + "\nuser=" + channelList.get(lastClickIndex).getParent().getUser() + "\npwd=" + channelList.get(lastClickIndex).getParent().getPwd() + "\nIP="
                                        + channelList.get(lastClickIndex).getParent().getIp() + "\nshortStreamData=" + channelList.get(lastClickIndex).getShortStreamData() + "\nPort=" + channelList.get(lastClickIndex).getParent().getPort()
                                        + "\ncType=" + channelList.get(lastClickIndex).getConnectType()
                                        + ";\ncType：0 UDP点对点直连   1 TCP点对点直连    2 UDP转发连接   3 TCP转发连接" + "\nisSupportVIFrame=" + channelList.get(lastClickIndex).isSupportVIFrame()
                                        + "\npasswdLevel=" + channelList.get(lastClickIndex).getParent().getPasswdLevel();

                                linkStateTV.setText(tmp);

                                MyLog.e("ConnectType-2",
                                        "device="+channelList.get(lastClickIndex).getParent().getFullNo()
                                        + ";channel="+channelList.get(lastClickIndex).getChannel()
                                        + ";cType="+channelList.get(lastClickIndex).getConnectType()
                                        );
                            }
                            String shortTip = String.format("(%.1fk/%.1fk)", info.getDouble("kbps"), info.getDouble("audio_kbps"));
                            shortLinkStateTV.setText(shortTip);
                        }

                        linkStateTV.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
                break;

            // obj, when present, is "user-pwd". The credentials go to the focused device and then
            // it reconnects. A null obj reconnects with the stored credentials. Without a '-' the
            // second element is missing, the catch fires and no reconnect happens.
            case 4363: {
                try {
                    changeLinkState(arg1, R.string.connecting2, 1, 0);
                    if (null != obj) {
                        String[] upString = obj.toString().split("-");
                        String userString = upString[0];
                        String pwdString = upString[1];
                        channelList.get(lastClickIndex).getParent().setUser(userString);
                        channelList.get(lastClickIndex).getParent().setPwd(pwdString);
                    }
                    resumeChannel(channelList.get(lastClickIndex));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
                break;
            // Talk-back reply, chosen by arg2.
            case 4081: {
                dismissDialog();
                switch (arg2) {
                    case 0: {
                        MyLog.e("OneKeyCallAnswerVideoActivity", "CallChat_close");
                        // 主控关闭了对讲
                        if (channelList.get(lastClickIndex).isVoiceCalling()) {
                            ToastUtil.show(this, R.string.open_by_other);
                            FunctionUtil.stopCall(lastClickIndex, 3);
                            channelList.get(lastClickIndex).setVoiceCalling(false);
                            ToastUtil.show(this, R.string.call_close);
                            resetDoubleCallShow();

                            FunctionUtil.setTalkBackDataSource(lastClickIndex, false);
                            FunctionUtil.stopRecordSendAudio(lastClickIndex);
                            FunctionUtil.playAudio(lastClickIndex, false);
                            isPlayingAudio = false;
                            ivSendAudio.setSelected(false);
                            btnLandSendAudio.setSelected(false);
                            tvSendAudio.setText(getString(R.string.audio_off));
                            ivSound.setSelected(false);
                            btnLandSound.setSelected(false);
                            tvSound.setText(getString(R.string.sound_off));
                            dismissDialog();
                        }
                    }
                        break;
                    case 1: {// 设备同意对讲
                        MyLog.e("OneKeyCallAnswerVideoActivity", "CallChat_accept");
                        mAudioManager.setMicrophoneMute(false);
                        ivSendAudio.setSelected(true);
                        btnLandSendAudio.setSelected(true);
                        tvSendAudio.setText(getString(R.string.audio_on));

                        // Push-to-talk devices only hint to speak if the finger is still down.
                        // Full-duplex devices reset echo and noise handling, start capture, set
                        // the data source, then resume and play audio. The order follows the steps
                        // as written.
                        if (channelList.get(lastClickIndex).isSingleVoice()) {
                            MyLog.e("OneKeyCallAnswerVideoActivity", "CallChat-主控同意对讲了！longClicking="+longClicking);
                            if(longClicking){//如果手指还未放开
                                ToastUtil.show(this, R.string.speak_now);
                            }
                        } else {
                            FunctionUtil.setTalkBackDataSource(lastClickIndex, false);

                            channelList.get(lastClickIndex).setVoiceCalling(true);
                            ToastUtil.show(this, R.string.call_open);


                            // reset echo&noise
                            FunctionUtil.resetAecDenoise(lastClickIndex, true, false);
                            // 开始录音对讲
                            FunctionUtil.startRecordSendAudio(lastClickIndex);
                            // 设置主动下发音频数据给设备端
                            FunctionUtil.setTalkBackDataSource(lastClickIndex, false);
                            FunctionUtil.resumeAudio(lastClickIndex);
                            FunctionUtil.playAudio(lastClickIndex, true);
                            isPlayingAudio = true;
                            ivSound.setSelected(true);
                            btnLandSound.setSelected(true);
                            tvSound.setText(getString(R.string.sound_on));
                        }

                        dismissDialog();

                        // Voice calling is marked on in both branches.
                        channelList.get(lastClickIndex).setVoiceCalling(true);
                    }

                        break;
                    // Refused (1016) or already in use (1017). The push-to-talk button is hidden
                    // and the mic UI reset.
                    case 1016: {
                        ToastUtil.show(this, R.string.no_power_speak_state);

                        if (channelList.get(lastClickIndex).isSingleVoice()) {
                            callMoveBtn.setVisibility(View.GONE);
                        }
                        ivSendAudio.setSelected(false);
                        btnLandSendAudio.setSelected(false);
                        tvSendAudio.setText(getString(R.string.audio_off));
                        dismissDialog();
                        channelList.get(lastClickIndex).setVoiceCalling(false);
                    }
                        break;
                    case 1017: {
                        ToastUtil.show(this, R.string.already_speak_state);
                        if (channelList.get(lastClickIndex).isSingleVoice()) {
                            callMoveBtn.setVisibility(View.GONE);
                        }
                        ivSendAudio.setSelected(false);
                        btnLandSendAudio.setSelected(false);
                        tvSendAudio.setText(getString(R.string.audio_off));
                        dismissDialog();
                        channelList.get(lastClickIndex).setVoiceCalling(false);
                    }
                        break;
                    // Only a toast; call state is left unchanged.
                    case 44:// 设备不支持对讲
                    {
                        ToastUtil.show(this, R.string.not_support_chat);
                    }
                        break;
                }
            }
                break;
            // Applies a fixed surface size to each visible window. It does this only once both
            // WIDTH and HEIGHT are positive; the -1 start values mean unset.
            case 1: {
                try {
                    for (int i = 0; i < CURRENT_SCREEN_COUNT; i++) {
                        SurfaceView sfv = manager.getChannel(i).getSurfaceView();
                        if (sfv != null) {
                            if (WIDTH > 0 && HEIGHT > 0) {
                                MyLog.d("OneKeyCallAnswerVideoActivity", "setFixedSize-" + i + ": " + WIDTH + "x" + HEIGHT);
                                sfv.getHolder().setFixedSize(WIDTH, HEIGHT);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
                break;
            case 2: {
                updateRecordCount(arg1);
            }
                break;
            // Polls every 500 ms until every window on the current page has a Surface, then
            // connects. On a single window arg2 is an index into channelList and is
            // bounds-checked. Otherwise each page window gets its own ConnectThread.
            case 32: {// 等待当前页所有窗口的Surface就绪后再连接
                try {
                    if (currentPageChannelList != null && currentPageChannelList.size() > 0) {
                        int size = currentPageChannelList.size();
                        for (int i = 0; i < size; i++) {
                            if (currentPageChannelList.get(i).getSurface() == null) {
                                handler.sendMessageDelayed(handler.obtainMessage(32, arg1, arg2), 500L);
                                return;
                            }
                        }
                        if (1 == CURRENT_SCREEN_COUNT) {
                            if (channelList != null && channelList.size() != 0 && arg2 < channelList.size()) {
                                resumeChannel(channelList.get(arg2));
                            }
                        } else {
                            for (int i = 0; i < size; i++) {
                                new ConnectThread(i).start();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
                break;
            case 4355: {// 保存快照后执行此代码
                dismissCaptureWindow();
            }
                break;
            case 4364: {
                streamChangingTV.setVisibility(View.GONE);
            }
                break;
            // The function buttons are refreshed only in single-window play.
            case 4365: {
                if (CURRENT_SCREEN_COUNT == 1) {// 单屏播放时更新按钮
                    playFuncAdapter.setSoundOpen(isPlayingAudio);
                    playFuncAdapter.setRecordOpen(recording);
                    playFuncAdapter.notifyDataSetChanged();
                }
            }
                break;
            // Windows are not resumed while the screen is finishing.
            case 4629: {
                if (!finishing) {
                    manager.resumeAll();
                }
            }
                break;
            // Shows the connect-OK text, puts the focused device number in the title and sends the
            // active-call answer.
            case 4641: {
                changeLinkState(arg1, arg2, 1, 0);
                Channel channel = channelList.get(lastClickIndex);
                titleDevName.setText(channel.getParent().getFullNo());
                // The outcome of this call is logged under 3940, where arg2 0 and 1 are success
                // and failure.
                OctOneKeyCallUtil.octDevSetActiveCall(channel.getIndex(), "answer",
                        channel.getParent().getUser(), channel.getParent().getPwd());
            }
                break;
            case 4647: {
                changeLinkState(arg1, arg2, 2, 0);
                if (isLanFunction) {
                    ToastUtil.show(this, R.string.lan_device_not_support_this_func);
                } else {
                    checkPermission();
                }
            }
                break;
            case 4648: {
                changeLinkState(arg1, R.string.connect_failed1, 3, arg2);
            }
                break;
            // arg2 0 means the password change succeeded. The stored device is rewritten as
            // "admin" with mPwd and password level 4. A device with a single channel flags a
            // reconnect in shared preferences. arg2 1 reopens the modify dialog on a single
            // window.
            case 3875: {// 修改密码结果
                try {
                    if (arg2 == 0) {
                        if (channelList.get(lastClickIndex).getParent().needTipPwd() && CURRENT_SCREEN_COUNT == 1) {
                            disconnectAll();
                        }
                        Device deviceByGuid = AppBridgeUtil.getDeviceByGuid(channelList.get(lastClickIndex).getParent().getFullNo());
                        AppBridgeUtil.modifyDeviceUserPwd(this, deviceByGuid, "admin", mPwd);
                        if (deviceByGuid.getChannelList().size() == 1) {
                            MySharedPreference.putBoolean("EDIT_DEVICE_SUCESS", true);
                            MySharedPreference.putString("EDIT_DEVICE_NO", deviceByGuid.getFullNo());
                            MyLog.e("OneKeyCallAnswerVideoActivity", "jdoe-Modify222-edit:deviceno=" + deviceByGuid.getFullNo()
                                    + ";user=" + deviceByGuid.getUser() + ";type=" + deviceByGuid.getDevType()
                                    + ";need reconnect");
                        }
                        deviceByGuid.setUser("admin");
                        deviceByGuid.setPwd(mPwd);
                        deviceByGuid.setPasswdLevel(4);
                        refreshOriginPwdConnectUI(false);
                    } else if (arg2 == 1) {
                        ToastUtil.show(this, R.string.delete_failed);
                        if (CURRENT_SCREEN_COUNT == 1) {
                            modifyDefaultPasswordDialog(channelList.get(lastClickIndex).getParent().getPwd(),
                                    channelList.get(lastClickIndex).getParent().needTipPwd());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
                break;
            // movespeed 0 becomes 120 before the PTZ speed is set. A missing key fails on unboxing
            // and is caught, leaving the speed untouched.
            case 3911: {
                try {
                    com.alibaba.fastjson.JSONObject cmd = (com.alibaba.fastjson.JSONObject) obj;
                    currentYTSpeed = cmd.getInteger("movespeed");

                    if (currentYTSpeed == 0) {
                        currentYTSpeed = 120;
                    }
                    setPTZSpeed(currentYTSpeed);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
                break;
            // Copies the capability flags from the DevInfo reply onto the channel at window arg1.
            case 3856:
                try {
                    int index = arg1;
                    Channel channel = channelList.get(index);

                    DevInfo devInfo = (DevInfo) obj;
                    boolean bWifiSupport = devInfo.getResult().isBWifiSupport();
                    boolean isbSupportTimePointPlay = devInfo.getResult().isbSupportTimePointPlay();
                    boolean isbSnapTimingSupport = devInfo.getResult().isbSnapTimingSupport();
                    boolean bPtzSupport = devInfo.getResult().isBPtzSupport();
                    boolean bDualLightSupport = devInfo.getResult().isBDualLightSupport();

                    channel.setBWifiSupport(bWifiSupport);
                    channel.setSupportLineRemotePlay(isbSupportTimePointPlay);
                    channel.setBSnapTimingSupport(isbSnapTimingSupport);
                    channel.setBPtzSupport(bPtzSupport);
                    channel.setBDualLightSupport(bDualLightSupport);

                    if (PlaySettings.getInstance().isDebugMode()) {
                        ToastUtil.show(this, "bSupportTimePointPlay=" + isbSupportTimePointPlay
                                + ";true进精准回放，false普通回放；");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // arg1 == 1 is passed as a boolean; obj must be a Channel.
            case 1123:
                MyLog.e("clickEvent--", "1123:arg1=" + arg1);
                clickInView(arg1 == 1, arg2, (Channel) obj);
                break;
            default:
                break;
        }
    }
}
