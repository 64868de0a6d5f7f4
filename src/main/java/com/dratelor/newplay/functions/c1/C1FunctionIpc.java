/*
 * Fragment that runs the control bar for one camera window in a multi-window player. Its creation
 * arguments give a span count and a window number, mGlassNo, and every native callback is checked
 * against that number before any state changes. Stream-info reports (callback 1345) fill the
 * shared mChannel with stream data, home-use flags and talk mode, then enable the call, audio and
 * panel buttons and seed the speed slider; callback 1346 seeds the slider with a motor speed.
 * Clicks and event-bus messages lead to remote playback, device settings, the direction panel
 * toggle or a bottom device-picker dialog, and both screen launches call stopAllFunc first.
 */
package com.dratelor.newplay.functions.c1;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dratelor.Jni;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.MarqueeTextView;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.newplay.R;
import com.dratelor.newplay.adapter.DialogAddDeviceAdapter;
import com.dratelor.newplay.event.MsgEvent;
import com.dratelor.newplay.functions.base.BaseFunctionC1;
import com.dratelor.newplay.utils.ImageSetUtil;
import com.dratelor.newplay.utils.JsonParseUtils;
import com.dratelor.play.devsettings.JVDevSettingsMainActivity;
import com.dratelor.play.modularization.AppBridgeUtil;
import com.dratelor.play.ui.JVRemoteLinePlayActivity;
import com.dratelor.play.ui.JVRemotePlayActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class C1FunctionIpc extends BaseFunctionC1 {
    private static final String TAG = "C1FunctionIpc";
    /**
     * Argument keys that newInstance writes and onCreate reads back, so both sides must use the
     * same strings.
     */
    private static final String SPAN_COUNT = "span_count";
    private static final String GLASS_NO = "glass_no";
    /**
     * Direction, zoom, focus and auto buttons inside mYtLyt; afterActivityCreated gives each one
     * its own MyLongClickListener.
     */
    protected ImageButton mAuto, upArrow, downArrow, leftArrow, rightArrow,
            zoomReduce, zoomAdd, focusReduce, focusAdd;
    /**
     * Speed slider; afterActivityCreated sets its range to 0–255, and any value below 4 is
     * reported to the device as 4.
     */
    protected SeekBar mSeekBar;
    protected TextView ptzSpeedTV;
    protected RelativeLayout ptzSpeedLayout;
    protected Button mLandRemoteBtn;
    protected ImageView mClose;
    /**
     * Direction panel; switchYt toggles it against mRlytCircleFunctions, so only one of the two is
     * shown at a time.
     */
    protected View mYtLyt;

    /**
     * Portrait height of the device dialog: mScreenHeight minus the margin_50 dimension, computed
     * once in afterCreateView.
     */
    private int mVWindowHeight;

    /**
     * Built on the first showPlusDialog call and reused after that; the dialog view fields below
     * stay null until then.
     */
    private Dialog mBottomDialog;
    private DialogAddDeviceAdapter mDialogAdapter;
    private MarqueeTextView title;
    private FrameLayout mLeftFlyt;
    private FrameLayout mRightFlyt;
    private TextView mRightText;
    private ExpandableListView mListView;
    private View mSureView;
    private TextView mSelectedCount;


    /**
     * Copies only the two int arguments into a fresh bundle, so other entries in the caller's
     * bundle are dropped; a key the caller did not set reads as 0 through Bundle.getInt.
     */
    public static C1FunctionIpc newInstance(Bundle bundle) {
        C1FunctionIpc ipc = new C1FunctionIpc();
        Bundle args = new Bundle();
        args.putInt(SPAN_COUNT, bundle.getInt(SPAN_COUNT));
        args.putInt(GLASS_NO, bundle.getInt(GLASS_NO));
        ipc.setArguments(args);
        return ipc;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built without newInstance, and mSpanCount and
        // mGlassNo then keep their inherited values.
        if (getArguments() != null) {
            mSpanCount = getArguments().getInt(SPAN_COUNT);
            mGlassNo = getArguments().getInt(GLASS_NO);
        }
    }

    /**
     * 返回fragment布局文件
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_function_ipc;
    }

    /**
     * 在{@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}方法之后的处理
     */
    @Override
    protected void afterCreateView() {

        // mRootView must already hold the inflated fragment_function_ipc layout, or these lookups
        // return null and later calls fail.
        this.mLandRemoteBtn = mRootView.findViewById(R.id.btn_land_remote);
        this.mYtLyt = mRootView.findViewById(R.id.yt_layout);
        // A null listener still marks the panel clickable, so taps on its empty area are absorbed
        // and do not reach the views beneath it.
        this.mYtLyt.setOnClickListener(null);
        this.mClose = mRootView.findViewById(R.id.ptz_close_img);
        this.mAuto = mRootView.findViewById(R.id.btn_auto);
        this.upArrow = mRootView.findViewById(R.id.btn_up);
        this.downArrow = mRootView.findViewById(R.id.btn_down);
        this.leftArrow = mRootView.findViewById(R.id.btn_left);
        this.rightArrow = mRootView.findViewById(R.id.btn_right);
        this.zoomReduce = mRootView.findViewById(R.id.zoom_reduce);
        this.zoomAdd = mRootView.findViewById(R.id.zoom_add);
        this.focusReduce = mRootView.findViewById(R.id.focus_reduce);
        this.focusAdd = mRootView.findViewById(R.id.focus_add);

        ptzSpeedLayout = mRootView.findViewById(R.id.yt_speed_layout);
        mSeekBar = mRootView.findViewById(R.id.verticalSeekBar);
        ptzSpeedTV = mRootView.findViewById(R.id.speed_textview);

        // Placeholder speed of 120, shown until a stream-info or motor-speed callback reports the
        // device value; 1346 falls back to the same 120.
        mSeekBar.setProgress(120);
        ptzSpeedTV.setText(String.valueOf(120));

        // 设置点击事件
        this.mRemoteBtn.setOnClickListener(this);
        this.mLandRemoteBtn.setOnClickListener(this);
        this.mClose.setOnClickListener(this);

        // For example, a 2000 px real screen height minus a 150 px margin_50 gives a 1850 px
        // portrait dialog.
        int height = mActivity.getResources().getDimensionPixelSize(R.dimen.margin_50);
        mVWindowHeight = mScreenHeight - height;
    }

    /**
     * 在{@link #onActivityCreated(Bundle)}方法之后调用
     */
    @Override
    protected void afterActivityCreated(Bundle savedInstanceState) {
        // The buttons start enabled here, and each WHAT_CALL_NEW_PICTURE callback calls
        // enableFunctions again.
        enableFunctions();

        // Each press-and-hold button gets its own MyLongClickListener instance rather than sharing
        // one.
        upArrow.setOnTouchListener(new MyLongClickListener());
        downArrow.setOnTouchListener(new MyLongClickListener());
        leftArrow.setOnTouchListener(new MyLongClickListener());
        rightArrow.setOnTouchListener(new MyLongClickListener());
        this.mAuto.setOnTouchListener(new MyLongClickListener());

        focusReduce.setOnTouchListener(new MyLongClickListener());
        focusAdd.setOnTouchListener(new MyLongClickListener());

        zoomReduce.setOnTouchListener(new MyLongClickListener());
        zoomAdd.setOnTouchListener(new MyLongClickListener());

        // 255 is the top of the range. The listener below clamps low values, so dragging to 2
        // sends speed 4 and shows 4 while the thumb stays at 2.
        mSeekBar.setMax(255);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same clamp as onProgressChanged, applied again when the finger lifts so the
                // final position is sent once more.
                if (seekBar.getProgress() < 4) {
                    mDevice.setYtSpeed(4);
                    ptzSpeedTV.setText(String.valueOf(4));
                } else {
                    mDevice.setYtSpeed(seekBar.getProgress());
                    ptzSpeedTV.setText(String.valueOf(seekBar.getProgress()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // SeekBar also reports programmatic setProgress calls here, with fromUser false,
                // so the callbacks that set the slider also push the speed through setYtSpeed.
                if (seekBar.getProgress() < 4) {
                    mDevice.setYtSpeed(4);
                    ptzSpeedTV.setText(String.valueOf(4));
                } else {
                    mDevice.setYtSpeed(seekBar.getProgress());
                    ptzSpeedTV.setText(String.valueOf(seekBar.getProgress()));
                }
            }
        });
    }

    @Override
    public void handleEventBus(MsgEvent event) {
        // Tag 6 carries a JSON attachment whose type field picks the action, tag 91 stops all
        // functions, and tag 1 and unknown tags do nothing.
        switch (event.getMsgTag()) {
            case 1:
                break;
            case 6:
                try {
                    JSONObject obj = new JSONObject(event.getAttachment());
                    String type = obj.optString("type");
                    // The early return skips the break; the result is the same, because nothing
                    // follows the switch.
                    if (TextUtils.equals(type, "doSetting")) {
                        doSetting();
                        return;
                    } else if (TextUtils.equals(type, "userOpt")) {
                        // isUserOpt and isUserOptAudioOpen record the user's own audio choice, and
                        // talk callback 4081 reads them when a call ends to decide whether to
                        // restart or stop audio.
                        isUserOpt = true;
                        isUserOptAudioOpen = obj.optBoolean("audioOpen");

                        if (isUserOptAudioOpen) {
                            mAudioBtn.setImageResource(R.drawable.selector_multi_audio_on);
                            mLandAudioBtn.setBackgroundResource(R.drawable.selector_multi_land_audio_on);
                        } else {
                            mAudioBtn.setImageResource(R.drawable.selector_multi_audio_off);
                            mLandAudioBtn.setBackgroundResource(R.drawable.selector_multi_land_audio_off);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 91:
                stopAllFunc();
                break;
            default:
                break;
        }
    }

    /**
     * 禁用功能按钮，显示初始状态
     */
    protected void disableFunctions() {
        // Call and audio stay enabled while stream, settings, capture, record, panel and remote
        // buttons are disabled. If any view is still null, the exception skips the rest of the
        // resets and is only printed.
        try {
            mCallBtn.setEnabled(true);
            mAudioBtn.setEnabled(true);
            mAudioBtn.setImageResource(R.drawable.selector_multi_audio_off);
            mStreamContainer.setEnabled(false);
            mStreamTxt.setEnabled(false);
            mSettingBtn.setEnabled(false);
            mCaptureBtn.setEnabled(false);
            mRecordBtn.setEnabled(false);
            mYtBtn.setEnabled(false);

            mRemoteBtn.setEnabled(false);

            // Puts the record and call buttons back to their idle icons and label, so no button
            // shows a recording or calling state after disabling.
            mAudioBtn.setImageResource(R.drawable.selector_multi_audio_off);
            ImageSetUtil.setDrawableTopToButton(mActivity,
                    R.drawable.selector_multi_record_start, mRecordBtn);
            mRecordBtn.setText(R.string.record);
            ImageSetUtil.setDrawableTopToButton(mActivity,
                    R.drawable.selector_multi_call, mCallBtn);

            mLandCallBtn.setEnabled(true);
            mLandAudioBtn.setEnabled(true);
            mLandAudioBtn.setBackgroundResource(R.drawable.selector_multi_land_audio_off);
            mLandCaptureBtn.setEnabled(false);
            mLandRecordBtn.setEnabled(false);

            mLandRemoteBtn.setEnabled(false);

            // The landscape alarm-light button is hidden in this state.
            mLandAlarmLightBtn.setVisibility(View.GONE);
            mLandRecordBtn.setBackgroundResource(R.drawable.selector_multi_land_record);
            mLandAudioBtn.setBackgroundResource(R.drawable.selector_multi_land_audio_off);
            mLandCallBtn.setBackgroundResource(R.drawable.selector_multi_land_call);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启功能按钮
     */
    protected void enableFunctions() {
        // Runs from afterActivityCreated and on every new-picture callback, so each new picture
        // puts the record button back to its idle icon and label and the landscape audio and call
        // buttons back to their idle backgrounds.
        try {
            mCaptureBtn.setEnabled(true);
            mRecordBtn.setEnabled(true);
            mYtBtn.setEnabled(true);

            mLandPtzBtn.setEnabled(true);
            mLandSpanBtn.setEnabled(true);
            mLandCaptureBtn.setEnabled(true);
            mLandRecordBtn.setEnabled(true);
            mLandCallBtn.setEnabled(true);
            mLandAudioBtn.setEnabled(true);

            mLandAudioBtn.setBackgroundResource(R.drawable.selector_multi_land_audio_off);
            mLandCallBtn.setBackgroundResource(R.drawable.selector_multi_land_call);
            ImageSetUtil.setDrawableTopToButton(mActivity,
                    R.drawable.selector_multi_record_start, mRecordBtn);
            mRecordBtn.setText(R.string.record);

            mLandRecordBtn.setBackgroundResource(R.drawable.selector_multi_land_record);

            // The remote buttons are enabled here for every device; the shared-device block below
            // may then hide them.
            mRemoteBtn.setEnabled(true);

            mLandRemoteBtn.setEnabled(true);

            mStreamContainer.setEnabled(true);
            mStreamTxt.setEnabled(true);
            mLandStreamBtn.setEnabled(true);

            // When getIsFromSharing() is 1, permissions decide visibility. Record permission 1
            // shows both remote buttons; otherwise the portrait one becomes INVISIBLE and keeps
            // its space, and the landscape one becomes GONE. Stream-switch permission 1 shows the
            // landscape stream button. For other devices, visibility stays as the layout set it.
            if (mDevice.getIsFromSharing() == 1) {
                if (mDevice.getPermissionRecord() == 1) {
                    mRemoteBtn.setEnabled(true);
                    mLandRemoteBtn.setEnabled(true);

                    mRemoteBtn.setVisibility(View.VISIBLE);
                    mLandRemoteBtn.setVisibility(View.VISIBLE);
                } else {
                    mRemoteBtn.setVisibility(View.INVISIBLE);
                    mLandRemoteBtn.setVisibility(View.GONE);

                }
                if (mDevice.getPermissionStreamSwitch() == 1) {
                    mLandStreamBtn.setVisibility(View.VISIBLE);
                } else {
                    mLandStreamBtn.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Until isIFrameOk() is true, every click is dropped, including the inherited handling in
        // super.onClick.
        if (isIFrameOk()) {
            super.onClick(view);
            int id = view.getId();
            if (id == R.id.btn_remote || id == R.id.btn_land_remote) {
                if (isIFrameOk()) {
                    doRemote();
                }
            } else if (id == R.id.btn_yt) {
                if (isIFrameOk()) {
                    switchYt();
                }
            } else if (id == R.id.ptz_close_img) {
                switchYt();
            } else if (id == R.id.btn_setting) {
                if (isIFrameOk()) {
                    doSetting();
                }
            } else if (id == R.id.lyt_pager) {
                // mRightText exists only after showPlusDialog has inflated the dialog, which is
                // why the label is reset after the call.
                showPlusDialog();
                mRightText.setText(R.string.deselect_all);
            } else if (id == R.id.left_btn) {
                // Closes the dialog and resets the right-hand label, so the next opening starts
                // from the same text.
                if (mBottomDialog.isShowing()) {
                    mBottomDialog.dismiss();
                    mRightText.setText(R.string.deselect_all);
                }
            } else if (id == R.id.lyt_sure) {

            }
        }
    }

    /**
     * Opens remote playback for this window. Master-control version 1 opens the timeline player
     * with hasTimeStamp true; any other version opens the plain player with hasTimeStamp false.
     * Both get the channel and device details as extras.
     */
    protected void doRemote() {
        Log.i("YBLLLDATA", "   doRemote  1111   ");

        // stopAllFunc runs before the new activity starts.
        stopAllFunc();

        Intent intent = new Intent();
        // 根据master的版本来进行相关页面的跳转
        if (1 == Jni.getMasterControlVersion(mGlassNo)) {
            intent.setClass(mActivity, JVRemoteLinePlayActivity.class);
            intent.putExtra("hasTimeStamp", true);
        } else {
            intent.setClass(mActivity, JVRemotePlayActivity.class);
            intent.putExtra("hasTimeStamp", false);
        }
        intent.putExtra("isSupportVIFrame", mChannel.isSupportVIFrame());
        intent.putExtra("indexOfChannel", mGlassNo);
        intent.putExtra("channelOfChannel", mChannel.getChannel());
        intent.putExtra("DeviceType", mDevice.getDeviceType());
        intent.putExtra("isJFH", mDevice.isJFH());

        Log.i("YBLLLDATA", "  isSupportVIFrame   " + mChannel.isSupportVIFrame()
                + " indexOfChannel  " + mGlassNo
                + "  channelOfChannel  " + mChannel.getChannel()
                + "  DeviceType   " + mDevice.getDeviceType()
                + "   isJFH   " + mDevice.isJFH());

        mActivity.startActivity(intent);
    }

    /**
     * Swaps the direction panel and mRlytCircleFunctions. The view that is leaving is set to GONE
     * in its out-animation's onAnimationStart, so it leaves the layout as the animation begins,
     * and the view that is arriving is made VISIBLE before its animation.
     */
    protected void switchYt() {
        Animation animation;
        if (mYtLyt.getVisibility() == View.VISIBLE) {
            mRlytCircleFunctions.setVisibility(View.VISIBLE);

            AnimationUtils.loadAnimation(getContext(),
                    R.anim.player_toolsbar_up_in);

            animation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.player_toolsbar_up_out);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation anim) {
                    mYtLyt.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation anim) {
                }

                @Override
                public void onAnimationEnd(Animation anim) {
                }
            });
            mYtLyt.startAnimation(animation);
        } else {

            // Shows the panel first and starts its in-animation, then runs the out-animation on
            // the round function layout, which hides that layout at the start of the animation.
            mYtLyt.setVisibility(View.VISIBLE);
            animation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.player_toolsbar_up_in);
            mYtLyt.startAnimation(animation);

            animation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.player_toolsbar_up_out);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation anim) {
                    mRlytCircleFunctions.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation anim) {
                }

                @Override
                public void onAnimationEnd(Animation anim) {
                }
            });
            mRlytCircleFunctions.startAnimation(animation);
        }
    }

    /**
     * A HomeIPCFlag of 0 or more decides the result, true only for 1. Otherwise MobileCH decides,
     * true only for 2. For example, flag -1 with MobileCH 2 gives true, and flag 0 with MobileCH 2
     * gives false.
     */
    private boolean checkHomeUse() {
        int homeIPCFlag = mChannel.getHomeIPCFlag();
        if (homeIPCFlag >= 0) {
            return homeIPCFlag == 1;
        }

        int mobileCH = mChannel.getMobileCH();
        // A negative MobileCH is what callback 1345 stores when the stream info lacks that key.
        if (mobileCH < 0) {
            return false;
        }
        return mobileCH == 2;
    }

    /**
     * Only device type 4 that passes checkHomeUse opens settings; every other case shows a
     * not-supported toast. Without stream data, it asks the device for it and shows a refusal
     * toast, so the user has to retry after callback 1345 has stored the data.
     */
    private void doSetting() {
        if (4 == mDevice.getDeviceType() && checkHomeUse()) {
            String streamData = mChannel.getStreamData();
            MyLog.e(TAG, "onItemClick: streamData = " + streamData);
            if (TextUtils.isEmpty(streamData)) {
                SettingsUtil.requestStreamData(mGlassNo);
                ToastUtil.show(mActivity, getString(com.draneto.CloudSee.play.R.string.devset_main_refused));
                return;
            }

            // stopAllFunc runs only once stream data is present, so a refused attempt leaves
            // running functions alone.
            stopAllFunc();

            // The device index is looked up by full number through AppBridgeUtil and passed on,
            // together with the window number as connectIndex.
            int deviceIndex = AppBridgeUtil.getIndexByGuid(mDevice.getFullNo());
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setClass(mActivity, JVDevSettingsMainActivity.class);
            intent.putExtra("connectIndex", mGlassNo);
            intent.putExtra("deviceIndex", deviceIndex);
            intent.putExtra("streamData", streamData);
            intent.putExtra("devFullNo", mDevice.getFullNo());
            intent.putExtra("type", mDevice.getType());
            intent.putExtra("product", mDevice.getProduct());
            intent.putExtra("softVersion", mDevice.getSoftVer());
            intent.putExtra("cloudVersion", mDevice.getCloudVer());

            // This is always true here, since the enclosing condition already required
            // checkHomeUse().
            intent.putExtra("isHomeUse", checkHomeUse());
            intent.putExtra("isMixed", mChannel.isMobileQuality());

            MyLog.e(TAG, "type = " + mDevice.getType() + " product = " + mDevice.getProduct());
            mActivity.startActivity(intent);
        } else {
            ToastUtil.show(mActivity,
                    com.draneto.CloudSee.play.R.string.device_not_support_this_func);
        }
    }

    /**
     * function:容器底部菜单栏隐藏的方法
     */
    protected void hideBottomUIMenu(Window window) {

        // With IMMERSIVE_STICKY, a swipe shows the navigation bar only for a while;
        // addHideBottomUIMenuListener reapplies these flags once the bars become fully visible.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

    }


    @Override
    public void handleNativeCallback(int what, int glassNo, int result, Object obj) {
        // Callbacks meant for other windows are ignored completely.
        if (glassNo == mGlassNo) {
            switch (what) {
                // 设备信息
                case JVOctConst.WHAT_CALL_NORMAL_DATA:
                    // obj is JSON text. device_type 4 shows the speed layout; any other value,
                    // including a missing key read as 0, hides it and sets the device speed to 0.
                    try {
                        JSONObject jsonObject = new JSONObject(obj.toString());
                        int deviceType = jsonObject.optInt("device_type");
                        if (deviceType == 4) {
                            ptzSpeedLayout.setVisibility(View.VISIBLE);
                        } else {
                            ptzSpeedLayout.setVisibility(View.GONE);
                            mDevice.setYtSpeed(0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // 对讲回调
                case 4081:
                    Log.i("YBLLLDATA", "   WHAT_CHAT    ");
                    mActivity.dismissDialog();
                    if (mChannel != null) {
                        if (result == 1) {
                            showCallLayout();
                            mChannel.setVoiceCalling(true);

                            if (mChannel.isSingleVoice()) {// 单向语音对讲
                                if (isLongClick) {// 长按状态下，弹框提示
                                    ToastUtil.show(mActivity, R.string.voice_tips1);
                                } else {
                                    stopSingleCall();
                                }
                            } else {
                                FunctionUtil.startRecordSendAudio(glassNo);
                                FunctionUtil.resumeAudio(glassNo);
                            }
                        } else {
                            // On any other result: if a call was active, single-direction talk
                            // restarts audio unless the user chose audio themselves. If no call
                            // was active, audio stops unless the user had switched it on,
                            // single-direction sending stops, and an already-speaking toast
                            // appears.
                            if (mChannel != null && mChannel.isVoiceCalling()) {
                                if (mChannel.isSingleVoice()) {
                                    if (!isUserOpt) {
                                        mActivity.dismissDialog();
                                        startAudio();
                                    }
                                }
                            } else {
                                if (!isUserOptAudioOpen) {
                                    stopAudio();
                                }
                                if (mChannel.isSingleVoice()) {
                                    FunctionUtil.stopRecordSendAudio(glassNo);
                                }
                                ToastUtil.show(mActivity,
                                        R.string.already_speak_state);
                            }
                            // The calling flag is cleared and the mode state reset in both cases;
                            // only two-way talk hides the call layout here.
                            mChannel.setVoiceCalling(false);
                            if (mChannel.isSingleVoice()) {
                                resetSingleState();
                            } else {
                                resetDoubleState();
                            }

                            if (!mChannel.isSingleVoice()) {
                                dismissCallLayout();

                            }
                        }
                    }

                    break;
                // 码流信息
                case 1345:
                    try {
                        // obj is a String-to-String map. Each optional key defaults to -1 and is
                        // added to a short summary such as
                        // mobileQuality=2;mobileCH=-1;homeIPCFlag=1;movespeed=80;.
                        HashMap<String, String> streamFlags = (HashMap<String, String>) obj;

                        mStreamMsgData = streamFlags.get("cloudsee_streaminfo_obj");
                        MyLog.e(TAG, "mStreamMsgData-C1FunctionIpc-mStreamMsgData=" + mStreamMsgData);
                        if (mChannel != null) {
                            mChannel.setStreamData(mStreamMsgData);
                        }

                        StringBuffer streamSB = new StringBuffer();
                        int orignalMobileQuality = -1;
                        if (streamFlags.containsKey("MobileQuality")) {
                            // A non-numeric value makes parseInt throw NumberFormatException,
                            // which is caught at the end, so the rest of this report is skipped
                            // and the buttons are not updated.
                            orignalMobileQuality = Integer.parseInt(streamFlags.get("MobileQuality"));
                            MyLog.e(TAG, "streamFlags_mobileQuality=" + orignalMobileQuality);
                        } else {
                            if (streamFlags.containsKey("MainStreamQos")) {
                                orignalMobileQuality = -1;
                                MyLog.e(TAG, "streamFlags_mobileQuality not contain ,has MainStreamQos=-1");
                            } else {
                                MyLog.e(TAG, "streamFlags_mobileQuality not contain , MainStreamQos not contain");
                            }
                        }
                        streamSB.append("mobileQuality=" + orignalMobileQuality + ";");

                        int orignalMobileCH = -1;
                        if (streamFlags.containsKey("MobileCH")) {
                            orignalMobileCH = Integer.parseInt(streamFlags.get("MobileCH"));
                            MyLog.e(TAG, "streamFlags_mobileCH=" + orignalMobileCH);
                            // MobileCH is always written to the channel, as -1 when absent, and
                            // checkHomeUse reads it back.
                            mChannel.setMobileCH(orignalMobileCH);
                        } else {
                            orignalMobileCH = -1;
                            mChannel.setMobileCH(orignalMobileCH);
                            MyLog.e(TAG, "streamFlags_mobileCH not contain");
                        }
                        streamSB.append("mobileCH=" + orignalMobileCH + ";");

                        int homeIPCFlag = -1;
                        // Unlike MobileCH, HomeIPCFlag is written only when present, so an earlier
                        // value survives a report that lacks the key.
                        if (streamFlags.containsKey("HomeIPCFlag")) {
                            homeIPCFlag = Integer.parseInt(streamFlags.get("HomeIPCFlag"));
                            MyLog.e(TAG, "streamFlags_homeIPCFlag=" + homeIPCFlag);
                            mChannel.setHomeIPCFlag(homeIPCFlag);
                        } else {
                            homeIPCFlag = -1;
                            MyLog.e(TAG, "streamFlags_homeIPCFlag not contain");
                        }
                        streamSB.append("homeIPCFlag=" + homeIPCFlag + ";");

                        int moveSpeed = -1;
                        // When moveSpeed is missing, the device is asked for its motor speed,
                        // which arrives later as callback 1346, and moveSpeed stays -1 for the
                        // code below.
                        if (streamFlags.containsKey("moveSpeed")) {
                            moveSpeed = Integer.parseInt(streamFlags.get("moveSpeed"));
                            MyLog.e(TAG, "streamFlags_movespeed=" + moveSpeed);

                            if (1 != homeIPCFlag) {
                                MyLog.e(TAG, "streamFlags_has moveSpeed but not has homeIPCFlag, do nothing.");
                            }
                        } else {
                            MyLog.e(TAG, "streamFlags_movespeed not contain; to get motorspeed.");

                            SettingsUtil.getMotorSpeed(mGlassNo);
                        }
                        streamSB.append("movespeed=" + moveSpeed + ";");

                        // Whether MobileQuality was present at all is recorded separately, and
                        // doSetting passes it on as isMixed.
                        if (streamFlags.containsKey("MobileQuality")) {
                            mChannel.setMobileQuality(true);
                        } else {
                            mChannel.setMobileQuality(false);
                        }

                        MyLog.e(TAG, "AboutTextChat_get Stream Data,index=" + mGlassNo + ";streamData:" + streamSB.toString());

                        mChannel.setShortStreamData(streamSB.toString());
                        mChannel.setStreamData(mStreamMsgData);
                        mChannel.setStreamIndex(orignalMobileQuality);

                        // Only positive qualities change the stream labels. The array index counts
                        // down from 3, so quality 1 uses entry 2 and quality 3 uses entry 0.
                        if (orignalMobileQuality > 0) {
                            mChannel.setStreamTag(orignalMobileQuality);
                            mStreamTxt.setText(mStreamTypeResArray[3-mChannel.getStreamTag()]);
                            mLandStreamBtn.setText(mStreamTypeResArray[3-mChannel.getStreamTag()]);
                            MyLog.e(TAG, "mobileQuality=" + orignalMobileQuality + ";verText=" + mStreamTypeResArray[3-mChannel.getStreamTag()] + ";horText=" + mStreamTypeResArray[3-mChannel.getStreamTag()]);
                        }

                        // Normal path: no stream change is in progress and nothing is recording.
                        // Otherwise the report is taken as the end of a stream switch: the switch
                        // flag is cleared, and an active recording is stopped, then after 2
                        // seconds a video-change toast is shown and switchRecord(false) runs.
                        if (!mGlass.isStreamStartToChange() && !mChannel.isRecording()) {
                            mCallBtn.setEnabled(true);
                            mLandCallBtn.setEnabled(true);

                            mAudioBtn.setEnabled(true);
                            mAudioBtn.setImageResource(R.drawable.selector_multi_audio_off);
                            mLandAudioBtn.setEnabled(true);
                            mLandAudioBtn.setBackgroundResource(R.drawable.selector_multi_land_audio_off);

                            // chatMode 1 sets single-direction talk and 2 sets two-way. 3 leaves
                            // the current setting as it is, and any other value falls back to
                            // two-way with both call buttons enabled.
                            int chatMode = JsonParseUtils.genIntValueByKey(streamFlags, "chatMode");
                            MyLog.e(TAG, "chatMode=" + chatMode);
                            if (1 == chatMode) {// 单向语音对讲
                                mChannel.setSingleVoice(true);
                            } else if (2 == chatMode) {// 双向对讲
                                mChannel.setSingleVoice(false);
                            } else if (3 == chatMode) {// 单双向可切换
                            } else {
                                mChannel.setSingleVoice(false);
                                mCallBtn.setEnabled(true);
                                mLandCallBtn.setEnabled(true);
                            }
                            MyLog.e(TAG, "mDevice.getType()=" + mDevice.getType());
                            // Device type 2 is always set to single-direction talk, whatever
                            // chatMode said.
                            if (mDevice.getType() == 2) {
                                mChannel.setSingleVoice(true);
                            }

                            // 设置远程回放标识
                            int bSupportTimePointPlay = JsonParseUtils.genIntValueByKey(streamFlags, "bSupportTimePointPlay");
                            MyLog.e(TAG, "bSupportTimePointPlay=" + bSupportTimePointPlay);
                            if (bSupportTimePointPlay > 0) {
                                mChannel.setSupportRemoteTimeLine(true);
                            } else {
                                mChannel.setSupportRemoteTimeLine(false);
                            }

                            // softptzsupport 0 disables the panel button; any other value,
                            // including a missing key, enables it and pushes moveSpeed to the
                            // device, the slider and the label.
                            int ptzSupport = 1;
                            if (streamFlags.containsKey("softptzsupport")) {
                                ptzSupport = Integer.parseInt(streamFlags.get("softptzsupport"));
                            } else {
                                ptzSupport = 1;// 默认云台可用
                            }
                            MyLog.e(TAG, "ptzSupport=" + ptzSupport);
                            MyLog.e(TAG, "ptzSpeed=" + (moveSpeed));
                            if (ptzSupport == 0) {
                                mYtBtn.setEnabled(false);
                            } else {
                                mYtBtn.setEnabled(true);

                                mDevice.setYtSpeed(moveSpeed);
                                mSeekBar.setProgress(moveSpeed);
                                ptzSpeedTV.setText(String.valueOf(moveSpeed));
                            }
                            // A channel without voice support has both call buttons disabled last,
                            // overriding the enabling done above.
                            if (!mChannel.isSupportVoice()) {
                                mLandCallBtn.setEnabled(false);
                                mCallBtn.setEnabled(false);
                            }
                            mActivity.dismissDialog();

                        } else {
                            mGlass.setStreamStartToChange(false);
                            if (mChannel.isRecording()) {
                                stopRecord();
                                // mHandler runs the delayed step 2000 ms after the recording is
                                // stopped.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.show(mActivity, R.string.video_change);
                                        switchRecord(false);
                                    }
                                }, 2000);
                            }
                        }
                    } catch (NumberFormatException e1) {
                        e1.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
                // 云台转速
                case 1346:
                    try {
                        // obj maps to Object values, and motorspeed is cast to String before
                        // parsing. A missing key falls back to 120; a bad value or cast throws and
                        // is only logged.
                        HashMap<String, Object> streamFlags = (HashMap<String, Object>) obj;
                        if (streamFlags.containsKey("motorspeed")) {
                            int motorspeed = Integer.parseInt((String) streamFlags
                                    .get("motorspeed"));
                            MyLog.e(TAG, "streamFlags_motorspeed=" + motorspeed);
                            mDevice.setYtSpeed(motorspeed);
                            mSeekBar.setProgress(motorspeed);
                            ptzSpeedTV.setText(String.valueOf(motorspeed));
                        } else {
                            mDevice.setYtSpeed(120);
                            mSeekBar.setProgress(120);
                            ptzSpeedTV.setText(String.valueOf(120));
                            MyLog.e(TAG, "streamFlags_motorspeed not contain; to get local.");
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    break;
                // Each new picture for this window calls enableFunctions, which resets the buttons
                // to their enabled idle state.
                case JVOctConst.WHAT_CALL_NEW_PICTURE:
                    enableFunctions();
                    break;
                // 对讲连接状态变化
                case JVOctConst.WHAT_CALL_CONNECT_CHANGE:
                    MyLog.e(TAG, "CALL_CONNECT_CHANGE:" + "what=" + what + ";glassNo=" + glassNo
                            + ";result=" + result);
                    // Any result other than 1 dismisses the progress dialog. On the UI thread, it
                    // then posts an event-bus message with tag 2 and type dismissRecordingCalling,
                    // and other subscribers react to it.
                    if (result != 1) {
                        if (mActivity != null && (result != 100 || result != 101)) {
                            mActivity.dismissDialog();
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MsgEvent msgEvent = new MsgEvent();
                                    msgEvent.setMsgTag(2);
                                    JSONObject obj = new JSONObject();
                                    try {
                                        obj.put("type", "dismissRecordingCalling");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    msgEvent.setAttachment(obj.toString());
                                    EventBus.getDefault().post(msgEvent);
                                }
                            });
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 显示底部设备选择对话框
     */
    private void showPlusDialog() {
        // The dialog view, its listeners and the adapter are created only once; later calls reuse
        // them.
        if (mBottomDialog == null) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_device_select, null);
            title = view.findViewById(R.id.center_title);

            mLeftFlyt = view.findViewById(R.id.left_btn);
            mRightFlyt = view.findViewById(R.id.right_btn);
            mRightText = view.findViewById(R.id.tv_right);
            mListView = view.findViewById(R.id.listView);
            mSureView = view.findViewById(R.id.lyt_sure);
            mSelectedCount = view.findViewById(R.id.tv_count);
            mSelectedCount.setVisibility(View.GONE);

            mLeftFlyt.setOnClickListener(this);
            mRightFlyt.setOnClickListener(this);
            mRightFlyt.setVisibility(View.GONE);
            mSureView.setOnClickListener(this);

            // createGroup needs mListView and mSelectedCount from the lines above, and it must
            // create mDialogAdapter before the show block below uses it.
            createGroup();
            // 创建底部Dialog
            mBottomDialog = new Dialog(mActivity, R.style.BottomDialog);
            mBottomDialog.setContentView(view);
            // 获取Dialog布局
            Window window = mBottomDialog.getWindow();
            // 设置Dialog显示位置
            window.setGravity(Gravity.BOTTOM);
            // 设置Dialog弹出动画
            window.setWindowAnimations(R.style.BottomDialog_Animation);
            mBottomDialog.setCancelable(true);
            mBottomDialog.setCanceledOnTouchOutside(true);
        }
        // On each showing, the adapter is put back into single-check mode and refreshed, then the
        // window is sized after show().
        if (!mBottomDialog.isShowing()) {
            mDialogAdapter.setSingleCheck(true);
            mDialogAdapter.refresh();
            mBottomDialog.show();

            Window window = mBottomDialog.getWindow();
            // 设置dialog的宽高
            WindowManager.LayoutParams params = window
                    .getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;

            // In landscape the dialog fills the screen; in portrait it uses mVWindowHeight,
            // leaving the margin_50 strip above it uncovered.
            if (mActivity.isLandScape()) {
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                params.height = mVWindowHeight;
            }

            //设置window背景，默认的背景会有Padding值，不能全屏。当然不一定要是透明，你可以设置其他背景，替换默认的背景即可。
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setAttributes(params);

            // The navigation bar is hidden when the dialog appears and re-hidden by the listener
            // whenever it becomes fully visible again.
            hideBottomUIMenu(window);

            addHideBottomUIMenuListener(window);
        }
    }

    /**
     * Sets up the list with black child dividers and a single-check adapter. Item clicks only show
     * the clicked position in a toast, and the adapter receives mSelectedCount, which
     * showPlusDialog keeps hidden.
     */
    private void createGroup() {
        mListView.setChildDivider(new ColorDrawable(Color.BLACK));
        mDialogAdapter = new DialogAddDeviceAdapter(mActivity);
        mListView.setAdapter(mDialogAdapter);
        mDialogAdapter.setSingleCheck(true);
        mDialogAdapter.notifyDataSetChanged();// 刷新界面
        mListView.setOnItemClickListener(new ExpandableListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ToastUtil.show(mActivity, "i=" + position);
            }
        });
        mDialogAdapter.setSureView(mSelectedCount);
    }

    /**
     * 获取包含虚拟按键在内的屏幕真实宽高
     */
    @Override
    protected void getRealMetrics() {
        // Fills mScreenWidth and mScreenHeight; afterCreateView derives mVWindowHeight from
        // mScreenHeight.
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        mScreenWidth = metrics.widthPixels;
        mScreenHeight = metrics.heightPixels;
    }

    /**
     * 监听底部navigationBar的隐藏
     */
    private void addHideBottomUIMenuListener(final Window window) {
        //监听底部menu的显示隐藏
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Only the fully visible state, flag value 0, triggers re-hiding; any other
                // combination of flags is left as it is.
                if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                    hideBottomUIMenu(window);
                }
            }
        });
    }
}
