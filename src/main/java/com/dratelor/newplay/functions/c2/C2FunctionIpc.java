/*
 * Runs the control panel for one live camera window. It wires the pan-tilt, zoom, focus and speed
 * controls. It reacts to native callbacks whose arg1 matches this window's glass number: it
 * enables buttons, stores device capabilities on mChannel, syncs the clock, applies pan-tilt speed
 * and tracks voice-call state. EventBus tag 91 stops all functions, and tag 6 carries JSON that
 * either opens settings or records a user audio choice. Click handlers open playback, device
 * settings or pan-tilt settings screens through Intents, and several of them first wait for
 * isIFrameOk(). State inherited from BaseFunctionC2, such as mDevice, mChannel and the button set,
 * is shared by all of these paths, and a device-select bottom dialog is built on first use and
 * then reused.
 */
package com.dratelor.newplay.functions.c2;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import com.dratelor.SelfConsts;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.SuperFileUtils;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.MarqueeTextView;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.OctPtzUtil;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.encode.encodebean.DevInfo;
import com.dratelor.encode.encodebean.TimeInfo;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.newplay.R;
import com.dratelor.newplay.adapter.DialogAddDeviceAdapter;
import com.dratelor.newplay.bean.ChatAudioBean;
import com.dratelor.newplay.event.MsgEvent;
import com.dratelor.newplay.functions.base.BaseFunctionC2;
import com.dratelor.newplay.modularization.AppBridgeUtil;
import com.dratelor.newplay.playback.JVOctRemoteLineActivity;
import com.dratelor.newplay.ptzsettings.JVPtzSettingsMainActivity;
import com.dratelor.newplay.ui.PlayFragment;
import com.dratelor.newplay.utils.ImageSetUtil;
import com.dratelor.play.tools.PlaySettings;
import com.dratelor.play2.devsettings.JVDevSettingsNewMainActivity;
import com.dratelor.play2.ui.JVRemotePlayActivity;
import com.dratelor.utils.DateUtil;
import com.dratelor.utils.FileUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Build instances through newInstance so that the arguments hold the span count and glass number
 * that onCreate reads back.
 */
public class C2FunctionIpc extends BaseFunctionC2 {

    private static final String TAG = "C2FunctionIpc";

    // 参数 1: span_count
    // 参数 2: glass_no

    private static final String SPAN_COUNT = "span_count";
    /**
     * Bundle keys used both when reading the caller's bundle in newInstance and when restoring the
     * fields in onCreate.
     */
    private static final String GLASS_NO = "glass_no";

    /**
     * Device-select bottom sheet, built on the first showPlusDialog call and reused afterwards.
     * The left_btn listener is attached only while this dialog is built, so that click path runs
     * after the dialog exists.
     */
    private Dialog mBottomDialog;

    /**
     * Hold-to-act buttons. Each one gets its own MyLongClickListener in afterActivityCreated, so
     * afterCreateView must have found them before that runs.
     */
    protected ImageButton upArrow, downArrow, leftArrow, rightArrow, zoomReduce, zoomAdd, focusReduce, focusAdd, mAuto;

    /**
     * Pan-tilt panel. switchYt shows it while hiding mRlytCircleFunctions, and hides it while
     * showing that menu again.
     */
    protected View mYtLyt;
    protected ImageView mYtClose;
    /**
     * Speed slider. Its maximum is set to 255 in afterActivityCreated, and any position below 4 is
     * sent to the device as 4.
     */
    protected SeekBar mSeekBar;

    /**
     * Label that mirrors the speed last written to mDevice. Every code path that changes the speed
     * updates it together with mSeekBar.
     */
    protected TextView ptzSpeedTV;
    protected Button mLandRemoteBtn;
    private DialogAddDeviceAdapter mDialogAdapter;
    private ExpandableListView mListView;
    private TextView mRightText;
    private TextView mSelectedCount;
    private FrameLayout mLeftFlyt;
    private FrameLayout mRightFlyt;
    private View mSureView;
    /**
     * Portrait height of the device dialog, in pixels: the full display height from getRealMetrics
     * minus the margin_50 dimension. Landscape ignores it and uses MATCH_PARENT instead.
     */
    private int mVWindowHeight;

    private MarqueeTextView title;

    /**
     * Entry to pan-tilt settings. Its visibility is decided only in the device-info callback, case
     * 3856.
     */
    private TextView ptzSettingsTV;


