/*
 * Handles native player callbacks for one playback window of a C1 IPC device, after the base class
 * has handled each one first. The callbacks cover connection state, frames, stream info and
 * text-chat consent. They update the shared mDevice, mChannel and mPlayerHelper state and the
 * window UI. The "isChange" and "isWeakPwd" flags in MySharedPreference drive the helper methods,
 * which show a cover image, dialogs or toasts. The isNeedReconnect flag links two callbacks: the
 * stat report sets it and disconnects, and the next disconnect code (6, 7 or -3) clears it and
 * reconnects.
 */
package com.dratelor.newplay.glass.c1;

import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.dratelor.Jni;
import com.dratelor.SelfConsts;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.encode.CloudHelperUtil;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.OctFunctionUtil;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.newplay.R;
import com.dratelor.newplay.bean.Device;
import com.dratelor.newplay.bean.Glass;
import com.dratelor.newplay.event.MsgEvent;
import com.dratelor.newplay.glass.base.BaseGlassC1;
import com.dratelor.newplay.modularization.AppBridgeUtil;
import com.dratelor.newplay.ui.WindowFragment;
import com.dratelor.newplay.utils.JsonParseUtils;
import com.dratelor.newplay.utils.LogUtils;
import com.dratelor.play.tools.PlaySettings;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * C1 IPC 设备的播放画面
 */
public class C1GlassIpc extends BaseGlassC1 {

    private static final String TAG = "C1GlassIpc";

    // 是否已提示
    private boolean isMultiWindowHasTip;

    // 转发连接且小助手开启时，断开后需要重连
    private boolean isNeedReconnect;

    public C1GlassIpc(WindowFragment view, View host, Glass.Size size, int windowNo, boolean isLastVideoShowed) {
        super(view, host, size, windowNo, isLastVideoShowed);
    }

