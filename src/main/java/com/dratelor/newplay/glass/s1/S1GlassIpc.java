/*
 * Handles callbacks from the native playback layer for one IPC-type S1 play window, after the base
 * class has handled each one. A stream-switch result refreshes the channel stream and shows a tip
 * once a requested switch succeeds. A picture callback records state 35. A data callback records
 * state 34, clears the paused flag, and copies device, audio and video parameters from its JSON
 * payload into mDevice and mChannel. Connect-change results either mark the window online or show
 * a failure through update and then call disconnect.
 */
package com.dratelor.newplay.glass.s1;

import android.view.View;

import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.newplay.R;
import com.dratelor.newplay.bean.Glass;
import com.dratelor.newplay.glass.base.BaseGlassS1;
import com.dratelor.newplay.ui.WindowFragment;
import com.dratelor.newplay.utils.LogUtils;
import com.dratelor.play.tools.PlaySettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * IPC-S1播放画面控制器
 */
public class S1GlassIpc extends BaseGlassS1 {
    public S1GlassIpc(WindowFragment windowFragment, View view,
                      Glass.Size glassSize, int index, boolean isConn) {
        super(windowFragment, view, glassSize, index, isConn);
    }

    @Override
    public void handleNativeCallback(int what, int handle, int arg1, Object obj) {
        // The base runs first, so the branches below can overwrite any state it sets for the same
        // callback.
        super.handleNativeCallback(what, handle, arg1, obj);
        switch (what) {
            case 58:
                if (arg1 == 0) {
                    // Nothing happens unless a switch was flagged as started; clearing the flag
                    // first keeps a repeated success from showing the tip twice.
                    if (multiFunctionBar.isStreamStartToChange()) {
                        multiFunctionBar.setStreamStartToChange(false);
                        multiFunctionBar.updateChannelStream();
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The tip runs on the main thread via runOnUiThread, and the
                                // stream tag is shifted down by one, so tag 3 shows tip 2.
                                multiFunctionBar.showStreamTips(mChannel.getStreamTag() - 1);
                            }
                        });
                    }
                }
                break;
            // Neither arg1 nor obj is checked: every picture callback sets state 35, which
            // replaces a 34 set by an earlier data callback.
            case JVOctConst.WHAT_CALL_NEW_PICTURE://I帧
                MyLog.e("ModifyPwd", "CALL_NEW_PICTURE_I_Frame");
                LogUtils.printLog(handle, "I帧");
                mPlayerHelper.setConnectState(35);
                update(35, 0);
                break;
            case JVOctConst.WHAT_CALL_NORMAL_DATA://o帧
                try {
                    MyLog.e("ModifyPwd", "CALL_NEW_PICTURE_O_Frame");
                    LogUtils.printLog(handle, "o帧");
                    mPlayerHelper.setConnectState(34);
                    update(34, 0);
                    // IPC device
                    mPlayerHelper.setPaused(false);
                    JSONObject localJSONObject = null;
                    // The whole branch is inside the try, so a missing key read by getInt or
                    // getBoolean skips the voice, viewport and frame-size updates that follow.
                    // device_type uses optInt and becomes 0 when absent.
                    localJSONObject = new JSONObject(obj.toString());
                    int deviceType = localJSONObject.optInt("device_type");
                    int frameWidth = localJSONObject.getInt("width");
                    int frameHeight = localJSONObject.getInt("height");
                    mDevice.setType(deviceType);
                    mDevice.setJFH(localJSONObject.getBoolean("is_jfh"));
                    mDevice.set05(localJSONObject.getBoolean("is05"));

                    mChannel.setAudioType(localJSONObject.getInt("audio_type"));
                    mChannel.setAudioByte(localJSONObject.getInt("audio_bit"));
                    mChannel.setAudioEncType(localJSONObject
                            .getInt("audio_enc_type"));
                    mChannel.setVideoEncType(localJSONObject
                            .getInt("video_encType"));
                    if (PlaySettings.getInstance().isDebugMode()) {
                        ToastUtil.show(mActivity, "video_encType="
                                + localJSONObject.getInt("video_encType"));
                    }

                    // Voice is off only for audio_bit 8 with device type 1. For example, audio_bit
                    // 8 with type 2 keeps voice on.
                    if (8 == mChannel.getAudioByte() && 1 == deviceType) {
                        mChannel.setSupportVoice(false);
                    } else {
                        mChannel.setSupportVoice(true);
                    }

                    // The render viewport is reset to the full window size on each data callback.
                    FunctionUtil.setViewPort(handle, 0, 0, mGlassSize.width, mGlassSize.height);
                    int videoWidth = mChannel.getVideoWidth();
                    int videoHeight = mChannel.getVideoHeight();
                    // The size is copied from the frame only while either channel dimension is
                    // still 0, so later frames never change a size that is already known.
                    if (videoWidth == 0 || videoHeight == 0) {
                        mChannel.setVideoWidth(frameWidth);
                        mChannel.setVideoHeight(frameHeight);
                    }

                    mGlass.isStreamStartToChange();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case JVOctConst.WHAT_CALL_CONNECT_CHANGE://连接状态变化
                // Code 6 is handled before the switch and returns, so it never reaches the case
                // list below.
                if (arg1 == 6) {
                    update(37,
                            R.string.abnormal_closed);
                    disconnect();
                    return;
                }
                switch (arg1) {
                    case 1:
                        mPlayerHelper.setPaused(false);
                        mChannel.setSupportVoice(true);
                        mPlayerHelper.setConnectState(33);
                        update(33, 0);
                        break;
                    case 9:
                        update(37,
                                R.string.connfailed_timeout);
                        disconnect();
                        break;
                    case 10:
                        // An auth failure is logged, and the password dialog (the AP form in AP
                        // mode) opens before the failure state and the disconnect.
                        LogUtils.printErrorLog(handle, "用户名密码错误");
                        if (mGlass.isApMode()) {
                            editApConnectPassDialog();
                        } else {
                            editConnectPassDialog();
                        }
                        update(37,
                                R.string.connfailed_auth);
                        disconnect();
                        break;
                    // Code 11 shows the generic connect-failed text before disconnecting.
                    case 11:
                        update(37,
                                R.string.connectfailed);
                        disconnect();
                        break;
                    // Codes 12, 13 and 15 disconnect without a message. Unlisted codes such as 2
                    // get only the base handling.
                    case 12:
                        disconnect();
                        break;
                    case 13:
                        disconnect();
                        break;
                    case 14:
                        update(37,
                                R.string.connfailed_timeout);
                        disconnect();
                        break;
                    case 15:
                        disconnect();
                        break;
                }
        }
    }
}