    /**
     * Copies only the span count and glass number out of the caller's bundle into new arguments.
     * Bundle.getInt returns 0 for a missing key, and a null bundle throws a NullPointerException
     * here.
     */
    public static C2FunctionIpc newInstance(Bundle bundle) {
        C2FunctionIpc function = new C2FunctionIpc();

        Bundle args = new Bundle();
        args.putInt(SPAN_COUNT, bundle.getInt(SPAN_COUNT));
        args.putInt(GLASS_NO, bundle.getInt(GLASS_NO));

        function.setArguments(args);

        return function;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, mSpanCount and mGlassNo keep whatever values the base class already
        // gave them.
        if (getArguments() != null) {
            mSpanCount = getArguments().getInt(SPAN_COUNT);
            mGlassNo = getArguments().getInt(GLASS_NO);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_function_ipc;
    }

    /**
     * Looks up the views and attaches click listeners. The touch listeners for the hold buttons
     * and the slider range are added later, in afterActivityCreated.
     */
    @Override
    protected void afterCreateView() {
        mLandRemoteBtn = mRootView.findViewById(R.id.btn_land_remote);
        mYtLyt = mRootView.findViewById(R.id.yt_layout);
        // Setting even a null click listener makes the panel clickable, so taps on its empty areas
        // are consumed instead of reaching the views underneath.
        mYtLyt.setOnClickListener(null);
        mYtClose = mRootView.findViewById(R.id.ptz_close_img);
        // 云台方向键
        mAuto = mRootView.findViewById(R.id.btn_auto);
        upArrow = mRootView.findViewById(R.id.btn_up);
        downArrow = mRootView.findViewById(R.id.btn_down);
        leftArrow = mRootView.findViewById(R.id.btn_left);
        rightArrow = mRootView.findViewById(R.id.btn_right);
        //变倍
        zoomReduce =  mRootView.findViewById(R.id.zoom_reduce);
        zoomAdd = mRootView.findViewById(R.id.zoom_add);
        //焦点
        focusReduce = mRootView.findViewById(R.id.focus_reduce);
        focusAdd = mRootView.findViewById(R.id.focus_add);

        RelativeLayout yt_speed_layout = mRootView.findViewById(R.id.yt_speed_layout);
        // Must run before mSeekBar is assigned below; the listener reads mSeekBar only when a
        // touch arrives, by which time the field is set.
        enlargeSeekBar(yt_speed_layout);

        mSeekBar = mRootView.findViewById(R.id.verticalSeekBar);
        ptzSpeedTV = mRootView.findViewById(R.id.speed_textview);
        // The slider and label both start at 120, the same value used later when the device
        // reports pan-tilt support or a negative speed.
        mSeekBar.setProgress(120);
        ptzSpeedTV.setText(String.valueOf(120));

        ptzSettingsTV = mRootView.findViewById(R.id.ptz_settings_tv);
        ptzSetTrailRecordLayout = mRootView.findViewById(R.id.ptz_settings_trail_record_layout);
        ptzSetTrailRecordTV = mRootView.findViewById(R.id.ptz_settings_trail_record_tv);
        ptzSetTrailRecordImageView = mRootView.findViewById(R.id.ptz_settings_trail_record_iv);

        // All three trail-record views lead to the same onClick branch, so a tap anywhere on the
        // row toggles trail recording.
        ptzSettingsTV.setOnClickListener(this);
        ptzSetTrailRecordLayout.setOnClickListener(this);
        ptzSetTrailRecordTV.setOnClickListener(this);
        ptzSetTrailRecordImageView.setOnClickListener(this);

        mYtClose.setOnClickListener(this);
        mRemoteBtn.setOnClickListener(this);
        mLandRemoteBtn.setOnClickListener(this);

        // Example: if margin_50 resolves to 150 px on a display 2340 px tall, the portrait dialog
        // is 2190 px high. mScreenHeight must already be filled, as getRealMetrics does.
        mVWindowHeight = mScreenHeight - mActivity.getResources()
                .getDimensionPixelSize(R.dimen.margin_50);
    }

    /**
     * Widens the slider's touch area. A touch on the speed layout that falls within 500 px above
     * or below the slider's hit rect is replayed on the slider at its vertical centre. Its x is
     * shifted into slider coordinates and clamped to the slider's width.
     */
    private void enlargeSeekBar(RelativeLayout yt_speed_layout) {
        yt_speed_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // 扩大SeekBar的触摸区域，将布局上的触摸事件转发给SeekBar
                Rect seekRect = new Rect();
                mSeekBar.getHitRect(seekRect);
                // Touches outside this 500 px band return false, so the layout does not consume
                // them and they go on to other handlers.
                if (event.getY() >= (seekRect.top - 500) && event.getY() <= (seekRect.bottom + 500)) {
                    float y = seekRect.top + (seekRect.height() / 2);
                    float x = (event.getX()) - seekRect.left;
                    // Example: a touch at layout x=30 with the slider's left edge at 40 gives
                    // x=-10, which is clamped to 0, the slider start. A touch past the right edge
                    // maps to the full width.
                    if (x < 0) {
                        x = 0;
                    } else if (x > seekRect.width()) {
                        x = seekRect.width();
                    }
                    // A new event is needed because the original's coordinates are relative to the
                    // layout. The copy keeps the original action and timing, so down, move and up
                    // gestures drive the slider as one drag.
                    MotionEvent event2 = MotionEvent.obtain(
                            event.getDownTime(),
                            event.getEventTime(),
                            event.getAction(),
                            x,
                            y,
                            event.getMetaState());
                    return mSeekBar.onTouchEvent(event2);
                }
                return false;
            }
        });
    }

    @Override
    protected void afterActivityCreated(Bundle savedInstanceState) {
        // Enables the controls first, so the buttons are usable as soon as their listeners are
        // attached below.
        enableFunctions();

        // 云台按键监听
        upArrow.setOnTouchListener(new MyLongClickListener());
        downArrow.setOnTouchListener(new MyLongClickListener());
        leftArrow.setOnTouchListener(new MyLongClickListener());
        rightArrow.setOnTouchListener(new MyLongClickListener());

        //云台自动巡航
        mAuto.setOnTouchListener(new MyLongClickListener());

        //焦点
        focusReduce.setOnTouchListener(new MyLongClickListener());
        focusAdd.setOnTouchListener(new MyLongClickListener());

        //变倍
        zoomReduce.setOnTouchListener(new MyLongClickListener());
        zoomAdd.setOnTouchListener(new MyLongClickListener());

        // With a maximum of 255, the speed range sent to the device runs from 4 to 255 once the
        // floor below is applied.
        mSeekBar.setMax(255);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 to 3 is stored and shown as 4, while the slider thumb stays where the
                // user left it. Example: a drag to 2 sends speed 4, and a drag to 200 sends 200.
                if (seekBar.getProgress() < 4) {
                    mDevice.setYtSpeed(4);
                    ptzSpeedTV.setText(String.valueOf(4));
                    return;
                }
                mDevice.setYtSpeed(seekBar.getProgress());
                ptzSpeedTV.setText(String.valueOf(seekBar.getProgress()));

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Applies the same floor of 4 again with the final position when the drag ends.
                if (seekBar.getProgress() < 4) {
                    mDevice.setYtSpeed(4);
                    ptzSpeedTV.setText(String.valueOf(4));
                    return;
                }
                mDevice.setYtSpeed(seekBar.getProgress());
                ptzSpeedTV.setText(String.valueOf(seekBar.getProgress()));
            }
        });
    }

    /**
     * Tag 91 stops every running function. Tag 6 parses the attachment as JSON and branches on its
     * type field. Any other tag is ignored.
     */
    @Override
    public void handleEventBus(MsgEvent event) {
        int tag = event.getMsgTag();
        String attachment = event.getAttachment();
        switch (tag) {
            case 91:
                stopAllFunc();

                break;
            case 6:
                try {
                    // A malformed or null attachment ends in a JSONException, which is printed,
                    // and nothing else changes.
                    JSONObject jsonObject = new JSONObject(attachment);
                    String type = jsonObject.optString("type");
                    if (TextUtils.equals("doSetting", type)) {
                        // Unlike the settings button in onClick, this path does not check
                        // isIFrameOk() first.
                        doSetting();
                        return;
                    }
                    if (TextUtils.equals("userOpt", type)) {
                        // Records that the user set the audio state by hand. In case 4081, when a
                        // single-voice call ends, this flag stops audio from being restarted
                        // automatically.
                        isUserOpt = true;
                        // A missing audioOpen key reads as false, so both audio buttons then show
                        // the off image.
                        isUserOptAudioOpen = jsonObject.optBoolean("audioOpen");

                        if (isUserOptAudioOpen) {
                            mAudioBtn.setImageResource(R.drawable.selector_multi_audio_on);
                            mLandAudioBtn.setBackgroundResource(R.drawable.selector_multi_land_audio_on);
                        } else {
                            mAudioBtn.setImageResource(R.drawable.selector_multi_audio_off);
                            mLandAudioBtn.setBackgroundResource(R.drawable.selector_multi_land_audio_off);
                        }

                        return;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 禁用按钮
     */
    protected void disableFunctions() {

        try {
            mCallBtn.setEnabled(false);

            if (mChannel.isLisening()) {
                mAudioBtn.setEnabled(true);
                mAudioBtn.setImageResource(R.drawable.selector_multi_audio_on);
            } else {
                mAudioBtn.setEnabled(true);
                mAudioBtn.setImageResource(R.drawable.selector_multi_audio_off);
            }

            mStreamContainer.setEnabled(false);
            mStreamTxt.setEnabled(false);
            mSettingBtn.setEnabled(true);
            mCaptureBtn.setEnabled(false);

            mRecordBtn.setEnabled(false);
            mYtBtn.setEnabled(false);

            mRemoteBtn.setEnabled(false);
            ImageSetUtil.setDrawableTopToButton(mActivity,
                    R.drawable.selector_multi_record_start, mRecordBtn);
            mRecordBtn.setText(R.string.record);
            ImageSetUtil.setDrawableTopToButton(mActivity,
                    R.drawable.selector_multi_call, mCallBtn);

            mLandCallBtn.setEnabled(false);

            if (mChannel.isLisening()) {
                mLandAudioBtn.setEnabled(true);
                mLandAudioBtn.setBackgroundResource(R.drawable.selector_multi_land_audio_on);
            } else {
                mLandAudioBtn.setEnabled(true);
                mLandAudioBtn.setBackgroundResource(R.drawable.selector_multi_land_audio_off);
            }

            mLandCaptureBtn.setEnabled(false);
            mLandRecordBtn.setEnabled(false);
            mLandRemoteBtn.setEnabled(false);
            mLandPrivacyMaskBtn.setEnabled(false);
            // The landscape alarm light is removed from the layout entirely instead of being
            // disabled.
            mLandAlarmLightBtn.setVisibility(View.GONE);

            mLandRecordBtn.setBackgroundResource(R.drawable.selector_multi_land_record);
            mLandAudioBtn.setBackgroundResource(mChannel.isLisening()
                    ? R.drawable.selector_multi_land_audio_on : R.drawable.selector_multi_land_audio_off);

            mLandCallBtn.setBackgroundResource(R.drawable.selector_multi_land_call);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 启用按钮
     */
    protected void enableFunctions() {

        try {
            mCaptureBtn.setEnabled(true);
            mRecordBtn.setEnabled(true);
            mAudioBtn.setEnabled(true);
            mCallBtn.setEnabled(true);
            mYtBtn.setEnabled(true);


            mLandPtzBtn.setEnabled(true);
            mLandSpanBtn.setEnabled(true);
            mLandCaptureBtn.setEnabled(true);
            mLandRecordBtn.setEnabled(true);
            mLandCallBtn.setEnabled(true);
            mLandAudioBtn.setEnabled(true);
            // The audio image is set to off here whatever mChannel.isLisening() says. The
            // device-info callback, case 3856, later sets it from the listening state.
            mLandAudioBtn.setBackgroundResource(R.drawable.selector_multi_land_audio_off);
            mLandCallBtn.setBackgroundResource(R.drawable.selector_multi_land_call);

            ImageSetUtil.setDrawableTopToButton(mActivity,
                    R.drawable.selector_multi_record_start, mRecordBtn);
            mRecordBtn.setText(R.string.record);
            mLandRecordBtn.setBackgroundResource(R.drawable.selector_multi_land_record);
            mRemoteBtn.setEnabled(true);
            mLandRemoteBtn.setEnabled(true);

            mStreamContainer.setEnabled(true);
            mStreamTxt.setEnabled(true);
            mLandStreamBtn.setEnabled(true);

            if (mDevice.getIsFromSharing() == 1) {// 分享设备时按子账号权限显示回放
                if (mDevice.getPermissionRecord() == 1) {
                    mRemoteBtn.setEnabled(true);
                    mLandRemoteBtn.setEnabled(true);
                    mRemoteBtn.setVisibility(View.VISIBLE);
                    mLandRemoteBtn.setVisibility(View.VISIBLE);
                } else {
                    // Portrait playback becomes INVISIBLE and keeps its space in the layout, while
                    // the landscape button becomes GONE and frees its space.
                    mRemoteBtn.setVisibility(View.INVISIBLE);
                    mLandRemoteBtn.setVisibility(View.GONE);
                }

                //码流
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

    /**
     * The base class handles the click first, then this method adds branches by view id. Playback,
     * the pan-tilt panel, settings, pan-tilt settings and trail recording each wait for
     * isIFrameOk(). The close and dialog branches run at once.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_remote || id == R.id.btn_land_remote) {
            if (isIFrameOk()) {
                doRemote();
            }
        } else if (id == R.id.btn_yt) {
            if (isIFrameOk()) {
                switchYt();
            }
        } else if (id == R.id.ptz_close_img) {
            // Closing skips the isIFrameOk() check, so the panel can be hidden even when no frame
            // is ready.
            switchYt();
        } else if (id == R.id.btn_setting) {
            if (isIFrameOk()) {
                doSetting();
            }
        } else if (id == R.id.lyt_pager) {
            showPlusDialog();
            // The text is set after showPlusDialog because mRightText exists only once the dialog
            // has been built.
            mRightText.setText(R.string.deselect_all);
        } else if (id == R.id.left_btn) {
            if (mBottomDialog.isShowing()) {
                mBottomDialog.dismiss();
                mRightText.setText(R.string.deselect_all);
            }
        } else if (id == R.id.ptz_settings_tv) {
            if (isIFrameOk()) {
                doPtzSetting();
            }
        } else if (id == R.id.ptz_settings_trail_record_layout
                || id == R.id.ptz_settings_trail_record_tv
                || id == R.id.ptz_settings_trail_record_iv) {
            if (isIFrameOk()) {
                // The activity's trailRecording flag picks stop or start, so the same row toggles
                // trail recording on and off.
                if (mActivity.trailRecording) {
                    stopRecordTrail();
                } else {
                    startRecordTrail();
                }
            }
        }

    }

    /**
     * Opens pan-tilt settings with the device number, credentials, this window's glass number, and
     * mChannel.getChannel() passed unchanged. doSetting, by contrast, subtracts one from the
     * channel.
     */
    protected void doPtzSetting() {
        Intent intent = new Intent(mActivity, JVPtzSettingsMainActivity.class);
        intent.putExtra("devNum", mDevice.getFullNo());
        intent.putExtra("devUser", mDevice.getUser());
        intent.putExtra("devPwd", mDevice.getPwd());
        intent.putExtra("indexOfChannel", mGlassNo);
        intent.putExtra("channelOfChannel", mChannel.getChannel());
        mActivity.startActivity(intent);
    }

    /**
     * Stops all functions, then picks the timeline playback screen when the channel supports line
     * remote play and the plain remote playback screen otherwise. hasTimeStamp is set to match the
     * choice. The flag used comes from case 3856; until that case has run, the channel's own value
     * is used.
     */
    protected void doRemote() {
        stopAllFunc();

        Intent intent = new Intent();
        boolean issupportTimeStamp = mChannel.isSupportLineRemotePlay();
        // Shown only in debug mode; this toast reports which playback screen is about to open.
        if (PlaySettings.getInstance().isDebugMode()) {
            ToastUtil.show(
                    mActivity,
                    "supportTimeStamp="
                            + issupportTimeStamp + ";true进精准回放，false普通回放");
        }
        if (issupportTimeStamp) {
            intent.setClass(mActivity, JVOctRemoteLineActivity.class);
            intent.putExtra("hasTimeStamp", true);
        } else {
            intent.setClass(mActivity, JVRemotePlayActivity.class);
            intent.putExtra("hasTimeStamp", false);
        }

        intent.putExtra("isApMode", mActivity.isApMode);
        intent.putExtra("devNum", mDevice.getFullNo());
        intent.putExtra("devUser", mDevice.getUser());
        intent.putExtra("devPwd", mDevice.getPwd());
        intent.putExtra("bSnapTimingSupport", mChannel.isBSnapTimingSupport());
        intent.putExtra("indexOfChannel", mGlassNo);
        intent.putExtra("channelOfChannel", mChannel.getChannel());
        intent.putExtra("DeviceType", mDevice.getDevType());
        intent.putExtra("deviceName", mDevice.getNickname());
        // The device number goes out twice, under devNum and under deviceId.
        intent.putExtra("deviceId", mDevice.getFullNo());
        mActivity.startActivity(intent);
    }

    /**
     * Swaps the pan-tilt panel and the circular function menu. Closing shows the menu and plays
     * the out animation on the panel. Opening asks the device for its pan-tilt speed, shows the
     * panel with the in animation, and plays the out animation on the menu.
     */
    protected void switchYt() {
        if (mYtLyt.getVisibility() == View.VISIBLE) {
            // 关闭时同时开启底部和右侧圆形菜单
            mRlytCircleFunctions.setVisibility(View.VISIBLE);

            Animation _animationInLeftToRight = AnimationUtils.loadAnimation(getContext(),
                    R.anim.player_toolsbar_up_in);

            Animation outFromRightToLeft = AnimationUtils.loadAnimation(
                    getContext(), R.anim.player_toolsbar_up_out);
            outFromRightToLeft.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Visibility changes in onAnimationStart rather than onAnimationEnd, so it
                    // takes effect as soon as the animation begins.
                    mYtLyt.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mYtLyt.startAnimation(outFromRightToLeft);
        } else {
            // The channel number is one-based here, so one is subtracted before the device call.
            // The device is queried before the panel becomes visible.
            OctPtzUtil.getPtzSpeed(mGlassNo, mChannel.getChannel() - 1, mDevice.getUser(), mDevice.getPwd());
            mYtLyt.setVisibility(View.VISIBLE);

            Animation _animationInLeftToRight = AnimationUtils.loadAnimation(
                    getContext(), R.anim.player_toolsbar_up_in);
            mYtLyt.startAnimation(_animationInLeftToRight);

            Animation outFromRightToLeft = AnimationUtils.loadAnimation(
                    getContext(), R.anim.player_toolsbar_up_out);
            outFromRightToLeft.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The menu is hidden when its out animation starts, the same pattern used for
                    // the panel in the closing branch.
                    mRlytCircleFunctions.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mRlytCircleFunctions.startAnimation(outFromRightToLeft);
        }
    }

    /**
     * 设置按钮，跳转到配置页面
     */
    private void doSetting() {
        try {
            // 停止所有功能
            stopAllFunc();

            FileUtil.createDirectory(SelfConsts.APP_PATH + "tempCapture");
            // 截图保存
            String imgName = mDevice.getFullNo() + "_" + mChannel.getChannel() + ".jpg";
            String fullPath = SelfConsts.APP_PATH + "tempCapture" + File.separator + imgName;
            // Deleting the old file first means a failed capture leaves no file at the path,
            // rather than a frame from an earlier capture.
            SuperFileUtils.deleteFile(new File(fullPath));
            FunctionUtil.capture(mGlassNo, fullPath);

            // Looks up this device's list index from its full number, which the settings screen
            // receives as deviceIndex.
            int index = AppBridgeUtil.getIndexByGuid(mDevice.getFullNo());
            Intent intent = new Intent();
            // REORDER_TO_FRONT brings an existing settings activity to the front instead of
            // stacking a second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.setClass(mActivity, JVDevSettingsNewMainActivity.class);
            intent.putExtra("imgpath", fullPath);
            intent.putExtra("connectIndex", mGlassNo);
            intent.putExtra("deviceIndex", index);
            intent.putExtra("channelId", mChannel.getChannel() - 1);// 从0开始传
            intent.putExtra("devFullNo", mDevice.getFullNo());
            intent.putExtra("type", mDevice.getType());
            intent.putExtra("product", mDevice.getProduct());
            intent.putExtra("softVersion", mDevice.getSoftVer());
            intent.putExtra("cloudVersion", mDevice.getCloudVer());
            intent.putExtra("pwd", mDevice.getPwd());
            intent.putExtra("user", mDevice.getUser());
            intent.putExtra("devType", mDevice.getDevType());
            intent.putExtra("bSnapTimingSupport", mChannel.isBSnapTimingSupport());
            // 是否支持双光灯
            intent.putExtra("bDualLightSupport", mChannel.isBDualLightSupport());
            intent.putExtra("bWifiSupport", mChannel.isBWifiSupport());
            mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a tag-2 EventBus message with type alarmSound and subType show or hidden. In landscape
     * it posts nothing.
     */
    private void showAlarmSound(boolean isShow) {
        if (isLandscape()) {
            return;
        }
        MsgEvent msgEvent = new MsgEvent();
        msgEvent.setMsgTag(2);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "alarmSound");
            if (isShow) {
                jsonObject.put("subType", "show");
            } else {
                jsonObject.put("subType", "hidden");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msgEvent.setAttachment(jsonObject.toString());
        EventBus.getDefault().post(msgEvent);
    }

    /**
     * Drops callbacks meant for other windows by comparing arg1 with mGlassNo, so every case below
     * treats arg1 as this window. what selects the branch, arg2 holds a result code, and obj holds
     * a payload whose type depends on the case.
     */
    @Override
    public void handleNativeCallback(int what, int arg1, int arg2, Object obj) {
        if (arg1 != mGlassNo) {
            return;
        }

        switch (what) {
            case JVOctConst.WHAT_CALL_CONNECT_CHANGE: {
                MyLog.e(
                        TAG,
                        "CALL_CONNECT_CHANGE=0xA1:glassNo=" + arg1 + ";result="
                                + arg2);

                // Any result other than 1 dismisses the dialog and posts dismissRecordingCalling.
                // Results 100 and 101, or a null activity, return early instead and also skip the
                // record reset below.
                if (arg2 != 1) {
                    if (mActivity == null || arg2 == 100 || arg2 == 101) {
                        return;
                    }
                    mActivity.dismissDialog();

                    // 移除来电话
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MsgEvent msgEvt = new MsgEvent();
                            msgEvt.setMsgTag(2);
                            JSONObject json = new JSONObject();
                            try {
                                json.put("type",
                                        "dismissRecordingCalling");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            msgEvt.setAttachment(json.toString());
                            EventBus.getDefault().post(msgEvt);
                        }
                    });
                }

                // Result 26 resets both record buttons to their idle image and label.
                if (arg2 == 26) {
                    ImageSetUtil.setDrawableTopToButton(mActivity,
                            R.drawable.selector_multi_record_start, mRecordBtn);
                    mRecordBtn.setText(R.string.record);
                    mLandRecordBtn
                            .setBackgroundResource(R.drawable.selector_multi_land_record);
                }
            }
            break;

            case JVOctConst.WHAT_CALL_NORMAL_DATA: {
                try {

                    // 码流
                    MyLog.v(TAG, "898098778899" + "-" + "O" + "-"
                            + "jdlfjsjd" + "-" + "Function" + "-" + "CALL_NORMAL_DATA=0xA2;what=" + what + ";arg1=" + arg1 + ";arg2=" + arg2
                            + ";getStreamIndex=" + mChannel.getStreamIndex() + ";subStreamNum=" + mChannel.getParent().getSubStreamNum());
                    // Picks the label from the end of the array at index 3 minus the stream index.
                    // Example: stream index 0 gives element 3, and index 3 gives element 0. An
                    // index that falls outside the array throws, and the exception is caught
                    // below.
                    mStreamTxt.setText(mStreamTypeResArray3[3 - mChannel.getStreamIndex()]);
                    mLandStreamBtn.setText(mStreamTypeResArray3[3 - mChannel.getStreamIndex()]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 码流
                if (mGlass != null && (mGlass.isStreamStartToChange() || mChannel.isRecording())) {
                    mGlass.setStreamStartToChange(false);

                    if (mChannel.isRecording()) {
                        stopRecord();

                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 流类型转换Toast
                                ToastUtil.show(mActivity,
                                        R.string.video_change);
                                switchRecord(false);
                            }
                        }, 2000L);
                    }
                }

            }
            break;
            // obj is cast to DevInfo, and only error code 0 is applied. The audio buttons follow
            // the listening state, the call buttons are enabled, the chat mode sets the voice
            // flags, and the capability flags are copied onto mChannel, where doRemote and
            // doSetting read them. A wrong type or null payload throws and is printed.
            case 3856: {
                Log.i("设备信息", "obj:" + obj);
                try {
                    DevInfo devInfo = (DevInfo) obj;
                    if (devInfo.getError().getErrorcode() == 0) {
                        if (mChannel.isLisening()) {
                            mAudioBtn.setEnabled(true);
                            mAudioBtn.setImageResource(R.drawable.selector_multi_audio_on);
                        } else {
                            mAudioBtn.setEnabled(true);
                            mAudioBtn.setImageResource(R.drawable.selector_multi_audio_off);
                        }

                        if (mChannel.isLisening()) {
                            mLandAudioBtn.setEnabled(true);
                            mLandAudioBtn.setBackgroundResource(R.drawable.selector_multi_land_audio_on);
                        } else {
                            mLandAudioBtn.setEnabled(true);
                            mLandAudioBtn.setBackgroundResource(R.drawable.selector_multi_land_audio_off);
                        }
                        mCallBtn.setEnabled(true);
                        mLandCallBtn.setEnabled(true);

                        // "remoteChatAudioMode" : "TWO_WAY",
                        // 1.支持对讲    2.单向对讲 3.双向对讲
                        String chatMode = devInfo.getResult().getRemoteChatAudioMode();
                        // ONE_WAY gives single true and both false. BOTH_MODE gives single false
                        // and both true. TWO_WAY, any other string and null all give both false.
                        // Case is ignored, and the call buttons end up enabled on every path.
                        if(chatMode!=null) {
                            MyLog.e(TAG, "chatMode="+chatMode);
                            if (chatMode.equalsIgnoreCase("ONE_WAY")) {
                                mChannel.setSingleVoice(true);
                                mChannel.setBothVoice(false);
                                mCallBtn.setEnabled(true);
                                mLandCallBtn.setEnabled(true);
                            } else if (chatMode.equalsIgnoreCase("TWO_WAY")) {
                                mChannel.setSingleVoice(false);
                                mChannel.setBothVoice(false);
                                mCallBtn.setEnabled(true);
                                mLandCallBtn.setEnabled(true);
                            } else if (chatMode.equalsIgnoreCase("BOTH_MODE")) {
                                mChannel.setSingleVoice(false);
                                mChannel.setBothVoice(true);
                                mCallBtn.setEnabled(true);
                                mLandCallBtn.setEnabled(true);
                            } else {
                                mChannel.setSingleVoice(false);
                                mChannel.setBothVoice(false);
                                mCallBtn.setEnabled(true);
                                mLandCallBtn.setEnabled(true);
                            }
                        }else{
                            mChannel.setSingleVoice(false);
                            mChannel.setBothVoice(false);
                            mCallBtn.setEnabled(true);
                            mLandCallBtn.setEnabled(true);
                        }

                        boolean bWifiSupport = devInfo.getResult().isBWifiSupport();
                        boolean supportTimeStamp = devInfo.getResult().isbSupportTimePointPlay();
                        boolean isbSnapTimingSupport = devInfo.getResult().isbSnapTimingSupport();
                        boolean bPtzSupport = devInfo.getResult().isBPtzSupport();
                        // 是否支持双光灯
                        boolean bDualLightSupport = devInfo.getResult().isBDualLightSupport();
                        mChannel.setBWifiSupport(bWifiSupport);
                        mChannel.setSupportLineRemotePlay(supportTimeStamp);
                        mChannel.setBSnapTimingSupport(isbSnapTimingSupport);
                        mChannel.setBPtzSupport(bPtzSupport);
                        mChannel.setBDualLightSupport(bDualLightSupport);
                        if (PlaySettings.getInstance().isDebugMode()) {
                            ToastUtil.show(
                                    mActivity,
                                    "bSupportTimePointPlay="
                                            + supportTimeStamp
                                            + ";true进精准回放，"
                                            + "false普通" + "回放；");
                        }
                        // Pan-tilt support resets the speed to 120 on the device, the slider and
                        // the label together.
                        if (devInfo.getResult().isBPtzSupport()) {
                            mDevice.setYtSpeed(120);
                            mSeekBar.setProgress(120);
                            ptzSpeedTV.setText(String.valueOf(120));
                        }
                        mYtBtn.setEnabled(true);

                        // 分割数是 1 的时候才展示云台设置入口
                        if (bPtzSupport && !mActivity.presetAdd && !mActivity.trailAdd && 1 == mActivity.getSpanCount()) {
                            ptzSettingsTV.setVisibility(View.VISIBLE);
                        } else {
                            ptzSettingsTV.setVisibility(View.GONE);
                        }

                        // The dialog is dismissed only on error code 0. Any other code leaves it
                        // shown.
                        mActivity.dismissDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            // obj is a TimeInfo. On error code 0, SettingsUtil.setTime sets the device clock to
            // the phone's current date and time and reuses the received TimeInfo.
            case 3878: {
                // 设备时间获取成功后同步为手机当前时间
                try {
                    TimeInfo timeInfo = (TimeInfo) obj;
                    if (timeInfo.getError().getErrorcode() == 0) {
                        SettingsUtil.setTime(arg1, 3, DateUtil.getCurrentDateAndTime(), 0, timeInfo,
                                mDevice.getUser(), mDevice.getPwd(), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            // Reads movespeed from a fastjson object. A negative value keeps the default of 120.
            // Example: 200 sets the device, slider and label to 200, and -1 sets them to 120. A
            // missing key makes the unboxing throw, which is caught, so no speed is applied.
            case 3911: {
                // 云台速度
                try {
                    int moveSpeed = 120;
                    int speed = ((com.alibaba.fastjson.JSONObject) obj).getInteger("movespeed");
                    if (speed >= 0) {
                        moveSpeed = speed;
                    }
                    MyLog.e(TAG, "moveSpeed=" + moveSpeed);
                    mDevice.setYtSpeed(moveSpeed);
                    mSeekBar.setProgress(moveSpeed);
                    ptzSpeedTV.setText(String.valueOf(moveSpeed));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            // Enables the controls, marks the channel connected, and shows the record state again
            // if a recording is running. The trail-record row is shown only when the activity has
            // trailAdd set and a span count of 1.
            case JVOctConst.WHAT_CALL_NEW_PICTURE: {
                enableFunctions();
                if (mChannel != null) {
                    mChannel.setConnected(true);
                }
                if (mChannel != null && mChannel.isRecording()) {
                    showRecordState();
                }
                MyLog.v(TAG, "898098778899" + "-" + "I" + "-"
                        + "CALL_NEW_PICTURE=0xA9;what=" + what + ";arg1=" + arg1 + ";arg2=" + arg2);

                // 分割数是 1 且设备支持电子轨迹功能的时候展示电子轨迹功能
                if (null != mActivity && mActivity.trailAdd && mActivity.getSpanCount() == 1) {
                    if (null != ptzSetTrailRecordLayout) {
                        ptzSetTrailRecordLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (null != ptzSetTrailRecordLayout) {
                        ptzSetTrailRecordLayout.setVisibility(View.GONE);
                    }
                }

                // 处在预置点或电子轨迹添加态，不允许滑动翻页
                if (mActivity != null && mActivity.trailAdd || mActivity.presetAdd) {
                    mYtClose.setVisibility(View.GONE);
                    PlayFragment.mViewPager.setNoScroll(true);
                } else {
                    mYtClose.setVisibility(View.VISIBLE);
                    PlayFragment.mViewPager.setNoScroll(false);
                }
                break;
            }
            // arg2 selects the result: 1 opens the call, 0 ends it, and 1017, 44 and 1016 reset
            // the call state with a toast. The dialog is dismissed first, even when mChannel is
            // null and nothing else runs.
            case 4081: {
                MyLog.v(TAG, "898098778899" + "-" + "I" + "-"
                        + "OCT_CHAT_STREAM_BACK=0xE8;what=" + what + ";arg1=" + arg1 + ";arg2=" + arg2);
                mActivity.dismissDialog();
                if (mChannel != null) {
                    // Call opened: the call layout is shown and the voice-calling flag is set. For
                    // single voice, a long press only shows a tip, while a short press ends the
                    // call at once. Otherwise, echo cancellation is reset from the stored
                    // preference and audio sending starts.
                    if (arg2 == 1) {
                        showCallLayout();
                        mChannel.setVoiceCalling(true);
                        if (mChannel.isSingleVoice()) {
                            if (isLongClick) {
                                ToastUtil.show(mActivity,
                                        R.string.voice_tips1);
                            } else {
                                stopSingleCall();
                            }
                        } else {
                            boolean isSoftWareVoiceOpen = MySharedPreference.getBoolean("isSoftWareVoiceOpen", false);
                            FunctionUtil.resetAecDenoise(mGlassNo, isSoftWareVoiceOpen, false);

                            // When a payload is present, it is parsed as a ChatAudioBean and its
                            // codec is stored on mChannel before sending starts. Without a
                            // payload, the plain send call is used.
                            if (obj != null) {
                                ChatAudioBean cab = com.alibaba.fastjson.JSONObject.parseObject(obj.toString(), ChatAudioBean.class);

                                mChannel.setAudioCodec(cab.getAudio_codec());
                                FunctionUtil.startRecordSendAudioByCodec(arg1, mChannel.getAudioCodec());
                            } else {
                                FunctionUtil.startRecordSendAudio(arg1);
                            }
                            FunctionUtil.resumeAudio(arg1);
                        }
                    } else if (arg2 == 0) {
                        if (mChannel != null && mChannel.isVoiceCalling()) {
                            if (mChannel.isSingleVoice()) {
                                // 来电状态下，标记正在单项语音
                                if (!isUserOpt) {
                                    mActivity.dismissDialog();
                                    startAudio();
                                }
                            } else {
                                if (mActivity != null && !mActivity.isFinishingActivity) {
                                    ToastUtil.show(mActivity,
                                            R.string.open_by_other);
                                }
                                mCallLyt.setVisibility(View.GONE);

                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        MsgEvent msgEvt = new MsgEvent();

                                        msgEvt.setMsgTag(2);
                                        JSONObject json = new JSONObject();
                                        try {
                                            json.put("type", "dismissRecordingCalling");

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        msgEvt.setAttachment(json.toString());
                                        EventBus.getDefault().post(msgEvt);

                                    }
                                });
                            }
                        }
                        mChannel.setVoiceCalling(false);
                        // 显示单向语音
                        if (mChannel.isSingleVoice()) {
                            resetSingleState();
                        } else {
                            resetDoubleState();
                        }

                        if (!mChannel.isSingleVoice()) {
                            dismissCallLayout();
                        }
                    } else if (arg2 == 1017) {
                        // 显示单向语音
                        if (mChannel.isSingleVoice()) {
                            resetSingleState();
                        } else {
                            resetDoubleState();
                        }

                        dismissCallLayout();
                        // 成员正在讲话
                        ToastUtil.show(mActivity, R.string.already_speak_state);
                    } else if (arg2 == 44) {
                        //音视频对讲中暂时不支持跟音频对讲同时进行
                        if (mChannel.isSingleVoice()) {
                            resetSingleState();
                        } else {
                            resetDoubleState();
                        }
                        dismissCallLayout();
                        ToastUtil.show(mActivity, R.string.not_support_chat);
                    } else if (arg2 == 1016) {
                        ToastUtil.show(mActivity, R.string.no_power_speak_state);
                        if (mChannel.isSingleVoice()) {
                            resetSingleState();
                        } else {
                            resetDoubleState();
                        }

                        dismissCallLayout();
                        mChannel.setVoiceCalling(false);
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Builds the dialog once: it inflates the sheet, hides the count and right button, and creates
     * the adapter through createGroup. Each time the dialog is not already showing, the adapter is
     * switched to single check and refreshed, and the dialog is shown full width. Its height is
     * MATCH_PARENT in landscape and mVWindowHeight in portrait, and the navigation bar is hidden.
     */
    private void showPlusDialog() {
        if (mBottomDialog == null) {
            View sheetView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_device_select, null);
            title = (MarqueeTextView) sheetView.findViewById(R.id.center_title);
            mLeftFlyt = (FrameLayout) sheetView.findViewById(R.id.left_btn);
            mRightFlyt = (FrameLayout) sheetView.findViewById(R.id.right_btn);
            mRightText = (TextView) sheetView.findViewById(R.id.tv_right);
            mListView = (ExpandableListView) sheetView.findViewById(R.id.listView);
            mSureView = sheetView.findViewById(R.id.lyt_sure);
            mSelectedCount =  (TextView) sheetView.findViewById(R.id.tv_count);
            mSelectedCount.setVisibility(View.GONE);

            mLeftFlyt.setOnClickListener(this);
            mRightFlyt.setOnClickListener(this);
            mRightFlyt.setVisibility(View.GONE);
            mSureView.setOnClickListener(this);

            // Must come after mListView and mSelectedCount are found, since createGroup uses both,
            // and before mDialogAdapter is used below.
            createGroup();
            mBottomDialog = new Dialog(mActivity, R.style.BottomDialog);
            mBottomDialog.setContentView(sheetView);
            mBottomDialog.getWindow().setGravity(Gravity.BOTTOM);
            mBottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            mBottomDialog.setCancelable(true);
            mBottomDialog.setCanceledOnTouchOutside(true);// 点击外部可以取消Dialog
        }

        if(!mBottomDialog.isShowing()) {
            mDialogAdapter.setSingleCheck(true);
            mDialogAdapter.refresh();
            mBottomDialog.show();
            // 全屏
            Window window = mBottomDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;

            if(mActivity.isLandScape()) {
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            }else {
                lp.height = mVWindowHeight;
            }
            // A transparent window background lets the sheet's own layout define what is visible
            // around it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setAttributes(lp);

            hideBottomUIMenu(window);
            // The listener is attached after the first hide, so later reappearances of the bars
            // are caught. Each call replaces the decor view's earlier listener.
            addHideBottomUIMenuListener(window);
        }

    }

    /**
     * 创建分组列表
     */
    private void createGroup() {
        mListView.setChildDivider(new ColorDrawable(Color.BLACK)); // 设置分割线
        mDialogAdapter = new DialogAddDeviceAdapter(mActivity);
        mListView.setAdapter(mDialogAdapter);

        mDialogAdapter.setSingleCheck(false);
        //刷新数据
        mDialogAdapter.notifyDataSetChanged();

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ToastUtil.show(mActivity, "i=" + position);
            }
        });

        mDialogAdapter.setSureView(mSelectedCount);
    }

    /**
     * getRealMetrics reports the full display, including areas taken by system bars, so
     * mVWindowHeight is based on the physical screen height.
     */
    @Override
    protected void getRealMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    /**
     * Hides the navigation bar in sticky immersive mode: an edge swipe shows the bars only briefly
     * before they hide again.
     */
    protected void hideBottomUIMenu(final Window window) {
        View decorView = window.getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * 监听底部导航栏显示和隐藏的事件
     */
    private void addHideBottomUIMenuListener(final Window window) {
        window.getDecorView().setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        if (visibility == 0) {
                            hideBottomUIMenu(window);
                        }
                    }
                });
    }
}
