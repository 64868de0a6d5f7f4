/*
 * Handles callbacks from the native playback layer for one S1 play window, on top of the handling
 * in BaseGlassS1. Each callback goes to the base class first. This class then switches on the
 * callback kind: a stream-switch result, a data callback carrying device and media parameters as
 * JSON, or a connection-state change. The state it changes is held in inherited fields
 * (mPlayerHelper, mChannel, mDevice, multiFunctionBar). Each status code is written to
 * mPlayerHelper and passed to update as the same value, so stored state and display agree.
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
 * Cat-S1播放画面控制器
 */
public class S1GlassCat extends BaseGlassS1 {

    public S1GlassCat(WindowFragment windowFragment, View view, Glass.Size glassSize, int index,
                      boolean isConn) {
        super(windowFragment, view, glassSize, index, isConn);
    }

    /**
     * Callback kinds the switch does not list, and connect-change results outside the listed
     * codes, get only the base handling.
     */
    @Override
    public void handleNativeCallback(int what, int handle, int arg1, Object obj) {
        // The base runs first, so the branches below can overwrite any state it sets for the same
        // callback.
        super.handleNativeCallback(what, handle, arg1, obj);
        switch (what) {
            // Stream-switch result: only arg1 == 0 is acted on, and only while multiFunctionBar
            // has a switch flagged as started, so an unrequested result does nothing.
            case 58:
                if (arg1 == 0) {
                    if (multiFunctionBar.isStreamStartToChange()) {
                        // The flag is cleared before anything else, so a repeated success callback
                        // neither refreshes the stream again nor shows a second tip.
                        multiFunctionBar.setStreamStartToChange(false);
                        multiFunctionBar.updateChannelStream();
                        // The tip is shown on the main thread: runOnUiThread runs it at once if
                        // already there, and otherwise posts it.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The stream tag is shifted down by one to pick the tip, so tag 2
                                // shows tip 1.
                                multiFunctionBar.showStreamTips(mChannel.getStreamTag() - 1);
                            }
                        });
                    }
                }
                break;
            case JVOctConst.WHAT_CALL_NORMAL_DATA://o帧
                LogUtils.printLog(handle, "o帧");
                mPlayerHelper.setConnectState(34);
                update(34, 0);
                JSONObject localJSONObject = null;
                int frameWidth = 0;
                int frameHeight = 0;
                int deviceType = 0;
                try {
                    // device_type uses optInt and becomes 0 when absent. Every getInt and
                    // getBoolean throws JSONException on a missing key, which skips the remaining
                    // setters and the viewport call.
                    localJSONObject = new JSONObject(obj.toString());
                    deviceType = localJSONObject.optInt("device_type");
                    frameWidth = localJSONObject.getInt("width");
                    frameHeight = localJSONObject.getInt("height");

                    mDevice.setType(deviceType);
                    mDevice.setJFH(localJSONObject.getBoolean("is_jfh"));
                    mDevice.set05(localJSONObject.getBoolean("is05"));
                    mChannel.setAudioType(localJSONObject.getInt("audio_type"));
                    mChannel.setAudioByte(localJSONObject.getInt("audio_bit"));
                    mChannel.setAudioEncType(localJSONObject.getInt("audio_enc_type"));
                    mChannel.setVideoEncType(localJSONObject.getInt("video_encType"));
                    if (PlaySettings.getInstance().isDebugMode()) {
                        ToastUtil.show(mActivity, "video_encType=" + localJSONObject.getInt("video_encType"));
                    }
                    // Voice is off only for audio_bit 8 together with device type 1. For example,
                    // audio_bit 16 with type 1, or audio_bit 8 with type 0, leaves voice on.
                    if (8 == mChannel.getAudioByte() && 1 == deviceType) {
                        mChannel.setSupportVoice(false);
                    } else {
                        mChannel.setSupportVoice(true);
                    }

                    // The render viewport is reset to the full window size each time this data
                    // arrives.
                    FunctionUtil.setViewPort(handle, 0, 0, mGlassSize.width, mGlassSize.height);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                int videoWidth = mChannel.getVideoWidth();
                int videoHeight = mChannel.getVideoHeight();
                // The frame size is stored only while either channel dimension is still 0. If
                // parsing failed before width or height were read, the zeros set above are
                // written.
                if (videoWidth == 0 || videoHeight == 0) {
                    mChannel.setVideoWidth(frameWidth);
                    mChannel.setVideoHeight(frameHeight);
                }
                break;
            case JVOctConst.WHAT_CALL_CONNECT_CHANGE://连接状态变化
                MyLog.e("play_dis_resume_pause", "S1GlassCat:connectChange:glass=" + handle
                        + ";result=" + arg1);
                switch (arg1) {
                    // Voice is re-enabled on each reconnect, undoing a false from an earlier data
                    // callback until the next one decides again.
                    case 1://在线
                        mPlayerHelper.setPaused(false);
                        mChannel.setSupportVoice(true);
                        mPlayerHelper.setConnectState(33);
                        update(33, 0);
                        break;
                    // Each failure shows state 37 with a message and then disconnects; codes 9 and
                    // 14 share the timeout text.
                    case 9:
                        update(37,
                                R.string.connfailed_timeout);
                        disconnect();
                        break;
                    case 10:
                        // The password dialog opens before the failure state and the disconnect,
                        // using the AP form when the window is in AP mode.
                        if (mGlass.isApMode()) {
                            editApConnectPassDialog();
                        } else {
                            editConnectPassDialog();
                        }
                        update(37,
                                R.string.connfailed_auth);
                        disconnect();
                        break;
                    case 6:
                        update(37,
                                R.string.abnormal_closed);
                        disconnect();
                        break;
                    // Codes 12, 13 and 15 disconnect without calling update, so no failure message
                    // is shown for them.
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
                break;
        }
    }
}
