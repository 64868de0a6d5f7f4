/*
 * Builds the controls for one video window of a multi-window player. It binds portrait and
 * landscape button sets and sends their clicks and touches to listening, recording, snapshots,
 * single and double intercom calls, PTZ movement and trajectory recording, through FunctionUtil,
 * OctPtzUtil and SettingsUtil keyed by mGlassNo. Call, listening and recording state lives on the
 * shared Channel. The flags isUserOpt, isUserOptAudioOpen and isSingleDoubleChanging coordinate
 * the start and stop methods. Most changes are also posted on EventBus as a MsgEvent whose
 * attachment is a JSON string with a "type" key. onCreateView must run before onActivityCreated,
 * which relies on the bound views.
 */
package com.dratelor.newplay.functions.base;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratelor.SelfConsts;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.SuperCommonUtils;
import com.dratelor.base.utils.SuperFileUtils;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.OctPtzUtil;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.newplay.R;
import com.dratelor.newplay.bean.Channel;
import com.dratelor.newplay.bean.Device;
import com.dratelor.newplay.bean.Glass;
import com.dratelor.newplay.event.MsgEvent;
import com.dratelor.newplay.player.BasePlayHelper;
import com.dratelor.newplay.ptzsettings.JVTrajectoryActivity;
import com.dratelor.newplay.ui.JVMultiPlayActivity;
import com.dratelor.newplay.ui.SimpleFragment;
import com.dratelor.newplay.utils.ImageSetUtil;
import com.dratelor.newplay.utils.MediaFileUtil;
import com.dratelor.newplay.utils.SimpleTask;
import com.dratelor.newplay.utils.permission.PermissionUtils;
import com.dratelor.newplay.view.AVLoadingIndicatorVerView;
import com.dratelor.play2.tools.UrlUtils;
import com.dratelor.play2.ui.JVBigImageActivity;
import com.dratelor.utils.LocalDisplay;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFunctionC2 extends SimpleFragment implements
        View.OnClickListener {

    /**
     * Request code used by both RECORD_AUDIO permission checks, the call button tap and the
     * calling button long press. onRequestPermissionsResult does not branch on the code.
     */
    protected static final int REQUEST_RECORD_AUDIO = 1;
    private static final String TAG = "BaseFunctionC2";
    public View mFunLytPortrait;
    protected BasePlayHelper mPlayHelper;
    protected View mRootView;
    /**
     * Window number of this fragment in the host activity. onActivityCreated passes it to
     * getGlassByNo, and the FunctionUtil and SettingsUtil calls receive it. It must be set before
     * the activity is created.
     */
    protected int mGlassNo;
    protected Glass mGlass;
    protected Channel mChannel;
    protected Device mDevice;
    protected int mClickAlarmMsgChannel;
    protected boolean hasCard;
    protected CustomDialog helpDialog;
    protected String mStreamMsgData;

    protected View mRlytCircleFunctions;
    protected ImageButton mAudioBtn, mFullScreen, mSettingBtn;
    protected Button mRecordBtn, mCaptureBtn, mYtBtn, mCallBtn, mRemoteBtn;

    protected View mLytLand;
    protected Button mLandAudioBtn, mLandRecordBtn, mLandCaptureBtn;
    protected Button mLandPrivacyMaskBtn, mLandStreamBtn, mLandCallBtn;
    protected TextView m3dTouchTip;
    protected Button mLandPtzBtn, mLandSpanBtn, mLandAlarmLightBtn;
    protected ImageButton mLandAuto;
    protected ImageButton rightLandArrow, leftLandArrow, downLandArrow,
            upLandArrow;
    protected RelativeLayout mLandPtzLayout;
    /**
     * Set by showMyAnimal on each toggle: true while the landscape bottom-bar items are collapsed,
     * false once they are expanded.
     */
    protected boolean isCloseState = false;
    private LinearLayout bottom_bar_inner;
    protected Button btn_land_hide_bottombar;
    protected View mBottomBar, mRightBar;

    protected int mSpanCount = 1;
    protected FrameLayout mFlContainer;

    /**
     * Set when a long press starts a single-mode call. Cleared when the finger lifts or the touch
     * is cancelled.
     */
    protected boolean isLongClick;
    protected AVLoadingIndicatorVerView doubleCallVerAnimView;

    /**
     * Stream selector labels. The three-entry array supplies the first text shown on both the
     * portrait stream text and the landscape stream button.
     */
    protected String[] mStreamTypeResArray3, mStreamTypeResArray2;

    private ImageView captureVerImg, mCaptureHorImg;
    private PopupWindow capturePopupWindow, mLandCapturePopupWindow;
    private TextView captureTV;
    protected TextView mCallingTV;
    private TextView shareVerTV, shareHorTV;

    /**
     * Marks whether the next audio start or stop comes from the user's audio button. onClick sets
     * it true and call starts set it false, so startAudio and stopAudio update isUserOptAudioOpen
     * only for user actions.
     */
    protected boolean isUserOpt;
    /**
     * Remembers that the user turned listening on. stopDoubleCall keeps sound open when this is
     * true. For example, a user who was listening before a double call still hears audio after
     * hanging up.
     */
    protected boolean isUserOptAudioOpen;

    private int mLandCaptureWindowWidth;
    private int mLandCaptureWindowHeight;
    private int mCaptureWindowWidth;
    private int mCaptureWindowHeight;

    protected LinearLayout ptzSetTrailRecordLayout;
    protected TextView ptzSetTrailRecordTV;
    protected ImageView ptzSetTrailRecordImageView;
    /**
     * Pending auto-close task for the capture preview shown last. Each new preview removes the
     * previous task before posting its own four-second timer.
     */
    protected SimpleTask mDismissWindowTask;
    /**
     * True from a tap on the mode switch button until the call panel is closed or the calling
     * button is tapped in double mode. While it is true, startSingleCall and stopSingleCall only
     * toggle microphone sending on the running call; they do not start or stop the call itself.
     */
    private boolean isSingleDoubleChanging = false;

    protected ImageButton mCallingBtn, mCallModeChangeBtn;
    protected ImageView mCallClose;

    protected View mLytPortrait;
    protected View mCallLyt;
    protected View mStreamContainer;
    /**
     * While true, a long press on a call button is ignored. Nothing in this class sets it.
     */
    protected boolean isLandCallMoving ;
    protected TextView mStreamTxt;//码流

    private String ADKEY = "nvsee_android_banner";

    /**
     * Layout inflated once into mRootView. It must contain every id whose view is used right away,
     * such as the buttons that get listeners. Only the alarm light button is null-checked and may
     * be absent.
     */
    protected abstract int getLayoutId();

    /**
     * Runs at the end of the first inflation only, after all shared views and listeners are bound.
     * A cached root view skips it.
     */
    protected abstract void afterCreateView();

    /**
     * Called last in onActivityCreated. By then the glass, channel and device lookups are done,
     * both capture popups exist and the orientation layout is applied.
     */
    protected abstract void afterActivityCreated(Bundle savedInstanceState);

    /**
     * Empty here, so native callbacks delivered to this fragment have no effect unless a subclass
     * overrides it.
     */
    @Override
    public void handleNativeCallback(int arg0, int arg1, int arg2, Object obj) {

    }

    /**
     * The root view is inflated and bound only while mRootView is null. A later call returns the
     * cached view without re-binding, so listeners and the first stream labels are set once per
     * fragment instance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
            mLytPortrait = mRootView.findViewById(R.id.lyt_portrait);
            mFunLytPortrait = mRootView.findViewById(R.id.fuction_layout);
            mAudioBtn = (ImageButton) mRootView.findViewById(R.id.btn_audio);
            mRecordBtn = (Button) mRootView.findViewById(R.id.btn_record);
            mCaptureBtn = (Button) mRootView.findViewById(R.id.btn_capture);
            mStreamContainer =  mRootView.findViewById(R.id.btn_stream);//码流container
            mStreamTxt = (TextView) mRootView.findViewById(R.id.tv_stream);//码流text
            mFullScreen = (ImageButton) mRootView
                    .findViewById(R.id.btn_fullscreen);
            mYtBtn = (Button) mRootView.findViewById(R.id.btn_yt);
            mSettingBtn = (ImageButton) mRootView.findViewById(R.id.btn_setting);
            mCallBtn = (Button) mRootView.findViewById(R.id.btn_call);
            mRemoteBtn = (Button) mRootView.findViewById(R.id.btn_remote);
            mRlytCircleFunctions = mRootView
                    .findViewById(R.id.rlyt_circle_function);
            mFlContainer = (FrameLayout) mRootView.findViewById(R.id.fl_root);
            mAudioBtn.setOnClickListener(this);
            mCallBtn.setOnClickListener(this);
            mRecordBtn.setOnClickListener(this);
            mCaptureBtn.setOnClickListener(this);

            mStreamContainer.setOnClickListener(this);
            mSettingBtn.setOnClickListener(this);
            mYtBtn.setOnClickListener(this);
            mFullScreen.setOnClickListener(this);

            mCallLyt = mRootView.findViewById(R.id.call_layout);
            // Passing null still makes the call layout clickable. Taps on its background are
            // therefore consumed and do not reach the controls beneath it.
            mCallLyt.setOnClickListener(null);
            mCallClose = (ImageView) mRootView.findViewById(R.id.call_close_img);
            mCallingBtn = (ImageButton) mRootView.findViewById(R.id.btn_calling);
            doubleCallVerAnimView = (AVLoadingIndicatorVerView) mRootView.findViewById(R.id.ver_call_animation_view);
            doubleCallVerAnimView.setIndicator("LineScalePulseOutRapidIndicator");
            doubleCallVerAnimView.setIndicatorColor(getResources().getColor(R.color.alarm));
            MyLog.e(TAG,"doubleCallHorAnimView-setRed");
            mCallingTV = (TextView) mRootView.findViewById(R.id.calling_textview);
            mCallModeChangeBtn = (ImageButton) mRootView.findViewById(R.id.btn_call_change_mode);

            mCallingBtn.setOnClickListener(this);
            // The calling button gets three handlers. A click drives double mode, the touch
            // listener ends a press-to-talk and the long click starts one.
            mCallingBtn.setOnTouchListener(mOnTouchListener);
            mCallingBtn.setOnLongClickListener(mOnLongClickListener);
            mCallClose.setOnClickListener(this);
            mCallModeChangeBtn.setOnClickListener(this);

            mLytLand = mRootView.findViewById(R.id.lyt_land);
            mLandAudioBtn = (Button) mRootView
                    .findViewById(R.id.btn_land_audio);
            mLandRecordBtn = (Button) mRootView
                    .findViewById(R.id.btn_land_record);
            mLandCaptureBtn = (Button) mRootView
                    .findViewById(R.id.btn_land_capture);
            mLandPrivacyMaskBtn = (Button) mRootView
                    .findViewById(R.id.btn_land_privacy_mask);
            mLandStreamBtn = (Button) mRootView
                    .findViewById(R.id.btn_land_stream);
            mLandCallBtn = (Button) mRootView.findViewById(R.id.btn_land_call);

            m3dTouchTip = (TextView) mRootView.findViewById(R.id.tv_3dtouch);

            mLandAlarmLightBtn = (Button) mRootView
                    .findViewById(R.id.btn_alarm_soundlight);

            mLandPtzBtn = (Button) mRootView.findViewById(R.id.btn_land_ptz);
            mLandSpanBtn = (Button) mRootView.findViewById(R.id.btn_land_span);

            // No window span switching in AP mode
            if (mActivity.isApMode) {
                mLandSpanBtn.setVisibility(View.GONE);
            }

            mLandPtzLayout = (RelativeLayout) mRootView
                    .findViewById(R.id.rlyt_yt_hor);

            upLandArrow = (ImageButton) mRootView.findViewById(R.id.btn_land_up);
            downLandArrow = (ImageButton) mRootView.findViewById(R.id.btn_land_down);
            leftLandArrow = (ImageButton) mRootView.findViewById(R.id.btn_land_left);
            rightLandArrow = (ImageButton) mRootView.findViewById(R.id.btn_land_right);
            mLandAuto = (ImageButton) mRootView.findViewById(R.id.btn_land_auto);

            // Each arrow and the auto button get their own MyLongClickListener instance. The
            // listener keeps no fields, only locals, so the instances behave the same.
            upLandArrow.setOnTouchListener(new MyLongClickListener());
            downLandArrow.setOnTouchListener(new MyLongClickListener());
            leftLandArrow.setOnTouchListener(new MyLongClickListener());
            rightLandArrow.setOnTouchListener(new MyLongClickListener());
            mLandAuto.setOnTouchListener(new MyLongClickListener());

            mBottomBar = mRootView.findViewById(R.id.bottom_bar);
            mRightBar = mRootView.findViewById(R.id.right_bar);

            // Both views are looked up inside the bottom bar. showMyAnimal animates every child of
            // bottom_bar_inner except index 0.
            btn_land_hide_bottombar = (Button) mBottomBar.findViewById(R.id.btn_land_hide_bottombar);
            bottom_bar_inner = (LinearLayout) mBottomBar.findViewById(R.id.bottom_bar_inner);
            mLandAudioBtn.setOnClickListener(this);
            mLandPrivacyMaskBtn.setOnClickListener(this);
            mLandRecordBtn.setOnClickListener(this);
            mLandCaptureBtn.setOnClickListener(this);
            mLandStreamBtn.setOnClickListener(this);
            mLandPtzBtn.setOnClickListener(this);
            mLandSpanBtn.setOnClickListener(this);
            if (mLandAlarmLightBtn != null) {
                mLandAlarmLightBtn.setOnClickListener(this);
            }
            btn_land_hide_bottombar.setOnClickListener(this);
            mLandCallBtn.setOnClickListener(this);

            // The landscape call button shares the press-to-talk handlers with the portrait
            // calling button.
            mLandCallBtn.setOnTouchListener(mOnTouchListener);
            mLandCallBtn.setOnLongClickListener(mOnLongClickListener);

            mStreamTypeResArray3 = this.getResources().getStringArray(R.array.array_stream_3);
            mStreamTypeResArray2 = this.getResources().getStringArray(R.array.array_stream_2);
            // The index is 3 minus the array length. For the three-entry array it is 0, so both
            // the portrait text and the landscape button start on the first label.
            mStreamTxt.setText(mStreamTypeResArray3[3-mStreamTypeResArray3.length]);
            mLandStreamBtn.setText(mStreamTypeResArray3[3-mStreamTypeResArray3.length]);

            afterCreateView();

        }

        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mGlassNo must already hold this window's number. If no glass is found, mGlass, mChannel
        // and mDevice stay null, and the click handlers assume they are set.
        mGlass = mActivity.getGlassByNo(mGlassNo);
        if (mGlass != null) {
            mChannel = mGlass.getChannel();
            mDevice = mGlass.getChannel().getParent();
        }

        if (mChannel != null) {
            mChannel.setStreamIndex(2);
        }
        // Both capture popups are built here because they need mActivity and resources.
        // showCaptureLayout and showLandCapture use them without null checks.
        initCapturePopupWindow();
        initLandCapturePopupWindow();

        // The first layout is chosen from the current orientation. onConfigurationChanged covers
        // only later rotations.
        if (isLandscape()) {
            showLandUi();
        } else {
            showPortraitUi();
        }

        afterActivityCreated(savedInstanceState);

    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing ends listening, recording, any call and trajectory recording for this window
        // through stopAllFunc. Each of these stops runs only if its flag is set.
        stopAllFunc();

        // The help dialog is dismissed so it is not left showing after the pause.
        if (this.helpDialog != null && this.helpDialog.isShowing()) {
            this.helpDialog.dismiss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the call and listening flags on the Channel so it no longer reports them once the
        // fragment is destroyed. The device-side stops already ran in onPause via stopAllFunc.
        if (mChannel != null) {
            mChannel.setVoiceCalling(false);
            mChannel.setLisening(false);
        }
    }

    /**
     * Re-reads mPlayHelper from mGlass on every call and gates the media actions. With no helper
     * it returns false silently; when the helper's isIFrameOk is false it shows a wait toast and
     * returns false. mGlass must be non-null.
     */
    protected boolean isIFrameOk() {
        mPlayHelper = (BasePlayHelper) mGlass.getPlayHelper();
        Log.i("YBLLL", "   mPlayHelper   ");
        if (mPlayHelper == null) {
            return false;
        }
        if (!mPlayHelper.isIFrameOk()) {
            ToastUtil.show(mActivity, R.string.wait_connect);
            return false;
        }
        return true;
    }

    /**
     * Ends a press-to-talk call. It acts only in single mode and always returns false, so the same
     * events still reach the long-click and click handling.
     */
    View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            if (!isIFrameOk()) {
                return false;
            }

            // In double mode this listener does nothing; calls there are toggled by taps instead.
            if (!mChannel.isSingleVoice()) {
                return false;
            }

            // Finger down shows a hint to hold the button. The call itself starts only from
            // mOnLongClickListener.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ToastUtil.show(mActivity, R.string.multi_call_longclick_tip);
            }

            // Lifting, cancelling or a hover move all end the press. stopSingleCall then either
            // stops microphone sending or ends the call, depending on isSingleDoubleChanging.
            if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL
                    || event.getAction() == MotionEvent.ACTION_HOVER_MOVE) {
                isLongClick = false;
                stopSingleCall();
                // If the channel still reports a call outside a mode switch, createDialog is
                // called with true. startDoubleCall and stopDoubleCall pass false instead.
                if (!isSingleDoubleChanging && null != mChannel && mChannel.isVoiceCalling()) {
                    mActivity.createDialog("", true);
                }
            }
            return false;
        }
    };

    /**
     * Starts a press-to-talk call after a long press. It returns true on every path, which
     * consumes the long press so no click fires when the finger lifts.
     */
    View.OnLongClickListener mOnLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View arg0) {
            if (!isIFrameOk()) {
                return true;
            }

            // In double mode a long press only shows a hint to tap instead.
            if (!mChannel.isSingleVoice()) {
                ToastUtil.show(mActivity, R.string.multi_call_click_tip);
                return true;
            }

            // A long press is ignored while isLandCallMoving is set.
            if(isLandCallMoving){
                return true;
            }

            // The call starts only when the permission check reports RECORD_AUDIO as available.
            // isLongClick is set before startSingleCall runs.
            if (PermissionUtils.checkAndApplyfPermissionFragment(BaseFunctionC2 .this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO)) {
                isLongClick = true;
                startSingleCall();
            }

            return true;
        }
    };

    /**
     * Every click first posts a hiddenStream event, so an open stream selector closes before the
     * action. The branches then dispatch on the view id, and portrait and landscape twins share a
     * branch.
     */
    @Override
    public void onClick(View v) {
        hideStreamWindow();
        int id = v.getId();
        if (id == R.id.btn_capture || id == R.id.btn_land_capture) {
            if (isIFrameOk()) {
                // Read and write storage are checked with request code 123. The capture runs only
                // when the check returns true.
                if (PermissionUtils.checkAndApplyfPermissionFragment(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},123)) {
                    doCapture();
                }
            }
        } else if (id == R.id.btn_audio || id == R.id.btn_land_audio) {
            if (isIFrameOk()) {
                // Listening is not allowed while calling
                if (mChannel.isVoiceCalling()) {
                    com.dratelor.utils.ToastUtil.show(mActivity, R.string.sound_forbidden);
                    return;
                }
                // Marks this as a user action. startAudio or stopAudio then update
                // isUserOptAudioOpen, which later decides whether sound stays on after a double
                // call.
                isUserOpt = true;
                switchAudio();
            }
        } else if (id == R.id.btn_stream || id == R.id.btn_land_stream) {
            if (isIFrameOk()) {
                switchStreamWindow();
            }
        } else if (id == R.id.btn_call || id == R.id.btn_land_call) {
            // In double mode this tap toggles the whole call. In single mode it only opens the
            // call panel and starts listening; talking then needs a long press on the calling
            // button.
            if (isIFrameOk()) {
                if (PermissionUtils.checkAndApplyfPermissionFragment(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO)) {
                    if (!mChannel.isSingleVoice()) {
                        switchCall();
                    } else {
                        showCallLayout();
                        if(!mChannel.isLisening()){
                            startAudio();
                        }
                    }
                }
            }
        } else if (id == R.id.btn_calling) {
            Log.i("YBLLLDATACALL", "  111    ");
            // Only double mode reacts to a tap here. In single mode the calling button is driven
            // by the touch and long-click listeners.
            if (!mChannel.isSingleVoice()) {
                if (isIFrameOk()) {
                    dismissCallLayout();

                    switchCall();
                }
                isSingleDoubleChanging = false;
            }
        } else if (id == R.id.call_close_img) {
            // Closing the panel works by mode: single mode only stops listening, and double mode
            // toggles the call through switchCall. A channel that supports both modes falls back
            // to double mode, and the call flag is cleared in every case.
            dismissCallLayout();
            if (mChannel.isSingleVoice()){
                stopAudio(FunctionUtil.closeSound(mGlassNo));
            }else {
                switchCall();
            }
            isSingleDoubleChanging = false;
            if (mChannel.isBothVoice()){
                mChannel.setSingleVoice(false);
            }
            mChannel.setVoiceCalling(false);
        } else if (id == R.id.btn_call_change_mode) {
            isSingleDoubleChanging = true;
            // Toggles the mode and redraws the panel. Single mode shows the press-to-talk button
            // and hides the level animation; double mode shows the animation.
            if(mChannel.isSingleVoice()){
                mChannel.setSingleVoice(false);
                mCallingBtn.setBackgroundResource(R.drawable.selector_multi_call_double);
                mCallingTV.setText(R.string.double_call_please_say);
                doubleCallVerAnimView.setVisibility(View.VISIBLE);
                doubleCallVerAnimView.setIndicator("LineScalePulseOutRapidIndicator");
                doubleCallVerAnimView.setIndicatorColor(getResources().getColor(R.color.alarm));
            }else{
                mChannel.setSingleVoice(true);
                mCallingBtn.setBackgroundResource(R.drawable.selector_multi_call_single);
                mCallingTV.setText(R.string.singel_call_press_to_say);
                doubleCallVerAnimView.setVisibility(View.GONE);
            }
            // Switch the running call to the new mode
            if(mChannel.isVoiceCalling()){
                if(mChannel.isSingleVoice()) {
                    // For single mode, octSetVoiceCallParam gets true, microphone sending stops
                    // and listening opens, so the user hears the device until pressing to talk.
                    // The channel is passed 0-based; channel 1 is sent as 0.
                    FunctionUtil.octSetVoiceCallParam(mGlassNo, mChannel.getChannel() - 1, true, mDevice.getUser(),mDevice.getPwd());
                    FunctionUtil.resetAecDenoise(mGlassNo, false, false);
                    FunctionUtil.stopRecordSendAudio(mGlassNo);
                    startAudio();
                }else{
                    // For double mode, octSetVoiceCallParam gets false and listening opens.
                    // Microphone sending then restarts, using the channel codec when it is above 0
                    // and the default sender otherwise, and audio resumes.
                    FunctionUtil.octSetVoiceCallParam(mGlassNo, mChannel.getChannel() - 1, false, mDevice.getUser(),mDevice.getPwd());
                    mLandCallBtn.setBackgroundResource(R.drawable.selector_multi_call_double);
                    startAudio();
                    FunctionUtil.resetAecDenoise(mGlassNo, true, false);
                    if(mChannel.getAudioCodec() > 0){
                        FunctionUtil.startRecordSendAudioByCodec(mGlassNo,mChannel.getAudioCodec());
                    }else{
                        FunctionUtil.startRecordSendAudio(mGlassNo);
                    }
                    FunctionUtil.resumeAudio(mGlassNo);
                }

            }
        } else if (id == R.id.btn_record || id == R.id.btn_land_record) {
            if (isIFrameOk()) {
                // Passing true shows a preview of the finished file after the recording stops.
                switchRecord(true);
            }
        } else if (id == R.id.btn_fullscreen) {
            // Only the requested orientation changes here. The layout swap is done by
            // onConfigurationChanged, or by onActivityCreated if the activity is recreated, since
            // both branch on orientation.
            if (!isLandscape()) {
                this.mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                this.mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (id == R.id.share_img) {
            // The path to share is the tag that captureTV got from the last preview, in either
            // orientation.
            stopAllFunc();
            JVMultiPlayActivity.shareSingleImage(captureTV.getTag()
                    .toString(), mActivity);
        } else if (id == R.id.iv_capture || id == R.id.iv_land_capture) {
            // Open the captured picture or recorded video
            try {
                // The landscape preview also stores its path on captureTV, so both preview images
                // read this tag. If no preview was shown, the null tag throws and the catch below
                // prints and ignores it.
                String filename = captureTV.getTag().toString();
                if (filename != null && !"".equalsIgnoreCase(filename)) {
                    stopAllFunc();
                    // A .jpg opens the full-screen image viewer with the path and the AP mode
                    // flag. Any other name goes to the video player.
                    if (filename.endsWith(".jpg")) {
                        Intent intent = new Intent();
                        intent.setClass(mActivity,
                                JVBigImageActivity.class);
                        intent.putExtra("filePath", filename);
                        intent.putExtra("isApMode", mActivity.isApMode);
                        mActivity.startActivity(intent);
                    }else{
                        SuperCommonUtils.tryPlayVideo(mActivity,filename);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.btn_alarm_soundlight) {
            // Sends setAlarmLight for this window with 3 and false, then hides the button.
            SettingsUtil.setAlarmLight(mGlassNo, 3,
                    false, mDevice.getUser(), mDevice.getPwd());
            mLandAlarmLightBtn.setVisibility(View.GONE);
        } else if (id == R.id.btn_land_hide_bottombar) {
            showMyAnimal();
        } else if (id == R.id.btn_land_ptz) {
            if (!isIFrameOk()) {
                return;
            }
            // The button background mirrors the panel and shows the enabled icon while the panel
            // is visible. stopAllFunc and a switch to portrait also hide the panel and reset the
            // icon.
            if (mLandPtzLayout.getVisibility() == View.VISIBLE) {
                mLandPtzLayout.setVisibility(View.GONE);
                mLandPtzBtn.setBackgroundResource(R.drawable.selector_multi_land_ptz);
            } else {
                mLandPtzLayout.setVisibility(View.VISIBLE);
                mLandPtzBtn.setBackgroundResource(R.drawable.selector_multi_land_ptz_enable);
            }
        } else if (id == R.id.btn_land_span) {
            // After the span changes, the landscape bars are hidden.
            this.mActivity.switchPageSpanWindow();

            if (isLandscape()) {
                switchLandBottomBar(false);
            }
        }
    }

    // Sends PTZ commands while a direction, zoom, focus or auto button is pressed
    public class MyLongClickListener implements View.OnTouchListener {

        /**
         * Maps the pressed view to a command code and speeds, then starts motion on finger down
         * and stops it on up or cancel. With a device speed of 5: down gives tilt -5; left gives
         * pan 5 and tilt 0; right gives pan -5; zoom_reduce gives zoom -5; focus_add gives focus
         * 5. Returning false lets the button's own touch handling, such as its pressed state,
         * still run.
         */
        @Override
        public boolean onTouch(View arg0, MotionEvent arg1) {

            int action = arg1.getAction();

            // The device speed starts as the tilt value. Other branches move it to pan, zoom or
            // focus and set tilt to 0, except the focus branches, which leave it unused.
            int ytSpeed = mDevice.getYtSpeed();

            int zoomSpeed = 0;
            int ptzCommand = 0;
            int panSpeed = 0;
            int focusSpeed = 0;
            boolean isFocus = false;
            boolean skipMove = false;

            int id = arg0.getId();
            if (id == R.id.btn_up || id == R.id.btn_land_up) {
                ptzCommand = 1;
            } else if (id == R.id.btn_down || id == R.id.btn_land_down) {
                ptzCommand = 2;
                ytSpeed = -ytSpeed;
            } else if (id == R.id.btn_left || id == R.id.btn_land_left) {
                ptzCommand = 3;
                panSpeed = ytSpeed;
                ytSpeed = 0;
            } else if (id == R.id.btn_right || id == R.id.btn_land_right) {
                ptzCommand = 4;
                panSpeed = -ytSpeed;
                ytSpeed = 0;
            } else if (id == R.id.btn_auto || id == R.id.btn_land_auto) {
                // Auto toggles on finger down only, and the channel's auto flag chooses start or
                // stop. skipMove keeps it out of the press-and-hold start and stop below.
                ptzCommand = 5;
                skipMove = true;
                if (action == MotionEvent.ACTION_DOWN) {
                    if (mChannel.isAuto()) {
                        mChannel.setAuto(false);
                        // OctPtzUtil calls take the channel number minus one; channel 1 is sent as
                        // 0. FunctionUtil.startRecord and startCall get it unchanged.
                        OctPtzUtil.ptzMoveStop(mGlass.getNo(),
                                mChannel.getChannel() - 1,
                                mDevice.getUser(), mDevice.getPwd());
                    } else {
                        mChannel.setAuto(true);
                        OctPtzUtil.ptzAutoStart(mGlass.getNo(),
                                mChannel.getChannel() - 1, ytSpeed,
                                mDevice.getUser(), mDevice.getPwd());
                    }
                }
            } else if (id == R.id.zoom_reduce) {
                ptzCommand = 11;
                zoomSpeed = -ytSpeed;
                ytSpeed = 0;
            } else if (id == R.id.zoom_add) {
                ptzCommand = 10;
                zoomSpeed = ytSpeed;
                ytSpeed = 0;
            } else if (id == R.id.focus_reduce) {
                ptzCommand = 9;
                focusSpeed = -ytSpeed;
                isFocus = true;
            } else if (id == R.id.focus_add) {
                ptzCommand = 8;
                focusSpeed = ytSpeed;
                isFocus = true;
            } else {
                ytSpeed = 0;
            }

            // For a recognised button the icon event is posted on every touch event, moves
            // included, with the command code.
            if (ptzCommand != 0) {
                showYtIconInPlay(ptzCommand);
            }

            if (!skipMove) {
                try {
                    if (action == MotionEvent.ACTION_DOWN) {
                        // Focus buttons use the focus start and stop calls. Every other button
                        // uses the combined pan, tilt and zoom move.
                        if (isFocus) {
                            OctPtzUtil.ptzFocusStart(mGlass.getNo(),
                                    mChannel.getChannel() - 1,
                                    mDevice.getUser(), mDevice.getPwd(),
                                    focusSpeed, 0);
                        } else {
                            OctPtzUtil.ptzMoveStart(mGlass.getNo(),
                                    mChannel.getChannel() - 1,
                                    panSpeed, ytSpeed,
                                    zoomSpeed, mDevice.getUser(),
                                    mDevice.getPwd());
                        }

                    } else if (action == MotionEvent.ACTION_UP
                            || action == MotionEvent.ACTION_CANCEL) {
                        if (isFocus) {
                            OctPtzUtil.ptzFocusStop(mGlass.getNo(),
                                    mChannel.getChannel() - 1,
                                    mDevice.getUser(), mDevice.getPwd());
                        } else {
                            OctPtzUtil.ptzMoveStop(mGlass.getNo(),
                                    mChannel.getChannel() - 1,
                                    mDevice.getUser(), mDevice.getPwd());
                        }
                        // Hides the direction icon after the stop is sent. If a call throws, this
                        // is skipped and the exception is printed.
                        hiddenYtIconInPlay();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            return false;
        }
    }

    /**
     * Collapses or expands the landscape bottom bar. The visibility of child 1 decides the
     * direction, so the bar needs at least two children. The toggle text flips and isCloseState
     * records the new state.
     */
    private void showMyAnimal() {
        int isClose;
        if (bottom_bar_inner.getChildAt(1).getVisibility() == View.VISIBLE) {
            isClose = 1;
            isCloseState = true;
            btn_land_hide_bottombar.setText(R.string.testdevice_open);
        } else {
            isClose = 0;
            isCloseState = false;
            btn_land_hide_bottombar.setText(R.string.testdevice_off);
        }

        // Child i slides i times 70 dp to the left; child 3, for example, travels 210 dp. All
        // items thus fold toward child 0 over 300 ms.
        int baseAnimalWith = LocalDisplay.dp2px(70);
        for (int i = 0; i < bottom_bar_inner.getChildCount(); i++) {
            if (i != 0) {
                final View childview = bottom_bar_inner.getChildAt(i);
                if (isClose != 0) {// collapse
                    TranslateAnimation aminal = new TranslateAnimation(0, -i * baseAnimalWith, 0, 0);
                    aminal.setDuration(300);
                    aminal.setFillAfter(false);
                    aminal.setInterpolator(new AccelerateInterpolator());
                    aminal.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Collapsed items become INVISIBLE rather than GONE, so the bar keeps
                            // its width. Items already GONE stay GONE.
                            if (childview.getVisibility() != View.GONE) {
                                childview.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
                    childview.startAnimation(aminal);
                } else {// expand
                    TranslateAnimation aminal = new TranslateAnimation(-i * baseAnimalWith, 0, 0, 0);
                    aminal.setDuration(300);
                    aminal.setFillAfter(false);
                    aminal.setInterpolator(new AccelerateInterpolator());
                    aminal.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Expanding makes an item visible as its slide starts. GONE items are
                            // skipped, so they do not reappear.
                            if (childview.getVisibility() != View.GONE) {
                                childview.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }
                    });
                    childview.startAnimation(aminal);
                }
            }
        }
    }

    /**
     * Writes a snapshot of this window with FunctionUtil.capture. An empty returned path means
     * failure and shows an error toast. Otherwise the shutter sound plays and the preview for the
     * current orientation opens. Nothing happens when the activity's SD card check fails.
     */
    protected void doCapture() {
        if (!mActivity.hasSDCard(5, true)) {
            return;
        }
        String tempFileName = FunctionUtil.capture(mGlassNo);
        Log.i("YBLLLDATACALL", "   capture   " + tempFileName);
        if ("".equalsIgnoreCase(tempFileName)) {
            ToastUtil.show(mActivity, R.string.capture_error);
        } else {
            mActivity.playCaptureSound(true);
            if (isLandscape()) {
                showLandCapture(tempFileName);
            } else {
                showCaptureLayout(tempFileName);
            }
        }
    }

    /**
     * Toggles listening from the channel flag. It does nothing without a channel or during a call,
     * since the call methods open and close sound themselves.
     */
    protected void switchAudio() {
        if (mChannel == null || mChannel.isVoiceCalling()) {
            return;
        }

        if (mChannel.isLisening()) {
            // closeSound runs while the argument is evaluated, and stopAudio updates state only
            // when it returned true.
            stopAudio(FunctionUtil.closeSound(mGlassNo));
        } else {
            startAudio();
        }
    }

    /**
     * A running call is always ended through stopDoubleCall, whichever mode started it. With no
     * call running, the current mode picks the single or double start.
     */
    protected void switchCall() {
        Log.i("YBLLLDATACALL", "  333    ");
        if (mChannel == null) {
            return;
        }
        if (mChannel.isVoiceCalling()) {
            stopDoubleCall(true);
        } else {
            if (mChannel.isSingleVoice()) {
                startSingleCall();
            } else {
                startDoubleCall();
            }
        }
    }

    /**
     * Toggles the call panel based on its current visibility.
     */
    protected void showOrDismissCall() {
        if (mCallLyt.getVisibility() == View.VISIBLE) {
            dismissCallLayout();
        } else {
            showCallLayout();
        }
    }

    /**
     * Acts only when the panel is visible. The circular function buttons come back at once, and
     * the panel is set GONE as its exit animation starts.
     */
    public void dismissCallLayout() {
        MyLog.e(TAG, "showOrDismissCall---dismissCallLayout");
        Log.i("YBLLLDATACALL", "  2222    ");
        if (mCallLyt.getVisibility() == View.VISIBLE) {
            mRlytCircleFunctions.setVisibility(View.VISIBLE);
            AnimationUtils.loadAnimation(getContext(), R.anim.player_toolsbar_up_in);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.player_toolsbar_up_out);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mCallLyt.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mCallLyt.startAnimation(animation);
        }
    }

    public void showCallLayout() {
        MyLog.e(TAG, "showOrDismissCall---showCallLayout");
        // Only a GONE panel is shown, so calling this while the panel is visible does nothing.
        if (mCallLyt.getVisibility() == View.GONE) {

            if (mChannel.isSingleVoice()) {
                mCallingBtn.setBackgroundResource(R.drawable.selector_multi_call_single);
                mCallingTV.setText(R.string.singel_call_press_to_say);
                mCallModeChangeBtn.setVisibility(View.GONE);
                doubleCallVerAnimView.setVisibility(View.GONE);
            } else {
                // The mode switch button appears only in double mode on channels that support both
                // modes.
                if (mChannel.isBothVoice()) {
                    mCallModeChangeBtn.setVisibility(View.VISIBLE);
                } else
                    mCallModeChangeBtn.setVisibility(View.GONE);
                mCallingBtn.setBackgroundResource(R.drawable.selector_multi_call_double);
                mCallingTV.setText(R.string.double_call_please_say);
                doubleCallVerAnimView.setVisibility(View.VISIBLE);
                doubleCallVerAnimView.setIndicator("LineScalePulseOutRapidIndicator");
                doubleCallVerAnimView.setIndicatorColor(getResources().getColor(R.color.alarm));
            }

            // The panel slides in while the circular buttons slide out; they are hidden as that
            // animation starts.
            mCallLyt.setVisibility(View.VISIBLE);

            final Animation animationIn = AnimationUtils.loadAnimation(getContext(), R.anim.player_toolsbar_up_in);
            mCallLyt.startAnimation(animationIn);
            Animation animationOut = AnimationUtils.loadAnimation(getContext(), R.anim.player_toolsbar_up_out);
            animationOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mRlytCircleFunctions.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mRlytCircleFunctions.startAnimation(animationOut);

        }
    }

    /**
     * Path returned by FunctionUtil.startRecord. switchRecord reads it after stopping to show the
     * preview.
     */
    private String recordingFileName;

    /**
     * Starts a recording when the channel's recording flag is clear. Otherwise, with
     * showCaptureLayout true, it stops the recording and shows a preview if the recorded file
     * exists.
     */
    protected void switchRecord(boolean showCaptureLayout) {
        if (!mChannel.isRecording()) {
            startRecord();
        } else {
            if (showCaptureLayout) {
                stopRecord();
                // The existence check is posted back to the UI thread from a new thread, so it
                // runs after the current click handling returns, not inline.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                File f = new File(recordingFileName);
                                if (!"".equalsIgnoreCase(recordingFileName)
                                        && f.exists()) {
                                    if (isLandscape()) {
                                        showLandCapture(recordingFileName);
                                    } else {
                                        showCaptureLayout(recordingFileName);
                                    }
                                }
                            }
                        });
                    }
                }).start();
            } else {
                ToastUtil.show(mActivity, getResources().getString(R.string.video_path) + SelfConsts.VIDEO_PATH);
            }
        }
    }

    /**
     * Builds the portrait preview popup once. Its image and share views send clicks to onClick,
     * and the window is not focusable. Width wraps the content and height comes from a dimension.
     * The touch interceptor returns false so touches reach the popup's views.
     */
    private void initCapturePopupWindow() {
        View layout = LayoutInflater.from(mActivity).inflate(
                R.layout.view_multi_capture, null);
        captureVerImg = (ImageView) layout.findViewById(R.id.iv_capture);
        captureTV = (TextView) layout.findViewById(R.id.capture_textview);
        shareVerTV = (TextView) layout.findViewById(R.id.share_img);

        captureVerImg.setOnClickListener(this);
        shareVerTV.setOnClickListener(this);

        mCaptureWindowWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        mCaptureWindowHeight = getResources().getDimensionPixelSize(
                R.dimen.multi_land_capture_height);

        capturePopupWindow = new PopupWindow(layout, mCaptureWindowWidth,
                mCaptureWindowHeight, false);

        capturePopupWindow.setTouchable(true);
        capturePopupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        capturePopupWindow.setBackgroundDrawable(this.getResources()
                .getDrawable(R.drawable.icon_transparent));
    }

    /**
     * Fills and opens the portrait preview for a finished .jpg or .mp4. Null or empty names are
     * ignored. Its four-second auto-dismiss task replaces any earlier one.
     */
    protected void showCaptureLayout(final String fileName) {

        if (fileName != null && !"".equalsIgnoreCase(fileName)) {

            if (fileName.endsWith(".jpg")) {
                captureVerImg.setImageBitmap(MediaFileUtil.loadImageBitmap(fileName, -1));
                shareVerTV.setVisibility(View.GONE);
            } else if (fileName.endsWith(".mp4")) {
                // The video thumbnail is a fresh snapshot saved under the same name ending in
                // .jpg, loaded and then deleted. For example, clip.mp4 briefly uses clip.jpg.
                String tmpfileName = fileName.replace(".mp4", ".jpg");
                FunctionUtil.capture(mGlassNo,tmpfileName);
                Bitmap bitmap = MediaFileUtil.loadImageBitmap(tmpfileName, -1);
                captureVerImg.setImageBitmap(bitmap);
                SuperFileUtils.deleteFile(tmpfileName);

                int time = MediaFileUtil.getVideoLongTime(fileName);
                long size = SuperFileUtils.getFileSize(fileName);

                // Sharing is offered only for clips below both the length and size limits, and
                // only when UrlUtils.getLanguage returns 1. Other file types leave the share view
                // as it was.
                if (time < SelfConsts.SHARE_VIDEO_MAX_LENGTH && size < SelfConsts.SHARE_VIDEO_MAX_SIZE) {

                    if (UrlUtils.getLanguage() == 1) {
                        shareVerTV.setVisibility(View.VISIBLE);
                    } else {
                        shareVerTV.setVisibility(View.GONE);
                    }
                } else {
                    shareVerTV.setVisibility(View.GONE);
                }
            }

            File file = new File(fileName);
            captureTV.setText(file.getName());
            // The full path is kept as the tag, which the open and share taps in onClick read.
            captureTV.setTag(fileName);

            popCaptureWindow();

            // The earlier dismiss task is removed first, so an older timer's dismissCaptureWindow
            // is not left queued behind the new preview.
            if (this.mDismissWindowTask != null) {
                mDismissWindowTask.removeCallbacks(mDismissWindowTask);
            }

            this.mDismissWindowTask = new SimpleTask() {
                @Override
                public void doInBackground() {
                }

                @Override
                public void onFinish(boolean isOperationFinish) {
                    dismissCaptureWindow();
                }
            };
            SimpleTask.postDelay(this.mDismissWindowTask,
                    4000L);
        }
    }

    /**
     * Closes whichever preview popup is showing, portrait or landscape. Any exception while
     * dismissing is printed and ignored.
     */
    protected void dismissCaptureWindow() {
        try {
            if (capturePopupWindow != null) {
                if (capturePopupWindow.isShowing()) {
                    capturePopupWindow.dismiss();
                }
            }
            if (mLandCapturePopupWindow != null) {
                if (mLandCapturePopupWindow.isShowing()) {
                    mLandCapturePopupWindow.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Anchors the portrait popup above the landscape bar toggle in landscape, or above the audio
     * button in portrait. It is offset right by margin_15 and up by margin_100 from the anchor's
     * top-left on screen. A popup already showing is not moved, only resized.
     */
    protected void popCaptureWindow() {


        if (isLandscape()) {
            View parent = btn_land_hide_bottombar;
            if (!capturePopupWindow.isShowing()) {
                int[] location = new int[2];
                parent.getLocationOnScreen(location);
                capturePopupWindow.showAtLocation(parent,
                        Gravity.TOP | Gravity.LEFT,
                        location[0] + getResources().getDimensionPixelSize(R.dimen.margin_15),
                        location[1] - getResources().getDimensionPixelSize(R.dimen.margin_100));
            }

        } else {
            View parent = mAudioBtn;
            if (!capturePopupWindow.isShowing()) {
                int[] location = new int[2];
                parent.getLocationOnScreen(location);
                capturePopupWindow.showAtLocation(parent,
                        Gravity.TOP | Gravity.LEFT,
                        location[0] + getResources().getDimensionPixelSize(R.dimen.margin_15),
                        location[1] - getResources().getDimensionPixelSize(R.dimen.margin_100));
            }

        }

        // Both orientations resize the popup to the width and height stored by
        // initCapturePopupWindow.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            capturePopupWindow.update(mCaptureWindowWidth,
                    mCaptureWindowHeight);
        } else {
            capturePopupWindow.update(mCaptureWindowWidth,
                    mCaptureWindowHeight);
        }
    }

    /**
     * Same setup as the portrait popup. This layout has no file name text of its own, so its file
     * path is stored on captureTV.
     */
    private void initLandCapturePopupWindow() {
        View layout = LayoutInflater.from(mActivity).inflate(
                R.layout.view_multi_land_capture, null);
        mCaptureHorImg = (ImageView) layout.findViewById(R.id.iv_land_capture);
        shareHorTV = (TextView) layout.findViewById(R.id.share_img);

        mCaptureHorImg.setOnClickListener(this);
        shareHorTV.setOnClickListener(this);

        mLandCaptureWindowWidth = WindowManager.LayoutParams.WRAP_CONTENT;
        mLandCaptureWindowHeight = getResources().getDimensionPixelSize(
                R.dimen.multi_land_capture_height);

        mLandCapturePopupWindow = new PopupWindow(layout,
                mLandCaptureWindowWidth, mLandCaptureWindowHeight, false);
        mLandCapturePopupWindow.setTouchable(true);
        mLandCapturePopupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        mLandCapturePopupWindow.setBackgroundDrawable(this.getResources()
                .getDrawable(R.drawable.icon_transparent));
    }

    /**
     * Landscape twin of showCaptureLayout. Photos anchor the popup at the capture button and
     * videos at the record button. It also cancels and clears the previous dismiss task before
     * posting a new one.
     */
    protected void showLandCapture(final String fileName) {
        if (fileName != null && !"".equalsIgnoreCase(fileName)) {

            if (fileName.endsWith(".jpg")) {
                mCaptureHorImg.setImageBitmap(MediaFileUtil.loadImageBitmap(fileName, -1));
                popLandCaptureWindow(mLandCaptureBtn);
                shareHorTV.setVisibility(View.GONE);
            } else if (fileName.endsWith(".mp4")) {
                // The video thumbnail uses the same temporary snapshot as the portrait preview.
                String tmpfileName = fileName.replace(".mp4", ".jpg");
                FunctionUtil.capture(mGlassNo,tmpfileName);
                Bitmap bitmap = MediaFileUtil.loadImageBitmap(tmpfileName, -1);
                mCaptureHorImg.setImageBitmap(bitmap);
                SuperFileUtils.deleteFile(tmpfileName);
                int time = MediaFileUtil.getVideoLongTime(fileName);
                long size = SuperFileUtils.getFileSize(fileName);
                if (time < SelfConsts.SHARE_VIDEO_MAX_LENGTH && size < SelfConsts.SHARE_VIDEO_MAX_SIZE) {

                    if (UrlUtils.getLanguage() == 1) {
                        shareHorTV.setVisibility(View.VISIBLE);
                    } else {
                        shareHorTV.setVisibility(View.GONE);
                    }

                } else {
                    shareHorTV.setVisibility(View.GONE);
                }
                popLandCaptureWindow(mLandRecordBtn);
            }

            File file = new File(fileName);

            // The path goes on the portrait captureTV because onClick reads it there for both
            // previews.
            captureTV.setText(file.getName());
            captureTV.setTag(fileName);
            // The old task is removed, cancelled and cleared, so only the new four-second timer is
            // kept in the field.
            if (this.mDismissWindowTask != null) {
                mDismissWindowTask.removeCallbacks(mDismissWindowTask);
                mDismissWindowTask.cancel();
                mDismissWindowTask = null;
            }

            this.mDismissWindowTask = new SimpleTask() {
                @Override
                public void doInBackground() {
                }

                @Override
                public void onFinish(boolean isOperationFinish) {
                    dismissLandCaptureWindow();
                }
            };
            SimpleTask.postDelay(this.mDismissWindowTask,
                    4000L);
        }
    }

    /**
     * Closes both popups, the same as dismissCaptureWindow.
     */
    protected void dismissLandCaptureWindow() {
        try {
            if (capturePopupWindow != null) {
                if (capturePopupWindow.isShowing()) {
                    capturePopupWindow.dismiss();
                }
            }
            if (mLandCapturePopupWindow != null) {
                if (mLandCapturePopupWindow.isShowing()) {
                    mLandCapturePopupWindow.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-shows the popup on every call so it moves to the new anchor. It is right-aligned with the
     * margin_125 offset, and its top sits at the anchor's top minus margin_3.
     */
    protected void popLandCaptureWindow(View parent) {
        if (mLandCapturePopupWindow.isShowing()) {
            mLandCapturePopupWindow.dismiss();
        }
        int[] location = new int[2];
        parent.getLocationOnScreen(location);

        mLandCapturePopupWindow.showAtLocation(parent, Gravity.TOP
                        | Gravity.RIGHT,
                getResources().getDimensionPixelSize(R.dimen.margin_125),
                location[1] - getResources().getDimensionPixelSize(R.dimen.margin_3));
    }

    /**
     * Updates the channel flag and both audio buttons only when openSound succeeds, then posts the
     * event. isUserOptAudioOpen is set only for opens the user started.
     */
    protected void startAudio() {
        if (FunctionUtil.openSound(mGlassNo)) {
            mChannel.setLisening(true);
            mAudioBtn.setImageResource(R.drawable.selector_multi_audio_on);
            mLandAudioBtn.setBackgroundResource(R.drawable.selector_multi_land_audio_on);
            if (isUserOpt) {
                isUserOptAudioOpen = true;
            }
            // Audio events use tag 6 with type switchAudio and an isStart flag; the other events
            // posted here use tag 2.
            MsgEvent msgEvent = new MsgEvent();
            msgEvent.setMsgTag(6);
            JSONObject jsonO = new JSONObject();
            try {
                jsonO.put("type", "switchAudio");
                jsonO.put("isStart", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            msgEvent.setAttachment(jsonO.toString());
            EventBus.getDefault().post(msgEvent);
        }
    }

    /**
     * Callers pass the result of closeSound, so the sound is already closed when this runs. A
     * false value leaves flags and buttons unchanged. Otherwise it mirrors startAudio with isStart
     * false.
     */
    protected void stopAudio(Boolean isStopSound) {
        if (isStopSound) {
            mChannel.setLisening(false);
            mAudioBtn.setImageResource(R.drawable.selector_multi_audio_off);
            mLandAudioBtn.setBackgroundResource(R.drawable.selector_multi_land_audio_off);
            if (isUserOpt) {
                isUserOptAudioOpen = false;
            }
            MsgEvent msgEvent = new MsgEvent();
            msgEvent.setMsgTag(6);
            JSONObject jsonO = new JSONObject();
            try {
                jsonO.put("type", "switchAudio");
                jsonO.put("isStart", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            msgEvent.setAttachment(jsonO.toString());
            EventBus.getDefault().post(msgEvent);
        }
    }

    /**
     * The recording flag and both buttons switch before FunctionUtil.startRecord returns the file
     * path. That path is kept for the preview and posted in the startRecord event.
     */
    protected void startRecord() {
        mChannel.setRecording(true);

        ImageSetUtil.setDrawableTopToButton(
                mActivity,
                R.drawable.selector_multi_record_stop,
                mRecordBtn
        );
        mRecordBtn.setText(R.string.stop);

        mLandRecordBtn.setBackgroundResource(R.drawable.selector_multi_land_recording);

        recordingFileName = FunctionUtil.startRecord(mGlassNo , mChannel.getChannel(),
                mDevice.getUser(), mDevice.getPwd());
        MsgEvent msgEvent = new MsgEvent();
        msgEvent.setMsgTag(2);
        JSONObject jsonO = new JSONObject();
        try {
            jsonO.put("type", "startRecord");
            jsonO.put("fileName", recordingFileName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msgEvent.setAttachment(jsonO.toString());
        EventBus.getDefault().post(msgEvent);
    }

    /**
     * Resets both record buttons, stops recording for this window and posts a stopRecord event.
     */
    protected void stopRecord() {
        ImageSetUtil.setDrawableTopToButton(
                mActivity,
                R.drawable.selector_multi_record_start,
                mRecordBtn
        );
        mRecordBtn.setText(R.string.record);

        mLandRecordBtn
                .setBackgroundResource(R.drawable.selector_multi_land_record);

        FunctionUtil.stopRecord(mGlassNo);

        MsgEvent msgEvent = new MsgEvent();
        msgEvent.setMsgTag(2);
        JSONObject jsonO = new JSONObject();
        try {
            jsonO.put("type", "stopRecord");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msgEvent.setAttachment(jsonO.toString());
        EventBus.getDefault().post(msgEvent);
    }

    /**
     * Applies startRecord's flag and button changes without calling FunctionUtil.startRecord or
     * posting an event.
     */
    protected void showRecordState(
    ) {
        mChannel.setRecording(true);
        ImageSetUtil.setDrawableTopToButton(
                mActivity,
                R.drawable.selector_multi_record_stop,
                mRecordBtn
        );
        mRecordBtn.setText(R.string.stop);

        mLandRecordBtn.setBackgroundResource(R.drawable.selector_multi_land_recording);

    }

    /**
     * ptzSetTrailRecordTV and ptzSetTrailRecordImageView are not bound in this class, so they must
     * be assigned before this runs. The activity's trailRecording flag is what stopAllFunc checks.
     */
    protected void startRecordTrail() {

        ptzSetTrailRecordTV.setText(R.string.finish);
        ptzSetTrailRecordImageView.setImageResource(R.drawable.ic_trajectory_recording);
        mActivity.trailRecording = true;
        OctPtzUtil.ptzTrailRec(mGlassNo, mChannel.getChannel() - 1, mActivity.trailId, true,
                mDevice.getUser(), mDevice.getPwd());

        MsgEvent msgEvent = new MsgEvent();
        msgEvent.setMsgTag(2);
        JSONObject jsonO = new JSONObject();
        try {
            jsonO.put("type", "startRecordTrail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msgEvent.setAttachment(jsonO.toString());
        EventBus.getDefault().post(msgEvent);
    }

    /**
     * Stops trajectory recording for the activity's trailId, restores the button, asks through
     * showTrailDialog whether to re-record, and posts a stopRecordTrail event.
     */
    protected void stopRecordTrail() {
        mActivity.trailRecording = false;
        ptzSetTrailRecordTV.setText(R.string.ptz_setttings_trajectory_record);
        ptzSetTrailRecordImageView.setImageResource(R.drawable.ic_trajectory_record);
        OctPtzUtil.ptzTrailRec(mGlassNo, mChannel.getChannel() - 1, mActivity.trailId, false,
                mDevice.getUser(), mDevice.getPwd());


        showTrailDialog();

        MsgEvent msgEvent = new MsgEvent();
        msgEvent.setMsgTag(2);
        JSONObject jsonO = new JSONObject();
        try {
            jsonO.put("type", "stopRecordTrail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msgEvent.setAttachment(jsonO.toString());
        EventBus.getDefault().post(msgEvent);
    }

    /**
     * Only posts a switchStream event; the stream selector is handled by the event's receiver. The
     * landscape bars are hidden as well.
     */
    protected void switchStreamWindow() {
        MsgEvent msgEvent = new MsgEvent();
        msgEvent.setMsgTag(2);
        JSONObject jsonO = new JSONObject();
        try {
            jsonO.put("type", "switchStream");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msgEvent.setAttachment(jsonO.toString());
        EventBus.getDefault().post(msgEvent);

        if (isLandscape()) {
            switchLandBottomBar(false);
        }
    }

    /**
     * Posts a hiddenStream event. onClick calls this before every action.
     */
    protected void hideStreamWindow() {
        MsgEvent msgEvent = new MsgEvent();
        msgEvent.setMsgTag(2);
        JSONObject jsonO = new JSONObject();
        try {
            jsonO.put("type", "hiddenStream");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msgEvent.setAttachment(jsonO.toString());
        EventBus.getDefault().post(msgEvent);
    }


    /**
     * Starts press-to-talk. During a mode switch the call already exists, so it only closes
     * listening and starts microphone sending. Otherwise it starts a new call, unless one is
     * running, and then does the same. Listening closes with isUserOpt false, so the user's
     * listening choice is kept.
     */
    protected void startSingleCall() {
        if (mChannel == null) {
            return;
        }

        if(isSingleDoubleChanging){
            MsgEvent msgEvent = new MsgEvent();
            msgEvent.setMsgTag(2);
            JSONObject jsonO = new JSONObject();
            try {
                jsonO.put("type", "startSingleCall");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            msgEvent.setAttachment(jsonO.toString());
            EventBus.getDefault().post(msgEvent);
            isUserOpt = false;
            stopAudio(FunctionUtil.closeSound(mGlassNo));
            // A codec above 0 selects the codec-specific sender; 0 or less uses the default
            // sender.
            if(mChannel.getAudioCodec() > 0) {
                FunctionUtil.startRecordSendAudioByCodec(mGlassNo, mChannel.getAudioCodec());
            }else {
                FunctionUtil.startRecordSendAudio(mGlassNo);
            }
            mCallingTV.setText(R.string.singel_call_lose_to_stop);
        }
        else if(!mChannel.isVoiceCalling()) {
            MsgEvent msgEvent = new MsgEvent();
            msgEvent.setMsgTag(2);
            JSONObject jsonO = new JSONObject();
            try {
                jsonO.put("type", "startSingleCall");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            msgEvent.setAttachment(jsonO.toString());
            EventBus.getDefault().post(msgEvent);

            // startCall receives the 1-based channel number, the current mode flag and 3.
            FunctionUtil.startCall(mGlassNo, mChannel.getChannel(), mChannel.isSingleVoice(), 3);
            isUserOpt = false;
            stopAudio(FunctionUtil.closeSound(mGlassNo));
            if(mChannel.getAudioCodec() > 0) {
                FunctionUtil.startRecordSendAudioByCodec(mGlassNo, mChannel.getAudioCodec());
            }else {
                FunctionUtil.startRecordSendAudio(mGlassNo);
            }
            mCallingTV.setText(R.string.singel_call_lose_to_stop);
        }
    }

    /**
     * During a mode switch it stops microphone sending and reopens listening, keeping the call.
     * Otherwise it ends a running call and stops sending. Both paths reset the single-mode panel.
     * The channel's call flag is not cleared here.
     */
    protected void stopSingleCall() {
        if (mChannel == null) {
            return;
        }

        if(isSingleDoubleChanging){
            FunctionUtil.stopRecordSendAudio(mGlassNo);
            resetSingleState();
            startAudio();
        }
        else if(mChannel.isVoiceCalling()){
            FunctionUtil.stopCall(mGlassNo, 3);
            FunctionUtil.stopRecordSendAudio(mGlassNo);
            resetSingleState();
        }
    }

    /**
     * Puts the calling button and prompt back to press-to-talk and posts a resetSingleState event.
     */
    protected void resetSingleState() {

        mCallingBtn.setBackgroundResource(R.drawable.selector_multi_call_single);
        mCallingTV.setText(R.string.singel_call_press_to_say);

        MsgEvent msgEvent = new MsgEvent();
        msgEvent.setMsgTag(2);
        JSONObject jsonO = new JSONObject();
        try {
            jsonO.put("type", "resetSingleState");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msgEvent.setAttachment(jsonO.toString());
        EventBus.getDefault().post(msgEvent);
    }

    /**
     * Listening opens with isUserOpt false, so it counts as opened by the call and stopDoubleCall
     * closes it again. If the user had already opened it, it stays on. startCall gets the
     * channel's mode flag, and in landscape a startDoubleCall event is posted.
     */
    protected void startDoubleCall() {
        mActivity.createDialog("", false);
        // Listening opens only if it is off; a running user-opened session is left unchanged.
        if (!mChannel.isLisening()) {
            isUserOpt = false;
            startAudio();
        }

        Log.i("YBLLLDATACALL", "  startDoubleCall  " + mChannel.isSingleVoice());
        FunctionUtil.startCall(mGlassNo, mChannel.getChannel(), mChannel.isSingleVoice(), 3);

        ImageSetUtil.setDrawableTopToButton(
                mActivity,
                R.drawable.selector_multi_call,
                mCallBtn
        );

        mCallingBtn.setBackgroundResource(R.drawable.selector_multi_call_double);
        mCallingTV.setText(R.string.double_call_please_say);
        doubleCallVerAnimView.setVisibility(View.VISIBLE);
        doubleCallVerAnimView.setIndicator("LineScalePulseOutRapidIndicator");
        doubleCallVerAnimView.setIndicatorColor(getResources().getColor(R.color.alarm));

        mLandCallBtn.setBackgroundResource(R.drawable.selector_multi_land_double_calling);

        if (isLandscape()) {
            MsgEvent msgEvent = new MsgEvent();
            msgEvent.setMsgTag(2);
            JSONObject jsonO = new JSONObject();
            try {
                jsonO.put("type", "startDoubleCall");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            msgEvent.setAttachment(jsonO.toString());
            EventBus.getDefault().post(msgEvent);
        }

    }

    /**
     * Ends any call. It clears the call flag first, stops the call and microphone sending, then
     * closes listening unless the user opened it. For example, a user listens, starts a call and
     * hangs up: isUserOptAudioOpen is true, so sound stays on.
     */
    protected void stopDoubleCall(boolean isNeedDialog) {
        Log.i("YBLLLDATACALL", "  555    ");
        if (isNeedDialog) {
            mActivity.createDialog("", false);
        }
        // The flag is cleared before stopCall, so anything checking it during the stop already
        // sees no call.
        mChannel.setVoiceCalling(false);

        // The stopCall result is only logged; a failure does not change what follows.
        Log.i("YBLLLDATACALL", "  888    " + FunctionUtil.stopCall(mGlassNo, 3));

        FunctionUtil.stopRecordSendAudio(mGlassNo);
        Log.i("YBLLLDATACALL", "  999    ");
        if(!isUserOptAudioOpen) {
            stopAudio(FunctionUtil.closeSound(mGlassNo));
        }
        resetDoubleState();
    }

    /**
     * Restores the call buttons and prompt. In landscape a resetDoubleState event is posted as
     * well.
     */
    protected void resetDoubleState() {
        ImageSetUtil.setDrawableTopToButton(
                mActivity,
                R.drawable.selector_multi_call,
                mCallBtn
        );

        mLandCallBtn.setBackgroundResource(R.drawable.selector_multi_land_call);
        mCallingTV.setText(R.string.double_call_please_say);

        if (isLandscape()) {
            MsgEvent msgEvent = new MsgEvent();
            msgEvent.setMsgTag(2);
            JSONObject jsonO = new JSONObject();
            try {
                jsonO.put("type", "resetDoubleState");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            msgEvent.setAttachment(jsonO.toString());
            EventBus.getDefault().post(msgEvent);
        }
    }

    /**
     * Shuts down in order: PTZ panel, listening, recording, call and trajectory recording. Each
     * step checks its own flag, so repeated calls are harmless, as when onPause, sharing and
     * opening a preview each call it.
     */
    protected void stopAllFunc() {

        if (mChannel != null) {
            MyLog.e(TAG, "BaseFunctionC1-stopAllFunc:isLisening=" + mChannel.isLisening()
                    + ";isRecording=" + mChannel.isRecording()
                    + ";isVoiceCalling=" + mChannel.isVoiceCalling());
        }

        mLandPtzLayout.setVisibility(View.GONE);
        mLandPtzBtn.setBackgroundResource(R.drawable.selector_multi_land_ptz);

        if (mChannel != null) {

            if (mChannel.isLisening()) {
                MyLog.e(TAG, "stopAllFunc:isLisening=" + mChannel.isLisening()
                        + "-stopAudio");
                stopAudio(FunctionUtil.closeSound(mGlassNo));
            }

            if (mChannel.isRecording()) {
                MyLog.e(TAG, "stopAllFunc:isRecording=" + mChannel.isRecording()
                        + "-stopRecord");
                stopRecord();
            }

            if (mChannel != null) {
                if (mChannel.isVoiceCalling()) {
                    MyLog.e(TAG, "stopAllFunc:isVoiceCalling=" + mChannel.isVoiceCalling()
                            + "-stopRecord");
                    // isBothVoice is checked first, so channels supporting both modes take the
                    // double-call stop even in single mode.
                    if (mChannel.isBothVoice()) {
                        MyLog.e(TAG, "stopAllFunc:isDoubleVoice=stopDoubleCall");
                        stopDoubleCall(false);
                    } else if (mChannel.isSingleVoice()) {
                        MyLog.e(TAG, "stopAllFunc:isSingleVoice=stopSingleCall");
                        stopSingleCall();
                    } else {
                        MyLog.e(TAG, "stopAllFunc:isDoubleVoice=stopDoubleCall");
                        stopDoubleCall(false);
                    }
                    // On every path the panel closes and the call flag is cleared here, because
                    // stopSingleCall does not clear the flag.
                    dismissCallLayout();
                    mChannel.setVoiceCalling(false);
                }
            }

            // Trajectory recording is tracked on the activity, so this stop also runs when only
            // the activity flag is set.
            if (mActivity.trailRecording == true) {
                stopRecordTrail();
            }
        }

    }

    /**
     * Shows or hides the landscape bottom bar and right bar with an animation.
     *
     * @param toggle true to show, false to hide
     */
    @Override
    protected void switchLandBottomBar(boolean toggle) {

        // Showing makes the bars visible and runs slide-in animations that stay in place.
        // Hiding sets each bar GONE when its animation ends. A NullPointerException
        // from a call before the views exist is printed and ignored.
        try {
            Animation animation;

            if (toggle) {
                animation = AnimationUtils.loadAnimation(
                        getContext(),
                        R.anim.player_toolsbar_up_in
                );
                animation.setFillAfter(true);

                mBottomBar.setVisibility(View.VISIBLE);
                mBottomBar.startAnimation(animation);

                animation = AnimationUtils.loadAnimation(
                        getContext(),
                        R.anim.player_function_right_in
                );
                animation.setFillAfter(true);

                mRightBar.setVisibility(View.VISIBLE);
                mRightBar.startAnimation(animation);

            } else {
                animation = AnimationUtils.loadAnimation(
                        getContext(),
                        R.anim.player_toolsbar_up_out
                );
                animation.setFillAfter(true);

                mBottomBar.startAnimation(animation);

                // The listener is attached just after startAnimation. It still gets the end
                // callback, because the animation begins only on the next drawn frame.
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // clearAnimation drops the fill-after transform, so the bar returns to its
                        // normal place when it is made visible again.
                        mBottomBar.setVisibility(View.GONE);
                        mBottomBar.clearAnimation();
                    }

                });

                animation = AnimationUtils.loadAnimation(
                        getContext(),
                        R.anim.player_function_right_out
                );
                animation.setFillAfter(true);

                mRightBar.startAnimation(animation);

                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mRightBar.setVisibility(View.GONE);
                        mRightBar.clearAnimation();
                    }

                });
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * The portrait and landscape layouts are exclusive: one is visible and the other GONE.
     */
    protected void showLandUi() {
        mLytPortrait.setVisibility(View.GONE);
        mLytLand.setVisibility(View.VISIBLE);
    }

    protected void showPortraitUi() {
        mLytPortrait.setVisibility(View.VISIBLE);
        mLytLand.setVisibility(View.GONE);
    }

    /**
     * Swaps layouts on rotation and restores the call display. mChannel must be set.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // In landscape, a running double call reposts startDoubleCall so the landscape call state
        // is shown again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showLandUi();

            if(!mChannel.isSingleVoice()){
                if (mChannel.isVoiceCalling()) {
                    MsgEvent msgEvent = new MsgEvent();
                    msgEvent.setMsgTag(2);
                    JSONObject jsonO = new JSONObject();
                    try {
                        jsonO.put("type", "startDoubleCall");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    msgEvent.setAttachment(jsonO.toString());
                    EventBus.getDefault().post(msgEvent);

                }
            }
        } else {
            // Portrait has no PTZ panel, so the panel is hidden and its icon reset. A running
            // double call then reopens the call panel.
            mLandPtzLayout.setVisibility(View.GONE);
            mLandPtzBtn.setBackgroundResource(R.drawable.selector_multi_land_ptz);
            showPortraitUi();

            if(!mChannel.isSingleVoice()) {
                if (mChannel.isVoiceCalling()) {
                    showCallLayout();
                }
            }
        }
    }

    protected boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * The grant results are checked as a whole. On denial a toast names the permissions. A grant
     * does not replay the tapped action, so the user has to tap again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (PermissionUtils.checkPermission(grantResults)) {
        } else {
            PermissionUtils.showPermissionsToast(mActivity, permissions);
        }
    }

    CustomDialog mTrailDialog = null;

    // Asks whether to re-record the trajectory just recorded
    protected void showTrailDialog() {
        if (mTrailDialog != null) {
            mTrailDialog = null;
        }
        // The negative button, labelled cancel, opens the trajectory screen with the device
        // number, credentials, window and channel numbers and maxTrail. The positive button,
        // labelled sure, only dismisses.
        mTrailDialog = new CustomDialog.Builder(mActivity)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mActivity.presetAdd = false;
                        Intent intent = new Intent(mActivity,
                                JVTrajectoryActivity.class);
                        intent.putExtra("devNum", mDevice.getFullNo());
                        intent.putExtra("devUser", mDevice.getUser());
                        intent.putExtra("devPwd", mDevice.getPwd());
                        intent.putExtra("indexOfChannel", mGlassNo);
                        intent.putExtra("channelOfChannel", mChannel.getChannel());
                        intent.putExtra("maxTrail", mActivity.maxTrail);
                        mActivity.startActivity(intent);
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        mTrailDialog.setCanceledOnTouchOutside(true);
        mTrailDialog.setCancelable(true);
        // The dialog was just created, so this check passes and the message is set before showing.
        if (!mTrailDialog.isShowing()) {

            // The trajectory number is shown one-based; trailId 0 appears as "-1?" after the
            // prompt text.
            String msg = getResources().getString(
                    R.string.ptz_setttings_rerecord_trajectory)
                    + "-" + (mActivity.trailId + 1) + "?";
            mTrailDialog.setCustomMessage(msg);

            mTrailDialog.show();
        }
    }

    /**
     * Posts a tag 2 event of type yt, subType show, with the command code as direction.
     * hiddenYtIconInPlay posts the matching hidden event.
     */
    private void showYtIconInPlay(int direction) {
        MsgEvent msgEvent = new MsgEvent();
        msgEvent.setMsgTag(2);
        JSONObject jsonO = new JSONObject();
        try {
            jsonO.put("type", "yt");
            jsonO.put("subType", "show");
            jsonO.put("direction", direction);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msgEvent.setAttachment(jsonO.toString());
        EventBus.getDefault().post(msgEvent);
    }

    /**
     * Posts the yt hidden event once a press-and-hold move or focus stops.
     */
    private void hiddenYtIconInPlay() {
        MsgEvent msgEvent = new MsgEvent();
        msgEvent.setMsgTag(2);
        JSONObject jsonO = new JSONObject();
        try {
            jsonO.put("type", "yt");
            jsonO.put("subType", "hidden");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        msgEvent.setAttachment(jsonO.toString());
        EventBus.getDefault().post(msgEvent);
    }


}