    /**
     * The base handler runs first, so state it updates is already current here. which selects the
     * callback kind, what carries a status code, and obj's payload type depends on the case: JSON
     * text, a HashMap or a String array.
     */
    @Override
    public void handleNativeCallback(int which, int glassNo,
                                     int what, Object obj) {
        super.handleNativeCallback(which, glassNo, what, obj);
        switch (which) {
            // 修改设备密码结果
            case 18: {
                try {
                    mActivity.dismissDialog();
                    // A what of 0 means the change succeeded. The stored device record gets newPwd
                    // through AppBridgeUtil, and both password flags are cleared so later frame
                    // callbacks stop prompting. The cover image is then hidden.
                    if (what == 0) {
                        Device device = AppBridgeUtil.getDeviceByGuid(mDevice.getFullNo());
                        AppBridgeUtil.modifyDeviceUserPwd(mActivity, device, "admin", newPwd);
                        MySharedPreference.putBoolean("isChange", false);
                        MySharedPreference.putBoolean("isWeakPwd", false);
                        device.setPwd(newPwd);
                        // 3、4 类设备修改密码后给出提示
                        if (device.getDeviceType() == 3 ||
                                device.getDeviceType() == 4) {
                            ToastUtil.show(mActivity, mActivity.getString(R.string.ipc_modify_tip_nvr), 5000);
                        }
                        iv_cover_for_change_pwd.setVisibility(View.GONE);
                    } else {
                        ToastUtil.show(mActivity, R.string.delete_failed);
                        boolean isChangePwd = MySharedPreference.getBoolean("isChange");
                        boolean isWeakPwd = MySharedPreference.getBoolean("isWeakPwd");
                        // Reopens the password dialog with the power and description that
                        // dealWithMainDevice saved, so the retry shows the same text as the first
                        // prompt.
                        editPassDialog(isChangePwd, MySharedPreference.getString("power"), MySharedPreference.getString("description"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            // 连接统计回调
            case JVOctConst.WHAT_CALL_STAT_REPORT: {
                LogUtils.pringLog("stat_report", "统计回调");
                try {
                    // 转发连接且小助手开启时，断开后重连
                    if (mPlayerHelper.isConnected()){
                        if (isNeedReconnect){
                            return;
                        }
                        boolean isHelperOpen = CloudHelperUtil.hasEnableHelper(mDevice.getFullNo());
                        // obj is JSON array text and each entry's is_turn is checked in turn. A
                        // relayed entry with the helper enabled sets isNeedReconnect and
                        // disconnects. The connection-state case then reconnects once the drop is
                        // reported.
                        JSONArray ver = new JSONArray(obj.toString());
                        int verLen = ver.length();
                        int i = 0;
                        for (; i < verLen; i++) {
                            JSONObject jso = ver.getJSONObject(i);
                            boolean isTurn = jso.getBoolean("is_turn");
                            if (isTurn){
                                if (isHelperOpen){
                                    isNeedReconnect = true;
                                    disconnect();
                                    if (PlaySettings.getInstance().isDebugMode()){
                                        ToastUtil.show(mActivity, "转发连接，小助手起作用了，断开重连");
                                    }
                                    LogUtils.pringLog("stat_report", "转发连接，小助手起作用了，断开重连");
                                }else {
                                    LogUtils.pringLog("stat_report", "转发连接，小助手没起作用");
                                }
                            }else {
                                LogUtils.pringLog("stat_report", "非转发连接，不做处理");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            // O帧
            case JVOctConst.WHAT_CALL_NORMAL_DATA: {
                Log.i("YBLLLDATA", " WHAT_NORMAL_DATA  1111  ");
                LogUtils.printLog(glassNo, "o帧");
                // The same state value goes to both the helper and the UI update, and playback is
                // marked unpaused before the payload is parsed.
                mPlayerHelper.setConnectState(34);
                update(34, 0);
                mPlayerHelper.setPaused(false);
                try {
                    MyLog.e(TAG, "WHAT_NORMAL_DATA-mDevice=" + mDevice.getFullNo() + "obj.toString()="
                            + obj.toString());
                    // device_type uses optInt and defaults to 0. The width, height and audio/video
                    // fields use getInt, so a missing key throws JSONException. That jumps to the
                    // catch and leaves the later fields and the prompt dispatch skipped.
                    JSONObject dataObject = new JSONObject(obj.toString());
                    int deviceType = dataObject.optInt("device_type");
                    int width = dataObject.getInt("width");
                    int height = dataObject.getInt("height");
                    mDevice.setDeviceType(deviceType);
                    mDevice.setJFH(dataObject.optBoolean("is_jfh"));
                    mDevice.set05(dataObject.optBoolean("is05"));
                    mChannel.setAudioType(dataObject.getInt("audio_type"));
                    mChannel.setAudioByte(dataObject.getInt("audio_bit"));
                    mChannel.setAudioEncType(dataObject.getInt("audio_enc_type"));
                    mChannel.setVideoEncType(dataObject.getInt("video_encType"));
                    if (PlaySettings.getInstance().isDebugMode()) {
                        ToastUtil.show(mActivity, "video_encType=" + dataObject.getInt("video_encType"));
                    }
                    // 根据音频位数和设备类型决定是否支持对讲
                    if (8 == mChannel.getAudioByte() && 1 == deviceType) {
                        mChannel.setSupportVoice(false);
                    } else {
                        mChannel.setSupportVoice(true);
                    }
                    LogUtils.printLog(glassNo, "newWidth=" + width + ";newHeight=" + height);
                    // The last port size is recorded as the current glass size, and the render
                    // viewport is set to the whole glass from origin 0,0.
                    mChannel.setLastPortWidth(mGlassSize.width);
                    mChannel.setLastPortHeight(mGlassSize.height);
                    FunctionUtil.setViewPort(glassNo, 0, 0, mGlassSize.width, mGlassSize.height);
                    // The video size is filled only while unknown, so the first reported size is
                    // kept on later frames.
                    if (mChannel.getVideoWidth() == 0 || mChannel.getVideoHeight() == 0) {
                        mChannel.setVideoWidth(width);
                        mChannel.setVideoHeight(height);
                    }
                    // Prompts are checked in a fixed order: multi-window first, then shared
                    // devices, then any type other than 4. A single-window, non-shared type-4
                    // device gets no prompt here. Case 32 reaches dealWithWeakPwd for
                    // single-window playback.
                    if (mWindow.getGlassCount() != 1) {
                        dealWithMultiWindow();
                    } else if (mDevice.getIsFromSharing() != 0) {
                        dealWithSharedDevice();
                    } else if (deviceType != 4) {
                        dealWithDvrDevice(deviceType);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }

            // I帧
            case JVOctConst.WHAT_CALL_NEW_PICTURE: {
                LogUtils.printLog(glassNo, "I帧");
                // Until case 1327 marks text chat as agreed, each I-frame requests text chat. Once
                // it is agreed, I-frames request stream data instead.
                if (!mChannel.isAgreeTextData()){
                    SettingsUtil.requestTextChat(glassNo);
                }else {
                    SettingsUtil.requestStreamData(glassNo);
                }
                deleteScenePic();
                mPlayerHelper.setConnectState(35);
                update(35, 0);
                break;
            }

            // 连接状态
            case JVOctConst.WHAT_CALL_CONNECT_CHANGE: {
                // Codes 100 and 101 are ignored entirely. Every other code clears the paused flag
                // first.
                if (what != 100 && what != 101) {
                    mPlayerHelper.setPaused(false);
                    // A pending reconnect takes codes 6, 7 and -3 before the normal branches, so
                    // no error text is shown. The flag is cleared before connect, so each
                    // stat-report trigger gives exactly one reconnect.
                    if ((what == 6 || what == 7 || what == -3) && isNeedReconnect) {
                        isNeedReconnect = false;
                        connect(false);
                        return;
                    }
                    // Code 1 sets the connected state. Codes 9, 3 and 5 update the UI with no
                    // message and disconnect. Codes 6 and 7 show abnormal_closed, and code 4 is
                    // handled as a link failure with a mapped message.
                    if (what == 1) {
                        LogUtils.printLog(glassNo, "1:连接成功");
                        mPlayerHelper.setConnectState(33);
                        update(33, 0);
                    } else if (what == 9) {
                        LogUtils.printLog(glassNo, "8:断开连接失败");
                        update(37, 0);
                        disconnect();
                    } else if (what == 3) {
                        LogUtils.printLog(glassNo, "3:不必要重复连接");
                        update(37, 0);
                        disconnect();
                    } else if (what == 5) {
                        LogUtils.printLog(glassNo, "5:没有连接");
                        update(37, 0);
                        disconnect();
                    } else if (what == 6) {
                        LogUtils.printLog(glassNo, "6:连接异常断开");
                        update(37, R.string.abnormal_closed);
                        disconnect();
                    } else if (what == 7) {
                        LogUtils.printLog(glassNo, "7:服务停止连接，连接断开");
                        update(37, R.string.abnormal_closed);
                        disconnect();
                    } else if (what == 4) {
                        int realMessage = R.string.connect_failed;
                        try {
                            // The msg text is looked up in SelfConsts.linkFailedMap. A key that is
                            // absent gives -1, which falls back to connect_failed. If obj is not
                            // valid JSON, realMessage keeps its connect_failed default.
                            JSONObject receivedObject = new JSONObject(obj.toString());
                            linkErrorMsg = receivedObject.getString("msg");
                            realMessage = SelfConsts.linkFailedMap.containsKey(linkErrorMsg)
                                    ? SelfConsts.linkFailedMap.get(linkErrorMsg) : -1;
                            // A negative or missing mapped value means there is no specific text,
                            // so the generic failure is shown. Only error20 in AP mode also opens
                            // the connection password dialog.
                            if (realMessage < 0) {
                                realMessage = R.string.connect_failed;
                            } else if(realMessage == R.string.connect_failed_error20 && mGlass.isApMode()) {
                                editConnectPassDialog();
                            }
                            LogUtils.printLog(glassNo, "errorMsg=" + linkErrorMsg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        LogUtils.printLog(glassNo, "密码错了! -> " + mDevice.getFullNo());
                        // Only the failure branch also sets the helper's connect state. The chosen
                        // message id is passed to the UI before disconnecting.
                        mPlayerHelper.setConnectState(36);
                        update(36, realMessage);
                        disconnect();
                    }
                }
                break;
            }

            // 码流信息
            case 1345: {
                try {
                    MyLog.e("mStreamMsgData-C1GlassIpc", obj.toString());
                    // obj is a HashMap here. The raw stream-info string is stored on the channel,
                    // and MobileQuality is read through JsonParseUtils.
                    HashMap map = (HashMap) obj;
                    String streamInfo = (String) map.get("cloudsee_streaminfo_obj");
                    MyLog.e(TAG, "mStreamMsgData-C1FunctionIpc-mStreamMsgData=" + streamInfo);
                    mChannel.setStreamData(streamInfo);
                    int mobileQuality = JsonParseUtils.genIntValueByKey(map, "MobileQuality");
                    MyLog.e("C1FucIPC--C1GlassIPC", "mobileQuality=" + mobileQuality);
                    // Only a positive quality is applied. The tip appears once per change request
                    // because the flag is reset before posting. It is shown on the UI thread with
                    // a zero-based index, so MobileQuality 2 gives tip index 1.
                    if (mobileQuality > 0) {
                        mChannel.setStreamTag(mobileQuality);
                        if (multiFunctionBar.isStreamStartToChange()) {
                            multiFunctionBar.setStreamStartToChange(false);
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    multiFunctionBar.showStreamTips(mChannel.getStreamTag() - 1);
                                }
                            });
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            }

            // 用户弱密码权限
            case 32:
                // For what 81, obj is a String array with at least three entries: index 1 is the
                // power and index 2 is the description. The prompt runs only when the window shows
                // a single glass.
                if (what == 81) {
                    String[] adminArray = (String[]) obj;
                    Log.i("管理员信息", "dataArray[0]:" + adminArray[0] + " dataArray[1]:" + adminArray[1] + " dataArray[2]:" + adminArray[2]);
                    String power = adminArray[1];
                    String description = adminArray[2];
                    Log.i("YBLLLDATA", "     textData  1111  " + mWindow.getGlassCount());

                    if (mWindow.getGlassCount() == 1) {
                        dealWithWeakPwd(mDevice.getDeviceType(), description, power);
                    }
                }
                break;

            // 同意文本聊天
            case 1327: {
                // Setting the agreed flag makes later I-frames request stream data instead of text
                // chat again.
                if (mChannel != null){
                    mChannel.setAgreeTextData(true);
                }
                if (mDevice.getDeviceType() == 4) {
                    requestCheckPower();
                }
                // 多于 4 个画面时只发关键帧
                if (mWindow.getGlassCount() > 4){
                    if (!mPlayerHelper.isSendKeyFrame()) {
                        mPlayerHelper.sendKeyFrameOnly();
                    }
                }else if (mWindow.getGlassCount() <= 4){
                    if (mPlayerHelper.isSendKeyFrame()) {
                        mPlayerHelper.sendFullFrame();
                    }
                }

                // Stream data and admin info are requested together on the bar's handler after 100
                // ms, using glassNo for one and the window number for the other.
                multiFunctionBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SettingsUtil.requestStreamData(glassNo);
                        SettingsUtil.cloudGetAdminInfo(mGlass.getWindowNo());
                    }
                }, 100);
                // A non-shared device still using the fixed admin user and password pair checked
                // here has its playback paused, except in AP mode.
                if (mDevice.getIsFromSharing() == 0 && "admin".equalsIgnoreCase(mDevice.getUser())
                        && "123".equalsIgnoreCase(mDevice.getPwd())) {
                    if (!mGlass.isApMode()) {
                        mPlayerHelper.pause();
                    }
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
                break;
            }

            // 不同意文本聊天
            case 1343: {
                // Clearing the flag makes the next I-frame send the text-chat request again.
                MyLog.e("C1GlassIpc", "不同意文本聊天");
                if (mChannel != null){
                    mChannel.setAgreeTextData(false);
                }

                break;
            }
        }
    }

    /**
     * 处理设备弱密码相关提示
     */
    private void dealWithWeakPwd(int deviceType, String description, String power) {
        Log.i("YBLLLDATA", "    ap   111  " + mActivity.isApMode + "   22   " + mDevice.getIsFromSharing());
        // A shared device goes to dealWithSharedDevice. An unshared device in AP mode gets no
        // prompt. Every other device goes to dealWithMainDevice.
        if (mActivity.isApMode || mDevice.getIsFromSharing() != 0) {
            if (mDevice.getIsFromSharing() != 0) {
                dealWithSharedDevice();
            }
        } else {
            dealWithMainDevice(deviceType, power, description);
        }
    }

    private void dealWithMultiWindow() {
    }


    /**
     * When "isChange" is set, the cover shows the cached snapshot at
     * SCENE_PATH/<fullNo>/<channel>.jpg, such as ".../2.jpg" for channel 2, or the default
     * drawable if that file is absent. The dialog opens when either flag is set, with an empty
     * power and a null description.
     */
    private void dealWithDvrDevice(int deviceType) {
        boolean isChangePwd = MySharedPreference.getBoolean("isChange");
        boolean isWeakPwd = MySharedPreference.getBoolean("isWeakPwd");
        if (isChangePwd) {
            iv_cover_for_change_pwd.setVisibility(View.VISIBLE);
            String path = SelfConsts.SCENE_PATH + mDevice.getFullNo() + File.separator;
            String name = path + mChannel.getChannel() + ".jpg";
            File file = new File(name);
            if (file.exists()) {
                iv_cover_for_change_pwd.setImageURI(Uri.fromFile(file));
            } else {
                iv_cover_for_change_pwd.setImageResource(R.drawable.default_change_image);
            }
        } else {
            iv_cover_for_change_pwd.setVisibility(View.GONE);
        }

        if (!isChangePwd && !isWeakPwd) {
            return;
        }
        passErrorDialog(isChangePwd, deviceType, "", null);
    }

    /**
     * This uses the same cover logic as the DVR path. The description falls back to
     * modify_pwd_for_device_admin when empty. Power and description are saved so a failed change
     * in case 18 can reopen the dialog with them.
     */
    private void dealWithMainDevice(int deviceType, String power, String description) {
        boolean isChangePwd = MySharedPreference.getBoolean("isChange");
        boolean isWeakPwd = MySharedPreference.getBoolean("isWeakPwd");
        Log.i("YBLLLDATA", "该设备1.0是否需要改密码：" + isChangePwd);
        Log.i("YBLLLDATA", "该设备1.0是否是弱密码：" + isWeakPwd);
        Log.i("YBLLLDATA", "该设备1.0是否是弱密码 user：" + mDevice.getUser());
        // Only whether a password exists is logged, masked, never its value.
        Log.i("YBLLLDATA", "该设备1.0是否是弱密码 pwd：" + (TextUtils.isEmpty(mDevice.getPwd()) ? "" : "******"));
        if (isChangePwd) {
            iv_cover_for_change_pwd.setVisibility(View.VISIBLE);
            String path = SelfConsts.SCENE_PATH + mDevice.getFullNo() + File.separator;
            String name = path + mChannel.getChannel() + ".jpg";
            File file = new File(name);
            if (file.exists()) {
                iv_cover_for_change_pwd.setImageURI(Uri.fromFile(file));
            } else {
                iv_cover_for_change_pwd.setImageResource(R.drawable.default_change_image);
            }
        } else {
            iv_cover_for_change_pwd.setVisibility(View.GONE);
        }

        if (!isChangePwd && !isWeakPwd) {
            return;
        }
        String des = description;
        if (TextUtils.isEmpty(des)) {
            des = mActivity.getResources().getString(R.string.modify_pwd_for_device_admin);
        }
        MySharedPreference.putString("power", power);
        MySharedPreference.putString("description", des);
        passErrorDialog(isChangePwd, deviceType, power, des);
    }


    /**
     * Shared devices get a 5-second toast instead of a dialog, and nothing happens when neither
     * flag is set.
     */
    private void dealWithSharedDevice() {
        boolean isChangePwd = MySharedPreference.getBoolean("isChange");
        boolean isWeakPwd = MySharedPreference.getBoolean("isWeakPwd");
        Log.i("YBLLLDATA", "该分享设备1.0是否需要改密码：" + isChangePwd);
        Log.i("YBLLLDATA", "该分享设备1.0是否是弱密码：" + isWeakPwd);
        if (!isChangePwd && !isWeakPwd) {
            return;
        }
        ToastUtil.show(mActivity, mActivity.getString(R.string.shared_dev_modify_pwd_tip), 5000);
        if (isChangePwd) {
            iv_cover_for_change_pwd.setVisibility(View.VISIBLE);
            String path = SelfConsts.SCENE_PATH + mDevice.getFullNo() + File.separator;
            String name = path + mChannel.getChannel() + ".jpg";
            File file = new File(name);
            if (file.exists()) {
                iv_cover_for_change_pwd.setImageURI(Uri.fromFile(file));
            } else {
                iv_cover_for_change_pwd.setImageResource(R.drawable.default_change_image);
            }
            // Handler() binds to the calling thread's Looper. After 3 seconds a MsgEvent with tag
            // 5 is posted on the default EventBus for its subscribers.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MsgEvent msgEvent = new MsgEvent();
                    msgEvent.setMsgTag(5);
                    EventBus.getDefault().post(msgEvent);
                }
            }, 3000);
        } else {
            iv_cover_for_change_pwd.setVisibility(View.GONE);
        }
    }

    private void requestCheckPower() {
        Log.i("设备管理员", "参数信息：index：" + mGlass.getNo());
        // The request goes to this glass's index with command byte 81 and the fixed arguments
        // shown, carrying an empty payload.
        Jni.sendSuperBytes(mGlass.getNo(), (byte) 81, true,
                4, 3, 4, 0, 0, new byte[]{}, 0);
    }

    /**
     * A null object is ignored. extend_msg is split into maps by OctFunctionUtil.genExtendArray.
     * For the entry whose ID is "admin", the decimal power is converted to hex, so "255" becomes
     * "ff". If several admin entries exist the last one wins, and a non-numeric or missing power
     * throws NumberFormatException.
     */
    private void checkPower(com.alibaba.fastjson.JSONObject object) {
        Log.i("设备管理员", "信息：" + object);
        if (object != null) {
            int type = object.getInteger("extend_type");
            String msg = object.getString("extend_msg");
            String currentUserPower = "";
            if (!TextUtils.isEmpty(msg)) {
                ArrayList<HashMap<String, String>> list = OctFunctionUtil.genExtendArray(msg);
                for (int i = 0; i < list.size(); i++) {
                    String isAdmin = list.get(i).get("ID");
                    if (TextUtils.equals(isAdmin, "admin")) {
                        int currentPower = Integer.parseInt(list.get(i).get("power"));
                        currentUserPower = Integer.toHexString(currentPower);
                    }
                }
            }
        }
    }

}
